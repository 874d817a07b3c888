package com.cisco.vpnsc.dcs;

import java.util.StringTokenizer;

/**
 * One line of the known hosts file: optional host name and IP, key length, exponent and modulus,
 * plus the line text that is written back to the file.
 */
public class SSHHostKeyEntry implements SSHConstants
{
	private String hostDNSName = null;
	private String hostIPAddress = null;
	private int hostKeyLength = 0;
	private String hostKeyExponent = null;
	private String hostKeyModulus = null;
	/*
	 If user trusts this key, indefinitely, it will be stored into known host file in SSH client format.	
	*/	
	private String hostKeyEntry = null;
	/* Look at keyLength field: if non integer, it has to be RSA key
		basically known_key file format
		[host name,IP address] keyLength exponent modulus
		"example.xyz,10.25.126.15	1024 35 1559...93"
		if keyLength = ssh-rsa then the entry is for the server's RSA public key (Key Authentication)
	*/
	
	private boolean isKeyFormatKnown = true;

	// Constructor
	public SSHHostKeyEntry(String hostIP,
		String hostName,
		int keyLength,
		String keyExponent,
		String keyModulus)	throws ProtocolProviderException
	{
		setKeyData(hostIP,hostName,keyLength,keyExponent,keyModulus);
	}
	
	// This is constructor is used to make the key objects from the persistent key storage
	public SSHHostKeyEntry(String keyEntry) throws ProtocolProviderException
	{

		String entryName = null;
		// The raw line is kept as it is, so an entry that could not be fully parsed (ssh-rsa or an
		// unknown format) is written back to the file unchanged.
		hostKeyEntry = keyEntry; // TODO take out duplication of data
		StringTokenizer strTok = null;
		int index = 0;
		
		// Only null is rejected; an empty line yields an entry with all fields null or 0.
		if ( keyEntry == null)
		{
			throw new ProtocolProviderException(12015,
				"Invalid SSH Host Key Entry");
		}
		// Only spaces separate fields; a tab stays inside a token.
		strTok = new StringTokenizer(keyEntry," ");
		// The string is delimited by space ' ' characters
		// First token:
		// Either the DNS name (and possibly followed by the IP address.
		// or just the IP address.
		if (strTok.hasMoreTokens())
		{
			entryName = strTok.nextToken();
			// With no comma, a token that starts with a digit is taken as the IP address and
			// anything else as the host name. StringTokenizer never returns an empty token, so
			// charAt(0) always exists.
			if (entryName.indexOf(",") == -1)
			{
				// There is no "," separator, so one field only
				// Is that field the host name or IP address?
				if (Character.isDigit(entryName.charAt(0)))
				{
					hostIPAddress = entryName;
				}
				else
				{
					hostDNSName = entryName;
				}
			}
			else
			{	// There is a "," separator
				// First token is the host name
				index = entryName.indexOf(",");
				hostDNSName = entryName.substring(0,index);
				// A trailing comma, as in "host,", gives an empty IP string, not null.
				if (index < entryName.length())
				{
					// Second token is the host IP address
					hostIPAddress = entryName.substring(index+1,entryName.length());
				}
			}
		}
		if (strTok.hasMoreTokens())
		{
			// Second field is the Key Length (an int) or
			// RSA authentication key
			// It can also be a key we can't handle in which case it will be something in hex
			// We don't care so let's pretend we do (this is only used for storing key)
			entryName = strTok.nextToken();
			// Parsing stops here: length stays 0 and exponent and modulus stay null, so the entry
			// is useful only for its raw text.
			if (entryName.compareTo("ssh-rsa") == 0)
			{
				// RSA key used for authentication 
				isKeyFormatKnown = false;
				DCSLogger.debug("RSA Authentication Key entry");
				return;
			}
			
			try
			{
				// A non-numeric length leaves hostKeyLength at 0, but the next two tokens are
				// still read as exponent and modulus.
				hostKeyLength = Integer.parseInt(entryName);
			}
			catch ( NumberFormatException e)
			{
				// If we get here, it might be some other key for which we don't know the format
				isKeyFormatKnown = false;
				DCSLogger.info("Unknown Key Format");
			}			
		}
		if (strTok.hasMoreTokens())
		{
			hostKeyExponent = strTok.nextToken();
		}
		if (strTok.hasMoreTokens())
		{
			hostKeyModulus = strTok.nextToken();
		}
		
	}	
				
	/**
	 * Needs an IP or a name, a nonzero length, an exponent and a modulus; otherwise it throws and
	 * no field changes.
	 */
	public void setKeyData(String hostIP,
		String hostName,
		int keyLength,
		String keyExponent,
		String keyModulus) throws ProtocolProviderException
	{
		// Hmm, should I just check for what I think is valid data or no data?
		if ((hostIP == null) && (hostName == null))
		{
			throw new ProtocolProviderException(12015,
				"Invalid SSH Host Key Entry");
		}
		
		if ((keyLength == 0) || (keyExponent == null) || 
			(keyModulus == null))
		{
			throw new ProtocolProviderException(12015,
				"Invalid SSH Host Key Entry");
		}
		hostIPAddress = hostIP;
		hostDNSName = hostName;
		hostKeyLength = keyLength;
		hostKeyExponent = keyExponent;
		hostKeyModulus = keyModulus;
		updateHostKeyEntry();
	}
			
