package com.belbevex.footballapp.android.service;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.model.EventMinToMin;
import com.belbevex.footballapp.android.model.MatchMinToMin;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The legacy services, public though no screen calls them, against the stand-in's legacy data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyServicesTest {

    private final Gson gson = new Gson();
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void servicesAnswerFromTheLegacyData() {
        assertEquals(6, MatchService.findPreviewMatchesByTeam(1).size());
        assertEquals(2, MatchService.findPreviewMatchesByRound(5001).size());
        assertNotNull(MatchService.findMatchByMatchId(104));
        assertNotNull(MatchService.findCurrentMatch(1));
        assertEquals(1, MatchService.findMatchVideos(101).size());
        assertEquals(2, PositionService.findStagePositionByTournament("1").size());
        assertTrue(gson.toJson(PositionService.findDeclinePositionByTournament("1")).contains("\"teamName\":\"Club Deportivo\""));
        assertTrue(gson.toJson(PositionService.findScorersPositionByTournament("1")).contains("\"playerName\":\"Mauricio Arango\""));
        assertEquals(2, TournamentService.findTeamsTournament(1).size());
        assertNotNull(TournamentService.findTournamentById("2"));
    }

    @Test
    public void refusedCallsGiveTheFallbacks() {
        // The stand-in answers 404 for unknown ids and for a tournament without a decline table.
        assertTrue(MatchService.findPreviewMatchesByTeam(99).isEmpty());
        assertNull(MatchService.findMatchByMatchId(999));
        assertNull(MatchService.findMinToMin(999));
        assertEquals("{}", gson.toJson(PositionService.findDeclinePositionByTournament("2")));
        assertNull(TournamentService.findTournamentById("9"));
    }

    @Test
    public void minToMinEventsNameTheirPlayersAndTeams() {
        List<String> shown = new ArrayList<>();
        for (int matchId : new int[]{101, 102, 104}) {
            MatchMinToMin match = MatchService.findMinToMin(matchId);
            for (Map<String, List<EventMinToMin>> minute : match.getEvents()) {
                for (List<EventMinToMin> pair : minute.values()) {
                    shown.add(pair.get(0).getDescriptionToShow(RuntimeEnvironment.getApplication().getResources(),
                            match.getLocal(), match.getVisitor(), match.getPlayers(), pair.size() > 1 ? pair.get(1) : null));
                }
            }
        }
        List<String> expected = Arrays.asList(
                // a comment shows its own text, percent sign included
                "Arranca con intensidad el Club Deportivo, que tiene el 70% del balón y presiona la salida de Real Montaña.",
                "Tiro de esquina para Club Deportivo, lo ejecuta J. Herrera",
                "Falta de R. Acosta (Real Montaña) sobre M. Arango (Club Deportivo)",
                "Fuera de lugar de D. Ramos (Real Montaña)",
                "¡Gol de Club Deportivo! M. Arango marca con el pie, asistencia de J. Herrera",
                "Tarjeta amarilla para R. Acosta (Real Montaña)",
                "Remate directo de L. Suárez (Real Montaña), ataja C. Ramírez (Club Deportivo)",
                "Cambio en Club Deportivo: sale L. Mejía, entra D. Restrepo",
                "Remate desviado de J. Caicedo (Real Montaña)",
                "¡Gol de Club Deportivo! K. Palacios anota de penal",
                // 102: the club is the visitor.
                "Tarjeta roja para V. Mercado (Unión Costera)",
                "Falta de S. Ortiz (Club Deportivo) sobre R. Castro (Unión Costera)",
                "Cambio en Club Deportivo: sale S. Giraldo, entra B. Córdoba",
                "¡Gol de Club Deportivo! K. Palacios marca de cabeza");
        assertTrue(shown.toString(), shown.containsAll(expected));
    }
}
