/*
 * Holds one license line for display as string properties plus one flag. It extends no base class,
 * only implements Serializable, and parses or checks none of its values.
 */
package com.cisco.cp.gui.licensing.view.beans;

import java.io.Serializable;

/**
 * One license line of a feature on the device or its CUE module, with its state, deploy status, type and the PAK it came from.
 */
public class CPLicensingBean implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String location = null;
    private String feature = null;
    private String licenseLineId = null;
    private String state = null;
    private String deployStatus = null;
    /**
     * The date is kept as text, so no date format is parsed or checked here.
     */
    private String expiryDate = null;
    private String licenseType = null;
    private String pakName = null;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getLicenseLineId() {
        return licenseLineId;
    }

    public void setLicenseLineId(String licenseLineId) {
        this.licenseLineId = licenseLineId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeployStatus() {
        return deployStatus;
    }

    public void setDeployStatus(String deployStatus) {
        this.deployStatus = deployStatus;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getPakName() {
        return pakName;
    }

    public void setPakName(String pakName) {
        this.pakName = pakName;
    }

    // Whether the line belongs to a CUE module feature (VM or TC).
    private boolean isCUEEnabled;

    /**
     * The flag is false until setCUEEnabled(true) is called. Under the JavaBeans naming rules,
     * this getter and setter form a property named CUEEnabled.
     */
    public boolean isCUEEnabled() {
        return isCUEEnabled;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this. to reach the
     * field.
     */
    public void setCUEEnabled(boolean isCUEEnabled) {
        this.isCUEEnabled = isCUEEnabled;
    }
}
