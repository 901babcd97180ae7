package com.weltetia.jdsdk.secure;

/**
 * Base64 text of binary data.
 */
public class Base64 {

    /**
     * Standard Base64 without line breaks.
     */
    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
