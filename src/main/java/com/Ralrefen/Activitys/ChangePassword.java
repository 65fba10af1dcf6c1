/*
 * Lets a signed-in user change their password. The button handler validates three input fields,
 * packs the stored credentials and the new and old values into a ChangeMyPassword JSON request,
 * and sends it asynchronously through the Retrofit APIService. On a "TXN" status code it shows the
 * server's message, clears the stored session and hands over to LoginActivity; any other status,
 * or a failed call, ends in a snackbar. bindViews has to run first in onCreate, because it creates
 * the PrefManager, the views and the progress HUD, and reads the user ID and password that the
 * request carries. onResume registers the activity for connectivity changes so an offline state is
 * reported.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetChangeMyPasswordResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TextInputEditText editOldPass,editNewPass,editConfirmPass;
    /**
     * Read from PrefManager's stored user details in bindViews and sent as credentials with the
     * request; they stay null if those keys are absent from the map.
     */
    private String UserID,Password;
    private ImageView logoImg;
    private Button btnChangePass;
    private KProgressHUD hud;
    private PrefManager prefManager;
    private JSONObject changePassParam;
    private HashMap<String,String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        bindViews();

        // Uses prefManager, so it only works after bindViews has created it.
        Glide.with(ChangePassword.this).load(prefManager.getKeyComLogo()).into(logoImg);

        btnChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming means whitespace-only input counts as empty, so "   " fails the check
                // below just like a blank field.
                String oldPass = editOldPass.getText().toString().trim();
                String newPass = editNewPass.getText().toString().trim();
                String conPass = editConfirmPass.getText().toString().trim();


                // Checks run in the order old, new, match, and only the first failure is reported;
                // an empty confirm field is caught by the match check, e.g. new "abc" against
                // confirm "" is a mismatch.
                if (!TextUtils.isEmpty(oldPass)){
                    if (!TextUtils.isEmpty(newPass)){
                        if(TextUtils.equals(newPass,conPass)){

                            try {

                                // The request object and map are rebuilt on every click, so each
                                // attempt carries the current field values.
                                changePassParam = new JSONObject();
                                changePassParam.put("MethodName", "ChangeMyPassword");
                                changePassParam.put("UserID", UserID);
                                changePassParam.put("Password", Password);
                                changePassParam.put("NewPassword", newPass);
                                changePassParam.put("OldPassword", oldPass);
                                params = new HashMap<>();
                                // The whole JSON text travels as the value of one "Request" entry
                                // in the map passed to the service call.
                                params.put("Request", changePassParam.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The HUD is shown before the call and dismissed first thing in both
                            // callbacks, so it is removed whichever way the call ends.
                            hud.show();
                            APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
                            apiService.getChangeMyPassword(params).enqueue(new Callback<GetChangeMyPasswordResponseBean>() {
                                @Override
                                public void onResponse(Call<GetChangeMyPasswordResponseBean> call, Response<GetChangeMyPasswordResponseBean> response) {
                                    hud.dismiss();
                                    if (response!=null){
                                        try {
                                            if (response.body()!=null){
                                                // Only the "TXN" status code counts as success; any
                                                // other code shows the body's status text instead.
                                                if (response.body().getStatuscode().equals("TXN")){
                                                    if (response.body().getData()!=null){
                                                        // Only the first element of the data list supplies
                                                        // the message shown.
                                                        Toast.makeText(ChangePassword.this, response.body().getData().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                                        // the password changed, so the stored session is no longer valid
                                                        prefManager.clearSession();
                                                        Intent i = new Intent(ChangePassword.this, LoginActivity.class);
                                                        // With CLEAR_TOP plus SINGLE_TOP, an existing
                                                        // LoginActivity in the task is brought forward with
                                                        // the activities above it removed, instead of a
                                                        // second copy being created.
                                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                        startActivity(i);
                                                        // Finishing removes this screen, so going back from
                                                        // the login screen cannot return to it.
                                                        finish();
                                                    }
                                                }
                                                else {
                                                    showSeackBar(response.body().getStatus());
                                                }
                                            }
                                        }catch (Exception ex){

                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<GetChangeMyPasswordResponseBean> call, Throwable t) {
                                    hud.dismiss();
                                    // Covers both network errors and responses that could not be
                                    // converted, with one generic message.
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });


                        }else {
                            // All snackbars anchor to the toolbar view, which bindViews set up as
                            // the action bar.
                            Snackbar.make(findViewById(R.id.toolbar), "New Password and Confirm Password not match", Snackbar.LENGTH_LONG).show();
                        }
                    }else {
                        editNewPass.setError("Enter New Password");
                    }
                }else {
                    editOldPass.setError("Enter Old Password");
                }
            }
        });
    }

    /**
     * Sets up the toolbar, views, HUD and credential fields; onCreate depends on every one of them
     * being assigned here.
     */
    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation (up) arrow simply closes this screen rather than navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        prefManager = new PrefManager(getApplicationContext());
        editOldPass = findViewById(R.id.input_oldpassword);
        editNewPass = findViewById(R.id.input_newpass);
        editConfirmPass = findViewById(R.id.input_confirmpass);
        btnChangePass = findViewById(R.id.btn_changePass);
        logoImg = findViewById(R.id.company_icon);


        hud = KProgressHUD.create(ChangePassword.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        // The map is keyed "userId" and "password"; these values go into the request as UserID and
        // Password.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on each resume makes this activity the one the app-wide controller notifies
        // when connectivity changes.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // An offline state at resume is reported at once instead of waiting for the next
            // change broadcast.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // The snackbar's internal text view, found by the support library's snackbar_text id,
            // is recoloured white.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
    }

    /**
     * Shows the given message for a long duration on the toolbar; used for server status text and
     * the generic error.
     */
    private void showSeackBar(String message){
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

}
