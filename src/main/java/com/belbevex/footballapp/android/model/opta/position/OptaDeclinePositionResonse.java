/*
 * Holds a position reply made of one CompetitionOpta and a map from a string key to
 * OptaPositionTeam entries, with the same shape as OptaReclassificationPositionResonse.
 */
package com.belbevex.footballapp.android.model.opta.position;

import com.belbevex.footballapp.android.model.opta.competition.CompetitionOpta;

import java.util.Map;

public class OptaDeclinePositionResonse {
    private CompetitionOpta competition;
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

    /**
     * Stores the given map reference directly; it is not copied or checked for null, so changes
     * made through it later show up here.
     */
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
