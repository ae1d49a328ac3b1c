/*
 * Robolectric tests of the task details screen against AppServer, started fresh on port 8765
 * before each test with one impression, one click and one install to do. They press the start
 * button or call API.Impression directly. They check the toasts, the static counter views, the
 * saved balance, how taskType moves from impression to click to install, and that an offline
 * device gets a connection prompt before any request.
 */
package com.eltafen.domainnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.eltafen.domainnss.Activity.FullScreenActivity;
import com.eltafen.domainnss.Activity.Task_details_activity;
import com.eltafen.domainnss.Util.API;
import com.eltafen.domainnss.Util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private AppServer server;
    private Task_details_activity details;

    // runs the main looper until the server's answer has been handled
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, sleeping 10 ms before each idle, so it gives up after about
        // five seconds and the assertion then fails. Idling is needed because request callbacks
        // are posted to the main looper, which only runs when the test idles it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void open() throws Exception {
        server = new AppServer(8765, 1, 1, 1);
        // taskType is static, so it is reset to empty, the impression kind, before each test.
        Task_details_activity.taskType = "";
        Intent intent = new Intent().putExtra("tab", "Task 1").putExtra("tab_id", "1");
        // setup runs onCreate through onResume, so the static counter views point at this screen.
        details = Robolectric.buildActivity(Task_details_activity.class, intent).setup().get();
        // Gives the credit calls a fixed Android id.
        Settings.Secure.putString(details.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @After
    public void close() {
        // Stopping frees port 8765 for the next test's server.
        server.stop();
    }

    private void start() {
        details.findViewById(R.id.btnStart).performClick();
    }

    private String balance() {
        // Reads the balance that a counted reply is expected to save; it stays empty until such a
        // reply arrives.
        return details.getSharedPreferences("domainnss", Context.MODE_PRIVATE).getString("balance", "");
    }

    @Test
    public void impressionIsCountedAndClosesTheAd() throws Exception {
        start();
        // With taskType empty, the button only records an intent for FullScreenActivity, so the
        // test must create that screen itself from the intent.
        Intent ad = shadowOf(details).getNextStartedActivity();
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, ad).setup().get();
        // No impression delay is saved, so the delay is 0 ms and the impression runs at the first
        // idle; the test waits until the ad screen is finishing.
        await(full::isFinishing);
        assertEquals("impression counted", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Task_details_activity.tvImpComplete.getText().toString());
        // tvImpTotal is expected to read 0 after the server replies with total_imp 1 and
        // completed_imp 1, while the click total still shows 1.
        assertEquals("0", Task_details_activity.tvImpTotal.getText().toString());
        assertEquals("1", Task_details_activity.tvClickTotal.getText().toString());
        assertEquals("1", balance());
        // After a counted impression, with a click task still left, the next kind must be click.
        assertEquals(Constants.click, Task_details_activity.taskType);
    }

    @Test
    public void clickThenInstallAreCountedAsTheirKind() throws Exception {
        // Starting at click sends the button through API.Credit with type 2, which the server
        // counts as a click.
        Task_details_activity.taskType = Constants.click;
        start();
        await(() -> Task_details_activity.tvClickComplete.getText().toString().equals("1"));
        // A counted click must move taskType on to download, code 3.
        assertEquals(Constants.download, Task_details_activity.taskType);
        start();
        await(() -> Task_details_activity.tvIntsallComplete.getText().toString().equals("1"));
        // The reply's completed_imp stays 0, and each counted task raised the balance by one, to
        // 2.
        assertEquals("0", Task_details_activity.tvImpComplete.getText().toString());
        assertEquals("2", balance());
    }

    @Test
    public void completedTaskLeavesTheCounters() throws Exception {
        API.Impression(details, "1");
        await(() -> balance().equals("1"));
        // Marks the view, so the test can tell whether the second, uncounted reply rewrites it.
        Task_details_activity.tvImpComplete.setText("-");
        API.Impression(details, "1");
        // The server refuses the second impression because its total of 1 is reached; the view
        // must keep the marker and the balance must stay 1.
        await(() -> "impression task is complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-", Task_details_activity.tvImpComplete.getText().toString());
        assertEquals("1", balance());
    }

    @Test
    public void noClickOrInstallTasksKeepTheImpressionTask() throws Exception {
        // The old server must stop before another can bind port 8765; the new one has no click or
        // install tasks.
        server.stop();
        server = new AppServer(8765, 1, 0, 0);
        API.Impression(details, "1");
        await(() -> balance().equals("1"));
        // With no click or install left to do, taskType must stay empty.
        assertEquals("", Task_details_activity.taskType);
    }

    @Test
    public void offlineTasksAskForTheConnection() {
        // Removing the active network makes Utils.isOnline return false.
        shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Task_details_activity.taskType = Constants.click;
        start();
        // There is no wait here: the toast must appear synchronously, before any request is made.
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only see the toast from API.Impression.
        ShadowToast.reset();
        API.Impression(details, "1");
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
