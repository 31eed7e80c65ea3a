/*
 * Resolves a side string to home or away, with OTHER for anything else.
 */
package com.belbevex.footballapp.android.model.opta.constant;

public enum SideFormationOpta {

    HOME("HOME", "Local"),
    AWAY("AWAY", "Visitante"),
    OTHER("OTHER", "Otro");

    private final String value;
    private final String name;

    private SideFormationOpta(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * "home", "Home" and "HO-ME" all normalise to "HOME". "away team" becomes "AWAYTEAM", matches
     * no key and returns OTHER, while null throws NullPointerException.
     */
    public static SideFormationOpta getByValue(String state) {
        for (SideFormationOpta group : SideFormationOpta.values()) {
            if (group.getValue().equalsIgnoreCase(state.toUpperCase().replace("-", "").replace(" ", ""))) {
                return group;
            }
        }

        // Default value: Other
        return SideFormationOpta.OTHER;
    }

}
