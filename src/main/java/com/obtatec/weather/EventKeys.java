/*
 * Short key strings for event fields: time, id, data, event and event type.
 */
package com.obtatec.weather;

/**
 * Object stores keys of event.
 */
final class EventKeys {
    static final String timeKey = "t";
    static final String idKey = "id";
    static final String dataKey = "d";
    static final String eventKey = "ev";
    static final String eventTypeKey = "et";
}
