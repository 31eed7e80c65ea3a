/*
 * Bundles everything shown for one match in the minute-by-minute view: competition context, both
 * teams, the player lookup, the event timeline and scheduling details such as date, stadium,
 * referee, state and TV channel. It is a plain holder with no logic of its own. Its teams and
 * player map have the same types that EventMinToMin.getDescriptionToShow takes to build event
 * text.
 */
package com.belbevex.footballapp.android.model;

import com.belbevex.footballapp.android.constant.MatchState;
import com.belbevex.footballapp.android.constant.TvChannel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MatchMinToMin {

	/**
	 * Three separate identifiers are kept (this string id, idOpta and matchId), and nothing here
	 * ties one to another.
	 */
	private String id;
	private Integer idOpta;
	private String clime;
	private String city;
	private String temperature;
	private TournamentMinToMin tournament;
	private Stage stage;
	private Round round;
	/**
	 * Paired with visitor; event text compares an event's team id against the local team's id to
	 * decide which side is its own.
	 */
	private TeamMinToMin local;
	private TeamMinToMin visitor;
	/**
	 * Outer key is a team id as a string and inner key a player id as a string. This matches the
	 * lookup shape EventMinToMin uses, so ids must be stored in the same decimal form.
	 */
	private Map<String, Map<String, PlayerMinToMin>> players;
	/**
	 * A list of maps from string keys to event lists; only the nesting is fixed here, and the
	 * meaning of each key is set by whoever fills it.
	 */
	private List<Map<String, List<EventMinToMin>>> events;

	/**
	 * Scheduling and broadcast details follow; all are nullable wrappers or references with no
	 * defaults.
	 */
	private Integer matchId;
	private Date date;
	private String tis;
	private Boolean postponed;
	private String referee;
	private String stadium;
	private MatchState state;
	private TvChannel tv;
	private String currentTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getIdOpta() {
		return idOpta;
	}

	public void setIdOpta(Integer idOpta) {
		this.idOpta = idOpta;
	}

	public String getClime() {
		return clime;
	}

	public void setClime(String clime) {
		this.clime = clime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public TournamentMinToMin getTournament() {
		return tournament;
	}

	public void setTournament(TournamentMinToMin tournament) {
		this.tournament = tournament;
	}

	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public Round getRound() {
		return round;
	}

	public void setRound(Round round) {
		this.round = round;
	}

	public TeamMinToMin getLocal() {
		return local;
	}

	public void setLocal(TeamMinToMin local) {
		this.local = local;
	}

	public TeamMinToMin getVisitor() {
		return visitor;
	}

	public void setVisitor(TeamMinToMin visitor) {
		this.visitor = visitor;
	}

	/**
	 * Returns the stored map itself, so changes made by the caller are seen by this match too.
	 */
	public Map<String, Map<String, PlayerMinToMin>> getPlayers() {
		return players;
	}

	public void setPlayers(Map<String, Map<String, PlayerMinToMin>> players) {
		this.players = players;
	}

	public List<Map<String, List<EventMinToMin>>> getEvents() {
		return events;
	}

	/**
	 * Stores the given list reference as is, with no copy.
	 */
	public void setEvents(List<Map<String, List<EventMinToMin>>> events) {
		this.events = events;
	}

	public Integer getMatchId() {
		return matchId;
	}

	public void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getTis() {
		return tis;
	}

	public void setTis(String tis) {
		this.tis = tis;
	}

	public Boolean getPostponed() {
		return postponed;
	}

	public void setPostponed(Boolean postponed) {
		this.postponed = postponed;
	}

	public String getReferee() {
		return referee;
	}

	public void setReferee(String referee) {
		this.referee = referee;
	}

	public String getStadium() {
		return stadium;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public MatchState getState() {
		return state;
	}

	public void setState(MatchState state) {
		this.state = state;
	}

	public TvChannel getTv() {
		return tv;
	}

	public void setTv(TvChannel tv) {
		this.tv = tv;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	@Override
	public String toString() {
		// Nested objects print through their own toString, so this output is only as detailed as
		// theirs.
		return "MatchMinToMin{" +
				"id=" + id +
				", matchId=" + matchId +
				", date=" + date +
				", tis=" + tis +
				", postponed=" + postponed +
				", referee=" + referee +
				", stadium=" + stadium +
				", state=" + state +
				", tv=" + tv +
				", currentTime=" + currentTime +
				", idOpta=" + idOpta +
				", clime=" + clime +
				", city=" + city +
				", temperature=" + temperature +
				", tournament=" + tournament +
				", stage=" + stage +
				", round=" + round +
				", local=" + local +
				", visitor=" + visitor +
				", players=" + players +
				", events=" + events +
				'}';
	}
}
