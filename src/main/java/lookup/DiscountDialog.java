/*
 * Lists discounts whose Status is 'A' along with their five percentage columns, and shows those
 * columns through one shared percentage renderer. The three-argument constructor passes a null
 * site to the four-argument one, which builds the query and sets Discount as the entity class.
 */
package lookup;

import entity.Discount;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.PercentageRenderer;

public class DiscountDialog extends LookupDialog {

    public DiscountDialog(Frame parent, String type, EntityManager entityManager) {
        this(parent, null, type, entityManager);
    }
    
    public DiscountDialog(Frame parent, String site, String type, EntityManager entityManager) {
        super(parent, entityManager);
        bCache = false;

        setTitle("Discount List");
        
        query.append("SELECT DiscountID 'ID' ");
        query.append(",DiscountDesc 'Description' ");
        
        query.append(",Percentage1 '%1' ");
        query.append(",Percentage2 '%2' ");
        query.append(",Percentage3 '%3' ");
        query.append(",Percentage4 '%4' ");
        query.append(",Percentage5 '%5' ");
        
        query.append("FROM discount ");
        
        query.append("WHERE Status = 'A' ");
        
        entityClass = Discount.class;
    }

    @Override
    protected void format() {
        
        table.getColumnModel().getColumn(1).setPreferredWidth(200);
        
        // One renderer instance with the pattern "0.##" serves columns 2 to 6, which hold
        // Percentage1 to Percentage5 in query order.
        PercentageRenderer percentageRenderer = new PercentageRenderer("0.##");
        
        table.getColumnModel().getColumn(2).setCellRenderer(percentageRenderer);
        table.getColumnModel().getColumn(3).setCellRenderer(percentageRenderer);
        table.getColumnModel().getColumn(4).setCellRenderer(percentageRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(percentageRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(percentageRenderer);
    }

}
