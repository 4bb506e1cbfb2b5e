/*
 * Lists item groups whose Status is 'A' with their category name and inventory type, and sets
 * Itemgroup as the entity class; format() widens the code column.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {

    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Item Group List");
        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",CategoryName 'Category' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append(",Inventory 'Inventory Type' ");
        query.append("FROM itemgroup ");
        query.append("JOIN category ");
        query.append("ON category.CategoryCode = itemgroup.CategoryCode ");
        query.append("WHERE itemgroup.Status = 'A' ");
        // The filter is appended after the WHERE condition's trailing space, so it must start with
        // a connector such as AND to extend that condition.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Itemgroup.class;
    }

    @Override
    protected void format() {

        table.getColumnModel().getColumn(0).setPreferredWidth(100);

    }

}
