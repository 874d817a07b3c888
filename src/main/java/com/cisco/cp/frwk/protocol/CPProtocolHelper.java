/*
 * Static shortcuts that start and stop the shared FTPService instance, so callers need not fetch
 * the instance themselves.
 */
package com.cisco.cp.frwk.protocol;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.transport.ext.ftpservice.FTPService;

public class CPProtocolHelper
{

	/**
	 * Any TransportException raised by the service passes straight to the caller.
	 */
	public static void startFTPServer(FileTransferCommand ftpCommand)  throws TransportException {
		FTPService.getInstance().startFTPService(ftpCommand);
	}
	public static void stopFTPServer() {
		FTPService.getInstance().stopFTPService();
	}
	
}
