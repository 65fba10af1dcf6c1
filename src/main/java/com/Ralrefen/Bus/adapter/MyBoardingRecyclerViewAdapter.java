/*
 * Shows the boarding points from a seat-map response as a single-choice list, each row with a
 * radio button, a text block and a time. The constructor casts the Serializable it gets to a list
 * of boarding points. onBindViewHolder fills a row from its entry and checks the radio only when
 * the row equals mSelectedItem. A tap on the radio or the name text stores that position, passes
 * the entry to the listener and rebinds all rows, which moves the check mark.
 */
package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Ralrefen.Bus.fragment.BoardingFragment;
import com.Ralrefen.R;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBoardingRecyclerViewAdapter extends RecyclerView.Adapter<MyBoardingRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.BoardingPointsBean> mValues;
    private final BoardingFragment.OnListFragmentInteractionListener mListener;
    /**
     * -1 means no row is chosen, so every radio starts unchecked; it is public, so other code can
     * read or reset the choice.
     */
    public int mSelectedItem = -1;
    private Context context;

    public MyBoardingRecyclerViewAdapter(Context context, Serializable mboardingPoints, BoardingFragment.OnListFragmentInteractionListener listener) {
        // The argument must be an ArrayList, but its element type is not checked here, so a wrong
        // element type only fails when a row is bound.
        mValues = (ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.BoardingPointsBean>) mboardingPoints;
        mListener = listener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_boarding_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This is set on every bind because holders are recycled; otherwise a reused row could
        // keep another point's checked state.
        holder.boarding_point.setChecked(position == mSelectedItem);
        String Txt = "";
        // Builds the text from the place, then from the address and contact if they are non-empty;
        // each of those adds "\n" in front of the whole text and appends with no separator, so
        // place "A", address "B", contact "C" gives "\n\nABC".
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
        // Concatenating with "" turns the time into a string whatever type getTime returns.
        holder.bording_time.setText(""+mValues.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton boarding_point;
        TextView boarding_point_name;
        TextView bording_time;

        public ViewHolder(View view) {
            super(view);
            boarding_point = (RadioButton) view.findViewById(R.id.boarding_point);
            boarding_point_name = (TextView) view.findViewById(R.id.boarding_point_name);
            bording_time = (TextView) view.findViewById(R.id.boarding_point_time);


            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The full-range notify makes onBindViewHolder recheck every row, which
                    // unchecks the old choice and checks the new one.
                    mSelectedItem = getAdapterPosition();
                    mListener.onListFragmentInteraction(mValues.get(getAdapterPosition()));
                    notifyItemRangeChanged(0, mValues.size());
                    Log.d("AddressAdapter",mValues.get(getAdapterPosition()).getAddress()+" Contact - "+mValues.get(getAdapterPosition()).getContactNumber());

                }
            };
            // Only the radio and the name text react to taps; the time view does not.
            boarding_point.setOnClickListener(clickListener);
            boarding_point_name.setOnClickListener(clickListener);
        }


    }
}
