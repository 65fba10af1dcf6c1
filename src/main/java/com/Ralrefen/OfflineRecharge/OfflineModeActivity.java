/*
 * Hosts the offline recharge screens as seven swipeable tabs, each backed by its own fragment,
 * under a toolbar whose back arrow finishes the activity. bindViews fills the pager through
 * setupViewPager before binding the tab strip, because the tab strip builds its tabs from the
 * pager's adapter.
 */
package com.Ralrefen.OfflineRecharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.Ralrefen.Adapter.ViewPagerAdapter;
import com.Ralrefen.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OfflineModeActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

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
        getSupportActionBar().setTitle("Offline Recharge");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 8 is above the seven tabs, so once a page is created it is kept alive while
        // swiping. Text typed into one tab therefore survives moving to another.
        viewPager.setOffscreenPageLimit(8);
        setupViewPager(viewPager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The order of these addFragment calls is the left-to-right tab order, and each string is
        // the tab title.
        adapter.addFragment(new OfflineMobilePrepaid(), "Mobile Prepaid");
        adapter.addFragment(new OfflineMobilePostpaid(), "Mobile Postpaid");
        adapter.addFragment(new OfflineDataCard(), "Datacard");
        adapter.addFragment(new OfflineDTH(), "DTH Recharge");
        adapter.addFragment(new OfflineBalanceCheck(), "Balance check");
        adapter.addFragment(new OfflineBalanceTransfer(), "Balance Transfer");
        adapter.addFragment(new OfflineTransactions(), "Last 5 Transactions");

        viewPager.setAdapter(adapter);
    }
}
