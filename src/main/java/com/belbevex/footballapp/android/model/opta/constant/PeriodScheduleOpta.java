/*
 * Resolves a schedule period string to a match state, from pre-match through full time, each with
 * a Spanish label. It uses the shared normalise-then-match lookup.
 */
package com.belbevex.footballapp.android.model.opta.constant;

public enum PeriodScheduleOpta {

    PRE_MATCH("PREMATCH", "Previa"),
    FIRST_HALF("FIRSTHALF", "Primer Tiempo"),
    SECOND_HALF("SECONDHALF", "Segundo Tiempo"),
    HALF_TIME("HALFTIME", "Descanso"),
    FULL_TIME("FULLTIME", "Finalizado"),
    OTHER("OTHER", "Otro");

    private final String value;
    private final String name;

    private PeriodScheduleOpta(String value, String name) {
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
     * For example, "full-time" becomes "FULLTIME" and returns FULL_TIME, and "Half Time" becomes
     * "HALFTIME" and returns HALF_TIME. Unknown text returns OTHER, and null throws
     * NullPointerException.
     */
    public static PeriodScheduleOpta getByValue(String state) {
        for (PeriodScheduleOpta group : PeriodScheduleOpta.values()) {
            if (group.getValue().equalsIgnoreCase(state.toUpperCase().replace("-", "").replace(" ", ""))) {
                return group;
            }
        }

        // Default value: Other
        return PeriodScheduleOpta.OTHER;
    }

}
