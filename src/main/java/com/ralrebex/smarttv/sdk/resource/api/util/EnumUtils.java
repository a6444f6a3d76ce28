/*
 * Looks up an enum constant by its trimmed, upper-cased name, and returns null for a null class or
 * string or when no constant matches.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

public class EnumUtils {
    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String string) {
        if( c != null && string != null ) {
            try {
                return Enum.valueOf(c, string.trim().toUpperCase());
            } catch(IllegalArgumentException ex) {
            }
        }
        return null;
    }
}
