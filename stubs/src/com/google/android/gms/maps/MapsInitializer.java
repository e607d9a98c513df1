// Stand-in for the Google Maps SDK's MapsInitializer (nothing to set up here).
package com.google.android.gms.maps;

public final class MapsInitializer {
    public static int initialize(android.content.Context context) { return 0; }
}
