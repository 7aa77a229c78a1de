/*
 * Stand-in for the SDK's type helper.
 */
package com.pdragon.common.utils;

public class TypeUtil {

    /** The value as an int, or defValue when it is null or no whole number. */
    public static int parseInt(Object value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
