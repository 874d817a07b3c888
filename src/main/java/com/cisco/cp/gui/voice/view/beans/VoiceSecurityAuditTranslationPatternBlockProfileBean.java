/*
 * Serializable holder for a call-blocking profile: a list of blocked patterns plus three pairs of
 * an access code and a block flag, one pair each for PSTN, toll and international calls. The
 * accessors read and write fields directly. Nothing ties a code to its flag, so a flag can be true
 * while its code is null, or the reverse.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class VoiceSecurityAuditTranslationPatternBlockProfileBean extends CPUIBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * The setter stores the caller's list reference and the getter returns it as is, so later
     * changes made through either reference show in the bean. It stays null until set.
     */
    private List<String> blockedPatternList;
    /**
     * Access codes are free text; nothing here checks their format or emptiness.
     */
    private String pstnAccessCode;
    /**
     * Each block flag defaults to false, whether or not its access code is set.
     */
    private boolean blockPSTNCalls;
    private String tollAccessCode;
    private boolean blockTollCalls;
    private String internationalAccessCode;
    private boolean blockInternationalCalls;
   
    
    public List<String> getBlockedPatternList() {
        return blockedPatternList;
    }
    public void setBlockedPatternList(List<String> blockedPatternListParam) {
        this.blockedPatternList = blockedPatternListParam;
    }
    public boolean isBlockInternationalCalls() {
        return blockInternationalCalls;
    }
    public void setBlockInternationalCalls(boolean blockInternationalCallsParam) {
        this.blockInternationalCalls = blockInternationalCallsParam;
    }
    public boolean isBlockPSTNCalls() {
        return blockPSTNCalls;
    }
    public void setBlockPSTNCalls(boolean blockPSTNCallsParam) {
        this.blockPSTNCalls = blockPSTNCallsParam;
    }
    public boolean isBlockTollCalls() {
        return blockTollCalls;
    }
    public void setBlockTollCalls(boolean blockTollCallsParam) {
        this.blockTollCalls = blockTollCallsParam;
    }
    public String getInternationalAccessCode() {
        return internationalAccessCode;
    }
    public void setInternationalAccessCode(String internationalAccessCodeParam) {
        this.internationalAccessCode = internationalAccessCodeParam;
    }
    public String getPstnAccessCode() {
        return pstnAccessCode;
    }
    public void setPstnAccessCode(String pstnAccessCodeParam) {
        this.pstnAccessCode = pstnAccessCodeParam;
    }
    public String getTollAccessCode() {
        return tollAccessCode;
    }
    public void setTollAccessCode(String tollAccessCodeParam) {
        this.tollAccessCode = tollAccessCodeParam;
    }
}
