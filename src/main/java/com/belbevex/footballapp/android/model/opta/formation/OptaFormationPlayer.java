/*
 * Holds one player's entry in a team formation: name, shirt number, formation place, a captain
 * value and the player's list of formation events. All of these are mutable fields with plain
 * getters and setters.
 */
package com.belbevex.footballapp.android.model.opta.formation;

import java.util.List;

public class OptaFormationPlayer {
    private String name;
    private String shirtNumber;
    private Long formationPlace;
    /**
     * Kept as a boxed Long rather than a boolean; no check limits its values, and it stays null
     * until set.
     */
    private Long captain;
    private List<OptaFormationEvent> events;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public void setShirtNumber(String shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public Long getFormationPlace() {
        return formationPlace;
    }

    public void setFormationPlace(Long formationPlace) {
        this.formationPlace = formationPlace;
    }

    public Long getCaptain() {
        return captain;
    }

    public void setCaptain(Long captain) {
        this.captain = captain;
    }

    public List<OptaFormationEvent> getEvents() {
        return events;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list are visible
     * through getEvents and toString.
     */
    public void setEvents(List<OptaFormationEvent> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "PlayerFormation{" +
                "name=" + name +
                ", shirtNumber=" + shirtNumber +
                ", formationPlace=" + formationPlace +
                ", captain=" + captain +
                ", events=" + events +
                '}';
    }
}
