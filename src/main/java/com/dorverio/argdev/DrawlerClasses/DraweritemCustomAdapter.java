/*
 * Array adapter for the drawer list that inflates the given row layout and fills its icon and name
 * from an ObjectDrawerItem. Row views are recycled when the list passes one in.
 */
package com.dorverio.argdev.DrawlerClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverio.argdev.R;

/**
 * A drawer row: the entry's icon and name.
 */
public class DraweritemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {
    /**
     * Layout inflated for each new row; ActivityMain passes its drawer row layout.
     */
    private final int layoutResourceId;

    public DraweritemCustomAdapter(Context context, int layoutResourceId, ObjectDrawerItem[] data) {
        // The base adapter keeps the array, and getItem and getCount work on it.
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        // The entry at this row's position in the array given at construction.
        ObjectDrawerItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.imageViewIcon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.textViewName)).setText(item.name);
        return convertView;
    }
}
