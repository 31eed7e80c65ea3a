package com.belbevex.footballapp.android.model;

import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.opta.competition.CompetitionSumaryOpta;

/**
 * A competition the team plays, with its tournament type and the Opta summary that holds the
 * competition and season ids.
 */
public class OptaCompetition {

    /**
     * Has no getter. The competition and season ids are read through getSumaryOpta().
     */
    private String id;
    private TournamentType type;
    private CompetitionSumaryOpta sumaryOpta;

    public TournamentType getType() {
        return type;
    }

    public CompetitionSumaryOpta getSumaryOpta() {
        return sumaryOpta;
    }
}
