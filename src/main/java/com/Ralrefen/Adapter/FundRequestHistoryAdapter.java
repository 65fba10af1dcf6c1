/*
 * Shows a fund request history list, with a separate progress row type for positions past the end
 * of the data. getItemViewType picks the type from the position, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then either fills a history row from the bean at that
 * position or sets the progress bar spinning. Each history row shows the bank names, amount, date,
 * payment mode, proof, cheque details and remark, with its status line coloured by the request
 * status text.
 */
package com.Ralrefen.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.GetAddFundRequestHistoryResponseBean;

import java.util.List;

public class FundRequestHistoryAdapter extends RecyclerView.Adapter {

    /**
     * View type codes: getItemViewType returns one of these, and onCreateViewHolder branches on
     * it.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    List<GetAddFundRequestHistoryResponseBean.DataBean> list;
    private int visibleThreshold = 5;
    private boolean loading;
    private boolean Prog = false;
    private Context context;

    /**
     * Keeps the given list by reference, and keeps the context for colour lookups.
     */
    public FundRequestHistoryAdapter(List<GetAddFundRequestHistoryResponseBean.DataBean> getFundRequestHistoryBeanList, RecyclerView recyclerView, Context context) {
        list = getFundRequestHistoryBeanList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A position inside the list is a data row, while a position at or past list.size() maps
        // to the progress row; for a 10-item list, position 9 is data and 10 is progress.
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fund_req_history_adapter, viewGroup, false);
            return new HistoryViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progressbar, viewGroup, false);
            return new ProgressViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = holder.getAdapterPosition();
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            // Joins the two bank names with the literal " 'TO' ", so names A and B show as "A 'TO'
            // B".
            historyViewHolder.bankName.setText(list.get(position).getFromBankName() + " 'TO' " + list.get(position).getToBankName());
            // Prefixing "" converts the amount to text, so a numeric amount is displayed rather
            // than passed to setText as a resource ID.
            historyViewHolder.txtAmount.setText("" + list.get(position).getAmount());
            historyViewHolder.requestDate.setText(list.get(position).getDateTime());
            historyViewHolder.paymentMode.setText(list.get(position).getPaymentMode());
            historyViewHolder.fundStatus.setText("Fund Request " + list.get(position).getRequestStatus());
            historyViewHolder.paymentProof.setText(list.get(position).getPaymentProof());
            historyViewHolder.chequeOrDDNumber.setText(list.get(position).getChequeOrDDNumber());
            historyViewHolder.chequeDate.setText(list.get(position).getChequeDate());
            historyViewHolder.remarkTxt.setText(list.get(position).getRemark());

            // Case-sensitive: "Failed" gets red_A700 and "Pending" gets yellow_A700. Any other
            // status, including unknown values, gets light_green_900.
            if (list.get(position).getRequestStatus().equals("Failed")){
                historyViewHolder.fundStatus.setTextColor(ContextCompat.getColor(context, R.color.red_A700));
            }else if(list.get(position).getRequestStatus().equals("Pending")){
                historyViewHolder.fundStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow_A700));
            }else {
                historyViewHolder.fundStatus.setTextColor(ContextCompat.getColor(context, R.color.light_green_900));
            }
        } else {
            // Any holder that is not a history row is treated as the progress row.
            ProgressViewHolder proHolder = (ProgressViewHolder) holder;
            // Indeterminate mode animates continuously, with no progress value to update.
            proHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every history field once per created holder.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView bankName, txtAmount, fundStatus, paymentMode,requestDate,paymentProof,chequeOrDDNumber,chequeDate,remarkTxt;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            bankName = itemView.findViewById(R.id.bank_name);
            txtAmount = itemView.findViewById(R.id.amount);
            fundStatus = itemView.findViewById(R.id.fund_req_status);
            paymentMode = itemView.findViewById(R.id.paymentMode);
            requestDate = itemView.findViewById(R.id.date_time);
            paymentProof = itemView.findViewById(R.id.payment_proof);
            chequeOrDDNumber  = itemView.findViewById(R.id.cheque_dd_no);
            chequeDate = itemView.findViewById(R.id.cheque_date);
            remarkTxt = itemView.findViewById(R.id.remark);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }
}
