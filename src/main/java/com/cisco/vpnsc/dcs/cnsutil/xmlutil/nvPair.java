/*
 * Mutable pair of attribute name and value in public fields; the no-argument constructor leaves
 * both null.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil;

/**
 * An attribute name and its value.
 */
public class nvPair {

    public String attrName = null;
    public String attrValue = null;

    public nvPair() {
    }

    public nvPair(String attrName, String attrValue) {
        this.attrName = attrName;
        this.attrValue = attrValue;
    }
}
