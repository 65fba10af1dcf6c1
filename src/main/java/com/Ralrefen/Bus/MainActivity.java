/*
 * Sets up the bus home's toolbar with a back action, and a three-tab pager whose tab strip takes
 * its titles from the adapter.
 */
package com.Ralrefen.Bus;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Ralrefen.Adapter.ViewPagerAdapter;
import com.Ralrefen.Bus.fragment.BookingHistoryFragment;
import com.Ralrefen.Bus.fragment.HomeFragment;
import com.Ralrefen.Bus.fragment.MainActivityFragment;
import com.Ralrefen.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The bus home: search, booking history and the company's contact card, as tabs.
 */
public class MainActivity extends MainBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: MainBaseActivity's setContentView makes the layout's toolbar the action
        // bar, so getSupportActionBar and getToolbar are ready only after it.
        setContentView(R.layout.activity_bus_home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bus Tickets");
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the bus home, returning to the screen below it.
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order they are added: Search, Bookings, Contact.
        adapter.addFragment(new HomeFragment(), "Search");
        adapter.addFragment(new BookingHistoryFragment(), "Bookings");
        adapter.addFragment(new MainActivityFragment(), "Contact");
        viewPager.setAdapter(adapter);
        ((SmartTabLayout) findViewById(R.id.tabs)).setViewPager(viewPager);
    }
}
