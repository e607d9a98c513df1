/*
 * Drives the AR screens of ActivityMain and reads back what the app sent to the AR view from
 * ShadowLog entries tagged ArchitectView. drawer clicks a drawer row and drains the main looper.
 * fix delivers a GPS fix with a rising timestamp. section combines both with a pause and resume,
 * and pois parses the newest loadPoisFromJsonData call. Tests share ActivityMain's static lists
 * and drawerIndex, ApplicationClass.location and the time field.
 */
package com.dorverio.argdev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorverio.argdev.Abstracts.AbstractArchitectCamFragmentV4ForSosyal;
import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.Activities.ActivityRehberAr;
import com.dorverio.argdev.ApplicationClass.ApplicationClass;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.wikitude.architect.ArchitectView;
import com.wikitude.architect.StartupConfiguration;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WorldArTest extends AppTestBase {

    static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ArchitectView");
        return logs.get(logs.size() - 1).msg;
    }

    // The POIs of the last World.loadPoisFromJsonData call.
    static JSONArray pois() throws Exception {
        String js = null;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ArchitectView")) {
            // Later matches overwrite js, so the newest call wins; with no match js stays null and
            // the next line throws NullPointerException.
            if (l.msg.startsWith("callJavascript World.loadPoisFromJsonData( ")) js = l.msg;
        }
        // For "callJavascript World.loadPoisFromJsonData( [..] );" the start lands just after "( "
        // and the end just before " );", leaving only the array text.
        return new JSONArray(js.substring(js.indexOf("( ") + 2, js.lastIndexOf(" );")));
    }

    static String titles(JSONArray pois) throws Exception {
        StringBuilder s = new StringBuilder();
        // Every title gets a trailing ";", which is why each expected string ends with one.
        for (int i = 0; i < pois.length(); i++) s.append(pois.getJSONObject(i).getString("title")).append(";");
        return s.toString();
    }

    void drawer(int position) {
        ListView list = (ListView) main.findViewById(R.id.left_drawer_main);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Elapsed-realtime clock for fixes. JUnit builds a new instance per test, so each test starts
     * at 0: its first fix is stamped 2_000_000_000 ns and its second 4_000_000_000 ns.
     */
    long time;

    // A GPS fix, 2 s after the previous one (the location manager drops fixes that come sooner).
    void fix(double lat, double alt, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(36.2);
        l.setAltitude(alt);
        l.setAccuracy(accuracy);
        l.setElapsedRealtimeNanos(time += 2_000_000_000L);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    AbstractArchitectCamFragmentV4ForSosyal world() {
        return (AbstractArchitectCamFragmentV4ForSosyal) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    // Picks a drawer section, gets a fix beside the campus and comes back to the screen.
    String section(int position) throws Exception {
        drawer(position);
        fix(41.37, 0, 100);
        mainController.pause().resume();
        return titles(pois());
    }

    @Test
    public void drawerSectionsShowTheirPoisWithDistancesOnTheArTab() throws Exception {
        ActivityMain.bottomBar.getChildAt(1).performClick();
        // Each distance is a multiple of 1112 m, the length of 0.01° of latitude that
        // distFrom(41.38f, 36.2f) yields below from the fix at 41.37.
        assertEquals("Afis (1112 m );", section(1));
        assertEquals("Giris (2224 m );", section(2));
        assertEquals("Gunaydin (1112 m );Konser (2224 m );Sonra (3336 m );Kayip (4448 m );", section(3));
    }

    // Opens Rehber AR from the drawer and leaves it through its "Katalog AR" entry; gives the POIs it showed.
    JSONArray rehberAr() throws Exception {
        drawer(0);
        mainController.pause();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityRehberAr.class.getName(), intent.getComponent().getClassName());
        // Main is paused by hand, as it would be when covered, and Robolectric only records the
        // intent. The guide activity is therefore built here from that intent, and its POIs are
        // the newest log entry right after setup.
        ActivityRehberAr rehber = Robolectric.buildActivity(ActivityRehberAr.class, intent).setup().get();
        JSONArray pois = pois();
        ((ListView) rehber.findViewById(R.id.left_drawer_main)).performItemClick(null, 2, 2);
        // Item 2 leaves the guide, so the guide must be finishing before main is resumed.
        assertTrue(rehber.isFinishing());
        mainController.resume();
        return pois;
    }

    @Test
    public void rehberArShowsTheGuideLocationsAndTheMainTabKeepsItsSection() throws Exception {
        JSONArray pois = rehberAr();
        assertEquals(String.join(";", TITLES) + ";", titles(pois));
        assertEquals("100", pois.getJSONObject(3).getString("altitude"));
        // Back on main, the newest POIs come from its own section again; any distance is accepted
        // because no fix was sent in this test.
        assertTrue(titles(pois()).matches("Afis \\(\\d+ m \\);"));
        drawer(2);
        rehberAr();
        assertTrue(titles(pois()).matches("Giris \\(\\d+ m \\);"));
    }

    // An AR view whose creation fails, as on a device that lacks what the renderer needs.
    @Implements(ArchitectView.class)
    public static class FailingArchitectView extends ShadowView {
        @Implementation
        protected void onCreate(StartupConfiguration config) {
            throw new RuntimeException("not supported");
        }
    }

    /**
     * The shadow makes ArchitectView.onCreate throw, and the wikitude package must be instrumented
     * for Robolectric to apply it. The test then checks the toast and that finishing and running
     * pause, stop and destroy complete without an exception.
     */
    @Test
    @Config(shadows = FailingArchitectView.class, instrumentedPackages = "com.wikitude.architect")
    public void failedArViewIsReportedAndTheScreenStillCloses() {
        assertTrue(ShadowToast.showedToast(main.getString(R.string.architect_view_olusturulamadı)));
        main.finish();
        mainController.pause().stop().destroy();
    }

    @Test
    public void gpsFixesReachTheArViewWhileItIsResumed() {
        fix(41.40, 120, 10);
        assertEquals("setLocation 41.4 36.2 120.0 10.0", lastLog());
        assertEquals(41.40, ApplicationClass.location.getLatitude(), 1e-9);
        fix(41.41, 120, 50);
        // At accuracy 50 the call carries three numbers, the last being the accuracy, so the
        // altitude is left out for that fix.
        assertEquals("setLocation 41.41 36.2 50.0", lastLog());
        mainController.pause();
        fix(41.42, 120, 10);
        assertEquals(41.41, ApplicationClass.location.getLatitude(), 1e-9);
        mainController.resume();
        fix(41.43, 120, 10);
        assertEquals("setLocation 41.43 36.2 120.0 10.0", lastLog());
    }

    @Test
    public void twitterLoginSwapsTheButtonsAndShareOpensTheComposer() {
        View fab = main.findViewById(R.id.fab), login = main.findViewById(R.id.login_button);
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.VISIBLE, login.getVisibility());
        // Request code 140 with RESULT_OK and no data; the button swap asserted next requires this
        // result to reach the login button and sign in.
        world().onActivityResult(140, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(View.GONE, login.getVisibility());
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
        fab.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ComposerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.getString(R.string.arawsm), intent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(intent.getBooleanExtra("session", false));
    }

    @Test
    public void distancesSectionsAndSkippedPlaceholders() throws Exception {
        AbstractArchitectCamFragmentV4ForSosyal world = world();
        fix(41.37, 0, 100);
        assertEquals(1112, Math.round(world.distFrom(41.38f, 36.2f)));
        // 834 m matches 1112 m × cos 41.37° for 0.01° of longitude; equal points give 0.
        assertEquals(834, Math.round(world.distFrom(41.37f, 36.21f)));
        assertEquals(0, Math.round(world.distFrom(41.37f, 36.2f)));
        int[] index = {1, 5, 6, 0, 3, 7};
        int[] count = {8, 1, 1, 0, 0, 4};
        for (int i = 0; i < index.length; i++) {
            ActivityMain.drawerIndex = index[i];
            assertEquals(count[i], world.getPoiInformation().length());
        }
        // A blank description on the second post drops it from the POIs while the other posts keep
        // their distances.
        ActivityMain.ARSocialItems.get(1).des = "";
        assertEquals("Gunaydin (1112 m );Sonra (3336 m );Kayip (4448 m );", titles(world.getPoiInformation()));
        ActivityMain.ARSocialItems.get(0).title = "";
        assertEquals(2, world.getPoiInformation().length());
        ActivityMain.ARSocialItems.remove(0);
        // The former second post is now first. A description alone would bring it back, but its
        // longitude does not parse, so it stays out and the count remains 2.
        ActivityMain.ARSocialItems.get(0).des = "x";
        ActivityMain.ARSocialItems.get(0).lon = "string";
        assertEquals(2, world.getPoiInformation().length());
    }
}
