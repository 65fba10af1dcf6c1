/*
 * Shows the DMR transactions for the user whose ID and password PrefManager holds, between two
 * dates, as a paged list that can be filtered. onCreateView sets the default range to the last
 * month and loads page 0 through callAPIGEtData. It also wires scroll listeners that request
 * further pages. The date pickers, the Done button and onDateSet all write the fromDate and toDate
 * fields that every request reads, and picking a to-date starts a fresh page-0 load. onSuccess
 * clears the shared list on page 0 and appends rows otherwise, while the filter box narrows only
 * what the adapter shows.
 */
package com.Ralrefen.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Adapter.DMRTransAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.EndlessRecyclerOnScrollListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.APIListner.GetDMRTransactionListner;
import com.Ralrefen.WebService.CallApiService;
import com.Ralrefen.WebService.ResponseBean.DMRTransactionResponseBean;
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

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the connectivity, click and date-set callbacks itself, so both date fields, both
 * pickers and the network receiver all route back into this one instance.
 */
public class DMRTransactionSummarryFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public static final String DATEPICKER_TAG = "datepicker";
    public View view;
    private LinearLayoutManager linearLayoutManager;
    private TextInputEditText fromDateEtxt, toDateEtxt, edt_filter;
    /**
     * fromDate and toDate are what each request sends; fromDateSecond keeps the last chosen
     * from-date only to bound the to-date picker, and the Done button does not update it.
     */
    private String fromDate, toDate, fromDateSecond;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private KProgressHUD hud;
    private RecyclerView recyclerView;
    private DMRTransAdapter dmrSummarryAdapter;
    private HashMap<String, String> params;
    private String requestURL;
    private JSONObject historyParameter;
    private PrefManager prefManager;
    private String UserID, Password;
    private Button btnHistory;
    private AVLoadingIndicatorView pdialog;
    /**
     * Page index of the latest request; onSuccess reads this field, not the value the request was
     * made with, to choose between replacing and appending rows.
     */
    private int pageNo = 0;
    /**
     * Backing list handed to each DMRTransAdapter created here; it is cleared and appended in
     * place, so for later pages notifyDataSetChanged is enough to show new rows.
     */
    private List<DMRTransactionResponseBean.DataBean> dmrSummarryDataArrayList = new ArrayList<DMRTransactionResponseBean.DataBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.dmr_transaction_summarry, container, false);
        bindViews(view);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat dateFormatterJanVal = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // The default range runs from the same day last month to today, e.g. opened on 15/03 it
        // covers 15/02 to 15/03; Calendar.add clamps the day when the earlier month is shorter, so
        // 31/03 gives the last day of February.
        Calendar calendar = Calendar.getInstance();
        String date = dateFormatterJanVal.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -1);
        String fromdate = dateFormatterJanVal.format(calendar.getTime());
        fromDate = fromdate;
        toDate = date;
        // fromDateSecond starts equal to the default from-date so the to-date picker is bounded
        // even before any date is picked.
        fromDateSecond = fromdate;
        fromDateEtxt.setText(fromDate);
        toDateEtxt.setText(toDate);

        // The pickers must exist before a date field is tapped, because onClick shows them.
        setDateTimeField();
        // Loads page 0 for the default range; the HUD shown below is dismissed by whichever
        // callback answers.
        callAPIGEtData(0);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        hud.show();

        edt_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke using the trimmed text, so leading or trailing spaces
                // do not hide matches.
                String search = String.valueOf(s).trim();
                filter(search);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-reads both fields because they may have been typed into or cleared; page 0 is
                // requested only when both are non-empty, otherwise the empty field is marked with
                // an error.
                fromDate = fromDateEtxt.getText().toString().trim();
                if (!TextUtils.isEmpty(fromDate)) {
                    toDate = toDateEtxt.getText().toString().trim();
                    if (!TextUtils.isEmpty(toDate)) {
                        callAPIGEtData(0);
                    } else {
                        toDateEtxt.setError("To Date");
                    }
                } else {
                    fromDateEtxt.setError("From Date");


                }
                // The layout manager and scroll listener are replaced whether or not validation
                // passed; clearOnScrollListeners drops the earlier listeners so only the new one
                // requests pages.
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        pdialog.setVisibility(View.VISIBLE);
                        callAPIGEtData(current_page);
                    }
                });
            }
        });

        // This manager replaces the vertical one set above and is kept in the field that the
        // page-0 success path later binds its own scroll listener to.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Reaching the end of the list shows the small pagination spinner and requests the page
        // number that the listener reports.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pdialog.setVisibility(View.VISIBLE);
                callAPIGEtData(current_page);
            }
        });
        return view;
    }

    /**
     * Builds one JSON request holding the method name, the stored credentials, the date range and
     * the page index, wraps it as the single Request form field, and passes it to CallApiService
     * with a listener that updates the list.
     */
    private void callAPIGEtData(int pageno) {
        pageNo = pageno;
        try {
            historyParameter = new JSONObject();
            historyParameter.put("MethodName", "GetDMRTransactionSummarry");
            historyParameter.put("UserID", UserID);
            historyParameter.put("Password", Password);
            historyParameter.put("DateFrom", fromDate);
            historyParameter.put("DateTo", toDate);
            // The page index is sent under the NoOfRecord key; 0 marks a fresh load in this class.
            historyParameter.put("NoOfRecord", pageno);

            params = new HashMap<>();

            params.put("Request", historyParameter.toString());

            CallApiService.getInstance().Call_API_DMRTransList(getActivity(), params, new GetDMRTransactionListner() {
                @Override
                public void onSuccess(Response<DMRTransactionResponseBean> response) {
                    // Both loading indicators are hidden first, whatever the outcome.
                    hud.dismiss();
                    pdialog.setVisibility(View.GONE);
                    try {
                        if (response.body() != null) {
                            // A page-0 answer empties the list even when its status is not TXN, so
                            // a failed fresh search leaves the screen empty.
                            if (pageNo == 0) {
                                dmrSummarryDataArrayList.clear();
                                if (dmrSummarryAdapter != null) {
                                    dmrSummarryAdapter.notifyDataSetChanged();
                                }
                            }
                            // Rows are added only for status TXN with non-empty data; a TXN answer
                            // with no data leaves the list as it is, which is empty after page 0,
                            // and shows no message.
                            if (response.body().getStatuscode().equals("TXN")) {
                                if (response.body().getData() != null &&
                                        response.body().getData().size() > 0) {
                                    dmrSummarryDataArrayList.addAll(response.body().getData());

                                    // On page 0 a new adapter is built over the shared list and
                                    // the scroll listener is reinstalled, so paging restarts from
                                    // this result; later pages only notify the existing adapter.
                                    if (pageNo == 0) {
                                        dmrSummarryAdapter = new DMRTransAdapter(getActivity(), dmrSummarryDataArrayList, recyclerView);
                                        recyclerView.setAdapter(dmrSummarryAdapter);
                                        recyclerView.clearOnScrollListeners();
                                        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                            @Override
                                            public void onLoadMore(int current_page) {
                                                pageNo = current_page;
                                                pdialog.setVisibility(View.VISIBLE);
                                                callAPIGEtData(current_page);
                                            }
                                        });
                                    } else if (pageNo != 0) {
                                        dmrSummarryAdapter.notifyDataSetChanged();
                                    } else {
                                        Snackbar.make(getActivity().findViewById(R.id.from_date), response.message(), Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                // For any other status the adapter is refreshed so that a cleared
                                // list shows, and the server's status text appears in a Snackbar
                                // anchored to the from-date field.
                                notifyAdatper();
                                Snackbar.make(getActivity().findViewById(R.id.from_date), response.body().getStatus(), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DMRTransactionResponseBean> call, Throwable t) {
                    hud.dismiss();
                    pdialog.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads userId and password from PrefManager once here; every later request reuses these
     * values, so changed stored credentials are picked up only when the view is created again.
     */
    private void bindViews(View view) {
        fromDateEtxt = (TextInputEditText) view.findViewById(R.id.from_date);
        toDateEtxt = (TextInputEditText) view.findViewById(R.id.to_date);
        btnHistory = (Button) view.findViewById(R.id.done);
        recyclerView = (RecyclerView) view.findViewById(R.id.recharge_history_list);
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(true);
        requestURL = "http://payservice.example/api/DMR_AndroidServices.aspx?";
        pdialog = (AVLoadingIndicatorView) view.findViewById(R.id.pbPaginationProgress);
        // The HUD is only built here; onCreateView shows it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getActivity());
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

        edt_filter = (TextInputEditText) view.findViewById(R.id.from_filter);
    }


    /**
     * Both pickers open on today's date; getFromDate and getToDate set their limits each time they
     * are shown.
     */
    public void setDateTimeField() {
        fromDateEtxt.setOnClickListener(this);
        toDateEtxt.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = DatePickerDialog.newInstance(this, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Compares by identity because this one listener serves both date fields.
        if (v == fromDateEtxt) {
            getFromDate();
        } else if (v == toDateEtxt) {
            getToDate();
        }
    }

    /**
     * Opens the to-date picker limited to dates from the from-date up to the same day one month
     * later.
     */
    private void getToDate() {
        if (fromDateSecond != null) {
            if (fromDateSecond.length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                try {
                    Date parsedFromDate = sdf.parse(fromDateSecond);
                    Calendar minCal = Calendar.getInstance();
                    minCal.setTime(parsedFromDate);
                    // the to-date may be at most one month after the from-date
                    Calendar maxCal = Calendar.getInstance();
                    // maxCal starts as today but all three fields are overwritten. Calendar is
                    // lenient, so month 11 plus 1 rolls into January of the next year: a from-date
                    // of 20/12 gives a limit of 20/01, and a from-date of 31/01 gives 31/02, which
                    // rolls into early March.
                    maxCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH));
                    maxCal.set(Calendar.MONTH, minCal.get(Calendar.MONTH) + 1);
                    maxCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR));
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    toDatePickerDialog.setMinDate(minCal);
                    toDatePickerDialog.setMaxDate(maxCal);
                    // Allows years up to 11 past the current one, though the maximum date set
                    // above still limits the choice.
                    toDatePickerDialog.setYearRange(1985, year + 11);
                    toDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty from-date only warns; a null one does nothing.
                Utility.getInstance().showToast(getActivity(), "Please Select from Date");
            }
        }
    }


    /**
     * The from-date may be any day up to today, from 1985 onward.
     */
    private void getFromDate() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();
        fromDatePickerDialog.setYearRange(1985, year);
        fromDatePickerDialog.setMaxDate(today);
        fromDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; nothing is zero-padded, so day 5 of March
        // becomes 5/3/ followed by the year, which still parses with dd/MM/yyyy in getToDate.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // Choosing a from-date clears the to-date and does not load, so a new to-date inside the
        // allowed month is needed before the next request.
        if (view == fromDatePickerDialog) {
            fromDateEtxt.setText(date);
            fromDateSecond = date;
            fromDate = date;
            toDateEtxt.setText("");
            toDate = "";
            notifyAdatper();
        } else if (view == toDatePickerDialog) {
            toDate = date;
            toDateEtxt.setText(date);

            // A complete range starts a fresh page-0 load at once, without the Done button.
            if (!(fromDate == null || toDate == null)) {
                if (toDate.length() > 0 && fromDate.length() > 0) {
                    callAPIGEtData(0);
                }
            }
        }
    }

    private void notifyAdatper() {
        if (dmrSummarryAdapter != null)
            dmrSummarryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; regaining it shows nothing.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(view.findViewById(R.id.from_date), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Checks once on resume so an offline state is reported even if no change event arrives.
        if(!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Keeps rows whose narration or total-amount text contains the query, ignoring case. The
     * loaded list is left intact and only the adapter gets the subset, so an empty query, which
     * every string contains, shows all rows again.
     */
    private void filter(String text) {

        // Does nothing while no rows are loaded.
        if (dmrSummarryDataArrayList != null && dmrSummarryDataArrayList.size() > 0) {

            List<DMRTransactionResponseBean.DataBean> temp = new ArrayList<>();
            for (DMRTransactionResponseBean.DataBean d : dmrSummarryDataArrayList) {

                if (d.getNarration().toLowerCase().contains(text.toLowerCase()) ||
                        String.valueOf(d.getTotalAmount()).toLowerCase().contains(text.toLowerCase())) {

                    temp.add(d);
                }
            }
            //update recyclerview
            dmrSummarryAdapter.updateList(temp);
        }

    }
}
