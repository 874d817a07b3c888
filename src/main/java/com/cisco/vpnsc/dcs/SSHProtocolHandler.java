/*
 * Runs the client side of an SSH protocol 1.5 session over a socket wrapper. openSSHSession drives
 * a fixed sequence: exchange version strings, read the server key message and pick a cipher, check
 * the host key against the stored keys, send the encrypted session key, then authenticate and
 * start a shell or send an xml command. The shared fields carry state between these steps, so each
 * step relies on fields set by the one before it. Afterwards readDataFromServer and
 * writeDataToServer move stdout and stdin packets, and closeSSHSession sends a disconnect and
 * closes the socket.
 */
package com.cisco.vpnsc.dcs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Implementing SSHConstants lets the packet type and cipher constants be used here without
 * qualification.
 */
public abstract class SSHProtocolHandler implements SSHConstants {

	private String sshServerIPAddress = null;
	/**
	 * Created once in the constructor and reused by every open and close of a session.
	 */
	private SocketIO sockComm = null;

	/**
	 * Set from the socket after it opens, and replaced by a new stream wrapping the socket input
	 * on each readDataFromServer call.
	 */
	private DataInputStream dataIn = null;
	private DataOutputStream dataOut = null;

	/**
	 * Both stay -1 until a version token is parsed, so a reply with no version token fails the
	 * check that only accepts major 1.
	 */
	private int sshServerMajorVersion = -1;
	private int sshServerMinorVersion = -1;
	private String sshServerImplVersion = null;

	private String sshServerVersionString = null;

	/**
	 * Built from the server host key in processRSAServerKeyMessage; checkKeyStore reads it, so it
	 * must run after that method.
	 */
	private SSHHostKeyEntry knownHostsFileKeyEntry = null;

	/**
	 * A new instance is created by each openSSHSession call; it holds the cipher, cookie, keys and
	 * encryption flag used to frame every packet.
	 */
	private SSHSessionState sshSessState = null;
	/**
	 * Cipher id taken from the configuration; the 3DES-then-DES fallback may change it, and
	 * sendSessionKeyToServer sends the final value.
	 */
	private int _encryptionCipher = 0;
	
	private DCSConfigParams dcsConfigParams = null; 

	/**
	 * Bytes from a data packet that did not fit the caller's buffer; readDataFromServer returns
	 * these before reading another packet.
	 */
	private byte[] pendingStdoutData = null;

	/**
	 * Copies as much of data as fits in buf and keeps the rest for later. For example, 100 bytes
	 * into a 64-byte buffer returns 64 and keeps 36 pending, and the next call with a 64-byte
	 * buffer returns those 36 and clears the field. The source is fully read before the field is
	 * replaced, so pendingStdoutData can be passed in as data.
	 */
	private int copyToBuffer(byte[] data, byte[] buf) {
		int n = Math.min(data.length, buf.length);
		System.arraycopy(data, 0, buf, 0, n);
		if (n < data.length) {
			pendingStdoutData = new byte[data.length - n];
			System.arraycopy(data, n, pendingStdoutData, 0, pendingStdoutData.length);
		} else {
			pendingStdoutData = null;
		}
		return n;
	}
	
	public SSHProtocolHandler() {
		sockComm = new SocketIO();
		
		dcsConfigParams = DCSConfigParams.getInstance();
	}// SSHProtocolHandler::SSHProtocolHandler

