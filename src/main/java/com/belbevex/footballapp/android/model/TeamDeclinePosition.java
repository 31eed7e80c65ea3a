/*
 * Holds one team's row in a decline standings table. It adds to Team the current rank, match and
 * goal totals, points, an average kept as text and three per-year statistics blocks. All values
 * are stored as supplied; no total or average is computed from the yearly blocks here.
 */
package com.belbevex.footballapp.android.model;

/**
 * Inherits Team's state, but the toString below prints only the fields declared here.
 */
public class TeamDeclinePosition extends Team {

    /**
     * Stored rank; nothing here sorts rows or checks that ranks are unique.
     */
    private Integer position;
    private Integer gamesPlayed;
    private Integer goalsScored;
    private Integer goalsAgainst;
    /**
     * Stored on its own rather than computed from the two counts above, so a caller that sets
     * those counts must also set this value.
     */
    private Integer goalsDifference;
    /**
     * The away-goal counts are kept apart from the overall totals, and nothing here checks that
     * they fit within them.
     */
    private Integer goalsScoredAsVisitors;
    private Integer goalsAgainstAsVisitors;
    private Integer points;
    /**
     * Kept as a String, so any arithmetic or sorting by it needs parsing first, and its format is
     * whatever the source supplies.
     */
    private String average;
    /**
     * Three separate yearly blocks, each nullable and set on its own; no order or completeness
     * among them is enforced.
     */
    private AnnualStatistics twoYearsAgo;
    private AnnualStatistics oneYearsAgo;
    private AnnualStatistics currentYear;

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public AnnualStatistics getTwoYearsAgo() {
        return twoYearsAgo;
    }

    public void setTwoYearsAgo(AnnualStatistics twoYearsAgo) {
        this.twoYearsAgo = twoYearsAgo;
    }

    public AnnualStatistics getOneYearsAgo() {
        return oneYearsAgo;
    }

    public void setOneYearsAgo(AnnualStatistics oneYearsAgo) {
        this.oneYearsAgo = oneYearsAgo;
    }

    public AnnualStatistics getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(AnnualStatistics currentYear) {
        this.currentYear = currentYear;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(Integer gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public Integer getGoalsScored() {
        return goalsScored;
    }

    public void setGoalsScored(Integer goalsScored) {
        this.goalsScored = goalsScored;
    }

    public Integer getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(Integer goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public Integer getGoalsDifference() {
        return goalsDifference;
    }

    public void setGoalsDifference(Integer goalsDifference) {
        this.goalsDifference = goalsDifference;
    }

    public Integer getGoalsScoredAsVisitors() {
        return goalsScoredAsVisitors;
    }

    public void setGoalsScoredAsVisitors(Integer goalsScoredAsVisitors) {
        this.goalsScoredAsVisitors = goalsScoredAsVisitors;
    }

    public Integer getGoalsAgainstAsVisitors() {
        return goalsAgainstAsVisitors;
    }

    public void setGoalsAgainstAsVisitors(Integer goalsAgainstAsVisitors) {
        this.goalsAgainstAsVisitors = goalsAgainstAsVisitors;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    @Override
    public String toString() {
        // Omits inherited Team fields, so two rows for different teams with the same numbers print
        // the same.
        return "TeamDeclinePosition{" +
                "position=" + position +
                ", gamesPlayed=" + gamesPlayed +
                ", goalsScored=" + goalsScored +
                ", goalsAgainst=" + goalsAgainst +
                ", goalsDifference=" + goalsDifference +
                ", goalsScoredAsVisitors=" + goalsScoredAsVisitors +
                ", goalsAgainstAsVisitors=" + goalsAgainstAsVisitors +
                ", points=" + points +
                ", average=" + average +
                ", twoYearsAgo=" + twoYearsAgo +
                ", oneYearsAgo=" + oneYearsAgo +
                ", currentYear=" + currentYear +
                '}';
    }
}
