package com.cisco.vpnsc.dcs.dcscrypto;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.SecureRandom;

/**
 * Raw RSA with the public half of a key pair, and the SSH-1 padding (PKCS #1 block type 2) that
 * goes before it.
 */
public class RSACipher {

    private final RSAKey publicKey;

    public RSACipher(KeyPair keyPair) {
        publicKey = (RSAKey) keyPair.getPublic();
    }

    /** Returns input ^ e mod n. */
    public BigInteger doPublic(BigInteger input) {
        return input.modPow(publicKey.getExponent(), publicKey.getModulus());
    }

    /**
     * Pads input to the byte length of a modulus of bitLength bits:
     * 0x00 0x02, random non-zero bytes, 0x00, then the bytes of input.
     */
    public static BigInteger doPad(BigInteger input, int bitLength, SecureRandom random) {
        byte[] data = input.toByteArray();
        int start = (data.length > 1 && data[0] == 0) ? 1 : 0;
        int dataLen = data.length - start;
        byte[] block = new byte[(bitLength + 7) / 8];
        int zeroPos = block.length - dataLen - 1;
        block[0] = 0;
        block[1] = 2;
        for (int i = 2; i < zeroPos; i++) {
            do {
                block[i] = (byte) random.nextInt(256);
            } while (block[i] == 0);
        }
        block[zeroPos] = 0;
        System.arraycopy(data, start, block, zeroPos + 1, dataLen);
        return new BigInteger(1, block);
    }
}
