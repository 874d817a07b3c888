/*
 * Applies the operation string given at construction to the value under its key in the state
 * machine's data. Only a Long value and the "++" operation are accepted; anything else throws
 * DCSException, and the incremented value is stored as a new Long under the same key.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

/**
 * ModifyDataAction applies an operation ("++") to Long data stored under a key
 */
public class ModifyDataAction extends BaseAction {
    
    private Object _key;
    private String _operation;
    private StateMachine _sm;

    
    public ModifyDataAction(Object key, String op) {
        super();
        
        _name = "ModifyData";
        _key = key;
        _operation = op;
    }
    
    
    public void exec(State state) throws DCSException {
        super.setup(_key,_operation);

        // Kept in a field so modifyLongData can write the result back.
        _sm = state.getStateMachine();
        
        Object data = _sm.getData().get(_key);
        
        if (data instanceof Long) {
            modifyLongData((Long)data);
        } else {
            throw new DCSException( -3, "Unsupported data type");
        }
        
    }
    
    private void modifyLongData(Long data) throws DCSException {
        
        if (_operation.equals("++")) {
            
            Long modifiedData = new Long(data.longValue() +1);
            
            _sm.getData().put(_key, modifiedData);
            
        } else {
            throw new DCSException( -3, "Unsupported operation");
        }
    }
    
}
