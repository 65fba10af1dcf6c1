/*
 * Collects a recipient mobile number, amount, transaction password and narration, checks them on
 * the device, and sends one JSON-encoded "TransferFundDownline" request through the Retrofit
 * service. The outcome is reported in a dialog or a snackbar. onCreate calls bindViews first,
 * which loads the stored user credentials, a per-screen GUID and the progress HUD that the submit
 * handler and its callback later use. When the stored security flag is set, newer platforms must
 * confirm the device credential, and the screen closes if that confirmation does not succeed. A
 * tap on the mobile field's right drawable opens the contact picker, whose result passes through
 * onActivityResult, an optional READ_CONTACTS permission request and getContact back into the
 * field.
 */
package com.Ralrefen.Activitys;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.CustomEditText;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.DrawableClickListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetFundTransferResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundTransferActivity extends AppCompatActivity implements ConnectivityReceiver
        .ConnectivityReceiverListener, View.OnClickListener
{
    /**
     * The three text inputs are read only when the submit button is tapped, while the mobile field
     * is a CustomEditText so that it can report taps on its drawables.
     */
    private TextInputEditText editAmount,editTransPass,editNarration;
    private CustomEditText editMobileNo;
    /**
     * The first four strings are refilled with trimmed field text on every submit; UserID and
     * Password come from PrefManager, and uniqueID is generated once in bindViews, so every
     * submission from the same screen instance sends the same GUID.
     */
    private String amount,mobileNo,transPass,narration,requestUrl,UserID,Password,uniqueID;
    private JSONObject fundTransfer;
    private HashMap<String, String> params;
    private Button btn_fundTrans;
    private Toolbar toolbar;
    private PrefManager prefManager;
    private KProgressHUD hud;
    /**
     * Both request codes are 1, but they never clash: PICK_CONTACT comes back through
     * onActivityResult and the permission code through onRequestPermissionsResult.
     */
    public final static int PICK_CONTACT=1;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT=1;
    /**
     * Holds the picked contact's URI between the picker result and the permission callback,
     * because getContact waits until READ_CONTACTS is granted.
     */
    private Uri contactData;
    private Context context;
    public TextView txtAddAmt1;
    public TextView txtAddAmt2;
    public TextView txtAddAmt3;
    /**
     * Running total for the quick-add labels; onClick replaces it with the field's number whenever
     * the field is not empty.
     */
    private int amountNet;
    /**
     * Set only in the oldest-platform branch of onCreate, and onDestroy re-enables the keyguard
     * through it only when it is non-null.
     */
    private KeyguardManager.KeyguardLock disabledKeyguard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer);
        // Must run before the security check, because bindViews creates prefManager, context and
        // the HUD that the rest of onCreate and the click handlers use.
        bindViews();

        if (prefManager.getIsSecurity()){
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context
                    .KEYGUARD_SERVICE);
            PowerManager powerManager = (PowerManager)
                    getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if (keyguardManager.isKeyguardSecure())
                {
                    // Request code 2 is checked in onActivityResult, and any result other than
                    // RESULT_OK there finishes the screen, so the form stays usable only after the
                    // credential is confirmed.
                    Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent("Conform your password", "password");
                    startActivityForResult(authIntent, 2);
                } else
                    {
                    // Without a secure lock screen the transfer screen cannot be used: the alert's
                    // button closes the activity.
                    Utility.getInstance().showDialogAlert(context,"Security Not Available..!",
                            "Please set (Pin or pattern)security after using " +
                            "this service", "Ok", new DialoInterfaceClickListner()
                    {
                        @Override
                        public void onclick(boolean success, String message)
                        {
                            finish();
                        }
                    });
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            {
                // On this platform range no credential is asked for; only a toast is shown, and
                // only when the screen is interactive and the keyguard is not in restricted input
                // mode.
                if (powerManager.isInteractive() && !(keyguardManager.inKeyguardRestrictedInputMode
                        ())) {
                    Utility.getInstance().showToast(context,"");
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager
                        .SCREEN_DIM_WAKE_LOCK | PowerManager
                        .ACQUIRE_CAUSES_WAKEUP, "HongbaoWakelock");
                KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock
                        ("HongbaoKeyguardLock");
                // The disabled lock is kept in a field so that onDestroy can re-enable it when the
                // screen goes away.
                disabledKeyguard = keyguardManager.newKeyguardLock("");
                disabledKeyguard.disableKeyguard();
                try {
                    // The unlock action name depends on the platform version; if no activity
                    // handles it, the exception is logged and the form stays open.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        startActivity(new Intent("android.credentials.UNLOCK"));
                    } else {
                        startActivity(new Intent("com.android.credentials.UNLOCK"));
                    }
                } catch (ActivityNotFoundException e)
                {
                    Log.e("TAG", "No UNLOCK activity: " + e.getMessage(),e);
                }
            }
        }

        btn_fundTrans.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Values are taken fresh and trimmed on each tap, so input made only of spaces
                // counts as empty.
                amount=editAmount.getText().toString().trim();
                mobileNo=editMobileNo.getText().toString().trim();
                transPass=editTransPass.getText().toString().trim();
                narration=editNarration.getText().toString().trim();

                // The checks run in a fixed order (mobile, amount, password, narration), and &&
                // stops at the first failure, so only one field shows an error per tap; for
                // example, with a blank mobile and a blank amount, only the mobile field is
                // marked.
                if (validateMobile() && validateAmount())
                {
                    if (!TextUtils.isEmpty(transPass))
                    {
                        if (!TextUtils.isEmpty(narration))
                        {
                            try
                            {
                                // All request fields, including the stored login and the GUID, go
                                // into one JSON object, and its string form is sent as the single
                                // "Request" entry of the params map.
                                fundTransfer=new JSONObject();
                                fundTransfer.put("MethodName","TransferFundDownline");
                                fundTransfer.put("UserID",UserID);
                                fundTransfer.put("Password",Password);
                                fundTransfer.put("ToMobileNumber",mobileNo);
                                fundTransfer.put("Amount",amount);
                                fundTransfer.put("Narration",narration);
                                fundTransfer.put("GUID",uniqueID);
                                fundTransfer.put("TransactionPassword",transPass);

                                params = new HashMap<String, String>();
                                params.put("Request",fundTransfer.toString());
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            // The HUD is shown before the call is queued, and both callbacks
                            // dismiss it first, so the spinner clears on every outcome.
                            hud.show();
                            // A service instance is created on each submit from the shared
                            // RetrofitBuilder client.
                            APIService service =
                                    RetrofitBuilder.
                                    getClient().
                                    create(APIService.class);
                            service.getFundTransfer(params).enqueue(new Callback<GetFundTransferResponseBean>()
                            {
                                @Override
                                public void onResponse(Call<GetFundTransferResponseBean> call,
                                                       Response<GetFundTransferResponseBean>
                                                               response)
                                {
                                    hud.dismiss();
                                    if (response!=null)
                                    {
                                        try {
                                            if (response.body()!=null)
                                            {
                                                // Outcomes: statuscode "TXN" with item 0 status 0
                                                // opens a dialog that closes the screen on OK; "TXN"
                                                // with another item status shows that item's message
                                                // in a snackbar; any other statuscode shows the
                                                // top-level status; "TXN" with null or empty data
                                                // shows nothing.
                                                if (response.body().getStatuscode().equals("TXN"))
                                                {
                                                    if (response.body().getData()!=null &&
                                                            response.body().getData().size()>0)
                                                    {
                                                        if (response.body().getData().get
                                                                (0).getStatus()==0)
                                                        {
                                                            Utility.getInstance().showDialogAlert
                                                                    (context, "Transaction Status",
                                                                            response.body().getData
                                                                            ().get(0).getMessage(),
                                                                    "OK", new DialoInterfaceClickListner()
                                                                    {
                                                                        @Override
                                                                        public void onclick(boolean
                                                                                                    success, String message)
                                                                        {
                                                                            finish();
                                                                        }
                                                                    });
                                                        }
                                                        else
                                                        {
                                                            showSeackBar(response.body().getData().get(0).getMessage());
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    showSeackBar(response.body().getStatus());
                                                }
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            // Any exception while reading the body, such as a null
                                            // statuscode, is only printed, and the user sees no
                                            // message.
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetFundTransferResponseBean> call,
                                                      Throwable t)
                                {
                                    hud.dismiss();
                                    // Transport failures all map to the generic server_error
                                    // string, whatever the Throwable was.
                                    showSeackBar(getResources().getString(R.string.server_error));
                                }
                            });

                        }
                        else
                        {
                            // The error appears on the first failing field only; the request is
                            // not sent.
                            editNarration.setError("Enter Narration");
                        }
                    }
                    else
                    {
                        editTransPass.setError("Enter Transaction Password");
                    }
                }

            }
        });

        // Only the RIGHT drawable does anything; taps on other drawable positions fall to the
        // empty default case.
        editMobileNo.setDrawableClickListener(new DrawableClickListener()
        {
            @Override
            public void onClick(DrawablePosition target)
            {
                switch (target)
                {
                    case RIGHT:
                        // open the contact picker when the right drawable is clicked
                        Intent intent=new Intent(Intent.ACTION_PICK, ContactsContract.Contacts
                                .CONTENT_URI);
                        startActivityForResult(intent,PICK_CONTACT);
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Only emptiness is checked here, so any non-blank text, such as "0", passes this method.
     */
    private boolean validateAmount()
    {
        if (!TextUtils.isEmpty(amount))
        {
            return true;
        }
        else
        {
            editAmount.setError("Amount can't be blank");
            return false;
        }
    }

    /**
     * The same message appears for an empty field and for a badly formed one; for example, "12ab"
     * fails PhoneNumberUtils.isGlobalPhoneNumber and is reported as blank.
     */
    private boolean validateMobile()
    {
        if (!TextUtils.isEmpty(mobileNo) && PhoneNumberUtils.isGlobalPhoneNumber(mobileNo))
        {
            return true;
        }
        else
        {
            editMobileNo.setError("Mobile Number can't be blank");
            return false;
        }
    }

    /**
     * Sets up the toolbar, views, preferences, HUD, credentials and quick-add labels; onCreate
     * depends on all of them, so this must run right after setContentView.
     */
    private void bindViews()
    {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar is made the support action bar just above, so getSupportActionBar is
        // non-null here; the up arrow closes the screen instead of navigating to a parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        requestUrl="http://payments.example/api/AndroidServices.aspx?";
        // One random GUID per activity instance, created here and reused by every transfer attempt
        // from this screen.
        uniqueID= UUID.randomUUID().toString();
        editAmount=(TextInputEditText)findViewById(R.id.input_amount);
        editMobileNo=(CustomEditText) findViewById(R.id.input_mobile_number);
        editTransPass=(TextInputEditText) findViewById(R.id.input_transPass);
        editNarration=(TextInputEditText) findViewById(R.id.input_narration);
        btn_fundTrans=(Button)findViewById(R.id.btn_fund_trans);
        prefManager=new PrefManager(getApplicationContext());

        hud = KProgressHUD.create(FundTransferActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        // The activity itself serves as the context for the Utility dialogs and toasts.
        context=this;
        // The stored "userId" and "password" entries are sent with each transfer request.
        HashMap<String,String> user=prefManager.getUserDetails();
        UserID=user.get("userId");
        Password=user.get("password");


        txtAddAmt1=(TextView)findViewById(R.id.addAmt1);
        txtAddAmt2=(TextView)findViewById(R.id.addAmt2);
        txtAddAmt3=(TextView)findViewById(R.id.addAmt3);

        // The label amounts match the increments in onClick: 1000, 2000 and 3000.
        txtAddAmt1.setText("+ \u20B9 1000");
        txtAddAmt2.setText("+ \u20B9 2000");
        txtAddAmt3.setText("+ \u20B9 3000");

        txtAddAmt1.setOnClickListener(this);
        txtAddAmt2.setOnClickListener(this);
        txtAddAmt3.setOnClickListener(this);

    }

    /**
     * Only a lost connection shows a snackbar; a restored connection shows nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        // display snack-bar with message about connectivity
        if (!isConnected)
        {
            final Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);

            // Changing message text color
            final TextView textView = (TextView) snackbar.getView().findViewById(com.Ralrefen.R.id.snackbar_text);
            // The message colour is set to white; the snackbar's text view is looked up through
            // this app's R.
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check matters because disabledKeyguard is set only on the oldest platforms.
        if (disabledKeyguard != null) {
            disabledKeyguard.reenableKeyguard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // Checked once on resume so that a screen opened while offline still shows the message;
        // the value passed on is false.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // After a contact is picked, getContact runs at once if READ_CONTACTS is already granted;
        // otherwise the URI waits in contactData for the permission callback.
        if (requestCode==PICK_CONTACT && resultCode==RESULT_OK)
        {
            contactData=data.getData();
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS) !=
                    PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission
                        .READ_CONTACTS},PERMISSIONS_REQUEST_READ_CONTACT);
            }
            else
            {
                getContact(contactData);
            }
        }
        // Request code 2 is the device-credential check started in onCreate; cancelling or failing
        // it closes the transfer screen.
        if (requestCode==2 && resultCode!=RESULT_OK)
        {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is read; if it is denied, the mobile field is left unchanged
        // and no message is shown.
        if (requestCode==PERMISSIONS_REQUEST_READ_CONTACT && grantResults.length>0 && grantResults[0]==PackageManager
                .PERMISSION_GRANTED)
        {
            getContact(contactData);
        }
    }

    /**
     * Two queries: the picked contact row gives _ID and HAS_PHONE_NUMBER, and when that flag is
     * "1" the phone table is searched by CONTACT_ID and its first number is used.
     */
    private void getContact(Uri contactData) {
        Cursor cursor=getContentResolver().query(contactData,null,null,null,null);
        if (cursor.moveToFirst())
        {
            String id=cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasNumber=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts
                    .HAS_PHONE_NUMBER));

            if (hasNumber.equalsIgnoreCase("1"))
            {
                // The contact id goes straight into the selection string instead of selection
                // args.
                cursor=getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                        .CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = " +
                        id,null,null);

                cursor.moveToFirst();
                String number=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                        .NUMBER));
                // Strips the "+91" prefix, hyphens and spaces; for example, "+91 98765-43210"
                // becomes "9876543210" before it fills the field.
                number=number.replace("+91","");
                number=number.replace("-","");
                number=number.replace(" ","");
                editMobileNo.setText(number.trim());
            }
        }
    }

    /**
     * Each quick-add label takes the field's current number, or the previous total when the field
     * is empty, adds its fixed sum and writes the result back; for example, "500" with the +2000
     * label becomes "2500".
     */
    @Override
    public void onClick(View v)
    {
        if (v==txtAddAmt1)
        {
            if (editAmount.getText().toString().trim().length()>0)
            {
                // Integer.parseInt gets the trimmed field text, so the field needs a plain integer
                // for this to succeed.
                amountNet=Integer.parseInt(editAmount.getText().toString().trim());
            }
            amountNet=amountNet+1000;
            editAmount.setText(""+amountNet);
        }
        else  if (v==txtAddAmt2)
        {
            if (editAmount.getText().toString().trim().length()>0)
            {
                amountNet=Integer.parseInt(editAmount.getText().toString().trim());
            }

            amountNet=amountNet+2000;
            editAmount.setText(""+amountNet);
        }
        else  if (v==txtAddAmt3)
        {
            if (editAmount.getText().toString().trim().length()>0)
            {
                amountNet=Integer.parseInt(editAmount.getText().toString().trim());
            }

            amountNet=amountNet+3000;
            editAmount.setText(""+amountNet);
        }
    }

    /**
     * Shared by the server-response paths and the failure callback; the long snackbar is anchored
     * on the toolbar view.
     */
    private void showSeackBar(String message)
    {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }


}
