package com.cisco.vpnsc.dcs;

import com.cisco.vpnsc.dcs.dcscrypto.Cipher;
import com.cisco.vpnsc.dcs.dcscrypto.MessageDigest;
import com.cisco.vpnsc.dcs.dcscrypto.RSACipher;
import com.cisco.vpnsc.dcs.dcscrypto.RSAPublicKey;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.SecureRandom;

/************************************************************************************
 *
 * All of the state associated with an open ssh session.
 *
 */
public class SSHSessionState implements SSHConstants {

    /*********************
     * The server's public key params
     */
    private BigInteger serverKeyPublicExponent = null;
    private BigInteger serverKeyPublicModulus = null;
    private RSAPublicKey serverRSAPublicKey = null;
    private KeyPair serverKeyPair = null;
    private RSACipher serverKeyCipher = null;

    /*********************
     * The public key params for the host
     */
    private BigInteger hostKeyPublicExponent = null;
    private BigInteger hostKeyPublicModulus = null;
    private RSAPublicKey hostRSAPublicKey = null;
    private KeyPair hostKeyPair = null;
    private RSACipher hostKeyCipher = null;

    /*********************
     * The server's cookie
     */
    private byte[] serverCookie = null;

    /*********************
     * The session id = md5(hostKey modulus, serverKey modulus, serverCookie) 
     */
    private byte[] sessionId = null;

    /**
     * The session key is 256 bits long, 32 bytes.
     */
    public static final int SESSION_KEY_LENGTH = 256;

    /*********************
     * The session key
     */
    private byte[] sessionKey = null;
    private BigInteger doubleEncryptedSessionKey = null;

    private boolean encryptionOn = false;
    private SecureRandom srand = new SecureRandom();

    // What cipher to use for data encryption
    private int cipherAlgorithm;

    private Cipher symmetricInCipher = null;
    private Cipher symmetricOutCipher = null;

    /*****************
     * Constructor to init the transmission cipher
     */
    public SSHSessionState() {
        // The cipher choice comes from global configuration at construction time.
        // setEncryptionCipher can override it, but only before generateSessionKey runs.
        cipherAlgorithm = DCSConfigParams.getInstance().getSSHEncryptionCipher();
        DCSLogger.debug("SSHSessionState ctor, cipherAlgorithm=" + cipherAlgorithm);
    }

    /******************************
     * Sets the server key params.
     */
    public void setServerKeyParams(BigInteger sKeyPubExp, BigInteger sKeyPubMod) {
        serverKeyPublicExponent = sKeyPubExp;
        serverKeyPublicModulus = sKeyPubMod;
        // The private half is unknown here, so the pair is built with a null private key.
        serverRSAPublicKey = new RSAPublicKey(serverKeyPublicExponent, serverKeyPublicModulus);
        serverKeyPair = new KeyPair(serverRSAPublicKey, null);
        serverKeyCipher = new RSACipher(serverKeyPair);
    }

    /*****************************
     * Sets the host key params
     */
    public void setHostKeyParams(BigInteger hKeyPubExp, BigInteger hKeyPubMod) {
        hostKeyPublicExponent = hKeyPubExp;
        hostKeyPublicModulus = hKeyPubMod;
        hostRSAPublicKey = new RSAPublicKey(hostKeyPublicExponent, hostKeyPublicModulus);
        hostKeyPair = new KeyPair(hostRSAPublicKey, null);
        hostKeyCipher = new RSACipher(hostKeyPair);
    }

    /*********************
     * Sets the server cookie 
     */
    public void setServerCookie(byte[] sCookie) {
        // A null or empty cookie leaves any earlier cookie in place. Otherwise the bytes are
        // copied, so later changes by the caller have no effect here.
        if ((sCookie != null) && (sCookie.length != 0)) {
            serverCookie = new byte[sCookie.length];
            System.arraycopy(sCookie, 0, serverCookie, 0, sCookie.length);
        }
    }

