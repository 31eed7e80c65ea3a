/*
 * Maps competition phase strings to phase constants with Spanish labels, from the all-versus-all
 * stage through the knockout rounds, falling back to OTHER.
 */
package com.belbevex.footballapp.android.model.opta.constant;

public enum PhaseTypeOpta {

    ALL("ALL", "Todos Contra Todos"),
    QUARTER_FINALS("QUARTERFINALS", "Cuartos de Final"),
    SEMI_FINALS("SEMIFINALS", "Semifinal"),
    FINAL("FINAL", "Final"),
    QUALIFIER_ROUND("QUALIFIERROUND", "Ronda de Clasificaci\u00f3n"),
    ROUND("ROUND", "Fase de Grupos"),
    ROUND_OF_16("ROUNDOF16", "Octavos de Final"),
    ROUND_OF_32("ROUNDOF32", "16avos de Final"),
    ROUND_OF_64("ROUNDOF64", "32avos de Final"),
    OTHER("OTHER", "Otro");

    private final String value;
    private final String name;

    private PhaseTypeOpta(String value, String name) {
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
     * Strips hyphens and spaces after upper-casing, so "Round of 16" becomes "ROUNDOF16" and
     * returns ROUND_OF_16, and "quarter-finals" becomes "QUARTERFINALS". A bare "round" returns
     * ROUND, whose label is the group stage.
     */
    public static PhaseTypeOpta getByValue(String state) {
        for (PhaseTypeOpta group : PhaseTypeOpta.values()) {
            if (group.getValue().equalsIgnoreCase(state.toUpperCase().replace("-", "").replace(" ", ""))) {
                return group;
            }
        }

        // Default value: Other
        return PhaseTypeOpta.OTHER;
    }

}
