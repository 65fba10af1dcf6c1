package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Ralrefen.Bus.model.TicketDetailModel;
import com.Ralrefen.R;

import java.util.List;

/**
 * Shows a ticket's detail rows as key, ": value" pairs, with an optional title above each. The
 * list is held as passed in, not copied.
 */
public class BookingDetailListAdapter extends RecyclerView.Adapter<BookingDetailListAdapter.ViewHolder> {

    private Context context;
    private List<TicketDetailModel> ticketDetails;

    public BookingDetailListAdapter(Context context, List<TicketDetailModel> ticketDetails)
    {
        this.context=context;
        this.ticketDetails=ticketDetails;
        // Dereferences the list, so a null list fails here rather than later in getItemCount.
        Log.d("AvailableBuses",""+ticketDetails.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.layout_booking_detail,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any exception while binding, such as a null title, is printed and the row keeps whatever
        // was set before it.
        try {



            // The title is hidden only for an exactly empty string. The text is still set below
            // either way.
            if(ticketDetails.get(position).getTitle().equals(""))
            {
                holder.ps_title.setVisibility(View.GONE);
            }
            else
            {
                holder.ps_title.setVisibility(View.VISIBLE);

            }

            holder.ps_title.setText(ticketDetails.get(holder.getAdapterPosition()).getTitle());
            // A value of 5 is shown as ": 5".
            holder.ps_value.setText(": "+ticketDetails.get(holder.getAdapterPosition()).getValue());
            holder.ps_key.setText(ticketDetails.get(holder.getAdapterPosition()).getKey());



        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }


    @Override
    public int getItemCount() {
        return ticketDetails.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView ps_key,ps_value,ps_title;
        public ViewHolder(View itemView) {
            super(itemView);
            // Holders are never reused, so each row gets its own inflated view.
            setIsRecyclable(false);

            ps_value=(TextView)itemView.findViewById(R.id.txt_keyValue);

            ps_title=(TextView)itemView.findViewById(R.id.txt_title);

            ps_key=(TextView)itemView.findViewById(R.id.txt_keyName);

        }
    }
}
