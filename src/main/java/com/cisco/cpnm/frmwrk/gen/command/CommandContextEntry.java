package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.legacy.device.CLIEngine;

/**
 * An entry in the CommandContextTable identified by the device and the string.
 * 
 * This is a abstract class and it defines two abstract methods:
 * convertCommandFormat and getCommandMode.  See the concrete
 * subclasses ShowCommandContextEntry and ConfigCommandContextEntry.
 * These two subclasses give show and config commands
 */



public abstract class CommandContextEntry implements Comparable, Translater{
    
    protected CLIEngine engine;

    protected String cliCommand;

    protected Object[] multicliCommands;

    protected Object device;
    
    protected String[] commandResponse;
    
    protected boolean isReady = false;
    
    /**
     * commandResponse stays null until a subclass sizes it or interpret stores a result.
     */
    public CommandContextEntry(Object device, String cliCommand, CLIEngine engine) {
    	this.device = device;
    	this.cliCommand = cliCommand;
    	this.engine = engine;
    	this.commandResponse = null;
    }

    public boolean isReady() {
        return isReady;
    }
    
    public void setToReady() {
        this.isReady = true;
    }
    
	public Object getDevice() {
		return this.device;
	}

	public Object[] getMultipleCommands() {
		return this.multicliCommands;
	}

    /**
     * Subclasses turn the escaped generic form into text the CLI engine accepts.
     */
    public abstract String convertCommandFormat(String cliCommand);

    public String toString() {
    	return new String(" " + cliCommand + " " + this.getDevice() + " ");
    }
	
	public String[] getCommandResponse() {
	    return commandResponse;
	}
	    
	public void setCommandResponseValue(String[] responseItem) {
		this.commandResponse = responseItem;
	}


	public String getCommandString() {
        return this.cliCommand;
	}

	public CLIEngine getEngine() {
		return this.engine;
	}
	
    public abstract int getCommandMode();
	
	/**
	 * Two entries are equal when their device strings and command strings are both equal.
	 */
	public boolean equals(Object object) {
		if (this.compareTo(object) == 0)
			return true;

		return false;
    }
    
	/**
	 * Orders by the device's toString first, then by command string; the argument is the left
	 * operand of each comparison. The argument must be a CommandContextEntry.
	 */
	public int compareTo(Object object) {
		CommandContextEntry entry = (CommandContextEntry)object;
		int deviceCompare = entry.getDevice().toString().compareTo(this.getDevice().toString());
		if (deviceCompare != 0) 
			return deviceCompare;
		else
			return entry.getCommandString().compareTo(this.getCommandString());
					
	}
}
