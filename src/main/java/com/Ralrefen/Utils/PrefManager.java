/*
 * Wraps one private SharedPreferences file that holds the login session, the company branding, the
 * app type, the app-lock flag and the PIN, plus two bus-booking values. USER_KEYS drives the
 * storing, reading and clearing of the member fields, so those three stay in step while the array
 * remains the one list of member keys. Every write goes through apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.Ralrefen.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The logged-in member and the company branding, kept in the app's shared preferences.
 */
public class PrefManager {

    private static final String PREF_NAME = "LoginPrefs";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String KEY_COM_NAME = "companyName";
    private static final String KEY_COM_LOGO = "companyLogo";
    private static final String KEY_COM_COPY = "copyRight";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_SECURITY = "isSecurity";
    private static final String KEY_MPIN = "mpin";
    private static final String KEY_PNR = "pnrNo";
    private static final String KEY_TRANSPORT = "transportId";
    /**
     * The order must match createUserDetails' parameters; updateUserDetail writes five of these
     * names as literals, which must stay spelled the same.
     */
    private static final String[] USER_KEYS = {"firstName", "mobile", "packageId", "memberId", "email", "lastName",
            "address", "userId", "password", "dob", "ipAddress", "imeiNo", "memberTypeId"};

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createCompanyDetails(String companyName, String companyLogo, String copyRight) {
        pref.edit().putString(KEY_COM_NAME, companyName).putString(KEY_COM_LOGO, companyLogo)
                .putString(KEY_COM_COPY, copyRight).apply();
    }

    public String getKeyComName() {
        // Returns "" when no branding was stored yet.
        return pref.getString(KEY_COM_NAME, "");
    }

    public String getKeyComLogo() {
        return pref.getString(KEY_COM_LOGO, "");
    }

    public String getKeyComCopy() {
        return pref.getString(KEY_COM_COPY, "");
    }

    /**
     * Stores the member who logged in, in the order of USER_KEYS, and marks the session logged in.
     */
    public void createUserDetails(String firstName, String mobile, String packageId, String memberId, String email,
                                  String lastName, String address, String userId, String password, String dob,
                                  String ipAddress, String imeiNo, String memberTypeId) {
        // Index i of values is stored under USER_KEYS[i], so userId lands under "userId" only
        // while both lists keep the same order.
        String[] values = {firstName, mobile, packageId, memberId, email, lastName, address, userId, password, dob,
                ipAddress, imeiNo, memberTypeId};
        // The login flag goes into the same editor as the member fields, so both are applied
        // together.
        SharedPreferences.Editor editor = pref.edit().putBoolean(IS_LOGIN, true);
        for (int i = 0; i < USER_KEYS.length; i++) {
            editor.putString(USER_KEYS[i], values[i]);
        }
        editor.apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : USER_KEYS) {
            // A key never stored maps to null here, not "", so callers such as BeneficiaryFragment
            // get a null userId or password when no one has logged in.
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    public void updateUserDetail(String firstName, String lastName, String email, String address, String dob) {
        pref.edit().putString("firstName", firstName).putString("lastName", lastName).putString("email", email)
                .putString("address", address).putString("dob", dob).apply();
    }

    /**
     * Logs the member out: forgets the member, the app lock and the app PIN, keeps the branding.
     */
    public void clearSession() {
        // App type, PNR, transport id and branding are not removed, so they survive a logout.
        SharedPreferences.Editor editor = pref.edit().remove(IS_LOGIN).remove(KEY_SECURITY).remove(KEY_MPIN);
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public boolean isLoggedIn() {
        // False until createUserDetails has run, and false again after clearSession.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getAPPType() {
        return pref.getString(KEY_APP_TYPE, "");
    }

    public void setAPPType(String appType) {
        pref.edit().putString(KEY_APP_TYPE, appType).apply();
    }

    public String getMpin() {
        return pref.getString(KEY_MPIN, "");
    }

    public void setMpin(String mpin) {
        pref.edit().putString(KEY_MPIN, mpin).apply();
    }

    /** The PNR that the booking history asks about; empty asks for all of them. */
    public String getPNRno() {
        return pref.getString(KEY_PNR, "");
    }

    /** The transport company of the bus chosen last. */
    public void setTransportID(String transportId) {
        pref.edit().putString(KEY_TRANSPORT, transportId).apply();
    }

    public boolean getIsSecurity() {
        // False unless setIsSecurity(true) was called; clearSession removes it, which reads as
        // false again.
        return pref.getBoolean(KEY_SECURITY, false);
    }

    public void setIsSecurity(boolean isSecurity) {
        pref.edit().putBoolean(KEY_SECURITY, isSecurity).apply();
    }
}
