/*
 * Ties a competition to its phases, which are keyed by string; each PhaseRoundsOpta in turn maps
 * string keys to rounds, forming a competition, phase, round tree. The getters return the stored
 * map itself, so edits made through them change this object.
 */
package com.belbevex.footballapp.android.model.opta.competition;

import java.util.Map;

public class CompetitionSumaryOpta {

    private CompetitionOpta competition;
    private Map<String, PhaseRoundsOpta> phases;

    public CompetitionSumaryOpta() {
    }

    public CompetitionOpta getCompetition() {
        return competition;
    }

    public void setCompetition(CompetitionOpta competition) {
        this.competition = competition;
    }

    public Map<String, PhaseRoundsOpta> getPhases() {
        return phases;
    }

    public void setPhases(Map<String, PhaseRoundsOpta> phases) {
        this.phases = phases;
    }

}
