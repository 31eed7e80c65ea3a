package com.belbevex.footballapp.android.model.opta.position;

/**
 * One row of a standings table: position, played, won, goals for, goal difference and points.
 */
public class OptaPositionTeam {
    private String name;
    /**
     * Primitives: a field missing from the JSON reads as 0, not null as in OptaScorer. A row of
     * zeros can therefore mean absent data.
     */
    private int pos;
    private int pj;
    private int pg;
    private int gf;
    private int gd;
    private int pt;

    public String getName() {
        return name;
    }

    public int getPos() {
        return pos;
    }

    public int getPj() {
        return pj;
    }

    public int getPg() {
        return pg;
    }

    public int getGf() {
        return gf;
    }

    public int getGd() {
        return gd;
    }

    public int getPt() {
        return pt;
    }
}
