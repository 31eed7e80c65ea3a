/*
 * Holds one related-news item that Gson reads from JSON, with each field bound to the JSON key
 * given in its @SerializedName. Renaming a Java field leaves the mapping intact, but changing a
 * key string breaks it. ResponseNewsRelatedWin collects these items in its nodes list. Every value
 * stays as a raw string or nested Imagen, so any date parsing happens in the caller. equals and
 * hashCode cover the same ten fields, so two items with identical content compare equal and hash
 * alike.
 */
package com.belbevex.footballapp.android.model.newsRelated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NewsRelatedWin {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("imagen")
    @Expose
    private Imagen imagen;
    @SerializedName("path")
    @Expose
    private String path;
    /**
     * The JSON key here is "Nombre" with a capital N, unlike the other keys. Gson matches keys
     * case-sensitively, so a lowercase "nombre" in the payload would leave this field null.
     */
    @SerializedName("Nombre")
    @Expose
    private String nombre;
    @SerializedName("category_path")
    @Expose
    private String categoryPath;
    @SerializedName("lead")
    @Expose
    private String lead;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    /**
     * fecha, timestamp and createdTimestamp are kept as unparsed strings, and no format is
     * enforced on them here.
     */
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("created_timestamp")
    @Expose
    private String createdTimestamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Imagen getImagen() {
        return imagen;
    }

    public void setImagen(Imagen imagen) {
        this.imagen = imagen;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * Builds a polynomial hash: it starts at 7, then sets hash = 29 * hash + field hash for each
     * field in order. Objects.hashCode gives 0 for null, so an all-null item hashes to 7 * 29^10
     * truncated to int; that overflow wraps silently, which is harmless for a hash. Any field
     * added to equals must also be added here, or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(this.title);
        hash = 29 * hash + Objects.hashCode(this.imagen);
        hash = 29 * hash + Objects.hashCode(this.path);
        hash = 29 * hash + Objects.hashCode(this.nombre);
        hash = 29 * hash + Objects.hashCode(this.categoryPath);
        hash = 29 * hash + Objects.hashCode(this.lead);
        hash = 29 * hash + Objects.hashCode(this.contentType);
        hash = 29 * hash + Objects.hashCode(this.fecha);
        hash = 29 * hash + Objects.hashCode(this.timestamp);
        hash = 29 * hash + Objects.hashCode(this.createdTimestamp);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // NewsRelatedWin, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NewsRelatedWin other = (NewsRelatedWin) obj;
        if (!Objects.equals(this.title, other.title)) {
            return false;
        }
        if (!Objects.equals(this.path, other.path)) {
            return false;
        }
        if (!Objects.equals(this.nombre, other.nombre)) {
            return false;
        }
        if (!Objects.equals(this.categoryPath, other.categoryPath)) {
            return false;
        }
        if (!Objects.equals(this.lead, other.lead)) {
            return false;
        }
        if (!Objects.equals(this.contentType, other.contentType)) {
            return false;
        }
        if (!Objects.equals(this.fecha, other.fecha)) {
            return false;
        }
        if (!Objects.equals(this.timestamp, other.timestamp)) {
            return false;
        }
        if (!Objects.equals(this.createdTimestamp, other.createdTimestamp)) {
            return false;
        }
        // imagen is compared last and through Imagen's own equals, so item equality depends on
        // that class keeping its equals consistent with its hashCode.
        if (!Objects.equals(this.imagen, other.imagen)) {
            return false;
        }
        return true;
    }

    /**
     * The nested imagen is rendered through its own toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "NewsRelatedWin{" +
                "title=" + title + ", imagen=" + imagen + ", path=" + path + ", nombre=" + nombre + ", categoryPath=" + categoryPath + ", lead=" + lead + ", contentType=" + contentType + ", fecha=" + fecha + ", timestamp=" + timestamp + ", createdTimestamp=" + createdTimestamp + '}';
    }

}
