/*
 * Collects the results of a voice security audit for display. It holds a list of initial-run
 * results, a second list of the same element type named applyFix, several per-category setting
 * lists, two single detail beans and two registration flags. The constructor creates only the
 * initial-run list; every other reference stays null until its setter runs, so readers must handle
 * null. Setters keep the caller's list object itself, not a copy.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoiceSecurityAuditBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not null right after construction, because the constructor sets it to an empty ArrayList;
     * setInitialRunResult can still replace it with null.
     */
    private List<VoiceSecurityAuditInitialRunResultBean> initialRunResult = null;

    /**
     * A single feature bean, not a list; it carries the available-table, new-table and application
     * lists.
     */
    private VoiceSecurityAuditCueRestrictionTableFeatureInfoBean restrictionTable = null;

    /**
     * Holds the same element type as initialRunResult and stays null until setApplyFix is called.
     */
    private List<VoiceSecurityAuditInitialRunResultBean> applyFix = null;

    private List<VoiceSecurityAuditCallForwardSettingsBean> callForwardSettingsOnExtensions = null;

    private List<VoiceSecurityAuditDIDBean> didSettings = null;

    private List<VoiceSecurityAuditSIPHairpinBean> sipHairpinSettings = null;

    private VoiceSecurityAuditTranslationPatternBlockProfileBean translationPatternBlockProfile = null;

    private List<VoiceSecurityAuditTransferPatternBlockedBean> transferPatternBlocked = null;

    /**
     * Its elements are VoiceSecurityAuditCallTransferMaxLengthBean, which adds a max length string
     * to the phone fields it inherits.
     */
    private List<VoiceSecurityAuditCallTransferMaxLengthBean> callTransferMaxLength = null;

    /**
     * Both flags default to false and change only through their setters.
     */
    private boolean sccpAutoReg;

    private boolean sipAuthReg;

    public boolean isSccpAutoReg() {
        return this.sccpAutoReg;
    }

    public void setSccpAutoReg(boolean sccpAutoRegParam) {
        this.sccpAutoReg = sccpAutoRegParam;
    }

    public boolean isSipAuthReg() {
        return this.sipAuthReg;
    }

    public void setSipAuthReg(boolean sipAuthRegParam) {
        this.sipAuthReg = sipAuthRegParam;
    }

    /**
     * The only constructor; it initialises no field other than initialRunResult.
     */
    public VoiceSecurityAuditBean() {
        this.initialRunResult = new ArrayList<VoiceSecurityAuditInitialRunResultBean>();
    }

    public List<VoiceSecurityAuditInitialRunResultBean> getInitialRunResult() {
        return this.initialRunResult;
    }

    public List<VoiceSecurityAuditInitialRunResultBean> getApplyFix() {
        return this.applyFix;
    }

    public List<VoiceSecurityAuditCallForwardSettingsBean> getCallForwardSettingsOnExtensions() {
        return this.callForwardSettingsOnExtensions;
    }

    public List<VoiceSecurityAuditDIDBean> getDidSettings() {
        return this.didSettings;
    }

    public List<VoiceSecurityAuditSIPHairpinBean> getSipHairpinSettings() {
        return this.sipHairpinSettings;
    }

    public VoiceSecurityAuditTranslationPatternBlockProfileBean getTranslationPatternBlockProfile() {
        return this.translationPatternBlockProfile;
    }

    public VoiceSecurityAuditCueRestrictionTableFeatureInfoBean getRestrictionTable() {
        return this.restrictionTable;
    }

    /**
     * Stores the given list itself, so later edits by the caller show up in this bean. Passing
     * null replaces the empty list that the constructor made.
     */
    public void setInitialRunResult(List<VoiceSecurityAuditInitialRunResultBean> initialRunResultParam) {
        this.initialRunResult = initialRunResultParam;
    }

    public void setCallForwardSettingsOnExtensions(List<VoiceSecurityAuditCallForwardSettingsBean> callForwardSettingsOnExtensionsParam) {
        this.callForwardSettingsOnExtensions = callForwardSettingsOnExtensionsParam;
    }

    public void setDidSettings(List<VoiceSecurityAuditDIDBean> didSettingsParam) {
        this.didSettings = didSettingsParam;
    }

    public void setSipHairpinSettings(List<VoiceSecurityAuditSIPHairpinBean> sipHairpinSettingsParam) {
        this.sipHairpinSettings = sipHairpinSettingsParam;
    }

    public List<VoiceSecurityAuditCallTransferMaxLengthBean> getCallTransferMaxLength() {
        return this.callTransferMaxLength;
    }

    public void setCallTransferMaxLength(List<VoiceSecurityAuditCallTransferMaxLengthBean> callTransferMaxLengthParam) {
        this.callTransferMaxLength = callTransferMaxLengthParam;
    }

    public List<VoiceSecurityAuditTransferPatternBlockedBean> getTransferPatternBlocked() {
        return this.transferPatternBlocked;
    }

    public void setTransferPatternBlocked(List<VoiceSecurityAuditTransferPatternBlockedBean> transferPatternBlockedParam) {
        this.transferPatternBlocked = transferPatternBlockedParam;
    }

    public void setRestrictionTable(VoiceSecurityAuditCueRestrictionTableFeatureInfoBean restrictionTableParam) {
        this.restrictionTable = restrictionTableParam;
    }

    public void setTranslationPatternBlockProfile(VoiceSecurityAuditTranslationPatternBlockProfileBean translationPatternBlockProfileParam) {
        this.translationPatternBlockProfile = translationPatternBlockProfileParam;
    }

    /**
     * @param applyFixParam
     *            The applyFix to set.
     */
    public void setApplyFix(List<VoiceSecurityAuditInitialRunResultBean> applyFixParam) {
        this.applyFix = applyFixParam;
    }

}
