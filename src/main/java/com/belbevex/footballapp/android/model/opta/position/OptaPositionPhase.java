/*
 * Holds the standings for one phase: a PhaseOpta, a map from a string key to OptaPositionTeam, and
 * a groups map from a string to a list of integers.
 */
package com.belbevex.footballapp.android.model.opta.position;

import com.belbevex.footballapp.android.model.opta.competition.PhaseOpta;

import java.util.List;
import java.util.Map;

public class OptaPositionPhase {
    private PhaseOpta phase;
    private Map<String, OptaPositionTeam> teams;
    /**
     * Nothing in this class links the integers in groups to the keys of the teams map, which are
     * strings; any lookup between them must convert the value and check that it exists.
     */
    private Map<String, List<Integer>> groups;

    public PhaseOpta getPhase() {
        return phase;
    }

    public void setPhase(PhaseOpta phase) {
        this.phase = phase;
    }

    public Map<String, OptaPositionTeam> getTeams() {
        return teams;
    }

    public void setTeams(Map<String, OptaPositionTeam> teams) {
        this.teams = teams;
    }

    public Map<String, List<Integer>> getGroups() {
        return groups;
    }

    public void setGroups(Map<String, List<Integer>> groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return "OptaPositionPhase{" +
                "phase=" + phase +
                ", teams=" + teams +
                ", groups=" + groups +
                '}';
    }
}
