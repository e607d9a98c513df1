/*
 * Calls each ApiInterface method synchronously with execute() against the ApiServer that
 * AppTestBase fills for every test. It checks list contents, lookups by id, a 404 status for ids
 * that were never written, and that a posted Social item shows up in the next list. The client is
 * built after the superclass has pointed RetrofitAdapter.BASE_URL at this test's port.
 */
package com.dorverio.argdev;

import com.dorverio.argdev.CustomeAdapters.RetrofitAdapter;
import com.dorverio.argdev.DataEntities.LocationEntitie;
import com.dorverio.argdev.DataEntities.NewsByID;
import com.dorverio.argdev.DataEntities.Social;
import com.dorverio.argdev.Interfaces.ApiInterface;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends AppTestBase {
    private static final String KEY = "YOUR_API_KEY";
    private ApiInterface api;

    @Before
    public void client() {
        // JUnit 4 runs the superclass @Before startApp first, so BASE_URL already names this
        // test's port when the client is created here.
        api = RetrofitAdapter.getClient().create(ApiInterface.class);
    }

    @Test
    public void listCallsGiveTheServedItems() throws Exception {
        assertEquals("Afis", api.getARBanners(KEY).execute().body().data.get(0).title);
        assertEquals("Giris", api.getARBeacon(KEY).execute().body().data.get(0).title);
        // Index 7 is the eighth and last location that startApp writes, TITLES[7], so this also
        // checks that the served order is kept.
        assertEquals(TITLES[7], api.getLocations(KEY).execute().body().data.get(7).title);
        assertEquals("Sinav Takvimi", api.getNews(KEY).execute().body().data.get(1).title);
        assertEquals("Konser", api.getSocial(KEY).execute().body().data.get(1).title);
        // Videos and notifications are checked only for a successful status, not for their
        // content.
        assertTrue(api.getARVideos(KEY).execute().isSuccessful());
        assertTrue(api.getNotifications(KEY).execute().isSuccessful());
    }

    @Test
    public void byIdCallsGiveThatItemAndUnknownIdsAnswer404() throws Exception {
        assertEquals("Afis", api.getARBannersByID(KEY, 1).execute().body().data.get(0).title);
        assertEquals("Giris", api.getARBeaconByID(KEY, 1).execute().body().data.get(0).title);
        // startApp numbers ids from i + 1, so id 4 is TITLES[3], "Kimya Lab". The answer is still
        // a list, here with one element.
        List<LocationEntitie> one = api.getLocationsByID(KEY, 4).execute().body().data;
        assertEquals(1, one.size());
        assertEquals("Kimya Lab", one.get(0).title);
        NewsByID news = api.getNewsByID(KEY, 2).execute().body();
        assertEquals("Sinavlar basliyor", news.detail);
        assertEquals(2, news.images.size());
        assertTrue(api.getARVideosByID(KEY, 1).execute().isSuccessful());
        assertTrue(api.getNotificationsByID(KEY, 1).execute().isSuccessful());
        // Only eight locations and two news items are written, so ids 9 and 3 match nothing and
        // the server answers 404.
        assertEquals(404, api.getLocationsByID(KEY, 9).execute().code());
        assertEquals(404, api.getNewsByID(KEY, 3).execute().code());
    }

    @Test
    public void postedTweetIsInTheNextSocialList() throws Exception {
        Social s = new Social();
        s.title = "Yeni";
        s.des = "Yeni yazi";
        s.lat = "41.4";
        s.lon = "36.2";
        s.url = base + "img.png";
        // The post answers with the stored item. startApp wrote five socials, so the next list has
        // six, with the new one last at index 5.
        assertEquals("Yeni", api.postTweet(KEY, s).execute().body().title);
        List<Social> all = api.getSocial(KEY).execute().body().data;
        assertEquals(6, all.size());
        assertEquals("Yeni yazi", all.get(5).des);
    }
}
