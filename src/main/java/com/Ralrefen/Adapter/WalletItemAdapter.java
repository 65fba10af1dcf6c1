/*
 * Fills a RecyclerView with wallet menu entries, each a title and an icon taken from two parallel
 * arrays at the same index. onBindViewHolder sets both and wires a row click that reports the
 * row's position through OnItemClickListener, leaving the action to the caller.
 */
package com.Ralrefen.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.R;

public class WalletItemAdapter extends RecyclerView.Adapter<WalletItemAdapter.MyViewHolder> {

    public String[] itemList;
    public int[] img;
    private OnItemClickListener onItemClickListener;

    public WalletItemAdapter(String[] itemList, int[] img, OnItemClickListener onItemClick) {
        this.itemList = itemList;
        this.img = img;
        this.onItemClickListener = onItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_list_item_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(itemList[position]);
        // img holds drawable resource ids and needs at least as many entries as itemList, because
        // the count comes from itemList alone.
        holder.iconImg.setImageResource(img[position]);
        // The whole row view is the click target, not just the title or the icon.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.length;
    }

    /**
     * Callback for row taps; it receives the adapter position of the tapped entry.
     */
    public interface OnItemClickListener {
        void OnItemClick(int postion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView iconImg;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_name);
            iconImg = (ImageView) itemView.findViewById(R.id.img_icon);
            view = itemView;
        }
    }

}
