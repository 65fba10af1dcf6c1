/*
 * Shows the booking summary for chosen bus seats, lets the user confirm payment from the wallet,
 * and posts the booking request. The passenger list, fare, stop details and booking parameters all
 * arrive as Intent extras read in bindView, so it must run before the rest of onCreate and before
 * getBalance, which uses the stored user id and password. getBalance fetches the wallet balance
 * through Retrofit into AppController.walletAmount, which the pay button checks. The booking
 * itself goes through the inherited execute call, and its answer lands in onResponseHandler or
 * onErrorHandler. A ten-minute countdown sends the user back to the main screen when it expires.
 */
package com.Ralrefen.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Activitys.LoginActivity;
import com.Ralrefen.Bus.adapter.PassangerListAdapter;
import com.Ralrefen.Bus.model.PassangerModel;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Utils.BaseActivity;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetBalanceResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseBillPaymentActivity extends BaseActivity {

    private RecyclerView recyclerPassangerList, recyclerFareList;
    JSONArray passangerArray;
    PrefManager prefManager;
    private TextView txtTotalFare, tv_timer, travelContack;
    private Button btnPay;
    /**
     * Booking parameters, replaced in bindView by the "json_param" extra and posted unchanged when
     * the user confirms payment.
     */
    private HashMap<String, String> params = new HashMap<>();
    private List<PassangerModel> passangerModelList = new ArrayList<>();
    private APIService apiService;
    private String UserID, Password, balanceAmt;
    private TextView txtBalance;
    private String totalFare, boardingTime, boardingAddress, boardingContact, droapingTime, droapingAddress, droapingContact, travelName;
    /**
     * Progress dialog shared by the balance call and the booking call; whichever assigned it last
     * is the one dismissed by the callbacks.
     */
    KProgressHUD hud;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bill_payment);
        bindView();
        getCoundTime();
        getBalance();
        // The adapter is only attached when at least one passenger was parsed, so an empty or
        // unparsable list leaves the recycler without an adapter.
        if (passangerModelList != null && passangerModelList.size() > 0) {
            PassangerListAdapter passangerListAdapter = new PassangerListAdapter(this, passangerModelList);
            recyclerPassangerList.setAdapter(passangerListAdapter);

        }

        // These fields are all filled from Intent extras in bindView, so a missing extra shows up
        // here as the text "null".
        txtTotalFare.setText(getResources().getString(R.string.Rs) + " " + totalFare);
        // Builds one HTML block with bold labels and line breaks: operator name, boarding and
        // dropping addresses, then both contact numbers separated by a comma.
        travelContack.setText(Html.fromHtml("<b>" + travelName + "<br>Boarding Point :- " +
                "</b>" + boardingAddress + "<br><b>Dropping Point :-</b>" + droapingAddress + "<br><b>Contact : - </b>" + boardingContact + ", " + droapingContact));

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, so the id > 0 test
                // separates "no choice" from a real selection.
                int id = ((RadioGroup) findViewById(R.id.rg_paymentMode)).getCheckedRadioButtonId();
                if (id > 0) {
                    // Only the wallet option starts a booking; any other checked option falls
                    // through and the click does nothing.
                    if (id == R.id.rb_wallet) {
                        // Compares against the balance cached by getBalance; for example a fare of
                        // "850" with a wallet of 500.0 shows the toast, while a fare of "450" goes
                        // on to the confirmation dialog. If the balance call has not finished yet,
                        // the comparison uses whatever walletAmount already holds.
                        if (Double.parseDouble(totalFare) > AppController.walletAmount) {
                            Toast.makeText(ChooseBillPaymentActivity.this, "Recharge Amount " + totalFare + " is greater than account balance amount " + String.valueOf(AppController.walletAmount), Toast.LENGTH_LONG).show();
                        } else {
                            Utility.getInstance().showDialogAlert(ChooseBillPaymentActivity.this, "Alert..!", "Are you sure. Do you want to booking Ticket.", "I Agree", "No",
                                    new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean status, String msg) {
                                            // status is true only when the user picks the positive
                                            // "I Agree" button; any other choice leaves the
                                            // booking unsent.
                                            if (status) {
                                                hud = KProgressHUD.create(ChooseBillPaymentActivity.this)
                                                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                        .setLabel("Booking Seats")
                                                        .setMaxProgress(100)
                                                        .show();
                                                hud.setProgress(90);
                                                hud.show();
                                                // Sends the prepared params as a POST with request
                                                // id "6"; the result is handled in
                                                // onResponseHandler, which dismisses this progress
                                                // dialog.
                                                execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/Bus_AndroidServices.aspx?", params, "6");
                                            }
                                        }
                                    });
                        }
                    }
                } else {
                    showSnackBar(getString(R.string.select_paymentMode));
                }
            }
        });
    }

    /**
     * Requests the wallet balance with a JSON body wrapped under the single form key "Request",
     * then stores it in the view and in AppController.walletAmount.
     */
    private void getBalance() {
        HashMap<String, String> params1 = new HashMap<>();
        // If building the JSON fails, params1 stays an empty map and the request is still sent
        // without a body field.
        try {
            JSONObject json_param = new JSONObject();
            json_param.put("MethodName", "GetBalance");
            json_param.put("UserID", UserID);
            json_param.put("Password", Password);
            params1 = new HashMap<>();
            params1.put("Request", json_param.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // bindView normally creates the service already; this check covers the case where bindView
        // stopped early on a JSON error.
        if (apiService == null) {
            apiService = RetrofitBuilder.getClient().create(APIService.class);
        }

        // The dialog is built but show() is never called here, so on this path dismiss only tidies
        // up.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);

        apiService.getBalance(params1).enqueue(new retrofit2.Callback<GetBalanceResponseBean>() {
            @Override
            public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                hud.dismiss();
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            // "TXN" marks a handled request; any other code shows the server's
                            // status text instead.
                            if (response.body().getStatuscode().equals("TXN")) {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    // A data status of 0 means the session is valid; any other
                                    // value is treated as an invalid login, so the session is
                                    // cleared and the user is sent to the login screen with the
                                    // task cleared.
                                    if (response.body().getData().get(0).getStatus() == 0){
                                        balanceAmt = response.body().getData().get(0).getBalance();
                                        // Throws NumberFormatException on a non-numeric balance,
                                        // which the surrounding catch only logs, leaving the old
                                        // walletAmount in place.
                                        AppController.walletAmount = Double.parseDouble(balanceAmt);
                                        txtBalance.setText("Your Balance " + getString(R.string.Rs) + balanceAmt);
                                    } else {
                                        PrefManager prefManager = new PrefManager(getApplicationContext());
                                        prefManager.clearSession();
                                        Toast.makeText(ChooseBillPaymentActivity.this, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ChooseBillPaymentActivity.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();

                                    }
                                }
                            } else {
                                showSnackBar(response.body().getStatus());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                hud.dismiss();
                showSnackBar(getResources().getString(R.string.server_error));
            }
        });
    }


    /**
     * Counts down 600000 ms (ten minutes) in one-second ticks, showing minutes and leftover
     * seconds in the toolbar timer.
     */
    private void getCoundTime() {
        countDownTimer = new CountDownTimer(600000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long noOfMinute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                // toSeconds gives total seconds, so the modulo keeps only the part past the whole
                // minutes; 125000 ms shows as "2:5".
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                tv_timer.setText(noOfMinute + ":" + seconds % 60);
            }

            @Override
            public void onFinish() {
                Utility.getInstance().showDialogAlert(ChooseBillPaymentActivity.this, getResources().getString(R.string.outTitle), getResources().getString(R.string.outMsg), "Ok", new DialoInterfaceClickListner() {
                    @Override
                    public void onclick(boolean status, String msg) {
                        Intent intent = new Intent(ChooseBillPaymentActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * Reads every extra and view reference the rest of the class relies on. If the passenger JSON
     * fails to parse, the catch skips everything after that point, leaving params, totalFare, the
     * views and the user credentials unset.
     */
    private void bindView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView _toolbar = (TextView) toolbar.findViewById(R.id.txtTitle);
        _toolbar.setText(getIntent().getStringExtra("TransportName"));
        prefManager = new PrefManager(this);
        Intent intent = getIntent();

        try {
            // The "passangerList" extra must be a JSON array string; each element is mapped to a
            // PassangerModel with Gson in order.
            passangerArray = new JSONArray(intent.getStringExtra("passangerList").toString());
            Gson gson = new Gson();

            for (int i = 0; i < passangerArray.length(); i++) {
                PassangerModel passangerModel = new PassangerModel();
                passangerModel = gson.fromJson(passangerArray.getJSONObject(i).toString(), PassangerModel.class);
                passangerModelList.add(passangerModel);

            }

            // Replaces the empty default map with the serialized map passed by the previous
            // screen.
            params = (HashMap<String, String>) intent.getSerializableExtra("json_param");

            totalFare = intent.getStringExtra("totalFare");
            recyclerPassangerList = (RecyclerView) findViewById(R.id.pesengerRecyclerView);
            travelContack = (TextView) findViewById(R.id.travelname);
            recyclerPassangerList.setLayoutManager(new LinearLayoutManager(this));

            txtTotalFare = (TextView) findViewById(R.id.totalFare);
            btnPay = (Button) findViewById(R.id.btn_submit);

            boardingTime = getIntent().getStringExtra("Boarding_pointTime");
            boardingContact = getIntent().getStringExtra("Boarding_pointContact");
            boardingAddress = getIntent().getStringExtra("Boarding_pointAddress");
            droapingTime = getIntent().getStringExtra("Dropping_pointTime");
            droapingAddress = getIntent().getStringExtra("Dropping_pointAddress");
            droapingContact = getIntent().getStringExtra("Dropping_pointContact");
            travelName = getIntent().getStringExtra("TransportName");

            tv_timer = (TextView) toolbar.findViewById(R.id.txt_timer);
            apiService = RetrofitBuilder.getClient().create(APIService.class);

            // The user credentials come from stored preferences and are sent with the balance
            // request.
            HashMap<String, String> user = prefManager.getUserDetails();

            UserID = user.get("userId");
            Password = user.get("password");

            txtBalance = (TextView) findViewById(R.id.walletAmount);
            RadioButton _radioHoliday = (RadioButton) findViewById(R.id.radioMakePayment);
            // The radioMakePayment option is hidden when the app type is "B2B" and shown for every
            // other type.
            if (prefManager.getAPPType().equalsIgnoreCase("B2B")) {
                _radioHoliday.setVisibility(View.GONE);
            } else {
                _radioHoliday.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void showSnackBar(String strMessage) {
        // A duration of -1 is Snackbar.LENGTH_SHORT; the toolbar is used as the anchor view for
        // the message.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), strMessage, -1);
        snackbar.show();
    }

    @Override
    public void onResponseHandler(String response, String ReqID) {
        hud.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String responStatus = jsonObject.getString("ResponseStatus");
            // A ResponseStatus of "1" opens BookingDetailActivity with the full raw response and
            // closes this screen; anything else shows FailureRemarks both as a snackbar and in a
            // dialog.
            if (responStatus.equalsIgnoreCase("1")) {
                Intent intent = new Intent(ChooseBillPaymentActivity.this, BookingDetailActivity.class);
                intent.putExtra("Response", response);
                startActivity(intent);
                finish();
            } else {
                showSnackBar(jsonObject.getString("FailureRemarks"));
                Utility.getInstance().showDialogAlert(ChooseBillPaymentActivity.this, getResources().getString(R.string.tl_conform_error), jsonObject.getString("FailureRemarks"), "Ok", new DialoInterfaceClickListner() {
                    @Override
                    public void onclick(boolean status, String msg) {
                        // After a failed booking the user is sent to the app-level MainActivity,
                        // not the bus one used when the timer expires.
                        Intent intent = new Intent(ChooseBillPaymentActivity.this, com.Ralrefen.Activitys.MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String ReqID) {
        hud.dismiss();
        showSnackBar(getResources().getString(R.string.server_error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot open its dialog and start a new screen after this
        // activity is gone.
        countDownTimer.cancel();
    }
}
