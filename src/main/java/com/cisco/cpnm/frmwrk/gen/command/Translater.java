/*
 * Contract for splitting a command into CLI lines and reading back rows of command and output
 * pairs.
 */
package com.cisco.cpnm.frmwrk.gen.command;

public interface Translater {

    public Object[] translate(String command);
    
    public void interpret(String [][] cliCommandResponse);
}
