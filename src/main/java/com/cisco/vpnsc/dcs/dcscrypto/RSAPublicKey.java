/*
 * RSA key built from exponent e and modulus n, typed as a java.security PublicKey.
 */
package com.cisco.vpnsc.dcs.dcscrypto;

import java.math.BigInteger;
import java.security.PublicKey;

public class RSAPublicKey extends RSAKey implements PublicKey {

    public RSAPublicKey(BigInteger e, BigInteger n) {
        super(e, n);
    }
}
