package com.Ralrefen.Activitys;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.ForceUpdateChecker;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.GetCompanyLogoResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, ForceUpdateChecker.OnUpdateNeededListener {
    public static final String PREFS_NAME = "LoginPrefs";
    public static final String COM_PREFS_NAME = "CompanyPrefs";
    private ImageView logoImg;
    private TextView txtCopyRight;
    private AVLoadingIndicatorView pdialog;
    private PrefManager prefManager;
    private SharedPreferences settings;

    private JSONObject companyLogoParam;
    private String requestURL;
    private HashMap<String, String> params;
    private JSONArray arr;
    private JSONObject obj;

    /**
     * Request code sent with the single permission request for both permissions and matched again
     * in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        bindViews();
    }

    private void bindViews() {
        // Built first because the response handler, the delayed navigation and onUpdateNeeded all
        // read login and security state through it.
        prefManager = new PrefManager(getApplicationContext());
        txtCopyRight = (TextView) findViewById(R.id.copy_right);
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);
        logoImg = (ImageView) findViewById(R.id.company_icon);
        requestURL = "http://api.example/api/AndroidServices.aspx?";
        // The request body is a one-entry map whose "Request" value is the JSON text
        // {"MethodName":"GetCompanyLogo"}. It is built once here and reused by every later
        // callAPI, including retries.
        try {
            companyLogoParam = new JSONObject();
            companyLogoParam.put("MethodName", "GetCompanyLogo");
            params = new HashMap<>();
            params.put("Request", companyLogoParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When offline, no request is made here. The activity registers for connectivity
        // changes and makes it once connected.
        if (!ConnectivityReceiver.isConnected()) {
            AppController.getInstance().setConnectivityListener(this);
        } else {
            // Both permissions must already be granted to call at once. If either is missing, both
            // are requested and the flow continues in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                callAPI();
            } else {
                ActivityCompat.requestPermissions(SplashScreen.this, new String[]{android.Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        }
    }

    private void callAPI() {
        // The spinner shown here is hidden again in both onResponse and onFailure.
        pdialog.setVisibility(View.VISIBLE);
        APIService api = RetrofitBuilder.getClient().create(APIService.class);
        Call<GetCompanyLogoResponseBean> call = api.getCompanyLogo(params);
        call.enqueue(new Callback<GetCompanyLogoResponseBean>() {
            @Override
            public void onResponse(Call<GetCompanyLogoResponseBean> call, Response<GetCompanyLogoResponseBean> response) {
                pdialog.setVisibility(View.GONE);
                if (response != null) {
                    if (response.body() != null) {
                        try {
                            // Only the status code "TXN" counts as success. A null status code
                            // throws inside the try and ends in the generic error snackbar.
                            if(response.body().getStatuscode().equals("TXN")) {
                                if (response.body().getData() != null) {
                                    // Only the first data entry is used. An empty list throws
                                    // here, and the catch below shows the error message, so no
                                    // navigation happens.
                                    prefManager.createCompanyDetails(response.body().getData().get(0).getCompanyName()
                                            , response.body().getData().get(0).getCompanyLogo(), response.body().getData().get(0).getCopyRight());

                                    txtCopyRight.setText(Html.fromHtml(response.body().getData().get(0).getCopyRight()));
                                    // Glide loads the logo URL asynchronously. The image may
                                    // arrive during the four-second delay below.
                                    Glide.with(getApplicationContext()).load(response.body().getData().get(0).getCompanyLogo()).into(logoImg);
                                    // The handler is created in the Retrofit callback, which
                                    // Android Retrofit runs on the main thread, so the runnable
                                    // also runs there, 4000 ms (four seconds) later.
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Executed once the splash delay is over
                                            if (prefManager.isLoggedIn()) {
                                                // With the security flag set, navigation waits for
                                                // the device-credential result handled in
                                                // onActivityResult, not here.
                                                if (prefManager.getIsSecurity()) {
                                                    setSecurity();
                                                } else {
                                                    Intent i = new Intent(SplashScreen.this, MainActivity.class);
                                                    // NEW_TASK with CLEAR_TASK makes MainActivity the
                                                    // root of a fresh task, so Back cannot return to the
                                                    // splash.
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(i);
                                                    // close this activity
                                                    finish();
                                                }
                                            } else {
                                                // appType is compared ignoring case. For example
                                                // "b2b" also goes to the partner login. Any value
                                                // other than B2B2C or B2B opens the customer login.
                                                if (AppController.appType.equalsIgnoreCase("B2B2C")) {
                                                    Intent i = new Intent(SplashScreen.this, MemberTypeActivity.class);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    startActivity(i);
                                                } else {
                                                    if (AppController.appType.equalsIgnoreCase("B2B")) {
                                                        Intent intent = new Intent(SplashScreen.this, MobileLoginActivity.class);
                                                        intent.putExtra("selectedType", "partner");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(SplashScreen.this, MobileLoginActivity.class);
                                                        intent.putExtra("selectedType", "customer");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                        startActivity(intent);
                                                    }

                                                }
                                                // One finish call serves all three not-logged-in
                                                // branches above.
                                                finish();
                                            }

                                        }
                                    }, 4000);
                                }
                            }
                            else{
                                // response.message() is the HTTP reason phrase of the response,
                                // not a field of the body.
                                Snackbar.make(findViewById(R.id.copy_right), response.message(), Snackbar.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            // Catches any exception from the success path, including an empty data
                            // list or null fields, and shows the generic message. The user stays
                            // on the splash.
                            Snackbar.make(findViewById(R.id.copy_right), getResources().getString(R.string.errorMsg), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GetCompanyLogoResponseBean> call, Throwable t) {
                // No retry is scheduled here. The splash stays with the error message.
                pdialog.setVisibility(View.GONE);
                Snackbar.make(findViewById(R.id.copy_right), getResources().getString(R.string.errorMsg), Snackbar.LENGTH_LONG).show();

            }
        });
    }

    private void setSecurity() {
        // The KeyguardManager gives both the secure-lock check and the credential intent. The
        // PowerManager is only read in the pre-Lollipop branch.
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // On Lollipop and later, a secure lock screen launches the confirm-credential screen with
        // request code 2. Without one, the dialog's button just closes the app's splash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (km.isKeyguardSecure()) {
                Intent i = km.createConfirmDeviceCredentialIntent("Conform your password", "password");
                startActivityForResult(i, 2);
            } else {
                Utility.getInstance().showDialogAlert(this, "Security Not Available..!", "Please set (Pin or pattern)security after using this service", "Ok", new DialoInterfaceClickListner() {
                    @Override
                    public void onclick(boolean confirmed, String text) {
                        finish();
                    }

                });
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && pm.isInteractive() && !km.inKeyguardRestrictedInputMode()) {
            // screen is on and it is not locked
            Utility.getInstance().showToast(this, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering again on each resume keeps this activity as the receiver of connectivity
        // changes. Being offline shows the retry snackbar straight away.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            // The argument is always false here, because this line is reached only when offline.
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            // The indefinite snackbar stays until dismissed. RETRY re-registers the listener and
            // calls the API once connected.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.ll_splash), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_INDEFINITE);
            // Changing message text color
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callNetworkChangeListner();

                }
            });

        } else if (!isFinishing()) {
            callAPI();
        }
    }

    /**
     * Called from RETRY. When still offline nothing visible happens, because the action click
     * dismisses the snackbar, and only a later connectivity change calls the API.
     */
    private void callNetworkChangeListner() {
        AppController.getInstance().setConnectivityListener(this);
        if (ConnectivityReceiver.isConnected()) {
            callAPI();
        }


    }


    /**
     * Ignores both the update URL and the message. It sends logged-in users to MainActivity and
     * everyone else to LoginActivity, then closes the splash.
     */
    @Override
    public void onUpdateNeeded(String updateUrl, final String toString) {
        if (prefManager.isLoggedIn()) {
            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashScreen.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 is the one used in setSecurity. Any result other than RESULT_OK, such as a
        // cancelled credential screen, closes the splash without navigating.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Utility.getInstance().showToast(SplashScreen.this, "Security Success");
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                // close this activity
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The decision uses grantResults[0], which is READ_PHONE_STATE because it is first in the
        // array requested in bindViews. An empty result from a cancelled request goes to the else
        // branch.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission was granted
            callAPI();
        } else {
            // On refusal the dialog's button sends the user to the home screen and finishes this
            // activity.
            Utility.getInstance().showDialogAlert(SplashScreen.this, "Permission Alert...!", "Please give permission after use this APP", "Ok", new DialoInterfaceClickListner() {
                @Override
                public void onclick(boolean confirmed, String text) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                    finish();
                }
            });
        }
    }
}
