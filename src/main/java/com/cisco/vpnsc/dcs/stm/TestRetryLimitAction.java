/*
 * Chooses between two actions by comparing the numRetries counter in the state machine's data map
 * with a limit, then runs the chosen action against the same state.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

public class TestRetryLimitAction extends BaseAction 
{
    protected int _maxRetries;
    protected Action _trueAction;
    protected Action _falseAction;

    public TestRetryLimitAction(int maxRetries, 
                                Action trueAction, Action falseAction) 
    {
        _name = "TestRetryLimit";

        _maxRetries = maxRetries;
        _trueAction = trueAction;
        _falseAction = falseAction;
    }

    public void exec(State state) throws DCSException 
    {
        super.setup("maxRetries=" + _maxRetries + ", " +
                    "true=" + _trueAction + ", false=" + _falseAction);
        
        StateMachine sm = state.getStateMachine();
   
        // The value must be a Long; the machine seeds it with 0.
        long numRetries = ((Long) sm.getData().get("numRetries")).longValue();

        // The limit is inclusive: with maxRetries 3, counts 0 to 3 run the true action and 4 runs
        // the false one.
        if (numRetries <= _maxRetries) 
        {
            _trueAction.exec(state);
        } 
        else
        {
            _falseAction.exec(state);
        }
    }
}
