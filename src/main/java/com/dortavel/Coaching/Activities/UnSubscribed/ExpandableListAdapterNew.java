/*
 * Maps a header list and a map from header to answers onto an ExpandableListView. Group positions
 * index the header list, and each group's children are looked up in the map by that header string.
 * Rows use Android's built-in one-line layouts and reuse convertView when one is given. Every
 * header string must be a key of the map with a non-null list, because child counts and child text
 * are read through it.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * FAQ list: each question (header) is a group whose children are its answers from the map.
 */
public class ExpandableListAdapterNew extends BaseExpandableListAdapter {
    private Context context;
    private List<String> header;
    private Map<String, List<String>> children;

    public ExpandableListAdapterNew(Context context, List<String> header, Map<String, List<String>> children) {
        this.context = context;
        this.header = header;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return header.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Worked case: with header ["Q1"] and children {"Q1": ["A", "B"]}, group 0 has 2 children.
        return children.get(header.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return header.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(header.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Because hasStableIds returns false, the list view does not rely
        // on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated only when none is offered for reuse; a reused view just gets new
        // text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers cannot be selected, so tapping a child does nothing beyond the default handling.
        return false;
    }
}
