/*
 * Wraps a JDK message digest chosen by algorithm name. getInstance looks up the JDK digest and
 * keeps it, update feeds bytes into it, and digest returns the hash and resets the digest for the
 * next message.
 */
package com.cisco.vpnsc.dcs.dcscrypto;

import java.security.NoSuchAlgorithmException;

/**
 * Message digest by name ("MD5"), over the JDK's digests.
 */
public class MessageDigest {

    private final java.security.MessageDigest digest;

    private MessageDigest(java.security.MessageDigest digest) {
        this.digest = digest;
    }

    public static MessageDigest getInstance(String algorithm) throws NoSuchAlgorithmException {
        return new MessageDigest(java.security.MessageDigest.getInstance(algorithm));
    }

    public void update(byte[] data) {
        digest.update(data);
    }

    public byte[] digest() {
        return digest.digest();
    }
}
