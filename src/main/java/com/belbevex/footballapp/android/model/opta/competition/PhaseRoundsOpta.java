/*
 * One phase-level node of that tree: a phase plus the rounds belonging to it, keyed by string.
 * getRounds returns the stored map directly, with no copy.
 */
package com.belbevex.footballapp.android.model.opta.competition;

import java.util.Map;

public class PhaseRoundsOpta {

    private PhaseOpta phase;
    private Map<String, RoundOpta> rounds;

    public PhaseOpta getPhase() {
        return phase;
    }

    public void setPhase(PhaseOpta phase) {
        this.phase = phase;
    }

    public Map<String, RoundOpta> getRounds() {
        return rounds;
    }

    public void setRounds(Map<String, RoundOpta> rounds) {
        this.rounds = rounds;
    }

}
