/* Stand-in for the B-Dash SDK's event hit builder (see Tracker). */
package com.dorronix.bdash.mobile.analytics;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private final Map<String, String> hit = new HashMap<>();

    public EventBuilder() { hit.put("type", "event"); }

    public EventBuilder setCategoryName(String value) { hit.put("category", value); return this; }

    public EventBuilder setActionName(String value) { hit.put("action", value); return this; }

    public EventBuilder setLabel(String value) { hit.put("label", value); return this; }

    public EventBuilder setEventValue(String value) { hit.put("value", value); return this; }

    public EventBuilder setEventMaps(Map<String, String> maps) {
        maps.forEach((k, v) -> hit.put("event." + k, v));
        return this;
    }

    public Map<String, String> build() { return new HashMap<>(hit); }
}
