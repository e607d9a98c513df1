/*
 * A FrameLayout with only the two-argument constructor, the one used when a layout file inflates
 * it.
 */
package com.dorverio.argdev.NewsLibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GestureFrameLayout extends FrameLayout {

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
