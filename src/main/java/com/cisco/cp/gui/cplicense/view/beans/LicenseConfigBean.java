/*
 * Groups license configuration view data: two LicenseHostBean references, a license file name with
 * its info text, and two raw lists. Unlike the wizard beans, every field here starts null, so
 * readers must expect null until the matching setter runs. Setters store references as given,
 * without copying or checking them.
 */
package com.cisco.cp.gui.cplicense.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.logger.CPLogger;

import java.io.Serializable;
import java.util.List;

/**
 * LicenseConfigBean
 */
public class LicenseConfigBean extends CPUIBean implements Serializable {

    /**
     * Explicit serial version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static, so it belongs to the class and is not part of the serialized state.
     */
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.cplicense.view.beans.LicenseConfigBean");
    
    private LicenseHostBean permanentLicensesbean;
    private LicenseHostBean builtinLicensesbean;
    /**
     * Raw list with no element type; its contents are whatever the caller supplied.
     */
    private List licenseFilecoll;
    private String licenseFilename;
    private String licenseFileinfo;
    /**
     * Raw list like licenseFilecoll, also null until setPakkeyColl is called.
     */
    private List pakkeyColl;
    
    public LicenseConfigBean() {
    }

    /**
     * @return builtinLicensesbean
     */
    public LicenseHostBean getBuiltinLicensesbean() {
        return builtinLicensesbean;
    }

    /**
     * @param builtinLicensesbean the builtinLicensesbean to set
     */
    public void setBuiltinLicensesbean(LicenseHostBean builtinLicensesbean) {
        this.builtinLicensesbean = builtinLicensesbean;
    }
    
    /**
     * @return permanentLicensesbean
     */
    public LicenseHostBean getPermanentLicensesbean() {
        return permanentLicensesbean;
    }

    /**
     * @param permanentLicensesbean the permanentLicensesbean to set
     */
    public void setPermanentLicensesbean(LicenseHostBean permanentLicensesbean) {
        this.permanentLicensesbean = permanentLicensesbean;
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

	public List getLicenseFilecoll() {
		return licenseFilecoll;
	}

	public void setLicenseFilecoll(List licenseFilecoll) {
		this.licenseFilecoll = licenseFilecoll;
	}

	public List getPakkeyColl() {
		return pakkeyColl;
	}

	public void setPakkeyColl(List pakkeyColl) {
		this.pakkeyColl = pakkeyColl;
	}
    
    
}
