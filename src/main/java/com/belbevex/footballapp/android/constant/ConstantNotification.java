/*
 * Keys and values for routing from a notification. FRAGMENT_TO_SHOW and SUB_FRAGMENT_TO_SHOW hold
 * one of the *_FRAGMENT or SUB_MATCH_FRAGMENT_* identifiers, and MATCH_ID and NEWS_ID hold the
 * target id.
 */
package com.belbevex.footballapp.android.constant;

public class ConstantNotification {
	
	public static final String FRAGMENT_TO_SHOW = "fragmentToShow";
	public static final String SUB_FRAGMENT_TO_SHOW = "subFragmentToShow";
	
	/**
	 * These key texts differ from the URL placeholders in Constant ("{matchId}"), so the two must
	 * not be mixed.
	 */
	public static final String MATCH_ID = "notificationMatchId";
	public static final String NEWS_ID = "notificationNewsId";
	
	//Identificador de los posibles destino de notificación
	public static final String NEWS_FRAGMENT = "NEWS_FRAGMENT";
	public static final String MATCH_FRAGMENT = "MATCH_FRAGMENT";
	
	//Sub Pantallas del fragment del detalle del match
	public static final String SUB_MATCH_FRAGMENT_VIDEO = "SUB_MATCH_FRAGMENT_VIDEO";
	public static final String SUB_MATCH_FRAGMENT_CHANGES = "SUB_MATCH_FRAGMENT_CHANGES";
	public static final String SUB_MATCH_FRAGMENT_MIN_TO_MIN = "SUB_MATCH_FRAGMENT_MIN_TO_MIN";
	public static final String SUB_MATCH_FRAGMENT_ALIGNMENTS = "SUB_MATCH_FRAGMENT_ALIGNMENTS";
}
