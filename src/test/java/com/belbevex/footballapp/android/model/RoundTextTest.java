package com.belbevex.footballapp.android.model;

import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.opta.competition.PhaseOpta;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The round and phase labels of the results rows and of the standings spinner. */
public class RoundTextTest {

    private static String match(String phaseType, Integer competitionId) {
        String competition = competitionId == null ? "" : ", competition: {id: " + competitionId + "}";
        return new Gson().fromJson("{phase: {type: '" + phaseType + "'}, round: {id: 6002, number: 3}" + competition + "}",
                OptaMatch.class).getRoundText();
    }

    private static String phase(String type, TournamentType tournament) {
        return new Gson().fromJson(type == null ? "{}" : "{type: '" + type + "'}", PhaseOpta.class).getRoundText(tournament);
    }

    @Test
    public void matchRoundTextExpandsGroupStagesWithTheRoundNumber() {
        assertEquals("Todos Contra Todos - Fecha 3", match("Todos", 371));
        assertEquals("Todos Contra Todos - Fecha 3", match("Todos", 589));
        assertEquals("Fase de Grupos - Fecha 3", match("Todos", 664));
        assertEquals("Fase de Grupos - Fecha 3", match("Ronda", 420));
        assertEquals("Todos", match("Todos", 420));
        assertEquals("Todos", match("Todos", null));
        assertEquals("Ronda", match("Ronda", 371));
        assertEquals("Ronda", match("Ronda", null));
        assertEquals("Semifinals", match("Semifinals", 371));
    }

    @Test
    public void phaseRoundTextNamesThePhaseForItsTournament() {
        assertEquals("Todos Contra Todos", phase("Todos", TournamentType.LIGA));
        assertEquals("Fase de Grupos", phase("Todos", TournamentType.COPA));
        assertEquals("Fase de Grupos", phase("ronda", TournamentType.LIBERTADORES));
        assertEquals("Todos", phase("Todos", TournamentType.LIBERTADORES));
        assertEquals("Ronda", phase("Ronda", TournamentType.LIGA));
        assertEquals("Semifinal", phase("Semifinals", TournamentType.LIGA));
        assertEquals("Octavos de Final", phase("Round of 16", TournamentType.COPA));
        assertEquals("Cuartos de Final", phase("Quarter-finals", null));
        assertEquals("Playoff", phase("Playoff", TournamentType.LIGA));
        assertEquals("", phase(null, TournamentType.LIGA));
    }
}
