/*
 * Shows one news item. It reads a list position and a mode value from the launching intent and
 * sets up a ViewPager of image cards with a shadow page transformer. When the mode is 1, it
 * fetches that item by ID over Retrofit and fills the cards, title and body when the response
 * arrives. The ID is looked up in ActivityMain.newsItems at the passed position, so that list must
 * already hold an entry there before this screen opens. The share menu item reads mNewsContent,
 * which only the nested AsyncTask's onPostExecute assigns.
 */
package com.dorverio.argdev.Activities;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.dorverio.argdev.CardLibrary.CardFragmentPagerAdapter;
import com.dorverio.argdev.CardLibrary.ShadowTransformer;
import com.dorverio.argdev.CustomeAdapters.CardImagesAdapter;
import com.dorverio.argdev.CustomeAdapters.RetrofitAdapter;
import com.dorverio.argdev.DataEntities.NewsByID;
import com.dorverio.argdev.Fragments.FragmentNewsList;
import com.dorverio.argdev.Interfaces.ApiInterface;
import com.dorverio.argdev.NewsLibrary.BaseActivity;
import com.dorverio.argdev.NewsLibrary.GestureFrameLayout;
import com.dorverio.argdev.NewsLibrary.NewsContent;
import com.dorverio.argdev.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityNewsContent extends BaseActivity {



    private static final float MAX_TEXT_SCALE_DELTA = 0.3f;
    private static final boolean TOOLBAR_IS_STICKY=true;

    TextView titleTextView;
    TextView contentTextView;

    private CardImagesAdapter mCardAdapter;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mFragmentCardShadowTransformer;

    private ViewPager mViewPager;

    private final int CURRENT_VERSION = Build.VERSION.SDK_INT;
    private final int DP_TRANS_X = 24;
    private final int VERSION_KITKAT= Build.VERSION_CODES.KITKAT;

    private String mNewsContentUrl;
    private int mActionBarSize;
    private int mFlexibleSpaceImageHeight;
    private int mToolbarColor;

    private int position;
    private MaterialMenuIconToolbar mMaterialMenu;
    private NewsContent mNewsContent;

    private GestureFrameLayout gestureFrameLayout;

    private int value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_content);

        // The launcher must supply these extras. getInt returns 0 for a missing key, so a missing
        // "value" means no request is made and the screen stays empty.
        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("position");
        value = bundle.getInt("value");

        titleTextView = (TextView) findViewById(R.id.titleText);
        contentTextView = (TextView) findViewById(R.id.contentText);
        mViewPager = (ViewPager) findViewById(R.id.viewPagerContent);

        mCardAdapter = new CardImagesAdapter(this);
        // The second argument is 2 dp converted to pixels by FragmentNewsList's helper, so its
        // pixel count depends on screen density.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                FragmentNewsList.dpToPixels(2, this));

        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);

        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // ViewPager keeps up to three pages on each side of the current one alive, which avoids
        // rebuilding card views while swiping nearby pages.
        mViewPager.setOffscreenPageLimit(3);

        mToolbarColor = getResources().getColor(R.color.bb_darkBackgroundColor);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics );
        int screenHeight = displayMetrics.heightPixels;

        mActionBarSize = getActionBarSize();
        mFlexibleSpaceImageHeight = screenHeight;

        ApiInterface apiService =
                RetrofitAdapter.getClient().create(ApiInterface.class);

        if (value == 1) {

            // The stored id is a string, so parseInt throws NumberFormatException if it is not a
            // plain integer; the request is built only after that succeeds.
            Call<NewsByID> call = apiService.getNewsByID("YOUR_API_KEY", Integer.parseInt(ActivityMain.newsItems.get(position).id));

            // enqueue runs the request off the main thread. Retrofit on Android delivers these
            // callbacks on the main thread, which is why the views and adapter are touched
            // directly below.
            call.enqueue(new Callback<NewsByID>() {
                @Override
                public void onResponse(Call<NewsByID> call, Response<NewsByID> response) {
                    // A non-success status has no body; the screen then stays empty.
                    if (response.body() == null) {
                        return;
                    }
                    System.out.println(response.body().toString());

                    // Images are appended one by one and the adapter is notified once after the
                    // loop. A second successful response would append to the cards already there.
                    for (int i = 0; i < response.body().images.size(); i++) {
                        mCardAdapter.addImages(response.body().images.get(i));
                    }
                    mCardAdapter.notifyDataSetChanged();
                    titleTextView.setText(response.body().title);
                    contentTextView.setText(response.body().detail);
                }

                @Override
                public void onFailure(Call<NewsByID> call, Throwable t) {
                    // A network or parsing failure is only logged, leaving the pager and text
                    // views empty.
                    System.out.println(t.getMessage());
                }
            });
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_content, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            if (mNewsContent != null) {
                mNewsContent.getTitle();
                mNewsContent.getUrl();
            }
            // The share item is always consumed here, whether or not content has loaded.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The task takes String inputs, reports Integer progress and yields a NewsContent;
     * onPostExecute runs on the main thread, so it can assign the activity field directly.
     */
    class LoadNewsContentTask extends AsyncTask<String, Integer, NewsContent> {

        @Override
        protected NewsContent doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(NewsContent result) {
            // A null result keeps any earlier mNewsContent, so the share handler's null check
            // still guards the menu action.
            if (result == null) {
                return;
            }
            mNewsContent = result;
        }
    }

}