    /***************************************************
     * Generate the session Id for this transmission.
     *
     */
    private void generateSessionId() {
        int len = 0;
        int curLoc = 0;
        byte[] tempBuf = null;
        byte[] serverKeyModulusByteArray = null;
        byte[] hostKeyModulusByteArray = null;

        // Requires setHostKeyParams, setServerKeyParams and setServerCookie to have run first. If
        // any is missing, a NullPointerException is thrown here or below.
        serverKeyModulusByteArray = serverKeyPublicModulus.toByteArray();
        hostKeyModulusByteArray = hostKeyPublicModulus.toByteArray();

        len = serverKeyModulusByteArray.length;
        len += hostKeyModulusByteArray.length;
        len += serverCookie.length;

        // toByteArray adds a zero sign byte when the top bit of the magnitude is set, and that
        // byte is not hashed. For example, a 1024-bit modulus with its top bit set gives 129
        // bytes, of which 128 are hashed.
        if (serverKeyModulusByteArray[0] == 0) {
            len--;
        }

        if (hostKeyModulusByteArray[0] == 0) {
            len--;
        }

        tempBuf = new byte[len];

        // The digest depends on this order: host modulus, then server modulus, then the cookie.
        if (hostKeyModulusByteArray[0] == 0) {
            System.arraycopy(hostKeyModulusByteArray, 1, tempBuf, 0, hostKeyModulusByteArray.length - 1);
            curLoc = hostKeyModulusByteArray.length - 1;
        } else {
            System.arraycopy(hostKeyModulusByteArray, 0, tempBuf, 0, hostKeyModulusByteArray.length);
            curLoc = hostKeyModulusByteArray.length;
        }

        if (serverKeyModulusByteArray[0] == 0) {
            System.arraycopy(serverKeyModulusByteArray, 1, tempBuf, curLoc, serverKeyModulusByteArray.length - 1);
            curLoc += serverKeyModulusByteArray.length - 1;
        } else {
            System.arraycopy(serverKeyModulusByteArray, 0, tempBuf, curLoc, serverKeyModulusByteArray.length);
            curLoc += serverKeyModulusByteArray.length;
        }

        System.arraycopy(serverCookie, 0, tempBuf, curLoc, serverCookie.length);

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(tempBuf);
            sessionId = md5.digest();
        } catch (Exception e) {
            // On failure sessionId keeps its previous value, which is null on first use.
            DCSLogger.error("SSHSessionState.generateSessionId: " + e);
        }

