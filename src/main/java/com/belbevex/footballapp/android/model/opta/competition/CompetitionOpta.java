/*
 * Plain bean for one competition: its id and name plus the ids of its season, active phase, active
 * round and nearest match. CompetitionSumaryOpta pairs it with the competition's phases.
 */
package com.belbevex.footballapp.android.model.opta.competition;

public class CompetitionOpta {

    /**
     * The ids are boxed Integers, so an absent value stays null instead of defaulting to 0.
     * Unboxing a null one into an int throws NullPointerException.
     */
    private Integer id;
    private String name;
    private Integer seasonId;
    private Integer activePhaseId;
    private Integer activeRoundId;
    private Integer nearestMatchId;

    /**
     * Leaves every field null until a setter runs.
     */
    public CompetitionOpta() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(Integer seasonId) {
        this.seasonId = seasonId;
    }

    public Integer getActivePhaseId() {
        return activePhaseId;
    }

    public void setActivePhaseId(Integer activePhaseId) {
        this.activePhaseId = activePhaseId;
    }

    public Integer getActiveRoundId() {
        return activeRoundId;
    }

    public void setActiveRoundId(Integer activeRoundId) {
        this.activeRoundId = activeRoundId;
    }

    public Integer getNearestMatchId() {
        return nearestMatchId;
    }

    public void setNearestMatchId(Integer nearestMatchId) {
        this.nearestMatchId = nearestMatchId;
    }

    @Override
    public String toString() {
        return "CompetitionOpta{" +
                "id=" + id +
                ", name=" + name +
                ", seasonId=" + seasonId +
                ", activePhaseId=" + activePhaseId +
                ", activeRoundId=" + activeRoundId +
                ", nearestMatchId=" + nearestMatchId +
                '}';
    }

}
