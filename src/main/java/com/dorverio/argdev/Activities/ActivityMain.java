/*
 * Main screen that fetches five backend lists into public static fields, which the tab fragments
 * and other screens read, and swaps one fragment into the content frame for each bottom-bar tab.
 * onCreate starts the five requests first, then wires the tab listener, the drawer rows and the
 * drawer toggle. Every answer, whether success or failure, passes through the shared callback
 * base, which counts answers; the fifth one reselects the current tab. The drawer writes the
 * static drawerIndex, which FragmentWorldAr reads to choose its AR section. arSection keeps this
 * screen's own choice so onResume can restore it after another screen has changed drawerIndex.
 */
package com.dorverio.argdev.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorverio.argdev.CustomeAdapters.RetrofitAdapter;
import com.dorverio.argdev.DataEntities.ARBanners;
import com.dorverio.argdev.DataEntities.BaseModelLocations;
import com.dorverio.argdev.DataEntities.BaseModelSocial;
import com.dorverio.argdev.DataEntities.Beacon;
import com.dorverio.argdev.DataEntities.LocationEntitie;
import com.dorverio.argdev.DataEntities.Social;
import com.dorverio.argdev.DrawlerClasses.DraweritemCustomAdapter;
import com.dorverio.argdev.DrawlerClasses.ObjectDrawerItem;
import com.dorverio.argdev.Fragments.FragmentHaritaForSosyal;
import com.dorverio.argdev.Fragments.FragmentNewsList;
import com.dorverio.argdev.Fragments.FragmentWorldAr;
import com.dorverio.argdev.Interfaces.ApiInterface;
import com.dorverio.argdev.R;
import com.dorverio.argdev.UserGuideActivities.ActivityKullaniciRehberi;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start screen (Katalog AR). Loads the lists of the backend, and shows the AR world, the news
 * and the social map on its bottom bar's tabs. The drawer picks the AR section.
 */
