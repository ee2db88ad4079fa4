/*
 * Empty package-private class with no fields or methods.
 */
package com.obtatec.weather;

class ExtraHolder {

}
