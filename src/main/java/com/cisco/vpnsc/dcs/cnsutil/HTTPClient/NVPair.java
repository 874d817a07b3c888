package com.cisco.vpnsc.dcs.cnsutil.HTTPClient;

/**
 * A name and a value, as one field of form data.
 */
public class NVPair {

    private final String name;
    private final String value;

    public NVPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
