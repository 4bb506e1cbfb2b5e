package panel;

import editor.DoubleEditor;
import editor.TimeEditor;

import entity.Payroll;
import entity.Payrollhours;

import java.beans.Beans;
import java.sql.Time;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.DateRenderer;
import renderer.TimeRenderer;

public class PayrollhoursPanel extends BasePanel {

    TimeEditor timeEditor = new TimeEditor();
    TimeRenderer timeRenderer = new TimeRenderer();
    private EntityManager entityManager;
    private JScrollPane jScrollPane1;
    private List<Payrollhours> payrollhoursList;
    private javax.persistence.Query payrollhoursQuery;
    private JTable payrollhoursTable;
    private BindingGroup bindingGroup;

    public PayrollhoursPanel() {
        initComponents();
    }

    public PayrollhoursPanel(Payroll payrollNo, EntityManager entityManager) {
        initComponents();
        payrollhoursList.addAll(entityManager.createQuery("SELECT p FROM Payrollhours p WHERE p.payrollNo = :payrollNo").setParameter("payrollNo", payrollNo).getResultList());
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        payrollhoursQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payrollhours p WHERE 0 = 1");
        payrollhoursList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(payrollhoursQuery.getResultList());
        jScrollPane1 = new JScrollPane();
        payrollhoursTable = new JTable();

        jScrollPane1.setName("jScrollPane1");

        payrollhoursTable.setName("payrollhoursTable");
        payrollhoursTable.setRowHeight(20);
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, payrollhoursList, payrollhoursTable, "payrollhoursTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${payrollDate}"));
        columnBinding.setColumnName("Payroll Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${in1}"));
        columnBinding.setColumnName("In1");
        columnBinding.setColumnClass(Time.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out1}"));
        columnBinding.setColumnName("Out1");
        columnBinding.setColumnClass(Time.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${in2}"));
        columnBinding.setColumnName("In2");
        columnBinding.setColumnClass(Time.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out2}"));
        columnBinding.setColumnName("Out2");
        columnBinding.setColumnClass(Time.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${in3}"));
        columnBinding.setColumnName("In3");
        columnBinding.setColumnClass(Time.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${out3}"));
        columnBinding.setColumnName("Out3");
        columnBinding.setColumnClass(Time.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${total}"));
        columnBinding.setColumnName("Total");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${overtimeActual}"));
        columnBinding.setColumnName("OT Actual");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${overtimeApproved}"));
        columnBinding.setColumnName("OT Round");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lunch}"));
        columnBinding.setColumnName("Lunch");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${coffee}"));
        columnBinding.setColumnName("Coffee");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${breaktime}"));
        columnBinding.setColumnName("Breaktime");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${undertime}"));
        columnBinding.setColumnName("Undertime");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${legal}"));
        columnBinding.setColumnName("Legal");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${special}"));
        columnBinding.setColumnName("Special");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${leaves}"));
        columnBinding.setColumnName("Leaves");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(payrollhoursTable);
        payrollhoursTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        payrollhoursTable.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
        payrollhoursTable.getColumnModel().getColumn(1).setCellEditor(timeEditor);
        payrollhoursTable.getColumnModel().getColumn(1).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(2).setCellEditor(timeEditor);
        payrollhoursTable.getColumnModel().getColumn(2).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(3).setCellEditor(timeEditor);
        payrollhoursTable.getColumnModel().getColumn(3).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(4).setCellEditor(timeEditor);
        payrollhoursTable.getColumnModel().getColumn(4).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(5).setCellEditor(timeEditor);
        payrollhoursTable.getColumnModel().getColumn(5).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(6).setCellEditor(timeEditor);
        payrollhoursTable.getColumnModel().getColumn(6).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(7).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(8).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(9).setCellEditor(new DoubleEditor("0.00"));
        payrollhoursTable.getColumnModel().getColumn(10).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(11).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(12).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(13).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(14).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(15).setCellRenderer(timeRenderer);
        payrollhoursTable.getColumnModel().getColumn(16).setCellRenderer(timeRenderer);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
        );
        bindingGroup.bind();
    }

    @Override
    public void setEntity(Object entity) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getEntity() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
