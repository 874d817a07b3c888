/*
 * Parses the server's SSH_SMSG_PUBLIC_KEY packet into a cookie, server and host RSA keys, protocol
 * flags, and cipher and authentication bit masks. Each constructor lets the base class read or
 * copy the packet and then calls parseDataBlob on the data blob, so a read failure surfaces from
 * the constructor. The mask helpers test single bits of the parsed masks, and the getters expose
 * the parsed values.
 */
package com.cisco.vpnsc.dcs;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Wrapper class for a SSH_SMSG_PUBLIC_KEY message
 */
public		class	SSHSMSGPublicKey	extends	SSHProtocolMessage {
	/**
	 * A fixed eight-byte buffer that parseDataBlob fills up to ANTI_SPOOFING_COOKIE_LEN bytes; the
	 * getter hands out this same array, so a caller's changes show up here.
	 */
	private	byte[]				antiSpoofingCookie										=	new		byte[8];
	private	int					serverKeyBits											=	0;
	private	BigInteger			serverKeyPublicExponent									=	null;
	private	BigInteger			serverKeyPublicModulus									=	null;
	private	int					hostKeyBits												=	0;
	private	BigInteger			hostKeyPublicExponent									=	null;
	private	BigInteger			hostKeyPublicModulus									=	null;
	private	int					protocolFlags											=	0;
	private	int					supportedCiphersMask									=	0;
	private	int					supportedAuthenticationsMask							=	0;
	
	/**
	 * Creates an instance of this object and reads from the data stream
	 * @param dIn	- data stream
	 * @exception	IOException - on read errors
	 */
	public	SSHSMSGPublicKey(DataInputStream	dIn)	throws	IOException	{
		super(dIn);
		parseDataBlob(getPacketDataBlobStream());
	}
	
	/**
	 * Creates an instance of this object and reads from the data stream
	 * @param dIn	- data stream
	 * @param sessObj - session state
	 * @exception	IOException - on read errors
	 */
	public	SSHSMSGPublicKey(DataInputStream	dIn,	SSHSessionState	sessObj)	throws	IOException	{
		super(dIn,	sessObj);
		parseDataBlob(getPacketDataBlobStream());
	}
	
	/**
	 * Creates an instance of this object from an SSHProtocolMessage
	 * @param sshMsg - The SSHProtocolMessage object
	 * @exception	IOException - on read errors
	 */
	public	SSHSMSGPublicKey(SSHProtocolMessage	sshMsg)	throws	IOException	{
		super(sshMsg);
		parseDataBlob(sshMsg.getPacketDataBlobStream());
	}
	
	/**
	 * Reads the fields strictly in wire order: cookie, server key bits, exponent and modulus, host
	 * key bits, exponent and modulus, then flags, cipher mask and authentication mask. Reordering
	 * any read shifts every later field.
	 */
	public	void	parseDataBlob(DataInputStream	dIn)	throws	IOException	{
		try	{
			/**
			 * Get the anti spoofing cookie
			 */
			dIn.readFully(antiSpoofingCookie,	0,	ANTI_SPOOFING_COOKIE_LEN);
			/**
			 * Get the servers key length
			 */
			serverKeyBits	=	dIn.readInt();
			DCSLogger.debug("Server Key Length:"	+	serverKeyBits);
			serverKeyPublicExponent	=	SSHStreamUtil.readBigInt(dIn);
			DCSLogger.debug("Server Key Exponent:"	+	serverKeyPublicExponent);
			serverKeyPublicModulus	=	SSHStreamUtil.readBigInt(dIn);
			DCSLogger.debug("Server Key Modulus:"	+	serverKeyPublicModulus);
			hostKeyBits	=	dIn.readInt();
			DCSLogger.debug("Host Key Length:"	+	hostKeyBits);
			hostKeyPublicExponent	=	SSHStreamUtil.readBigInt(dIn);
			DCSLogger.debug("Host Key Exponent:"	+	hostKeyPublicExponent);
			hostKeyPublicModulus	=	SSHStreamUtil.readBigInt(dIn);
			DCSLogger.debug("Host Key Modulus:"	+	hostKeyPublicModulus);
			protocolFlags	=	dIn.readInt();
			DCSLogger.debug("Server Supported Protocol Flags:"	+	protocolFlags);
			supportedCiphersMask	=	dIn.readInt();
			DCSLogger.debug("Server Supported Ciphers Mask:"	+	supportedCiphersMask);
			parseSupportedCipherMask();
			supportedAuthenticationsMask	=	dIn.readInt();
			DCSLogger.debug("Server Supported Authentication Mask:"	+	supportedAuthenticationsMask);
			parseSupportedAuthenticationMask();
			// A bit count that differs from the modulus bit length is only logged, and the stated
			// count is kept; for example, a stated 1024 over a modulus whose bitLength is 1023
			// logs here but parsing still succeeds.
			if(serverKeyBits	!=	serverKeyPublicModulus.bitLength())	{
			    DCSLogger.error("parseDataBlob: serverKeyBits not equal to key.bitLength!");
			}
			if(hostKeyBits	!=	hostKeyPublicModulus.bitLength())	{
			    DCSLogger.error("parseDataBlob: hostKeyBits not equal to key.bitLength!");
			}

		}	catch(IOException	e)	{
			// Rethrows the same exception, including an EOFException when the blob ends early.
			DCSLogger.debug("SSHSMSGPublicKey: Error reading packet data from the stream");
			throw e;
		}
	}

