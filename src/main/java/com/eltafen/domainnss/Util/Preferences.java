/*
 * Wraps the private shared-preferences file domainnss as string getters and setters for session,
 * balance, timing and ad settings. Getters return a default when a key is absent. Setters save
 * with apply, which updates the in-memory copy at once and writes to disk later. Because Android
 * keeps one instance per file name in a process, a new Preferences object sees a value as soon as
 * it is set.
 */
package com.eltafen.domainnss.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private final SharedPreferences pref;

    public Preferences(Context ctx) {
        pref = ctx.getSharedPreferences("domainnss", Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getPRE_Token() {
        return pref.getString("token", "");
    }

    public String getPRE_Referral() {
        return pref.getString("referral", "");
    }

    public void setPRE_Balance(String balance) {
        set("balance", balance);
    }

    public void setPRE_G_MaxClick(String maxClick) {
        set("max_click", maxClick);
    }

    public String getPRE_ImpressionSecound() {
        // The default "0" gives FullScreenActivity an impression delay of 0 ms until a value is
        // saved.
        return pref.getString("impression_sec", "0");
    }

    public void setPRE_ImpressionSecound(String seconds) {
        set("impression_sec", seconds);
    }

    public String getPRE_BannerId() {
        return pref.getString("banner_id", "");
    }

    public void setPRE_BannerId(String id) {
        set("banner_id", id);
    }

    public String getPRE_FullId() {
        return pref.getString("full_id", "");
    }

    public void setPRE_FullId(String id) {
        set("full_id", id);
    }
}
