/*
 * Collects a mobile number, sends it to the server as a CheckApplicationType request and routes
 * the user by the reply. onCreate first runs bindView, which sets up the toolbar, the progress HUD
 * and the welcome title, and reads the "selectedType" extra into memberType. Only after that does
 * it wire the next button that issues the request. The reply's first data item decides the
 * outcome: open LoginActivity or SignupActivity, show a dialog, or show a snackbar. The
 * application type from that item is stored in PrefManager, and onResume registers this screen for
 * connectivity changes through AppController.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIListner.GetMobileLoginListner;
import com.Ralrefen.WebService.CallApiService;
import com.Ralrefen.WebService.ResponseBean.GetMobileLoginResponseBean;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MobileLoginActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Assigned in both onCreate and bindView; every dialog, Intent and API call in the listener
     * uses it.
     */
    private Context context;
    private Toolbar toolbar;
    private TextView txtTitle, txtHelloMsg;
    private PrefManager prefManager;
    private FloatingActionButton btnNext;
    private EditText ed_mobile;
    private KProgressHUD hud;
    private ImageView imgIcon;
    /**
     * Filled from the launching Intent's "selectedType" extra in bindView; only the ERR branch of
     * the reply compares it with "customer".
     */
    private String memberType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before bindView, because bindView looks up the toolbar and
        // its title view.
        setContentView(R.layout.activity_mobile_login);

        // Runs before the click listener is set, so the HUD exists before any request can be sent.
        bindView();
        context = this;
        prefManager = new PrefManager(context);
        txtHelloMsg = (TextView) findViewById(R.id.txtHelloMsg);
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        btnNext = (FloatingActionButton) findViewById(R.id.btnNextMobileLogin);
        // Glide loads the company logo from the value stored by PrefManager into the header image.
        Glide.with(context).load(prefManager.getKeyComLogo()).into(imgIcon);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the untrimmed text, which must be exactly 10 characters: "9876543210"
                // passes, while a 9-character entry falls to the error branch.
                if (ed_mobile.getText() != null && !ed_mobile.getText().toString().isEmpty() && ed_mobile.getText().toString().length() == 10) {
                    // The HUD stays up until onSuccess or onFailure dismisses it.
                    hud.show();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("MethodName", "CheckApplicationType");
                        object.put("Mobile", ed_mobile.getText().toString().trim());
                        object.put("PlayStoreURL", "https://play.google.com/store/apps/details?id=" + getPackageName());
                        HashMap<String, String> req = new HashMap<>();
                        // The whole JSON object travels as one string under the single form key
                        // "Request".
                        req.put("Request", object.toString());
                        CallApiService.getInstance().Call_API_MobileLogin(MobileLoginActivity.this.context, req, new GetMobileLoginListner() {
                            @Override
                            public void onSuccess(Response<GetMobileLoginResponseBean> response) {
                                // One builder is shared by every dialog branch below; it is shown
                                // only where a message is set.
                                AlertDialog.Builder builder = new AlertDialog.Builder(MobileLoginActivity.this.context, R.style.AppCompatAlertDialogStyle);
                                builder.setTitle("Alert....!");
                                // Dismissed before the reply is inspected, so later exceptions or
                                // early exits cannot leave the spinner on screen.
                                hud.dismiss();
                                if (response != null) {

                                    try {
                                        if (response.body() != null) {
                                            if (response.body().getStatuscode().equals("TXN")) {
                                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                                    // Only the first data item is read, here and in
                                                    // every branch below; its trimmed application type
                                                    // is saved for other screens.
                                                    prefManager.setAPPType(response.body().getData().get(0).getApplicationType().trim());
                                                    // Stays null unless a branch picks a target screen;
                                                    // the null check further down decides whether
                                                    // anything is started.
                                                    Intent intent = null;
                                                    // Status 0 with project type B2B, B2B2C, Reseller or
                                                    // B2C (any case) leads to LoginActivity in "mobile"
                                                    // mode, passing selectedType on; any other type only
                                                    // shows a snackbar.
                                                    if (response.body().getData().get(0).getStatus() == 0) {

                                                        if (response.body().getData().get(0).getProjectType().equalsIgnoreCase("B2B") || response.body().
                                                                getData().get(0).getProjectType().equalsIgnoreCase("B2B2C") || response.body().
                                                                getData().get(0).getProjectType().equalsIgnoreCase("Reseller")
                                                                || response.body().
                                                                getData().get(0).getProjectType().equalsIgnoreCase("B2C")) {

                                                            intent = new Intent(MobileLoginActivity.this.context, LoginActivity.class);
                                                            intent.putExtra("loginType", "mobile");
                                                            intent.putExtra("selectedType",getIntent().getStringExtra("selectedType"));
                                                        } else {
                                                            showSeackBar("Not valid Account Type");
                                                        }

                                                    } else if (response.body().getData().get(0).getStatus() == 1) {
                                                        // Status 1 shows the server's message in a dialog
                                                        // whose Ok only dismisses it, so the user stays on
                                                        // this screen.
                                                        builder.setMessage(response.body().getData().get(0).getMessage() + "");
                                                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        builder.show();
                                                    } else if (response.body().getData().get(0).getStatus() == 2) {

                                                        // Status 2 for B2C or B2B2C sends only a "customer"
                                                        // selection to sign-up. This check reads the Intent
                                                        // extra directly rather than memberType.
                                                        if (response.body().getData().get(0).getProjectType().equalsIgnoreCase("B2C") || response.body().getData().get
                                                                (0).getProjectType().equalsIgnoreCase("B2B2C") ) {
                                                            if (getIntent().getStringExtra("selectedType").equals("customer")) {
                                                                intent = new Intent(MobileLoginActivity.this.context, SignupActivity.class);
                                                            } else {
                                                                // A non-customer selection gets a dialog whose Ok
                                                                // also finishes this activity.
                                                                builder.setMessage("Please Contact Admin for Registration");
                                                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        finish();
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                builder.show();
                                                            }
                                                        } else {
                                                            // Status 2 with any other project type gets the same
                                                            // closing dialog.
                                                            builder.setMessage("Please Contact Admin for Registration");
                                                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    finish();
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            builder.show();
                                                        }
                                                    }else{
                                                        // Any status other than 0, 1 or 2 is rejected
                                                        // without navigation.
                                                        showSeackBar("Not valid Account Type");

                                                    }

                                                    // Common tail for whichever screen was chosen: it
                                                    // adds the trimmed mobile number and the first name
                                                    // from the reply as extras.
                                                    if (intent != null) {

                                                        intent.putExtra("Mobile", ed_mobile.getText().toString().trim());
                                                        intent.putExtra("Username", response.body().getData().get(0).getFirstName());
                                                        startActivity(intent);
                                                    }

                                                }
                                            } else if (response != null && response.body() != null && response.body().getStatuscode().equals("ERR")) {
                                                // In the ERR branch, status 2 opens SignupActivity
                                                // for B2C, or for B2B2C only when memberType is
                                                // "customer". Only the Mobile extra is passed here.
                                                if (response.body().getData().get(0).getStatus() == 2) {

                                                    if (response.body().getData().get(0).getProjectType().equalsIgnoreCase("B2C") ||
                                                            (response.body().getData().get(0).getProjectType().equalsIgnoreCase("B2B2C")&&memberType.equals("customer"))) {

                                                        Intent intent = new Intent(MobileLoginActivity.this.context, SignupActivity.class);
                                                        intent.putExtra("Mobile", ed_mobile.getText().toString().trim());
                                                        startActivity(intent);
                                                    } else {
                                                        // Unlike the matching TXN dialogs, this Ok only
                                                        // dismisses and keeps the activity open.
                                                        builder.setMessage("Please Contact Admin for Registration");
                                                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                } else {
                                                    // Other ERR statuses show the server's message, or a
                                                    // fixed fallback when the message is null.
                                                    if (response.body().getData().get(0).getMessage() != null)
                                                        showSeackBar(response.body().getData().get(0).getMessage());
                                                    else
                                                        showSeackBar("Account Type Not Valid");
                                                }

                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any exception while reading the reply is only logged;
                                        // the HUD was already dismissed above.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<GetMobileLoginResponseBean> call, Throwable t) {
                                // On a transport failure the call is cancelled, the HUD hidden and
                                // a generic server error string shown.
                                call.cancel();
                                hud.dismiss();

                                showSeackBar(getResources().getString(R.string.server_error));
                            }
                        });
                    } catch (JSONException e) {
                        // Errors while building or sending the request are logged only.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // Invalid input puts focus back on the field with an inline error instead of
                    // sending anything.
                    ed_mobile.requestFocus();
                    ed_mobile.setError("Enter Valide Mobile");
                }

            }
        });
    }

    /**
     * Every message on this screen anchors its snackbar to the toolbar view.
     */
    private void showSeackBar(String s) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.toolbar), s, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


    /**
     * Sets up the toolbar, the HUD, the title and memberType. Its try block means a failing step
     * skips only the steps after it.
     */
    private void bindView() {

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The toolbar's navigation click closes the screen, like the back button does.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //Disable Default ToolBar Title
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Created once here and reused for every request made from this screen.
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100);
            hud.setProgress(90);
            txtTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            context = this;
            prefManager = new PrefManager(context);
            String keyComName = prefManager.getKeyComName();
            // The title combines a fixed greeting with the company name stored in PrefManager.
            txtTitle.setText("Welcome to " + keyComName);
            // Null when the launching Intent carries no "selectedType" extra.
            memberType = getIntent().getStringExtra("selectedType");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a message; regaining the connection is ignored.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

// Changing message text color
            View sbView = snackbar.getView();
            // Looks up the snackbar's own text view through the design library's id so its colour
            // can be changed to white.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    public void onResume() {
        super.onResume();
        // Registers again on every resume so AppController sends connectivity changes to this
        // screen while it is visible.
        AppController.getInstance().setConnectivityListener(this);
        // The current state is checked at once, so an already offline device is reported without
        // waiting for a change event.
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly.
        finish();
    }
}
