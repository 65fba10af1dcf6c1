/*
 * Signs a user in by mobile number and password against a remote service, then opens MainActivity,
 * optionally after turning on an app lock guarded by the device credential. onCreate binds the
 * views and shared helpers, loads the company logo, asks for the phone-state permission so the
 * device ID can be read, and wires the forgot-password dialog and the login button. Both buttons
 * put a JSON request under the key "Request" in the shared params map and send it through the
 * Retrofit APIService, with the progress HUD shown until the callback arrives. A successful login
 * stores the returned profile in PrefManager. The app-lock choice is completed either in the
 * dialog callback or in onActivityResult with request code 2.
 */
package com.Ralrefen.Activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.Utils.UtilitysExtend;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetForgetPassResponeBean;
import com.Ralrefen.WebService.ResponseBean.GetLoginResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends UtilitysExtend   implements
        ConnectivityReceiver.ConnectivityReceiverListener {
    public static final String PREFS_NAME = "LoginPrefs";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when the
     * same value comes back.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    /**
     * Shared by the forgot-password and login handlers; each click replaces it with a fresh map
     * holding one "Request" entry.
     */
    private HashMap<String, String> params;
    private KProgressHUD hud;
    private TextView forgot, signup;
    private TelephonyManager telephonyManager;
    /**
     * UserName may be pre-filled from the launching intent in bindViews; both UserName and Pass
     * are overwritten from the fields on each login click.
     */
    private String UserName, Pass, ipAddress;
    private Button login_btn;
    private ImageView AppLogo;
    private String requestURL;
    Context context;
    private View viewDider;
    private EditText editUserName, editUserPass;
    private TextInputLayout userName, userPass;
    private JSONObject obj;
    private JSONArray arr;
    /**
     * Stays null unless READ_PHONE_STATE is granted, and is stored with the user details in
     * whatever state it has at login time.
     */
    private String imei_number;
    private Toolbar toolbar;
    APIService apiService;
    /**
     * Holds the forgot-password dialog so the send button inside it can dismiss it.
     */
    private AlertDialog alertDialog;

    private PrefManager prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);

        bindViews();

        // prefManager is created inside bindViews, so bindViews must run before this line.
        Glide.with(this).load(prefManager.getKeyComLogo()).into(AppLogo);
        if (ContextCompat.checkSelfPermission(
                LoginActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // The device ID is read later in onRequestPermissionsResult, once the user grants the
            // permission.
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            setDeviceImei();
        }


        ShowToast(LoginActivity.this,"hello");


        forgot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                // A new dialog view and EditText are inflated on every tap, so nothing typed
                // earlier is kept.
                final View dialogView = inflater.inflate(R.layout.forgot_password_alert, null);
                builder.setView(dialogView);
                final EditText num = (EditText) dialogView.findViewById(R.id.alert_mobile);

                Button cancel = (Button) dialogView.findViewById(R.id.btn_send);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Surrounding whitespace is trimmed before validation, so " 98765 43210 "
                        // is checked and sent as "98765 43210".
                        String username = num.getText().toString().trim();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("MethodName", "GetForgotPassword");
                            jsonObject.put("UserID", username);
                            // Built before validation; when validation fails the map is simply not
                            // sent.
                            params = new HashMap<>();
                            params.put("Request", jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // isGlobalPhoneNumber accepts dialable characters such as digits, spaces
                        // and a leading plus, so "9876543210" passes and "abc" fails.
                        if (!TextUtils.isEmpty(username)  && PhoneNumberUtils.isGlobalPhoneNumber(username)) {
                            hud.show();
                            // alertDialog was assigned at show time, before this listener could
                            // run, so it refers to the dialog that holds this button.
                            alertDialog.dismiss();
                            apiService.getForgotPass(params).enqueue(new Callback<GetForgetPassResponeBean>() {
                                @Override
                                public void onResponse(Call<GetForgetPassResponeBean> call, Response<GetForgetPassResponeBean> response) {
                                    hud.dismiss();
                                    if (response != null && response.body() != null) {
                                        // "TXN" marks success; the message shown is taken from the
                                        // first data entry.
                                        if (response.body().getStatuscode().equals("TXN")) {
                                            Snackbar.make(findViewById(R.id.toolbar), response.body().getData().get(0).getMessage(), Snackbar.LENGTH_LONG).show();
                                        } else {
                                            Snackbar.make(findViewById(R.id.toolbar), response.message(), Snackbar.LENGTH_LONG).show();
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Call<GetForgetPassResponeBean> call, Throwable t) {
                                    hud.dismiss();
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });
                        } else {
                            num.setError("Enter a Valid Mobile number");

                        }


                    }
                });
                // Assigned here, after the send listener was attached, which is safe because the
                // listener runs only after show.
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read on every click, so edits made after a failed attempt are picked
                // up.
                UserName = editUserName.getText().toString();
                Pass = editUserPass.getText().toString();


                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("MethodName", "GetLoginDetails");
                        jsonObject.put("UserID", UserName);
                        jsonObject.put("Password", Pass);
                        jsonObject.put("IPAddress", ipAddress);
                        // The stored app type is sent with the login, and after success it is
                        // replaced by the value the server returns.
                        jsonObject.put("AppType", prefManager.getAPPType());

                        params = new HashMap<>();
                        params.put("Request", jsonObject.toString());
                        // The request carries the password, so only the action is logged
                        Log.d("GetLoginDetails", "Sending login request");

                        // Validation runs after the request is built, so an invalid attempt exits
                        // before the HUD is shown and before any network call.
                        if (!validateMobile()) {
                            return;
                        } else if (!validatePass()) {
                            return;

                        }
                        hud.show();
                            apiService.getLogin(params).enqueue(new Callback<GetLoginResponseBean>() {
                                @Override
                                public void onResponse(Call<GetLoginResponseBean> call, Response<GetLoginResponseBean> response) {
                                    // The HUD is dismissed first, so it is not left spinning if
                                    // the handling below throws.
                                    hud.dismiss();
                                    if (response != null) {
                                        try {
                                                if (response.body() != null) {
                                                if (response.body().getStatuscode().equals("TXN")) {
                                                    // An empty or missing data list with a "TXN" status
                                                    // ends silently, with no navigation and no message.
                                                    if (response.body().getData() != null && response.body().getData().size() > 0) {

                                                        // Only the first data entry is used. The typed
                                                        // credentials, IP address and device ID are stored
                                                        // together with the server profile.
                                                        prefManager.createUserDetails(response.body().getData().get(0).getFirstName(),
                                                                response.body().getData().get(0).getMobile(),
                                                                String.valueOf(response.body().getData().get(0).getPackageID()),
                                                                response.body().getData().get(0).getMemberID(),
                                                                response.body().getData().get(0).getEmail(),
                                                                response.body().getData().get(0).getLastName(),
                                                                response.body().getData().get(0).getAddress(),
                                                                UserName, Pass,
                                                                response.body().getData().get(0).getDateOfBirth(),
                                                                ipAddress, imei_number,
                                                                String.valueOf(response.body().getData().get(0).getMemberTypeID()));
                                                        // trim removes surrounding whitespace, so " B2C " is
                                                        // stored as "B2C".
                                                        prefManager.setAPPType(response.body().getData().get(0).getApplicationType().trim());

                                                        Utility.getInstance().showDialogAlert(LoginActivity.this, "App Lock", "Do you want to Active APP Lock", "Yes", "No", new DialoInterfaceClickListner() {
                                                            @Override
                                                            public void onclick(boolean isPositive, String view) {
                                                                if (isPositive) {
                                                                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                                                                    PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                                                                    // From Lollipop on, the device credential screen is
                                                                    // used; on older versions MainActivity is opened
                                                                    // straight away.
                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                                                        if (keyguardManager.isKeyguardSecure()) {
                                                                            // Shown only when the device has a PIN, pattern or
                                                                            // password; its outcome comes back in
                                                                            // onActivityResult.
                                                                            Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent("Conform your password", "password");
                                                                            // Result handled in onActivityResult with request code 2
                                                                            startActivityForResult(authIntent, 2);
                                                                        } else {
                                                                            Utility.getInstance().showDialogAlert(LoginActivity.this, "Security Not Available..!", "Please set (Pin or pattern)security after using this service", "Ok", new DialoInterfaceClickListner() {
                                                                                @Override
                                                                                public void onclick(boolean isPositive, String view) {
                                                                                    // Closing the dialog finishes the activity without
                                                                                    // opening MainActivity, so the user returns to the
                                                                                    // previous screen.
                                                                                    finish();
                                                                                }
                                                                            });
                                                                        }
                                                                    } else {
                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && powerManager.isInteractive() && !keyguardManager.inKeyguardRestrictedInputMode()) {
                                                                            Utility.getInstance().showToast(LoginActivity.this, "");
                                                                        }
                                                                        startActivity(new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                                                                        finish();
                                                                    }
                                                                } else {
                                                                    // Declining the lock records security as off before
                                                                    // MainActivity is opened.
                                                                    prefManager.setIsSecurity(false);
                                                                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                                                    // setFlags replaces all existing flags, so after
                                                                    // these calls the intent holds CLEAR_TOP, CLEAR_TASK
                                                                    // and NEW_TASK, and CLEAR_TASK only takes effect
                                                                    // together with NEW_TASK.
                                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                                    startActivity(i);
                                                                    finish();
                                                                }
                                                            }
                                                        });

                                                    }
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
                                public void onFailure(Call<GetLoginResponseBean> call, Throwable t) {
                                    hud.dismiss();
                                    // The HUD is dismissed before the message, matching the
                                    // success path.
                                    call.cancel();
                                    Snackbar.make(findViewById(R.id.toolbar), "Server Issue", Snackbar.LENGTH_LONG).show();
                                }
                            });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because a single permission was requested; on denial
        // imei_number stays null.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            setDeviceImei();


        }
    }

    private void setDeviceImei() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, so the permission is checked again here before the
        // call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        imei_number = telephonyManager.getDeviceId();
    }

    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The HUD is built once here and reused by every request; it is indeterminate, so the
        // progress values only configure it.
        hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        // Uses the application context so the helper does not hold on to this activity.
        prefManager = new PrefManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Pre-fills the username from the "Mobile" extra; if the extra is absent the field starts
        // empty.
        UserName = getIntent().getStringExtra("Mobile");
        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        forgot = (TextView) findViewById(R.id.forgot_pass);

        // Read once when the screen is created and reused for every login attempt.
        ipAddress = getMobileIPAddress();
        editUserName = (EditText) findViewById(R.id.input_username);
        editUserPass = (EditText) findViewById(R.id.input_pass);

        // Loads the font from the app assets; createFromAsset throws if the file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Verdana.ttf");
        editUserName.setTypeface(typeface);
        editUserName.setText(UserName);
        // The username is locked only when loginType is exactly "mobile"; any other value or a
        // missing extra leaves it editable.
        if (!"mobile".equals(getIntent().getStringExtra("loginType"))){
            editUserName.setEnabled(true);
        }else {
            editUserName.setEnabled(false);
        }
        editUserPass.setTypeface(typeface);

        AppLogo = (ImageView) findViewById(R.id.company_icon);
        login_btn = (Button) findViewById(R.id.login);
        signup = (TextView) findViewById(R.id.custom_signup_button);
        signup.setVisibility(View.GONE);
        viewDider = (View) findViewById(R.id.viewDivider);
        viewDider.setVisibility(View.GONE);

        // All calls from this screen go through the client RetrofitBuilder provides.
        apiService = RetrofitBuilder.getClient().create(APIService.class);


        context = this;

    }






    /**
     * Checks only for an empty password; any non-empty value passes.
     */
    private boolean validatePass() {
        if (TextUtils.isEmpty(Pass)) {
            editUserPass.setError("Password can't be blank");
            return false;
        }
        return true;
    }

    /**
     * Sets the field error and returns false when the number is empty or contains characters a
     * phone number cannot dial.
     */
    private boolean validateMobile() {
        if (TextUtils.isEmpty(UserName) || !PhoneNumberUtils.isGlobalPhoneNumber(UserName)) {
            editUserName.setError("Register Mobile can't be blank");
            return false;
        }


        return true;
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, in the order the
     * platform lists them. This may be an IPv6 string. Returns null when no such address exists or
     * the interfaces cannot be listed.
     */
    public String getMobileIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IP Address", "Exception in Get IP Address: " + ex.toString());
        }
        return null;
    }

    // Showing the status in Snackbar
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reads the current state from ConnectivityReceiver instead of the argument, and shows a
        // message only when offline.
        if (!ConnectivityReceiver.isConnected()) {

            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // The Snackbar text view is looked up by the design library id so its colour can be
            // set to white.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // The listener is registered on the application singleton each time the screen resumes.
        // The direct call shows the offline message immediately rather than waiting for a
        // connectivity change.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.loginmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every message is anchored on the toolbar view.
     */
    private void showSeackBar(String str) {
        Snackbar.make(findViewById(R.id.toolbar), str, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void ShowToast(Context context, String message) {

    }

    @Override
    public void ShowSnackBar(View v, int resourceID) {

    }

    @Override
    public void ShowSnackBar(View v, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the device credential screen started from the app-lock dialog.
        if (requestCode == 2) {
            // Success records security as on and opens MainActivity in a cleared task, with the
            // same final flags as the path that declines the lock.
            if (resultCode == RESULT_OK) {
                prefManager.setIsSecurity(true);
                Utility.getInstance().showToast(LoginActivity.this, "Security Success");
                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            } else {
                // On cancel or failure the lock is recorded as off and the user stays on the login
                // screen, already signed in.
                Utility.getInstance().showToast(LoginActivity.this, "Please Retry....!");
                prefManager.setIsSecurity(false);

            }
        }
    }
}
