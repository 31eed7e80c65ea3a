package com.belbevex.footballapp.android.model;

/**
 * Player of a squad in the minute-by-minute feed.
 */
public class PlayerMinToMin {

	/**
	 * The only field read from the feed; null when absent.
	 */
	private String smallPlayerName;

	public String getSmallPlayerName() {
		return smallPlayerName;
	}
}
