/*
 * Top-level holder for a formation reply: a map from a string key to each OptaFormationTeam, with
 * a getter, a setter and a toString that prints the whole nested tree.
 */
package com.belbevex.footballapp.android.model.opta.formation;

import java.util.Map;

public class OptaFormationResponse {
    private Map<String, OptaFormationTeam> teams;

    public Map<String, OptaFormationTeam> getTeams() {
        return teams;
    }

    public void setTeams(Map<String, OptaFormationTeam> teams) {
        this.teams = teams;
    }

    @Override
    public String toString() {
        return "FormationResponse{" +
                "teams=" + teams +
                '}';
    }
}
