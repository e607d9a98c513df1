/*
 * Runs a guide screen built around a tabbed action bar and a navigation drawer. Three tabs each
 * swap their own fragment into content_frame, under a centered title drawn by a custom action bar
 * view. Drawer rows either open another activity and close this one, or just close this one. An
 * about link opens a dialog, and three icons call a shared share helper with different keys. The
 * drawer toggle created in onCreate is then kept in step by onPostCreate, onConfigurationChanged
 * and the home button handler.
 */
package com.dorverio.argdev.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverio.argdev.ApplicationClass.ApplicationClass;
import com.dorverio.argdev.CustomeDialogs.HakkimizdaCustomeDialog;
import com.dorverio.argdev.DrawlerClasses.DraweritemCustomAdapter;
import com.dorverio.argdev.DrawlerClasses.ObjectDrawerItem;
import com.dorverio.argdev.Fragments.FragmentHaritaForRehber;
import com.dorverio.argdev.Fragments.FragmentListeForRehber;
import com.dorverio.argdev.Fragments.FragmentWorldAr;
import com.dorverio.argdev.R;
import com.dorverio.argdev.UserGuideActivities.ActivityKullaniciRehberi;

public class ActivityRehberAr extends ActionBarActivity{

    private static final String TAG="ActivityRehberAr";

