package com.dorverio.argdev;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverio.argdev.Activities.ActivityMain;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SocialMapTest extends AppTestBase {

    @Test
    public void socialTabShowsEachPostBeforeThePlaceholderWithItsOwnImage() throws Exception {
        ActivityMain.bottomBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // both downloads end before the main thread turns to the first result
        Thread.sleep(1000);
        waitUntil(() -> map().getChildCount() >= 2);
        ViewGroup map = map();
        assertEquals(2, map.getChildCount());
        int[] colours = {0xff9632c8, 0xff14b4be};
        String[] titles = {"Gunaydin", "Konser"};
        for (int i = 0; i < 2; i++) {
            ViewGroup row = (ViewGroup) map.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.getChildAt(1)).getText().toString());
            Bitmap icon = ((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap();
            assertEquals(titles[i], colours[i], icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        }
        map.getChildAt(1).performClick();
        ViewGroup info = (ViewGroup) map.getChildAt(2);
        assertEquals("Konser", ((TextView) info.findViewById(R.id.tv_lat)).getText().toString());
        assertEquals("Konser yazisi", ((TextView) info.findViewById(R.id.tv_lng)).getText().toString());
    }

    private ViewGroup map() {
        return (ViewGroup) main.findViewById(R.id.mapView);
    }
}
