/*
 * Supplies the single CityDatabase through a static field, and the private constructor means no
 * holder object is ever made.
 */
package com.obtatec.weather;

/**
 * Holder of city database service instance.
 */
final class CityDatabaseHolder {

    /**
     * Built on first access to this class and shared afterwards.
     */
    static final CityDatabase instance = new CityDatabase();

    private CityDatabaseHolder() {
    }
}
