/*
 * Shows a paged, filterable list of the user's recharge transactions for a chosen date range.
 * Dates start as the last month up to today; picking a from date clears the to date, and the
 * to-date picker is bounded to at most one month after it. Each fetch sends the stored user ID and
 * password, the range and a page number as one JSON string under the Request form key; page 0
 * replaces the list and adapter, and later pages, requested by an endless-scroll listener, are
 * appended. The pageNo field is shared between each request and its callback to choose between
 * these two cases. Typing in the filter box narrows the loaded rows locally without a new request.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Adapter.RechargeHistoryAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.EndlessRecyclerOnScrollListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetRechargeHistoryResponseBean;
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
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own connectivity listener, click listener for both date fields and date-set listener
 * for both pickers, telling the pickers apart by reference in onDateSet.
 */
public class RechargeHistory extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Toolbar toolbar;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Layout manager the current endless-scroll listener is bound to; it is replaced on every
     * search click, and the page-0 callback binds its new listener to whatever this holds at that
     * moment.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Small inline indicator shown only while a later page loads; both callback paths hide it
     * again.
     */
    private AVLoadingIndicatorView pdialog;
    /**
     * Full-screen spinner shown for the first load and for searches from the button; dismissed in
     * both onResponse and onFailure.
     */
    private KProgressHUD hud;

    private PrefManager prefManager;
    private String UserID, Password, requestURL;
    private HashMap<String, String> params;

    private TextInputEditText fromDateEtxt, toDateEtxt, edt_filter;

    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private JSONObject obj;
    /**
     * fromDate and toDate are what the request sends, as dd/MM/yyyy text; fromDateSecond holds the
     * last chosen from date and is only read to bound the to-date picker.
     */
    private String fromDate, toDate, fromDateSecond;
    public static final String DATEPICKER_TAG = "datepicker";

    private JSONArray arr;
    private JSONObject historyParameter;

    private RechargeHistoryAdapter historyAdapter;
    /**
     * flag is set true on a TXN status code and false on any other; status is handed to the
     * adapter unchanged.
     */
    private boolean status, flag;
    private Button btnHistory;
    private Context context;
    private SimpleDateFormat dateFormatter;

    protected Handler handler;
    /**
     * Page number last requested; 0 means a fresh result set, any other value means the returned
     * rows are appended.
     */
    private int pageNo = 0;


    /**
     * Rows loaded so far for the current range; the filter always works from this list, not from
     * what the adapter currently shows.
     */
    public List<GetRechargeHistoryResponseBean.DataBean> historyList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        bindViews();
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();
        // Today's date in dd/MM/yyyy, the pattern that calculateDays and getToDate parse with.
        toDate = (sdf.format(cal.getTime()));

        // Default range: the last month up to today
        cal.add(Calendar.MONTH, -1);
        fromDate = (sdf.format(cal.getTime()));
        // fromDateSecond starts equal to fromDate so the to-date picker has a lower bound before
        // any from date is picked.
        fromDateSecond = (sdf.format(cal.getTime()));
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);

        setDateTimeField();
        // The request is only enqueued here; Retrofit delivers its callback later on the main
        // thread, so the hud shown below is still dismissed by it.
        getRechargeHistory(0);

        LinearLayoutManager manager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        hud.show();

        edt_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                filter(String.valueOf(cs).trim());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old rows are dropped even when the validation below rejects the range.
                historyList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();


                if (fromDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Please Select From Date", Snackbar.LENGTH_SHORT).show();
                } else if (toDate.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.toolbar), "Please Select To Date", Snackbar.LENGTH_SHORT).show();
                } else if (calculateDays(fromDate, toDate) <= 30) {
                    hud.show();
                    getRechargeHistory(0);
                } else {
                    Snackbar.make(findViewById(R.id.toolbar), "Please Select Date difference 30 days ", Snackbar.LENGTH_SHORT).show();

                }
                // Whatever the validation result, the layout manager and scroll listener are
                // replaced, leaving one endless-scroll listener bound to the new layout manager.
                linearLayoutManager = new LinearLayoutManager(RechargeHistory.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {

                        // The page number comes from EndlessRecyclerOnScrollListener and is stored
                        // before the request, so the callback sees a non-zero page and appends.
                        pageNo = current_page;
                        pdialog.setVisibility(View.VISIBLE);
                        getRechargeHistory(pageNo);

                    }
                });
            }
        });
        // First endless-scroll listener, active until a search click or a page-0 response replaces
        // it.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                getRechargeHistory(current_page);

            }
        });

    }


    private void getRechargeHistory(int pageNo) {
        // Stored in the field because the callback reads RechargeHistory.this.pageNo, not this
        // parameter, to decide between replacing and appending.
        this.pageNo = pageNo;
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetRechargeSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // NoOfRecord carries the page number passed in, 0 for the first page.
            historyParameter.put("NoOfRecord", pageNo);

            params = new HashMap<>();
            // The whole JSON object goes to the server as a single string under the Request key.
            params.put("Request", historyParameter.toString());

            APIService service = RetrofitBuilder.getClient().create(APIService.class);

            Call<GetRechargeHistoryResponseBean> beanCall = service.getRechargeHistory(params);

            beanCall.enqueue(new Callback<GetRechargeHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetRechargeHistoryResponseBean> call, Response<GetRechargeHistoryResponseBean> response) {

                    // Both indicators are cleared first, so they go away on every response,
                    // including error statuses and empty pages.
                    pdialog.setVisibility(View.GONE);
                    hud.dismiss();
                    if (response != null) {
                        try {
                            if (response.body() != null) {
                                // Only the TXN status code counts as success; any other code shows
                                // the server's status text and sets flag to false.
                                if (response.body().getStatuscode().equals("TXN")) {

                                    flag = true;

                                    // A TXN response with no rows changes nothing and shows no
                                    // message, so scrolling past the last page leaves the list as
                                    // it is.
                                    if (response.body().getData() != null && response.body().getData().size() > 0) {

                                        // Page 0: the list and a new adapter are both built from
                                        // the same getData() result, and a fresh scroll listener
                                        // is attached to the current linearLayoutManager.
                                        if (flag && RechargeHistory.this.pageNo == 0) {
                                            historyList.clear();
                                            historyList = response.body().getData();
                                            historyAdapter = new RechargeHistoryAdapter(response.body().getData(), recyclerView, status, RechargeHistory.this);
                                            recyclerView.setAdapter(historyAdapter);

                                            // Clearing first stops any earlier listener from also
                                            // firing load requests.
                                            recyclerView.clearOnScrollListeners();
                                            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                                @Override
                                                public void onLoadMore(int current_page) {
                                                    RechargeHistory.this.pageNo = current_page;
                                                    pdialog.setVisibility(View.VISIBLE);
                                                    getRechargeHistory(RechargeHistory.this.pageNo);
                                                }
                                            });


                                        } else if (flag && RechargeHistory.this.pageNo != 0) {
                                            // Later pages are appended to historyList, then the
                                            // adapter is told to redraw.
                                            historyList.addAll(response.body().getData());
                                            historyAdapter.notifyDataSetChanged();

                                        } else {

                                            showSeackBar(response.body().getStatus());
                                        }

                                    }
                                } else {
                                    showSeackBar(response.body().getStatus());
                                    flag = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetRechargeHistoryResponseBean> call, Throwable t) {
                    // Network or conversion failure: the indicators are hidden and a generic
                    // message is shown, and the list keeps its previous rows.
                    pdialog.setVisibility(View.GONE);
                    hud.dismiss();
                    showSeackBar("Server Error");
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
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
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("Recharge History");

        fromDateEtxt = findViewById(R.id.from_date);
        toDateEtxt = findViewById(R.id.to_date);
        btnHistory = findViewById(R.id.done);
        recyclerView = findViewById(R.id.recharge_history_list);

        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(slideInUpAnimator);
        recyclerView.setHasFixedSize(true);

        pdialog = findViewById(R.id.pbPaginationProgress);
        // Created here but shown only by onCreate and the search button.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        prefManager = new PrefManager(getApplicationContext());
        requestURL = "http://payments.example/api/AndroidServices.aspx?";

        // Credentials stored by PrefManager under userId and password; they are sent with every
        // history request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        context = this;
        edt_filter = findViewById(R.id.from_filter);
    }

    /**
     * Parses both strings as dd/MM/yyyy and returns the whole days between them: 10/05 to 12/05
     * gives 2. A start after the end gives a negative count, and a parse failure leaves the result
     * at 0.
     */
    public long calculateDays(String startDateString, String endDateString) {
        SimpleDateFormat oldFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date startDate;
        Date endDate;
        long noOfDays = 0;

        try {
            startDate = oldFormat.parse(startDateString);
            endDate = oldFormat.parse(endDateString);
            long diff = endDate.getTime() - startDate.getTime();
            // DAYS.convert truncates, so a difference of 29 days and 23 hours counts as 29.
            noOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return noOfDays;
    }


    /**
     * Both pickers are created once and open on today's date; their bounds are set each time they
     * are opened, in getFromDate and getToDate.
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
        // Only loss of connection is reported; regaining it shows nothing and does not reload.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), getResources().getString(R.string.internetNotConnect), Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity with AppController so connectivity changes reach
        // onNetworkConnectionChanged, and reports at once if already offline.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected())
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference; clicks on other views are ignored here, and the search
        // button has its own listener.
        if (view == fromDateEtxt) {
            getFromDate();
        } else if (view == toDateEtxt) {
            getToDate();
        }
    }

    private void getToDate() {
        // A null fromDateSecond does nothing; an empty one shows a toast asking for a from date.
        if (fromDateSecond != null) {
            if (fromDateSecond.length() > 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date date = null;
                try {
                    date = formatter.parse(fromDateSecond);
                    final Calendar minCal = Calendar.getInstance();
                    minCal.setTime(date);

                    // The "to" date may be at most one month after the "from" date
                    Calendar maxCal = Calendar.getInstance();
                    maxCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH));
                    // The lenient Calendar carries MONTH 12 into January of the next year, so a
                    // December from date still gets a bound one month later; a day past the next
                    // month's length rolls forward the same way.
                    maxCal.set(Calendar.MONTH, minCal.get(Calendar.MONTH) + 1);
                    maxCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR));

                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    toDatePickerDialog.setMinDate(minCal);
                    toDatePickerDialog.setMaxDate(maxCal);
                    toDatePickerDialog.setYearRange(1985, year + 11);
                    toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                Utility.getInstance().showToast(context, "Please Select from Date");
            }
        }

    }

    private void getFromDate() {
        // The from date may be any day up to today, with no lower bound besides the year range.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();
        fromDatePickerDialog.setYearRange(1985, year);
        fromDatePickerDialog.setMaxDate(today);
        fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; fields are not zero-padded, so day 5 of month
        // index 2 becomes 5/3/year, which the dd/MM/yyyy parsers still read.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
            this.fromDateSecond = date;
            this.fromDate = date;
            // Picking a new from date clears the to date, so the search button refuses to run
            // until a new to date is picked within the new bounds.
            toDateEtxt.setText("");
            toDate = "";
        } else if (view == toDatePickerDialog) {
            toDate = date;
            toDateEtxt.setText(date);
            if (fromDate != null && toDate != null && toDate.length() > 0 && fromDate.length() > 0) {
                // Choosing a to date loads page 0 at once, without the hud and without the 30-day
                // check the search button makes; the picker's own bounds limit the range instead.
                getRechargeHistory(0);
            }

        }

    }


    private void showSeackBar(String msg) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    private void filter(String text) {
        // Nothing to filter until the first page has been loaded
        if (historyAdapter == null) {
            return;
        }
        // Each call builds a new list and hands it to the adapter through updateList, leaving
        // historyList unchanged. Matching ignores case, so typing abc finds a transaction ID
        // containing ABC.
        List<GetRechargeHistoryResponseBean.DataBean> filteredHistoryList = new ArrayList<>();
        //looping through existing elements
        for (GetRechargeHistoryResponseBean.DataBean s : historyList) {
            //if the existing elements contains the search input
            if (s.getCircleName().toLowerCase().contains(text.toLowerCase())
                    || s.getTransID().toLowerCase().contains(text.toLowerCase())
                    || s.getNumber().toLowerCase().contains(text.toLowerCase())
                    || s.getOperatorName().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filteredHistoryList.add(s);
            }
        }
        //calling a method of the adapter class and passing the filtered list
        historyAdapter.updateList(filteredHistoryList);
    }
}
