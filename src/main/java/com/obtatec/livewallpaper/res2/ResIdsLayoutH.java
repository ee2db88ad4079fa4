/*
 * Holds one public integer ID constant as a compile-time value.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsLayoutH {
    public static final int LayoutIdH = 2130903040;
}
