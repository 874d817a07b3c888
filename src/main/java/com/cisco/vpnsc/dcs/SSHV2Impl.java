package com.cisco.vpnsc.dcs;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;

import com.cisco.cp.logger.CPPLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transport provider which establishes an ssh session
 * using the v2 protocol and invokes commands at the remote device
 * through an interactive shell.
 *
 */
public class SSHV2Impl implements DeviceTransportProvider, SSHConstants {

	private static final CPPLogger logger = new CPPLogger(SSHV2Impl.class.getName());
	
	/**
	 * Session variable to create an ssh session
	 */
	private Session session;
	
	/**
	 * Connection variable
	 */
	private Connection connection;

	/**
	 * Input stream reference
	 */
	private InputStream stdout;

	/**
	 * Error stream reference
	 */
	private InputStream stderr;

	/**
	 * Output stream reference
	 */
	private OutputStream out;

	private static final int BYTE_ARRAY_SIZE = 8192;
	private static final int DEFAULT_BLOCKING_TIME = 500;

	/**
	 * Hold all the device configuration 
	 */
	private String ipAddress;
	private int port;
	private DeviceHelper devHelper;
	
	@Override
	public void closeSession() throws IOException {

		// The session is closed before the connection. Either may be null if openSession failed
		// early or was never called.
		if (session != null) {
			session.close();
		}

		if (connection != null) {
			connection.close();
		}

	}

	/**
	 * Always reports the session as open.
	 */
	@Override
	public boolean isSessionOpen() {
		return true;
	}

	/**
	 * Open the ssh session using the ssh v2 implementation.
	 */
	@Override
	public void openSession(String ip, int portNum, Object devHelperObj) throws IOException {
		
		boolean isAuthenticated;
		devHelper = (DeviceHelper) devHelperObj;
		ipAddress = ip;
		port = portNum;
		
		logger.debug("Established the device connection using the ssh v 2 protocol for the device " + ipAddress + " and port " + port);
		connection = new Connection(ipAddress, port);
		connection.connect();

		logger.info("Connection to the device established using ssh v2");
		// Password authentication must succeed before any session is opened on the connection.
		isAuthenticated = connection.authenticateWithPassword(devHelper.getDeviceUserName(), devHelper.getDevicePassword());

		if (!isAuthenticated) {
            ProtocolProviderException ppe = new ProtocolProviderException(12012,"SSH Authentication failed");
            logger.fatal("SSH v 2 protocol authentication failed", ppe); 
			throw ppe;
		}

		session = connection.openSession();
		// The PTY is requested before startShell. The streams are only taken once the shell is
		// running.
		session.requestPTY("dumb");
		session.startShell();
		out = session.getStdin();
		stdout = session.getStdout();
		stderr = session.getStderr();
		logger.debug("Session created for the shell command execution using ssh v 2 protocol");
	}
	
	/**
	 * Read data from the input stream till the default time out.
	 */
	@Override
	public int readData(byte[] data, int timeOut) throws IOException {

		int blockingTime = timeOut;
		ByteArrayOutputStream responce = null;

		// A timeout of 0 means DEFAULT_BLOCKING_TIME milliseconds, not an unbounded wait.
		if (blockingTime == 0) {
			logger.debug("Socket timeout supplied as 0. Assigning default of " + DEFAULT_BLOCKING_TIME);
			blockingTime = DEFAULT_BLOCKING_TIME;
		}
		int available;
		byte[] buffer;
		int len;
		int totalBytes = 0;
		responce = new ByteArrayOutputStream();

		while (true) {
			// The call blocks only when both streams are empty. Otherwise stdout is drained at
			// once, and output keeps accumulating across waits until one of them ends the call.
			if ((stdout.available() == 0) && (stderr.available() == 0)) {
				/*
				 * Nothing buffered: wait for stdout/stderr data or EOF.
				 * On timeout, or on EOF without data, hand back what
				 * has been collected so far.
				 */

				int conditions = session.waitForCondition(28, blockingTime);

				if (((conditions & 1) != 0)
						|| (((conditions & 0x10) != 0) && ((conditions & 0xc) == 0))) {
					
					if(responce!=null)
					{
						logger.debug("Device responce = "
										+ responce.toString());
						System.arraycopy(responce.toByteArray(),
								0, data, 0, totalBytes);
					}
					return totalBytes;
				}
			}

			buffer = new byte[BYTE_ARRAY_SIZE];

			while (stdout.available() > 0) {

				available = stdout.available();

				// At most BYTE_ARRAY_SIZE bytes are taken per pass, matching the size of buffer.
				if (BYTE_ARRAY_SIZE < available) {
					available = BYTE_ARRAY_SIZE;
				}

				// some onerous condition that we cannot write in this array..
				if ((totalBytes + available) > data.length) {
					// When the next chunk would not fit in data, the bytes gathered so far are
					// returned and the rest stays in the stream for the next call.
					System.arraycopy(responce.toByteArray(), 0,
							data, 0, totalBytes);
					return totalBytes;
				}

				len = stdout.read(buffer);

				// A zero-length read ends the call with whatever has been collected.
				if (len == 0) {

					logger.info("nothing more to reade from the device.");
					if(responce!=null)
					{
						logger.debug("Device responce = "
										+ responce.toString());
						System.arraycopy(responce.toByteArray(),
								0, data, 0, totalBytes);
						return totalBytes;
					}
					return 0;
				}

				responce.write(buffer, 0, len);
				totalBytes += len;
			}

			// Stderr output is consumed so that it does not keep the wait from blocking.
			while (stderr.available() > 0) {
				stderr.read(buffer);
			}
		}

	}

	/**
	 * Using the output stream opened, write the cli to the remote device.
	 */
	@Override
	public void writeData(byte[] data) throws IOException {
		String cmd = new String(data);
		// The whole command text goes to the info log.
		logger.info("Sending the CLI to the device using ssh v 2 session = "+cmd);
		out.write(data);
	}

}
