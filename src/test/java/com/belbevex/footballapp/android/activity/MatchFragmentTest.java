/*
 * Robolectric tests that drive the match screen through the real app against a local backend,
 * reaching it from the navigation drawer or from the news screen's carousel and then reading the
 * rendered views. Each test launches the activity, taps an entry, and waits in loaded until a
 * MatchFragment with at least one tab fills the content frame. Small helpers then read header
 * texts, tab contents, drawable resource ids and statistic bar splits. The static backend is
 * shared by all tests, so a test that restarts it with altered data must put a default one back
 * before it returns.
 */
package com.belbevex.footballapp.android.activity;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

    /**
     * Shared by every test in the class; matchWithoutItsDetailFeedShowsItsOwnInfo replaces it and
     * starts a default instance again in its finally block, so later tests still find a server
     * with the default data.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once, before any test, so each launch in the class reads the same data.
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void drawerShowsTheClubsCurrentMatch() throws Exception {
        MainActivity activity = AppHarness.launch(new Intent());
        ((ViewGroup) activity.findViewById(R.id.navdrawerlist)).getChildAt(1).performClick();
        View match = loaded(activity);

        assertEquals("Partido", activity.getSupportActionBar().getTitle().toString());
        // header keeps only the views that exist, so six entries mean round, both scores, minute,
        // date and stadium are all present, as they are for a match in play.
        assertEquals(Arrays.asList("Fase de Grupos - Fecha 2", "1", "0", "Minuto 31", "Miércoles 15 de febrero, 19:45",
                "Estadio Metropolitano"), header(match));
        // The versus image is absent while a score is shown; the pre-match case in
        // headerTabsAndRefreshFollowThePeriod finds it visible instead.
        assertNull(match.findViewById(R.id.imageVersusMatch));
        assertEquals(R.drawable.estadio_default, resId(match, R.id.imgLocalStadium));
        assertEquals(View.VISIBLE, match.findViewById(R.id.updateMatchButton).getVisibility());
        assertEquals(View.INVISIBLE, match.findViewById(R.id.videoBtn).getVisibility());
        assertEquals(Arrays.asList("Directo", "Eventos", "Estadisticas", "Alineaciones", "Ficha"),
                AppHarness.texts(tabs(match).getTabWidget()));

        // Directo: newest first, the line-up last, an icon per type
        ListView live = (ListView) match.findViewById(R.id.listDetailMatch);
        // Eight rows: row 0 holds the latest minute and row 7 the line-up notice, which is what
        // shows the newest-first order.
        assertEquals(8, live.getAdapter().getCount());
        View first = live.getAdapter().getView(0, null, live);
        assertEquals("29'", AppHarness.texts(first).get(0));
        assertEquals(R.drawable.win_shot_desv, resId(first, R.id.imgDetailMatchDetail));
        View goal = live.getAdapter().getView(3, null, live);
        assertTrue(AppHarness.texts(goal).get(1).startsWith("¡Gol de Club Deportivo! Kevin Palacios"));
        assertEquals(R.drawable.win_goal, resId(goal, R.id.imgDetailMatchDetail));
        assertTrue(AppHarness.texts(live.getAdapter().getView(7, null, live)).get(1).startsWith("Formaciones confirmadas"));

        // tab returns the same root view after switching, so the Eventos layouts are read from it;
        // goal rows come as name and minute pairs.
        assertEquals(Arrays.asList("Kevin Palacios", "16'"), texts(tab(match, 1), R.id.localGoalsLayout));
        assertEquals(Arrays.asList("Pablo Gutiérrez", "25'"), texts(match, R.id.visitorCardsLayout));

        // Estadisticas: counts per side and a bar split by the home share
        tab(match, 2);
        assertEquals("1", text(match, R.id.statisticLocalGoalHead));
        assertEquals("0", text(match, R.id.statisticVisitorGoalHead));
        assertEquals("1", text(match, R.id.statisticVisitorOffside));
        // split divides the visitor layer's left inset by the bar width, so 1.0 means the home
        // side fills the whole bar, 0.0 none of it and 0.5 an even share.
        assertEquals(1.0, split(match, R.id.layoutGoalHead), 0.01);
        assertEquals(0.0, split(match, R.id.layoutOffside), 0.01);
        assertEquals(0.5, split(match, R.id.layoutShotStick), 0.01);

        // Alineaciones: the eleven holders with the captain mark, then the bench (formation place 0)
        List<String> home = texts(tab(match, 3), R.id.localHolders);
        // 22 texts are the eleven holders, each shown as a number followed by a name.
        assertEquals(22, home.size());
        assertEquals(Arrays.asList("1", "Camilo Ramírez"), home.subList(0, 2));
        assertEquals("Felipe Cárdenas ©", home.get(7));
        // The captain mark follows the name on the home side but comes before it on the visitor
        // side.
        assertEquals("© Marcelo Flores", texts(match, R.id.visitorHolders).get(2));
        assertEquals(Arrays.asList("12", "Daniel Restrepo", "13", "Brayan Córdoba", "14", "Óscar Londoño", "15",
                "Nicolás Duque", "16", "Esteban Rincón"), texts(match, R.id.localAlternates));

        assertEquals(Arrays.asList("Árbitro", "Darío Benavides", "Estadio", "Metropolitano"), texts(tab(match, 4), R.id.tab5));
    }

    @Test
    public void matchWithoutItsDetailFeedShowsItsOwnInfo() throws Exception {
        // without the club's formation the stand-in cannot build the detail feed of its matches
        JsonObject data = AppHarness.defaultData();
        // The first team's formation is removed from a copy of the default data before it is
        // served.
        data.getAsJsonArray("teams").get(0).getAsJsonObject().remove("formation");
        backend.stop();
        // The backend is swapped for one serving the edited data; the finally block below restores
        // a default server for the rest of the class.
        backend = AppHarness.startBackend(data);
        try {
            MainActivity activity = AppHarness.launch(new Intent());
            ((ViewGroup) activity.findViewById(R.id.navdrawerlist)).getChildAt(1).performClick();
            View match = loaded(activity);
            assertEquals(Arrays.asList("Fase de Grupos - Fecha 2", "1", "0", "Minuto 31", "Miércoles 15 de febrero, 19:45",
                    "Estadio Metropolitano"), header(match));
            // Only the Ficha tab is built, and the loading text must be gone, so the screen
            // finished loading with the match info alone.
            assertEquals(Arrays.asList("Ficha"), AppHarness.texts(tabs(match).getTabWidget()));
            assertFalse(AppHarness.texts(match).contains(activity.getString(R.string.loadingMatch)));
        } finally {
            backend.stop();
            backend = AppHarness.startBackend();
        }
    }

    @Test
    public void leavingTheMatchBeforeItLoadsKeepsTheAppRunning() throws Exception {
        final MainActivity activity = AppHarness.launch(new Intent());
        // Waits until the carousel has at least one slide, so getChildAt(0) below exists.
        AppHarness.idleUntil(() -> {
            ViewGroup items = (ViewGroup) activity.findViewById(R.id.itemsMatchCarrousel);
            return items != null && items.getChildCount() > 0;
        });
        // the match's fetch waits behind this task until the user has gone back
        CountDownLatch gate = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time, so this blocking task holds back any
        // AsyncTask queued after it until the gate opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            ((ViewGroup) activity.findViewById(R.id.itemsMatchCarrousel)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is already shown while its fetch is still held back.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MatchFragment);
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The gate opens in finally, so the executor is freed even if an assertion fails and
            // later tests do not hang behind it.
            gate.countDown();
        }
        CountDownLatch fetched = new CountDownLatch(1);
        // Queued behind the held fetch, this task runs only once that fetch's background work has
        // finished, so awaiting the latch waits for it; the idle afterwards delivers its result to
        // the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // After the late result arrives the app is still running and shows the news screen it went
        // back to.
        assertEquals("Noticias", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void headerTabsAndRefreshFollowThePeriod() throws Exception {
        // full time: the score, no minute, no refresh
        View match = fromCarousel(0);
        assertEquals(Arrays.asList("Todos Contra Todos - Fecha 1", "2", "1", "Sábado 04 de febrero, 18:00",
                "Estadio Metropolitano"), header(match));
        assertNull(match.findViewById(R.id.imageVersusMatch));
        assertEquals(View.INVISIBLE, match.findViewById(R.id.updateMatchButton).getVisibility());

        // half time: the score and the minute, with refresh
        match = fromCarousel(2);
        // Entries 1 to 3 of the header are the two scores and the minute.
        assertEquals(Arrays.asList("1", "0", "Minuto 45"), header(match).subList(1, 4));
        assertEquals(View.VISIBLE, match.findViewById(R.id.updateMatchButton).getVisibility());

        // pre-match with line-ups: versus, every tab
        match = fromCarousel(4);
        assertEquals(Arrays.asList("Todos Contra Todos - Fecha 3", "Sábado 18 de febrero, 20:00", "Estadio Metropolitano"),
                header(match));
        assertEquals(View.VISIBLE, match.findViewById(R.id.imageVersusMatch).getVisibility());
        assertEquals(View.INVISIBLE, match.findViewById(R.id.updateMatchButton).getVisibility());
        // Five tabs, against the single Ficha tab of the next slide.
        assertEquals(5, tabs(match).getTabWidget().getTabCount());

        // pre-match with schedule data only: just Ficha
        match = fromCarousel(5);
        assertEquals(Arrays.asList("Ficha"), AppHarness.texts(tabs(match).getTabWidget()));
        assertEquals(Arrays.asList("Árbitro", "Julio Araya", "Estadio", "Los Andes"), texts(match, R.id.tab5));
        assertEquals(View.INVISIBLE, match.findViewById(R.id.rightArrow).getVisibility());
    }

    @Test
    public void eventsTabShowsEachSidesGoalsCardsAndSubstitutions() throws Exception {
        View match = fromCarousel(1);
        tab(match, 1);
        assertEquals(Arrays.asList("Gilberto Pacheco", "11'"), texts(match, R.id.localGoalsLayout));
        // a goal of a player who came off the bench
        assertEquals(Arrays.asList("Brayan Córdoba", "68'"), texts(match, R.id.visitorGoalsLayout));
        ViewGroup cards = (ViewGroup) match.findViewById(R.id.localCardsLayout);
        assertEquals(Arrays.asList("Víctor Mercado", "61'", "Víctor Mercado", "74'"), AppHarness.texts(cards));
        // Card rows keep event order: the first card is yellow, the second red, for the same
        // player.
        assertEquals(R.drawable.yellowcard, resId(cards.getChildAt(0), R.id.imgGoalCardEventMatch));
        assertEquals(R.drawable.redcard, resId(cards.getChildAt(1), R.id.imgGoalCardEventMatch));
        // minute, the player who came on, the player who came off
        assertEquals(Arrays.asList("79'", "Rafael Castro", "Gilberto Pacheco"), texts(match, R.id.localChangesLayout));
        assertEquals(Arrays.asList("57'", "Brayan Córdoba", "Santiago Giraldo"), texts(match, R.id.visitorChangesLayout));
    }

    @Test
    public void refreshButtonReloadsTheMatch() throws Exception {
        MainActivity activity = AppHarness.launch(new Intent());
        ((ViewGroup) activity.findViewById(R.id.navdrawerlist)).getChildAt(1).performClick();
        View match = loaded(activity);
        // The fragment and back stack depth are recorded before the refresh so the new state can
        // be compared with them.
        Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        int backStack = activity.getSupportFragmentManager().getBackStackEntryCount();

        match.findViewById(R.id.updateMatchButton).performClick();
        match = loaded(activity);

        MatchFragment after = (MatchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Refresh shows a new MatchFragment for the same match id and adds one back stack entry,
        // rather than reloading the existing fragment.
        assertNotSame(before, after);
        assertEquals(Integer.valueOf(880004), after.getMatchId());
        assertEquals(backStack + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Minuto 31", text(match, R.id.minutesMatch));
    }

    @Test
    public void videoButtonOpensTheMatchVideoPage() throws Exception {
        View match = fromCarousel(1);
        TextView video = (TextView) match.findViewById(R.id.videoBtn);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("Empate con sabor a Libertadores en El Malecón", video.getText().toString());

        video.performClick();
        // The view's context is the activity that hosts the fragment.
        MainActivity activity = (MainActivity) match.getContext();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof WebViewFragment);
        WebView page = (WebView) shown.getView().findViewById(R.id.webView);
        // getLastLoadedUrl gives the address the WebView was last asked to load.
        assertEquals("https://videos.example.org/club-deportivo/resumen-union-costera.mp4", shadowOf(page).getLastLoadedUrl());
    }

    /** Launches the app and taps the match slide of the news screen's carousel, as a user does. */
    private static View fromCarousel(final int slide) throws Exception {
        final MainActivity activity = AppHarness.launch(new Intent());
        AppHarness.idleUntil(() -> {
            ViewGroup items = (ViewGroup) activity.findViewById(R.id.itemsMatchCarrousel);
            // Waits for more than slide children, so getChildAt(slide) below exists.
            return items != null && items.getChildCount() > slide;
        });
        ((ViewGroup) activity.findViewById(R.id.itemsMatchCarrousel)).getChildAt(slide).performClick();
        return loaded(activity);
    }

    /** Waits until a freshly shown match screen has its tabs, and returns it. */
    private static View loaded(final MainActivity activity) throws Exception {
        // A one-element array, because the lambda cannot assign a local; it keeps the fragment
        // found by the last poll, which is returned once idleUntil ends.
        final Fragment[] shown = new Fragment[1];
        AppHarness.idleUntil(() -> {
            shown[0] = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // The fragment's view can exist before its tabs are built, so a tab count above zero
            // marks the moment the loaded content is in place.
            return shown[0] instanceof MatchFragment && shown[0].getView() != null
                    && tabs(shown[0].getView()).getTabWidget() != null
                    && tabs(shown[0].getView()).getTabWidget().getTabCount() > 0;
        });
        return shown[0].getView();
    }

    private static TabHost tabs(View match) {
        return (TabHost) match.findViewById(android.R.id.tabhost);
    }

    private static View tab(View match, int index) {
        // Idling the main looper after the switch lets the chosen tab's content be shown before it
        // is read.
        tabs(match).setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        return match;
    }

    /** Round, score, minute, date and stadium, as far as the period keeps them. */
    private static List<String> header(View match) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.roundMatch, R.id.scoreLocalMatch, R.id.scoreVisitorMatch, R.id.minutesMatch,
                R.id.matchDate, R.id.stadiumMatch}) {
            // Views that the period leaves out are skipped; a finished match, for example, yields
            // five entries, with no minute.
            if (match.findViewById(id) != null) {
                texts.add(text(match, id));
            }
        }
        return texts;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view, int id) {
        return AppHarness.texts(view.findViewById(id));
    }

    private static int resId(View view, int id) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The home share of a statistic bar: where its visitor layer starts. */
    private static double split(View match, int id) {
        View bar = match.findViewById(id);
        // Layer 1 is the visitor layer; a 200 px bar whose layer starts 100 px in gives 0.5.
        return ((LayerDrawable) bar.getBackground()).getLayerInsetLeft(1) / (double) bar.getWidth();
    }
}
