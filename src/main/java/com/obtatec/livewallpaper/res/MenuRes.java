/*
 * Holds one integer constant, named as a menu resource id.
 */
package com.obtatec.livewallpaper.res;

public final class MenuRes {
    public static final int menuResId = 0x7f030000;

}
