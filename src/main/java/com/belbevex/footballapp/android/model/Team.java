package com.belbevex.footballapp.android.model;

/**
 * Base of the team types: the team id and its name.
 */
public class Team {

    /**
     * Boxed, so a missing id stays null, and unboxing it throws.
     */
    private Integer teamId;
    private String teamName;

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }
}
