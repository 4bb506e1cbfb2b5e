package entity;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/** The getSaveError rules of the entities that the screens save. */
public class SaveErrorTest {

    private static final String OK = "OK";
    private static final Date TOMORROW = new Date(System.currentTimeMillis() + 86400000L);

    private static Transactiontype type(String code) {
        Transactiontype type = new Transactiontype();
        type.setTypeCode(code);
        return type;
    }

    @Test
    public void mastersNeedTheirNames() {
        Accounttype accounttype = new Accounttype();
        accounttype.setAccountCode("1010");
        assertEquals("Value required for Title", accounttype.getSaveError());
        accounttype.setAccountTitle("Cash");
        assertEquals(OK, accounttype.getSaveError());

        Supplier supplier = new Supplier();
        assertEquals("Value required for Supplier Name", supplier.getSaveError());
    }

    @Test
    public void journalMustBalance() {
        Journalsummary journalsummary = new Journalsummary();
        journalsummary.setJournalList(new java.util.ArrayList<Journal>());
        Journal debit = new Journal();
        debit.setJournalNo(journalsummary);
        debit.setDebit(100.0);
        journalsummary.getJournalList().add(debit);
        assertEquals("Credit must be equal to Debit", journalsummary.getSaveError());
        Journal credit = new Journal();
        credit.setJournalNo(journalsummary);
        credit.setCredit(100.0);
        journalsummary.getJournalList().add(credit);
        assertEquals(OK, journalsummary.getSaveError());
    }

    @Test
    public void receivingNeedsSupplierDatesReferenceAndValidLines() {
        Receivingsummary receivingsummary = new Receivingsummary();
        receivingsummary.setTypeCode(type("RR"));
        receivingsummary.setReceivingList(new java.util.ArrayList<Receiving>());
        receivingsummary.setActualReceivedDate(new Date());
        assertEquals("Value required for Supplier", receivingsummary.getSaveError());

        receivingsummary.setSupplierCode(new Supplier());
        receivingsummary.setDocumentDate(TOMORROW);
        assertEquals("Document Date cannot be later than Today", receivingsummary.getSaveError());
        receivingsummary.setDocumentDate(new Date());
        assertEquals("Value required for Reference", receivingsummary.getSaveError());
        receivingsummary.setReceiptNo("INV-1");
        assertEquals("Record must have at least one detail.", receivingsummary.getSaveError());

        Receiving receiving = new Receiving();
        receiving.setReceivingNo(receivingsummary);
        receiving.setItemCode(new Item());
        receiving.setReceivedQuantity(0.0);
        receivingsummary.getReceivingList().add(receiving);
        assertEquals("Detail row # 1: Value for Quantity cannot be zero", receivingsummary.getSaveError());
        receiving.setReceivedQuantity(2.0);
        receiving.setPrice(10.0);
        assertEquals("Detail row # 1: Value required for Debit Account", receivingsummary.getSaveError());
        receiving.setAccountTypeID(new Accounttype());
        assertEquals(OK, receivingsummary.getSaveError());

        // adjustments have no supplier and no line rules
        Receivingsummary adjustment = new Receivingsummary();
        adjustment.setTypeCode(type("ADJ"));
        adjustment.setActualReceivedDate(new Date());
        adjustment.setReceiptNo("Count");
        assertEquals(OK, adjustment.getSaveError());
    }

    @Test
    public void withdrawalNeedsSiteAndQuantities() {
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        withdrawalsummary.setWithdrawalList(new java.util.ArrayList<Withdrawal>());
        withdrawalsummary.setSiteCode(null);
        assertEquals("Value required for Site Code", withdrawalsummary.getSaveError());
        withdrawalsummary.setSiteCode(new Site());
        assertEquals("Record must have at least one detail.", withdrawalsummary.getSaveError());
        Withdrawal withdrawal = new Withdrawal();
        withdrawalsummary.getWithdrawalList().add(withdrawal);
        assertEquals("Detail row # 1: Value required for Quantity", withdrawalsummary.getSaveError());
    }

    @Test
    public void paymentsNeedTypesAndMustMatchTheirTotal() {
        Paymentsummary collection = new Paymentsummary();
        collection.setType('R');
        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(collection);
        collection.getPaymentdetailsList().add(paymentdetails);
        assertEquals("Detail row # 1: Value required for Payment Type", collection.getSaveError());
        paymentdetails.setPaymentType('C');
        assertEquals("Detail row # 1: Value required for Deposit Date", collection.getSaveError());
        paymentdetails.setPaymentType('M');
        paymentdetails.setAmount(50);
        Payment payment = new Payment();
        payment.setPaymentNo(collection);
        payment.setPaidAmount(80.0);
        collection.getPaymentList().add(payment);
        assertEquals("Mismatch on payments, total cash/checks = 50.00", collection.getSaveError());

        Paymentsummary voucher = new Paymentsummary();
        voucher.setType('P');
        assertEquals("Value required for Supplier", voucher.getSaveError());
    }
}
