/*
 * Builds or parses the client message that asks for compression at a given level. The level
 * constructor validates the level and writes it as a four-byte int into the packet body. It then
 * sets the length, the random padding and the CRC, in that order. The stream and message
 * constructors read the same int back through parseDataBlob.
 */
package com.cisco.vpnsc.dcs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SSHCMSGRequestCompression extends SSHProtocolMessage {
	
	private int gZipCompressionLevel = 0;
	
	public SSHCMSGRequestCompression(DataInputStream dIn) throws IOException {
		super(dIn);
		parseDataBlob(getPacketDataBlobStream());	
	}
	
	public SSHCMSGRequestCompression(DataInputStream dIn, SSHSessionState sessObj) throws IOException {
		super(dIn, sessObj);
		parseDataBlob(getPacketDataBlobStream());
	}
	
	public SSHCMSGRequestCompression(SSHProtocolMessage sshMsg) throws IOException {
		super(sshMsg);
		parseDataBlob(sshMsg.getPacketDataBlobStream());
	}
	
	public SSHCMSGRequestCompression(int compressionLevel) throws IOException {
		ByteArrayOutputStream bufStream = null;
		DataOutputStream dataStream = null;
		byte buf[] = null;
		int padLen = 0;
		int len = 0;
		
		try {
			// Only levels 1 to 9 pass; ProtocolProviderException is an IOException, so the catch
			// below logs it and rethrows it unchanged.
			if ((compressionLevel < 1) || (compressionLevel > 9)) {
				DCSLogger.error("Invalid compression level");
				throw new ProtocolProviderException(
						SSHConstants.SSH_ERROR_INVALID_COMRESSION_LEVEL,
						"Invalid Compression level");		
			}
			
			this.gZipCompressionLevel = compressionLevel;
			this.setPacketType(SSHConstants.SSH_CMSG_REQUEST_COMPRESSION);
						
			//--------------------------------
			//Write packet data to data blob 
			//--------------------------------
			bufStream = new ByteArrayOutputStream();
			dataStream = new DataOutputStream(bufStream);
			dataStream.writeInt(compressionLevel);
			buf = bufStream.toByteArray();
			this.setPacketDataBlob(buf);
			// The 4-byte body plus one type byte and a four-byte CRC gives 9.
			len = getPacketDataBlobLength() + 1 + 4;
				
			//-----------------------------------------
			//Construct packet padding data with random 
			//bytes.
			//-----------------------------------------
			this.setPacketLength(len);				
			// Padding must be computed after the length is set, since it reads it: 9 % 8 = 1 gives
			// 7 bytes, and a length that is a multiple of 8 gives 8, never 0.
			padLen =  8 - 
			(this.getPacketLength() % 8);
			
			buf = new byte[padLen];		
			DCSSSHUtil.fillPadWithRandomData(buf);
			this.setPacketPaddingData(buf);
			
			//Compute and set CRC32
			this.setCRCValue(computeCRC());		
		}
		catch (IOException e) {			
			DCSLogger.debug("Error writing packet data to the buffer stream");	
			throw e;
		}
	}
	
	/**
	 * Reads the level back exactly as the constructor wrote it; a short stream throws, and the
	 * exception is logged and rethrown to the constructor's caller.
	 */
	public void parseDataBlob(DataInputStream dIn) throws IOException {
		try {
			this.gZipCompressionLevel = dIn.readInt();
		}
		catch (IOException e) {
			DCSLogger.debug("SSHCMSGRequestCompr: Error reading packet data from the stream");	
			throw e;
		}
	}
	
	public String toString() {

        StringBuffer objState = new StringBuffer(super.toString());
        
        objState.append("\n" +
                        "-- Begin SSHCMSGRequestCompression Object State --");
                                
        objState.append("\n" +
                        "GZIPCompressionLevel:" + this.gZipCompressionLevel);
                        	
		objState.append("\n" +
                        "---- End of SSH Protocol Message Object State ----" +
                        "\n" + "\n");

        return(objState.toString());
    }
	

}
