/*
 * Holds four public integer ID constants; each name maps to one fixed value.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsFourth {
    public static final int FourthIdA = 2131296256;
    public static final int FourthIdB = 2131296257;
    public static final int FourthIdC = 2131296259;
    public static final int FourthIdD = 2131296258;
}
