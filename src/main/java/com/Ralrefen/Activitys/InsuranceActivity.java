/*
 * Collects an insurance policy payment (policy number, date of birth, amount, customer name and
 * mobile, operator and optional promo code) and submits it to the backend, paid either from the
 * wallet balance or through a payment-gateway activity. onCreate wires everything: bindViews loads
 * the views and stored user credentials, intent extras prefill the form, the button listeners are
 * attached, and getOperators fills the operator spinner last. The spinner shows a "Select
 * Operator" placeholder at position 0, so every spinner position p maps to operatorList.get(p -
 * 1). The promo field is shared between the promo check, which sets or clears it, and the proceed
 * request, which sends it. The bill-fetch dialog writes its chosen amount back into the amount
 * field, so a later proceed click sends that amount.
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
import android.widget.ImageView;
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
import com.Ralrefen.WebService.ResponseBean.GetPromoCodeResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeReqPGResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeRequestResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.Ralrefen.WebService.RetrofitBuilderCyrus;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsuranceActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Toolbar toolbar;
    private TextInputEditText editPolicyNo, editDOB, editPolicyAmount, editConsumerName, editConsumerMobile, editPromo;
    /**
     * Trimmed form values, re-read from the fields on every proceed or bill-fetch click; promo
     * starts empty and is set only by a successful promo check.
     */
    private String policyNo, policyAmount, dob, cusName, cusMobile, promo = "";
    private String UserID, Password;
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    private APIService apiService;
    private JSONObject obj;
    private Button btn_proceed, btn_promoApply;
    private JSONArray arr;
    /**
     * Display names for the spinner, with the placeholder at index 0; kept in step with
     * operatorList, which holds the matching beans one position lower.
     */
    public ArrayList<String> operatorlist = new ArrayList<String>();
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<GetOperatorResponseBean.DataBean>();
    private MaterialSpinner insuranceOperator;
    private JSONObject operatorParameter, promoParams;
    private boolean operatorFetch;
    private int operatorId;
    private Context context;
    private PrefManager prefManager;
    private String rechargeNumber, operatorName, rechargeAmt, operatorCode;
    /**
     * Operator ID from the "operator" extra, used to preselect the spinner; it stays 0 when the
     * extra is absent, so a preselection then happens only if an operator has ID 0.
     */
    private int operId;
    private HashMap<String, String> params;
    private String mobile, ipAddress, imeiNo, email, customerName;
    private String requestURL;
    private JSONObject insuranceParams;
    private LinearLayout moreLayout, infoLayout, surchargeLayout, btnBillFetch;
    private ImageView img;
    private TextView surchargeCommission;
    public static final String DATEPICKER_TAG = "datepicker";
    private DatePickerDialog datePickerDialog;
    /**
     * Fresh random GUID per proceed click; it is added to the request only on the wallet-balance
     * path.
     */
    private String uniqueID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_layout);
        bindViews();
        // Must come after bindViews, because it reads prefManager, which bindViews creates; in the
        // other order prefManager would be null and this call would throw.
        setPromoCodeLayout();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("number")) {
                rechargeNumber = bundle.getString("number");
                editPolicyNo.setText(rechargeNumber);
                // Moves the cursor to the end of the prefilled text.
                editPolicyNo.setSelection(rechargeNumber.length());
            }
            if (bundle.containsKey("operator")) {
                // The extra must be a numeric string, since Integer.parseInt throws
                // NumberFormatException otherwise.
                operId = Integer.parseInt(bundle.getString("operator"));
            }
            if (bundle.containsKey("amount")) {
                rechargeAmt = bundle.getString("amount");
                editPolicyAmount.setText(rechargeAmt);
                editPolicyAmount.setSelection(rechargeAmt.length());
            }
        }
        // Builds the date picker before any DOB click can try to show it.
        setDateTimeField();
        setBillFetch();
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, so an amount set by the bill-fetch dialog or any
                // later edit is what gets sent.
                policyNo = editPolicyNo.getText().toString().trim();
                policyAmount = editPolicyAmount.getText().toString().trim();
                dob = editDOB.getText().toString().trim();
                cusName = editConsumerName.getText().toString().trim();
                cusMobile = editConsumerMobile.getText().toString().trim();
                int operator_index = insuranceOperator.getSelectedIndex();
                // Index 0 is the placeholder, so a real operator must be chosen before validation
                // runs.
                if (operator_index != 0) {
                    // Short-circuit order: only the first empty field gets an error. With policy
                    // number and DOB both empty, only the policy number field is marked.
                    if (validatePolicyNo() && validateDOB() && validatePolicyAmount()) {
                        // Converts the spinner position to the operatorList index; position 3
                        // reads operatorList.get(2).
                        operatorId = operatorList.get(operator_index - 1).getOperatorID();
                        uniqueID = UUID.randomUUID().toString();
                        try {
                            insuranceParams = new JSONObject();
                            insuranceParams.put("UserID", UserID);
                            insuranceParams.put("Password", Password);
                            insuranceParams.put("Number", policyNo);
                            insuranceParams.put("Amount", policyAmount);
                            insuranceParams.put("Operator", operatorId);
                            // Circle, CANumber, Cycle and DueDate are sent as fixed values; the
                            // date of birth travels under the "Account" key.
                            insuranceParams.put("Circle", "1");
                            insuranceParams.put("CANumber", "");
                            insuranceParams.put("Cycle", "");
                            insuranceParams.put("DueDate", "");
                            insuranceParams.put("Account", dob);
                            insuranceParams.put("IPAddress", ipAddress);
                            insuranceParams.put("IMEINumber", imeiNo);
                            insuranceParams.put("CustomerName", cusName);
                            insuranceParams.put("CustomerMobile", cusMobile);
                            insuranceParams.put("CoupanCodeStr", "");
                            insuranceParams.put("CoupanAmount", "0");
                            // Empty unless the promo check succeeded; the "" prefix turns a null
                            // value into the text "null" rather than dropping the key.
                            insuranceParams.put("PromoCode", "" + promo);
                            // The dialog reports the id of the chosen radio button, and the switch
                            // picks the payment route; both routes add their own keys to the
                            // shared insuranceParams before sending it.
                            Utility.getInstance().showPaymentDialog(InsuranceActivity.this, new DialoPaymentInterfaceClickListner() {
                                @Override
                                public void onclick(int i) {

                                    switch (i) {
                                        case R.id.radioCreditBalance:
                                            // Wallet route needs the amount to be numeric text.
                                            // Example: amount "500" with walletAmount 300.0 shows
                                            // the toast, and no request is sent.
                                            if (Double.parseDouble(policyAmount) > AppController.walletAmount) {
                                                Toast.makeText(InsuranceActivity.this, "Recharge Amount " + policyAmount + " is greater than account balance amount " + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();
                                            } else {
                                                try {
                                                    insuranceParams.put("MethodName", "RechargeRequest");
                                                    insuranceParams.put("GUID", uniqueID);
                                                    // The whole JSON object is serialized into one
                                                    // "Request" form value; params is a field that the
                                                    // promo and gateway paths also overwrite, so each
                                                    // path rebuilds it just before use.
                                                    params = new HashMap<String, String>();
                                                    params.put("Request", insuranceParams.toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The HUD is shown before enqueue and dismissed in
                                                // both onResponse and onFailure, so it never stays
                                                // up after a completed call.
                                                hud.show();
                                                apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                    @Override
                                                    public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                                        hud.dismiss();
                                                        if (response != null && response.body() != null) {
                                                            // Success needs Statuscode "TXN" and data status
                                                            // "0"; the screen then closes after showing the
                                                            // message. Any other data status keeps the form
                                                            // open, and a non-TXN code shows the top-level
                                                            // status text instead.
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
                                        case R.id.radioMakePayment:
                                            try {
                                                // The gateway route uses a different method name and
                                                // a PGName and sends no GUID; the server replies
                                                // with the net amount and transaction ID to charge.
                                                insuranceParams.put("MethodName", "RechargeRequestViaPG");
                                                insuranceParams.put("PGName", "Atom");
                                                params = new HashMap<String, String>();
                                                params.put("Request", insuranceParams.toString());
                                                hud.show();
                                                apiService.getRechargeReqPG(params).enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                    @Override
                                                    public void onResponse(Call<GetRechargeReqPGResponseBean> call, Response<GetRechargeReqPGResponseBean> response) {
                                                        hud.dismiss();
                                                        if (response != null && response.body() != null) {
                                                            // Status here is an int; 0 hands off to the gateway
                                                            // screen, and any other value shows the server
                                                            // message.
                                                            if (response.body().getStatus() == 0) {
                                                                String amount = response.body().getNetAmount();
                                                                String transId = response.body().getTransactionID();
                                                                HashMap<String, String> map = new HashMap<>();
                                                                // operatorName is assigned only when getOperators
                                                                // preselected an operator from the intent extra; if
                                                                // the user picked the operator by hand, it is still
                                                                // null here.
                                                                map.put("optr", operatorName);
                                                                map.put("circle", "");
                                                                map.put("amount", amount);
                                                                map.put("mobileno", mobile);
                                                                map.put("type", "Recharge");
                                                                map.put("transId", transId);
                                                                map.put("userid", UserID);
                                                                map.put("Email", email);
                                                                map.put("name", customerName);
                                                                map.put("profile_code", "10");
                                                                // The gateway screen gets the values both inside the
                                                                // "map" extra and as separate extras; this activity
                                                                // finishes after the launch, so the gateway result
                                                                // is not returned here.
                                                                Intent intent = new Intent(InsuranceActivity.this, PaymentGetwayAtom.class);
                                                                intent.putExtra("map", map);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The code typed at click time is what the server validates.
                    String promoCode = editPromo.getText().toString().trim();
                    try {
                        promoParams = new JSONObject();
                        promoParams.put("MethodName", "GetPromoCode");
                        promoParams.put("UserID", UserID);
                        promoParams.put("Password", Password);
                        promoParams.put("PromoCode", promoCode);
                        params = new HashMap<String, String>();
                        params.put("Request", promoParams.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The surrounding try only covers building and enqueuing the call; the
                    // callbacks run later, outside it.
                    hud.show();
                    apiService.getPromoCode(params).enqueue(new Callback<GetPromoCodeResponseBean>() {
                        @Override
                        public void onResponse(Call<GetPromoCodeResponseBean> call, Response<GetPromoCodeResponseBean> response) {
                            hud.dismiss();
                            if (response != null && response.body() != null) {
                                if (response.body().getStatuscode().equals("TXN")) {
                                    // Success is an int status of 0 on the first data entry. The
                                    // promo field is re-read from the text box when the response
                                    // arrives, so an edit made during the call is what gets
                                    // stored. Any other status clears promo, so a rejected code is
                                    // never sent with a payment.
                                    if (response.body().getData().get(0).getStatus() == 0) {
                                        promo = editPromo.getText().toString().trim();
                                        showSeackBar(response.body().getData().get(0).getMessage());
                                    } else {
                                        promo = "";
                                        showSeackBar(response.body().getStatus());
                                    }
                                } else {
                                    showSeackBar(response.body().getStatus());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetPromoCodeResponseBean> call, Throwable t) {
                            hud.dismiss();
                            showSeackBar(getResources().getString(R.string.server_error));
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Toggles the extra-info panel and flips the arrow icon to match its visibility.
        moreLayout.setOnClickListener(new View.OnClickListener() {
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
        // Only operators whose service type ID equals "9" are listed; it runs after the spinner is
        // bound in bindViews.
        getOperators("9");
    }

    /**
     * Walks the app-wide operator cache once and appends each matching operator to both lists in
     * the same order, so operatorlist index i + 1 and operatorList index i always describe the
     * same operator.
     */
    private void getOperators(String serviceTypeID) {

        try {
            String operatorId;
            // The placeholder goes in first, which sets the one-position offset that every spinner
            // lookup relies on.
            operatorlist.add("Select Operator");
            for (int i = 0; i < AppController.operatorLists.size(); i++) {
                operatorId = AppController.operatorLists.get(i).getSeviceTypeID();
                if (operatorId.equals(serviceTypeID)) {
                    operatorList.add(AppController.operatorLists.get(i));
                    operatorlist.add(AppController.operatorLists.get(i).getOperatorName());
                } else {
                    if (obj != null) {
                        Snackbar.make(toolbar, obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the items are set, the intent's operator is preselected. Example: operId 12 found
        // at operatorList index 2 selects spinner index 3 and records that operator's name; with
        // no match, the placeholder stays selected.
        if (operatorList != null) {
            if (operatorlist != null) {
                insuranceOperator.setItems(operatorlist);
                for (int i = 0; i < operatorList.size(); i++) {
                    if (operId == operatorList.get(i).getOperatorID()) {
                        insuranceOperator.setSelectedIndex(i + 1);
                        operatorName = operatorList.get(i).getOperatorName();
                        break;
                    }
                }
                // The listener is attached after the preselection. On each user pick, the operator
                // description is split on ":" and the surcharge row is shown only when the first
                // part equals "Surcharge " including the trailing space. Example: "Surcharge : 2%"
                // gives parts[0] "Surcharge ", and the row then shows the full description.
                insuranceOperator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        // Re-selecting the placeholder leaves the surcharge row as it was.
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
    }

    /**
     * The bill-fetch button is visible only when the app-wide billFetchRequests flag is set, and
     * its listener is attached either way.
     */
    private void setBillFetch() {
        btnBillFetch = (LinearLayout) findViewById(R.id.tariffplan);
        if (AppController.billFetchRequests) {
            btnBillFetch.setVisibility(View.VISIBLE);
        } else {
            btnBillFetch.setVisibility(View.GONE);
        }
        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    policyNo = editPolicyNo.getText().toString().trim();
                    policyAmount = editPolicyAmount.getText().toString().trim();
                    dob = editDOB.getText().toString().trim();
                    cusName = editConsumerName.getText().toString().trim();
                    cusMobile = editConsumerMobile.getText().toString().trim();
                    int operator_index = insuranceOperator.getSelectedIndex();
                    // Only the operator and the policy number are required here; the DOB is sent
                    // as othervalue even when empty.
                    if (operator_index != 0) {
                        if (validatePolicyNo()) {
                            // This call identifies the operator by its code, whereas the proceed
                            // request uses the numeric ID.
                            operatorCode = operatorList.get(operator_index - 1).getOperatorCode();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("memberid", "YOUR_MEMBER_ID");
                            params.put("pin", "YOUR_PIN");
                            params.put("number", policyNo);
                            params.put("operator", operatorCode);
                            params.put("amount", "10");
                            params.put("account", "");
                            params.put("format", "json");
                            params.put("othervalue", dob);
                            hud.show();
                            // Goes through a separate Retrofit client and creates a new APIService
                            // on each click, not the apiService field.
                            RetrofitBuilderCyrus.getClientCyrus().create(APIService.class).getBillFetch(params).enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null && response.body() != null) {
                                        // Both "TXN" and "ERR" open the detail dialog when data is
                                        // present, so a server-side error status is still shown
                                        // inside the dialog. Other codes show the status in a
                                        // snackbar.
                                        if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                            if (response.body().getData() != null) {
                                                // context is set to this activity in bindViews; the
                                                // dialog callback writes the selected amount into
                                                // the amount field.
                                                Utility utility = new Utility(context);
                                                utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                    @Override
                                                    public void onclick(boolean iscall, String amount) {
                                                        editPolicyAmount.setText(amount);
                                                    }
                                                });
                                                utility.dialog_bill_fetchDetail(response.body().getData(), response.body().getStatus(), InsuranceActivity.this);
                                            }
                                        } else {
                                            showSeackBar(response.body().getStatus());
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
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the policyAmount field value, not the text box, so it must run after the click
     * handler has read the fields; an empty value marks the amount field with an error.
     */
    private boolean validatePolicyAmount() {
        if (!TextUtils.isEmpty(policyAmount)) {
            return true;
        } else {
            editPolicyAmount.setError("Enter Policy Amount");
            return false;
        }
    }

    /**
     * Same pattern for the date of birth: only emptiness is checked, not the date format.
     */
    private boolean validateDOB() {
        if (!TextUtils.isEmpty(dob)) {
            return true;
        } else {
            editDOB.setError("Enter DOB");
            return false;
        }
    }

    /**
     * Only emptiness is checked; any non-blank policy number passes.
     */
    private boolean validatePolicyNo() {
        if (!TextUtils.isEmpty(policyNo)) {
            return true;
        } else {
            editPolicyNo.setError("Enter Valid Policy Number");
            return false;
        }
    }

    /**
     * Must run first in onCreate: it resolves every view, builds the progress HUD, loads the
     * stored user credentials and creates the main API client that the listeners use later.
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
        pdialog.hide();
        // A single HUD instance is reused for every request, shown before each call and dismissed
        // in its callbacks.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        editPolicyNo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editPolicyAmount = (TextInputEditText) findViewById(R.id.input_policy_amount);
        editDOB = (TextInputEditText) findViewById(R.id.input_dob);
        editConsumerName = (TextInputEditText) findViewById(R.id.input_cus_name);
        editConsumerMobile = (TextInputEditText) findViewById(R.id.input_cus_mobile);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        insuranceOperator = (MaterialSpinner)findViewById(R.id.insurance_provider);
        btn_proceed = (Button) findViewById(R.id.btn_insurance);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        img = (ImageView) findViewById(R.id.arrow_layout);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        moreLayout = (LinearLayout) findViewById(R.id.more_option);
        requestURL = "http://service.example/api/AndroidServices.aspx?";
        prefManager = new PrefManager(getApplicationContext());
        // Each user detail is read by key; a missing key yields null, and org.json's put with a
        // null value removes the key rather than sending it.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        email = user.get("email");
        // Kept for building the Utility dialog from inside callbacks, where "this" would be the
        // anonymous class.
        context = this;
        apiService = RetrofitBuilder.getClient().create(APIService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen for connectivity callbacks on every resume; if it is already
        // offline, the warning is shown at once instead of waiting for a change event.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a message; reconnecting shows nothing. The snackbar text
        // is recolored white.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),
                    getResources().getString(R.string.internetNotConnect),
                    Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    public void setDateTimeField() {
        editDOB.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date; it is built once and reused on every DOB click.
        datePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v == editDOB) {
            // The range and the maximum date are recomputed on each click, so a future date of
            // birth can never be chosen.
            datePickerDialog.setYearRange(1900, Calendar.getInstance().get(Calendar.YEAR));
            datePickerDialog.setMaxDate(Calendar.getInstance());
            datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the + 1, and nothing is zero-padded: 5 March 1990
        // arrives as (1990, 2, 5) and becomes "5-3-1990".
        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        // Only results from this activity's own picker instance update the DOB field.
        if (view == datePickerDialog) {
            editDOB.setText(date);
        }
    }

    /**
     * Every message is anchored to the toolbar view.
     */
    private void showSeackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The promo section is visible only when the stored app type is "B2C"; this needs prefManager,
     * which bindViews creates.
     */
    private void setPromoCodeLayout() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_promoCode);
        if (prefManager.getAPPType().equals("B2C")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
