package com.obtatec.weather;

final class ClickEventKeys {
    /**
     * Short key names for click events; the category value is "c".
     */
    static final String categoryKey = "c";

    static final String dataKey = "d";

    static final String eventKey = "ev";

    static final String eventTypeKey = "et";

    static final String idKey = "id";
}
