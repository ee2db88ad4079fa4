/*
 * Holds one public integer ID constant as a compile-time value.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsSingleF {
    public static final int SingleIdF = 2131034112;
}
