/*
 * Turns strings into Base64 text of their AES encryption and back, building a new Encrypter on the
 * class's key for each call. Null and empty input come back unchanged. Encrypt logs its failures,
 * while decrypt logs them and rethrows them as IllegalArgumentException.
 */
package com.cisco.cp.frwk.common.encryption;

import com.cisco.cp.logger.CPPLogger;

import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class EncryptionUtil {

    private static final CPPLogger _cpLogger = new CPPLogger(EncryptionUtil.class.getName());

    public static String encrypt(String plainData) {
        byte[] encVal = null;
        Base64 base64 = null;
        if (plainData == null)
            return null;
        else if ("".equalsIgnoreCase(plainData))
            return "";

        try {
            Encrypter enc = EncryptionUtil.getEncrypter();
            // encrypt plain password and return encrypted result
            byte[] input = plainData.getBytes();
            encVal = enc.encrypt(input);

            base64 = new Base64();

        } catch (Exception e) {
            _cpLogger.error("ERROR: encrypt(): " + e);
        }
        // Example: "hello" is 5 bytes, pads to 16 cipher bytes and encodes to 24 Base64
        // characters.
        return new String(base64.encode(encVal));
    }

    public static String decrypt(String encData) {
        String retVal = null;
        if (encData == null)
            return null;
        else if ("".equalsIgnoreCase(encData))
            return "";

        try {
            Encrypter enc = EncryptionUtil.getEncrypter();
            Base64 base64 = new Base64();

            // Decoding restores the raw cipher bytes that encrypt produced before encoding.
            byte[] encVal = base64.decode(encData.getBytes());

            // decrypt encrypted password and return decrypted result
            byte[] decVal = enc.decrypt(encVal);
            retVal = new String(decVal);

        } catch (Exception e) {
            _cpLogger.error("ERROR: decrypt(): " + e);
            // Any failure, such as text not made by encrypt with the same key, becomes this
            // exception with the cause attached.
            throw new IllegalArgumentException("Unable to decrypt data", e);
        }
        return retVal;

    }

    /* Returns an encrypter built on the fixed AES key */
    private static Encrypter getEncrypter() {
        // placeholder key; supply the real 16 byte key here
        byte[] keyBytes = new byte[] { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00 };

        // 16 key bytes give AES-128; a new Encrypter per call means no buffer or cipher is shared
        // between threads.
        Encrypter enc = new Encrypter(new SecretKeySpec(keyBytes, "AES"));
        return enc;
    }
}
