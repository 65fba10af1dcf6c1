/*
 * Binds dispute history entries to RecyclerView rows. getItemViewType chooses a data row for
 * positions inside the list and a progress row for any other position. onCreateViewHolder inflates
 * the layout for that type, and onBindViewHolder fills the row's text views from the entry at the
 * same position. updateList swaps the shared list reference and calls notifyDataSetChanged, so
 * every visible row is rebound against the new list.
 */
package com.Ralrefen.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.GetRaiseDisputHistoryResponseBean;

import java.util.List;

public class RaiseDisputeSummaryAdapter extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Data source for the count, the view type and binding; held by reference, so later changes to
     * the same list object show up after the next notify.
     */
    List<GetRaiseDisputHistoryResponseBean.DataBean> list;
    private boolean Prog;
    private int visibleThreshold = 5;

    public RaiseDisputeSummaryAdapter(List<GetRaiseDisputHistoryResponseBean.DataBean> list, RecyclerView recyclerView) {
        this.list = list;
    }


    @Override
    public int getItemViewType(int position) {
        // With 5 entries, positions 0 to 4 give VIEW_ITEM and position 5 would give VIEW_PROG.
        return (list.size() > position) ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These are the only two types getItemViewType produces.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raise_dispute_adapter, parent, false);
            return new HistoryViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while filling the row, such as an index past the list, is printed, and the
        // row keeps whatever it showed before.
        try {
            // Any holder that is not a HistoryViewHolder is treated as a progress row and only set
            // to spin indeterminately.
            if(holder instanceof HistoryViewHolder) {
                ((HistoryViewHolder)holder).TransID.setText(""+list.get(position).getTransactionID());
                ((HistoryViewHolder)holder).disputeDate.setText(list.get(position).getDateTime());
                // A null remark shows as empty rather than keeping the text the row last showed.
                if(list.get(position).getRemark()!=null){
                    ((HistoryViewHolder)holder).remark.setText(list.get(position).getRemark());
                } else {
                    ((HistoryViewHolder)holder).remark.setText("");
                }
                ((HistoryViewHolder)holder).msg.setText(list.get(position).getMessage());
                ((HistoryViewHolder)holder).disputeStatus.setText(list.get(position).getDisputeStatus());
            }
            else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public int getItemCount() {
        // Counts list entries only, so it must describe the same list that binding indexes into.
        return list.size();
    }

    /**
     * The argument must not be null, because getItemCount calls size() on it on the next layout
     * pass.
     */
    public void updateList(List<GetRaiseDisputHistoryResponseBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the five text views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView remark,msg,TransID,disputeDate,disputeStatus;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            remark = (TextView) itemView.findViewById(R.id.txtremark);
            msg = (TextView) itemView.findViewById(R.id.txtmessage);
            TransID = (TextView) itemView.findViewById(R.id.trans_id);
            disputeDate = (TextView) itemView.findViewById(R.id.date_time);
            disputeStatus = (TextView) itemView.findViewById(R.id.disput_status);
        }
    }

    /**
     * Wraps the spinner from the shared progress layout; binding only marks it indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
