/*
 * Covers the app from launch up to the login or sign-up screen. That path runs through the
 * branding the server supplies, the customer/partner choice, and the mobile-number check that
 * leads to login, to sign-up or to one of the server's notices. Each test starts from the freshly
 * launched app that AppTest's launch() provides. Two tests compare the server's served count to
 * show that the phone sent nothing.
 */
package com.Ralrefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.Ralrefen.Activitys.LoginActivity;
import com.Ralrefen.Activitys.MemberTypeActivity;
import com.Ralrefen.Activitys.MobileLoginActivity;
import com.Ralrefen.Activitys.SignupActivity;
import com.Ralrefen.Activitys.SplashScreen;
import com.Ralrefen.Utils.PrefManager;

import org.junit.Test;

/** Launch, customer or partner, the mobile-number check. */
public class StartTest extends AppTest {

    @Test
    public void launchShowsTheServersBrandingThenTheMemberTypeChoice() {
        Activity a = phone.foreground();
        assertTrue(a instanceof MemberTypeActivity);
        assertEquals("Ralrefen Recharge", new PrefManager(a).getKeyComName());
        assertTrue(text("txtCopyRight").contains("Ralrefen Recharge"));
    }

    @Test
    public void partnerOpensTheMobileCheckAsPartner() throws Exception {
        phone.tap("Partner");
        Activity a = phone.foreground();
        assertTrue(a instanceof MobileLoginActivity);
        // The choice reaches the check as the selectedType extra, and the check's title greets the
        // user with the server's company name.
        assertEquals("partner", a.getIntent().getStringExtra("selectedType"));
        assertEquals("Welcome to Ralrefen Recharge", text("toolbar_title"));
    }

    @Test
    public void aMemberGoesToLoginAndANewCustomerToSignup() throws Exception {
        phone.tap("Customer");
        // 9876543210 is a member, so the check opens login and passes the number in the Mobile
        // extra. Back on the check, 9000011111 is unknown and leads to sign-up.
        phone.type("ed_mobile", "9876543210");
        phone.tap("btnNextMobileLogin");
        assertTrue(phone.foreground() instanceof LoginActivity);
        assertEquals("9876543210", phone.foreground().getIntent().getStringExtra("Mobile"));
        phone.step("back");
        phone.type("ed_mobile", "9000011111");
        phone.tap("btnNextMobileLogin");
        assertTrue(phone.foreground() instanceof SignupActivity);
    }

    @Test
    public void theServersAlertAndTheAdminNoticeStayOnTheCheck() throws Exception {
        phone.tap("Customer");
        phone.type("ed_mobile", "9123456780");
        phone.tap("btnNextMobileLogin");
        // Both the inactive account's alert and the admin notice keep the app on the check. After
        // two backs the app is launched again. The unknown number that sends a customer to sign-up
        // gives a partner the admin notice instead.
        assertEquals("Your account is inactive, please contact admin", message());
        phone.step("back");
        phone.step("back");
        phone.launch().tap("Partner");
        phone.type("ed_mobile", "9000011111");
        phone.tap("btnNextMobileLogin");
        assertEquals("Please Contact Admin for Registration", message());
    }

    @Test
    public void aLaunchWithoutAConnectionGoesOnOnceConnected() throws Exception {
        // The current connection is saved so it can be restored later. With no connection, the
        // launch stops on the splash. The broadcast heard by the app's ConnectivityReceiver then
        // lets it go on to the choice screen.
        ConnectivityManager cm = phone.foreground().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.launch();
        assertTrue(phone.foreground() instanceof SplashScreen);
        shadowOf(cm).setActiveNetworkInfo(online);
        phone.foreground().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.step("wait 5000");
        assertTrue(phone.foreground() instanceof MemberTypeActivity);
        // A second broadcast after the splash has been left must make no request, so the start is
        // not run twice.
        long served = phone.server.served();
        phone.foreground().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.step("wait 5000");
        assertEquals(served, phone.server.served());
    }

    /**
     * Reads the text of the alert on screen through the platform's message view id.
     */
    private String message() {
        return ((TextView) ((AlertDialog) phone.dialog()).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNumberNotTenDigitsIsMarkedAndNotSent() throws Exception {
        phone.tap("Customer");
        long served = phone.server.served();
        // A nine-digit number gets the field's error, and the unchanged served count shows no
        // request went out.
        phone.type("ed_mobile", "987654321");
        phone.tap("btnNextMobileLogin");
        assertEquals("Enter Valide Mobile", String.valueOf(((EditText) phone.view("ed_mobile")).getError()));
        assertEquals(served, phone.server.served());
        assertTrue(phone.foreground() instanceof MobileLoginActivity);
    }
}
