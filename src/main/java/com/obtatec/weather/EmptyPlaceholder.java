/*
 * Declares an empty class with no fields or methods.
 */
package com.obtatec.weather;

class EmptyPlaceholder {

}
