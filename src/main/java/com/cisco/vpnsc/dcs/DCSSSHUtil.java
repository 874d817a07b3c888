package com.cisco.vpnsc.dcs;

import java.security.SecureRandom;

/**
 * A collection of utility methods for SSH
 *
 */
public class DCSSSHUtil {


    /**
     * Fills the whole buffer in place; a null or empty buffer is left as it is.
     */
    public static void fillPadWithRandomData(byte[] padBuf) {

		if(padBuf == null || padBuf.length == 0)
			return;

		SecureRandom sr = new SecureRandom();
		sr.nextBytes(padBuf);
	}
}
