package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.Ralrefen.Activitys.BusFilterActivity;
import com.Ralrefen.R;

import java.util.ArrayList;

/**
 * One checkbox row per transport name. The hosting context must be BusFilterActivity, because it
 * is cast on every check change.
 */
public class FilterRecyclerViewAdapter  extends RecyclerView.Adapter<FilterRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<String> checked = new ArrayList<>();

    private Context context;
    private ArrayList<String > transportName;

    public FilterRecyclerViewAdapter(Context context,ArrayList<String>transportName)
    {
        this.context=context;
        this.transportName=transportName;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context).inflate(R.layout.layout_recycler_filter,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtTitle.setText(transportName.get(position));

        // A new listener replaces the old one on each bind. It captures this bind's position, so
        // the name passed to filter is the one at that index. The box shows this name's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked.contains(transportName.get(position)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checked.add(transportName.get(position));
                } else {
                    checked.remove(transportName.get(position));
                }
                ((BusFilterActivity)context).filter(transportName.get(position),isChecked);
            }
        });
    }


    @Override
    public int getItemCount() {
        return transportName.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle=(TextView)itemView.findViewById(R.id.txtTitle);
            checkBox=(CheckBox)itemView.findViewById(R.id.chkFilter);

        }
    }
}
