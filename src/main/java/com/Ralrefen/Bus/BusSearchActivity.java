/*
 * Shows bus search results passed in by intent, lets the user narrow them down, and hands a chosen
 * bus to the seat map screen. The incoming JSON goes through handleResponse, which parses it into
 * searchModel. setRecyclerView then rebuilds the shown list from that model and from the filter
 * fields: selected transports, selected seat types and maxFare. Choosing a new date in the toolbar
 * reruns the search through callAPI, whose success path reuses handleResponse. The filter button
 * sends options built from availableBusesMain to BusFilterActivity, and its result returns through
 * onActivityResult. initViews must run before any response is handled, since setRecyclerView needs
 * the RecyclerView and the click handler needs prefManager.
 */
package com.Ralrefen.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.Activitys.BusFilterActivity;
import com.Ralrefen.Bus.adapter.BusSearchAdapter;
import com.Ralrefen.Bus.util.RecyclerItemClickListener;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.BUS_APIService;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSearchBusResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BusSearchActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    RecyclerView search_results;
    private KProgressHUD hud;
    private FloatingActionButton fb_filter;

    BusSearchAdapter busSearchAdapter;
    /**
     * Prefix of the search request body, read from the "data" extra; callAPI appends the date and
     * closing characters to it.
     */
    private String inputData = "";
    /**
     * Current journey date text; it starts from the "date" extra and is replaced when a new date
     * comes back from DateActivity.
     */
    public String date = "";
    /**
     * Last successfully parsed search result; setRecyclerView and the item click handler read it,
     * and it is only replaced when ResponseStatus is 1.
     */
    GetSearchBusResponseBean searchModel;
    private static final String TAG = "BusSearchActivity";
    TextView txtDate;
    /**
     * Credentials loaded from PrefManager in initViews and sent with every search in callAPI.
     */
    String UserID = "", Password = "";
    /**
     * onActivityResult checks only the result code, so DateActivity must finish with
     * DATE_RESULT_CODE for a date change to be picked up.
     */
    public static final int DATE_REQUEST_CODE = 100, DATE_RESULT_CODE = 200;
    /**
     * List shown by the adapter: either every bus or the filtered subset, recreated on each
     * setRecyclerView call.
     */
    List<GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean> availableBuses;
    /**
     * Unfiltered copy of the buses from the last result, used to build the filter options.
     */
    List<GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean> availableBusesMain;
    /**
     * Fare ceiling from the filter screen; 0 means no fare filter. It is compared against the
     * first fare entry of each bus.
     */
    private int maxFare;
    /**
     * Selected transport names and bus types from the filter screen; an empty list means that
     * criterion is not applied.
     */
    private ArrayList<String> arrListSelectedTransport = new ArrayList<>(), arrListSelectedSeat = new ArrayList<>();

    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buses);
        initViews();
        // The first search is done by the previous screen, and its raw JSON response arrives as
        // this extra.
        String response = getIntent().getStringExtra("Search_response");
        handleResponse(response);

        search_results.addOnItemTouchListener(new RecyclerItemClickListener(BusSearchActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            if (availableBuses != null) {
                                Intent intent = new Intent(BusSearchActivity.this, BusSeatMapActivity.class);
                                // position indexes the shown list, so after filtering it refers to
                                // the filtered bus, not the full result.
                                intent.putExtra("SelectedBus", availableBuses.get(position));

                                // Nothing is launched unless the last result still has at least
                                // one bus; after clearBuses the shown list is empty, so no item
                                // can be tapped.
                                if (searchModel.getSearchOutput() != null) {
                                    if (searchModel.getSearchOutput().getAvailableBuses() != null) {
                                        if (searchModel.getSearchOutput().getAvailableBuses().size() > 0) {
                                            // Details come from the displayed (possibly filtered) list
                                            intent.putExtra("UserTrackId", searchModel.getUserTrackId());
                                            intent.putExtra("ScheduleId", availableBuses.get(position).getScheduleId());
                                            intent.putExtra("TransportId", availableBuses.get(position).getTransportId());
                                            // The transport id is also saved in preferences, not
                                            // only passed as an extra, so later screens can read
                                            // it from there.
                                            prefManager.setTransportID(String.valueOf(availableBuses.get(position).getTransportId()));
                                            intent.putExtra("TransportName", availableBuses.get(position).getTransportName());
                                            intent.putExtra("BusName", availableBuses.get(position).getBusName());
                                            intent.putExtra("route", getIntent().getStringExtra("route"));
                                            intent.putExtra("date", date);
                                            intent.putExtra("data", getIntent().getStringExtra("data"));
                                            startActivity(intent);
                                            // This screen closes once the seat map is started.
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                showSnackBar("Availble Buses is null");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        fb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrListTrName = new ArrayList<>();
                ArrayList<Integer> arrListTrId = new ArrayList<>();
                ArrayList<String> arrListTyre = new ArrayList<>();
                ArrayList<Integer> arrListSeatColor = new ArrayList<>();
                ArrayList<Float> arrListFare = new ArrayList<>();

                // Filter options are always built from the full result set; the shown list stays
                // as it is until a filter is applied.
                List<GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean> availableBuses = availableBusesMain;

                if (availableBuses != null && availableBuses.size() > 0) {
                    // A single pass over the full list collects distinct transports by id,
                    // distinct bus types, and the first fare of every bus.
                    for (int i = 0; i < availableBuses.size(); i++) {
                        if (!arrListTrId.contains(availableBuses.get(i).getTransportId())) {
                            // Names are added only together with a new id, so arrListTrName and
                            // arrListTrId stay index-aligned, one name per distinct id.
                            arrListTrName.add(availableBuses.get(i).getTransportName().trim());
                            arrListTrId.add(availableBuses.get(i).getTransportId());
                        }

                        if (!arrListTyre.contains(availableBuses.get(i).getBusType())) {
                            arrListTyre.add(availableBuses.get(i).getBusType());
                            // One 0 is added per distinct bus type, so seatSelected has the same
                            // length as seatType and nothing starts selected.
                            arrListSeatColor.add(0);
                        }

                        // Each bus must have at least one fare entry, because get(0) is read here
                        // for every bus.
                        arrListFare.add(availableBuses.get(i).getFares().get(0).getFare());
                    }

                    Intent intent = new Intent(BusSearchActivity.this, BusFilterActivity.class);
                    intent.putStringArrayListExtra("tranportName", arrListTrName);
                    intent.putStringArrayListExtra("seatType", arrListTyre);
                    intent.putIntegerArrayListExtra("seatSelected", arrListSeatColor);
                    // Only the highest fare is sent, as the upper limit for the fare filter; for
                    // fares 350, 500 and 420 it sends 500.
                    intent.putExtra("fare", Collections.max(arrListFare));
                    // The filter screen's result is handled in onActivityResult under result code
                    // 123.
                    startActivityForResult(intent, 123);
                } else {
                    showSeackBar("Filter Not Available");
                }


            }
        });
    }

    /**
     * Short-lived message anchored to the toolbar view; showSeackBar below does the same with a
     * long duration.
     */
    private void showSnackBar(String message) {
        Snackbar.make((findViewById(R.id.toolbar)), message, Snackbar.LENGTH_SHORT).show();
    }

    private void initViews() {
        Toolbar toolTitle = findViewById(R.id.toolbar);
        setSupportActionBar(toolTitle);
        // The action bar exists once the toolbar is set as support action bar above, so
        // requireNonNull documents that this order is needed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView textView = toolTitle.findViewById(R.id.txtTitle);
        txtDate = toolTitle.findViewById(R.id.txtDateTitle);
        ImageView img_calender = toolTitle.findViewById(R.id.img_calender);
        // Title and date come straight from the launching intent; the date text is replaced later
        // when the user picks a new date.
        textView.setText(getIntent().getStringExtra("route"));
        txtDate.setText(getIntent().getStringExtra("date"));
        img_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BusSearchActivity.this, DateActivity.class);
                startActivityForResult(i, DATE_REQUEST_CODE);
            }
        });

        // One progress HUD is created here and reused; callAPI shows it and both of its callbacks
        // dismiss it.
        hud = KProgressHUD.create(BusSearchActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        search_results = findViewById(R.id.search_results);
        search_results.setLayoutManager(new LinearLayoutManager(this));

        toolTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputData = getIntent().getStringExtra("data");
        date = getIntent().getStringExtra("date");

        prefManager = new PrefManager(this);

        // User ID and password are read from saved user details for use in the search request.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");

        Password = user.get("password");

        fb_filter = findViewById(R.id.filter);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A date result reruns the search with the chosen date; the "Date" extra becomes both the
        // title text and the date used in the request.
        if (resultCode == DATE_RESULT_CODE) {
            Date d = new Date(data.getLongExtra("Date_Long", System.currentTimeMillis()));
            System.out.println(d.toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            date = data.getStringExtra("Date");
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            txtDate.setText(date);
            callAPI();
        } else if (resultCode == 123) {
            arrListSelectedTransport = data.getStringArrayListExtra("transportActive");
            arrListSelectedSeat = data.getStringArrayListExtra("seatActive");
            // A missing "maxFare" extra gives 0, which setRecyclerView treats as no fare limit.
            maxFare = data.getIntExtra("maxFare", 0);

            setRecyclerView();
        }
    }

    private void callAPI() {
        // The request data is plain string concatenation: inputData, then the date, then a quote
        // and two closing braces, so inputData must be the JSON text that comes before the date
        // value.
        String requestData = inputData + date + "\"}}";
        JSONObject jsonObject = new JSONObject();

        try {
            // The outer request wraps method name, credentials and the data string; the whole
            // object is then sent as the single "Request" form field.
            jsonObject.put("MethodName", "GETSEARCH");
            jsonObject.put("UserID", UserID);
            jsonObject.put("Password", Password);
            jsonObject.put("Data", requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("Request", jsonObject.toString());
        Log.d("SearchRequestBus", "Searching buses for " + date);
        BUS_APIService busApiService = RetrofitBuilder.getClient().create(BUS_APIService.class);
        hud.show();
        busApiService.getSearchBus(map).enqueue(new retrofit2.Callback<GetSearchBusResponseBean>() {
            @Override
            public void onResponse(Call<GetSearchBusResponseBean> call, Response<GetSearchBusResponseBean> response) {
                hud.dismiss();

                // Filter selections are reset before the new result is handled, so buses for a new
                // date are shown unfiltered.
                arrListSelectedTransport.clear();
                maxFare = 0;
                arrListSelectedSeat.clear();

                if (response != null) {


                    try {
                        if (response.body() != null) {
                            if (response.body().getResponseStatus() == 1) {

                                // The parsed body is turned back into JSON so it takes the same
                                // path as the initial intent response through handleResponse.
                                String resp = new Gson().toJson(response.body());
                                handleResponse(resp);


                            } else {
                                showSeackBar("Rout Not Found... Try different");
                                // A status other than 1 means no usable result, so the previous
                                // date's buses are removed from the list.
                                clearBuses();
                            }
                        } else {
                            showSnackBar(getResources().getString(R.string.server_error));
                            clearBuses();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<GetSearchBusResponseBean> call, Throwable t) {
                hud.dismiss();
                showSnackBar(getResources().getString(R.string.server_error));
                clearBuses();
            }
        });
    }

    /** The buses of the date before are no longer shown once a search for a new date fails. */
    private void clearBuses() {
        // The lists exist only after setRecyclerView has run, which also creates the adapter, so
        // the adapter check guards both clears.
        if (busSearchAdapter != null) {
            availableBuses.clear();
            availableBusesMain.clear();
            busSearchAdapter.notifyDataSetChanged();
        }
    }

    private void handleResponse(String response) {
        try {
            // ResponseStatus is read with org.json first; only a status of 1 is mapped with Gson
            // into searchModel, otherwise the server's FailureRemarks text is shown and
            // searchModel keeps its previous value.
            JSONObject json = new JSONObject(response);
            int responseStatus = json.getInt("ResponseStatus");
            if (responseStatus == 1) {
                Gson gson = new Gson();
                searchModel = new GetSearchBusResponseBean();
                searchModel = gson.fromJson(json.toString(), GetSearchBusResponseBean.class);

                setRecyclerView();

            } else {
                showSnackBar(json.getString("FailureRemarks"));

            }
            if (busSearchAdapter != null) {
                busSearchAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // Any parse error, including a missing ResponseStatus or FailureRemarks key, is only
            // logged, and the list stays as it was.
            e.printStackTrace();
            Log.d("ExceptionError1", e.getMessage());
        }

    }

    /**
     * Rebuilds availableBusesMain from the full result and fills availableBuses by matching each
     * bus against every active criterion: transport name and bus type are compared ignoring case,
     * and the first fare must be at most maxFare. For example, with transport "Express" selected,
     * no seat types and maxFare 500, a bus named "EXPRESS" with fare 450 is kept, while one with
     * fare 520 is dropped.
     */
    private void setRecyclerView() {
        if (searchModel != null) {
            if (searchModel.getSearchOutput() != null) {

                availableBuses = new ArrayList<>();
                availableBusesMain = new ArrayList<>();

                availableBusesMain.addAll(searchModel.getSearchOutput().getAvailableBuses());

                // The filter path is taken if any criterion is set; otherwise every bus is copied
                // unchanged.
                if ((arrListSelectedSeat != null && arrListSelectedSeat.size() > 0) || ((arrListSelectedTransport != null && arrListSelectedTransport.size() > 0) || maxFare > 0)) {
                    for (int i = 0; i < searchModel.getSearchOutput().getAvailableBuses().size(); i++) {
                        // Transports and seat types are matched by nested loops over both
                        // selection lists, so a bus is added for each selected pair it matches.
                        if (arrListSelectedTransport.size() > 0) {
                            for (int j = 0; j < arrListSelectedTransport.size(); j++) {
                                if (arrListSelectedSeat.size() > 0) {
                                    for (int k = 0; k < arrListSelectedSeat.size(); k++) {
                                        if (maxFare > 0) {
                                            if (searchModel.getSearchOutput().getAvailableBuses().get(i).getTransportName().equalsIgnoreCase(arrListSelectedTransport.get(j))) {
                                                if (searchModel.getSearchOutput().getAvailableBuses().get(i).getBusType().equalsIgnoreCase(arrListSelectedSeat.get(k))) {
                                                    // All three criteria apply here: transport, bus type
                                                    // and fare.
                                                    if (searchModel.getSearchOutput().getAvailableBuses().get(i).getFares().get(0).getFare() <= maxFare) {
                                                        availableBuses.add(searchModel.getSearchOutput().getAvailableBuses().get(i));
                                                    }
                                                }
                                            }
                                        } else {
                                            if (searchModel.getSearchOutput().getAvailableBuses().get(i).getTransportName().equalsIgnoreCase(arrListSelectedTransport.get(j))) {
                                                if (searchModel.getSearchOutput().getAvailableBuses().get(i).getBusType().equalsIgnoreCase(arrListSelectedSeat.get(k))) {
                                                    availableBuses.add(searchModel.getSearchOutput().getAvailableBuses().get(i));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Seat types are empty here, so only transport and, if set,
                                    // fare are checked.
                                    if (maxFare > 0) {
                                        if (searchModel.getSearchOutput().getAvailableBuses().get(i).getTransportName().equalsIgnoreCase(arrListSelectedTransport.get(j))) {
                                            if (searchModel.getSearchOutput().getAvailableBuses().get(i).getFares().get(0).getFare() <= maxFare) {
                                                availableBuses.add(searchModel.getSearchOutput().getAvailableBuses().get(i));
                                            }
                                        }
                                    } else {
                                        if (searchModel.getSearchOutput().getAvailableBuses().get(i).getTransportName().equalsIgnoreCase(arrListSelectedTransport.get(j))) {
                                            availableBuses.add(searchModel.getSearchOutput().getAvailableBuses().get(i));
                                        }
                                    }
                                }
                            }
                        } else if (arrListSelectedSeat.size() > 0) {
                            // Transports are empty here, so only bus type and, if set, fare are
                            // checked.
                            for (int k = 0; k < arrListSelectedSeat.size(); k++) {
                                if (maxFare > 0) {
                                    if (searchModel.getSearchOutput().getAvailableBuses().get(i).getBusType().equalsIgnoreCase(arrListSelectedSeat.get(k))) {
                                        if (searchModel.getSearchOutput().getAvailableBuses().get(i).getFares().get(0).getFare() <= maxFare) {
                                            availableBuses.add(searchModel.getSearchOutput().getAvailableBuses().get(i));
                                        }
                                    }

                                } else {
                                    if (searchModel.getSearchOutput().getAvailableBuses().get(i).getBusType().equalsIgnoreCase(arrListSelectedSeat.get(k))) {
                                        availableBuses.add(searchModel.getSearchOutput().getAvailableBuses().get(i));
                                    }
                                }
                            }
                        } else {
                            // Only maxFare can be active in this branch, because the outer
                            // condition required at least one criterion.
                            if (maxFare > 0) {
                                if (searchModel.getSearchOutput().getAvailableBuses().get(i).getFares().get(0).getFare() <= maxFare) {
                                    availableBuses.add(searchModel.getSearchOutput().getAvailableBuses().get(i));
                                }
                            } else {
                                busSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    // No filter selected: show every bus
                    availableBuses.addAll(searchModel.getSearchOutput().getAvailableBuses());
                }

                // When filtering leaves no buses, the adapter shows the empty list.
                if (availableBuses != null) {

                    // A new adapter is created on every rebuild because availableBuses is a new
                    // list object each time.
                    busSearchAdapter = new BusSearchAdapter(this, availableBuses);
                    search_results.setAdapter(busSearchAdapter);
                }
                if (busSearchAdapter != null) {
                    busSearchAdapter.notifyDataSetChanged();
                }
            } else {
                // Missing search output or model only shows a message; the current list and
                // adapter are left unchanged.
                showSnackBar("SearchModel Null");
            }
        } else {
            showSnackBar("SearchModel Null");
        }
    }

    private void showSeackBar(String s) {
        Snackbar.make((findViewById(R.id.toolbar)), s, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Back simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
