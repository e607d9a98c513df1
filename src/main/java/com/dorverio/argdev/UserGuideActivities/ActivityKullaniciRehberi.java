/*
 * Does nothing beyond setting activity_kullanici_rehberi as its content on create, so all of the
 * guide it shows comes from that layout.
 */
package com.dorverio.argdev.UserGuideActivities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.dorverio.argdev.R;

/**
 * The user guide: one screen of guide text.
 */
public class ActivityKullaniciRehberi extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kullanici_rehberi);
    }
}
