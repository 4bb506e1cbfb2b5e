/*
 * Lookup of terms: lists TermCode and TermDesc from the terms table, labelled Code and
 * Description.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TermsDialog extends LookupDialog {

    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Terms List");

        query.append("SELECT TermCode 'Code' ");
        query.append(",TermDesc 'Description' ");
        query.append("FROM terms ");
        query.append("WHERE 1 ");

        // A non-null filter is appended as raw SQL right after WHERE 1, so it must continue that
        // clause.
        if (filter != null) {
            query.append(filter);
        }

        entityClass = Terms.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
    }
}
