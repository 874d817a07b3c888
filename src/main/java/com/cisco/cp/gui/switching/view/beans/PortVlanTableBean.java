/*
 * Holds one row of a port VLAN table. Administrative mode and encapsulation are int codes, while
 * the operational mode and encapsulation are Strings; the row also holds access, native and trunk
 * VLAN values, a port type, a raw native VLAN list, a VLAN object id and a group number. The bean
 * only stores what callers set and returns it unchanged. No field is derived from another, so the
 * code that fills the bean must keep the admin and operational values consistent.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PortVlanTableBean
    extends CPUIBean implements Serializable{
    private String interfaceName = null;
    private int admMode;
    private String operMode = null;
    private int admEnc;
    private String operEnc = null;
    private String accessVlan = null;
    private int nativeVlan;
    private String trunkVlan = null;
    private String vlans = null;
    private int portType;
    /**
     * Both raw lists are held by reference. The setters keep the caller's object, so changes made
     * to it after setting are visible here.
     */
    private List nativeVlanList = null;
    /**
     * vlanOid is a boxed Integer, unlike the int fields, so it starts as null and can hold null,
     * whereas nativeVlan starts at 0.
     */
    private Integer vlanOid;
    private List multipleEditList = null;
    private int groupNo;

    public PortVlanTableBean() {
    }

    public List getMultipleEditList() {
        return multipleEditList;
    }

    public void setMultipleEditList(List multipleEditList) {
        this.multipleEditList = multipleEditList;
    }

    public String getAccessVlan() {
        return accessVlan;
    }

    public void setAccessVlan(String accessVlan) {
        this.accessVlan = accessVlan;
    }

    public int getAdmEnc() {
        return admEnc;
    }

    public void setAdmEnc(int admEnc) {
        this.admEnc = admEnc;
    }

    public int getAdmMode() {
        return admMode;
    }

    public void setAdmMode(int admMode) {
        this.admMode = admMode;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public int getNativeVlan() {
        return nativeVlan;
    }

    public void setNativeVlan(int nativeVlan) {
        this.nativeVlan = nativeVlan;
    }

    public String getOperEnc() {
        return operEnc;
    }

    public void setOperEnc(String operEnc) {
        this.operEnc = operEnc;
    }

    public String getOperMode() {
        return operMode;
    }

    public void setOperMode(String operMode) {
        this.operMode = operMode;
    }

    public String getTrunkVlan() {
        return trunkVlan;
    }

    public void setTrunkVlan(String trunkVlan) {
        this.trunkVlan = trunkVlan;
    }

    public String getVlans() {
        return vlans;
    }

    public void setVlans(String vlans) {
        this.vlans = vlans;
    }

    public List getNativeVlanList() {
        return nativeVlanList;
    }

    public void setNativeVlanList(List nativeVlanList) {
        this.nativeVlanList = nativeVlanList;
    }

    public Integer getVlanOid() {
        return vlanOid;
    }

    public void setVlanOid(Integer vlanOid) {
        this.vlanOid = vlanOid;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

	/**
	 * Writes oid, interface, admin and operational mode and encapsulation, access, native and
	 * trunk VLAN, and port type, with no separators. vlans, nativeVlanList, vlanOid,
	 * multipleEditList and groupNo are not shown, and an unset String field prints as null.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("PortVlan OID: " + oid);
		buff.append("Interface Name: " + interfaceName);
		buff.append("Admin Mode: " + admMode);
		buff.append("Operation Mode: " + operMode);
		buff.append("Admin Encapsulation: " + admEnc);
		buff.append("Operating Encapsulation: " + operEnc);
		buff.append("Access Vlan: " + accessVlan);
		buff.append("Native Vlan: " + nativeVlan);
		buff.append("Trunk Vlan: " + trunkVlan);
		buff.append("Port Type: " + portType);
		buff.append("End of Vlan");
		return buff.toString();
	}
}
