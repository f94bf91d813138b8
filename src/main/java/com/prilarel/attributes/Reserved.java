/*
 * Declares an empty final class with no members or behavior.
 */
package com.prilarel.attributes;

public final class Reserved {
}
