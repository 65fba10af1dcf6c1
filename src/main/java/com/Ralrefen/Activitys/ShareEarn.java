/*
 * Shows the signed-in user's referral details and lets them share a referral message through any
 * app that accepts plain text. onCreate first calls bindViews, which sets up the toolbar, progress
 * HUD and labels and loads the stored user id and password, then wraps a GetReferralDetails
 * request in a "Request" map and sends it asynchronously with Retrofit. A "TXN" status code fills
 * the labels from the first data entry and keeps its share message in shareMsg; any other status
 * shows the server's status text in a Snackbar. The share button reads shareMsg only at click
 * time, so it shares whatever the last successful response stored.
 */
package com.Ralrefen.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetShareEarnResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ShareEarn extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolBar;
    private TextView refferalCode, referralMsg, maxReferral, refferalPoints;
    private HashMap<String, String> params;
    private PrefManager prefManager;
    private String UserID, Password, requestURL, shareMsg;
    private KProgressHUD hud;
    private JSONObject obj;
    private JSONArray arr;
    private Button shareBtn;
    private JSONObject refferalParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_earn);
        // Must run before the request is built, because bindViews is what fills UserID and
        // Password from PrefManager; built earlier, both would still be null.
        bindViews();
        try {
            refferalParams = new JSONObject();
            refferalParams.put("MethodName", "GetReferralDetails");
            refferalParams.put("UserID", UserID);
            refferalParams.put("Password", Password);
            params = new HashMap<>();
            // The whole JSON object is serialized into one string and sent under the single
            // "Request" key, the same envelope the signup request uses.
            params.put("Request", refferalParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss the HUD, so it never stays on screen after the call ends either
        // way.
        hud.show();
        APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
        // The call returns at once and the callbacks arrive later, so shareMsg and the labels stay
        // empty until a successful response is handled.
        apiService.getShareEarn(params).enqueue(new retrofit2.Callback<GetShareEarnResponseBean>() {
            @Override
            public void onResponse(Call<GetShareEarnResponseBean> call, Response<GetShareEarnResponseBean> response) {
                hud.dismiss();
                try {
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body().getStatuscode().equals("TXN")) {
                                if (response.body().getData() != null) {
                                    // Only the first element of the data list is read; an empty
                                    // list throws, the catch below swallows it, and the labels
                                    // keep their layout text.
                                    refferalCode.setText(response.body().getData().get(0).getRefferalCode());
                                    referralMsg.setText(response.body().getData().get(0).getReferralMessage());
                                    shareMsg = response.body().getData().get(0).getShareMessage();
                                    maxReferral.setText("MAX REFERRAL: " + response.body().getData().get(0).getMaxReferal());
                                    refferalPoints.setText("Earnings Points: " + response.body().getData().get(0).getMyRemainingPoints());
                                }
                            } else {
                                // A non-"TXN" code surfaces the server's own status text rather
                                // than a fixed message.
                                showSeackBar(response.body().getStatus());

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetShareEarnResponseBean> call, Throwable t) {
                // A transport failure only hides the HUD; the labels stay unfilled and no message
                // is shown.
                hud.dismiss();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "EasyRechargeInfo");
                    // shareMsg is null until a successful response arrives, so an early tap shares
                    // no text.
                    i.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        });
    }

    private void bindViews() {
        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        requestURL = "http://payments.example/api/AndroidServices.aspx?";


        refferalPoints = findViewById(R.id.referralPoints);
        maxReferral = findViewById(R.id.maxReferral);
        refferalCode = findViewById(R.id.refferalCode);
        referralMsg = findViewById(R.id.referral_msg);
        prefManager = new PrefManager(getApplicationContext());
        shareBtn = findViewById(R.id.shareBtn);

        // Credentials come from the map PrefManager returns, under the "userId" and "password"
        // keys.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }



    /**
     * Reacts only to losing the connection; regaining it shows nothing and does not retry the
     * request.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // The Snackbar's text view is looked up by the support library's snackbar_text id so
            // its colour can be forced to white.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    private void showSeackBar(String msg) {
        Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG)
                .show();
    }
}
