package com.obtatec.weather;

final class UpdateEventKeys {
    /**
     * Event key constants; the d, ev, et and id values are shared with the other event key sets.
     */
    static final String uKey = "u";

    static final String dataKey = "d";

    static final String eventKey = "ev";

    static final String eventTypeKey = "et";

    static final String idKey = "id";
}
