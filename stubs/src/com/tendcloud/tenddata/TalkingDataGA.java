/*
 * Stand-in for TalkingData game analytics (com.tendcloud.tenddata), which no registry serves:
 * just the members the library calls. It keeps the account and records every event it is given
 * in TalkingDataGA.EVENTS, in place of sending them.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {

    /**
     * Every event in the order given: its name, and its values under their names.
     */
    public static final List<Map.Entry<String, Map<String, Object>>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, String appId, String channelId) {
        record("init", "appId", appId, "channel", channelId);
    }

    public static void onEvent(String eventId) {
        onEvent(eventId, Collections.emptyMap());
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        EVENTS.add(Map.entry(eventId, new LinkedHashMap<>(eventData)));
    }

    /**
     * Records an event whose values come as name, value, name, value...
     */
    static void record(String eventId, Object... namesAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        onEvent(eventId, values);
    }
}
