/*
 * Stand-in for the SDK's second type helper, the same conversion under the name its callers use.
 */
package com.pdragon.common.utils;

public class TypeUtils extends TypeUtil {

    public static int toInt(String value, int defValue) {
        return parseInt(value, defValue);
    }
}
