package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Houses Pano Module data
 * 
 */
public class PanoModuleListBean extends CPUIBean implements Serializable 
{
	/**
	 * This is a raw List, so element types are not checked. The setter keeps the caller's
	 * reference, so later changes to that list show up here.
	 */
	public List locationList;

	/**
	 * Defaults to 0 and is never checked against the size of locationList, so it can point past
	 * the end or into an empty or null list.
	 */
	public int selectedLocationIndex;

	/**
	 * @return Returns the locationList.
	 */
	public List getLocationList() 
	{
		return this.locationList;
	}

	/**
	 * @param pLocationList The Location List to set.
	 */
	public void setLocationList(List pLocationList) 
	{
		this.locationList = pLocationList;
	}

	/**
	 * @return Returns the selectedLocationIndex.
	 */
	public int getSelectedLocationIndex() 
	{
		return this.selectedLocationIndex;
	}

	/**
	 * @param pSelectedLocationIndex The Selected Location Index to set.
	 */
	public void setSelectedLocationIndex(int pSelectedLocationIndex) 
	{
		this.selectedLocationIndex = pSelectedLocationIndex;
	}

}
