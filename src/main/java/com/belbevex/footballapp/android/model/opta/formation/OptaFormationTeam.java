/*
 * Describes one team's side of a formation: the formation string, a SideFormationOpta side, name,
 * score, captain id and the OptaFormationPlayers split into starters and substitutes. Fields are
 * plain mutable values reached through getters and setters, and toString walks down into players,
 * their maps and each player's events.
 */
package com.belbevex.footballapp.android.model.opta.formation;

import com.belbevex.footballapp.android.model.opta.constant.SideFormationOpta;

public class OptaFormationTeam {
    private String formation;
    private SideFormationOpta side;
    private String name;
    /**
     * The boxed Long fields score and captainId are null until set, so a caller that unboxes them
     * to long must check first or get a NullPointerException.
     */
    private Long score;
    private Long captainId;
    private OptaFormationPlayers players;

    public String getFormation() {
        return formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public SideFormationOpta getSide() {
        return side;
    }

    public void setSide(SideFormationOpta side) {
        this.side = side;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public Long getCaptainId() {
        return captainId;
    }

    public void setCaptainId(Long captainId) {
        this.captainId = captainId;
    }

    public OptaFormationPlayers getPlayers() {
        return players;
    }

    public void setPlayers(OptaFormationPlayers players) {
        this.players = players;
    }

    @Override
    public String toString() {
        return "TeamFormation{" +
                "formation=" + formation +
                ", side=" + side +
                ", name=" + name +
                ", score=" + score +
                ", captainId=" + captainId +
                ", players=" + players +
                '}';
    }
}
