/*
 * Registers a new payee bank account for the remitter held in AppController.remitterDetail, then
 * checks that account with the server. On creation the screen binds its views, reads the stored
 * login from PrefManager and requests the bank list, which fills a searchable spinner; choosing a
 * bank prefills the IFSC field. Submitting validates the inputs and posts a registration request.
 * A "TXN" reply fetches terms text for a dialog, and accepting that dialog posts an account
 * verification call with a fresh random GUID. Every request is a JSON string stored under the
 * single "Request" key, and every reply is judged by its statuscode.
 */
package com.Ralrefen.Activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.CustomEditText;
import com.Ralrefen.Utils.DrawableClickListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.DMRAPIService;
import com.Ralrefen.WebService.DMR_ResponseBean.GetBeneficiaryAccVerifyResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetBeneficiaryRegistrationResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRBankDetailResponeBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetVerificationTermsResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives connectivity changes through ConnectivityReceiverListener, and registers itself as the
 * listener again in onResume. All network replies arrive on Retrofit callbacks that update this
 * activity's views.
 */
public class AddBeneficiaryRegistration extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener

{
    //Toolbar
    private Toolbar toolbar;


    /**
     * Request code for the READ_CONTACTS permission prompt, matched only in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
    /**
     * Request code for the contact picker, matched only in onActivityResult. It shares the value 1
     * with the permission code, but the two arrive through different callbacks.
     */
    public static final int PICK_CONTACT = 1;

    //Edit Texts
    private EditText edtBeneficiaryName, edtBeneficiaryAccount, edtBeneficiaryIFSC;

    //Searchable Spinner
    private SearchableSpinner bankName;
    private TextView searchableText;

    //Custom Edit Text
    private CustomEditText edtBeneficiaryMobile;

    //Button
    private Button btnSubmit;

    //PrefManager
    private PrefManager prefManager;

    //UserId and Password
    private String UserID, Password;

    //Context
    private Context context;

    //DMR API Service
    private DMRAPIService dmrapiService;

    //Hash Map
    private HashMap<String, String> params;

    //Progress Dialog
    private AVLoadingIndicatorView pdialog;

    //ProgressHUD
    private KProgressHUD hud;

    //Get RemitterId
    private String remitterId;

    //Get Beneficiary ID
    private String beneficiaryId;

    //Beneficiary Details
    private String beneficiaryName, beneficiaryAccount, beneficiaryIFSC, beneficiaryMobile;

    //List Array for Adapter
    private List<GetDMRBankDetailResponeBean.DataBean> bankList;

    /**
     * Spinner labels, where index 0 is a placeholder. Spinner position p therefore maps to
     * bankList index p - 1.
     */
    private ArrayList<String> bankNameList;

    //Get Unique Id
    private String uniqueID;

    //Get Contact
    private Uri contactData;
    /**
     * HTML shown in the terms dialog, built by appending one block per term and starting from the
     * empty string.
     */
    private String terms = "";

