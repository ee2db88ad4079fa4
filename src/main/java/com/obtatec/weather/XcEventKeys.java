package com.obtatec.weather;

/**
 * Object stores keys of XC event.
 */
final class XcEventKeys {

    /**
     * "xc" plus the id, data, event and event-type keys shared with EventKeys.
     */
    static final String xcKey = "xc";
    static final String idKey = "id";
    static final String dataKey = "d";
    static final String eventKey = "ev";
    static final String eventTypeKey = "et";
}
