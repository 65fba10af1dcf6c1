/*
 * Exercises the money side of the app for the partner 9876543210, who starts with ₹ 5000.00 in the
 * wallet. It covers adding money, fund requests and transfers, the paged histories, receipts,
 * disputes, referrals, points and the offline SMS tabs. The history tests fill the server
 * beforehand by posting through RetrofitBuilder with AppTest.request, which signs each request as
 * that partner. Each list then holds eleven entries: a first page of ten plus one more. The tests
 * check that the eleventh row appears only when the oldest entry is looked for. recharge() makes
 * one prepaid recharge through the screens, and several tests use the T100001 id that recharge
 * receives.
 */
package com.Ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Ralrefen.Activitys.DatacardActivity;
import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.Activitys.MobileActivity;
import com.Ralrefen.Activitys.RedeemPointRequest;
import com.Ralrefen.Activitys.TransactionDetailActivity;
import com.Ralrefen.Atom_Payment_getway.RechargeStatusAtom;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.RetrofitBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Wallet, fund requests, histories, receipts, disputes, referrals and offline SMS recharge. */
public class WalletTest extends AppTest {

    /**
     * Confirms the recharge with Done and closes the server's answer with OK.
     */
    private void recharge(String mobile, String amount) throws Exception {
        phone.tap("Prepaid");
        phone.type("input_mobile_number", mobile);
        phone.type("input_amount", amount);
        phone.tap("Recharge");
        phone.tap("Done");
        phone.tap("OK");
    }

