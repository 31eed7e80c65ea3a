package com.belbevex.footballapp.android.activity.news;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.DMWebVideoView;
import com.belbevex.footballapp.android.activity.DailyMotionFragment;
import com.belbevex.footballapp.android.activity.MainActivity;
import com.belbevex.footballapp.android.activity.MatchFragment;
import com.belbevex.footballapp.android.model.News;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.keyes.youtube.OpenYouTubePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private BackendServer backend;
    private MainActivity activity;
    private ListView list;

    @Before
    public void launch() throws Exception {
        backend = AppHarness.startBackend();
        activity = AppHarness.launch(new Intent());
        list = (ListView) activity.findViewById(R.id.listNews);
        // 10 news between the carousel header and the loading footer.
        AppHarness.idleUntil(() -> list.getCount() == 12);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void newsListShowsFirstPageAndLoadsNextAtTheEnd() throws Exception {
        final View withVideo = row(1);
        View plain = row(2);
        assertEquals(Arrays.asList("JUEVES 16 DE FEBRERO DE 2017", "Nueva camiseta alternativa para la temporada 2017",
                "El club presentó su uniforme alternativo, disponible desde hoy en la tienda oficial."), AppHarness.texts(withVideo));
        assertEquals("MIÉRCOLES 15 DE FEBRERO DE 2017", AppHarness.texts(plain).get(0));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.imgNews).getVisibility());
        assertEquals(View.VISIBLE, withVideo.findViewById(R.id.idIconPlayerNews).getVisibility());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.idIconPlayerNews).getVisibility());
        AppHarness.idleUntil(() -> ((ImageView) withVideo.findViewById(R.id.imgNews)).getDrawable() != null);

        // The club has 15 news: scrolling to the end appends the other 5, the oldest last.
        list.setSelection(list.getCount() - 2);
        AppHarness.idleUntil(() -> list.getCount() == 17);
        assertEquals("Previa: Club Deportivo y Real Montaña abren la Liga", AppHarness.texts(row(15)).get(1));
    }

    @Test
    public void carouselShowsMatchesScrolledToCurrentAndOpensTappedOne() throws Exception {
        final LinearLayout slides = (LinearLayout) activity.findViewById(R.id.itemsMatchCarrousel);
        AppHarness.idleUntil(() -> slides.getChildCount() == 6
                && ((ImageView) slides.getChildAt(0).findViewById(R.id.teamImageVisitorNextMatch)).getDrawable() != null);

        assertEquals(Arrays.asList("Liga Aguila", "Todos Contra Todos - Fecha 1", "Club Deportivo", "2", "1", "Real Montaña",
                "Sábado 04 de febrero, 18:00", "Estadio Metropolitano"), AppHarness.texts(slides.getChildAt(0)));
        View current = slides.getChildAt(3);
        assertEquals(Arrays.asList("Copa Libertadores", "Fase de Grupos - Fecha 2", "Club Deportivo", "1", "0",
                "Seguir en vivo ahora mismo, minuto 31", "Club Andino", "Miércoles 15 de febrero, 19:45",
                "Estadio Metropolitano"), AppHarness.texts(current));
        assertEquals(Arrays.asList("Liga Aguila", "Todos Contra Todos - Fecha 3", "Club Deportivo", "Unión Costera",
                "Sábado 18 de febrero, 20:00", "Estadio Metropolitano"), AppHarness.texts(slides.getChildAt(4)));
        assertNull(slides.getChildAt(0).findViewById(R.id.imageVersusMatch));
        assertNotNull(current.findViewById(R.id.liveMatchImage));
        assertNotNull(slides.getChildAt(4).findViewById(R.id.imageVersusMatch));

        // The current match (880004, the 4th) is the slide in view.
        HorizontalScrollView carousel = (HorizontalScrollView) slides.getParent();
        assertTrue("scrollX " + carousel.getScrollX(), current.getLeft() >= carousel.getScrollX()
                && current.getRight() <= carousel.getScrollX() + carousel.getWidth());

        current.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown() instanceof MatchFragment);
        assertEquals(880004, shown().getArguments().getInt("matchId"));
    }

    @Test
    public void plainNewsOpensItsDetail() throws Exception {
        tapRow(2);
        AppHarness.idleUntil(() -> shown() instanceof NewsDetailFragment
                && ((ImageView) activity.findViewById(R.id.imgNewsDetail)).getDrawable() != null);
        assertEquals(Arrays.asList("MIÉRCOLES 15 DE FEBRERO DE 2017",
                "En vivo: gol de cabeza de Kevin Palacios ante Club Andino",
                "El delantero conectó un centro de Mauricio Arango a los 16 minutos.",
                "El Club Deportivo gana 1-0 a Club Andino en la segunda fecha de la Copa Libertadores. Siga el minuto a minuto en la sección de partidos.\n\n",
                "Fuente: Prensa Club Deportivo"), AppHarness.texts(shown().getView()));
    }

    @Test
    public void videoNewsOpenTheirPlayer() throws Exception {
        tapRow(7);
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenYouTubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals(Uri.parse("ytv:pQ4nV8sLd2A"), youtube.getData());

        tapRow(1);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals("https://videos.example.org/club-deportivo/camiseta-2017.mp4", video.getDataString());

        tapRow(4);
        AppHarness.idleUntil(() -> shown() instanceof DailyMotionFragment);
        DMWebVideoView player = (DMWebVideoView) activity.findViewById(R.id.dmWebVideoView);
        assertEquals("https://www.dailymotion.com/embed/video/x5e3r8t?autoplay=1", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void clubWithFewNewsListsEachOnce() throws Exception {
        // the club (legacy team 1) has only news 1, 2 and 3
        JsonObject data = AppHarness.defaultData();
        JsonArray news = data.getAsJsonArray("news");
        for (int i = news.size() - 1; i >= 0; i--) {
            if (news.get(i).getAsJsonObject().get("id").getAsInt() > 3) {
                news.remove(i);
            }
        }
        backend.stop();
        backend = AppHarness.startBackend(data);
        activity = AppHarness.launch(new Intent());
        list = (ListView) activity.findViewById(R.id.listNews);
        AppHarness.idleUntil(() -> list.getCount() == 5);

        // at the end of the list the next page is asked for, and it is empty
        list.setSelection(list.getCount() - 2);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < list.getCount() - 1; i++) {
            ids.add(((News) list.getItemAtPosition(i)).getId());
        }
        assertEquals(Arrays.asList("3", "2", "1"), ids);
    }

    @Test
    public void dailyMotionPlayerStaysPausedWhenItsScreenStops() throws Exception {
        tapRow(4);
        AppHarness.idleUntil(() -> shown() instanceof DailyMotionFragment);
        ShadowWebView player = shadowOf((DMWebVideoView) activity.findViewById(R.id.dmWebVideoView));
        assertTrue(player.wasOnResumeCalled());
        ReflectionHelpers.setField(player, "onResumeCalled", false);

        // Home: the activity pauses and stops
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        assertTrue(player.wasOnPauseCalled());
        assertFalse(player.wasOnResumeCalled());
    }

    @Test
    public void keyboardNeverChoosesTheLoadingRow() throws Exception {
        list.setSelection(list.getCount() - 2);
        AppHarness.idleUntil(() -> list.getCount() == 17);

        // Down from the last news keeps it chosen, and Enter opens it
        list.requestFocusFromTouch();
        list.setSelection(15);
        AppHarness.idleUntil(() -> list.getSelectedItemPosition() == 15);
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        AppHarness.idleUntil(() -> shown() instanceof NewsDetailFragment);
        assertEquals("16", shown().getArguments().getString("newsId"));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The row at the list position (0 is the carousel header, 1 the newest news), scrolled into view. */
    private View row(final int position) throws Exception {
        list.setSelection(position);
        AppHarness.idleUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void tapRow(int position) throws Exception {
        list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
    }
}
