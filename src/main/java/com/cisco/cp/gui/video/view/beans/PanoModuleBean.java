package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The fields are public, so they can be changed without the setters; no setter checks or converts
 * its value. initialized is false until setInitialized(true) is called.
 */
public class PanoModuleBean extends CPUIBean implements Serializable 
{
	public String panoIPAddress;

	public boolean initialized;
	
	public String panoErrorMessage;

	/**
	 * @return Returns the panoIPAddress.
	 */
	public String getPanoIPAddress() 
	{
		return this.panoIPAddress;
	}

	/**
	 * @param pPanoIPAddress The Pano IP Address to set.
	 */
	public void setPanoIPAddress(String pPanoIPAddress) 
	{
		this.panoIPAddress = pPanoIPAddress;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public void setInitialized(boolean b)
	{
		initialized = b;
	}

	/**
	 * @return Returns the panoErrorMessage.
	 */
	public String getPanoErrorMessage()
	{
		return panoErrorMessage;
	}

	/**
	 * @param panoErrorMessage The panoErrorMessage to set.
	 */
	public void setPanoErrorMessage(String panoErrorMessage)
	{
		this.panoErrorMessage = panoErrorMessage;
	}

}
