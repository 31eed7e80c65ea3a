/*
 * Pairs one OptaRound with the matches in it, held as a map from a string key to OptaMatchInfo,
 * giving a round-by-round view of a schedule.
 */
package com.belbevex.footballapp.android.model.opta.schedule;

import java.util.Map;

public class RoundsMatches {
    private OptaRound round;
    private Map<String, OptaMatchInfo> matches;

    public OptaRound getRound() {
        return round;
    }

    public void setRound(OptaRound round) {
        this.round = round;
    }

    public Map<String, OptaMatchInfo> getMatches() {
        return matches;
    }

    /**
     * Keeps the given map itself, and a null leaves matches null.
     */
    public void setMatches(Map<String, OptaMatchInfo> matches) {
        this.matches = matches;
    }

    @Override
    public String toString() {
        return "RoundMatches{" +
                "round=" + round +
                ", matches=" + matches +
                '}';
    }
}
