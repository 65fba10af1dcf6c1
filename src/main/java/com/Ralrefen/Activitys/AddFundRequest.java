/*
 * Runs a screen where a user requests added funds by choosing a source bank, a destination bank
 * and a payment mode, entering an amount and payment details, and posting it all to a remote
 * service. On creation the views and stored credentials are set up first, then a bank-name list is
 * fetched; its reply fills both bank spinners and the payment-mode spinner, so nothing can be
 * chosen before it arrives. The submit button checks the three spinners in order and then the
 * amount, and sends every field as one JSON string under a "Request" key. One progress HUD is
 * shown before each call and dismissed in each callback, and a success dialog closes the screen.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetAddFundRequestResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBankNameListResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for taps on the cheque-date field and the three quick-add
 * labels, for dates picked in its picker, and for connectivity changes.
 */
public class AddFundRequest extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Toolbar toolbar;

    /**
     * Payment-mode labels with a placeholder at index 0, so a spinner index maps straight to a
     * label here; filled in onCreate but handed to the spinner only after the bank list loads.
     */
    public ArrayList<String> paymodelist;

    private MaterialSpinner fromBankName, toBankName, paymentMode;
    private TextInputEditText editAmount, editPaymentProof, editRemark, editChequeDate;
    private EditText editChequeOrDDNo;
    /**
     * Text snapshots taken when submit is tapped; validateAmount reads amount, so it must run
     * after that capture.
     */
    private String amount, payProof, remark, chequeDate, chequeOrDDNo;

    private PrefManager prefManager;

    /**
     * UserID and Password come from the stored user details in initViews and are put into every
     * request body.
     */
    private String requestURL, UserID, Password;

    /**
     * Map sent with both calls; each request replaces it with a fresh map holding a single
     * "Request" entry.
     */
    private HashMap<String, String> params;

    private Button btn_AddFund;

    private JSONObject obj;

    public static final String DATEPICKER_TAG = "datepicker";

    private JSONArray arr;
    public TextView txtAddAmt1, txtAddAmt2, txtAddAmt3;

    /**
     * Running total for the quick-add labels, re-read from the amount field on every tap so manual
     * edits are kept.
     */
    private int amountNet;

    private KProgressHUD hud;

    private APIService apiService;
    private Context context;

    private DatePickerDialog datePickerDialog;

    private TextInputLayout txtInputLayoutChqNo, txtInputLayoutChqDate;

    /**
     * Banks from the last successful list reply; each bank sits one position lower here than in
     * the spinners, which show a placeholder first.
     */
    private List<GetBankNameListResponseBean.DataBean> bankerList=new ArrayList<>();

    /**
     * Spinner labels, a placeholder first and then one name per bank; they are only appended to,
     * never cleared.
     */
    public ArrayList<String> frombankNameListVal=new ArrayList<>();
    public ArrayList<String> tobankNameListVal=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initViews binds the views and loads the credentials before
        // setDateTimeField uses the date field and before the bank request reads UserID and
        // Password.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fund_req);
        initViews();
        setDateTimeField();

        paymodelist = new ArrayList<>();

        paymodelist.add("Select Payment Mode");
        paymodelist.add("Cash");
        paymodelist.add("Cheque");
        paymodelist.add("Demand Draft");
        paymodelist.add("Net Banking");
        paymodelist.add("Online");

        // Checks run in a fixed chain of from bank, to bank, payment mode, then amount; the first
        // failure shows a message and nothing is sent.
        btn_AddFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                amount = editAmount.getText().toString().trim();
                payProof = editPaymentProof.getText().toString().trim();
                remark = editRemark.getText().toString().trim();
                chequeOrDDNo = editChequeOrDDNo.getText().toString().trim();
                chequeDate = editChequeDate.getText().toString().trim();

                int fromBankSelectedIndex = fromBankName.getSelectedIndex();
                int toBankSelectedIndex = toBankName.getSelectedIndex();
                int paymentModeSelectedIndex = paymentMode.getSelectedIndex();

                if (fromBankSelectedIndex == 0) {
                    showSeackBar("Select To Bank Name");
                } else {

                    // Index shift for the placeholder: a selected index of 3 reads
                    // bankerList.get(2).
                    String strFromBank = bankerList.get(fromBankSelectedIndex - 1).getBankerMasterName();

                    if (toBankSelectedIndex == 0) {
                        showSeackBar("Select To Bank Name");
                    } else {

                        String strToBank =  bankerList.get(toBankSelectedIndex - 1).getBankerMasterName();

                        if (paymentModeSelectedIndex == 0) {
                            showSeackBar("Select Payment Mode");
                        } else {

                            // No shift here, because paymodelist holds its own placeholder; index
                            // 2 gives "Cheque".
                            String strPaymentMode = paymodelist.get(paymentModeSelectedIndex);


                            if (validateAmount()) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("MethodName", "AddFundRequest");
                                    obj.put("UserID", UserID);
                                    obj.put("Password", Password);
                                    obj.put("FromBankName", strFromBank);
                                    obj.put("ToBankName", strToBank);
                                    obj.put("PaymentMode", strPaymentMode);
                                    obj.put("Amount", amount);
                                    obj.put("PaymentProof", payProof);
                                    obj.put("ChequeOrDDNumber", chequeOrDDNo);
                                    obj.put("ChequeDate", chequeDate);
                                    obj.put("Remark", remark);
                                    obj.put("Rcode", "");

                                    params = new HashMap<>();
                                    // The whole JSON object travels as a string value under one
                                    // "Request" key, the same envelope the bank-name call uses.
                                    params.put("Request", obj.toString());


                                    // Stays up until a callback dismisses it; onResponse and
                                    // onFailure both do.
                                    hud.show();

                                    apiService.getAddFundRequest(params).enqueue(new Callback<GetAddFundRequestResponseBean>() {
                                        @Override
                                        public void onResponse(Call<GetAddFundRequestResponseBean> call, Response<GetAddFundRequestResponseBean> response) {
                                            hud.dismiss();

                                            if (response != null) {

                                                try {
                                                    if (response != null && response.body() != null) {

                                                        // Only the "TXN" code counts as success; any other
                                                        // code shows the server's status text in a snackbar.
                                                        if (response.body().getStatuscode().equals("TXN")) {

                                                            // With TXN but no data entries nothing is shown and
                                                            // the screen stays open.
                                                            if (response.body().getData() != null && response.body().getData().size() > 0 )

                                                                Utility.getInstance().showDialogAlert(context, "Request Status",
                                                                        response.body().getData().get(0).getMessage(),
                                                                       "Ok",
                                                                       new DialoInterfaceClickListner() {
                                                                           @Override
                                                                           public void onclick(boolean flag, String message) {
                                                                               // Closing the dialog ends the activity whatever flag
                                                                               // the listener passes.
                                                                               finish();
                                                                           }
                                                                       });

                                                        } else {
                                                            showSeackBar(response.body().getStatus());
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Any error while reading the reply, such as a null
                                                    // status code, is printed and the form is left as it
                                                    // was.
                                                    e.printStackTrace();
                                                }
                                            }



                                        }

                                        @Override
                                        public void onFailure(Call<GetAddFundRequestResponseBean> call, Throwable t) {
                                            // On a transport failure only the HUD is hidden; no
                                            // message appears and the user can tap submit again.
                                            hud.dismiss();
                                        }


                                    });


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }


                    }
                }


            }
        });

        // Builds the bank-name request from the credentials loaded in initViews, using the same
        // single-key envelope as the submit call.
        try {
            JSONObject obj = new JSONObject();
            obj.put("MethodName", "GetBankNames");
            obj.put("UserID", UserID);
            obj.put("Password", Password);

            params = new HashMap<>();
            params.put("Request", obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        hud.show();
        // The reply fills both bank spinners and the payment-mode spinner; until it succeeds all
        // three stay empty and submit cannot pass the first check.
        apiService.getBankNameList(params).enqueue(new Callback<GetBankNameListResponseBean>() {
            @Override
            public void onResponse(Call<GetBankNameListResponseBean> call, Response<GetBankNameListResponseBean> response) {
                hud.dismiss();

                if (response != null) {
                    try {
                        if (response != null && response.body() != null) {

                            if (response.body().getStatuscode().equals("TXN")) {

                                if (response.body().getData() != null) {

                                    // Replaces bankerList, so the index shift in the submit
                                    // handler is computed against this reply's order.
                                    bankerList = response.body().getData();

                                    frombankNameListVal.add("Select From Bank Name");
                                    tobankNameListVal.add("Select To Bank Name");

                                    // Both label lists get the same names in the same order, so
                                    // one bankerList index serves both spinners.
                                    for (int i = 0; i < bankerList.size(); i++) {
                                        frombankNameListVal.add(bankerList.get(i).getBankerMasterName());
                                        tobankNameListVal.add(bankerList.get(i).getBankerMasterName());
                                    }

                                    fromBankName.setItems(frombankNameListVal);
                                    toBankName.setItems(tobankNameListVal);

                                    // Set here rather than in onCreate, so payment modes appear
                                    // only after a successful bank reply.
                                    paymentMode.setItems(paymodelist);
                                }
                            } else {
                                // A non-TXN reply leaves the spinners empty and shows the server's
                                // status text.
                                showSeackBar(response.body().getStatus());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<GetBankNameListResponseBean> call, Throwable t) {
                hud.dismiss();
            }
        });

    }

    /**
     * Creates one picker preset to today; it is shown from onClick when the cheque-date field is
     * tapped.
     */
    public void setDateTimeField() {

        editChequeDate.setOnClickListener(this);

        // Get Current Date
        final Calendar c = Calendar.getInstance();

        datePickerDialog = DatePickerDialog.newInstance(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));


    }

    /*
            Validation

     */
    private boolean validateAmount() {

        // Only emptiness is checked here; the text is sent as typed, without parsing.
        if (!TextUtils.isEmpty(amount)) {
            return true;
        }

        // Puts the error on the field itself rather than in a snackbar.
        editAmount.setError("Amount can't be blank");
        return false;
    }

    /*
        Initlize xml controller
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One indeterminate spinner HUD built here and shared by both requests.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait...").setMaxProgress(100);

        hud.setProgress(90);

        fromBankName = (MaterialSpinner) findViewById(R.id.formBank);
        toBankName = (MaterialSpinner) findViewById(R.id.toBank);

        paymentMode = (MaterialSpinner) findViewById(R.id.payMode);

        editAmount = (TextInputEditText) findViewById(R.id.input_amount);
        editPaymentProof = (TextInputEditText) findViewById(R.id.input_paymentProof);
        editChequeOrDDNo = (EditText) findViewById(R.id.input_chequq_ddNo);
        editChequeDate = (TextInputEditText) findViewById(R.id.input_chequeDate);
        editRemark = (TextInputEditText) findViewById(R.id.input_remark);

        btn_AddFund = (Button) findViewById(R.id.add_fund);

        prefManager = new PrefManager(getApplicationContext());

        requestURL = "http://service.example/api/AndroidServices.aspx?";

        // The credentials are read from the "userId" and "password" keys of the stored details.
        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");

        context = this;

        txtAddAmt1 = (TextView) findViewById(R.id.addAmt1);
        txtAddAmt2 = (TextView) findViewById(R.id.addAmt2);
        txtAddAmt3 = (TextView) findViewById(R.id.addAmt3);

        // Label texts match the amounts onClick adds: 1000, 2000 and 3000.
        txtAddAmt1.setText("+ ₹ 1000");
        txtAddAmt2.setText("+ ₹ 2000");
        txtAddAmt3.setText("+ ₹ 3000");

        txtAddAmt1.setOnClickListener(this);
        txtAddAmt2.setOnClickListener(this);
        txtAddAmt3.setOnClickListener(this);

        apiService = RetrofitBuilder.getClient().create(APIService.class);

        txtInputLayoutChqNo = (TextInputLayout) findViewById(R.id.txtLayoutChequeNo);
        txtInputLayoutChqDate = (TextInputLayout) findViewById(R.id.txtLayoutChequeDate);

        // Starting hints match spinner position 0, before any mode is picked.
        txtInputLayoutChqNo.setHint("Transaction ID");
        txtInputLayoutChqDate.setHint("Transaction Date");


        // Relabels the shared number and date fields to fit the chosen mode: 1 Cash gives receipt
        // labels, 2 Cheque gives cheque labels, 3 Demand Draft gives DD labels, and the
        // placeholder, Net Banking and Online keep the transaction labels.
        paymentMode.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (position == 0) {

                    txtInputLayoutChqNo.setHint("Transaction ID");
                    txtInputLayoutChqDate.setHint("Transaction Date");
                } else if (position == 1) {

                    txtInputLayoutChqNo.setHint("Receipt Number");
                    txtInputLayoutChqDate.setHint("Payment Date");

                } else if (position == 2) {

                    txtInputLayoutChqNo.setHint("Cheque Number");
                    txtInputLayoutChqDate.setHint("Cheque Date");

                } else if (position == 3) {
                    txtInputLayoutChqNo.setHint("DD Number");
                    txtInputLayoutChqDate.setHint("DD Date");

                } else if (position == 4) {
                    txtInputLayoutChqNo.setHint("Transaction ID");
                    txtInputLayoutChqDate.setHint("Transaction Date");

                } else {

                    txtInputLayoutChqNo.setHint("Transaction ID");
                    txtInputLayoutChqDate.setHint("Transaction Date");

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

        // Calls the handler directly when offline, so the warning shows on every resume without a
        // connection, not only when the state changes.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /*
            show seckbar on internet off

     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            // Anchored on the toolbar view, with the message text forced to white.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onClick(View v) {

        // Compares view identity against the stored fields to tell which registered view was
        // tapped.
        if (v == editChequeDate) {
            // The year range is applied each time just before the picker opens.
            datePickerDialog.setYearRange(1985, 2028);
            datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        } else if (v == txtAddAmt1) {
            if (editAmount.getText().toString().trim().length() > 0) {
                // Example: with "500" in the field a tap on the first label sets 1500; an empty
                // field starts from 0 and gives 1000.
                amountNet = Integer.parseInt(editAmount.getText().toString().trim());
            } else {
                amountNet = 0;
            }
            amountNet = amountNet + 1000;
            editAmount.setText("" + amountNet);
        } else if (v == txtAddAmt2) {
            if (editAmount.getText().toString().trim().length() > 0) {
                amountNet = Integer.parseInt(editAmount.getText().toString().trim());
            } else {
                amountNet = 0;
            }
            amountNet = amountNet + 2000;
            editAmount.setText("" + amountNet);
        } else if (v == txtAddAmt3) {
            if (editAmount.getText().toString().trim().length() > 0) {
                amountNet = Integer.parseInt(editAmount.getText().toString().trim());
            } else {
                amountNet = 0;
            }
            amountNet = amountNet + 3000;
            editAmount.setText("" + amountNet);
        }

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Log.d("View Type", datePickerDialog.toString());
        // The picker's month is zero-based, so month index 2 is written as 3 in the day/month/year
        // text.
        String date = day + "/" + (month + 1) + "/" + year;
        // Fills the field only when the callback comes from this activity's own picker instance.
        if (datePickerDialog == this.datePickerDialog) {
            editChequeDate.setText(date);
        }
    }

    /**
     * Plain long snackbar on the toolbar used for validation and server messages, with the default
     * text color.
     */
    private void showSeackBar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
