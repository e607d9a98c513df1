package com.dorverio.argdev.ApplicationClass;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import com.dorverio.argdev.R;

import org.json.JSONArray;

/**
 * The application. Holds the last location fix, set to a default before the first fix so the
 * maps have a centre, and the share helper of the about and share buttons.
 */
public class ApplicationClass extends Application {
    public static Location location = new Location(LocationManager.GPS_PROVIDER);
    public static JSONArray infoFromAssets;

    /**
     * Sends the share text to the first app whose package or activity name contains type
     * ("face", "twi", "mail"). Tells the user when there is none.
     */
    public static void initShareIntent(String type, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(share, 0)) {
            if (info.activityInfo.packageName.toLowerCase().contains(type)
                    || info.activityInfo.name.toLowerCase().contains(type)) {
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
                share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                activity.startActivity(share);
                return;
            }
        }
        Toast.makeText(activity, activity.getString(R.string.uygulama_bulunamadi), Toast.LENGTH_SHORT).show();
    }
}
