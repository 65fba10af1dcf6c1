/*
 * Shows a remitter's data in three swipeable fragment tabs (remitter, beneficiary list and DMR
 * transaction summary) under a SmartTabLayout strip, and retitles the toolbar when a tab is
 * tapped. Each onResume requests the wallet balance through the shared BaseActivity.apiService. It
 * stores the balance in AppController.walletAmount and shows it as the title of the action_balance
 * menu item. A non-zero status in the balance reply clears the saved session and sends the user to
 * LoginActivity.
 */
package com.Ralrefen.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Adapter.ViewPagerAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.Fragments.BeneficiaryFragment;
import com.Ralrefen.Fragments.DMRTransactionSummarryFragment;
import com.Ralrefen.Fragments.RemitterFragment;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetBalanceResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScrollableTabsActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private KProgressHUD hud;
    private String balanceAmt;
    /**
     * Set in onCreateOptionsMenu; it stays null until the menu is inflated, and updateMenuTitles
     * skips the update while it is null.
     */
    private Menu menu;
    /**
     * Loaded in bindView during onCreate, which runs before onResume, so getBalance always sees
     * the stored values.
     */
    private String UserID, Password;
    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tariff_plan_layout);
        bindView();
    }

    private void bindView() {
        toolbar =  findViewById(R.id.toolbar);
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

        viewPager =  findViewById(R.id.viewpager);
        PrefManager prefManager = new PrefManager(getApplicationContext());
        titleView.setText("Remitter Detail");
        // A limit of 3 covers all three pages, so no fragment is destroyed when the user moves
        // between tabs.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);

        tabLayout = (SmartTabLayout)findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);
        // Fires only on taps; positions 0 to 2 follow the order fragments are added in
        // setupViewPager.
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                switch (position){
                    case 0:
                        titleView.setText("Remitter Detail");
                        break;
                    case 1:
                        titleView.setText("Beneficiary List");
                        break;
                    case 2:
                        titleView.setText("DMR Transaction");
                        break;
                    default:
                        break;
                }

            }
        });
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }

    /**
     * Insertion order defines tab positions: 0 remitter, 1 beneficiary, 2 transaction. The title
     * switch in bindView depends on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RemitterFragment(), "Remitter");
        adapter.addFragment(new BeneficiaryFragment(), "Beneficiary");
        adapter.addFragment(new DMRTransactionSummarryFragment(), "Transaction");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu and add it to bar if it's present.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        return true;
    }


    /**
     * Prefixes the rupee sign, so a balance of "1500.00" shows as "₹ 1500.00". If the menu is not
     * yet inflated, the title is not set until the next getBalance.
     */
    private void updateMenuTitles(String s) {
        if (menu!= null) {
            MenuItem walltAmt = menu.findItem(R.id.action_balance);
            walltAmt.setTitle("\u20b9 " + s);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched on every return to this screen, so the menu balance reflects changes made on
        // other screens.
        getBalance();
    }

    private void getBalance() {
        HashMap<String,String> stringStringMap = new HashMap<>();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject=new JSONObject();
            jsonObject.put("MethodName","GetBalance");
            jsonObject.put("UserID",UserID);
            jsonObject.put("Password",Password);
            stringStringMap=new HashMap<>();
            stringStringMap.put("Request",jsonObject.toString());
            Log.d("String UTL",jsonObject.optString("MethodName"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The service is created once and kept in a static field on BaseActivity, shared with
        // other screens.
        if (BaseActivity.apiService==null)
            BaseActivity.apiService = RetrofitBuilder.getClient().create(APIService.class);
        BaseActivity.apiService.getBalance(stringStringMap).enqueue(new Callback<GetBalanceResponseBean>() {
            @Override
            public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                hud.dismiss();
                if(response != null){
                    try{
                        if(response.body() != null){
                            if(response.body().getStatuscode().equals("TXN")){
                                // Only the first data entry is read; status 0 means the session is
                                // valid.
                                if (response.body().getData()!=null && response.body().getData().size()>0) {
                                    if(response.body().getData().get(0).getStatus() ==0){
                                        balanceAmt = response.body().getData().get(0).getBalance();
                                        // A non-numeric balance makes parseDouble throw; the outer
                                        // catch prints it, and the wallet amount and menu title
                                        // stay unchanged.
                                        AppController.walletAmount= Double.parseDouble(balanceAmt);
                                        updateMenuTitles(balanceAmt);
                                    }else{
                                        // Any non-zero status logs the user out. NEW_TASK with
                                        // CLEAR_TASK makes LoginActivity the only activity in the
                                        // new task.
                                        PrefManager pre = new PrefManager(getApplicationContext());
                                        pre.clearSession();
                                        Toast.makeText(ScrollableTabsActivity.this,response.body().getStatus(),Toast.LENGTH_SHORT).show();
                                        Intent intent=new Intent(ScrollableTabsActivity.this,LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                            }else{
                                // Non-TXN codes show the server's status text and leave the
                                // previous balance shown.
                                showSeackBar(response.body().getStatus());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                hud.dismiss();
                showSeackBar(getResources().getString(R.string.server_error));

            }
        });
    }

    /**
     * Anchored to the toolbar; used for both server status messages and the generic server error.
     */
    private void showSeackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar),message, Snackbar.LENGTH_LONG).show();
    }



}
