package com.belbevex.footballapp.android.model;

import java.util.List;

/**
 * Scorers table of a tournament.
 */
public class ScorersPosition {

    /**
     * Null until assigned; the empty constructor leaves the list unset.
     */
    private List<Scorer> scorers;

    public ScorersPosition() {
    }
}
