/*
 * Tests ActivitySearchList, opened from row 4 of main's drawer. It checks the list of every
 * location title in the served order with a blue swatch on each row, and narrowing by the toolbar
 * SearchView. It checks that a tap shows a dialog whose positive button starts a google.navigation
 * view intent, and it covers the screen's drawer and about text. CustomeSearchListAdapter's filter
 * is also checked on its own, without the server.
 */
package com.dorverio.argdev;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.Activities.ActivityRehberAr;
import com.dorverio.argdev.Activities.ActivitySearchList;
import com.dorverio.argdev.CustomeAdapters.CustomeSearchListAdapter;
import com.dorverio.argdev.DataEntities.Locations;
import com.dorverio.argdev.UserGuideActivities.ActivityKullaniciRehberi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchListTest extends AppTestBase {
    private ActivitySearchList open() {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer_main);
        drawer.performItemClick(drawer.getAdapter().getView(4, null, drawer), 4, 4);
        return Robolectric.buildActivity(ActivitySearchList.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Each title is followed by a comma, so an empty list gives "" and a full one ends with ",".
     * Every row's swatch must be 0xFF0000FF.
     */
    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            assertEquals(0xFF0000FF, ((ColorDrawable) row.findViewById(R.id.viewColor).getBackground()).getColor());
            s.append(((TextView) row.findViewById(R.id.textViewTitle)).getText()).append(',');
        }
        return s.toString();
    }

    /**
     * Filtering runs in the background, so the test polls until the rows match instead of checking
     * straight after setQuery.
     */
    private static void type(SearchView search, ListView list, String query, String expected) throws Exception {
        search.setQuery(query, false);
        waitUntil(() -> rows(list).equals(expected));
    }

    @Test
    public void listNarrowsAsYouTypeAndATapGivesDirections() throws Exception {
        ActivitySearchList activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listViewSearch);
        assertEquals(String.join(",", TITLES) + ",", rows(list));

        Toolbar bar = (Toolbar) activity.findViewById(R.id.action_bar);
        SearchView search = (SearchView) MenuItemCompat.getActionView(bar.getMenu().findItem(R.id.menu_item_search));
        // A title matches when it contains the query in any case and at any position. "K" matches
        // the k in Muhendislik, Teknopark and Rektorluk, but not Fen Enstitusu or Depo. "Ku" keeps
        // Muhendislik Fakultesi through its "ku" in Fakultesi, plus the two titles that start with
        // Ku.
        type(search, list, "K", "Muhendislik Fakultesi,Teknopark,Kimya Lab,Rektorluk,Kultur Merkezi,Kutuphane,");
        type(search, list, "Ku", "Muhendislik Fakultesi,Kultur Merkezi,Kutuphane,");

        // Row 2 of the narrowed list is Kutuphane, TITLES[6]. The navigation URI must use that
        // location's served lat and the lon 36.2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kutuphane", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("google.navigation:q=" + ActivityMain.ARLocationItems.get(6).lat + ",36.2", nav.getDataString());

        // "Kux" matches nothing and empties the list. An empty query brings back every title in
        // the first order.
        type(search, list, "Kux", "");
        type(search, list, "", String.join(",", TITLES) + ",");
    }

    @Test
    public void drawerOpensRehberArAndTheGuideOnlyAndHakkimizdaTheAbout() {
        ActivitySearchList activity = open();
        activity.findViewById(R.id.textViewHakkimizdaFromSearchList).performClick();
        assertEquals("Hakkımızda", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_main_for_yol);
        // Drawer rows: 0 opens ActivityRehberAr, 1 and 2 start nothing, and 3 opens the user
        // guide.
        String[] screens = {ActivityRehberAr.class.getName(), null, null, ActivityKullaniciRehberi.class.getName()};
        for (int p = 0; p < screens.length; p++) {
            drawer.performItemClick(drawer.getAdapter().getView(p, null, drawer), p, p);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[p], started == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void filterIgnoresCaseAndEmptiesOnNoMatchAndEmptyQueryShowsAll() throws Exception {
        ArrayList<Locations> all = new ArrayList<>();
        for (String title : new String[]{"Kimya LAB", "lab binasi", "Depo"}) {
            Locations location = new Locations();
            location.setLocationTitle(title);
            all.add(location);
        }
        CustomeSearchListAdapter adapter = new CustomeSearchListAdapter(main, all);
        // Each case is a query and its expected titles. "Lab" matches "Kimya LAB" and "lab binasi"
        // whatever their case, "DEPO" matches "Depo", "x" matches nothing, and "" keeps all three
        // in their first order.
        String[][] cases = {{"Lab", "Kimya LAB,lab binasi,"}, {"DEPO", "Depo,"}, {"x", ""}, {"", "Kimya LAB,lab binasi,Depo,"}};
        for (String[] c : cases) {
            boolean[] done = {false};
            // Android's Filter runs performFiltering on a worker thread and calls the listener
            // back on the thread that called filter(). That call needs the main looper to run,
            // hence waitUntil on the done flag.
            adapter.getFilter().filter(c[0], count -> done[0] = true);
            waitUntil(() -> done[0]);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < adapter.getCount(); i++) {
                shown.append(((Locations) adapter.getItem(i)).getLocationTitle()).append(',');
            }
            // The query is the message, so a failure names the case that broke.
            assertEquals(c[0], c[1], shown.toString());
        }
    }
}
