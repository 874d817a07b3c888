package com.cisco.cp.gui.cplicense.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * LicenseInfoBean
 */
public class LicenseInfoBean extends CPUIBean implements Serializable {

    /**
     * Kept at 1 for serialized compatibility. A change to a field's type can make stored instances
     * fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Unlike the wizard beans, these Strings start null, so callers must check for null before
     * using them.
     */
    private String featureName;
    private String deployStatus;
    private String licenseState;
    private String licenseType;
    private String pakKey;
    private String devicePid;
    private String deviceSerialnumber;
    /**
     * Boolean flags start false until set.
     */
    private boolean evaluationlicinstall;
    private String licenseFilename;
    private String licenseFilepath;
    private boolean installneeded;
    private boolean licenseExpired;
    /**
     * daysLeft, totalPeriod and licenseCount are kept as text, and nothing here parses them.
     * Callers must handle null or non-numeric values. licenseExpired is set on its own, and
     * nothing keeps it consistent with daysLeft.
     */
    private String daysLeft;
    private String totalPeriod;
    private String licenseCount;

    public String getLicenseFilename() {
		return licenseFilename;
	}

	public void setLicenseFilename(String licenseFilename) {
		this.licenseFilename = licenseFilename;
	}

	public String getLicenseFilepath() {
		return licenseFilepath;
	}

	public void setLicenseFilepath(String licenseFilepath) {
		this.licenseFilepath = licenseFilepath;
	}

	/**
     * @return featureName
     */
    public String getFeatureName() {
        return featureName;
    }

    /**
     * @param featureName the featureName to set
     */
    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * @return deployStatus
     */
    public String getDeployStatus() {
        return deployStatus;
    }

    /**
     * @param deployStatus the deployStatus to set
     */
    public void setDeployStatus(String deployStatus) {
        this.deployStatus = deployStatus;
    }

    /**
     * @return licenseState
     */
    public String getLicenseState() {
        return licenseState;
    }

    /**
     * @param licenseState the licenseState to set
     */
    public void setLicenseState(String licenseState) {
        this.licenseState = licenseState;
    }

    /**
     * @return licenseType
     */
    public String getLicenseType() {
        return licenseType;
    }

    /**
     * @param licenseType the licenseType to set
     */
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * @return pakKey
     */
    public String getPakKey() {
        return pakKey;
    }

    /**
     * @param pakKey the pakKey to set
     */
    public void setPakKey(String pakKey) {
        this.pakKey = pakKey;
    }

    /**
     * @return devicePid
     */
    public String getDevicePid() {
        return devicePid;
    }

    /**
     * @param devicePid the devicePid to set
     */
    public void setDevicePid(String devicePid) {
        this.devicePid = devicePid;
    }

    /**
     * @return deviceSerialnumber
     */
    public String getDeviceSerialnumber() {
        return deviceSerialnumber;
    }

    /**
     * @param deviceSerialnumber the deviceSerialnumber to set
     */
    public void setDeviceSerialnumber(String deviceSerialnumber) {
        this.deviceSerialnumber = deviceSerialnumber;
    }

    /**
     * @return evaluationlicinstall
     */
    public boolean isEvaluationlicinstall() {
        return evaluationlicinstall;
    }

    /**
     * @param evaluationlicinstall the evaluationlicinstall to set
     */
    public void setEvaluationlicinstall(boolean evaluationlicinstall) {
        this.evaluationlicinstall = evaluationlicinstall;
    }

    /**
     * @return installneeded
     */
    public boolean isInstallneeded() {
        return installneeded;
    }

    /**
     * @param installneeded the installneeded to set
     */
    public void setInstallneeded(boolean installneeded) {
        this.installneeded = installneeded;
    }

    /**
	 * @return the daysLeft
	 */
	public String getDaysLeft() {
		return daysLeft;
	}

	/**
	 * @param daysLeft the daysLeft to set
	 */
	public void setDaysLeft(String daysLeft) {
		this.daysLeft = daysLeft;
	}

	public boolean isLicenseExpired() {
		return licenseExpired;
	}

	public void setLicenseExpired(boolean licenseExpired) {
		this.licenseExpired = licenseExpired;
	}

	
	public String getLicenseCount() {
		return licenseCount;
	}

	public void setLicenseCount(String licenseCount) {
		this.licenseCount = licenseCount;
	}

	public String getTotalPeriod() {
		return totalPeriod;
	}

	public void setTotalPeriod(String totalPeriod) {
		this.totalPeriod = totalPeriod;
	}


	

    
}
