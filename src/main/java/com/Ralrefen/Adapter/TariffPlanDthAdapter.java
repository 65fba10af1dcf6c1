/*
 * Lists DTH tariff plans in a RecyclerView, built the same way as the mobile tariff adapter but
 * with cards that show only amount, long description and validity. getItemViewType chooses between
 * the plan card and a progress row by comparing the position with the list size.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills plan cards from the
 * TariffPlanList entry at that position. When the amount text is tapped, the plan's recharge
 * amount goes to the fragment's listener.
 */
package com.Ralrefen.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralrefen.Fragments.TariffPlanDTHFragment;
import com.Ralrefen.Models.TariffPlanList;
import com.Ralrefen.R;

import java.util.List;

public class TariffPlanDthAdapter extends RecyclerView.Adapter{

    List<TariffPlanList> list;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private boolean loading;
    private int visibleThreshold = 5;
    private boolean Prog;
    private TariffPlanDTHFragment.OnTariffPlanSelectedListener tariffPlanSelectedListener;

    public TariffPlanDthAdapter(List<TariffPlanList> list, RecyclerView recyclerView, TariffPlanDTHFragment.OnTariffPlanSelectedListener tariffPlanSelectedListener) {
        this.list = list;
        this.tariffPlanSelectedListener = tariffPlanSelectedListener;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, with 10 plans, positions 0 to 9 are VIEW_ITEM and position 10 would be
        // VIEW_PROG.
        return list.size() > position ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dth_tariff_plan_layout, parent, false);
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
            // Amount and validity are prefixed with a space, and the description is shown
            // unchanged.
            tariffPalnViewHolder.rechargeAmount.setText(" " + list.get(position).getRechargeAmount());
            tariffPalnViewHolder.desc.setText(list.get(position).getRechargeLongDesc());
            tariffPalnViewHolder.validity.setText(" " + list.get(position).getRechargeValidity());
            // The handler captures the bound position and reads the list again on tap, so it
            // reports the amount of whatever plan is at that index at that moment.
            tariffPalnViewHolder.rechargeAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tariffPlanSelectedListener.onTariffPlanSelected(list.get(position).getRechargeAmount());
                }
            });

        } else {
            // A holder that is not a plan holder can only be a progress row here, so this cast
            // holds. The spinner is set to indeterminate.
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three text views of a DTH plan card, looked up once for each inflated view.
     */
    public static class TariffPalnViewHolder extends RecyclerView.ViewHolder {
        TextView rechargeAmount, desc, validity;

        public TariffPalnViewHolder(View itemView) {
            super(itemView);
            rechargeAmount = (TextView) itemView.findViewById(R.id.recharge_amount);
            desc = (TextView) itemView.findViewById(R.id.recharge_desc);
            validity = (TextView) itemView.findViewById(R.id.validity);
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
