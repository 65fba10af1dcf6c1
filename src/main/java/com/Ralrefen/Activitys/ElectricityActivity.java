/*
 * Runs an electricity bill payment screen. It collects an operator, a consumer account number, an
 * amount and optional cycle, due-date and customer fields, then submits a recharge request either
 * through a payment gateway screen or against the wallet balance. onCreate binds views and reads
 * the stored user details first, then prefills fields from intent extras and fills the operator
 * spinner from AppController's cached operator list. Because the spinner's first entry is a
 * "Select Operator" header, every lookup into operatorList subtracts one from the selected index.
 * A validated promo code is kept in the promo field and copied into the request JSON, and an
 * optional bill-fetch call can fill the amount field from the returned bill. One shared progress
 * HUD is shown before each network call and dismissed in both success and failure callbacks.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import android.util.Log;

import com.Ralrefen.Atom_Payment_getway.PaymentGetwayAtom;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.CustomEditText;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.DialoPaymentInterfaceClickListner;
import com.Ralrefen.Utils.DrawableClickListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetBillFetchResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetOperatorResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetPromoCodeResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeReqPGResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeRequestResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.Ralrefen.WebService.RetrofitBuilderCyrus;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so onResume can register this screen and show a Snackbar
 * when the network drops.
 */
