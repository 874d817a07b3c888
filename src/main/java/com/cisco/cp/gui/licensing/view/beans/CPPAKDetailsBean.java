package com.cisco.cp.gui.licensing.view.beans;

/**
 * A PAK SKU line offered for license retrieval: adds the feature description and whether the user selected it.
 */
public class CPPAKDetailsBean extends CPLicensePAKBean {

    private static final long serialVersionUID = 1L;

    private String description = null;
    private boolean featureSelected;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFeatureSelected() {
        return featureSelected;
    }

    public void setFeatureSelected(boolean featureSelected) {
        this.featureSelected = featureSelected;
    }
}
