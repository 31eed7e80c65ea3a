package com.belbevex.footballapp.android.model.newsRelated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Gson model of the image of a related-news item. Compared by value, since NewsRelatedWin's
 * equals and hashCode include it.
 */
public class Imagen {

    @SerializedName("src")
    @Expose
    private String src;
    @SerializedName("alt")
    @Expose
    private String alt;

    @Override
    public int hashCode() {
        // Null fields hash as 0. E.g. with both fields null: 29 * 7 = 203, then 29 * 203 = 5887.
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(this.src);
        hash = 29 * hash + Objects.hashCode(this.alt);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals an Imagen and
        // equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Imagen other = (Imagen) obj;
        return Objects.equals(this.src, other.src) && Objects.equals(this.alt, other.alt);
    }

}
