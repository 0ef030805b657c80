/* Stand-in for the B-Dash SDK's screen-view hit builder (see Tracker). */
package com.dorronix.bdash.mobile.analytics;

import java.util.HashMap;
import java.util.Map;

public class ScreenViewBuilder {
    public Map<String, String> build() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
