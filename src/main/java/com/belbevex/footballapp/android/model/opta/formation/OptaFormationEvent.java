package com.belbevex.footballapp.android.model.opta.formation;

import com.belbevex.footballapp.android.model.opta.constant.EventTypeFormationOpta;

/**
 * One event of a player in a formation. For a substitution, playerOut is the key of the replaced
 * player in the team's start map.
 */
public class OptaFormationEvent {
    private EventTypeFormationOpta type;
    /**
     * Boxed minute that is null when the feed gives none, so check it before unboxing.
     */
    private Integer time;
    private String playerOut;

    public EventTypeFormationOpta getType() {
        return type;
    }

    public Integer getTime() {
        return time;
    }

    public String getPlayerOut() {
        return playerOut;
    }
}
