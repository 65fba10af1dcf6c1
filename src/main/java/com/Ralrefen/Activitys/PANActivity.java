/*
 * Lets a user buy a PAN card token and open the related pages. On creation it loads the stored
 * login from PrefManager, then posts a GetPancardInfo request. That answer fills the outlet ID,
 * token amount, operator ID, narration, links and terms that the screen's buttons rely on. The
 * purchase button works only once an outlet ID has arrived: it shows a payment dialog and, for the
 * credit-balance choice, posts a RechargeRequest built from those stored values plus a fresh GUID.
 * Both requests share one progress HUD and report their results in a Snackbar.
 */
package com.Ralrefen.Activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.Fragments.WebViewFragment;
import com.Ralrefen.R;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.DialoPaymentInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetPANInfoResponesBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeRequestResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class PANActivity extends AppCompatActivity {

    private TextView txtUTIlogin, txtApply, txtInstruction, txtImaportInst;
    private Button btnPurchaseToken;
    private Toolbar toolbar;
    private PrefManager prefManager;
    private KProgressHUD hud;
    /**
     * Login and device values come from PrefManager in bindView. outletID, narration,
     * panCardOperatorID, terms and the three URLs come from the info answer, so until it succeeds
     * they stay null and outletID stays empty.
     */
    private String Password, UserID, ipAddress, imeiNo, customerName, email, mobile, uniqueID, utiLoginURL, insturctionUrl, applyUrl, terms, requestURL, outletID, narration, promo, panCardOperatorID;
    /**
     * Token price taken from the info answer and sent as the Amount of the recharge request; it is
     * 0 until the answer arrives.
     */
    private int tokenAMT;
    /**
     * Rebuilt by getParamsValue on each purchase, then given MethodName and GUID before it is
     * sent.
     */
    private JSONObject rechargeParameter;
    /**
     * Request body shared by both calls; each call replaces it with a new map holding one Request
     * entry of serialized JSON.
     */
    private HashMap<String, String> params = new HashMap<>();
    private APIService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan);

        // Empty means no outlet has been supplied by the info answer yet, and the purchase button
        // checks for that before sending anything.
        this.outletID = "";

        // Must run before getInstruction, which uses the HUD, apiService and the credentials that
        // bindView sets.
        bindView();

        getInstruction();

        txtInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstruction(insturctionUrl);
            }
        });

        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(applyUrl);
            }
        });

        txtUTIlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(utiLoginURL);
            }
        });

        btnPurchaseToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button before a successful info answer shows this alert, and
                // dismissing it finishes the screen.
                if(outletID.equals("")){
                    Utility.getInstance().showDialogAlert(PANActivity.this, "OutletID Not Available", getResources().getString(R.string.outletMsg), "ok", new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean flag, String message) {
                            finish();
                        }
                    });
                }else{
                    APICall();
                }
            }
        });


    }

    private void openWebView(String url) {
        // The links come with the info answer; until then there is nothing to open.
        if (url == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }


    private void APICall() {
        // A new GUID is made on every button press and sent with the recharge, so each attempt
        // carries its own identifier.
        uniqueID = (UUID.randomUUID()).toString();

        try {
            Utility.getInstance().showPaymentDialog(this, new DialoPaymentInterfaceClickListner() {
                @Override
                public void onclick(int option) {
                    // Only the credit-balance choice sends a request; any other option does
                    // nothing in this callback.
                    if (option == R.id.radioCreditBalance) {
                        try {

                            // getParamsValue replaces rechargeParameter with a new object, so
                            // MethodName and GUID must be added after it runs.
                            getParamsValue();
                            rechargeParameter.put("MethodName", "RechargeRequest");
                            rechargeParameter.put("GUID", uniqueID);

                            params = new HashMap<>();
                            params.put("Request", rechargeParameter.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        hud.show();
                        apiService.getRechargeReq(params).enqueue(new Callback<GetRechargeRequestResponseBean>() {
                            @Override
                            public void onResponse(Call<GetRechargeRequestResponseBean> call, retrofit2.Response<GetRechargeRequestResponseBean> response) {

                                hud.dismiss();
                                if (response != null && response.body() != null) {
                                    // TXN marks an accepted call, and the outcome is then read
                                    // from data. A data status of "0" shows the message and closes
                                    // the screen, while any other status shows it and stays. Any
                                    // other status code shows the top-level status text.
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

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the instruction page in a WebViewFragment dialog, passing the URL under the webViewURL
     * key.
     */
    private void showInstruction(String insturctionUrl) {

        DialogFragment newFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("webViewURL", insturctionUrl);
        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "dialogFragment");

    }

    /**
     * Posts GetPancardInfo with the stored credentials. On a TXN answer it stores the values that
     * the links and the purchase need and fills the terms text. A failed or non-TXN answer leaves
     * outletID empty, so purchases stay blocked.
     */
    private void getInstruction() {
        try {
            hud.show();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "GetPancardInfo");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", jsonObject.toString());

            apiService.getPANIfo(params).enqueue(new Callback<GetPANInfoResponesBean>() {
                @Override
                public void onResponse(Call<GetPANInfoResponesBean> call, retrofit2.Response<GetPANInfoResponesBean> response) {

                    hud.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatuscode().equals("TXN")) {
                            outletID = response.body().getData().getOutletID();
                            narration = response.body().getData().getNarration();
                            tokenAMT = response.body().getData().getTokenAmount();
                            // The apply and instruction paths are joined to the app's base domain,
                            // while the UTI login URL is used as sent.
                            applyUrl = AppController.domainName_base_retrofit + response.body().getData().getHowToApply();
                            utiLoginURL = response.body().getData().getUTIPortalLoginURL();
                            insturctionUrl = AppController.domainName_base_retrofit + response.body().getData().getInstructions();
                            terms = response.body().getData().getTerms();
                            // The terms arrive as HTML and are rendered as styled text in the
                            // instruction view.
                            txtImaportInst.setText(Html.fromHtml(terms));
                            // Converted to text for the Operator field of the recharge request.
                            panCardOperatorID = String.valueOf(response.body().getData().getPancardOperatorID());


                        } else {
                            showSeackBar(response.body().getStatus());
                        }
                    }


                }

                @Override
                public void onFailure(Call<GetPANInfoResponesBean> call, Throwable t) {
                    hud.dismiss();
                    showSeackBar(getResources().getString(R.string.server_error));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Makes the toolbar's navigation icon close the screen, binds the views and loads the stored
     * user details. It also creates the HUD and the Retrofit service that both requests use.
     */
    private void bindView() {
        toolbar =  findViewById(R.id.toolbar);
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

        txtUTIlogin = findViewById(R.id.txtlogin);
        txtImaportInst = findViewById(R.id.txt_impInstruction);
        btnPurchaseToken = findViewById(R.id.btnPuchaseToken);
        txtApply = findViewById(R.id.txt_apply);
        txtInstruction = findViewById(R.id.txtInstruction);

        prefManager = new PrefManager(PANActivity.this);
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");
        email = user.get("email");

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        apiService = RetrofitBuilder.getClient().create(APIService.class);

    }

    /**
     * The Snackbar is anchored to the toolbar view.
     */
    private void showSeackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Builds the recharge body from the stored user details and the info answer: outlet ID as
     * Number, narration as CANumber, token amount as Amount and operator ID as Operator. The bill
     * and coupon fields are sent empty, with the coupon amount as "0".
     */
    private void getParamsValue() {
        rechargeParameter = new JSONObject();
        try {
            rechargeParameter.put("UserID", UserID);
            rechargeParameter.put("Password", Password);
            rechargeParameter.put("Number", outletID);
            rechargeParameter.put("Amount", tokenAMT);
            rechargeParameter.put("Operator", panCardOperatorID);
            rechargeParameter.put("Circle", "19");
            rechargeParameter.put("CANumber", narration);
            rechargeParameter.put("Cycle", "");
            rechargeParameter.put("DueDate", "");
            rechargeParameter.put("Account", "");
            rechargeParameter.put("IPAddress", ipAddress);
            rechargeParameter.put("IMEINumber", imeiNo);
            rechargeParameter.put("CustomerName", customerName);
            rechargeParameter.put("CustomerMobile", mobile);
            rechargeParameter.put("CoupanCodeStr", "");
            rechargeParameter.put("CoupanAmount", "0");
            rechargeParameter.put("PromoCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
