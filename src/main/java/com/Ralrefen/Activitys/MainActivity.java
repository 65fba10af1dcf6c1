/*
 * Builds the dashboard's four three-column grids and routes each tap, by its label, through open()
 * to a screen. onCreate starts four background server calls, and onResume starts a fifth. Each
 * call posts the same "Request" form built by request() from the stored credentials, and acts only
 * when the reply's status code is "TXN". The results go into static fields of AppController read
 * elsewhere, the banner slider, the balance text and the service grid. The service grid shows only
 * the services the server reports active, in SERVICES order.
 */
package com.Ralrefen.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.Ralrefen.Adapter.RechargeListAdapter;
import com.Ralrefen.Adapter.SummarryListAdapter;
import com.Ralrefen.Adapter.WalletItemAdapter;
import com.Ralrefen.Bus.util.RecyclerItemClickListener;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.OfflineRecharge.OfflineModeActivity;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetActiveServiceResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBalanceResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBannerResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetCircleResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetOperatorResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.Ralrefen.slider_new.MainDashboardSliderAdapter;
import com.Ralrefen.slider_new.PicassoImageLoadingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ss.com.bannerslider.Slider;

/**
 * The dashboard: loads what the other screens read (operators, circles, the wallet balance, whether
 * bills can be fetched), shows the banners and opens the app's screens.
 */
public class MainActivity extends AppCompatActivity {

    /** The recharge and bill services, shown as the server has them active. */
    private static final String[] SERVICES = {"Prepaid", "Postpaid", "DTH", "Data Card", "Landline", "Electricity", "Gas",
            "Water", "Insurance", "PAN Card", "Bus Tickets"};
    /**
     * Index-matched to SERVICES: icon i belongs to service i, so both arrays must keep the same
     * length and order. Prepaid and Postpaid share the mobile icon.
     */
    private static final int[] SERVICE_ICONS = {R.drawable.ic_mobile, R.drawable.ic_mobile, R.drawable.ic_dth,
            R.drawable.ic_datacard, R.drawable.ic_landline, R.drawable.ic_electricity, R.drawable.ic_gas, R.drawable.ic_water,
            R.drawable.ic_insurance, R.drawable.ic_pan, R.drawable.ic_bus};
    /**
     * These tile labels are also the keys open() switches on, so a label changed here must be
     * changed there as well.
     */
    private static final String[] WALLET = {"Add Money", "Fund Request", "Fund Transfer", "Money Transfer", "Share & Earn",
            "Redeem Points", "Offline Recharge"};
    /**
     * Index-matched to WALLET, with one icon per label in the same order.
     */
    private static final int[] WALLET_ICONS = {R.drawable.ic_add_money, R.drawable.ic_fund_request, R.drawable.ic_money_transfer,
            R.drawable.ic_dmr, R.drawable.ic_share_earn, R.drawable.ic_redeem, R.drawable.ic_offline};
    /**
     * Like WALLET's labels, these are also keys in open().
     */
    private static final String[] REPORTS = {"Recharge History", "Transaction Summary", "Fund Request History", "Raise Dispute",
            "Dispute Summary", "Referral History"};
    /**
     * Index-matched to REPORTS; Raise Dispute and Dispute Summary share one icon.
     */
    private static final int[] REPORT_ICONS = {R.drawable.ic_history, R.drawable.ic_summary, R.drawable.ic_fund_request,
            R.drawable.ic_dispute, R.drawable.ic_dispute, R.drawable.ic_share_earn};
    /**
     * These labels are also keys in open(); Add Member and Partner Sign Up reach the same screen
     * with a different extra.
     */
    private static final String[] ACCOUNT = {"Profile", "Contact Us", "App PIN", "Add Member", "Partner Sign Up", "Logout"};
    /**
     * Index-matched to ACCOUNT; the two sign-up entries share one icon.
     */
    private static final int[] ACCOUNT_ICONS = {R.drawable.ic_profile, R.drawable.ic_contact, R.drawable.ic_pin,
            R.drawable.ic_add_member, R.drawable.ic_add_member, R.drawable.ic_logout};

