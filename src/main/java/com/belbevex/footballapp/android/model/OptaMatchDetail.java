/*
 * Gathers the detailed data for one match under three ids: the live gamecast, the schedule info
 * and the formation, each as a separate response object. It is a plain holder with no logic, and
 * each part may be null on its own.
 */
package com.belbevex.footballapp.android.model;

import com.belbevex.footballapp.android.model.opta.formation.OptaFormationResponse;
import com.belbevex.footballapp.android.model.opta.gamecast.OptaGamecastResponse;
import com.belbevex.footballapp.android.model.opta.schedule.OptaMatchInfo;

/**
 * No check keeps matchId, optaId and the nested parts consistent with one another.
 */
public class OptaMatchDetail {

	private String id;
	private Integer matchId;
	private Integer optaId;
	/**
	 * Held by reference; setters swap in new objects without copying them.
	 */
	private OptaGamecastResponse gamecast;
	private OptaMatchInfo schedule;
	private OptaFormationResponse formation;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getMatchId() {
		return matchId;
	}

	public void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public Integer getOptaId() {
		return optaId;
	}

	public void setOptaId(Integer optaId) {
		this.optaId = optaId;
	}

	public OptaGamecastResponse getGamecast() {
		return gamecast;
	}

	public void setGamecast(OptaGamecastResponse gamecast) {
		this.gamecast = gamecast;
	}

	public OptaMatchInfo getSchedule() {
		return schedule;
	}

	public void setSchedule(OptaMatchInfo schedule) {
		this.schedule = schedule;
	}

	public OptaFormationResponse getFormation() {
		return formation;
	}

	public void setFormation(OptaFormationResponse formation) {
		this.formation = formation;
	}

	@Override
	public String toString() {
		// Nested parts print through their own toString output.
		return "MatchDetailOpta{" +
				"id=" + id +
				", matchId=" + matchId +
				", optaId=" + optaId +
				", gamecast=" + gamecast +
				", schedule=" + schedule +
				", formation=" + formation +
				'}';
	}
}
