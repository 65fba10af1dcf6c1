/*
 * Lets the user pay a water bill for an operator picked from a spinner, either from the in-app
 * wallet balance or through a payment-gateway screen, and can optionally fetch the bill amount
 * first. bindViews wires the views, the progress HUD, the Retrofit service and the stored user
 * profile. setPromoCodeLayout and getOperators depend on it, so it must run first. The Proceed
 * click reads the form into fields, builds one JSON request and opens a payment-method dialog.
 * That dialog's callback adds the method-specific keys and posts either RechargeRequest or
 * RechargeRequestViaPG. The bill-fetch click posts to a second Retrofit client and writes the
 * chosen amount back into the amount field.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Atom_Payment_getway.PaymentGetwayAtom;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.DialoPaymentInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetBillFetchResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetOperatorResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeReqPGResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeRequestResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.Ralrefen.WebService.RetrofitBuilderCyrus;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so AppController can report network changes to this screen;
 * onResume registers it each time the screen comes to the front.
 */
public class WaterActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * UserID through mobile, plus email, hold the logged-in user's profile as read from
     * PrefManager in bindViews; they are sent with every request and with the gateway hand-off.
     */
    String UserID;
    String email;
    String Password;
    String ipAddress;
    String imeiNo;
    String customerName;
    String mobile;
    int operatorId;
    LinearLayout btnBillFetch;
    Button btnProceed;
    EditText editBillAmount;
    EditText editCANo, editEmail;
    EditText editMobile;
    TextView surchargeCommission;
    LinearLayout surchargeLayout;
    MaterialSpinner waterProvider;
    /**
     * These hold the form values captured at the moment a button is tapped; asynchronous callbacks
     * read operatorCode and billAmount later, so a second tap before a reply overwrites what the
     * pending callback sees.
     */
    String CANo;
    String uniqueID;
    String billAmount;
    String cusEmail;
    String operatorCode;
    String cusMobile;
    /**
     * Display names for the spinner; index 0 is always the "Select Operator" placeholder added by
     * getOperators.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    /**
     * Operator beans in the same order as operatorlist but without the placeholder, so spinner
     * index i maps to operatorList.get(i - 1); choosing index 2 selects operatorList.get(1).
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    /**
     * Built fresh on each Proceed tap; the payment dialog callback then adds MethodName and other
     * keys to this same object before serialising it.
     */
    JSONObject waterObj;
    private PrefManager prefManager;
    private APIService apiService;
    /**
     * Request parameters for the backend; the whole JSON payload travels as one string under the
     * "Request" key.
     */
    HashMap<String, String> params;
    KProgressHUD hud;
    private Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        bindViews();
        setPromoCodeLayout();
        // "12" is matched against each cached operator's service type id to choose which operators
        // appear in the spinner.
        getOperators("12");

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();
                    // getSelectedIndex counts the placeholder, so 0 means no real operator has
                    // been chosen.
                    int serviceType = waterProvider.getSelectedIndex();
                    if (serviceType != 0) {
                        // The && short-circuits, so when the CA number is empty only that field
                        // gets an error and the amount is not checked until the CA number is
                        // filled.
                        if (validateCANo() && validateAmount()) {
                            operatorId = operatorList.get(serviceType - 1).getOperatorID();
                            operatorCode = operatorList.get(serviceType - 1).getOperatorCode();
                            // A new random GUID is made for every Proceed tap; the wallet path
                            // sends it as "GUID" with the recharge request.
                            uniqueID = UUID.randomUUID().toString();
                            try {
                                waterObj = new JSONObject();
                                waterObj.put("UserID", UserID);
                                waterObj.put("Password", Password);
                                waterObj.put("Number", CANo);
                                waterObj.put("Amount", billAmount);
                                waterObj.put("Operator", operatorId);
                                // Circle is always sent as "1", and the coupon and promo fields
                                // are always sent empty or zero from this screen.
                                waterObj.put("Circle", "1");
                                waterObj.put("CANumber", "");
                                // The entered email goes in the "Cycle" slot and the entered
                                // mobile in the "Account" slot of the shared recharge request
                                // format.
                                waterObj.put("Cycle", cusEmail);
                                waterObj.put("DueDate", "");
                                waterObj.put("Account", cusMobile);
                                waterObj.put("IPAddress", ipAddress);
                                waterObj.put("IMEINumber", imeiNo);
                                waterObj.put("CustomerName", customerName);
                                waterObj.put("CustomerMobile", mobile);
                                waterObj.put("CoupanCodeStr", "");
                                waterObj.put("CoupanAmount", "0");
                                waterObj.put("PromoCode", "");

                                params = new HashMap<>();
                                // The dialog reports the id of the chosen radio button, and the
                                // switch dispatches on it; an id matching neither case sends
                                // nothing.
                                Utility.getInstance().showPaymentDialog(WaterActivity.this, new DialoPaymentInterfaceClickListner() {
                                    @Override
                                    public void onclick(int option) {

                                        switch (option) {
                                            case R.id.radioCreditBalance:
                                                // The wallet path is allowed only when the amount
                                                // does not exceed the cached
                                                // AppController.walletAmount: with an amount of 500
                                                // and a balance of 300 a toast is shown and no
                                                // request is sent.
                                                if ((Double.parseDouble(billAmount)) > AppController.walletAmount) {
                                                    Toast.makeText(WaterActivity.this, "Recharge Amount " + billAmount + " is greater than account balance amount " + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();
                                                } else {
                                                    try {

                                                        // MethodName and GUID are added here rather than
                                                        // earlier because they differ between the wallet and
                                                        // gateway paths that share waterObj.
                                                        waterObj.put("MethodName", "RechargeRequest");
                                                        waterObj.put("GUID", uniqueID);
                                                        params = new HashMap<>();
                                                        params.put("Request", waterObj.toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The HUD is shown before the call and dismissed
                                                    // first thing in both onResponse and onFailure so it
                                                    // cannot stay on screen.
                                                    hud.show();
                                                    apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                        @Override
                                                        public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                                            hud.dismiss();
                                                            if (response != null) {
                                                                try {
                                                                    if (response.body() != null) {
                                                                        // Success needs a Statuscode of "TXN" and then a
                                                                        // data status of "0"; only then is the screen closed
                                                                        // after queuing the server message.
                                                                        if (response.body().getStatuscode().equals("TXN")) {
                                                                            if (response.body().getData() != null) {
                                                                                if (response.body().getData().getStatus().equals("0")) {
                                                                                    showSeackBar(response.body().getData().getMessage());
                                                                                    finish();
                                                                                } else {
                                                                                    showSeackBar(response.body().getData().getMessage());
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // A non-"TXN" status code shows the body's status
                                                                            // text instead of a data message.
                                                                            showSeackBar(response.body().getStatus());

                                                                        }
                                                                    }

                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<GetRechargeRequestResponseBean> call, Throwable t) {
                                                            hud.dismiss();
                                                            // Network or parsing failures from Retrofit end up
                                                            // here and show the generic server error string.
                                                            showSeackBar(getResources().getString(R.string.server_error));
                                                        }
                                                    });

                                                }
                                                break;
                                            case R.id.radioMakePayment:
                                                try {
                                                    // The gateway path changes the method name and adds
                                                    // "PGName" "Atom" to the same payload; no GUID is
                                                    // added on this path.
                                                    waterObj.put("MethodName", "RechargeRequestViaPG");
                                                    waterObj.put("PGName", "Atom");
                                                    params = new HashMap<>();
                                                    params.put("Request", waterObj.toString());

                                                    hud.show();
                                                    apiService.getRechargeReqPG(params).enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                        @Override
                                                        public void onResponse(Call<GetRechargeReqPGResponseBean> call, Response<GetRechargeReqPGResponseBean> response) {
                                                            hud.dismiss();
                                                            if (response != null) {
                                                                try {
                                                                    if (response.body() != null) {
                                                                        // A status of 0 means the server created a gateway
                                                                        // transaction; its net amount and transaction id,
                                                                        // not the typed amount, are forwarded to the payment
                                                                        // screen.
                                                                        if (response.body().getStatus() == 0) {
                                                                            String amount = response.body().getNetAmount();
                                                                            String transId = response.body().getTransactionID();
                                                                            // This map is passed as a Serializable extra; its
                                                                            // keys ("optr", "amount", "transId", "profile_code"
                                                                            // and so on) are what the gateway screen receives,
                                                                            // and "mobileno" uses the profile mobile, not the
                                                                            // mobile typed into the form.
                                                                            HashMap<String, String> map = new HashMap<>();
                                                                            map.put("optr", operatorCode);
                                                                            map.put("circle", "");
                                                                            map.put("amount", amount);
                                                                            map.put("mobileno", mobile);
                                                                            map.put("type", "Recharge");
                                                                            map.put("transId", transId);
                                                                            map.put("userid", UserID);
                                                                            map.put("Email", email);
                                                                            map.put("name", customerName);
                                                                            map.put("profile_code", "10");
                                                                            Intent intent = new Intent(WaterActivity.this, PaymentGetwayAtom.class);
                                                                            intent.putExtra("map", map);
                                                                            // The task flags are applied to the gateway intent,
                                                                            // and finish() then closes this screen so going back
                                                                            // does not return to the filled form.
                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                            intent.putExtra("amount", amount);
                                                                            intent.putExtra("transId", transId);
                                                                            intent.putExtra("type", "Insurance Bill");
                                                                            intent.putExtra("Email", email);
                                                                            intent.putExtra("mobileno", mobile);
                                                                            intent.putExtra("name", customerName);
                                                                            intent.putExtra("circle", "");
                                                                            startActivity(intent);
                                                                            finish();

                                                                        } else {
                                                                            // A non-zero status shows the server message in a
                                                                            // snackbar anchored to the toolbar.
                                                                            Snackbar.make(findViewById(R.id.toolbar), response.body().getMessage(), Snackbar.LENGTH_LONG).show();

                                                                        }
                                                                    }

                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<GetRechargeReqPGResponseBean> call, Throwable t) {
                                                            hud.dismiss();
                                                            showSeackBar(getResources().getString(R.string.server_error));
                                                        }
                                                    });


                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }

                                    }
                                });


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Water Operator", Snackbar.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This button is only visible when AppController.billFetchRequests is true, as set in
        // bindViews.
        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    billAmount = editBillAmount.getText().toString().trim();
                    CANo = editCANo.getText().toString().trim();
                    cusEmail = editEmail.getText().toString().trim();
                    cusMobile = editMobile.getText().toString().trim();


                    int serviceType = waterProvider.getSelectedIndex();

                    if (serviceType != 0) {
                        // Fetching a bill needs only the operator and CA number; the amount field
                        // may still be empty because the reply fills it in.
                        if (validateCANo()) {
                            operatorCode = operatorList.get(serviceType - 1).getOperatorCode();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("memberid", "YOUR_MEMBER_ID");
                            map.put("pin", "YOUR_PIN");
                            map.put("number", CANo);
                            map.put("operator", operatorCode);
                            // The fetch request always sends an amount of "10"; the real due
                            // amount comes back in the reply.
                            map.put("amount", "10");
                            map.put("account", cusMobile);
                            map.put("format", "json");
                            map.put("othervalue", cusEmail);
                            hud.show();
                            // Uses the separate client from RetrofitBuilderCyrus rather than
                            // apiService, so this call goes to whatever base URL that builder
                            // configures.
                            RetrofitBuilderCyrus.getClientCyrus().create(APIService.class).getBillFetch(map).enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                            if (response.body() != null) {
                                                // Both "TXN" and "ERR" open the bill-detail dialog
                                                // when data is present, passing the status text
                                                // along so the dialog can show it; any other code
                                                // only shows the status in a snackbar.
                                                if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                    if (response.body().getData() != null) {
                                                        Utility utility = new Utility(context);
                                                        // When the user confirms in the dialog, the amount
                                                        // it reports is written into the amount field, ready
                                                        // for Proceed.
                                                        utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean value, String amount) {
                                                                editBillAmount.setText(amount);
                                                            }
                                                        });
                                                        utility.dialog_bill_fetchDetail(response.body().getData(), response.body().getStatus(), WaterActivity.this);
                                                    }
                                                } else {
                                                    showSeackBar(response.body().getStatus());
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetBillFetchResponseBean> call, Throwable t) {
                                    hud.dismiss();
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Water Operator", Snackbar.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Checks only that the trimmed amount is non-empty; a value such as "0" passes here, and a
     * non-numeric one would reach Double.parseDouble in the wallet path.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(billAmount)) {
            return true;
        } else {
            editBillAmount.setError("Amount can't be blank");
            return false;
        }
    }

    /**
     * Checks only that the trimmed CA number is non-empty and marks the field with an error
     * otherwise.
     */
    private boolean validateCANo() {
        if(!TextUtils.isEmpty(CANo)){
            return true;
        }else{
            editCANo.setError("Enter Consumer Account (CA) Number");
            return false;
        }
    }

    /**
     * Must run before setPromoCodeLayout and getOperators because it creates prefManager and binds
     * waterProvider, which those methods use.
     */
    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaterActivity.this.finish();
            }
        });
        // getSupportActionBar() is non-null here only because setSupportActionBar was called just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The HUD is an indeterminate spinner, so the max and progress values set here do not
        // drive what the user sees.
        hud = KProgressHUD.create(WaterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        waterProvider = findViewById(R.id.water_provider);
        editCANo = findViewById(R.id.input_consumer_number);
        editBillAmount = findViewById(R.id.input_bill_amount);
        editEmail = findViewById(R.id.input_email_add);
        editMobile = findViewById(R.id.input_mobile_no);
        surchargeCommission=findViewById(R.id.surcharge_commision);
        surchargeLayout=findViewById(R.id.surcharge_layout);
        btnProceed = findViewById(R.id.waterrecharge);
        btnBillFetch = findViewById(R.id.bill_fetch);

        prefManager = new PrefManager(getApplicationContext());
        // Profile values come from the map under the keys used below; a missing key leaves the
        // field null, and JSONObject.put with a null value removes that key from the request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");

        if(AppController.billFetchRequests){
            btnBillFetch.setVisibility(View.VISIBLE);
        }else{
            btnBillFetch.setVisibility(View.GONE);
        }
        // apiService serves the recharge calls, and context is kept for the bill-fetch dialog,
        // which is built inside a callback where "this" is the callback object.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        context = this;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on every resume makes this activity the current listener after returning
        // from another screen.
        AppController.getInstance().setConnectivityListener(this);

        // The explicit check reports an offline state that already holds when the screen resumes.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only loss of connection is shown; regaining it produces no message.
        if (!isConnected) {

            Snackbar sb = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            // snackbar_text is the Snackbar's own message view, recoloured white so the warning
            // stays readable.
            TextView tv = sb.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            sb.show();
        }
    }

    /**
     * Every message is anchored to the toolbar view so the snackbar can find a parent layout.
     */
    private void showSeackBar(String message) {

        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The placeholder is added before filtering, so with no matching operators the spinner holds
     * only "Select Operator" and Proceed keeps asking for an operator. Both lists are appended to,
     * so calling this more than once would duplicate entries.
     */
    private void getOperators(String ServiceId) {
        try {
            operatorlist.add("Select Operator");
            try {
                for (int i = 0; i < AppController.operatorLists.size(); i++) {
                    // The service id comparison is an exact string equals on the cached operator's
                    // service type id.
                    if (AppController.operatorLists.get(i).getSeviceTypeID().equals(ServiceId)) {
                            operatorList.add(AppController.operatorLists.get(i));
                            operatorlist.add(AppController.operatorLists.get(i).getOperatorName());
                    }
                }
            } catch (IndexOutOfBoundsException e) {

            }
            if (operatorList != null && operatorlist != null) {
                // Only the display names go to the spinner; the beans stay in operatorList for
                // index lookup.
                waterProvider.setItems(operatorlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on prefManager from bindViews; the promo code row is shown only when the stored app
     * type is exactly "B2C" and hidden for any other value.
     */
    private void setPromoCodeLayout() {
        LinearLayout ll_promocode=findViewById(R.id.ll_promoCode);
        String apptype=prefManager.getAPPType();
        if(apptype.equals("B2C")){
            ll_promocode.setVisibility(View.VISIBLE);
        }else {
            ll_promocode.setVisibility(View.GONE);
        }
    }



}
