package com.cisco.vpnsc.dcs.dcscrypto;

/**
 * The CRC-32 of the SSH-1 packet check: polynomial 0xEDB88320, start value 0 and no final
 * inversion (unlike java.util.zip.CRC32).
 */
public class CRC32 {

    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int c = i;
            for (int k = 0; k < 8; k++) {
                c = ((c & 1) != 0) ? (0xEDB88320 ^ (c >>> 1)) : (c >>> 1);
            }
            TABLE[i] = c;
        }
    }

    public static long getValue(byte[] buf, int off, int len) {
        int crc = 0;
        for (int i = off; i < off + len; i++) {
            crc = TABLE[(crc ^ buf[i]) & 0xff] ^ (crc >>> 8);
        }
        return crc & 0xffffffffL;
    }
}
