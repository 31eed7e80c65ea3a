package com.belbevex.footballapp.android.model;

import java.util.List;

/**
 * Decline table of a tournament, one row per team.
 */
public class DeclinePosition {

    /**
     * Null until assigned; the empty constructor leaves the list unset.
     */
    private List<TeamDeclinePosition> teams;

    public DeclinePosition() {
    }
}
