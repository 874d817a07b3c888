/*
 * UI bean pairing an untyped list of locations with the index of the location that is selected.
 */
package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class ISSModuleListBean extends CPUIBean implements Serializable {

    /** 
	 * locationlist gets set
	 */
	public List locationList;

	/** 
	 * selectedLocationIndex gets set
	 */
	public int selectedLocationIndex;

    /** 
     * @return locationList
     */
	public List getLocationList() {
		return locationList;
	}

    /** 
     * @param locationList
     */
	public void setLocationList(List locationList) {
		// Stores the caller's list reference as given; the list holds no declared element type.
		this.locationList = locationList;
	}

    /** 
     * @return selectedLocationIndex
     */
    public int getSelectedLocationIndex() {
		// Starts at 0 until set; the setter accepts any int value.
		return selectedLocationIndex;
	}

    /** 
     * @param selectedLocationIndex
     */
	public void setSelectedLocationIndex(int selectedLocationIndex) {
		this.selectedLocationIndex = selectedLocationIndex;
	}
}
