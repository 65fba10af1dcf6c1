/*
 * Fills a menu-style list from two parallel arrays: each row shows the title at its position and
 * the icon resource at the same index.
 */
package com.Ralrefen.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.R;

public class SummarryListAdapter extends RecyclerView.Adapter<SummarryListAdapter.MyViewHolder>{
    /**
     * Its length sets the row count; img must be at least as long, or binding a later row throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] itemList;
    public int[] img;

    public SummarryListAdapter(String[] listNames, int[] listImages) {
        this.itemList = listNames;
        this.img = listImages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(itemList[position]);
        // Every row sets an icon, so the value at each index is passed straight to
        // setImageResource as a drawable resource ID.
        holder.iconImg.setImageResource(img[position]);
    }

    @Override
    public int getItemCount() {
        // Counts titles only; with 6 titles and 5 icons, binding position 5 throws.
        return itemList.length;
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