    @Test
    public void addingMoneyThroughTheGatewayEndsNotPaid() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Add Money");
        phone.type("input_amount", "500");
        // Adding money goes through the gateway, which answers unpaid. After the wait, the status
        // screen reports the failure and the balance stays at 5000.
        phone.tap("Add Money");
        phone.step("wait 6000");
        assertTrue(phone.foreground() instanceof RechargeStatusAtom);
        assertEquals("Add money Failed: Payment cancelled", text("trans_status"));
        phone.tap("walletStatus");
        assertEquals("₹ 5000.00", text("walletBalance"));
    }

    @Test
    public void aFundRequestIsSent() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Fund Request");
        // The banks and the payment mode are picked from their spinners. The server's confirmation
        // is shown, and Ok returns to the dashboard.
        phone.pick("formBank", "HDFC Bank");
        phone.pick("toBank", "ICICI Bank");
        phone.pick("payMode", "Cash");
        phone.type("input_amount", "2000");
        phone.tap("Send Request");
        phone.view("Fund request of Rs 2000 sent, pending approval");
        phone.tap("Ok");
        assertTrue(phone.foreground() instanceof MainActivity);
    }

    /** Eleven recharges of 10, to 9000000001 (the oldest) up to 9000000011, a page and one row. */
    private void elevenRecharges() throws Exception {
        // Each request goes straight to the server, with no screen or dialog involved, so the
        // history lists start with all eleven already in place.
        for (int i = 1; i <= 11; i++) {
            RetrofitBuilder.getClient().create(APIService.class).getRechargeReq(request("RechargeRequest",
                    "Operator", "1", "Circle", "1", "Number", String.valueOf(9000000000L + i), "Amount", "10")).execute();
        }
    }

    @Test
    public void theFundRequestHistoryListsTheRequestsAndAsksForTheNextPage() throws Exception {
        dashboard("9876543210", "pass123");
        APIService api = RetrofitBuilder.getClient().create(APIService.class);
        // Eleven requests, of 100 up to 1100, with the 100 request the oldest.
        for (int i = 1; i <= 11; i++) {
            api.getAddFundRequest(request("AddFundRequest", "FromBankName", "HDFC Bank", "ToBankName", "ICICI Bank",
                    "PaymentMode", "Cash", "Amount", String.valueOf(100 * i))).execute();
        }
        phone.tap("Fund Request History");
        // Ten rows make the first page. Looking for the oldest request's 100, which is not among
        // them, brings in the eleventh row from the second page.
        assertEquals(10, rows());
        phone.view("100");
        assertEquals(11, rows());
        // A new search with done starts again at ten rows, and the next page can be loaded once
        // more.
        phone.tap("done");
        assertEquals(10, rows());
        phone.view("100");
        assertEquals(11, rows());
        // A fifteen-day window that matches none of the requests must leave the list empty.
        phone.type("from_date", "01/01/2026");
        phone.type("to_date", "15/01/2026");
        phone.tap("done");
        assertEquals(0, rows());
    }

    @Test
    public void theRechargeAndTransactionHistoriesPageOnceAfterANewSearch() throws Exception {
        dashboard("9876543210", "pass123");
        elevenRecharges();
        phone.tap("Recharge History");
        // Looking for the oldest recharge, 9000000001, brings in the second page's single row.
        phone.view("9000000001");
        assertEquals(11, rows());
        phone.tap("done");
        assertEquals(10, rows());
        phone.view("9000000001");
        assertEquals(11, rows());
        phone.step("back");
        // The transaction summary pages the same way, with each wallet entry named after its
        // recharge.
        phone.tap("Transaction Summary");
        phone.view("Airtel recharge of 9000000001");
        assertEquals(11, rows());
        phone.tap("done");
        assertEquals(10, rows());
        phone.view("Airtel recharge of 9000000001");
        assertEquals(11, rows());
    }

    @Test
    public void theDisputeSummaryShowsItsNextPage() throws Exception {
        dashboard("9876543210", "pass123");
        elevenRecharges();
        // Each dispute names one of the eleven recharges' ids; the first is T100001, as the
        // receipt test shows.
        for (int i = 1; i <= 11; i++) {
            RetrofitBuilder.getClient().create(APIService.class).getRaiseDispute(request("RaiseDispute",
                    "TransactionID", "T" + (100000 + i), "Comment", "Not received")).execute();
        }
        phone.tap("Dispute Summary");
        // Ten disputes show first, and looking for T100001 brings in the eleventh.
        assertEquals(10, rows());
        phone.view("T100001");
        assertEquals(11, rows());
    }

    @Test
    public void moneyMovesToADownlineMemberAndNotAboveTheBalance() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Fund Transfer");
        // 6000 is above the 5000 balance and is refused. 500 then goes through, leaving 4500. The
        // downline member who logs in next has 600, so that member held 100 before.
        phone.type("input_mobile_number", "9811100000");
        phone.type("input_amount", "6000");
        phone.type("input_transPass", "1234");
        phone.type("input_narration", "float");
        phone.tap("Transfer");
        phone.view("Insufficient wallet balance");
        phone.type("input_amount", "500");
        phone.tap("Transfer");
        phone.tap("OK");
        assertEquals("₹ 4500.00", text("walletBalance"));
        phone.tap("Logout");
        phone.launch();
        dashboard("9811100000", "down123");
        assertEquals("₹ 600.00", text("walletBalance"));
    }

    @Test
    public void theRechargeHistoryFiltersRechargesRetryRefillsThemAndKeepsTo30Days() throws Exception {
        dashboard("9876543210", "pass123");
        // Three recharges to different numbers: prepaid 9876543210 for 100, DTH 1234567890 for
        // 300, and data card 9000099999 for 199.
        recharge("9876543210", "100");
        phone.tap("DTH");
        phone.pick("operator_name", "Tata Play");
        phone.type("input_dth_number", "1234567890");
        phone.type("input_amount", "300");
        phone.tap("Recharge");
        phone.tap("Done");
        phone.tap("Data Card");
        phone.pick("operator_name", "JioFi");
        phone.pick("circule_name", "Maharashtra");
        phone.type("input_datacard_number", "9000099999");
        phone.type("input_amount", "199");
        phone.tap("Recharge");
        phone.tap("Done");
        phone.tap("Recharge History");
        // "99999" occurs only in the data card's number, so one row is left. Clearing the filter
        // brings back all three.
        phone.type("from_filter", "99999");
        assertEquals(1, rows());
        phone.type("from_filter", "");
        assertEquals(3, rows());
        phone.type("from_filter", "99999");
        // Retry opens the recharge's own screen, with the operator, circle, number and amount
        // filled in from the row.
        phone.tap("Retry");
        assertTrue(phone.foreground() instanceof DatacardActivity);
        assertEquals("JioFi", text("operator_name"));
        assertEquals("Maharashtra", text("circule_name"));
        assertEquals("9000099999", text("input_datacard_number"));
        assertEquals("199", text("input_amount"));
        phone.step("back");
        phone.type("from_filter", "9876543210");
        phone.tap("Retry");
        assertTrue(phone.foreground() instanceof MobileActivity);
        assertEquals("Airtel", text("operator_name"));
        assertEquals("100", text("input_amount"));
        phone.step("back");
        // The range spans 47 days, more than the 30 the history allows, so the search is refused
        // with a message.
        phone.type("from_date", "01/10/2026");
        phone.type("to_date", "17/11/2026");
        phone.tap("done");
        phone.view("Please Select Date difference 30 days");
    }

    @Test
    public void theTransactionSummaryListsWalletEntriesAndOpensTheirReceipt() throws Exception {
        dashboard("9876543210", "pass123");
        recharge("9876543210", "100");
        phone.tap("Transaction Summary");
        // Opening the wallet entry shows its receipt with the first recharge's id. Share leaves
        // the app as a chooser intent, which phone.outside records.
        phone.tap("Airtel recharge of 9876543210");
        assertTrue(phone.foreground() instanceof TransactionDetailActivity);
        assertEquals("TXNID - T100001", text("txn_id_tr_detail"));
        phone.tap("Share");
        assertEquals("android.intent.action.CHOOSER", phone.outside.getAction());
    }

    @Test
    public void aDisputeIsRaisedOnlyOnAKnownTransaction() throws Exception {
        dashboard("9876543210", "pass123");
        recharge("9876543210", "100");
        phone.tap("Raise Dispute");
        // An id the server does not know is refused, while T100001, the recharge just made, is
        // accepted.
        phone.type("input_transId", "T999999");
        phone.type("input_comment", "Not received");
        phone.tap("btn_comment");
        phone.view("Transaction ID not found");
        phone.type("input_transId", "T100001");
        phone.tap("btn_comment");
        assertEquals("Dispute raised, we will get back to you", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDisputeSummaryShowsARaisedDispute() throws Exception {
        dashboard("9876543210", "pass123");
        recharge("9876543210", "100");
        phone.tap("Raise Dispute");
        phone.type("input_transId", "T100001");
        phone.type("input_comment", "Not received");
        phone.tap("btn_comment");
        phone.tap("Dispute Summary");
        // The raised dispute is listed with its status, Open.
        phone.view("T100001");
        phone.view("Open");
    }

    @Test
    public void shareAndEarnShowsTheMembersCode() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Share & Earn");
        // The partner's referral code as the server holds it. Sharing it leaves the app through a
        // chooser.
        assertEquals("RLF1001", text("refferalCode"));
        phone.tap("shareBtn");
        assertEquals("android.intent.action.CHOOSER", phone.outside.getAction());
    }

    @Test
    public void theReferralHistoryListsAMemberWhoSignedUpWithTheCode() throws Exception {
        // A new customer signs up with the code RLF1001, and the OTP is the digits of the SMS the
        // server sent to that number. After logout and a fresh launch, the partner's referral
        // history lists exactly that one member.
        signupForm();
        phone.type("input_refferalid", "RLF1001");
        phone.tap("signup");
        phone.type("input_otp", phone.server.sms("9000011111").replaceAll("\\D", ""));
        phone.tap("signup");
        phone.tap("Logout");
        phone.launch();
        dashboard("9876543210", "pass123");
        phone.tap("Referral History");
        phone.view("9000011111");
        assertEquals(1, rows());
    }

    @Test
    public void pointsBelowTheMinimumAreRefusedAndOthersRedeemedIntoTheWallet() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Redeem Points");
        // 50 is below the minimum of 100, so it is refused with a toast and the screen stays open.
        // Redeeming 120 of the 150 points then adds 120 to the wallet, giving 5120 and leaving 30
        // points.
        phone.type("input_redeem_point", "50");
        phone.tap("Redeem");
        assertTrue(phone.foreground() instanceof RedeemPointRequest);
        assertEquals("Minimum Redeem Point 100 Your Earning Points 150", ShadowToast.getTextOfLatestToast());
        phone.type("input_redeem_point", "120");
        phone.tap("Redeem");
        assertEquals("₹ 5120.00", text("walletBalance"));
        phone.tap("Share & Earn");
        assertEquals("Earnings Points: 30", text("referralPoints"));
    }

    @Test
    public void eachOfflineTabDraftsItsSms() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Offline Recharge");
        // Each row holds a tab, an operator to pick and the SMS that tab must draft: the long code
        // RLF, the operator's code, the number, the amount and the transaction password. The code
        // arrays have no slot for the placeholder, so each code is the operCode entry one place
        // before the operator's place in operatorName. For example, Airtel Postpaid is second in
        // its list and APOS is first.
        String[][] tabs = {{"Mobile Postpaid", "Airtel Postpaid", "RLF APOS 9876500001 499 1234"},
                {"Datacard", "Airtel Data", "RLF ADC 9876500001 499 1234"}, {"DTH Recharge", "Tata Sky", "RLF TSK 9876500001 499 1234"}};
        for (String[] tab : tabs) {
            phone.tap(tab[0]);
            phone.type("input_mobile_number", "9876500001");
            phone.pick("operator_name", tab[1]);
            phone.type("input_tpass", "1234");
            phone.type("input_amount", "499");
            phone.tap("Recharge by SMS");
            // The draft is read from the intent the tab sends out of the app.
            assertEquals(tab[2], phone.outside.getStringExtra("sms_body"));
        }
        phone.tap("Balance check");
        phone.type("input_tpass", "1234");
        phone.tap("Check Balance by SMS");
        // The balance check's SMS carries only the keyword BAL and the password.
        assertEquals("RLF BAL 1234", phone.outside.getStringExtra("sms_body"));
        phone.tap("Balance Transfer");
        phone.type("input_mobile_number", "9811100000");
        phone.type("input_amount", "50");
        phone.type("input_tpass", "1234");
        phone.tap("Transfer by SMS");
        assertEquals("RLF BT 9811100000 50 1234", phone.outside.getStringExtra("sms_body"));
        // The last draft goes out through the smsto scheme to the offline recharge number.
        assertEquals("smsto:9999900000", phone.outside.getDataString());
    }
}
