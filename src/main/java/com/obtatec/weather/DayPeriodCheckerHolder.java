/*
 * Supplies one shared DayPeriodChecker through a static field, and the private constructor keeps
 * the holder uninstantiable.
 */
package com.obtatec.weather;

final class DayPeriodCheckerHolder {
    private DayPeriodCheckerHolder() {
    }

    /**
     * Created once, when this class is first initialised, and shared by every caller.
     */
    static final DayPeriodChecker instance = new DayPeriodChecker();
}
