/*
 * Binds a list of DMR transaction responses to RecyclerView rows, one row per response bean.
 * onCreateViewHolder inflates the row layout and DMRViewHolder looks up its views once.
 * onBindViewHolder then fills them by position: a status badge coloured by the status text, the
 * amounts and narration from the first entry of the bean's data list, and an expandable detail
 * section whose toggle is wired per row. The list passed to the constructor is kept by reference,
 * so changes made to it elsewhere show on the next bind.
 */
package com.Ralrefen.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.DMRTransactionResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRSummarryAdapter extends RecyclerView.Adapter<DMRSummarryAdapter.DMRViewHolder> {
    /**
     * Backing rows: getItemCount reports its size, and each bind reads from it by position.
     */
    List<DMRTransactionResponseBean> list;
    /**
     * Used only to load the expand and collapse animations in the toggle listener.
     */
    private Activity context;

    public DMRSummarryAdapter(ArrayList<DMRTransactionResponseBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public DMRViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView adds the row
        // itself while the parent's layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dmr_summarry_adapter, viewGroup, false);
        return new DMRViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DMRViewHolder holder, int i) {

        if (holder instanceof DMRViewHolder) {

            // Exact, case-sensitive match: only "SUCCESS" gets the first badge colour, and any
            // other status, including "success", gets the second. Both branches set the text
            // colour, so a reused row never keeps the previous row's colours.
            if(list.get(i).getStatus().equals("SUCCESS")){
                holder.statusTxt.setBackgroundColor(Color.parseColor("#1B5E20"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                holder.statusTxt.setBackgroundColor(Color.parseColor("#DD2C00"));
                holder.statusTxt.setTextColor(Color.parseColor("#FFFFFF"));
            }

            holder.statusTxt.setText(list.get(i).getStatus());
            // Only the first data entry is shown. When the data list is null or empty, these four
            // fields are left untouched, so a reused row keeps whatever text it showed before.
            if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                holder.totalAmt.setText(list.get(i).getData().get(0).getTotalAmount());
                holder.surchargeAmt.setText(list.get(i).getData().get(0).getSurchargeAmount());
                holder.netAmt.setText(list.get(i).getData().get(0).getNetAmount());
                holder.narration.setText(list.get(i).getData().get(0).getNarration());
            }

            // Each object whose statuscode is "TXN" shows the detail section and fills its IDs
            // from the nested data object, and any other statuscode hides it. A JSONException from
            // parsing or from a missing key is caught below and only printed, leaving the row as
            // bound so far.
            try {
                JSONArray jsonArray = new JSONArray(list.get(i));

                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                    if (jsonObject.getString("statuscode").equals("TXN")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        holder.viewMorelayout.setVisibility(View.VISIBLE);

                        holder.cyrusId.setText("TxnId: "+data.getString("cyrus_id"));
                        holder.oprId.setText("OprId: "+data.getString("opr_id"));
                        holder.agentId.setText("AgentId: "+data.getString("agentid"));
                        holder.tranAmt.setText("Transaction Amount: "+data.getString("trans_amt"));
                        // The listener captures this holder, so it toggles this row's own section.
                        // The current visibility of expandLayout is the only toggle state, so no
                        // per-item flag is kept.
                        holder.btnMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // From the collapsed state it switches to the up arrow and the
                                // "ViewLess" label, then reveals the section with the slide-down
                                // animation. The else branch reverses all three.
                                if(holder.expandLayout.getVisibility() == View.GONE){
                                    holder.arrowImg.setImageResource(R.drawable.ic_up_arrow);
                                    holder.btnMore.setText("ViewLess");
                                    holder.expandLayout.setAnimation(AnimationUtils.loadAnimation(context,
                                            R.anim.slide_in_down));
                                    holder.expandLayout.setVisibility(View.VISIBLE);
                                } else {
                                    holder.arrowImg.setImageResource(R.drawable.ic_down_arrow);
                                    holder.btnMore.setText("ViewMore");
                                    holder.expandLayout.setAnimation(AnimationUtils.loadAnimation(context,
                                            R.anim.slide_in_up));
                                    holder.expandLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        holder.viewMorelayout.setVisibility(View.GONE);
                    }
                    Log.d("response status",jsonObject.getString("status"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views so each bind avoids repeated findViewById lookups. Any ID missing
     * from the row layout leaves its field null.
     */
    public static class DMRViewHolder extends RecyclerView.ViewHolder {
        TextView totalAmt,statusTxt, surchargeAmt, netAmt,narration,oprId,agentId,cyrusId,tranAmt;
        TextView btnMore;
        LinearLayout expandLayout;
        RelativeLayout viewMorelayout;
        ImageView arrowImg;
        public DMRViewHolder(View itemView) {
            super(itemView);
            totalAmt = itemView.findViewById(R.id.totalAmount);
            statusTxt = itemView.findViewById(R.id.dmr_status);
            surchargeAmt = itemView.findViewById(R.id.surcharge);
            netAmt = itemView.findViewById(R.id.netAmount);
           narration = itemView.findViewById(R.id.narration);
           oprId  = itemView.findViewById(R.id.opr_id);
           agentId = itemView.findViewById(R.id.agent_id);
            cyrusId = itemView.findViewById(R.id.cyrus_id);
            tranAmt = itemView.findViewById(R.id.trans_amount);
            expandLayout = itemView.findViewById(R.id.expand_layout);
            viewMorelayout = itemView.findViewById(R.id.viewMoreLayout);
            arrowImg = itemView.findViewById(R.id.arrow_layout);
            btnMore = itemView.findViewById(R.id.btnViewMore);

        }
    }
}
