/*
 * Holds a scorers position reply: one CompetitionOpta and a map from a string key to OptaScorer
 * entries, read and written through plain getters and setters.
 */
package com.belbevex.footballapp.android.model.opta.position;

import com.belbevex.footballapp.android.model.opta.competition.CompetitionOpta;

import java.util.Map;

public class OptaScorerPositionResonse {
    private CompetitionOpta competition;
    private Map<String, OptaScorer> scorers;

    public CompetitionOpta getCompetition() {
        return competition;
    }

    public void setCompetition(CompetitionOpta competition) {
        this.competition = competition;
    }

    public Map<String, OptaScorer> getScorers() {
        return scorers;
    }

    public void setScorers(Map<String, OptaScorer> scorers) {
        this.scorers = scorers;
    }

    @Override
    public String toString() {
        // The scorers map prints through each OptaScorer's toString, and unset fields print as
        // null.
        return "OptaScorerPositionResonse{" +
                "competition=" + competition +
                ", scorers=" + scorers +
                '}';
    }
}
