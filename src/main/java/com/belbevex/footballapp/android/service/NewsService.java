/*
 * Fetches news from the backend through HttpUtil and parses the JSON with Gson, either as one page
 * of a team's news or as a single item by id. A list request that fails returns an empty list; a
 * single lookup that fails returns null.
 */
package com.belbevex.footballapp.android.service;

import com.google.gson.reflect.TypeToken;
import com.belbevex.footballapp.android.constant.Constant;
import com.belbevex.footballapp.android.model.News;
import com.belbevex.footballapp.android.util.HttpUtil;
import com.belbevex.footballapp.android.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsService {

    public static List<News> findNews(Integer teamsId, int page, int pageSize){
        List<News> response;
        try {
            Type listType = new TypeToken<List<News>>() {}.getType();
            // Paging is left to the server; page and pageSize are passed through as given, with no
            // checks.
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.NEWS + "?teamId=" + teamsId + "&page=" + page + "&pageSize=" + pageSize);
            response = Utils.createGson().fromJson(jsonResponse, listType);
        } catch (Exception e) {
            response = new ArrayList<>();
        }
        return response;
    }

    public static News findNews(String id) {
        News response;
        try {
            String jsonResponse = HttpUtil.getInstance().doGet(Constant.NEWS + Constant.PATH_SEPARATOR + id);
            response = Utils.createGson().fromJson(jsonResponse, News.class);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
