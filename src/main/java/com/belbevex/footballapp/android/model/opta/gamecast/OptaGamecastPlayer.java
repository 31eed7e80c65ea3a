package com.belbevex.footballapp.android.model.opta.gamecast;

/**
 * The player of a gamecast event.
 */
public class OptaGamecastPlayer {
}
