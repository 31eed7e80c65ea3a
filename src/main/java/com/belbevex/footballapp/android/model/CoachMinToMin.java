package com.belbevex.footballapp.android.model;

/**
 * Coach of a team in the minute-by-minute feed.
 */
public class CoachMinToMin {
}
