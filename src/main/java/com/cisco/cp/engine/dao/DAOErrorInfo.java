package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.frwk.common.salcmd.Command;

/**
 * Holder for error details passed to DAOErrorHandler. Every field starts null and may stay null,
 * so readers must check each one before use.
 */
public class DAOErrorInfo {
	private Command failedCommand = null;							//failedCommand
	private DeviceConfiglet[] failedDeviceConfiglet = null;			//deviceConfiglets
	private CPTransportException cpTransportException=null;				//cpTransportException
	
	/**
	 * @return Returns the cpTransportException.
	 */
	public CPTransportException getCpTransportException() {
		return cpTransportException;
	}
	/**
	 * @param cpTransportException The cpTransportException to set.
	 */
	public void setCpTransportException(CPTransportException cpTransportException) {
		this.cpTransportException = cpTransportException;
	}
	/**
	 * @return Returns the failedCommand.
	 */
	public Command getFailedCommand() {
		return failedCommand;
	}
	/**
	 * @param failedCommand The failedCommand to set.
	 */
	public void setFailedCommand(Command failedCommand) {
		this.failedCommand = failedCommand;
	}
	/**
	 * @return Returns the failedDeviceConfiglet.
	 */
	public DeviceConfiglet[] getFailedDeviceConfiglet() {
		// Returns the stored array itself, so changes made by the caller are visible here.
		return failedDeviceConfiglet;
	}
	/**
	 * @param failedDeviceConfiglet The failedDeviceConfiglet to set.
	 */
	public void setFailedDeviceConfiglet(DeviceConfiglet[] failedDeviceConfiglet) {
		this.failedDeviceConfiglet = failedDeviceConfiglet;
	}
}
