/*
 * Holds the integer exit status carried by an SSH_SMSG_EXITSTATUS packet. It can parse the status
 * from an incoming packet or build an outgoing packet around a given status. The reading
 * constructors let the base class read the packet and then pass its data blob to parseDataBlob.
 * The int constructor writes the status, sets the length and padding, and computes the CRC last.
 */
package com.cisco.vpnsc.dcs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wrapper class for a SSH_SMSG_EXITSTATUS message
 */
public		class	SSHSMSGExitStatus	extends	SSHProtocolMessage	{
	/**
	 * Stays -1 until a status is parsed or supplied.
	 */
	private	int				exitStatus	=	-1;
	
	public	SSHSMSGExitStatus(DataInputStream	dIn)	throws	IOException	{
		super(dIn);
		parseDataBlob(getPacketDataBlobStream());
	}
	
	public	SSHSMSGExitStatus(DataInputStream	dIn,	SSHSessionState	sessObj)	throws	IOException	{
		super(dIn,	sessObj);
		parseDataBlob(getPacketDataBlobStream());
	}
	
	public	SSHSMSGExitStatus(SSHProtocolMessage	sshMsg)	throws	IOException	{
		super(sshMsg);
		parseDataBlob(sshMsg.getPacketDataBlobStream());
	}
	
	public	SSHSMSGExitStatus(int	eStatus)	throws	IOException	{
		ByteArrayOutputStream		bufStream	=	null;
		DataOutputStream			dataStream	=	null;
		byte[]						buf			=	null;
		int							len			=	0;
		try	{
			exitStatus	=	eStatus;
			bufStream	=	new		ByteArrayOutputStream();
			dataStream	=	new	DataOutputStream(bufStream);
			/* Write the exit status on the buffer stream */
			dataStream.writeInt(exitStatus);	
			
			/* Determine the packet length, padding and other infomation */
			this.setPacketDataBlob(bufStream.toByteArray());
			// For the four-byte blob written above, this gives 4 + 1 + 4 = 9.
			len	=	getPacketDataBlobLength()	+	1	+	4;	/* Data Len + Packet Type (1) + CRC (4)	*/
			this.setPacketLength(len);
			/* Get the padding len */
			len		=	8	-	(getPacketLength()	%	8);
			/* Fill the pad data with random info now */
			buf		=	new	byte[len];
			// Padding is 8 - (length % 8), so it is 1 to 8 bytes and never 0; with length 9 it is
			// 8 - 1 = 7 random bytes.
			DCSSSHUtil.fillPadWithRandomData(buf);
			this.setPacketPaddingData(buf);
			// Set only after the blob, length and padding are all in place.
			this.setCRCValue(this.computeCRC());
		}	catch(IOException	e)	{
			DCSLogger.debug("Error writing packet data to the buffer stream");
			throw e;
		}
	}
	
	/**
	 * Reads exactly one big-endian int; a blob that ends early raises EOFException, which is
	 * logged and rethrown.
	 */
	public void parseDataBlob(DataInputStream	dIn)	throws 	IOException	{
		try	{
			exitStatus	=	dIn.readInt();
		}	catch(IOException	e)	{
			DCSLogger.debug("Error reading packet data from the stream");
			throw e;
		}
	}
	
	@Override
	public	String toString()	{
		StringBuffer		objState	=	new	StringBuffer(super.toString());
		objState.append("\n-- Begin SSHSMSGExitStatus Object State --");
		objState.append("\nExitStatus:"+exitStatus);
		objState.append("\n---- End of SSH Protocol Message Object State ----\n\n");
		return(objState.toString());
	}
	
	
}
