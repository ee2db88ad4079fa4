/*
 * Holds two integer constants, each named as a drawable resource id.
 */
package com.obtatec.livewallpaper.res;

public final class DrawableRes {
    public static final int drawableResId = 0x7f080000;
    public static final int drawableResIdAlt = 0x7f080001;

}
