package com.dorverio.argdev.CardLibrary;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Raises and enlarges the card in the centre of the pager; the farther a card is from the centre,
 * the flatter and smaller it is.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE_DELTA = 0.1f;
    private static final float MAX_ELEVATION_DP = 8f;

    private final ViewPager viewPager;
    private final PagerAdapter adapter;

    public ShadowTransformer(ViewPager viewPager, PagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred card and 1 or more for a card a page away.
        float closeness = 1f - Math.min(Math.abs(position), 1f);
        page.setScaleX(1f + MAX_SCALE_DELTA * closeness);
        page.setScaleY(1f + MAX_SCALE_DELTA * closeness);
        page.setElevation(MAX_ELEVATION_DP * viewPager.getResources().getDisplayMetrics().density * closeness);
    }
}
