/*
 * Module subtype whose toString prints a label line, then the inherited FRU attribute and device
 * text.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonVICModule extends CPCommonModule {

    public CPCommonVICModule(String newDeviceType) {
        super(newDeviceType);
    }


    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("\n CPCommonVICModule");
        s.append(super.toString());
        return s.toString();
    }

}
