package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bundles one TelephonySystemBean and one AdvTelephonyBean for a summary. Both start null, and the
 * getters return the stored objects themselves, so changes made through a returned bean show in
 * this summary.
 */
public class TelephonySystemSummaryBean extends CPUIBean implements Serializable{
    TelephonySystemBean telephonySystemBean;
    AdvTelephonyBean advTelephonyBean;
    
    public TelephonySystemBean getTelephonySystemBean() {
        return telephonySystemBean;
    }
    public void setTelephonySystemBean(TelephonySystemBean telephonySystemBean) {
        this.telephonySystemBean = telephonySystemBean;
    }
    
    public AdvTelephonyBean getAdvTelephonyBean() {
        return advTelephonyBean;
    }
    public void setAdvTelephonyBean(AdvTelephonyBean advTelephonyBean) {
        this.advTelephonyBean = advTelephonyBean;
    }
    
    
 
}
