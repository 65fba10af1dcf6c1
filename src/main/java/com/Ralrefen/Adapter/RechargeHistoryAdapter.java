/*
 * Shows recharge history entries as RecyclerView rows and lets the user retry an entry from its
 * row. Data rows show the entry's operator, amount, number, status, date and reference IDs, and
 * the status text is coloured by its value. Each bind also installs a click listener on the row's
 * retry button. The listener reads the entry's service type ID and starts the matching recharge
 * screen with the number, operator and amount as extras. The context given to the constructor
 * starts those screens, and for some types it is cast to Activity, so it must be an Activity.
 */
package com.Ralrefen.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralrefen.Activitys.DTHActivity;
import com.Ralrefen.Activitys.DatacardActivity;
import com.Ralrefen.Activitys.ElectricityActivity;
import com.Ralrefen.Activitys.GASActivity;
import com.Ralrefen.Activitys.InsuranceActivity;
import com.Ralrefen.Activitys.LandlineActivity;
import com.Ralrefen.Activitys.MobileActivity;
import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.GetRechargeHistoryResponseBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Shared by count, view type, binding and the retry listeners; updateList replaces the
     * reference.
     */
    List<GetRechargeHistoryResponseBean.DataBean> list;
    List<GetRechargeHistoryResponseBean.DataBean> listFiler=new ArrayList<>();
    /**
     * Used to build retry intents; for service types 1 to 6 it is cast to Activity to start them
     * for a result.
     */
    private Context context;
    /**
     * Request code passed to startActivityForResult on retry. It is static, so all instances share
     * it.
     */
    private static int CODE=1;
    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private boolean Prog;
    private int visibleThreshold = 5;

    /**
     * Keeps the list, the Prog flag and the context for later binding and retry launches.
     */
    public RechargeHistoryAdapter(List<GetRechargeHistoryResponseBean.DataBean> list, RecyclerView recyclerView,boolean Prog, Context context) {
        this.list = list;
        this.Prog=Prog;
        this.context=context;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions below the list size get VIEW_ITEM; a position equal to or past the size gets
        // VIEW_PROG.
        return (list.size() > position) ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Data rows and progress rows inflate different layouts; getItemViewType produces no other
        // type.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_adapter, parent, false);
            return new HistoryViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding is printed and the row keeps what it showed before,
        // including any older retry listener.
        try {
            // A non-history holder is treated as a progress row and only set to spin
            // indeterminately.
            if(holder instanceof HistoryViewHolder) {
                ((HistoryViewHolder)holder).operatorName.setText("("+list.get(position).getOperatorName()+")");
                ((HistoryViewHolder)holder).amountTxt.setText(""+list.get(position).getAmount());
                ((HistoryViewHolder)holder).apiID.setText(""+list.get(position).getAPITransID());
                ((HistoryViewHolder)holder).mobile.setText(list.get(position).getNumber());
                ((HistoryViewHolder)holder).statusTxt.setText("Recharge "+list.get(position).getRechargeStatus());
                ((HistoryViewHolder)holder).historyDate.setText(list.get(position).getDateTime());
                ((HistoryViewHolder)holder).operatorRef.setText(""+list.get(position).getOperatorID());
                ((HistoryViewHolder)holder).TransID.setText(list.get(position).getTransID());
                // Failed and Pending each get their own colour, and every other status (or none)
                // gets a third.
                if("Failed".equals(list.get(position).getRechargeStatus())){
                    ((HistoryViewHolder)holder).statusTxt.setTextColor(Color.parseColor("#B71C1C"));
                }
                else if ("Pending".equals(list.get(position).getRechargeStatus())){
                    ((HistoryViewHolder)holder).statusTxt.setTextColor(Color.parseColor("#FFD600"));
                }else {
                    ((HistoryViewHolder)holder).statusTxt.setTextColor(Color.parseColor("#1B5E20"));
                }

                // Retry opens the matching recharge screen prefilled with this entry's details
                ((HistoryViewHolder)holder).btnRetry.setOnClickListener(new View.OnClickListener() {
                    // The listener reads the entry at the position captured when the row was
                    // bound, not the position at click time.
                    @Override
                    public void onClick(View view) {
                        // Dispatches on service type ID. 1 and 2 open the mobile screen with plan
                        // "pre" or "post", 3 and 4 open the data card screen, 5 DTH, 6 landline, 7
                        // electricity, 8 gas and 9 insurance. Any other ID does nothing.
                        if(list.get(position).getServiceTypeID()==1){
                            // The mobile screen receives the number under the "mobile" key, while
                            // every other screen reads it under "number".
                            Intent in = new Intent(context, MobileActivity.class);
                            in.putExtra("plan", "pre");
                            in.putExtra("mobile", list.get(position).getNumber());
                            in.putExtra("circle", list.get(position).getCircleID());
                            in.putExtra("operator", list.get(position).getOperatorID());
                            in.putExtra("amount", list.get(position).getAmount());
                            // setFlags replaces any flags already on the intent with
                            // FLAG_ACTIVITY_CLEAR_TASK alone.
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ((Activity) context).startActivityForResult(in,CODE);
                        }else if(list.get(position).getServiceTypeID()==2){
                            Intent in = new Intent(context, MobileActivity.class);
                            in.putExtra("plan", "post");
                            in.putExtra("mobile", list.get(position).getNumber());
                            in.putExtra("circle", list.get(position).getCircleID());
                            in.putExtra("operator", list.get(position).getOperatorID());
                            in.putExtra("amount", list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ((Activity) context).startActivityForResult(in,CODE);
                        }else if(list.get(position).getServiceTypeID()==3){
                            // Types 3 and 4 build identical intents, so the data card screen gets
                            // no extra that tells the two apart.
                            Intent in = new Intent(context, DatacardActivity.class);
                            in.putExtra("number", list.get(position).getNumber());
                            in.putExtra("circle", list.get(position).getCircleID());
                            in.putExtra("operator", list.get(position).getOperatorID());
                            in.putExtra("amount", list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ((Activity) context).startActivityForResult(in,CODE);
                        }else if(list.get(position).getServiceTypeID()==4){
                            Intent in = new Intent(context, DatacardActivity.class);
                            in.putExtra("number", list.get(position).getNumber());
                            in.putExtra("circle", list.get(position).getCircleID());
                            in.putExtra("operator", list.get(position).getOperatorID());
                            in.putExtra("amount", list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ((Activity) context).startActivityForResult(in,CODE);
                        }else if(list.get(position).getServiceTypeID()==5){
                            Intent in = new Intent(context, DTHActivity.class);
                            in.putExtra("number", list.get(position).getNumber());
                            in.putExtra("circle", list.get(position).getCircleID());
                            in.putExtra("operator", list.get(position).getOperatorID());
                            in.putExtra("amount", list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ((Activity) context).startActivityForResult(in,CODE);
                        }else if(list.get(position).getServiceTypeID()==6){
                            Intent in = new Intent(context, LandlineActivity.class);
                            in.putExtra("number", list.get(position).getNumber());
                            in.putExtra("circle", list.get(position).getCircleID());
                            in.putExtra("operator", list.get(position).getOperatorID());
                            in.putExtra("amount", list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ((Activity) context).startActivityForResult(in,CODE);
                        }else if(list.get(position).getServiceTypeID()==7){
                            // Types 7 to 9 send no circle and use startActivity, so no result with
                            // CODE comes back to the host for these retries.
                            Intent in=new Intent(context,ElectricityActivity.class);
                            in.putExtra("number", list.get(position).getNumber());
                            in.putExtra("operator",list.get(position).getOperatorID());
                            in.putExtra("amount",list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(in);

                        }else if(list.get(position).getServiceTypeID()==8){
                            Intent in=new Intent(context,GASActivity.class);
                            in.putExtra("number", list.get(position).getNumber());
                            in.putExtra("operator",list.get(position).getOperatorID());
                            in.putExtra("amount",list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(in);
                        }else  if(list.get(position).getServiceTypeID()==9){
                            Intent in=new Intent(context,InsuranceActivity.class);
                            in.putExtra("number", list.get(position).getNumber());
                            in.putExtra("operator",list.get(position).getOperatorID());
                            in.putExtra("amount",list.get(position).getAmount());
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(in);
                        }

                    }
                });
            }else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public int getItemCount() {
        // Counts list entries only; the progress type is returned only for positions past this
        // count.
        return list.size();
    }

    /**
     * Replaces the list reference and rebinds every visible row. A null argument makes the next
     * getItemCount throw.
     */
    public void updateList(List<GetRechargeHistoryResponseBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the eight text views and the retry button once per inflated row.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView operatorName,amountTxt,statusTxt,historyDate,mobile,apiID,TransID,operatorRef;
        Button btnRetry;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            operatorName = (TextView) itemView.findViewById(R.id.recharge_operator);
            amountTxt = (TextView) itemView.findViewById(R.id.amount);
            statusTxt = (TextView) itemView.findViewById(R.id.recharge_status);
            TransID = (TextView) itemView.findViewById(R.id.txn_id);
            historyDate = (TextView) itemView.findViewById(R.id.date_time);
            mobile = (TextView) itemView.findViewById(R.id.recharge_mobile);
            apiID = (TextView) itemView.findViewById(R.id.api_id);
            operatorRef= (TextView) itemView.findViewById(R.id.operatorRef);
            btnRetry= (Button) itemView.findViewById(R.id.retry_btn);
        }
    }

    /**
     * Wraps the spinner from the shared progress layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
