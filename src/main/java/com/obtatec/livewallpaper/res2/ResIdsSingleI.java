/*
 * Holds one public integer ID constant as a compile-time value.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsSingleI {
    public static final int SingleIdI = 2131361792;
}
