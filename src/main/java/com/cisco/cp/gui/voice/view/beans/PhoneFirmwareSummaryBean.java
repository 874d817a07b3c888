/*
 * One summary entry for phone firmware: a model, a type, a firmware name and a deleteFirmwareFile
 * flag. It is filled by the four-argument constructor or by setters, and getters return the values
 * unchanged.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PhoneFirmwareSummaryBean extends CPUIBean implements Serializable{
    private String phoneModel;
    private String phoneType;
    private String firmwareName;
    /**
     * Defaults to false. The constructor's last argument, named deleteFirmware, sets it.
     */
    private boolean deleteFirmwareFile = false;

    /**
     * The argument order is model, type, firmware name, delete flag. Model and type are both
     * Strings, so swapping them still compiles.
     */
    public PhoneFirmwareSummaryBean(String phoneModel,
                            String phoneType,
                            String firmwareName,
                            boolean deleteFirmware){
        this.phoneModel = phoneModel;
        this.phoneType = phoneType;
        this.firmwareName = firmwareName;
        this.deleteFirmwareFile = deleteFirmware;
    }

    public PhoneFirmwareSummaryBean() {}

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public boolean getDeleteFirmwareFile() {
        return deleteFirmwareFile;
    }

    public void setDeleteFirmwareFile(boolean deleteFirmware) {
        this.deleteFirmwareFile = deleteFirmware;
    }
}
