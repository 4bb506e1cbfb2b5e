/*
 * Maps one row of the payrollhours table: one payroll date's punches in up to three in/out pairs,
 * plus the hours derived from them. Each setter stores its value and fires a property change
 * through the inherited changeSupport. The setters for the punches, leaves, overtimeApproved,
 * legal and special also run recomputeHours. That method rebuilds total, lunch, undertime,
 * overtimeActual, coffee and breaktime from the punches, then asks the owning Payroll to recompute
 * its own hours. Rows sort by payrollDate through compareTo.
 */
package entity;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "payrollhours")
public class Payrollhours extends BaseEntity implements Comparable, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Filled by the database identity column on insert, so it is null for a row not yet persisted.
     * equals, hashCode and getPrimarykey all read it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PayrollHoursID", nullable = false)
    private Long payrollHoursID;
    @Basic(optional = false)
    @Column(name = "PayrollDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date payrollDate;
    /**
     * Three punch pairs. in1/out1 is the first work interval. in2 ends the lunch gap that starts
     * at out1, and in3 ends the coffee gap that starts at out2. An interval counts only when both
     * ends are set and the out time is later than the in time.
     */
    @Column(name = "In1")
    private Time in1;
    @Column(name = "Out1")
    private Time out1;
    @Column(name = "In2")
    private Time in2;
    @Column(name = "Out2")
    private Time out2;
    @Column(name = "In3")
    private Time in3;
    @Column(name = "Out3")
    private Time out3;
    /**
     * Hours for the day as worked out by recomputeHours. overtimeActual, lunch, coffee, breaktime
     * and undertime are also its outputs, all measured in hours.
     */
    @Column(name = "Total")
    private Double total;
    @Column(name = "OvertimeActual")
    private Double overtimeActual;
    /**
     * Entered by the user rather than derived; recomputeHours never reads it.
     */
    @Column(name = "OvertimeApproved")
    private Double overtimeApproved;
    @Column(name = "Lunch")
    private Double lunch;
    @Column(name = "Coffee")
    private Double coffee;
    @Column(name = "Break")
    private Double breaktime;
    @Column(name = "Undertime")
    private Double undertime;
    /**
     * Primitive flags, so they default to false and are never null. recomputeHours does not read
     * either of them.
     */
    @Column(name = "Legal")
    private boolean legal;
    @Column(name = "Special")
    private boolean special;
    /**
     * Leave hours. They are added to the worked hours after the one-interval lunch cut and before
     * undertime and overtime are judged.
     */
    @Column(name = "Leaves")
    private Double leaves;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * Owning payroll. recomputeHours ends by calling its recomputeHours, so every punch change
     * also reaches the parent.
     */
    @JoinColumn(name = "PayrollNo", referencedColumnName = "PayrollNo", nullable = false)
    @ManyToOne(optional = false)
    private Payroll payrollNo;

    public Payrollhours() {
        create();
    }

    /**
     * The parent and date are assigned directly, so no property change fires and no recompute runs
     * until a recomputing setter is called.
     */
    public Payrollhours(Payroll payroll, Date payrollDate) {
        create();
        payrollNo = payroll;
        this.payrollDate = payrollDate;
    }

    public Long getPayrollHoursID() {
        return payrollHoursID;
    }

    public void setPayrollHoursID(Long payrollHoursID) {
        Long oldPayrollHoursID = this.payrollHoursID;
        this.payrollHoursID = payrollHoursID;
        changeSupport.firePropertyChange("payrollHoursID", oldPayrollHoursID, payrollHoursID);
    }

    public Date getPayrollDate() {
        return payrollDate;
    }

    public void setPayrollDate(Date payrollDate) {
        Date oldPayrollDate = this.payrollDate;
        this.payrollDate = payrollDate;
        changeSupport.firePropertyChange("payrollDate", oldPayrollDate, payrollDate);
    }

    public Time getIn1() {
        return in1;
    }

    public void setIn1(Time in1) {
        Time oldIn1 = this.in1;
        this.in1 = in1;
        changeSupport.firePropertyChange("in1", oldIn1, in1);
        // Each punch change reruns the whole derivation, and the other five punch setters do the
        // same.
        recomputeHours();
    }

    public Time getOut1() {
        return out1;
    }

    public void setOut1(Time out1) {
        Time oldOut1 = this.out1;
        this.out1 = out1;
        changeSupport.firePropertyChange("out1", oldOut1, out1);
        recomputeHours();
    }

    public Time getIn2() {
        return in2;
    }

    public void setIn2(Time in2) {
        Time oldIn2 = this.in2;
        this.in2 = in2;
        changeSupport.firePropertyChange("in2", oldIn2, in2);
        recomputeHours();
    }

    public Time getOut2() {
        return out2;
    }

    public void setOut2(Time out2) {
        Time oldOut2 = this.out2;
        this.out2 = out2;
        changeSupport.firePropertyChange("out2", oldOut2, out2);
        recomputeHours();
    }

    public Time getIn3() {
        return in3;
    }

    public void setIn3(Time in3) {
        Time oldIn3 = this.in3;
        this.in3 = in3;
        changeSupport.firePropertyChange("in3", oldIn3, in3);
        recomputeHours();
    }

    public Time getOut3() {
        return out3;
    }

    public void setOut3(Time out3) {
        Time oldOut3 = this.out3;
        this.out3 = out3;
        changeSupport.firePropertyChange("out3", oldOut3, out3);
        recomputeHours();
    }

    public Double getTotal() {
        return total;
    }

    /**
     * Only stores and fires, because recomputeHours calls it; calling recomputeHours from here
     * would recurse. A value set by hand is overwritten by the next recompute.
     */
    public void setTotal(Double total) {
        Double oldTotal = this.total;
        this.total = total;
        changeSupport.firePropertyChange("total", oldTotal, total);
    }

    public Double getOvertimeActual() {
        return overtimeActual;
    }

    public void setOvertimeActual(Double overtimeActual) {
        Double oldOvertimeActual = this.overtimeActual;
        this.overtimeActual = overtimeActual;
        changeSupport.firePropertyChange("overtimeActual", oldOvertimeActual, overtimeActual);
    }

    public Double getOvertimeApproved() {
        return overtimeApproved;
    }

    public void setOvertimeApproved(Double overtimeApproved) {
        Double oldOvertimeApproved = this.overtimeApproved;
        this.overtimeApproved = overtimeApproved;
        changeSupport.firePropertyChange("overtimeApproved", oldOvertimeApproved, overtimeApproved);
        // Reruns recomputeHours even though the result does not depend on this field. The run
        // still pushes a recompute to the parent payroll.
        recomputeHours();
    }

    public Double getLunch() {
        return lunch;
    }

    /**
     * Like setTotal, this is written by recomputeHours and replaced on its next run, so it must
     * not call recomputeHours itself.
     */
    public void setLunch(Double lunch) {
        Double oldLunch = this.lunch;
        this.lunch = lunch;
        changeSupport.firePropertyChange("lunch", oldLunch, lunch);
    }

    public Double getCoffee() {
        return coffee;
    }

    public void setCoffee(Double coffee) {
        Double oldCoffee = this.coffee;
        this.coffee = coffee;
        changeSupport.firePropertyChange("coffee", oldCoffee, coffee);
    }

    public Double getBreaktime() {
        return breaktime;
    }

    public void setBreaktime(Double breaktime) {
        Double oldBreaktime = this.breaktime;
        this.breaktime = breaktime;
        changeSupport.firePropertyChange("breaktime", oldBreaktime, breaktime);
    }

    public Double getUndertime() {
        return undertime;
    }

    public void setUndertime(Double undertime) {
        Double oldUndertime = this.undertime;
        this.undertime = undertime;
        changeSupport.firePropertyChange("undertime", oldUndertime, undertime);
    }

    public boolean getLegal() {
        return legal;
    }

    public void setLegal(boolean legal) {
        boolean oldLegal = this.legal;
        this.legal = legal;
        changeSupport.firePropertyChange("legal", oldLegal, legal);
        // Neither flag changes the computed hours; the call refreshes the derived fields and the
        // parent payroll.
        recomputeHours();
    }

    public boolean getSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        boolean oldSpecial = this.special;
        this.special = special;
        changeSupport.firePropertyChange("special", oldSpecial, special);
        recomputeHours();
    }

    public Double getLeaves() {
        return leaves;
    }

    public void setLeaves(Double leaves) {
        Double oldLeaves = this.leaves;
        this.leaves = leaves;
        changeSupport.firePropertyChange("leaves", oldLeaves, leaves);
        // Leave hours feed into total, so undertime and overtime move with them.
        recomputeHours();
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public Payroll getPayrollNo() {
        return payrollNo;
    }

    public void setPayrollNo(Payroll payroll) {
        Payroll oldPayrollNo = this.payrollNo;
        this.payrollNo = payroll;
        changeSupport.firePropertyChange("payrollNo", oldPayrollNo, payroll);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (payrollHoursID != null ? payrollHoursID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {

        if (!(object instanceof Payrollhours)) {
            return false;
        }
        Payrollhours other = (Payrollhours) object;
        // Equality is by ID alone, so two rows that both have a null ID compare equal.
        if ((this.payrollHoursID == null && other.payrollHoursID != null) || (this.payrollHoursID != null && !this.payrollHoursID.equals(other.payrollHoursID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public Object getPrimarykey() {
        return payrollHoursID;
    }

    @Override
    public String getSaveError() {
        // No field is validated here; the no-error message is returned for every row.
        return msgNoError();
    }

    @Override
    public int compareTo(Object t) {
        // Orders by payrollDate, earliest first. A non-Payrollhours argument fails the cast, and a
        // null date on either side throws.
        return this.payrollDate.compareTo(((Payrollhours) t).getPayrollDate());
    }

    /**
     * Derives the day's figures in a fixed order: interval hours, the one-hour cut, leaves, lunch
     * and its shortfall, then total, undertime, overtime, coffee and breaktime. Lunch and coffee
     * must be set before breaktime adds them. Example: 08:00-12:00 and 12:30-17:00 give 4 + 4.5 =
     * 8.5 h. Lunch is 0.5, so another 0.5 is taken off, giving total 8, undertime 0, overtime 0
     * and breaktime 0.5.
     */
    public void recomputeHours() {
        double hours = 0;
        if (in1 != null) {
            if (out1 != null) {
                if (out1.getTime() > in1.getTime()) {
                    // Integer division truncates to whole minutes before the final /60.0, so
                    // seconds are dropped. For example, 5,430,000 ms (1 h 30 min 30 s) becomes
                    // 5430 s, then 90 min, then 1.5 h.
                    hours += ((out1.getTime() - in1.getTime()) / 1000 / 60 / 60.0);
                }
            }
        }

        if (in2 != null) {
            if (out2 != null) {
                if (out2.getTime() > in2.getTime()) {
                    hours += (out2.getTime() - in2.getTime()) / 1000 / 60 / 60.0;
                }
            }
        }

        if (in3 != null) {
            if (out3 != null) {
                if (out3.getTime() > in3.getTime()) {
                    hours += (out3.getTime() - in3.getTime()) / 1000 / 60 / 60.0;
                }
            }
        }


        // a day punched as one interval holds the lunch hour, a second interval leaves it out
        if (hours > 5 && in2 == null) {
            // Example: a single 08:00-17:00 interval is 9 h and drops to 8. Leaves are added after
            // this test, so they never trigger it.
            hours = hours - 1;
        }

        if (leaves != null) {
            hours += leaves;
        }


        if (in2 != null && out1 != null && in2.getTime() > out1.getTime()) {
            // Lunch is the gap from out1 to in2; for example, 12:00 to 12:45 gives 0.75.
            setLunch((in2.getTime() - out1.getTime()) / 1000 / 60 / 60.0);
        } else if (in1 != null && in2 != null) {
            // Both in1 and in2 are set, but out1 is missing or in2 does not come after it. A full
            // hour is assumed, so nothing is deducted later.
            setLunch(1d);
        } else {
            // No second interval means lunch is 0, and the single-interval day relies on the
            // one-hour cut above instead.
            setLunch(0d);
        }

        // a lunch break shorter than an hour is taken off the hours worked
        if (lunch != null) {
            // A 0.75 lunch takes 0.25 off. A lunch of 0, or of an hour or more, changes nothing.
            if (lunch < 1 && lunch > 0) {
                hours -= (1 - lunch);
            }
        }

        // Total already includes leave hours and both lunch adjustments.
        setTotal(hours);

        if (hours < 8 && hours > 0) {
            // Only a positive total under 8 counts as undertime: 6.5 gives 1.5, while 0 (no
            // punches and no leave) gives none.
            setUndertime(8 - hours);
        } else {
            setUndertime(0d);
        }

        if (hours > 8) {
            // Example: a total of 9.25 gives 1.25 of overtime, and exactly 8 gives 0.
            setOvertimeActual(hours - 8);
        } else {
            setOvertimeActual(0d);
        }

        if (in3 != null) {
            if (out2 != null) {
                if (in3.getTime() > out2.getTime()) {
                    // Coffee is the gap from out2 to in3. It stays zero unless out2 and in3 are
                    // both set and in3 is later.
                    setCoffee((in3.getTime() - out2.getTime()) / 1000 / 60 / 60.0);
                } else {
                    setCoffee(0d);
                }
            } else {
                setCoffee(0d);
            }
        } else {
            setCoffee(0d);
        }

        // Unboxing cannot meet null here, since lunch and coffee were both just set to non-null
        // values.
        setBreaktime(lunch + coffee);

        if (payrollNo != null) {
            // Runs after every local field is updated, so the parent sees this row's final
            // figures.
            payrollNo.recomputeHours();
        }
    }
}
