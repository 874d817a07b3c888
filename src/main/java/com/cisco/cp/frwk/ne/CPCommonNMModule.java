/*
 * Module subtype that adds only a label line ahead of the inherited FRU attribute and device text
 * in toString.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonNMModule extends CPCommonModule {

    public CPCommonNMModule() {
    }

    public CPCommonNMModule(String newDeviceType) {
        super(newDeviceType);
    }


    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("\n CPCommonNMModule");
        s.append(super.toString());
        return s.toString();
    }

}
