/*
 * Drives the app's account flows through a Phone, tapping and typing as a user would, against
 * phone.server and the accounts it holds. The main account used is member 9876543210 with password
 * pass123, PIN 1234 and a balance of 5000. Each test starts on the launcher screen from AppTest's
 * launch, and most reach the dashboard through dashboard(), which logs in and answers No to the
 * app-lock prompt. Setting phone.server.down makes calls fail, and phone.server.sms returns the
 * text sent to a number, which is how passwords and OTPs are checked.
 */
package com.Ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.Ralrefen.Activitys.ContactUs;
import com.Ralrefen.Activitys.LoginActivity;
import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.Activitys.MpinActivty;
import com.Ralrefen.Activitys.ProfileMainActivity;
import com.Ralrefen.Activitys.SignupActivity;
import com.Ralrefen.Activitys.SignupRegistrationVerify;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.Utils.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, sign up, the dashboard and the account screens. */
public class AccountTest extends AppTest {

    @Test
    public void loginReachesTheDashboardWithTheServersBalanceAndAWrongPasswordIsRefused() throws Exception {
        // A wrong password must keep the login screen in front and show the refusal text.
        login("9876543210", "wrong");
        assertTrue(phone.foreground() instanceof LoginActivity);
        phone.view("Invalid User ID or Password");
        // With the server down, the same tap must end with the progress dialog dismissed and an
        // error shown, not a screen left blocked.
        phone.server.down = true;
        phone.tap("login");
        assertFalse(spinning());
        phone.view("Server Issue");
        phone.server.down = false;
        phone.type("input_pass", "pass123");
        phone.tap("login");
        // A successful login brings up the app-lock prompt; No skips the lock and opens the
        // dashboard.
        phone.tap("No");
        assertTrue(phone.foreground() instanceof MainActivity);
        // The balance is checked in two places: the on-screen text, formatted with the rupee sign
        // and two decimals, and the value stored in AppController.walletAmount.
        assertEquals("₹ 5000.00", text("walletBalance"));
        assertEquals(5000.0, AppController.walletAmount, 0);
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        phone.tap("Partner");
        phone.type("ed_mobile", "9876543210");
        phone.tap("btnNextMobileLogin");
        phone.tap("Forgot Password?");
        phone.type("alert_mobile", "9876543210");
        phone.tap("btn_send");
        phone.view("Your password has been sent to your registered mobile number");
        // The server keeps the text it sent, so this checks that the password actually went to
        // that number, not only that a message appeared.
        assertEquals("Your password is pass123", phone.server.sms("9876543210"));
    }

    @Test
    public void aNewCustomerSignsUpWithThePrintedOtpAndAWrongOneIsRefused() throws Exception {
        signupForm();
        phone.type("input_confirm_pass", "neha124");
        phone.tap("signup");
        // Mismatched passwords must be reported as an error on the confirm field, and the sign-up
        // screen must stay in front.
        assertEquals("Password and Confirm Password can't be match", String.valueOf(((EditText) phone.view("input_confirm_pass")).getError()));
        assertTrue(phone.foreground() instanceof SignupActivity);
        phone.type("input_confirm_pass", "neha123");
        phone.tap("signup");
        // 000000 is not the OTP that was sent, so the verify screen must stay and show Invalid
        // OTP.
        phone.type("input_otp", "000000");
        phone.tap("signup");
        assertTrue(phone.foreground() instanceof SignupRegistrationVerify);
        phone.view("Invalid OTP");
        // The real OTP is taken from the text sent to the new number by removing every non-digit.
        phone.type("input_otp", phone.server.sms("9000011111").replaceAll("\\D", ""));
        phone.tap("signup");
        assertTrue(phone.foreground() instanceof MainActivity);
        assertEquals("Hello, Neha", text("toolbar_title"));
    }

    @Test
    public void theDashboardLoadsTheSharedListsAndLogsOutThenTheUserLogsInAgain() throws Exception {
        dashboard("9876543210", "pass123");
        // Entry 0 of the circle list is the prompt entry, which shows the dashboard filled the
        // shared list.
        assertEquals("Select Circle", AppController.circleList.get(0));
        phone.tap("Logout");
        assertTrue(phone.foreground() instanceof LoginActivity);
        // Logging out must also clear the logged-in flag in PrefManager, not just change the
        // screen.
        assertFalse(new PrefManager(phone.foreground()).isLoggedIn());
        phone.type("input_username", "9876543210");
        phone.type("input_pass", "pass123");
        phone.tap("login");
        phone.tap("No");
        assertTrue(phone.foreground() instanceof MainActivity);
    }

    @Test
    public void theAppLockTakesThePhonesPinAtTheLoginAndAtEachLaunch() throws Exception {
        phone.step("screenlock");
        login("9876543210", "pass123");
        phone.tap("Yes");
        assertEquals("Security Success", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.foreground() instanceof MainActivity);
        // The toast is reset first, so the next check sees a toast from the relaunch and not the
        // one from the login.
        ShadowToast.reset();
        phone.launch();
        assertEquals("Security Success", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.foreground() instanceof MainActivity);
    }

