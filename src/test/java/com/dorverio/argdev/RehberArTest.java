/*
 * Tests ActivityRehberAr, opened from row 0 of main's drawer. It covers the three action bar tabs
 * (AR world, map, list), its own drawer, the settings screen and the about dialog. It also covers
 * the share buttons and the static checkBoxNValue flags that hide a category from the map. open()
 * builds the activity from the intent that main recorded and keeps its controller in rc, so tests
 * can pause and resume it. tab() and settings() go through the real UI. map() and text() read each
 * child of the map view as a marker row made of an icon and a title.
 */
package com.dorverio.argdev;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.*;

import com.dorverio.argdev.Activities.*;
import com.dorverio.argdev.CustomeDialogs.*;
import com.dorverio.argdev.DataEntities.LocationEntitie;
import com.dorverio.argdev.Fragments.*;
import com.dorverio.argdev.UserGuideActivities.ActivityKullaniciRehberi;
import com.google.android.gms.maps.*;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RehberArTest extends AppTestBase {
    ActivityController<ActivityRehberAr> rc;
    ActivityRehberAr r;

    void open() {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer_main);
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        // The controller is kept in rc so tests can pause and resume this activity.
        r = (rc = Robolectric.buildActivity(ActivityRehberAr.class, started(main, ActivityRehberAr.class)).setup()).get();
    }

    Intent started(android.app.Activity a, Class<?> c) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // only later starts. A null intent fails here with an exception.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    Object tab(int i) {
        ActionBar bar = r.getSupportActionBar();
        bar.selectTab(bar.getTabAt(i));
        // Idling runs the tab switch's fragment transaction before the content_frame fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return r.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    void drawer(int pos) {
        // Each call opens a new ActivityRehberAr, so every drawer row is checked on a fresh
        // screen. The click passes a null row view.
        open();
        ((ListView) r.findViewById(R.id.left_drawer_main)).performItemClick(null, pos, pos);
    }

    ActivitySettingsForRehberAr settings() {
        shadowOf(r).clickMenuItem(R.id.action_settings);
        // Settings is started for a result, so its intent sits in the for-result queue, not in
        // getNextStartedActivity.
        Intent i = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySettingsForRehberAr.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySettingsForRehberAr.class, i).setup().get();
    }

    ViewGroup map() {
        return (ViewGroup) ((FragmentHaritaForRehber) tab(1)).getView().findViewById(R.id.mapView);
    }

    String text(ViewGroup map, int row) {
        return ((TextView) ((ViewGroup) map.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    @Test
    public void rehberArTabsDrawerAndSettingsItem() {
        open();
        assertTrue(tab(0) instanceof FragmentWorldAr);
        assertTrue(tab(1) instanceof FragmentHaritaForRehber);
        assertTrue(tab(2) instanceof FragmentListeForRehber);
        // Drawer rows: 0 starts nothing and keeps the screen open; 1 opens ActivitySearchList; 2
        // starts nothing but finishes the screen; 3 opens the user guide, whose text must equal
        // the kullanici_rehberi_text string.
        drawer(0);
        assertNull(shadowOf(r).getNextStartedActivity());
        assertFalse(r.isFinishing());
        drawer(1);
        started(r, ActivitySearchList.class);
        drawer(2);
        assertNull(shadowOf(r).getNextStartedActivity());
        assertTrue(r.isFinishing());
        drawer(3);
        TextView guide = (TextView) Robolectric.buildActivity(ActivityKullaniciRehberi.class,
                started(r, ActivityKullaniciRehberi.class)).setup().get().findViewById(R.id.textViewKullaniciRehberi);
        assertEquals(r.getString(R.string.kullanici_rehberi_text), guide.getText().toString());
        assertNotNull(settings());
    }

    @Test
    public void guideMapMarkersTapAndSwitchedOffCategory() {
        open();
        ViewGroup map = map();
        // hues[i] is the expected marker colour of location i, a fully saturated, full-value HSV
        // hue compared on the icon's top-left pixel. Seven rows are expected for eight locations:
        // the eighth location, category "xyz", gets no marker.
        float[] hues = {180, 240, 270, 120, 30, 0, 60};
        assertEquals(7, map.getChildCount());
        for (int i = 0; i < 7; i++) {
            ViewGroup row = (ViewGroup) map.getChildAt(i);
            assertEquals(TITLES[i], text(map, i));
            ImageView icon = (ImageView) row.getChildAt(0);
            assertEquals(Color.HSVToColor(new float[]{hues[i], 1, 1}), ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
            // A tap sets the static ActivityMain.locationEntitie to that place and shows a
            // MarkerCustomeDialog with its title and description.
            row.performClick();
            assertEquals(TITLES[i], ActivityMain.locationEntitie.title);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d instanceof MarkerCustomeDialog && d.isShowing());
            assertEquals(TITLES[i], shadowOf(d).getTitle());
            assertEquals(TITLES[i] + " aciklama", shadowOf(d).getMessage());
        }
        ActivitySettingsForRehberAr s = settings();
        // The map screen is paused while checkbox1 is unchecked and then resumed. It should come
        // back without TITLES[0], leaving six markers that start with TITLES[1].
        rc.pause();
        s.findViewById(R.id.checkbox1).performClick();
        s.onBackPressed();
        rc.resume();
        assertEquals(6, map.getChildCount());
        assertEquals(TITLES[1], text(map, 0));
    }

    // A map whose ready callback has not come yet.
    @Implements(MapView.class)
    public static class MapNotReady extends ShadowLinearLayout {
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
        }
    }

    @Test
    @Config(shadows = MapNotReady.class, instrumentedPackages = "com.google.android.gms.maps")
    public void guideMapLeftBeforeItIsReady() {
        open();
        ViewGroup map = map();
        // A pause and resume before the map is ready must not add any markers.
        rc.pause().resume();
        assertEquals(0, map.getChildCount());
    }

    @Test
    public void guideListShowsEveryTitle() {
        open();
        ListAdapter list = ((FragmentListeForRehber) tab(2)).getListView().getAdapter();
        assertEquals(TITLES.length, list.getCount());
        // The list shows all eight titles, including the one that has no map marker.
        for (int i = 0; i < TITLES.length; i++) assertEquals(TITLES[i], list.getItem(i));
    }

    @Test
    public void settingsRowsFlagsAndClosing() {
        open();
        // Only checkBox7Value is cleared here. Opening settings is also expected to move bottomBar
        // from tab 0 to tab 1.
        ActivitySettingsForRehberAr.checkBox7Value = false;
        assertEquals(0, ActivityMain.bottomBar.getCurrentTabPosition());
        ActivitySettingsForRehberAr s = settings();
        assertEquals(1, ActivityMain.bottomBar.getCurrentTabPosition());
        String[] names = {"Fakülte ve Yüksekokullar", "Enstitüler", "Teknopark", "Laboratuvarlar", "İdari Birimler", "Kültür ve Sosyal Alanlar", "Diğer"};
        // Expected ARGB colours of each row's swatch, in the same order as the names.
        int[] colors = {0xff00ffff, 0xff0000ff, 0xff7f00ff, 0xff00ff00, 0xffffa500, 0xffff0000, 0xffffff00};
        // The rows are the children of tv1's grandparent. Each row holds a swatch, a name and a
        // checkbox, in that order.
        ViewGroup rows = (ViewGroup) ((ViewGroup) s.findViewById(R.id.tv1).getParent()).getParent();
        for (int i = 0; i < 7; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            assertEquals(colors[i], ((ColorDrawable) row.getChildAt(0).getBackground()).getColor());
            assertEquals(names[i], ((TextView) row.getChildAt(1)).getText().toString());
            // Only the seventh box is unchecked, because of the flag cleared above.
            assertEquals(i < 6, ((CheckBox) row.getChildAt(2)).isChecked());
        }
        // Each click flips its static flag: checkbox7 goes from false to true and checkbox1 from
        // true to false.
        s.findViewById(R.id.checkbox7).performClick();
        s.findViewById(R.id.checkbox1).performClick();
        assertTrue(ActivitySettingsForRehberAr.checkBox7Value);
        assertFalse(ActivitySettingsForRehberAr.checkBox1Value);
        // Both the home button and back close the settings screen.
        assertTrue(s.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(s.isFinishing());
        s = settings();
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void aboutDialogAndShareButtons() {
        open();
        r.findViewById(R.id.hakkimizdaFromRehberAr).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about instanceof HakkimizdaCustomeDialog && about.isShowing());
        assertEquals(r.getString(R.string.hakkimizda_text), shadowOf(about).getMessage());
        r.findViewById(R.id.rehberArTwitter).performClick();
        // The first Twitter click finds no app for the share intent and shows the
        // uygulama_bulunamadi toast.
        assertEquals(r.getString(R.string.uygulama_bulunamadi), ShadowToast.getTextOfLatestToast());
        String[][] apps = {{"com.twitter.android", "com.twitter.Send"}, {"org.posta", "org.posta.MailActivity"}};
        for (String[] app : apps) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[1];
            // Registers the two apps as handlers of a text/plain ACTION_SEND, so Robolectric's
            // package manager resolves share intents to them.
            shadowOf(r.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        int[] buttons = {R.id.rehberArFacebook, R.id.rehberArTwitter, R.id.rehberArMessage};
        for (int b = 0; b < 3; b++) {
            // The toast count is reset so that shownToastCount covers only this click.
            ShadowToast.reset();
            r.findViewById(buttons[b]).performClick();
            Intent sent = shadowOf(r).getNextStartedActivity();
            assertEquals(b == 0 ? 1 : 0, ShadowToast.shownToastCount());
            // Expected per button: Facebook still toasts and starts nothing; Twitter starts
            // com.twitter.Send; the message button starts org.posta.MailActivity. The last two
            // carry share_text.
            assertEquals(b == 0 ? null : apps[b - 1][1], sent == null ? null : sent.getComponent().getClassName());
            if (b > 0) assertEquals(r.getString(R.string.share_text), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void eachFlagFiltersItsCategoryAndMarkerFindsFirstPlaceOfItsTitle() throws Exception {
        for (int k = 1; k <= 7; k++) {
            // Reflection reaches the public static fields checkBox1Value to checkBox7Value and
            // clears one at a time.
            java.lang.reflect.Field flag = ActivitySettingsForRehberAr.class.getField("checkBox" + k + "Value");
            flag.setBoolean(null, false);
            // With one flag off, seven categories less one leave six entries, and none may contain
            // location k-1's title.
            JSONArray pois = new FragmentHaritaForRehber().getMarkerInformation();
            // The flag is set back before asserting, because startApp resets only checkBox1Value
            // and checkBox7Value, and a flag left off would change later tests.
            flag.setBoolean(null, true);
            assertEquals(6, pois.length());
            assertFalse(pois.toString().contains(TITLES[k - 1]));
        }
        // The twin shares TITLES[2]'s title but has another description and category. It is the
        // eighth marker at index 7, yet a tap on it should give the first place with that title,
        // so des is "Teknopark aciklama", not "ikiz".
        LocationEntitie twin = new LocationEntitie();
        twin.title = TITLES[2];
        twin.des = "ikiz";
        twin.lat = "41.5";
        twin.lon = "36.2";
        twin.locationColor = "fy";
        ActivityMain.ARLocationItems.add(twin);
        open();
        ViewGroup map = map();
        assertEquals(TITLES[2], text(map, 7));
        map.getChildAt(7).performClick();
        assertEquals("Teknopark aciklama", ActivityMain.locationEntitie.des);
    }
}
