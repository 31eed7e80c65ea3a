/*
 * Holds one live-match event and turns it into a display line. getDescriptionToShow maps the event
 * type to a string-resource template, looks up player and team names from the match's data, and
 * fills the template; the local and visitor teams decide which team is this event's own and which
 * is the opponent. The other members are plain accessors for the raw ids, type and fallback
 * description.
 */
package com.belbevex.footballapp.android.model;

import android.content.res.Resources;

import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.constant.TypeEventMinToMin;

import java.util.Map;

public class EventMinToMin {

	private Integer eventId;
	private Integer playerId;
	private Integer teamId;
	/**
	 * Must be set before getDescriptionToShow runs, because that method calls equals on it
	 * directly.
	 */
	private TypeEventMinToMin type;
	private String descripcion;

	/**
	 * Builds the display line by formatting the chosen template with, in order, this player, this
	 * team, the child's player and the other team; templates must use those positions. Lookup
	 * failures blank the affected name instead of throwing. Types without a template show the
	 * event's own description as it is.
	 */
	public String getDescriptionToShow(Resources r, TeamMinToMin local, TeamMinToMin visitor,
			Map<String, Map<String, PlayerMinToMin>> players, EventMinToMin child) {
		String descriptionR = "";
		// Each branch only picks a template. A type not in this chain returns at once and skips
		// every name lookup, so a new type needs both a branch here and a matching string
		// resource.
		if (this.type.equals(TypeEventMinToMin.CARD_YELLOW)) {
			descriptionR = r.getString(R.string.CARD_YELLOW);
		} else if (this.type.equals(TypeEventMinToMin.CARD_RED)) {
			descriptionR = r.getString(R.string.CARD_RED);
		} else if (this.type.equals(TypeEventMinToMin.FAULT_MADE)) {
			descriptionR = r.getString(R.string.FAULT_MADE);
		} else if (this.type.equals(TypeEventMinToMin.CHANGE_OUT)) {
			descriptionR = r.getString(R.string.CHANGE_OUT);
		} else if (this.type.equals(TypeEventMinToMin.SHOT_DIRECT)) {
			descriptionR = r.getString(R.string.SHOT_DIRECT);
		} else if (this.type.equals(TypeEventMinToMin.CORNER)) {
			descriptionR = r.getString(R.string.CORNER);
		} else if (this.type.equals(TypeEventMinToMin.SHOT_DESV)) {
			descriptionR = r.getString(R.string.SHOT_DESV);
		} else if (this.type.equals(TypeEventMinToMin.GOAL_HEAD)) {
			descriptionR = r.getString(R.string.GOAL_HEAD);
		} else if (this.type.equals(TypeEventMinToMin.GOAL_FOOT)) {
			descriptionR = r.getString(R.string.GOAL_FOOT);
		} else if (this.type.equals(TypeEventMinToMin.PENAL_GOAL)) {
			descriptionR = r.getString(R.string.PENAL_GOAL);
		} else if (this.type.equals(TypeEventMinToMin.OFFSIDE)) {
			descriptionR = r.getString(R.string.OFFSIDE);
		} else if (this.type.equals(TypeEventMinToMin.GOAL_SHOT)) {
			descriptionR = r.getString(R.string.GOAL_SHOT);
		} else {
			return getDescripcion();
		}

		String player1 = "";
		try {
			player1 = "";
			// An id of exactly 1 skips the lookup and leaves the name blank. Otherwise the name is
			// read by team id string, then player id string: teamId 8 and playerId 23 read
			// players.get("8").get("23"). A missing entry or a null id throws inside the try and
			// also yields a blank.
			if (this.playerId.intValue() != 1)
				player1 = players.get(this.teamId.toString()).get(this.playerId.toString()).getSmallPlayerName();
		} catch (Exception e) {
			player1 = "";
		}
		String team1 = "";
		try {
			// Any team id other than the local team's id, null included, counts as the visitor.
			// With local id 5 and this.teamId 8, team1 is the visitor's name and team2 below is
			// the local's.
			team1 =  local.getTeamId().equals(this.teamId) ? local.getTeamName() : visitor.getTeamName();
		} catch (Exception e) {
			team1 = "";
		}
		String team2 = "";
		try {
			team2 = local.getTeamId().equals(this.teamId) ? visitor.getTeamName() : local.getTeamName();
		} catch (Exception e) {
			team2 = "";
		}
		String player2 = "";
		try {
			player2 = "";
			// Without a child the second player stays blank, and unlike the first player no id is
			// skipped here.
			if (child != null)
				player2 = players.get(child.getTeamId().toString()).get(child.getPlayerId().toString())
						.getSmallPlayerName();
		} catch (Exception e) {
			player2 = "";
		}

		// String.format ignores arguments the template does not reference, so a template may use
		// any subset of the four positions.
		return String.format(descriptionR, player1, team1, player2, team2);
	}

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public Integer getPlayerId() {
		return playerId;
	}

	public void setPlayerId(Integer playerId) {
		this.playerId = playerId;
	}

	public Integer getTeamId() {
		return teamId;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public TypeEventMinToMin getType() {
		return type;
	}

	public void setType(TypeEventMinToMin type) {
		this.type = type;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public String toString() {
		return "EventMinToMinWRW{" +
				"eventId=" + eventId +
				", playerId=" + playerId +
				", teamId=" + teamId +
				", type=" + type +
				", descripcion=" + descripcion +
				'}';
	}
}
