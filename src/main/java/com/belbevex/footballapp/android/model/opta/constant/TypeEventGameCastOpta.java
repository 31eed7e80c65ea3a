/*
 * Classifies gamecast event strings into constants that carry the raw key, a Spanish label and an
 * Android drawable resource id for the event's icon. Several events share one icon, for example
 * the shot outcomes or the period markers. Unlike the formation enums, this lookup does no
 * normalisation, so keys must match the feed text except for letter case.
 */
package com.belbevex.footballapp.android.model.opta.constant;

import com.belbevex.footballapp.android.R;

public enum TypeEventGameCastOpta {

    LINEUP("lineup", "Formaciones Confirmadas", R.drawable.win_on_off),
    START("start", "Inicio", R.drawable.win_on_off),
    END_1("end 1", "Fin del Primer Tiempo", R.drawable.win_on_off),
    END_2("end 2", "Fin del Segundo Tiempo", R.drawable.win_on_off),
    END_14("end 14", "Fin del Partido", R.drawable.win_on_off),
    GOAL("goal", "Gol", R.drawable.win_goal),
    PENALTY_SAVED("penalty saved", "Penalti Fallado", R.drawable.win_penal_err),
    PENALTY_MISS("penalty miss", "Penalti fallado", R.drawable.win_penal_err),
    SUBSTITUTION("substitution", "Cambio", R.drawable.win_change),
    START_DELAY("start delay", "Se detiene el juego", R.drawable.win_on_off),
    END_DELAY("end delay", "Se reanuda el juego", R.drawable.win_on_off),
    FREE_KICK_LOST("free kick lost", "Falta Cometida", R.drawable.win_fault),
    FREE_KICK_WON("free kick won", "Falta Recibida", R.drawable.win_fault),
    PENALTY_LOST("penalty lost", "Penalti Cometido", R.drawable.win_fault),
    PENALTY_WON("penalty won", "Penalti Recibido", R.drawable.win_fault),
    MISS("miss", "Remate Fallado", R.drawable.win_shot_desv),
    ATTEMPT_SAVED("attempt saved", "Remate Detenido", R.drawable.win_shot_desv),
    ATTEMPT_BLOCKED("attempt blocked", "Remate Rechazado", R.drawable.win_shot_desv),
    POST("post", "Remate en el Poste", R.drawable.win_shot_desv),
    CORNER("corner", "Tiro de Esquina", R.drawable.win_corner),
    OFFSIDE("offside", "Fuera de Juego", R.drawable.win_offside),
    YELLOW_CARD("yellow card", "Tarjeta Amarilla", R.drawable.win_card_yellow),
    SECONDYELLOW_CARD("secondyellow card", "Segunda Tarjeta Amarrilla", R.drawable.win_card_yellow),
    /**
     * getByValue keeps hyphens and spaces, so "yellow-card" and "yellow card" are distinct keys
     * and each needs its own constant to resolve. The same holds for the two red card spellings;
     * each pair shares one label and icon.
     */
    YELLOW_CARD2("yellow-card", "Tarjeta Amarilla", R.drawable.win_card_yellow),
    RED_CARD("red-card", "Tarjeta Roja", R.drawable.win_card_red),
    RED_CARD2("red card", "Tarjeta Roja", R.drawable.win_card_red),
    COMMENT("comment", "Comentario", R.drawable.win_comment),
    /**
     * OTHER carries a null icon id. Check getIconDrawableId for null before unboxing it or passing
     * it where an int is expected.
     */
    OTHER("other", "Otro", null);

    private final String value;
    private final String name;
    /**
     * Boxed Integer so that OTHER can hold null; the R.drawable ints of the other constants are
     * autoboxed.
     */
    private final Integer iconDrawableId;

    private TypeEventGameCastOpta(String value, String name, Integer iconDrawableId) {
        this.value = value;
        this.name = name;
        this.iconDrawableId = iconDrawableId;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns the Spanish label, not Enum.name(), which still gives the constant identifier such
     * as END_14.
     */
    public String getName() {
        return this.name;
    }

    public Integer getIconDrawableId() {
        return this.iconDrawableId;
    }

    /**
     * Compares the input with each key case-insensitively in declaration order and returns the
     * first match. "END 1" returns END_1, but "end1" or "end_1" returns OTHER. A null input does
     * not throw: equalsIgnoreCase(null) is false for every key, so the result is OTHER.
     */
    public static TypeEventGameCastOpta getByValue(String state) {
        for (TypeEventGameCastOpta group : TypeEventGameCastOpta.values()) {
            if (group.getValue().equalsIgnoreCase(state)) {
                return group;
            }
        }

        // Default value: Other
        return TypeEventGameCastOpta.OTHER;
    }

}
