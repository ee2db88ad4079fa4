/*
 * Holds one public integer ID constant as a compile-time value.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsThird {
    public static final int ThirdIdA = 2131165184;
}
