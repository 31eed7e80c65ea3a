/*
 * Maps event type strings to a fixed set of constants, each carrying its normalised match key and
 * a Spanish display label. Any unrecognised string falls back to OTHER.
 */
package com.belbevex.footballapp.android.model.opta.constant;

public enum EventTypeFormationOpta {

    YELLOW_CARD("YELLOWCARD", "Tarjeta Amarilla"),
    RED_CARD("REDCARD", "Tarjeta Roja"),
    GOAL("GOAL", "Gol"),
    SUBSTITUTION("SUBSTITUTION", "Cambio"),
    OTHER("OTHER", "Otro");

    private final String value;
    private final String name;

    private EventTypeFormationOpta(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns the Spanish label, which differs from Enum.name(), the constant identifier such as
     * RED_CARD.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Upper-cases the input and strips hyphens and spaces before a case-insensitive compare. So
     * "yellow-card" and "Yellow Card" both become "YELLOWCARD" and return YELLOW_CARD. Underscores
     * are kept, so "yellow_card" matches nothing and yields OTHER. A null input throws
     * NullPointerException at toUpperCase.
     */
    public static EventTypeFormationOpta getByValue(String state) {
        for (EventTypeFormationOpta group : EventTypeFormationOpta.values()) {
            if (group.getValue().equalsIgnoreCase(state.toUpperCase().replace("-", "").replace(" ", ""))) {
                return group;
            }
        }

        // Default value: Other
        return EventTypeFormationOpta.OTHER;
    }

}
