package com.Ralrefen.Controller;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.WebService.DMR_ResponseBean.GetRemitterDetailResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetCircleResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetOperatorResponseBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the values the screens share and tells the registered screen about
 * connectivity changes.
 */
public class AppController extends Application {

    /**
     * The setting: the app's own server, without a trailing slash ("/api/..." is appended). Taken
     * from the system property "server" where one is set.
     */
    public static String domainName_base_retrofit = System.getProperty("server", "http://127.0.0.1:8080");
    /**
     * B2B2C offers the customer/partner choice; B2B logs in partners; anything else customers.
     */
    public static String appType = "B2B2C";
    /**
     * The member's wallet balance, as last read from the server.
     */
    public static double walletAmount;
    /**
     * A referral code to prefill on the sign-up screen, when the app was shared with one.
     */
    public static String referrerCode;
    /**
     * The operators of every service, as the dashboard loaded them.
     */
    public static List<GetOperatorResponseBean.DataBean> operatorLists = new ArrayList<>();
    /**
     * The circles; circleList holds their names after a placeholder at index 0.
     */
    public static List<GetCircleResponseBean.DataBean> circleListClass = new ArrayList<>();
    public static List<String> circleList = new ArrayList<>();
    /**
     * Whether the server offers fetching bills, which shows the screens' "Fetch Bill".
     */
    public static boolean billFetchRequests;
    /**
     * The keyword that starts every offline recharge SMS.
     */
    public static String longcode = "RLF";
    /**
     * The money-transfer remitter who logged in, and the beneficiaries loaded with it.
     */
    public static GetRemitterDetailResponseBean.DataBean.RemitterBean remitterDetail = new GetRemitterDetailResponseBean.DataBean.RemitterBean();
    public static List<GetRemitterDetailResponseBean.DataBean.BeneficiaryBean> beneficiaryList = new ArrayList<>();
    /**
     * The surcharge of the money transfer being entered.
     */
    public static String surchargeAmt;

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