public class ActivityMain extends ActionBarActivity {
    /**
     * Tag for the log line written when a list request fails.
     */
    private static final String TAG = "ActivityMain";
    /**
     * Passed as the only argument of each of the five list requests in loadLists.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    /**
     * Static and public so fragments such as the rehber list can read it without a reference to
     * this activity; replaced wholesale by the matching request's callback.
     */
    public static List<LocationEntitie> ARLocationItems = new ArrayList<>();
    public static List<LocationEntitie> newsItems = new ArrayList<>();
    public static List<LocationEntitie> ARBannerItems = new ArrayList<>();
    public static List<LocationEntitie> BeaconItems = new ArrayList<>();
    public static List<Social> ARSocialItems = new ArrayList<>();
    /**
     * Read by MarkerCustomeDialog for its title and text, so it must be set before that dialog is
     * built.
     */
    public static LocationEntitie locationEntitie;
    /**
     * The AR section: 1 Rehber AR, 5 Katalog AR, 6 beacons, 7 Sosyal AR.
     */
    public static int drawerIndex = 5;
    /**
     * Static, so it refers to the bar of the most recently created instance of this screen.
     */
    public static BottomBar bottomBar;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * This screen's AR section, kept apart from the shared drawerIndex so another screen writing
     * drawerIndex cannot lose it.
     */
    private int arSection = 5;
    /**
     * Number of the five list requests that have answered, counting failures; touched only on the
     * main thread, because RetrofitAdapter posts every callback there.
     */
    private int answeredLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Requests start before bottomBar is assigned below; this works because the callbacks are
        // posted to the main looper and cannot run until onCreate has returned.
        loadLists();

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                Fragment fragment;
                // Any tab id other than news and social, including the first tab, gets the AR
                // world fragment.
                if (tabId == R.id.tab_news) {
                    fragment = new FragmentNewsList();
                } else if (tabId == R.id.tab_social) {
                    fragment = new FragmentHaritaForSosyal();
                } else {
                    fragment = new FragmentWorldAr();
                }
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // is saved, for example when a late list answer reselects the tab while the screen
                // is stopped; the cost is that such a change may be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
            }
        });

        // The array order fixes the positions that selectItem switches on: row 0 is Rehber AR and
        // row 5 is the user guide.
        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[6];
        drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_imlec, getResources().getString(R.string.rehber_ar));
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_cuzdan, getResources().getString(R.string.katalog_ar));
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_ar_for_tab, getResources().getString(R.string.beacon_ar));
        drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_sosyal, getResources().getString(R.string.sosyal_ar));
        drawerItem[4] = new ObjectDrawerItem(R.drawable.ic_yol_tarifi, getResources().getString(R.string.yol_tarifi));
        drawerItem[5] = new ObjectDrawerItem(R.drawable.ic_rehber, getResources().getString(R.string.kullanici_rehberi));

        ListView listViewDrawerList = (ListView) findViewById(R.id.left_drawer_main);
        listViewDrawerList.setAdapter(new DraweritemCustomAdapter(this, R.layout.drawer_listview_row_items, drawerItem));
        listViewDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main);
        // The toggle opens and closes the drawer from the action bar's home button and animates
        // its icon as the drawer slides.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(mDrawerToggle);
        // Shows the home button that the toggle handles in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Rehber AR, Yol Tarifi and the user guide are screens of their own; Katalog AR, the beacons and
     * Sosyal AR put a new AR world of that section on the AR tab.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                // Only drawerIndex changes here, not arSection, so onResume puts this screen's
                // section back when the user returns.
                drawerIndex = 1;
                startActivity(new Intent(this, ActivityRehberAr.class));
                break;
            case 1:
                showArSection(5);
                break;
            case 2:
                showArSection(6);
                break;
            case 3:
                showArSection(7);
                break;
            case 4:
                startActivity(new Intent(this, ActivitySearchList.class));
                break;
            case 5:
                startActivity(new Intent(this, ActivityKullaniciRehberi.class));
                break;
            default:
                break;
        }
        // Runs after every choice, including positions outside 0 to 5.
        drawerLayout.closeDrawers();
    }

    private void showArSection(int section) {
        // Both fields get the same value; for example, drawer row 3 sets each to 7 and then shows
        // the first tab.
        drawerIndex = arSection = section;
        bottomBar.selectTabAtPosition(0);
    }

    private void loadLists() {
        // A new Retrofit client is built for each call to this method.
        ApiInterface apiService = RetrofitAdapter.getClient().create(ApiInterface.class);

        apiService.getLocations(API_KEY).enqueue(new ListCallback<BaseModelLocations>() {
            @Override
            void onList(BaseModelLocations body) {
                // Replaces the shared list object rather than filling it, so an adapter already
                // built from the old list keeps the old one.
                ARLocationItems = body.data;
            }
        });
        apiService.getNews(API_KEY).enqueue(new ListCallback<BaseModelLocations>() {
            @Override
            void onList(BaseModelLocations body) {
                newsItems = body.data;
            }
        });
        apiService.getARBanners(API_KEY).enqueue(new ListCallback<ARBanners>() {
            @Override
            void onList(ARBanners body) {
                ARBannerItems = body.data;
            }
        });
        apiService.getARBeacon(API_KEY).enqueue(new ListCallback<Beacon>() {
            @Override
            void onList(Beacon body) {
                BeaconItems = body.data;
            }
        });
        apiService.getSocial(API_KEY).enqueue(new ListCallback<BaseModelSocial>() {
            @Override
            void onList(BaseModelSocial body) {
                ARSocialItems = body.data;
            }
        });
    }

    /**
     * Hands a loaded list on, or logs one that could not be loaded (the list then stays as it was).
     * Once all five have answered, puts a new fragment of the selected tab in place, built from them.
     */
    private abstract class ListCallback<T> implements Callback<T> {
        /**
         * Called only with a non-null body, before the answer is counted.
         */
        abstract void onList(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A non-success status has no body; the list then keeps what it held.
            if (response.body() != null) {
                onList(response.body());
            }
            answered();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Logs the request URL with the error message; the list keeps its previous content.
            Log.e(TAG, call.request().url() + ": " + t.getMessage());
            answered();
        }

        private void answered() {
            // The pre-increment makes the check pass exactly once, on the fifth answer, whatever
            // mix of successes and failures it took; for example, four successes and one failure
            // still reach 5. The isDestroyed check keeps a late answer from touching the views of
            // a closed screen.
            if (++answeredLists == 5 && !isDestroyed()) {
                bottomBar.selectTabAtPosition(bottomBar.getCurrentTabPosition());
            }
        }
    }

    /**
     * Rehber AR sets its own section; back here, the AR tab shows this screen's section again.
     */
    @Override
    protected void onResume() {
        // Example: Rehber AR sets drawerIndex to 1; if this screen last chose Sosyal AR, coming
        // back resets drawerIndex to 7.
        drawerIndex = arSection;
        super.onResume();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's icon in line with the drawer's open or closed state once the layout
        // is restored.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button and returns true for it; any other item goes to the
        // default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
