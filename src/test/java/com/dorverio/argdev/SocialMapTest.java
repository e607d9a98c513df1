/*
 * Feeds the app one GPS fix and opens the third bottom-bar tab, then checks that the social map
 * fragment took up that fix. It then waits for the map's marker rows, checks each row's title and
 * icon colour, and taps the second row to open its info view.
 */
package com.dorverio.argdev;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverio.argdev.Abstracts.AbstrackSosyalHaritaView;
import com.dorverio.argdev.Activities.ActivityMain;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SocialMapTest extends AppTestBase {

    @Test
    public void socialTabShowsEachPostWithItsOwnImageAndSkipsPlaceholderAndMissingImage() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.5);
        fix.setLongitude(36.3);
        // The fix is simulated before the tab is opened, so the coordinate assertions below pass
        // only if the fragment takes up this location once it exists.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ActivityMain.bottomBar.getChildAt(2).performClick();
        // Draining the main looper puts any fragment committed by the click in place for
        // findFragmentById.
        shadowOf(Looper.getMainLooper()).idle();
        AbstrackSosyalHaritaView social = (AbstrackSosyalHaritaView) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(41.5, social.getLatitude(), 1e-9);
        assertEquals(36.3, social.getLongitude(), 1e-9);
        // both downloads end before the main thread turns to the first result
        Thread.sleep(1000);
        waitUntil(() -> map().getChildCount() >= 3);
        ViewGroup map = map();
        assertEquals(3, map.getChildCount());
        int[] colours = {0xff9632c8, 0xff14b4be, 0xff9632c8};
        String[] titles = {"Gunaydin", "Konser", "Sonra"};
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) map.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.getChildAt(1)).getText().toString());
            // Each row holds the icon at child 0 and the title at child 1; the centre pixel is
            // sampled, and the title names the failing row in the assertion message.
            Bitmap icon = ((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap();
            assertEquals(titles[i], colours[i], icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        }
        map.getChildAt(1).performClick();
        // The tapped row's info view is added after the three rows, hence index 3.
        ViewGroup info = (ViewGroup) map.getChildAt(3);
        assertEquals("Konser", ((TextView) info.findViewById(R.id.tv_lat)).getText().toString());
        assertEquals("Konser yazisi", ((TextView) info.findViewById(R.id.tv_lng)).getText().toString());
    }

    private ViewGroup map() {
        return (ViewGroup) main.findViewById(R.id.mapView);
    }
}
