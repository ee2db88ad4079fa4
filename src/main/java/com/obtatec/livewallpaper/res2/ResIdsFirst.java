/*
 * Holds two public integer ID constants as compile-time values.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsFirst {
    public static final int FirstIdA = 2131230720;
    public static final int FirstIdB = 2131230721;
}
