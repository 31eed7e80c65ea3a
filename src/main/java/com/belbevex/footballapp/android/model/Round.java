package com.belbevex.footballapp.android.model;

/**
 * Round of a stage in the minute-by-minute feed.
 */
public class Round {
}
