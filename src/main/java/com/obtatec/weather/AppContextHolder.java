package com.obtatec.weather;

final class AppContextHolder {
    private AppContextHolder() {
    }

    /**
     * Created once, when this class is first initialised, and shared by every caller.
     */
    static final AppContextManager appContext = new AppContextManager();
}
