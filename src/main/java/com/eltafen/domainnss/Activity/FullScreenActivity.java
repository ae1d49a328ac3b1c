/*
 * Shows a full-screen banner AdView with the saved full ad unit id, then, after the saved
 * impression delay, reports an impression for the tab_id it was started with. The static open
 * field lets closeActivity finish the current instance from code that holds no reference to it.
 */
package com.eltafen.domainnss.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eltafen.domainnss.Util.API;
import com.eltafen.domainnss.Util.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FullScreenActivity extends Activity {

    private static FullScreenActivity open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open = this;
        Preferences pref = new Preferences(this);
        AdView adView = new AdView(this);
        adView.setAdUnitId(pref.getPRE_FullId());
        setContentView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        final String tabId = getIntent().getStringExtra("tab_id");
        // impression_sec defaults to "0", giving a 0 ms delay until a value is saved, and "5"
        // gives 5000 ms; a non-numeric value throws NumberFormatException here.
        long delay = Long.parseLong(pref.getPRE_ImpressionSecound()) * 1000;
        new Handler(Looper.getMainLooper()).postDelayed(() -> API.Impression(this, tabId), delay);
    }

    public static void closeActivity() {
        if (open != null) {
            open.finish();
            open = null;
        }
    }
}
