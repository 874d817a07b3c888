/*
 * Maps an SSH-1 cipher name to a subclass that wraps JDK javax.crypto ciphers behind setKey,
 * encrypt and decrypt. The keyed ciphers build their JDK instances in setKey, so it must come
 * before encrypt or decrypt. Each direction has its own JDK instance, so the CBC chain or RC4
 * stream state of one direction carries across calls apart from the other. The helpers jdk and run
 * build and drive those instances.
 */
package com.cisco.vpnsc.dcs.dcscrypto;

import java.security.GeneralSecurityException;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SSH-1 session ciphers, by the names of SSHConstants.knownCiphers, over the JDK's ciphers.
 * setKey takes the 32-byte session key; each instance keeps its chaining state from one call to
 * the next. Supported: NONE, DES (CBC), DES3 (three DES-CBC layers, as SSH-1 does them), BLOWFISH
 * (CBC on little-endian words) and RC4 (key bytes 0-15 decrypt, 16-31 encrypt).
 */
public abstract class Cipher {

    /**
     * Names are matched exactly and case-sensitively; any other name, or null, throws
     * IllegalArgumentException.
     */
    public static Cipher getInstance(String name) {
        if ("NONE".equals(name)) {
            return new None();
        } else if ("DES".equals(name)) {
            return new DES();
        } else if ("DES3".equals(name)) {
            return new DES3();
        } else if ("BLOWFISH".equals(name)) {
            return new Blowfish();
        } else if ("RC4".equals(name)) {
            return new RC4();
        }
        throw new IllegalArgumentException("Cipher not supported: " + name);
    }

    public abstract void setKey(byte[] key);

    public abstract byte[] encrypt(byte[] data);

    public abstract byte[] decrypt(byte[] data);

    /** A JDK cipher on the given key bytes, in the given mode, with a zero IV where it chains. */
    static javax.crypto.Cipher jdk(String transform, String alg, byte[] key, int off, int len, int mode) {
        // Any GeneralSecurityException, such as a missing algorithm or a bad key length, is
        // rethrown unchecked as IllegalStateException.
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(transform);
            SecretKeySpec spec = new SecretKeySpec(key, off, len, alg);
            // Only CBC transforms take an IV; the 8 zero bytes match the 8-byte block of DES and
            // Blowfish.
            if (transform.indexOf("/CBC/") > 0) {
                c.init(mode, spec, new IvParameterSpec(new byte[8]));
            } else {
                c.init(mode, spec);
            }
            return c;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    static byte[] run(javax.crypto.Cipher c, byte[] data) {
        // update keeps the chaining state for the next call. It returns null when it emits
        // nothing, for example on input shorter than a block, which it buffers; that null becomes
        // an empty array.
        byte[] out = c.update(data);
        return (out == null) ? new byte[0] : out;
    }

    private static class None extends Cipher {
        public void setKey(byte[] key) {
        }

        /**
         * Copies the data, so the result never shares storage with the caller's array.
         */
        public byte[] encrypt(byte[] data) {
            return data.clone();
        }

        public byte[] decrypt(byte[] data) {
            return data.clone();
        }
    }

    private static class DES extends Cipher {
        private javax.crypto.Cipher enc, dec;

        public void setKey(byte[] key) {
            // Only key bytes 0 to 7 are used.
            enc = jdk("DES/CBC/NoPadding", "DES", key, 0, 8, javax.crypto.Cipher.ENCRYPT_MODE);
            dec = jdk("DES/CBC/NoPadding", "DES", key, 0, 8, javax.crypto.Cipher.DECRYPT_MODE);
        }

        public byte[] encrypt(byte[] data) {
            return run(enc, data);
        }

        public byte[] decrypt(byte[] data) {
            return run(dec, data);
        }
    }

    /** Encrypts as E(k1), D(k2), E(k3) and decrypts as D(k3), E(k2), D(k1), each layer CBC. */
    private static class DES3 extends Cipher {
        private javax.crypto.Cipher[] enc = new javax.crypto.Cipher[3], dec = new javax.crypto.Cipher[3];

        public void setKey(byte[] key) {
            int e = javax.crypto.Cipher.ENCRYPT_MODE, d = javax.crypto.Cipher.DECRYPT_MODE;
            for (int i = 0; i < 3; i++) {
                // Layer i takes key bytes 8*i to 8*i+7, so the three keys are bytes 0-7, 8-15 and
                // 16-23; the middle layer runs in the opposite mode.
                enc[i] = jdk("DES/CBC/NoPadding", "DES", key, 8 * i, 8, (i == 1) ? d : e);
                dec[i] = jdk("DES/CBC/NoPadding", "DES", key, 8 * i, 8, (i == 1) ? e : d);
            }
        }

        public byte[] encrypt(byte[] data) {
            return run(enc[2], run(enc[1], run(enc[0], data)));
        }

        public byte[] decrypt(byte[] data) {
            return run(dec[0], run(dec[1], run(dec[2], data)));
        }
    }

    private static class Blowfish extends Cipher {
        private javax.crypto.Cipher enc, dec;

        public void setKey(byte[] key) {
            // The whole key array is the Blowfish key.
            enc = jdk("Blowfish/CBC/NoPadding", "Blowfish", key, 0, key.length, javax.crypto.Cipher.ENCRYPT_MODE);
            dec = jdk("Blowfish/CBC/NoPadding", "Blowfish", key, 0, key.length, javax.crypto.Cipher.DECRYPT_MODE);
        }

        public byte[] encrypt(byte[] data) {
            // The JDK reads Blowfish words big-endian, so the bytes are swapped before and after
            // to work on little-endian words.
            return swap(run(enc, swap(data)));
        }

        public byte[] decrypt(byte[] data) {
            return swap(run(dec, swap(data)));
        }

        /** Reverses the bytes of each 32-bit word. */
        private static byte[] swap(byte[] in) {
            byte[] out = new byte[in.length];
            // Example: the bytes 01 02 03 04 become 04 03 02 01.
            for (int i = 0; i + 3 < in.length; i += 4) {
                out[i] = in[i + 3];
                out[i + 1] = in[i + 2];
                out[i + 2] = in[i + 1];
                out[i + 3] = in[i];
            }
            return out;
        }
    }

    private static class RC4 extends Cipher {
        private javax.crypto.Cipher enc, dec;

        public void setKey(byte[] key) {
            // RC4 is a stream cipher, so each call returns as many bytes as it gets; the two
            // directions use separate 16-byte keys.
            dec = jdk("ARCFOUR", "ARCFOUR", key, 0, 16, javax.crypto.Cipher.DECRYPT_MODE);
            enc = jdk("ARCFOUR", "ARCFOUR", key, 16, 16, javax.crypto.Cipher.ENCRYPT_MODE);
        }

        public byte[] encrypt(byte[] data) {
            return run(enc, data);
        }

        public byte[] decrypt(byte[] data) {
            return run(dec, data);
        }
    }
}
