/*
 * Feeds an ExpandableListView with string headers as groups and, for each header, a list of child
 * strings looked up in a map keyed by that header. Positions become data by indexing the header
 * list and then the matching map entry. The two view methods inflate a simple title or item layout
 * when no recycled view is offered, then set its text. The header list and map are held as passed,
 * so every header shown needs a matching map key for the child lookups to succeed.
 */
package com.Ralrefen.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.Ralrefen.R;

import java.util.List;
import java.util.Map;

public class DMRSummarryListAdapter extends BaseExpandableListAdapter {
    private Activity context;
    /**
     * Child strings per group, keyed by the header text rather than by position.
     */
    private Map<String, List<String>> ParentListItems;
    /**
     * Group order: group position n is the header at index n.
     */
    private List<String> Items;

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Both arguments are dereferenced by the size logging, so a null for either fails here.
     */
    public DMRSummarryListAdapter(Activity context, List<String> headers, Map<String, List<String>> childs) {
        this.context = context;
        ParentListItems = childs;
        Items = headers;

        Log.d("Item Size", String.valueOf(Items.size()));
        Log.d("Parent List Items", String.valueOf(ParentListItems.size()));
    }



    @Override
    public int getGroupCount() {
        // A null or empty header list reports zero groups.
        if (Items != null && Items.size() > 0)
            return Items.size();
        else
            return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        Log.d("child count", String.valueOf(ParentListItems.get(Items.get(groupPosition)).size()));
        if (ParentListItems != null && ParentListItems.size() > 0)
            return ParentListItems.get(Items.get(groupPosition)).size();

        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return Items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Log.d("get child", ParentListItems.get(Items.get(groupPosition)).get(childPosition));
        return ParentListItems.get(Items.get(groupPosition)).get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String groupTitle = (String) getGroup(groupPosition);

        // Inflates only when there is no view to recycle. A recycled view already holds the title
        // TextView and just gets new text.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params declared on the group layout's root
            // are not applied.
            convertView = inflater.inflate(R.layout.group_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.group_title)).setText(groupTitle);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Resolves the child through getChild, which looks up the header and then the map entry,
        // and logs the value.
        String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            // Uses the Activity's own inflater, giving the same kind of inflater as the
            // system-service lookup in getGroupView.
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.child_list_item, null);
        }
        TextView childTextView = (TextView) convertView.findViewById(R.id.list_item);
        childTextView.setText(childText);
        Log.d("Item name", "child name" + ParentListItems.get(Items.get(groupPosition)).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
