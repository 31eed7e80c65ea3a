/*
 * Queries Opta match data through HttpUtil.getResponse. Each URL is composed from the context
 * path, the OPTA_MATCH segment and either a query parameter or a path segment. List queries fall
 * back to an empty list on any exception, and single-object queries return null. Each call is
 * independent: the shared HttpUtil instance and its Opta Gson are fetched anew per call.
 */
package com.belbevex.footballapp.android.service;

import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.constant.Constant;
import com.belbevex.footballapp.android.model.OptaMatch;
import com.belbevex.footballapp.android.model.OptaMatchDetail;
import com.belbevex.footballapp.android.util.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OptaMatchService {

    public static List<OptaMatch> findPreviewMatchesByTeam(Integer optaTeamsId) {
        List<OptaMatch> response;
        try {
            Type listType = new TypeToken<List<OptaMatch>>() {}.getType();
            HttpUtil httpUtil = HttpUtil.getInstance();
            response = httpUtil.getResponse(httpUtil.getContextPath() + Constant.OPTA_MATCH + "/teams?optaTeamsId=" + optaTeamsId,
                    httpUtil.getGsonOpta(), listType);
        } catch (Exception e) {
            // Only this lookup prints the stack trace before returning the empty list; the others
            // drop the exception without output.
            e.printStackTrace();
            response = new ArrayList<>();
        }
        return response;
    }

    /**
     * Although it asks for one match id, the response is parsed as a list, so callers read the
     * match from the returned list, which is empty on failure.
     */
    public static List<OptaMatch> findMatchByMatchId(Integer optaMatchId) {
        List<OptaMatch> response;
        try {
            Type listType = new TypeToken<List<OptaMatch>>() {}.getType();
            HttpUtil httpUtil = HttpUtil.getInstance();
            response = httpUtil.getResponse(httpUtil.getContextPath() + Constant.OPTA_MATCH + "?optaMatchId=" + optaMatchId,
                    httpUtil.getGsonOpta(), listType);
        } catch (Exception e) {
            response = new ArrayList<>();
        }
        return response;
    }

    public static OptaMatch findCurrentMatch(Integer optaTeamId) {
        OptaMatch response = null;
        try {
            HttpUtil httpUtil = HttpUtil.getInstance();
            response = httpUtil.getResponse(httpUtil.getContextPath() + Constant.OPTA_MATCH + "/current?optaTeamId=" + optaTeamId,
                    httpUtil.getGsonOpta(), OptaMatch.class);
        } catch (Exception e) {
        }
        return response;
    }

    public static OptaMatchDetail findMinToMin(Integer matchId) {
        OptaMatchDetail response = null;
        try {
            HttpUtil httpUtil = HttpUtil.getInstance();
            // The match id goes into the path between OPTA_MATCH and OPTA_MATCH_DETAILS rather
            // than into a query string.
            response = httpUtil.getResponse(httpUtil.getContextPath() + Constant.OPTA_MATCH + Constant.PATH_SEPARATOR + matchId + Constant.OPTA_MATCH_DETAILS,
                    httpUtil.getGsonOpta(), OptaMatchDetail.class);
        } catch (Exception e) {
        }
        return response;
    }

    public static List<OptaMatch> findPreviewMatchesByRound(Integer optaRoundsId) {
        List<OptaMatch> response;
        try {
            Type listType = new TypeToken<List<OptaMatch>>() {}.getType();
            HttpUtil httpUtil = HttpUtil.getInstance();
            // This uses the same endpoint as the match-id lookup, filtered by optaRoundsId
            // instead.
            response = httpUtil.getResponse(httpUtil.getContextPath() + Constant.OPTA_MATCH + "?optaRoundsId=" + optaRoundsId,
                    httpUtil.getGsonOpta(), listType);
        } catch (Exception e) {
            response = new ArrayList<>();
        }
        return response;
    }
}
