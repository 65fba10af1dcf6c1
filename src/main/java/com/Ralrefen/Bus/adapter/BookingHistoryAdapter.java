package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralrefen.Bus.TicketDetailsActivity;
import com.Ralrefen.Bus.fragment.BookingHistoryFragment;
import com.Ralrefen.Bus.model.BookingHistoryModel;
import com.Ralrefen.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Lists past bookings, one row per model. Each row opens TicketDetailsActivity with that booking's
 * data.
 */
public class BookingHistoryAdapter extends RecyclerView.Adapter<BookingHistoryAdapter.ViewHolder> {

        private ArrayList<BookingHistoryModel> bookingHistoryModels;
        private BookingHistoryFragment bookingHistoryFragment;
        private Context context;

        public BookingHistoryAdapter(Context context,ArrayList<BookingHistoryModel> models, BookingHistoryFragment bookingHistoryFragment) {

            this.context=context;
            this.bookingHistoryModels = models;
            this.bookingHistoryFragment= bookingHistoryFragment;
        }



        @Override
        public BookingHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.view_booking_history, parent,false);
            BookingHistoryAdapter.ViewHolder viewHolder = new BookingHistoryAdapter.ViewHolder(v);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BookingHistoryAdapter.ViewHolder holder, final int position) {

            // getAddDate must match "MM/dd/yyyy HH:mm:ss" with US digits and month numbers.
            // Otherwise parse throws, the stack trace is printed, date stays null and the date
            // texts are left empty.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

            Date date=null;

            try {
                date = sdf.parse(bookingHistoryModels.get(position).getAddDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // From one parsed date this gives the full weekday name, the two-digit day, the short
            // month name and the four-digit year. The date line reads "Booked on : dd MMM yyyy".
            String day = date == null ? "" : (String) DateFormat.format("EEEE", date);
            String dateof = date == null ? "" : (String) DateFormat.format("dd", date);
            String month = date == null ? "" : (String) DateFormat.format("MMM", date);
            String year = date == null ? "" : (String) DateFormat.format("yyyy", date);

            holder.txt_dateday.setText(dateof);

            holder.txtDay.setText(day);


            // The match is exact and case-sensitive. "Confirmed" is green and "Cancelled" is red.
            // Any other status, including other casings, is orange.
            if(bookingHistoryModels.get(position).getBookingStatus().equals("Confirmed"))
            {
                holder.txt_booking_status.setTextColor(context.getResources().getColor(R.color.green_900));

            }
            else  if(bookingHistoryModels.get(position).getBookingStatus().equals("Cancelled"))
            {
                holder.txt_booking_status.setTextColor(context.getResources().getColor(R.color.red));

            }
            else
            {
                holder.txt_booking_status.setTextColor(context.getResources().getColor(R.color.orange_900));

            }

            holder.txt_booking_status.setText(bookingHistoryModels.get(position).getBookingStatus());

            holder.txt_date.setText("Booked on : "+dateof+" "+month+" "+year);

            // An amount of 250 is shown as "Fare " + the R.string.Rs text + "250".
            holder.booking_amount.setText("Fare "+context.getResources().getString(R.string.Rs)+String.valueOf(bookingHistoryModels.get(position).getAmount()));
            holder.txtPnr.setText("PNR - "+bookingHistoryModels.get(position).getPNR());

            // The listener captures the position from this bind call. A click reads the model at
            // that index when it happens.
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(context,TicketDetailsActivity.class);
                    intent.putExtra("TransportId",bookingHistoryModels.get(position).getTransportCode());
                    intent.putExtra("BookingStatus",bookingHistoryModels.get(position).getBookingStatus());
                    intent.putExtra("BookingResponse",bookingHistoryModels.get(position).getBookingResponse());
                    intent.putExtra("CancelledResponse",bookingHistoryModels.get(position).getCancelledresponse());
                    intent.putExtra("BookingDate",bookingHistoryModels.get(position).getAddDate());
                    // The booking ID is sent as a String, not a number. The receiving activity
                    // must read it with getStringExtra.
                    intent.putExtra("BookingID",String.valueOf(bookingHistoryModels.get(position).getBookingID()));
                    Log.d("BookingID",String.valueOf(bookingHistoryModels.get(position).getBookingID()));
                    context.startActivity(intent);

                }
            });


        }

        @Override
        public int getItemCount() {
            return bookingHistoryModels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView txtPnr,booking_amount,txt_date,txt_booking_status,txtDay,txt_dateday;
            private LinearLayout ll_main;
            public ViewHolder(View itemView) {
                super(itemView);

                txtPnr = (TextView) itemView.findViewById(R.id.pnr_number);
                booking_amount = (TextView) itemView.findViewById(R.id.txtAmount);
                txt_date = (TextView) itemView.findViewById(R.id.txt_date);
                txt_booking_status = (TextView) itemView.findViewById(R.id.txt_bookingStatus);
                txtDay = (TextView) itemView.findViewById(R.id.txtDay);
                txt_dateday=(TextView) itemView.findViewById(R.id.txtDayy);
                ll_main=(LinearLayout)itemView.findViewById(R.id.ll_historyMain);


            }
        }
    }
