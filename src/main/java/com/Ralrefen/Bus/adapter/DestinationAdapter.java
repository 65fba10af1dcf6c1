package com.Ralrefen.Bus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.WebService.Bus_ResponseBean.GetDesignationResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter for destination cities. stringList is what is shown, while stringListAll
 * keeps the full list that every filter pass matches against.
 */
public class DestinationAdapter extends ArrayAdapter<GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean> {

    private Context context;
    private List<GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean> stringList;
    private List<GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean> stringListAll;
    private final List<GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean> destination_Suggestion;
    private int simple_text_view;



    public DestinationAdapter(Context context, int simple_text_view, List<GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean> strings) {
        super(context, simple_text_view, strings);
        this.context = context;
        // Both lists are copies, so filtering never changes the list the caller passed in.
        stringList = new ArrayList<>(strings);
        stringListAll = new ArrayList<>(strings);
        destination_Suggestion = new ArrayList<>();
        this.simple_text_view = simple_text_view;
    }

    /**
     * getItem and getCount read stringList, so they follow the current filter result, not the
     * superclass's list.
     */
    @Nullable
    @Override
    public GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean getItem(int position) {
        return stringList.get(position);
    }



    @Override
    public int getCount() {
        return stringList.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout must contain a TextView with id textView, which shows the city name.
            convertView = inflater.inflate(this.simple_text_view, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(stringList.get(position).getDestinationName());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    // The same suggestion list is cleared and refilled on every pass, then handed
                    // over as the results.
                    destination_Suggestion.clear();
                    for (GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean move : stringListAll) {
                        if (move.getDestinationName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            destination_Suggestion.add(move);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = destination_Suggestion;
                    filterResults.count = destination_Suggestion.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is emptied first. With zero results it stays empty.
                stringList.clear();
                if (results != null && results.count != 0) {

                    try {
                        List<?> result = (List<?>) results.values;

                        for (Object object : result) {
                            if (object instanceof GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean) {
                                stringList.add((GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean) object);

                            } else if (constraint == null) {
                                stringList.addAll(stringListAll);

                            } else {

                                stringList.remove((GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean) object);
                            }
                            // This runs once per added element, not once per pass.
                            notifyDataSetChanged();

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public String convertResultToString(Object resultValue) {
                return ((GetDesignationResponseBean.DestinationOutputBean.DestinationCitiesBean) resultValue).getDestinationName();
            }

        };
    }

}
