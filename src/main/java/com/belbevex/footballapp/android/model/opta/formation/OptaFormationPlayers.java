/*
 * Splits a team's players into two maps, start and sub, each keyed by a string and holding
 * OptaFormationPlayer entries; both stay null until their setters run.
 */
package com.belbevex.footballapp.android.model.opta.formation;

import java.util.Map;

public class OptaFormationPlayers {
    private Map<String, OptaFormationPlayer> start;
    private Map<String, OptaFormationPlayer> sub;

    public Map<String, OptaFormationPlayer> getStart() {
        return start;
    }

    public void setStart(Map<String, OptaFormationPlayer> start) {
        this.start = start;
    }

    public Map<String, OptaFormationPlayer> getSub() {
        return sub;
    }

    public void setSub(Map<String, OptaFormationPlayer> sub) {
        this.sub = sub;
    }

    @Override
    public String toString() {
        // A null map prints as "null"; a non-null map prints each key and its player through
        // OptaFormationPlayer.toString.
        return "Players{" +
                "start=" + start +
                ", sub=" + sub +
                '}';
    }
}
