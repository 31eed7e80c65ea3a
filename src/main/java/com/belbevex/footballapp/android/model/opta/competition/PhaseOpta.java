package com.belbevex.footballapp.android.model.opta.competition;

import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.opta.constant.PhaseTypeOpta;

/**
 * One phase of a competition. The type is the feed's text, e.g. "Todos" or "Ronda".
 */
public class PhaseOpta {

    private Integer id;
    private String type;
    private Integer number;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Integer getNumber() {
        return number;
    }

    /**
     * Label of the phase in the standings: the same group-stage texts as OptaMatch.getRoundText()
     * without the round number; otherwise the PhaseTypeOpta name, or the raw type if it is unknown.
     */
    public String getRoundText(TournamentType tournamentType) {
        // A phase without a type gets an empty label rather than null.
        if (type == null) {
            return "";
        }
        // Matching is case-insensitive. The same feed text gives different labels per tournament
        // type, and a null tournamentType matches none of these cases.
        if ("Todos".equalsIgnoreCase(type) && TournamentType.LIGA.equals(tournamentType)) {
            return "Todos Contra Todos";
        }
        if (("Todos".equalsIgnoreCase(type) && TournamentType.COPA.equals(tournamentType))
                || ("Ronda".equalsIgnoreCase(type) && TournamentType.LIBERTADORES.equals(tournamentType))) {
            return "Fase de Grupos";
        }
        PhaseTypeOpta phaseType = PhaseTypeOpta.getByValue(type);
        // OTHER means getByValue did not recognise the text, so the raw feed text is shown instead
        // of OTHER's name.
        return PhaseTypeOpta.OTHER.equals(phaseType) ? type : phaseType.getName();
    }
}
