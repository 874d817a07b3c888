/*
 * NM-module subtype whose toString adds its own label line ahead of the NM-module label and
 * inherited text.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonPanoModule extends CPCommonNMModule {

    public CPCommonPanoModule(String newDeviceType) {
        super(newDeviceType);
    }


    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("\n CPCommonPanoModule");
        s.append(super.toString());
        return s.toString();
    }

}
