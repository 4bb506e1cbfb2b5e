/*
 * Gives each screen an internal frame that edits a list of entities shown in a JTable, through one
 * EntityManager that the subclass hands over with setBaseEntityManager before any button is
 * pressed. The subclass registers its table, list, entity class, binding group, buttons, filter
 * controls and editable fields through the setBase and addBase methods, and each button setter
 * wires its button to the matching perform method. All enabling runs through setFormState and
 * enableBaseButtons, driven by formState and by the table's selection. The selected row is the
 * record that edit, save, cancel and delete act on, and series numbers taken during an add are
 * counted inside that record's transaction.
 */
package form;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

/**
 * Base of every screen: an internal frame of MainMDI that lists entities in a table and
 * adds, edits, saves, cancels, deletes and filters them.
 * NORMAL lists; ADD and EDIT keep one transaction open until Save commits or Cancel rolls back.
 */
public abstract class BaseForm extends JInternalFrame {

    /**
     * NORMAL leaves the table, the filter and Add usable; ADD enables both editable-field lists;
     * EDIT enables only the always-editable list.
     */
    public enum FormState {
        NORMAL, ADD, EDIT
    }

    /**
     * Only setFormState changes this; enableBaseButtons and the print and post buttons of
     * BaseTransaction read it.
     */
    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;
    /**
     * Date pattern for subclasses, for example for the date choosers set up by BaseTransaction.
     */
    protected String dateFormat = "MM/dd/yyyy";

    private JTable baseTable;
    /**
     * Element i of this list must be model row i of baseTable, because fetchEntityFromList,
     * performAdd and replace all index it by model row.
     */
    private List baseList;
    /**
     * Needs a no-argument constructor for performAdd, and its instances are cast to BaseEntity
     * when edited, saved or cancelled.
     */
    private Class baseClass;
    /**
     * Shared by every operation of the screen; dispose closes its factory.
     */
    private EntityManager baseEntityManager;
    private BindingGroup baseBindingGroup;
    private AbstractButton baseAddButton;
    private AbstractButton baseEditButton;
    private AbstractButton baseDeleteButton;
    private AbstractButton baseSaveButton;
    private AbstractButton baseCancelButton;
    private AbstractButton baseFilterButton;
    private JComboBox baseFilterCombo;
    private JTextField baseFilterField;
    /**
     * Buttons that need a selected row: enabled in NORMAL only while a row is selected, and
     * disabled in ADD and EDIT.
     */
    protected List<AbstractButton> baseSelectionButtons = new ArrayList<AbstractButton>();
    /**
     * Enabled in ADD and EDIT, disabled in NORMAL.
     */
    private List<Component> baseEditableAlways = new ArrayList<Component>();
    /**
     * Enabled only in ADD.
     */
    private List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private ResultSet resultSet;

