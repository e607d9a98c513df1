/*
 * Dialog that shows the about title and the about text from string resources.
 */
package com.dorverio.argdev.CustomeDialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.dorverio.argdev.R;

/**
 * The about text.
 */
public class HakkimizdaCustomeDialog extends AlertDialog {

    public HakkimizdaCustomeDialog(Context context) {
        super(context);
        setTitle(R.string.hakkimizda);
        setMessage(context.getString(R.string.hakkimizda_text));
    }
}
