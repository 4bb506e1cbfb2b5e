/*
 * Checks that setUser fills LoginInfo with the seeded ADMIN user's site, brands and group rights.
 * Two access codes are persisted for the user's group inside a transaction, one with status 'A'
 * and one with 'I', and setUser is called again while they are pending. The rollback then removes
 * them from the database, so the asserts read what LoginInfo kept from that call. Only the 'A'
 * right counts as granted, and a code with no row is refused.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Access;
import entity.User;
import entity.Usergroupaccess;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

public class LoginInfoTest {

    @Test
    public void setUserLoadsTheSiteTheBrandsAndTheGroupsActiveRights() {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        User user = entityManager.find(User.class, "ADMIN");
        LoginInfo.setUser(user, entityManager);
        entityManager.getTransaction().begin();
        grant(entityManager, user, "Test Screen - Approve", 'A');
        grant(entityManager, user, "Test Screen - Delete", 'I');

        LoginInfo.setUser(user, entityManager);
        entityManager.getTransaction().rollback();

        assertEquals("MAIN", LoginInfo.getSite().getSiteCode());
        assertEquals(2, LoginInfo.getBrandList().size());
        assertTrue(LoginInfo.hasRights("Test Screen - Approve"));
        assertFalse(LoginInfo.hasRights("Test Screen - Delete"));
        assertFalse(LoginInfo.hasRights("Test Screen - Edit"));
        entityManager.close();
    }

    /**
     * Needs an open transaction; the access is persisted first so the group row can point to it.
     */
    private static void grant(EntityManager entityManager, User user, String accessCode, char status) {
        Access access = new Access();
        access.setAccessCode(accessCode);
        entityManager.persist(access);
        Usergroupaccess usergroupaccess = new Usergroupaccess();
        usergroupaccess.setGroupCode(user.getGroupCode());
        usergroupaccess.setAccessCode(access);
        usergroupaccess.setStatus(status);
        entityManager.persist(usergroupaccess);
    }
}
