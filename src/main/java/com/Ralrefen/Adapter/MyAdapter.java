/*
 * Shows general transaction history beans in the same row layout as the DMR list and opens the
 * detail screen for a tapped row. onBindViewHolder fills type, amount, narration, date and a
 * Success or Failure label derived from the numeric status. It then sets a row-wide click listener
 * that serialises the bean with Gson and starts TransactionDetailActivity. The data list is static
 * and shared across instances, and removeData, changeDataItem and updateList change it and redraw
 * all rows.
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
import android.widget.TextView;

import com.Ralrefen.Activitys.TransactionDetailActivity;
import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.GetTransactionHistoryResponseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Static, so the last constructor call or updateList decides the list for every instance and
     * for getDataSet.
     */
    private static List<GetTransactionHistoryResponseBean.DataBean> mDataset;
    RecyclerView recyclerView;
    private Activity mActivity;

    public MyAdapter(Activity activity, List<GetTransactionHistoryResponseBean.DataBean> myDataset, RecyclerView recyclerView) {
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
        final GetTransactionHistoryResponseBean.DataBean bean = mDataset.get(position);
        viewHolder.transType.setText("" + mDataset.get(position).getTransactionType());
        viewHolder.amountTxt.setText(mActivity.getResources().getString(R.string.Rs) + " " + mDataset.get(position).getAmount());
        viewHolder.txtPayTypeto.setText(mDataset.get(position).getNarration());
        // A status of 0 shows "Success" in green_900, and any other value, for example 1 or -1,
        // shows "Failure" in red_700.
        if (mDataset.get(position).getStatus() == 0) {
            viewHolder.transStatus.setText("Success");
            viewHolder.transStatus.setTextColor(mActivity.getResources().getColor(R.color.green_900));
        } else {
            viewHolder.transStatus.setText("Failure");
            viewHolder.transStatus.setTextColor(mActivity.getResources().getColor(R.color.red_700));

        }
        // Prefixing "" turns the date value into text, showing "null" when it is missing.
        viewHolder.transDate.setText("" + mDataset.get(position).getDateTime());
        viewHolder.img_icon.setImageResource(R.drawable.ic_money_transfer);
        // Set on the same view the holder registered itself on in its constructor, so this
        // listener replaces the holder's empty onClick and is the one that runs.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TransactionDetailActivity.class);
                Bundle args = new Bundle();
                // Marks the payload with "Transation_summary", spelled exactly as here, so the
                // detail activity must compare against this exact string.
                args.putString("intent_type", "Transation_summary");
                Gson gson = new Gson();
                String json = gson.toJson(mDataset.get(position));
                args.putString("json", json);
                intent.putExtra("data", args);
                mActivity.startActivity(intent);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return mDataset.size();

    }

    public static List<GetTransactionHistoryResponseBean.DataBean> getDataSet() {
        return mDataset;
    }

    // Holds the views of one transaction row
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Field initialisers run right after super(v), so itemView is already set when these
         * lookups execute.
         */
        TextView transType = (TextView) itemView.findViewById(R.id.tr_type);
        TextView amountTxt = (TextView) itemView.findViewById(R.id.amount);
        TextView txtPayTypeto = (TextView) itemView.findViewById(R.id.txtPayTypeTo);
        TextView transStatus = (TextView) itemView.findViewById(R.id.txt_status_tr);
        TextView transDate = (TextView) itemView.findViewById(R.id.txtDate_tr);
        ImageView img_icon = (ImageView) itemView.findViewById(R.id.img_tr__icon);
        View mView;

        ViewHolder(View v) {

            super(v);
            mView = v;

            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Removes by DataBean.equals, dropping the first equal entry per bean, then redraws all rows.
     */
    public void removeData(ArrayList<GetTransactionHistoryResponseBean.DataBean> dataBeanList) {
        for (GetTransactionHistoryResponseBean.DataBean dataBean : dataBeanList) {
            mDataset.remove(dataBean);
        }
        notifyDataSetChanged();
    }


    /**
     * The index must be within the list or List.set throws. The whole list is redrawn afterwards.
     */
    public void changeDataItem(int index, GetTransactionHistoryResponseBean.DataBean bean) {
        mDataset.set(index, bean);
        notifyDataSetChanged();
    }

    /**
     * Replaces the shared static list for every instance and for getDataSet, then redraws.
     */
    public void updateList(List<GetTransactionHistoryResponseBean.DataBean> list) {
        mDataset = list;
        notifyDataSetChanged();
    }


}
