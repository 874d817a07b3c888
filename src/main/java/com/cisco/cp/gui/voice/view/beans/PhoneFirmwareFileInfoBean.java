/*
 * Describes one firmware file choice: its name, the list it can be picked from, and flags for
 * whether it is selected and whether the phone model was chosen manually. Values come from the
 * four-argument constructor or from setters. The boolean getters use the get prefix rather than
 * is.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PhoneFirmwareFileInfoBean extends CPUIBean implements Serializable {

    private boolean manual = false;     // True : if the phone model was selected manually
    private boolean selected = false;   // True : if PhoneFirmware file is selected
    private String  firmwareFileName = null;
    private List<String> firmwareFileList = null;


	/**
	 * The argument order is name, selected, manual, list, but the fields are declared manual
	 * first, then selected. Swapping the two booleans at a call site still compiles.
	 */
	public PhoneFirmwareFileInfoBean(String loadName,
                                     boolean slctd,
                                     boolean mnl,
                                     List<String> loadList) {
	
		firmwareFileName = loadName;
		manual = mnl;
		selected = slctd;
		firmwareFileList = loadList;
	}

	/**
	 * Both flags start false, and the name and list start null.
	 */
	public PhoneFirmwareFileInfoBean() {}

    public List getFirmwareFileList() { return firmwareFileList; }
    public void setFirmwareFileList(List data) { this.firmwareFileList = data; }
	
    public String getFirmwareFileName() { return firmwareFileName; }
    public void setFirmwareFileName(String data) { this.firmwareFileName = data; }

    public boolean getSelected() { return selected; }
    public void setSelected(boolean data) { selected = data; }

    public boolean getManual() { return manual; }
	public void setManual(boolean data) { manual = data; }
	
}
