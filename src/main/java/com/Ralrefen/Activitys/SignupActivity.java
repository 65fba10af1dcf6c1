/*
 * Collects signup details, validates them on the device and requests a registration OTP, then
 * hands the entered values to SignupRegistrationVerify. Optional extras "fname", "email" and "id"
 * prefill the name and email and supply a Facebook id, while the mobile number arrives as the
 * "Mobile" extra and is locked. On a button press the fields are read and trimmed, the validators
 * run, and the values go into a JSON object sent through CallApiService under a "Request" key. A
 * "TXN" status code opens the verification screen and closes this one; other codes toast the
 * server status. onResume registers this activity for connectivity changes and reports an offline
 * state at once.
 */
package com.Ralrefen.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIListner.GetRegistrationListner;
import com.Ralrefen.WebService.CallApiService;
import com.Ralrefen.WebService.ResponseBean.GetRegistrationResponseBean;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{
    private Toolbar toolbar;
    private Button signup_btn;
    private JSONObject jObjectSignupData;
    private TextInputEditText editUserName,editMobile,editEmail,editPass,editConfirmPass,editReferral;
    /**
     * fbId starts as an empty string, so the FacebookID entry is always a string even when no
     * Facebook extras were supplied.
     */
    private String userName,userMobile,userEmail,userPass,userConfirmPass,userReferral,first_name,email,fbId="";
    private String requestURL;
    private HashMap<String,String> params;
    private PrefManager prefManager;
    private KProgressHUD hud;
    private Menu menu;
    private Bundle bundle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_layout);
        // getExtras returns null when the launching intent carried no extras, hence the null
        // checks here and in bindViews.
        bundle=getIntent().getExtras();

        if (bundle!=null){
            if(bundle.containsKey("fname")){
                first_name=bundle.getString("fname");
            }
            if(bundle.containsKey("email")){
                email=bundle.getString("email");
            }
            if(bundle.containsKey("id")){
                fbId=bundle.getString("id");
            }
        }

        // Runs after the extras are read because bindViews uses bundle, first_name and email to
        // prefill the fields.
        bindViews();

        /**
         * Signup Button Event
         */
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userName=editUserName.getText().toString().trim();
                userMobile=editMobile.getText().toString().trim();
                userEmail=editEmail.getText().toString().trim();
                userPass=editPass.getText().toString().trim();
                userConfirmPass=editConfirmPass.getText().toString().trim();
                userReferral=editReferral.getText().toString().trim();
                // The || chain stops at the first failing check, so only that field shows an
                // error; the order is name, mobile, email, password, confirm.
                if (!validateName() || !validateMobile() || !validateEmail() || !validatePass() || !validateConfirmPass()) {
                    return;
                }

                try {
                    // jObjectSignupData is created once in bindViews and reused, so each press
                    // overwrites the same keys instead of adding new ones.
                    jObjectSignupData.put("MethodName","GetRegistrationOTP");
                    jObjectSignupData.put("MemberName",userName);
                    jObjectSignupData.put("Mobile",userMobile);
                    jObjectSignupData.put("Email",userEmail);
                    jObjectSignupData.put("Password",userPass);
                    jObjectSignupData.put("ReferralID",userReferral);
                    jObjectSignupData.put("FacebookID",fbId);

                    params= new HashMap<String, String>();
                    params.put("Request",jObjectSignupData.toString());

                    Log.d("GetRegistrationOTP","Registration OTP requested");

                   // No progress HUD is shown for this call, so the button stays tappable while a
                   // request is pending.
                   CallApiService.getInstance().Call_API_Registration(getApplicationContext(), params, new GetRegistrationListner() {
                       @Override
                       public void onSuccess(Response<GetRegistrationResponseBean> response) {

                           if(response!=null){


                               if(response.body()!=null){
                                   try {
                                       // A null status code throws here and lands in the catch
                                       // below, which shows "Response Not Valid".
                                       if (response.body().getStatuscode().equals("TXN")) {
                                           if (response.body().getData() != null) {
                                               // Only the first data entry's message is shown;
                                               // concatenating with "" turns a null message into
                                               // the text "null" instead of throwing.
                                               Toast.makeText(getApplicationContext(), "" + response.body().getData().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                               // Carries the validated values forward under these
                                               // extra keys; the password and referral travel with
                                               // the intent because the OTP request itself does not
                                               // finish signup here.
                                               Intent intent = new Intent(SignupActivity.this, SignupRegistrationVerify.class);
                                               intent.putExtra("userName", userName);
                                               intent.putExtra("userMobile", userMobile);
                                               intent.putExtra("userEmail", userEmail);
                                               intent.putExtra("userPass", userPass);
                                               intent.putExtra("userReferral", userReferral);
                                               intent.putExtra("FacebookID", fbId);
                                               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                               startActivity(intent);
                                               // Finishing removes the signup form from the back
                                               // stack once the verification screen starts.
                                               finish();

                                           }
                                       } else {

                                           Toast.makeText(getApplicationContext(), "" + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                                       }
                                   }catch (Exception e){
                                       Toast.makeText(SignupActivity.this, "Response Not Valid", Toast.LENGTH_SHORT).show();
                                   }


                               }

                           }

                       }

                       @Override
                       public void onFailure(Call<GetRegistrationResponseBean> call, Throwable t) {

                           // Every transport failure gets the same generic message, whatever the
                           // cause.
                           Snackbar.make(findViewById(R.id.toolbar), "Server error", Snackbar.LENGTH_LONG)
                                   .show();
                       }
                   });



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void bindViews() {


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hud = KProgressHUD.create(SignupActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        jObjectSignupData = new JSONObject();

        // Each field is looked up by id and cast, so the layout must declare these ids as
        // TextInputEditText views.
        editUserName=(TextInputEditText)findViewById(R.id.input_full_name);
        editMobile=(TextInputEditText)findViewById(R.id.input_mobile_number);
        editEmail=(TextInputEditText)findViewById(R.id.input_emailId);
        editPass=(TextInputEditText)findViewById(R.id.input_pass);
        editConfirmPass=(TextInputEditText)findViewById(R.id.input_confirm_pass);
        editReferral=(TextInputEditText)findViewById(R.id.input_refferalid);

        // A referral code from the install referrer is locked in
        if(AppController.referrerCode!=null){
            editReferral.setFocusable(false);
            editReferral.setClickable(false);
            editReferral.setText(AppController.referrerCode);
        }

        signup_btn=(Button)findViewById(R.id.signup);

        // Prefill only happens when extras exist; a missing "fname" or "email" key leaves that
        // value null, which shows as empty text.
        if(bundle!=null){
            editUserName.setText(first_name);
            editEmail.setText(email);
        }

        // The mobile number comes only from the launching intent's "Mobile" extra and the field is
        // then disabled, so the user cannot edit it here.
        editMobile.setText(getIntent().getStringExtra("Mobile"));
        editMobile.setEnabled(false);


    }

    /**
     * Field validation with error messages
     */



    private boolean validateName() {
        if (!TextUtils.isEmpty(userName))
            return true;
        else {
            // setError puts the message on the field itself, and returning false stops the submit
            // chain.
            editUserName.setError("User Name can't be blank");
        }
        return false;
    }

    private boolean validateEmail() {
        if (!TextUtils.isEmpty(userEmail) && Patterns.EMAIL_ADDRESS.matcher(userEmail).matches())
            return true;
        else {
            editEmail.setError("Enter Valid Email");
        }
        return false;
    }
    private boolean validateMobile() {

        // All three checks must hold: e.g. "9876543210" passes, while "+919876543210" matches
        // PHONE but fails the length check of exactly 10 characters.
        if (!TextUtils.isEmpty(userMobile) && Patterns.PHONE.matcher(userMobile).matches()&&userMobile.length()==10)
            return true;
        else {
            editMobile.setError("Enter Valid Mobile Number");
        }
        return false;
    }
    private boolean validatePass() {

        if (!TextUtils.isEmpty(userPass))
            return true;
        else {
            editPass.setError("Password can't be blank");
        }
        return false;
    }
    private boolean validateConfirmPass() {

        // Compares the trimmed values, so trailing spaces in either field do not cause a mismatch;
        // emptiness was already rejected by validatePass, which runs earlier in the chain.
        if (userPass.equals(userConfirmPass))
            return true;
        else {
            editConfirmPass.setError("Password and Confirm Password can't be match");
        }
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected){
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers with the app-wide controller on every resume, so the listener points at this
        // screen again after returning to it.
        AppController.getInstance().setConnectivityListener(this);
        // Reports an already-offline device at once instead of waiting for a change event, always
        // passing false in that case.
        if (!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the (empty) options menu be displayed.
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
