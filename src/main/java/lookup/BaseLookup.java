/*
 * A reusable Swing field that shows a selected entity as text beside a button, letting the user
 * either pick a record or view the current one. The button, or Enter on it, first walks up the
 * parent chain to find the enclosing form and its EntityManager. Then, by lookupType, it either
 * opens a LookupDialog and loads the chosen primary key through the EntityManager, or shows the
 * current entity in a matching BasePanel inside a BaseDialog. setEnabled decides which of the two
 * the button does, and setEntity updates the text and fires an entity property change so owners
 * can react.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import panel.AccountTypePanel;
import panel.AdjustmentTypePanel;
import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CashierPanel;
import panel.CategoryPanel;
import panel.CustomerPanel;
import panel.DepartmentPanel;
import panel.EmployeePanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.LocationPanel;
import panel.SalesmanPanel;
import panel.SectionPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;
import panel.VehiclePanel;

public class BaseLookup extends javax.swing.JPanel {

    /**
     * Selects which dialog or panel the button opens; Gasoline has a case in neither switch, so
     * pressing the button for it does nothing.
     */
    public enum LookupType {

        AccountType, AdjustmentType, Area, Bank, Cashier, Category,
        Customer, Department, Discount, Employee, Item, Itemgroup, Gasoline, Location,
        Passenger, PickAndPack, Purchasing, Receiving, ReceivingForPayment, Receivingsummary, ReceivingType,
        Salesman, Section, Series, Shipper, Site,
        Supplier, Terms, Unitofmeasure, User, Usergroup,
        Vehicle, Withdrawal, Withdrawalsummary, WithdrawalType
    };
    /**
     * Must be set before the button is pressed, since switching on a null enum throws
     * NullPointerException.
     */
    LookupType lookupType;
    /**
     * The currently selected record, or null; change it through setEntity so the text field and
     * property listeners stay in step.
     */
    Object entity;
    
    public void setHasTransaction(boolean hasTransaction){
        
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * An EntityManager set here is kept, because the parent walk only fills entityManager while it
     * is still null.
     */
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }
    /**
     * When true, a picked record is fetched with a PESSIMISTIC_READ lock instead of being fetched,
     * merged and refreshed; defaults to false.
     */
    boolean lockEntity = false;

    public boolean isLockEntity() {
        return lockEntity;
    }

    public void setLockEntity(boolean lockEntity) {
        this.lockEntity = lockEntity;
    }
    /**
     * Passed unchanged to each lookup dialog constructor; AccountTypeDialog, AdjustmentTypeDialog,
     * BankDialog, CashierDialog and CategoryDialog append it raw after their WHERE conditions, so
     * it must be valid SQL continuing that clause.
     */
    String filter;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public LookupType getLookupType() {
        return lookupType;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Does not call super, so the component itself stays enabled; the flag only switches the
     * button between Select, which opens the pick dialog, and View, which shows the current
     * entity. The action command set here is what selectButtonActionPerformed branches on.
     */
    @Override
    public void setEnabled(boolean enabled) {

        if (enabled) {
            selectButton.setText("Select");
            selectButton.setActionCommand("Select");
        } else {
            selectButton.setText("View");
            selectButton.setActionCommand("View");
        }

    }

    /**
     * Sends focus to the button, since the text field is disabled, and reports true without
     * checking whether the request was granted.
     */
    @Override
    public boolean requestFocusInWindow() {
        selectButton.requestFocusInWindow();
        return true;
    }

    public Object getEntity() {
        return entity;
    }

    /**
     * Shows entity.toString() in the text field, or clears it for null, then fires an entity
     * property change with the old and new values; as with any Swing property change, equal
     * non-null values fire nothing. The caret moves to 0 so the start of long text stays in view.
     */
    public void setEntity(Object entity) {

        if (entity == null) {
            textField.setText("");
        } else {
            textField.setText(entity.toString());
            textField.setCaretPosition(0);
        }
        Object oldEntity = this.entity;
        this.entity = entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    public BaseLookup() {
        initComponents();
    }
    /**
     * Found by walking the parent chain on a button press and kept while baseForm is non-null.
     */
    BaseForm baseForm = null;
    BasePanel basePanel = null;
    MainMDI mainMDI = null;
    /**
     * Used to load the picked record; it comes either from setEntityManager or from the enclosing
     * BaseForm.
     */
    EntityManager entityManager;

    private void initComponents() {//GEN-BEGIN:initComponents
        textField = new javax.swing.JTextField();
        selectButton = new javax.swing.JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setPreferredSize(new java.awt.Dimension(200, 23));

        // The text field is disabled, so the value can only change through the button or
        // setEntity.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.setPreferredSize(new java.awt.Dimension(67, 24));
        // Clicks and the Enter key both end up in selectButtonActionPerformed, which branches on
        // the button's current action command.
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(textField))
                .addGap(0, 0, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Select builds the dialog for lookupType, shows it, and turns the chosen primary key into the
     * new entity, clearing the entity when nothing was chosen; View puts the current entity into
     * the matching panel.
     */
    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed

        // Runs only while no BaseForm has been found, so normally on the first press; if the
        // lookup sits in no BaseForm, the walk repeats on every press.
        if (baseForm == null) {
            Container container = getParent();

            // Each match overwrites the previous one, so the outermost BasePanel, BaseForm and
            // MainMDI are kept; for a lookup in a BasePanel in a BaseForm in a MainMDI, one walk
            // fills all three.
            while (container != null) {
                if (container instanceof BasePanel) {
                    basePanel = (BasePanel) container;

                }

                if (container instanceof BaseForm) {
                    baseForm = (BaseForm) container;

                    // Only the first BaseForm met on the way up supplies the EntityManager, and
                    // only if none was set, because afterwards entityManager is no longer null.
                    if (entityManager == null) {
                        entityManager = baseForm.getBaseEntityManager();
                    }
                }

                if (container instanceof MainMDI) {
                    mainMDI = (MainMDI) container;
                }

                container = container.getParent();
            }
        }


        // Each dialog is built with a null owner frame and the shared filter.
        if (evt.getActionCommand().equals("Select")) {
            LookupDialog dialog = null;

            switch (lookupType) {
                case AdjustmentType:
                    dialog = new AdjustmentTypeDialog(null, filter, entityManager);
                    break;

                case AccountType:
                    dialog = new AccountTypeDialog(null, filter, entityManager);
                    break;

                case Area:
                    dialog = new AreaDialog(null, filter, entityManager);
                    break;

                case Bank:
                    dialog = new BankDialog(null, filter, entityManager);
                    break;

                case Cashier:
                    dialog = new CashierDialog(null, filter, entityManager);
                    break;

                case Category:
                    dialog = new CategoryDialog(null, filter, entityManager);
                    break;

                case Customer:
                    dialog = new CustomerDialog(null, filter, entityManager);
                    break;

                case Department:
                    dialog = new DepartmentDialog(null, filter, entityManager);
                    break;

                case Discount:
                    dialog = new DiscountDialog(null, filter, entityManager);
                    break;

                case Employee:
                    dialog = new EmployeeDialog(null, filter, entityManager);
                    break;

                case Item:
                    dialog = new ItemDialog(null, filter, entityManager);
                    break;

                case Itemgroup:
                    dialog = new ItemgroupDialog(null, filter, entityManager);
                    break;

                case Location:
                    dialog = new LocationDialog(null, filter, entityManager);
                    break;

                case Passenger:
                    dialog = new PassengerDialog(null, filter, entityManager);
                    break;

                case PickAndPack:
                    dialog = new PickAndPackDialog(null, filter, entityManager);
                    break;

                // Purchasing and ReceivingForPayment receive filter in two argument positions and
                // Withdrawal in three; Receiving gets it only as its fourth argument.
                case Purchasing:
                    dialog = new PurchasingDialog(null, filter, filter, entityManager);
                    break;

                case Receiving:
                    dialog = new ReceivingDialog(null, null, null, filter, entityManager);
                    break;

                case ReceivingForPayment:
                    dialog = new ReceivingsummaryDialogForPayment(null, filter, filter, entityManager);
                    break;

                case Receivingsummary:
                    dialog = new ReceivingsummaryDialog(null, filter, null, entityManager);
                    break;

                case ReceivingType:
                    dialog = new ReceivingTypeDialog(null, filter, entityManager);
                    break;

                case Salesman:
                    dialog = new SalesmanDialog(null, filter, entityManager);
                    break;

                case Section:
                    dialog = new SectionDialog(null, filter, entityManager);
                    break;

                case Series:
                    dialog = new SeriesDialog(null, filter, entityManager);
                    break;

                case Shipper:
                    dialog = new ShipperDialog(null, filter, entityManager);
                    break;

                case Site:
                    dialog = new SiteDialog(null, filter, entityManager);
                    break;

                case Supplier:
                    dialog = new SupplierDialog(null, filter, entityManager);
                    break;

                case Terms:
                    dialog = new TermsDialog(null, filter, entityManager);
                    break;

                case Unitofmeasure:
                    dialog = new UnitofmeasureDialog(null, filter, entityManager);
                    break;

                case User:
                    dialog = new UserDialog(null, filter, entityManager);
                    break;

                case Usergroup:
                    dialog = new UsergroupDialog(null, filter, entityManager);
                    break;

                case Vehicle:
                    dialog = new VehicleDialog(null, filter, entityManager);
                    break;

                case Withdrawal:
                    dialog = new WithdrawalDialog(null, filter, false, filter, filter, entityManager);
                    break;

                case Withdrawalsummary:
                    dialog = new WithdrawalsummaryDialog(null, filter, null, entityManager);
                    break;

                case WithdrawalType:
                    dialog = new WithdrawalTypeDialog(null, filter, entityManager);
                    break;
            }
            // Lookup types with no case above, such as Gasoline, leave dialog null, and the press
            // does nothing.
            if (dialog == null) {
                return;
            }
            // Rows are loaded before the dialog is shown; with baseForm null,
            // setLocationRelativeTo centres it on the screen.
            dialog.loadData();

            dialog.setLocationRelativeTo(baseForm);
            dialog.setVisible(true);
            BaseEntity returnedEntity = null;

            // The primary key is read as soon as setVisible returns; a null key means nothing was
            // picked, and the current entity is then cleared.
            if (dialog.getPrimaryKey() != null) {
                if (lockEntity) {
                    // If the locked fetch fails, a message is shown and returnedEntity stays null,
                    // so setEntity below clears the field.
                    try {
                        returnedEntity = (BaseEntity) entityManager.find(dialog.
                                getEntityClass(),
                                dialog.getPrimaryKey(),
                                LockModeType.PESSIMISTIC_READ);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(baseForm,
                                "This record is currently being used by another user. Please try again.");
                    }
                } else {
                    // find returns the managed instance, and merge followed by refresh reloads its
                    // state from the database, so the field shows current values rather than
                    // cached ones.
                    returnedEntity = (BaseEntity) entityManager.
                            find(dialog.getEntityClass(), dialog.getPrimaryKey());
                    if (returnedEntity != null) {
                        entityManager.refresh(entityManager.merge(returnedEntity));
                    }
                }

                // Also fires the entity property change, with null when a locked fetch failed.
                setEntity(returnedEntity);
            } else {
                setEntity(null);
            }
        } else if (evt.getActionCommand().equals("View")) {
            BaseDialog dialog = new BaseDialog(null, true);
            BasePanel panel = null;

            switch (lookupType) {
                case AdjustmentType:
                    panel = new AdjustmentTypePanel();
                    break;

                case AccountType:
                    panel = new AccountTypePanel();
                    break;

                case Area:
                    panel = new AreaPanel();
                    break;

                case Bank:
                    panel = new BankPanel();
                    break;

                case Cashier:
                    panel = new CashierPanel();
                    break;

                case Category:
                    panel = new CategoryPanel();
                    break;

                case Customer:
                    panel = new CustomerPanel();
                    break;

                case Department:
                    panel = new DepartmentPanel();
                    break;

                case Employee:
                    panel = new EmployeePanel();
                    break;

                case Item:
                    // ItemPanel is the only panel built with an argument, here null.
                    panel = new ItemPanel(null);
                    break;

                case Itemgroup:
                    panel = new ItemgroupPanel();
                    break;

                case Location:
                    panel = new LocationPanel();
                    break;

                case Salesman:
                    panel = new SalesmanPanel();
                    break;

                case Section:
                    panel = new SectionPanel();
                    break;

                case Series:
                    panel = new SeriesPanel();
                    break;

                case Shipper:
                    panel = new ShipperPanel();
                    break;

                case Site:
                    panel = new SitePanel();
                    break;

                case Supplier:
                    panel = new SupplierPanel();
                    break;

                case Terms:
                    panel = new TermsPanel();
                    break;

                case Unitofmeasure:
                    panel = new UnitofmeasurePanel();
                    break;

                case User:
                    panel = new UserPanel();
                    break;

                case Usergroup:
                    panel = new UsergroupPanel();
                    break;

                case Vehicle:
                    panel = new VehiclePanel();
                    break;

            }

            // Types without a panel, such as Discount and the receiving and withdrawal types,
            // leave panel null, so no dialog appears.
            if (panel != null) {
                panel.setEntity(entity);
                dialog.getContentPane().add(panel);
                // pack sizes the dialog to the panel before it is centred on the form.
                dialog.pack();
                dialog.setLocationRelativeTo(baseForm);
                dialog.setVisible(true);
            }
        }
    }//GEN-LAST:event_selectButtonActionPerformed

    private void selectButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_selectButtonKeyPressed
        // Enter on the focused button runs doClick, which fires the same action as a mouse click
        // with the current Select or View command.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selectButton.doClick();
        }
    }//GEN-LAST:event_selectButtonKeyPressed

    /**
     * Places the dialog beside this lookup on screen: right-aligned to it when the lookup is past
     * half the owner's width, and above it past half the owner's height, otherwise below, with a
     * 5-pixel gap. E.g. owner 800x600, lookup at (500,400) sized 200x23, dialog 400x300: x becomes
     * 500-400+200-5=295 and y becomes 400-300-5=95. The dialog needs a non-null owner and the
     * lookup must be showing for getLocationOnScreen.
     */
    private void moveDialog(JDialog dialog) {
        Point p = getLocationOnScreen();

        if (p.x > dialog.getOwner().getWidth() / 2) {
            p.move(p.x - dialog.getWidth() + getWidth() - 5, p.y);
        }

        if (p.y > dialog.getOwner().getHeight() / 2) {
            p.move(p.x, p.y - dialog.getHeight() - 5);
        } else {
            p.move(p.x, p.y + getHeight() + 5);
        }

        dialog.setLocation(p);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton selectButton;
    private javax.swing.JTextField textField;
    // End of variables declaration//GEN-END:variables
    public void doClick() {
        // Lets other code open the lookup as a user click would, using whichever Select or View
        // command is current.
        selectButton.doClick();
    }
}