    private DrawerLayout drawerLayout;
    private ListView listViewDrawerList;
    /**
     * Created in onCreate. onPostCreate, onConfigurationChanged and onOptionsItemSelected
     * dereference it, so they rely on onCreate having run first.
     */
    ActionBarDrawerToggle mDrawerToggle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rehber_ar);
        // The theme must provide a support action bar, since actionBar is used below without a
        // null check.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main);
        listViewDrawerList = (ListView) findViewById(R.id.left_drawer_main);

        // Each fragment is created once and held by its tab listener, so switching back to a tab
        // reuses the same instance.
        final Fragment fragmentWorldAr = new FragmentWorldAr();
        final Fragment fragmentHaritaForRehber = new FragmentHaritaForRehber();
        final Fragment fragmentListeForRehber = new FragmentListeForRehber();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        actionBar.setDisplayShowTitleEnabled(false); // disable the default title element here (for centered title)

        actionBar.setDisplayHomeAsUpEnabled(true);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View customView = mInflater.inflate(R.layout.action_bar_rehber_layout, null);
        // The custom view is centered, wraps its width and fills the bar's height. It stands in
        // for the default title disabled above.
        actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayShowCustomEnabled(true);

        TextView titleTextView = (TextView)customView.findViewById(R.id.action_bar_title_for_rehber);
        titleTextView.setText(getResources().getString(R.string.rehber_ar));

        // The action bar selects the first tab added, so its listener immediately places
        // fragmentWorldAr into content_frame.
        actionBar.addTab(getSupportActionBar().newTab().setIcon(getResources().getDrawable(R.drawable.ic_ar_for_tab)).setTabListener(new MyTabListener(fragmentWorldAr)));
        actionBar.addTab(getSupportActionBar().newTab().setIcon(getResources().getDrawable(R.drawable.ic_map_for_tab)).setTabListener(new MyTabListener(fragmentHaritaForRehber)));
        actionBar.addTab(getSupportActionBar().newTab().setIcon(getResources().getDrawable(R.drawable.ic_liste_for_tab)).setTabListener(new MyTabListener(fragmentListeForRehber)));

        // The stacked background colors the tab row when the tabs are drawn on their own row below
        // the bar.
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.guide_main_backgraund_color)));
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));

        // Array order gives the drawer row positions 0 to 3, which selectItem switches on.
        // Reordering rows means updating that switch too.
        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[4];
        drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_sosyal, getResources().getString(R.string.sosyal_ar));
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_yol_tarifi, getResources().getString(R.string.yol_tarifi));
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_cuzdan,getResources().getString(R.string.katalog_ar));
        drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_rehber,getResources().getString(R.string.kullanici_rehberi));


        DraweritemCustomAdapter adapter = new DraweritemCustomAdapter(this, R.layout.drawer_listview_row_items, drawerItem);
        adapter.notifyDataSetChanged();
        listViewDrawerList.setAdapter(adapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main);

        // Activity  ActionBar uygulamasına göre düzenleme.
        mDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,R.string.navigation_drawer_open,R.string.navigation_drawer_close )
        {
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registering the toggle as the drawer listener lets it animate the home indicator as the
        // drawer slides.
        drawerLayout.setDrawerListener(mDrawerToggle);

        // OnItemClickListener yardımcısıyla ListView öğeleri üzerinde tıklama işlemi
        listViewDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        //hakkımızda butonu
        ImageView facebookImageView = (ImageView) findViewById(R.id.rehberArFacebook);
        final ImageView twitterImageView = (ImageView) findViewById(R.id.rehberArTwitter);
        final ImageView messageImageView = (ImageView) findViewById(R.id.rehberArMessage);

        TextView hakkimizdaTextView = (TextView) findViewById(R.id.hakkimizdaFromRehberAr);
        hakkimizdaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "hakıımızda buttonuna basıldı...");
                // A new dialog instance is built on every tap.
                final HakkimizdaCustomeDialog hakkimizdaCustomeDialog = new HakkimizdaCustomeDialog(ActivityRehberAr.this);
                hakkimizdaCustomeDialog.show();
            }
        });



        facebookImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three icons call the same helper with this activity, differing only in the
                // key string they pass.
                ApplicationClass.initShareIntent("face",ActivityRehberAr.this);
            }
        });

        twitterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationClass.initShareIntent("twi",ActivityRehberAr.this);
            }
        });

        messageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationClass.initShareIntent("mail",ActivityRehberAr.this);
            }
        });

    }


    // Yön paneline eklenen öğelerin tıklama yardımcı sınıfları
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the tapped row's index, which matches the drawerItem array order set in
            // onCreate.
            selectItem(position);
        }
    }

    /**
     * Rows 0 and any unknown position do nothing. Rows 1 and 3 start another activity and finish
     * this one. Row 2 only finishes, returning to whatever activity lies below in the back stack.
     */
    private void selectItem(int position){

        Intent intent;

        switch (position){
            case 0:
                break;
            case 1:
                intent= new Intent(this,ActivitySearchList.class);
                // CLEAR_TOP removes any activities above an existing ActivitySearchList in the
                // task, so it is brought forward instead of being stacked twice.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 2:
                finish();
                break;
            case 3:
                intent= new Intent(this,ActivityKullaniciRehberi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }
    class MyTabListener implements ActionBar.TabListener
    {
        /**
         * Public and set only by the constructor. Each listener owns exactly one fragment.
         */
        public Fragment fragment;
        public MyTabListener(Fragment fragment)
        {
            this.fragment=fragment;
        }
        public void onTabReselected(ActionBar.Tab tab,FragmentTransaction ft)
        {

        }
        public void onTabSelected(ActionBar.Tab tab,FragmentTransaction ft)
        {
            // The framework commits this transaction after the callback returns, so no commit call
            // is made here. Replace removes whatever fragment the previous tab left in
            // content_frame.
            ft.replace(R.id.content_frame,fragment,null);
        }
        /**
         * Nothing is removed here, because the next tab's replace already takes the old fragment
         * out.
         */
        public void onTabUnselected(ActionBar.Tab tab,FragmentTransaction ft)
        {

        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawer durumunu kontrol et.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // cihaz yön değiştirildiğinde drawer da değişecek.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        if (id==android.R.id.home){
            // The toggle opens or closes the drawer and returns true when it handled the home
            // button; otherwise the item falls through to the checks below.
            if (mDrawerToggle.onOptionsItemSelected(item))
            {
                return true;
            }
        }

        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, ActivitySettingsForRehberAr.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            // Started for a result with request code 1 and an empty extras bundle. No return
            // follows, so the superclass also receives this item.
            startActivityForResult(intent,1);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Super is not called, so setTitle changes neither the window nor the action bar title. The
     * visible text comes only from the custom view filled in onCreate.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        // Başlık özel ActionBar görünümünde tutulduğu için boş bırakıldı.
    }




}
