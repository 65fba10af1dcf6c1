/*
 * Lets the signed-in user turn earned referral points into a redeem request. onCreate reads the
 * saved user ID and password and posts a "GetReferralDetails" request through Retrofit. The first
 * data row of the reply fills the labels and sets minPoints and earningPoints. The button handler
 * then checks the typed amount against those two values and posts a "RedeemPointRequest". An
 * accepted reply toasts the server message and closes the screen. Errors and failed calls show a
 * Snackbar anchored on the toolbar, and a spinner HUD covers each call.
 */
package com.Ralrefen.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetRedeemPointRequestResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetShareEarnResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPointRequest extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private TextView minRedeemPoints,refferalPoints,pointsInRupee;
    private TextInputEditText redeemPointsEdit;
    private Button btnRedeemPoint;

    private JSONObject obj, refferalParams,redeemPointParameter;
    private JSONArray arr;
    private String requestURL,UserID,Password;
    private PrefManager prefManager;
    private HashMap<String, String> params;

    private KProgressHUD hud;
    private APIService apiService;

    /**
     * Set from the first row of the details reply and read by the click handler; both stay 0 until
     * that reply arrives, so only an entry of 0 passes both checks before then.
     */
    private int minPoints,earningPoints;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.redeem_point_req);

        // Must run before the request is built: it fills UserID, Password, hud and apiService,
        // which the code below reads.
        bindViews();

        // The body is a single form field, "Request", holding the JSON object as a string; the
        // redeem call below uses the same shape.
        try {
            refferalParams = new JSONObject();
            refferalParams.put("MethodName", "GetReferralDetails");
            refferalParams.put("UserID", UserID);
            refferalParams.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", refferalParams.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissed in both onResponse and onFailure, so the spinner stays up until the call ends
        // either way.
        hud.show();
        apiService.getShareEarn(params).enqueue(new Callback<GetShareEarnResponseBean>() {
            @Override
            public void onResponse(Call<GetShareEarnResponseBean> call, Response<GetShareEarnResponseBean> response) {

                hud.dismiss();
                if (response != null) {

                    try {
                        if (response.body() != null) {
                            // Only status code "TXN" counts as success; any other code shows the
                            // body's status text instead.
                            if (response.body().getStatuscode().equals("TXN")) {

                                // Only the first row is read; a missing or empty list leaves the
                                // labels and both limits unchanged.
                                if (response.body().getData() != null && response.body().getData().size() > 0) {

                                    minPoints = response.body().getData().get(0).getMinimumRedeemPoint();
                                    earningPoints = response.body().getData().get(0).getRedeemPoints();

                                    minRedeemPoints.setText("Minimum Redeem Point: "+minPoints);
                                    refferalPoints.setText("Earnings Points: "+earningPoints);
                                    // RedeemPoints appears here and in the earnings label, next to
                                    // the rupee value from the same row.
                                    pointsInRupee.setText("You Get RS. "+response.body().getData().get(0).getPointsInRupee()+" Rupees Every "+response.body().getData().get(0).getRedeemPoints()+" Points Redeem");
                                }
                            }
                            else {
                                showSeackBar(response.body().getStatus());
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetShareEarnResponseBean> call, Throwable t) {
                hud.dismiss();
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });

        btnRedeemPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only input shows the "Enter Redeem Point" toast and sends
                // nothing.
                if (redeemPointsEdit.getText() != null && redeemPointsEdit.getText().toString().trim().length()>0) {

                    String points = redeemPointsEdit.getText().toString().trim();
                    int requestPoints = Integer.parseInt(points);

                    // Two checks run in order: at least minPoints, then no more than
                    // earningPoints. With minPoints 100 and earningPoints 250, 120 passes, 80
                    // fails the first check and 300 fails the second. Both failures show the same
                    // toast and field error.
                    if (requestPoints >= minPoints) {
                        if (earningPoints >= requestPoints) {

                            try {
                                redeemPointParameter = new JSONObject();
                                redeemPointParameter.put("MethodName", "RedeemPointRequest");
                                redeemPointParameter.put("UserID", UserID);
                                redeemPointParameter.put("Password", Password);
                                // Sends the trimmed text as typed, not the parsed int.
                                redeemPointParameter.put("RedeemPoints", points);
                                // A new map replaces the one from the details request.
                                params = new HashMap<>();
                                params.put("Request", redeemPointParameter.toString());
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }

                            hud.show();
                            apiService.getRedeemPointRequest(params).enqueue(new Callback<GetRedeemPointRequestResponseBean>() {
                                @Override
                                public void onResponse(Call<GetRedeemPointRequestResponseBean> call, Response<GetRedeemPointRequestResponseBean> response) {

                                    hud.dismiss();
                                    if (response != null) {

                                        try {

                                            if (response.body() != null) {

                                                if (response.body().getStatuscode().equals("TXN")) {

                                                    if (response.body().getData() != null && response.body().getData().size() > 0) {

                                                        // Status 0 in the first row means the request was
                                                        // accepted, so the server message is toasted and the
                                                        // activity finishes. Any other value shows the
                                                        // body's overall status text.
                                                        if (response.body().getData().get(0).getStatus() == 0) {

                                                            Toast.makeText(RedeemPointRequest.this, response.body().getData().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                                            finish();
                                                        }
                                                        else {

                                                            showSeackBar(response.body().getStatus());
                                                        }
                                                    }
                                                }
                                                else {
                                                    showSeackBar(response.body().getStatus());
                                                }
                                            }
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetRedeemPointRequestResponseBean> call, Throwable t) {
                                    hud.dismiss();
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });
                        }
                        else {
                            Toast.makeText(RedeemPointRequest.this, "Minimum Redeem Point " + minPoints + " Your Earning Points " + earningPoints, Toast.LENGTH_SHORT).show();
                            redeemPointsEdit.setError("Minimum Redeem Point: " + minPoints);
                        }
                    }
                    else {
                        Toast.makeText(RedeemPointRequest.this, "Minimum Redeem Point " + minPoints + " Your Earning Points " + earningPoints, Toast.LENGTH_SHORT).show();
                        redeemPointsEdit.setError("Minimum Redeem Point: " + minPoints);
                    }
                }
                else {
                    Toast.makeText(RedeemPointRequest.this,"Enter Redeem Point",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wires the toolbar back arrow to finish() and binds the labels, input and button. It also
     * builds the HUD, loads the stored credentials and creates the Retrofit service.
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

        minRedeemPoints = (TextView)findViewById(R.id.minRedeemPoints);
        refferalPoints = (TextView)findViewById(R.id.referralPoints);
        pointsInRupee = (TextView)findViewById(R.id.pointsInRupee);
        redeemPointsEdit = (TextInputEditText)findViewById(R.id.input_redeem_point);
        btnRedeemPoint = (Button)findViewById(R.id.redeemPoints);

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...").setMaxProgress(100);
        hud.setProgress(80);

        prefManager = new PrefManager(getApplicationContext());

        requestURL = "http://payservice.example/api/AndroidServices.aspx?";
        // A missing "userId" or "password" key leaves the field null, and org.json's put with a
        // null value drops that key from the request JSON.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        apiService = RetrofitBuilder.getClient().create(APIService.class);
    }

    /**
     * Shows a long Snackbar with white text only when the connection drops; reconnecting shows
     * nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Anchored on the toolbar view, so it only works after setContentView has run.
     */
    private void showSeackBar(String message) {

        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }
}
