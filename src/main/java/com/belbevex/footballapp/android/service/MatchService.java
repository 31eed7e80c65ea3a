/*
 * Static lookups that fetch match data from the backend over HTTP and parse the JSON body with
 * Gson into Match, MatchMinToMin or Video objects. Each method builds a URL from a Constant base,
 * either by appending a query parameter or by substituting an id placeholder. It sends that URL
 * through the shared HttpUtil instance, then parses the returned text. No state is kept between
 * calls. Errors never escape: list lookups fall back to a new empty list and single-object lookups
 * to null, so callers must check for both.
 */
package com.belbevex.footballapp.android.service;

import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.constant.Constant;
import com.belbevex.footballapp.android.model.Match;
import com.belbevex.footballapp.android.model.MatchMinToMin;
import com.belbevex.footballapp.android.model.Video;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MatchService {

    public static List<Match> findPreviewMatchesByTeam(Integer teamsId) {
        List<Match> response;
        try {
            // The anonymous TypeToken subclass keeps the generic List<Match> type at runtime, so
            // Gson builds Match elements rather than untyped maps.
            Type listType = new TypeToken<List<Match>>() {}.getType();
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.MATCHES + "?teamId=" + teamsId);
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            response = new ArrayList<>();
        }
        return response;
    }

    public static Match findMatchByMatchId(Integer id) {
        Match response;
        try {
            // The MATCH_ID placeholder in the template is replaced by the id. A null id throws
            // inside the try, so it ends in a null result like any other failure.
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.SPECIFIC_MATCH.replace(Constant.MATCH_ID, id.toString()));
            response = Utils.createGson().fromJson(jsonResponse, Match.class);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    public static Match findCurrentMatch(Integer teamsId) {
        Match response;
        try {
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.CURRENT_MATCH.replace(Constant.TEAM_ID, teamsId.toString()));
            response = Utils.createGson().fromJson(jsonResponse, Match.class);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    public static MatchMinToMin findMinToMin(Integer id) {
        MatchMinToMin response;
        try {
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.MATCH_MIN_TO_MIN.replace(Constant.MATCH_ID, id.toString()));
            response = Utils.createGson().fromJson(jsonResponse, MatchMinToMin.class);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    public static List<Video> findMatchVideos(Integer id) {
        List<Video> response;
        try {
            Type listType = new TypeToken<List<Video>>() {}.getType();
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.VIDEOS.replace(Constant.MATCH_ID, id.toString()));
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            // Failure yields an empty list, so a caller cannot tell a request error from a match
            // with no videos.
            response = new ArrayList<>();
        }
        return response;
    }

    public static List<Match> findPreviewMatchesByRound(Integer roundsId) {
        List<Match> response;
        try {
            Type listType = new TypeToken<List<Match>>() {}.getType();
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.MATCHES + "?roundId=" + roundsId);
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            response = new ArrayList<>();
        }
        return response;
    }
}
