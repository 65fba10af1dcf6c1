/*
 * Lets a signed-in user change their PIN. The button handler checks the old, new and confirmation
 * fields, builds a ChangeMyPIN JSON request with the stored user ID and password, and sends it
 * asynchronously through the Retrofit APIService. On a "TXN" status code it toasts the server's
 * message and closes the screen; any other status, an exception while reading the body, or a
 * failed call ends in a snackbar. bindViews must run first in onCreate, because it creates the
 * PrefManager, views and progress HUD and loads the credentials the request needs. onResume hooks
 * the activity into the app's connectivity notifications.
 */
package com.Ralrefen.Activitys;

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
import com.Ralrefen.WebService.ResponseBean.GetChangePinResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePin extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TextInputEditText editOldPin,editNewPin,editConfirmPin;
    /**
     * UserID and Password come from PrefManager in bindViews and are sent with each PIN request.
     */
    private String UserID,Password,requestURL;
    private ImageView logoImg;
    private Button btnChangePin;
    private KProgressHUD hud;
    private JSONObject obj, changePinParam;
    private JSONArray arr;
    private PrefManager prefManager;
    private HashMap<String,String> params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pin);
        bindViews();

        // Depends on prefManager, so it must stay after bindViews.
        Glide.with(ChangePin.this).load(prefManager.getKeyComLogo()).into(logoImg);

        btnChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are trimmed, so leading or trailing spaces never reach the server and a
                // space-only PIN counts as empty.
                String oldPin = editOldPin.getText().toString().trim();
                String newPin = editNewPin.getText().toString().trim();
                String confirmPin = editConfirmPin.getText().toString().trim();


                // Validation order is old PIN, new PIN, then match; the first failure is shown and
                // no request is sent.
                if (!TextUtils.isEmpty(oldPin)){
                    if (!TextUtils.isEmpty(newPin)){
                        // A blank confirmation fails here, since it cannot equal a non-empty new
                        // PIN; likewise new "1234" with confirm "123" is rejected.
                        if(TextUtils.equals(newPin,confirmPin)){



                            try {

                                // Rebuilt on each click, so a retry uses the current input.
                                changePinParam = new JSONObject();
                                changePinParam.put("MethodName", "ChangeMyPIN");
                                changePinParam.put("UserID", UserID);
                                changePinParam.put("Password", Password);
                                changePinParam.put("NewPIN", newPin);
                                changePinParam.put("OldPIN", oldPin);
                                params = new HashMap<>();
                                // The serialized JSON is the single "Request" value of the map the
                                // service call receives.
                                params.put("Request", changePinParam.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Shown before enqueueing and dismissed at the start of both
                            // callbacks.
                            hud.show();
                            APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
                            apiService.getChangePin(params).enqueue(new Callback<GetChangePinResponseBean>() {
                                @Override
                                public void onResponse(Call<GetChangePinResponseBean> call, Response<GetChangePinResponseBean> response) {
                                    hud.dismiss();
                                    if (response!=null){
                                        try {
                                            if (response.body()!=null){
                                                // "TXN" is the only status code handled as success;
                                                // other codes show the body's status text.
                                                if (response.body().getStatuscode().equals("TXN")){
                                                    if (response.body().getData()!=null){
                                                        // The message comes from the first data element
                                                        // only.
                                                        Toast.makeText(ChangePin.this, response.body().getData().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                                        // Unlike the password screen, the session is kept
                                                        // and the user simply returns to the previous
                                                        // screen.
                                                        finish();
                                                    }
                                                }else {
                                                    showSeackBar(response.body().getStatus());
                                                }
                                            }
                                        }catch (Exception ex){
                                            // Any exception while reading the body, such as a null
                                            // status code or an empty data list, ends in the
                                            // generic server error message.
                                            showSeackBar(getResources().getString(R.string.server_error));
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<GetChangePinResponseBean> call, Throwable t) {
                                    hud.dismiss();
                                    // Network failures and unconvertible responses share the same
                                    // generic message.
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });

                        }else {
                            // A mismatch is reported on a snackbar on the toolbar rather than as a
                            // field error.
                            Snackbar.make(findViewById(R.id.toolbar), "New Pin and Confirm Pin not match", Snackbar.LENGTH_LONG).show();
                        }
                    }else {
                        editNewPin.setError("Enter New Pin");
                    }
                }else {
                    editOldPin.setError("Enter Old Pin");
                }
            }
        });
    }

    /**
     * Assigns every field onCreate relies on: toolbar, inputs, button, logo view, HUD, PrefManager
     * and credentials.
     */
    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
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
        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        editOldPin = findViewById(R.id.input_oldpin);
        editNewPin = findViewById(R.id.input_newpin);
        editConfirmPin = findViewById(R.id.input_confirmpin);
        btnChangePin = findViewById(R.id.btn_changePin);
        logoImg = findViewById(R.id.company_icon);


        hud = KProgressHUD.create(ChangePin.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        // Reads the stored user map; the keys "userId" and "password" feed the request fields.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes this activity the connectivity listener each time it resumes.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // Reports an offline state immediately on resume.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // Recolours the snackbar's built-in text view white before showing it.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
    }

    /**
     * Long snackbar on the toolbar for server status and error text.
     */
    private void showSeackBar(String message){
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

}
