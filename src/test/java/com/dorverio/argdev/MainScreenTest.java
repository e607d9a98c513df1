/*
 * Checks what ActivityMain's start puts into its five static lists. It also checks that a second
 * start, whose requests all go to a base path the server does not serve, leaves those lists as
 * they were.
 */
package com.dorverio.argdev;

import android.os.Looper;

import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.CustomeAdapters.RetrofitAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startLoadsTheFiveListsFromTheBackend() throws Exception {
        assertEquals(TITLES.length, ActivityMain.ARLocationItems.size());
        assertEquals("Kimya Lab", ActivityMain.ARLocationItems.get(3).title);
        assertEquals("Sinav Takvimi", ActivityMain.newsItems.get(1).title);
        assertEquals("Afis", ActivityMain.ARBannerItems.get(0).title);
        assertEquals("Giris", ActivityMain.BeaconItems.get(0).title);
        assertEquals(5, ActivityMain.ARSocialItems.size());
        assertEquals("Konser", ActivityMain.ARSocialItems.get(1).title);
        // The AR tab's world is built again once the lists have answered.
        assertTrue(WorldArTest.titles(WorldArTest.pois()).matches("Afis \\(\\d+ m \\);"));
    }

    @Test
    public void listsThatTheBackendRefusesKeepWhatTheyHeld() throws Exception {
        // Every request of this second activity goes under base + "none/", so none of them get the
        // lists.
        RetrofitAdapter.BASE_URL = base + "none/";
        Robolectric.buildActivity(ActivityMain.class).setup();
        // Nothing changes to wait for, so a fixed sleep gives the failing calls time to finish
        // before their callbacks are run.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TITLES.length, ActivityMain.ARLocationItems.size());
    }
}
