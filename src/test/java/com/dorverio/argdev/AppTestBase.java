/*
 * For every test, builds JSON files in a new temporary directory from TITLES, CATEGORIES and the
 * item/social helpers, and starts ApiServer on them. It points RetrofitAdapter at that server and
 * resets ActivityMain's static lists and the settings flags. It also fixes the app's location and
 * clears the Twitter session, then builds ActivityMain and pumps the main looper until every list
 * has arrived. Subclasses use `main`, `base` and the static lists directly. stopServer closes the
 * server after each test.
 */
package com.dorverio.argdev;

import android.os.Looper;

import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.Activities.ActivitySettingsForRehberAr;
import com.dorverio.argdev.ApplicationClass.ApplicationClass;
import com.dorverio.argdev.CustomeAdapters.RetrofitAdapter;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port with the tests' data, then ActivityMain as the
 * program starts, and waits until its five lists are loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * TITLES and CATEGORIES are parallel arrays and must have the same length. Location i gets id
     * i + 1, title TITLES[i], latitude 41.37 + i * 0.01 and locationColor CATEGORIES[i].
     */
    protected static final String[] TITLES = {"Muhendislik Fakultesi", "Fen Enstitusu", "Teknopark",
            "Kimya Lab", "Rektorluk", "Kultur Merkezi", "Kutuphane", "Depo"};
    protected static final String[] CATEGORIES = {"fy", "ens", "tech", "labs", "idare", "cult", "other", "xyz"};

    protected ApiServer server;
    protected String base;
    protected ActivityController<ActivityMain> mainController;
    protected ActivityMain main;

    @Before
    public void startApp() throws Exception {
        int port;
        // Port 0 makes the system pick a free port. The socket is closed again at once so that
        // ApiServer can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        base = "http://localhost:" + port + "/";
        Path dir = Files.createTempDirectory("api");
        // Every image URL points at img.png or img2.png under base. missing.png is never written,
        // so the last social item names an image the server does not have.
        Files.copy(Paths.get("stubs/api/data/images/social1.png"), dir.resolve("img.png"));
        Files.copy(Paths.get("stubs/api/data/images/social2.png"), dir.resolve("img2.png"));
        StringBuilder locations = new StringBuilder();
        for (int i = 0; i < TITLES.length; i++) {
            // Only the first item gets no leading comma. For example, i = 3 gives id "4", "Kimya
            // Lab", a latitude of about 41.40 and category "labs".
            locations.append(i == 0 ? "" : ",").append(item(String.valueOf(i + 1), TITLES[i], 41.37 + i * 0.01, CATEGORIES[i]));
        }
        write(dir, "locations", locations.toString());
        write(dir, "ar_banners", item("1", "Afis", 41.38, ""));
        write(dir, "beacons", item("1", "Giris", 41.39, ""));
        // News id 2 has two image URLs and the detail "Sinavlar basliyor", which NewsTest and
        // ApiClientTest expect.
        write(dir, "news", "{'id':'1','title':'Bahar Senligi','detail':'Konserler','images':['" + base + "img.png']},"
                + "{'id':'2','title':'Sinav Takvimi','detail':'Sinavlar basliyor','images':['" + base + "img.png','"
                + base + "img.png']}");
        // Five items. The third has "string" as its lat, and social() copies that into lon as
        // well. The fifth points at the image that does not exist.
        write(dir, "socials", social("Gunaydin", "41.38", "img.png") + "," + social("Konser", "41.39", "img2.png") + ","
                + social("string", "string", "img.png") + "," + social("Sonra", "41.40", "img.png") + ","
                + social("Kayip", "41.41", "missing.png"));
        write(dir, "ar_videos", "{'id':'1','title':'Video'}");
        write(dir, "notifications", "{'id':'1','title':'Duyuru'}");
        // The server has to be running and BASE_URL set before ActivityMain is built, because its
        // downloads start during setup.
        server = new ApiServer(port, dir).start();
        RetrofitAdapter.BASE_URL = base;

        // These lists are static and outlive a test. Emptying them makes listsLoaded wait for this
        // test's downloads instead of passing at once on the last test's data.
        ActivityMain.ARLocationItems = new ArrayList<>();
        ActivityMain.newsItems = new ArrayList<>();
        ActivityMain.ARBannerItems = new ArrayList<>();
        ActivityMain.BeaconItems = new ArrayList<>();
        ActivityMain.ARSocialItems = new ArrayList<>();
        ActivityMain.drawerIndex = 5;
        ActivitySettingsForRehberAr.checkBox1Value = true;
        ActivitySettingsForRehberAr.checkBox7Value = true;
        // The app's location is set to the first location's coordinates, 41.37 and 36.2.
        ApplicationClass.location.setLatitude(41.37);
        ApplicationClass.location.setLongitude(36.2);
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);

        // Robolectric's setup() drives the activity through create, start, resume and visible.
        mainController = Robolectric.buildActivity(ActivityMain.class).setup();
        main = mainController.get();
        waitUntil(AppTestBase::listsLoaded);
    }

    @After
    public void stopServer() {
        // Closing the server frees its port for the next test.
        server.stop();
    }

    /**
     * All five lists must be non-empty. If one download fails and leaves its list empty, waitUntil
     * times out.
     */
    public static boolean listsLoaded() {
        return !ActivityMain.ARLocationItems.isEmpty() && !ActivityMain.newsItems.isEmpty()
                && !ActivityMain.ARBannerItems.isEmpty() && !ActivityMain.BeaconItems.isEmpty()
                && !ActivityMain.ARSocialItems.isEmpty();
    }

    /**
     * Runs the main looper, where the app's callbacks and downloads report, until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds. The condition is checked before each pass, so one that
        // already holds returns without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // idle() runs only tasks that are already queued. The short sleep gives network
            // threads time to post their results.
            Thread.sleep(10);
        }
    }

    private String item(String id, String title, double lat, String category) {
        // Templates use single quotes, which write() turns into double quotes, so a title must not
        // contain one. For example, item("1", "Afis", 41.38, "") gives id 1, title Afis, des "Afis
        // aciklama", lon 36.2, altitude 100 and the img.png URL.
        return "{'id':'" + id + "','title':'" + title + "','des':'" + title + " aciklama','lat':'" + lat
                + "','lon':'36.2','altitude':'100','locationColor':'" + category + "','imgurl':'" + base + "img.png'}";
    }

    private String social(String title, String lat, String image) {
        // lon is always "36.2" except when lat is "string", in which case lon is "string" too.
        return "{'title':'" + title + "','des':'" + title + " yazisi','lat':'" + lat + "','lon':'" + (lat.equals("string") ? lat : "36.2")
                + "','url':'" + base + image + "'}";
    }

    private static void write(Path dir, String name, String items) throws Exception {
        // The items are wrapped in brackets to form a JSON array file named name.json, written as
        // UTF-8.
        Files.write(dir.resolve(name + ".json"), ("[" + items.replace('\'', '"') + "]").getBytes(StandardCharsets.UTF_8));
    }
}
