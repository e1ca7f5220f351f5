/*
 * An immutable event value built in two steps: create() captures category, action and label in a
 * Builder, and build() copies them into a new event whose public final fields Analytics.send reads
 * directly.
 */
package app.analytics;

/**
 * One analytics event: a category, an action and an optional label.
 */
public class AnalyticsEvent {
    public final String category;
    public final String action;
    public final String label;

    private AnalyticsEvent(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    /**
     * Nothing here checks the arguments. A null label is allowed, and Analytics.send then leaves
     * it out of the parameters.
     */
    public static Builder create(String category, String action, String label) {
        return new Builder(category, action, label);
    }

    /**
     * Holds the same three values as the event, so each build() call returns a new, equal event.
     */
    public static class Builder {
        private final String category;
        private final String action;
        private final String label;

        Builder(String category, String action, String label) {
            this.category = category;
            this.action = action;
            this.label = label;
        }

        public AnalyticsEvent build() {
            return new AnalyticsEvent(category, action, label);
        }
    }
}
