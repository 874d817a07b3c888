package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is public and non-transient. All values, including the PIN and code fields, can be
 * written directly and are included when the bean is serialized.
 */
public class GSMSimInfoBean extends CPUIBean implements Serializable{
	
	public String simPin;
	public String pukCode;
	public String mepCode;
	public String chv1Code;
	/**
	 * This accessor pair sits among the field declarations. Its position has no effect, and the
	 * field it reads is declared just above.
	 */
	public String getChv1Code() {
		return chv1Code;
	}
	public void setChv1Code(String chv1Code) {
		this.chv1Code = chv1Code;
	}
	/**
	 * oldSimPin, newSimPin and simPin are independent fields; no setter compares them or copies
	 * between them.
	 */
	public String oldSimPin;
	public String newSimPin;
	public String simProperty;
	public String simOperation;
	public String controllerLocation;
	public String simStatus;
	public String simUserOpRequired;
	/**
	 * The count is a String, so deciding whether retries remain needs parsing, and null or
	 * non-numeric text must be handled.
	 */
	public String noOfRetriesRemaining;
    public String iccid;
	
	public String msisdn;

	public String activeSIM;
	/**
	 * The getter returns this array itself and the setter keeps the caller's array, so writing to
	 * the elements of either changes what this bean holds.
	 */
	public String[] simSlots;
	/**
	 * The accessors are isPrimary and setPrimary, so the bean property is named primary. The field
	 * shares its name with the getter, which Java allows.
	 */
	public boolean isPrimary;
	public String profileNum;
	public String failOverTime;
	
	/**
	 * selectedSIMSlot, simSlot, primarySIMSlot and activeSIM are set separately; none is checked
	 * against simSlots or against the others.
	 */
	public String selectedSIMSlot;
	
	public String portLocation;
	public int gsmModemOID;
	
	/**
	 * waitTime and the Oid fields start at 0 until set, and no setter rejects negative values.
	 */
	public int waitTime;
	
	/**
	 * Raw List, null until set; the setter keeps the caller's list.
	 */
	public List simDetails;
	
	public int cellContrlOid;
	/**
	 * @return Returns the cellContrlOid.
	 */
	public int getCellContrlOid() {
		return cellContrlOid;
	}

	/**
	 * @param cellContrlOid The cellContrlOid to set.
	 */
	public void setCellContrlOid(int cellContrlOid) {
		this.cellContrlOid = cellContrlOid;
	}

	public String simSlot;

	/**
	 * @return Returns the simSlot.
	 */
	public String getSimSlot() {
		return simSlot;
	}

	/**
	 * @param simSlot The simSlot to set.
	 */
	public void setSimSlot(String simSlot) {
		this.simSlot = simSlot;
	}
	public String primarySIMSlot;

	/**
	 * @return Returns the primarySIMSlot.
	 */
	public String getPrimarySIMSlot() {
		return primarySIMSlot;
	}

	/**
	 * @param primarySIMSlot The primarySIMSlot to set.
	 */
	public void setPrimarySIMSlot(String primarySIMSlot) {
		this.primarySIMSlot = primarySIMSlot;
	}

	/**
	 * @return Returns the simOperation.
	 */
	public String getSimOperation() {
		return simOperation;
	}
	/**
	 * @param simOperation The simOperation to set.
	 */
	public void setSimOperation(String simOperation) {
		this.simOperation = simOperation;
	}

	/**
	 * @return Returns the simDetails.
	 */
	public List getSimDetails() {
		return simDetails;
	}
	/**
	 * @param simDetails The simDetails to set.
	 */
	public void setSimDetails(List simDetails) {
		this.simDetails = simDetails;
	}

	/**
	 * @return Returns the mepCode.
	 */
	public String getMepCode() {
		return mepCode;
	}
	/**
	 * @param mepCode The mepCode to set.
	 */
	public void setMepCode(String mepCode) {
		this.mepCode = mepCode;
	}
	
