/*
 * Declares an empty package-private class with no members.
 */
package com.obtatec.weather;

class WallpaperPlaceholder {
}
