/*
 * Builds entities in memory, fills their fields one at a time and checks that getSaveError names
 * the first rule still broken, then returns "OK" once every rule holds; a detail error is prefixed
 * with its row number counted from 1.
 */
package entity;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/** The getSaveError rules of the entities that the screens save, beside those their screens' tests meet. */
public class SaveErrorTest {

    private static final String OK = "OK";
    /**
     * Now plus 86,400,000 ms, that is 24 hours, so a date after today while the tests run.
     */
    private static final Date TOMORROW = new Date(System.currentTimeMillis() + 86400000L);

    @Test
    public void accountTypesNeedATitle() {
        Accounttype accounttype = new Accounttype();
        accounttype.setAccountCode("1010");
        assertEquals("Value required for Title", accounttype.getSaveError());
        accounttype.setAccountTitle("Cash");
        assertEquals(OK, accounttype.getSaveError());
    }

    @Test
    public void receivingNeedsSupplierPastDatesAndADebitAccountOnItsLines() {
        Transactiontype type = new Transactiontype();
        type.setTypeCode("RR");
        Receivingsummary receivingsummary = new Receivingsummary();
        receivingsummary.setTypeCode(type);
        // An empty line list is set so the header checks can run; with a received date given, the
        // supplier is the first field reported missing.
        receivingsummary.setReceivingList(new java.util.ArrayList<Receiving>());
        receivingsummary.setActualReceivedDate(new Date());
        assertEquals("Value required for Supplier", receivingsummary.getSaveError());

        receivingsummary.setSupplierCode(new Supplier());
        receivingsummary.setDocumentDate(TOMORROW);
        // A document date of TOMORROW is refused; resetting it to now and giving a receipt number
        // clears the header, leaving the line checks.
        assertEquals("Document Date cannot be later than Today", receivingsummary.getSaveError());
        receivingsummary.setDocumentDate(new Date());
        receivingsummary.setReceiptNo("INV-1");

        Receiving receiving = new Receiving();
        receiving.setReceivingNo(receivingsummary);
        receiving.setItemCode(new Item());
        receiving.setReceivedQuantity(2.0);
        receiving.setPrice(10.0);
        receivingsummary.getReceivingList().add(receiving);
        assertEquals("Detail row # 1: Value required for Debit Account", receivingsummary.getSaveError());
        // An Accounttype with no fields set is enough to clear the debit account error.
        receiving.setAccountTypeID(new Accounttype());
        assertEquals(OK, receivingsummary.getSaveError());
    }

    @Test
    public void withdrawalNeedsASite() {
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setWithdrawalList(new java.util.ArrayList<Withdrawal>());
        withdrawalsummary.setSiteCode(null);
        assertEquals("Value required for Site Code", withdrawalsummary.getSaveError());
    }

    @Test
    public void checksNeedADepositDateAndVouchersASupplier() {
        Paymentsummary collection = new Paymentsummary();
        // 'R' marks a collection, whose 'C' detail line needs a deposit date; the detail list
        // exists on a new summary, since add is called on it without setting it.
        collection.setType('R');
        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(collection);
        paymentdetails.setPaymentType('C');
        collection.getPaymentdetailsList().add(paymentdetails);
        assertEquals("Detail row # 1: Value required for Deposit Date", collection.getSaveError());

        Paymentsummary voucher = new Paymentsummary();
        // 'P' marks a voucher, whose first missing value is the supplier.
        voucher.setType('P');
        assertEquals("Value required for Supplier", voucher.getSaveError());
    }
}
