package com.cisco.cp.engine.dao;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;

/**
 * This Configlet contains an array of FileTransferCommand
 * objects
 */

public class FTPDeviceConfiglet extends DeviceConfiglet {

	/** List of FileTransferCommand objects */
	private ArrayList<FileTransferCommand> ftpList;
	
	/**
	 * Creates new DeviceConfiglet
	 * @param adevice		Network Entity on which command needs to be executed
	 * @see					com.cisco.cp.frwk.ne.CPNetworkEntity
	 */
	
	public FTPDeviceConfiglet(CPNetworkEntity adevice) {
		super(adevice);
		// The initial capacity is 1; the list still grows as commands are added.
		ftpList = new ArrayList<FileTransferCommand>(1);
	}
	
	/**
	 * Creates new DeviceConfiglet - For Module Specific Transports
	 * @param adevice					Network Entity on which command needs to be executed
	 * @param amodule					Module on which command has to be executed
	 * @see								com.cisco.cp.frwk.ne.CPNetworkEntity
	 */
	
	public FTPDeviceConfiglet(CPNetworkEntity adevice, CPCommonModule amodule){
		super(adevice, amodule);
		ftpList = new ArrayList<FileTransferCommand>();
	}
	

	/**
	 * Method that sets the FTP File transfer command.
	 */
	public void addFTPCommand(FileTransferCommand ftpParameter) {

		// Null commands are dropped, so the returned array never holds nulls.
		if (ftpParameter != null) {
			ftpList.add(ftpParameter);
		}

	}//end of method

	/**
	 * Method that returns an array of FileTransferCommand objects to be sent to
	 * the Transport Layer
	 */
	public Object[] getCommands() {
		Object[] oList = null;

		if (ftpList!=null && ftpList.size()>0) {
			// The runtime type is FileTransferCommand[]. The inherited getCLICommands cast to
			// String[] would therefore throw for this class.
			oList = (Object[]) ftpList.toArray(new FileTransferCommand[0]);
		} else {
			//get a dummy Array object to avoid a null pointer exception
			FileTransferCommand[] util = new FileTransferCommand[0];
			// An empty list yields an empty array, never null.
			// InteractiveDeviceConfiglet.getCommands returns null in the same case.
			oList = (Object[]) util;			
		}
		return oList;
	}

}
