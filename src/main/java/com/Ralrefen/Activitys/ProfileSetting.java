/*
 * Lets the signed-in user edit their profile. The fields are filled from the details saved in
 * PrefManager. The update button sends them as one JSON string to the ChangeProfileSetting call
 * through Retrofit, and a successful reply is written back to PrefManager before the screen
 * closes. bindViews loads the views and saved details, so it must run before setDateTimeField and
 * before onCreate fills the fields. The date of birth field opens a date picker, and onDateSet
 * writes the chosen date back into that field.
 */
package com.Ralrefen.Activitys;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.Dialogs.DialogUtils;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetProfileUpdateResponeBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class
ProfileSetting extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Tag under which the date picker fragment is shown on the fragment manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private Toolbar toolbar;

    private String requestURL;
    private HashMap<String, String> params;
    private JSONObject profileParam;
    private ProgressDialog dialog;
    private KProgressHUD hud;
    private PrefManager prefManager;

    private TextInputEditText editFirstName, editLastName, editEmail, editAddress, editDOB, editMobile;
    private Button btn_update;
    private String firstName;
    private String lastName;
    private String userEmail;
    private String userAddress;
    private String userDOB;
    /**
     * Credentials read from the saved details in bindViews and sent with every update request.
     */
    private String UserID;
    private String Password;
    private String userMobile;

    /**
     * Created once in setDateTimeField with that moment's date as the starting selection, then
     * reused for every tap on the date of birth field.
     */
    private DatePickerDialog dobPickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_setting_layout);

        // Must come first: it binds the views and loads the saved details that the lines below
        // read.
        bindViews();

        setDateTimeField();

        editFirstName.setText(firstName);
        editLastName.setText(lastName);
        editEmail.setText(userEmail);
        editAddress.setText(userAddress);
        editDOB.setText(userDOB);
        editMobile.setText(userMobile);

        // Puts each cursor after the existing text; each saved value must be non-null here, since
        // length() is called on it.
        editFirstName.setSelection(firstName.length());
        editLastName.setSelection(lastName.length());
        editEmail.setSelection(userEmail.length());
        editAddress.setSelection(userAddress.length());
        editMobile.setSelection(userMobile.length());
        editDOB.setSelection(userDOB.length());
        // An email that is already saved cannot be edited through the keyboard, while an empty one
        // stays editable so the user can add it.
        if (userEmail.length() > 0) {
            editEmail.setFocusable(false);
        }
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mobile is filled in for display only and is not part of the request.
                String firstName = editFirstName.getText().toString().trim();
                String lastName = editLastName.getText().toString().trim();
                String email    = editEmail.getText().toString().trim();
                String dob      = editDOB.getText().toString().trim();
                String address  = editAddress.getText().toString().trim();

                try {
                    // The server takes the whole request as a JSON string under the single form
                    // key Request, and Picture is always sent empty.
                    profileParam = new JSONObject();
                    profileParam.put("MethodName","ChangeProfileSetting");
                    profileParam.put("UserID",UserID);
                    profileParam.put("Password",Password);
                    profileParam.put("FirstName",firstName);
                    profileParam.put("LastName",lastName);
                    profileParam.put("Email",email);
                    profileParam.put("DateofBirth",dob);
                    profileParam.put("Address",address);
                    profileParam.put("Picture","");

                    params = new HashMap<>();
                    params.put("Request",profileParam.toString());

                }catch (JSONException e){
                    e.printStackTrace();
                }

                // The HUD stays up until one of the two callbacks dismisses it, and each does so
                // before anything else.
                hud.show();
                APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
                Call<GetProfileUpdateResponeBean> call = apiService.getProfileUpdate(params);
                call.enqueue(new Callback<GetProfileUpdateResponeBean>() {
                    @Override
                    public void onResponse(Call<GetProfileUpdateResponeBean> call, Response<GetProfileUpdateResponeBean> response) {
                        hud.dismiss();
                        if (null!=response){
                            try {
                                if (null!=response.body()){
                                    // Only the status code TXN counts as success; any other code
                                    // shows the server's status text and keeps the screen open.
                                    if (response.body().getStatuscode().equals("TXN")){
                                        if (null!=response.body().getData()){
                                            // Writes the first returned record back to
                                            // PrefManager, then shows its message and closes the
                                            // screen; if data is null on success, nothing happens
                                            // and the screen stays open.
                                            prefManager.updateUserDetail(response.body().getData().get(0).getFirstName(),response.body().getData().get(0).getLastName(),response.body().getData().get(0).getEmail(),response.body().getData().get(0).getAddress(),response.body().getData().get(0).getDateOfBirth());
                                            Toast.makeText(ProfileSetting.this, response.body().getData().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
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
                    public void onFailure(Call<GetProfileUpdateResponeBean> call, Throwable t) {
                        hud.dismiss();
                        // A failed call shows the generic server error text instead of a server
                        // message.
                        showSeackBar(getResources().getString(R.string.server_error));
                    }
                });
            }
        });

    }


    /**
     * Sets up the toolbar with a back arrow that closes the screen, creates the progress
     * indicators, binds the input fields and copies the saved user details into fields.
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

        dialog = DialogUtils.progressDialog(this,"Loading.....");
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        editFirstName = (TextInputEditText)findViewById(R.id.first_name);
        editLastName  = (TextInputEditText)findViewById(R.id.last_name);
        editEmail  = (TextInputEditText)findViewById(R.id.email_address);
        editAddress   = (TextInputEditText)findViewById(R.id.user_address);
        editDOB       = (TextInputEditText)findViewById(R.id.dob);
        editMobile    = (TextInputEditText)findViewById(R.id.user_mobile);

        btn_update = (Button)findViewById(R.id.update);

        prefManager = new PrefManager(getApplicationContext());
        requestURL = "http://payservice.example/api/AndroidServices.aspx?";
        // Each value is kept in a field; onCreate fills the inputs from them, and the update
        // request sends UserID and Password.
        HashMap<String,String> user = prefManager.getUserDetails();
        UserID     = user.get("userId");
        Password   = user.get("password");
        firstName  = user.get("firstName");
        userMobile = user.get("mobile");
        lastName   = user.get("lastName");
        userAddress= user.get("address");
        userEmail  = user.get("email");
        userDOB    = user.get("dob");


    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Ignores the passed flag and asks ConnectivityReceiver directly; only the offline case
        // shows a snackbar, whose text is set to white.
        if (!ConnectivityReceiver.isConnected()) {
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
        // Registers this screen for connectivity changes each time it comes forward, and shows the
        // offline warning at once if the device is already disconnected.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Needs editDOB bound first; the picker starts on the date this runs, not on the saved birth
     * date.
     */
    public  void setDateTimeField() {
        editDOB.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        dobPickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    @Override
    public void onClick(View v) {

        // Only the date of birth field is registered with this listener, in setDateTimeField.
        if (v == editDOB) {
            // Limits the choice to the years 1900 through the current year and to dates no later
            // than today, recomputed on each tap.
            dobPickerDialog.setYearRange(1900, Calendar.getInstance().get(Calendar.YEAR));
            dobPickerDialog.setMaxDate(Calendar.getInstance());
            dobPickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month arrives zero-based, hence the +1; numbers are not padded, so 5 March 1990
        // (monthOfYear 2) becomes 5/3/1990.
        String  date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;

        if (view==dobPickerDialog) {
            editDOB.setText(date);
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
