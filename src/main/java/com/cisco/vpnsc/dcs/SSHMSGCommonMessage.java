/*
 * Represents an SSH message whose payload is an optional length-prefixed string. It is either
 * parsed from an incoming packet, where the stream and message constructors run parseDataBlob over
 * the packet's data blob, or built for sending, where the type-and-string constructor assembles
 * the blob, packet length, padding and CRC in that order.
 */
package com.cisco.vpnsc.dcs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
 This message can have Disconnect Message Type or Debug Message Type. These 
 and other common messages are useful from both server and client.
*/
public class SSHMSGCommonMessage extends SSHProtocolMessage 
{
	private String messageString = null;

	public SSHMSGCommonMessage(DataInputStream dIn)	throws IOException
	{
		super(dIn);
		parseDataBlob(getPacketDataBlobStream());
	}
	public SSHMSGCommonMessage(DataInputStream dIn, SSHSessionState sessObj)
		throws IOException
	{
		super(dIn,sessObj);
		parseDataBlob(getPacketDataBlobStream());
	}

	public SSHMSGCommonMessage(SSHProtocolMessage sshMsg) throws IOException
	{
		super(sshMsg);
		parseDataBlob(sshMsg.getPacketDataBlobStream());
	}		
	
	public SSHMSGCommonMessage(byte	msgType, String msg) throws IOException
	{
		ByteArrayOutputStream	bufStream	= null;
		DataOutputStream     dataStream         = null;
		byte[] buf = null;
		int len =	0;
		try
		{
			setPacketType(msgType);
			if ((msg != null) && (msg.length()!= 0))
			{
				messageString = new String(msg);
				bufStream = new ByteArrayOutputStream();
				dataStream = new DataOutputStream (bufStream);
				// The payload is a 4-byte big-endian length followed by the text, and writeBytes
				// keeps only the low byte of each char.
				dataStream.writeInt(msg.length());
				dataStream.writeBytes(msg);
				this.setPacketDataBlob(bufStream.toByteArray());
			}
			// 1 for packet type, 4 for the CRC
			len = this.getPacketDataBlobLength() + 1 + 4;		
			this.setPacketLength(len);
			// Pad up to a multiple of 8 bytes
			len = 8 - (this.getPacketLength() % 8);
			// For example, a 10-byte blob gives length 15, and 15 % 8 = 7, so 1 pad byte is added;
			// a length already a multiple of 8 gets 8 pad bytes, never 0.
			buf = new byte[len];
			DCSSSHUtil.fillPadWithRandomData(buf);
			this.setPacketPaddingData(buf);
			// Set last, once type, blob and padding are all in place.
			this.setCRCValue(this.computeCRC());
		}
		catch (IOException e)
		{

			DCSLogger.debug("Error writing data to a buffer stream");
			throw e;
		}		
	}	
		
	public void parseDataBlob(DataInputStream dIn)
		throws IOException
	{
		int dataStringLen = 0;
		byte[] dataString = null;
		try
		{
			if (getPacketDataBlobLength() > 0)
			{
				// Here's a string
				dataStringLen = dIn.readInt();
				// The declared length must fit inside the blob after its own 4-byte prefix, so a
				// 12-byte blob allows at most 8; bad values are rejected before any allocation.
				if ((dataStringLen < 0) || (dataStringLen > getPacketDataBlobLength() - 4))
				{
					throw new IOException("Invalid message string length: " + dataStringLen);
				}
				// A zero length leaves messageString null, so getDataBlobMessage returns null for
				// both an empty and an absent string.
				if(dataStringLen == 0)
				{
					DCSLogger.debug("zero length message");
				}
				else
				{
					dataString = new byte[dataStringLen];
					dIn.readFully(dataString,0,dataStringLen);
					messageString = new String(dataString);
				}
			}
		}
		catch (IOException e)
		{
			DCSLogger.debug("Error reading packet data from the stream");
			throw e;
		}
	}
	
	public String getDataBlobMessage()
	{
		return (this.messageString);
	}
	
   public String toString()
   {
		StringBuffer objState = new StringBuffer(super.toString());
		
		objState.append("\n-- Begin SSHCMSGCommonMessage Object State --");
		if (this.messageString!= null)
		{
		objState.append("\nData message length(embedded in the data):" + this.messageString.length());
		objState.append("\nData:" + this.messageString);
		}
		objState.append("\n---- End of SSH Protocol Message Object State ----\n\n");				
		return (objState.toString());
   }
}
