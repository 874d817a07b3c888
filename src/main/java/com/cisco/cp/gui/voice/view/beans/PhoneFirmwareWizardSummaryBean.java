/*
 * Groups, for one phone type and model, a reset flag and the PhoneFirmwareFileInfoBean choices
 * kept for it. PhoneFirmwareWizardBean uses it as the element type of its firmware list.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PhoneFirmwareWizardSummaryBean extends CPUIBean implements Serializable {

    private String phoneType;
    private String phoneModel;
    private boolean reset = false;
    private List<PhoneFirmwareFileInfoBean> firmwareList;


	/**
	 * The second argument, named loadName, is stored in phoneModel. The list argument named
	 * loadList becomes firmwareList.
	 */
	public PhoneFirmwareWizardSummaryBean(String pType,
                                          String loadName,
                                          boolean reset,
                                          List<PhoneFirmwareFileInfoBean> loadList) {
		this.phoneType = pType;
		this.phoneModel = loadName;
		this.reset = reset;
		this.firmwareList = loadList;
	}

	/**
	 * Leaves the strings and list null and reset false.
	 */
	public PhoneFirmwareWizardSummaryBean() {}

    public List<PhoneFirmwareFileInfoBean> getFirmwareList() { return firmwareList; }
    public void setFirmwareList(List<PhoneFirmwareFileInfoBean> data) {
        this.firmwareList = data;
    }
	
    public String getPhoneModel() { return phoneModel; }
    public void setPhoneModel(String data) { this.phoneModel = data; }

    public String getPhoneType() { return phoneType; }
    public void setPhoneType(String data) { this.phoneType = data; }
	
    public boolean getReset() { return this.reset; }
    public void setReset(boolean data) { this.reset = data; }
}
