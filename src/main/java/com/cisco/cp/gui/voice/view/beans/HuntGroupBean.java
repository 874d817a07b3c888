/*
 * Holds a hunt group form's data: pilot and secondary pilot numbers with their preferences, type
 * and call-forward codes, timeout and hop limits, the full and selected extension lists, a logout
 * message and several flags. The large constructor fills every field in one call, and the
 * no-argument one leaves them at their initial values for the setters to fill. Accessors store and
 * return values without checking them.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class HuntGroupBean extends CPUIBean implements Serializable {
    private boolean fromRing = false;
    private boolean timeoutSet = false;
    private boolean voiceHuntGroup = false;
    private String cmeVersion = null;
    private String pilotNumber = null;
    private String secondaryPilotNumber = null;
    private String description = null;
    private String finalNumber = null;
    private String logoutMessage = null;
    /**
     * The Integer fields stay null until set, so a caller that unboxes them must handle null
     * first.
     */
    private Integer huntGroupType = null;
    private Integer callFwdType = null;
    private Integer maxTimeout = null;
    private Integer maxHops = null;
    private Integer pilotNumberPrefernce = null;
    private Integer secondaryPilotNumberPreference = null;
    private Integer presentCall = null;
    /**
     * Raw list, null by default. The constructor and setter store the reference they receive.
     */
    private List allExtensionsList = null;
    private List selectedExtensionsList = null;

    
    /** Creates a new instance of HuntGroupBean */
    public HuntGroupBean(String name, Integer htype, String desc,
                         Integer cFwdType, String fNumber, Integer mTimeout,
                         Integer mHops, List allExts, List selectedExts, Integer pNoPref,
                         String sNumber, Integer sNoPref, String lmsg, Integer pCall, boolean frmring, boolean timeout,
                         String cme, boolean isVoiceHG) {
      // The first parameter, name, fills pilotNumber. Parameters are assigned by position, and
      // several share the types Integer and String, so swapping two of them still compiles.
      this.pilotNumber = name;
      this.huntGroupType = htype;
      this.description = desc;
      this.callFwdType = cFwdType;
      this.finalNumber = fNumber;
      this.maxTimeout = mTimeout;
      this.maxHops = mHops;
      // Both lists are kept as the same instances passed in, so later changes to those lists show
      // up through the getters.
      this.allExtensionsList = allExts;
      this.selectedExtensionsList = selectedExts;
      this.pilotNumberPrefernce = pNoPref;
      this.secondaryPilotNumber = sNumber;
      this.secondaryPilotNumberPreference = sNoPref;
      this.logoutMessage = lmsg;
      this.presentCall = pCall;
      this.fromRing = frmring;
      this.timeoutSet = timeout;
      this.cmeVersion = cme;
      this.voiceHuntGroup = isVoiceHG;
    }
    
    /**
     * Leaves the booleans false and all other fields null.
     */
    public HuntGroupBean() {
    }
    
    public String getPilotNumber() {
        return pilotNumber;
    }
    
    public void setPilotNumber(String no) {
        this.pilotNumber = no;
    }
    
    public Integer getHuntGroupType() {
        return huntGroupType;
    }
    
    public void setHuntGroupType(Integer htype) {
        this.huntGroupType = htype;
    }

    public String getDescription() {
        return description;
    }
    
    public void setDescription(String desc) {
        this.description = desc;
    }
    
    public Integer getCallFwdType() {
        return callFwdType;
    }
    
    public void setCallFwdType(Integer cfType) {
        this.callFwdType = cfType;
    }
    
    public String getFinalNumber() {
        return finalNumber;
    }
    
    public void setFinalNumber(String fno) {
        this.finalNumber = fno;
    }
    
    public Integer getMaxTimeout() {
        return maxTimeout;
    }
    
    public void setMaxTimeout(Integer mt) {
        this.maxTimeout = mt;
    }
    
    public Integer getMaxHops() {
        return maxHops;
    }
    
    public void setMaxHops(Integer mh) {
        this.maxHops = mh;
    }
    
    public List getAllExtensionsList() {
        return allExtensionsList;
    }
    
    public void setAllExtensionsList(List allExtsList) {
        this.allExtensionsList = allExtsList;
    }
    
    public List getSelectedExtensionsList() {
        return selectedExtensionsList;
    }

    public void setSelectedExtensionsList(List selectedExtsList) {
        this.selectedExtensionsList = selectedExtsList;
    }
    
    /**
     * The accessor names keep the field's spelling, so any code that looks up this property by
     * name must use "pilotNumberPrefernce".
     */
    public Integer getPilotNumberPrefernce() {
        return pilotNumberPrefernce;
    }
    
    public void setPilotNumberPrefernce(Integer pnpref) {
        this.pilotNumberPrefernce = pnpref;
    }
    
    public String getSecondaryPilotNumber() {
        return secondaryPilotNumber;
    }

    public void setSecondaryPilotNumber(String sno) {
        this.secondaryPilotNumber = sno;
    }

    public Integer getSecondaryPilotNumberPreference() {
        return secondaryPilotNumberPreference;
    }
    
    public void setSecondaryPilotNumberPreference(Integer snpref) {
        this.secondaryPilotNumberPreference = snpref;
    }
    
    public String getLogoutMessage() {
        return logoutMessage;
    }

    public void setLogoutMessage(String lmsg) {
        this.logoutMessage = lmsg;
    }
    
    public Integer getPresentCall() {
        return presentCall;
    }

    public void setPresentCall(Integer pcall) {
        this.presentCall = pcall;
    }

    public boolean isFromRing() {
        return fromRing;
    }

    public void setFromRing(boolean frmring) {
        this.fromRing = frmring;
    }
    
    public boolean isTimeoutSet() {
        return timeoutSet;
    }

    public void setTimeoutSet(boolean toutSet) {
        this.timeoutSet = toutSet;
    }
    
    public String getCmeVersion() {
        return cmeVersion;
    }

    public void setCmeVersion(String cme) {
        this.cmeVersion = cme;
    }
    
    /**
     * Returns the flag set by setVoiceHuntGroup or the last constructor argument.
     */
    public boolean isVoiceHuntGroup() {
        return this.voiceHuntGroup;
    }
    
    public void setVoiceHuntGroup(boolean voiceHG) {
        this.voiceHuntGroup = voiceHG;
    }
}
