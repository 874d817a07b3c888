package com.cisco.nm.clm.common;

/**
 * Base64 encoding and decoding of byte arrays (standard alphabet, with padding).
 */
public class Base64 {
    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
