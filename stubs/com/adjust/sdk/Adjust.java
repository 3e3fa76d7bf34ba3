// Stand-in for the Adjust SDK's Adjust (ad attribution, com.adjust.sdk): trackEvent records each event in
// memory (getTrackedEvents) and logs it with its callback parameters; nothing is sent anywhere.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    private static final List<AdjustEvent> TRACKED = new CopyOnWriteArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        TRACKED.add(event);
        Log.i("Adjust", "trackEvent token=" + event.getEventToken() + " callbackParameters=" + event.getCallbackParameters());
    }

    /** Every event tracked in this process so far, oldest first (a copy). */
    public static List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(TRACKED);
    }
}