    /**
     * Builds the screen and wires the submit and contact-picker handlers, then starts the
     * bank-list request so the spinner fills in the background.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindView runs, because bindView resolves every view
        // by id.
        setContentView(R.layout.fragment_beneficiary_reg);

        //Bind View
        bindView();
        // The listeners and the bank request below rely on the views, the credentials and
        // dmrapiService that bindView has just set.
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Inputs are checked in the order account, IFSC, name, and only the first empty
                // one gets an error, so no request is sent. Account and IFSC are trimmed. The name
                // is not trimmed, so a name made only of spaces counts as filled.
                beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
                if (!TextUtils.isEmpty(beneficiaryAccount))
                {
                    beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
                    if (!TextUtils.isEmpty(beneficiaryIFSC))
                    {
                        beneficiaryName = edtBeneficiaryName.getText().toString();
                        if (!TextUtils.isEmpty(beneficiaryName))
                        {
                            // The mobile number is not validated here and may be sent as an empty
                            // string.
                            beneficiaryMobile = edtBeneficiaryMobile.getText().toString().trim();
                            // The remitter comes from the shared AppController.remitterDetail,
                            // which has to be non-null by the time Submit is tapped.
                            remitterId = AppController.remitterDetail.getId();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("MethodName", "BeneficiaryRegistration");
                                jsonObject.put("UserID", UserID);
                                jsonObject.put("Password", Password);
                                jsonObject.put("RemitterID", remitterId);
                                jsonObject.put("BeneficiaryMobile", beneficiaryMobile);
                                jsonObject.put("BeneficiaryName", beneficiaryName);
                                jsonObject.put("BeneficiaryIFSC", beneficiaryIFSC);
                                jsonObject.put("BeneficiaryAccount", beneficiaryAccount);
                                HashMap<String, String> map = new HashMap<>();
                                // The service receives one form entry, "Request", whose value is
                                // the whole serialized JSON object.
                                map.put("Request", jsonObject.toString());
                                // The HUD is shown before the call is queued, and both callbacks
                                // dismiss it.
                                hud.show();
                                dmrapiService.getBeneficiaryRegistration(map).enqueue(new Callback<GetBeneficiaryRegistrationResponseBean>()
                                {
                                    @Override
                                    public void onResponse(Call<GetBeneficiaryRegistrationResponseBean> call, Response<GetBeneficiaryRegistrationResponseBean> response)
                                    {
                                        // The HUD is dismissed before the body is inspected, so it
                                        // also clears when a missing body or an exception below
                                        // ends the handling.
                                        hud.dismiss();
                                        try
                                        {
                                            if (response != null)
                                            {
                                                if (response.body() != null)
                                                {
                                                    // "TXN" marks success. Any other code shows the
                                                    // server's status text in a snackbar. A null
                                                    // statuscode throws here, and the catch below only
                                                    // prints the stack trace.
                                                    if (response.body().getStatuscode().equals("TXN"))
                                                    {
                                                        // Both ids from the reply are stored, and then the
                                                        // terms step starts. The later verification request
                                                        // sends the remitter mobile, account and IFSC, not
                                                        // these ids.
                                                        remitterId = response.body().getData().getRemitter().getId();
                                                        beneficiaryId = response.body().getData().getBeneficiary().getId();
                                                       getBeneficiaryTerms();
                                                    } else
                                                    {
                                                        showSeackBar(response.body().getStatus());
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<GetBeneficiaryRegistrationResponseBean> call, Throwable t)
                                    {
                                        hud.dismiss();
                                        // Transport or conversion failures show only the generic
                                        // server error string.
                                        showSeackBar(getResources().getString(R.string.server_error));
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else
                            {
                            // Each failed check puts its message on the offending field and stops
                            // there.
                            edtBeneficiaryName.setError("Enter Beneficiary Name");}
                    } else
                        {
                        edtBeneficiaryIFSC.setError("Enter Beneficiary Bank Branch IFSC Code");}
                } else
                    {
                    edtBeneficiaryAccount.setError("Enter Beneficiary Bank Account Number");}

            }
        });

        // Get Contact
        edtBeneficiaryMobile.setDrawableClickListener(new DrawableClickListener()
        {
            @Override
            public void onClick(DrawablePosition target)
            {
                // Only a tap on the right-hand drawable opens the picker. Taps on any other
                // drawable position are ignored.
                switch (target) {
                case RIGHT:
                    // ACTION_PICK on the Contacts content URI returns the chosen contact's URI to
                    // onActivityResult under PICK_CONTACT.
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, PICK_CONTACT);
                    break;

                default:
                    break;
            }

        }
        });

        //On Load
        try {
            // The bank-list request carries only the method name and the credentials that bindView
            // loaded from preferences.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "GetIFSCCode");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            params = new HashMap<>();
            params.put("Request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The inline loading indicator is used only for this bank load. Later calls use the modal
        // HUD instead.
        pdialog.setVisibility(View.VISIBLE);

        dmrapiService.getBankDetail(params).enqueue(new Callback<GetDMRBankDetailResponeBean>()
        {
            @Override
            public void onResponse(Call<GetDMRBankDetailResponeBean> call, Response<GetDMRBankDetailResponeBean> response)
            {
                pdialog.hide();
                if (response != null)
                {
                    try {
                        if (response.body() != null)
                        {
                            if (response.body().getStatuscode().equals("TXN"))
                            {
                                if (response.body().getData() != null) {
                                    // Both lists are rebuilt on every successful reply, and the
                                    // placeholder always goes first so the p - 1 mapping holds.
                                    bankList = new ArrayList<>();
                                    bankNameList = new ArrayList<>();

                                    bankNameList.add("Select Bank Name");
                                    // An empty data list leaves bankList as the new empty list, so
                                    // the spinner shows only the placeholder.
                                    if (!response.body().getData().isEmpty())
                                    {
                                        bankList = response.body().getData();

                                    }
                                    for (int i = 0; i < bankList.size(); i++) {
                                        // Names are read from the reply in the same order as
                                        // bankList. For example, data [A, B] gives labels ["Select
                                        // Bank Name", "A", "B"], and picking position 2 loads B's
                                        // IFSC from bankList index 1.
                                        bankNameList.add(response.body().getData().get(i).getBankname());
                                    }

                                    setAdapetBank();
                                    // The selection listener is attached only after a successful
                                    // reply has filled the adapter.
                                    bankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Choosing the placeholder clears the IFSC. Both
                                            // branches leave the field enabled, so the user can
                                            // always type or change the code.
                                            if (position != 0) {
                                                edtBeneficiaryIFSC.setText(bankList.get(position - 1).getIfsc());
                                                edtBeneficiaryIFSC.setEnabled(true);

                                            } else {

                                                edtBeneficiaryIFSC.setText("");
                                                edtBeneficiaryIFSC.setEnabled(true);

                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                }

                            } else
                            {
                                // A non-TXN reply shows the server status, and the spinner keeps
                                // whatever it held before.
                                showSeackBar(response.body().getStatus());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    }

            }

            @Override
            public void onFailure(Call<GetDMRBankDetailResponeBean> call, Throwable t)
            {
                // hide() is called on failure as well as on response, so the indicator never stays
                // visible.
                pdialog.hide();
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });

    }

    //Get TERMS and Condition

    private void getBeneficiaryTerms()

    {

        // Account and IFSC are read again from the fields rather than reused from the submit
        // handler. Any edits made while registration was in flight are therefore what gets
        // verified.
        beneficiaryAccount = edtBeneficiaryAccount.getText().toString().trim();
        if (!TextUtils.isEmpty(beneficiaryAccount)) {
            beneficiaryIFSC = edtBeneficiaryIFSC.getText().toString().trim();
            // validateIFSC reads the beneficiaryIFSC field, so the assignment just above has to
            // come first.
            if (validateIFSC()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("MethodName", "GetVerificationTerms");
                    jsonObject.put("UserID", UserID);
                    jsonObject.put("Password", Password);
                    params = new HashMap<>();
                    params.put("Request", jsonObject.toString());
                    hud.show();
                    // The terms request sends only credentials. Its reply drives a dialog whose OK
                    // button starts the account verification.
                    dmrapiService.getVerificationTerms(params).enqueue(new Callback<GetVerificationTermsResponseBean>() {
                        @Override
                        public void onResponse(Call<GetVerificationTermsResponseBean> call, Response<GetVerificationTermsResponseBean> response) {
                            hud.dismiss();
                            try {
                                if (response != null) {
                                    if (response.body() != null) {
                                        if (response.body().getStatuscode().equals("TXN")) {
                                            if (response.body().getData() != null) {
                                                // A fresh dialog is built for each successful terms
                                                // reply, using a title-less window and the
                                                // ifsc_verified_alert layout.
                                                final Dialog dialog = new Dialog(AddBeneficiaryRegistration.this);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.ifsc_verified_alert);
                                                WebView webView = (WebView) dialog.findViewById(R.id.webView);
                                                final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                                                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                                btnOk.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // The terms dialog closes before the verification
                                                        // call, so the HUD shown next is not hidden behind
                                                        // it.
                                                        dialog.dismiss();

                                                        // Each OK tap creates a new random GUID for the
                                                        // verification request. The dialog is dismissed on
                                                        // that tap, so one dialog sends at most one request.
                                                        uniqueID = UUID.randomUUID().toString();

                                                        JSONObject jsonObject = new JSONObject();
                                                        try {
                                                            jsonObject.put("MethodName", "BeneficiaryAccount_Verification");
                                                            jsonObject.put("UserID", UserID);
                                                            jsonObject.put("Password", Password);
                                                            // The verification identifies the remitter by the
                                                            // mobile number stored in
                                                            // AppController.remitterDetail.
                                                            jsonObject.put("RemitterMobile", AppController.remitterDetail.getMobile());
                                                            jsonObject.put("Account", beneficiaryAccount);
                                                            jsonObject.put("IFSC", beneficiaryIFSC);
                                                            jsonObject.put("GUID", uniqueID);
                                                            HashMap<String, String> map = new HashMap<>();
                                                            map.put("Request", jsonObject.toString());
                                                            hud.show();
                                                            // Verification replies fall into three cases:
                                                            // success, invalid account ("IAN"), or any other
                                                            // code.
                                                            dmrapiService.getBeneficiaryAccVerfication(map).enqueue(new Callback<GetBeneficiaryAccVerifyResponseBean>() {
                                                                @Override
                                                                public void onResponse(Call<GetBeneficiaryAccVerifyResponseBean> call, Response<GetBeneficiaryAccVerifyResponseBean> response) {
                                                                    hud.dismiss();
                                                                    try {
                                                                        if (response != null) {
                                                                            if (response.body() != null) {
                                                                                // On success, the name the server returns is written
                                                                                // into the name field and shown in an alert. That
                                                                                // alert's Ok button finishes the activity.
                                                                                if (response.body().getStatuscode().equals("TXN")) {
                                                                                    Toast.makeText(AddBeneficiaryRegistration.this, "Verifiy Successfully", Toast.LENGTH_SHORT).show();
                                                                                    edtBeneficiaryName.setText(response.body().getData().getBenename());
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBeneficiaryRegistration.this);
                                                                                    builder.setMessage(response.body().getData().getBenename());
                                                                                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                            finish();
                                                                                        }
                                                                                    });
                                                                                    builder.show();
                                                                                }
                                                                                else
                                                                                    if (response.body().getStatuscode().equalsIgnoreCase("IAN"))
                                                                                    {
                                                                                    edtBeneficiaryAccount.setError(response.body().getStatus());
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBeneficiaryRegistration.this);
                                                                                    builder.setMessage(response.body().getStatus());
                                                                                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                            finish();
                                                                                        }
                                                                                    });
                                                                                    builder.show();
                                                                                }
                                                                                else
                                                                                    {
                                                                                    // Any other code leaves the screen open with the
                                                                                    // status in a snackbar, so the user can correct the
                                                                                    // inputs and submit again.
                                                                                    showSeackBar(response.body().getStatus());
                                                                                }
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(Call<GetBeneficiaryAccVerifyResponseBean> call, Throwable t) {
                                                                    hud.dismiss();
                                                                    showSeackBar(getResources().getString(R.string.server_error));
                                                                }
                                                            });

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Cancel closes the whole activity, not only the
                                                        // dialog, so the verification step is skipped.
                                                        finish();
                                                    }
                                                });

                                                // JavaScript is switched on for the WebView before
                                                // any terms HTML is loaded into it.
                                                webView.getSettings().setJavaScriptEnabled(true);
                                                // Curly single quotes are stripped, then the text is
                                                // split on a literal '$', escaped because split
                                                // takes a regex. For example, "‘One’$Two" becomes
                                                // ["One", "Two"], and each part gets its own
                                                // justified HTML block.
                                                String[] termNames = response.body().getData().getTermname().replace("‘", "").replace("’", "").split("\\$");
                                                Log.d("String Split", String.valueOf(termNames.length));
                                                for (String termName : termNames)
                                                {
                                                    Log.d("String Split", termName);
                                                    terms = terms + "<html><body><div style=\"text-align:justify\">" + termName + "<br/><br/></ul></div></body></html>";
                                                    // loadData runs with the growing string on each
                                                    // pass, so after the loop the view holds every block
                                                    // built so far.
                                                    webView.loadData(terms, "text/html", "UTF-8");
                                                }

                                                // The dialog appears only after its buttons are
                                                // wired and its content is loaded.
                                                dialog.show();
                                            }
                                        } else {
                                            showSeackBar(response.body().getStatus());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetVerificationTermsResponseBean> call, Throwable t)
                        {
                            hud.dismiss();
                            showSeackBar(getResources().getString(R.string.server_error));
                        }
                    });
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } else
                {edtBeneficiaryIFSC.setError("Enter Beneficiary IFSC Code");}
        } else
            {edtBeneficiaryAccount.setError("Enter Beneficiary Account Number");}
    }


    /**
     * Sets the searchable spinner's dialog title and button text, then binds bankNameList through
     * the spinner_dropdown_item layout. It must be called after bankNameList has been filled.
     */
    private void setAdapetBank() {

        bankName.setTitle("Select Bank Name");
        bankName.setPositiveButton("OK");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, R.id.dropdown_list, bankNameList);
        bankName.setAdapter(arrayAdapter);
        bankName.setAdapter(arrayAdapter);

    }


    /**
     * Binds the views and builds the shared helpers that every later call depends on: the toolbar,
     * the HUD, the stored credentials and the API service.
     */
    private void bindView()
    {
        //Set Toolbar

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon finishes the activity, which acts as the back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Find View By Id

        edtBeneficiaryName = (EditText) findViewById(R.id.input_beneficiary_name);
        edtBeneficiaryAccount = (EditText) findViewById(R.id.input_beneficiary_account);
        edtBeneficiaryIFSC = (EditText) findViewById(R.id.input_beneficiary_ifsc);
        searchableText = (TextView) findViewById(R.id.dropdown_list);
        edtBeneficiaryMobile = (CustomEditText) findViewById(R.id.input_mobile_number);
        bankName = (SearchableSpinner) findViewById(R.id.bank_name);

        btnSubmit = (Button) findViewById(R.id.btnAddBeneficiaryReg);

        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbMainProgresss);

        // A single HUD is built here and reused for registration, terms and verification. Each of
        // those calls shows it and dismisses it again.
        hud = KProgressHUD.create(AddBeneficiaryRegistration.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        //PrefManager
        prefManager = new PrefManager(this);

        //Get DataFrom SharedPreference
        HashMap<String, String> user = prefManager.getUserDetails();
        // Credentials come from the "userId" and "password" preference keys. If either is missing,
        // the value is null, and JSONObject.put with a null value leaves that key out of the
        // request.
        UserID = user.get("userId");
        Password = user.get("password");

        //Context
        context = AddBeneficiaryRegistration.this;

        // Every request on this screen goes through this one service, created from the shared
        // Retrofit client.
        dmrapiService = RetrofitBuilder.getClient().create(DMRAPIService.class);
    }

    //Validate IFSC Code

    private boolean validateIFSC()
    {
        // Only emptiness is checked here. The IFSC format is not validated, and a failure sets the
        // field error itself before returning false.
        if (!TextUtils.isEmpty(beneficiaryIFSC))
        {
            return true;
        }
        else
            {
            edtBeneficiaryIFSC.setError("Enter Beneficiary IFSC Code");
            return false;
        }

    }

    //Check Connection
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a loss of connection is reported. Reconnecting shows nothing. The snackbar is
        // anchored on the toolbar and its text is recolored white.
        if (!isConnected)
        {
            Toolbar view = (Toolbar) findViewById(R.id.toolbar);
            Snackbar snackbar = Snackbar.make(view, getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        super.onActivityResult(reqCode, resultCode, data);

        // A cancelled picker or any other request code is ignored. The URI is kept in contactData
        // so the permission callback can still use it after the prompt.
        if (reqCode == PICK_CONTACT && resultCode == RESULT_OK)
        {
            contactData = data.getData();
            // If READ_CONTACTS is not yet granted, the contact is read later from
            // onRequestPermissionsResult. Otherwise it is read at once.
            if (ContextCompat.checkSelfPermission(AddBeneficiaryRegistration.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(AddBeneficiaryRegistration.this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);
            }
            else
            {
                getContact(contactData);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        switch (requestCode)
        {
            // The contact is read only when the first result is a grant. A denial does nothing,
            // and the mobile field stays as it was.
            case PERMISSIONS_REQUEST_READ_CONTACT:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    getContact(contactData);
                }
                break;
        }
    }

    /**
     * Reads the first row of the picked contact to get its _ID and HAS_PHONE_NUMBER. When that
     * flag is "1", it queries the Phone table for rows with the same contact id and uses the first
     * number found.
     */
    private void getContact(Uri data)
    {

        Cursor cursor = this.getContentResolver().query(data, null, null, null, null);

        if (cursor.moveToFirst())
        {

            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            // Contacts without a phone number skip the second query, and the field stays
            // unchanged.
            if (hasPhone.equalsIgnoreCase("1"))
            {

                Cursor phones = this.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                if (phones.moveToFirst()) {
                    // For example, "+91 98765-43210" becomes "9876543210".
                    String mobileNo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Strip the country code and separators from the number
                    edtBeneficiaryMobile.setText(mobileNo.replace("+91", "").replace("-", "").replace(" ", ""));
                }
                // The phone cursor is closed whether or not it had a row, and the contact cursor
                // below is closed after both branches.
                phones.close();
            }
        }
        cursor.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered again on each resume. The immediate check makes a connection
        // already lost while away get reported on return.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
    //showSeackBar
    private void showSeackBar(String msg)
    {
        // Server and status messages are all shown as long snackbars anchored on the toolbar, with
        // the default text color.
        Toolbar view = (Toolbar) findViewById(R.id.toolbar);
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

}
