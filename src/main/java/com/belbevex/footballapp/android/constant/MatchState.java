/*
 * Match lifecycle states, each paired with the text used in the external data; FINISHED is matched
 * by "ended".
 */
package com.belbevex.footballapp.android.constant;

public enum MatchState {

	NOT_STARTED("not started"),
	STARTED("started"),
	FINISHED("ended");
	
	private final String valueWRW;
	
	private MatchState(String str){
		valueWRW = str;
	}

	public String getValueWRW() {
		return valueWRW;
	}
}
