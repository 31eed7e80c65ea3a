/*
 * Resolves a period string to the first half or the second half, or to OTHER for anything else.
 */
package com.belbevex.footballapp.android.model.opta.constant;

public enum PeriodFormationOpta {

    FIRST_HALF("FIRSTHALF", "Primer Tiempo"),
    SECOND_HALF("SECONDHALF", "Segundo Tiempo"),
    OTHER("OTHER", "Otro");

    private final String value;
    private final String name;

    private PeriodFormationOpta(String value, String name) {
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
     * Input such as "first half" or "First-Half" normalises to "FIRSTHALF" and matches FIRST_HALF.
     * "half time" becomes "HALFTIME", which no constant here holds, so it returns OTHER.
     */
    public static PeriodFormationOpta getByValue(String state) {
        for (PeriodFormationOpta group : PeriodFormationOpta.values()) {
            if (group.getValue().equalsIgnoreCase(state.toUpperCase().replace("-", "").replace(" ", ""))) {
                return group;
            }
        }

        // Default value: Other
        return PeriodFormationOpta.OTHER;
    }

}