    public BaseForm() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
    }

    /** Sets the title, which is also the prefix of the screen's access rights. */
    @Override
    public void setTitle(String title) {
        baseTitle = title;
        super.setTitle(title);
    }

    /** Runs once the screen is shown on the desktop. */
    protected void formLoad() {
        // Applies the NORMAL enabling to every control registered so far; openForm calls this once
        // the screen is visible.
        setFormState(FormState.NORMAL);
    }

    /** Closing the screen closes the entity manager factory that it made for itself. */
    @Override
    public void dispose() {
        super.dispose();
        // Precondition: setBaseEntityManager has run. The frame is disposed before the factory is
        // closed.
        baseEntityManager.getEntityManagerFactory().close();
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        // With COMMIT flushing, queries run while an ADD or EDIT transaction is open need not push
        // its pending changes first; they are written at commit.
        baseEntityManager.setFlushMode(FlushModeType.COMMIT);
        this.baseEntityManager = baseEntityManager;
    }

    protected void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped, so the buttons and the hook update once per
                // finished selection change.
                if (!e.getValueIsAdjusting()) {
                    enableBaseButtons();
                    rowSelectionChanged();
                }
            }
        });
        // Both this setter and setBaseFilterCombo try to fill the combo, so they work in either
        // order; it is filled from the model's columns as they are at that moment.
        fillFilterCombo();
    }

    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    protected void setBaseAddButton(AbstractButton button) {
        baseAddButton = button;
        // Each setter adds a listener, so registering the same button twice makes its action run
        // twice.
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performAdd(e);
            }
        });
        // Sets the new button's enabling at once from the current state and selection.
        enableBaseButtons();
    }

    protected void setBaseEditButton(AbstractButton button) {
        baseEditButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performEdit(e);
            }
        });
        enableBaseButtons();
    }

    protected void setBaseDeleteButton(AbstractButton button) {
        baseDeleteButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performDelete(e);
            }
        });
        enableBaseButtons();
    }

    protected void setBaseSaveButton(AbstractButton button) {
        baseSaveButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performSave(e);
            }
        });
        enableBaseButtons();
    }

    protected void setBaseCancelButton(AbstractButton button) {
        baseCancelButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performCancel(e);
            }
        });
        enableBaseButtons();
    }

    protected void setBaseFilterButton(AbstractButton button) {
        // The filter button is left out of enableBaseButtons; only setFormState enables it, in
        // NORMAL.
        baseFilterButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performFilter(e);
            }
        });
    }

    protected void setBaseFilterCombo(JComboBox baseFilterCombo) {
        this.baseFilterCombo = baseFilterCombo;
        fillFilterCombo();
    }

    protected void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    protected void addBaseEditableAlways(List<Component> components) {
        baseEditableAlways.addAll(components);
    }

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
    }

    protected void addBaseEditableOnAdd(List<Component> components) {
        baseEditableOnAdd.addAll(components);
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    /** The entity of the selected row of the base table, or null when no row is selected. */
    protected Object fetchEntityFromList() {
        if (baseTable == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        // Maps the view row through the sorter to the model row. With a filter showing only model
        // rows 2 and 5, view row 1 gives baseList.get(5).
        return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
    }

    /** Selects a row given by its index in the table's model, and scrolls to it. */
    protected void selectRow(JTable table, int modelRow) {
        // Out-of-range model rows are ignored, so an empty model selects nothing.
        if (modelRow < 0 || modelRow >= table.getModel().getRowCount()) {
            return;
        }
        // The view index is -1 when the row is filtered out, and then nothing is selected.
        int row = table.convertRowIndexToView(modelRow);
        if (row != -1) {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /** Lets the user edit, or not, every column of that name in a bound table. */
    protected void enableColumn(JTable table, String columnName, boolean editable) {
        if (baseBindingGroup == null) {
            return;
        }
        // Every column binding with that name is changed, in every JTableBinding of the group
        // whose target is this table.
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding columnBinding = (JTableBinding.ColumnBinding) column;
                    if (columnName.equals(columnBinding.getColumnName())) {
                        columnBinding.setEditable(editable);
                    }
                }
            }
        }
    }

    /** The next number of a series: the code followed by a 4-digit counter, e.g. A-0007. */
    protected String generateSeries(String seriesCode) {
        // %04d pads the counter to four digits and does not cut it past 9999. Code SI with last
        // counter 41 gives SI0042, and counter 10000 gives SI10000.
        return seriesCode + String.format("%04d", nextSeries(seriesCode));
    }

    /** The next number of a series kept per site: code, site, and a 5-digit counter. */
    protected String generateSeries(String seriesCode, String siteCode) {
        // The counter key is seriesCode plus siteCode, so each site counts on its own. SI and 01
        // with last counter 122 give SI01-00123.
        return seriesCode + siteCode + "-" + String.format("%05d", nextSeries(seriesCode + siteCode));
    }

    /** Counts the series up within the open transaction, so that a cancelled record uses no number. */
    private int nextSeries(String key) {
        // Joins the open ADD transaction, or starts one, so the lock and the increment end with
        // Save's commit or Cancel's rollback.
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        // The pessimistic write lock makes other transactions asking for the same key wait until
        // this one commits or rolls back before they read the counter.
        Series series = baseEntityManager.find(Series.class, key, LockModeType.PESSIMISTIC_WRITE);
        // A key with no row yet gets a new Series, persisted in the same transaction, so a
        // rollback removes it as well.
        if (series == null) {
            series = new Series();
            series.setSeriesCode(key);
            baseEntityManager.persist(series);
        }
        series.setLastSeries(series.getLastSeries() + 1);
        return series.getLastSeries();
    }

    /**
     * Hooks for subclasses: false makes Save or Delete return without any message, so an override
     * shows its own.
     */
    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /** Creates and persists a new entity, lists and selects it, and enters ADD. */
    protected Object performAdd(ActionEvent evt) {
        // The new entity is persisted inside the open transaction, so Cancel's rollback discards
        // the insert.
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        Object entity;
        try {
            // Fails, wrapped as IllegalStateException, when baseClass has no accessible
            // no-argument constructor.
            entity = baseClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        baseEntityManager.persist(entity);
        // Clears any filter so the appended row is visible; a filtered-out row has view index -1
        // and would not be selected.
        if (baseTable.getRowSorter() instanceof TableRowSorter) {
            ((TableRowSorter) baseTable.getRowSorter()).setRowFilter(null);
        }
        // ADD is set before the row is selected, so the selection listener that selectRow fires
        // already keeps Edit and Delete off.
        setFormState(FormState.ADD);
        baseList.add(entity);
        // Relies on the table model following baseList, so that the appended entity is the last
        // model row.
        selectRow(baseTable, baseList.size() - 1);
        return entity;
    }

    /** Locks the selected entity and enters EDIT. */
    protected void performEdit(ActionEvent evt) {
        if (fetchEntityFromList() == null) {
            JOptionPane.showMessageDialog(this, "No record selected to edit.");
            return;
        }
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            ((BaseEntity) fetchEntityFromList()).addUpdateListener();
            setFormState(FormState.EDIT);
            rowSelectionChanged();
        }
    }

    /**
     * Opens a transaction, and re-reads and locks the selected row of the table, putting the
     * managed entity back into the list. The caller commits or rolls back.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        // With no selection, no transaction is begun.
        if (table.getSelectedRow() == -1) {
            return false;
        }
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        BaseEntity entity = (BaseEntity) list.get(row);
        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            Map<String, Object> hints = new HashMap<String, Object>();
            // A standard JPA hint in milliseconds: waiting for a lock held elsewhere gives up
            // after five seconds, if the provider honours the hint.
            hints.put("javax.persistence.lock.timeout", 5000);
            // Re-reads the row by primary key under a write lock held until commit or rollback;
            // refresh then overwrites any unsaved in-memory values with the row's current values.
            Object managed = entityManager.find(entity.getClass(), entity.getPrimarykey(), LockModeType.PESSIMISTIC_WRITE, hints);
            entityManager.refresh(managed);
            // Only a different instance is swapped into the list and selected again.
            replace(table, list, row, managed);
            return true;
        } catch (RuntimeException e) {
            // Any runtime failure, including a row that no longer exists (find gives null and
            // refresh then fails), rolls back and shows the same in-use message.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "This record is currently being used by another user. Please try again.");
            return false;
        }
    }

    /** Checks and commits the entity being added or edited, then goes back to NORMAL. */
    protected void performSave(ActionEvent evt) {
        // Ends cell editing in every JTable of the screen, so values still held by a cell editor
        // reach the entity before it is checked.
        stopCellEditing(getContentPane());
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        // On null or a veto, the transaction stays open and the state is unchanged, so the user
        // can go on editing or cancel.
        if (entity == null || !canSave()) {
            return;
        }
        String error = entity.getSaveError();
        // Anything other than the entity's no-error message is shown, and the save stops, still in
        // ADD or EDIT.
        if (!error.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        try {
            // customSave runs inside the open transaction, so its changes commit together with the
            // entity; if it or the commit throws, performCancel rolls back and reverts the screen.
            customSave();
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, "Record not saved: " + e.getMessage());
            performCancel(evt);
            return;
        }
        // NORMAL is set before afterSave, so the hook sees the list and buttons enabled again.
        setFormState(FormState.NORMAL);
        afterSave();
        rowSelectionChanged();
    }

    /** Rolls back: a new entity leaves the list, an edited one is read again. */
    protected void performCancel(ActionEvent evt) {
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        // The old state and the selected entity are taken before setFormState changes the state,
        // because the branch below needs both.
        FormState oldState = formState;
        Object entity = fetchEntityFromList();
        setFormState(FormState.NORMAL);
        if (oldState == FormState.ADD) {
            // A new entity is only dropped from the list, since the rollback has already undone
            // its insert.
            baseList.remove(entity);
        } else if (entity != null) {
            // An edited entity is found again by primary key and refreshed, so the list shows the
            // database values; if no row is found, the list is left as it is.
            Object fresh = baseEntityManager.find(baseClass, ((BaseEntity) entity).getPrimarykey());
            if (fresh != null) {
                baseEntityManager.refresh(fresh);
                replace(baseTable, baseList, baseList.indexOf(entity), fresh);
            }
        }
        rowSelectionChanged();
    }

    /** Deletes the selected entity after the user confirms. */
    protected void performDelete(ActionEvent evt) {
        Object entity = fetchEntityFromList();
        if (entity == null) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (!canDelete()) {
            return;
        }
        // Any answer but Yes, including closing the dialog, keeps the record.
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            // merge yields a managed instance whether the listed entity is managed or detached,
            // and that instance is the one removed.
            baseEntityManager.remove(baseEntityManager.merge(entity));
            baseEntityManager.getTransaction().commit();
            // The row leaves the list only after the commit succeeds, so a failed delete keeps it.
            baseList.remove(entity);
            JOptionPane.showMessageDialog(this, "Record deleted.");
        } catch (RuntimeException e) {
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "Record not deleted: " + e.getMessage());
        }
    }

    /** Shows only the rows whose chosen column (or any column, for All) contains the filter text. */
    protected void performFilter(ActionEvent evt) {
        // The filter combo is optional; without it every column is searched.
        if (baseTable == null || baseFilterField == null) {
            return;
        }
        if (!(baseTable.getRowSorter() instanceof TableRowSorter)) {
            // Installs a sorter on the current model when the table has none or has another kind.
            baseTable.setRowSorter(new TableRowSorter<TableModel>(baseTable.getModel()));
        }
        String text = baseFilterField.getText().trim();
        RowFilter<Object, Object> filter = null;
        if (!text.isEmpty()) {
            // Combo item 0 is All, so item i means model column i-1; a missing combo or no
            // selection (-1) searches every column.
            int column = baseFilterCombo == null ? 0 : baseFilterCombo.getSelectedIndex();
            // Pattern.quote makes the text literal, (?i) ignores case, and regexFilter matches
            // anywhere in a cell, so a.b matches A.B but not axb. Empty text leaves the filter
            // null, which shows every row.
            String regex = "(?i)" + Pattern.quote(text);
            filter = column <= 0 ? RowFilter.regexFilter(regex) : RowFilter.regexFilter(regex, column - 1);
        }
        ((TableRowSorter) baseTable.getRowSorter()).setRowFilter(filter);
    }

    /**
     * Runs inside the save transaction just before commit; an exception thrown here cancels the
     * add or edit.
     */
    protected void customSave() {
    }

    /**
     * Runs after a successful commit, once the state is NORMAL.
     */
    protected void afterSave() {
    }

    /**
     * Runs after each finished selection change, and after edit, save and cancel.
     */
    protected void rowSelectionChanged() {
    }

    /** Enables the buttons, the list and the registered fields as the state allows. */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        enableBaseButtons();
        // In NORMAL, enableBaseButtons has already set these by selection.
        if (!normal) {
            for (AbstractButton button : baseSelectionButtons) {
                button.setEnabled(false);
            }
        }
        setEnabled(baseFilterButton, normal);
        setEnabled(baseFilterCombo, normal);
        setEnabled(baseFilterField, normal);
        // Disabling the table outside NORMAL keeps the selection on the record being added or
        // edited, which save and cancel read back through fetchEntityFromList.
        setEnabled(baseTable, normal);
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        for (Component component : baseEditableAlways) {
            component.setEnabled(!normal);
        }
    }

    /** Add works in NORMAL; edit, delete, print and post need a selected row too. */
    private void enableBaseButtons() {
        boolean normal = formState == FormState.NORMAL;
        // A selection counts only in NORMAL.
        boolean selected = normal && fetchEntityFromList() != null;
        setEnabled(baseAddButton, normal);
        setEnabled(baseEditButton, selected);
        setEnabled(baseDeleteButton, selected);
        setEnabled(baseSaveButton, !normal);
        setEnabled(baseCancelButton, !normal);
        if (normal) {
            for (AbstractButton button : baseSelectionButtons) {
                button.setEnabled(selected);
            }
        }
    }

    /** Puts another instance of the entity in its place, and selects it again so that bound fields show it. */
    private void replace(JTable table, List list, int row, Object entity) {
        if (list.get(row) != entity) {
            list.set(row, entity);
            // Clearing first makes selecting the same row fire a change event, so the listener and
            // the bound fields pick up the new instance; row is a model index, as selectRow
            // expects.
            table.clearSelection();
            selectRow(table, row);
        }
    }

    /**
     * Controls that were never registered are null and are skipped.
     */
    private static void setEnabled(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    private void fillFilterCombo() {
        if (baseFilterCombo != null && baseTable != null) {
            // Cleared first so that a second fill does not duplicate items. All is item 0, and
            // model column i becomes item i+1.
            baseFilterCombo.removeAllItems();
            baseFilterCombo.addItem("All");
            for (int i = 0; i < baseTable.getModel().getColumnCount(); i++) {
                baseFilterCombo.addItem(baseTable.getModel().getColumnName(i));
            }
        }
    }

    private static void stopCellEditing(Container container) {
        for (Component component : container.getComponents()) {
            // Only tables in the middle of an edit are stopped, and an editor may refuse its value
            // and keep editing; other containers are searched recursively.
            if (component instanceof JTable && ((JTable) component).isEditing()) {
                ((JTable) component).getCellEditor().stopCellEditing();
            } else if (component instanceof Container) {
                stopCellEditing((Container) component);
            }
        }
    }
}
