package com.belbevex.footballapp.android.model.opta.schedule;

/**
 * The running minute of a match as display text.
 */
public class OptaMinute {
    /**
     * Display text only; nothing here parses it into a number.
     */
    private String label;

    public String getLabel() {
        return label;
    }
}
