/*
 * Lists the dropping points from a seat-map response as a single-choice list, reusing the boarding
 * row layout. Each row shows the place, address and contact in one text view, plus the time and a
 * radio button. mSelectedItem holds the chosen position. A tap on the radio or the name sets it,
 * hands that entry to the listener and rebinds every row, so only the tapped radio stays checked.
 */
package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Ralrefen.Bus.fragment.DroppingFragment;
import com.Ralrefen.R;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link GetSeatMapResponseBean.SeatMapOutputBean.DroppingPointsBean} and makes a call to the
 * specified {@link DroppingFragment.OnListFragmentInteractionListener}.
 */
public class MyDroppingRecyclerViewAdapter extends RecyclerView.Adapter<MyDroppingRecyclerViewAdapter.ViewHolder> {

    private final List<GetSeatMapResponseBean.SeatMapOutputBean.DroppingPointsBean> mValues;
    private final DroppingFragment.OnListFragmentInteractionListener mListener;
    /**
     * -1 stands for no selection, so no row is checked until the user taps one.
     */
    public int mSelectedItem = -1;
    private Context context;

    public MyDroppingRecyclerViewAdapter(Context context, Serializable mValues, DroppingFragment.OnListFragmentInteractionListener listener) {
        // This is an unchecked cast: any List passes here, and a wrong element type only fails
        // when a row reads an element.
        this.mValues = (List<GetSeatMapResponseBean.SeatMapOutputBean.DroppingPointsBean>) mValues;
        mListener = listener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as the boarding list, so its ids must include boarding_point,
        // boarding_point_name and boarding_point_time.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_boarding_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Recycled holders must have their radio state reset here, or a scrolled-in row could show
        // a stale check.
        holder.boarding_point.setChecked(position == mSelectedItem);
        String Txt = "";
        // Text assembly: each non-empty address or contact prefixes "\n" to everything built so
        // far and is appended directly, so "P", "Q", "R" becomes "\n\nPQR".
        if (!mValues.get(position).getPlace().equalsIgnoreCase("")) {

            Txt=mValues.get(position).getPlace();
        }
        if(!mValues.get(position).getAddress().equalsIgnoreCase("")) {
            Txt = "\n"+Txt+ mValues.get(position).getAddress();
        }

        if(!mValues.get(position).getContactNumber().equalsIgnoreCase("")) {
            Txt = "\n"+Txt+ mValues.get(position).getContactNumber();
        }
        holder.boarding_point_name.setText(Txt);
        // The empty-string prefix makes the time a string before it is shown.
        holder.boarding_point_time.setText(""+mValues.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton boarding_point;
        TextView boarding_point_name;
        TextView boarding_point_time;

        public ViewHolder(View view) {
            super(view);
            boarding_point = (RadioButton) view.findViewById(R.id.boarding_point);
            boarding_point_name = (TextView) view.findViewById(R.id.boarding_point_name);
            boarding_point_time = view.findViewById(R.id.boarding_point_time);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // After the listener gets the tapped point, the full-range notify rebinds all
                    // rows so the radios reflect the new mSelectedItem.
                    mSelectedItem = getAdapterPosition();
                    mListener.onListFragmentInteraction(mValues.get(getAdapterPosition()));
                    notifyItemRangeChanged(0, mValues.size());

                }
            };
            // The same listener serves both views, so tapping the text selects the row just like
            // tapping the radio.
            boarding_point.setOnClickListener(clickListener);
            boarding_point_name.setOnClickListener(clickListener);
        }


    }


}
