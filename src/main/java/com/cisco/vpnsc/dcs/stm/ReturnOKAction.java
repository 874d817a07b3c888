/*
 * Runs only base setup; since it sets no next state, StateMachine.start stops after the state
 * holding it.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

public class ReturnOKAction extends BaseAction 
{
    public ReturnOKAction() 
    {
        _name = "ReturnOKAction";
    }

    public void exec(State state) throws DCSException
    {
        super.setup();
    }
}