	/**
	 * Reads the server banner, expected as "SSH-major.minor-impl" ending in a newline, with a
	 * single read into a 256-byte buffer. It accepts major 1 with minor 5 or higher, then answers
	 * with the client banner. On any rejection it closes the socket before throwing 12002.
	 */
	public void exchangeSSHVersionStrings() throws IOException, ProtocolProviderException {

		byte sshServerVersionBuf[] = new byte[256];
		int sshServerVersionLen = 0;

		// Read SSH Server's version string
		try {
			sshServerVersionLen = sockComm.read(sshServerVersionBuf, 0);
		} catch (InterruptedIOException e) {
			DCSLogger.error("Interrupted IO Exception reading version strings");

			// sleep for a while and try again
			try {
				// Waits one second and then retries the read once. The retry is not guarded, so a
				// second timeout reaches the caller.
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				// Restores the interrupt flag before turning the interruption into an I/O error.
				Thread.currentThread().interrupt();
				throw new InterruptedIOException("Interrupted while waiting to retry version read");
			}

			sshServerVersionLen = sockComm.read(sshServerVersionBuf, 0);
		}

		if (sshServerVersionLen == 0) {
			DCSLogger.error("SSH Sever Version string length is too small");
			sockComm.CloseSession();
			throw new ProtocolProviderException(12002, "SSH Sever Version string length is too small");
		} else {
			sshServerVersionString = new String(sshServerVersionBuf, 0,
			    sshServerVersionLen);

			DCSLogger.info("SSH Server Version String:" + sshServerVersionString);

			// A banner without a trailing newline is treated as incomplete or malformed and
			// rejected.
			if (sshServerVersionString.endsWith("\n")) {

				StringTokenizer strTok = new StringTokenizer(sshServerVersionString, "-");

				if (strTok.hasMoreTokens()) {
					strTok.nextToken(); // skip SSH- prefix
				}

				if (strTok.hasMoreTokens()) {
					String versionString = strTok.nextToken();

					int dotOffSet = versionString.indexOf(".");

					// For "SSH-1.5-X\n" the second token is "1.5", so the dot is at offset 1, the
					// major is 1 and the minor is 5.
					sshServerMajorVersion = Integer.parseInt(versionString.substring(0, dotOffSet));
					DCSLogger.info("SSH Server Major Version:" + sshServerMajorVersion);

					sshServerMinorVersion = Integer.parseInt(versionString.substring(dotOffSet + 1));
					DCSLogger.info("SSH Server Minor Version:" + sshServerMinorVersion);

				} // if

				if (strTok.hasMoreTokens()) {
					// The third token keeps everything up to the next "-", including any trailing
					// newline.
					sshServerImplVersion = strTok.nextToken();
				} // if

			} else {
				DCSLogger.error("SSH Sever Version string format error");
				sockComm.CloseSession();
				throw new ProtocolProviderException(12002, "SSH Sever Version string format error");
			}// else
		}// if

		// "SSH-1.99-…" also passes, because its minor 99 is at least 5, while "SSH-2.0-…" is
		// rejected.
		if ((sshServerMajorVersion == 1 && sshServerMinorVersion >= 5)) {
			String sshClientVersionString = "SSH-1.5-SRI-1.0\n";
			sockComm.write(sshClientVersionString.getBytes());
		} else {
			DCSLogger.error("SSH Sever Version incompatible with client version");
			sockComm.CloseSession();
			throw new ProtocolProviderException(12002, "SSH Sever Version incompatible with client version");

		}// else

		return;
	}// SSHProtocolHandler::exchangeSSHVersionStrings

