package app.analytics;

import android.os.Bundle;

import jp.lanlebex.jiriri.MyApp;

/**
 * Sends analytics events to the app's analytics: the category is the event name, the action and
 * label its parameters.
 */
public class Analytics {
    private static Analytics instance;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void send(AnalyticsEvent event) {
        Bundle params = new Bundle();
        params.putString("action", event.action);
        if (event.label != null) {
            params.putString("label", event.label);
        }
        MyApp.getInstance().getAnalytics().logEvent(event.category, params);
    }
}