	/**
	 * Logs each set bit among bits 0 to 7, using the bit number as the index into knownCiphers,
	 * which must therefore hold at least eight entries.
	 */
	public	void	parseSupportedCipherMask()	{
		for(int	i	=	0;
			i	<	8;	/**	Ciphers	*/
			i++)	{
			// Bit i is set when masking keeps exactly 1 << i; for a mask of 0x6 this is true for i
			// = 1 and 2.
			if((supportedCiphersMask&(1	<<	i))	==	(1	<<	i))	{
				DCSLogger.debug("Supported Cipher:"	+	knownCiphers[i]);
			}
		}
	}
	
	/**
	 * Same single-bit test for the given cipher number; Java uses only the low five bits of an int
	 * shift count, so 32 tests the same bit as 0.
	 */
	public	boolean	isServerSupportedCipher(int	clientCipher)	{
		if((supportedCiphersMask&(1	<<clientCipher))	==	(1	<<	clientCipher))	{
			return	true;
		}
		return	false;
	}

	/**
	 * Checks bits 1 to 4 only, so bit 0 is never logged; knownAuthenticationMethods needs at least
	 * five entries for index 4.
	 */
	public	void	parseSupportedAuthenticationMask()	{
		for(int	i	=	1;
			i	<=	4;	/**	Authentication Mechanisms	*/
			i++)	{
			if((supportedAuthenticationsMask&(1	<<	i))	==	(1	<<	i))	{
				DCSLogger.debug("Supported Authentication Method:"	+	knownAuthenticationMethods[i]);
			}
		}
	}
	
	/**
	 * With a mask of 0x4, clientAuth 2 gives true and 3 gives false.
	 */
	public	boolean	isServerSupportedAuthenticationMechanism(int	clientAuth)	{
		if((supportedAuthenticationsMask&(1	<<	clientAuth))	==	(1	<<	clientAuth))	{
			return	true;
		}
		return	false;
	}
	
	public	byte[]			getAntiSpoofingCookie()											{	return	antiSpoofingCookie;	}
	public	int				getServerKeyBits()												{	return	serverKeyBits;	}
	public	BigInteger		getServerKeyPublicExponent()									{	return	serverKeyPublicExponent;	}
	public	BigInteger		getServerKeyPublicModulus()										{	return	serverKeyPublicModulus;	}
	public	int				getHostKeyBits()												{	return	hostKeyBits;	}
	public	BigInteger		getHostKeyPublicExponent()										{	return	hostKeyPublicExponent;	}
	public	BigInteger		getHostKeyPublicModulus()										{	return	hostKeyPublicModulus;	}
	public	int				getProtocolFlags()												{	return	protocolFlags;	}
	public	int				getSupportedCipherMask()										{	return	supportedCiphersMask;	}
	public	int				getSupportedAuthenticationsMask()								{	return	supportedAuthenticationsMask;	}
				
	/**
	 * Returns the string representation of this object
	 * @return	string representation of this object
	 */
	@Override
	public String toString()	{
		// Appends the parsed fields after the base class state, printing the cookie bytes as a
		// bracketed list.
		StringBuffer		objState	=	new	StringBuffer(super.toString());
		objState.append("\n-- Begin SSHSMSGPublicKey Object State --");
		objState.append("\nAnti Spoofing Cookie:"+Arrays.toString(antiSpoofingCookie));
		objState.append("\nServer Key Bits:"+serverKeyBits);
		objState.append("\nServer Key Public Exponent:" + serverKeyPublicExponent.toString());
		objState.append("\nServer Key Public Modulus:" + serverKeyPublicModulus.toString());
		objState.append("\nHost Key Bits:"+hostKeyBits);
		objState.append("\nHost Key Public Exponent:" + hostKeyPublicExponent.toString());
		objState.append("\nHost Key Public Modulus:" + hostKeyPublicModulus.toString());
		objState.append("\nProtocol Flags:"+protocolFlags);
		objState.append("\nSupported Cipher Mask:"+supportedCiphersMask);
		objState.append("\nSupported Authentication Mask:"+supportedAuthenticationsMask);
		objState.append("\n---- End of SSH Protocol Message Object State ----\n\n");
		return(objState.toString());
	}

}
