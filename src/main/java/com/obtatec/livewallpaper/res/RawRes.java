/*
 * Holds one integer constant, named as a raw resource id.
 */
package com.obtatec.livewallpaper.res;

public final class RawRes {
    public static final int rawResId = 0x7f050000;

}
