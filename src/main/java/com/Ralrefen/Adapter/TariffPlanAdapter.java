/*
 * Shows tariff plans from a browse-plan response in a RecyclerView, one card per plan with
 * talktime, amount, long description and validity. getItemViewType chooses the card layout for
 * positions inside the list and the progress-bar layout for any position past it.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it after testing the
 * holder's class. Tapping a card's amount text passes that plan's recharge amount to the listener
 * given at construction.
 */
package com.Ralrefen.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralrefen.Fragments.FullTalktime;
import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.GetBrowsePlanResponseBean;

import java.util.List;

public class TariffPlanAdapter extends RecyclerView.Adapter {

    List<GetBrowsePlanResponseBean.PlanDescriptionBean> list;
    private Context context;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean Prog;
    private FullTalktime.OnTariffPlanSelectedListener tariffPlan;

    public TariffPlanAdapter(List<GetBrowsePlanResponseBean.PlanDescriptionBean> list, RecyclerView recyclerView, FullTalktime.OnTariffPlanSelectedListener tariffPlan) {
        this.list = list;
        this.tariffPlan = tariffPlan;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below list.size() are plan rows, and any index at or past the end maps to the
        // progress row. For example, with 3 plans, positions 0 to 2 give VIEW_ITEM and position 3
        // gives VIEW_PROG.
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches neither constant; getItemViewType only produces these two
        // values.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tariff_plan_adapter_layout, parent, false);
            viewHolder = new TariffPalnViewHolder(v1);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TariffPalnViewHolder) {
            TariffPalnViewHolder tariffPalnViewHolder = (TariffPalnViewHolder) holder;
            // Talktime, amount and validity get a leading space before the value, while the
            // description is set as it is.
            tariffPalnViewHolder.rechargeTalktime.setText(" " + list.get(position).getRecharge_talktime());
            tariffPalnViewHolder.rechargeAmount.setText(" " + list.get(position).getRecharge_amount());
            tariffPalnViewHolder.desc.setText(list.get(position).getRecharge_long_desc());
            tariffPalnViewHolder.validity.setText(" " + list.get(position).getRecharge_validity());
            // Only the amount text is clickable, not the whole card. On tap, the listener receives
            // the recharge amount of the plan at the position bound here.
            tariffPalnViewHolder.rechargeAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tariffPlan.onTariffPlanSelected(list.get(position).getRecharge_amount());
                }
            });

        } else {
            // Any holder that is not a plan holder is treated as the progress row, and its spinner
            // runs with no set progress.
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the backing list, so only plan rows are counted.
        return list.size();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Caches the four text views of one plan card, so binding does not look them up again.
     */
    public static class TariffPalnViewHolder extends RecyclerView.ViewHolder {
        TextView rechargeAmount, desc, validity,rechargeTalktime;

        public TariffPalnViewHolder(View itemView) {
            super(itemView);
            rechargeTalktime=(TextView)itemView.findViewById(R.id.talktime_amount);
            rechargeAmount = (TextView) itemView.findViewById(R.id.recharge_amount);
            desc = (TextView) itemView.findViewById(R.id.recharge_desc);
            validity = (TextView) itemView.findViewById(R.id.validity);
        }
    }

}
