package com.cisco.nm.cmf.ssh;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * DES block cipher with an 8 byte key. Encrypt and Decrypt work in CBC mode starting from a zero
 * IV; each direction keeps its chaining state from one call to the next, as the packets of one
 * connection form one stream.
 */
public final class DESK8 extends Encryption{

private Cipher enc;
private Cipher dec;
private Cipher ecbEnc;
private Cipher ecbDec;

public DESK8(byte[] key)
{
 try {
   SecretKeySpec k = new SecretKeySpec(key, 0, 8, "DES");
   IvParameterSpec iv = new IvParameterSpec(new byte[8]);
   enc = Cipher.getInstance("DES/CBC/NoPadding");
   enc.init(Cipher.ENCRYPT_MODE, k, iv);
   dec = Cipher.getInstance("DES/CBC/NoPadding");
   dec.init(Cipher.DECRYPT_MODE, k, iv);
   ecbEnc = Cipher.getInstance("DES/ECB/NoPadding");
   ecbEnc.init(Cipher.ENCRYPT_MODE, k);
   ecbDec = Cipher.getInstance("DES/ECB/NoPadding");
   ecbDec.init(Cipher.DECRYPT_MODE, k);
 } catch (java.security.GeneralSecurityException e) {
   throw new IllegalStateException("DES not available: " + e);
 }
}

/* one 8 byte block, no chaining */
@Override
public void blockEncrypt(byte in[],int inOffset, byte out[],int outOffset){
 run(ecbEnc, in, inOffset, 8, out, outOffset);
}

@Override
public void blockDecrypt(byte in[],int inOffset, byte out[],int outOffset){
 run(ecbDec, in, inOffset, 8, out, outOffset);
}

/* encrypts in place everything from in_offset to the end (a multiple of 8 bytes) */
@Override
public byte[] Encrypt(byte in_out[],int in_offset)
{
 run(enc, in_out, in_offset, in_out.length - in_offset, in_out, in_offset);
 return in_out;
}

@Override
public byte[] Decrypt(byte out_in[],int out_offset)
{
 run(dec, out_in, out_offset, out_in.length - out_offset, out_in, out_offset);
 return out_in;
}

private static void run(Cipher c, byte[] in, int inOffset, int len, byte[] out, int outOffset)
{
 try {
   c.update(in, inOffset, len, out, outOffset);
 } catch (javax.crypto.ShortBufferException e) {
   throw new IllegalArgumentException(e.toString());
 }
}

}
