/*
 * Lets the user recharge a DTH card. Operators of one service type are copied from the app-wide
 * operator list into a spinner. An optional promo code is checked with the server, and the
 * recharge button validates the number, operator and amount before building one JSON request. A
 * payment dialog then picks either a payment-gateway request, whose reply opens PaymentGetwayAtom,
 * or a direct wallet recharge checked against AppController.walletAmount. User and device details
 * loaded once in bindViews go into every request, and each request is sent as one "Request" form
 * field holding the JSON text.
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
import com.Ralrefen.Tabview.TariffPlan;
import com.Ralrefen.Tabview.TariffPlanDTH;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.DialoPaymentInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetPromoCodeResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetOperatorResponseBean;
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

public class DTHActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private APIService apiService;
    private JSONObject obj;
    private PrefManager prefManager;
    private JSONArray arr;
    private MaterialSpinner operator, circule;
    private Toolbar toolbar;
    private Button btn_recharge, btn_promoApply;
    private String dthNo;
    private String rechargeAmount;

    private String Password;
    private String UserID;
    private LinearLayout layout;
    private TextView surchargeCommission;
    private LinearLayout surchargeLayout;
    /**
     * Spinner labels, with the "Select Operator" placeholder at index 0, so label i matches
     * operatorList entry i - 1.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    /**
     * Operator beans for this screen, kept in step with operatorlist but without the placeholder;
     * spinner index n maps to element n - 1.
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    /**
     * Form fields for the current call, rebuilt before each request so it carries only the single
     * "Request" entry.
     */
    private HashMap<String, String> params;
    private String requestURL;
    private AVLoadingIndicatorView pdialog;
    /**
     * Operator ID sent with the recharge, read from the selected spinner entry when recharge is
     * clicked.
     */
    private int operatorId;
    /**
     * Promo code accepted by the last successful GetPromoCode check; empty means no code is sent
     * with the recharge.
     */
    private String promo = "";

    /**
     * Recharge JSON built on each recharge click; the chosen payment path adds its own MethodName,
     * plus a GUID on the wallet path, before sending.
     */
    private JSONObject dthRechParams;
    private String customerName;
    private String mobile;
    private String ipAddress;
    private String imeiNo;
    private boolean circleFlag;
    private int cirId;
    private String email;
    private boolean operatorFlag;
    private String operatorCode;
    private JSONObject operatorParameter;
    private String operatorName;
    private String circleName;
    /**
     * Operator ID from the launching intent; it stays 0 when the extra is absent and is used only
     * to preselect the spinner.
     */
    private int operId;
    private TextInputEditText editDthNo, editRechargeAmt, editPromo;
    private String rechargeNumber;
    private String rechargeAmt;
    /**
     * New UUID for each recharge click, sent as GUID on the wallet path.
     */
    private String uniqueID;
    /**
     * Blocking progress indicator shown around each network call and dismissed in both success and
     * failure callbacks.
     */
    private KProgressHUD hud;
    private int circleId;
    private JSONObject promoParams;
    /**
     * Set to this activity in bindViews and used to build the gateway intent.
     */
    private Context context;
    private int circleCode;
    private static Boolean operatorFetch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_layout);
        // bindViews must run first: it creates prefManager, which setPromoCodeLayout reads, and
        // finds the edit fields that the extras below fill.
        bindViews();
        setPromoCodeLayout();
        // Optional extras prefill the number and amount and choose which operator getOperator
        // preselects; the cursor is moved to the end of each filled field.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("number")) {
                rechargeNumber = b.getString("number");
                editDthNo.setText(rechargeNumber);
                editDthNo.setSelection(rechargeNumber.length());
            }
            if (b.containsKey("operator")) {
                // The operator extra arrives as a string and is parsed to an int, so it must hold
                // a number.
                operId = Integer.parseInt(b.getString("operator"));
            }
            if (b.containsKey("amount")) {
                rechargeAmt = b.getString("amount");
                editRechargeAmt.setText(rechargeAmt);
                editRechargeAmt.setSelection(rechargeAmt.length());
            }

        }
        // Checks the typed promo code with the server and, if it is accepted, keeps it for the
        // next recharge request.
        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoCode = editPromo.getText().toString().trim();
                if (promoCode != null && promoCode.trim().length() > 0)//If data is not blank then it will go inside if...
                {
                    try {

                        promoParams = new JSONObject();
                        promoParams.put("MethodName", "GetPromoCode");
                        promoParams.put("UserID", UserID);
                        promoParams.put("Password", Password);
                        promoParams.put("PromoCode", promoCode);
                        params = new HashMap<>();
                        // The whole JSON is sent as text under the single form key "Request".
                        params.put("Request", promoParams.toString());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hud.show();
                    RetrofitBuilder.getClient().create(APIService.class).getPromoCode(params).enqueue(new Callback<GetPromoCodeResponseBean>() {
                        @Override
                        public void onResponse(Call<GetPromoCodeResponseBean> call, Response<GetPromoCodeResponseBean> response) {
                            hud.dismiss();
                            if (response != null && response.body() != null) {
                                // A code counts as accepted only when the status code is "TXN" and
                                // the first data item has status 0. A non-zero item status clears
                                // any earlier promo, while a non-TXN reply leaves promo unchanged.
                                if (response.body().getStatuscode().equals("TXN")) {
                                    if (response.body().getData().get(0).getStatus() == 0) {
                                        // The field is read again when the reply arrives, so promo
                                        // holds the field's text at that moment.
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


                } else {
                    showSeackBar("Enter promo code");
                }


            }
        });
        // Checks run in order: number field not empty, an operator other than the placeholder,
        // then an amount that is not empty. The first failure shows its own error and nothing is
        // sent.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthNo = editDthNo.getText().toString().trim();
                rechargeAmount = editRechargeAmt.getText().toString().trim();
                int operSelectedIndex = operator.getSelectedIndex();


                if (editDthNo.length() > 0) {
                    if (operSelectedIndex != 0) {

                        if (validateAmount()) {

                            // The spinner index is offset by the placeholder: selecting index 2
                            // picks operatorList.get(1).
                            operatorId = operatorList.get(operSelectedIndex - 1).getOperatorID();

                            dthRechParams = new JSONObject();
                            // A new UUID per click gives each recharge attempt its own GUID.
                            uniqueID = UUID.randomUUID().toString();
                            try {
                                dthRechParams.put("UserID", UserID);
                                dthRechParams.put("Password", Password);
                                dthRechParams.put("Number", dthNo);
                                dthRechParams.put("Amount", rechargeAmount);
                                dthRechParams.put("Operator", operatorId);
                                // Circle is fixed at 19 for every request from this screen;
                                // browserplan passes the same value as circleCode.
                                dthRechParams.put("Circle", 19);
                                dthRechParams.put("CANumber", "");
                                dthRechParams.put("Cycle", "");
                                dthRechParams.put("DueDate", "");
                                dthRechParams.put("Account", "");
                                dthRechParams.put("IPAddress", ipAddress);
                                dthRechParams.put("IMEINumber", imeiNo);
                                dthRechParams.put("CustomerName", customerName);
                                dthRechParams.put("CustomerMobile", mobile);
                                dthRechParams.put("CoupanCodeStr", "");
                                dthRechParams.put("CoupanAmount", "0");
                                // Empty unless a promo code was accepted earlier.
                                dthRechParams.put("PromoCode", "" + promo);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            params = new HashMap<>();
                            // The dialog reports the id of the chosen radio button; each case
                            // below adds its MethodName to the shared dthRechParams and sends it.
                            Utility.getInstance().showPaymentDialog(DTHActivity.this, new DialoPaymentInterfaceClickListner() {
                                @Override
                                public void onclick(int radioId) {
                                    switch (radioId) {
                                        case R.id.radioMakePayment:
                                            try {

                                                // Gateway path: the reply supplies the net amount
                                                // and transaction ID that the payment screen needs.
                                                dthRechParams.put("MethodName", "RechargeRequestViaPG");
                                                dthRechParams.put("PGName", "Atom");
                                                params = new HashMap<>();
                                                params.put("Request", dthRechParams.toString());
                                                hud.show();
                                                apiService.getRechargeReqPG(params).enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                    @Override
                                                    public void onResponse(Call<GetRechargeReqPGResponseBean> call, Response<GetRechargeReqPGResponseBean> response) {
                                                        hud.dismiss();

                                                        if (response != null) {
                                                            if (response.body() != null) {
                                                                // Status 0 means the request was accepted; otherwise
                                                                // the server message appears on the toolbar and the
                                                                // user stays on this screen.
                                                                if (response.body().getStatus() == 0) {
                                                                    String payAmt = response.body().getNetAmount();
                                                                    String mtxn = response.body().getTransactionID();


                                                                    // Payment details go both as a map extra and as
                                                                    // separate extras, using the server's NetAmount
                                                                    // rather than the typed amount.
                                                                    HashMap<String, String> map = new HashMap<>();
                                                                    map.put("optr", operatorName);
                                                                    map.put("circle", "");
                                                                    map.put("amount", payAmt);
                                                                    map.put("mobileno", mobile);
                                                                    map.put("type", "DTH Bill");
                                                                    map.put("transId", mtxn);
                                                                    map.put("userid", UserID);
                                                                    map.put("Email", email);
                                                                    map.put("name", customerName);
                                                                    map.put("profile_code", "10");
                                                                    Intent intent = new Intent(DTHActivity.this.context, PaymentGetwayAtom.class);
                                                                    intent.putExtra("map", map);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    intent.putExtra("amount", payAmt);
                                                                    intent.putExtra("transId", mtxn);
                                                                    intent.putExtra("type", "DTH Bill");
                                                                    intent.putExtra("Email", email);
                                                                    intent.putExtra("mobileno", mobile);
                                                                    intent.putExtra("name", customerName);
                                                                    intent.putExtra("circle", "");
                                                                    startActivity(intent);
                                                                    // Closing this screen after starting the gateway
                                                                    // means the user is not returned to the filled form.
                                                                    finish();
                                                                } else {
                                                                    Snackbar.make(findViewById(R.id.toolbar), response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                                                                }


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
                                            // The wallet path checks the balance first. For
                                            // example, amount "250" against walletAmount 200.0
                                            // gives 250 > 200, so a toast is shown and no request
                                            // is sent. parseDouble needs a numeric amount.
                                            if (Double.parseDouble(rechargeAmount) > AppController.walletAmount) {
                                                Toast.makeText(DTHActivity.this, "Recharge Amount " + rechargeAmount + " is greater than account balance amount " + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();


                                            } else {

                                                try {
                                                    dthRechParams.put("MethodName", "RechargeRequest");
                                                    // GUID is added only on the wallet path.
                                                    dthRechParams.put("GUID", uniqueID);
                                                    params = new HashMap<>();
                                                    params.put("Request", dthRechParams.toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                hud.show();
                                                apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                    @Override
                                                    public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {

                                                        hud.dismiss();
                                                        if (response != null) {
                                                            if (response.body() != null) {
                                                                // Success needs status code "TXN" and data status
                                                                // "0", a string here unlike the integer status of
                                                                // the gateway reply; the message is then shown and
                                                                // the screen closes.
                                                                if (response.body().getStatuscode().equals("TXN")) {
                                                                    if (response.body().getData() != null) {
                                                                        if (response.body().getData().getStatus().equals("0")) {
                                                                            String msg = response.body().getData().getMessage();
                                                                            showSeackBar(msg);
                                                                            finish();

                                                                        } else {
                                                                            String msg = response.body().getData().getMessage();
                                                                            showSeackBar(msg);
                                                                        }

                                                                    }

                                                                } else {
                                                                    // Replies other than TXN show the top-level status
                                                                    // text.
                                                                    showSeackBar(response.body().getStatus());
                                                                }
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
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    editDthNo.setError("Enter Valid DTH Card number");
                }

            }
        });

        // Service type id, given as a string and compared with each operator's SeviceTypeID in
        // getOperator.
        String getServiceTypeId = "5";
        getOperator(getServiceTypeId);


        // The first tariff link opens TariffPlan; browserplan replaces this listener with one that
        // opens TariffPlanDTH once an operator is chosen.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mobile = new Intent(DTHActivity.this, TariffPlan.class);
                mobile.putExtra("operatorCode", operatorCode);
                startActivity(mobile);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * Filters the app-wide operator list by service type into the two parallel lists, fills the
     * spinner, preselects the operator given in operId and wires up selection handling.
     */
    private void getOperator(String getServiceTypeId) {
        try {
            // The placeholder goes in first so that spinner index 0 never maps to an operator.
            operatorlist.add("Select Operator");


            for (int i = 0; i < AppController.operatorLists.size(); i++) {

                if (AppController.operatorLists.get(i).getSeviceTypeID().equals(getServiceTypeId)) {
                    operatorList.add(AppController.operatorLists.get(i));
                    operatorlist.add(AppController.operatorLists.get(i).getOperatorName());
                }
            }


        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        if (operatorList != null && operatorlist != null) {
            operator.setItems(operatorlist);
            // The operator at list index i sits at spinner index i + 1. With operId left at 0,
            // nothing matches unless an operator has ID 0.
            for (int i = 0; i < operatorList.size(); i++) {
                if (operId == operatorList.get(i).getOperatorID()) {
                    operator.setSelectedIndex(i + 1);
                    operatorName = operatorList.get(i).getOperatorName();
                    operatorCode = operatorList.get(i).getOperatorCode();
                    break;
                }
            }
            // A preselected operator turns on the tariff link straight away. The item listener is
            // attached afterwards, so the surcharge row is not updated for that operator.
            if (operator.getSelectedIndex() > 0) {
                operatorFlag = true;
                browserplan();
            }
            operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                    // Position 0 is the placeholder and is ignored, leaving the previous operator
                    // state in place.
                    if (position != 0) {
                        operatorFlag = true;
                        operatorCode = operatorList.get(position - 1).getOperatorCode();
                        operatorName = operatorList.get(position - 1).getOperatorName();
                        String description = operatorList.get(position - 1).getDescription();

                        // The surcharge row shows only when the text before the first colon is
                        // exactly "Surcharge " with its trailing space. For example, "Surcharge :
                        // 5" splits to "Surcharge " and matches, while "Commission: 2" hides the
                        // row.
                        String[] parts = description.split(":");
                        Log.d("Surcharge", parts[0]);
                        if (parts[0].equals("Surcharge ")) {
                            surchargeLayout.setVisibility(View.VISIBLE);
                            surchargeCommission.setText(description);

                        } else {
                            surchargeLayout.setVisibility(View.GONE);
                        }

                        browserplan();


                    }


                }
            });
        }
    }

    /**
     * Checks only that the trimmed amount read by the recharge click is not empty, and flags the
     * amount field otherwise; rechargeAmount must be set before this is called.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(rechargeAmount)) {
            return true;
        } else {
            editRechargeAmt.setError("Amount can't be blank");
            return false;
        }
    }

    /**
     * Finds all views, sets up the toolbar and progress indicator, and loads the stored user
     * details that every request includes.
     */
    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Toolbar navigation closes the screen.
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
        // One indicator instance is reused for every network call on this screen.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);

        operator = (MaterialSpinner) findViewById(R.id.operator_name);
        circule = (MaterialSpinner) findViewById(R.id.circule_name);
        editDthNo = (TextInputEditText) findViewById(R.id.input_dth_number);
        editRechargeAmt = (TextInputEditText) findViewById(R.id.input_amount);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        layout = (LinearLayout) findViewById(R.id.tariffplan);
        btn_recharge = (Button) findViewById(R.id.dthrecharge);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        prefManager = new PrefManager(getApplicationContext());

        // Credentials, contact and device details are read from PrefManager once; later requests
        // use these copies.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        email = user.get("email");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");

        // Shared Retrofit service used by both recharge paths; the promo check creates its own.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        context = this;
    }

    /**
     * Registers this screen as the connectivity listener each time it resumes. If it is already
     * offline, the handler is called directly so the warning shows without waiting for a change.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppController.getInstance().setConnectivityListener(this);

        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; reconnecting shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // The snackbar text view is found by the support library's snackbar_text id and set to
            // white.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }

    /**
     * Shows the tariff link once an operator is chosen and points it at TariffPlanDTH with the
     * current operator code and name. Request code 1 lets onActivityResult take back an amount;
     * with no operator the link is hidden.
     */
    public void browserplan() {
        if (operatorFlag) {
            layout.setVisibility(View.VISIBLE);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mobile = new Intent(DTHActivity.this, TariffPlanDTH.class);

                    mobile.putExtra("operatorCode", operatorCode);
                    // The same circle value, 19, as in the recharge request.
                    mobile.putExtra("circleCode", 19);
                    mobile.putExtra("operatorName", operatorName);
                    startActivityForResult(mobile, 1);
                }
            });

        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only request code 1 with RESULT_OK fills the amount field from the "Recharge Amount" extra;
     * the user still has to press recharge.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String rechAmt = data.getStringExtra("Recharge Amount");
                editRechargeAmt.setText(rechAmt);
            }
        }
    }

    /**
     * Every message is anchored to the toolbar view.
     */
    private void showSeackBar(String msg) {

        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    }
    /**
     * The promo row shows only for the "B2C" app type; prefManager must already exist, so this
     * runs after bindViews.
     */
    private void setPromoCodeLayout() {
        LinearLayout ll_promo=(LinearLayout)findViewById(R.id.ll_promoCode);
        if(prefManager.getAPPType().equals("B2C")){
            ll_promo.setVisibility(View.VISIBLE);
        }else{
            ll_promo.setVisibility(View.GONE);
        }

    }

}
