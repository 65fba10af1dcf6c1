package com.Ralrefen.Bus.adapter;

import android.support.v4.app.FragmentManager;

import com.Ralrefen.Adapter.ViewPagerAdapter;

/**
 * The seat map's deck tabs (lower and upper): the app's ViewPagerAdapter under the bus screens' name.
 */
public class ViewPagerAdapter_Bus_Map extends ViewPagerAdapter {

    public ViewPagerAdapter_Bus_Map(FragmentManager manager) {
        super(manager);
    }
}
