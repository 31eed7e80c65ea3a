/*
 * Fetches tournaments from the backend, either all tournaments of a team or one by id. It builds a
 * Constant-based URL, GETs it through HttpUtil and parses the JSON with Gson. The team lookup
 * returns an empty list on failure and the id lookup returns null.
 */
package com.belbevex.footballapp.android.service;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.constant.Constant;
import com.belbevex.footballapp.android.model.Tournament;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TournamentService {

    public static List<Tournament> findTeamsTournament(Integer teamsId) {
        Type listType = new TypeToken<List<Tournament>>() {}.getType();
        // This logging call sits outside the try, so a null teamsId throws a NullPointerException
        // to the caller instead of yielding an empty list.
        Log.i("TournamentService", teamsId.toString());
        List<Tournament> response;
        try {
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.TOURNAMENTS_TEAM.replace(Constant.TEAM_ID, teamsId.toString()));
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            response = new ArrayList<>();
        }
        return response;
    }

    public static Tournament findTournamentById(String tournamentsId) {
        Tournament response = null;
        try {
            Type listType = new TypeToken<Tournament>() {}.getType();
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.TOURNAMENTS + Constant.PATH_SEPARATOR + tournamentsId);
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
        }
        return response;
    }
}
