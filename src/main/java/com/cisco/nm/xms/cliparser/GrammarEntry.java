/*
 * Normalizes a version string and device type into a lookup key. Text after the first comma in the
 * version is dropped, and the device type loses a fixed five-letter leading prefix and is cut to
 * four characters.
 */
package com.cisco.nm.xms.cliparser;

public class GrammarEntry {

    IosVersion _iosVersion;
    String _deviceType;

    public GrammarEntry(String iosVersionStr, String deviceType) {
        String fixedVersion = iosVersionStr;
        int index = iosVersionStr.indexOf(",");
        if (index != -1) {
            fixedVersion = iosVersionStr.substring(0, index);
        }

        // A null device type becomes empty, so getKey ends with "-".
        if (deviceType == null) {
            deviceType = "";
        }

        if (deviceType.startsWith("CISCO")) {
            deviceType = deviceType.substring(5);
        }

        if (deviceType.length() > 4) {
            deviceType = deviceType.substring(0, 4);
        }

        _iosVersion = new IosVersion(fixedVersion);
        _deviceType = deviceType;
    }

    String getKey() {
        // The key is the parsed version text and device type joined by '-'.
        return _iosVersion._versionStr + "-" + _deviceType;
    }

    String getVersionStr() {
        return _iosVersion._versionStr;
    }

    String getDeviceType() {
        return _deviceType;
    }

    int compareIosVersion(IosVersion iosVersion) {
        return _iosVersion.compareTo(iosVersion);
    }

}
