/*
 * Drives each recharge and bill screen from the dashboard: fill the form, fetch a bill or pick a
 * plan, pay from the wallet, then check the dashboard balance the server reports afterwards. Most
 * tests log in as the partner 9876543210, whose balance starts at ₹ 5000.00, so each expected
 * balance is 5000 less what that screen paid. The customer 9000000002 starts at ₹ 1000.00. Two
 * tests compare the server's served count before and after to show that a refusal happened on the
 * phone. One test takes the server down to check that a failed call leaves no spinner behind.
 */
package com.Ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.Activitys.MobileActivity;
import com.Ralrefen.Atom_Payment_getway.RechargeStatusAtom;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recharges and bills paid from the wallet, the gateway hand-off and the PAN service. */
public class RechargeTest extends AppTest {

    /** Pays what the screen holds from the wallet and returns to the dashboard's balance. */
    private String payFromWallet(String button) throws Exception {
        // The payment dialog is confirmed with Done, and OK is tapped only when an answer dialog
        // is showing, so the helper serves screens whether or not they show one.
        phone.tap(button);
        phone.tap("Done");
        if (phone.dialog() != null) {
            phone.tap("OK");
        }
        // Fails here if paying did not bring the app back to the dashboard, where the balance is
        // read.
        assertTrue(phone.foreground() instanceof MainActivity);
        return text("walletBalance");
    }

    @Test
    public void aPrepaidNumbersOperatorAndPlanAreFilledInAndTheWalletPays() throws Exception {
        // Typing the number alone fills in the operator and circle from the server's lookup.
        // Picking the 199 data plan copies its price into the amount, and 5000 − 199 leaves ₹
        // 4801.00.
        dashboard("9876543210", "pass123");
        phone.tap("Prepaid");
        phone.type("input_mobile_number", "9876543210");
        assertEquals("Airtel", text("operator_name"));
        assertEquals("Maharashtra", text("circule_name"));
        phone.tap("Browse Plans");
        phone.tap("Data");
        phone.tap("199");
        assertEquals("199", text("input_amount"));
        assertEquals("₹ 4801.00", payFromWallet("Recharge"));
    }

    @Test
    public void anAmountAboveTheBalanceIsRefusedBeforeAnyRequest() throws Exception {
        // The customer holds 1000, so an amount of 1500 has to be refused.
        dashboard("9000000002", "cust123");
        phone.tap("Prepaid");
        phone.type("input_mobile_number", "9123400000");
        phone.type("input_amount", "1500");
        // The served count is taken before the tap and must be the same after it, which shows the
        // balance check runs on the phone and no request reaches the server. The screen also stays
        // open.
        long served = phone.server.served();
        phone.tap("Recharge");
        phone.tap("Done");
        assertEquals("Recharge Amount 1500 is greater than account balance amount 1000.0", ShadowToast.getTextOfLatestToast());
        assertEquals(served, phone.server.served());
        assertTrue(phone.foreground() instanceof MobileActivity);
    }

