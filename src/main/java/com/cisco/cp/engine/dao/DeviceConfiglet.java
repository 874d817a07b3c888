package com.cisco.cp.engine.dao;

import com.cisco.cp.frwk.common.salcmd.Configlet;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * This class is a container for commands to be sent on device
 * 
 * This Configlet contains the Commands to be sent to Device
 */
public abstract class DeviceConfiglet extends Configlet {
	private CPNetworkEntity device;
	/**
	 * Set only by the two-argument constructor and null otherwise. Subclasses use a non-null
	 * module to add module session commands.
	 */
	private CPCommonModule module;
	
	/**
	 * Creates new DeviceConfiglet
	 * @param adevice		NetworkEntity on which command needs to be executed
	 * @see					com.cisco.cp.frwk.ne.CPNetworkEntity
	 */
	public DeviceConfiglet(CPNetworkEntity adevice) {
		device = adevice;
	}
	
	/**
	 * Creates new DeviceConfiglet - For Module Specific Transports
	 * @param adevice					Network Entity on which command needs to be executed
	 * @param amodule					Module on which command has to be executed
	 * @see								com.cisco.cp.frwk.ne.CPNetworkEntity
	 */
	public DeviceConfiglet(CPNetworkEntity adevice, CPCommonModule amodule){
		this.device=adevice ;
		this.module = amodule;
	}
	
	/**
	 * @return				device on which the configuration to be pushed
	 */
	public CPNetworkEntity getDevice() {
		return device;
	}

	/**
	 * Leaves both device and module null.
	 */
	public DeviceConfiglet() {
		super();
	}

	/**
	 * Abstract method. This must be implementeded in child classes
	 * for returning the Configlet items.
	 * @return				One of the constituent Configlet item
	 */
	public abstract Object[] getCommands();
	
	/**
	 * Access the command set in form of String[]
	 * @return				Configlet
	 * @see					com.cisco.cp.frwk.common.salcmd.Configlet
	 */
	public String[] getCLICommands() {
		// Works only when getCommands returns a String[] or null. Any other array type throws
		// ClassCastException here.
		return (String[]) getCommands();
	}
	
	public CPCommonModule getModule(){
		return this.module;
	}

}
