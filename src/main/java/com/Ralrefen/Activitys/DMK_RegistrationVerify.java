/*
 * Takes an OTP typed by the user and submits it to one of three validation calls, chosen by the
 * "VerificationType" extra: beneficiary registration, beneficiary deletion or remitter
 * registration. bindViews reads stored credentials and intent extras into fields. The verify click
 * listener packs those fields into the shared otpVerify JSON object and sends it through
 * DMRAPIService as the single "Request" entry of a params map. Beneficiary outcomes close the
 * screen, while a verified remitter leads to getRemitterLogin, which fetches remitter details and
 * routes to ScrollableTabsActivity or back to RemitterRegistration. A 30-second countdown gates
 * the resend link, and a successful ResendOTP starts a new countdown.
 */
package com.Ralrefen.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.DMRAPIService;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRRegistrationVerifyResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRResendOTPResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetRemitterDetailResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRemitterRegVerifyResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so that onResume can register this activity with
 * AppController and receive network changes in onNetworkConnectionChanged.
 */
public class DMK_RegistrationVerify extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * ValidationType keeps its "" default only when the activity is started with no extras at all;
     * otherwise bindViews overwrites it with the "VerificationType" extra.
     */
    private String beneficiaryId, remitterId, ValidationType = "", Password, UserID, otpValue, remitterMobile, keyId;
    private TextInputEditText editOTP;
    private FloatingActionButton verify_btn;
    private TextView otpMsg, resendOTP;
    private HashMap<String, String> params;
    private KProgressHUD hud;
    /**
     * Both JSON objects are created once in bindViews and reused; put replaces an existing key, so
     * each submit or resend carries the latest values.
     */
    private JSONObject otpVerify, jObjectResendOtp;
    private DMRAPIService dmrapiService;
    private Context context;
    private String requestURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verify);
        // bindViews must run first because activeResend and the click listeners below use the
        // views, hud and service it assigns.
        bindViews();
        activeResend();

        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only input counts as empty in validateOTP.
                otpValue = editOTP.getText().toString().trim();
                try {

                    // The branch selects the server method name; a type other than these three
                    // leaves MethodName unset.
                    if (ValidationType.equals("RegOTP")) {

                        otpVerify.put("MethodName", "BeneficiaryRegistration_Validate");
                        otpVerify.put("BeneficiaryID", beneficiaryId);

                    } else if (ValidationType.equals("DelOTP")) {

                        otpVerify.put("MethodName", "BeneficiaryDelete_Validate");
                        otpVerify.put("BeneficiaryID", beneficiaryId);

                    } else if (ValidationType.equals("Remitter")) {

                        otpVerify.put("MethodName", "RemitterRegistration_Validate");
                        // Remitter validation identifies the remitter by the mobile-number extra
                        // instead of a BeneficiaryID.
                        otpVerify.put("Mobile", getIntent().getStringExtra("RemitterMobile"));

                    }

                    // These fields are common to all three methods, so they are added after the
                    // branch.
                    otpVerify.put("UserID", UserID);
                    otpVerify.put("Password", Password);
                    otpVerify.put("RemitterID", remitterId);
                    otpVerify.put("OTP", otpValue);

                    // params is rebuilt on each click, so the request sent always holds this
                    // click's JSON.
                    params = new HashMap<>();
                    params.put("Request", otpVerify.toString());
                    Log.d("GetRegistrationOTP", otpVerify.optString("MethodName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The JSON is built before validation, but no network call is made for an empty
                // OTP; only the field error is set.
                if (validateOTP()) {
                    hud.show();
                    // Registration and deletion share one endpoint; the MethodName inside the JSON
                    // tells the server which action to validate.
                    if (ValidationType.equals("RegOTP") || ValidationType.equals("DelOTP")) {
                        dmrapiService.getRegistrationVerifty(params).enqueue(new Callback<GetDMRRegistrationVerifyResponseBean>() {
                            @Override
                            public void onResponse(Call<GetDMRRegistrationVerifyResponseBean> call, Response<GetDMRRegistrationVerifyResponseBean> response) {
                                hud.dismiss();
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            // "TXN" is the success code: the server's data text is
                                            // shown as a toast and the screen finishes, returning
                                            // to the caller.
                                            if (response.body().getStatuscode().equals("TXN")) {
                                                Toast.makeText(DMK_RegistrationVerify.this, response.body().getData(), Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                // Any other status code keeps the screen open and
                                                // shows the server's status text, so the user can
                                                // correct the OTP and retry.
                                                showSeackBar(response.body().getStatus());
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Exceptions here, such as a null status code, are only
                                        // logged; the progress HUD has already been dismissed
                                        // above.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<GetDMRRegistrationVerifyResponseBean> call, Throwable t) {
                                hud.dismiss();
                                showSeackBar(getResources().getString(R.string.server_error));
                            }
                        });
                    } else if (ValidationType.equals("Remitter")) {
                        // On success this branch does not finish the screen; getRemitterLogin
                        // decides which screen follows.
                        dmrapiService.getRemitterVerifty(params).enqueue(new Callback<GetRemitterRegVerifyResponseBean>() {
                            @Override
                            public void onResponse(Call<GetRemitterRegVerifyResponseBean> call, Response<GetRemitterRegVerifyResponseBean> response) {
                                hud.dismiss();
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            if (response.body().getStatuscode().equals("TXN")) {

                                                Toast.makeText(DMK_RegistrationVerify.this, response.body().getStatus(), Toast.LENGTH_SHORT).show();

                                                getRemitterLogin();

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
                            public void onFailure(Call<GetRemitterRegVerifyResponseBean> call, Throwable t) {
                                hud.dismiss();
                                showSeackBar(getResources().getString(R.string.server_error));
                            }
                        });
                    }
                }
            }
        });

        // The "VerifyNow" extra sends a fresh OTP as soon as the screen opens; keyId stays null
        // when that extra is absent, hence the null check.
        if (keyId != null && keyId.equals("VerifyNow")) {

            ResendOTP();
        }

        // The resend link is shown only for "RegOTP" because ResendOTP always calls
        // BeneficiaryRegistration_ResendOTP.
        if (ValidationType.equals("RegOTP")) {
            resendOTP.setVisibility(View.VISIBLE);
        } else
            resendOTP.setVisibility(View.GONE);

        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResendOTP();
            }
        });
    }

    /**
     * Builds its own local JSON and params, which shadow the fields, so the verification request
     * held in the fields is left unchanged.
     */
    private void getRemitterLogin() {

        JSONObject otpVerify = new JSONObject();

        try {

            otpVerify.put("MethodName", "RemitterDetails");
            otpVerify.put("UserID", UserID);
            otpVerify.put("Password", Password);
            otpVerify.put("Mobile", getIntent().getStringExtra("RemitterMobile"));

        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("Request", otpVerify.toString());
        Log.d("Request Params", otpVerify.optString("MethodName"));
        hud.show();
        dmrapiService.getRemitterDetial(params).enqueue(new Callback<GetRemitterDetailResponseBean>() {
            @Override
            public void onResponse(Call<GetRemitterDetailResponseBean> call, Response<GetRemitterDetailResponseBean> response) {
                hud.dismiss();
                if (response != null) {
                    try {
                        if (response.body() != null) {

                            if (response.body().getStatuscode().equals("TXN")) {

                                if (response.body().getData() != null) {

                                    // A remitter with is_verified equal to 1 goes to the main
                                    // tabs; any other value sends the user back to registration
                                    // with the mobile number.
                                    if (response.body().getData().getRemitter().getIs_verified() == 1) {

                                        // As written, remitterDetail is replaced only when it is
                                        // already non-null, and beneficiaryList is filled only
                                        // when it is empty.
                                        if (AppController.remitterDetail != null) {
                                            AppController.remitterDetail = response.body().getData().getRemitter();
                                        }

                                        if (AppController.beneficiaryList.isEmpty()) {
                                            AppController.beneficiaryList = response.body().getData().getBeneficiary();
                                        }

                                        Intent i = new Intent(DMK_RegistrationVerify.this, ScrollableTabsActivity.class);
                                        // setFlags replaces any existing intent flags, whereas the
                                        // other branches use addFlags.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        finish();
                                    } else {

                                        Intent i = new Intent(DMK_RegistrationVerify.this, RemitterRegistration.class);
                                        i.putExtra("MobileNo", getIntent().getStringExtra("RemitterMobile"));
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        finish();

                                        // The toast is created after finish(); it still shows
                                        // because it uses the application's toast queue rather
                                        // than this window.
                                        Toast.makeText(DMK_RegistrationVerify.this, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else if (response.body().getStatuscode().equals("RNF")) {

                                Intent i = new Intent(DMK_RegistrationVerify.this, RemitterRegistration.class);
                                i.putExtra("MobileNo", getIntent().getStringExtra("RemitterMobile"));
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();

                                Toast.makeText(DMK_RegistrationVerify.this, response.body().getStatus(), Toast.LENGTH_SHORT).show();

                            } else {
                                // Other status codes leave the user on this screen with the
                                // server's status text.
                                showSeackBar(response.body().getStatus());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetRemitterDetailResponseBean> call, Throwable t) {
                hud.dismiss();
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Always requests a beneficiary-registration OTP resend, whatever the ValidationType, and
     * overwrites the shared params field; a later verify click rebuilds params anyway.
     */
    private void ResendOTP() {

        try {
            jObjectResendOtp.put("MethodName", "BeneficiaryRegistration_ResendOTP");
            jObjectResendOtp.put("RemitterID", remitterId);
            jObjectResendOtp.put("BeneficiaryID", beneficiaryId);
            jObjectResendOtp.put("UserID", UserID);
            jObjectResendOtp.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", jObjectResendOtp.toString());
            Log.d("GetRegisReSendOTP", jObjectResendOtp.optString("MethodName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        dmrapiService.getResendOTP(params).enqueue(new Callback<GetDMRResendOTPResponseBean>() {
            @Override
            public void onResponse(Call<GetDMRResendOTPResponseBean> call, Response<GetDMRResendOTPResponseBean> response) {
                hud.dismiss();
                try {
                    // The body is not null-checked here; a null body throws inside the try and is
                    // only logged.
                    if (response.body().getStatuscode().equals("TXN")) {
                        if (response.body().getData() != null) {
                            Toast.makeText(DMK_RegistrationVerify.this, response.body().getData(), Toast.LENGTH_SHORT).show();
                            // Starts a new 30-second countdown so the link is locked again after
                            // each successful resend.
                            activeResend();
                        }
                    } else {
                        showSeackBar(response.body().getStatus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetDMRResendOTPResponseBean> call, Throwable t) {
                hud.dismiss();
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Only checks that the OTP is non-empty; the length named in the error message is not checked.
     */
    private boolean validateOTP() {
        if (!TextUtils.isEmpty(otpValue))
            return true;
        else
            editOTP.setError("Six Digit OTP can't be blank");
        return false;
    }

    private void bindViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DMK_RegistrationVerify.this.finish();
            }
        });

        // One HUD is built here and reused by every request; each call shows it before enqueueing
        // and dismisses it in both callbacks.
        hud = KProgressHUD.create(DMK_RegistrationVerify.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        PrefManager pref = new PrefManager(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        requestURL = "http://payments.example/api/DMR_AndroidServices.aspx?";
        otpVerify = new JSONObject();
        jObjectResendOtp = new JSONObject();

        resendOTP = (TextView) findViewById(R.id.resendOtp);
        editOTP = (TextInputEditText) findViewById(R.id.input_otp);
        verify_btn = (FloatingActionButton) findViewById(R.id.signup);
        otpMsg = (TextView) findViewById(R.id.text_title);

        // Credentials come from PrefManager under the keys "userId" and "password" and are sent in
        // every request body.
        HashMap<String, String> user = pref.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        // The extras populate the IDs and type used by the verify click and by ResendOTP.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            beneficiaryId = extras.getString("BeneficiaryId");
            remitterId = extras.getString("RemitterId");
            ValidationType = extras.getString("VerificationType");
            remitterMobile = extras.getString("RemitterMobile");
            // keyId is assigned only when the "Verify" key exists, leaving it null otherwise.
            if (extras.containsKey("Verify"))
                keyId = extras.getString("Verify");
        }

        context = DMK_RegistrationVerify.this;
        // The Retrofit service is created once here and shared by all three request methods.
        dmrapiService = RetrofitBuilder.getClient().create(DMRAPIService.class);
        // The prompt shows the remitter's number with a "+91" prefix; string concatenation would
        // print "null" if the extra is missing.
        otpMsg.setText(getResources().getString(R.string.otp_msg) + " +91 " + remitterMobile);

    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connectivity is reported; reconnection shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // The listener hears only changes, so the current state is checked on resume and a
        // disconnected device is reported right away.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    private void showSeackBar(String s) {
        // Anchored on the toolbar, so every error message in this screen appears the same way.
        Snackbar.make(findViewById(R.id.toolbar), s, Snackbar.LENGTH_LONG).show();
    }

    private void showResendOTP() {
        // A dialog styled and placed at the bottom of the window to act as a bottom sheet offering
        // the resend.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.layout_resend_otp);

        final TextView mobile = (TextView) mBottomSheetDialog.findViewById(R.id.re_mobile);
        final TextView resend = (TextView) mBottomSheetDialog.findViewById(R.id.txtResend);
        final Button cancel = (Button) mBottomSheetDialog.findViewById(R.id.btn_resendCancel);

        // Shows the number the OTP will be resent to, using the same "+91" prefix as the prompt.
        mobile.setText(getResources().getString(R.string.re_send_to) + " +91 " + remitterMobile);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the request is enqueued, without waiting for the
                // response; the HUD covers the wait.
                ResendOTP();
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    private void activeResend() {

        // Counts down 30,000 ms in 1,000 ms ticks; integer division turns, for example, 12,400 ms
        // left into "12", and the link stays unclickable until onFinish.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

                resendOTP.setClickable(false);
                resendOTP.setText("Resend OTP in : " + millisUntilFinished / 1000);
                resendOTP.setTextColor(getResources().getColor(R.color.grey_500));

            }

            public void onFinish() {

                // After the countdown the link becomes clickable again and switches to the help
                // text and colour.
                resendOTP.setClickable(true);
                resendOTP.setText(getResources().getString(R.string.im_having_trouble));
                resendOTP.setTextColor(getResources().getColor(R.color.blue_800));

            }
        }.start();
    }
}
