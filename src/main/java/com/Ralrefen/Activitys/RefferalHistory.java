/*
 * Shows the user's referral history for a date range as a paged, endlessly scrolling list.
 * onCreate sets the range from one month ago to today, fetches page 0 and attaches a scroll
 * listener. That listener calls getRefeffreHistory with the next page number. A page-0 reply
 * replaces historyList and builds a new adapter and listener, while later pages append and refresh
 * the adapter. Picking a from date clears the to date. Picking a to date reloads from page 0, and
 * the to-date picker is limited to the span from the chosen from date to one month after it.
 */
package com.Ralrefen.Activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Adapter.ReferralHistoryAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.EndlessRecyclerOnScrollListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetRefferalHistoryResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefferalHistory extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, DatePickerDialog.OnDateSetListener, View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private JSONObject refferalHistoryParameter, obj;
    private JSONArray arr;
    private Button btnHistory;
    private RecyclerView refferalHistoryList;
    private TextInputEditText fromDateEtxt, toDateEtxt,edt_search;
    /**
     * fromDate and toDate are sent as DateFrom and DateTo; fromDateSecond mirrors the chosen from
     * date and sets the to-date picker's lower bound.
     */
    private String requestURL, fromDate, toDate, fromDateSecond, UserID, Password;
    private PrefManager prefManager;
    private LinearLayoutManager linearLayoutManager;
    private ReferralHistoryAdapter historyAdapter;
    private HashMap<String, String> params;

    private KProgressHUD hud;

    /**
     * Page of the request in flight; 0 means a fresh load that replaces the list instead of
     * appending.
     */
    private int pageNo = 0;

    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    public static final String DATEPICKER_TAG = "datepicker";

    private AVLoadingIndicatorView pdialog;
    /**
     * Both set true on a "TXN" reply and false otherwise; status is handed to the adapter when it
     * is built.
     */
    private boolean flag, status;
    public List<GetRefferalHistoryResponseBean.DataBean> historyList = new ArrayList<GetRefferalHistoryResponseBean.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recharge_history);

        bindViews();

        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // If today is day 15 of a month, toDate is day 15 of this month and fromDate is day 15 of
        // the previous month, both as dd/MM/yyyy.
        String toDate = simpleDateFormat.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -1);
        String fromDate = simpleDateFormat.format(calendar.getTime());
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.fromDateSecond = this.fromDate;
        fromDateEtxt.setText(this.fromDate);
        toDateEtxt.setText(this.toDate);
        setDateTimeField();

        getRefeffreHistory(0);

        linearLayoutManager  = new LinearLayoutManager(this);
        refferalHistoryList.setLayoutManager(linearLayoutManager);
        // Each load-more shows the pagination indicator and fetches the page number the listener
        // supplies.
        refferalHistoryList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                pageNo = page;
                pdialog.setVisibility(View.VISIBLE);
                getRefeffreHistory(pageNo);
            }
        });
    }

    private void getRefeffreHistory(int noOfRecord) {
        pageNo = noOfRecord;

        try {
            refferalHistoryParameter = new JSONObject();
            refferalHistoryParameter.put("MethodName", "GetRefferalHistory");
            refferalHistoryParameter.put("UserID", UserID);
            refferalHistoryParameter.put("Password", Password);
            refferalHistoryParameter.put("DateFrom", fromDate);
            refferalHistoryParameter.put("DateTo", toDate);
            // NoOfRecord carries the page number, not a count of rows.
            refferalHistoryParameter.put("NoOfRecord", noOfRecord);
            params = new HashMap<>();
            params.put("Request", refferalHistoryParameter.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Only applied when the list has no layout manager yet, which is the case just on the
        // first call from onCreate.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        if (refferalHistoryList.getLayoutManager() == null) {
            refferalHistoryList.setLayoutManager(layoutManager);
        }

        hud.show();
        // A new service instance is created for each page request.
        APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
        apiService.getRefferalhistory(params).enqueue(new Callback<GetRefferalHistoryResponseBean>() {
            @Override
            public void onResponse(Call<GetRefferalHistoryResponseBean> call, Response<GetRefferalHistoryResponseBean> response) {

                hud.dismiss();
                if (response != null) {

                    try {

                        if (response.body() != null) {

                            if (response.body().getStatuscode().equals("TXN")) {

                                flag = true;
                                status = true;

                                if (response.body().getData() != null && response.body().getData().size() > 0) {

                                    // Page 0 swaps in the reply's list object; later pages append
                                    // to whatever list is current.
                                    if (pageNo == 0) {
                                        historyList = response.body().getData();
                                    } else {
                                        historyList.addAll(response.body().getData());
                                    }

                                    // A fresh load needs a new adapter over the new list object,
                                    // since the old adapter would still hold the replaced list.
                                    if (flag && pageNo == 0) {

                                        historyAdapter = new ReferralHistoryAdapter(historyList, refferalHistoryList,status);
                                        refferalHistoryList.setAdapter(historyAdapter);
                                        // Removes every earlier scroll listener, including the one
                                        // from onCreate, and adds a new one after a reload to page
                                        // 0. This leaves a single listener on the list.
                                        refferalHistoryList.clearOnScrollListeners();
                                        refferalHistoryList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                            @Override
                                            public void onLoadMore(int page) {
                                                pageNo = page;
                                                pdialog.setVisibility(View.VISIBLE);
                                                getRefeffreHistory(pageNo);
                                            }
                                        });
                                    }
                                    else if (flag && pageNo != 0) {

                                        // Appended rows already sit in the list the adapter holds,
                                        // so a refresh is enough.
                                        historyAdapter.notifyDataSetChanged();
                                    }
                                    else {

                                        Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }
                            else {

                                // Shows the server's status text and marks the load as failed; the
                                // current list and adapter stay as they are.
                                showSeackBar(response.body().getStatus());
                                flag = false;
                                status = false;
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetRefferalHistoryResponseBean> call, Throwable t) {
                hud.dismiss();
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("Referral History");
        fromDateEtxt = (TextInputEditText) findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) findViewById(R.id.to_date);
        btnHistory = (Button) findViewById(R.id.done);
        refferalHistoryList = (RecyclerView) findViewById(R.id.recharge_history_list);
        refferalHistoryList.setHasFixedSize(true);

        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...").setMaxProgress(100);
        hud.setProgress(90);

        prefManager = new PrefManager(getApplicationContext());

        requestURL = "http://payservice.example/api/AndroidServices.aspx?";

        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        edt_search = (TextInputEditText)findViewById(R.id.from_filter);
        edt_search.setVisibility(View.GONE);
    }

    /**
     * Both dialogs report to onDateSet, which tells them apart by comparing the dialog reference.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1, and parts are not zero-padded. Day 5 with month
        // index 2 gives "5/3/" plus the year, unlike the "05/03" form set in onCreate.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;

        // Choosing a new from date clears the to date, so nothing is fetched until a matching to
        // date is picked.
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
            fromDate = date;
            fromDateSecond = date;
            toDateEtxt.setText("");
            toDate = "";
        }
        else if (view == toDatePickerDialog) {
            toDate = date;
            toDateEtxt.setText(date);
            // A reload from page 0 happens only when both dates are non-empty.
            if (fromDate != null && toDate != null) {
                if(toDate.length() > 0 && fromDate.length() > 0) {
                    getRefeffreHistory(0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v == fromDateEtxt) {
            getFromDate();
        }
        else if (v == toDateEtxt) {
            getToDate();
        }
    }

    private void getToDate() {

        // A null fromDateSecond does nothing, while an empty one shows the prompt to pick a from
        // date first.
        if (fromDateSecond != null) {
            if (fromDateSecond.length() > 0) {

                final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date date = null;
                try {
                    // SimpleDateFormat accepts the unpadded "5/3/yyyy" form from onDateSet as well
                    // as the padded form.
                    date = df.parse(fromDateSecond);
                    Calendar minCal = Calendar.getInstance();
                    minCal.setTime(date);
                    // The to date may be at most one month after the from date
                    Calendar maxCal = Calendar.getInstance();
                    // The maximum is built from the from date's day, then month+1, then year. A
                    // lenient Calendar rolls month 12 into January of the next year and an
                    // overflowing day into the following month. The time of day is left as the
                    // current time.
                    maxCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH));
                    maxCal.set(Calendar.MONTH, minCal.get(Calendar.MONTH) + 1);
                    maxCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR));
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    toDatePickerDialog.setMinDate(minCal);
                    toDatePickerDialog.setMaxDate(maxCal);
                    // Years offered run from 1985 to eleven years past the current year, but the
                    // min and max dates above still bound the choice.
                    toDatePickerDialog.setYearRange(1985, year + 11);
                    toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            else {
                Utility.getInstance().showToast(this, "Please Select from Date");
            }
        }
    }

    private void getFromDate() {

        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();

        // The from date may be any day up to today, with years from 1985 to the current one.
        fromDatePickerDialog.setYearRange(1985, year);
        fromDatePickerDialog.setMaxDate(today);
        fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers this activity for connectivity callbacks and shows the offline Snackbar
        // straight away if already disconnected.
        AppController.getInstance().setConnectivityListener(this);
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (!isConnected) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Anchored on the toolbar view, so it only works after setContentView has run.
     */
    private void showSeackBar(String message) {

        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }
}
