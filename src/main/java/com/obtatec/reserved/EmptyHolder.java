/*
 * Empty final class with no fields, constructors or methods of its own.
 */
package com.obtatec.reserved;

public final class EmptyHolder {
}
