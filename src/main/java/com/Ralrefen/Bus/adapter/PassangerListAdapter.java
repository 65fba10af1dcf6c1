/*
 * Shows each passenger as a row of labelled text: name, age, gender and seat number. The adapter
 * keeps the list reference it is given and reads it directly for both the count and the binding.
 */
package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Ralrefen.Bus.model.PassangerModel;
import com.Ralrefen.R;

import java.util.List;

public class PassangerListAdapter extends RecyclerView.Adapter<PassangerListAdapter.ViewHolder> {

    private Context context;
    private List<PassangerModel> passengers;


    public PassangerListAdapter(Context context, List<PassangerModel> passengers) {
        this.context = context;
        this.passengers = passengers;
        // The list must be non-null, since its size is read here.
        Log.d("AvailableBuses", String.valueOf(passengers.size()));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_passanger, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //bind data to ui elements
        try {
            // Reads the entry at holder.getAdapterPosition() instead of the position argument; if
            // any of this throws, the stack trace is printed and the row keeps whatever text was
            // set before the failure.
            holder.ps_name.setText("Name : " + passengers.get(holder.getAdapterPosition()).getPassengerName());
            holder.ps_age.setText("Age : " + passengers.get(holder.getAdapterPosition()).getAge());
            holder.ps_gender.setText("Gender : " + passengers.get(holder.getAdapterPosition()).getGender());
            holder.ps_seatNo.setText("Sear No : " + passengers.get(holder.getAdapterPosition()).getSeatNo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the caller's own list, so any change to it needs a notify call before the view
        // reflects it.
        return passengers.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * These views are looked up once per inflated row and then reused on every bind.
         */
        private TextView ps_age, ps_name, ps_seatNo, ps_gender;

        public ViewHolder(View itemView) {
            super(itemView);
            ps_age = itemView.findViewById(R.id.ps_name);
            ps_name = itemView.findViewById(R.id.ps_seat);
            ps_seatNo = itemView.findViewById(R.id.ps_age);
            ps_gender = itemView.findViewById(R.id.ps_gender);
        }
    }
}
