/*
 * Adds one new banner AdView, set to the saved banner ad unit id, to one of two layouts, then
 * starts loading an ad into it.
 */
package com.eltafen.domainnss.Util;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Ads {

    // position "1" puts the banner at the top, anything else at the bottom
    public static void adLoad(Context ctx, LinearLayout llBanner, LinearLayout llBannerTop, String position) {
        AdView adView = new AdView(ctx);
        adView.setAdUnitId(new Preferences(ctx).getPRE_BannerId());
        (position.equals("1") ? llBannerTop : llBanner).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