    @Test
    public void anEditedProfileIsShownAgain() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Profile");
        phone.tap("Edit Profile");
        // Only the address is changed, and the profile screen must show the new value after the
        // update.
        phone.type("user_address", "99 New Road");
        phone.tap("update");
        assertTrue(phone.foreground() instanceof ProfileMainActivity);
        assertEquals("99 New Road", text("txt_PF_address"));
    }

    @Test
    public void afterAPasswordChangeOnlyTheNewOneLogsIn() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Profile");
        phone.tap("Change Password");
        phone.type("input_oldpassword", "pass123");
        phone.type("input_newpass", "newpass1");
        phone.type("input_confirmpass", "newpass1");
        phone.tap("btn_changePass");
        // A password change ends the session and returns to the login screen. The old password
        // must then be refused and the new one accepted.
        assertTrue(phone.foreground() instanceof LoginActivity);
        phone.type("input_username", "9876543210");
        phone.type("input_pass", "pass123");
        phone.tap("login");
        phone.view("Invalid User ID or Password");
        phone.type("input_pass", "newpass1");
        phone.tap("login");
        phone.tap("No");
        assertTrue(phone.foreground() instanceof MainActivity);
    }

    @Test
    public void thePinIsChangedOnlyFromTheOldOne() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Profile");
        phone.tap("Change PIN");
        // 9999 is not the member's PIN, so the change must be refused. The new and confirm fields
        // keep their text for the retry below.
        phone.type("input_oldpin", "9999");
        phone.type("input_newpin", "5678");
        phone.type("input_confirmpin", "5678");
        phone.tap("btn_changePin");
        phone.view("Old PIN is wrong");
        // Only the old PIN is retyped; the new and confirm values typed above are reused.
        phone.type("input_oldpin", "1234");
        phone.tap("btn_changePin");
        assertEquals("PIN changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.foreground() instanceof ProfileMainActivity);
    }

    @Test
    public void contactUsShowsTheCompanysDetails() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Contact Us");
        assertTrue(phone.foreground() instanceof ContactUs);
        // Both values are compared exactly as displayed, including the missing space after the
        // comma.
        assertEquals("care@ralrefen.example", text("email_id"));
        assertEquals("Office 4, Market Road,Pune 411001", text("address"));
    }

    @Test
    public void anAppPinIsCreatedThenOnlyItOpensTheDashboard() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("App PIN");
        phone.type("input_pin", "1111");
        // A PIN and a confirmation that differ must keep the PIN screen in front. Only the confirm
        // field is then retyped to match 1111.
        phone.type("input_confirm_pin", "2222");
        phone.tap("Create PIN");
        assertTrue(phone.foreground() instanceof MpinActivty);
        phone.type("input_confirm_pin", "1111");
        phone.tap("Create PIN");
        phone.tap("App PIN");
        // Entering 2222, which does not match the created PIN, must be refused before 1111 opens
        // the dashboard.
        phone.type("input_pin", "2222");
        phone.tap("Enter");
        assertTrue(phone.foreground() instanceof MpinActivty);
        phone.type("input_pin", "1111");
        phone.tap("Enter");
        assertTrue(phone.foreground() instanceof MainActivity);
    }

    @Test
    public void aPartnerAddedByAnUplineLogsInAndOneWhoSignsUpIsLoggedIn() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Add Member");
        fillPartner("9811111111");
        phone.tap("signup");
        // A member added by an upline leaves the upline on the dashboard. A partner who signs up
        // becomes the logged-in user, as the saved userId shows.
        assertTrue(phone.foreground() instanceof MainActivity);
        phone.tap("Partner Sign Up");
        fillPartner("9822222222");
        phone.tap("signup");
        assertEquals("9822222222", new PrefManager(phone.foreground()).getUserDetails().get("userId"));
        phone.tap("Logout");
        // After logout and a fresh launch, the added partner must log in with the password the
        // upline set.
        phone.launch();
        dashboard("9811111111", "secret1");
        assertEquals("Hello, Mohan", text("toolbar_title"));
        assertNotEquals("Your transaction PIN is 9811", phone.server.sms("9811111111"));
    }

    /**
     * Fills the partner form used by both Add Member and Partner Sign Up. The two passwords match,
     * so the form gets past the confirm check.
     */
    private void fillPartner(String mobile) throws Exception {
        phone.pick("spin_type", "Retailer");
        phone.type("input_full_name", "Mohan");
        phone.type("input_last_name", "Das");
        phone.type("input_mobile_number", mobile);
        phone.type("input_emailId", "mohan@example.com");
        phone.type("input_pass", "secret1");
        phone.type("input_confirm_pass", "secret1");
    }
}
