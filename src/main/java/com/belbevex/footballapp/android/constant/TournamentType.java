/*
 * Tournaments, each with a source label, a display name, a short name and up to two OPTA ids. An
 * id of -1 means the tournament has no id in that slot.
 */
package com.belbevex.footballapp.android.constant;

public enum TournamentType {

	/**
	 * Only LIGA has a second id, so getByOptaId maps either 371 or 589 back to LIGA.
	 */
	LIGA("Ligas","Liga Aguila", "Liga", 371, 589),
	COPA("Copas", "Copa Colombia", "Copa", 664, -1),
	TORNEO("Torneos", "Torneo Aguila", "Torneo", 625, -1),
	SUPER_LIGA("Super Liga", "Super Liga", "Super Liga", 747, -1),
	LIBERTADORES("Libertadores", "Copa Libertadores", "Libertadores", 420, -1), 
	SURAMERICANA("Suramericana", "Copa Suramericana", "Suramericana", 369, -1),
	CHAMPIONS("Champions", "Champions League", "Champions", 5, -1),
	ELIMINATORIAS_SURAMERICA("Eliminatorias Suramerica", "Eliminatorias Rusia 2018", "Eliminatorias", -1, -1),
	EUROPA_LEAGUE("UEFA Europa League", "Europa League", "Europa League", 6, -1),
	LIGA_ARGENTINA("Primera Division Argentina", "Fútbol Argentino", "Fútbol Argentina", -1, -1),
	LIGA_ITALIANA("Serie A Tim", "Serie A", "Serie A", 21, -1),
	LIGA_ESPANOLA("Liga BBVA", "Liga Española","Liga Española", 23, -1),
	LIGA_INGLESA("Premier League","Premier League", "Premier League", 8, -1);

	private final String valueWRW, name, shorName;
	/**
	 * Plain ints with -1 as the "no id" marker, not nullable values.
	 */
	private final int optaId, optaId2;
	
	private TournamentType(String s, String n, String sn, int optaId, int optaId2){
		this.valueWRW = s;
		this.name = n;
		this.shorName = sn;
		this.optaId = optaId;
		this.optaId2 = optaId2;
	}
	
	public String getValueWRW() {
		return valueWRW;
	}

	public String getName() {
		return name;
	}

	public String getShorName() {
		return shorName;
	}

	public int getOptaId() {
		return optaId;
	}
	
	/**
	 * Scans in declaration order and returns the first match on either id, or null. Because -1 is
	 * also the "no id" marker, getByOptaId(-1) returns COPA: LIGA holds 371 and 589, then COPA's
	 * second id is -1.
	 */
	public static TournamentType getByOptaId(int optaId){
		for(TournamentType tournament: values())
			if(tournament.getOptaId() == optaId || tournament.getOptaId2() == optaId)
				return tournament;
		return null;
	}

	public int getOptaId2() {
		return optaId2;
	}
}
