/*
 * Carries data for a license install view: EULA text, a license file name and its info text, and a
 * nested LicenseInfoBean. All fields start null, and setters store references as given without
 * checks.
 */
package com.cisco.cp.gui.cplicense.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * LicenseInstallBean
 */
public class LicenseInstallBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String licEulatext;
    /**
     * Held by reference, so changes made to the LicenseInfoBean after setLicinfobean are visible
     * here; LicenseInfoBean also implements Serializable.
     */
    private LicenseInfoBean licinfobean;
    private String licenseFileinfo;
    private String licenseFilename;

    public LicenseInstallBean() {
    }

    public String getLicEulatext() {
        return licEulatext;
    }

    public void setLicEulatext(String licEulatext) {
        this.licEulatext = licEulatext;
    }

    public LicenseInfoBean getLicinfobean() {
        return licinfobean;
    }

    public void setLicinfobean(LicenseInfoBean licinfobean) {
        this.licinfobean = licinfobean;
    }

	public String getLicenseFileinfo() {
		return licenseFileinfo;
	}

	public void setLicenseFileinfo(String licenseFileinfo) {
		this.licenseFileinfo = licenseFileinfo;
	}

	public String getLicenseFilename() {
		return licenseFilename;
	}

	public void setLicenseFilename(String licenseFilename) {
		this.licenseFilename = licenseFilename;
	}

	

}
