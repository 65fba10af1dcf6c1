package com.Ralrefen.Bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralrefen.Bus.model.Item;
import com.Ralrefen.R;

import java.util.ArrayList;

/**
 * Grid adapter for Item rows built from the given layout resource. The list is kept as passed in.
 */
public class  CustomGridViewAdapter extends ArrayAdapter<Item> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<Item> data = new ArrayList<>();


    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        super(context, layoutResourceId,data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;



    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        View row = convertView;
        try {
            RecordHolder holder;
            if (row == null) {
                // The context must be an Activity, because its inflater is taken by cast. The
                // exception from any other context is caught and printed.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new RecordHolder();
                holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
                holder.imageItem = (ImageView) row.findViewById(R.id.item_image);

                // The holder is stored in the row's tag, so findViewById runs only once per
                // inflated row. Later calls take the holder from the tag.
                row.setTag(holder);
            } else {
                holder = (RecordHolder) row.getTag();
            }
            Item item = data.get(position);
            holder.txtTitle.setText(item.getSeatNo());

        } catch (Exception e) {
            e.printStackTrace();

        }
        return row;
    }

    public static class RecordHolder {
        public TextView txtTitle;
        public ImageView imageItem;
    }
}
