/*
 * Turns each incoming Firebase data message into a system notification that reopens MainActivity,
 * carrying the message fields as extras. The data map supplies the title, content, info text and a
 * fragment key. When that key names the news fragment, content is parsed as a JSON list of News
 * and shown as a single-item or inbox-style notification; otherwise the raw fields are shown. The
 * tap intent is wrapped in a TaskStackBuilder so the activity opens with its parent stack. Nothing
 * runs below Jelly Bean.
 */
package com.belbevex.footballapp.android.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.MainActivity;
import com.belbevex.footballapp.android.constant.ConstantNotification;
import com.belbevex.footballapp.android.model.News;
import com.belbevex.footballapp.android.util.Utils;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Intent intent = new Intent(this, MainActivity.class);

            // All four stay null when the message has no data, which sends the code down the plain
            // branch with a null title and null text.
            String title = null, content = null, contentInfo = null, fragmentToShow = null;
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                Log.i("MessagingService", "Message data payload: " + remoteMessage.getData());
                title = remoteMessage.getData().get("title");
                content = remoteMessage.getData().get("content");
                contentInfo = remoteMessage.getData().get("contentInfo");
                fragmentToShow = remoteMessage.getData().get(ConstantNotification.FRAGMENT_TO_SHOW);
                // Every data entry, including ones not read above, is copied into the launch
                // intent so MainActivity can read them as string extras.
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> item : remoteMessage.getData().entrySet()) {
                    bundle.putString(item.getKey(), item.getValue());
                }
                intent.putExtras(bundle);
            }

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(intent);
            // The millisecond clock is truncated to int to give each PendingIntent its own request
            // code, so a new notification does not reuse an earlier one's intent.
            // FLAG_UPDATE_CURRENT refreshes the extras if a code does repeat.
            int requestID = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(requestID,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

            if (ConstantNotification.NEWS_FRAGMENT.equals(fragmentToShow)) {
                Type listType = new TypeToken<List<News>>() {
                }.getType();
                List<News> response = Utils.createGson().fromJson(content, listType);
                // A null or empty news list ends the method before anything is posted, so no
                // notification appears.
                if (response == null || response.isEmpty()) {
                    return;
                } else if (response.size() == 1) {
                    NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                    bigStyle.bigText(response.get(0).getTitle());
                    bigStyle.setBigContentTitle("Nueva noticia del " + getResources().getString(R.string.team_name));
                    notificationBuilder.setContentTitle("Nueva noticia del " + getResources().getString(R.string.team_name))
                            .setContentText(response.get(0).getTitle())
                            .setStyle(bigStyle);

                } else {
                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                    inboxStyle.setBigContentTitle(response.size() + " nuevas noticias del " + getResources().getString(R.string.team_name));
                    // At most five titles are listed. For example, eight news items show the first
                    // five lines and the summary "3 mas", from size minus five.
                    for (int i = 0; (i < 5 && i < response.size()); i++) {
                        inboxStyle.addLine(response.get(i).getTitle());
                    }
                    if (response.size() > 5)
                        inboxStyle.setSummaryText((response.size() - 5) + " mas");
                    notificationBuilder.setContentTitle(response.size() + " nuevas noticias del " + getResources().getString(R.string.team_name))
                            .setStyle(inboxStyle);
                }
            } else {
                notificationBuilder
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentInfo(contentInfo);
            }
            // Auto-cancel removes the notification once it is tapped, and the default notification
            // sound plays when it arrives.
            notificationBuilder.setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the millisecond field of the current time, from 0 to 999. Posting with an
            // id already in use replaces that notification.
            int id = Calendar.getInstance().get((Calendar.MILLISECOND));
            notificationManager.notify(id, notificationBuilder.build());
        }
    }
}
