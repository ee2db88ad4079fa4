/*
 * Holds two public integer ID constants as compile-time values.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsSecond {
    public static final int SecondIdA = 2131427329;
    public static final int SecondIdB = 2131427328;
}
