/*
 * Posts a status-bar notification under a fixed id, with the launcher image as small and large
 * icon and the given title. The builder and the id are created once per instance, so each fire
 * method replaces the notification already shown instead of adding another, and each returns that
 * id. The three methods differ only in how the tap target is built: a back stack from a parent
 * activity, a single activity, or an intent supplied by the caller.
 */
package com.brimemex.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.brimemex.ddg_pocket_guidelines.R;

public class Notification
{
    private final NotificationManager notificationManager;
    private final int id;
    private final Context context;
    private final NotificationCompat.Builder notificationBuilder;

    public Notification(Context context, int id, int icon, String title)
    {
        this.context = context;
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher));
        notificationBuilder.setContentTitle(title);
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.id = id;
    }

    public int fireRegularNotification(String text, Class activityTo, Class parentActivity)
    {
        notificationBuilder.setContentText(text);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parent chain declared for that activity in the manifest, so
        // pressing Back from the opened activity leads to its parent instead of leaving the app.
        stackBuilder.addParentStack(parentActivity);
        Intent nextIntent = new Intent(context, activityTo);
        stackBuilder.addNextIntent(nextIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and
        // replaces its extras with those of the new intent.
        PendingIntent pendingIntent =
        stackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT
        );
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(id, notificationBuilder.build());
        //return notification id
        return id;
    }

    public int fireSpecificNotification(String text, Class activityTo)
    {
        notificationBuilder.setContentText(text);
        Intent nextIntent = new Intent(context, activityTo);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                nextIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(id, notificationBuilder.build());
        //return notification id
        return id;
    }

    public int fireNotification(String text, Intent intent)
    {
        notificationBuilder.setContentText(text);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(id, notificationBuilder.build());
        //return notification id
        return id;
    }
}
