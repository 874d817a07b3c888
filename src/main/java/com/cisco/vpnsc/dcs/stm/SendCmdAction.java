/*
 * Sends a fixed command string to the device when its state runs; State's constructor takes its
 * command from the first such action.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

public class SendCmdAction extends BaseAction 
{
    private String cmd;

    public SendCmdAction(String cmd) 
    {
        _name = "SendCmd";
        this.cmd = cmd;
    }

    public void exec(State state) throws DCSException 
    {
        super.setup(", cmd=[" + cmd + "]");

        StateMachine sm = state.getStateMachine();
        
        if (sm.getSessionBasedTransport() == true) 
        {          
            sm.getDevComm().send(cmd);
        } 
        else
        {
            sm.getDevComm().sendReply(cmd);
        }
    }

	public String getCmd() {
		return cmd;
	}

	/**
	 * Changing the command after the State is built does not update that state's current command,
	 * which was copied at construction.
	 */
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
