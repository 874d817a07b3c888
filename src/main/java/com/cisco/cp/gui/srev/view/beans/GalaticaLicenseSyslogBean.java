/*
 * Serializable UI bean for license and syslog settings. It holds a syslog server IP, a license
 * feature name and status, EULA text, an evaluation-license flag, a checked license status and a
 * module interface name. Every field except moduleIntfName is public, so callers can read or write
 * it directly as well as through the accessors.
 */
package com.cisco.cp.gui.srev.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class GalaticaLicenseSyslogBean extends CPUIBean implements Serializable {
    
    /**
     * Public field with a capitalized name; the matching accessors are getSyslogServerIP and
     * setSyslogServerIP.
     */
    public String SyslogServerIP;
    
    public String licFeatureName;
    
    /**
     * Accessors keep the same spelling: getLiecenseStatus and setLiecenseStatus.
     */
    public String liecenseStatus;
    
    public String eulaContent;
    
    /**
     * Defaults to false; read through isEnableEvaluationLic.
     */
    public boolean enableEvaluationLic;
    
    /**
     * Stored and returned as given, with no relation to liecenseStatus enforced here.
     */
    public String chkLicenseStatus;
    
    /**
     * The only private field, so it can be reached only through its getter and setter.
     */
    private String moduleIntfName;

    /**
     * @return Returns the chkLicenseStatus.
     */
    public String getChkLicenseStatus() {
        return this.chkLicenseStatus;
    }

    /**
     * @param chkLicenseStatus The chkLicenseStatus to set.
     */
    public void setChkLicenseStatus(String chkLicenseStatus) {
        this.chkLicenseStatus = chkLicenseStatus;
    }

    public boolean isEnableEvaluationLic() {
        return this.enableEvaluationLic;
    }

    public void setEnableEvaluationLic(boolean enableEvaluationLic) {
        this.enableEvaluationLic = enableEvaluationLic;
    }

    public String getEulaContent() {
        return this.eulaContent;
    }

    public void setEulaContent(String eulaContent) {
        this.eulaContent = eulaContent;
    }

    public String getLicFeatureName() {
        return this.licFeatureName;
    }

    public void setLicFeatureName(String licFeatureName) {
        this.licFeatureName = licFeatureName;
    }

    public String getLiecenseStatus() {
        return this.liecenseStatus;
    }

    public void setLiecenseStatus(String liecenseStatus) {
        this.liecenseStatus = liecenseStatus;
    }

    /**
     * @return Returns the SyslogServerIP.
     */
    public String getSyslogServerIP() {
        return this.SyslogServerIP;
    }

    /**
     * @param SyslogServerIP The SyslogServerIP to set.
     */
    public void setSyslogServerIP(String SyslogServerIP) {
        this.SyslogServerIP = SyslogServerIP;
    }

	public String getModuleIntfName() {
		return moduleIntfName;
	}

	public void setModuleIntfName(String moduleIntfName) {
		this.moduleIntfName = moduleIntfName;
	}
}
