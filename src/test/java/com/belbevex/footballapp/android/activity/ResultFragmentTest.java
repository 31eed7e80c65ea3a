package com.belbevex.footballapp.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    private BackendServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startBackend();
        activity = AppHarness.launch(new Intent());
        ((LinearLayout) activity.findViewById(R.id.navdrawerlist)).getChildAt(MainActivity.RESULT_POSITION_MENU).performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.listResults);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the row and lets the opened match finish loading, so that none of it reaches the next test. */
    private Fragment tap(View row, int position) throws Exception {
        list().performItemClick(row, position, position);
        activity.getSupportFragmentManager().executePendingTransactions();
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await(10, TimeUnit.SECONDS);
        return shown();
    }

    private static List<String> centre(View row) {
        return AppHarness.texts(row.findViewById(R.id.centerLayoutMatch));
    }

    @Test
    public void resultsListTheClubsMatchesAtTheCurrentOneAndARowOpensItsMatch() throws Exception {
        AppHarness.idleUntil(() -> list() != null && list().getCount() == 6 && list().getFirstVisiblePosition() == 3);

        assertEquals("Resultados", ((Toolbar) activity.findViewById(R.id.appbar)).getTitle().toString());
        assertEquals(Arrays.asList("Copa Libertadores", "Fase de Grupos - Fecha 2", "Club Deportivo", "1", "-", "0",
                "Seguir en vivo ahora mismo, minuto 31", "Club Andino", "Miércoles 15 de febrero, 19:45",
                "Estadio Metropolitano", "Ver resultados de Fase de Grupos - Fecha 2"), AppHarness.texts(list().getChildAt(0)));
        // 880001, 880002 full time; 880003 half time; 880004 first half; 880005, 880006 pre-match
        String[][] centres = {{"2", "-", "1", "Final"}, {"1", "-", "1", "Final"},
                {"1", "-", "0", "Seguir en vivo ahora mismo, minuto 45"},
                {"1", "-", "0", "Seguir en vivo ahora mismo, minuto 31"}, {"VS"}, {"VS"}};
        for (int i = 0; i < centres.length; i++) {
            assertEquals(Arrays.asList(centres[i]), centre(list().getAdapter().getView(i, null, list())));
        }

        Fragment match = tap(list().getChildAt(0), 3);
        assertEquals(MatchFragment.class, match.getClass());
        assertEquals(880004, match.getArguments().getInt("matchId"));
    }

    @Test
    @Config(qualifiers = "land")
    public void roundButtonListsThatRoundUnderItsHeaderAtTheCurrentMatch() throws Exception {
        AppHarness.idleUntil(() -> list() != null && list().getFirstVisiblePosition() == 3);
        final ListView teamList = list();
        teamList.getChildAt(0).findViewById(R.id.viewRoundDetailsBtn).performClick();
        // header + the two matches of round 6002; in landscape they overflow, so the scroll to
        // the current match 880004 moves the header out of sight
        AppHarness.idleUntil(() -> list() != teamList && list().getCount() == 3 && list().getFirstVisiblePosition() == 1);

        assertEquals(Arrays.asList("Resultados Copa Libertadores 1 Fase de Grupos - Fecha 2"),
                AppHarness.texts(list().getAdapter().getView(0, null, list())));
        View row = list().getAdapter().getView(2, null, list());
        assertEquals(Arrays.asList("Copa Libertadores", "Fase de Grupos - Fecha 2", "Real Montaña", "0", "-", "0",
                "Seguir en vivo ahora mismo, minuto 12", "Unión Costera", "Miércoles 15 de febrero, 21:45",
                "Estadio Los Andes"), AppHarness.texts(row));
        assertNull(row.findViewById(R.id.viewRoundDetailsBtn));

        Fragment round = shown();
        assertEquals(round, tap(null, 0));
        assertEquals(880022, tap(null, 2).getArguments().getInt("matchId"));
    }

    @Test
    public void roundMatchesReachTheListOnlyWithItsNotification() throws Exception {
        AppHarness.idleUntil(() -> list() != null && list().getFirstVisiblePosition() == 3);
        list().getChildAt(0).findViewById(R.id.viewRoundDetailsBtn).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        final ListView list = list();
        // a layout pass measured while the header is the only row and laid out once the round's
        // matches are fetched, but before the list is told of them
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        Thread.sleep(1500);
        list.layout(0, 0, 320, 400);
        AppHarness.idleUntil(() -> list.getCount() == 3);
    }
}
