/*
 * Puts a fixed key and value into the state machine's shared data map when run, replacing any
 * earlier value for that key.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

public class SetDataAction extends BaseAction 
{
    private Object _key;
    private Object _value;

    public SetDataAction(Object key, Object val) 
    {
        _name = "SetData";

        _key = key;
        _value = val;
    }

    public void exec(State state) throws DCSException 
    {
        super.setup(_key, _value);

        StateMachine sm = state.getStateMachine();

        sm.getData().put(_key, _value);
    }
}
