// Stand-in for the Google Maps SDK's BitmapDescriptorFactory: a default marker is a square of its hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Default markers here are flat 24×24 squares of the full-saturation hue, unlike the Maps SDK's
 * tinted pin image.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_YELLOW = 60.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_CYAN = 180.0f;
    public static final float HUE_BLUE = 240.0f;
    public static final float HUE_VIOLET = 270.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap square = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.HSVToColor(new float[] {hue, 1f, 1f}));
        return new BitmapDescriptor(square);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) { return new BitmapDescriptor(image); }
}
