/*
 * Shows DTH plans for the operator and circle passed in the intent as four fixed tabs, one per
 * pack duration. Each tab is a TariffPlanDTHFragment given the operator, circle and pack label.
 * When a fragment reports a chosen plan, onTariffPlanSelected returns the amount to the caller and
 * closes this activity.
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

import com.Ralrefen.Adapter.ViewPagerAdapter;
import com.Ralrefen.Fragments.TariffPlanDTHFragment;
import com.Ralrefen.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TariffPlanDTH extends AppCompatActivity implements TariffPlanDTHFragment.OnTariffPlanSelectedListener  {

    private Toolbar toolbar;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private String operator;
    private int circle;
    private String operName;
    private String cirName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tariff_plan_layout);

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

        // Expects the extras operatorCode, operatorName, circleName and circleCode (int). These
        // must be read before setupViewPager, which passes operator and circle to each fragment.
        Bundle extras = getIntent().getExtras();
        operator = extras.getString("operatorCode");
        operName = extras.getString("operatorName");
        cirName = extras.getString("circleName");
        circle = extras.getInt("circleCode");
        getSupportActionBar().setTitle(operName + " - "+ cirName +" Plans");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 matches the four tabs, so every pack page stays alive once created.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The third argument is the pack label handed to the fragment; here it matches the tab
        // title exactly.
        adapter.addFragment(TariffPlanDTHFragment.newInstance(operator, circle, "Monthly Pack"), "Monthly Pack");
        adapter.addFragment(TariffPlanDTHFragment.newInstance(operator, circle, "3 Month Packs"), "3 Month Packs");
        adapter.addFragment(TariffPlanDTHFragment.newInstance(operator, circle, "6 Month Packs"), "6 Month Packs");
        adapter.addFragment(TariffPlanDTHFragment.newInstance(operator, circle, "Annual Packs"), "Annual Packs");

        viewPager.setAdapter(adapter);
    }
    @Override
    public void onTariffPlanSelected(String rechargeAmount) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Recharge Amount", rechargeAmount);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
