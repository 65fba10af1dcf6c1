/*
 * Hands a payment to the payment SDK's PayActivity and reports the outcome to the server. onCreate
 * reads the amount, transaction id, type and customer details from the intent extras, builds the
 * SDK request and starts PayActivity with request code 1. When PayActivity returns,
 * onActivityResult packs the SDK's response key and value arrays into one JSON string and posts it
 * to pg_return.aspx. The success callback then opens RechargeStatusAtom, while a null result goes
 * there without posting.
 */
package com.Ralrefen.Atom_Payment_getway;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.BaseActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.atom.mobilepaymentsdk.PayActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGetwayAtom extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private KProgressHUD hud;
    AlertDialog alertDialog;
    /**
     * Filled from intent extras in onCreate and later forwarded to PayActivity and
     * RechargeStatusAtom; amt holds the same value as netAmount.
     */
    String netAmount, amt, transId, type, email, mobile, customerName,biling;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            if (bundle.containsKey("amount")){
                netAmount=bundle.getString("amount");
                amt=netAmount;
            }
            if (bundle.containsKey("transId")){
                transId=bundle.getString("transId");
            }
            if (bundle.containsKey("type")){
                type=bundle.getString("type");
            }
            if (bundle.containsKey("Email")){
                email=bundle.getString("Email");
            }
            if (bundle.containsKey("mobileno")){
                mobile=bundle.getString("mobileno");
            }
            if (bundle.containsKey("name")){
                customerName=bundle.getString("name");
            }
            if (bundle.containsKey("circle")){
                biling=bundle.getString("circle");
            }else
                biling="Jaipur";
        }
        // Created here but shown only after the SDK result arrives, so it covers the post to the
        // server.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("merchantId", "MERCHANT_ID");
        intent.putExtra("txnscamt", "0");
        intent.putExtra("loginid", "MERCHANT_ID"); //same as merchant id
        intent.putExtra("password", "MERCHANT_PASSWORD"); //password
        intent.putExtra("prodid", "PRODUCT_ID");
        intent.putExtra("txncurr", "INR");
        intent.putExtra("clientcode", "001");
        intent.putExtra("custacc", "10000000000");
        // Amount, transaction id and customer fields come from the extras read above, and any
        // missing extra is passed on as null.
        intent.putExtra("amt", amt);
        intent.putExtra("txnid", transId);
        // The transaction date is the current local time, formatted by date().
        intent.putExtra("date", date());
        intent.putExtra("discriminator", "All");
        intent.putExtra("signature_request", "REQUEST_HASH_KEY"); //request Hash key
        intent.putExtra("signature_response", "RESPONSE_HASH_KEY"); //response Hash key
        intent.putExtra("ru", "https://payment.atomtech.in/mobilesdk/param");
        intent.putExtra("customerName", customerName);
        intent.putExtra("customerEmailID", email);
        intent.putExtra("customerMobileNo", mobile);
        intent.putExtra("billingAddress", biling);
        intent.putExtra("optionalUdf9", "OPTIONAL DATA 1");
        // onActivityResult checks for request code 1 to recognise the SDK's reply.
        startActivityForResult(intent, 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSONObject jsonParams = new JSONObject();
        if (requestCode == 1) {
            HashMap<String, String> params = new HashMap<>();
            // A null data intent skips the server post and goes straight to the status screen,
            // which queries the status itself.
            if (data != null) {
                hud.show();
                String message = data.getStringExtra("status");
                String responseKeys[] = data.getStringArrayExtra("responseKeyArray");
                String responseValues[] = data.getStringArrayExtra("responseValueArray");
                if (responseKeys != null && responseValues != null) {
                    try {
                        for (int i = 0; i < responseKeys.length; i++) {
                            // Keys and values are paired by index and both are trimmed, so the
                            // value array must be at least as long as the key array.
                            jsonParams.put(responseKeys[i].trim(), responseValues[i].trim());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server receives the whole SDK response as one JSON string under the
                    // Request parameter, with the method tag atomResponseRequest.
                    params.put("Request", jsonParams.toString());
                    execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/pg_return.aspx", params, "atomResponseRequest");
                }
            } else {
                jumpApplication();
            }
        }
    }

    public String date() {
        Date c = new Date();
        // Formats the date as day/month/year followed by the time as hh:mm:ss, using the device's
        // default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        String formattedDate = df.format(c);
        return formattedDate;
    }

    private void jumpApplication() {
        Intent intent=new Intent(this, RechargeStatusAtom.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The transaction id goes under the lowercase key transid, which is the key
        // RechargeStatusAtom reads.
        intent.putExtra("type", type);
        intent.putExtra("amount", amt);
        intent.putExtra("transid",transId);
        startActivity(intent);
        // Finishing here keeps this activity off the back stack once the status screen is open.
        finish();

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
            if (!isConnected) {
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
    }

    @Override
    public void onResponseHandler(String result, String method) {
        // The reply body is not read; any successful response leads to the status screen, where
        // the final state is fetched.
        hud.dismiss();
        jumpApplication();
    }

    @Override
    public void onErrorHandler(VolleyError result, String eMsg) {
        hud.dismiss();
        // On failure, the user stays on this screen with the message shown, and the status screen
        // is not opened.
        Toast.makeText(this,eMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        // Shows the offline snackbar at once when the device has no connection at resume.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
}
