package com.belbevex.footballapp.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belbevex.footballapp.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /** Delivers a push whose payload is the given key/value pairs; returns what is shown, if anything. */
    private static Notification push(String... payload) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Intent intent = new Intent(app, MessagingService.class);
        for (int i = 0; i < payload.length; i += 2) {
            intent.putExtra(payload[i], payload[i + 1]);
        }
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertTrue(shown.size() <= 1);
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static String news(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"Noticia ").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    @Test
    public void newsPushShowsItsTitleAndOpensMainActivityWithThePayload() {
        Notification notification = push("fragmentToShow", "NEWS_FRAGMENT", "notificationNewsId", "1", "content", news(1));

        assertEquals("Nueva noticia del Club Deportivo", shadowOf(notification).getContentTitle().toString());
        assertEquals("Noticia 1", shadowOf(notification).getContentText().toString());
        assertEquals("Noticia 1", shadowOf(notification).getBigText().toString());
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        Intent intent = opened[opened.length - 1];
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("NEWS_FRAGMENT", intent.getStringExtra("fragmentToShow"));
        assertEquals("1", intent.getStringExtra("notificationNewsId"));
        assertEquals(news(1), intent.getStringExtra("content"));
    }

    @Test
    public void manyNewsAreListedFiveAtMostNoNewsShowNothingOtherPushesShowTheirTexts() {
        Notification inbox = push("fragmentToShow", "NEWS_FRAGMENT", "content", news(8));
        assertEquals("8 nuevas noticias del Club Deportivo", shadowOf(inbox).getContentTitle().toString());
        assertEquals("[Noticia 1, Noticia 2, Noticia 3, Noticia 4, Noticia 5]",
                Arrays.toString(inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        assertEquals("3 mas", inbox.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());

        assertNull(push("fragmentToShow", "NEWS_FRAGMENT", "content", "[]"));

        Notification match = push("fragmentToShow", "MATCH_FRAGMENT", "notificationMatchId", "880004",
                "title", "¡Gol!", "content", "Club Deportivo 1 - 0 Club Andino", "contentInfo", "31'");
        assertEquals("¡Gol!", shadowOf(match).getContentTitle().toString());
        assertEquals("Club Deportivo 1 - 0 Club Andino", shadowOf(match).getContentText().toString());
        assertEquals("31'", match.extras.getCharSequence(Notification.EXTRA_INFO_TEXT).toString());
    }
}
