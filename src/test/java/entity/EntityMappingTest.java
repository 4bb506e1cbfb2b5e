/*
 * Runs a query on every entity of the unit and a join over each of its collection attributes,
 * discarding the results, so a wrong column or join mapping fails the test with a query exception.
 */
package entity;

import static org.junit.Assert.assertTrue;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.PluralAttribute;

import org.junit.Test;

/** Every entity of the PU unit maps onto the seeded database: its columns and its lists' joins. */
public class EntityMappingTest {

    @Test
    public void everyEntityAndListReadsFromTheSeededDatabase() {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // At least 53 entity classes must be registered in the unit.
        assertTrue(entityManager.getMetamodel().getEntities().size() >= 53);

        for (EntityType<?> type : entityManager.getMetamodel().getEntities()) {
            entityManager.createQuery("SELECT e FROM " + type.getName() + " e").setMaxResults(10).getResultList();

            for (PluralAttribute<?, ?, ?> list : type.getPluralAttributes()) {
                entityManager.createQuery("SELECT COUNT(e) FROM " + type.getName() + " e JOIN e." + list.getName() + " x")
                        .getSingleResult();
            }
        }
        // Also follows a many-to-one from a seeded supplier to its account type.
        assertTrue(entityManager.find(Supplier.class, "S-0001").getAccountTypeID().isPayable());
        entityManager.close();
    }
}
