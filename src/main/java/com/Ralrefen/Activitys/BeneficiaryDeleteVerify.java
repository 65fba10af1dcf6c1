/*
 * Confirms deletion of a remittance beneficiary by OTP. bindViews reads the stored user ID and
 * password from PrefManager and the beneficiary, remitter and mobile values from intent extras.
 * The request builders in the click handlers later read these fields. The verify button sends a
 * BeneficiaryDelete_Validate request and closes the screen on a TXN status. The resend link opens
 * a bottom dialog whose resend action calls resendOTPAPI, which restarts the 30-second resend
 * lockout on success. Both requests run asynchronously through Retrofit, with a KProgressHUD shown
 * until the callback runs.
 */
package com.Ralrefen.Activitys;

import android.app.Dialog;
import android.content.Context;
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
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRResendOTPResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBeneficiaryDeleteVerifyResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryDeleteVerify extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{
    private Toolbar toolbar;
    /**
     * Holds the JSON text under the single key Request for the DMRAPIService call. It is rebuilt
     * before every verify or resend, so the two requests never share entries.
     */
    private HashMap<String, String> params;
    /**
     * These objects are reused across taps. put overwrites each key, so a repeated verify sends
     * the latest OTP instead of adding fields.
     */
    private JSONObject otpVerify,jObjectResendOtp;
    private TextInputEditText editOTP;
    private TextView mobileNo,resendOTP;
    private KProgressHUD hud;
    private String otpValue,beneficiaryId,remitterId,remitterMobile;
    private FloatingActionButton verify_btn;
    private String requestURL,UserID,Password;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verify);
        // Must run before activeResend and the listeners, because they use resendOTP, editOTP, the
        // hud and the IDs that it sets.
        bindViews();
        // Resend starts locked for 30 seconds, the same lockout that is restarted after each
        // successful resend.
        activeResend();
        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpValue=editOTP.getText().toString().trim();
                // The JSON is built before validation. A blank OTP still builds it, but
                // validateOTP then stops the request from being sent.
                try {
                    otpVerify.put("MethodName","BeneficiaryDelete_Validate");
                    otpVerify.put("UserID",UserID);
                    otpVerify.put("Password",Password);
                    otpVerify.put("RemitterID",remitterId);
                    otpVerify.put("BeneficiaryID",beneficiaryId);
                    otpVerify.put("OTP",otpValue);
                    params=new HashMap<>();
                    params.put("Request",otpVerify.toString());
                    Log.d("GetRegistrationOTP","Request prepared");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // validateOTP checks otpValue, which was read just above.
                if(validateOTP())
                {
                    hud.show();
                    DMRAPIService dmrapiService=RetrofitBuilder.getClient().create(DMRAPIService.class);
                    dmrapiService.getBeneficiaryDeleteVerify(params).enqueue(new Callback<GetBeneficiaryDeleteVerifyResponseBean>() {
                        @Override
                        public void onResponse(Call<GetBeneficiaryDeleteVerifyResponseBean> call, Response<GetBeneficiaryDeleteVerifyResponseBean> response) {
                            // The HUD is dismissed first so it clears whatever the body holds.
                            hud.dismiss();
                            if(response!=null)
                            {
                                try {
                                    if(response.body()!=null)
                                    {
                                        // Only TXN counts as success. Any other status code shows
                                        // the server's status text and keeps the screen open for
                                        // another try.
                                        if(response.body().getStatuscode().equals("TXN"))
                                        {
                                            Toast.makeText(BeneficiaryDeleteVerify.this,"Beneficiary Deleted Success",Toast.LENGTH_SHORT).show();
                                            // The screen closes without setting a result.
                                            finish();
                                        }
                                        else
                                        {
                                            showSeackBar(response.body().getStatus());
                                        }
                                    }
                                }catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetBeneficiaryDeleteVerifyResponseBean> call, Throwable t) {
                            hud.dismiss();
                            // A transport failure shows the generic server error string instead of
                            // a status from the server.
                            showSeackBar(getResources().getString(R.string.server_error));
                        }
                    });

                }
            }
        });

        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResendOTP();
            }
        });
    }

    /**
     * Asks for a new OTP for the same remitter and beneficiary, using the method name
     * BeneficiaryRegistration_ResendOTP as it stands. params is replaced here, and a later verify
     * builds its own map again.
     */
    private void resendOTPAPI(){
        try{
            jObjectResendOtp.put("MethodName","BeneficiaryRegistration_ResendOTP");
            jObjectResendOtp.put("RemitterID",remitterId);
            jObjectResendOtp.put("BeneficiaryID",beneficiaryId);
            jObjectResendOtp.put("UserID",UserID);
            jObjectResendOtp.put("Password",Password);
            params=new HashMap<>();
            params.put("Request",jObjectResendOtp.toString());
            Log.d("GetRegisReSendOTP","Request prepared");
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        hud.show();
        DMRAPIService dmrapiService= RetrofitBuilder.getClient().create(DMRAPIService.class);
        dmrapiService.getResendOTP(params).enqueue(new Callback<GetDMRResendOTPResponseBean>() {
            @Override
            public void onResponse(Call<GetDMRResendOTPResponseBean> call, Response<GetDMRResendOTPResponseBean> response) {
                hud.dismiss();
                // A null body makes getStatuscode throw inside this try, so it is reported as the
                // server error message.
                try {
                    GetDMRResendOTPResponseBean getDMRResendOTPResponseBean;
                    if(response.body().getStatuscode().equals("TXN"))
                    {
                        getDMRResendOTPResponseBean=response.body();
                        // On TXN with no data, nothing is shown and the lockout is not restarted.
                        if(getDMRResendOTPResponseBean.getData()!=null)
                        {
                            showSeackBar(response.body().getStatus());
                            activeResend();
                        }
                    }
                    else
                    {
                        showSeackBar(response.body().getStatus());
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                    showSeackBar(getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<GetDMRResendOTPResponseBean> call, Throwable t) {
                hud.dismiss();
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });
    }

    private void activeResend()
    {
        // Ticks every second for 30 seconds. l is the remaining time in milliseconds, so with
        // 29,400 ms left the label reads 29 because of integer division.
        new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long l) {
                // The link stays unclickable during the countdown and is re-enabled only in
                // onFinish.
                resendOTP.setClickable(false);
                resendOTP.setText("Resend OTP in : "+l/1000);
                resendOTP.setTextColor(getResources().getColor(R.color.grey_500));
            }

            @Override
            public void onFinish() {
                resendOTP.setClickable(true);
                resendOTP.setText(getResources().getString(R.string.im_having_trouble));
                resendOTP.setTextColor(getResources().getColor(R.color.blue_800));
            }
        }.start();
    }

    /**
     * Accepts any non-empty trimmed OTP, whatever its length.
     */
    private boolean validateOTP(){
        if(!TextUtils.isEmpty(otpValue))
        {
            return true;
        }else{
            editOTP.setError("Six Digit OTP can't be blank");
            return false;
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The spinning HUD is shown by both requests and dismissed in every callback path.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        PrefManager prefManager=new PrefManager(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);



        requestURL = "http://payments.example/api/DMR_AndroidServices.aspx?";
        otpVerify=new JSONObject();
        jObjectResendOtp=new JSONObject();

        resendOTP=findViewById(R.id.resendOtp);
        resendOTP.setVisibility(View.VISIBLE);

        TextView title=(TextView)findViewById(R.id.toolbar_title);
        title.setText("Beneficiary Delete Verify");

        editOTP=(TextInputEditText)findViewById(R.id.input_otp);
        verify_btn=(FloatingActionButton)findViewById(R.id.signup);
        // The user ID and password stored by PrefManager are copied into fields and sent with
        // every request.
        HashMap<String,String> user=prefManager.getUserDetails();
        UserID=user.get("userId");
        Password=user.get("password");
        // Without extras the IDs stay null, and JSONObject.put with a null value drops those keys
        // from the request.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            beneficiaryId=bundle.getString("BeneficiaryId");
            remitterId=bundle.getString("RemitterId");
            remitterMobile=bundle.getString("RemitterMobile");
        }
        // Kept for showResendOTP, which builds its dialog from this context.
        context=this;
    }

    private void showResendOTP() {
        // The dialog is laid out full width at the bottom of the window, so it behaves like a
        // bottom sheet.
        Dialog mBottomSheetDialog = new Dialog (context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView (R.layout.layout_resend_otp);
        TextView mobileText=(TextView)mBottomSheetDialog.findViewById(R.id.re_mobile);
        TextView resendText=(TextView)mBottomSheetDialog.findViewById(R.id.txtResend);
        Button cancelButton=(Button)mBottomSheetDialog.findViewById(R.id.btn_resendCancel);
        // Shows the re_send_to text followed by a fixed +91 prefix, e.g. "+91 9876543210".
        mobileText.setText(getResources().getString(R.string.re_send_to)+" +91 "+remitterMobile);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request starts before the dialog closes. Its outcome arrives later as a
                // snackbar.
                resendOTPAPI();

                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setCancelable (true);
        mBottomSheetDialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);
        mBottomSheetDialog.show ();
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; regaining it shows nothing.
        if(!isConnected)
        {
            Snackbar snackbar=Snackbar.make(findViewById(R.id.toolbar),getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            TextView textView=(TextView)snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // If the device is already offline when the screen resumes, the offline snackbar is shown
        // right away.
        if(!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * All status and error messages from both requests go through this long snackbar on the
     * toolbar.
     */
    private void showSeackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();

    }
}
