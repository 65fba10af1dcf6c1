/*
 * Shows the seat map for a bus picked on an earlier screen, lets the user build a seat selection
 * and passes it on to PickupandDropActivity. onCreate calls initViews first, then posts a
 * GETSEATMAP request. A successful response is turned back into JSON and handed to two
 * Bus_seatMap_fragment pages, one per deck ("L" and "U"), shown in a ViewPager with tabs. Seat
 * toggles go through the public exchangeData, which keeps selectedSeat and list_seats, recomputes
 * the total fare and seat numbers, and swaps the bottom bar between the cancellation-policy area
 * and the selection summary. The done button needs both a loaded seatMapModel and a non-empty
 * list_seats before it starts the next screen.
 */
package com.Ralrefen.Bus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Bus.adapter.ViewPagerAdapter_Bus_Map;
import com.Ralrefen.Bus.fragment.Bus_seatMap_fragment;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIListner.GetCancellationPolicyListner;
import com.Ralrefen.WebService.BUS_APIService;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSearchBusResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;
import com.Ralrefen.WebService.CallApiService;
import com.Ralrefen.WebService.ResponseBean.GetCancellationPolicyResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Bus Booking
 * Seat Map View
 * */
public class BusSeatMapActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener,Bus_seatMap_fragment.OnBusSeatSelectedListener {
    private static final String TAG = BusSeatMapActivity.class.getSimpleName();
    ViewPagerAdapter_Bus_Map adapter;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    RelativeLayout seat_layout,busDeckSelectionLayout,bottomBarSeatSelection,seatLayout,canelationPli;
    Button doneButton;
    TextView fare,txtSelectSeat;

    /**
     * Current selection, keyed by the key string passed to exchangeData; a key already present is
     * removed on the next call with that key, which makes each call a toggle.
     */
    private HashMap<String, GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean> selectedSeat = new HashMap<>();

    /**
     * fares and seatNos are rebuilt from scratch on every exchangeData call; fares starts at 0.0
     * so the fare label first shows "0.0".
     */
    double fares=0.0;
    String seatNos="";
    GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean availableBuses;
    GetSeatMapResponseBean seatMapModel;

