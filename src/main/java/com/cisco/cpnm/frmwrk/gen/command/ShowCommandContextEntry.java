/*
 * Wraps one show command. The constructor unescapes the escaped string, drops everything before
 * "show", and keeps the result as the only element of multicliCommands. interpret then picks out
 * the response row for that exact command, so each entry holds at most one output string.
 */
package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.legacy.device.CLIEngine;

/**
 * Class representing a show command in a CommandContextEntry.  This
 * an implementation of CommandContextEntry that handles show commands.
 * 
 */

public class ShowCommandContextEntry extends CommandContextEntry {
		
	public ShowCommandContextEntry(Object device, String cliCommand, CLIEngine engine) {
        super(device, cliCommand, engine);
        // "dev/show/version" unescapes to "dev show version", which convertShowCommandFormat trims
        // to "show version".
        multicliCommands = translate(convertCommandFormat(cliCommand));
	}

    public Object[] translate(String command) {
        Object array[] = new Object[1];
        array[0] = command;
        return array;
    }  
	
	public String convertCommandFormat(String cliCommand) {
	    return CommandContextUtilities.convertShowCommandFormat(CommandContextUtilities.unescape(cliCommand));
	}  
	
	public String getCommandString() {
	    return this.cliCommand;
	}
    
    /**
     * Takes the first row whose trimmed command equals the trimmed stored command and wraps its
     * output in a one-element array; with no match the response stays null from the constructor,
     * yet the entry is still marked ready.
     */
    public void interpret(String [][] cliCommandResponse) {
        
        for(int i = 0; i < cliCommandResponse.length; i++) {
            
            Object tempValue[] = getMultipleCommands();
            String cliCommand = cliCommandResponse[i][0].trim();
            String matchTo = new String(tempValue[0].toString()).trim();
            if(cliCommand.compareTo(matchTo) == 0) {
                String[] response = new String[1];
                response[0] = cliCommandResponse[i][1];
                setCommandResponseValue(response);
                break;
            }
        }
        setToReady();
    }

    public int getCommandMode() {
        return CommandContextConstants.SHOW_COMMANDS;
    }    
}
