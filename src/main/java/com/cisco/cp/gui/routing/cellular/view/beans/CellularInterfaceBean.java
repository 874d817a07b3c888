package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Every field is a public String. Any of them may be null or be set directly without the setters,
 * and none of the accessors check their input.
 */
public class CellularInterfaceBean extends CPUIBean implements Serializable
{
	public  String	cellularInterface;
 

	public  String	cellIfDescription;
	public  String  cellIfIPAddress;
	public  String	cellIfSlot;
	/**
	 * Status and type are free text; nothing limits them to a fixed set of values.
	 */
	public  String	cellIfStatus;
	public  String  cellIfType;
	/**
	 * This devType is separate from the devType in CellularInterfaceUIBean; setting one does not
	 * change the other.
	 */
	public  String devType;
	 
	/**
	 * @param cellIfDescription.
	 * The cellIfDescription to set.
	 */
	public void setCellIfDescription(String cellIfDescription) {
		this.cellIfDescription = cellIfDescription;
	}
    /**
     * @return Returns the cellularInterface.
     */
    public String getCellularInterface() {
        return cellularInterface;
    }
    /**
     * @param cellularInterface The cellularInterface to set.
     */
    public void setCellularInterface(String cellularInterface) {
        this.cellularInterface = cellularInterface;
    }
    
	/**
	 * @return Returns the cellIfDescription.
	 */
	public String getCellIfDescription() {
		return cellIfDescription;
	}
	/**
	 * @return Returns the cellIfIPAddress.
	 */
	public String getCellIfIPAddress() {
		return cellIfIPAddress;
	}
	/**
	 * @param cellIfIPAddress The cellIfIPAddress to set.
	 */
	public void setCellIfIPAddress(String cellIfIPAddress) {
		this.cellIfIPAddress = cellIfIPAddress;
	}
	/**
	 * @return Returns the cellIfSlot.
	 */
	public String getCellIfSlot() {
		return cellIfSlot;
	}
	/**
	 * @param cellIfSlot The cellIfSlot to set.
	 */
	public void setCellIfSlot(String cellIfSlot) {
		this.cellIfSlot = cellIfSlot;
	}
	/**
	 * @return Returns the cellIfStatus.
	 */
	public String getCellIfStatus() {
		return cellIfStatus;
	}
	/**
	 * @param cellIfStatus The cellIfStatus to set.
	 */
	public void setCellIfStatus(String cellIfStatus) {
		this.cellIfStatus = cellIfStatus;
	}
	/**
	 * @return Returns the cellIfType.
	 */
	public String getCellIfType() {
		return cellIfType;
	}
	/**
	 * @param cellIfType The cellIfType to set.
	 */
	public void setCellIfType(String cellIfType) {
		this.cellIfType = cellIfType;
	}
	 
	public String getDevType() {
		return devType;
	}
	public void setDevType(String devType) {
		this.devType = devType;
	}
}