    @Test
    public void aPostpaidBillIsFetchedAndPaid() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Postpaid");
        phone.type("input_mobile_number", "9876500001");
        phone.pick("operator_name", "Airtel Postpaid");
        phone.pick("circule_name", "Maharashtra");
        // The fetched bill of 499.00 fills the amount, and paying it takes 5000 down to ₹ 4501.00.
        phone.tap("Fetch Bill");
        phone.tap("btm_Bill_fetch");
        assertEquals("499.00", text("input_amount"));
        assertEquals("₹ 4501.00", payFromWallet("Recharge"));
    }

    @Test
    public void aDthRechargeTakesItsAmountFromThePlans() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("DTH");
        // The 849 pack from the three-month plans becomes the amount: 5000 − 849 = 4151.
        phone.pick("operator_name", "Tata Play");
        phone.type("input_dth_number", "1234567890");
        phone.tap("Browse Plans");
        phone.tap("3 Month Packs");
        phone.tap("849");
        assertEquals("849", text("input_amount"));
        assertEquals("₹ 4151.00", payFromWallet("Recharge"));
    }

    @Test
    public void aDataCardRechargeTakesItsAmountFromThePlans() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Data Card");
        phone.pick("operator_name", "JioFi");
        phone.pick("circule_name", "Maharashtra");
        phone.type("input_datacard_number", "9000099999");
        // No amount is typed, so the 199 plan alone sets what is paid, leaving ₹ 4801.00.
        phone.tap("Browse Plans");
        phone.tap("3G Plan");
        phone.tap("199");
        assertEquals("₹ 4801.00", payFromWallet("Recharge"));
    }

    @Test
    public void aLandlineBillIsFetchedAndPaid() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Landline");
        phone.pick("landline_operator", "BSNL Landline");
        phone.pick("circule_name", "Maharashtra");
        // Paying before any number is typed is refused, with the error shown on the landline
        // field. With the STD code, number and customer number filled in, the fetched bill comes
        // to 650, leaving ₹ 4350.00.
        phone.tap("Pay Bill");
        assertEquals("Enter Valid Landline number with code", String.valueOf(((EditText) phone.view("input_landline_number")).getError()));
        phone.type("input_landline_numberSTD", "020");
        phone.type("input_landline_number", "24440000");
        phone.type("input_customer_number", "5551");
        phone.tap("Fetch Bill");
        phone.tap("btm_Bill_fetch");
        assertEquals("₹ 4350.00", payFromWallet("Pay Bill"));
    }

    @Test
    public void anUnknownConsumerNumberGetsTheBillServersErrorAndAKnownOneIsPaid() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Electricity");
        phone.pick("electricity_provider", "MSEDCL");
        // The consumer number 999 is unknown to the server, whose error text appears and is
        // dismissed with Cancel. The real number's bill then costs 845.50, leaving ₹ 4154.50.
        phone.type("input_consumer_number", "999");
        phone.tap("Fetch Bill");
        phone.view("No bill found for this consumer number");
        phone.tap("Cancel");
        phone.type("input_consumer_number", "170010000001");
        phone.tap("Fetch Bill");
        phone.tap("btm_Bill_fetch");
        assertEquals("₹ 4154.50", payFromWallet("Pay Bill"));
    }

    @Test
    public void aGasBillIsFetchedAndPaid() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Gas");
        phone.pick("gas_provider", "Mahanagar Gas");
        phone.type("input_consumer_number", "MGL1001");
        phone.type("input_bill_no", "BG1");
        // The malformed amount "1.2." is refused with the blank-amount error. The fetched bill,
        // 412, is then paid, leaving ₹ 4588.00.
        phone.type("input_bill_amount", "1.2.");
        phone.tap("btn_gas");
        assertEquals("Amount can't be blank", String.valueOf(((EditText) phone.view("input_bill_amount")).getError()));
        phone.tap("Fetch Bill");
        phone.tap("btm_Bill_fetch");
        assertEquals("₹ 4588.00", payFromWallet("Pay Bill"));
    }

    @Test
    public void aWaterBillIsFetchedAndPaid() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Water");
        phone.pick("water_provider", "Pune Water");
        phone.type("input_consumer_number", "W1001");
        // A 300 bill leaves ₹ 4700.00.
        phone.tap("Fetch Bill");
        phone.tap("btm_Bill_fetch");
        assertEquals("₹ 4700.00", payFromWallet("Pay Bill"));
    }

    @Test
    public void anInsurancePremiumIsFetchedAndPaid() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Insurance");
        phone.pick("insurance_provider", "LIC");
        phone.type("input_consumer_number", "LIC12345");
        // Tapping the date-of-birth field opens a picker whose OK keeps the date it offers. The
        // premium fetched afterwards is 2400, leaving ₹ 2600.00.
        phone.tap("input_dob");
        phone.tap("OK");
        phone.tap("Fetch Bill");
        phone.tap("btm_Bill_fetch");
        assertEquals("₹ 2600.00", payFromWallet("Pay Premium"));
    }

    @Test
    public void anInvalidPromoCodeIsRefusedAndAValidOneAccepted() throws Exception {
        dashboard("9000000002", "cust123");
        phone.tap("Prepaid");
        // An unknown code gets the server's refusal, while SAVE10 gets its cashback message.
        phone.type("promo_code", "BAD1");
        phone.tap("Check Promo");
        phone.view("Invalid promo code");
        phone.type("promo_code", "SAVE10");
        phone.tap("Check Promo");
        phone.view("Promo code applied: 10% cashback on this recharge");
        // With the server down, a failed check must still dismiss its progress dialog; spinning()
        // reports any dialog left showing.
        phone.server.down = true;
        phone.tap("Check Promo");
        assertFalse(spinning());
        phone.server.down = false;
        // Applying the same code again on the DTH screen shows that the code is not limited to the
        // prepaid screen.
        phone.step("back");
        phone.tap("DTH");
        phone.type("promo_code", "SAVE10");
        phone.tap("Check Promo");
        phone.view("Promo code applied: 10% cashback on this recharge");
    }

    @Test
    public void theGatewaysUnpaidAnswerEndsNotPaidWithTheBalanceUnchanged() throws Exception {
        dashboard("9000000002", "cust123");
        phone.tap("Prepaid");
        phone.type("input_mobile_number", "9123400000");
        phone.type("input_amount", "100");
        phone.tap("Recharge");
        // Here the gateway answers unpaid. The wait lets the gateway screen's delayed finish run,
        // after which the status screen reports the cancellation and the customer's ₹ 1000.00 is
        // unchanged.
        phone.tap("Payment Gateway");
        phone.tap("Done");
        phone.step("wait 6000");
        assertTrue(phone.foreground() instanceof RechargeStatusAtom);
        assertEquals("Recharge Failed: Payment cancelled", text("trans_status"));
        phone.tap("walletStatus");
        assertEquals("₹ 1000.00", text("walletBalance"));
    }

    @Test
    public void thePanScreenShowsItsDetailsAndBuysAToken() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("PAN Card");
        // The PAN screen's guidance must be on screen before the token is bought. The token costs
        // 107, leaving ₹ 4893.00.
        phone.view("Keep the applicant's proof of identity and address ready.");
        assertEquals("₹ 4893.00", payFromWallet("Purchase Token"));
    }
}