	/**
	 * The same checks apply to the copied fields, so an entry parsed from an ssh-rsa or
	 * unknown-format line is rejected.
	 */
	public void setKeyData(SSHHostKeyEntry keyEntry)
		throws ProtocolProviderException
	{
		if (keyEntry==null)
		{
			throw new ProtocolProviderException(12015,
				"Invalid SSH Host Key Entry");
		}
		setKeyData(keyEntry.getHostIPAddress(),
			keyEntry.getKeyHostName(),
			keyEntry.getHostKeyLength(),
			keyEntry.getHostKeyExponent(),
			keyEntry.getHostKeyModulus());
	}
	
	// This methods is used for finding this key in the store.
	// Therefore, the key on which this is called is the key we know about
	// and 'keyEntry' parameter is the one we just obtained.
	public boolean compareHostKey(SSHHostKeyEntry keyEntry)
	{
		String otherKeyName = null;
		String otherKeyIP = null;

		if (keyEntry == null)
		{
			return false;
		}
		otherKeyName = keyEntry.getKeyHostName();
		otherKeyIP = keyEntry.getHostIPAddress();
		
		DCSLogger.debug("\nComparing keys:" + this.toString()+keyEntry.toString());
		// We're going to compare the key value metrics first to see if we should care.
		// then do the name and ip will then just check name and IP
		
		if (keyEntry.getHostKeyLength() != this.hostKeyLength)
		{
			DCSLogger.debug("Key lengths differ");
			return false;
		}
		if (this.hostKeyExponent.compareTo(keyEntry.getHostKeyExponent())!=0)
		{
			DCSLogger.debug("Key Exponents differ");
			return false;
		}
		if (this.hostKeyModulus.compareTo(keyEntry.getHostKeyModulus())!=0)
		{
			DCSLogger.debug("Key Moduli differ");
			return false;
		}
		// The key length, exponent and modulus must all match exactly. After that, one equal IP or
		// one equal name is enough. IP is tried first, and a null on either side skips that test.
		if ((this.hostIPAddress != null) && (otherKeyIP !=null))
		{
			if (otherKeyIP.compareTo(this.hostIPAddress)==0)
			{
				// If IP's match, we'll consider this a match
				return(true);
			}
		}
		if ((this.hostDNSName != null) && (otherKeyName !=null))
		{
			if (otherKeyName.compareTo(this.hostDNSName)==0)
			{
				// If names match, we'll consider this a match
				return(true);
			}
		}
		DCSLogger.debug("Invalid key match");
		return(false);						
	}
	
				
	public String getKeyHostName()
	{
		return hostDNSName;
	}

	public String getHostIPAddress()
	{
		return hostIPAddress;
	}
	
	/**
	 * Each setter rebuilds the stored line, which changes only once length, exponent and modulus
	 * are all set.
	 */
	public void setHostKeyLength(int keyLength)
	{
		hostKeyLength = keyLength;
		updateHostKeyEntry();
	}
	
	public int getHostKeyLength()
	{
		return hostKeyLength;
	}
	
	public void setHostKeyExponent(String keyExponent)
	{
		hostKeyExponent = keyExponent;
		updateHostKeyEntry();
	}
	
	public String getHostKeyExponent()
	{
		return hostKeyExponent;
	}
	
	public void setHostKeyModulus(String keyModulus) 
	{
		hostKeyModulus = keyModulus;
		updateHostKeyEntry();
	}
	
	public String getHostKeyModulus()
	{
		return hostKeyModulus;
	}
	public String getHostKeyEntry()
	{
		return hostKeyEntry;
	}
	public boolean isKeyOfKnownFormat()
	{
		return isKeyFormatKnown;
	}
		
	private void updateHostKeyEntry()
	{
		if ((this.hostKeyLength == 0) || (this.hostKeyExponent == null) ||
		(this.hostKeyModulus == null))
		{
			// Not enough data yet
			return;
		}
		if ((this.hostIPAddress != null) && (this.hostDNSName != null))
		{
			this.hostKeyEntry = this.hostDNSName+ ","+this.hostIPAddress+" " +
			Integer.toString(this.hostKeyLength) + " " +
				this.hostKeyExponent + " " +
				this.hostKeyModulus;
		}
		else
		{
			if (this.hostIPAddress != null)
			{
				this.hostKeyEntry = this.hostIPAddress+" " +
				Integer.toString(this.hostKeyLength) + " " +
					this.hostKeyExponent + " " +
					this.hostKeyModulus;
			}
			else if (this.hostDNSName != null)
			{
				this.hostKeyEntry = this.hostDNSName+" " +
				Integer.toString(this.hostKeyLength) + " " +
					this.hostKeyExponent + " " +
					this.hostKeyModulus;
			}
		}
		
	}	

   public String toString()
   {
		StringBuffer objState = new StringBuffer();
		
		objState.append("\nHost IP Address:"+hostIPAddress);
		objState.append("\nHost Name:"+hostDNSName);
		objState.append("\nHost Key Length:"+hostKeyLength);
		objState.append("\nHost Key Exponent:"+hostKeyExponent);
		objState.append("\nHost Key Modulus:"+hostKeyModulus);
		objState.append("\n");
		return (objState.toString());
   }

}