	/**
	 * Parses the server public key message and chooses a cipher the server supports. It records
	 * the cookie and both RSA key pairs in the session state, generates the session key, and
	 * builds the host key entry that checkKeyStore compares.
	 */
	public void processRSAServerKeyMessage() throws IOException {
		SSHSMSGPublicKey serverPublicKeyMsg = null;

		BigInteger keyExponent = null;
		BigInteger keyModulus = null;

		boolean special3DesThenDesCase = false;
		
		try {
			DCSLogger.debug("SSHProtocolHandler.processRSAServerKeyMessage: new pub key");
			serverPublicKeyMsg = new SSHSMSGPublicKey(sockComm.getDataInputStream());
			DCSLogger.debug(serverPublicKeyMsg.toString());

			// choose the encryption cipher;
			_encryptionCipher = dcsConfigParams.getSSHEncryptionCipher();
			// A configured value of 7 means "try 3DES, then DES", and the working cipher is
			// switched to 3DES for the first check.
			if (_encryptionCipher == 7) {
				DCSLogger.debug("processRSAServerKeyMessage, special case 3DES->DES");			
				// 3DES first, falling back to DES below if the server lacks 3DES
				special3DesThenDesCase = true;
				_encryptionCipher = SSHConstants.SSH_CIPHER_3DES;			
			}

			// check whether encryption cipher is supported on server side;
			if ( !serverPublicKeyMsg.isServerSupportedCipher(_encryptionCipher) ) {
				// The failure branch throws 12008 only when no fallback applies; in the
				// 3DES-then-DES case it retries once with DES.
				if (special3DesThenDesCase == false) {
					throw new ProtocolProviderException(12008,
							"Server does not support encryption cipher");			
				} else {
					// For 3DES->DES case, 3DES failed, so try one more time with DES
					DCSLogger.warning("Server does not support 3DES, trying DES");
					_encryptionCipher = SSHConstants.SSH_CIPHER_DES;
					
					if (!serverPublicKeyMsg.isServerSupportedCipher(_encryptionCipher)) {
						// This means that neither 3DES nor DES is supported
						throw new ProtocolProviderException(12008,
								"Server does not support 3DES or DES encryption ciphers");						
					}
				}
			}

			// knownCiphers is indexed by cipher id, so this lookup relies on the id being a valid
			// index.
			DCSLogger.debug("Using cipher type=" + _encryptionCipher + ", name=" + knownCiphers[_encryptionCipher]);
			sshSessState.setEncryptionCipher(_encryptionCipher);

			sshSessState.setServerCookie(serverPublicKeyMsg
			    .getAntiSpoofingCookie());

			keyExponent = serverPublicKeyMsg.getServerKeyPublicExponent();
			keyModulus  = serverPublicKeyMsg.getServerKeyPublicModulus();
			sshSessState.setServerKeyParams(keyExponent, keyModulus);

			keyExponent = serverPublicKeyMsg.getHostKeyPublicExponent();
			keyModulus  = serverPublicKeyMsg.getHostKeyPublicModulus();
			sshSessState.setHostKeyParams(keyExponent, keyModulus);

			// Runs only after the cookie and both key pairs are set, because the session key is
			// built from them.
			sshSessState.generateSessionKey();

			// The key values are stored as decimal strings, so the comparison in checkKeyStore
			// works on their text form.
			knownHostsFileKeyEntry = new SSHHostKeyEntry(sshServerIPAddress, null,
			    serverPublicKeyMsg.getHostKeyBits(), serverPublicKeyMsg
			        .getHostKeyPublicExponent().toString(),
			    serverPublicKeyMsg.getHostKeyPublicModulus().toString());

			DCSLogger.debug("Entry for Known Hosts File:" + 
			    knownHostsFileKeyEntry.toString());

		} catch (IOException ie) {
			DCSLogger.error("SSHProtocolHandler.processRSAServerKeyMessage: " + ie);
			throw ie;
		}// catch IOException
	}// SSHProtocolHandler::processRSAServerKeyMessage

	/**
	 * Checks the server host key against the stored keys. A new entry is added and the whole file
	 * rewritten. A matching entry returns quietly. A changed key overwrites the stored one only
	 * when the configuration allows it, and otherwise throws 12012.
	 */
	private void checkKeyStore() throws IOException {
		SSHHostKeyStore keyStore = null;
		SSHHostKeyEntry oldKeyEntry = null;

		// check if host key entry exists in the keystore
		keyStore = new SSHHostKeyStore();

		if (keyStore.isHostKeyEntryExists(knownHostsFileKeyEntry)) {
			DCSLogger.debug("Host key entry exists in the key store");

			// return the matching key entry
			oldKeyEntry = keyStore.findHostKeyEntry(knownHostsFileKeyEntry);

			// compare the entry (by retrieving key entry from the key store) with
			// "what the server sent"
			if (oldKeyEntry.compareHostKey(knownHostsFileKeyEntry)) {
				DCSLogger.info("Host Key entry matches the server sent key");
				return;
			} else {
				DCSLogger.info("Host Key entry does not match the server sent key");

				if (dcsConfigParams.isSSHKeyOverWriteAllowed()) {
					DCSLogger.info("property overWriteSSHKeys is true so overwriting with new key");
					// update the key and write it out
					keyStore.updateHostKeyEntry(knownHostsFileKeyEntry);
					keyStore.writeKeysToHostsKeyFile();
				} else {
					// throw exception back to caller
					throw new ProtocolProviderException(12012,
							"Security Violation - Untrusted Key sent by server " +
							"(Potential DNS Spoofing)");
				}
			}// else
		} else {
			DCSLogger.debug("Host key entry does not exist in the key store; " +
			"adding it now.");
			keyStore.addHostKeyEntry(knownHostsFileKeyEntry);
			// rewrite the entire file..
			keyStore.writeKeysToHostsKeyFile();
		}// else
	}// SSHProtocolHandler::checkKeyStore

