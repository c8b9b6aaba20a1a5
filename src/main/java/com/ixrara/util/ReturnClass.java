/*
 * A status flag and a message in public fields, with no behaviour.
 */
package com.ixrara.util;

public class ReturnClass {
    public boolean status;
    public String message;
}
