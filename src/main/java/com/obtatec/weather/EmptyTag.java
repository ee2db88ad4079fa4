package com.obtatec.weather;

/**
 * Declares no fields or methods, so there is nothing here to use.
 */
class EmptyTag {
}
