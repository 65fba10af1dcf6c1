package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSearchBusResponseBean;

import java.util.List;

/**
 * Lists search results, one row per available bus. Only the first fare entry of each bus is shown.
 */
public class BusSearchAdapter extends RecyclerView.Adapter<BusSearchAdapter.ViewHolder> {

    private Context context;
    private List<GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean> availableBuses;

    public BusSearchAdapter(Context context, List<GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean> availableBuses)
    {
        this.context=context;
        this.availableBuses=availableBuses;
        Log.d("AvailableBuses",""+availableBuses.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.item_bus_search,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // An empty fares list leaves the fare and seat type empty; any other exception is
            // caught and printed.
            try {

                Log.d("AvailableBuses", String.valueOf(availableBuses.get(holder.getAdapterPosition()).getFares()));

                boolean noFare = availableBuses.get(holder.getAdapterPosition()).getFares().isEmpty();
                holder.tv_bus_name.setText(availableBuses.get(holder.getAdapterPosition()).getTransportName());
                holder.tv_bus_arrival_time.setText(availableBuses.get(holder.getAdapterPosition()).getArrivalTime());
                // A count of 12 is shown as "12 Seats".
                holder.tv_bus_available_seats.setText(availableBuses.get(holder.getAdapterPosition()).getAvailableSeatCount() + " Seats");
                // The fare is prefixed with the R.string.rupees text, so 450 becomes that symbol
                // followed by "450".
                holder.tv_bus_fare.setText(noFare ? "" : context.getResources().getString(R.string.rupees) + String.valueOf(availableBuses.get(holder.getAdapterPosition()).getFares().get(0).getFare()));
                holder.tv_bus_type.setText(availableBuses.get(holder.getAdapterPosition()).getBusName());

                String SeatType = noFare ? null : availableBuses.get(holder.getAdapterPosition()).getFares().get(0).getSeatType();

                Log.d("Bus type", String.valueOf(SeatType));


                holder.tv_bus_departure_time.setText(availableBuses.get(holder.getAdapterPosition()).getDepartureTime());
                holder.tv_bts_seat_type.setText(SeatType);

            }
            catch (Exception e)
            {
                e.printStackTrace();

            }

    }


    @Override
    public int getItemCount() {
        return availableBuses.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_Cancel_pli,tv_bus_arrival_time,tv_bus_name,tv_bus_departure_time,tv_bus_type,tv_bus_available_seats,tv_bus_fare,tv_bts_seat_type;
        public ViewHolder(View itemView) {
            super(itemView);

            tv_bus_arrival_time=(TextView)itemView.findViewById(R.id.tv_bus_arrival_time);

            tv_bus_name=(TextView)itemView.findViewById(R.id.tv_bus_name);

            tv_bus_departure_time=(TextView)itemView.findViewById(R.id.tv_bus_departure_time);

            tv_bus_type=(TextView)itemView.findViewById(R.id.tv_bus_type);

            tv_bus_available_seats=(TextView)itemView.findViewById(R.id.tv_bus_available_seats);

            tv_bus_fare=(TextView)itemView.findViewById(R.id.tv_bus_fare);
            tv_bts_seat_type=(TextView)itemView.findViewById(R.id.tv_bus_seats_type);

        }
    }



}