	/**
	 * Sends the chosen cipher, the server cookie and the double-encrypted session key with flags
	 * 0. It then turns on encryption and expects SSH_SMSG_SUCCESS; any other reply is an
	 * IOException.
	 */
	public void sendSessionKeyToServer() throws IOException {
		SSHCMSGSessionKey sessKeyMsg = null;
		SSHProtocolMessage inMsg = null;

		try {
			sessKeyMsg = new SSHCMSGSessionKey(_encryptionCipher,
			    sshSessState.getServerCookie(), sshSessState
			        .getDoubleEncryptedSessionKey(), 0);
			DCSLogger.debug("sendSessionKeyToServer: "+sessKeyMsg.toString());

			sessKeyMsg.sendPacketOnOutputStream(sockComm.getDataOutputStream());

			// Set Encryption state
			sshSessState.setEncrytionState(true);

			// Encryption is enabled before this read because the server's reply is already
			// encrypted with the new session key.
			inMsg = new SSHProtocolMessage(dataIn, sshSessState);
			if (inMsg.getPacketType() != SSH_SMSG_SUCCESS) {
				DCSLogger.error("Key exchange failed");

				throw new java.io.IOException("Server was not able to retrieve " +
				    "the session key");
			}// if
		} catch (ProtocolProviderException ppe) {
			// Keeps only the message text, so a caller of this method sees a plain IOException.
			throw new IOException(ppe.getMessage());
		}// catch ProtocolProviderException
	}// SSHProtocolHandler::sendSessionKeyToServer

	/**
	 * Sends the user name. A FAILURE reply means a password is needed, so it sends the password
	 * and treats a second FAILURE as error 12012. Any other first reply skips the password step.
	 * It then starts either the xml command or the exec shell.
	 */
	public void authenticateUser(DeviceHelper devInfo) throws IOException {
		SSHMSGCommonMessage outMsg = null;
		SSHProtocolMessage inMsg = null;
		
		VPN3KDeviceHelper vpn3kDevHelper = null;

		// send user name to server
		DCSLogger.debug("Sending SSH_CMSG_USER message");
		outMsg = new SSHMSGCommonMessage(SSH_CMSG_USER, devInfo.getDeviceUserName());
		outMsg.sendPacketOnOutputStream(dataOut, sshSessState);

		// get ssh server response for supported authentication method(s)
		inMsg = new SSHProtocolMessage(dataIn, sshSessState);
		DCSLogger.debug("Response to SSH_CMSG_USER request:" + inMsg.toString());

		if (inMsg.getPacketType() == SSH_SMSG_FAILURE) {

			DCSLogger.debug("Sending SSH_CMSG_AUTH_PASSWORD message");
			outMsg = new SSHMSGCommonMessage(SSH_CMSG_AUTH_PASSWORD, devInfo.getDevicePassword());
			outMsg.sendPacketOnOutputStream(dataOut, sshSessState);

			// get the server response; two scenarios at this point
			// 1. Successful login
			// 2. Unsuccessful

			inMsg = new SSHProtocolMessage(dataIn, sshSessState);
			DCSLogger.debug("Response to SSH_CMSG_AUTH_PASSWORD request" + inMsg.toString());
			if (inMsg.getPacketType() == SSH_SMSG_FAILURE) {
				DCSLogger.error("SSH Authenitication failed");
				throw new ProtocolProviderException(12012, "SSH Authentication failed");
			}
			DCSLogger.debug("SSH Authentication successful at the protocol layer");
		}
		
		// The xml mode applies only to VPN3KDeviceHelper instances that have it set; every other
		// helper gets the exec shell.
		if ( devInfo instanceof VPN3KDeviceHelper ) {
			vpn3kDevHelper = (VPN3KDeviceHelper)devInfo;
		}
			
		if (vpn3kDevHelper != null && vpn3kDevHelper.isXMLCLIModeSet()) {
			DCSLogger.debug("Requesting XML Shell");
			// Send command message, with "xml" as the command
			outMsg = new SSHMSGCommonMessage((byte) 13, "xml" ); 
			outMsg.sendPacketOnOutputStream(dataOut, sshSessState);
		} else {
			// finally send command message
			DCSLogger.debug("Requesting Exec Shell");
			outMsg = new SSHMSGCommonMessage(SSH_CMSG_EXEC_SHELL, null);
			outMsg.sendPacketOnOutputStream(dataOut, sshSessState);
			
			// check if you get a response
			inMsg = new SSHProtocolMessage(dataIn, sshSessState);
			// Only an explicit FAILURE is refused; any other packet type counts as acceptance.
			if (inMsg.getPacketType() == SSH_SMSG_FAILURE) {
				DCSLogger.debug("Request for EXEC Shell denied");
				throw new ProtocolProviderException(12013, "Server denied request for exec shell");
			}
			DCSLogger.debug("Request for exec shell accepted");
			// Finally send a line break to the shell as stdin data
			outMsg = new SSHMSGCommonMessage(SSH_CMSG_STDIN_DATA, "\r\n");
			outMsg.sendPacketOnOutputStream(dataOut, sshSessState);			
		}
	}// SSHProtocolHandler::authenticateUser

