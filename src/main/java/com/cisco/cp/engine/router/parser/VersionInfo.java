/*
 * Holds the values parseShowVersion pulls from show version output, kept as the text found; fields
 * whose lines never appear stay null, except imageName, which starts empty.
 */
package com.cisco.cp.engine.router.parser;

public class VersionInfo {
    public String _iosVersion;
    public String _hardware;
    public String _imageName = "";
    public String _bootLocation;
    public String _totalMem;
    public String _cpu;
    /**
     * Flash size with a one-letter unit suffix, summed over all flash lines.
     */
    public String _flash;
    public String _configReg;
    public String _hostname;
    public String _serialNo;
    public String _license;
    public String _imageType;

    public String toString() {
        return "Version: '" + _iosVersion + "'\t" + "hardware: '" + _hardware + "'\t"
            + "imageName: '" + _imageName + "'\t" + "bootLocation: '" + _bootLocation + "'\t"
            + "totalMem: '" + _totalMem + "'\t" + "flash: '" + _flash + "'" + "\'\tconfigReg: "
            + _configReg + "'\thostName: " + _hostname + "\'\tserialNo: " + _serialNo
            + "\'\tlicense: " + _license + "\'\timageType: \'" + _imageType;
    }
}
