/*
 * Backs a filterable dropdown of origin cities: the rows shown come from stringList, while
 * stringListAll keeps the full set given at construction. getFilter matches each city name against
 * the typed prefix, collects the matches into origin_Suggestion and then rebuilds stringList from
 * them in publishResults. getItem, getCount and getView all read stringList, so positions always
 * refer to the current filtered rows. A chosen result turns into text through its origin name.
 */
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
import com.Ralrefen.WebService.Bus_ResponseBean.GetOriginResponseBean.OriginOutputBean.OriginCitiesBean;

import java.util.ArrayList;
import java.util.List;

public class OriginAdapter extends ArrayAdapter<OriginCitiesBean> {
    /**
     * This buffer is reused for every filtering pass; the FilterResults hold this same list
     * object, not a copy of it.
     */
    private final List<OriginCitiesBean> origin_Suggestion;
    private List<OriginCitiesBean> stringList;
    private List<OriginCitiesBean> stringListAll;
    private Context context;
    private int simple_text_view;

    public OriginAdapter(Context context, int resource, List<OriginCitiesBean> stringList) {
        super(context, resource, stringList);
        this.context = context;
        // Both lists are copies, so filtering never changes the caller's list; stringList is what
        // is shown, and stringListAll is the source for matching.
        this.stringList = new ArrayList<>(stringList);
        this.stringListAll = new ArrayList<>(stringList);
        this.origin_Suggestion = new ArrayList<>();
        this.simple_text_view = resource;
    }

    @Nullable
    @Override
    public OriginCitiesBean getItem(int position) {
        // Reads the filtered list rather than ArrayAdapter's own storage, so positions agree with
        // getCount.
        return stringList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The id is just the position.
        return id;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View v, @NonNull ViewGroup parent) {
        View view;
        // Reuses a recycled row when one is given; otherwise it inflates the resource passed to
        // the constructor, which must contain R.id.textView.
        if (v != null) {
            view = v;
        } else {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(simple_text_view, null);
        }
        TextView textViewName = (TextView) view.findViewById(R.id.textView);
        textViewName.setText(stringList.get(position).getOriginName());
        return view;
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // With a null constraint no values or count are set, so count stays 0 and
                // publishResults leaves the list empty.
                if (constraint != null) {
                    try {
                        origin_Suggestion.clear();
                        for (OriginCitiesBean stringData : stringListAll) {
                            // Case-insensitive prefix match: typing "ab" keeps "Abcd" and "ABxy"
                            // but not "cab".
                            if (stringData.getOriginName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                                origin_Suggestion.add(stringData);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The count taken here is the number of matches, and publishResults uses it to
                    // decide whether to rebuild the list.
                    filterResults.values = origin_Suggestion;
                    filterResults.count = origin_Suggestion.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults data) {
                // The shown list is cleared first, so the new results replace the old ones instead
                // of adding to them.
                stringList.clear();
                if (data != null) {
                    try {
                        if (data.count != 0) {
                            // Each OriginCitiesBean result is appended, and notifyDataSetChanged
                            // runs after each element, so the view refreshes once per match.
                            for (Object aData : (List<?>) data.values) {
                                if (aData instanceof OriginCitiesBean) {
                                    stringList.add((OriginCitiesBean) aData);
                                } else if (constraint == null) {
                                    stringList.addAll(stringListAll);
                                } else {
                                    stringList.remove((OriginCitiesBean) aData);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public String convertResultToString(Object resultValue) {
                // Gives the origin name as the text for a chosen result, instead of the bean's
                // toString.
                return ((OriginCitiesBean) resultValue).getOriginName();
            }
        };
    }
}
