/*
 * TV channels, each with the lower-case code used in the external data.
 */
package com.belbevex.footballapp.android.constant;

public enum TvChannel {

	WIN_SPORTS("winsports"), WIN_ONLINE("winonline"), RCN("rcn"), WIN_RCN("winrcn");
	
	private final String valueWRW;
	
	private TvChannel(String s){
		valueWRW = s;
	}

	public String getValueWRW() {
		return valueWRW;
	}
	
	/**
	 * Case-insensitive lookup by code; returns null when nothing matches, including for null
	 * input.
	 */
	public static TvChannel getValueByValueWrw(String tv){
		for(TvChannel tvAux : TvChannel.values())
			if(tvAux.getValueWRW().equalsIgnoreCase(tv))
				return tvAux;
		return null;
	}
}