    /**
     * Holds the stored user details and session; the greeting, request() and the logout entry all
     * read it.
     */
    private PrefManager prefManager;
    /**
     * Built in onCreate. Every load method calls through it, including loadBalance from onResume,
     * and onResume follows onCreate, so it is set by then.
     */
    private APIService apiService;
    private TextView txtBalance;
    private Slider bannerSlider;
    /**
     * Gets an adapter only once loadActiveServices succeeds; until then the grid is empty and its
     * click listener has nothing to index.
     */
    private RecyclerView serviceList;
    /** The services the server has active for this member, in the grid's order. */
    private final ArrayList<String> activeServices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must exist before the next line, which greets the user by the stored first name.
        prefManager = new PrefManager(this);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Hello, " + prefManager.getUserDetails().get("firstName"));
        txtBalance = (TextView) findViewById(R.id.walletBalance);
        bannerSlider = (Slider) findViewById(R.id.banner_slider);
        // Registers the Picasso-backed image loader with the slider library before loadBanners
        // gives the slider an adapter.
        Slider.init(new PicassoImageLoadingService(this));

        serviceList = (RecyclerView) findViewById(R.id.service_list);
        // Three tiles a row, as in the other three grids.
        serviceList.setLayoutManager(new GridLayoutManager(this, 3));
        serviceList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid's rows follow activeServices, so position i is the i-th active service,
                // not SERVICES[i]. For example, with only Prepaid and DTH active, position 1 opens
                // DTH.
                open(activeServices.get(position));
            }
        }));

        RecyclerView walletList = (RecyclerView) findViewById(R.id.wallet_list);
        walletList.setLayoutManager(new GridLayoutManager(this, 3));
        // WalletItemAdapter reports taps itself, so this grid needs no touch listener; the
        // position indexes WALLET directly.
        walletList.setAdapter(new WalletItemAdapter(WALLET, WALLET_ICONS, new WalletItemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                open(WALLET[position]);
            }
        }));

        RecyclerView reportList = (RecyclerView) findViewById(R.id.report_list);
        reportList.setLayoutManager(new GridLayoutManager(this, 3));
        // SummarryListAdapter gets no click callback, so taps on this grid arrive through the
        // touch listener below.
        reportList.setAdapter(new SummarryListAdapter(REPORTS, REPORT_ICONS));
        reportList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                open(REPORTS[position]);
            }
        }));

        RecyclerView accountList = (RecyclerView) findViewById(R.id.account_list);
        accountList.setLayoutManager(new GridLayoutManager(this, 3));
        // Reuses the wallet tile adapter for the account labels.
        accountList.setAdapter(new WalletItemAdapter(ACCOUNT, ACCOUNT_ICONS, new WalletItemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                open(ACCOUNT[position]);
            }
        }));

        // Must exist before the four loads below, which use it at once.
        apiService = RetrofitBuilder.getClient().create(APIService.class);
        // The four calls run in parallel and may finish in any order; none waits on another.
        loadOperators();
        loadCircles();
        loadBanners();
        loadActiveServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the dashboard comes back to the front, so money spent or
        // added on another screen shows on return.
        loadBalance();
    }

    /**
     * Maps a tile label to its screen; the switch compares strings, so labels must match the array
     * entries exactly.
     */
    private void open(String entry) {
        Intent intent = null;
        switch (entry) {
            case "Prepaid":
                // Prepaid and Postpaid open the same screen, told apart by the "plan" extra ("pre"
                // or "post").
                intent = new Intent(this, MobileActivity.class).putExtra("plan", "pre");
                break;
            case "Postpaid":
                intent = new Intent(this, MobileActivity.class).putExtra("plan", "post");
                break;
            case "DTH":
                intent = new Intent(this, DTHActivity.class);
                break;
            case "Data Card":
                intent = new Intent(this, DatacardActivity.class);
                break;
            case "Landline":
                intent = new Intent(this, LandlineActivity.class);
                break;
            case "Electricity":
                intent = new Intent(this, ElectricityActivity.class);
                break;
            case "Gas":
                intent = new Intent(this, GASActivity.class);
                break;
            case "Water":
                intent = new Intent(this, WaterActivity.class);
                break;
            case "Insurance":
                intent = new Intent(this, InsuranceActivity.class);
                break;
            case "PAN Card":
                intent = new Intent(this, PANActivity.class);
                break;
            case "Bus Tickets":
                // Named in full because the bus home shares this class's simple name.
                intent = new Intent(this, com.Ralrefen.Bus.MainActivity.class);
                break;
            case "Add Money":
                intent = new Intent(this, AddMoneyInWallet.class);
                break;
            case "Fund Request":
                intent = new Intent(this, AddFundRequest.class);
                break;
            case "Fund Transfer":
                intent = new Intent(this, FundTransferActivity.class);
                break;
            case "Money Transfer":
                intent = new Intent(this, RemitterRegistration.class);
                break;
            case "Share & Earn":
                intent = new Intent(this, ShareEarn.class);
                break;
            case "Redeem Points":
                intent = new Intent(this, RedeemPointRequest.class);
                break;
            case "Offline Recharge":
                intent = new Intent(this, OfflineModeActivity.class);
                break;
            case "Recharge History":
                intent = new Intent(this, RechargeHistory.class);
                break;
            case "Transaction Summary":
                intent = new Intent(this, TransactionHistory.class);
                break;
            case "Fund Request History":
                intent = new Intent(this, AddFundRequestHistory.class);
                break;
            case "Raise Dispute":
                intent = new Intent(this, RaiseDisputeActivity.class);
                break;
            case "Dispute Summary":
                intent = new Intent(this, RaiseDisputeSummary.class);
                break;
            case "Referral History":
                intent = new Intent(this, RefferalHistory.class);
                break;
            case "Profile":
                intent = new Intent(this, ProfileMainActivity.class);
                break;
            case "Contact Us":
                intent = new Intent(this, ContactUs.class);
                break;
            case "App PIN":
                intent = new Intent(this, MpinActivty.class);
                break;
            case "Add Member":
                // Both sign-up labels open one screen; "regBy" is "Member" here and "Self" for
                // Partner Sign Up.
                intent = new Intent(this, SignupMemberActivity.class).putExtra("regBy", "Member");
                break;
            case "Partner Sign Up":
                intent = new Intent(this, SignupMemberActivity.class).putExtra("regBy", "Self");
                break;
            case "Logout":
                // Clears the stored session first, so the login screen starts with no user.
                prefManager.clearSession();
                intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity below, so Back from login cannot
                // reach the dashboard; finish() closes this one too.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                break;
        }
        startActivity(intent);
    }

    /** The form field "Request": the member's credentials and the method. */
    private HashMap<String, String> request(String methodName) {
        // Builds the one form field every call sends: JSON text holding MethodName, UserID and
        // Password, the last two read from the stored user details. For example,
        // {"MethodName":"GetBalance","UserID":...,"Password":...}. If building the JSON throws,
        // the map comes back empty, with no "Request" key.
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject();
            json.put("MethodName", methodName);
            json.put("UserID", prefManager.getUserDetails().get("userId"));
            json.put("Password", prefManager.getUserDetails().get("password"));
            params.put("Request", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Reads only the first entry of the reply's data. The balance is kept as a number in
     * AppController.walletAmount for other screens and shown as text here.
     */
    private void loadBalance() {
        apiService.getBalance(request("GetBalance")).enqueue(new Callback<GetBalanceResponseBean>() {
            @Override
            public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                if (response.body() != null && response.body().getStatuscode().equals("TXN")) {
                    // The shared value is parsed; the text below shows the server's string as
                    // sent. For example, "250.50" is stored as 250.5 but displayed as the Rs
                    // string followed by "250.50".
                    AppController.walletAmount = Double.parseDouble(response.body().getData().get(0).getBalance());
                    txtBalance.setText(getString(R.string.Rs) + " " + response.body().getData().get(0).getBalance());
                }
            }

            @Override
            public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                // On a network failure the text becomes the server-error string; a reply with
                // another status code leaves the last text in place.
                txtBalance.setText(R.string.server_error);
            }
        });
    }

    /**
     * Stores the operator list in AppController for other screens. A failure or a non-TXN reply
     * leaves whatever was stored before.
     */
    private void loadOperators() {
        apiService.getOperator(request("GetOperator")).enqueue(new Callback<GetOperatorResponseBean>() {
            @Override
            public void onResponse(Call<GetOperatorResponseBean> call, Response<GetOperatorResponseBean> response) {
                if (response.body() != null && response.body().getStatuscode().equals("TXN")) {
                    AppController.operatorLists = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<GetOperatorResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Keeps two views of the circles in AppController: the reply's beans, and a list of names
     * headed by a prompt.
     */
    private void loadCircles() {
        apiService.getCircles(request("GetCircle")).enqueue(new Callback<GetCircleResponseBean>() {
            @Override
            public void onResponse(Call<GetCircleResponseBean> call, Response<GetCircleResponseBean> response) {
                if (response.body() != null && response.body().getStatuscode().equals("TXN")) {
                    AppController.circleListClass = response.body().getData();
                    // A fresh list on each success, so a repeated load does not append the names
                    // twice.
                    AppController.circleList = new ArrayList<>();
                    // The prompt comes first, so name i+1 matches bean i. For example, circles A
                    // and B give ["Select Circle", "A", "B"] against beans [A, B].
                    AppController.circleList.add("Select Circle");
                    for (GetCircleResponseBean.DataBean circle : response.body().getData()) {
                        AppController.circleList.add(circle.getCircleName());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCircleResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Gives the slider a new adapter built from the banner URLs, in the reply's order. On a
     * failure or another status code the slider's adapter is left untouched.
     */
    private void loadBanners() {
        apiService.getBanner(request("GetBanner")).enqueue(new Callback<GetBannerResponseBean>() {
            @Override
            public void onResponse(Call<GetBannerResponseBean> call, Response<GetBannerResponseBean> response) {
                if (response.body() != null && response.body().getStatuscode().equals("TXN")) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (GetBannerResponseBean.DataBean banner : response.body().getData()) {
                        urls.add(banner.getBannerURL());
                    }
                    bannerSlider.setAdapter(new MainDashboardSliderAdapter(urls));
                }
            }

            @Override
            public void onFailure(Call<GetBannerResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Filters SERVICES by the names the server reports active and refills the service grid; it
     * also sets the bill-fetch flag.
     */
    private void loadActiveServices() {
        apiService.getActiveService(request("GetActiveService")).enqueue(new Callback<GetActiveServiceResponseBean>() {
            @Override
            public void onResponse(Call<GetActiveServiceResponseBean> call, Response<GetActiveServiceResponseBean> response) {
                if (response.body() != null && response.body().getStatuscode().equals("TXN")) {
                    List<String> active = new ArrayList<>();
                    for (GetActiveServiceResponseBean.DataBean service : response.body().getData()) {
                        active.add(service.getServiceName());
                    }
                    // "Bill Fetch" is a flag, not a tile. It is not in SERVICES, so it never shows
                    // in the grid, and AppController.billFetchRequests is true only when the
                    // server lists it.
                    AppController.billFetchRequests = active.contains("Bill Fetch");
                    // Cleared before refilling, because this same list backs both the new adapter
                    // and the grid's click listener.
                    activeServices.clear();
                    ArrayList<Integer> icons = new ArrayList<>();
                    // Walks SERVICES, not the reply, so the grid keeps its fixed order whatever
                    // order the server uses. For example, a reply of DTH, Prepaid, Bill Fetch
                    // gives activeServices [Prepaid, DTH] with icons [ic_mobile, ic_dth].
                    for (int i = 0; i < SERVICES.length; i++) {
                        if (active.contains(SERVICES[i])) {
                            activeServices.add(SERVICES[i]);
                            icons.add(SERVICE_ICONS[i]);
                        }
                    }
                    // activeServices and icons have the same length, since each match above adds
                    // one entry to both.
                    serviceList.setAdapter(new RechargeListAdapter(activeServices, icons));
                }
            }

            @Override
            public void onFailure(Call<GetActiveServiceResponseBean> call, Throwable t) {
            }
        });
    }
}
