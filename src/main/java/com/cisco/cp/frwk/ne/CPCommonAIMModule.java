/*
 * Module variant that passes its device type to CPCommonModule and adds no state of its own.
 */
package com.cisco.cp.frwk.ne;

/**
 * Class represents a CPCommonAIMModule.
 *
 */
public class CPCommonAIMModule extends CPCommonModule {
    
    public CPCommonAIMModule(String newDeviceType) {
        super(newDeviceType);
    }   
    
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
            
        // The label line comes before the inherited text.
        stringBuffer.append("\n CPCommonAIMModule");    
        
        stringBuffer.append(super.toString()) ;
        
        return stringBuffer.toString();
    } 
}
