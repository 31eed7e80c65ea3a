/*
 * Player positions, each with a numeric code as text and a Spanish display name.
 */
package com.belbevex.footballapp.android.constant;

public enum PlayerPosition {
	
	GOALKEEPER("1", "Arquero"),
	DEFENSE("2", "Defensa"),
	MIDFIELDER("3", "Volante"),
	FORWARD("4", "Delantero");
	
	private final String valueWRW, name;
	
	private PlayerPosition(String value, String name){
		this.valueWRW = value;
		this.name = name;
	}

	public String getValueWRW() {
		return valueWRW;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Case-insensitive match on the code; an unknown code such as "5" or a null input returns
	 * null.
	 */
	public static PlayerPosition getByValueWrw(String state){
		for(PlayerPosition state2 : PlayerPosition.values())
			if(state2.getValueWRW().equalsIgnoreCase(state))
				return state2;
		return null;
	}
}
