package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Fields are package-private, so classes in this package can read and write them without going
 * through the accessors.
 */
public class GeneralSettingsBean extends CPUIBean implements Serializable {
    
    String label = null;
    String destinationNumber = null;
    String stationId = null;
    String stationNumber = null;
    boolean callerId;
    boolean shutdownFlag;
    /**
     * The int OIDs default to 0 and no constructor sets them, so 0 cannot be told apart from an
     * OID that was never assigned.
     */
    int fxoVoiceOid;
    int fxoPhysicalOid;
    int fxsVoiceOid;
    int fxsPhysicalOid;
    int fxsDidVoiceOid;
    int fxsDidPhysicalOid;
    int briVoiceOid;
    int briPhysicalOid;
    
    /** Creates a new instance of GeneralSettingsBean */
    public GeneralSettingsBean(String label, String number, boolean callerId, boolean shutdownFlag) {
        this.label = label;
        this.callerId = callerId;
        this.destinationNumber = number;
        this.shutdownFlag = shutdownFlag;
    }
    
    public GeneralSettingsBean() {
        
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String aLabel) {
        this.label = aLabel;
    }
    
    public String getDestinationNumber() {
        return destinationNumber;
    }
    
    public void setDestinationNumber(String aDestinationNumber) {
        this.destinationNumber = aDestinationNumber;
    }
    
    public boolean getCallerId() {
        return callerId;
    }
    
    public void setCallerId(boolean callerId) {
        this.callerId = callerId;
    }
    
    /**
     * This pair and isShutdownFlag/setShutdownFlag use the same field. Introspection sees two
     * properties, shutDownFlag and shutdownFlag, and both reach one value.
     */
    public boolean getShutDownFlag() {
        return shutdownFlag;
    }
    
    public void setShutDownFlag(boolean shutdownFlag) {
        this.shutdownFlag = shutdownFlag;
    }

    /**
     * @return the shutdownFlag
     */
    public boolean isShutdownFlag() {
        return shutdownFlag;
    }

    /**
     * @param shutdownFlag the shutdownFlag to set
     */
    public void setShutdownFlag(boolean shutdownFlag) {
        this.shutdownFlag = shutdownFlag;
    }    
    
    /**
     * @return the stationId
     */
    public String getStationId() {
        return stationId;
    }

    /**
     * @param aStationId the stationId to set
     */
    public void setStationId(String aStationId) {
        stationId = aStationId;
    }

    /**
     * @return the stationNumber
     */
    public String getStationNumber() {
        return stationNumber;
    }

    /**
     * @param aStationNumber the stationNumber to set
     */
    public void setStationNumber(String aStationNumber) {
        stationNumber = aStationNumber;
    }

    /**
     * @return the briPhysicalOid
     */
    public int getBriPhysicalOid() {
        return briPhysicalOid;
    }

    /**
     * @param aBriPhysicalOid the briPhysicalOid to set
     */
    public void setBriPhysicalOid(int aBriPhysicalOid) {
        briPhysicalOid = aBriPhysicalOid;
    }

    /**
     * @return the briVoiceOid
     */
    public int getBriVoiceOid() {
        return briVoiceOid;
    }

    /**
     * @param aBriVoiceOid the briVoiceOid to set
     */
    public void setBriVoiceOid(int aBriVoiceOid) {
        briVoiceOid = aBriVoiceOid;
    }

    /**
     * @return the fxoPhysicalOid
     */
    public int getFxoPhysicalOid() {
        return fxoPhysicalOid;
    }

    /**
     * @param aFxoPhysicalOid the fxoPhysicalOid to set
     */
    public void setFxoPhysicalOid(int aFxoPhysicalOid) {
        fxoPhysicalOid = aFxoPhysicalOid;
    }

    /**
     * @return the fxoVoiceOid
     */
    public int getFxoVoiceOid() {
        return fxoVoiceOid;
    }

    /**
     * @param aFxoVoiceOid the fxoVoiceOid to set
     */
    public void setFxoVoiceOid(int aFxoVoiceOid) {
        fxoVoiceOid = aFxoVoiceOid;
    }

    /**
     * @return the fxsDidPhysicalOid
     */
    public int getFxsDidPhysicalOid() {
        return fxsDidPhysicalOid;
    }

    /**
     * @param aFxsDidPhysicalOid the fxsDidPhysicalOid to set
     */
    public void setFxsDidPhysicalOid(int aFxsDidPhysicalOid) {
        fxsDidPhysicalOid = aFxsDidPhysicalOid;
    }

    /**
     * @return the fxsDidVoiceOid
     */
    public int getFxsDidVoiceOid() {
        return fxsDidVoiceOid;
    }

    /**
     * @param aFxsDidVoiceOid the fxsDidVoiceOid to set
     */
    public void setFxsDidVoiceOid(int aFxsDidVoiceOid) {
        fxsDidVoiceOid = aFxsDidVoiceOid;
    }

    /**
     * @return the fxsPhysicalOid
     */
    public int getFxsPhysicalOid() {
        return fxsPhysicalOid;
    }

    /**
     * @param aFxsPhysicalOid the fxsPhysicalOid to set
     */
    public void setFxsPhysicalOid(int aFxsPhysicalOid) {
        fxsPhysicalOid = aFxsPhysicalOid;
    }

    /**
     * @return the fxsVoiceOid
     */
    public int getFxsVoiceOid() {
        return fxsVoiceOid;
    }

    /**
     * @param aFxsVoiceOid the fxsVoiceOid to set
     */
    public void setFxsVoiceOid(int aFxsVoiceOid) {
        fxsVoiceOid = aFxsVoiceOid;
    }        
  
}
