/*
 * Pairs one modem property name with a list of values, as one table row, through plain accessors.
 */
package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class ModemInfoTableBean extends CPUIBean implements Serializable {

    public String modemPropertyName;
    /**
     * The list is a raw, untyped List and the setter stores the caller's reference, so element
     * types are unchecked and the getter returns that same instance.
     */
    public List modemPropertyValue;

    public String getModemPropertyName() {
        return modemPropertyName;
    }

    public void setModemPropertyName(String modemPropertyName) {
        this.modemPropertyName = modemPropertyName;
    }

    public List getModemPropertyValue() {
        return modemPropertyValue;
    }

    public void setModemPropertyValue(List modemPropertyValue) {
        this.modemPropertyValue = modemPropertyValue;
    }
}
