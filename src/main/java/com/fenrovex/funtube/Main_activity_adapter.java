package com.fenrovex.funtube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row for each title. Search results (search true) show the description under the title.
 * Null arrays, as Main2Activity passes when a table is empty, give no rows.
 */
public class Main_activity_adapter extends BaseAdapter {

    Context context;
    String[] title, description;
    boolean search;

    public Main_activity_adapter(Context context, String[] vid, String[] title, boolean search, String[] description) {
        this.context = context;
        this.title = title;
        this.search = search;
        this.description = description;
    }

    @Override
    public int getCount() {
        return title == null ? 0 : title.length;
    }

    @Override
    public Object getItem(int position) {
        return title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null)
            row = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
        ((TextView) row.findViewById(R.id.row_title)).setText(title[position]);
        TextView desc = row.findViewById(R.id.row_description);
        desc.setVisibility(search ? View.VISIBLE : View.GONE);
        desc.setText(description[position]);
        return row;
    }
}
