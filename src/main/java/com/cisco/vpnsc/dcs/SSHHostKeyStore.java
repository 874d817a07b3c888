package com.cisco.vpnsc.dcs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class is used to provide persistent storage for key data of servers the user
 * accepts to connect to.
 * NOTES: Key file is parsed once, in the constructor; changes are written back to the
 * file only by writeKeysToHostsKeyFile().
 */
public class SSHHostKeyStore implements SSHConstants
{
	/**
	 * Holds one SSHHostKeyEntry per file line, in file order; the file is rewritten in this order.
	 */
	private List	_keyList	= null;
	private DCSConfigParams	dcsConfigParams	= null;
	private File _knownHostsKeyFile	= null;
	
	// Constructor 
	public SSHHostKeyStore() throws ProtocolProviderException
	{
		dcsConfigParams = DCSConfigParams.getInstance();

		_keyList = new ArrayList();
		readHostsKeyFile();
	}
	
	/**
	 *  Reads the host keys from the known hosts key file and puts them into _keyList
	 */ 
	private void readHostsKeyFile() throws ProtocolProviderException
	{
		String hostName = null;
		String ipAddr = null;
		String keySize = null;
		String exponent = null;
		String modulus = null;
		SSHHostKeyEntry keyEntry = null;
		
		FileInputStream fis = null;
		BufferedReader bufRdr = null;
		

		try
		{
			_knownHostsKeyFile = new File(dcsConfigParams.getSSHKnownHostsFileDirectory(), 
										  dcsConfigParams.getSSHKnownHostsFileName());
			
			// A missing file is created empty, so the read below returns no entries instead of
			// failing. mkdir creates only the last directory level.
			if ( !_knownHostsKeyFile.exists() )
			{
				//Create the directory if needed, then the file
				DCSLogger.info("SSH Host Key file doesn't exist, creating it...");
				
				File sshDir = new File( dcsConfigParams.getSSHKnownHostsFileDirectory() );
				if ( !sshDir.exists() )
				{
					DCSLogger.debug("creating .ssh directory");
					sshDir.mkdir();
				}
				//					file doesn't exist so create it
				DCSLogger.debug("creating known_hosts file");
				_knownHostsKeyFile.createNewFile();
			}

			fis = new FileInputStream(_knownHostsKeyFile);
			bufRdr = new BufferedReader(new InputStreamReader(fis));
		}
		catch (FileNotFoundException e)
		{
			DCSLogger.error("KnownHosts file not found");
			throw new ProtocolProviderException(12009, "KnownHosts file not found");
		}
		catch ( Exception e )
		{
			throw new ProtocolProviderException(999, e.toString());
		}

		try
		{
			String entry;
			// Entry format: [hostname/ip_address] [bits] [exponent] [modulus]
			
			while ( (entry = bufRdr.readLine()) != null  )
			{
				// Every line becomes an entry, including blank and ssh-rsa lines, so a later
				// rewrite keeps them.
				keyEntry = new SSHHostKeyEntry(entry);
				_keyList.add(keyEntry);
				DCSLogger.debug("Reading Key Entry:"+keyEntry.toString());
			}
		}
		catch(EOFException eof)
		{
			DCSLogger.error("readHostsKeyFile: EOFException: Error reading host key file");
		}
		catch(IOException ie)
		{
			DCSLogger.error("Error reading file ");
			throw new ProtocolProviderException(12010, "IOException while reading the key file");
		}
		finally
		{
			try
			{
				// bufRdr is non-null here, because any failure to open the file has already
				// thrown.
				bufRdr.close();
				fis.close();
			}
			catch (IOException ierr)
			{
				DCSLogger.error("Error closing file input stream");
			}
		}

	}
	
	/**
	 * FileWriter truncates the file, so its whole content is replaced by the current list.
	 */
	public void writeKeysToHostsKeyFile()
	throws IOException
	{
		BufferedWriter bw = null;
		try
		{
			DCSLogger.debug("SSHHostKeyStore.writeKeysToHostsKeyFile writing keys");
			bw = new BufferedWriter(new FileWriter(this._knownHostsKeyFile));
			Iterator it = _keyList.iterator();
			while( it.hasNext() )
			{
				SSHHostKeyEntry key = (SSHHostKeyEntry)it.next();
				bw.write(key.getHostKeyEntry());
				bw.newLine();
			}
			bw.close();
		}
		catch (IOException ioe)
		{
			DCSLogger.error("SSHHostKeyStore.writeKeysToHostsKeyFile: "+ioe);
			throw ioe;
		}
		finally
		{
			try
			{
				if (bw != null)
					bw.close();
			}
			catch(IOException exc)
			{ } // can't do anything about that.
		}
	}
	