	/**
	 * A devHelper that is not a DeviceHelper fails with 12001 before any socket is opened.
	 * Otherwise the session steps run in order, and any IOException closes the socket before it is
	 * rethrown.
	 */
	public void openSSHSession(String ipAddress, int portNum, 
	    Object devHelper) throws IOException {
		int retVal = 0;
		DeviceHelper devInfo = null;

		if (devHelper instanceof DeviceHelper) {
			devInfo = (DeviceHelper) devHelper;

			sshServerIPAddress = ipAddress;

			// Open SSH Session
			sockComm.OpenSession(ipAddress, portNum);

			// Captured after the socket opens; authentication and the key exchange read and write
			// through these streams.
			dataIn = sockComm.getDataInputStream();
			dataOut = sockComm.getDataOutputStream();

			// create instance of session state
			sshSessState = new SSHSessionState();

			// The order is required: the banner comes before the key message, and the key message
			// sets the host key entry and session key that the next steps use.
			try {
				// Exchange Version Strings
				exchangeSSHVersionStrings();

				// process pub key message
				processRSAServerKeyMessage();

				// check keystore
				checkKeyStore();

				// sent client session key
				sendSessionKeyToServer();

				// authenticate user and start appropriate shell
				authenticateUser(devInfo);
			} catch (IOException e) {
				sockComm.CloseSession();
				throw e;
			}
		} else {
			DCSLogger.error("Invalid parameter passed to openSSHSession");
			throw new ProtocolProviderException(12001, "Invalid Parameter");
		}// else

		return;
	}// SSHProtocolHandler::openSSHSession

