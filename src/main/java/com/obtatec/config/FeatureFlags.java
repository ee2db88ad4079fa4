/*
 * Compile-time switches; debug and analytics are both set to true.
 */
package com.obtatec.config;

public final class FeatureFlags {
    public static final boolean debugEnabled = true;
    public static final boolean analyticsEnabled = true;
}
