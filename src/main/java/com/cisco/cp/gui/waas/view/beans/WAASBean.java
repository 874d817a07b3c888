/*
 * Holds the login-required flag, module name, module slot and central manager URL for the WAAS
 * view as a serializable UI bean, filled by the constructor or the setters.
 */
package com.cisco.cp.gui.waas.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class WAASBean extends CPUIBean implements Serializable {
    private boolean loginReqd;
    private String moduleName;
    private String moduleSlot;
    private String centralManagerURL;

    public WAASBean() {}

    public WAASBean(boolean lReqd, String mName, String mSlot, String cmURL) {
        loginReqd = lReqd;
        moduleName = mName;
        moduleSlot = mSlot;
        centralManagerURL = cmURL;
    }

    /**
     * This boolean getter uses the get prefix rather than is, which JavaBeans introspection also
     * accepts as the read method for loginReqd.
     */
    public boolean getLoginReqd() {
        return loginReqd;
    }

    public void setLoginReqd(boolean lReqd) {
        loginReqd = lReqd;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String mName) {
        moduleName = mName;
    }

    public String getModuleSlot() {
        return moduleSlot;
    }

    public void setModuleSlot(String mSlot) {
        moduleSlot = mSlot;
    }

    public String getCentralManagerURL() {
        return centralManagerURL;
    }

    public void setCentralManagerURL(String cmURL) {
        centralManagerURL = cmURL;
    }

}
