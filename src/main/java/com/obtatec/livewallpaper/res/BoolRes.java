/*
 * Holds two integer constants, each named as a boolean resource id.
 */
package com.obtatec.livewallpaper.res;

public final class BoolRes {
    public static final int boolResId = 0x7f0b0001;
    public static final int boolResIdAlt = 0x7f0b0000;

}
