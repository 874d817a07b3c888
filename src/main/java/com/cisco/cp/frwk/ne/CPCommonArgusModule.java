/*
 * Module variant that passes its device type to CPCommonNMModule and adds no state of its own.
 */
package com.cisco.cp.frwk.ne;

/**
 * Class represents a CPCommonArgusModule.
 *
 */
public class CPCommonArgusModule extends CPCommonNMModule {

    public CPCommonArgusModule(String newDeviceType) {
        super(newDeviceType);
    }    

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
            
        // The label line comes before the inherited text.
        stringBuffer.append("\n CPCommonArgusModule");    
        
        stringBuffer.append(super.toString()) ;
        
        return stringBuffer.toString();
    }
}
