/*
 * Exercises entity logic in memory with no database: ordering of loans and payroll hours by date,
 * the hours total of a punched day, and a purchase line's amount.
 */
package entity;

import static org.junit.Assert.assertEquals;

import java.sql.Time;
import java.util.Date;

import org.junit.Test;

/** The rules of the entities that no screen reaches yet: loans, payroll hours and purchase lines. */
public class PayrollLoanPurchasingTest {

    @Test
    public void loansAndHoursOfTheSameDateCompareEqual() {
        Date date = new Date();
        Loan loan = new Loan();
        loan.setLoanDate(date);
        Loan other = new Loan();
        // A separate Date with the same milliseconds, so equality comes from the value, not from
        // the object.
        other.setLoanDate(new Date(date.getTime()));
        assertEquals(0, loan.compareTo(other));
        assertEquals(0, loan.compareTo(loan));

        Payrollhours hours = new Payrollhours(null, date);
        assertEquals(0, hours.compareTo(new Payrollhours(null, new Date(date.getTime()))));
        assertEquals(0, hours.compareTo(hours));
    }

    @Test
    public void aDayPunchedAroundAnHourOfLunchIsEightHours() {
        Payrollhours hours = new Payrollhours(null, new Date());
        hours.setIn1(Time.valueOf("08:00:00"));
        hours.setOut1(Time.valueOf("12:00:00"));
        hours.setIn2(Time.valueOf("13:00:00"));
        hours.setOut2(Time.valueOf("17:00:00"));
        // 08:00 to 12:00 gives 4 hours and 13:00 to 17:00 another 4; the hour between out1 and in2
        // adds nothing.
        assertEquals(8.0, hours.getTotal(), 0.001);
        assertEquals(0.0, hours.getUndertime(), 0.001);
    }

    @Test
    public void aNewPurchaseLineTakesPriceAndQuantityBeforeItsOrder() {
        Purchasing purchasing = new Purchasing();
        purchasing.setPrice(12.5);
        purchasing.setOrderQuantity(4.0);
        // 12.5 × 4.0 = 50.0, computed with no order attached to the line.
        assertEquals(50.0, purchasing.getAmount(), 0.001);
    }
}
