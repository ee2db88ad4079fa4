/*
 * Holds four integer constants, each named as an array resource id.
 */
package com.obtatec.livewallpaper.res;

public final class ArrayRes {
    public static final int arrayResId = 0x7f090000;
    public static final int arrayResIdAlt = 0x7f090001;
    public static final int arrayResIdThird = 0x7f090003;
    public static final int arrayResIdFourth = 0x7f090002;

}
