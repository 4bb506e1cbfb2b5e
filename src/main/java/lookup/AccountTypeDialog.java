/*
 * Sets up a lookup of active account types by filling the inherited query with a SQL select and
 * naming Accounttype as the entity a chosen key maps to.
 */
package lookup;

import entity.Accounttype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AccountTypeDialog extends LookupDialog {

    public AccountTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Account Type List");

        query.append("SELECT AccountTypeID ");
        query.append(",AccountCode 'Code' ");
        query.append(",AccountTitle 'Account Title' ");
        query.append(",AccountDescription 'Description' ");
        query.append("FROM accounttype ");
        query.append("WHERE Status = 'A' ");

        // A filter is appended as is after the Status test, so it must supply its own leading AND.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Accounttype.class;
    }
}
