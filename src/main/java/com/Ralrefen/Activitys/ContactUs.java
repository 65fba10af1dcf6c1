/*
 * Shows the company's contact details. onCreate loads the stored logo, then sends a
 * GetCompanyDetails request with the stored user ID and password through the Retrofit APIService,
 * and the response fills six text views. The call runs asynchronously, with a progress HUD
 * covering it. bindViews must come first, since it creates the views, HUD, PrefManager and
 * credentials used by the request. A non-"TXN" status or a failed call is shown in a snackbar, and
 * onResume registers the activity for connectivity changes.
 */
package com.Ralrefen.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetContactUsResponseBean;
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

public class ContactUs extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private TextView txtCompanyName,txtMobile,txtFax,txtAddress,txtWebsite,txtEmail;
    private ImageView logoImg;
    private KProgressHUD hud;
    private PrefManager prefManager;
    /**
     * UserID and Password are loaded from PrefManager in bindViews and sent as the request's
     * credentials.
     */
    private String UserID,Password,
            requestURL;
    private JSONObject obj, companyParam;
    private JSONArray arr;
    private HashMap<String,String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        bindViews();
        // Needs prefManager, so it follows bindViews.
        Glide.with(ContactUs.this)
                .load(prefManager.getKeyComLogo())
                .into(logoImg);

        // The request is sent once each time the activity is created; nothing on this screen
        // triggers it again.
        try {

            companyParam = new JSONObject();
            companyParam.put("MethodName", "GetCompanyDetails");
            companyParam.put("UserID", UserID);
            companyParam.put("Password", Password);
            params = new HashMap<>();
            // The JSON text is passed as the single "Request" entry of the map.
            params.put("Request", companyParam.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shown before the call and dismissed at the start of both callbacks.
        hud.show();
        APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
        apiService.getContactUs(params).enqueue(new Callback<GetContactUsResponseBean>() {
            @Override
            public void onResponse(Call<GetContactUsResponseBean> call, Response<GetContactUsResponseBean> response) {
                hud.dismiss();
                if (response!=null){
                    try {
                        if (response.body()!=null){
                            // Only "TXN" fills the views; other codes show the body's status text.
                            if (response.body().getStatuscode().equals("TXN")){
                                // The size check keeps get(0) below from being reached with an
                                // empty list; with no data the views are left unchanged.
                                if (response.body().getData()!=null && response.body().getData().size()>0){

                                    // Carriage returns and line feeds are removed, not replaced by
                                    // spaces, so "12 Main St\r\nCity" is shown as "12 Main
                                    // StCity".
                                    String addrs = response.body().getData().get(0).getAddress().replace("\r","").replace("\n","");

                                    // Every field comes from the first data element; further
                                    // elements are ignored.
                                    txtCompanyName.setText(response.body().getData().get(0).getCompanyName());
                                    txtMobile.setText(response.body().getData().get(0).getMobile());
                                    txtEmail.setText(response.body().getData().get(0).getEmail());
                                    txtFax.setText(response.body().getData().get(0).getFax());
                                    txtWebsite.setText(response.body().getData().get(0).getWebsite());
                                    txtAddress.setText(addrs);

                                }
                            }else {
                                showSeackBar(response.body().getStatus());
                            }
                        }
                    }catch (Exception ex){

                    }
                }

            }

            @Override
            public void onFailure(Call<GetContactUsResponseBean> call, Throwable t) {
                hud.dismiss();
                // Network errors and unconvertible responses share the generic server error text.
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });

    }


    /**
     * Assigns the toolbar, text views, logo view, HUD, PrefManager and credentials; onCreate uses
     * all of them straight after.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation arrow closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txtCompanyName = findViewById(R.id.company_name);
        txtMobile = findViewById(R.id.mobile_number);
        txtFax = findViewById(R.id.fax_no);
        txtAddress = findViewById(R.id.address);
        txtWebsite = findViewById(R.id.web_address);
        txtEmail = findViewById(R.id.email_id);
        logoImg = findViewById(R.id.company_logo);

        hud = KProgressHUD.create(ContactUs.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        requestURL =  "http://payments.example/api/AndroidServices.aspx?";
        prefManager = new PrefManager(getApplicationContext());

        // The stored user map is keyed "userId" and "password".
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes this activity the connectivity listener on each resume.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // Reports being offline at once when resuming.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // Recolours the snackbar's own text view white.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Long snackbar anchored to the toolbar, used for status and error text.
     */
    private void showSeackBar(String message){
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }

}
