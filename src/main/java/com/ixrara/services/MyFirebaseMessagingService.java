package com.ixrara.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrara.util.CommonUtils;
import com.ixrara.views.DashboardActivity;

import java.util.Random;

import salesorder.PadminiSales.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "MyFirebaseMsgService";
    private int notifyID;
    private String CHANNEL_ID = "PadminiNotification";

    /**
     * Handles an incoming message: "general" shows a notification, "logout" signs the user out.
     *
     * @param remoteMessage it contains the message object
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.w(TAG, "From: " + remoteMessage.getFrom());

        // Types other than "general" and "logout", or no type at all, are ignored.
        if ("general".equals(remoteMessage.getData().get("type")))
        {
            String messageBody = remoteMessage.getData().get("message");
            sendNotification(messageBody);
        }

        else if ("logout".equals(remoteMessage.getData().get("type")))
        {
            logOutUser();
        }

    }

    /**
     * shows a local notification with the given text
     *
     * @param messageBody it give the message body
     */
    private void sendNotification(String messageBody)
    {
        // On API 26+ a notification posted to a channel that does not exist is not shown. Creating
        // an existing channel again only updates its name and description.
        createNotificationChannel();
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and an identical intent make every notification share one PendingIntent.
        // FLAG_IMMUTABLE is required when targeting API 31+.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE);

        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(messageBody);
        // Sets a title for the expanded layout
        bigTextStyle.setBigContentTitle("Acme Sales");

        // On API 26+ the channel's importance takes precedence, so setPriority and setVibrate only
        // affect older versions. setAutoCancel(false) keeps the notification after it is tapped.
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(iconBitmap)
                .setContentTitle("Acme Sales")
                .setContentText(messageBody)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[]{0, 1000, 1000, 1000})
                .setTicker(messageBody)
                .setStyle(bigTextStyle)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // a random id so that notifications do not replace each other
        notificationManager.notify(new Random().nextInt() /* ID of notification */, b.build());

    }

    private void logOutUser()
    {
        Log.d("FCMService", "Received Log Out Requset from server.");
        CommonUtils.logOutUser(this);
        // The process is killed right after logout, so nothing from the old session stays in
        // memory. Work that logOutUser hands to another thread may not finish.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    private void createNotificationChannel()
    {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            // A channel's importance is fixed once it exists on a device, so a different value
            // here needs a new CHANNEL_ID.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
