package com.belbevex.footballapp.android.model;

/**
 * Stage of a tournament in the minute-by-minute feed.
 */
public class Stage {
}
