/*
 * Builds the REST path fragments, each starting with "/", by joining PATH_SEPARATOR and literal
 * segments. Templates hold brace placeholders that equal the *_ID tokens, so replacing a token
 * with a real id gives a concrete path.
 */
package com.belbevex.footballapp.android.constant;

public class Constant {

	//Conjunto de carateres
	public static final String PATH_SEPARATOR = "/";
	
	// Rutas de aplicaicones utlizadas
	public static final String NEWS = PATH_SEPARATOR + "news";
	public static final String TOURNAMENTS = PATH_SEPARATOR + "tournaments";
	public static final String MATCHES = PATH_SEPARATOR + "matches";
	public static final String OPTA = PATH_SEPARATOR + "opta";
	/**
	 * Resolves to "/opta/match".
	 */
	public static final String OPTA_MATCH = PATH_SEPARATOR + "opta" + PATH_SEPARATOR + "match";
	public static final String OPTA_COMPETITON = PATH_SEPARATOR + "opta" + PATH_SEPARATOR + "competition";
	/**
	 * Only "/details" with no "/opta" prefix, so it is meant to be appended to another path, not
	 * used alone.
	 */
	public static final String OPTA_MATCH_DETAILS = PATH_SEPARATOR + "details";
	public static final String PING = PATH_SEPARATOR + "ping";
	
	//Fragmentos de ruta para posiciones
	public static final String POSITION = PATH_SEPARATOR + "position";
	/**
	 * Resolves to "/position/reclassification/{tournamentId}"; replacing TOURNAMENT_ID with 12
	 * gives "/position/reclassification/12".
	 */
	public static final String RECLASSIFICATION_POSITION = POSITION + PATH_SEPARATOR + "reclassification" + PATH_SEPARATOR + "{tournamentId}";
	public static final String DECLINE_POSITION = POSITION + PATH_SEPARATOR + "decline" + PATH_SEPARATOR + "{tournamentId}";
	/**
	 * Unlike the other position paths it lacks the POSITION prefix: "/stage/{stageId}".
	 */
	public static final String STAGE_POSITION = PATH_SEPARATOR + "stage" + PATH_SEPARATOR + "{stageId}";
	public static final String STAGE_POSITION_TOURNAMENT = POSITION + PATH_SEPARATOR + "stage" + PATH_SEPARATOR + "tournament" + PATH_SEPARATOR + "{tournamentId}";
	public static final String SCORERS_POSITION = POSITION + PATH_SEPARATOR + "scorers" + PATH_SEPARATOR + "{tournamentId}";
	
	//Variables para los valores que reemplzan en la urls
	public static final String TOURNAMENT_ID = "{tournamentId}";
	public static final String STAGE_ID = "{stageId}";
	public static final String TEAM_ID = "{teamId}";
	public static final String MATCH_ID = "{matchId}";
	public static final String ROUND_ID = "{roundId}";
	
	//Fragmentos de ruta para partidos
	public static final String SPECIFIC_MATCH = MATCHES + PATH_SEPARATOR + MATCH_ID;
	public static final String TOURNAMENTS_TEAM = TOURNAMENTS + PATH_SEPARATOR + "teams" + PATH_SEPARATOR + TEAM_ID;
	public static final String MATCH_MIN_TO_MIN = MATCHES + PATH_SEPARATOR + MATCH_ID + PATH_SEPARATOR + "min-to-min";
	/**
	 * Resolves to "/matches/currentMatch/{teamId}", keyed by team rather than match.
	 */
	public static final String CURRENT_MATCH = MATCHES + PATH_SEPARATOR + "currentMatch" + PATH_SEPARATOR + TEAM_ID;
	public static final String VIDEOS = MATCHES + PATH_SEPARATOR + MATCH_ID + PATH_SEPARATOR + "videos";	
}
