package com.belbevex.footballapp.android.model;

/**
 * A match of the legacy service.
 */
public class Match {
}