    PrefManager prefManager;
    Context context;
    /**
     * Filled from PrefManager in initViews, which runs before the request bodies in onCreate read
     * them.
     */
    String UserID = "", Password = "";
    /**
     * Created when the seat map request starts and reused by the cancellation-policy click through
     * hud.show().
     */
    KProgressHUD hud;
    /**
     * Snapshot of selectedSeat's values, rebuilt on each exchangeData call; it stays null until
     * the first call, which the done button checks.
     */
    ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean> list_seats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);

        // Must run before the request below, because it sets UserID, Password, adapter and every
        // view used afterwards.
        initViews();

        try {
            // If the "SelectedBus" extra is missing, the getStationId call below throws a
            // NullPointerException. It is not a JSONException, so only the outer catch handles it,
            // and then neither the request nor the cancellation listener is set up.
            availableBuses = (GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean) getIntent().getSerializableExtra("SelectedBus");

            HashMap<String, String> map = new HashMap<>();
            JSONObject mainobj = new JSONObject();

            try {
                JSONObject obj = new JSONObject();
                obj.put("ScheduleId", getIntent().getStringExtra("ScheduleId"));
                obj.put("StationId", availableBuses.getStationId());
                obj.put("TransportId", availableBuses.getTransportId());
                obj.put("TravelDate", getIntent().getStringExtra("date"));

                mainobj.put("MethodName", "GETSEATMAP");
                mainobj.put("UserID", UserID);
                mainobj.put("Password", Password);
                // Data is a string holding JSON text rather than a nested object, built by
                // concatenation. A UserTrackId of abc gives {"UserTrackId": "abc","SeatMapInput":
                // {...}}. The whole envelope is sent as the single "Request" entry of the map.
                mainobj.put("Data", "{\"UserTrackId\": \"" + getIntent().getStringExtra("UserTrackId") + "\",\"SeatMapInput\": " + obj.toString() + "}");
                map.put("Request", mainobj.toString());

                hud = KProgressHUD.create(BusSeatMapActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setMaxProgress(100)
                        .show();
                hud.setProgress(90);
                BUS_APIService apiService = RetrofitBuilder.getClient().create(BUS_APIService.class);
                retrofit2.Call<GetSeatMapResponseBean> busSeatMapCall = apiService.getBusSeatMap(map);
                busSeatMapCall.enqueue(new Callback<GetSeatMapResponseBean>() {
                    @Override
                    public void onResponse(Call<GetSeatMapResponseBean> call, Response<GetSeatMapResponseBean> response) {
                        hud.dismiss();
                        // Stored before any status check, so the done button may see a model whose
                        // status was not 1; its own null checks decide what happens then.
                        seatMapModel=response.body();
                        try {
                            // A null body throws here and is caught below, after the spinner is
                            // already dismissed. Only status 1 fills the pager.
                            if (response.body().getResponseStatus() == 1) {

                                // Each deck fragment gets the full response as a JSON string plus
                                // its deck code, "L" for the lower page and "U" for the upper
                                // page.
                                String json = new Gson().toJson(response.body());

                                adapter.addFragment(Bus_seatMap_fragment.newInstance(json, "L"), "Lower");
                                adapter.addFragment(Bus_seatMap_fragment.newInstance(json, "U"), "Upper");
                                // The pager and tabs are bound only after both fragments have been
                                // added, so the tab strip shows both pages at once.
                                if (adapter != null && adapter.getCount() > 0) {
                                    viewPager.setAdapter(adapter);
                                    // Every tab position gets the same blue indicator and white
                                    // divider.
                                    SmartTabLayout.TabColorizer tabColorizer=new SmartTabLayout.TabColorizer() {
                                        @Override
                                        public int getIndicatorColor(int position) {
                                            return getResources().getColor(R.color.blue_800);
                                        }

                                        @Override
                                        public int getDividerColor(int position) {
                                            return getResources().getColor(R.color.white);
                                        }

                                    };
                                    tabLayout.setCustomTabColorizer(tabColorizer);
                                    tabLayout.setViewPager(viewPager);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSeatMapResponseBean> call, Throwable t) {
                        // On a network failure the pager stays empty, and the done button later
                        // reports the missing model.
                        hud.dismiss();
                        showSnackBar(getResources().getString(R.string.server_error));
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Registered whatever the outcome of the seat map call, as long as onCreate reached
            // this point without an exception.
            canelationPli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    JSONObject obj = new JSONObject();
                    HashMap<String, String> map = new HashMap<>();
                    try {
                        obj.put("MethodName"," GetCancellationPolicy");
                        obj.put("UserID",UserID);
                        obj.put("Password",Password);
                        // TransportId is inserted without quotes. A transport id of 12 gives
                        // {"CancellationPolicyInput": {"TransportId": 12}}.
                        obj.put("Data", "{\"CancellationPolicyInput\": {\"TransportId\": "
                                +availableBuses.getTransportId()
                                +"}"
                                +"}");
                        map.put("Request", obj.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reuses the spinner created for the seat map request.
                    hud.show();
                    CallApiService.getInstance().Call_API_CancellationPolicty(context, map, new GetCancellationPolicyListner() {
                        @SuppressLint("StringFormatInvalid")
                        @Override
                        public void onSuccess(Response<GetCancellationPolicyResponseBean> response) {
                            hud.dismiss();
                            if (response != null && response.body() != null) {
                                // Any status other than 1 just dismisses the spinner, and no
                                // dialog appears.
                                if (response.body().getResponseStatus() == 1) {
                                    Dialog mBottomSheetDialog = new Dialog (context, R.style.MaterialDialogSheet);
                                    mBottomSheetDialog.setContentView (R.layout.layout_cancellation_policy);
                                    TextView txtpolicy= (TextView) mBottomSheetDialog.findViewById(R.id.txtCacelpolicy);
                                    String output=response.body().getCancellationPolicyOutput().getCancelPolicyDetails().toString().trim();
                                    StringBuilder sb=new StringBuilder();
                                    if (!output.isEmpty() && output.length() > 0) {
                                        // Policy clauses are separated by '#' and numbered with a
                                        // blank line after each. "A#B" becomes "1. A", a blank
                                        // line, "2. B", a blank line. An empty trimmed string
                                        // shows "Not Available".
                                        String[] separated = output.split("#");
                                        for (int i=0; i<separated.length; i++){
                                            sb.append((i+1)+ ". "+ separated[i] + "\n" +"\n");
                                        }
                                    }
                                    else {
                                        sb.append("Not Available");
                                    }

                                    txtpolicy.setText(""+sb.toString());
                                    mBottomSheetDialog.setCancelable (true);
                                    // Full width, content height and bottom gravity make the
                                    // dialog sit like a bottom sheet.
                                    mBottomSheetDialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);
                                    mBottomSheetDialog.show ();

                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<GetCancellationPolicyResponseBean> call, Throwable t) {
                            hud.dismiss();
                            showSnackBar(getResources().getString(R.string.server_error));
                        }
                    });

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("route"));
        ((TextView) toolbar.findViewById(R.id.txtSubTitle)).setText(getIntent().getStringExtra("date"));
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow closes this screen without passing on any selection.
                finish();
            }
        });
        context = this;
        prefManager = new PrefManager(context);
        HashMap<String, String> user = prefManager.getUserDetails();
        // Credentials come from the stored user details under the keys "userId" and "password".
        UserID = user.get("userId");
        Password = user.get("password");
        adapter = new ViewPagerAdapter_Bus_Map(getSupportFragmentManager());
        seat_layout=(RelativeLayout)findViewById(R.id.seat_layout);
        busDeckSelectionLayout=(RelativeLayout)findViewById(R.id.busDeckSelectionLayout);
        bottomBarSeatSelection=(RelativeLayout)findViewById(R.id.bottomBarSeatSelection);
        seatLayout=(RelativeLayout)findViewById(R.id.seatLegendLayout);
        canelationPli=(RelativeLayout)findViewById(R.id.bottomCancellationArea);

        // Visible until a seat is selected; exchangeData then swaps it with
        // bottomBarSeatSelection.
        canelationPli.setVisibility(View.VISIBLE);
        tabLayout=(SmartTabLayout)findViewById(R.id.tabs_bus);
        fare = (TextView) findViewById(R.id.fare);
        fare.setText(String.valueOf(fares));
        doneButton=(Button)findViewById(R.id.doneButton);
        txtSelectSeat=(TextView)findViewById(R.id.seatsSelected);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The guards run in this order: at least one seat, model loaded, output present,
                // fares, boarding points and bus number present, then at least one fare. Each
                // failed guard shows its own snackbar and nothing is started.
                if (list_seats != null && !list_seats.isEmpty() && list_seats.size() > 0) {
                    if (seatMapModel != null) {
                        if (seatMapModel.getSeatMapOutput() != null) {
                            if (seatMapModel.getSeatMapOutput().getFares() != null && seatMapModel.getSeatMapOutput().getBoardingPoints() != null && seatMapModel.getSeatMapOutput().getBusNumber() != null) {
                                if (seatMapModel.getSeatMapOutput().getFares().size() > 0) {
                                    Intent intent = new Intent(BusSeatMapActivity.this, PickupandDropActivity.class);
                                    intent.putExtra("Boarding_points", (Serializable) seatMapModel.getSeatMapOutput().getBoardingPoints());
                                    // Dropping points are optional; when they are null the extra
                                    // is simply left out.
                                    if (seatMapModel.getSeatMapOutput().getDroppingPoints() != null) {
                                        intent.putExtra("Dropping_points", (Serializable) seatMapModel.getSeatMapOutput().getDroppingPoints());
                                    }
                                    intent.putExtra("Selected_seats", list_seats);
                                    if (seatMapModel.getSeatMapOutput().getFares().get(0) != null) {
                                        // Only the first fare entry's seat type is passed on,
                                        // whatever seats were chosen.
                                        intent.putExtra("SeatTypeId", seatMapModel.getSeatMapOutput().getFares().get(0).getSeatTypeId());
                                    } else {
                                        intent.putExtra("SeatTypeId", "");
                                    }
                                    // Passed as the displayed text, for example "1250.0", not as a
                                    // number.
                                    intent.putExtra("TotalFare", fare.getText().toString());
                                    intent.putExtra("UserTrackId", seatMapModel.getUserTrackId());
                                    intent.putExtra("ScheduleId", getIntent().getStringExtra("ScheduleId"));
                                    intent.putExtra("StationId", availableBuses.getStationId());
                                    // StationId comes from availableBuses, while TransportId is
                                    // read from this screen's own int extra and defaults to 0 when
                                    // that extra is missing.
                                    intent.putExtra("TransportId", getIntent().getIntExtra("TransportId", 0));
                                    intent.putExtra("TransportName", getIntent().getStringExtra("TransportName"));
                                    intent.putExtra("date", getIntent().getStringExtra("date"));
                                    intent.putExtra("TransportName",getIntent().getStringExtra("TransportName"));
                                    intent.putExtra("route",getIntent().getStringExtra("route"));
                                    intent.putExtra("BusName",getIntent().getStringExtra("BusName"));
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so going
                                    // back from the next screen skips the seat map.
                                    finish();
                                } else {
                                    showSnackBar("Get Fare Not Availabe");
                                }
                            } else {
                                showSnackBar("Seat Model Null");
                            }
                        } else {
                            showSnackBar("Seat Map Null");
                        }
                    } else {
                        showSnackBar("Seat Map Model Null");
                    }
                } else {
                    showSnackBar("Please Select Seat..!");
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager_bus_map);
        // Keeps up to eight pages on each side alive, more than the two deck pages, so neither
        // deck fragment is destroyed when the user swipes between decks.
        viewPager.setOffscreenPageLimit(8);

    }

    private void showSnackBar(String str) {
        // The snackbar is anchored on the toolbar view, which exists once setContentView has run.
        Snackbar.make(findViewById(R.id.toolbar), str, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen for connectivity changes on every resume, and immediately reports
        // being offline if there is no connection.
        AppController.getInstance().setConnectivityListener(this);
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (!isConnected) {
            onNetworkConnectionChanged(isConnected);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected)
            showSnackBar("Device Not ! Connected to Internet");
    }

    @Override
    public void onBusSeatSelectedListener(String str) {
        // Shows whatever text the seat fragment sends as a short toast.
        Toast.makeText(this,""+str,Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles one selection. If key is already selected it is removed and map is ignored;
     * otherwise every entry of map is added. Totals are then rebuilt over all selected seats. Two
     * seats with fares "500" and "750" give fares 1250.0 and seat numbers such as "U1,U2", in
     * HashMap iteration order rather than the order of clicking.
     */
    public void exchangeData(HashMap<String, GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean> map
            ,String key) {
        seatNos="";
        fares=0.0;
        if (selectedSeat.containsKey(key)) {
            selectedSeat.remove(key);
            list_seats=new ArrayList<>(selectedSeat.values());
        }
        else {
            selectedSeat.putAll(map);
            list_seats=new ArrayList<>(selectedSeat.values());
        }
        for (GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean seatsBean : list_seats) {
            // Seats with an empty fare string stay in list_seats but add nothing to the total or
            // to the seat-number text.
            if (!seatsBean.getFare().isEmpty()) {
                fares = fares + Double.parseDouble(seatsBean.getFare());
                if (seatNos.equalsIgnoreCase(""))
                    seatNos = seatNos + seatsBean.getSeatNo();
                else
                    seatNos = seatNos + "," + seatsBean.getSeatNo();
            }
        }
        // At least one selected seat shows the fare and seat summary bar; an empty selection
        // brings back the cancellation-policy area.
        if (list_seats!=null && list_seats.size()>0){
            canelationPli.setVisibility(View.GONE);
            bottomBarSeatSelection.setVisibility(View.VISIBLE);

        }else {
            bottomBarSeatSelection.setVisibility(View.GONE);
            canelationPli.setVisibility(View.VISIBLE);

        }
        // Shown as Java's double text, so a total of 1250 appears as "1250.0".
        fare.setText(""+fares);
        txtSelectSeat.setText(seatNos);
    }

    /**
     * Returns how many seat entries are currently selected, or 0 when none are.
     */
    public int getSeatSelectedSize() {
        if (selectedSeat != null && !selectedSeat.isEmpty() && selectedSeat.size() > 0) return selectedSeat.size();
        else return 0;
    }
}
