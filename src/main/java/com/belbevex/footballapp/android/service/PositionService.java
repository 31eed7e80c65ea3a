/*
 * Retrieves tournament standings from the backend: the stage table as a list, plus
 * reclassification, decline and scorers tables as single objects. Each method substitutes the
 * tournament id into its Constant URL template, GETs it through HttpUtil and parses the JSON with
 * Gson. On any exception the list method returns an empty list and the others return a new
 * default-constructed object, so a failed request does not surface as null.
 */
package com.belbevex.footballapp.android.service;

import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.constant.Constant;
import com.belbevex.footballapp.android.model.DeclinePosition;
import com.belbevex.footballapp.android.model.ReclassificationPosition;
import com.belbevex.footballapp.android.model.ScorersPosition;
import com.belbevex.footballapp.android.model.StagePosition;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PositionService {

    public static List<StagePosition> findStagePositionByTournament(String tournamentId) {
        List<StagePosition> response;
        try {
            Type listType = new TypeToken<List<StagePosition>>() {}.getType();
            // A null tournamentId makes String.replace throw, which the catch turns into the
            // empty-list result.
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.STAGE_POSITION_TOURNAMENT.replace(Constant.TOURNAMENT_ID, tournamentId));
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            response = new ArrayList<>();
        }
        return response;
    }

    public static ReclassificationPosition findReclassificationPositionByTournament(String tournamentId) {
        ReclassificationPosition response;
        try {
            // A TypeToken is used here although the target is a plain class; Gson treats it the
            // same as passing ReclassificationPosition.class.
            Type listType = new TypeToken<ReclassificationPosition>() {}.getType();
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.RECLASSIFICATION_POSITION.replace(Constant.TOURNAMENT_ID, tournamentId));
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            // The fallback is a fresh instance whose fields hold whatever the no-argument
            // constructor sets, so callers tell failure apart by content, not by null.
            response = new ReclassificationPosition();
        }
        return response;
    }

    public static DeclinePosition findDeclinePositionByTournament(String tournamentId) {
        DeclinePosition response;
        try {
            Type listType = new TypeToken<DeclinePosition>() {}.getType();
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.DECLINE_POSITION.replace(Constant.TOURNAMENT_ID, tournamentId));
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            response = new DeclinePosition();
        }
        return response;
    }

    public static ScorersPosition findScorersPositionByTournament(String tournamentId) {
        ScorersPosition response;
        try {
            Type listType = new TypeToken<ScorersPosition>() {}.getType();
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.SCORERS_POSITION.replace(Constant.TOURNAMENT_ID, tournamentId));
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            response = new ScorersPosition();
        }
        return response;
    }
}
