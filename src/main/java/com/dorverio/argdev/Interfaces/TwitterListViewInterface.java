/*
 * Implementers return the integer IDs of a list view, content view and progress bar.
 */
package com.dorverio.argdev.Interfaces;

public interface TwitterListViewInterface {
    int getListViewId();
    int getContentViewId();
    int getProgressBarId();
}
