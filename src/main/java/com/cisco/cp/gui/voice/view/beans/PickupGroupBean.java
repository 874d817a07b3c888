package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean for pickup group
 *
 */
public class PickupGroupBean extends CPUIBean implements Serializable {

	
    /**
     * Only groupNumber is assigned; both extension lists stay null until their setters are called.
     */
    public PickupGroupBean(String groupNumber, String pickupGrpExt) {
        this.groupNumber = groupNumber;
	this.oid = this.oid;
        }
        
    public PickupGroupBean(){}
	
	
	String groupNumber = null;
	/**
	 * Both lists start null and the setters store the caller's list, so callers must check for
	 * null and share the reference.
	 */
	private List <RegularExtensionBean> pickupGrpExtArray = null;
	private List <RegularExtensionBean> availableExtArray = null;
    /**
     * Starts as an empty string, not null.
     */
    String cmeVersion = "";
    /**
     * Get Pickup Group Number
     * @return
     */
    public String getGroupNumber() {
        return groupNumber;
    }

    /**
     * Set Pickup Group Number
     * @param groupNumber
     */
    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }
	/**
	 * @return Returns the pickupGrpExtArray.
	 */
	public List<RegularExtensionBean> getPickupGrpExtArray() {
		return pickupGrpExtArray;
	}
	/**
	 * @param pickupGrpExtArray The pickupGrpExtArray to set.
	 */
	public void setPickupGrpExtArray(List<RegularExtensionBean> pickupGrpExtArray) {
		this.pickupGrpExtArray = pickupGrpExtArray;
	}
	/**
	 * @return Returns the availableExtArray.
	 */
	public List<RegularExtensionBean> getAvailableExtArray() {
		return availableExtArray;
	}
	/**
	 * @param availablePGrpExtArray The availableExtArray to set.
	 */
	public void setAvailableExtArray(List<RegularExtensionBean> availablePGrpExtArray) {
		this.availableExtArray = availablePGrpExtArray;
	}
	public String getcmeVersion() {
		return cmeVersion;
	}
	public void setcmeVersion(String cmeVersion) {
		this.cmeVersion = cmeVersion;
	}
}
