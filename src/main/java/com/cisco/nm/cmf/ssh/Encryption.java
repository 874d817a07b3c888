package com.cisco.nm.cmf.ssh;

/** Encryption is the abstract class which all the encryption algorithms 
       supported by the ssh protocol are derived from.
 */ 
public abstract class Encryption {

     /* block encryption: encrypts data one block at a time
 *       @param in The input (cleartext) data.
 *       @param inOffset The offset in in to begin reading
 *       @param out The output (encrypted) data
 *       @param outOffset The offset in out to being writing.
 */
abstract void blockEncrypt(byte in[], int inOffset,
                  byte out[], int outOffset);

    /*
 *       block decryption: decrypts data one block at at time
 *       @param in The input (encrypted) data
 *       @param inOffset The offset in in to begin reading.
 *       @param out The output (clear) data
 *       @param outOffset The offset in out to begin writing.
 */
abstract void blockDecrypt(byte in[], int inOffset,
                  byte out[], int outOffset);

        
abstract byte[] Encrypt(byte in_out[], int in_offset);
abstract byte[] Decrypt(byte out_in[], int out_offset);            
        
};
