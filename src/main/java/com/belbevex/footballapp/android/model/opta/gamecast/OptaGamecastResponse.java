/*
 * Wraps the list of OptaGamecastEvent items of a gamecast reply; the getter hands back the stored
 * list itself, in its own order, and it stays null until setEvents runs.
 */
package com.belbevex.footballapp.android.model.opta.gamecast;

import java.util.List;

public class OptaGamecastResponse {
    private List<OptaGamecastEvent> events;

    public List<OptaGamecastEvent> getEvents() {
        return events;
    }

    public void setEvents(List<OptaGamecastEvent> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "OptaGamecastResponse{" +
                "events=" + events +
                '}';
    }
}
