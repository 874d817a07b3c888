package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.legacy.device.CLIEngine;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ConfigCommandContextEntry extends
		CommandContextEntry {
	
	public ConfigCommandContextEntry(Object device, String cliCommand, CLIEngine engine) {
        super(device, cliCommand, engine);
        // The response array has one slot per translated command, so interpret can index it by
        // command position.
        multicliCommands = translate(convertCommandFormat(cliCommand));
    	commandResponse = new String[multicliCommands.length];
	}
	
	/**
	 * The given array is unescaped in place, so the caller's array is changed.
	 */
	public ConfigCommandContextEntry(Object device, Object multicliCommands[], String unEscapedCommand) {
		super(device, "", null);
		this.cliCommand = unEscapedCommand;
		
		this.multicliCommands = this.convertCommandFormat(multicliCommands);		
		this.commandResponse  = new String[multicliCommands.length];
	}
		
	/**
	 * @see com.cisco.cpnm.frmwrk.gen.command.Translater#translate(String)
	 */
    public Object[] translate(String command) {
	    
		ArrayList tmpList = new ArrayList();
	    StringTokenizer st = new StringTokenizer(command);		 
		String addToCommand = "";
		String nextToken = "";
	    int noOfTokens = st.countTokens();
		int counter = 1;

	    // TODO - error cases (missing tokens) are not taken into account
        while (st.hasMoreTokens()) {
			String str = st.nextToken();
			counter++;
	      	if (str.indexOf("interface") != -1) {
				addToCommand += str + " ";
				nextToken = st.nextToken();
				counter++;
				// With "default", the token after it is used and "default" itself is left out.
				if (nextToken.indexOf("default") != -1) {
					addToCommand += st.nextToken();
					counter++;
				} else
					addToCommand += nextToken + " ";
					
				tmpList.add(addToCommand);
				addToCommand = "";					
			} else if (!(str.indexOf("unconfigure") >= 0) && (str.indexOf("configure") != -1)) {
				nextToken = st.nextToken() + " ";
				counter ++;
				if (nextToken.indexOf("vlan") != -1) {
					counter ++;
					// handles "vlan Name vlanname"
					if (addToCommand.length() != 0) tmpList.add(addToCommand);
					addToCommand = nextToken + " ";
					addToCommand += st.nextToken();
					counter++;
					tmpList.add(addToCommand);
					addToCommand = "";
				} else if (nextToken.indexOf("default") != -1) {
					// format is default <cmd> line
					if (addToCommand.length() != 0) tmpList.add(addToCommand);
					addToCommand = nextToken + " ";
					addToCommand += st.nextToken() + " ";
				}
			} 
			else 
				addToCommand += str + " ";
	    }
		
		// if addToCommand is not set to 0
	    if (addToCommand.length() != 0) {
			tmpList.add(addToCommand);
	    }
		
        return tmpList.toArray();
    }

	/**
     * Given cliCommandResponse[i][0] and cliCommandResponse[i][1]
	 * where 
	 * cliCommandResponse[i][0] = configuration command and 
	 * cliCommandResponse[i][1] = response from CLI command
	 * Parse the cliCommandResponse to generate the final targeted 
	 * CLI command response item.
	 * For show there is only one command and one response, whereas
	 * there might be multiple commands and responses for config
	 * calls.
	 * 
	 * An instance of this class knows the structure of the responses
	 * to its commands and hence can perform this translation
	 * 
     * @see com.cisco.cpnm.frmwrk.gen.command.Translater#interpret(String[][])
     */
    public void interpret(String [][] cliCommandResponse) {
		
		int j = 0;
		for (j = 0; j < multicliCommands.length; j++) {		
			for(int i = 0; i < cliCommandResponse.length; i++) {
				String cli = multicliCommands[j].toString();
				if ((cli.indexOf(cliCommandResponse[i][0]) != -1) && i < cliCommandResponse.length) {
					commandResponse[j] = cliCommandResponse[i][1];
					if (j >= multicliCommands.length - 1) break;
						cli = multicliCommands[++j].toString();
				}
			} 
		}
		
		setToReady();
    }

	public Object[] convertCommandFormat(Object[] multicliCommands) {		
		for(int i = 0; i < multicliCommands.length; i++) {
			multicliCommands[i] = CommandContextUtilities.unescape(multicliCommands[i].toString());
		}
		return multicliCommands;
	}
	
	/**
	 * Converts a cli  request (command) in a generic format
	 * to a format that is usable by the cli engine.  
	 * @param cliCommand the escaped command
	 * @return the unescaped command
	 */
	public String convertCommandFormat(String cliCommand) {
		return CommandContextUtilities.unescape(cliCommand);
	}

	public String getCommandString() {
		return this.cliCommand;
	}

    public int getCommandMode() {
        return CommandContextConstants.CONFIG_COMMANDS;
    }    
}
