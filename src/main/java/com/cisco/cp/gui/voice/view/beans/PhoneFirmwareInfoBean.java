/*
 * Keeps, for one phone type, a load name, a reset flag and a list of loads. The no-argument
 * constructor leaves loadList as an empty ArrayList that can be iterated at once. The
 * four-argument constructor and setLoadList replace it with whatever reference is passed.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the firmware load information of a phone type.
 */
public class PhoneFirmwareInfoBean extends CPUIBean implements Serializable {
    private String phoneType;
    private String loadName;
    private boolean reset = false;
    private List loadList = new ArrayList();

    public PhoneFirmwareInfoBean(String phoneType,
                                 String loadName,
                                 boolean reset,
                                 List loadList) {
        this.phoneType = phoneType;
        this.loadName = loadName;
        this.reset = reset;
        // Replaces the default empty list. Passing null here makes getLoadList return null.
        this.loadList = loadList;
    }

    public PhoneFirmwareInfoBean() {}

    public List getLoadList() {
        return loadList;
    }

    public void setLoadList(List loadList) {
        this.loadList = loadList;
    }

    public String getLoadName() {
        return loadName;
    }

    public void setLoadName(String loadName) {
        this.loadName = loadName;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * The is prefix makes bean introspection see a boolean property named reset.
     */
    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
