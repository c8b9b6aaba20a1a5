/*
 * Declares an empty class with no fields or methods.
 */
package com.ixrara.util;

public class DatabaseUtility {
}
