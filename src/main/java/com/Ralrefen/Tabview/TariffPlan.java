/*
 * Shows the recharge plans for one operator, circle and mobile number as tabs that are built from
 * a server response rather than fixed in code. bindViews reads the intent extras, creates an empty
 * adapter and the progress dialog, then calls getFullTalktime(0). Its callback adds one
 * FullTalktime tab per recharge type and binds the pager. When a FullTalktime fragment reports a
 * chosen plan, onTariffPlanSelected returns the amount to the calling activity and closes.
 */
package com.Ralrefen.Tabview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Adapter.ViewPagerAdapter;
import com.Ralrefen.Fragments.FullTalktime;
import com.Ralrefen.R;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetBrowsePlanResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TariffPlan extends AppCompatActivity implements FullTalktime.OnTariffPlanSelectedListener {
    private Toolbar toolbar;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private String operator;
    private int circle;
    private String mobileNo;
    private String opeName;
    private String cirName;
    private HashMap<String, String> params = new HashMap<>();
    ViewPagerAdapter adapter;
    private TextView titleView;
    private KProgressHUD hud;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tariff_plan_layout);
        bindViews();
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Expects the extras operatorCode, circleCode (int), mobile, operatorName and circleName.
        // A missing circleCode reads as 0.
        Bundle extras = getIntent().getExtras();
        operator = extras.getString("operatorCode");
        circle = extras.getInt("circleCode");
        mobileNo = extras.getString("mobile");
        opeName = extras.getString("operatorName");
        cirName = extras.getString("circleName");

        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(opeName + " - "+ cirName +" Plans");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(8);
        // setupViewPager only creates an empty adapter. Tabs are added and the pager and tab strip
        // are bound later, in the network callback.
        setupViewPager(viewPager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);

        // The dialog must exist before getFullTalktime(0), because that call shows it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);

        hud.setProgress(90);
        getFullTalktime(0);
    }
    private void setupViewPager(ViewPager viewPager) {

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onTariffPlanSelected(String rechargeAmount) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Recharge Amount", rechargeAmount);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Fetches plans for the stored operator, circle and mobile number. Only PageID 0 shows the
     * progress dialog, while both callbacks dismiss it.
     */
    public void getFullTalktime(int PageID) {
        if (PageID == 0) {
            hud.show();
        }
        String FullTalktimeUrl = com.Ralrefen.Controller.AppController.domainName_base_retrofit + "/API/PlanFatchAPI.aspx?APIID=YOUR_API_ID&PASSWORD=YOUR_API_PASSWORD&Operator_Code="+operator+"&Circle_Code="+circle+"&MobileNumber="+mobileNo+"&rctype=&PageID="+PageID+"&FORMAT=JSON/XML";
        // Only spaces are percent-encoded; every other character in the values goes into the URL
        // as given.
        FullTalktimeUrl =FullTalktimeUrl.replace(" ","%20");
        APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
        Call<GetBrowsePlanResponseBean> call = apiService.getBrosePlan(FullTalktimeUrl);
        call.enqueue(new Callback<GetBrowsePlanResponseBean>() {
            @Override
            public void onResponse(Call<GetBrowsePlanResponseBean> call, Response<GetBrowsePlanResponseBean> response) {
                hud.dismiss();
                if (response != null) {
                    try {
                        // Only a body whose status is "0" builds tabs. Any other status just
                        // dismisses the dialog and shows nothing.
                        if (response.body() != null && response.body().getStatus().equals("0")) {
                            ArrayList<String> recharge_typelist = new ArrayList<>();

                            // Creates one tab per distinct recharge type, in order of first
                            // appearance, and passes each fragment the whole plan list plus its
                            // type. For example, types Topup, 3G, Topup give two tabs, Topup and
                            // 3G.
                            for (int i = 0; i < response.body().getPlanDescription().size(); i++) {
                                String recharge_type = response.body().getPlanDescription().get(i).getRecharge_type();

                                if(i==0){
                                    recharge_typelist.add(recharge_type);

                                    adapter.addFragment(FullTalktime.newInstance(operator,circle,mobileNo,recharge_type,response.body().getPlanDescription()), recharge_type);
                                }
                                else if(!recharge_typelist.contains(recharge_type)){
                                    recharge_typelist.add(recharge_type);
                                    adapter.addFragment(FullTalktime.newInstance(operator,circle,mobileNo,recharge_type,response.body().getPlanDescription()), recharge_type);
                                }

                            }

                            // The pager and tab strip are bound only when at least one tab exists,
                            // so an empty plan list leaves the screen without tabs.
                            if( adapter != null && adapter.getCount() > 0)
                            {
                                viewPager.setAdapter(adapter);
                                tabLayout.setViewPager(viewPager);
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception while reading the body, such as a null status, is only
                        // logged and no tabs appear.
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetBrowsePlanResponseBean> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(TariffPlan.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
