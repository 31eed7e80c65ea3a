package com.belbevex.footballapp.android.model;

/**
 * A tournament of the legacy service.
 */
public class Tournament {
}
