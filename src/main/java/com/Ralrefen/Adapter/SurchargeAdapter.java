/*
 * Lists surcharge slabs, each row showing a start value, an end value and a surcharge, with the
 * first row treated as a header. getItemViewType marks entries whose id is "0" as VIEW_HEAD. Both
 * types inflate the same layout into the same holder, so the type only keeps the two kinds in
 * separate recycling pools. Binding copies the three values onto every row. From position 1 onward
 * it also adds a Yes/No flag derived from the surcharge text and a serial number equal to the
 * position.
 */
package com.Ralrefen.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.WebService.DMR_ResponseBean.GetSurchargeResponseBean;

import java.util.List;

public class SurchargeAdapter extends RecyclerView.Adapter<SurchargeAdapter.SurchargeViewHolder>{
    /**
     * Held by reference; binding and view type read entries by position.
     */
    List<GetSurchargeResponseBean.DataBean> list;
    private Context context;
    private static int CODE=1;
    private final int VIEW_ITEM = 1;
    private final int VIEW_HEAD = 0;

    public SurchargeAdapter(List<GetSurchargeResponseBean.DataBean> list, Context context) {
        this.list = list;
        this.context=context;
    }


    @Override
    public int getItemViewType(int position) {
        // The id is compared as text: "0" gives VIEW_HEAD, and any other value, including null,
        // gives VIEW_ITEM.
        return ("0".equals(list.get(position).getId())) ? VIEW_HEAD : VIEW_ITEM;
    }

    @Override
    public SurchargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both branches inflate surcharge_list_adapter into a SurchargeViewHolder, so the header
        // looks like a data row unless the values differ.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surcharge_list_adapter, parent, false);
            return new SurchargeViewHolder(view);
        } else if (viewType == VIEW_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surcharge_list_adapter, parent, false);

            return new SurchargeViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final SurchargeViewHolder holder, final int position) {
        // The header test below uses position 0, not the id-based view type, so an id of "0"
        // elsewhere still gets a flag and a serial number.
        if(holder instanceof SurchargeViewHolder) {
            holder.startVal.setText(list.get(position).getStartval());
            holder.endVal.setText(list.get(position).getEndval());
            holder.surcharge.setText(list.get(position).getSurcharge());
            // The first row is the header, so it gets no flat flag or serial number
            if(position!=0){
                // This is a string comparison, so "0" gives No, while "0.00" or any other text
                // gives Yes. A null surcharge throws here.
                if(list.get(position).getSurcharge().equals("0")){
                    holder.isFlat.setText("No");
                }else {
                    holder.isFlat.setText("Yes");
                }
                // The serial number is the position itself; with the header at 0, the first slab
                // shows 1.
                holder.SNo.setText(""+position);
            }
        }

    }
    @Override
    public int getItemCount() {
        // Count includes the header row, so 4 entries show a header and 3 numbered slabs.
        return list.size();
    }

    /**
     * Caches the five text views once per inflated row; header and data rows share it.
     */
    public static class SurchargeViewHolder extends RecyclerView.ViewHolder {
        TextView startVal,endVal,surcharge,isFlat,SNo;

        public SurchargeViewHolder(View itemView) {
            super(itemView);
            startVal= (TextView) itemView.findViewById(R.id.startVal);
            endVal= (TextView) itemView.findViewById(R.id.endVal);
            surcharge= (TextView) itemView.findViewById(R.id.surchargeVal);
            isFlat= (TextView) itemView.findViewById(R.id.flat);
            SNo= (TextView) itemView.findViewById(R.id.sno);
        }
    }

}
