/*
 * Holds app-wide static flags and small helpers: a connectivity check, a toast shown through the
 * application context, a short pop-in animation, and savers for ad unit ids taken from a server
 * JSON object. SplashActivity reads and clears isClickNotification. NotificationActivity keeps
 * isNotificationFragmentOpen true only while it is in the foreground.
 */
package com.eltafen.domainnss.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.eltafen.domainnss.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static boolean isClickNotification = false;
    public static boolean isNotificationFragmentOpen = false;

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, and this reports offline
        // instead of throwing.
        return info != null && info.isConnected();
    }

    public static void showToast(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void animationPopUp(View view) {
        // Scales from 90 to 100 percent in both directions around the view's centre over 150 ms.
        ScaleAnimation pop = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(150);
        view.startAnimation(pop);
    }

    public static void setBannerIdInPreferences(JSONObject data) throws JSONException {
        // getString throws JSONException when banner_id is absent, so nothing is saved in that
        // case; the same holds for full_id below.
        new Preferences(MyApplication.getAppContext()).setPRE_BannerId(data.getString("banner_id"));
    }

    public static void setFullIdInPreferences(JSONObject data) throws JSONException {
        new Preferences(MyApplication.getAppContext()).setPRE_FullId(data.getString("full_id"));
    }
}
