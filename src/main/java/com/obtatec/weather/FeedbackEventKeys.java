package com.obtatec.weather;

final class FeedbackEventKeys {
    /**
     * Same keys as click events, plus emailKey; the category value is "f".
     */
    static final String categoryKey = "f";

    static final String dataKey = "d";

    static final String eventKey = "ev";

    static final String eventTypeKey = "et";

    static final String idKey = "id";

    static final String emailKey = "em";
}
