package com.cisco.vpnsc.dcs.dcscrypto;

import java.math.BigInteger;
import java.security.Key;

/**
 * An RSA key given by its exponent and modulus, as SSH-1 sends them. The key has no encoded form.
 */
public abstract class RSAKey implements Key {

    private final BigInteger exponent;
    private final BigInteger modulus;

    protected RSAKey(BigInteger e, BigInteger n) {
        exponent = e;
        modulus = n;
    }

    public BigInteger getExponent() {
        return exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    /** Size of the modulus in bits */
    public int bitLength() {
        return modulus.bitLength();
    }

    public String getAlgorithm() {
        return "RSA";
    }

    public String getFormat() {
        return null;
    }

    public byte[] getEncoded() {
        return null;
    }
}
