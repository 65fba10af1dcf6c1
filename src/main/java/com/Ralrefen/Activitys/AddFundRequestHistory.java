/*
 * Shows the user's fund request history for a chosen date range, fetched page by page from the web
 * service and listed in a RecyclerView. onCreate fills the range with the last month up to today
 * and requests page 0. The Done button, the to-date picker and the endless-scroll listener all
 * lead into getAddFundRequestHistory. That method reads the range from the two text fields and
 * posts a JSON request through Retrofit; its callback replaces the list for page 0 and appends to
 * it for later pages. The pageNo field is shared between each request and its callback, and
 * fromDateSecond carries the chosen from date into the to-date picker's limits.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Adapter.FundRequestHistoryAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.EndlessRecyclerOnScrollListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetAddFundRequestHistoryResponseBean;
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

/**
 * Acts as its own listener for connectivity changes, for clicks on the date fields and for the
 * date pickers' results.
 */
public class AddFundRequestHistory extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Fragment tag used when showing either date picker.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private FundRequestHistoryAdapter fundRequestHistoryAdapter;
    /**
     * fromDateSecond keeps the last from date, in dd/MM/yyyy, so getToDate can bound the to-date
     * picker from it.
     */
    private String UserID, Password, requestURL, fromDate, toDate, fromDateSecond;
    private PrefManager prefManager;
    private Button btnHistory;
    private HashMap<String, String> params;
    /**
     * Set to true when a successful page arrives and to false when the service reports a non-TXN
     * status.
     */
    private boolean flag;
    private JSONArray arr;
    private JSONObject obj, historyParameter;
    private KProgressHUD hud;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place and the adapter is then
     * notified, rather than replaced.
     */
    private List<GetAddFundRequestHistoryResponseBean.DataBean> fundRequestHistoryLists = new ArrayList<>();
    private AVLoadingIndicatorView pdialog;
    /**
     * Page of the most recent request; the response callback reads this field to decide between
     * replacing and appending rows.
     */
    private int pageNo;
    private TextView titleView;
    private Toolbar toolbar;
    private TextInputEditText edt_filter, fromDateEtxt, toDateEtxt;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        initViews();
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();
        String string = simpleDateFormat.format(cal.getTime());
        // The default range starts on the same day of the previous month and ends today.
        cal.add(Calendar.MONTH, -1);
        fromDate = simpleDateFormat.format(cal.getTime());
        toDate = string;
        fromDateSecond = fromDate;
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);
        setDateTimeField();
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetFundRequestHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // pageNo is still 0 here, so this first request body asks for the first page.
            historyParameter.put("NoOfRecord", pageNo);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner is dismissed in either callback of getAddFundRequestHistory.
        hud.show();
        getAddFundRequestHistory(0);

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select From Date", Snackbar.LENGTH_LONG).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.from_date), "Please Select To Date", Snackbar.LENGTH_LONG).show();
                } else {
                    // A span of 2,592,000,000 ms gives 30 days and is accepted, while 31 days
                    // shows the warning and sends no request.
                    long diff = calculateDays(fromDate, toDate);
                    if (diff <= 30) {
                        hud.show();
                        getAddFundRequestHistory(0);
                    } else {
                        Snackbar.make(findViewById(R.id.from_date), "Please Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }
                }
                // This runs whether or not the request was sent: clearOnScrollListeners removes
                // the old scroll listener, and a fresh one is attached to a new layout manager.
                linearLayoutManager = new LinearLayoutManager(AddFundRequestHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        pageNo = current_page;
                        pdialog.setVisibility(View.VISIBLE);
                        getAddFundRequestHistory(current_page);
                    }
                });

            }
        });

        // Replaces the layout manager set in initViews, because the scroll listener below must
        // observe the manager the list actually uses.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Loads the next page of history when the list is scrolled to its end
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                getAddFundRequestHistory(current_page);
            }
        });

    }

    /**
     * Stores the requested page in the field, then builds the request from the current text of the
     * date fields and enqueues it asynchronously. The callback below updates the shared list and
     * adapter on the main thread.
     */
    private void getAddFundRequestHistory(int pageNo) {
        this.pageNo = pageNo;
        // The text fields are the source of the range, so whatever the pickers or onCreate last
        // wrote into them is what gets sent.
        fromDate = fromDateEtxt.getText().toString();
        toDate = toDateEtxt.getText().toString();
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetFundRequestHistory");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // NoOfRecord carries the page number: 0 for a fresh search, and the listener's page
            // for each later load.
            historyParameter.put("NoOfRecord", pageNo);
            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

            APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
            apiService.getAddFundRequestHistory(params).enqueue(new Callback<GetAddFundRequestHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetAddFundRequestHistoryResponseBean> call, Response<GetAddFundRequestHistoryResponseBean> response) {
                    // Both progress indicators are hidden before any check, so they go away even
                    // if the body is null or parsing throws.
                    hud.dismiss();
                    pdialog.setVisibility(View.GONE);
                    try {
                        if (response != null) {
                            if (response.body() != null) {
                                // Only the TXN status code takes the success path; any other code
                                // shows the service's status text.
                                if (response.body().getStatuscode().equals("TXN")) {
                                    // For a fresh search, old rows are cleared even when the new
                                    // result turns out to be empty.
                                    if (AddFundRequestHistory.this.pageNo == 0 && fundRequestHistoryAdapter != null) {
                                        fundRequestHistoryLists.clear();
                                        fundRequestHistoryAdapter.notifyDataSetChanged();
                                    }
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            try {
                                                if (AddFundRequestHistory.this.pageNo == 0) {
                                                    fundRequestHistoryLists.clear();
                                                }
                                                fundRequestHistoryLists.addAll(response.body().getData());
                                                flag = true;
                                                // Page 0 creates a new adapter over the shared list;
                                                // later pages only notify the existing adapter of
                                                // the appended rows.
                                                if (flag && AddFundRequestHistory.this.pageNo == 0) {
                                                    fundRequestHistoryAdapter = new FundRequestHistoryAdapter(fundRequestHistoryLists, recyclerView, AddFundRequestHistory.this);
                                                    recyclerView.setAdapter(fundRequestHistoryAdapter);
                                                } else if (flag && AddFundRequestHistory.this.pageNo != 0) {
                                                    fundRequestHistoryAdapter.notifyDataSetChanged();
                                                } else {
                                                    showSeackBar(response.body().getStatus());
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            hud.dismiss();
                                            pdialog.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // On page 0 an error empties the list; on later pages the rows
                                    // already loaded are kept.
                                    showSeackBar(response.body().getStatus());
                                    flag = false;
                                    if (AddFundRequestHistory.this.pageNo == 0) {
                                        fundRequestHistoryLists.clear();
                                    }
                                    if (fundRequestHistoryAdapter != null) {
                                        fundRequestHistoryAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GetAddFundRequestHistoryResponseBean> call, Throwable t) {
                    hud.dismiss();
                    // A transport failure shows the generic server error; the list is left
                    // unchanged.
                    showSeackBar(getResources().getString(R.string.server_error));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, sets up the toolbar and spinner, and creates the PrefManager that onCreate
     * reads the stored user details from.
     */
    private void initViews() {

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
        titleView.setText("Fund Request History");

        fromDateEtxt = (TextInputEditText) findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) findViewById(R.id.to_date);
        recyclerView = (RecyclerView) findViewById(R.id.recharge_history_list);
        pdialog = (AVLoadingIndicatorView) findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        // Starting layout manager; onCreate later replaces it with one tied to the scroll
        // listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        prefManager = new PrefManager(getApplicationContext());
        btnHistory = (Button) findViewById(R.id.done);
        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        edt_filter = (TextInputEditText) findViewById(R.id.from_filter);
        // The filter field of this layout is hidden; this screen filters only by date.
        edt_filter.setVisibility(View.GONE);
    }

    /**
     * Parses both dd/MM/yyyy strings and returns the whole days between them. Integer division
     * truncates partial days, and if either date fails to parse the result stays 0, which passes
     * the 30-day check.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date startDate;
        Date endDate;
        long daysBetween = 0;
        try {
            startDate = sdf.parse(dateEarly);
            endDate = sdf.parse(dateLater);

            long difference = endDate.getTime() - startDate.getTime();
            // 86,400,000 ms make one day, so 172,800,000 ms gives 2.
            daysBetween = (difference / (1000 * 60 * 60 * 24));
            Log.d("Days: ", "" + daysBetween);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (daysBetween);

    }

    /**
     * Both pickers open on today's date and report their result to onDateSet on this activity.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View v) {
        // Checks the clicked view by reference against the two date fields.
        if (v == fromDateEtxt) {
            getFromDate();
        } else if (v == toDateEtxt) {
            getToDate();
        }
    }

    /**
     * Opens the to-date picker limited to the period from the stored from date to one month after
     * it. Nothing happens if fromDateSecond is null, and a toast asks for a from date if it is
     * empty.
     */
    private void getToDate() {
        if (fromDateSecond != null) {
            if (fromDateSecond.length() > 0) {
                SimpleDateFormat simpleDateFormat;
                Date startDate;
                simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                try {
                    startDate = simpleDateFormat.parse(fromDateSecond);

                    // The to date may range from the from date up to one month after it
                    Calendar minCal = Calendar.getInstance();
                    minCal.setTime(startDate);
                    Calendar maxCal = Calendar.getInstance();
                    maxCal.set(Calendar.DATE, minCal.get(Calendar.DATE));
                    // Calendar is lenient by default, so month index 11 plus 1 rolls over to
                    // January of the following year.
                    maxCal.set(Calendar.MONTH, minCal.get(Calendar.MONTH) + 1);
                    maxCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR));

                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    toDatePickerDialog.setMinDate(minCal);
                    toDatePickerDialog.setMaxDate(maxCal);
                    // The selectable years run from 1985 to eleven years past the current year,
                    // inside the min and max dates set above.
                    toDatePickerDialog.setYearRange(1985, year + 11);
                    toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                Utility.getInstance().showToast(getApplicationContext(), "Please Select " +
                        "from Date");
            }
        }
    }

    /**
     * Opens the from-date picker with today as the latest selectable date, so the range cannot
     * start in the future.
     */
    private void getFromDate() {

        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();
        fromDatePickerDialog.setYearRange(1985, year);
        fromDatePickerDialog.setMaxDate(today);
        fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Day and month are not zero-padded, but SimpleDateFormat still parses the single-digit
        // fields, which keeps calculateDays and getToDate working.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
            fromDateSecond = date;
            fromDate = date;
            // A new from date clears the to date, so the user must pick a to date again within the
            // new limits.
            toDateEtxt.setText("");
            toDate = "";
        } else if (view == toDatePickerDialog) {
            toDate = date;
            toDateEtxt.setText(date);
            if (fromDate != null && toDate != null && toDate.length() > 0) {
                if (fromDate.length() > 0) {
                    // Picking a to date fetches page 0 at once, without the spinner and without
                    // the 30-day check that the Done button applies.
                    getAddFundRequestHistory(0);
                }
            }

        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported, as a white-text snackbar; regaining it shows
        // nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        // Registers this activity for connectivity callbacks and reports an offline state right
        // away, since no change event would arrive for it.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Shows a long snackbar anchored on the toolbar.
     */
    private void showSeackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG).show();
    }
}
