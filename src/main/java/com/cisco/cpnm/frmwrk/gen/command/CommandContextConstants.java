package com.cisco.cpnm.frmwrk.gen.command;

/**
 * Constants describing modes in which the CommandContexts are used.  
 * Only one kind of commands (show, config) are allow to be added to
 * an instance of CommandContext
 *
 */

public final class CommandContextConstants {
    
    /**
     * Compared with CommandContext's shared mode and with each entry's getCommandMode().
     */
    public static final int SHOW_COMMANDS = 0;
    public static final int CONFIG_COMMANDS = 1;
    

}
