package com.Ralrefen;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubs.Phone;

/** Launches the app from its launcher against a fresh stand-in server, as a user's phone would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Phone phone;

    @Before
    public void launch() throws Exception {
        phone = new Phone().launch();
    }

    /** Whether a progress spinner still blocks the screen. */
    protected static boolean spinning() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** How many rows the screen's history list holds. */
    protected int rows() {
        return ((RecyclerView) phone.view("recharge_history_list")).getAdapter().getItemCount();
    }

    /** A request as the app posts it for the partner, with the given fields. */
    protected static HashMap<String, String> request(String method, String... fields) throws Exception {
        JSONObject request = new JSONObject().put("MethodName", method).put("UserID", "9876543210").put("Password", "pass123");
        for (int i = 0; i < fields.length; i += 2) {
            request.put(fields[i], fields[i + 1]);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Request", request.toString());
        return params;
    }

    protected String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /** From the customer/partner choice, through the mobile-number check, to the login's answer. */
    protected void login(String mobile, String password) throws Exception {
        phone.tap("Partner");
        phone.type("ed_mobile", mobile);
        phone.tap("btnNextMobileLogin");
        phone.type("input_pass", password);
        phone.tap("login");
    }

    /** A new customer's number, through the mobile-number check, to a filled-in sign-up form. */
    protected void signupForm() throws Exception {
        phone.tap("Customer");
        phone.type("ed_mobile", "9000011111");
        phone.tap("btnNextMobileLogin");
        phone.type("input_full_name", "Neha Shah");
        phone.type("input_emailId", "neha@example.com");
        phone.type("input_pass", "neha123");
        phone.type("input_confirm_pass", "neha123");
    }

    /** Logs in, declines the app lock, and lands on the dashboard. */
    protected void dashboard(String mobile, String password) throws Exception {
        login(mobile, password);
        phone.tap("No");
    }
}
