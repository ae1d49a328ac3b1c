// Stand-in for the Google Mobile Ads SDK (an ad service, not served here):
// a plain placeholder that shows the ad unit id that it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setTextColor(Color.BLACK);
        setMinHeight(120);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The request is ignored and nothing is fetched: the text just becomes the unit id, or "Ad
     * null" if none was set, whereas the SDK loads a real ad and needs the ad size and unit id set
     * first.
     */
    public void loadAd(AdRequest request) {
        setText("Ad " + adUnitId);
    }
}
