package com.obtatec.weather;

final class ParserSingletonHolder {
    private ParserSingletonHolder() {
    }

    /**
     * Created once, when this class is first initialised, and shared by every caller.
     */
    static final DayPeriodChecker parserInstance = new DayPeriodChecker();
}
