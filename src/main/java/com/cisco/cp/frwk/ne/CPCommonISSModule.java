/*
 * NM-module subtype whose toString prints its own label line before the inherited NM-module, FRU
 * and device text.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonISSModule extends CPCommonNMModule {

    public CPCommonISSModule(String newDeviceType) {
        super(newDeviceType);
    }


    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("\n CPCommonISSModule");
        s.append(super.toString());
        return s.toString();
    }

}
