/*
 * Lists employees whose Status is 'A' with their code and name. The Branch column holds the name
 * of the customer whose code matches the employee's BranchCode, and the LEFT JOIN keeps employees
 * with no matching customer, leaving Branch null.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class EmployeeDialog extends LookupDialog {

    public EmployeeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Employee List");
        query.append("SELECT EmployeeCode 'Code' ");
        query.append(",EmployeeName 'Employee Name' ");

        query.append(",CustomerName 'Branch' ");

        query.append("FROM employee ");
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = BranchCode ");
        query.append("WHERE employee.Status = 'A' ");

        entityClass = Employee.class;
    }
  
}