        DCSLogger.info("SessId generated");
    }

    /*******************************
     * Use secure random to create a session random key.
     *   Generate the session id to encrypt the session key.
     *   Double encrypt the session key. Once with the host's public key,
     *   once with the server's public key. The order varies depending on
     *   the key lengths.
     */
    public void generateSessionKey() throws IOException {
        BigInteger feed = null;
        byte[] sessKeyTwosComplementNum = null;
        int keyLengthDiff = 0;
        byte[] wireKey = null;

        // The session id must exist before the key is masked below, so this runs first.
        generateSessionId();

        // SESSION_KEY_LENGTH is in bits: 256 / 8 = 32 random bytes.
        sessionKey = new byte[ (SESSION_KEY_LENGTH / 8)];
        srand.nextBytes(sessionKey);

        // The extra leading zero byte keeps the BigInteger built from this array non-negative.
        wireKey = new byte[sessionKey.length + 1];

        wireKey[0] = 0;
        System.arraycopy(sessionKey, 0, wireKey, 1, sessionKey.length);

        // Only the first sessionId.length key bytes are masked. With a 16-byte MD5 id, bytes 1 to
        // 16 of the 33-byte wire key change and the last 16 key bytes are left as they are.
        for (int i = 0; i < sessionId.length; i++) {
            wireKey[i + 1] = (byte) (wireKey[i + 1] ^ sessionId[i]);
        }

        sessKeyTwosComplementNum = new byte[sessionKey.length + 1];
        sessKeyTwosComplementNum[0] = 0;
        System.arraycopy(sessionKey, 0, sessKeyTwosComplementNum, 1, sessionKey.length);

        // The masked wire key is what gets encrypted, not the plain session key.
        doubleEncryptedSessionKey = new BigInteger(wireKey);
        // Encrypting with the smaller modulus first keeps the inner result below the larger
        // modulus for the second pass. Equal lengths take the host-first branch.
        keyLengthDiff = serverRSAPublicKey.bitLength() - hostRSAPublicKey.bitLength();

        if (keyLengthDiff < 0) {
            // The server key is smaller, so encrypt with its key first,
            // and then with the host key.
            feed = RSACipher.doPad(doubleEncryptedSessionKey, serverRSAPublicKey.bitLength(), srand);
            doubleEncryptedSessionKey = serverKeyCipher.doPublic(feed);
            feed = RSACipher.doPad(doubleEncryptedSessionKey, hostRSAPublicKey.bitLength(), srand);
            doubleEncryptedSessionKey = hostKeyCipher.doPublic(feed);
        } else {
            // The host key is smaller or equal, so encrypt with it first, 
            // and then with the server key.
            feed = RSACipher.doPad(doubleEncryptedSessionKey, hostRSAPublicKey.bitLength(), srand);
            doubleEncryptedSessionKey = hostKeyCipher.doPublic(feed);
            feed = RSACipher.doPad(doubleEncryptedSessionKey, serverRSAPublicKey.bitLength(), srand);
            doubleEncryptedSessionKey = serverKeyCipher.doPublic(feed);
        }

        // cipherAlgorithm indexes knownCiphers, so it must be a valid index into that array.
        symmetricInCipher = Cipher.getInstance(knownCiphers[cipherAlgorithm]);
        symmetricOutCipher = Cipher.getInstance(knownCiphers[cipherAlgorithm]);

        // Both directions use the same session key but separate cipher objects.
        symmetricInCipher.setKey(sessionKey);
        symmetricOutCipher.setKey(sessionKey);
    }

    /**********************
     * Getter for the server cookie
     */
    public byte[] getServerCookie() {
        byte[] serverCookieCopy = null;
        // Null until a non-empty cookie has been set, otherwise a copy.
        if (serverCookie != null) {
            serverCookieCopy = new byte[serverCookie.length];
            System.arraycopy(serverCookie, 0, serverCookieCopy, 0, serverCookie.length);
        }
        return serverCookieCopy;
    }

    /********************
     * Getter for the session key
     */
    public byte[] getSessionKey() {
        byte[] sessKeyCopy = null;
        // Null until generateSessionKey has run, otherwise a copy, so callers cannot alter the
        // live key.
        if (sessionKey != null) {
            sessKeyCopy = new byte[sessionKey.length];
            System.arraycopy(sessionKey, 0, sessKeyCopy, 0, sessionKey.length);
        }
        return sessKeyCopy;
    }

    /*******************
     * Getter for the double encrypted session key
     */
    public BigInteger getDoubleEncryptedSessionKey() {
        // Only valid after generateSessionKey; before that the field is null and this throws.
        // Returns a new BigInteger built from the bytes.
        BigInteger dblEncrSessKey = new BigInteger(doubleEncryptedSessionKey.toByteArray());
        return dblEncrSessKey;
    }

    /***************
     * Getter for the encryption cipher
     *
     */
    public int getEncryptionCipher() {
        return cipherAlgorithm;
    }

    public void setEncryptionCipher(int cipherAlg) {
        cipherAlgorithm = cipherAlg;
        DCSLogger.debug("SSHSessionState setEncryptionCipher() changing cipherAlgorithm=" + cipherAlgorithm);
    }

    /*****************
     * Getter for the encryption state of the ssh session
     *
     */
    public boolean isEncryptionOn() {
        return encryptionOn;
    }

    /**************************
     * Setter for the encryption state
     *
     */
    public void setEncrytionState(boolean val) {
        encryptionOn = val;
    }

    /*****************
     * Decrypt the given data with the session's
     * incoming cipher.
     */
    public byte[] decrypt(byte[] e) {

        byte[] d = null;
        // symmetricInCipher and symmetricOutCipher are set only by generateSessionKey, so decrypt
        // and encrypt require it to have run.
        d = symmetricInCipher.decrypt(e);

        return d;
    }

    /*******************
     * Encrypt the given data with the session's
     * outgoing cipher.
     */
    public byte[] encrypt(byte[] d) {

        byte[] e = null;
        e = symmetricOutCipher.encrypt(d);
        return e;
    }
}
