/*
 * Drives the money-transfer screens through a Phone. A member opens Money Transfer and enters a
 * remitter's mobile number and name. A new number is then asked for an OTP, while a known one goes
 * straight to the remitter's tabs. The known remitter 9876500010 starts with one beneficiary, ANIL
 * MEHTA. The tests add, verify and delete beneficiaries using the OTPs the server sends, then send
 * money and page through the transfer list. Checks on AppController's shared lists and wallet
 * amount link the screens to the app's shared state.
 */
package com.Ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Ralrefen.Activitys.DMK_RegistrationVerify;
import com.Ralrefen.Activitys.ScrollableTabsActivity;
import com.Ralrefen.Activitys.TransactionDetailActivity;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.RetrofitBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Remitter, beneficiaries, OTPs and transfers. */
public class MoneyTransferTest extends AppTest {

    /**
     * Sets AppController.walletAmount to zero just before Submit, so a later reading of 5000 shows
     * that the tabs screen loaded the balance itself.
     */
    private void remitter(String member, String password, String mobile) throws Exception {
        dashboard(member, password);
        phone.tap("Money Transfer");
        phone.type("input_mobile_number", mobile);
        phone.type("input_name", "Priya");
        phone.type("input_l_name", "Sharma");
        phone.type("input_pincode", "411001");
        AppController.walletAmount = 0;
        phone.tap("Submit");
    }

    /**
     * The OTP is the digits of the most recent text, so this must be called right after the step
     * that sent it.
     */
    private String otp() {
        return phone.server.lastSms().replaceAll("\\D", "");
    }

    /** Adds Priya's bank account as a beneficiary of the remitter on screen; returns after its account check. */
    private void addBeneficiary(String account) throws Exception {
        // Must be called with the remitter's tabs in front. The first Add Beneficiary opens the
        // form and the second submits it; OK then starts the account check, whose result the
        // caller reads.
        phone.tap("Beneficiary");
        phone.tap("Add Beneficiary");
        phone.type("input_beneficiary_name", "Priya");
        phone.type("input_beneficiary_account", account);
        phone.pick("bank_name", "State Bank of India");
        phone.tap("Add Beneficiary");
        phone.tap("OK");
    }

    @Test
    public void aNewRemitterRegistersWithThePrintedOtpAndAWrongOneIsRefused() throws Exception {
        remitter("9876543210", "pass123", "9876500020");
        // 000000 is not the OTP that was sent, so the verify screen must stay and show Invalid
        // OTP.
        phone.type("input_otp", "000000");
        phone.tap("signup");
        assertTrue(phone.foreground() instanceof DMK_RegistrationVerify);
        phone.view("Invalid OTP");
        phone.type("input_otp", phone.server.sms("9876500020").replaceAll("\\D", ""));
        phone.tap("signup");
        assertTrue(phone.foreground() instanceof ScrollableTabsActivity);
        phone.view("Name : Priya Sharma");
    }

    @Test
    public void aReturningRemitterGoesStraightToTheTabsWithTheBalance() throws Exception {
        // 9876500010 is already registered, so the tabs open without an OTP step.
        remitter("9876543210", "pass123", "9876500010");
        assertTrue(phone.foreground() instanceof ScrollableTabsActivity);
        phone.view("Name : Kavita Joshi");
        assertEquals(5000.0, AppController.walletAmount, 0);
        phone.tap("Beneficiary");
        phone.view("(ANIL MEHTA)");
    }

    @Test
    public void aBeneficiaryIsAddedWithItsOtp() throws Exception {
        remitter("9876543210", "pass123", "9876500010");
        addBeneficiary("30001234567");
        phone.tap("Ok");
        phone.tap("Verify Now");
        phone.type("input_otp", otp());
        phone.tap("signup");
        phone.view("(PRIYA SHARMA)");
        // The new beneficiary comes after ANIL MEHTA at index 0, and its status must read "1" once
        // the OTP is entered.
        assertEquals("1", AppController.beneficiaryList.get(1).getStatus());
    }

