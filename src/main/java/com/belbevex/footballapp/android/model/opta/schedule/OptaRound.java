package com.belbevex.footballapp.android.model.opta.schedule;

/**
 * One round of a competition: its id and its number within the phase.
 */
public class OptaRound {
    private Integer id;
    /**
     * The number is unique only within its phase; the id identifies the round.
     */
    private Integer number;

    public Integer getId() {
        return id;
    }

    public Integer getNumber() {
        return number;
    }
}
