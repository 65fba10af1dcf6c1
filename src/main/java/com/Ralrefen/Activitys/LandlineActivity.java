/*
 * Lets a signed-in user pay a landline bill. onCreate wires the views, reads stored user details,
 * fills fields from any intent extras, and fills the operator and circle spinners from lists held
 * in AppController. The bill-fetch button asks a separate bill-fetch service for bill details and
 * copies the amount the user picks into the amount field. The promo button checks a code and, on
 * success, keeps it in promo for the next payment request. The pay button validates the form,
 * builds landlineParams, and then lets the user pay through the payment gateway screen or from
 * wallet balance. Every server call shows the shared hud and dismisses it in both the response and
 * failure callbacks.
 */
package com.Ralrefen.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LandlineActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private PrefManager prefManager;
    private APIService apiService;
    private HashMap<String, String> params;
    /**
     * Display names for the operator spinner, with "Select Operator" at index 0, so spinner
     * position p maps to operatorList.get(p - 1) in the parallel bean list below.
     */
    public ArrayList<String> operatorlist = new ArrayList<>();
    public ArrayList<GetOperatorResponseBean.DataBean> operatorList = new ArrayList<>();
    private AVLoadingIndicatorView pdialog;
    private KProgressHUD hud;
    /**
     * Request code checked in onActivityResult for a contact-pick result.
     */
    public static final int PICK_CONTACT = 1;
    private TextInputEditText editLandlineNo,editConsumerName,editConsumerMobile, editBillAmount, editCusAccountNo, editLandlineSTD,editPromo;
    private MaterialSpinner operator, circule;
    private String landlineNo, billAmount, aaccountNo,cusName,cusMobile;
    /**
     * Only promo starts as an empty string, so "PromoCode" is sent empty unless a promo check
     * succeeded.
     */
    private String Password, UserID,mobile,email,imeiNo,customerName,ipAddress,operatorName,promo = "";
    private String rechargeNumber, rechargeAmt, circleName;
    LinearLayout btnBillFetch;
    private LinearLayout surchargeLayout,infoLayout,moreLayout;
    /**
     * Only circleCode gets an initial value; operatorCode stays null until the bill-fetch click
     * resolves it.
     */
    private String operatorCode, circleCode = "";
    private String requestURL;
    private Button btn_recharge,btn_promoApply;
    private Uri contactData;
    /**
     * Shares the value 1 with PICK_CONTACT, but the two are read in different callbacks
     * (permission result versus activity result), so they never collide.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    /**
     * cirId and operId come from intent extras and stay 0 when absent; getOperatos uses them to
     * preselect spinners. operatorId and circleId are resolved from the spinner selection on each
     * pay click.
     */
    private int operatorId, circleId, cirId, operId;
    private JSONArray arr;
    private Context context;
    /**
     * A fresh random UUID is made on every pay click and sent as "GUID" only on the wallet path.
     */
    private String uniqueID;
    /**
     * landlineParams is filled on the pay click and then extended inside the payment dialog
     * callback, so both payment branches share its common fields.
     */
    private JSONObject obj,operatorParameter,landlineParams,promoParams;
    public static final String DATEPICKER_TAG = "datepicker";
    private SimpleDateFormat dateFormatter;
    String lastChar = "";
    private ImageView img;
    private TextView surchargeCommission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landline_layout);
        // bindViews must run first: it creates prefManager, which setPromoCodeLayout reads, and it
        // binds every view used below.
        bindViews();
        setPromoCodeLayout();

        Bundle bundle=getIntent().getExtras();
        if (bundle!=null) {
            if (bundle.containsKey("number")) {
                // Prefills the number and puts the cursor at its end; the STD field is left for
                // the user.
                rechargeNumber = bundle.getString("number");
                editLandlineNo.setText(rechargeNumber);
                editLandlineNo.setSelection(rechargeNumber.length());
            }
            if (bundle.containsKey("circle")) {
                // The circle and operator extras are parsed as integers, so the caller must pass
                // numeric strings or parseInt throws.
                cirId = Integer.parseInt(bundle.getString("circle"));
            }
            if (bundle.containsKey("operator")) {
                operId = Integer.parseInt(bundle.getString("operator"));
            }

            if (bundle.containsKey("amount")){
                rechargeAmt=bundle.getString("amount");
                editBillAmount.setText(rechargeAmt);
                editBillAmount.setSelection(rechargeAmt.length());
            }
        }

        // Wires the bill-fetch button, whose listener reads the spinners filled later by
        // getOperatos; this works because the listener only runs on a click, after onCreate ends.
        setBillFetchRequest();

        operator.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Position 0 is the "Select Operator" placeholder and is skipped; position 3 reads
                // operatorList.get(2).
                if (position!=0){
                    String description=operatorList.get(position-1).getDescription();
                    // The description is split on ':' and its first part must equal "Surcharge "
                    // with the trailing space. For example "Surcharge : 2%" gives "Surcharge " and
                    // the whole text is shown; any other prefix hides the surcharge row.
                    String[] parts=description.split(":");
                    Log.d("Surcharge",parts[0]);
                    if (parts[0].equals("Surcharge ")){
                        surchargeLayout.setVisibility(View.VISIBLE);
                        surchargeCommission.setText(description);
                    }else {
                        surchargeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        btn_promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String promoCode= editPromo.getText().toString().trim();
                try {
                    // Every call through apiService uses the same envelope: a JSON object with a
                    // "MethodName" plus credentials, passed as a string under the single key
                    // "Request".
                    promoParams =new JSONObject();
                    promoParams.put("MethodName","GetPromoCode");
                    promoParams.put("UserID",UserID);
                    promoParams.put("Password",Password);
                    promoParams.put("PromoCode",promoCode);

                    params=new HashMap<String, String>();
                    params.put("Request",promoParams.toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }

                hud.show();
                apiService.getPromoCode(params).enqueue(new Callback<GetPromoCodeResponseBean>() {
                    @Override
                    public void onResponse(Call<GetPromoCodeResponseBean> call, Response<GetPromoCodeResponseBean> response) {
                        hud.dismiss();
                        // A code is accepted only when statuscode is "TXN" and the first data
                        // entry has status 0. In that case promo is taken from the field as it
                        // reads now, not from promoCode captured at click time.
                        if (response != null) {
                            try {
                                if (response.body()!=null){
                                    if(response.body().getStatuscode().equals("TXN")){
                                        if (response.body().getData().get(0).getStatus()==0){
                                            promo=editPromo.getText().toString().trim();
                                            showSeackBar(response.body().getData().get(0).getMessage());
                                        }else {
                                            promo="";
                                            showSeackBar(response.body().getStatus());
                                        }
                                    }else{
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

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the extra-info section and flips the arrow icon to match its state.
                if (infoLayout.getVisibility()==View.GONE){
                    img.setImageResource(R.drawable.ic_up_arrow);
                    infoLayout.setVisibility(View.VISIBLE);
                }else {
                    img.setImageResource(R.drawable.ic_down_arrow);
                    infoLayout.setVisibility(View.GONE);
                }
            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landline number is sent as STD-NUMBER
                landlineNo = editLandlineSTD.getText().toString().trim()+"-"+editLandlineNo.getText().toString().trim();
                // With STD "011" and number "2345678", landlineNo becomes "011-2345678". The other
                // values are the trimmed field text.
                billAmount = editBillAmount.getText().toString().trim();
                aaccountNo = editCusAccountNo.getText().toString().trim();
                cusName=editConsumerName.getText().toString().trim();
                cusMobile=editConsumerMobile.getText().toString().trim();

                int operatorPoss = operator.getSelectedIndex();
                int circlePoss = circule.getSelectedIndex();

                // Checks run in order: operator, circle, landline number, account, amount. Missing
                // spinner choices show a snackbar. Each validator marks its own field and returns
                // false, so only the first failing field is flagged.
                if (operatorPoss != 0) {
                    if (circlePoss != 0) {
                        if (validateLandlineNo()) {
                            if (validateAccountNo()) {
                                if (validateAmount()) {

                                    operatorId = operatorList.get((operatorPoss - 1)).getOperatorID();

                                    // The circle spinner shows AppController.circleList, while ids
                                    // come from AppController.circleListClass at circlePoss - 1.
                                    // This relies on circleList having one leading placeholder
                                    // entry ahead of the same circles, the same offset getOperatos
                                    // uses when preselecting.
                                    circleId = AppController.circleListClass.get((circlePoss - 1)).getCircleID();
                                    uniqueID = UUID.randomUUID().toString();

                                    try {
                                        landlineParams  = new JSONObject();
                                        // Android's org.json removes a key when put is given a
                                        // null value, so a user detail missing from preferences is
                                        // left out of the request rather than sent as null.
                                        landlineParams.put("UserID", UserID);
                                        landlineParams.put("Password", Password);
                                        landlineParams.put("Number", landlineNo);
                                        landlineParams.put("Amount", billAmount);
                                        landlineParams.put("Operator", operatorId);
                                        landlineParams.put("Circle", circleId);
                                        // The account number goes out twice, as "CANumber" and
                                        // "Account". Cycle and DueDate are sent empty, and the
                                        // coupon fields are fixed to empty text and "0".
                                        landlineParams.put("CANumber", aaccountNo);
                                        landlineParams.put("Cycle", "");
                                        landlineParams.put("DueDate", "");
                                        landlineParams.put("Account", aaccountNo);
                                        landlineParams.put("IPAddress", ipAddress);
                                        landlineParams.put("IMEINumber", imeiNo);
                                        landlineParams.put("CustomerName",cusName);
                                        landlineParams.put("CustomerMobile",cusMobile);
                                        landlineParams.put("CoupanCodeStr","");
                                        landlineParams.put("CoupanAmount","0");
                                        landlineParams.put("PromoCode",""+promo);

                                        // params is reset here and rebuilt in whichever dialog
                                        // branch runs, so an earlier request never leaks into this
                                        // one.
                                        params = new HashMap<String, String>();


                                        // The dialog reports the id of the chosen radio button.
                                        // Only the gateway and wallet ids are handled; any other
                                        // id does nothing.
                                        Utility.getInstance().showPaymentDialog(LandlineActivity.this, new DialoPaymentInterfaceClickListner() {
                                            @Override
                                            public void onclick(int i) {
                                                switch (i){
                                                    case R.id.radioMakePayment:
                                                        try {
                                                            // The gateway path adds its method name and gateway
                                                            // name to the shared params. It does not send a GUID
                                                            // and skips the wallet balance check.
                                                            landlineParams.put("MethodName", "RechargeRequestViaPG");
                                                            landlineParams.put("PGName", "Atom");

                                                            params=new HashMap<String, String>();
                                                            params.put("Request",landlineParams.toString());

                                                            hud.show();
                                                            apiService.getRechargeReqPG(params).enqueue(new Callback<GetRechargeReqPGResponseBean>() {
                                                                @Override
                                                                public void onResponse(Call<GetRechargeReqPGResponseBean> call, Response<GetRechargeReqPGResponseBean> response) {
                                                                    hud.dismiss();
                                                                    if (response != null) {
                                                                        if (response.body()!=null){
                                                                            // Status 0 means the server made a gateway
                                                                            // transaction. Its net amount and transaction id are
                                                                            // passed to the gateway screen both inside the map
                                                                            // and as separate extras.
                                                                            if (response.body().getStatus() == 0) {
                                                                                String netAmount=response.body().getNetAmount();
                                                                                String transcId=response.body().getTransactionID();
                                                                                HashMap<String,String> hashMap=new HashMap<>();
                                                                                // operatorName is assigned only in getOperatos, from
                                                                                // the operator preselected by the "operator" extra,
                                                                                // so choosing an operator by hand does not change
                                                                                // this value.
                                                                                hashMap.put("optr",operatorName);
                                                                                hashMap.put("circle","");
                                                                                hashMap.put("amount",netAmount);
                                                                                hashMap.put("mobileno",mobile);
                                                                                hashMap.put("type","Recharge");
                                                                                hashMap.put("transId",transcId);
                                                                                hashMap.put("userid",UserID);
                                                                                hashMap.put("Email",email);
                                                                                hashMap.put("name",customerName);
                                                                                hashMap.put("profile_code","10");

                                                                                Intent intent = new Intent(LandlineActivity.this, PaymentGetwayAtom.class);
                                                                                intent.putExtra("map",hashMap);
                                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                intent.putExtra("amount",netAmount);
                                                                                intent.putExtra("transId",transcId);
                                                                                intent.putExtra("type","Insurance Bill");
                                                                                intent.putExtra("Email",email);
                                                                                intent.putExtra("mobileno",mobile);
                                                                                intent.putExtra("name",customerName);
                                                                                intent.putExtra("circle","");
                                                                                // finish() closes this form once the gateway screen
                                                                                // starts, so going back does not return to the
                                                                                // filled form.
                                                                                startActivity(intent);
                                                                                finish();

                                                                            }else{
                                                                                // Any non-zero status shows the server's message and
                                                                                // keeps the form open for another try.
                                                                                Snackbar.make(findViewById(R.id.toolbar),response.body().getMessage(), Snackbar.LENGTH_LONG).show();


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
                                                        } catch (JSONException e){
                                                            e.printStackTrace();
                                                        }

                                                        break;
                                                    case R.id.radioCreditBalance:
                                                        // billAmount is parsed as a double and compared with
                                                        // the cached AppController.walletAmount. A 500 bill
                                                        // against a 350.0 balance shows the toast and sends
                                                        // nothing. Equal values go ahead.
                                                        if (Double.parseDouble(billAmount)>AppController.walletAmount){
                                                          Toast.makeText(LandlineActivity.this,"Recharge Amount "+billAmount+" is greater than account balance amount "+String.valueOf(AppController.walletAmount),Toast.LENGTH_LONG).show();
                                                        }else {
                                                            try {
                                                                // The wallet path uses a different method name and
                                                                // adds the per-click GUID.
                                                                landlineParams.put("MethodName", "RechargeRequest");
                                                                landlineParams.put("GUID", uniqueID);

                                                                params=new HashMap<String, String>();
                                                                params.put("Request",landlineParams.toString());
                                                            } catch (JSONException e){
                                                                e.printStackTrace();
                                                            }

                                                            hud.show();
                                                            apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                                                                @Override
                                                                public void onResponse(Call<GetRechargeRequestResponseBean> call, Response<GetRechargeRequestResponseBean> response) {
                                                                    hud.dismiss();
                                                                    if (response != null) {
                                                                        if (response.body()!=null){
                                                                            if (response.body().getStatuscode().equals("TXN")){
                                                                                if (response.body().getData()!=null){
                                                                                    // Here the nested data status is compared as the
                                                                                    // string "0", unlike the gateway reply's integer
                                                                                    // status. Success shows the message and closes the
                                                                                    // screen; other statuses only show the message.
                                                                                    if (response.body().getData().getStatus().equals("0")) {
                                                                                        showSeackBar(response.body().getData().getMessage());
                                                                                        finish();
                                                                                    }else{
                                                                                        showSeackBar(response.body().getData().getMessage());
                                                                                    }
                                                                                }
                                                                            }else{
                                                                                // A non-TXN reply shows the top-level status text,
                                                                                // and any nested data is ignored.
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

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }

                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Circle Name", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Only operators whose service type id equals the string "6" are listed on this screen.
        getOperatos("6");

    }

    /**
     * Filters the cached operator list by service type into the two parallel lists, sets both
     * spinners, and preselects the circle and operator that match cirId and operId. It appends
     * without clearing, so it relies on running once per activity instance.
     */
    private void getOperatos(String servicetypeid) {

        try {
            // Adding the placeholder first keeps the one-position shift that every spinner lookup
            // in this class undoes with "- 1".
            operatorlist.add("Select Operator");
            for(int i=0;i<AppController.operatorLists.size();i++){
                if(AppController.operatorLists.get(i).getSeviceTypeID().equals(servicetypeid)){
                    operatorList.add(AppController.operatorLists.get(i));
                    operatorlist.add(AppController.operatorLists.get(i).getOperatorName());
                }
            }

        }catch (NullPointerException e){
            e.printStackTrace();
        }

        if (operatorList!=null&&operatorlist!=null) {
            operator.setItems(operatorlist);
            circule.setItems(AppController.circleList);

            for (int i = 0; i < AppController.circleListClass.size(); i++) {
                // A match at circleListClass index i selects spinner index i + 1. With no "circle"
                // extra, cirId is 0 and matches only a circle whose id is 0.
                if (cirId == AppController.circleListClass.get(i).getCircleID()) {
                    circule.setSelectedIndex(i + 1);
                    circleName = AppController.circleListClass.get(i).getCircleName();
                    break;
                }
            }

            for (int i = 0; i < operatorList.size(); i++) {
                // If operId matches operatorList.get(2), spinner index 3 is selected and
                // operatorName is set from that bean. With no match, operatorName stays null.
                if (operId == operatorList.get(i).getOperatorID()) {
                    operator.setSelectedIndex(i + 1);
                    operatorName = operatorList.get(i).getOperatorName();
                    break;
                }
            }
        }
    }

    /**
     * Shows the bill-fetch button only when AppController.billFetchRequests is set, and wires its
     * click to a lookup on a separate Retrofit client.
     */
    private void setBillFetchRequest(){
        btnBillFetch=(LinearLayout)findViewById(R.id.linearBillFetch);

        if (AppController.billFetchRequests){
            btnBillFetch.setVisibility(View.VISIBLE);
        }else{
            btnBillFetch.setVisibility(View.GONE);
        }
        btnBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                landlineNo = editLandlineSTD.getText().toString().trim()+"-"+editLandlineNo.getText().toString().trim();
                billAmount = editBillAmount.getText().toString().trim();
                aaccountNo = editCusAccountNo.getText().toString().trim();
                cusName=editConsumerName.getText().toString().trim();
                cusMobile=editConsumerMobile.getText().toString().trim();

                int operatorPoss = operator.getSelectedIndex();
                int circlePoss = circule.getSelectedIndex();

                // The bill fetch needs an operator, a landline number and an account number. The
                // circle is optional and the amount is not checked, unlike on the pay button.
                if (operatorPoss != 0) {
                    if (validateLandlineNo()) {
                        if (validateAccountNo()) {
                            operatorCode = operatorList.get((operatorPoss - 1)).getOperatorCode();
                            if(circlePoss!=0) {
                                // circleCode is resolved only when a circle is chosen; otherwise
                                // it keeps its last value.
                                circleCode = AppController.circleListClass.get((circlePoss - 1)).getCircleCode();
                            }


                            // This service takes plain form fields rather than the JSON "Request"
                            // envelope, with its own credentials and a fixed amount of "10".
                            HashMap<String,String> map = new HashMap<>();
                            map.put("memberid","YOUR_MEMBER_ID");
                            map.put("pin","YOUR_PIN");
                            map.put("number",landlineNo);
                            map.put("operator",operatorCode);
                            map.put("amount","10");
                            map.put("account",aaccountNo);
                            map.put("format","json");
                            map.put("othervalue","");

                            hud.show();
                            RetrofitBuilderCyrus.getClientCyrus().create(APIService.class).getBillFetch(map).enqueue(new Callback<GetBillFetchResponseBean>() {
                                @Override
                                public void onResponse(Call<GetBillFetchResponseBean> call, Response<GetBillFetchResponseBean> response) {
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                            if(response.body()!=null) {
                                                // Both "TXN" and "ERR" open the detail dialog when
                                                // data is present, and the status text goes with it.
                                                // Any other code only shows a snackbar.
                                                if (response.body().getStatuscode().equals("TXN") || response.body().getStatuscode().equals("ERR")) {
                                                    if (response.body().getData() != null) {
                                                        // context is this activity, set in bindViews. When
                                                        // the user picks a value in the dialog, the listener
                                                        // writes it into the amount field, ready for the pay
                                                        // button.
                                                        Utility utility = new Utility(context);
                                                        utility.setDialogInterfaceClickListner(new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean isViewClick, String data) {
                                                                editBillAmount.setText(data);
                                                            }
                                                        });
                                                        utility.dialog_bill_fetchDetail(response.body().getData(), response.body().getStatus(), LandlineActivity.this);
                                                    }
                                                }else{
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
                    }

                }else{
                    Snackbar.make(findViewById(R.id.toolbar), "Select Operator Name", Snackbar.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Checks only that billAmount, read from its field before the call, is non-empty; it does not
     * check the format of the number.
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
     * Reads both fields directly, so it works even before landlineNo is built. A missing STD code
     * or number flags only the number field.
     */
    private boolean validateLandlineNo() {
        if (!TextUtils.isEmpty(editLandlineSTD.getText().toString().trim()) && !TextUtils.isEmpty(editLandlineNo.getText().toString().trim())) {
            return true;
        } else {
            editLandlineNo.setError("Enter Valid Landline number with code");
            return false;
        }
    }

    /**
     * Relies on aaccountNo having been read from its field by the caller just before this check.
     */
    private boolean validateAccountNo() {
        if (!TextUtils.isEmpty(aaccountNo)) {
            return true;
        } else {
            editCusAccountNo.setError("Enter Valid Account number");
            return false;
        }
    }

    /**
     * Binds all views, creates the one hud reused by every request, builds the main API client,
     * and loads user details from PrefManager into the credential and contact fields used in
     * requests.
     */
    private void bindViews(){

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow just closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pdialog=(AVLoadingIndicatorView)findViewById(R.id.pbMainProgresss);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        hud.setProgress(90);

        operator=(MaterialSpinner)findViewById(R.id.landline_operator);
        circule=(MaterialSpinner)findViewById(R.id.circule_name);
        editLandlineNo=(TextInputEditText)findViewById(R.id.input_landline_number);
        editLandlineSTD=(TextInputEditText)findViewById(R.id.input_landline_numberSTD);
        // context must be set before any bill-fetch response arrives, because that callback builds
        // the Utility dialog from it.
        context=this;
        editCusAccountNo=(TextInputEditText)findViewById(R.id.input_customer_number);
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        editBillAmount=(TextInputEditText)findViewById(R.id.input_bill_amount);
        editPromo=(TextInputEditText)findViewById(R.id.promo_code);
        surchargeCommission=(TextView)findViewById(R.id.surcharge_commision);
        surchargeLayout=(LinearLayout)findViewById(R.id.surcharge_layout);
        editConsumerName=(TextInputEditText)findViewById(R.id.input_cus_name);
        editConsumerMobile=(TextInputEditText)findViewById(R.id.input_cus_mobile);
        btn_promoApply=(Button)findViewById(R.id.promo_check);
        btn_recharge=(Button)findViewById(R.id.landline_recharge);
        img=(ImageView)findViewById(R.id.arrow_layout);
        infoLayout=(LinearLayout)findViewById(R.id.info_layout);
        moreLayout=(LinearLayout)findViewById(R.id.mor_option);


        prefManager=new PrefManager(getApplicationContext());
        requestURL="http://api.example/api/AndroidServices.aspx?";
        // Each value comes from getUserDetails by key. A key missing from that map gives null,
        // which the JSON requests then leave out.
        HashMap<String,String> user=prefManager.getUserDetails();

        UserID=user.get("userId");
        Password=user.get("password");
        customerName=user.get("firstName");
        mobile=user.get("mobile");
        ipAddress=user.get("ipAddress");
        imeiNo=user.get("imeiNo");
        email=user.get("email");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity for connectivity changes on each resume. The current state is
        // pushed at once only when offline, so an online resume shows nothing.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected())
        onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; the snackbar text is made white so it shows against
        // the snackbar background.
        if(!isConnected){
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),
                    getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked contact's URI is kept in a field so onRequestPermissionsResult can
                // read it after an asynchronous permission grant.
                contactData = data.getData();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
                } else {
                    getContact(contactData);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACT:
                // The contact is read only once permission is granted; if it is denied, nothing
                // happens and the field is unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact(contactData);
                }
        }
    }

    /**
     * Reads the contact's id and has-phone flag. When the flag is "1", it takes the first phone
     * row and strips "+91", dashes and spaces, so "+91 98765-43210" becomes "9876543210". Only the
     * number field is filled, not the STD field. Any failure, such as a null cursor or no phone
     * rows, is printed and leaves the field as it was.
     */
    private void getContact(Uri data) {
        try {

            Cursor cursor = getContentResolver().query(data, null, null, null, null);
            String phoneNum = null;
            if (cursor.moveToFirst()) {
                int idIdx = cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
                int hasNo = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                String id = cursor.getString(idIdx);
                String has_no = cursor.getString(hasNo);
                if (has_no.equalsIgnoreCase("1")) {
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    phones.moveToFirst();
                    phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("+91", "").replace("-", "").replace(" ", "");

                    editLandlineNo.setText(phoneNum);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All messages anchor to the toolbar view so the snackbar attaches to this screen's layout.
     */
    private void showSeackBar(String msg){
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
    }

    private void setPromoCodeLayout(){
        LinearLayout layout=(LinearLayout)findViewById(R.id.ll_promoCode);
        // The promo-code row is shown only when the stored app type is "B2C". Otherwise it stays
        // hidden and promo stays empty.
        if (prefManager.getAPPType().equals("B2C")){
            layout.setVisibility(View.VISIBLE);
        }else{
            layout.setVisibility(View.GONE);
        }
    }

}
