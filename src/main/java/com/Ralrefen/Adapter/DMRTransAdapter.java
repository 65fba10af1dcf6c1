/*
 * Shows DMR transaction data beans as clickable rows and opens a detail screen for the tapped one.
 * onBindViewHolder fills narration, total, surcharge, net amount, status and date from the bean at
 * that position. Tapping either the narration text or the row container serialises that bean to
 * JSON with Gson and starts TransactionDetailActivity with it. The bean list is a static field, so
 * every instance and the static getDataSet share whichever list was set last. removeData,
 * changeDataItem and updateList change that list and redraw every row.
 */
package com.Ralrefen.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralrefen.Activitys.TransactionDetailActivity;
import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.DMRTransactionResponseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DMRTransAdapter extends RecyclerView.Adapter<DMRTransAdapter.ViewHolder> {
    /**
     * Static: each constructor call or updateList replaces the list for every instance, not just
     * this one.
     */
    private static List<DMRTransactionResponseBean.DataBean> mDataset;
    RecyclerView recyclerView;
    private Activity mActivity;

    public DMRTransAdapter(Activity activity, List<DMRTransactionResponseBean.DataBean> myDataset, RecyclerView recyclerView) {
        this.mActivity = activity;
        mDataset = myDataset;
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trans_summary_adapter, viewGroup, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Prefixing "" turns a null narration into the text "null" rather than passing null to
        // setText.
        viewHolder.transType.setText("" + mDataset.get(position).getNarration());
        viewHolder.amountTxt.setText(mActivity.getResources().getString(R.string.Rs) + " " + mDataset.get(position).getTotalAmount());
        viewHolder.txtPayTypeto.setText("Surcharge : " + mActivity.getResources().getString(R.string.Rs) + mDataset.get(position).getSurchargeAmount());
        // Exact match on "SUCCESS" picks green_900, and every other status value gets red_700.
        if (mDataset.get(position).getStatus().equals("SUCCESS")) {
            viewHolder.transStatus.setTextColor(mActivity.getResources().getColor(R.color.green_900));
        } else {
            viewHolder.transStatus.setTextColor(mActivity.getResources().getColor(R.color.red_700));

        }
        viewHolder.transStatus.setText("" + mDataset.get(position).getStatus());
        viewHolder.transDate.setText("Txn Date : " + mDataset.get(position).getTransactionDate());
        viewHolder.txtNetAmt.setText("Net Amount : " + mActivity.getResources().getString(R.string.Rs) + mDataset.get(position).getNetAmount());
        viewHolder.img_icon.setImageResource(R.drawable.ic_money_transfer);

        // Taps on the narration text and on the row container both open the same detail screen for
        // the bean at this position.
        viewHolder.transType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(mDataset.get(position));
            }
        });

        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(mDataset.get(position));
            }
        });

    }

    /**
     * Packs the bean as JSON under "json", with "intent_type" set to "DMR", into a Bundle. That
     * Bundle is attached as the "data" extra, so the detail activity must read the Bundle first
     * and then these two keys.
     */
    private void callIntent(DMRTransactionResponseBean.DataBean bean) {
        Intent intent = new Intent(mActivity, TransactionDetailActivity.class);
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        args.putString("intent_type", "DMR");
        args.putString("json", json);
        intent.putExtra("data", args);
        mActivity.startActivity(intent);
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return mDataset.size();

    }

    public static List<DMRTransactionResponseBean.DataBean> getDataSet() {
        return mDataset;
    }

    // Holds the views of one transaction row
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView transType, amountTxt, txtPayTypeto, transStatus, transDate, txtNetAmt;
        LinearLayout ll_main;
        ImageView img_icon;
        View mView;

        ViewHolder(View v) {

            super(v);
            // These holders are not returned to the recycled pool, so a row scrolled back into
            // view gets a newly created holder instead of a reused one.
            setIsRecyclable(false);
            transType = itemView.findViewById(R.id.tr_type);
            amountTxt = itemView.findViewById(R.id.amount);
            txtPayTypeto = itemView.findViewById(R.id.txtPayTypeTo);
            transStatus = itemView.findViewById(R.id.txt_status_tr);
            transDate = itemView.findViewById(R.id.txtDate_tr);
            img_icon = itemView.findViewById(R.id.img_tr__icon);
            txtNetAmt = itemView.findViewById(R.id.txtNetAmt);
            ll_main = itemView.findViewById(R.id.ll_main);
            mView = v;
        }


    }

    /**
     * Removes each given bean with List.remove(Object), so matching depends on DataBean.equals and
     * only the first equal entry per bean is dropped. It then redraws every row instead of
     * animating the removals.
     */
    public void removeData(ArrayList<DMRTransactionResponseBean.DataBean> dataBeanList) {
        for (DMRTransactionResponseBean.DataBean dataBean : dataBeanList) {
            mDataset.remove(dataBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the item in place. An index outside the list throws from List.set.
     */
    public void changeDataItem(int index, DMRTransactionResponseBean.DataBean bean) {
        mDataset.set(index, bean);
        notifyDataSetChanged();
    }

    /**
     * Swaps the shared static list, so getDataSet and any other instance see the new list too.
     */
    public void updateList(List<DMRTransactionResponseBean.DataBean> list) {
        mDataset = list;
        notifyDataSetChanged();
    }


}
