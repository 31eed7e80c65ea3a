package com.belbevex.footballapp.android.model.opta.position;

/**
 * One row of the scorers table. Fields are boxed and stay null when absent.
 */
public class OptaScorer {
    private Integer pos;
    private Integer teamId;
    /**
     * Check for null before any arithmetic or comparison, because unboxing null throws
     * NullPointerException.
     */
    private Integer goals;
    private String name;

    public Integer getPos() {
        return pos;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public Integer getGoals() {
        return goals;
    }

    public String getName() {
        return name;
    }
}