public class ElectricityActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Spinner display names. Index 0 is the "Select Operator" header, so entry i+1 here matches
     * entry i of operatorList.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    /**
     * Operator beans whose service type matches, kept in the same order as the names after the
     * header, so one spinner index maps to both lists.
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<GetOperatorResponseBean.DataBean>();

    public static final String DATEPICKER_TAG = "datepicker";
    private LinearLayout btnBillFetch;
    /**
     * operatorId is the ID sent with the recharge and is read from the spinner at submit time.
     * operId comes from the "operator" intent extra, is used only to preselect the spinner, and
     * stays 0 when the extra is absent.
     */
    private int operatorId, operId;
    private boolean operatorFetch;
    private APIService apiService;
    private PrefManager prefManager;
    private MaterialSpinner electricityOperator;
    private Button btn_proceed, btn_promoApply;
    private TextInputEditText editConsumerName, getEditConsumerMobile, editBillAmount, editCANo, editCycleUnitNo, editPromo;
    private TextView surchargeCommission;
    private CustomEditText editProcessingCycle;
    private Context context;
    /**
     * electricityParams is rebuilt on each proceed tap. The payment dialog callback then adds
     * MethodName (and GUID on the wallet path) to that same object, so it must be built before the
     * dialog is shown.
     */
    private JSONObject electricityParams, operatorParameter, promoParams;
    private String UserID, Password, rechargeNumber, rechargeAmt;
    /**
     * params is replaced, not cleared, before each request. Whatever map was assigned last before
     * enqueue is what gets sent.
     */
    private HashMap<String, String> params;
    private Toolbar toolbar;
    /**
     * promo starts empty and is set only when the server accepts a code. A rejected code resets it
     * to empty, so the recharge carries the last accepted code or nothing.
     */
    private String processCycle, promo = "";
    private String customerName, mobile, ipAddress, imeiNo, requestURL, email, billAmount, billUnitNo, CANo, cusMobile, cusName;
    private String operatorCode, operatorName, requestUrl, uniqueID;
    /**
     * Single progress HUD shared by the promo, bill-fetch and both recharge calls.
     */
    private KProgressHUD hud;
    private AVLoadingIndicatorView pdialog;
    private LinearLayout surchargeLayout, infoLayout, morLayout;
    private ImageView img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electricity_layout);
        // bindViews creates prefManager and reads the user details, so it has to run before
        // setPromoCodeLayout, which reads prefManager.
        bindViews();
        setPromoCodeLayout();

        // Extras are optional and each key is handled on its own. A caller can pass any mix of
        // number, operator and amount.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("number")) {
                rechargeNumber = bundle.getString("number");
                editCANo.setText(rechargeNumber);
                // Places the cursor after the prefilled text.
                editCANo.setSelection(rechargeNumber.length());
            }
            if (bundle.containsKey("operator")) {
                String optr = bundle.getString("operator");
                // A non-numeric "operator" extra makes parseInt throw NumberFormatException. The
                // parsed ID is matched against operator IDs in getOperators, which is called at
                // the end of onCreate, after this value is set.
                operId = Integer.parseInt(optr);
            }

            if (bundle.containsKey("amount")) {
                rechargeAmt = bundle.getString("amount");
                editBillAmount.setText(rechargeAmt);
                editBillAmount.setSelection(rechargeAmt.length());
            }
        }

        // Sets up the bill-fetch button, whose visibility depends on an AppController flag.
        setBillFetch();

        // Only a tap on the right-hand drawable of the processing-cycle field opens the popup.
        // Taps on other drawable positions are ignored.
        editProcessingCycle.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        initiatePopupWindow();
                        break;
                    default:
                        break;
                }
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All fields are re-read on every tap, so edits made after prefill or after a bill
                // fetch are used.
                billUnitNo = editCycleUnitNo.getText().toString().trim();
                billAmount = editBillAmount.getText().toString().trim();
                processCycle = editProcessingCycle.getText().toString().trim();
                CANo = editCANo.getText().toString().trim();
                cusName = editConsumerName.getText().toString().trim();
                cusMobile = getEditConsumerMobile.getText().toString().trim();
                int operatorPosition = electricityOperator.getSelectedIndex();
                // Position 0 is the header entry, which counts as no operator chosen and leads to
                // the Snackbar prompt in the else branch.
                if (operatorPosition != 0) {

                    // The account number must be non-empty. validateAmount then checks billAmount,
                    // which must already be assigned from the field above.
                    if (CANo.length() > 0) {
                        if(validateAmount()) {
                            // Spinner index minus one gives the bean. For example, selected index
                            // 3 reads operatorList.get(2).
                            operatorId = operatorList.get(operatorPosition - 1).getOperatorID();
                            try {
                                // Builds the base request shared by both payment modes. The
                                // account number goes into Number, Circle is fixed at "1", and
                                // CANumber, Account and the coupon fields are sent empty or zero.
                                electricityParams = new JSONObject();
                                electricityParams.put("UserID", UserID);
                                electricityParams.put("Password", Password);
                                electricityParams.put("Number", CANo);
                                electricityParams.put("Amount", billAmount);
                                electricityParams.put("Operator", operatorId);
                                electricityParams.put("Circle", "1");
                                electricityParams.put("CANumber", "");
                                electricityParams.put("Cycle", billUnitNo);
                                electricityParams.put("DueDate", processCycle);
                                electricityParams.put("Account", "");
                                electricityParams.put("IPAddress", ipAddress);
                                electricityParams.put("IMEINumber", imeiNo);
                                electricityParams.put("CustomerName", cusName);
                                electricityParams.put("CustomerMobile", cusMobile);
                                electricityParams.put("CoupanCodeStr", "");
                                electricityParams.put("CoupanAmount", "0");
                                // Sends the last server-accepted promo code, or an empty string
                                // when none was accepted.
                                electricityParams.put("PromoCode", promo + "");


                                params = new HashMap<>();
                                // The JSON is sent as one "Request" form value. This map is
                                // replaced in whichever dialog branch runs, after MethodName has
                                // been added.
                                params.put("Request", electricityParams.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }

                            try {
                                // The dialog reports the ID of the checked radio button. Only the
                                // gateway and wallet IDs below start a request; any other ID does
                                // nothing.
                                Utility.getInstance().showPaymentDialog(ElectricityActivity.this, new DialoPaymentInterfaceClickListner() {
                                    @Override
                                    public void onclick(int type) {

                                        switch (type) {
                                            case R.id.radioMakePayment:
                                                try {
                                                    uniqueID = UUID.randomUUID().toString();
                                                    // Adds the method and gateway name to the same JSON
                                                    // object, so the gateway request carries every field
                                                    // built above.
                                                    electricityParams.put("MethodName", "RechargeRequestViaPG");
                                                    electricityParams.put("PGName", "Atom");
                                                    params = new HashMap<>();
                                                    params.put("Request", electricityParams.toString());
                                                    hud.show();

                                                    apiService.getRechargeReqPG(params).enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                        @Override
                                                        public void onResponse(Call<GetRechargeReqPGResponseBean> call, Response<GetRechargeReqPGResponseBean> response) {
                                                            hud.dismiss();
                                                            if (response != null && response.body() != null) {
                                                                // Status 0 means the gateway request was created.
                                                                // The net amount and transaction ID returned by the
                                                                // server, not the typed amount, are handed to the
                                                                // gateway screen.
                                                                if (response.body().getStatus() == 0) {
                                                                    String amount = response.body().getNetAmount();
                                                                    String transId = response.body().getTransactionID();

                                                                    // Passes the logged-in user's name, mobile and email
                                                                    // from preferences, not the customer fields typed on
                                                                    // this form.
                                                                    HashMap<String, String> map = new HashMap<>();
                                                                    map.put("optr", operatorName);
                                                                    map.put("circle", "");
                                                                    map.put("amount", amount);
                                                                    map.put("mobileno", mobile);
                                                                    map.put("type", "DTH Bill");
                                                                    map.put("transId", transId);
                                                                    map.put("userid", UserID);
                                                                    map.put("Email", email);
                                                                    map.put("name", customerName);
                                                                    map.put("profile_code", "10");

                                                                    // The same values go both inside the "map" extra and
                                                                    // as individual extras on the intent.
                                                                    Intent intent = new Intent(context, PaymentGetwayAtom.class);
                                                                    intent.putExtra("map", map);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    intent.putExtra("amount", amount);
                                                                    intent.putExtra("transId", transId);
                                                                    intent.putExtra("type", "DTH Bill");
                                                                    intent.putExtra("Email", email);
                                                                    intent.putExtra("mobileno", mobile);
                                                                    intent.putExtra("name", customerName);
                                                                    intent.putExtra("circle", "");

                                                                    startActivity(intent);
                                                                    // Closes this screen after launching the gateway, so
                                                                    // going back does not return to the filled form.
                                                                    finish();
                                                                } else {
                                                                    // A non-zero status shows the server's message and
                                                                    // keeps the form for another try.
                                                                    Snackbar.make(findViewById(R.id.toolbar), response.body().getMessage(), Snackbar.LENGTH_LONG).show();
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
                                                // Wallet mode first checks the balance locally. For
                                                // example, amount "500" against a walletAmount of
                                                // 320.0 shows the toast and sends nothing. A
                                                // non-numeric amount makes parseDouble throw
                                                // NumberFormatException.
                                                if (Double.parseDouble(billAmount) > AppController.walletAmount) {
                                                    Toast.makeText((ElectricityActivity) context, "Recharge Amount " + billAmount + " is greater than account balance amount " + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();
                                                } else {
                                                    try {
                                                        uniqueID = UUID.randomUUID().toString();
                                                        electricityParams.put("MethodName", "RechargeRequest");
                                                        // A fresh GUID is generated on each wallet
                                                        // submission, so each tap carries its own request
                                                        // ID.
                                                        electricityParams.put("GUID", uniqueID);
                                                        params = new HashMap<>();
                                                        params.put("Request", electricityParams.toString());
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    hud.show();

                                                    apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                        @Override
                                                        public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                                            hud.dismiss();
                                                            if (response != null && response.body() != null) {

                                                                // Outer Statuscode "TXN" means the request was
                                                                // processed, and the inner data status "0" means
                                                                // success. On success the message is shown and the
                                                                // screen closes. Any other inner status shows the
                                                                // message and keeps the form. A non-TXN statuscode
                                                                // shows the outer status text. Null data shows
                                                                // nothing after the HUD is dismissed.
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
                            } catch (Exception ex) {
                            }

                        }

                    } else {
                        // Marks the account number field inline rather than with a Snackbar.
                        editCANo.setError("Enter Consumer Account (CA) Number");
                    }
                } else {

                    Snackbar.make(findViewById(R.id.toolbar), "Select Electricity Operator", Snackbar.LENGTH_LONG).show();
                }

            }
        });

        // Asks the server to check the typed promo code. An empty code is still sent as is.
        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PromoCode = editPromo.getText().toString().trim();
                try {
                    promoParams = new JSONObject();
                    promoParams.put("MethodName", "GetPromoCode");
                    promoParams.put("UserID", UserID);
                    promoParams.put("Password", Password);
                    promoParams.put("PromoCode", PromoCode);

                    params = new HashMap<>();
                    params.put("Request", promoParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The HUD is shown before enqueue and dismissed in both callbacks.
                hud.show();

                apiService.getPromoCode(params).enqueue(new Callback<GetPromoCodeResponseBean>() {
                    @Override
                    public void onResponse(Call<GetPromoCodeResponseBean> call, Response<GetPromoCodeResponseBean> response) {
                        hud.dismiss();
                        if (response != null) {
                            try {
                                if (response.body() != null) {
                                    if (response.body().getStatuscode().equals("TXN")) {
                                        // Only the first data entry is checked. If that list is
                                        // empty, get(0) throws, and the catch below absorbs it.
                                        // The accepted code is read again from the field when the
                                        // response arrives.
                                        if (response.body().getData().get(0).getStatus() == 0) {
                                            promo = editPromo.getText().toString().trim();
                                            showSeackBar(response.body().getData().get(0).getMessage());
                                        } else {
                                            // A rejected code clears promo, so later recharge
                                            // requests do not carry an earlier accepted code.
                                            promo = "";
                                            showSeackBar(response.body().getStatus());
                                        }
                                    } else {
                                        // A non-TXN statuscode shows the status text and leaves
                                        // promo as it was.
                                        showSeackBar(response.body().getStatus());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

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

        // The "more options" row toggles the extra info section. If the section is GONE it is
        // shown with an up arrow; otherwise it is hidden with a down arrow.
        img = (ImageView) findViewById(R.id.arrow_layout);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        morLayout = (LinearLayout) findViewById(R.id.mor_option);
        morLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoLayout.getVisibility() == View.GONE) {
                    img.setImageResource(R.drawable.ic_up_arrow);
                    infoLayout.setVisibility(View.VISIBLE);
                } else {
                    img.setImageResource(R.drawable.ic_down_arrow);
                    infoLayout.setVisibility(View.GONE);
                }
            }
        });
        // Only operators whose service type ID string equals "7" are loaded into the spinner.
        String serviceType = "7";
        getOperators(serviceType);

    }

    /**
     * Fills the header plus matching names and beans into the two parallel lists, then preselects
     * the operator from the intent. It appends without clearing, and onCreate calls it once.
     */
    private void getOperators(String service) {

        try {
            operatorlist.add("Select Operator");

            // A null AppController.operatorLists, or a null service type ID, throws
            // NullPointerException, which is caught. The spinner then shows only the entries added
            // so far.
            for (int i = 0; i < AppController.operatorLists.size(); i++) {
                if (AppController.operatorLists.get(i).getSeviceTypeID().equals(service)) {
                    operatorList.add(AppController.operatorLists.get(i));
                    operatorlist.add(AppController.operatorLists.get(i).getOperatorName());
                }
            }
        } catch (NullPointerException nullExp) {
            nullExp.printStackTrace();
        }
        if (operatorList != null && operatorlist != null) {
            electricityOperator.setItems(operatorlist);
            // Finds the first operator whose ID equals operId and selects i+1 to skip the header.
            // If none matches, for example when operId is 0, the spinner stays on the header.
            // operatorName is assigned only here and is later passed to the gateway screen.
            for (int i = 0; i < operatorList.size(); i++) {

                if (operId == operatorList.get(i).getOperatorID()) {
                    electricityOperator.setSelectedIndex(i + 1);
                    operatorName = operatorList.get(i).getOperatorName();
                    break;
                }
            }

            // On each real selection, the description is split on ':'. The surcharge row is shown
            // with the full description only when the text before the first colon is exactly
            // "Surcharge " with its trailing space. For example, "Surcharge : 5" shows it and
            // "Commission: 2" hides it. Choosing the header leaves the row unchanged.
            electricityOperator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    if (position != 0) {
                        String description = operatorList.get(position - 1).getDescription();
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


    }

    /**
     * The button's visibility follows AppController.billFetchRequests, but the click listener is
     * attached either way.
     */
    private void setBillFetch() {
        btnBillFetch = (LinearLayout) findViewById(R.id.linearBillFetch);
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }
        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads and checks fields the same way as proceed, except the amount is not
                // validated because the fetch does not use it.
                billUnitNo = editCycleUnitNo.getText().toString().trim();
                billAmount = editBillAmount.getText().toString().trim();
                processCycle = editProcessingCycle.getText().toString().trim();
                CANo = editCANo.getText().toString().trim();
                cusName = editConsumerName.getText().toString().trim();
                cusMobile = getEditConsumerMobile.getText().toString().trim();
                int operatorPosition = electricityOperator.getSelectedIndex();
                if (operatorPosition != 0) {

                    if (CANo.length() > 0) {
                        // The fetch sends the operator's code, while the recharge sends its
                        // numeric ID.
                        operatorCode = operatorList.get(operatorPosition - 1).getOperatorCode();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("memberid", "YOUR_MEMBER_ID");
                        params.put("pin", "YOUR_PIN");
                        params.put("number", CANo);
                        params.put("operator", operatorCode);
                        // The fetch always sends a fixed amount of "10", whatever is typed in the
                        // amount field.
                        params.put("amount", "10");
                        params.put("account", "");
                        params.put("format", "json");
                        // othervalue takes the processing cycle or due date when one is entered.
                        // Otherwise it falls back to the unit number, which may also be empty.
                        if (!processCycle.isEmpty()) {
                            params.put("othervalue", processCycle);
                        } else {
                            params.put("othervalue", billUnitNo);
                        }
                        hud.show();

                        // Uses a second Retrofit client built per call, not the apiService created
                        // in bindViews.
                        RetrofitBuilderCyrus.getClientCyrus().create(APIService.class).getBillFetch(params).enqueue(new Callback<GetBillFetchResponseBean>() {
                            @Override
                            public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                hud.dismiss();
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            // Both "TXN" and "ERR" open the bill detail dialog
                                            // when data is present, passing the status text along.
                                            // The dialog callback writes the chosen amount into
                                            // the amount field, which the next proceed tap then
                                            // reads.
                                            if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                if (response.body().getData() != null) {
                                                    Utility utility = new Utility(context);
                                                    utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                        @Override
                                                        public void onclick(boolean type, String amt) {
                                                            editBillAmount.setText(amt);
                                                        }
                                                    });
                                                    utility.dialog_bill_fetchDetail(response.body().getData(), response.body().getStatus(), (ElectricityActivity) context);
                                                }
                                            } else {
                                                // Any other statuscode shows the status text only.
                                                showSeackBar(response.body().getStatus());
                                            }
                                        }
                                    } catch (Exception e) {
                                    }


                                }
                            }

                            @Override
                            public void onFailure(Call<GetBillFetchResponseBean> call, Throwable t) {
                                hud.dismiss();
                                // Network or parsing failures show the generic server error
                                // string.
                                showSeackBar(getResources().getString(R.string.server_error));
                            }
                        });

                    } else {
                        editCANo.setError("Enter Consumer Account (CA) Number");
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Electricity Operator", Snackbar.LENGTH_LONG).show();
                }

            }
        });


    }

    /**
     * Inflates the popup layout at wrap-content size, centred over mainLayout. The popup is
     * focusable, so it takes touches, and any touch on its content dismisses it. Exceptions during
     * inflation or display are printed and the popup is skipped.
     */
    private void initiatePopupWindow() {
        try {
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LinearLayout viewGroup = (LinearLayout) findViewById(R.id.mainLayout);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.popup,
                    null);
            // The final argument makes the window focusable, so touches outside it close it.
            final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // display the popup in the center
            popup.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);


            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popup.dismiss();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only that billAmount is non-empty. Zero or non-numeric text passes here, so the
     * caller must set billAmount from the field first.
     */
    private boolean validateAmount() {

        if (TextUtils.isEmpty(billAmount)) {
            editBillAmount.setError("Amount can't be blank");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this screen as the connectivity listener on every resume. If already
        // offline, it calls the handler directly so the warning appears immediately.
        AppController.getInstance().setConnectivityListener(this);

        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Must run after setContentView because every lookup here uses the inflated layout. It also
     * loads the user details and API client that the click handlers rely on.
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
        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        // The HUD is an indeterminate spinner labelled "Please wait...", reused for every call.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);

        hud.setProgress(90);

        electricityOperator = (MaterialSpinner) findViewById(R.id.electricity_provider);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);

        editCANo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        editProcessingCycle = (CustomEditText) findViewById(R.id.input_processing_cycle);
        editCycleUnitNo = (TextInputEditText) findViewById(R.id.input_unitno);
        editConsumerName = (TextInputEditText) findViewById(R.id.input_cus_name);
        getEditConsumerMobile = (TextInputEditText) findViewById(R.id.input_cus_mobile);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        btn_proceed = (Button) findViewById(R.id.electricityrecharge);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        prefManager = new PrefManager(getApplicationContext());
        // User details come from PrefManager by key. A missing key gives null, and org.json's put
        // with a null value leaves that field out of the request JSON.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        email = user.get("email");
        // Main client used for the promo and recharge calls.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        // context holds this activity. Callbacks use it to build the gateway intent, cast for the
        // Toast and bill dialog, and create Utility.
        context = this;

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a disconnect produces a message, shown as a Snackbar with white text. Regaining the
        // connection shows nothing.
        if (!isConnected) {
            Snackbar snackBar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackBar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackBar.show();
        }
    }

    /**
     * Shows a long Snackbar anchored to the toolbar. Used for server messages and the generic
     * error string.
     */
    private void showSeackBar(String msg) {
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    }

    private void setPromoCodeLayout() {
        LinearLayout promoLayout = (LinearLayout) findViewById(R.id.ll_promoCode);
        // The promo section is visible only when the stored app type equals "B2C". This depends on
        // prefManager having been created in bindViews.
        if (prefManager.getAPPType().equals("B2C")) {
            promoLayout.setVisibility(View.VISIBLE);
        } else
            promoLayout.setVisibility(View.GONE);
    }

}
