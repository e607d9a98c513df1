/*
 * Pager adapter that serves fragments from a list it owns, indexed by page position.
 * FragmentStatePagerAdapter saves and destroys the state of pages that go off screen.
 */
package com.dorverio.argdev.CardLibrary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over its own list of card fragments, raised by baseElevation.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Elevation given at construction and kept unchanged.
     */
    private final float baseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        this.baseElevation = baseElevation;
    }

    @Override
    public Fragment getItem(int position) {
        // Page position is the list index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
