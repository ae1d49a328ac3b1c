/*
 * Robolectric tests of push messages handled by MyFirebaseMessagingService. A data message with a
 * title and body must post a notification on the app's channel whose tap opens SplashActivity,
 * while an empty message posts nothing. A push while NotificationActivity is shown must refetch
 * its list. That second test runs AppServer on InitAPI's port, adds a notification by a direct
 * POST, and waits for the screen to show it.
 */
package com.eltafen.domainnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.eltafen.domainnss.Activity.NotificationActivity;
import com.eltafen.domainnss.Activity.SplashActivity;
import com.eltafen.domainnss.Notification.MyFirebaseMessagingService;
import com.eltafen.domainnss.Util.InitAPI;
import com.eltafen.domainnss.Util.Utils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * missing value. The message goes straight to onMessageReceived of a fresh service, with no
     * Firebase delivery involved.
     */
    private static void push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    @Test
    public void dataMessagePostsANotificationThatOpensTheApp() {
        // This service serves only as the Context for looking up the NotificationManager that the
        // test inspects.
        Context app = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push();
        // A message with no title or body must post no notification at all.
        assertEquals(0, shadowOf(manager).size());
        push("title", "Bonus", "body", "Two new tasks");
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bonus", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two new tasks", posted.extras.getString(Notification.EXTRA_TEXT));
        // The channel id must equal the notification_channel_id string resource.
        assertEquals(app.getString(R.string.notification_channel_id), posted.getChannelId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushReloadsTheOpenNotificationsScreen() throws Exception {
        // Totals 1, 1, 1 on port 8765, the port InitAPI.BASE_URL uses; the finally block stops the
        // server so later tests can bind the same port.
        AppServer server = new AppServer(8765, 1, 1, 1);
        try {
            ActivityController<NotificationActivity> shown = Robolectric.buildActivity(NotificationActivity.class).setup();
            NotificationActivity screen = shown.get();
            // setup runs onResume, whose request answers on a background thread and posts back to
            // the main looper, so the test waits until the adapter is set.
            TaskTest.await(() -> screen.getListAdapter() != null);
            // Zero rows, because the new server holds no notifications yet.
            assertEquals(0, screen.getListAdapter().getCount());

            HttpURLConnection admin = (HttpURLConnection) new URL(InitAPI.Notification).openConnection();
            admin.setRequestMethod("POST");
            admin.setDoOutput(true);
            // This POST stores the notification on the server only; the screen learns of it only
            // when the push below arrives.
            admin.getOutputStream().write("{\"title\":\"Bonus\",\"message\":\"Two new tasks\"}".getBytes());
            assertEquals(200, admin.getResponseCode());

            push("title", "Bonus", "body", "Two new tasks");
            TaskTest.await(() -> screen.getListAdapter().getCount() == 1);
            // Only the start of the row is compared, because its third line is the server's
            // current date.
            assertTrue(screen.getListAdapter().getItem(0).toString().startsWith("Bonus\nTwo new tasks\n"));
            assertTrue(Utils.isNotificationFragmentOpen);
            // pause runs onPause, which must clear the open flag.
            shown.pause();
            assertFalse(Utils.isNotificationFragmentOpen);
        } finally {
            server.stop();
        }
    }
}
