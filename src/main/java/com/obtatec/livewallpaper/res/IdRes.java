/*
 * Holds one integer constant, named as a view id resource.
 */
package com.obtatec.livewallpaper.res;

public final class IdRes {
    public static final int idResId = 0x7f0a0000;

}
