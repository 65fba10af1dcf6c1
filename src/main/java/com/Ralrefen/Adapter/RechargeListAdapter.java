/*
 * Fills a menu-style list where each row shows a title and an optional icon. The titles and icons
 * come from two parallel lists matched by index.
 */
package com.Ralrefen.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.R;

import java.util.ArrayList;

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.MyViewHolder>{
    /**
     * Titles set the row count; img must have at least as many entries, because binding indexes
     * both lists by the same position.
     */
    public ArrayList<String> name;
    public ArrayList<Integer> img;

    /**
     * Stores both lists by reference without copying them.
     */
    public RechargeListAdapter(ArrayList<String> listNames, ArrayList<Integer> listImages) {
        this.name = listNames;
        this.img = listImages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position 2 shows name.get(2) with img.get(2).
        holder.title.setText(name.get(position));
        // A null icon entry skips setImageResource, so the row keeps whatever image its recycled
        // view already held.
        if(img.get(position)!=null)
        holder.iconImg.setImageResource(img.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from the titles alone; an img list shorter than this throws when a row
        // past its end is bound.
        return name.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView iconImg;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_name);
            iconImg= (ImageView) view.findViewById(R.id.img_icon);
        }
    }
}
