/*
 * Top-level wrapper that Gson fills from a JSON object whose "nodes" array holds the related-news
 * items. If the key is missing, nodes stays null rather than becoming an empty list, so check it
 * before iterating.
 */
package com.belbevex.footballapp.android.model.newsRelated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseNewsRelatedWin {

    @SerializedName("nodes")
    @Expose
    private List<NewsRelatedWin> nodes;

    public List<NewsRelatedWin> getNodes() {
        return nodes;
    }

    public void setNodes(List<NewsRelatedWin> nodes) {
        this.nodes = nodes;
    }

    @Override
    public String toString() {
        return "ResponseNewsRelatedWin{" +
                "nodes=" + nodes +
                '}';
    }

}
