/*
 * List adapter over locations that shows title and colour rows and narrows the rows with a
 * case-insensitive title filter. The filter always searches the full list and swaps in a new shown
 * list; getCount, getItem and getView all read that shown list, so row positions refer to the
 * filtered results.
 */
package com.dorverio.argdev.CustomeAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorverio.argdev.DataEntities.Locations;
import com.dorverio.argdev.R;

import java.util.ArrayList;

/**
 * Rows of title and colour swatch. The filter keeps the locations whose title contains the query,
 * ignoring case; getItem gives the location shown at that row.
 */
public class CustomeSearchListAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * The full list, never changed by filtering.
     */
    private final ArrayList<Locations> locations;
    /**
     * At first the same object as the full list; each filter result replaces it.
     */
    private ArrayList<Locations> shownLocations;

    public CustomeSearchListAdapter(Context context, ArrayList<Locations> locations) {
        this.context = context;
        this.locations = locations;
        this.shownLocations = locations;
    }

    @Override
    public int getCount() {
        return shownLocations.size();
    }

    @Override
    public Object getItem(int position) {
        // Reading from the shown list makes a tapped row map to the right location after
        // filtering.
        return shownLocations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its title and colour are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_list_row, parent, false);
        }
        Locations location = shownLocations.get(position);
        ((TextView) convertView.findViewById(R.id.textViewTitle)).setText(location.getLocationTitle());
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // a string it cannot parse.
        convertView.findViewById(R.id.viewColor).setBackgroundColor(Color.parseColor(location.getLocationColor()));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * One filter for the adapter, so that the results of quick keystrokes come in order.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lower-cased, so the query "Park" matches "City park"; an empty query
            // matches every title.
            String query = constraint.toString().toLowerCase();
            ArrayList<Locations> filtered = new ArrayList<>();
            // Runs on the filter's worker thread and always scans the full list, so deleting
            // characters widens the results again.
            for (Locations location : locations) {
                if (location.getLocationTitle().toLowerCase().contains(query)) {
                    filtered.add(location);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, after which the list redraws from the new rows.
            shownLocations = (ArrayList<Locations>) results.values;
            notifyDataSetChanged();
        }
    };
}
