/*
 * Status message with the counts stored by CommandContext.setStatus.
 */
package com.cisco.cpnm.frmwrk.gen.command;

public class CommandContextStatus {

    public String message;

    public int startCmd;

    public int endCmd;

}
