/*
 * Serializable holder for one entry of the LicenseRequest array that asyncObtainLicense takes: a
 * device ID, an annotation and a SKU selection.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class LicenseRequest implements Serializable {

    private SKU[] sku_selection;
    private String device_id;
    private String annotation;

    public String getAnnotation() {
	return annotation;
    }

    public void setAnnotation(String annotation) {
	this.annotation = annotation;
    }

    public String getDeviceID() {
	return device_id;
    }

    public void setDeviceID(String deviceId) {
	this.device_id = deviceId;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public SKU[] getSKUSelection() {
	return sku_selection;
    }

    public void setSKUSelection(SKU[] sku_selection) {
	this.sku_selection = sku_selection;
    }
}
