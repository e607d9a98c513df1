/*
 * Pager adapter that builds one cropped ImageView per URL, in the order the URLs were added. Each
 * page starts its own background download and sets the bitmap when it finishes, so a page shows no
 * image until then.
 */
package com.dorverio.argdev.CustomeAdapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One card a page, showing the image at that url, downloaded off the main thread.
 */
public class CardImagesAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The order of the URLs here is the order of the pages.
     */
    private final List<String> imageUrls = new ArrayList<>();

    public CardImagesAdapter(Context context) {
        this.context = context;
    }

    public void addImages(String url) {
        imageUrls.add(url);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the ImageView itself, so a page matches its
        // object only when they are the same view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String url = imageUrls.get(position);
        // Each time a page is instantiated, the image is downloaded again.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The stream is closed when the block ends, whether decoding succeeds or fails.
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Any failure, whether a bad URL, no network or undecodable data, gives null,
                    // and setImageBitmap(null) leaves the page without an image.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }.execute();
        // The view is added to the pager before it is returned as the page object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
