/*
 * Shows the signed-in user's transaction summary for a date range of at most 30 days, fetched page
 * by page from a Retrofit service into a RecyclerView that filters on typed text. onCreate binds
 * views, defaults the range to the last month and requests page 0; later pages are requested by an
 * endless-scroll listener with the next page number. The date pickers, the history button and the
 * response callback share the fields fromDate, toDate, fromDateSecond, pageNo and transList.
 * Picking a from date clears the to date, so a to date must be picked again, and choosing it
 * starts a fresh page-0 request.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralrefen.Adapter.MyAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.EndlessRecyclerOnScrollListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetTransactionHistoryResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetTransactionHistoryResponseBean.DataBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionHistory extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * fromDate and toDate are sent as DateFrom and DateTo; fromDateSecond keeps the last chosen
     * from date and is the lower bound of the to-date picker.
     */
    private String fromDate, toDate, fromDateSecond;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private TextInputEditText fromDateEtxt, toDateEtxt;
    private LinearLayout linear_main_title;
    public static final String DATEPICKER_TAG = "datepicker";
    private KProgressHUD hud;
    private Context context;
    private HashMap<String, String> params;
    private JSONObject obj, historyParameter;
    private String requestURL, UserID, Password;
    private Button btnHistory;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView pdialog;
    private MyAdapter transSummaryAdapter;
    /**
     * Set to true when a success response carries rows and to false on a non-TXN status.
     */
    private boolean flag;
    /**
     * Page number of the latest request, sent as NoOfRecord; 0 means the list is replaced rather
     * than appended to.
     */
    private int pageNo = 0;
    private TextInputEditText searchEdit;
    private TextInputEditText edt_filter;
    public ImageView imgFromIcon,imgToIcon;
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    // Define the Empty List in which put the Data of JSON
    public List<DataBean> transList = new ArrayList<>();

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    int firstVisibleItem, visibleItemCount, totalItemCount, lastVisibleItem;
    private int current_page = 0;

    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_history);
        bindViews();

        // Same "dd/MM/yyyy" pattern that calculateDays and getToDate parse with, so the default
        // dates round-trip through them.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        //Set Current Date Into Edit Text
        Calendar newCalendar = Calendar.getInstance();
        String currentDate = dateFormatter.format(newCalendar.getTime());
        // Moves the calendar back one month so the default range ends today and starts on the same
        // day of the previous month.
        newCalendar.add(Calendar.MONTH, -1);
        fromDate = dateFormatter.format(newCalendar.getTime());
        toDate = currentDate;
        fromDateSecond = fromDate;
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);
        setDateTimeField();


        LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);

        // The HUD is dismissed in both onResponse and onFailure.
        hud.show();
        getRansactionSummanry(0);

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied before validation, so even a rejected range leaves filter with nothing
                // to work on until a response refills the list.
                transList.clear();
                fromDate = fromDateEtxt.getText().toString();
                toDate = toDateEtxt.getText().toString();

                // The JSON built here is rebuilt by getRansactionSummanry from the same fields, so
                // only the fromDate and toDate assignments above affect the request.
                try {
                    try {
                        historyParameter = new JSONObject();
                        historyParameter.put("MethodName", "GetTransactionSummarry");
                        historyParameter.put("UserID", UserID);
                        historyParameter.put("Password", Password);
                        historyParameter.put("DateFrom", fromDate);
                        historyParameter.put("DateTo", toDate);
                        historyParameter.put("NoOfRecord", 0);

                        params = new HashMap<>();
                        params.put("Request", historyParameter.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (fromDate.trim().length() == 0) {
                        Snackbar.make(findViewById(R.id.toolbar), "Select From Date", Snackbar.LENGTH_LONG).show();
                    } else if (toDate.trim().length() == 0) {
                        Snackbar.make(findViewById(R.id.toolbar), "Select To Date", Snackbar.LENGTH_LONG).show();
                    } else if (calculateDays(fromDate, toDate) <= 30) {
                        hud.show();
                        getRansactionSummanry(0);
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), "Select Date difference 30 days ", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
       recyclerView.setLayoutManager(linearLayoutManager);


        imgFromIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFromDate();
            }
        });

        imgToIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getToDate();
            }
        });
        // Runs filter on every keystroke with the trimmed text, so leading or trailing spaces do
        // not affect matching.
        edt_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(String.valueOf(s).trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the request JSON from the current credentials and dates with page_no as NoOfRecord,
     * wraps it under the single form key "Request" and sends it asynchronously, so results arrive
     * later on the callback. The field pageNo, not the argument, decides in onResponse whether the
     * list is replaced or appended.
     */
    private void getRansactionSummanry(final int page_no) {
        pageNo = page_no;
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetTransactionSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            historyParameter.put("NoOfRecord", page_no);

            params = new HashMap<>();
            params.put("Request", historyParameter.toString());

            APIService service = RetrofitBuilder.getClient().create(APIService.class);
            Call<GetTransactionHistoryResponseBean> call = service.getTransactionHistory(params);
            call.enqueue(new retrofit2.Callback<GetTransactionHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetTransactionHistoryResponseBean> call, Response<GetTransactionHistoryResponseBean> response) {
                    // Both loading indicators are hidden before the body is checked, so they go
                    // away even when the body is null or has no rows.
                    hud.dismiss();
                    pdialog.setVisibility(View.GONE);
                    if (response != null && response.body() != null) {
                        // Only status code "TXN" is handled as success; any other code shows the
                        // server's status text instead.
                        if (response.body().getStatuscode().equals("TXN")) {
                            // A success response with no rows does nothing else, so the list
                            // already shown stays as it was.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                flag = true;

                               if (flag && pageNo == 0) {
                                    transList.clear();
                                    // The response list becomes transList itself, and the adapter
                                    // is built on it, so later pages that call addAll on transList
                                    // change the list this adapter was given.
                                    transList = response.body().getData();
                                    transSummaryAdapter = new MyAdapter(TransactionHistory.this, transList,recyclerView);
                                    recyclerView.setAdapter(transSummaryAdapter);
                                    // Removes earlier scroll listeners, including the one added in
                                    // bindViews, so exactly one endless-scroll listener asks for
                                    // further pages.
                                    recyclerView.clearOnScrollListeners();
                                    recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                        @Override
                                        public void onLoadMore(int current_page) {
                                            pageNo = current_page;
                                            pdialog.setVisibility(View.VISIBLE);
                                            getRansactionSummanry(pageNo);
                                        }
                                    });

                                        // searchEdit and edt_filter refer to the same view
                                        // (R.id.from_filter), so typing calls filter through the
                                        // watcher added in onCreate and through every watcher
                                        // added here. One more watcher is added for each page-0
                                        // response that has rows.
                                        searchEdit.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                String text = s.toString();
                                                filter(text);
                                            }
                                        });


                                } else if (flag && (pageNo != 0)) {
                                            // Appends a later page to the existing list and
                                            // redraws the whole adapter; this needs an adapter
                                            // created by an earlier page-0 response.
                                            transList.addAll(response.body().getData());
                                            transSummaryAdapter.notifyDataSetChanged();
                                } else {
                                     showSeackBar(response.body().getStatus());
                                }
                            }
                        } else {
                            // Any status other than TXN clears flag and reports the server's
                            // status message.
                            flag = false;
                            showSeackBar(response.body().getStatus());
                        }

                    } else {
                        showSeackBar(getResources().getString(R.string.responseNull));
                    }

                }

                @Override
                public void onFailure(Call<GetTransactionHistoryResponseBean> call, Throwable t) {
                    // A network or conversion failure only dismisses the HUD and shows the generic
                    // server-error string.
                    hud.dismiss();
                    showSeackBar(getResources().getString(R.string.server_error));
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view, sets up the toolbar, progress HUD and first scroll listener, and reads
     * the user ID and password from PrefManager. It must run before anything in onCreate that
     * touches these fields.
     */
    private void bindViews() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar's navigation icon closes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Transaction Summary");
        PrefManager session = new PrefManager(getApplicationContext());

        fromDateEtxt = (TextInputEditText) findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) findViewById(R.id.to_date);
        linear_main_title = findViewById(R.id.linear_mainTitle);

        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        btnHistory = (Button) findViewById(R.id.done);
        recyclerView = findViewById(R.id.recharge_history_list);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.getRecycledViewPool().clear();
        recyclerView.setHasFixedSize(true);
        pdialog = findViewById(R.id.pbPaginationProgress);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        context = this;
        // Credentials come from the saved session and are sent in every request. If the keys are
        // missing the values are null.
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        searchEdit = findViewById(R.id.from_filter);
        imgFromIcon = findViewById(R.id.imgFromIcon);
        imgToIcon = findViewById(R.id.imgToIcon);
        edt_filter = findViewById(R.id.from_filter);

        // First endless-scroll listener; it stays in place until the first page-0 response with
        // rows replaces it.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                pdialog.setVisibility(View.VISIBLE);
                getRansactionSummanry(current_page);
            }
        });

    }

    /**
     * Slides the title bar up by its own height so it sits just above its normal position. onShow
     * moves it back to 0, and the two interpolators make hiding speed up and showing slow down.
     */
    private void onHide() {
        linear_main_title.animate()
                .translationY(-linear_main_title.getHeight())
                .setInterpolator(new AccelerateInterpolator(2));
    }

    private void onShow() {
        linear_main_title.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Parses both dates with the "dd/MM/yyyy" pattern and converts the millisecond gap to whole
     * days. The conversion truncates toward zero, so a gap a few hours short of a day counts as
     * one day fewer. On a parse error it returns 0.
     */
    public long calculateDays(String dateEarly, String dateLater) {
        long diff = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date startDate;
        Date endDate;
        try {
            startDate = sdf.parse(dateEarly);
            endDate = sdf.parse(dateLater);
            long difference = endDate.getTime() - startDate.getTime();
            diff = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    /**
     * Makes this activity the click handler for both date fields and the listener for both
     * pickers, which start on today; onDateSet tells the pickers apart by reference.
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
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Shows the offline warning right away when the activity resumes without a connection,
        // instead of waiting for a connectivity change.
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == fromDateEtxt) {
            getFromDate();
        } else if (view == toDateEtxt) {
            getToDate();
        }
    }

    /**
     * Opens the to-date picker limited to the range from the chosen from date to one month after
     * it. The upper bound starts from today's calendar and takes its day, month + 1 and year from
     * the from date. For a December from date the month becomes 12, and the lenient Calendar rolls
     * it over to January of the next year.
     */
    private void getToDate() {
        if (fromDateSecond != null) {
            if (fromDateSecond.length() > 0) {

                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                try {
                    Date date = formatter.parse(fromDateSecond);
                    Calendar minCal = Calendar.getInstance();
                    minCal.setTime(date);
                    // the "to" date may be at most one month after the "from" date
                    Calendar maxCal = Calendar.getInstance();
                    maxCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH));
                    maxCal.set(Calendar.MONTH, minCal.get(Calendar.MONTH) + 1);
                    maxCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR));

                    // The to picker's year list runs to 11 years past the current year, while
                    // getFromDate caps its list at the current year.
                    int year = Calendar.getInstance().get(Calendar.YEAR);

                    toDatePickerDialog.setMinDate(minCal);
                    toDatePickerDialog.setMaxDate(maxCal);
                    toDatePickerDialog.setYearRange(1985, year + 11);

                    if (getDialogShow(toDatePickerDialog)) {
                        toDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Shown when fromDateSecond is an empty string; a null value shows nothing.
                Utility.getInstance().showToast(context, "Please Select from Date");
            }
        }

    }

    /**
     * Works as a toggle: if the picker's dialog is already showing it is dismissed and false is
     * returned, so a second tap on the icon or field closes the picker instead of opening a
     * duplicate.
     */
    private boolean getDialogShow(DatePickerDialog datePickerDialogue) {
        boolean check = true;
        Dialog dialog = datePickerDialogue.getDialog();
        if (dialog != null && dialog.isShowing()) {
            check = false;
            dialog.dismiss();
        }
        return check;
    }

    /**
     * Opens the from-date picker with years from 1985 to the current year and no date later than
     * today.
     */
    private void getFromDate() {

        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();

        fromDatePickerDialog.setYearRange(1985, year);
        fromDatePickerDialog.setMaxDate(today);
        if (getDialogShow(fromDatePickerDialog)) {
            fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the + 1. Day and month are not zero-padded, for example
        // day 5 of month index 2 becomes "5/3/<year>", which "dd/MM/yyyy" still parses.
        String date = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
            fromDateSecond = date;
            fromDate = date;
            // A new from date clears the to date, so the to picker must be used again with a bound
            // based on the new from date.
            toDateEtxt.setText("");
            toDate = "";

        } else if (view == toDatePickerDialog) {
            toDate = date;
            toDateEtxt.setText(date);
            if (fromDate != null && toDate != null) {
                if (toDate.length() > 0 && fromDate.length() > 0) {
                    // Picking a to date fetches page 0 right away without the 30-day check or the
                    // HUD that the history button uses. The to picker's own bounds limit the range
                    // instead.
                    getRansactionSummanry(0);
                }
            }
        }
    }

     /**
      * Keeps the rows whose transaction ID, amount as text, or transaction type contains the text,
      * ignoring case, and hands them to the adapter. transList is never changed here, so an empty
      * string matches every row and brings the full list back. With no rows loaded it does
      * nothing.
      */
     void filter(String text) {
        //new array list that will hold the filtered data
        if (transList != null && transList.size() > 0) {
            List<DataBean> filterdNames = new ArrayList<>();
            for (DataBean listObject : transList) {
                if (listObject.getTransactionID().toLowerCase().contains(text.toLowerCase()) || (String.valueOf(listObject.getAmount()).toLowerCase()).contains(text.toLowerCase()) || (listObject.getTransactionType().toLowerCase()).contains(text.toLowerCase())) {
                    filterdNames.add(listObject);
                }
            }


            transSummaryAdapter.updateList(filterdNames);
        }
     }



    /**
     * Anchored to the toolbar view, like the other snackbars in this activity.
     */
    private void showSeackBar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
