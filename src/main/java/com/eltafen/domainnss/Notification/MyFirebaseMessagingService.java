/*
 * Turns incoming push messages that carry a data payload into local notifications.
 * onMessageReceived filters on the data map and hands off to sendNotification. That method reads
 * the title and body from the map and refreshes the notification list if that screen has flagged
 * itself open. It then plays the default notification sound, vibrates, makes sure the channel
 * exists and posts the notification. It shares state with the rest of the app only through static
 * flags in Utils and the static refresh call on NotificationActivity.
 */
package com.eltafen.domainnss.Notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.eltafen.domainnss.Activity.NotificationActivity;
import com.eltafen.domainnss.Activity.SplashActivity;
import com.eltafen.domainnss.MyApplication;
import com.eltafen.domainnss.R;
import com.eltafen.domainnss.Util.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public MyFirebaseMessagingService() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());


        // Messages that have only a notification payload and no data entries are ignored here, so
        // nothing is posted for them.
        if (remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage);
          }

    }

    @SuppressLint("MissingPermission")
    private void sendNotification(RemoteMessage remoteMessage) {

       String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        String subject = remoteMessage.getData().get("subject");
        String icon = remoteMessage.getData().get("icon");
        String clickAction = remoteMessage.getData().get("click_action");
        String sound = remoteMessage.getData().get("sound");

        // The flag is cleared before refreshing, so a later message triggers another refresh only
        // if the screen sets the flag again.
        if (Utils.isNotificationFragmentOpen){
            Log.e("status","visible");
            Utils.isNotificationFragmentOpen=false;
            NotificationActivity.requestNotificationAPI();
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(body);

        // This is set whenever a notification is posted, not when it is tapped, so any later
        // launch of SplashActivity sees it as true.
        Utils.isClickNotification = true;
        Intent previewIntent = new Intent(MyApplication.getAppContext(), SplashActivity.class);
        // Request code 0 with no flags means every notification shares one PendingIntent to
        // SplashActivity.
        PendingIntent previewPendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), 0,
                previewIntent, 0);

        String channelId = getString(R.string.notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setLargeIcon(largeIcon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(bigText)
                        .setSound(defaultSoundUri)
                        .setContentIntent(previewPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // Sound and vibration are triggered directly here. Any failure, such as no ringtone
            // being available, is caught and only logged, and the notification is still posted.
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), defaultSoundUri);
            r.play();

            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(700);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Re-creating a channel id that already exists does not change its importance, so only
            // the first call's settings take effect.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A random id means each message posts a separate notification instead of replacing the
        // previous one.
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
    }
}
