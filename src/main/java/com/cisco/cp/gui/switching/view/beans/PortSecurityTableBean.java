/*
 * Holds one interface's port security settings. It has an interface name, int codes for status,
 * sticky behavior, violation action and aging, a maximum address count, a group number, a Port
 * object and a raw edit list. The accessors store and return values unchanged. toString prints the
 * name and int settings but not the Port, list or group number.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PortSecurityTableBean  extends CPUIBean implements Serializable {

    private String interfaceName = null;
    /**
     * These int fields default to 0 and take any int; the bean does not map or validate the codes.
     */
    private int securityStatus;
    private int stickyBehavior;
    private int violationAction;
    /**
     * Any int is accepted, including 0 or negative counts.
     */
    private int maximumAddressCount;
    private int agingStatus;
    /**
     * The unit of agingTime is not defined here; it is stored and printed exactly as set.
     */
    private int agingTime;
    private int agingType;
    /**
     * Created with each bean so getPort is non-null until setPort(null) is called; setPort swaps
     * the reference instead of copying into it.
     */
    private Port port = new Port();
    /**
     * Untyped list that starts as null and is stored by reference, so callers should check for
     * null before use.
     */
    private List multipleEditList = null;
    /**
     * Defaults to 0 and is left out of toString.
     */
    private int groupNo;


    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public int getSecurityStatus() {
        return securityStatus;
    }

    public void setSecurityStatus(int securityStatus) {
        this.securityStatus = securityStatus;
    }

    public int getStickyBehavior() {
        return stickyBehavior;
    }

    public void setStickyBehavior(int stickyBehavior) {
        this.stickyBehavior = stickyBehavior;
    }

    public int getViolationAction() {
        return violationAction;
    }

    public void setViolationAction(int violationAction) {
        this.violationAction = violationAction;
    }

    public int getMaximumAddressCount() {
        return maximumAddressCount;
    }

    public void setMaximumAddressCount(int maximumAddressCount) {
        this.maximumAddressCount = maximumAddressCount;
    }

    public int getAgingStatus() {
        return agingStatus;
    }

    public void setAgingStatus(int agingStatus) {
        this.agingStatus = agingStatus;
    }

    public int getAgingTime() {
        return agingTime;
    }

    public void setAgingTime(int agingTime) {
        this.agingTime = agingTime;
    }

    public int getAgingType() {
        return agingType;
    }

    public void setAgingType(int agingType) {
        this.agingType = agingType;
    }

    public Port getPort() {
        return port;
    }

    public void setPort(Port port) {
        this.port = port;
    }

    public List getMultipleEditList() {
        return multipleEditList;
    }

    public void setMultipleEditList(List multipleEditList) {
        this.multipleEditList = multipleEditList;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public String toString() {
		// Prints oid, then interface name and each int setting in declared order, joined with no
		// separator; port, multipleEditList and groupNo are omitted.
		StringBuffer buff = new StringBuffer();
		buff.append("Port OID: "+oid);
		buff.append("Interface Name: "+interfaceName);
		buff.append("securityStatus: "+securityStatus);
		buff.append("stickyBehavior: "+stickyBehavior);
		buff.append("violationAction: "+ violationAction);
		buff.append("maximumAddressCount : "+ maximumAddressCount);
		buff.append("agingStatus: "+ agingStatus);
		buff.append("agingTime: "+ agingTime);
		buff.append("agingType: "+ agingType);
		buff.append("End of Port Security");
		return buff.toString();
	}
}
