/*
 * List fragment that shows the news titles copied from ActivityMain.newsItems and opens the news
 * content screen for a tapped row. It also provides a static dp-to-pixel helper.
 */
package com.dorverio.argdev.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.Activities.ActivityNewsContent;
import com.dorverio.argdev.DataEntities.LocationEntitie;

import java.util.ArrayList;

/**
 * The titles of the news; a tap opens the item's content.
 */
public class FragmentNewsList extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> titles = new ArrayList<>();
        // Titles are added in list order, so a row position equals the index of the item in
        // newsItems.
        for (LocationEntitie news : ActivityMain.newsItems) {
            titles.add(news.title);
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), ActivityNewsContent.class);
        // The tapped row position is passed on as the item's index in newsItems.
        intent.putExtra("position", position);
        intent.putExtra("value", 1);
        startActivity(intent);
    }

    public static float dpToPixels(int dp, Context context) {
        // Multiplies by the screen density; for example, 8 dp at density 2.0 gives 16.0 pixels.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
