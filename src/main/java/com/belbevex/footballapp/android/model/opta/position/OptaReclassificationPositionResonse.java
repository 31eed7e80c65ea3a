/*
 * Holds a reclassification position reply: one CompetitionOpta and a map from a string key to
 * OptaPositionTeam, with the same fields as OptaDeclinePositionResonse.
 */
package com.belbevex.footballapp.android.model.opta.position;

import com.belbevex.footballapp.android.model.opta.competition.CompetitionOpta;

import java.util.Map;

public class OptaReclassificationPositionResonse {
    private CompetitionOpta competition;
    /**
     * The teams map is kept by reference with no copy or null check, and it stays null until
     * setTeams runs.
     */
    private Map<String, OptaPositionTeam> teams;

    public CompetitionOpta getCompetition() {
        return competition;
    }

    public void setCompetition(CompetitionOpta competition) {
        this.competition = competition;
    }

    public Map<String, OptaPositionTeam> getTeams() {
        return teams;
    }

    public void setTeams(Map<String, OptaPositionTeam> teams) {
        this.teams = teams;
    }


    @Override
    public String toString() {
        return "OptaDeclinePositionResonse{" +
                "competition=" + competition +
                ", teams=" + teams +
                '}';
    }
}
