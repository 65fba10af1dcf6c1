/*
 * Finishes signup by checking a one-time code. The signup values arrive as intent extras. The
 * entered code is sent with them in a registration-verify request, and a successful answer
 * triggers a login request with the same mobile and password. The login's first data record is
 * saved through PrefManager, then MainActivity opens and this screen finishes. A bottom dialog
 * asks for a new code, and a 30-second countdown locks that option after the screen opens and
 * after each successful resend. Each request is one "Request" form field holding a JSON string,
 * sent through the Retrofit-built APIService while the progress HUD is shown.
 */
package com.Ralrefen.Activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetLoginResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRegistrationVeriftyResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetResendOTPResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupRegistrationVerify extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed with the READ_PHONE_STATE permission request made in bindViews.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    Context context;
    APIService apiService;
    private Toolbar toolbar;
    private KProgressHUD hud;
    private FloatingActionButton verify_btn;
    private TextInputEditText editOTP, editMobile;
    private TextView resendOTP, otpMsg;
    /**
     * Signup values copied from the intent extras in bindViews. Each stays null if its extra or
     * the whole bundle is missing, and org.json's put with a null value removes the key, so that
     * field is left out of the request.
     */
    private String userName, userMobile, userPass, userEmail, userReferral, fbID;
    /**
     * imei_number is set only if phone-state permission was already granted when bindViews ran.
     * otpValue is re-read from the code field on every verify tap.
     */
    private String imei_number, otpValue;
    private TelephonyManager telephonyManager;
    /**
     * One JSON body per request kind, created once in bindViews. Each request overwrites the same
     * keys, so repeated taps reuse the object with fresh values.
     */
    private JSONObject otpVerify, jObjectLoginData, jObjectResendOtp;
    /**
     * Replaced by a new map before each request, so a request never carries another request's
     * field.
     */
    private HashMap<String, String> params;
    private PrefManager prefManager;
    private String requestURL;
    /**
     * First non-loopback address found when the screen is built. It is null if none was found, and
     * is reused for the login request and the saved user details.
     */
    private String ipAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verify);
        // Must run first: it sets the context used by the resend dialog and the apiService used by
        // both click handlers.
        callAPISErvice();
        bindViews();
        // Depends on bindViews having bound resendOTP. It starts the first 30-second lock so a new
        // code can't be asked for right after the first one was sent.
        activeResend();


        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field holding only spaces counts as empty in validateOTP.
                otpValue = editOTP.getText().toString().trim();

                // Only emptiness is checked; the code's length and digits are left for the server
                // to judge.
                if (validateOTP()) {

                    // Shown before the request and dismissed at the start of each callback, so it
                    // never outlives the call.
                    hud.show();
                    try {
                        otpVerify.put("MethodName", "GetRegistrationVerify");
                        otpVerify.put("MemberName", userName);
                        otpVerify.put("Mobile", userMobile);
                        otpVerify.put("Email", userEmail);
                        otpVerify.put("Password", userPass);
                        otpVerify.put("ReferralID", userReferral);
                        otpVerify.put("SixDigitOTP", otpValue);
                        otpVerify.put("FacebookID", fbID);
                        params = new HashMap<>();
                        // The server receives the whole JSON object as one string under the
                        // "Request" key rather than as separate form fields.
                        params.put("Request", otpVerify.toString());
                        Log.d("GetRegistrationOTP", otpVerify.optString("MethodName"));
                        // enqueue returns at once; Retrofit on Android delivers these callbacks on
                        // the main thread, so they may touch views directly.
                        apiService.getRegistrationVerify(params).enqueue(new Callback<GetRegistrationVeriftyResponseBean>() {
                            @Override
                            public void onResponse(Call<GetRegistrationVeriftyResponseBean> call, Response<GetRegistrationVeriftyResponseBean> response) {
                                // Dismissed before the body is checked, because the chained login
                                // below shows the HUD again on its own.
                                hud.dismiss();
                                if (response != null) {
                                    try {
                                        if (response.body() != null) {
                                            try {
                                                // Only the "TXN" status code is treated as success;
                                                // any other code shows the body's status text in a
                                                // snackbar.
                                                if (response.body().getStatuscode().equals("TXN")) {

                                                    // A success with a null or empty data list does
                                                    // nothing more: no message appears and no login
                                                    // follows.
                                                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                                                        showSeackBar(response.body().getData().get(0).getMessage());

                                                        // Logs in right away with the mobile number as
                                                        // UserID and the password just registered, so the
                                                        // user never types them again.
                                                        jObjectLoginData.put("MethodName", "GetLoginDetails");
                                                        jObjectLoginData.put("UserID", userMobile);
                                                        jObjectLoginData.put("Password", userPass);
                                                        jObjectLoginData.put("IPAddress", ipAddress);
                                                        jObjectLoginData.put("AppType", "B2C");

                                                        params = new HashMap<>();
                                                        params.put("Request", jObjectLoginData.toString());
                                                        Log.d("GetLoginDetails", jObjectLoginData.optString("MethodName"));
                                                        // If the device is offline at this moment, the login
                                                        // is skipped without notice and the user stays on
                                                        // this screen after the success message.
                                                        if (ConnectivityReceiver.isConnected()) {
                                                            hud.show();
                                                            apiService.getLogin(params).enqueue(new Callback<GetLoginResponseBean>() {
                                                                @Override
                                                                public void onResponse(Call<GetLoginResponseBean> call, Response<GetLoginResponseBean> response) {
                                                                    hud.dismiss();
                                                                    if (response != null) {
                                                                        try {
                                                                            if (response.body() != null) {

                                                                                // Login counts only with status "TXN" and at least
                                                                                // one data record; only record 0 is used.
                                                                                if (response.body().getStatuscode().equals("TXN")) {
                                                                                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                                                                                        prefManager.setAPPType("B2C");
                                                                                        // Mixes server fields from record 0 with values
                                                                                        // known locally: the mobile and password typed at
                                                                                        // signup, the IP address and the device id.
                                                                                        prefManager.createUserDetails(response.body().getData().get(0).getFirstName(),
                                                                                                response.body().getData().get(0).getMobile(),
                                                                                                String.valueOf(response.body().getData().get(0).getPackageID()),
                                                                                                response.body().getData().get(0).getMemberID(),
                                                                                                response.body().getData().get(0).getEmail(),
                                                                                                response.body().getData().get(0).getLastName(),
                                                                                                response.body().getData().get(0).getAddress(),
                                                                                                userMobile,
                                                                                                userPass,
                                                                                                response.body().getData().get(0).getDateOfBirth(),
                                                                                                ipAddress,
                                                                                                imei_number,
                                                                                                String.valueOf(response.body().getData().get(0).getMemberTypeID())
                                                                                        );
                                                                                        // A fresh login starts with the security flag off;
                                                                                        // only onActivityResult, for request code 2 with
                                                                                        // RESULT_OK, turns it on.
                                                                                        prefManager.setIsSecurity(false);

                                                                                        Intent intent = new Intent(SignupRegistrationVerify.this, MainActivity.class);
                                                                                        // setFlags replaces every flag, so after the next
                                                                                        // line only CLEAR_TOP is set. The addFlags calls
                                                                                        // then put back CLEAR_TASK and add NEW_TASK, ending
                                                                                        // with CLEAR_TOP, CLEAR_TASK and NEW_TASK together.
                                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                        // NEW_TASK together with CLEAR_TASK clears the
                                                                                        // existing task, so Back from MainActivity cannot
                                                                                        // return to the signup screens.
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                        startActivity(intent);
                                                                                        finish();
                                                                                    }
                                                                                } else {


                                                                                    showSeackBar(response.body().getStatus());
                                                                                }
                                                                            }
                                                                        } catch (Exception ex) {
                                                                            // Any failure while reading the login body is only
                                                                            // printed; the HUD is already gone and the user sees
                                                                            // no message.
                                                                            ex.printStackTrace();
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(Call<GetLoginResponseBean> call, Throwable t) {
                                                                    hud.dismiss();
                                                                    // A transport failure, such as no route or a
                                                                    // timeout, shows the generic server-error text
                                                                    // rather than the body's status.
                                                                    showSeackBar(getResources().getString(R.string.server_error));

                                                                }
                                                            });
                                                        }
                                                    }

                                                } else {
                                                    // The server's status text for a rejected code, such
                                                    // as a wrong or expired code, is shown as returned.
                                                    showSeackBar(response.body().getStatus());
                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<GetRegistrationVeriftyResponseBean> call, Throwable t) {
                                // On a transport failure of the verify call, only the HUD is
                                // dismissed; no message is shown.
                                hud.dismiss();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // While the countdown runs, activeResend makes this view unclickable, so this listener
        // only fires after the timer finishes.
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResendOTP();
            }
        });
    }

    /**
     * Sends the same signup fields as the verify request but without SixDigitOTP. On "TXN" it
     * toasts the first data message and restarts the countdown. A null or empty data list throws
     * inside the try, is swallowed, and leaves the link clickable.
     */
    private void resendOTPAPI() {
        try {
            jObjectResendOtp.put("MethodName", "GetRegistrationReSendOTP");
            jObjectResendOtp.put("MemberName", userName);
            jObjectResendOtp.put("Mobile", userMobile);
            jObjectResendOtp.put("Email", userEmail);
            jObjectResendOtp.put("Password", userPass);
            jObjectResendOtp.put("ReferralID", userReferral);
            jObjectResendOtp.put("FacebookID", fbID);

            params = new HashMap<>();
            params.put("Request", jObjectResendOtp.toString());
            Log.d("GetRegisReSendOTP", jObjectResendOtp.optString("MethodName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        // params here is whatever map the try block built; the HUD shows before the call and is
        // dismissed in both callbacks.
        apiService.getResendOTP(params).enqueue(new Callback<GetResendOTPResponseBean>() {
            @Override
            public void onResponse(Call<GetResendOTPResponseBean> call, Response<GetResendOTPResponseBean> response) {
                hud.dismiss();
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getStatuscode().equals("TXN")) {
                                Toast.makeText(SignupRegistrationVerify.this, response.body().getData().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                // Starts a new 30-second CountDownTimer, locking the link again
                                // until the new code has had time to arrive.
                                activeResend();
                            } else {
                                showSeackBar(response.body().getStatus());
                            }
                        }

                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(Call<GetResendOTPResponseBean> call, Throwable t) {
                hud.dismiss();
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });

    }

    private void callAPISErvice() {
        context = this;
        // apiService is created once per activity instance from the shared client returned by
        // RetrofitBuilder.getClient().
        apiService = RetrofitBuilder.getClient().create(APIService.class);
    }

    /**
     * Builds a confirmation sheet anchored to the bottom of the screen, full width and as tall as
     * its content, which shows the number the code will go to. The sheet can be dismissed with
     * Back or by tapping outside, since it is cancelable.
     */
    private void showResendOTP() {
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.layout_resend_otp);
        TextView re_mobile = (TextView) mBottomSheetDialog.findViewById(R.id.re_mobile);
        TextView txtResend = (TextView) mBottomSheetDialog.findViewById(R.id.txtResend);
        Button btn_resendCancel = (Button) mBottomSheetDialog.findViewById(R.id.btn_resendCancel);
        // userMobile is appended as given; if the extras were missing it reads "null".
        re_mobile.setText(getResources().getString(R.string.re_send_to) + " +91 " + userMobile);

        btn_resendCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the sheet closes, and the sheet does not wait for its
                // result.
                resendOTPAPI();
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }


    /**
     * Reads the otpValue field, so the caller must refresh it from the input first, as the verify
     * listener does. On an empty value it shows the error on the field and returns false.
     */
    private boolean validateOTP() {
        if (TextUtils.isEmpty(otpValue))

        {
            editOTP.setError("Six Digit OTP can't be blank");
            return false;
        }

        return true;
    }

    /**
     * Binds the views, creates the HUD, the prefs wrapper and the three JSON bodies, checks
     * phone-state permission, and reads the signup extras. Everything the click handlers and
     * callbacks use is set up here.
     */
    private void bindViews() {
        /**Add Toolbar*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignupRegistrationVerify.this.finish();
            }
        });
        // An indeterminate spinner labelled "Please wait". The one instance is shared by the
        // verify, login and resend calls.
        hud = KProgressHUD.create(SignupRegistrationVerify.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        requestURL = "http://service.example/api/AndroidServices.aspx?";
        // Looked up once here rather than per request, so a network change after the screen opens
        // is not reflected.
        ipAddress = getMobileIPAddress();
        otpVerify = new JSONObject();
        jObjectLoginData = new JSONObject();
        jObjectResendOtp = new JSONObject();
        resendOTP = (TextView) findViewById(R.id.resendOtp);
        editOTP = (TextInputEditText) findViewById(R.id.input_otp);
        otpMsg = (TextView) findViewById(R.id.text_title);
        verify_btn = (FloatingActionButton) findViewById(R.id.signup);

        // If permission is missing, the system prompt is shown and imei_number stays null, since
        // setDeviceImei runs here only in the granted branch.
        if (ContextCompat.checkSelfPermission(SignupRegistrationVerify.this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SignupRegistrationVerify.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            setDeviceImei();
        }

        Bundle bundle_data = getIntent().getExtras();

        // Without extras, every signup field stays null and the requests go out without those
        // keys.
        if (bundle_data != null) {

            userName = bundle_data.getString("userName");
            userMobile = bundle_data.getString("userMobile");
            userPass = bundle_data.getString("userPass");
            userEmail = bundle_data.getString("userEmail");
            userReferral = bundle_data.getString("userReferral");
            fbID = bundle_data.getString("FacebookID");

        }
        otpMsg.setText(getResources().getString(R.string.otp_msg) + " +91 " + userMobile);

    }


    public String getMobileIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        Log.i("IP Address :", "***** IP=" + ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IP Address", "Exception in Get IP Address: " + ex.toString());
        }
        return null;
    }


    /**
     * Checks permission again so getDeviceId is never called without READ_PHONE_STATE; without it
     * imei_number keeps its old value.
     */
    private void setDeviceImei() {
        if (ContextCompat.checkSelfPermission(SignupRegistrationVerify.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        imei_number = telephonyManager.getDeviceId();
    }

    /**
     * Called through the listener registered in onResume. Only a lost connection shows a notice; a
     * restored one is ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            // The snackbar's own text view is recolored white so the message stays readable on its
            // background.
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Shows the offline notice at once if the device is already offline on resume, instead of
        // waiting for the next connectivity change.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }


    private void showSeackBar(String value) {
        // Anchored to the toolbar view, so the layout must include R.id.toolbar or Snackbar.make
        // fails to find a parent.
        Snackbar sb = Snackbar.make(findViewById(R.id.toolbar), value, Snackbar.LENGTH_LONG);
        sb.show();
    }

    /**
     * Counts down 30000 ms in 1000 ms steps, keeping the link unclickable and grey and showing
     * whole seconds left. For example, 29998 ms left shows 29 because of integer division. When it
     * finishes, the link becomes clickable and blue with the trouble text.
     */
    private void activeResend() {
        CountDownTimer cTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendOTP.setClickable(false);
                resendOTP.setText("Resend OTP in : " + millisUntilFinished / 1000);
                resendOTP.setTextColor(getResources().getColor(R.color.grey_500));
            }

            @Override
            public void onFinish() {
                resendOTP.setClickable(true);
                resendOTP.setText(getResources().getString(R.string.im_having_trouble));
                resendOTP.setTextColor(getResources().getColor(R.color.blue_800));
            }
        };
        cTimer.start();
    }

    /**
     * For request code 2, RESULT_OK turns the security flag on, toasts success, and opens
     * MainActivity with the same task-clearing flags as after login. Any other result code keeps
     * the flag off, asks the user to retry, and stays on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                prefManager.setIsSecurity(true);

                Utility.getInstance().showToast(SignupRegistrationVerify.this, "Security Success");

                Intent intent = new Intent(SignupRegistrationVerify.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            } else {

                Utility.getInstance().showToast(SignupRegistrationVerify.this, "Please Retry....!");

                prefManager.setIsSecurity(false);

            }
        }
    }
}
