/*
 * Module subtype whose toString wraps the inherited FRU and device text between its own label line
 * and a fixed trailing line.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonWICModule extends CPCommonModule {

    public CPCommonWICModule() {
    }

    public CPCommonWICModule(String newDeviceType) {
        super(newDeviceType);
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("\n CPCommonWICModule");
        s.append(super.toString());
        s.append("\n CPCommonWICModule.XXX=XXX");

        return s.toString();
    }
}
