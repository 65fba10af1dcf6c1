/*
 * Filter screen for bus results. It receives operator names, seat types, their 0/1 selection flags
 * and a fare from the launching intent. The user toggles operators and seat types and sets a fare
 * ceiling. filter and SeatTypeFilter update the active lists, which Done returns with result code
 * 123 under transportActive, seatActive and maxFare.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Ralrefen.Bus.adapter.FilterRecyclerViewAdapter;
import com.Ralrefen.Bus.adapter.FilterSeatTypeRecyclerViewAdapter;
import com.Ralrefen.R;

import java.util.ArrayList;
import java.util.List;

public class BusFilterActivity extends AppCompatActivity {

    private ArrayList<String> transprotList=new ArrayList<>();
    private ArrayList<String> seatTypeList=new ArrayList<>();
    /**
     * One 0/1 flag per entry of seatTypeList. The caller passes these in, and SeatTypeFilter
     * toggles them in place.
     */
    private ArrayList<Integer> seatSelected=new ArrayList<>();
    private ArrayList<String> transprotListActive=new ArrayList<>();
    private ArrayList<String> seatListActive=new ArrayList<>();
    private List<Boolean> seatCondition=new ArrayList<>();

    /**
     * progressFare stays 0 until the bar moves, so pressing Done without touching it returns a
     * maxFare of 0.
     */
    private int max,progressFare=0;
    private AppCompatSeekBar seekBarFare;
    private Context context;
    private Button btnDone;
    private TextView txtFare;
    private final static int INTENTERESULT = 123;
    RecyclerView recyclerView,recyclerViewSeatType;
    FilterSeatTypeRecyclerViewAdapter seatTypeRecyclerViewAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_filter);
        // Must run first because it fills the lists and max used below.
        bindView();

        // The range is 0 to the passed fare plus 100. For example, a fare of 850.75 is cut to 850
        // in bindView, giving a maximum of 950.
        seekBarFare.setMax(Math.round(max+100));
        seekBarFare.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progressFare=i;
                txtFare.setText(getResources().getString(R.string.Rs)+progressFare);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The lists come from intent extras and are null when an extra is missing, which is why
        // they are checked here.
        if(transprotList!=null && transprotList.size()>0)
        {
            FilterRecyclerViewAdapter filterRecyclerViewAdapter =new FilterRecyclerViewAdapter(context,transprotList);
            LinearLayoutManager llm=new LinearLayoutManager(context);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(filterRecyclerViewAdapter);
        }
        if(seatTypeList!=null && seatTypeList.size()>0)
        {
            // The seat-type grid is built only when selection flags were passed, so
            // seatTypeRecyclerViewAdapter can stay null.
            if(seatSelected!=null && seatSelected.size()>0)
            {
                seatTypeRecyclerViewAdapter =new FilterSeatTypeRecyclerViewAdapter(context,seatTypeList,seatSelected);
                GridLayoutManager llm=new GridLayoutManager(context,2);
                recyclerViewSeatType.setLayoutManager(llm);
                recyclerViewSeatType.setAdapter(seatTypeRecyclerViewAdapter);
            }

        }


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("transportActive",transprotListActive);
                intent.putStringArrayListExtra("seatActive",seatListActive);
                intent.putExtra("maxFare",progressFare);
                Log.d("ActiveSeats",String.valueOf(seatListActive.size()));
                // The result carries only the active lists and fare; the caller matches on code
                // 123.
                setResult(INTENTERESULT,intent);
                finish();
            }
        });

        seatCondition.add(false);
        seatCondition.add(false);
        seatCondition.add(false);
        seatCondition.add(false);

    }

    /**
     * Matches by substring, so removing "Sleeper" also removes "Semi Sleeper".
     */
    private void removeSeat(String str)
    {
        if(seatListActive!=null && seatListActive.size()>0)
        {
            for(int i=0;i<seatListActive.size();i++)
            {
                if(seatListActive.get(i).contains(str))
                {
                    seatListActive.remove(i);
                }
            }
        }
    }

    private void setSeatLayout(String seatLayout)
    {
        seatListActive.add(seatLayout);
    }

    private void bindView()
    {
        recyclerView=findViewById(R.id.recycler_filter);
        transprotList=getIntent().getStringArrayListExtra("tranportName");
        seatTypeList=getIntent().getStringArrayListExtra("seatType");
        seatSelected=getIntent().getIntegerArrayListExtra("seatSelected");
        // The fare arrives as a float and is truncated, not rounded.
        max=(int)getIntent().getFloatExtra("fare",0);
        context=this;
        btnDone=(Button)findViewById(R.id.btn_done);
        seekBarFare=(AppCompatSeekBar)findViewById(R.id.seekFare);
        txtFare=(TextView)findViewById(R.id.txtFare);
        recyclerViewSeatType=(RecyclerView)findViewById(R.id.recyclerViewSeatType);
    }

    public void filter(String transport,boolean Active)
    {
        if(Active)
        {
            transprotListActive.add(transport);
        }
        else
        {
            // Removes entries equal to transport. With an empty list there is nothing to remove.
            if(transprotListActive!=null && transprotListActive.size()>0)
            {
                for(int i=0;i<transprotListActive.size();i++)
                {
                    if(transprotListActive.get(i).equals(transport))
                    {
                        transprotListActive.remove(i);
                    }
                }
            }
            else
            {
                transprotListActive.clear();
            }
        }
    }

    /**
     * position indexes seatSelected and must be within its size. A 0 flag turns the type on and
     * appends seatLayout; a 1 flag turns it off and removes every equal entry. Either way the grid
     * is refreshed.
     */
    public void SeatTypeFilter(final String seatLayout, int position){
        if(seatSelected.get(position)==0){
            seatSelected.set(position,1);
            seatListActive.add(seatLayout);
            if(seatTypeRecyclerViewAdapter!=null){
                seatTypeRecyclerViewAdapter.notifyDataSetChanged();
            }
        }else {
            seatSelected.set(position,0);
            if(seatListActive!=null){
                for(int i=0;i<seatListActive.size();i++){
                    if(seatListActive.get(i).equals(seatLayout)){
                        seatListActive.remove(i);
                        // Steps back after a removal so the element that shifted into slot i is
                        // checked too.
                        i--;
                    }
                }
            }
            if(seatTypeRecyclerViewAdapter!=null){
                seatTypeRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }
}
