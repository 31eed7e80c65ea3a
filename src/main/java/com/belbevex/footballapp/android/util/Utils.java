package com.belbevex.footballapp.android.util;

import com.belbevex.footballapp.android.constant.MatchState;
import com.belbevex.footballapp.android.constant.TvChannel;
import com.belbevex.footballapp.android.constant.TypeEventMinToMin;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class Utils {

    /**
     * Format of every date in the backend's JSON, shared by both Gson instances.
     */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Gson for the news and legacy services. The minute-by-minute enums are read by their service
     * codes; an unknown code gives OTHER for the event type and null for the channel and state.
     */
    public static Gson createGson() {
        // Dates such as 2017-03-05T20:30:00 carry no zone and are read in the device's default
        // time zone.
        return new GsonBuilder()
                .setDateFormat(DATE_FORMAT)
                .registerTypeAdapter(TypeEventMinToMin.class, new JsonDeserializer<TypeEventMinToMin>() {
                    @Override
                    public TypeEventMinToMin deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        // Only non-null JSON reaches this deserializer; getByValueWrw decides the
                        // OTHER fallback.
                        return TypeEventMinToMin.getByValueWrw(json.getAsString());
                    }
                })
                .registerTypeAdapter(TvChannel.class, new JsonDeserializer<TvChannel>() {
                    @Override
                    public TvChannel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return TvChannel.getValueByValueWrw(json.getAsString());
                    }
                })
                .registerTypeAdapter(MatchState.class, new JsonDeserializer<MatchState>() {
                    @Override
                    public MatchState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        // Linear, case-insensitive scan. The first state whose WRW value matches
                        // wins, so a duplicate value resolves to the earlier constant.
                        for (MatchState state : MatchState.values()) {
                            if (state.getValueWRW().equalsIgnoreCase(json.getAsString())) {
                                return state;
                            }
                        }
                        // Unknown text gives null rather than an exception, so one odd state does
                        // not fail the whole response.
                        return null;
                    }
                })
                .create();
    }
}
