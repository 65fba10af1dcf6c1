/*
 * Lets the user pick a boarding point and, when offered, a dropping point on a tabbed pager, then
 * passes those choices on to CustomerDetailsActivity. The booking data received from the previous
 * screen is forwarded with them. setupViewPager builds one tab for each point list in the
 * launching intent. The list fragments report taps through the two onListFragmentInteraction
 * overloads, which copy the chosen point's id, time, address and contact into activity fields. The
 * Done button reads those fields and continues only once a boarding id is set. Back leaves for
 * MainActivity instead of the previous screen.
 */
package com.Ralrefen.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.Bus.fragment.BoardingFragment;
import com.Ralrefen.Bus.fragment.DroppingFragment;
import com.Ralrefen.R;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both fragment listener interfaces so each tab can call back here; the two callbacks
 * are told apart only by the bean type they receive.
 */
public class PickupandDropActivity extends AppCompatActivity implements BoardingFragment.OnListFragmentInteractionListener, DroppingFragment.OnListFragmentInteractionListener {
    private static final String TAG = PickupandDropActivity.class.getSimpleName() ;
    ViewPager pager;
    TabLayout pickDropTab;
    ViewPagerAdapter adapter;
    Button btn_done;
    /**
     * Every selection field starts as "" so the Done handler's isEmpty check works before any tap,
     * and unpicked dropping fields are forwarded as empty strings.
     */
    String boardingPoints ="";
    String boardingPointsTime ="";
    String boardingPointsAddress ="";
    String boardingPointsContact ="";
    String droppingPoints ="";
    String droppingPointsTime ="";
    String droppingPointsAddress ="";


    String droppingPointsContact ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickupand_drop);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtTitle = (TextView)toolbar.findViewById(R.id.txtTitle);
        // Title and subtitle come from the launching intent's TransportName and BusName extras,
        // which are also forwarded to the next screen.
        txtTitle.setText(getIntent().getStringExtra("TransportName"));
        TextView txtSubTitle = (TextView)toolbar.findViewById(R.id.txtSubTitle);
        txtSubTitle.setText(getIntent().getStringExtra("BusName"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pager = (ViewPager) findViewById(R.id.pager);
        pickDropTab = (TabLayout) findViewById(R.id.pickDropTab);
        btn_done =(Button) findViewById(R.id.btn_done);


        // The adapter must be installed before setupWithViewPager, because the TabLayout builds
        // its tabs from the adapter's page titles.
        setupViewPager(pager);
        pickDropTab.setupWithViewPager(pager);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a boarding choice is required; the dropping point may stay unselected or
                // have no tab at all.
                if (!boardingPoints.isEmpty())
                {
                    Intent intent =new Intent(PickupandDropActivity.this, CustomerDetailsActivity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("Boarding_point",boardingPoints);
                    intent.putExtra("Boarding_pointTime",boardingPointsTime);
                    intent.putExtra("Boarding_pointContact",boardingPointsContact);
                    intent.putExtra("Boarding_pointAddress",boardingPointsAddress);
                    intent.putExtra("Dropping_point", droppingPoints);
                    intent.putExtra("Dropping_pointTime", droppingPointsTime);
                    intent.putExtra("Dropping_pointAddress", droppingPointsAddress);
                    intent.putExtra("Dropping_pointContact", droppingPointsContact);
                    // Seats, fare and ids are copied from the launching intent; the int extras
                    // fall back to 0 when absent.
                    intent.putExtra("Selected_seats", getIntent().getSerializableExtra("Selected_seats"));
                    intent.putExtra("TotalFare",  getIntent().getStringExtra("TotalFare"));
                    intent.putExtra("UserTrackId",getIntent().getStringExtra("UserTrackId"));
                    intent.putExtra("ScheduleId",getIntent().getStringExtra("ScheduleId"));
                    intent.putExtra("SeatTypeId",getIntent().getIntExtra("SeatTypeId",0));
                    intent.putExtra("TransportId",getIntent().getIntExtra("TransportId",0));
                    intent.putExtra("TransportName", getIntent().getStringExtra("TransportName"));
                    intent.putExtra("StationId",getIntent().getStringExtra("StationId"));
                    intent.putExtra("date",getIntent().getStringExtra("date"));
                    intent.putExtra("TransportName",getIntent().getStringExtra("TransportName"));
                    intent.putExtra("BusName", getIntent().getStringExtra("BusName"));
                    startActivity(intent);
                }
                else
                {
                    showSnackBar("Select Boarding Point");
                }


            }
        });
    }



    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The boarding tab is always page 0; the dropping tab is added as page 1 only when a
        // Dropping_points extra exists, so the pager has one or two pages.
        adapter.addFragment(BoardingFragment.newInstance(1,getIntent().getSerializableExtra("Boarding_points")), "Boarding Points");
        if(getIntent().getSerializableExtra("Dropping_points")!=null)
            adapter.addFragment(DroppingFragment.newInstance(1,getIntent().getSerializableExtra("Dropping_points")), "Dropping Points");

        pager.setAdapter(adapter);

    }


    /**
     * Keeps fragments and their tab titles in two parallel lists, so position i in one matches
     * position i in the other.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together to keep them the same length and aligned for getItem and
         * getPageTitle.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onListFragmentInteraction(GetSeatMapResponseBean.SeatMapOutputBean.BoardingPointsBean item) {
        // Each tap overwrites the previous boarding choice, and the place value is stored as the
        // boarding address.
        boardingPoints = item.getBoardingId();
        boardingPointsAddress = item.getPlace();
        boardingPointsContact =item.getContactNumber();
        boardingPointsTime = item.getTime();
        // Jumps to page 1, the dropping tab when one exists, to lead the user on to the next
        // choice.
        pager.setCurrentItem(1);
        Log.d("BoardingPointAdd",item.getAddress());
        Log.d("BoardingContact",item.getContactNumber());
        Log.d(TAG, "onListFragmentInteraction: "+boardingPoints+" : "+boardingPointsAddress+" Contact "+boardingPointsContact);
    }

    @Override
    public void onListFragmentInteraction(GetSeatMapResponseBean.SeatMapOutputBean.DroppingPointsBean item) {
        // Each tap overwrites the previous dropping choice; the pager stays where it is.
        droppingPoints = item.getDroppingId();
        droppingPointsAddress = item.getAddress();
        droppingPointsContact =item.getContactNumber();
        droppingPointsTime = item.getTime();
        Log.d(TAG, "onListFragmentInteraction: "+droppingPointsAddress+" Contact "+droppingPointsContact+" address "+droppingPointsAddress);
    }


    /**
     * The snackbar is attached to the toolbar view found in this activity's layout.
     */
    private void showSnackBar(String msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity and finishes this screen, so back never returns to the seat-selection
        // screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
