/*
 * Models the client's session-key message. The field constructor serializes the cipher type byte,
 * an 8-byte cookie, the encrypted key through SSHStreamUtil and the protocol flags into the packet
 * body, then sizes, pads and checksums the packet. The other three constructors build from a
 * stream, a stream with session state, or an existing message, and parse the same fields back in
 * the same order through parseDataBlob.
 */
package com.cisco.vpnsc.dcs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class SSHCMSGSessionKey extends SSHProtocolMessage {

    /* Data blob */
    private byte cipherType = 0;
    /**
     * Stays all zeros unless a constructor gets exactly 8 bytes or parseDataBlob fills it.
     */
    private byte[] antiSpoofingCookie = new byte[8];
    private BigInteger doubleEncryptedSessionKey = null;
    private int protocolFlags = 0;

    public SSHCMSGSessionKey(DataInputStream dIn) throws IOException {
        super(dIn);
        parseDataBlob(getPacketDataBlobStream());
    }

    public SSHCMSGSessionKey(DataInputStream dIn,
	    SSHSessionState sessObj) throws IOException {
        super(dIn, sessObj);
        parseDataBlob(getPacketDataBlobStream());
    }

    public SSHCMSGSessionKey(SSHProtocolMessage sshMsg)throws IOException {
        super(sshMsg);
        parseDataBlob(sshMsg.getPacketDataBlobStream());
    }

    /**
     * Construct a SSHMSGSessionKey object from the given params.
     */
    public SSHCMSGSessionKey(int ciphType, byte[] cookie, 
	    BigInteger dblEncrSessKey, int protoFlags) throws IOException {
        ByteArrayOutputStream bufStream = null;
        DataOutputStream dataStream = null;
        byte buf[] = null;
        int padLen = 0;
        int len = 0;

        try{
            setPacketType(SSHConstants.SSH_CMSG_SESSION_KEY);
            // Only the low 8 bits of the cipher type are kept in the field, and writeByte below
            // also writes only those bits.
            this.cipherType = (byte)ciphType;

            // A null or wrong-length cookie leaves the field zeroed, but the write below still
            // uses the argument: null throws NullPointerException and fewer than 8 bytes throws
            // IndexOutOfBoundsException, and the IOException handler catches neither.
            if((cookie != null) && (cookie.length == 8)) {
		System.arraycopy(cookie,0,this.antiSpoofingCookie,0,8);
            }

            // Rebuilds the key from its decimal string, so a null key throws NullPointerException
            // here.
            this.doubleEncryptedSessionKey = 
		new BigInteger(dblEncrSessKey.toString());
            this.protocolFlags = protoFlags;
            bufStream = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(bufStream);
            dataStream.writeByte(ciphType);
            dataStream.write(cookie, 0, 8);
            SSHStreamUtil.writeBigInt(dblEncrSessKey, dataStream);
            dataStream.writeInt(protoFlags);
            buf = bufStream.toByteArray();
            setPacketDataBlob(buf);
            // Body length plus one type byte and a four-byte CRC.
            len = getPacketDataBlobLength() + 1 + 4;
            setPacketLength(len);				
            // A length of 9 gives 7 padding bytes and a length of 16 gives 8, so the padding is
            // never empty.
            padLen =  8 - 
		(getPacketLength() % 8);
            buf = new byte[padLen];		
            DCSSSHUtil.fillPadWithRandomData(buf);
            setPacketPaddingData(buf);
            setCRCValue(computeCRC());		
        }
        catch (IOException e) {			
            DCSLogger.debug("Error writing packet data to a buffer stream");				
	    throw e;
        }

    }//constructor

    /**
     * Parses packet data stream. Sets cipher type, anti spoof coookie,
     * double encrypted session key and protocol flags.
     */
    public void parseDataBlob(DataInputStream dIn) throws IOException {
        // A read error is logged and rethrown to the caller.
        try{
            // Fields are read in the order the constructor writes them; any other order misaligns
            // every later field.
            this.cipherType = dIn.readByte();
            dIn.readFully(this.antiSpoofingCookie, 0, 8); 
            this.doubleEncryptedSessionKey = SSHStreamUtil.readBigInt(dIn);
            this.protocolFlags = dIn.readInt();
        }
        catch (IOException e) {			
            DCSLogger.debug("SSHCMSGSessionKey.parseDataBlob: Error reading packet data from the buffer stream");				
            throw e;
        }
    }//parseDataBlob

    /**
     * Get cipher type.
     */
    public byte getCipherType() {
        return cipherType;
    }
    
    /**
     * Get antiSpoofing cookie
     */
    public byte[] getAntiSpoofingCookie() {
        // Returns the field itself, so changes made by the caller alter this message.
        return this.antiSpoofingCookie;
    }

    /**
     * Get the mpint of the double encrypted session key.
     */
    public BigInteger getDoubleEncrSessionKey() {
        return doubleEncryptedSessionKey;
    }
    /**
     * Get protocol flags
     */
    public int getProtocolFlags() {
        return protocolFlags;
    } 

    /**
     * Returns the object state for this object.
     */
    public String toString() {

        StringBuffer objState = new StringBuffer(super.toString());
        
        objState.append("\n" +
                        "-- Begin SSHCMSGSessionKey Object State --");

        objState.append("\n" +
                        "Cipher Type:" + this.cipherType);
                        
	// String.valueOf on a byte array prints the array's type and hash, not its bytes.
	objState.append("\n" +
                        "Anti Spoofing Cookie:" + 
			String.valueOf(this.antiSpoofingCookie));
                              
        objState.append("\n" +
                        "Double Encrypted Session Key:" + 
                        this.doubleEncryptedSessionKey.toString());

        objState.append("\n" +
                        "Protocol Flags:" + this.protocolFlags);

        objState.append("\n" +
                        "---- End of SSH Protocol Message Object State " +
			"----"+ "\n" + 
			"\n");

        return(objState.toString());
    }

}//class
