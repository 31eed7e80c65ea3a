package com.belbevex.footballapp.android.model;

/**
 * Reclassification table of a tournament.
 */
public class ReclassificationPosition {

    /**
     * Empty no-arg constructor, usable by reflection-based deserializers such as Gson.
     */
    public ReclassificationPosition() {
    }
}
