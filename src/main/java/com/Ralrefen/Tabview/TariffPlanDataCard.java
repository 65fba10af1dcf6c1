/*
 * Shows data card plans as two fixed tabs, 2G and 3G, both built from TariffPlanDTHFragment with
 * the operator and circle from the intent. A selected plan's amount is returned to the calling
 * activity, which then regains the screen.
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

public class TariffPlanDataCard extends AppCompatActivity implements TariffPlanDTHFragment.OnTariffPlanSelectedListener{
    private Toolbar toolbar;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private String operator;
    private int circle;
    private String cirName;
    private String operName;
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
        // Extras must be read before setupViewPager because operator and circle are passed into
        // each fragment.
        Bundle extras = getIntent().getExtras();
        operator = extras.getString("operatorCode");
        circle = extras.getInt("circleCode");
        cirName = extras.getString("circleName");
        operName = extras.getString("operatorName");
        getSupportActionBar().setTitle(operName + " - "+ cirName +" Plans");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 2 covers both tabs, so neither page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
    }
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The fragment receives "2G" or "3G" while the tab title reads "2G Plan" or "3G Plan", so
        // changing one does not change the other.
        adapter.addFragment(TariffPlanDTHFragment.newInstance(operator, circle, "2G"), "2G Plan");
        adapter.addFragment(TariffPlanDTHFragment.newInstance(operator, circle, "3G"), "3G Plan");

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
