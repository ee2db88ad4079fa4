/*
 * Empty final class that declares no color constants or other members.
 */
package com.obtatec.livewallpaper.res;

public final class ColorRes {
}
