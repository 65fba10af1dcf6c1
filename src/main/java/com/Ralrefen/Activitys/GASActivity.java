/*
 * Gas-bill payment screen. On creation it binds the views and loads the logged-in user's
 * credentials from preferences. It can prefill the CA number, operator and amount from intent
 * extras, then fills the operator spinner from the app-wide operator list. The proceed button
 * validates the form and builds one JSON request. A payment dialog then either sends a
 * wallet-balance recharge request or a gateway request that hands off to the payment-gateway
 * activity. The bill-fetch button queries a second Retrofit client and writes the amount the user
 * confirms into the amount field, and the promo button stores a server-accepted code in promo for
 * later proceed requests.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GASActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Each API call rebuilds this map just before it is sent, and the map holds a single "Request"
     * entry whose value is the serialized JSON request object.
     */
    private HashMap<String, String> params;
    private Button btn_proceed, btn_promoApply;
    private PrefManager prefManager;
    private Toolbar toolbar;
    private APIService apiService;
    private KProgressHUD hud;
    private JSONArray arr;
    /**
     * billNo, billAmount, caNo, cusName and cusMobile are read from the form at click time by both
     * the proceed and bill-fetch buttons. mobile, customerName, email, ipAddress and imeiNo come
     * from the stored user details in bindViews.
     */
    private String requestURL, rechargeNumber, rechargeAmt, mobile, customerName, billAmount, caNo, cusName, cusMobile, imeiNo;
    private JSONObject operatorParameter;
    /**
     * Spinner labels, with the "Select Operator" placeholder at index 0 followed by operator names
     * in the same order as operatorList.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    private MaterialSpinner gasOperator;
    /**
     * Operator beans aligned with operatorlist minus its placeholder, so spinner index i maps to
     * operatorList.get(i - 1); for example, spinner index 3 is operatorList.get(2).
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    /**
     * Operator ID taken from the "operator" extra. It stays at the int default 0 when the extra is
     * absent, and getOperator uses it to preselect a spinner row.
     */
    private int operId;
    /**
     * promo stays empty until the server accepts a code, and it is reset to empty on rejection.
     * The proceed request sends its current value as PromoCode.
     */
    private String operatorName, operatorCode, promo = "", uniqueID;
    private TextInputEditText editBillNo, editBillAmount, editCANo, editConsumerName, editConsumerMobile;
    private TextInputEditText editPromo;
    private String UserID, Password, email, ipAddress, billNo;
    private LinearLayout surchargeLayout;
    LinearLayout btnBillFetch;
    /**
     * gasParams is built on proceed, and the payment-dialog callback then adds the method-specific
     * keys to this same object before serializing it.
     */
    private JSONObject obj, promoParams, gasParams;
    private Context context;
    private AVLoadingIndicatorView pdialog;
    private TextView surchargeCommission;
    private ImageView img;
    private LinearLayout infoLayout, morLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bindViews because every findViewById there needs the
        // inflated gas layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gas_layout);
        bindViews();
        // setPromoCodeLayout reads prefManager, which bindViews creates, so these two calls must
        // stay in this order.
        setPromoCodeLayout();

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("number")) {
                rechargeNumber = extras.getString("number");
                editCANo.setText(rechargeNumber);
                // Moves the cursor to the end of the prefilled text instead of leaving it at the
                // start.
                editCANo.setSelection(rechargeNumber.length());
            }
            if (extras.containsKey("operator")) {
                // The extra must be a decimal integer string, because Integer.parseInt throws on
                // anything else and onCreate would then fail.
                operId = Integer.parseInt(extras.getString("operator"));
            }
            if (extras.containsKey("amount")) {
                rechargeAmt = extras.getString("amount");
                editBillAmount.setText(rechargeAmt);
                editBillAmount.setSelection(rechargeAmt.length());
            }
        }

        // Wires the bill-fetch button before the operator list is loaded. It only reads the
        // spinner when clicked, so the later loading order does not matter.
        setBillFetch();

        // Show the surcharge info of the selected operator
        gasOperator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Index 0 is the placeholder row with no bean behind it, so nothing changes and
                // the surcharge row keeps its current visibility.
                if (position != 0) {
                    String description = operatorList.get(position - 1).getDescription();
                    // Splits the operator description on colons. Only the text before the first
                    // colon decides whether the surcharge row is shown.
                    String[] parts = description.split(":");
                    Log.d("Surcharge", parts[0]);
                    // The match needs the trailing space. For "Surcharge : 2%", parts[0] is
                    // "Surcharge ", so the row shows the whole description, while "Surcharge:2%"
                    // gives "Surcharge" and hides the row.
                    if (parts[0].equals("Surcharge ")) {
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeCommission.setText(description);

                    } else {
                        surchargeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // PROCEED TO CHECK GAS PAYMENT
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trims every field so that values made only of whitespace count as empty in the
                // checks below.
                billNo = editBillNo.getText().toString().trim();
                billAmount = editBillAmount.getText().toString().trim();
                caNo = editCANo.getText().toString().trim();
                cusName = editConsumerName.getText().toString().trim();
                cusMobile = editConsumerMobile.getText().toString().trim();

                // Spinner index 0 means no operator has been chosen, so proceeding is refused with
                // a snackbar.
                int operatorId = gasOperator.getSelectedIndex();

                if (operatorId != 0) {
                    if (!TextUtils.isEmpty(caNo)) {
                        // The && short-circuits, so an empty bill number shows only its own error,
                        // and the amount is not checked until the bill number is present.
                        if (validateBillNo() && validateAmount()) {
                            int opId = operatorList.get(operatorId - 1).getOperatorID();
                            operatorName = operatorList.get(operatorId - 1).getOperatorName();
                            // A fresh random ID is made on every proceed click, and only the
                            // wallet path sends it as GUID.
                            uniqueID = UUID.randomUUID().toString();

                            try {
                                gasParams = new JSONObject();
                                // With Android's org.json, putting a null value removes the key,
                                // so a user detail missing from preferences leaves its field out
                                // of the request.
                                gasParams.put("UserID", UserID);
                                gasParams.put("Password", Password);
                                // The CA number is sent both as Number and as CANumber, while the
                                // bill-group number goes in Account. Circle is fixed at "1", and
                                // the cycle, due-date and coupon fields are sent as blanks or
                                // zero.
                                gasParams.put("Number", caNo);
                                gasParams.put("Amount", billAmount);
                                gasParams.put("Operator", opId);
                                gasParams.put("Circle", "1");
                                gasParams.put("CANumber", caNo);
                                gasParams.put("Cycle", "");
                                gasParams.put("DueDate", "");
                                gasParams.put("Account", billNo);
                                gasParams.put("IPAddress", ipAddress);
                                gasParams.put("IMEINumber", imeiNo);
                                gasParams.put("CustomerName", cusName);
                                gasParams.put("CustomerMobile", cusMobile);
                                gasParams.put("CoupanCodeStr", "");
                                gasParams.put("CoupanAmount", "0");
                                gasParams.put("PromoCode", "" + promo);

                                // Creating HashMaps for send data
                                params = new HashMap<>();

                                // The callback receives the view ID of the radio option the user
                                // picked, and that ID selects the wallet or the gateway path.
                                Utility.getInstance().showPaymentDialog(GASActivity.this, new DialoPaymentInterfaceClickListner() {
                                    @Override
                                    public void onclick(int i) {
                                        if (i == R.id.radioCreditBalance) {
                                            // validateAmount has already checked that billAmount
                                            // is digits with an optional fraction, so parseDouble
                                            // cannot fail here. For example, an amount of "250.50"
                                            // with a wallet balance of 200.0 shows the toast and
                                            // sends nothing.
                                            if (Double.parseDouble(billAmount) > AppController.walletAmount) {
                                                Toast.makeText(context, "Recharge Amount " + billAmount + " is greater than account balance amount " + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();
                                            } else {
                                                try {
                                                    // Adds the method name and the per-click GUID to the
                                                    // shared request object, then wraps its JSON text as
                                                    // the single "Request" parameter.
                                                    gasParams.put("MethodName", "RechargeRequest");
                                                    gasParams.put("GUID", uniqueID);
                                                    params = new HashMap<>();
                                                    params.put("Request", gasParams.toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The HUD blocks the screen until onResponse or
                                                // onFailure dismisses it, and both callbacks dismiss
                                                // it first.
                                                hud.show();
                                                apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                    @Override
                                                    public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                                        hud.dismiss();
                                                        if (response != null) {
                                                            if (response.body() != null) {
                                                                // Only a "TXN" status code with a data status of "0"
                                                                // counts as success. That shows the server message
                                                                // and closes the screen, while any other data status
                                                                // shows the message and keeps the form for another
                                                                // try.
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
                                                                    // For a status code other than "TXN", the top-level
                                                                    // status text is shown as the error message.
                                                                    showSeackBar(response.body().getStatus());
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<GetRechargeRequestResponseBean> call, Throwable t) {
                                                        hud.dismiss();
                                                        // Network or parsing failures reach onFailure and
                                                        // only show the generic server-error string.
                                                        showSeackBar(getResources().getString(R.string.server_error));
                                                    }
                                                });
                                            }
                                        } else if (i == R.id.radioMakePayment) {
                                            try {
                                                // The gateway path sends a different method name
                                                // plus the gateway name, and it does not add the
                                                // GUID.
                                                gasParams.put("MethodName", "RechargeRequestViaPG");
                                                gasParams.put("PGName", "Atom");
                                                params = new HashMap<>();
                                                params.put("Request", gasParams.toString());
                                                hud.show();
                                                apiService.getRechargeReqPG(params).enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                    @Override
                                                    public void onResponse(Call<GetRechargeReqPGResponseBean> call, Response<GetRechargeReqPGResponseBean> response) {
                                                        hud.dismiss();
                                                        if (response != null && response.body() != null) {
                                                            // A status of 0 means the server created a gateway
                                                            // transaction and returned the net amount and
                                                            // transaction ID, which are the values charged, not
                                                            // the typed amount.
                                                            if (response.body().getStatus() == 0) {
                                                                String amount = response.body().getNetAmount();
                                                                String transID = response.body().getTransactionID();
                                                                // The payer details here come from the logged-in
                                                                // user's profile (name, mobile, email), not from the
                                                                // customer name and mobile typed into the form.
                                                                HashMap<String, String> paramsN = new HashMap<>();
                                                                paramsN.put("optr", operatorName);
                                                                paramsN.put("circle", "");
                                                                paramsN.put("amount", amount);
                                                                paramsN.put("mobileno", mobile);
                                                                paramsN.put("type", "Recharge");
                                                                paramsN.put("transId", transID);
                                                                paramsN.put("userid", UserID);
                                                                paramsN.put("Email", email);
                                                                paramsN.put("name", customerName);
                                                                paramsN.put("profile_code", "10");

                                                                Intent intent = new Intent(context, PaymentGetwayAtom.class);
                                                                // The HashMap is passed as a Serializable extra
                                                                // under "map", and the same values are also passed
                                                                // as separate extras for the gateway activity.
                                                                intent.putExtra("map", paramsN);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                intent.putExtra("amount", amount);
                                                                intent.putExtra("transId", transID);
                                                                intent.putExtra("type", "Insurance Bill");
                                                                intent.putExtra("Email", email);
                                                                intent.putExtra("mobileno", mobile);
                                                                intent.putExtra("name", customerName);
                                                                intent.putExtra("circle", "");
                                                                startActivity(intent);
                                                                // Closes this form so that returning from the
                                                                // gateway does not land back on a screen with a
                                                                // request already sent.
                                                                finish();
                                                            } else {
                                                                // A non-zero status shows the server's message and
                                                                // keeps the form open.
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
                        editCANo.setError("Enter Consumer Account (CA) Number");
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Apply the entered promo code
        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The code is sent even when the field is empty, and the server's reply
                    // decides the result.
                    final String promoCode = editPromo.getText().toString().trim();
                    try {
                        promoParams = new JSONObject();
                        promoParams.put("MethodName", "GetPromoCode");
                        promoParams.put("UserID", UserID);
                        promoParams.put("Password", Password);
                        promoParams.put("PromoCode", promoCode);
                        params = new HashMap<>();
                        params.put("Request", promoParams.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hud.show();
                    // Uses the same main-service client as the recharge requests, and the HUD
                    // again stays up until a callback dismisses it.
                    apiService.getPromoCode(params).enqueue(new Callback<GetPromoCodeResponseBean>() {
                        @Override
                        public void onResponse(Call<GetPromoCodeResponseBean> call, Response<GetPromoCodeResponseBean> response) {
                            hud.dismiss();
                            if (response != null && response.body() != null) {
                                if (response.body().getStatuscode().equals("TXN")) {
                                    // The first data element's status decides acceptance. On 0 the
                                    // field is read again at response time, so the stored promo is
                                    // whatever the field holds when the reply arrives.
                                    if (response.body().getData().get(0).getStatus() == 0) {
                                        promo = editPromo.getText().toString().trim();
                                        showSeackBar(response.body().getData().get(0).getMessage());
                                    } else {
                                        // Clears any earlier accepted code so that a rejected one
                                        // is not sent with the next payment.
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

        // The "more" row toggles the info panel between shown and hidden and swaps the arrow icon
        // to match the current state.
        img = (ImageView) findViewById(R.id.arrow_layout);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        morLayout = (LinearLayout) findViewById(R.id.mor_option);
        morLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoLayout.getVisibility() == View.GONE) {
                    img.setImageResource(R.drawable.ic_up_arrow);
                    infoLayout.setVisibility(View.VISIBLE);
                } else {
                    img.setImageResource(R.drawable.ic_down_arrow);
                    infoLayout.setVisibility(View.GONE);
                }
            }
        });

        // Loads only the operators whose service-type ID equals "8". This runs after the intent
        // extras are read so that operId can preselect one.
        getOperator("8");
    }

    /**
     * Walks AppController.operatorLists once and appends matching entries to both lists in the
     * same order, which keeps spinner index minus one equal to the bean index. Calling it a second
     * time would append the placeholder and operators again.
     */
    private void getOperator(String catID) {
        try {
            operatorlist.add("Select Operator");
            for (int i = 0; i < AppController.operatorLists.size(); i++) {
                if (AppController.operatorLists.get(i).getSeviceTypeID().equals(catID)) {
                    operatorList.add(AppController.operatorLists.get(i));
                    operatorlist.add(AppController.operatorLists.get(i).getOperatorName());
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (operatorList != null && operatorList != null) {
            gasOperator.setItems(operatorlist);
            // Selects the first operator whose ID equals operId, shifted by one for the
            // placeholder. For example, operId 12 found at operatorList index 2 selects spinner
            // row 3, and no match leaves the placeholder selected.
            for (int i = 0; i < operatorList.size(); i++) {
                if (operId == operatorList.get(i).getOperatorID()) {
                    gasOperator.setSelectedIndex(i + 1);
                    operatorName = operatorList.get(i).getOperatorName();
                    break;
                }
            }
        }
    }

    /**
     * The button is shown only when AppController.billFetchRequests is true, but its click
     * listener is attached either way.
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
            public void onClick(View view) {
                billNo = editBillNo.getText().toString().trim();
                billAmount = editBillAmount.getText().toString().trim();
                caNo = editCANo.getText().toString().trim();
                cusName = editConsumerName.getText().toString().trim();
                cusMobile = editConsumerMobile.getText().toString().trim();

                int operatorId = gasOperator.getSelectedIndex();
                if (operatorId != 0) {
                    // Only the CA number is required here; the bill number may be empty and is
                    // sent as an empty account.
                    if (caNo.length() > 0) {
                        // This service identifies the operator by its operator code, not by the
                        // numeric operator ID that the recharge requests use.
                        operatorCode = operatorList.get(operatorId - 1).getOperatorCode();
                        // The local params shadows the field, so a fetch does not disturb the
                        // request map used by proceed or the promo check.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("memberid", "YOUR_MEMBER_ID");
                        params.put("pin", "YOUR_PIN");
                        params.put("number", caNo);
                        params.put("operator", operatorCode);
                        params.put("amount", "10");
                        params.put("account", billNo);
                        params.put("format", "json");
                        params.put("othervalue", "");

                        hud.show();
                        // Creates a new service instance on every click from the second Retrofit
                        // client, which is separate from the one in apiService.
                        APIService service = RetrofitBuilderCyrus.getClientCyrus().create(APIService.class);

                        Call<GetBillFetchResponseBean> adminCall = service.getBillFetch(params);
                        adminCall.enqueue(new Callback<GetBillFetchResponseBean>() {
                            @Override
                            public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                hud.dismiss();
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            // Both "TXN" and "ERR" open the detail dialog when
                                            // data is present, and the status text is passed in so
                                            // the dialog can display it.
                                            if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                if (response.body().getData() != null) {
                                                    final Utility utility = new Utility(context);
                                                    utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                        @Override
                                                        public void onclick(boolean confirm, String string) {
                                                            // The dialog returns the chosen bill amount as text,
                                                            // and it overwrites the amount field whatever the
                                                            // confirm flag holds.
                                                            String billAmount = string;
                                                            editBillAmount.setText(billAmount);
                                                        }
                                                    });
                                                    utility.dialog_bill_fetchDetail(response.body().getData(), response.body().getStatus(), GASActivity.this);
                                                }
                                            } else {
                                                // Any other status code only shows the status
                                                // message, and the amount field is left unchanged.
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
     * Accepts digits with an optional fractional part: "100" and "99.5" pass, while ".5", "10.",
     * "1,000" and "-5" fail. A failure shows the blank-amount message even when the field is not
     * empty.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(billAmount) && billAmount.matches("\\d+(\\.\\d+)?")) {
            return true;
        } else {
            editBillAmount.setError("Amount can't be blank");
            return false;
        }
    }

    /**
     * Checks only that the bill-group number is present, not its format.
     */
    private boolean validateBillNo() {
        if (!TextUtils.isEmpty(billNo)) {
            return true;
        } else {
            editBillNo.setError("Enter Bill Group Number");
            return false;
        }
    }

    /**
     * Binds every view, creates the progress HUD, loads the logged-in user's details and builds
     * the main API client. All the click handlers depend on these fields, so it runs first in
     * onCreate.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow simply finishes the activity, with nothing kept from the form.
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
        // One HUD instance is shared by every request on this screen, and each callback dismisses
        // it before handling the reply.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        hud.setProgress(90);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        editCANo = (TextInputEditText) findViewById(R.id.input_consumer_number);
        editBillAmount = (TextInputEditText) findViewById(R.id.input_bill_amount);
        editBillNo = (TextInputEditText) findViewById(R.id.input_bill_no);
        editConsumerName = (TextInputEditText) findViewById(R.id.input_cus_name);
        editConsumerMobile = (TextInputEditText) findViewById(R.id.input_cus_mobile);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        gasOperator = (MaterialSpinner) findViewById(R.id.gas_provider);
        btn_proceed = (Button) findViewById(R.id.btn_gas);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        // SharedPreferences prefManager
        prefManager = new PrefManager(getApplicationContext());

        requestURL = "http://api.example/api/AndroidServices.aspx?";

        // Logged-in user details
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        // Kept for the toasts, the bill-fetch dialog and the gateway intent built inside anonymous
        // callbacks, where "this" would be the callback instead.
        context = GASActivity.this;

        // The main client is used for the recharge, gateway and promo requests, while bill fetch
        // builds its own client.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity for connectivity changes on every resume, and checks once right
        // away so an offline state is reported as soon as the screen becomes visible.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected state produces a message, so regaining the connection shows
        // nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            // Changes only the snackbar's text colour to white, through the design library's
            // snackbar_text view.
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Every message on this screen is anchored to the toolbar view and shown with the long
     * duration.
     */
    private void showSeackBar(String msg) {
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    }

    private void setPromoCodeLayout() {
        LinearLayout llPromoCode = (LinearLayout) findViewById(R.id.ll_promoCode);
        // The promo-code row is shown only when the stored app type is "B2C", and it is hidden for
        // every other type.
        if (prefManager.getAPPType().equals("B2C")) {
            llPromoCode.setVisibility(View.VISIBLE);
        } else {
            llPromoCode.setVisibility(View.GONE);
        }
    }

    public static final String DATEPICKER_TAG = "datepicker";
}
