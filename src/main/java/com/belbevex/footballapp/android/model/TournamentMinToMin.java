/*
 * Extends Tournament with an Opta id and an Opta season number, exposed through plain accessors.
 */
package com.belbevex.footballapp.android.model;

public class TournamentMinToMin extends Tournament{

	private Integer idOpta;
	private Integer optaSeason;

	public Integer getIdOpta() {
		return idOpta;
	}

	public void setIdOpta(Integer idOpta) {
		this.idOpta = idOpta;
	}

	public Integer getOptaSeason() {
		return optaSeason;
	}

	public void setOptaSeason(Integer optaSeason) {
		this.optaSeason = optaSeason;
	}

	@Override
	public String toString() {
		// Inherited Tournament fields are not included in this text.
		return "TournamentMinToMinWRW{" +
				"idOpta=" + idOpta +
				", optaSeason=" + optaSeason +
				'}';
	}
}
