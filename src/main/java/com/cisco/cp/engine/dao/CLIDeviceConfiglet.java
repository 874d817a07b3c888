package com.cisco.cp.engine.dao;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class CLIDeviceConfiglet extends DeviceConfiglet {

	/* 
	 * Stores commands in String[] form
	 */
	private String[] commands;
	/**
	 * When this is non-null, getCLICommands returns it in place of the plain commands.
	 */
	private String[] encrCommands;
	/**
	 * The delay is in milliseconds and is 0 unless setDelay is called. Nothing here rejects
	 * negative values.
	 */
	private int delay = 0;

	/* 
	 * Creates new DeviceConfiglet
	 * @param acommand	CliCommands
	 * @param device	 NetworkEntity on which command to be executed
	 */
	public CLIDeviceConfiglet(CPNetworkEntity device, String[] acommand) {
		super(device);
		commands = acommand;
		// Without encrypted commands, getCLICommands falls back to the plain array.
		encrCommands = null;
	}
	
	/* 
	 * Creates new DeviceConfiglet
	 * @param acommand	CliCommands
	 * @param encrCommand	encrypted CliCommands
	 * @param device	 NetworkEntity on which command to be executed
	 */
	public CLIDeviceConfiglet(CPNetworkEntity device, String[] acommand, String[] encrCommand) {
		super(device);
		commands = acommand;
		encrCommands = encrCommand;
	}

	/* 
	 * Gets commands specified
	 */
	public Object[] getCommands() {
		// Returns the array passed to the constructor, not a copy.
		return commands;
	}

	/* 
	 * Sets the delay between commands
	 * @param delayValue	 time in milliseconds to be delayed between commands
	 */
	public void setDelay(int delayValue) {
		this.delay = delayValue;
	}

	/* 
	 * Gets delay set between commands
	 */
	public int getDelay() {
		return delay;
	}
	
	/*
	 * Gets the encrypted commands, if available
	 */
	public String[] getCLICommands() {
		if(null != encrCommands){
			return encrCommands;
		}
		else{
			// The base implementation casts getCommands, so this yields the plain commands array.
			return super.getCLICommands();
		}
	}
}
