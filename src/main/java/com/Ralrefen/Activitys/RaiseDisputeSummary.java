/*
 * Shows a paged, filterable list of the signed-in user's dispute records for a date range, fetched
 * from a web service. onCreate binds the views, seeds the range to the last month and requests
 * page 0; an endless-scroll listener asks for later pages, and picking a new end date asks for
 * page 0 again. getHistory's callback either rebuilds the adapter on the shared list (page 0) or
 * appends to that list and notifies the adapter. Both date pickers report to this activity, which
 * tells them apart by reference, and typing in the filter field narrows the loaded records without
 * another request.
 */
package com.Ralrefen.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Adapter.RaiseDisputeSummaryAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.EndlessRecyclerOnScrollListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetRaiseDisputHistoryResponseBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as connectivity, click and date-set listener, so each callback must check
 * which view or picker raised it.
 */
public class RaiseDisputeSummary extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener,View.OnClickListener, DatePickerDialog.OnDateSetListener{


    LinearLayoutManager linearLayoutManager;
    private KProgressHUD hud;
    private RecyclerView recyclerView;
    private JSONObject obj,raiseDisputeParam;
    /**
     * Page index of the latest request; 0 means the response replaces the list instead of being
     * appended to it.
     */
    private int pageNo;
    /**
     * Set true on a "TXN" response and read only inside the same callback.
     */
    private boolean flag;
    private HashMap<String, String> params;
    private AVLoadingIndicatorView pdialog;
    private Button btnHistory;
    private String UserID,Password;
    /**
     * fromDateSecond mirrors the chosen start date and is the lower bound for the end-date picker.
     */
    private String fromDate, toDate,fromDateSecond;
    private Toolbar toolbar;
    private Context context;
    private TextInputEditText edt_filter,fromDateEtxt,toDateEtxt;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog,toDatePickerDialog;
    public static final String DATEPICKER_TAG = "datepicker";
    private RaiseDisputeSummaryAdapter disputeSummaryAdapter;
    /**
     * Backing list handed to the adapter; pages are appended to it and it is cleared only when
     * page 0 arrives.
     */
    public List<GetRaiseDisputHistoryResponseBean.DataBean> disputeSummaryLists =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        bindViews();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();
        toDate = simpleDateFormat.format(cal.getTime());
        // Calendar.add moves back one month, clamping the day when the previous month is shorter,
        // so the default range spans roughly one month ending today.
        cal.add(Calendar.MONTH, -1);
        fromDate = simpleDateFormat.format(cal.getTime());
        fromDateSecond = fromDate;
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);
        setDateTimeField();
        // Runs before the layout manager below is attached, so getHistory installs its own, which
        // the assignment just below then replaces; the scroll listener watches that replacement.
        getHistory(pageNo);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page number comes from the scroll listener and is stored so the response
                // callback knows to append rather than replace.
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                getHistory(pageNo);

            }
        });

        edt_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the trimmed text, filtering only records already
                // loaded.
                filter(String.valueOf(s).trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Builds the request as a JSON string under the single form key "Request", with the page index
     * sent as NoOfRecord, then posts it asynchronously. If building the JSON throws, params keeps
     * whatever the previous call left in it.
     */
    private void getHistory(int pageNo) {
        // The callback reads this field rather than the argument, so a newer request sent before
        // an older response arrives changes how that older response is merged.
        this.pageNo = pageNo;
        try {
            raiseDisputeParam = new JSONObject();
            raiseDisputeParam.put("MethodName", "MyDisputeSummarry");
            raiseDisputeParam.put("UserID", UserID);
            raiseDisputeParam.put("Password",Password);
            raiseDisputeParam.put("DateFrom",fromDate);
            raiseDisputeParam.put("DateTo",toDate);
            raiseDisputeParam.put("NoOfRecord",pageNo);
            params = new HashMap<>();
            params.put("Request", raiseDisputeParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(mLayoutManager);
        }
        // Dismissed in both onResponse and onFailure, so every request that gets an answer or a
        // failure hides the spinner.
        hud.show();
        APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
        Call<GetRaiseDisputHistoryResponseBean> call = apiService.getRaiseDisputeHistory(params);
        call.enqueue(new Callback<GetRaiseDisputHistoryResponseBean>() {
            @Override
            public void onResponse(Call<GetRaiseDisputHistoryResponseBean> call, Response<GetRaiseDisputHistoryResponseBean> response) {
                hud.dismiss();
                try {
                    if (response!=null && response.body()!=null){
                        // Only a "TXN" status touches the list; any other status with a body
                        // leaves the current rows unchanged.
                        if (response.body().getStatuscode().equals("TXN")){
                            flag=true;
                            // Page 0 starts a fresh result set, e.g. after a new date range, so
                            // earlier pages are dropped before the new data is added.
                            if (RaiseDisputeSummary.this.pageNo == 0) {
                                disputeSummaryLists.clear();
                            }
                            disputeSummaryLists.addAll(response.body().getData());
                            // Page 0 creates a new adapter on the same list; later pages rely on
                            // the adapter built by an earlier page-0 response and only notify it.
                            if (flag && RaiseDisputeSummary.this.pageNo == 0) {
                                disputeSummaryAdapter = new RaiseDisputeSummaryAdapter(disputeSummaryLists,RaiseDisputeSummary.this.recyclerView);
                                recyclerView.setAdapter(disputeSummaryAdapter);
                            } else if (flag && RaiseDisputeSummary.this.pageNo != 0) {
                                disputeSummaryAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        showSeackBar(response.body().getStatus());
                       flag =false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetRaiseDisputHistoryResponseBean> call, Throwable t) {
                hud.dismiss();
                // Network or conversion failures show the generic server-error text.
                showSeackBar(getResources().getString(R.string.server_error));
            }
        });
    }




    /**
     * Must run first in onCreate because it fills the view fields, the spinner and the credentials
     * that getHistory and the pickers use. Credentials come from PrefManager under the keys
     * "userId" and "password".
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // setSupportActionBar just above is what makes getSupportActionBar return this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Raise Dispute Summarry");
        fromDateEtxt=findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        recyclerView = (RecyclerView) findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        btnHistory = (Button) findViewById(R.id.done);
        context = this;
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        edt_filter = (TextInputEditText) findViewById(R.id.from_filter);
    }

    /**
     * Both pickers start on today's date and report back to this activity; the bounds are set each
     * time one is opened.
     */
    public void setDateTimeField(){
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a message; reconnecting shows nothing.
        if (!isConnected){
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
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

        // Checks the current state once on resume, so a device that is already offline sees the
        // message without waiting for a change.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }
    @Override
    public void onClick(View v) {
        if (v==fromDateEtxt){
            getFromDate();
        }else if (v == toDateEtxt){
            getToDate();
        }
    }

    /**
     * Limits the end date to the span from the chosen start date to the same day one month later.
     * For a start on the 10th, the latest end is the 10th of the next month; for a December start,
     * month 12 is normalized by the lenient Calendar to January of the next year.
     */
    private void getToDate() {
        if (fromDateSecond!=null){
            // An empty start date shows a toast instead of opening the picker.
            if (fromDateSecond.length()>0){
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date d;
                try {
                    d = formatter.parse(fromDateSecond);
                    Calendar minCal = Calendar.getInstance();
                    minCal.setTime(d);
                    Calendar maxCal = Calendar.getInstance();
                    maxCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH));
                    maxCal.set(Calendar.MONTH, minCal.get(Calendar.MONTH) + 1);
                    maxCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR));
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    toDatePickerDialog.setMinDate(minCal);
                    toDatePickerDialog.setMaxDate(maxCal);
                    // Unlike the start picker, the year list extends eleven years past the current
                    // year, though min and max dates still bound the choice.
                    toDatePickerDialog.setYearRange(1985, year + 11 );
                    if (getDialogShow(toDatePickerDialog)){
                        toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                Utility.getInstance().showToast(context,"Please Select from Date");
            }
        }
    }

    /**
     * Acts as a toggle: if the picker's dialog is already visible it is dismissed and false is
     * returned, so a second tap closes it instead of showing another copy.
     */
    private boolean getDialogShow(DatePickerDialog datePickerDialog){
        Dialog dialog = datePickerDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return false;
        }else {
            return true;
        }
    }

    private void getFromDate() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();
        // The start date may be any day up to today, with years from 1985 to the current year.
        fromDatePickerDialog.setYearRange(1985, year);
        fromDatePickerDialog.setMaxDate(today);
        if (getDialogShow(fromDatePickerDialog)){
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Built without zero padding, e.g. day 5 and monthOfYear 2 give "5/3/" followed by the
        // year; the dd/MM/yyyy parser in getToDate still reads this form.
        String date = dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
        if (view==fromDatePickerDialog){
            fromDateEtxt.setText(date);
            fromDateSecond = date;
            fromDate = date;
            // A new start date clears the end date, so no request is sent until an end date is
            // picked within the new bounds.
            toDateEtxt.setText("");
            toDate="";
        }else if (view == toDatePickerDialog){
            toDate = date;
            toDateEtxt.setText(date);
            if (fromDate!=null && toDate!=null && toDate.length()>0 && fromDate.length()>0) {
                // A complete range always restarts from page 0, replacing the loaded list.
                getHistory(0);
            }
        }
    }

    private void showSeackBar(String status) {
        Snackbar.make(findViewById(R.id.toolbar), status, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Keeps records whose transaction ID or dispute status contains the text, ignoring case, and
     * passes that subset to the adapter. disputeSummaryLists itself stays complete, so an empty
     * filter, which every record contains, shows all loaded rows again.
     */
    void filter(String text) {
        // the adapter only exists once a first page has been loaded
        if (disputeSummaryLists!=null && disputeSummaryAdapter!=null) {
            List<GetRaiseDisputHistoryResponseBean.DataBean> temp = new ArrayList<>();
            for (GetRaiseDisputHistoryResponseBean.DataBean d : disputeSummaryLists) {
                // String.valueOf lets a status of any type, including null, be matched as text.
                if (d.getTransactionID().toLowerCase().contains(text.toLowerCase()) || String.valueOf(d.getDisputeStatus()).toLowerCase().contains(text.toLowerCase()) || d.getTransactionID().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }
            }
            disputeSummaryAdapter.updateList(temp);
        }
    }


}
