/*
 * Robolectric tests for the standings screen opened from the drawer, where each competition has a
 * tab with a spinner of phases and a table for the chosen one. open launches the app and waits for
 * two tabs, storing activity and tabs in fields that every other helper reads, so open must run
 * first. select drives the spinner and flattens the table texts into one string that is compared
 * with expected rows, while fling sends synthetic touch sequences to check swiping between tabs.
 * Each test starts its own backend and stops it in a finally block.
 */
package com.belbevex.footballapp.android.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PositionFragmentTest {

    /**
     * Column labels with a trailing space, so they join directly with the first row in the
     * expected strings.
     */
    private static final String HEADER = "Equipo PJ PG GF GD PT ";

    private MainActivity activity;
    private TabHost tabs;

    private void open() throws Exception {
        activity = AppHarness.launch(new Intent());
        ((LinearLayout) activity.findViewById(R.id.navdrawerlist)).getChildAt(MainActivity.POSITION_POSITION_MENU).performClick();
        AppHarness.idleUntil(() -> {
            tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
            // tabs is reassigned on every poll, so it refers to the tab host that finally holds
            // two tabs.
            return tabs != null && tabs.getTabWidget().getTabCount() == 2;
        });
    }

    private List<String> tabLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            // Each tab indicator may hold several texts; all of them are collected in tab order.
            labels.addAll(AppHarness.texts(tabs.getTabWidget().getChildTabViewAt(i)));
        }
        return labels;
    }

    private Spinner spinner() {
        // The spinner and table are looked up in the current tab's content, so after a tab switch
        // they refer to the newly shown tab.
        return (Spinner) tabs.getCurrentView().findViewById(R.id.optionPositionTournament);
    }

    private List<String> options() {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < spinner().getCount(); i++) {
            options.add(spinner().getItemAtPosition(i).toString());
        }
        return options;
    }

    private View table() {
        return tabs.getCurrentView().findViewById(R.id.listTournamentPosition);
    }

    /** The texts of the current table once the spinner's choice has been drawn. */
    private String select(int option) {
        // A negative option keeps the current selection, which lets a test read the preselected
        // phase.
        if (option >= 0) {
            spinner().setSelection(option);
        }
        // The main looper is idled three times so work posted while handling the selection, and
        // work that it posts in turn, has run before the table is read.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return String.join(" ", AppHarness.texts(table()));
    }

    /** A 250 px horizontal swipe over the table within 40 ms, with dy px of vertical travel. */
    private void fling(float dx, float dy) {
        View view = table();
        long t = SystemClock.uptimeMillis();
        // A left swipe starts at x 280 and a right one at 30, so both stay over the view: with dx
        // -250 the touch runs 280, 155, 30.
        float x = dx < 0 ? 280 : 30;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // Down, a move halfway and up at the full offset, 20 ms apart, so the whole swipe takes 40
        // ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, 100 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positionsShowATabPerCompetitionWithItsTablesAndAFlingSwitchesTabs() throws Exception {
        BackendServer server = AppHarness.startBackend();
        try {
            open();
            assertEquals("Posiciones", ((Toolbar) activity.findViewById(R.id.appbar)).getTitle().toString());
            // Two tabs, LIGA first, matching the two tabs open waits for.
            assertEquals(Arrays.asList("LIGA", "LIBERTADORES"), tabLabels());
            assertEquals(Arrays.asList("Todos Contra Todos", "Semifinal", "Reclasificación", "Decenso", "Goleadores"), options());
            // the last phase comes preselected; its groups B and C are "Llave" blocks, A is skipped
            assertEquals("Llave 1 " + HEADER + "1 Club Deportivo 1 1 2 1 3 4 Unión Costera 1 0 1 -1 0 "
                    + "Llave 2 " + HEADER + "2 Atlético Sabana 1 0 1 0 1 3 Real Montaña 1 0 1 0 1", select(-1));
            assertEquals(HEADER + "1 Club Deportivo 20 11 32 14 38 2 Atlético Sabana 20 10 28 9 36 3 Real Montaña 20 9 25 3 32 "
                    + "4 Unión Costera 20 6 21 -3 25 5 Club Andino 20 4 17 -16 17", select(0));
            assertEquals("Equipo PJ GF GD PT 1 Club Deportivo 21 34 15 41 2 Atlético Sabana 21 29 9 37 3 Real Montaña 21 26 3 33 "
                    + "4 Unión Costera 21 22 -4 25 5 Club Andino 20 17 -16 17", select(2));
            assertEquals("Equipo PJ GD PT 1 Club Deportivo 61 38 117 2 Atlético Sabana 61 20 103 3 Real Montaña 61 1 89 "
                    + "4 Unión Costera 61 -10 76 5 Club Andino 60 -36 58", select(3));
            assertEquals("Jugador Goles 1 Mauricio Arango 12 2 Edwin Cuesta 10 3 Leonardo Suárez 9 4 Kevin Palacios 8 "
                    + "5 Gilberto Pacheco 7 6 Wilson Ocampo 5 6 Wálter Huanca 5", select(4));

            // A left fling moves on to the second tab.
            fling(-250, 0);
            assertEquals("420", tabs.getCurrentTabTag());
            assertEquals(Arrays.asList("Fase de Grupos", "Goleadores"), options());
            assertEquals("Llave 1 " + HEADER + "1 Real Montaña 1 1 2 2 3 2 Club Deportivo 1 0 1 0 1 "
                    + "3 Unión Costera 1 0 1 0 1 4 Club Andino 1 0 0 -2 0", select(-1));
            fling(250, 60); // too much vertical travel: a scroll, not a fling
            assertEquals("420", tabs.getCurrentTabTag());
            // The same swipe to the right with no vertical travel goes back to the first tab.
            fling(250, 0);
            assertEquals("371", tabs.getCurrentTabTag());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tabsFollowTheTournamentOrderAndSpinnersOnlyWhatTheDataHas() throws Exception {
        // the Libertadores comes first from the backend, with an empty second phase and no scorers
        JsonObject data = AppHarness.defaultData();
        JsonArray competitions = data.getAsJsonArray("competitions");
        // Removing the first competition and adding it at the end reverses the two; LIGA still
        // comes first, so the tab order does not follow the array order.
        competitions.add(competitions.remove(0));
        competitions.get(0).getAsJsonObject().getAsJsonArray("phases").add(JsonParser.parseString(
                "{\"id\": 2002, \"type\": \"Round of 16\", \"number\": 2, \"rounds\": []}"));
        JsonObject libertadores = data.getAsJsonArray("standings").get(1).getAsJsonObject();
        // The new phase gets a standings entry with no rows, and its absence from the spinner
        // below shows empty phases are left out.
        libertadores.getAsJsonArray("phases").add(JsonParser.parseString("{\"phase\": 2002, \"rows\": {}}"));
        // Without scorers the Goleadores option is not offered either.
        libertadores.remove("scorers");

        BackendServer server = AppHarness.startBackend(data);
        try {
            open();
            assertEquals(Arrays.asList("LIGA", "LIBERTADORES"), tabLabels());
            tabs.setCurrentTab(1);
            assertEquals(Arrays.asList("Fase de Grupos"), options());
            // The single remaining option is selected at position 0.
            assertEquals(0, spinner().getSelectedItemPosition());
        } finally {
            server.stop();
        }
    }
}
