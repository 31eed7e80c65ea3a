/*
 * Classifies goal types with the same normalise-then-match lookup as the other formation enums,
 * and defaults to OTHER.
 */
package com.belbevex.footballapp.android.model.opta.constant;

public enum GoalTypeFormationOpta {

    GOAL("GOAL", "Gol"),
    PENALTY("PENALTY", "Gol - Penalti"),
    /**
     * PENG and PENALTY are separate keys that share the label "Gol - Penalti", so they display
     * alike while staying distinct constants.
     */
    PENG("PENG", "Gol - Penalti"),
    OWN("OWN", "Autogol"),
    /**
     * NULL matches the literal text "null" in any case. That differs from a Java null argument,
     * which throws NullPointerException in getByValue.
     */
    NULL("NULL", "Null"),
    OTHER("OTHER", "Otro");

    private final String value;
    private final String name;

    private GoalTypeFormationOpta(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    public static GoalTypeFormationOpta getByValue(String state) {
        for (GoalTypeFormationOpta group : GoalTypeFormationOpta.values()) {
            if (group.getValue().equalsIgnoreCase(state.toUpperCase().replace("-", "").replace(" ", ""))) {
                return group;
            }
        }

        // Default value: Other
        return GoalTypeFormationOpta.OTHER;
    }

}
