/*
 * Brings the whole app up inside one Robolectric test. The server check comes first so that a
 * backend exists before the activity is built. The lists are awaited next, and only then are the
 * tab labels, visible texts and screenshot taken from the finished screen.
 */
package com.dorverio.argdev;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorverio.argdev.Activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;

import api.ApiServer;

/**
 * The program's start on this machine, where Robolectric hosts the app (README): starts the backend
 * stand-in on 8080 unless one answers there, launches ActivityMain, waits for its five lists,
 * prints what the main screen shows and saves a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A successful connect means something already listens on 8080, and try-with-resources
        // closes the probe socket at once. A refused connection throws IOException, and only then
        // is a server started, serving stubs/api/data relative to the working directory.
        try (Socket socket = new Socket("localhost", 8080)) {
            System.out.println("Backend already answers on 8080");
        } catch (IOException e) {
            new ApiServer(8080, Paths.get("stubs/api/data")).start();
        }
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        AppTestBase.waitUntil(AppTestBase::listsLoaded);

        System.out.println("Locations: " + ActivityMain.ARLocationItems.size() + ", news: " + ActivityMain.newsItems.size()
                + ", banners: " + ActivityMain.ARBannerItems.size() + ", beacons: " + ActivityMain.BeaconItems.size()
                + ", social posts: " + ActivityMain.ARSocialItems.size());
        ViewGroup tabs = ActivityMain.bottomBar;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("Tab " + i + ": " + ((TextView) tabs.getChildAt(i)).getText()
                    + (i == ActivityMain.bottomBar.getCurrentTabPosition() ? " (selected)" : ""));
        }
        View window = main.getWindow().getDecorView();
        System.out.println("Visible texts:");
        printTexts(window);

        // Bitmap.createBitmap throws on a zero width or height, so the decor view must already be
        // laid out; NATIVE graphics mode makes draw render real pixels.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // FileOutputStream fails if the target directory does not exist; PNG is lossless, so the
        // quality argument 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Depth-first walk that prints non-empty texts in child order and skips a whole subtree as
     * soon as a view is invisible or gone.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