	/**
	 * @return Returns the newSimPin.
	 */
	public String getNewSimPin() {
		return newSimPin;
	}
	/**
	 * @param newSimPin The newSimPin to set.
	 */
	public void setNewSimPin(String newSimPin) {
		this.newSimPin = newSimPin;
	}
	/**
	 * @return Returns the oldSimPin.
	 */
	public String getOldSimPin() {
		return oldSimPin;
	}
	/**
	 * @param oldSimPin The oldSimPin to set.
	 */
	public void setOldSimPin(String oldSimPin) {
		this.oldSimPin = oldSimPin;
	}
	/**
	 * @return Returns the pukCode.
	 */
	public String getPukCode() {
		return pukCode;
	}
	/**
	 * @param pukCode The pukCode to set.
	 */
	public void setPukCode(String pukCode) {
		this.pukCode = pukCode;
	}
	/**
	 * @return Returns the simPin.
	 */
	public String getSimPin() {
		return simPin;
	}
	/**
	 * @param simPin The simPin to set.
	 */
	public void setSimPin(String simPin) {
		this.simPin = simPin;
	}
	/**
	 * @return Returns the simProperty.
	 */
	public String getSimProperty() {
		return simProperty;
	}
	/**
	 * @param simProperty The simProperty to set.
	 */
	public void setSimProperty(String simProperty) {
		this.simProperty = simProperty;
	}

	/**
	 * @return Returns the controllerLocation.
	 */
	public String getControllerLocation() {
		return controllerLocation;
	}
	/**
	 * @param controllerLocation The controllerLocation to set.
	 */
	public void setControllerLocation(String controllerLocation) {
		this.controllerLocation = controllerLocation;
	}
	
	/**
	 * @return Returns the noOfRetriesRemaining.
	 */
	public String getNoOfRetriesRemaining() {
		return noOfRetriesRemaining;
	}
	/**
	 * @param noOfRetriesRemaining The noOfRetriesRemaining to set.
	 */
	public void setNoOfRetriesRemaining(String noOfRetriesRemaining) {
		this.noOfRetriesRemaining = noOfRetriesRemaining;
	}

	/**
	 * @return Returns the simStatus.
	 */
	public String getSimStatus() {
		return simStatus;
	}
	/**
	 * @param simStatus The simStatus to set.
	 */
	public void setSimStatus(String simStatus) {
		this.simStatus = simStatus;
	}
	/**
	 * @return Returns the simUserOpRequired.
	 */
	public String getSimUserOpRequired() {
		return simUserOpRequired;
	}
	/**
	 * @param simUserOpRequired The simUserOpRequired to set.
	 */
	public void setSimUserOpRequired(String simUserOpRequired) {
		this.simUserOpRequired = simUserOpRequired;
	}

	public int getGsmModemOID() {
		return gsmModemOID;
	}
	public void setGsmModemOID(int gsmModemOID) {
		this.gsmModemOID = gsmModemOID;
		
	}
	public String getPortLocation() {
		return portLocation;
	}
	public void setPortLocation(String portLocation) {
		this.portLocation = portLocation;
	}
 
	public int getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
 
	public String getActiveSIM() {
		return activeSIM;
	}
	public void setActiveSIM(String activeSIM) {
		this.activeSIM = activeSIM;
	}
	 
	public String getIccid() {
        return iccid;
    }
    public void setIccid(String iccid) {
        this.iccid = iccid;
    }
    public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public String getFailOverTime() {
		return failOverTime;
	}
	public void setFailOverTime(String failOverTime) {
		this.failOverTime = failOverTime;
	}
	 
	public boolean isPrimary() {
		return isPrimary;
	}
	public void setPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}
	public String getProfileNum() {
		return profileNum;
	}
	public void setProfileNum(String profileNum) {
		this.profileNum = profileNum;
	}
	public String getSelectedSIMSlot() {
		return selectedSIMSlot;
	}
	public void setSelectedSIMSlot(String selectedSIMSlot) {
		this.selectedSIMSlot = selectedSIMSlot;
	}
	public String[] getSimSlots() {
		return simSlots;
	}
	public void setSimSlots(String[] simSlots) {
		this.simSlots = simSlots;
	}

	 
}
