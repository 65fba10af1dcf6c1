/*
 * Lets the signed-in user raise a dispute on a transaction by entering its ID and a comment. The
 * button checks both fields, builds a RaiseDispute JSON request with the saved credentials and
 * sends it through Retrofit. A TXN status closes the screen, and any other status shows a
 * snackbar. A text watcher counts down the characters left out of 200 for the comment, and the
 * saved company logo is shown with Glide. onResume registers the screen with AppController for
 * offline warnings.
 */
package com.Ralrefen.Activitys;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.Dialogs.DialogUtils;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetRaiseDisputeResponseBean;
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

public class RaiseDisputeActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private ProgressDialog dialog;
    private KProgressHUD hud;

    private TextInputEditText editTransId, editComment;
    private Button btnRaiseDispute;
    /**
     * UserID and Password come from the saved details in bindViews; transID and comment are read
     * again from the inputs on each button press.
     */
    private String UserID,requestUrl,Password,transID,comment;
    private PrefManager prefManager;
    private JSONObject obj;
    private JSONArray arr;
    private JSONObject raiseDisputeParam;
    private HashMap<String,String> params;

    private TextView txtCounter;
    private ImageView logoImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raise_dispute);

        // Must run before the Glide call and the listeners, because it binds the views and creates
        // prefManager.
        bindViews();

        // Loads the company logo that PrefManager holds into the header image.
        Glide.with(this)
                .load(prefManager.getKeyComLogo())
                .into(logoImg);


        btnRaiseDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transID = editTransId.getText().toString().trim();
                comment = editComment.getText().toString().trim();

                // The transaction ID is checked first, so when both fields are empty only that
                // field gets an error, and the comment error appears only once an ID is entered.
                if (!TextUtils.isEmpty(transID)){

                    if (!TextUtils.isEmpty(comment)){

                        // Sent as a JSON string under the single form key Request, the same way
                        // the profile screen sends its update.
                        raiseDisputeParam = new JSONObject();

                        try {
                            raiseDisputeParam.put("MethodName","RaiseDispute");
                            raiseDisputeParam.put("UserID",UserID);
                            raiseDisputeParam.put("Password",Password);
                            raiseDisputeParam.put("TransactionID",transID);
                            raiseDisputeParam.put("Comment",comment);

                            params = new HashMap<>();
                            params.put("Request",raiseDisputeParam.toString());

                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        // Both callbacks dismiss the HUD before doing anything else.
                        hud.show();
                        APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
                        Call<GetRaiseDisputeResponseBean> call = apiService.getRaiseDispute(params);
                        call.enqueue(new Callback<GetRaiseDisputeResponseBean>() {
                            @Override
                            public void onResponse(Call<GetRaiseDisputeResponseBean> call, Response<GetRaiseDisputeResponseBean> response) {
                                hud.dismiss();
                                if (null!=response){
                                    try {
                                        if (null!=response.body()){
                                            // Unlike the profile screen, success closes this
                                            // screen even when no data came back; only the toast
                                            // needs the first data record.
                                            if (response.body().getStatuscode().equals("TXN")){
                                                if (null!=response.body().getData()) {
                                                    Toast.makeText(RaiseDisputeActivity.this, response.body().getData().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                                finish();
                                            }else {
                                                showSeackBar(response.body().getStatus());
                                            }
                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<GetRaiseDisputeResponseBean> call, Throwable t) {
                                hud.dismiss();
                                showSeackBar(getResources().getString(R.string.server_error));
                            }
                        });



                    }else {
                        editComment.setError("Comment Box not be blank");
                    }

                }else {
                    editTransId.setError("Enter Transaction Id");
                }


            }
        });

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 200 on every change, so typing 37 characters shows 163/200. The
                // value is not clamped here, so text longer than 200 characters shows a negative
                // count.
                int len= 200-s.length();
                txtCounter.setText(len+"/200");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    /**
     * Sets up the toolbar with a back arrow that closes the screen, creates the progress
     * indicators, binds the views and reads the saved credentials.
     */
    private void bindViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dialog = DialogUtils.progressDialog(this,"Loading.....");
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);

        editTransId = (TextInputEditText)findViewById(R.id.input_transId);
        editComment = (TextInputEditText)findViewById(R.id.input_comment);
        txtCounter  = (TextView)findViewById(R.id.char_counter);
        logoImg     = (ImageView)findViewById(R.id.company_icon);

        btnRaiseDispute = (Button)findViewById(R.id.btn_comment);

        prefManager = new PrefManager(getApplicationContext());
        requestUrl  = "http://payservice.example/api/AndroidServices.aspx?";

        HashMap<String,String> user = prefManager.getUserDetails();
        UserID      = user.get("userId");
        Password    = user.get("password");


    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Uses the passed flag; only the offline case shows a snackbar, with its text set to
        // white.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on each resume so this screen receives connectivity changes, and the
        // offline warning shows at once if the device is already disconnected.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Shows a message anchored on the toolbar for the long duration.
     */
    private void showSeackBar(String message){
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),message,Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
