package com.cisco.cp.gui.licensing.view.beans;

import java.io.Serializable;

/**
 * One SKU line of a PAK: the PAK id, its first feature and the ordered and available quantities (as text).
 */
public class CPLicensePAKBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pakId = null;
    private String featureName = null;
    private String ordered = null;
    private String available = null;

    public String getPakId() {
        return pakId;
    }

    public void setPakId(String pakId) {
        this.pakId = pakId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }
}
