/*
 * Asks the server for the final state of a wallet top-up or recharge made through the payment
 * gateway and shows the result. In onCreate, bindViews must run first: it sets up the toolbar,
 * views and HUD, and reads amount, transid and type from the intent plus the stored mobile number
 * and password from PrefManager. onCreate then posts a status request to AndroidServices.aspx.
 * onResponseHandler fills the mobile, amount, type and status fields from the reply, and the
 * button returns to MainActivity.
 */
package com.Ralrefen.Atom_Payment_getway;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.BaseActivity;
import com.Ralrefen.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeStatusAtom extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    private TextView mobileNoEdit, netAmountEdit, transType, transStatus;
    /**
     * Type decides which status method is requested; GUID is a fresh random id created each time
     * the views are bound.
     */
    private String status, userId, netAmount, transId, Type, f_code,Password,GUID;
    private PrefManager prefManager;
    private KProgressHUD hud;
    private JSONObject paramsValue;
    private Button btnStatus;
    private HashMap<String, String> hashMap;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_status);
        // Must come before the request, because it sets Type, userId, Password, GUID and hud, all
        // of which are used just below.
        bindViews();
        try {
            paramsValue = new JSONObject();
            // A type of wallet, in any letter case, asks for the wallet top-up status; every other
            // type asks for the recharge status.
            if (Type.equalsIgnoreCase("wallet"))
                paramsValue.put("MethodName", "AddMoneyINWalletStatus");
            else
                paramsValue.put("MethodName", "RechargeRequestViaPGStatus");
            paramsValue.put("UserID", userId);
            paramsValue.put("Password", Password);
            paramsValue.put("TransactionID", transId);
            paramsValue.put("GUID", GUID);
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", paramsValue.toString());
            Log.d("RechargeReqViaPGStatus", "TransactionID: " + transId);
            // The HUD stays up until one of the two callbacks dismisses it.
            hud.show();
            execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/AndroidServices.aspx?", params, "RechargeRequestViaPGStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the main screen, and finish() removes this status screen from the
                // stack.
                Intent intent=new Intent(RechargeStatusAtom.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    private void bindViews() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow only finishes this screen, whereas the button opens MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setTitle("Transaction Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mobileNoEdit = (TextView) findViewById(R.id.mobile_number);
        netAmountEdit = (TextView) findViewById(R.id.trans_amount);
        transType = (TextView) findViewById(R.id.trans_type);
        transStatus = (TextView) findViewById(R.id.trans_status);
        btnStatus = (Button) findViewById(R.id.walletStatus);
        prefManager = new PrefManager(getApplicationContext());
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            if (bundle.containsKey("amount")) {
                netAmount = bundle.getString("amount");
            }
            if (bundle.containsKey("transid")) {
                // The key is the lowercase transid, as sent by PaymentGetwayAtom.
                transId = bundle.getString("transid");
            }
            if (bundle.containsKey("type")) {
                Type = bundle.getString("type");
            }
            if (bundle.containsKey("f_code")) {
                f_code = bundle.getString("f_code");
            }
        }
        hashMap = prefManager.getUserDetails();
        // The stored mobile number serves as the user id in the request and as the mobile number
        // shown on screen.
        userId = hashMap.get("mobile");
        Password = hashMap.get("password");
        // A new UUID is created each time the screen is created, so each status query carries a
        // different GUID.
        GUID= UUID.randomUUID().toString();
    }

    @Override
    public void onResponseHandler(String result, String method) {
        hud.dismiss();
        Log.d("Recharge status", result);
        try {
            JSONObject object = new JSONObject(result);
            // Both branches read the same field, so the screen shows the server's status string
            // whatever the statuscode is. A missing statuscode or status field throws and leaves
            // the views unfilled.
            if (object.getString("statuscode").equals("TXN")){
                status = object.getString("status");
            }
            else {
                status = object.getString("status");
            }
            // The fields are filled only after a reply that parses; until then they stay as they
            // were inflated.
            mobileNoEdit.setText(userId);
            netAmountEdit.setText(netAmount);
            transType.setText(Type);
            transStatus.setText(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError result, String eMsg) {
        hud.dismiss();
        // On failure, the fields stay unfilled and the error is only logged.
        Log.e("Volley Error",result.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // Shows the offline snackbar at once when the device is offline at resume.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            // The snackbar is anchored on the transaction type view, and its message text is
            // coloured red.
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.trans_type), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }
}
