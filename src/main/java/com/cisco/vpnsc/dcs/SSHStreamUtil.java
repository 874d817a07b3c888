/*
 * Reads and writes big integers as a 16-bit bit count followed by the magnitude bytes, and reads
 * space- or newline-delimited tokens one byte at a time.
 */
package com.cisco.vpnsc.dcs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/***********************************************
 * Utility with static methods that operate on/with streams.
 *
 */
public class SSHStreamUtil {

    // This is for reading messages back from the device

    public static BigInteger readBigInt(DataInputStream dataIStream) throws IOException {
        short numBits = 0;
        int numBytes = 0;
        byte[] intBuf = null;

        numBits = dataIStream.readShort();
        // Rounds the bit count up to whole bytes, e.g. 1023 bits gives (1023 + 7) / 8 = 128 bytes.
        numBytes = (numBits + 7) / 8;
        intBuf = new byte[numBytes + 1];

        // The zero lead byte keeps the value positive even when the top data bit is set.
        intBuf[0] = 0;
        dataIStream.readFully(intBuf, 1, intBuf.length - 1);

        return new BigInteger(intBuf);
    }

    // This is for sending messages to the device

    public static void writeBigInt(BigInteger bInt, DataOutputStream dataOStream) throws IOException {
        int numBytes = 0;
        byte[] intBuf = null;

        numBytes = (bInt.bitLength() + 7) / 8;
        intBuf = bInt.toByteArray();

        DCSLogger.debug("Length of the BigInt Array:" + intBuf.length);
        DCSLogger.debug("Num bytes:" + numBytes + ":" + bInt.bitLength());
        dataOStream.writeShort(bInt.bitLength());

        // toByteArray adds a zero sign byte when the top bit is set, e.g. 129 bytes for a 1024-bit
        // value; skipping it writes exactly numBytes.
        if (intBuf[0] == 0) {
            dataOStream.write(intBuf, 1, numBytes);
        } else {
            dataOStream.write(intBuf, 0, numBytes);
        }
    }

    public static String readToken(DataInputStream dataInStream) throws IOException {
        boolean tokenBegin = false;
        char readChar;
        StringBuffer tokenBuf = new StringBuffer();
        if (dataInStream == null) {
            return null;
        }
        while (true) {
            // Leading separators are skipped; at end of stream readByte throws EOFException rather
            // than returning a partial token.
            readChar = (char) dataInStream.readByte();
            if ((readChar != ' ') && (readChar != '\n')) {
                tokenBegin = true;
                tokenBuf.append(readChar);
            } else {
                if (tokenBegin) {
                    return tokenBuf.toString();
                } else {
                    continue;
                }
            }
        }
    }
}
