/*
 * Robolectric tests of the start screen. With no pending notification tap, it must show the task
 * cards, the share card and one banner in each banner layout, and start nothing; with a tap, it
 * must open NotificationActivity. Other tests check that Ads.adLoad places a banner at the top,
 * and that a task card opens Task_details_activity with its tab name and id. The last test checks
 * that the referral code saved in preferences is shown, shared through a chooser and copied to the
 * clipboard.
 */
package com.eltafen.domainnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltafen.domainnss.Activity.NotificationActivity;
import com.eltafen.domainnss.Activity.SplashActivity;
import com.eltafen.domainnss.Activity.Task_details_activity;
import com.eltafen.domainnss.Util.Ads;
import com.eltafen.domainnss.Util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private SplashActivity start() {
        // The flag is static and outlives a single test, so it is cleared before each setup;
        // otherwise SplashActivity would open notifications.
        Utils.isClickNotification = false;
        return Robolectric.setupActivity(SplashActivity.class);
    }

    @Test
    public void startShowsTasksAndShareWithTheirBanners() {
        SplashActivity activity = start();
        assertTrue(activity.findViewById(R.id.card_task1).isShown());
        assertTrue(activity.findViewById(R.id.cvShare).isShown());
        ViewGroup taskBanner = activity.findViewById(R.id.linear_banner);
        ViewGroup shareBanner = activity.findViewById(R.id.llBanner);
        // Each banner layout must hold exactly one child after setup, so adding a banner twice
        // would fail these counts.
        assertEquals(1, taskBanner.getChildCount());
        assertEquals(1, shareBanner.getChildCount());
        // Null means onCreate started no other activity, which holds only while
        // isClickNotification is false.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startFromPushOpensNotifications() {
        Utils.isClickNotification = true;
        // getNextStartedActivity gives the intent SplashActivity started in onCreate; if it were
        // null, getComponent below would throw.
        Intent next = shadowOf(Robolectric.setupActivity(SplashActivity.class)).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        // The flag must be consumed, so that the next start is a normal one.
        assertEquals(false, Utils.isClickNotification);
    }

    @Test
    public void bannerGoesTopForPositionOne() {
        // The started screen only serves as the Context for building the two layouts and the
        // AdView.
        Context ctx = start();
        LinearLayout bottom = new LinearLayout(ctx), top = new LinearLayout(ctx);
        Ads.adLoad(ctx, bottom, top, "1");
        assertEquals(0, bottom.getChildCount());
        assertEquals(1, top.getChildCount());
    }

    @Test
    public void taskCardOpensItsDetails() {
        SplashActivity activity = start();
        activity.findViewById(R.id.card_task2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Task_details_activity.class.getName(), next.getComponent().getClassName());
        // The second card must pass the label Task 2 and the id 2 as the tab and tab_id extras
        // that Task_details_activity reads.
        assertEquals("Task 2", next.getStringExtra("tab"));
        assertEquals("2", next.getStringExtra("tab_id"));
    }

    @Test
    public void shareSendsAndCopiesTheReferralCode() {
        Context app = RuntimeEnvironment.getApplication();
        // Written with commit into the same domainnss file that Preferences uses, before the
        // screen starts, so its first read already sees REF42.
        app.getSharedPreferences("domainnss", Context.MODE_PRIVATE).edit().putString("referral", "REF42").commit();
        SplashActivity activity = start();
        TextView code = activity.findViewById(R.id.tvReferal);
        assertEquals("REF42", code.getText().toString());

        activity.findViewById(R.id.cvShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the shared text is checked
        // on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code : REF42"));

        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied code is read back from the clipboard, and the toast text must match exactly
        // as written, spelling included.
        assertEquals("REF42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referal Code Copied", ShadowToast.getTextOfLatestToast());
    }
}
