/*
 * Holds two public integer ID constants as compile-time values.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsPairN {
    public static final int PairIdNA = 2130968576;
    public static final int PairIdNB = 2130968577;
}
