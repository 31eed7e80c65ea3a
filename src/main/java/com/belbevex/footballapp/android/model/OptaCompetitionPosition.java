/*
 * Groups the standings data for one competition: the main table, the scorers list, the decline
 * table and the reclassification table, each as a separate response object. The type field
 * identifies which tournament the data belongs to. It is a plain holder with no logic, so any of
 * the four tables may be null when not supplied.
 */
package com.belbevex.footballapp.android.model;

import com.belbevex.footballapp.android.constant.TournamentType;
import com.belbevex.footballapp.android.model.opta.position.OptaDeclinePositionResonse;
import com.belbevex.footballapp.android.model.opta.position.OptaPositionResonse;
import com.belbevex.footballapp.android.model.opta.position.OptaReclassificationPositionResonse;
import com.belbevex.footballapp.android.model.opta.position.OptaScorerPositionResonse;

/**
 * Each setter replaces one table by reference, and no check keeps the tables consistent with one
 * another or with type.
 */
public class OptaCompetitionPosition {

    private String id;
    /**
     * Tournament kind, using the same enum OptaMatch consults for its round text.
     */
    private TournamentType type;
    /**
     * The four tables are independent and each may be absent; callers should null-check before
     * reading one.
     */
    private OptaPositionResonse positions;
    private OptaScorerPositionResonse scorers;
    private OptaDeclinePositionResonse decline;
    private OptaReclassificationPositionResonse reclassification;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TournamentType getType() {
        return type;
    }

    public void setType(TournamentType type) {
        this.type = type;
    }

    public OptaPositionResonse getPositions() {
        return positions;
    }

    public void setPositions(OptaPositionResonse positions) {
        this.positions = positions;
    }

    public OptaScorerPositionResonse getScorers() {
        return scorers;
    }

    public void setScorers(OptaScorerPositionResonse scorers) {
        this.scorers = scorers;
    }

    public OptaDeclinePositionResonse getDecline() {
        return decline;
    }

    public void setDecline(OptaDeclinePositionResonse decline) {
        this.decline = decline;
    }

    public OptaReclassificationPositionResonse getReclassification() {
        return reclassification;
    }

    public void setReclassification(OptaReclassificationPositionResonse reclassification) {
        this.reclassification = reclassification;
    }

    /**
     * Nested tables print through their own toString, so the output size grows with the tables.
     */
    @Override
    public String toString() {
        return "OptaCompetitionPosition{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", positions=" + positions +
                ", scorers=" + scorers +
                ", decline=" + decline +
                ", reclassification=" + reclassification +
                '}';
    }
}
