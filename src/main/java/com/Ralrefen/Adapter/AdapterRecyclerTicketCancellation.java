/*
 * Shows each passenger of a ticket being cancelled as a row with name, seat, fare, penalty and a
 * checkbox. Ticking or unticking a row reports that passenger and the new state to the
 * PanaltyClickListner passed in, so the host keeps track of which passengers are chosen.
 */
package com.Ralrefen.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.Utils.PanaltyClickListner;
import com.Ralrefen.WebService.Bus_ResponseBean.GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean;

import java.util.List;

/**
 * The passengers of a ticket to cancel, each with its seat, fare and penalty and a tick.
 */
public class AdapterRecyclerTicketCancellation extends RecyclerView.Adapter<AdapterRecyclerTicketCancellation.PaxHolder> {

    private final Context context;
    private final List<ToCancelPaxListBean> list;
    /**
     * Called on every checkbox change, with that row's passenger.
     */
    private final PanaltyClickListner listener;

    public AdapterRecyclerTicketCancellation(Context context, List<ToCancelPaxListBean> list, PanaltyClickListner listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public PaxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaxHolder(LayoutInflater.from(context).inflate(R.layout.layout_ticket_cancellation, parent, false));
    }

    @Override
    public void onBindViewHolder(PaxHolder holder, int position) {
        final ToCancelPaxListBean pax = list.get(position);
        // For example, a passenger with gender "M" and age "30" reads as the name followed by "(M,
        // 30)".
        holder.name.setText(pax.getPassengerName() + " (" + pax.getGender() + ", " + pax.getAge() + ")");
        holder.seat.setText("Seat " + pax.getSeatNo() + " | Ticket " + pax.getTicketNumber());
        // Fare and penalty each carry the Rs string, as in the Rs string plus "500 | Penalty",
        // then the Rs string plus "50".
        holder.fare.setText(context.getString(R.string.Rs) + " " + pax.getFare() + " | Penalty " + context.getString(R.string.Rs) + " " + pax.getPenatlyAmount());
        // Set on each bind, so a recycled holder's listener is replaced and the callback names the
        // passenger now shown in the row.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onClick(isChecked, pax);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's four views once, when the row is created, so binding only has to set
     * them.
     */
    static class PaxHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView seat;
        final TextView fare;
        final CheckBox check;

        PaxHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_pax_name);
            seat = (TextView) view.findViewById(R.id.txt_pax_seat);
            fare = (TextView) view.findViewById(R.id.txt_pax_fare);
            check = (CheckBox) view.findViewById(R.id.chk_pax);
        }
    }
}
