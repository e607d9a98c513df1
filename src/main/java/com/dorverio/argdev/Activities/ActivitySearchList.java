/*
 * Shows a searchable list of locations copied from ActivityMain.ARLocationItems and opens a
 * DispatchCustomeDialog for the tapped entry. onCreate builds the list adapter, a custom action
 * bar title, a four-entry navigation drawer, and the about and share buttons. onCreateOptionsMenu
 * later wires the action-bar SearchView, whose text changes feed the adapter's filter, so search
 * only works once the menu exists. Drawer positions 0 and 3 start another activity with CLEAR_TOP
 * and finish this one; positions 1 and 2 have no case. mDrawerToggle is created in onCreate and
 * then shared with onPostCreate, onConfigurationChanged and onOptionsItemSelected.
 */
package com.dorverio.argdev.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverio.argdev.ApplicationClass.ApplicationClass;
import com.dorverio.argdev.CustomeAdapters.CustomeSearchListAdapter;
import com.dorverio.argdev.CustomeDialogs.DispatchCustomeDialog;
import com.dorverio.argdev.CustomeDialogs.HakkimizdaCustomeDialog;
import com.dorverio.argdev.DataEntities.Locations;
import com.dorverio.argdev.DrawlerClasses.DraweritemCustomAdapter;
import com.dorverio.argdev.DrawlerClasses.ObjectDrawerItem;
import com.dorverio.argdev.R;
import com.dorverio.argdev.UserGuideActivities.ActivityKullaniciRehberi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivitySearchList extends ActionBarActivity implements android.support.v7.widget.SearchView.OnQueryTextListener {
    private DrawerLayout drawerLayout;
    private ListView listViewDrawerList;
    /**
     * Created in onCreate; onPostCreate, onConfigurationChanged and onOptionsItemSelected all
     * dereference it, so they rely on onCreate having run first.
     */
    ActionBarDrawerToggle mDrawerToggle;
    ListView listViewSearch;
    /**
     * Assigned in onCreateOptionsMenu rather than onCreate, so it stays null until the options
     * menu has been built.
     */
    SearchView mSearchView;
    /**
     * Shared between the search ListView, which displays it, and onQueryTextChange, which narrows
     * its rows through its Filter.
     */
    CustomeSearchListAdapter adapterForListView;
    /**
     * Holds this activity so the anonymous item click listener can pass a Context, where plain
     * this would refer to the listener.
     */
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context=this;
        // The adapter receives a fresh list built from ActivityMain.ARLocationItems at creation
        // time.
        adapterForListView = new CustomeSearchListAdapter(this,getLocationsWithColor());

        /////////////////////// ListView operations start
        listViewSearch = (ListView) findViewById(R.id.listViewSearch);
        // Assign adapter to ListView
        listViewSearch.setAdapter(adapterForListView);
        // Also lets keys typed while the list has focus drive the adapter's Filter, alongside the
        // SearchView path in onQueryTextChange.
        listViewSearch.setTextFilterEnabled(true);
        /////////////////////// ListView operations end

        ////////////////////// ActionBar Operations Start
        android.support.v7.app.ActionBar bar = getSupportActionBar();

        bar.setDisplayHomeAsUpEnabled(true);
        // The default title is hidden so the centred custom view below is the only title shown.
        bar.setDisplayShowTitleEnabled(false);

        // inflate custom layout
        LayoutInflater mInflater= LayoutInflater.from(this);

        // Inflated without a parent; its layout params are supplied explicitly in setCustomView
        // instead.
        View mCustomView = mInflater.inflate(R.layout.action_bar_yol_tarifi_layout, null);
        bar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The custom view set above is displayed only once this flag is enabled.
        bar.setDisplayShowCustomEnabled(true);

        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title_for_yol_tarifi);
        mTitleTextView.setText(getResources().getString(R.string.yol_tarifi));

        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));
        ////////////////////// ActionBar Operations End

        /////////////////////////////// Drawer Operations Start
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main_for_yol);
        listViewDrawerList = (ListView) findViewById(R.id.left_drawer_main_for_yol);

        // The array order fixes the positions that selectItem switches on: 0 rehber_ar, 1
        // sosyal_ar, 2 katalog_ar, 3 kullanici_rehberi.
        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[4];

        drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_imlec,getResources().getString(R.string.rehber_ar));
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_sosyal,getResources().getString(R.string.sosyal_ar));
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_cuzdan,getResources().getString(R.string.katalog_ar));
        drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_rehber,getResources().getString(R.string.kullanici_rehberi));

        DraweritemCustomAdapter adapter_drawer = new DraweritemCustomAdapter(this,R.layout.drawer_listview_row_items, drawerItem);
        adapter_drawer.notifyDataSetChanged();
        listViewDrawerList.setAdapter(adapter_drawer);

        // DrawerLayout
        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout_main_for_yol);
        // Ties the action bar home button to the drawer; the overridden callbacks only defer to
        // the base behaviour.
        mDrawerToggle = new ActionBarDrawerToggle (this,          /* host Activity */
                drawerLayout,         /* DrawerLayout object */
                R.string.navigation_drawer_open,  /* "open drawer" description */
                R.string.navigation_drawer_close ) /* "close drawer" description */
        {
            /** Called when a drawer has settled in a completely closed state */
            @Override public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }

        };
        // Registering the toggle as the drawer listener keeps its icon state in step with the
        // drawer sliding open or shut.
        drawerLayout.setDrawerListener(mDrawerToggle);
        listViewDrawerList.setOnItemClickListener( new DrawerItemClickListener());

        /////////////////////////////// Drawer Operations End

        final ImageView imageViewFace,imageViewTwtr,imageViewMessage;
        imageViewFace = (ImageView) findViewById(R.id.imageViewFaceFromSearchList);
        imageViewTwtr = (ImageView) findViewById(R.id.imageViewTwtrFromSearchList);
        imageViewMessage = (ImageView) findViewById(R.id.imageViewMessageFromSearchList);

        final TextView textViewHakkimizda = (TextView) findViewById(R.id.textViewHakkimizdaFromSearchList);

        // Tapping the about text opens the HakkimizdaCustomeDialog over this activity.
        textViewHakkimizda.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    Log.d("","hakıımızda buttonuna basıldı...");
                    HakkimizdaCustomeDialog hakkimizdaCustomeDialog = new HakkimizdaCustomeDialog(ActivitySearchList.this);
                    hakkimizdaCustomeDialog.show();
                }
            });

        // Each of the three share icons passes its own channel key ("face", "twi" or "mail") to
        // ApplicationClass.initShareIntent.
        imageViewFace.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                ApplicationClass.initShareIntent("face",ActivitySearchList.this);
            }
        });
        imageViewTwtr.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                ApplicationClass.initShareIntent("twi",ActivitySearchList.this);
            }
        });

        imageViewMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                ApplicationClass.initShareIntent("mail",ActivitySearchList.this);
            }
        });

        listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
              {
                  @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                  {

                      // Looks up the tapped row through the adapter rather than the source list,
                      // so the position is resolved against the rows the adapter currently
                      // exposes.
                      Locations location = (Locations)listViewSearch.getAdapter().getItem(i);
                      DispatchCustomeDialog dispatchCustomeDialog = new DispatchCustomeDialog(context,location);
                      dispatchCustomeDialog.show();
                  }
              }  );
     }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // The click listener for ListView in the navigation drawer
    private class DrawerItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            selectItem(position);
        }
    }

    /**
     * Position 0 or 3 starts the target activity with CLEAR_TOP and then finishes this one, so
     * Back will not return here; positions 1 and 2 match no case and do nothing.
     */
    private void selectItem(int position)
    {
        switch(position)
        {
            case 0://rehber-ar
                Intent extraRehberArIntent=new Intent(this, ActivityRehberAr.class);
                extraRehberArIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(extraRehberArIntent);
                finish();
                break;
            case 3://kullanici_rehberi
                Intent kullaniciRehberiIntent=new Intent(this, ActivityKullaniciRehberi.class);
                kullaniciRehberiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(kullaniciRehberiIntent);
                finish();
                break;
        }
     }

    /**
     * Sizes the buffer from available() and reads locations.json in a single call, decoding it as
     * UTF-8. An IOException returns null at once, and a JSONException also ends with null because
     * obj is never assigned.
     */
    public JSONArray loadJSONFromAsset()
    {
        JSONArray obj = null;
        String json = null;
        try {
            InputStream is = getAssets().open("locations.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            obj=new JSONArray(json);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Copies id, title, latitude and longitude from every entry into a new Locations object and
     * gives each one the same colour. For example, three source items yield three entries, all
     * coloured "#0000FF"; an empty source yields an empty list.
     */
    public ArrayList<Locations> getLocationsWithColor()
    {
        ArrayList<Locations> listWithColor = new ArrayList<Locations>();
        for(int i = 0;i < ActivityMain.ARLocationItems.size(); i++)
        {
            Locations location = new Locations();
            location.setLocationId(ActivityMain.ARLocationItems.get(i).id);
            location.setLocationTitle(ActivityMain.ARLocationItems.get(i).title);
            location.setLocationLatitude(ActivityMain.ARLocationItems.get(i).lat);
            location.setLocationLongitude(ActivityMain.ARLocationItems.get(i).lon);
            location.setLocationColor("#0000FF");

            listWithColor.add(location);
        }

        return listWithColor;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its drawer indicator after the configuration
        // changes.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_item_search:
                // Expands the SearchView; this depends on onCreateOptionsMenu having already set
                // mSearchView.
                mSearchView.setIconified(false);
                return true;

            case android.R.id.home: {
                // If the toggle does not consume the home press, control falls through into
                // default and reaches the superclass handler.
                if (mDrawerToggle.onOptionsItemSelected(item)) {
                    return true;
                }
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_search_menu, menu);

        // Locate the search MenuItem
        MenuItem item = menu.findItem(R.id.menu_item_search);

        // MenuItemCompat retrieves the support-library action view declared for the search menu
        // item.
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        // Routes query changes and submissions to this activity's onQueryTextChange and
        // onQueryTextSubmit.
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint(getResources().getString(R.string.search_query_hint));

        return true;
    }



    @Override
    public boolean onQueryTextChange(String query)
    {

        // Runs on every keystroke, so the list narrows as the user types; returning false leaves
        // any default SearchView handling in place.
        adapterForListView.getFilter().filter(query);

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String arg0)
    {
        // Nothing extra happens on submit, because filtering already ran on each change; false
        // leaves the submission to the SearchView's default handling.
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    /**
     * Left empty so that any setTitle call is ignored and the custom action bar text remains the
     * only title.
     */
    @Override
    public void setTitle(CharSequence title)
    {
    }
}
