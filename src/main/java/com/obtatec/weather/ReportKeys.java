package com.obtatec.weather;

final class ReportKeys {
    /**
     * Short key constants; the private constructor prevents instances.
     */
    private ReportKeys() {
    }

    static final String rsKey = "rs";

    static final String nduKey = "ndu";

    static final String stKey = "st";

    static final String utKey = "ut";
}
