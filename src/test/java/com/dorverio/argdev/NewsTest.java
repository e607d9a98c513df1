/*
 * Drives the news tab of ActivityMain and then ActivityNewsContent, which receives "position" and
 * "value" extras. position indexes ActivityMain.newsItems. With value 1, the item is fetched by
 * its id, and the title, detail and image pager are filled from the answer. With value 0, nothing
 * is fetched and the pager stays empty. content() builds the news screen from whatever intent it
 * is given.
 */
package com.dorverio.argdev;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverio.argdev.Activities.ActivityMain;
import com.dorverio.argdev.Activities.ActivityNewsContent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {
    private ActivityNewsContent content(Intent intent) {
        return Robolectric.buildActivity(ActivityNewsContent.class, intent).setup().get();
    }

    @Test
    public void newsTabListsTitlesAndATapShowsTheItem() throws Exception {
        // bottomBar is static. Its child 1 is the tab whose fragment lists the news titles
        // asserted below.
        ActivityMain.bottomBar.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = ((ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bahar Senligi", list.getAdapter().getItem(0));
        assertEquals("Sinav Takvimi", list.getAdapter().getItem(1));

        // Tapping row 1 should start ActivityNewsContent with position 1 and value 1. That
        // recorded intent is then used to build the screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(1, intent.getIntExtra("value", -1));
        ActivityNewsContent news = content(intent);
        TextView title = (TextView) news.findViewById(R.id.titleText);
        // The title is set only after the getNewsByID answer arrives, so the test waits for it.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Sinav Takvimi", title.getText().toString());
        assertEquals("Sinavlar basliyor", ((TextView) news.findViewById(R.id.contentText)).getText().toString());

        ViewPager pager = (ViewPager) news.findViewById(R.id.viewPagerContent);
        assertEquals(2, pager.getAdapter().getCount());
        // Both pages load img.png from the server. The test waits until the pager has made both
        // children and the second has a drawable. The current page is expected to be scaled above
        // 1.
        waitUntil(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        assertTrue(pager.getChildAt(pager.getCurrentItem()).getScaleX() > 1f);
        assertTrue(news.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));
    }

    @Test
    public void otherValueOrUnknownIdFetchesNothing() throws Exception {
        // Three screens come from one base intent: value 0; position 0 after its id is changed to
        // "9", which the server answers with 404; and position 1 with value 1.
        Intent intent = new Intent(main, ActivityNewsContent.class).putExtra("position", 1);
        ActivityNewsContent empty = content(new Intent(intent).putExtra("value", 0));
        // newsItems is static, so this id change decides what the next screen requests.
        ActivityMain.newsItems.get(0).id = "9";
        ActivityNewsContent unknown = content(new Intent(intent).putExtra("position", 0).putExtra("value", 1));
        // The two copies above were made before this putExtra changes the base intent, so they
        // keep their own extras.
        TextView loaded = (TextView) content(intent.putExtra("value", 1)).findViewById(R.id.titleText);
        waitUntil(() -> loaded.getText().length() > 0);
        // Once the valid screen has loaded, the extra sleep and idle let any late answers for the
        // other two arrive before they are checked to still be empty.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("", ((TextView) unknown.findViewById(R.id.titleText)).getText().toString());
        assertEquals("", ((TextView) empty.findViewById(R.id.titleText)).getText().toString());
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.viewPagerContent)).getAdapter().getCount());
    }
}
