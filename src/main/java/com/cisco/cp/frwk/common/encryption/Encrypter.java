/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding, either whole arrays at once
 * or by copying one stream into another. It also has Java serialization helpers that turn an
 * object into bytes and back, so an object can be encrypted. The constructor builds both ciphers
 * from the given key and a fixed IV, and every later call reuses them. The stream methods share
 * one buffer per instance, so an instance should serve one stream call at a time.
 */
package com.cisco.cp.frwk.common.encryption;

import com.cisco.cp.logger.CPPLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class Encrypter {

    /**
     * Both ciphers get the same key and IV, so output of ecipher decrypts with dcipher of any
     * Encrypter built on the same key.
     */
    private Cipher ecipher;
    private Cipher dcipher;

    /**
     * Shared by both stream methods; each read overwrites it.
     */
    private byte[] buf;

    private static final CPPLogger _cpLogger = new CPPLogger(Encrypter.class
            .getName());

    public Encrypter(SecretKey key) {
        // Buffers used to transport the bytes from one stream to another

        this.buf = new byte[1024];

        // Fixed 16 byte (128 bit) initialization vector
        byte[] iv = new byte[] { (byte) 0x00, (byte) 0x01, (byte) 0x02,
                (byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07,
                (byte) 0x08, (byte) 0x09, (byte) 0x0a, (byte) 0x0b, (byte) 0x0c,
                (byte) 0x0d, (byte) 0x0e, (byte) 0x0f };
        // The IV is never written with the output, so ciphertext holds only encrypted data and the
        // reader must use this same IV.
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);

        try {

            // Padding rounds output up to the next multiple of 16 bytes, adding a full block when
            // already aligned: 5 bytes become 16, and 16 become 32.
            this.ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            this.ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            this.dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

        } catch (Exception e) {
            _cpLogger.error("Encrypter: Error in init" + e.getMessage());
        }
    }

    // Encrypt
    public void encrypt(InputStream in, OutputStream out) throws Exception {
        try {
            // Bytes written to out will be encrypted
            out = new CipherOutputStream(out, ecipher);

            // Read in the cleartext bytes and write to out to encrypt
            int numRead = 0;
            // read returns -1 only at end of stream, so a read of 0 bytes writes nothing and the
            // loop goes on.
            while ((numRead = in.read(this.buf)) >= 0) {
                out.write(this.buf, 0, numRead);
            }
            // Closing the CipherOutputStream runs the cipher's final step, which writes the last
            // padded block, and closes the caller's stream too; nulling out stops finally closing
            // it twice, and the input stream is left open.
            out.close();
            out = null;
        } catch (java.io.IOException e) {
            _cpLogger.error("Encrypter: Error in stream encrypt()"
                    + e.getMessage());
            throw e;
        } finally {
            // Out is non-null here only after a failure, and it is the cipher stream, so this also
            // closes the caller's stream.
            if (out != null)
                out.close();
        }
    }

    // Decrypt
    public void decrypt(InputStream in, OutputStream out) throws Exception {
        try {
            // Bytes read from in will be decrypted
            in = new CipherInputStream(in, dcipher);

            // Read in the decrypted bytes and write the cleartext to out
            int numRead = 0;
            // CipherInputStream decrypts as it reads and strips the padding at the end of the
            // data.
            while ((numRead = in.read(this.buf)) >= 0) {
                out.write(this.buf, 0, numRead);
            }
            // Closes the caller's output stream on success; the input stream passed in is never
            // closed here.
            out.close();
            out = null;
        } catch (IOException e) {
            _cpLogger.error("Encrypter: Error in stream decrypt()"
                    + e.getMessage());
            throw e;
        } finally {
            if (out != null)
                out.close();
        }
    }

    // Encrypt
    public byte[] encrypt(byte[] input) throws Exception {
        byte[] result = null;
        try {
            // doFinal handles the whole array in one step and resets the cipher to its initialized
            // state, so the next call reuses ecipher with the same IV.
            result = this.ecipher.doFinal(input);
        } catch (Exception e) {
            _cpLogger.error("Encrypter: Error in encrypt()" + e.getMessage());
            throw e;
        }
        return result;
    }

    // Decrypt
    public byte[] decrypt(byte[] input) throws Exception {
        byte[] result = null;
        try {
            // Input must be whole 16-byte blocks with valid padding, or doFinal throws; the
            // exception is logged and rethrown.
            result = this.dcipher.doFinal(input);
        } catch (Exception e) {
            _cpLogger.error("Encrypter: Error in decrypt()" + e.getMessage());
            throw e;
        }
        return result;
    }

    public byte[] getBytes(Object obj) throws Exception {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        byte[] data = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // obj must be Serializable, or writeObject throws NotSerializableException, which is
            // logged and rethrown.
            oos.writeObject(obj);
            oos.flush();
            oos.close();
            bos.close();
            // Taken after oos is flushed and closed so all serialized bytes are in bos; closing a
            // ByteArrayOutputStream has no effect, so toByteArray still works.
            data = bos.toByteArray();
            oos = null;
            bos = null;
        } catch (Exception e) {
            _cpLogger.error("Encrypter: Error in getBytes()" + e.getMessage());
            throw e;
        } finally {
            if (oos != null)
                oos.close();
            if (bos != null)
                bos.close();
        }
        return data;
    }

    public Object getObject(byte[] binp) throws Exception {
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            bis = new ByteArrayInputStream(binp);
            ois = new ObjectInputStream(bis);
            // Reads one object, reversing getBytes; the caller casts the result.
            obj = ois.readObject();
            ois.close();
            bis.close();
            ois = null;
            bis = null;
        } catch (Exception e) {
            _cpLogger.error("Encrypter: Error in getObject()" + e.getMessage());
            throw e;
        } finally {
            if (ois != null)
                ois.close();
            if (bis != null)
                bis.close();
        }
        return obj;
    }
}
