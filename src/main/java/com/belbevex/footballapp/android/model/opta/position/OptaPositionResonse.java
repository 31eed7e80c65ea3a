/*
 * Top-level position reply holding one CompetitionOpta and a map of OptaPositionPhase entries
 * keyed by string, so a competition's standings are reached as phases, then each phase's teams and
 * groups.
 */
package com.belbevex.footballapp.android.model.opta.position;

import com.belbevex.footballapp.android.model.opta.competition.CompetitionOpta;

import java.util.Map;

public class OptaPositionResonse {
    private CompetitionOpta competition;
    private Map<String, OptaPositionPhase> phases;

    public CompetitionOpta getCompetition() {
        return competition;
    }

    public void setCompetition(CompetitionOpta competition) {
        this.competition = competition;
    }

    public Map<String, OptaPositionPhase> getPhases() {
        return phases;
    }

    /**
     * Stores the given map as is; a null leaves phases null and makes toString print phases=null.
     */
    public void setPhases(Map<String, OptaPositionPhase> phases) {
        this.phases = phases;
    }

    @Override
    public String toString() {
        return "OptaPositionResonse{" +
                "competition=" + competition +
                ", phases=" + phases +
                '}';
    }
}
