package com.cisco.nm.cmf.ssh;

import java.security.SecureRandom;
import java.util.zip.CRC32;

/* Helpers for building SSH packets: random padding bytes and the packet CRC-32. */
public final class MiscFunctions {

private static final SecureRandom random = new SecureRandom();

/* a random byte other than zero, for the padding of encrypted packets */
public static byte getNotZeroRandomByte()
{
 byte[] b = new byte[1];
 do {
   random.nextBytes(b);
 } while (b[0] == 0);
 return b[0];
}

/* CRC-32 (the ITU-T V.42 / zlib polynomial) of len bytes from offset */
public static long crc32(byte[] data, int offset, int len)
{
 CRC32 crc = new CRC32();
 crc.update(data, offset, len);
 return crc.getValue();
}

}
