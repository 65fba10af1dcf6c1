/*
 * Lets the user enter an amount to add to the wallet, asks the web service to create the
 * transaction, and on success hands off to the Atom payment gateway screen. bindViews loads the
 * stored user credentials and contact details that the button handler puts into the JSON request
 * and into the gateway intent. Once the gateway screen starts, this activity finishes.
 */
package com.Ralrefen.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Atom_Payment_getway.PaymentGetwayAtom;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetAddMoneyWalltResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also listens for connectivity changes through the application controller while it is in the
 * foreground.
 */
public class AddMoneyInWallet extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private TextInputEditText addMoneyEdit;
    private String UserID, Password, ipAddress, requestURL, customerName, mobile, email;
    private KProgressHUD hud;
    private JSONObject walletParams;
    private HashMap<String, String> params;
    private PrefManager prefManager;
    private TextView walletAmount;
    private Button btnAddMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_money_wallet);
        bindViews();
        btnAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so an amount made only of spaces counts as empty and shows
                // the field error instead of sending a request.
                String amount = addMoneyEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(amount)) {
                    try {
                        walletParams = new JSONObject();
                        walletParams.put("MethodName", "AddMoneyINWallet");
                        walletParams.put("UserID", UserID);
                        walletParams.put("Password", Password);
                        walletParams.put("IPAddress", ipAddress);
                        walletParams.put("PGName", "Atom");
                        // The amount is sent as typed; beyond being non-empty, it is not checked
                        // here.
                        walletParams.put("Amount", amount);
                        params = new HashMap<>();
                        params.put("Request", walletParams.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The spinner is dismissed in both the success and failure callbacks.
                    hud.show();
                    APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
                    apiService.getAddMoneyWallet(params).enqueue(new Callback<GetAddMoneyWalltResponseBean>() {
                        @Override
                        public void onResponse(Call<GetAddMoneyWalltResponseBean> call, Response<GetAddMoneyWalltResponseBean> response) {
                            hud.dismiss();
                            try {
                                if (response != null) {
                                    if (response.body() != null) {
                                        // Only the TXN status code leads to the gateway; any other
                                        // code shows the service's status message and keeps the
                                        // user here.
                                        if (response.body().getStatuscode().equals("TXN")) {
                                            if (response.body().getData() != null) {
                                                // Hand the created transaction over to the payment gateway screen
                                                String amount = response.body().getData().getNetAmount();
                                                String transactionId = response.body().getData().getTransactionID();
                                                Intent in = new Intent(AddMoneyInWallet.this, PaymentGetwayAtom.class);
                                                // These flags clear activities above the target in
                                                // the back stack, and finish() then removes this
                                                // screen as well.
                                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                in.putExtra("amount", amount);
                                                in.putExtra("transId", transactionId);
                                                in.putExtra("type", "wallet");
                                                in.putExtra("Email", email);
                                                in.putExtra("mobileno", mobile);
                                                in.putExtra("name", customerName);
                                                startActivity(in);
                                                finish();
                                            }
                                        } else {
                                            showSeackBar(response.body().getStatus());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response, such as a null status
                                // code, is shown as the generic server error.
                                showSeackBar(getResources().getString(R.string.server_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<GetAddMoneyWalltResponseBean> call, Throwable t) {
                            hud.dismiss();
                            showSeackBar(getResources().getString(R.string.server_error));
                        }
                    });
                }else {
                    addMoneyEdit.setError("Enter Amount");
                }
            }
        });
    }

    /**
     * Binds the views and toolbar, then loads the stored user details that later go into the
     * request and the gateway intent.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        addMoneyEdit = (TextInputEditText) findViewById(R.id.input_amount);
        walletAmount = (TextView) findViewById(R.id.walletAmount);
        btnAddMoney = (Button) findViewById(R.id.addMoneyInWallet);
        // Shows the wallet balance held in AppController when the screen is created; it does not
        // refresh while the screen is open.
        walletAmount.setText(String.valueOf(AppController.walletAmount));
        prefManager = new PrefManager(getApplicationContext());
        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        ipAddress = user.get("ipAddress");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        // Reports an offline state right away on resume, since no change event would arrive for a
        // connection that is already down.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only loss of connection is reported, as a white-text snackbar.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Shows a long snackbar anchored on the toolbar.
     */
    private void showSeackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }
}
