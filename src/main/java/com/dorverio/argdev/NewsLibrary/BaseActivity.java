package com.dorverio.argdev.NewsLibrary;

import android.content.res.TypedArray;
import android.support.v7.app.ActionBarActivity;

/**
 * An ActionBarActivity that knows the height of its action bar.
 */
public class BaseActivity extends ActionBarActivity {

    protected int getActionBarSize() {
        TypedArray attributes = obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.actionBarSize});
        int actionBarSize = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        return actionBarSize;
    }
}
