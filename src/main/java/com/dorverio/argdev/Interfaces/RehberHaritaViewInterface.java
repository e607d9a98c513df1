/*
 * Implementers return the integer IDs of a content view and a map view.
 */
package com.dorverio.argdev.Interfaces;

public interface RehberHaritaViewInterface {
    int getContentViewId();
    int getMapViewId();
}
