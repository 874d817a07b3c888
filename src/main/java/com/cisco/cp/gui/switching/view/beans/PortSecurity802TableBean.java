/*
 * Holds the settings for one interface's 802 port security: a group of strings (name, description,
 * policy, rule, profile name, host and key), several int codes for modes and VLAN numbers, a raw
 * list of interfaces and a Port object. Every accessor stores or returns its field as given, with
 * no checks between fields. The Port is created with each bean, while the list and the strings
 * start as null. toString reports only oid and the interface name.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PortSecurity802TableBean extends CPUIBean implements Serializable {

    private String interfaceName = null;
    private String description = null;
    private String policy = null;
    /**
     * These int codes all default to 0 until set; the bean accepts any int and does not check that
     * a code or VLAN number is in range.
     */
    private int deploymentMode;
    private int authenticationProfile;
    private int hostMode;
    private int securityViolation;
    /**
     * The four VLAN fields are independent ints, so the same number may be set in more than one of
     * them.
     */
    private int defaultAccessVlan;
    private int authFailVlan;
    private int guestVlan;
    private int criticalVlan;
    /**
     * The three authWithWoL fields are stored separately, and nothing keeps their values
     * consistent with each other.
     */
    private int authWithWoL;
    private int authWithWoLBoth;
    private int authWithWoLIn;
    /**
     * Untyped list that starts as null, unlike port, so callers must check it before iterating.
     */
    private List interfaces;
    private String rule = null;
    private String profileName = null;
    /**
     * A new Port is built for every bean, so getPort returns a non-null object until setPort(null)
     * is called.
     */
    private Port port = new Port();
    private String radiusHost = null;
    /**
     * Held as a plain string and returned unchanged by getKey; toString leaves it out.
     */
    private String key = null;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDeploymentMode() {
        return deploymentMode;
    }

    public void setDeploymentMode(int deploymentMode) {
        this.deploymentMode = deploymentMode;
    }

    public int getAuthenticationProfile() {
        return authenticationProfile;
    }

    public void setAuthenticationProfile(int authenticationProfile) {
        this.authenticationProfile = authenticationProfile;
    }

    public int getHostMode() {
        return hostMode;
    }

    public void setHostMode(int hostMode) {
        this.hostMode = hostMode;
    }

    public int getSecurityViolation() {
        return securityViolation;
    }

    public void setSecurityViolation(int securityViolation) {
        this.securityViolation = securityViolation;
    }

    public int getDefaultAccessVlan() {
        return defaultAccessVlan;
    }

    public void setDefaultAccessVlan(int defaultAccessVlan) {
        this.defaultAccessVlan = defaultAccessVlan;
    }

    public int getAuthFailVlan() {
        return authFailVlan;
    }

    public void setAuthFailVlan(int authFailVlan) {
        this.authFailVlan = authFailVlan;
    }

    public int getGuestVlan() {
        return guestVlan;
    }

    public void setGuestVlan(int guestVlan) {
        this.guestVlan = guestVlan;
    }

    public int getCriticalVlan() {
        return criticalVlan;
    }

    public void setCriticalVlan(int criticalVlan) {
        this.criticalVlan = criticalVlan;
    }

    public int getAuthWithWoL() {
        return authWithWoL;
    }

    public void setAuthWithWoL(int authWithWoL) {
        this.authWithWoL = authWithWoL;
    }

    public int getAuthWithWoLBoth() {
        return authWithWoLBoth;
    }

    public void setAuthWithWoLBoth(int authWithWoLBoth) {
        this.authWithWoLBoth = authWithWoLBoth;
    }

    public int getAuthWithWoLIn() {
        return authWithWoLIn;
    }

    public void setAuthWithWoLIn(int authWithWoLIn) {
        this.authWithWoLIn = authWithWoLIn;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public List getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(List interfaces) {
        this.interfaces = interfaces;
    }

    /**
     * Returns the same Port instance the bean holds, so changes made through the returned
     * reference are seen by this bean.
     */
    public Port getPort() {
        return port;
    }

    /**
     * Replaces the held Port reference rather than copying values into the existing object.
     */
    public void setPort(Port port) {
        this.port = port;
    }

    public String getRadiusHost() {
        return radiusHost;
    }

    public void setRadiusHost(String radiusHost) {
        this.radiusHost = radiusHost;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String toString() {
		// Prints only oid and interface name, joined with no separator; the other settings do not
		// appear.
		StringBuffer buff = new StringBuffer();
		buff.append("Port OID: "+oid);
		buff.append("Interface Name: "+interfaceName);
		buff.append("End of Port Security 802");
		return buff.toString();
	}
}
