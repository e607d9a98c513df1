/*
 * Dialog titled with the location's name whose positive button opens navigation to that location's
 * latitude and longitude.
 */
package com.dorverio.argdev.CustomeDialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorverio.argdev.DataEntities.Locations;
import com.dorverio.argdev.R;

/**
 * The place's title and a button that starts navigation to its coordinates.
 */
public class DispatchCustomeDialog extends AlertDialog {

    public DispatchCustomeDialog(final Context context, final Locations location) {
        super(context);
        setTitle(location.getLocationTitle());
        setButton(BUTTON_POSITIVE, context.getString(R.string.yol_tarifi_baslat), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The coordinate strings are joined unchanged; for example, latitude "41.0" and
                // longitude "29.0" give google.navigation:q=41.0,29.0, which goes to an app that
                // handles that scheme.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="
                        + location.getLocationLatitude() + "," + location.getLocationLongitude())));
            }
        });
    }
}
