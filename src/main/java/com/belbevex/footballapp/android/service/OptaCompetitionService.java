/*
 * Loads Opta competition data for a team and the standings of one competition season. Both methods
 * build a path from HttpUtil's context path plus Constant segments. They hand that path to
 * getResponse together with HttpUtil's Opta Gson instance and the target type, and take its result
 * as the parsed object.
 */
package com.belbevex.footballapp.android.service;

import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.constant.Constant;
import com.belbevex.footballapp.android.model.OptaCompetition;
import com.belbevex.footballapp.android.model.OptaCompetitionPosition;
import com.belbevex.footballapp.android.util.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OptaCompetitionService {

    public static List<OptaCompetition> findTeamsTournament(Integer optaTeamsId) {
        List<OptaCompetition> response;
        try {
            Type listType = new TypeToken<List<OptaCompetition>>() {}.getType();
            HttpUtil httpUtil = HttpUtil.getInstance();
            response = httpUtil.getResponse(httpUtil.getContextPath() + Constant.OPTA_COMPETITON + "?optaTeamId=" + optaTeamsId, httpUtil.getGsonOpta(), listType);
        } catch (Exception e) {
            // Failure yields an empty list instead of null.
            response = new ArrayList<>();
        }
        return response;
    }

    public static OptaCompetitionPosition findStagePositionByTournament(Integer competitionsId, Integer seasonsId) {
        Type listType = new TypeToken<OptaCompetitionPosition>() {}.getType();
        // Starts as null and stays null when the request or parsing throws, since the catch leaves
        // it untouched.
        OptaCompetitionPosition response = null;
        try {
            HttpUtil httpUtil = HttpUtil.getInstance();
            response = httpUtil.getResponse(httpUtil.getContextPath() + Constant.OPTA_COMPETITON + Constant.PATH_SEPARATOR + competitionsId + Constant.POSITION + "?seasonId=" + seasonsId
                    , httpUtil.getGsonOpta(), listType);
        } catch (Exception e) {
        }
        return response;
    }
}
