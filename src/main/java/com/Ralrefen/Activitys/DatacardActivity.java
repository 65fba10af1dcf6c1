/*
 * Runs the data card recharge screen: it fills operator and circle spinners from lists already
 * held by AppController, optionally preselects number, operator, circle and amount from intent
 * extras, and lets the user check a promo code. When the operator and circle are both chosen, a
 * plan browser row appears that opens TariffPlanDataCard and copies the picked amount back into
 * the form. On recharge, the form is validated and turned into one JSON request. A payment dialog
 * then sends it either to the gateway endpoint, handing off to PaymentGetwayAtom, or to the wallet
 * recharge endpoint after a balance check. Network calls use Retrofit and show a KProgressHUD
 * until the callback arrives.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Atom_Payment_getway.PaymentGetwayAtom;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Tabview.TariffPlanDataCard;
import com.Ralrefen.Utils.DialoPaymentInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetOperatorResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetPromoCodeResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeReqPGResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeRequestResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for connectivity changes so a snackbar can warn when the device goes offline while this
 * screen is in front.
 */
public class DatacardActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private MaterialSpinner operator, circule;
    /**
     * Display names for the operator spinner, with a leading "Select Operator" entry, so spinner
     * position p matches operatorList entry p - 1.
     */
    public ArrayList<String> operatorlist = new ArrayList<String>();
    /**
     * Operator beans kept in the same order as the names in operatorlist, minus the placeholder;
     * used to look up the ID, code, name and description for a selected position.
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    private TextInputEditText editDataCardNo, editRechargeAmt, editPromo;
    private Button btn_recharge, btn_promoApply;
    private Context context;
    private String UserID, Password, mobile, dataCardNo, rechargeAmount, operatorCode, customerName, operatorName, circleName, requestURL, rechargeNumber, rechargeAmt;
    /**
     * circleCode comes from Integer.parseInt on the circle bean's code string, so a non-numeric
     * code throws NumberFormatException where it is parsed.
     */
    private int operatorId, circleId, circleCode;
    private static Boolean operatorFetch = true;
    private AVLoadingIndicatorView pdialog;
    private JSONArray arr;
    private JSONObject obj, promoParams, operatorParameter, datacardParams;
    private HashMap<String, String> params;
    private PrefManager prefManager;
    private APIService apiService;
    private Toolbar toolbar;
    private TextView surchargeCommission;
    private KProgressHUD hud;
    private LinearLayout layout,surchargeLayout;
    /**
     * promo stays empty until a promo check succeeds, and is sent as the PromoCode field of every
     * recharge request.
     */
    private String ipAddress, imeiNo, uniqueID, email, promo = "";
    /**
     * Circle ID taken from the "circle" extra; it stays 0 when that extra is absent and is only
     * used to preselect the circle spinner.
     */
    private int cirId;
    /**
     * Operator ID taken from the "operator" extra; it stays 0 when absent and is only used to
     * preselect the operator spinner.
     */
    private int operId;
    /**
     * Both flags must be true before browserplan shows the plan row; the code only ever sets them
     * to true, once a non-placeholder item is chosen or preselected.
     */
    private boolean operatorFlag, circleFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacard_layout);

        // bindViews must run first: it creates prefManager, which setPromoCodeLayout reads, and it
        // binds the edit texts that the extras below are written into.
        bindViews();
        setPromoCodeLayout();

        // Extras are read before getOperator runs at the end of onCreate, so cirId and operId are
        // already set when the spinners look for items to preselect.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("number")) {
                rechargeNumber = bundle.getString("number");
                editDataCardNo.setText(rechargeNumber);
                editDataCardNo.setSelection(rechargeNumber.length());
            }
            if (bundle.containsKey("circle")) {
                String circle = bundle.getString("circle");
                // The circle and operator extras arrive as strings and are parsed here; a
                // non-numeric value throws NumberFormatException during onCreate.
                cirId = Integer.parseInt(circle);
            }
            if (bundle.containsKey("operator")) {
                String operator = bundle.getString("operator");
                operId = Integer.parseInt(operator);
            }
            if (bundle.containsKey("amount")) {
                rechargeAmt = bundle.getString("amount");
                editRechargeAmt.setText(rechargeAmt);
                editRechargeAmt.setSelection(rechargeAmt.length());
            }
        }

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promo code is read again in onResponse instead of reusing this value, so
                // promo holds whatever the field contains when the reply arrives.
                final String promoCode = editPromo.getText().toString().trim();
                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", promoCode);

                    params = new HashMap<>();
                    // Each endpoint takes a single form field named "Request" that holds the whole
                    // JSON object as a string.
                    params.put("Request", promoParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The HUD stays up until onResponse or onFailure dismisses it, which blocks
                // further taps while the call is in flight.
                hud.show();
                final Call<GetPromoCodeResponseBean> call = apiService.getPromoCode(params);
                call.enqueue(new Callback<GetPromoCodeResponseBean>() {
                    @Override
                    public void onResponse(Call<GetPromoCodeResponseBean> call, final Response<GetPromoCodeResponseBean> response) {
                        hud.dismiss();
                        try {
                            if (response != null && response.body() != null) {
                                // A successful call needs statuscode "TXN" and then a status of 0
                                // on the first data entry; only that case stores the code in
                                // promo.
                                if (response.body().getStatuscode().equals("TXN")) {
                                    if (response.body().getData().get(0).getStatus() == 0) {
                                        promo = editPromo.getText().toString().trim();
                                        showSeackBar(response.body().getData().get(0).getMessage());
                                    } else {
                                        // A rejected code clears promo, so a code that was
                                        // accepted earlier is not sent with the next recharge.
                                        promo = "";
                                        showSeackBar(response.body().getStatus());
                                    }
                                } else {
                                    showSeackBar(response.body().getStatus());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPromoCodeResponseBean> call, Throwable t) {
                        hud.dismiss();
                        showSeackBar(getResources().getString(R.string.server_error));
                    }
                });
            }
        });

        // Validates the form in the order number, operator, circle, amount; the first failure
        // shows an error and nothing else happens.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataCardNo = editDataCardNo.getText().toString().trim();
                rechargeAmount = editRechargeAmt.getText().toString().trim();
                int operat = operator.getSelectedIndex();
                int cir = circule.getSelectedIndex();

                if (editDataCardNo.length() > 0) {

                    // Index 0 of both spinners is the placeholder entry, so 0 means nothing has
                    // been chosen yet.
                    if (operat != 0) {

                        if (cir != 0) {

                            if (validateAmount()) {
                                // Spinner positions are one ahead of the bean lists; for example
                                // operator position 2 reads operatorList entry 1, and circle
                                // position 3 reads AppController.circleListClass entry 2.
                                operatorId = operatorList.get(operat - 1).getOperatorID();
                                circleId = AppController.circleListClass.get(cir - 1).getCircleID();
                                // A fresh UUID is made on each tap that passes validation; only
                                // the wallet path sends it, as GUID.
                                uniqueID = UUID.randomUUID().toString();

                                datacardParams = new JSONObject();
                                try {
                                    datacardParams.put("UserID", UserID);
                                    datacardParams.put("Password", Password);
                                    datacardParams.put("Number", dataCardNo);
                                    datacardParams.put("Amount", rechargeAmount);
                                    datacardParams.put("Operator", operatorId);
                                    datacardParams.put("Circle", circleId);
                                    // The bill-payment fields have no meaning for a data card and
                                    // are sent empty, with a coupon amount of "0".
                                    datacardParams.put("CANumber", "");
                                    datacardParams.put("Cycle", "");
                                    datacardParams.put("DueDate", "");
                                    datacardParams.put("Account", "");
                                    datacardParams.put("IPAddress", ipAddress);
                                    datacardParams.put("IMEINumber", imeiNo);
                                    datacardParams.put("CustomerName", customerName);
                                    datacardParams.put("CustomerMobile", mobile);
                                    datacardParams.put("CoupanCodeStr", "");
                                    datacardParams.put("CoupanAmount", "0");
                                    datacardParams.put("PromoCode", "" + promo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                params = new HashMap<>();
                                // The dialog callback receives the id of the chosen radio button;
                                // both branches add their own MethodName to the shared
                                // datacardParams before sending it.
                                Utility.getInstance().showPaymentDialog(DatacardActivity.this, new DialoPaymentInterfaceClickListner() {
                                    @Override
                                    public void onclick(int id) {
                                        switch (id) {
                                            case R.id.radioMakePayment:
                                                try {
                                                    // The gateway path asks the server to create a
                                                    // gateway transaction and returns the net amount and
                                                    // transaction ID used for the handoff below.
                                                    datacardParams.put("MethodName", "RechargeRequestViaPG");
                                                    datacardParams.put("PGName", "Atom");

                                                    params = new HashMap<>();
                                                    params.put("Request", datacardParams.toString());

                                                    hud.show();
                                                    Call<GetRechargeReqPGResponseBean> call = apiService.getRechargeReqPG(params);

                                                    call.enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                        @Override
                                                        public void onResponse(Call<GetRechargeReqPGResponseBean> call, Response<GetRechargeReqPGResponseBean> response) {
                                                            hud.dismiss();
                                                            if (response != null && response.body() != null) {
                                                                // For this response a status of 0 (an int) means
                                                                // success, and the server's net amount is used
                                                                // instead of the typed amount.
                                                                if (response.body().getStatus() == 0) {
                                                                    String amount = response.body().getNetAmount();
                                                                    String transId = response.body().getTransactionID();

                                                                    // creating the HashMap object
                                                                    HashMap<String, String> map = new HashMap<>();
                                                                    // The map and the separate extras carry the same
                                                                    // customer and transaction details to
                                                                    // PaymentGetwayAtom; circle is sent empty on both.
                                                                    map.put("optr", operatorCode);
                                                                    map.put("circle", "");
                                                                    map.put("amount", amount);
                                                                    map.put("mobileno", mobile);
                                                                    map.put("type", "Data Card Bill");
                                                                    map.put("transId", transId);
                                                                    map.put("userid", UserID);
                                                                    map.put("Email", email);
                                                                    map.put("name", customerName);
                                                                    map.put("profile_code", "10");

                                                                    // starting intent
                                                                    Intent in = new Intent(DatacardActivity.this, PaymentGetwayAtom.class);
                                                                    in.putExtra("map", map);
                                                                    // CLEAR_TASK together with finish() leaves the
                                                                    // gateway screen as the only activity in a new task,
                                                                    // so pressing back does not return to this form.
                                                                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                                                    in.putExtra("amount", amount);
                                                                    in.putExtra("transId", transId);
                                                                    in.putExtra("type", "Data Card Bill");
                                                                    in.putExtra("Email", email);
                                                                    in.putExtra("mobileno", mobile);
                                                                    in.putExtra("name", customerName);
                                                                    in.putExtra("circle", "");
                                                                    startActivity(in);
                                                                    finish();
                                                                } else {
                                                                    showSeackBar(response.body().getMessage());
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
                                                }

                                                break;

                                            case R.id.radioCreditBalance:
                                                // Balance check against the cached wallet amount;
                                                // for example "150" against a wallet of 100.0 shows
                                                // the toast and sends nothing. A non-numeric amount
                                                // makes parseDouble throw.
                                                if (Double.parseDouble(rechargeAmount) > AppController.walletAmount) {

                                                    Toast.makeText(DatacardActivity.this, "Recharge Amount " + rechargeAmount + " is greater than account balance amount " + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();
                                                } else {
                                                    try {
                                                        datacardParams.put("MethodName", "RechargeRequest");
                                                        // Only the wallet request carries the GUID generated
                                                        // for this tap.
                                                        datacardParams.put("GUID", uniqueID);
                                                        params = new HashMap<>();
                                                        params.put("Request", datacardParams.toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    hud.show();
                                                    final Call<GetRechargeRequestResponseBean> call = apiService.getRechargeReq(params);
                                                    call.enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                        @Override
                                                        public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                                            hud.dismiss();
                                                            if (response != null && response.body() != null) {
                                                                if (response.body().getStatuscode().equals("TXN")) {
                                                                    if (response.body().getData() != null) {
                                                                        // Here the inner status is a string, and "0" marks
                                                                        // success; only then does the screen close, while
                                                                        // the message is shown in both cases.
                                                                        if (response.body().getData().getStatus().equals("0")) {
                                                                            showSeackBar(response.body().getData().getMessage());
                                                                            // The snackbar is tied to this activity's toolbar,
                                                                            // so calling finish() right after can close the
                                                                            // screen before the message is seen.
                                                                            finish();
                                                                        } else {
                                                                            showSeackBar(response.body().getData().getMessage());
                                                                        }
                                                                    }
                                                                } else {
                                                                    showSeackBar(response.body().getStatus());
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<GetRechargeRequestResponseBean> call, Throwable t) {
                                                            hud.dismiss();
                                                            showSeackBar(getResources().getString(R.string.server_error));
                                                        }
                                                    });
                                                }

                                                break;
                                        }
                                    }
                                });
                            }
                        } else
                            Snackbar.make(findViewById(R.id.toolbar), "Select Circle Name", Snackbar.LENGTH_LONG).show();
                    } else
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                } else {
                    editDataCardNo.setError("Enter Valid Data Card number");
                }
            }
        });

        // Loads only operators whose service type ID equals "3"; runs last so the intent extras
        // are already parsed for preselection.
        getOperator("3");
    }

    /**
     * Builds both spinners from AppController's cached lists, preselects the items matching cirId
     * and operId, and attaches the listeners that track the current selection. A
     * NullPointerException anywhere in this setup is caught and printed, leaving the spinners as
     * far as they got.
     */
    private void getOperator(String i) {
        try {
            // The placeholder is added before filtering, so it always sits at index 0 even when no
            // operator matches.
            operatorlist.add("Select Operator");
            for (int h = 0; h < AppController.operatorLists.size(); h++) {
                if (AppController.operatorLists.get(h).getSeviceTypeID().equals(i)) {
                    operatorList.add(AppController.operatorLists.get(h));
                    operatorlist.add(AppController.operatorLists.get(h).getOperatorName());
                }
            }
            if (operatorList != null && operatorlist != null) {
                operator.setItems(operatorlist);
                circule.setItems(AppController.circleList);
                // Linear search for the circle whose ID equals cirId; the spinner gets k + 1 to
                // skip its placeholder, and circleName and circleCode are filled in directly
                // because setSelectedIndex is not relied on to fire the listener.
                for (int k = 0; k < AppController.circleListClass.size(); k++) {
                    if (cirId == AppController.circleListClass.get(k).getCircleID()) {
                        circule.setSelectedIndex(k + 1);
                        circleName = AppController.circleListClass.get(k).getCircleName();
                        circleCode = Integer.parseInt(AppController.circleListClass.get(k).getCircleCode());
                        break;
                    }
                }
                // Same search for the operator matching operId; the surcharge row is not updated
                // on this path, only by the item listener.
                for (int l = 0; l < operatorList.size(); l++) {
                    if (operId == operatorList.get(l).getOperatorID()) {
                        operator.setSelectedIndex(l + 1);
                        operatorName = operatorList.get(l).getOperatorName();
                        operatorCode = operatorList.get(l).getOperatorCode();
                        break;
                    }
                }
                // When both were preselected from extras, the flags are set here so the plan row
                // shows without the user touching either spinner.
                if (circule.getSelectedIndex() > 0 && operator.getSelectedIndex() > 0) {
                    circleFlag = true;
                    operatorFlag = true;
                    browserplan();
                }

                circule.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        // Choosing the placeholder changes nothing, so the previous flag, name and
                        // code stay in place.
                        if (position != 0) {
                            circleFlag = true;
                            // browserplan runs before circleCode and circleName are updated, but
                            // its click listener reads those fields only when the row is tapped,
                            // so it still sends the new values.
                            browserplan();
                            circleCode = Integer.parseInt(AppController.circleListClass.get(position - 1).getCircleCode());
                            circleName = AppController.circleListClass.get(position - 1).getCircleName();
                        }
                    }
                });

                operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        if (position != 0) {
                            operatorFlag = true;
                            browserplan();
                            operatorCode = operatorList.get(position - 1).getOperatorCode();
                            operatorName = operatorList.get(position - 1).getOperatorName();
                            String description = operatorList.get(position - 1).getDescription();
                            // Shows the description only when the text before the first colon is
                            // exactly "Surcharge " with a trailing space; for example "Surcharge :
                            // 2%" gives that first part, while "Commission: 1%" hides the row.
                            String[] parts = description.split(":");
                            Log.d("Surcharge", parts[0]);
                            if (parts[0].equals("Surcharge ")) {
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeCommission.setText(description);
                            } else {
                                surchargeLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the rechargeAmount field that the recharge click copied from the input; an empty
     * string sets an inline error and returns false. Any non-empty text passes, including text
     * that is not a number.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(rechargeAmount)) {
            return true;
        }
        editRechargeAmt.setError("Amount can't be blank");
        return false;
    }

    /**
     * Binds views, sets up the toolbar whose navigation icon closes the screen, builds the HUD and
     * API client, and loads the saved user details that every request sends.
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
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait....")
                .setMaxProgress(100);
        hud.setProgress(90);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        layout = (LinearLayout) findViewById(R.id.tariffplan);
        operator = (MaterialSpinner) findViewById(R.id.operator_name);
        circule = (MaterialSpinner) findViewById(R.id.circule_name);
        editDataCardNo = (TextInputEditText) findViewById(R.id.input_datacard_number);
        editRechargeAmt = (TextInputEditText) findViewById(R.id.input_amount);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        btn_recharge = (Button) findViewById(R.id.datacardrecharge);
        prefManager = new PrefManager(getApplicationContext());
        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        // User credentials and device details come from PrefManager once here and are reused
        // unchanged for every request this screen sends.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        email = user.get("email");
        // One Retrofit-backed APIService instance serves the promo and both recharge calls.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        context = DatacardActivity.this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered again on every resume so AppController routes connectivity
        // changes to this screen while it is in front.
        AppController.getInstance().setConnectivityListener(DatacardActivity.this);
        // The receiver may only report a change, so a device that is already offline is checked
        // here and the warning is shown straight away.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the offline case shows anything; regaining the connection is not announced.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }

    /**
     * Shows the plan browser row once both an operator and a circle have been chosen, and
     * otherwise hides it. Each call replaces the row's click listener, which reads the current
     * operator and circle fields when tapped.
     */
    public void browserplan() {
        if (operatorFlag && circleFlag) {
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DatacardActivity.this, TariffPlanDataCard.class);
                    i.putExtra("operatorCode", operatorCode);
                    i.putExtra("circleCode", circleCode);
                    i.putExtra("circleName", circleName);
                    i.putExtra("operatorName", operatorName);
                    // Request code 1 is the code that onActivityResult checks to tell that a plan
                    // was picked.
                    startActivityForResult(i, 1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 is used; cancelling the plan screen leaves the
        // amount field unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The chosen plan's amount arrives under the "Recharge Amount" key and replaces
                // whatever is in the amount field.
                String charge = data.getStringExtra("Recharge Amount");
                editRechargeAmt.setText(charge);
            }
        }
    }

    /**
     * Needs prefManager from bindViews; the promo section is shown only when the stored app type
     * is "B2C".
     */
    private void setPromoCodeLayout() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_promoCode);
        if (prefManager.getAPPType().equals("B2C")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    //To show Snackbar
    private void showSeackBar(String msg) {
        // All messages anchor to the toolbar view, so this needs the layout from setContentView to
        // be in place.
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    }
}
