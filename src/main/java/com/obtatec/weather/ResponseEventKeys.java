package com.obtatec.weather;

/**
 * Object stores keys of response event.
 */
final class ResponseEventKeys {

    /**
     * "r" plus the id, data, event and event-type keys shared with EventKeys.
     */
    static final String responseKey = "r";
    static final String idKey = "id";
    static final String dataKey = "d";
    static final String eventKey = "ev";
    static final String eventTypeKey = "et";
}
