/*
 * Unchecked exception for location errors; getMessage() falls back to a fixed default.
 */
package com.obtatec.weather;

public class LocationException extends RuntimeException {

    private String message;
    private static final String defaultMessage = "Location Error";

    public LocationException() {

    }

    public LocationException(String msg) {
        super(msg);
        this.message = msg;
    }

    @Override
    public String getMessage() {
        // The no-argument constructor leaves message null, which selects the default.
        return message == null ? defaultMessage : message;
    }

}
