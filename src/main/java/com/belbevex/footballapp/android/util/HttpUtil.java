/*
 * The app's one backend client. It reads the base URL and the image template once, and builds the
 * Gson used for the Opta services. doGet and getResponse both go through get, which opens the
 * connection with open, rejects any status outside 200 to 299 and reads the whole body as UTF-8
 * text. isOk also uses open, but with shorter timeouts, and looks only at the status. Callers
 * reach it through getInstance, so all of them share one instance and one Gson.
 */
package com.belbevex.footballapp.android.util;

import com.belbevex.footballapp.android.constant.Constant;
import com.belbevex.footballapp.android.model.opta.constant.EventTypeFormationOpta;
import com.belbevex.footballapp.android.model.opta.constant.PeriodScheduleOpta;
import com.belbevex.footballapp.android.model.opta.constant.SideFormationOpta;
import com.belbevex.footballapp.android.model.opta.constant.TypeEventGameCastOpta;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Access to the backend. The base URL and the team image template are read once from
 * /backend.properties on the classpath (keys contextPath and urlImages).
 */
public class HttpUtil {

    /**
     * The leading slash makes getResourceAsStream search from the classpath root rather than from
     * HttpUtil's package.
     */
    private static final String PROPERTIES = "/backend.properties";
    private static final String CHARSET = "UTF-8";
    /**
     * Timeouts are in milliseconds: 10 s to connect and 30 s per read for data calls, and 3 s for
     * both on the ping.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;
    private static final int PING_TIMEOUT = 3000;

    /**
     * Created lazily under getInstance's lock. It stays null after a failed load, so the next call
     * retries.
     */
    private static HttpUtil instance;

    private final String contextPath;
    private final String urlImages;
    private final Gson gsonOpta;

    private HttpUtil() {
        Properties properties = new Properties();
        try {
            // getResourceAsStream returns null when the file is absent; the reader then throws a
            // NullPointerException, which is caught below like any other read error.
            InputStream in = HttpUtil.class.getResourceAsStream(PROPERTIES);
            properties.load(new InputStreamReader(in, CHARSET));
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + PROPERTIES, e);
        }
        // A missing key leaves the field null, and no default is applied.
        contextPath = properties.getProperty("contextPath");
        urlImages = properties.getProperty("urlImages");
        gsonOpta = createGsonOpta();
    }

    /**
     * Throws IllegalStateException if backend.properties can't be read; the next call tries again.
     */
    public static synchronized HttpUtil getInstance() {
        // The check runs under the class lock, so two threads that call at the same moment still
        // create only one instance.
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * GETs contextPath + path and returns the body; any non-2xx answer throws IOException.
     */
    public String doGet(String path) throws IOException {
        // path is joined to contextPath by plain concatenation; no separator is added between
        // them.
        return get(contextPath + path);
    }

    /**
     * GETs the absolute url and parses the body with the given Gson.
     */
    public <T> T getResponse(String url, Gson gson, Type type) throws IOException {
        // Unlike doGet, url is used whole, without contextPath. A body that doesn't fit type makes
        // Gson throw its own unchecked exception rather than IOException.
        return gson.fromJson(get(url), type);
    }

    /**
     * True only when the backend answers the ping with 2xx within a few seconds.
     */
    public boolean isOk() {
        HttpURLConnection connection = null;
        try {
            // Constant.PING is joined to contextPath the same way as doGet's paths. The short
            // timeouts keep this check from blocking for the 10 s and 30 s that data calls allow.
            connection = open(contextPath + Constant.PING, PING_TIMEOUT, PING_TIMEOUT);
            int code = connection.getResponseCode();
            // Example: 200 and 204 give true, while 304, 404 and 503 give false.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            // Any failure, such as a timeout, an unknown host or a malformed URL, counts as down
            // and never reaches the caller.
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including after an exception.
                connection.disconnect();
            }
        }
    }

    /**
     * Template of the team logo URL; ID_TEAM is replaced by the Opta team id.
     */
    public String getUrlImages() {
        return urlImages;
    }

    public String getContextPath() {
        return contextPath;
    }

    /**
     * Gson for the Opta services; the same instance is returned on every call.
     */
    public Gson getGsonOpta() {
        return gsonOpta;
    }

    private String get(String url) throws IOException {
        // open only configures the connection; the request goes out when getResponseCode is called
        // below.
        HttpURLConnection connection = open(url, CONNECT_TIMEOUT, READ_TIMEOUT);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // Thrown before the body is read, so a caller never receives an error page as
                // data. The message carries both the status and the URL.
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // All the bytes are gathered before decoding, so a multi-byte UTF-8 character that
                // falls across two reads is not split.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // An empty body gives an empty string, which Gson turns into null in getResponse.
                return new String(body.toByteArray(), CHARSET);
            } finally {
                in.close();
            }
        } finally {
            // Runs after the stream is closed, on both the success path and the error path.
            connection.disconnect();
        }
    }

    /**
     * Sets the method, both timeouts and the JSON Accept headers, but does not connect; the
     * caller's first request for the status or the stream does that.
     */
    private static HttpURLConnection open(String url, int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Accept-Charset", CHARSET);
        return connection;
    }

    /**
     * The Opta enums are read through their getByValue; Gson keeps a JSON null as null without
     * calling them, since most getByValue methods throw on null.
     */
    private static Gson createGsonOpta() {
        // Each adapter hands the JSON text to the enum's getByValue and returns that result
        // unchanged. A JSON object in place of a string makes getAsString throw.
        return new GsonBuilder()
                .setDateFormat(Utils.DATE_FORMAT)
                .registerTypeAdapter(PeriodScheduleOpta.class, new JsonDeserializer<PeriodScheduleOpta>() {
                    @Override
                    public PeriodScheduleOpta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return PeriodScheduleOpta.getByValue(json.getAsString());
                    }
                })
                .registerTypeAdapter(TypeEventGameCastOpta.class, new JsonDeserializer<TypeEventGameCastOpta>() {
                    @Override
                    public TypeEventGameCastOpta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return TypeEventGameCastOpta.getByValue(json.getAsString());
                    }
                })
                .registerTypeAdapter(SideFormationOpta.class, new JsonDeserializer<SideFormationOpta>() {
                    @Override
                    public SideFormationOpta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return SideFormationOpta.getByValue(json.getAsString());
                    }
                })
                .registerTypeAdapter(EventTypeFormationOpta.class, new JsonDeserializer<EventTypeFormationOpta>() {
                    @Override
                    public EventTypeFormationOpta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return EventTypeFormationOpta.getByValue(json.getAsString());
                    }
                })
                .create();
    }
}
