/*
 * Converts between the display labels of IKE-style security settings and the int codes used for
 * them. There are pairs for hash method, DH group, authentication method and encryption algorithm.
 * In each pair the from-string method returns -1 for an unknown label, and the to-string method
 * returns null for an unknown code. Labels must match exactly and case-sensitively, and a null
 * label throws NullPointerException.
 */
package com.cisco.cp.gui.security.model.service.util;

public class SecurityAlgorithmUtil {

    /**
     * "MD5" maps to 5 and "SHA" to 4; "sha" or "SHA-1" gives -1.
     */
    public static int get_hash_method_from_string(String method) {
        if (method.equals("MD5")) {
            return 5;
        } else if(method.equals("SHA"))
            return 4;
        return -1;
    }

    /**
     * Inverse of the hash parse: 4 gives "SHA", 5 gives "MD5", any other code gives null.
     */
    public static String get_hash_method_string(int method)
    {
        switch (method) {
            case 4:
                return "SHA";
            case 5:
                return "MD5";
        }
        return null;
    }

    /**
     * The code is not the group number: "Group 1" is 9, "Group 2" is 10 and "Group 5" is 11.
     */
    public static int get_dh_group_from_string(String group)
    {
        if (group.equals("Group 1")) {
            return 9;
        } else if(group.equals("Group 2"))
            return 10;
        else if(group.equals("Group 5"))
            return 11;
        return -1;
    }

    /**
     * Inverse of the group parse, so 10 gives "Group 2" and 2 gives null.
     */
    public static String get_dh_group_string(int dh_group)
    {
        switch (dh_group) {
            case 9:
                return "Group 1";
            case 10:
                return "Group 2";
            case 11:
                return "Group 5";

        }
        return null;
    }

    /**
     * "Pre-Shared Key" is 6, "RSA Encryption" is 7 and "RSA Signature" is 8.
     */
    public static int get_auth_method_from_string(String method)
    {
        if (method.equals("Pre-Shared Key")) {
            return 6;
        } else if (method.equals("RSA Encryption")) {
            return 7;
        } else if (method.equals("RSA Signature")) {
            return 8;
         }
        return -1;
    }

    /**
     * Inverse of the authentication parse; codes outside 6 to 8 give null.
     */
    public static String get_auth_method_string(int auth_method)
    {
        switch (auth_method) {
            case 6:
                return "Pre-Shared Key";
            case 7:
                return "RSA Encryption";
            case 8:
                return "RSA Signature";
        }
        return null;
    }

    /**
     * Sized AES labels use the key length in bits as their code (128, 192, 256), while plain "AES"
     * is 2, so "AES" and "AES 128 Bit" get different codes.
     */
    public static int get_encr_method_from_string(String method)
    {
        if (method.equals("DES")) {
            return 1;
        } else if (method.equals("3DES")) {
            return 3;
        } else if (method.equals("AES 128 Bit")) {
            return 128;
        } else if (method.equals("AES 192 Bit")) {
            return 192;
        } else if (method.equals("AES 256 Bit")) {
            return 256;
        } else if (method.equals("AES")) {
            return 2;
        }
        return -1;
    }

    /**
     * Inverse of the encryption parse, so a round trip keeps the value: 192 gives "AES 192 Bit",
     * which parses back to 192.
     */
    public static String get_encr_method_string(int encr_method)
    {
        switch (encr_method) {
            case 2:
                return "AES";
            case 3:
                return "3DES";
            case  128:
                return "AES 128 Bit";
            case  192:
                return "AES 192 Bit";
            case  256:
                return "AES 256 Bit";
            case 1:
                return "DES";
        }
        return null;
    }

}