	/**
	 * Matches by host and key format, never by key material, and returns the first hit in list order. IPs
	 * are compared when both sides have one. Names are compared only when either side lacks an IP,
	 * so two entries with different IPs never match on name.
	 */
	public SSHHostKeyEntry findHostKeyEntry(SSHHostKeyEntry keyEntry)
	{
		String curKeyIP = null;
		String curKeyName = null;
		String keyIP = null;
		String keyName = null;
		SSHHostKeyEntry	curKey = null;
		
		DCSLogger.debug("findHostKeyEntry: looking for keyEntry=" + keyEntry);
		
		if (keyEntry == null)
		{
			return(null);
		}
				
		keyIP = keyEntry.getHostIPAddress();
		keyName = keyEntry.getKeyHostName();

		for (Iterator index = _keyList.iterator(); index.hasNext(); ) 
		{
			curKey = (SSHHostKeyEntry)index.next();
			// an ssh-rsa (or other unparsed) line is never taken for a host key of the known
			// format, nor the other way round
			if (curKey.isKeyOfKnownFormat() != keyEntry.isKeyOfKnownFormat())
			{
				continue;
			}
			
			curKeyIP = curKey.getHostIPAddress();
			curKeyName = curKey.getKeyHostName();
			DCSLogger.debug("findHostKeyEntry: comparing IP addrs:" + keyIP + ", " + curKeyIP);
			if (curKeyIP != null && keyIP != null)
			{
				if (curKeyIP.compareTo(keyIP) == 0)
				{
					DCSLogger.debug(" MATCHED!");
					return(curKey);
				}
			}
			else
			{
				DCSLogger.debug("findHostKeyEntry: comparing host names:" + keyName + ", " + curKeyName);
				if ((curKeyName != null) && (keyName != null) && (curKeyName.compareTo(keyName) == 0))
				{
					DCSLogger.debug(" MATCHED!");
					return(curKey);
				}				
			}
		}// end of for
	
		return(null);		
	}
	
	/**
	 * No check for an existing entry for the same host; updateHostKeyEntry does that check.
	 */
	public synchronized void addHostKeyEntry(SSHHostKeyEntry newKeyEntry)
	{
		if ((newKeyEntry == null) || (_keyList == null))
		{
			return;
		}
		_keyList.add(newKeyEntry);
	}
	
	/**
	 * Removes only the first entry whose host matches.
	 */
	public synchronized void deleteHostKeyEntry(SSHHostKeyEntry newKeyEntry)
	{
		SSHHostKeyEntry oldKeyEntry = null;
		oldKeyEntry = findHostKeyEntry(newKeyEntry);
		if (oldKeyEntry == null)
		{
			return;
		}
		_keyList.remove(oldKeyEntry);
	}
	
	/**
	 * Overwrites the key data of the stored entry for the same host, or appends a new one. Nothing
	 * reaches disk until writeKeysToHostsKeyFile is called.
	 */
	public synchronized void updateHostKeyEntry(SSHHostKeyEntry newKeyEntry) throws ProtocolProviderException
	{
		SSHHostKeyEntry oldKeyEntry = null;
		oldKeyEntry = findHostKeyEntry(newKeyEntry);
		if (oldKeyEntry == null)
		{
			_keyList.add(newKeyEntry);
			return;
		}
		oldKeyEntry.setKeyData(newKeyEntry);
	}	
	
	public boolean isHostKeyEntryExists(SSHHostKeyEntry keyEntry)
	{
		SSHHostKeyEntry filedKeyEntry = null;
		
		filedKeyEntry = findHostKeyEntry(keyEntry);
		if (filedKeyEntry != null)
		{
			return(true);
		}
		return(false);
	}
	
	public void printHostsKeyFile()
	{
		
		SSHHostKeyEntry key = null;
		
		if (_keyList == null)
		{
			return;
		}
		
		for (Iterator index = _keyList.iterator(); index.hasNext(); ) 
		{
			key = (SSHHostKeyEntry)index.next();
			if (key != null)
			{
				DCSLogger.info(key.toString());
			}
		}
	}

	public static void main( String [] args )
	{
		SSHHostKeyStore keyStore = null;

		try
		{
			DCSLogger.debug("instantiating key store");
			keyStore = new SSHHostKeyStore();
			DCSLogger.debug("printing key store");
			keyStore.printHostsKeyFile();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
