/*
 * Lets the user choose an origin city, a destination city and a travel date, then runs a bus
 * search for that trip. When the view is created, the Retrofit bus service fetches the origin
 * cities to fill the origin dropdown. Picking an origin fetches that origin's destinations to fill
 * the destination dropdown. The search button posts a GETSEARCH request through the inherited
 * execute call, and onResponseHandler opens BusSearchActivity with the raw response, the route and
 * the date. The chosen ids and names are fields shared by the dropdown listeners, the swap button
 * and the search, and every request reuses the one hud field.
 */
package com.Ralrefen.Bus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralrefen.Bus.BusSearchActivity;
import com.Ralrefen.Bus.DateActivity;
import com.Ralrefen.Bus.MainBaseActivity;
import com.Ralrefen.Bus.ToolbarScrollHelper;
import com.Ralrefen.Bus.adapter.DestinationAdapter;
import com.Ralrefen.Bus.adapter.OriginAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.BUS_APIService;
import com.Ralrefen.WebService.Bus_ResponseBean.GetDesignationResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetOriginResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.readystatesoftware.systembartint.SystemBarTintManager;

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

public class HomeFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code given to DateActivity; onActivityResult checks only the result code and never
     * reads this value back.
     */
    public static final int DATE_REQUEST_CODE = 100;
    /**
     * Result code onActivityResult needs before it reads the picked date from the intent extras.
     */
    public static final int DATE_RESULT_CODE = 200;
    public static final String ARG_OBJECT = "object";
    private static final String TAG = HomeFragment.class.getSimpleName();
    ViewGroup mRoot;
    CoordinatorLayout mCoordinatorLayout;
    View view;
    /**
     * Set once in onViewCreated; onActivityResult works out tomorrow from this moment, not from
     * the time a date is picked.
     */
    Date date;
    AutoCompleteTextView ed_origin_city, ed_destination_city;
    TextView tv_today_date;
    TextView tv_today_day;
    FloatingActionButton fab_search;
    ImageView iv_swap;
    List<GetOriginResponseBean.OriginOutputBean.OriginCitiesBean> originList;
    List<GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean> destinationList;
    LinearLayout ll_date;
    /**
     * Set only by a dropdown pick or by the swap button, so they stay 0 until a city is picked;
     * typing in a box leaves them unchanged, and the search sends whatever they hold.
     */
    int originId, destinationId;
    /**
     * Each request replaces this reference, so a callback dismisses whichever HUD was created
     * last.
     */
    KProgressHUD hud;
    /**
     * Display names of the picked cities, joined as the route label passed to the search screen.
     */
    String originIdName, destinationName;
    /**
     * Loaded from PrefManager in onCreateView and copied into every request body.
     */
    String UserID = "", Password = "";
    private Context context;
    PrefManager prefManager;
    private SystemBarTintManager.SystemBarConfig config;
    private ToolbarScrollHelper scrollHelper;
    private BUS_APIService bus_apiService;


    /**
     * Loads the credentials before getOrginList runs, because that method reads UserID and
     * Password to build its body.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_main_bus, container, false);
        prefManager = new PrefManager(getActivity());
        bus_apiService = RetrofitBuilder.getClient().create(BUS_APIService.class);
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        context = getActivity();
        // The enqueued response arrives later, after onViewCreated has bound ed_origin_city, which
        // the callback uses for the adapter.
        getOrginList();

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ed_origin_city = (AutoCompleteTextView) view.findViewById(R.id.ed_origin_city);
        ed_destination_city = (AutoCompleteTextView) view.findViewById(R.id.ed_destination_city);
        tv_today_date = (TextView) view.findViewById(R.id.tv_today_date);
        iv_swap = (ImageView) view.findViewById(R.id.iv_swap);

        // The default travel date is now, shown as two-digit month, two-digit day and four-digit
        // year with slashes; this text is what the search sends as TravelDate.
        date = new Date(System.currentTimeMillis());
        //create instance of SimpleDateFormat and pass the preferred date format in argument
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        //use format method and pass unix time and return string
        String dateString = format.format(date.getTime());
        tv_today_date.setText(dateString);
        context = getActivity();

        tv_today_day = (TextView) view.findViewById(R.id.tv_today_day);
        tv_today_day.setText(R.string.today);
        ll_date = (LinearLayout) view.findViewById(R.id.ll_date);

        // Swaps the ids, names and box texts together so the next search and the route label match
        // what the boxes show; turning a further 360 degrees ends at the same angle.
        iv_swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_swap.animate().rotation(iv_swap.getRotation() + 360).start();
                String temp = originIdName;
                originIdName = destinationName;
                destinationName = temp;
                int tempId = originId;
                originId = destinationId;
                destinationId = tempId;

                String o_name = ed_origin_city.getText().toString();
                String d_name = ed_destination_city.getText().toString();
                ed_destination_city.setText(o_name);
                ed_origin_city.setText(d_name);
            }
        });
        // The date picked in DateActivity comes back through onActivityResult, which rewrites
        // tv_today_date.
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), DateActivity.class);
                startActivityForResult(i, DATE_REQUEST_CODE);
            }
        });
        fab_search = (FloatingActionButton) view.findViewById(R.id.fab_search);
        fab_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks only require text in both boxes; the ids sent come from the last
                // dropdown picks, 0 if none was made.
                if (validateOrigin() && validateDestination()) {
                    HashMap<String, String> requestMap = new HashMap<>();

                    JSONObject bean = new JSONObject();
                    try {
                        bean.put("MethodName", "GETSEARCH");
                        bean.put("UserID", UserID);
                        bean.put("Password", Password);
                        // Data is a JSON text built by concatenation and stored as a string value,
                        // so bean.toString() escapes it again; origin 12 and destination 34 give
                        // {"SearchInput": {"OriginId": 12,"DestinationId": 34,"TravelDate":"<date
                        // text>"}}.
                        bean.put("Data", "{\"SearchInput\": {\"OriginId\": " + originId + "," +
                                "\"DestinationId\": " + destinationId + "," +
                                "\"TravelDate\":" + "\"" + tv_today_date.getText().toString() + "\"" +
                                "}}\n");

                        hud = KProgressHUD.create(getActivity())
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Please wait")
                                .setMaxProgress(100)
                                .show();
                        hud.setProgress(90);
                        // The whole JSON request travels as a single form parameter named Request.
                        requestMap.put("Request", bean.toString());
                        Log.d("BusRequest", bean.optString("Data"));
                        // The result is handled by the overridden onResponseHandler or
                        // onErrorResponseHandler, and both dismiss hud.
                        execute(Request.Method.POST,
                                AppController.domainName_base_retrofit + "/api/Bus_AndroidServices.aspx?",
                                requestMap,
                                "getSearchBus");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Only items of the origin bean type are used; a pick loads that origin's destinations and
        // moves focus to the destination box.
        ed_origin_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof GetOriginResponseBean.OriginOutputBean.OriginCitiesBean) {

                        GetOriginResponseBean.OriginOutputBean.OriginCitiesBean temp = (GetOriginResponseBean.OriginOutputBean.OriginCitiesBean) item;
                        originId = temp.getOriginId();
                        originIdName = temp.getOriginName();
                        Log.d("Origin Id", String.valueOf(originId));
                        // The destination adapter is replaced, but destinationId keeps its earlier
                        // value until a new destination is picked.
                        getDestination(originId);
                        ed_destination_city.requestFocus();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ed_destination_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean) {
                        GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean temp = (GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean) item;
                        // An item with destination id 0 leaves the previous id and name as they
                        // were.
                        if (temp != null && temp.getDestinationId() != 0) {
                            destinationId = temp.getDestinationId();
                            destinationName = temp.getDestinationName();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the destination box with an error and returns false when it is empty; whitespace-only
     * text passes, since TextUtils.isEmpty checks only null and length.
     */
    private boolean validateDestination() {
        if (TextUtils.isEmpty(ed_destination_city.getText().toString())) {
            ed_destination_city.setError("Please Enter Destination City");
            return false;
        }
        return true;
    }


    /**
     * Same check as validateDestination, applied to the origin box.
     */
    private boolean validateOrigin() {
        if (TextUtils.isEmpty(ed_origin_city.getText().toString())) {
            ed_origin_city.setError("Please Enter Origin City");
            return false;
        }
        return true;
    }

    /**
     * Sends GETDESTINATION with the origin id inside Data; origin 12 gives {"DestinationInput":
     * {"OriginId": 12}}. On status 1 with a non-empty city list, the list becomes the destination
     * dropdown's adapter.
     */
    private void getDestination(int originCityId) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("MethodName", "GETDESTINATION");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            obj.put("Data", "{\"DestinationInput\": {\"OriginId\": " + originCityId + "}}");
            // show progress dialog
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100)
                    .show();
            hud.setProgress(90);

            params.put("Request", obj.toString());
            bus_apiService.getDestinationList(params).enqueue(new Callback<GetDesignationResponseBean>() {
                @Override
                public void onResponse(Call<GetDesignationResponseBean> call, Response<GetDesignationResponseBean> response) {
                    hud.dismiss();
                    // A null response or body only closes the HUD and shows no message.
                    if (response != null && response.body() != null) {
                        try {
                            if (response.body().getResponseStatus() == 1) {

                                destinationList = new ArrayList<>();

                                destinationList = response.body().getDestinationOutput().getDestinationCities();
                                // A null or empty list keeps the previous adapter and shows no
                                // message.
                                if (destinationList != null && destinationList.size() > 0) {
                                    if (destinationList != null && destinationList.size() > 0) {
                                        DestinationAdapter destinationAdapter = new DestinationAdapter(getActivity(),
                                                R.layout.simple_text_view, destinationList);
                                        ed_destination_city.setAdapter(destinationAdapter);
                                        // A threshold of 1 shows suggestions after the first typed
                                        // character.
                                        ed_destination_city.setThreshold(1);
                                    } else {

                                        showSnaker("Destination List Null");
                                    }
                                }


                            } else {
                                // Any status other than 1 shows the server error text.
                                showSnaker(getResources().getString(R.string.server_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDesignationResponseBean> call, Throwable t) {
                    hud.dismiss();
                    showSnaker(getResources().getString(R.string.server_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the host to MainBaseActivity, reads its system bar config, and creates a
     * ToolbarScrollHelper only when the activity does not manage toolbar scrolling itself.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainBaseActivity main = (MainBaseActivity) getActivity();
        config = main.getSystemBarTint().getConfig();
        mRoot = (ViewGroup) main.findViewById(R.id.CoordinatorLayout01);

        // mCoordinatorLayout stays null unless the root found is a CoordinatorLayout.
        if (mRoot instanceof CoordinatorLayout) {
            mCoordinatorLayout = (CoordinatorLayout) mRoot;


        }
        if (main.hasTranslucentNavigation()) {
            config.getNavigationBarHeight();
        }

        if (main.hasTranslucentStatusBar()) {
            config.getActionBarHeight();
        }

        if (!main.hasManagedToolbarScroll()) {
            scrollHelper = new ToolbarScrollHelper(main, main.getToolbar());
        }
    }


    /**
     * Shows the date picked in DateActivity and labels it as today or tomorrow where it fits.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == DATE_RESULT_CODE) {
            // Uses now when the Date_Long extra is missing; the shown text comes from the separate
            // Date extra.
            Date mDate = new Date(intent.getLongExtra("Date_Long",
                    System.currentTimeMillis()));
            System.out.println(mDate.toString());
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(date);
            Calendar mCurrentDate = Calendar.getInstance();
            mCurrentDate.setTime(mDate);
            // Compares only day-of-month numbers. If the view was created on the 10th, tomorrow is
            // 11: picking the 11th gives the tomorrow label, picking the 10th gives 11 - 10 = 1
            // and the today label, and any other day hides the label.
            currentDate.add(Calendar.DATE, 1);
            int day1 = currentDate.get(Calendar.DATE);
            int day2 = mCurrentDate.get(Calendar.DATE);
            // selected day matches tomorrow's day of month
            if (day1 == day2) {
                System.out.println("mainActivity" + intent.getStringExtra("Date"));
                tv_today_day.setText(R.string.tommorrow);

                if (tv_today_day.getVisibility() == View.INVISIBLE) {
                    tv_today_day.setVisibility(View.VISIBLE);
                }
                tv_today_date.setText(intent.getStringExtra("Date"));
            } else {
                if (day1 - day2 == 1) {
                    tv_today_day.setText(R.string.today);
                    if (tv_today_day.getVisibility() == View.INVISIBLE) {
                        tv_today_day.setVisibility(View.VISIBLE);
                    }
                    tv_today_date.setText(intent.getStringExtra("Date"));
                } else {
                    // Other dates hide the day label but still show the picked date text.
                    tv_today_day.setVisibility(View.INVISIBLE);
                    tv_today_date.setText(intent.getStringExtra("Date"));

                }

            }
        }
    }


    /**
     * Anchored on the origin box of the view inflated in onCreateView, so it needs onCreateView to
     * have run.
     */
    public void showSnaker(String msg) {
        Snackbar snackbar = Snackbar
                .make(view.findViewById(R.id.ed_origin_city), msg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Only losing the connection shows a message; reconnecting is silent.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            showSnaker("Device Not ! Connected to Internet");
        }
    }

    /**
     * Registers this fragment as the connectivity listener on every resume and reports at once if
     * the device is already offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    /**
     * Sends GETORIGIN with an empty Data field. Status 1 with a non-empty city list sets the
     * origin adapter; any other status shows notAvailable, and a transport failure shows
     * server_error.
     */
    private void getOrginList() {
        HashMap<String, String> params = new HashMap<>();
        try {

            // make request body
            JSONObject obj = new JSONObject();
            obj.put("MethodName", "GETORIGIN");
            obj.put("UserID", UserID);
            obj.put("Password", Password);
            obj.put("Data", "");


            // show progress dialog
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait...")
                    .setMaxProgress(100)
                    .show();
            hud.setProgress(90);

            params.put("Request", obj.toString());

            bus_apiService.getOriginList(params).enqueue(new Callback<GetOriginResponseBean>() {
                @Override
                public void onResponse(Call<GetOriginResponseBean> call, Response<GetOriginResponseBean> response) {
                    hud.dismiss();
                    if (response != null && response.body() != null) {
                        try {
                            if (response.body().getResponseStatus() == 1) {
                                originList = new ArrayList<>();
                                // A null output or an empty list leaves the origin box without
                                // suggestions and shows no message.
                                if (response.body().getOriginOutput() != null) {
                                    originList = response.body().getOriginOutput().getOriginCities();
                                    if (originList != null && originList.size() > 0) {

                                        if (originList != null) {
                                            OriginAdapter originAdapter = new OriginAdapter(getActivity(),
                                                    R.layout.simple_text_view, originList);
                                            ed_origin_city.setAdapter(originAdapter);
                                            ed_origin_city.setThreshold(1);
                                        } else {
                                            showSnaker(getResources().getString(R.string.notAvailable));
                                        }
                                    }

                                }

                            } else {
                                showSnaker(getResources().getString(R.string.notAvailable));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetOriginResponseBean> call, Throwable t) {
                    hud.dismiss();
                    showSnaker(getResources().getString(R.string.server_error));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the search response and opens BusSearchActivity only when ResponseStatus reads "1";
     * getString turns a numeric 1 into "1", so both forms match.
     */
    @Override
    public void onResponseHandler(String response, String method) {
        hud.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("ResponseStatus").equals("1")) {
                hud.dismiss();
                try {

                    // Passes the raw response, the date text and a route label such as "Origin to
                    // Destination" built from the picked names.
                    Intent searchIntent = new Intent(getActivity(), BusSearchActivity.class);
                    searchIntent.putExtra("Search_response", response);
                    searchIntent.putExtra("date", tv_today_date.getText().toString());
                    searchIntent.putExtra("route", originIdName + " to " + destinationName);
                    searchIntent.putExtra("date", tv_today_date.getText().toString());
                    searchIntent.putExtra("data", "{\"SearchInput\": {\"OriginId\": " + originId + "," +
                            "\"DestinationId\": " + destinationId + "," +
                            "\"TravelDate\":" + "\"");
                    startActivity(searchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other status shows FailureRemarks; if that key is missing, the JSONException
                // is only printed.
                showSnaker(object.getString("FailureRemarks"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the HUD before the isAdded check so the spinner closes even after the fragment is
     * detached; a detached fragment shows no message.
     */
    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        if (!isAdded()) {
            return;
        }
        if (error.getMessage() != null) {
            showSnaker(error.getMessage().toString());
        } else {
            showSnaker(getResources().getString(R.string.server_error));
        }
    }
}