    @Test
    public void anAccountCheckShowsTheHoldersNameAndRefusesAnUnknownAccount() throws Exception {
        remitter("9876543210", "pass123", "9876500010");
        addBeneficiary("30001234567");
        phone.view("PRIYA SHARMA");
        phone.tap("Ok");
        // An account number of 123 must be refused by the account check.
        addBeneficiary("123");
        phone.view("Invalid account number");
    }

    @Test
    public void aBeneficiaryIsDeletedWithItsOtp() throws Exception {
        remitter("9876543210", "pass123", "9876500010");
        phone.tap("Beneficiary");
        // Deletes the only beneficiary, so the shared list must end up empty.
        phone.tap("img_delte");
        phone.tap("OK");
        phone.type("input_otp", otp());
        phone.tap("signup");
        assertEquals("Beneficiary deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(AppController.beneficiaryList.isEmpty());
    }

    @Test
    public void moneyIsSentWithinTheAmountLimitsAndTheBalance() throws Exception {
        // For this customer the 500 transfer is recorded as 510 and leaves ₹ 490.00 (1000 - 510 =
        // 490), while 1000 is refused as exceeding the balance.
        remitter("9000000002", "cust123", "9876500010");
        phone.tap("Beneficiary");
        phone.tap("rel_onclick");
        phone.type("inputAmt", "5");
        phone.type("input_transPass", "2468");
        phone.tap("Transfer");
        // 5 is below the range, and 50.5 is within it but not a whole number; both get the same
        // toast. Resetting between them makes sure the second check sees a new toast.
        assertEquals("Enter Amount Range between Rs 10 to Rs 5000", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        phone.type("inputAmt", "50.5");
        phone.tap("Transfer");
        assertEquals("Enter Amount Range between Rs 10 to Rs 5000", ShadowToast.getTextOfLatestToast());
        phone.type("inputAmt", "1000");
        phone.tap("Transfer");
        phone.tap("OK");
        assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
        phone.tap("rel_onclick");
        phone.type("inputAmt", "500");
        // The transaction password is typed again because rel_onclick reopens the form.
        phone.type("input_transPass", "2468");
        phone.tap("Transfer");
        phone.tap("OK");
        phone.view("Rs 500 sent to ANIL MEHTA by IMPS");
        phone.tap("Ok");
        phone.tap("Transaction");
        phone.tap("done");
        phone.tap("IMPS to ANIL MEHTA (50100012345)");
        assertTrue(phone.foreground() instanceof TransactionDetailActivity);
        assertEquals("₹510.0", text("txt_tr_amt"));
        assertEquals("IMPS to ANIL MEHTA (50100012345)", text("txt_not_tr_detail"));
        // The date must be two digits, two digits and four digits separated by slashes, followed
        // by a space.
        assertTrue(text("txt_dateTime_tr_detail").matches("\\d\\d/\\d\\d/\\d{4} .*"));
        phone.step("back");
        phone.view("₹ 490.00");
    }

    /** Scrolls the transfer list to its end, as the user would, and counts its rows once the next page is in. */
    private int rowsToTheEnd() throws Exception {
        // Scrolling 100000 pixels reaches the end of any list length and brings in the next page;
        // the wait gives that load time to finish.
        phone.view("recharge_history_list").scrollBy(0, 100000);
        phone.step("wait 500");
        return rows();
    }

    @Test
    public void theTransferSummaryPagesOnceAfterANewSearch() throws Exception {
        remitter("9876543210", "pass123", "9876500010");
        // Eleven transfers of 101 to 111 are posted directly to the API. That is one more than the
        // first page of 10, so the list reaches 11 only after scrolling.
        for (int i = 1; i <= 11; i++) {
            RetrofitBuilder.getClient().create(APIService.class).getFundTransfer(request("FundTransfer", "RemitterID", "R101",
                    "BeneficiaryID", "B1001", "Mode", "IMPS", "Amount", String.valueOf(100 + i), "TransactionPassword", "1234")).execute();
        }
        phone.tap("Transaction");
        phone.tap("done");
        assertEquals(10, rows());
        assertEquals(11, rowsToTheEnd());
        // A new search must start again from a first page of 10 and then page to 11, rather than
        // keeping or adding to the old rows.
        phone.tap("done");
        assertEquals(10, rows());
        assertEquals(11, rowsToTheEnd());
    }
}
