// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk, not served): events are kept in memory, in
// order, and written to the log; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Event event = new Event(eventId, attributes == null ? Collections.emptyMap() : new LinkedHashMap<>(attributes));
        EVENTS.add(event);
        Log.i("MobclickAgent", "onEvent " + eventId + " " + event.attributes);
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static final class Event {
        public final String id;
        public final Map<String, String> attributes;

        Event(String id, Map<String, String> attributes) {
            this.id = id;
            this.attributes = Collections.unmodifiableMap(attributes);
        }
    }
}
