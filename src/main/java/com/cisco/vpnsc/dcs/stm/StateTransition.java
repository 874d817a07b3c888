/*
 * Makes a fixed state the next one to run; StateMachine.start keeps looping unless that state is
 * the current one.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

public class StateTransition extends BaseAction 
{
    protected State _newState;

    public StateTransition(State newState) 
    {
        _name = "StateTransition";
        _newState = newState;
    }

    public void exec(State state) throws DCSException 
    {
        super.setup(", newState=" + _newState.getName());

        state.getStateMachine().setNextState(_newState);
    }
}
