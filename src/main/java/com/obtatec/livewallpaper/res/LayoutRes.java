/*
 * Holds two integer constants, each named as a layout resource id.
 */
package com.obtatec.livewallpaper.res;

public final class LayoutRes {
    public static final int layoutResId = 0x7f040000;
    public static final int layoutResIdAlt = 0x7f040001;

}
