/*
 * Declares an empty final class with no members or behavior.
 */
package com.obtatec.livewallpaper.res2;

public final class ResIdsEmptyM {
}
