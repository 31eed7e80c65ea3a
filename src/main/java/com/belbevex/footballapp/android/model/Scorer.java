/*
 * Holds one row of a scorers table: rank, player name, team id, playing position, goal counts by
 * kind and games played. All values are stored as supplied; none is derived from the others here.
 * Every number is a nullable Integer wrapper, so unboxing an unset field throws a
 * NullPointerException.
 */
package com.belbevex.footballapp.android.model;

/**
 * The player is identified only by name and team id here, not by a player id.
 */
public class Scorer {

    /**
     * Rank within the table, stored as given; nothing here orders rows or checks that ranks are
     * unique.
     */
    private Integer position;
    private String playerName;
    /**
     * A team id only; the team name has to be resolved elsewhere.
     */
    private Integer teamId;
    private String playerPosition;
    /**
     * Both totalGoals and goals are kept, and no rule here relates them to each other or to the
     * breakdown fields below.
     */
    private Integer totalGoals;
    private Integer goals;
    /**
     * The counts by kind are independent values, so their sum need not equal either total.
     */
    private Integer headGoals;
    private Integer freeKickGoals;
    private Integer autoGoals;
    private Integer penaltyGoals;
    /**
     * Nullable like the goal counts; check it before dividing by it or unboxing it.
     */
    private Integer gamesPlayed;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(String playerPosition) {
        this.playerPosition = playerPosition;
    }

    public Integer getTotalGoals() {
        return totalGoals;
    }

    public void setTotalGoals(Integer totalGoals) {
        this.totalGoals = totalGoals;
    }

    public Integer getGoals() {
        return goals;
    }

    public void setGoals(Integer goals) {
        this.goals = goals;
    }

    public Integer getHeadGoals() {
        return headGoals;
    }

    public void setHeadGoals(Integer headGoals) {
        this.headGoals = headGoals;
    }

    public Integer getFreeKickGoals() {
        return freeKickGoals;
    }

    public void setFreeKickGoals(Integer freeKickGoals) {
        this.freeKickGoals = freeKickGoals;
    }

    public Integer getAutoGoals() {
        return autoGoals;
    }

    public void setAutoGoals(Integer autoGoals) {
        this.autoGoals = autoGoals;
    }

    public Integer getPenaltyGoals() {
        return penaltyGoals;
    }

    public void setPenaltyGoals(Integer penaltyGoals) {
        this.penaltyGoals = penaltyGoals;
    }

    public Integer getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(Integer gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    @Override
    public String toString() {
        // Prints every field, including nulls as "null".
        return "ScorersPosition{" +
                "position=" + position +
                ", playerName=" + playerName +
                ", teamId=" + teamId +
                ", playerPosition=" + playerPosition +
                ", totalGoals=" + totalGoals +
                ", goals=" + goals +
                ", headGoals=" + headGoals +
                ", freeKickGoals=" + freeKickGoals +
                ", autoGoals=" + autoGoals +
                ", penaltyGoals=" + penaltyGoals +
                ", gamesPlayed=" + gamesPlayed +
                '}';
    }
}
