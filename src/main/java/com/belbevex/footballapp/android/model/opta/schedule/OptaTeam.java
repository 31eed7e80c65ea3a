package com.belbevex.footballapp.android.model.opta.schedule;

/**
 * One side of a scheduled match. scoreDescription is the score as display text and may be null
 * before the match starts.
 */
public class OptaTeam {
    /**
     * Boxed, so a missing id stays null. Check it before unboxing or building a logo URL.
     */
    private Integer id;
    private String name;
    private String scoreDescription;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScoreDescription() {
        return scoreDescription;
    }
}
