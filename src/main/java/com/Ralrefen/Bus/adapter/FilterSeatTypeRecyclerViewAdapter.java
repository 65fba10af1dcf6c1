package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralrefen.Activitys.BusFilterActivity;
import com.Ralrefen.R;

import java.util.ArrayList;

/**
 * One row per seat type. seatSelect must be parallel to seatName, with the same length and order,
 * because both are indexed by position.
 */
public class FilterSeatTypeRecyclerViewAdapter extends RecyclerView.Adapter<FilterSeatTypeRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> seatName;
    /**
     * Both lists are kept by reference. Changes the activity makes to them show after the adapter
     * is notified.
     */
    private ArrayList<Integer> seatSeletect;

    public FilterSeatTypeRecyclerViewAdapter(Context context,ArrayList<String>seatName,ArrayList<Integer>seatSelect)
    {
        this.context=context;
        this.seatName=seatName;
        this.seatSeletect = seatSelect;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.layout_seat_filter,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtTitle.setText(seatName.get(position));

        // A flag of 0 shows the name in black. Any other value marks it selected in
        // colorPrimaryDark.
        if (seatSeletect.get(position) == 0){
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));

        }

        // The context must be BusFilterActivity. A click passes the seat name and its position, so
        // the caller can update the matching seatSelect entry.
        holder.ll_seat_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BusFilterActivity)context).SeatTypeFilter(seatName.get(position),position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return seatName.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        LinearLayout ll_seat_main;
        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle=(TextView)itemView.findViewById(R.id.txt_fl_AC);

            ll_seat_main=(LinearLayout) itemView.findViewById(R.id.ll_seat_main);

        }
    }
}
