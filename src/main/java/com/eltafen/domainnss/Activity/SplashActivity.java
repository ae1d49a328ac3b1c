/*
 * Shows the splash layout and, when a notification tap has set Utils.isClickNotification, clears
 * that flag and opens NotificationActivity.
 */
package com.eltafen.domainnss.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eltafen.domainnss.R;
import com.eltafen.domainnss.Util.Utils;

public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Utils.isClickNotification) {
            // The flag is cleared first, so a later recreation of this screen does not open
            // notifications again.
            Utils.isClickNotification = false;
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }
}
