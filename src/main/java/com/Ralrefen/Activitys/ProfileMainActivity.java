/*
 * Shows the signed-in user's profile as stored in PrefManager and links to the change-PIN,
 * change-password and profile-settings screens. bindView fills the fields once at creation.
 * onResume then reloads name, date of birth, email and address, so edits made in the settings
 * screen show on return. The mobile number is set only at creation.
 */
package com.Ralrefen.Activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Dialogs.DialogUtils;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

public class ProfileMainActivity extends AppCompatActivity {

    private TextView txt_Name, txtDob, txtEmail, txtMobile, txtAddress;
    private TextView img_edit;
    private Button btnChangePass, btnChangePin;
    private Toolbar toolbar;
    /**
     * Set to this in bindView; the button listeners use it to build their intents.
     */
    Context context;

    private ProgressDialog dialog;
    private PrefManager prefManager;
    private String Password, UserID, requestURL, firstName, lastName, userMobile, userAddress, userEmail, userDOB;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_main);
        // Must run before the listeners are attached, because it binds the buttons and sets the
        // context their intents use.
        bindView();

        btnChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ChangePin.class);
                startActivity(i);
            }
        });
        btnChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ChangePassword.class);
                startActivity(i);
            }
        });
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProfileSetting.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The details may have been edited in the settings screen since onCreate.
        HashMap<String, String> user = prefManager.getUserDetails();
        txt_Name.setText(user.get("firstName") + " " + user.get("lastName"));
        txtDob.setText(user.get("dob"));
        txtEmail.setText(user.get("email"));
        txtAddress.setText(user.get("address"));
    }

    private void bindView() {
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        dialog = DialogUtils.progressDialog(this, "Loading.....");

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        prefManager = new PrefManager(getApplicationContext());
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        firstName = user.get("firstName");
        userMobile = user.get("mobile");
        lastName = user.get("lastName");
        userAddress = user.get("address");
        userEmail = user.get("email");
        userDOB = user.get("dob");

        btnChangePass = findViewById(R.id.btn_changePass);
        btnChangePin = findViewById(R.id.btn_changePin);
        txt_Name = findViewById(R.id.txtPF_name);
        txtDob = findViewById(R.id.txtPF_DOB);
        txtEmail = findViewById(R.id.txt_PF_email);
        txtMobile = findViewById(R.id.txt_PF_phone);
        txtAddress = findViewById(R.id.txt_PF_address);
        img_edit = findViewById(R.id.btn_editProfile);

        // If either name part is missing, Java string joining writes "null" in its place.
        txt_Name.setText(firstName + " " + lastName);
        txtDob.setText(userDOB);
        txtEmail.setText(userEmail);
        txtMobile.setText(userMobile);
        txtAddress.setText(userAddress);


    }
}
