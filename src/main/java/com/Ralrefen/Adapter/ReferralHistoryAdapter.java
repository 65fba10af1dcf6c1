/*
 * Binds referral history entries to RecyclerView rows showing the referred mobile, email, points
 * and date. Positions inside the list get a data row and any other position a progress row, and
 * each type inflates its own layout. Every view type lookup also writes a debug log line.
 */
package com.Ralrefen.Adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.GetRefferalHistoryResponseBean;

import java.util.List;

public class ReferralHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Shared by count, view type and binding; held by reference.
     */
    List<GetRefferalHistoryResponseBean.DataBean> list;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean Prog;
    private int visibleThreshold = 5;

    /**
     * Keeps the list and the Prog flag; Prog appears only in the debug log.
     */
    public ReferralHistoryAdapter(List<GetRefferalHistoryResponseBean.DataBean> list, RecyclerView recyclerView,boolean Prog) {
        this.list = list;
        this.Prog=Prog;

    }


    @Override
    public int getItemViewType(int position) {
        // Logs the position joined directly to the flag, so position 3 with Prog true logs
        // "3true".
        Log.d("position Value",""+position+Prog);
        // With 4 entries, positions 0 to 3 are items and position 4 would be the progress row.
        return (list.size() > position) ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_history_adapter, parent, false);
            return new HistoryViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Unlike the other history adapters, binding has no try/catch, so an exception here
        // reaches the RecyclerView.
        if(holder instanceof HistoryViewHolder) {
            ((HistoryViewHolder)holder).referralMobile.setText(list.get(position).getReferredMobile());
            ((HistoryViewHolder)holder).referralEmail.setText(list.get(position).getReferredEmail());
            ((HistoryViewHolder)holder).referralPoint.setText(""+list.get(position).getRefferalPoints());
            ((HistoryViewHolder)holder).historyDate.setText(""+list.get(position).getDateTime());

        }else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        // Count is the list size; the progress type is returned only past it.
        return list.size();
    }

    /**
     * Caches the four text views once per inflated row.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView referralMobile,referralEmail,referralPoint,historyDate;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            referralMobile = (TextView) itemView.findViewById(R.id.referralMobile);
            referralEmail = (TextView) itemView.findViewById(R.id.referralEmail);
            referralPoint = (TextView) itemView.findViewById(R.id.referralPoints);
            historyDate = (TextView) itemView.findViewById(R.id.date_time);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
