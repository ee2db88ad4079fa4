/*
 * Supplies one shared AppContextManager, and the private constructor means no holder object is
 * ever made.
 */
package com.obtatec.weather;

final class AppContextManagerHolder {
    private AppContextManagerHolder() {
    }

    /**
     * Created once, when this class is first initialised, and shared by every caller.
     */
    static final AppContextManager instance = new AppContextManager();
}