	/**
	 * Returns pending bytes first without touching the socket. Otherwise it sets blockingTime as
	 * the socket read timeout (0 means wait with no limit) and reads exactly one packet. Stdout or
	 * stderr data is copied into buf and its count returned. Other packets return 0, and a timeout
	 * surfaces as a SocketTimeoutException, which is an InterruptedIOException.
	 */
	public int readDataFromServer(byte[] buf, int blockingTime) throws IOException {
		SSHProtocolMessage newMsg = null;
		Socket socket = null;

		SSHMSGCommonMessage stdoutMsg = null;
		String msg = null;

		// interrupted io exception is thrown in case of read timeout
		// is exceeded.

		if (pendingStdoutData != null) {
			return copyToBuffer(pendingStdoutData, buf);
		}

		socket = sockComm.getSocket();

		// set socket read timeout
		socket.setSoTimeout(blockingTime);

		// Wraps the socket stream again after the timeout change, so the packet is read through
		// the same socket the timeout applies to.
		dataIn = new DataInputStream(socket.getInputStream());
		newMsg = new SSHProtocolMessage(dataIn, sshSessState);

		DCSLogger.finest("\n\n\nRecvd new packet: " +newMsg.toString());

		if (newMsg.getPacketType() == SSH_SMSG_STDOUT_DATA || 
		    newMsg.getPacketType() == SSH_SMSG_STDERR_DATA) {
			stdoutMsg = new SSHMSGCommonMessage(newMsg);

			// getBytes uses the platform default charset, so the byte count copied can differ from
			// msg.length().
			msg = stdoutMsg.getDataBlobMessage();
			if (msg != null && msg.length() > 0) {
				DCSLogger.finest("and the source is:" + msg.length());

				return copyToBuffer(msg.getBytes(), buf);
			}
		}
		if (newMsg.getPacketType() == SSH_MSG_DEBUG || 
		    newMsg.getPacketType() == SSH_MSG_IGNORE) {
			DCSLogger.debug("DEBUG | IGNORE Pkt Recvd");
		}
		// The exit status is acknowledged with a confirmation packet, and the call still returns
		// 0.
		if (newMsg.getPacketType() == SSH_SMSG_EXITSTATUS) {

			SSHMSGCommonMessage exitConfirmMessage = null;
			DCSLogger.info("SSH_SMSG_EXITSTATUS Pkt Recvd");
			exitConfirmMessage = new SSHMSGCommonMessage(SSH_CMSG_EXIT_CONFIRMATION, "Ack to SMSG_EXIT_STATUS");
			exitConfirmMessage.sendPacketOnOutputStream(dataOut, sshSessState); 
		}
		if (newMsg.getPacketType() == SSH_MSG_DISCONNECT) {
			DCSLogger.debug("SSH_MSG_DISCONNECT - Recvd disconnect message from the server");
			// Sends a disconnect back and closes the socket before reporting 12014.
			closeSSHSession();
			throw new ProtocolProviderException(12014, "Server closed connection");
		}

		return 0;
	}// SSHProtocolHandler::readDataFromServer

	/**
	 * Sends the bytes as one stdin packet, first converting them with new String in the default
	 * charset. A null or empty array throws 12001 instead of sending anything.
	 */
	public void writeDataToServer(byte[] dataForStdIn) throws IOException {
		SSHMSGCommonMessage stdInMessage = null;

		if (dataForStdIn != null && dataForStdIn.length > 0) {
			try {
				stdInMessage = new SSHMSGCommonMessage(SSH_CMSG_STDIN_DATA, new String(dataForStdIn));

				DCSLogger.finest("\n\n\nSending Packet:" + stdInMessage.toString());
				stdInMessage.sendPacketOnOutputStream(sockComm.getDataOutputStream(), sshSessState);
			} catch (IOException e) {
				DCSLogger.error("Error sending data to the server");
				throw e;
			}
		} else {
			DCSLogger.error("Attempt to send null string over the stream");
			throw new ProtocolProviderException(12001, "Attempt to send null string over the data stream");
		}// else

		return;
	}// SSHProtocolHandler::writeDataToServer

	/**
	 * Sends a disconnect packet with the text "Bye", then closes the socket. A send error is
	 * rethrown before CloseSession is reached.
	 */
	public void closeSSHSession() throws IOException {
		SSHMSGCommonMessage sessionCloseMessage = null;

		try {
			sessionCloseMessage = new SSHMSGCommonMessage(SSH_MSG_DISCONNECT, new String("Bye"));

			DCSLogger.debug("\n\n\nSending Packet:" + sessionCloseMessage.toString());
			sessionCloseMessage.sendPacketOnOutputStream(sockComm.getDataOutputStream(), sshSessState);
		} catch (IOException e) {
			DCSLogger.error("CloseSSHSession: Error sending SSH_MSG_DISCONNECT");
			throw e;
		}

		sockComm.CloseSession();
	}// SSHProtocolHandler::closeSSHSession

}// SSHProtocolHandler class
