// Stand-in for the BottomBar library's BottomBar: a row whose child views are the tabs (tab id = view id).
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Clicking the tab already selected fires onTabSelected again in this stub, whereas the library
 * reports a reselection to its separate reselect listener.
 */
public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int current;

    public BottomBar(Context context) { this(context, null); }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setSelected(indexOfChild(child) == current);
        child.setOnClickListener(v -> selectTabAtPosition(indexOfChild(v)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && current < getChildCount()) listener.onTabSelected(getChildAt(current).getId());
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= getChildCount()) throw new IndexOutOfBoundsException("No tab at " + position);
        current = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        if (listener != null) listener.onTabSelected(getChildAt(position).getId());
    }

    public int getCurrentTabPosition() { return current; }
}
