package com.belbevex.footballapp.android.model;

/**
 * Standings of one stage of a tournament.
 */
public class StagePosition {
}
