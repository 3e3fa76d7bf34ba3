// Stand-in for the Adjust SDK's AdjustEvent (com.adjust.sdk): an event token plus callback parameters.
package com.adjust.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * Keeps any key or value, even empty or null; Adjust's AdjustEvent skips those.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getCallbackParameters() {
        return Collections.unmodifiableMap(callbackParameters);
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + eventToken + ", callbackParameters=" + callbackParameters + '}';
    }
}
