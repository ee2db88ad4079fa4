/*
 * Holds one integer constant, named as an animation resource id.
 */
package com.obtatec.livewallpaper.res;

public final class AnimRes {
    public static final int animResId = 0x7f070000;

}
