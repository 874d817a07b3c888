/*
 * Serializable bean for a user profile, holding a locale string, a profile string and a list of
 * DeviceBean entries.
 */
package com.cisco.cp.gui.common.view.beans;

import java.io.Serializable;
import java.util.List;

public class VBACUserProfileBean extends CPUIBean implements Serializable {
    /**
     * These fields are public, so they can be changed directly as well as through the setters.
     * deviceList starts null.
     */
    public String locale;
    public List<DeviceBean> deviceList;
    public String profile;
    
    public VBACUserProfileBean(){
        
    }
    public String getLocale() {
        return locale;
    }
    public void setLocale(String locale) {
        this.locale = locale;
    }
    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }
    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public String getProfile() {
        return profile;
    }
    public void setProfile(String profile) {
        this.profile = profile;
    }

}
