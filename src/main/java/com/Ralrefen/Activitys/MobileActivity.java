/*
 * Drives a mobile recharge screen: the user types or picks a number, chooses prepaid or postpaid,
 * an operator, a circle and an amount, then pays from the wallet balance or through a
 * payment-gateway activity. Typing a 10-digit prepaid number starts an operator lookup that
 * preselects both spinners. The row under the inputs either opens TariffPlan to browse plans or
 * sends a bill fetch request, depending on its label. Listeners and Retrofit callbacks share state
 * through fields such as mobileNo, amount, operatorCode, promo and rechargeParameter, so a value
 * written by one handler is read later by another. getOperator must fill operatorList before
 * spinner positions mean anything, because position 0 of both spinners is a placeholder and
 * position p maps to list entry p - 1.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Atom_Payment_getway.PaymentGetwayAtom;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Tabview.TariffPlan;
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
import com.Ralrefen.WebService.ResponseBean.GetfindOperatorREsponseBean;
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
 * Registers itself as the connectivity listener in onResume. As a DialoInterfaceClickListner, its
 * onclick copies a dialog's returned text into the amount field.
 */
public class MobileActivity extends AppCompatActivity
        implements ConnectivityReceiver.ConnectivityReceiverListener,
        DialoInterfaceClickListner {

    private CustomEditText mobileNumber;
    private Button btn_promoApply;
    private TextInputEditText editPromo;
    private TextInputEditText editAmt;
    private Utility utility;
    /**
     * Request map for the main web service. It is rebuilt before each call and holds a single
     * "Request" key whose value is the JSON request serialized to a string.
     */
    private HashMap<String, String> params;
    private Button btn_recharge;
    private JSONObject obj;
    /**
     * Spinner labels, with the "Select Operator" placeholder at index 0, so label i + 1 describes
     * operatorList entry i.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    /**
     * Request code for the contact picker. onActivityResult checks it as the literal 2, so both
     * must change together.
     */
    public static final int PICK_CONTACT = 2;
    /**
     * Operator beans filtered by service type in getOperator. Entry i belongs to operator spinner
     * position i + 1, which is why selections are read back with index - 1.
     */
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>
            ();
    private MaterialSpinner operator;
    private MaterialSpinner circule;
    private String UserID, imeiNo;
    private String Password, ipAddress;
    private Uri contactData;
    /**
     * Request code for the READ_CONTACTS runtime permission, matched again in
     * onRequestPermissionsResult.
     */
    private final static int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    /**
     * operId and cirId come from the launching intent and are used only to preselect the spinners
     * in getOperator. circleCode is set by the operator lookup, by getOperator's preselection, or
     * when plans are browsed.
     */
    private int circleCode, operId, cirId;
    /**
     * Database IDs resolved from the spinner positions when recharge is pressed. getParamsValue
     * sends them as "Operator" and "Circle".
     */
    private int circleId, operatorId;
    /**
     * mobileNo and amount are copied from the input fields by whichever handler runs first, and
     * later callbacks read them. uniqueID is a fresh random UUID for each recharge press, sent as
     * "GUID".
     */
    private String amount, mobileNo, customerName, uniqueID;
    private String operatorCode, operatorName, circleName;
    private JSONObject promoParams;
    private JSONObject rechargeParameter;
    /**
     * Read by the number watcher as a gate on the operator lookup. Nothing in this class reassigns
     * it, so the lookup depends on the number length and the Prepaid selection.
     */
    private static Boolean operatorFetch = true;
    private AVLoadingIndicatorView pdialog;
    private TextView countryCode;
    private TextView surchargeCommission;
    /**
     * Value of the "plan" extra. "post" selects postpaid operators (service type 2); any other
     * value selects prepaid (service type 1).
     */
    private String type;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private RadioButton radioButtonPost;
    private String requestURL;
    private PrefManager prefManager;
    private String rechargeNumber;
    /**
     * Clickable row whose action depends on the text of fetch_browse. It is hidden for postpaid
     * when bill fetch is turned off.
     */
    private LinearLayout layout;
    private LinearLayout surchargeLayout;
    private String email;
    private KProgressHUD hud;
    /**
     * Label inside the tariff row. Its text, "Browse Plans" or "Fetch Bill", is also what the
     * row's click handler uses to choose its action.
     */
    private TextView fetch_browse;
    private Toolbar toolbar;
    private String mobile;

    private LinearLayout ll_promoCode;
    /**
     * Accepted promo code. It stays empty until the promo service accepts a code, is cleared again
     * on rejection, and is sent as "PromoCode" with the recharge.
     */
    private String promo = "";
    /**
     * Set to this activity in initViews so that callbacks can pass it to dialog helpers.
     */
    private Context context;
    private String rechargeAmount;

    /**
     * Order matters here. initViews loads views and preferences, then intent extras preselect
     * values, and the listeners are attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout);

        // Has to run first: every view field, prefManager and the stored credentials are null
        // until initViews assigns them.
        initViews();

        // Reads prefManager, so it can only run after initViews.
        setPromoCodeLayout();

        // Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric extra.
        // The empty catch then abandons the rest of the extras, so with a bad "circle" value the
        // plan, mobile and amount extras are not applied.
        try {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                if (args.containsKey("circle")) {
                    // circle and operator are parsed before "plan" because getOperator, which the
                    // plan branch calls, uses cirId and operId to preselect the spinners.
                    cirId = Integer.parseInt(args.getString("circle"));
                }

                if (args.containsKey("operator")) {
                    operId = Integer.parseInt(args.getString("operator"));
                }

                if (args.containsKey("plan")) {
                    type = args.getString("plan");
                    if (type.equals("post")) {
                        radioButtonPost.setChecked(true);
                        // A global switch. It decides whether the postpaid row is shown at all,
                        // and the row's click handler checks it again before fetching a bill.
                        if (AppController.billFetchRequests) {
                            layout.setVisibility(View.VISIBLE);
                            fetch_browse.setText("Fetch Bill");
                        } else {
                            layout.setVisibility(View.GONE);
                        }

                        // 2 is the postpaid service type ID compared in getOperator, and 1 is
                        // prepaid.
                        getOperator(2);

                    } else {
                        fetch_browse.setText("Browse Plans");
                        getOperator(1);
                    }
                }

                // The number is filled in before the TextWatcher is attached below. Because of
                // that, this setText does not reset the preselected spinners and does not start an
                // operator lookup.
                if (args.containsKey("mobile")) {
                    rechargeNumber = args.getString("mobile");
                    mobileNumber.setText(rechargeNumber);
                    // Places the cursor after the prefilled number.
                    mobileNumber.setSelection(rechargeNumber.length());
                }

                if (args.containsKey("amount")) {
                    // An amount extra, for example one passed back from a plan, prefills the
                    // amount field so the user only has to confirm it.
                    rechargeAmount = args.getString("amount");

                    editAmt.setText(rechargeAmount);
                    editAmt.setSelection(rechargeAmount.length());
                }
            }
        } catch (Exception e) {
        }

        // Runs on every edit of the number, including programmatic setText calls from the radio
        // switch and the contact picker.
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Prepends the country code string only while "+91" is absent from the label, so
                // the prefix is added once and not on every keystroke.
                if (!countryCode.getText().toString().contains("+91")) {
                    countryCode.setText(String.format("%s%s",
                            getString(R.string.country_code), countryCode.getText()));
                }

                // Reads the current radio choice on each edit, since the user can switch between
                // Prepaid and Postpaid at any time.
                int id = radioGroup.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(id);

                // Any edit clears the previous operator and circle, so a number's old match is not
                // kept for a different number.
                operatorName = "";
                operatorCode = "";

                operator.setSelectedIndex(0);
                circule.setSelectedIndex(0);

                // check mobile number is 10 digit
                if (editable.length() == 10 &&
                        operatorFetch &&
                        radioButton.getText().toString().equals("Prepaid")) {
                    // call webservice
                    hud.show();

                    // Stores the trimmed number in the shared field. The lookup URL and later
                    // handlers read it from there.
                    mobileNo = mobileNumber.getText().toString().trim();

                    // The number is appended directly into the lookup query string.
                    String url = AppController.domainName_base_retrofit + "/API/CyrusOperatorFatchAPI.aspx?APIID=YOUR_API_ID&PASSWORD=YOUR_API_PASSWORD&MOBILENUMBER=" + mobileNo + "&FORMAT=JSON/XML";
                    // Spaces are percent-encoded. Because the text is trimmed first, this only
                    // affects spaces inside the number.
                    url = url.replace(" ", "%20");

                    APIService apiService = RetrofitBuilderCyrus.getClientCyrus().create(APIService.class);

                    Call<GetfindOperatorREsponseBean> findCall = apiService.getFindOperator(url);
                    // Retrofit on Android delivers the callback on the main thread, so views can
                    // be updated directly. The progress HUD is dismissed first on both success and
                    // failure.
                    findCall.enqueue(new Callback<GetfindOperatorREsponseBean>() {
                        @Override
                        public void onResponse(Call<GetfindOperatorREsponseBean> call,
                                               Response<GetfindOperatorREsponseBean> response) {
                            hud.dismiss();
                            if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        // A status of "0" means the lookup found an operator. Any
                                        // other status tells the user the number is invalid.
                                        if (response.body().getStatus().equals("0")) {

                                            operatorCode = response.body().getOperatorCode();
                                            // An empty circle code leaves circleCode at its
                                            // earlier value. A non-numeric code makes parseInt
                                            // throw, which the catch below absorbs after the
                                            // operator has already been selected.
                                            if (!response.body().getCircleCode().equals("")) {
                                                circleCode = Integer.parseInt(response.body().getCircleCode());
                                            }

                                            // get operator name
                                            for (int i = 0; i < operatorList.size(); i++) {
                                                // Matches by operator code. Spinner position is i +
                                                // 1 because of the placeholder: a match at list
                                                // index 2 selects spinner position 3. The loop does
                                                // not break, so the last match wins.
                                                if (operatorCode.equals(operatorList.get(i).getOperatorCode
                                                        ())) {
                                                    operator.setSelectedIndex(i + 1);
                                                    operatorName = operatorList.get(i).getOperatorName();
                                                }
                                            }

                                            // get circle name
                                            for (int i = 0; i < AppController.circleListClass.size(); i++) {
                                                // The lookup's circle code is compared with
                                                // getCircleID here. The spinner again uses position
                                                // i + 1 for list entry i.
                                                if (circleCode == AppController.circleListClass.get(i)
                                                        .getCircleID()) {
                                                    circule.setSelectedIndex(i + 1);
                                                    circleName = AppController.circleListClass.get(i).getCircleName();
                                                }
                                            }

                                            // The radio choice is read again because the user may
                                            // have switched while the request was in flight. The
                                            // plan row is shown only if Prepaid is still checked.
                                            int id = radioGroup.getCheckedRadioButtonId();
                                            radioButton = (RadioButton) findViewById(id);

                                            if (radioButton.getText().toString().equals("Prepaid")) {
                                                layout.setVisibility(View.VISIBLE);
                                            } else {
                                                layout.setVisibility(View.GONE);
                                            }

                                        } else {
                                            // Reached when the lookup returns a non-"0" status.
                                            Snackbar.make(findViewById(R.id.toolbar), "Invalid Mobile No.", Snackbar.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetfindOperatorREsponseBean> call, Throwable t) {
                            // Network or parse failure. The HUD is dismissed so the screen is not
                            // left blocked.
                            hud.dismiss();
                            showSeackBar("Server Error");
                        }
                    });
                }
            }
        });

        /*
         * Tab For Pre/Post
         * */


        setBillFetchDetail();

        // Switching type clears every input and both spinners, then reloads the operator list for
        // the new service type.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioPost:
                        layout.setVisibility(View.VISIBLE);
                        surchargeLayout.setVisibility(View.GONE);
                        // Clearing the number fires the watcher with length 0. That resets the
                        // spinners and adds the country code prefix if missing, but starts no
                        // lookup.
                        mobileNumber.setText("");
                        editAmt.setText("");
                        editPromo.setText("");
                        operator.setSelectedIndex(0);
                        circule.setSelectedIndex(0);

                        // Postpaid shows "Fetch Bill" either way. The row stays visible only when
                        // bill fetch requests are enabled.
                        if (AppController.billFetchRequests) {
                            fetch_browse.setText("Fetch Bill");
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            fetch_browse.setText("Fetch Bill");
                            layout.setVisibility(View.GONE);
                        }
                        getOperator(2);
                        break;

                    case R.id.radioPre:
                        mobileNumber.setText("");
                        surchargeLayout.setVisibility(View.GONE);
                        editAmt.setText("");
                        editPromo.setText("");
                        operator.setSelectedIndex(0);
                        circule.setSelectedIndex(0);
                        // Re-enables the amount field when returning to prepaid so the user can
                        // type an amount.
                        editAmt.setEnabled(true);
                        fetch_browse.setText("Browse Plans");
                        // The prepaid row always shows, since browsing plans needs no global flag.
                        layout.setVisibility(View.VISIBLE);
                        getOperator(1);
                        break;
                }
            }
        });

        /*
         * Get Contact From Contact List
         * */

        mobileNumber.setDrawableClickListener(new DrawableClickListener() {
            // Only a tap on the right-hand drawable opens the contact picker. The chosen contact
            // comes back in onActivityResult under PICK_CONTACT.
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {

                    //Open the contact list
                    case RIGHT:
                        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(contactPickerIntent, PICK_CONTACT);
                        break;
                    default:
                        break;
                }
            }
        });

        /*
         * Promo code Apply
         * */

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a blank code before any request is built.
                String promoCode = editPromo.getText().toString().trim();
                if (promoCode != null && promoCode.trim().length() > 0) {
                    try {
                        // Promo validation request: the method name, stored credentials and the
                        // typed code, wrapped in the "Request" key below.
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

                    //call webservice
                    hud.show();
                    // Uses the main RetrofitBuilder client, not the Cyrus client that serves the
                    // operator lookup and bill fetch.
                    APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
                    Call<GetPromoCodeResponseBean> call = apiService.getPromoCode(params);
                    call.enqueue(new Callback<GetPromoCodeResponseBean>() {
                        @Override
                        public void onResponse(Call<GetPromoCodeResponseBean> call, Response<GetPromoCodeResponseBean>
                                response) {
                            hud.dismiss();
                            if (response != null) {
                                try {
                                    if (response.body() != null) {
                                        // Two status levels. "TXN" means the call itself
                                        // succeeded, and a first data item with status 0 means the
                                        // code was accepted.
                                        if (response.body().getStatuscode().equals("TXN")) {
                                            if (response.body().getData().get(0).getStatus() == 0) {
                                                // The accepted code is read from the field when the
                                                // response arrives, and later recharge requests send
                                                // this value.
                                                promo = editPromo.getText().toString().trim();
                                                showSeackBar(response.body().getData().get(0).getMessage());
                                            } else {
                                                // A rejected code is cleared so that it is not sent
                                                // with a later recharge.
                                                promo = "";
                                                showSeackBar(response.body().getStatus());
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

        /*
         * Pre/Post Mobile Recharge
         * */


        btn_recharge.setOnClickListener(new View.OnClickListener() {
            // Validation runs in this order: number, operator, circle, amount. The first failure
            // shows its own error, and nothing is sent until all four pass.
            @Override
            public void onClick(View v) {
                // Copies the current inputs into shared fields. validateMobile, validateAmount and
                // the payment callbacks read them from there.
                mobileNo = mobileNumber.getText().toString().trim();
                amount = editAmt.getText().toString().trim();
                int operatorSpinnerposition = operator.getSelectedIndex();
                int circleSpinnerposition = circule.getSelectedIndex();

                if (validateMobile()) {

                    if (operatorSpinnerposition != 0) {

                        if (circleSpinnerposition != 0) {

                            if (validateAmount()) {

                                // Turns spinner positions into IDs by subtracting the placeholder
                                // slot. For example, operator spinner position 3 reads
                                // operatorList.get(2).
                                operatorId = operatorList.get(operatorSpinnerposition - 1).getOperatorID();
                                circleId = AppController.circleListClass.get(circleSpinnerposition - 1)
                                        .getCircleID();
                                // A new UUID on each press, so two presses produce two distinct
                                // GUIDs.
                                uniqueID = UUID.randomUUID().toString();

                                try {
                                    // Both payment branches below rebuild rechargeParameter
                                    // through getParamsValue and add their own method name, so the
                                    // object built here is replaced before a request is sent.
                                    rechargeParameter = new JSONObject();
                                    rechargeParameter.put("MethodName", "RechargeRequest");
                                    rechargeParameter.put("UserID", UserID);
                                    rechargeParameter.put("Password", Password);
                                    rechargeParameter.put("Number", mobileNo);
                                    rechargeParameter.put("Amount", amount);
                                    rechargeParameter.put("Operator", operatorId);
                                    rechargeParameter.put("Circle", circleId);
                                    // Bill-related fields are sent empty for a mobile recharge,
                                    // and coupon amount is sent as "0".
                                    rechargeParameter.put("CANumber", "");
                                    rechargeParameter.put("Cycle", "");
                                    rechargeParameter.put("DueDate", "");
                                    rechargeParameter.put("Account", "");
                                    rechargeParameter.put("IPAddress", ipAddress);
                                    rechargeParameter.put("IMEINumber", imeiNo);
                                    rechargeParameter.put("CustomerName", customerName);
                                    rechargeParameter.put("CustomerMobile", mobile);
                                    rechargeParameter.put("CoupanCodeStr", "");
                                    rechargeParameter.put("CoupanAmount", "0");
                                    rechargeParameter.put("PromoCode", "" + promo);
                                    rechargeParameter.put("GUID", uniqueID);

                                    params = new HashMap<>();
                                    params.put("Request", rechargeParameter.toString());

                                    // show dialog payment getway
                                    Utility.getInstance().showPaymentDialog(MobileActivity.this,
                                            new DialoPaymentInterfaceClickListner() {
                                                @Override
                                                public void onclick(int checkedChangePayment) {
                                                    switch (checkedChangePayment) {
                                                        // Wallet payment. The amount is parsed as a double
                                                        // and compared with the cached wallet balance. For
                                                        // example, amount "150" against walletAmount 100.0
                                                        // shows the toast and sends nothing.
                                                        case R.id.radioCreditBalance: // Credit Balance
                                                            if (Double.parseDouble(amount) >
                                                                    AppController.walletAmount) {
                                                                // check available credit amount and recharge amount
                                                                Toast.makeText(MobileActivity.this, "Recharge Amount " + amount + " is greater than account balance amount " +
                                                                        "" + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();
                                                            } else {
                                                                try {
                                                                    // Rebuilds the common fields from current values,
                                                                    // then adds the method name and the GUID made for
                                                                    // this press.
                                                                    getParamsValue();
                                                                    rechargeParameter.put("MethodName", "RechargeRequest");
                                                                    rechargeParameter.put("GUID", uniqueID);

                                                                    params = new HashMap<>();
                                                                    params.put("Request", rechargeParameter
                                                                            .toString());
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }

                                                                // The HUD blocks the screen until the recharge
                                                                // response or failure arrives.
                                                                hud.show();
                                                                APIService apiService = RetrofitBuilder.getClient().create
                                                                        (APIService.class);
                                                                Call<GetRechargeRequestResponseBean> call = apiService
                                                                        .getRechargeReq(params);
                                                                call.enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                                    @Override
                                                                    public void onResponse(Call<GetRechargeRequestResponseBean>
                                                                                                   call, Response<GetRechargeRequestResponseBean> response) {
                                                                        hud.dismiss();
                                                                        if (response != null) {
                                                                            if (response.body() != null) {
                                                                                // Success needs statuscode "TXN" and a data status
                                                                                // of "0". A non-"TXN" statuscode shows the top-level
                                                                                // status text instead.
                                                                                if (response.body()
                                                                                        .getStatuscode().equals("TXN")) {
                                                                                    if (response.body().getData()
                                                                                            != null) {
                                                                                        if (response.body().getData()
                                                                                                .getStatus()
                                                                                                .equals("0")) {
                                                                                            // The success dialog finishes this activity when Ok
                                                                                            // is tapped, returning the user to the previous
                                                                                            // screen.
                                                                                            Utility.getInstance()
                                                                                                    .showDialogAlert(context,
                                                                                                            "Recharge Status",
                                                                                                            response.body().getData()
                                                                                                                    .getMessage(),
                                                                                                            "Ok",
                                                                                                            new DialoInterfaceClickListner() {
                                                                                                                @Override
                                                                                                                public void onclick(boolean status, String msg) {
                                                                                                                    finish();
                                                                                                                }
                                                                                                            });
                                                                                        } else {
                                                                                            // "TXN" with a non-"0" data status shows the
                                                                                            // server's message for the failed recharge.
                                                                                            showSeackBar(response.body().getData()
                                                                                                    .getMessage());
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    showSeackBar(response.body()
                                                                                            .getStatus());
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<GetRechargeRequestResponseBean>
                                                                                                  call, Throwable t) {
                                                                        hud.dismiss();
                                                                        showSeackBar(getResources().getString(R.string
                                                                                .server_error));
                                                                    }
                                                                });
                                                            }
                                                            break;

                                                        // Gateway payment. The request uses a different
                                                        // method name and a gateway name and, unlike the
                                                        // wallet branch, carries no GUID.
                                                        case R.id.radioMakePayment:
                                                            try {
                                                                getParamsValue();
                                                                rechargeParameter.put("MethodName",
                                                                        "RechargeRequestViaPG");
                                                                rechargeParameter.put("PGName", "Atom");

                                                                params = new HashMap<>();
                                                                params.put("Request", rechargeParameter.toString());
                                                                hud.show();
                                                                APIService apiService = RetrofitBuilder
                                                                        .getClient().create(APIService.class);
                                                                Call<GetRechargeReqPGResponseBean> call = apiService
                                                                        .getRechargeReqPG(params);
                                                                call.enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                                    @Override
                                                                    public void onResponse(Call<GetRechargeReqPGResponseBean>
                                                                                                   call, Response<GetRechargeReqPGResponseBean> response) {
                                                                        hud.dismiss();
                                                                        if (response != null) {
                                                                            if (response.body() != null) {
                                                                                // Here the status is compared as an int, while the
                                                                                // other responses compare string statuses.
                                                                                if (response.body().getStatus() == 0) {
                                                                                    String transactionAmount,
                                                                                            Str_userName, profileCode,
                                                                                            Str_transactionId;
                                                                                    // The charged amount comes from the server's
                                                                                    // NetAmount, not from the amount the user typed.
                                                                                    // profileCode is a fixed "10".
                                                                                    Str_transactionId = response.body().getTransactionID();
                                                                                    transactionAmount = response.body().getNetAmount();
                                                                                    Str_userName = customerName;
                                                                                    profileCode = "10";

                                                                                    // This local map shadows the params field and is
                                                                                    // passed whole to the gateway activity as the "map"
                                                                                    // extra.
                                                                                    HashMap<String, String> params = new
                                                                                            HashMap<>();
                                                                                    params.put("optr", operatorName);
                                                                                    params.put("circle", circleName);
                                                                                    params.put("amount", transactionAmount);
                                                                                    params.put("mobileno", mobileNo);
                                                                                    params.put("type", "Recharge");
                                                                                    params.put("transId", Str_transactionId);
                                                                                    params.put("userid", UserID);
                                                                                    params.put("name", Str_userName);
                                                                                    params.put("profile_code", profileCode);

                                                                                    // Opens the payment gateway screen, passing the map
                                                                                    // and the same values as separate extras.
                                                                                    Intent intent = new Intent(MobileActivity.this, PaymentGetwayAtom.class);
                                                                                    intent.putExtra("map", params);
                                                                                    // CLEAR_TASK together with NEW_TASK clears the
                                                                                    // existing task. Alongside that, finish removes this
                                                                                    // screen so returning does not show a stale form.
                                                                                    intent.setFlags(Intent
                                                                                            .FLAG_ACTIVITY_CLEAR_TOP | Intent
                                                                                            .FLAG_ACTIVITY_CLEAR_TASK);
                                                                                    intent.putExtra("amount", transactionAmount);
                                                                                    intent.putExtra("transId", Str_transactionId);
                                                                                    intent.putExtra("type", "Recharge");
                                                                                    intent.putExtra("Email", email);
                                                                                    intent.putExtra("mobileno", mobileNo);
                                                                                    intent.putExtra("name", customerName);
                                                                                    intent.putExtra("circle", circleName);
                                                                                    startActivity(intent);
                                                                                    finish();
                                                                                } else {
                                                                                    // A non-zero status shows the server's message, and
                                                                                    // the user stays on the form.
                                                                                    Snackbar.make(findViewById(R.id.toolbar),
                                                                                            response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<GetRechargeReqPGResponseBean>
                                                                                                  call, Throwable t) {
                                                                        hud.dismiss();
                                                                        showSeackBar(getResources().getString(R.string
                                                                                .server_error));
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
                            Snackbar.make(findViewById(R.id.toolbar), "Select Circle Name",
                                    Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name",
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /*
     * get params value
     * */

    private void getParamsValue() {
        // Builds a new JSON object with the fields that both payment branches share, from the
        // current field values. Callers add MethodName and the branch-specific keys afterwards. A
        // JSONException only logs, leaving the fields added so far.
        rechargeParameter = new JSONObject();
        try {
            rechargeParameter.put("UserID", UserID);
            rechargeParameter.put("Password", Password);
            rechargeParameter.put("Number", mobileNo);
            rechargeParameter.put("Amount", amount);
            rechargeParameter.put("Operator", operatorId);
            rechargeParameter.put("Circle", circleId);
            rechargeParameter.put("CANumber", "");
            rechargeParameter.put("Cycle", "");
            rechargeParameter.put("DueDate", "");
            rechargeParameter.put("Account", "");
            rechargeParameter.put("IPAddress", ipAddress);
            rechargeParameter.put("IMEINumber", imeiNo);
            rechargeParameter.put("CustomerName", customerName);
            rechargeParameter.put("CustomerMobile", mobile);
            rechargeParameter.put("CoupanCodeStr", "");
            rechargeParameter.put("CoupanAmount", "0");
            // Sends "" when no promo code has been accepted, because promo starts empty and is
            // reset on rejection.
            rechargeParameter.put("PromoCode", "" + promo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the promo code row only when the stored app type is "B2C". It reads prefManager, so
     * initViews must have run.
     */
    private void setPromoCodeLayout() {
        LinearLayout ll_promoCode = (LinearLayout) findViewById(R.id.ll_promoCode);
        if (prefManager.getAPPType().equals("B2C")) {
            ll_promoCode.setVisibility(View.VISIBLE);
        } else {
            ll_promoCode.setVisibility(View.GONE);
        }
    }

    /**
     * A single click handler whose behaviour is chosen at click time by the label text, which
     * onCreate and the radio listener set to "Browse Plans" or "Fetch Bill".
     */
    private void setBillFetchDetail() {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browse mode needs a valid number plus both spinner choices. Without them the
                // click does nothing.
                if (fetch_browse.getText().toString().trim().equalsIgnoreCase("Browse Plans")) {
                    mobileNo = mobileNumber.getText().toString().trim();
                    if (validateMobile()) {
                        int operatorSpinnerposition = operator.getSelectedIndex();
                        int circleSpinnerposition = circule.getSelectedIndex();
                        // plans can only be browsed once an operator and a circle are selected
                        if (operatorSpinnerposition != 0 && circleSpinnerposition != 0) {
                            // Resolves code and names from the spinner positions minus the
                            // placeholder. circleCode is parsed from getCircleCode here, unlike
                            // the lookup, which takes it from the response.
                            operatorCode = operatorList.get(operatorSpinnerposition - 1).getOperatorCode();
                            operatorName = operatorList.get(operatorSpinnerposition - 1).getOperatorName();
                            circleName = AppController.circleListClass.get(circleSpinnerposition - 1)
                                    .getCircleName();
                            circleCode = Integer.parseInt(AppController.circleListClass.get(circleSpinnerposition -
                                    1).getCircleCode());
                            Intent i = new Intent(MobileActivity.this, TariffPlan.class);
                            i.putExtra("operatorCode", operatorCode);
                            i.putExtra("circleCode", circleCode);
                            i.putExtra("operatorName", operatorName);
                            i.putExtra("circleName", circleName);
                            i.putExtra("mobile", mobileNo);
                            // Request code 1 is handled in onActivityResult, which copies the
                            // chosen plan's "Recharge Amount" into the amount field.
                            startActivityForResult(i, 1);
                            // Cross-fade between this screen and the plan list.
                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        }
                    }
                }

                // Fetch mode also needs the global bill fetch flag, so a "Fetch Bill" label alone
                // is not enough.
                if (fetch_browse.getText().toString().trim().equalsIgnoreCase("Fetch Bill") && AppController
                        .billFetchRequests) {
                    mobileNo = mobileNumber.getText().toString().trim();
                    amount = editAmt.getText().toString().trim();
                    int operatorSpinnerposition = operator.getSelectedIndex();
                    int circleSpinnerposition = circule.getSelectedIndex();
                    if (validateMobile()) {
                        if (operatorSpinnerposition != 0) {
                            // Only the operator is resolved from the list. The circle is sent as
                            // its raw spinner position.
                            operatorCode = operatorList.get(operatorSpinnerposition - 1).getOperatorCode();

                            // bill fetch request parameters
                            HashMap<String, String> params = new HashMap<>();
                            // Bill fetch parameters: member credentials, the number and operator
                            // code, a fixed amount of "10", and the circle spinner position as
                            // othervalue. For example, circle position 5 is sent as "5".
                            params.put("memberid", "YOUR_API_ID");
                            params.put("pin", "YOUR_API_PIN");
                            params.put("number", mobileNo);
                            params.put("operator", operatorCode);
                            params.put("amount", "10");
                            params.put("account", "");
                            params.put("format", "json");
                            params.put("othervalue", "" + circleSpinnerposition);

                            //apicall
                            hud.show();
                            // The bill fetch goes through the Cyrus client, like the operator
                            // lookup.
                            APIService apiService = RetrofitBuilderCyrus.getClientCyrus().create(APIService.class);
                            Call<GetBillFetchResponseBean> call = apiService.getBillFetch(params);
                            call.enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                            if (response.body() != null) {
                                                // Both "TXN" and "ERR" open the bill detail dialog
                                                // when data is present. Any other statuscode only
                                                // shows the status text.
                                                if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                    if (response.body().getData() != null) {
                                                        // A fresh Utility for this dialog. Its listener puts
                                                        // the dialog's returned text into the amount field.
                                                        Utility utility = new Utility(context);
                                                        utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean status, String msg) {
                                                                editAmt.setText(msg);
                                                            }
                                                        });
                                                        // The dialog receives the bill data, the status text
                                                        // and this activity.
                                                        utility.dialog_bill_fetchDetail(response.body().getData(),
                                                                response.body().getStatus(), MobileActivity.this);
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
                                    // Failure path: dismiss the HUD and show the generic server
                                    // error.
                                    hud.dismiss();
                                    showSeackBar(getResources().getString(R.string
                                            .server_error));
                                }
                            });
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Circle Name",
                                Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name",
                            Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Checks only for empty text. "0" or other non-empty text passes. It reads the amount field,
     * so the caller must copy the input first.
     */
    private boolean validateAmount() {
        if (TextUtils.isEmpty(amount)) {
            editAmt.setError("Amount can't be blank");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects empty text and anything PhoneNumberUtils does not treat as a global phone number.
     * There is no length check, so "98765" passes. It reads mobileNo, which the caller assigns
     * first.
     */
    private boolean validateMobile() {
        if (TextUtils.isEmpty(mobileNo) || !PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
            mobileNumber.setError("Not a Valid Mobile Number");
            return false;
        } else {
            return true;
        }
    }



    /*
    * initialize layout item
    * */

    private void initViews() {

        // The toolbar's navigation button finishes the activity instead of navigating up.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // getSupportActionBar is non-null only after setSupportActionBar above, so these calls
        // depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        editAmt = (TextInputEditText) findViewById(R.id.input_amount);
        editPromo = (TextInputEditText) findViewById(R.id.promo_code);
        operator = (MaterialSpinner) findViewById(R.id.operator_name);
        circule = (MaterialSpinner) findViewById(R.id.circule_name);
        layout = (LinearLayout) findViewById(R.id.tariffplan);
        surchargeLayout = (LinearLayout) findViewById(R.id.surcharge_layout);
        surchargeCommission = (TextView) findViewById(R.id.surcharge_commision);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioButtonPost = (RadioButton) findViewById(R.id.radioPost);
        countryCode = (TextView) findViewById(R.id.country_code);
        mobileNumber = (CustomEditText) findViewById(R.id.input_mobile_number);
        btn_promoApply = (Button) findViewById(R.id.promo_check);
        btn_recharge = (Button) findViewById(R.id.mobilerecharge);
        // Uses the application context for preferences.
        prefManager = new PrefManager(getApplicationContext());
        requestURL = "http://recharge.example/api/AndroidServices.aspx?";

        fetch_browse = (TextView) findViewById(R.id.browse_fetchBill);

        hud = KProgressHUD.create(MobileActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Credentials and profile values from preferences. They are read once here and used by the
        // promo and recharge requests for the rest of this screen's life.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        email = user.get("email");
        // Kept so that anonymous callbacks can pass the activity to dialog helpers.
        context = MobileActivity.this;
    }

    /*
   * get Operator On the basis of Pre/Post
   * */

    private void getOperator(int value) {
        // Rebuilds both parallel lists from the global operator list, keeping entries whose
        // service type string equals the argument. For example, value 2 keeps types equal to "2".
        operatorList.clear();
        operatorlist.clear();
        // Placeholder at index 0. It is what makes spinner position p correspond to operatorList
        // entry p - 1.
        operatorlist.add("Select Operator");
        //adding operator in operator spinner
        for (int j = 0; j < AppController.operatorLists.size(); j++) {
            if (AppController.operatorLists.get(j).getSeviceTypeID().equals(value + "")) {
                operatorList.add(AppController.operatorLists.get(j));
                operatorlist.add(AppController.operatorLists.get(j).getOperatorName());
            }
        }
        if (operatorList != null && operatorlist != null) {

                /*
                 * Saving the Mobile operator to the spinner
                 * */
            operator.setItems(operatorlist);
            // The circle spinner gets the global label list. The selection code below treats
            // spinner position i + 1 as circleListClass entry i.
            circule.setItems(AppController.circleList);
            // get circle name
            for (int i = 0; i < AppController.circleListClass.size(); i++) {
                // Preselects the circle passed by intent. cirId is 0 when no "circle" extra came,
                // so only a circle with ID 0 would match then.
                if (cirId == AppController.circleListClass.get(i).getCircleID()) {
                    circule.setSelectedIndex(i + 1);
                    circleName = AppController.circleListClass.get(i).getCircleName();
                    circleCode = Integer.parseInt(AppController.circleListClass.get(i).getCircleCode());
                    break;
                }
            }

            //select the operator passed in through the intent
            for (int j = 0; j < operatorList.size(); j++) {
                // Preselects the intent's operator in the new list and stores its name and code.
                // The break stops at the first match.
                if (operId == operatorList.get(j).getOperatorID()) {
                    operator.setSelectedIndex(j + 1);
                    operatorName = operatorList.get(j).getOperatorName();
                    operatorCode = operatorList.get(j).getOperatorCode();
                    break;
                }
            }

            // get surcharge on selected operator
            operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id,
                                           Object item) {
                    // Position 0 is the placeholder, so the surcharge row is left as it is.
                    // Otherwise the description is split on ":" and its first part compared with
                    // "Surcharge " (with the trailing space). For example, "Surcharge : 2%" shows
                    // the row with the full text.
                    if (position != 0) {
                        String description = operatorList.get(position - 1).getDescription();
                        String[] parts = description.split(":");
                        Log.d("Surcharge",parts[0]);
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
     * Registers this activity for connectivity changes on each resume, and warns at once if the
     * device is already offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported. Reconnecting shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),
                    getResources().getString(R.string.internetNotConnect),
                    Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // Looks up the support library's snackbar text view to make the warning text white.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the TariffPlan result, which carries the chosen plan amount. Code 2 is
        // PICK_CONTACT.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String checkPlanPrice = data.getStringExtra("Recharge Amount");
                editAmt.setText(checkPlanPrice);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Stored in a field so that onRequestPermissionsResult can read the contact after
                // the permission is granted.
                contactData = data.getData();
                // Reading the contact needs READ_CONTACTS. If it is missing, the read waits for
                // the permission result.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS")
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"},
                            PERMISSIONS_REQUEST_READ_CONTACT);
                } else {
                    getContact(contactData);
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the stored contact only if the first permission result is a grant.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContact(contactData);
        }
    }

    /**
     * Reads the picked contact's first phone number, then drops "+91", dashes and spaces. For
     * example, "+91 12345-67890" becomes "1234567890". The setText fires the number watcher, which
     * starts an operator lookup when the result is 10 digits and Prepaid is checked.
     */
    private void getContact(Uri contactData) {
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        String number = null;
        if (cursor.moveToFirst()) {
            // The contact's _ID is used to query that contact's phone rows.
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = cursor.getString(cursor.getColumnIndex
                    (ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is "1" when the contact has at least one number. Otherwise the
            // number field is left unchanged.
            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = getContentResolver().query
                        (ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                        + id, null, null);
                // Takes the first phone row returned for the contact.
                phones.moveToFirst();
                number = phones.getString(phones.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactNumber = number.replace("+91", "");
                number = contactNumber.replace("-", "");
                number = number.replace(" ", "");
                mobileNumber.setText(number.trim());
            }
        }
    }

    /**
     * DialoInterfaceClickListner callback. A true status puts the returned text into the amount
     * field, and false leaves it unchanged.
     */
    @Override
    public void onclick(boolean status, String msg) {
        if (status) {
            editAmt.setText(msg);
        }
    }

    /*
     * Snack bar
     * */

    private void showSeackBar(String value) {
        // All status messages are anchored to the toolbar view and shown for the long duration.
        Snackbar.make(findViewById(R.id.toolbar), value, Snackbar.LENGTH_LONG).show();
    }
}
