package com.cisco.cmdsvcx.util;

/**
 * Base64 encoding of text, as used for the HTTP Basic authorization header.
 */
public class Base64 {
    public static String encode(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes());
    }
}
