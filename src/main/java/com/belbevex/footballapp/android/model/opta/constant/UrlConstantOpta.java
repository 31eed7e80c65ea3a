/*
 * Builds feed URL templates by joining a fixed base with path segments that contain placeholder
 * tokens verbatim. For example, COMPETITION_SUMARY_URL ends in
 * "summary/COMPETITION_ID/YEAR/all.json". A URL is only usable once each token is replaced by a
 * real value.
 */
package com.belbevex.footballapp.android.model.opta.constant;

public class UrlConstantOpta {

    public static final String COMPETITION_ID = "COMPETITION_ID";
    public static final String ROUND_ID = "ROUND_ID";
    public static final String YEAR = "YEAR";
    public static final String TYPE = "TYPE";
    public static final String MATCH_ID = "MATCH_ID";

    public static final String URL_BASIC = "http://s3.amazonaws.com/optafeeds-prod/";

    public static final String COMPETITION_SUMARY_URL = URL_BASIC + "summary/" + COMPETITION_ID + "/" + YEAR + "/all.json";
    public static final String ROUNDS_MATCHES_URL = URL_BASIC + "schedules/" + COMPETITION_ID + "/" + YEAR + "/rounds/" + ROUND_ID + ".json";
    /**
     * The TYPE segment takes one of the TYPES strings, chosen by index.
     */
    public static final String MATCH_DETAIL_URL = URL_BASIC + TYPE + "/" + COMPETITION_ID + "/" + YEAR + "/matches/" + MATCH_ID + ".json";

    //DETAIL
    public static final String[] TYPES = new String[]{"gamecast", "formations", "schedules"};

    /**
     * These are indices into TYPES: TYPES[GAMECAST] is "gamecast", TYPES[FORMATIONS] is
     * "formations" and TYPES[SCHEDULES] is "schedules". Reordering the array without updating
     * these constants breaks the mapping.
     */
    public static final int GAMECAST = 0;
    public static final int FORMATIONS = 1;
    public static final int SCHEDULES = 2;

}
