package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * This class holds the info for VoIPDialPeer
 * 
 */
public class VoIPDialPeerBean extends CPUIBean implements Serializable {
    /**
     * Changing this number makes instances serialized under the current value fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 7868761L;

	/**
	 * Every field is public and most also have accessors, so a direct field write and a setter
	 * change the same state. No setter checks or converts its argument, so null and any int value
	 * are stored as given.
	 */
	public String tag = null;

	public String description = null;
	
	public String destinationNumber = null;
	
	public String incomingCalledNumber = null;
	
	public String answerAddress = null;

	public String dtmfRelayType = null;
	
	/**
	 * The setter stores the caller's list reference and the getter returns it, so later changes to
	 * that list show up in this bean. The raw List type means element types are not checked at
	 * compile time.
	 */
	public List dtmfRelayList = null;
	
	public boolean vad = false;
	
	public List availableTranslationProfiles;
	
	public String translationProfileOutgoing = null;
	
	public String translationProfileIncoming = null;
	
	public List availableCorList;
	
	public String corListOutgoing = null;
	
	public String corListIncoming = null;
	
	/**
	 * A field and a method may share the name isShutDown because Java keeps fields and methods
	 * apart. Through the accessors the JavaBeans property is named "shutDown", not "isShutDown".
	 */
	public boolean isShutDown = false;
	
    /*
     * To hold Name
     */
    public String name = null;

    /**
     * Starts at 0, and setPriority stores any int, negatives included.
     */
    public int priority = 0;

    /**
     * Unlike every other flag in this bean, this one starts true, so an untouched bean reports a
     * session target.
     */
    public boolean sessionTarget = true;

    public String sessionTargetValue = null;

    public String dialPattern = null;

    public String protocol = null;
    
    public List availableCodecType = null;
    
    public String codecType = null;

    public List availableVoiceClassCodecs = null;

    /**
     * Starts at -1 rather than 0, so code reading it should treat -1 as the initial value that was
     * never set.
     */
    public int voiceClassCodec = -1;
    
    public boolean isSessionTargetSIPTrunk= false;
    
    /**
     * The accessors for this flag are isCORRequired and setCORRequired. JavaBeans introspection
     * keeps the leading capitals when the first two letters are upper case, so the property name
     * is "CORRequired".
     */
    public boolean isCORRequired = false;
    
    public boolean isBindSupported = false; 
    
    /**
     * The accessors repeat this spelling, so the bean property is "medialInterfaceList". Renaming
     * the accessors changes the property name that any introspection-based binding looks up.
     */
    public List medialInterfaceList = null;
    
    public List controlInterfaceList = null;
    
    public String controlInterfaceName = null;
    
    public String mediaInterfaceName = null;
    
    //Early media support feature bean
    public boolean sipEarlyOfferSupported = false;
    /**
     * The "Supported" flags and the matching "Enable" flags are set independently. No setter stops
     * an enable flag from being true while its supported flag is false.
     */
    public boolean voiceClassCodecOfferAllSupported = false;
    public boolean isSIPEarlyOfferEnable = false;
    public boolean isVoiceClassOfferAllEnable = false;
    public boolean isVoiceModeCMEAsSRST = false;
    public boolean isCUBEConfigured = false;
    
    /**
     * @return Returns the g729annexbAll.
     */
    public boolean isG729annexbAll() {
        return g729annexbAll;
    }

    /**
     * @param annexbAll
     *            The g729annexbAll to set.
     */
    public void setG729annexbAll(boolean annexbAll) {
        g729annexbAll = annexbAll;
    }

    /**
     * @return Returns the supplementryService.
     */
    public boolean isSupplementryService() {
        return supplementryService;
    }

    /**
     * @param supplementryService
     *            The supplementryService to set.
     */
    public void setSupplementryService(boolean supplementryService) {
        this.supplementryService = supplementryService;
    }

    /**
     * These fields are declared below the accessors that use them. The order of instance field
     * declarations does not affect how methods use them.
     */
    public boolean g729annexbAll = false;

    public boolean supplementryService = false;

    // For Feature Parameters
    public boolean faxRelaySg3ToG3 = false;

    /**
     * faxRelaySg3ToG3 and faxRelayEcm have no getters or setters. They can be reached only as
     * public fields, so JavaBeans introspection does not list them as properties.
     */
    public boolean faxRelayEcm = false;

    /**
     *  Constant defining UDP Protocol for tsProtocol
     */
    public static final int UDP_PROTOCOL = 1;
    /**
     * Constant defining TCP Protocol for tsProtocol
     */
    public static final int TCP_PROTOCOL = 2;
    
    /**
     * The default 0 matches neither UDP_PROTOCOL (1) nor TCP_PROTOCOL (2), so 0 means no transport
     * was chosen. These codes differ from VoIPParametersBean, where UDP is 0 and TCP is 1, so a
     * value must not be copied between the two beans without mapping.
     */
    public int tsProtocol = 0;
    
    /**
     * This field has no accessor and is reached only as a public field.
     */
    public boolean t38Prtocol = false;

    public void setTsProtocol(int tsProtocol) {
        this.tsProtocol = tsProtocol;
    }

    public int getTsProtocol() {
        return tsProtocol;
    }

    /**
     * Unlike most fields here, this one is private, so it can be read and written only through
     * getSignalingForward and setSignalingForward.
     */
    private String signalingForward = null;

    public String getSignalingForward() {
        return signalingForward;
    }

    public void setSignalingForward(String str) {
        signalingForward = str;
    }
    
	/**
	 * @return Returns the isShutDown.
	 */
	public boolean isShutDown() {
		return isShutDown;
	}
	/**
	 * @param isShutDown The isShutDown to set.
	 */
	public void setShutDown(boolean isShutDown) {
		this.isShutDown = isShutDown;
	}
	/**
	 * @return Returns the serialversionuid.
	 */
	public static long getSerialversionuid() {
		// Static, so it returns the class constant without needing an instance.
		return serialVersionUID;
	}
	
	/**
	 * @param tag The tag to set.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * @return Returns the tag.
	 */
	public String getTag() {
		return tag;
	}
	/**
	 * @return Returns the answerAddress.
	 */
	public String getAnswerAddress() {
		return answerAddress;
	}
	/**
	 * @param answerAddress The answerAddress to set.
	 */
	public void setAnswerAddress(String answerAddress) {
		this.answerAddress = answerAddress;
	}
	/**
	 * @return Returns the corListIncoming.
	 */
	public String getCorListIncoming() {
		return corListIncoming;
	}
	/**
	 * @param corListIncoming The corListIncoming to set.
	 */
	public void setCorListIncoming(String corListIncoming) {
		this.corListIncoming = corListIncoming;
	}
	/**
	 * @return Returns the corListOutgoing.
	 */
	public String getCorListOutgoing() {
		return corListOutgoing;
	}
	/**
	 * @param corListOutgoing The corListOutgoing to set.
	 */
	public void setCorListOutgoing(String corListOutgoing) {
		this.corListOutgoing = corListOutgoing;
	}
	/**
	 * @return Returns the destinationNumber.
	 */
	public String getDestinationNumber() {
		return destinationNumber;
	}
	/**
	 * @param destinationNumber The destinationNumber to set.
	 */
	public void setDestinationNumber(String destinationNumber) {
		this.destinationNumber = destinationNumber;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the dtmfRelayList.
	 */
	public List getDtmfRelayList() {
		// Returns the stored list itself rather than a copy, and returns null until a list is set.
		return dtmfRelayList;
	}
	/**
	 * @param dtmfRelayList The dtmfRelayList to set.
	 */
	public void setDtmfRelayList(List dtmfRelayList) {
		this.dtmfRelayList = dtmfRelayList;
	}
	/**
	 * @return Returns the dtmfRelayType.
	 */
	public String getDtmfRelayType() {
		return dtmfRelayType;
	}
	/**
	 * @param dtmfRelayType The dtmfRelayType to set.
	 */
	public void setDtmfRelayType(String dtmfRelayType) {
		this.dtmfRelayType = dtmfRelayType;
	}
	/**
	 * @return Returns the incomingCalledNumber.
	 */
	public String getIncomingCalledNumber() {
		return incomingCalledNumber;
	}
	/**
	 * @param incomingCalledNumber The incomingCalledNumber to set.
	 */
	public void setIncomingCalledNumber(String incomingCalledNumber) {
		this.incomingCalledNumber = incomingCalledNumber;
	}
	/**
	 * @return Returns the translationProfileIncoming.
	 */
	public String getTranslationProfileIncoming() {
		return translationProfileIncoming;
	}
	/**
	 * @param translationProfileIncoming The translationProfileIncoming to set.
	 */
	public void setTranslationProfileIncoming(String translationProfileIncoming) {
		this.translationProfileIncoming = translationProfileIncoming;
	}
	/**
	 * @return Returns the translationProfileOutgoing.
	 */
	public String getTranslationProfileOutgoing() {
		return translationProfileOutgoing;
	}
	/**
	 * @param translationProfileOutgoing The translationProfileOutgoing to set.
	 */
	public void setTranslationProfileOutgoing(String translationProfileOutgoing) {
		this.translationProfileOutgoing = translationProfileOutgoing;
	}
	/**
	 * @return Returns the vad.
	 */
	public boolean isVad() {
		return vad;
	}
	/**
	 * @param vad The vad to set.
	 */
	public void setVad(boolean vad) {
		this.vad = vad;
	}
	/**
	 * @return Returns the availableCorList.
	 */
	public List getAvailableCorList() {
		return availableCorList;
	}
	/**
	 * @param availableCorList The availableCorList to set.
	 */
	public void setAvailableCorList(List availableCorList) {
		this.availableCorList = availableCorList;
	}
	/**
	 * @return Returns the availableTranslationProfiles.
	 */
	public List getAvailableTranslationProfiles() {
		return availableTranslationProfiles;
	}
	/**
	 * @param availableTranslationProfiles The availableTranslationProfiles to set.
	 */
	public void setAvailableTranslationProfiles(List availableTranslationProfiles) {
		this.availableTranslationProfiles = availableTranslationProfiles;
	}
    /**
     * OIDs of the dial peers.
     */
    private List dialPeerOids = null;

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param dialPattern
     * 
     */
    public void setDialPattern(String dialPattern) {
        this.dialPattern = dialPattern;
    }

    /**
     * @return Returns the dialPattern.
     */
    public String getDialPattern() {
        return dialPattern;
    }

    /**
     * @return Returns the sessionTarget.
     */
    public boolean isSessionTarget() {
        return sessionTarget;
    }

    /**
     * @param sessionTarget
     * 
     */
    public void setSessionTarget(boolean sessionTarget) {
        this.sessionTarget = sessionTarget;
    }

    /**
     * @return Returns the sessionTargetValue.
     */
    public String getSessionTargetValue() {
        return sessionTargetValue;
    }

    /**
     * @param sessionTargetValue
     * 
     */
    public void setSessionTargetValue(String sessionTargetValue) {
        this.sessionTargetValue = sessionTargetValue;
    }

    /**
     * @return Returns the protocol.
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol
     * 
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return Returns the codecType.
     */
    public String getCodecType() {
        return codecType;
    }

    /**
     * @param codecType
     * 
     */
    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    /**
     * @return Returns the availableVoiceClassCodecs.
     */
    public List getAvailableVoiceClassCodecs() {
        return availableVoiceClassCodecs;
    }

    /**
     * @param classCodecs
     *            The availableVoiceClassCodecs to set.
     */
    public void setAvailableVoiceClassCodecs(List classCodecs) {
        this.availableVoiceClassCodecs = classCodecs;
    }

    /**
     * @return Returns the voiceClassCodec.
     */
    public int getVoiceClassCodec() {
        return voiceClassCodec;
    }

    /**
     * @param classCodec
     *            The voiceClassCodec to set.
     */
    public void setVoiceClassCodec(int classCodec) {
        this.voiceClassCodec = classCodec;
    }

    /**
     * @return Returns the priority.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority
     * 
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return Returns the List dialPeerOids.
     */
    public List getDialPeerOids() {
        // Returns null until setDialPeerOids is called, because the field starts as null.
        return dialPeerOids;
    }

    /**
     * @param dialPeerOids
     *            dialPeerOids.
     */
    public void setDialPeerOids(List dialPeerOids) {
        this.dialPeerOids = dialPeerOids;
    }
    
	/**
	 * @return the availableCodecType
	 */
	public List getAvailableCodecType() {
		return availableCodecType;
	}
	/**
	 * @param availableCodecType the availableCodecType to set
	 */
	public void setAvailableCodecType(List availableCodecType) {
		this.availableCodecType = availableCodecType;
	}
	/**
	 * @return the isCORRequired
	 */
	public boolean isCORRequired() {
		return isCORRequired;
	}
	/**
	 * @param isCORRequired the isCORRequired to set
	 */
	public void setCORRequired(boolean isCORRequired) {
		this.isCORRequired = isCORRequired;
	}
	/**
	 * @return the isSessionTargetSIPTrunk
	 */
	public boolean isSessionTargetSIPTrunk() {
		return isSessionTargetSIPTrunk;
	}
	/**
	 * @param isSessionTargetSIPTrunk the isSessionTargetSIPTrunk to set
	 */
	public void setSessionTargetSIPTrunk(boolean isSessionTargetSIPTrunk) {
		this.isSessionTargetSIPTrunk = isSessionTargetSIPTrunk;
	}
	/**
	 * @return the controlInterfaceList
	 */
	public List getControlInterfaceList() {
		return controlInterfaceList;
	}
	/**
	 * @param controlInterfaceList the controlInterfaceList to set
	 */
	public void setControlInterfaceList(List controlInterfaceList) {
		this.controlInterfaceList = controlInterfaceList;
	}
	/**
	 * @return the isBindSupported
	 */
	public boolean isBindSupported() {
		return isBindSupported;
	}
	/**
	 * @param isBindSupported the isBindSupported to set
	 */
	public void setBindSupported(boolean isBindSupported) {
		this.isBindSupported = isBindSupported;
	}
	/**
	 * @return the medialInterfaceList
	 */
	public List getMedialInterfaceList() {
		return medialInterfaceList;
	}
	/**
	 * @param medialInterfaceList the medialInterfaceList to set
	 */
	public void setMedialInterfaceList(List medialInterfaceList) {
		this.medialInterfaceList = medialInterfaceList;
	}
	/**
	 * @return the controlInterfaceName
	 */
	public String getControlInterfaceName() {
		return controlInterfaceName;
	}
	/**
	 * @param controlInterfaceName the controlInterfaceName to set
	 */
	public void setControlInterfaceName(String controlInterfaceName) {
		this.controlInterfaceName = controlInterfaceName;
	}
	/**
	 * @return the mediaInterfaceName
	 */
	public String getMediaInterfaceName() {
		return mediaInterfaceName;
	}
	/**
	 * @param mediaInterfaceName the mediaInterfaceName to set
	 */
	public void setMediaInterfaceName(String mediaInterfaceName) {
		this.mediaInterfaceName = mediaInterfaceName;
	}
	/**
	 * @return the isSIPEarlyOfferEnable
	 */
	public boolean isSIPEarlyOfferEnable() {
		return isSIPEarlyOfferEnable;
	}
	/**
	 * @param ipEarlyOfferEnable the isSIPEarlyOfferEnable to set
	 */
	public void setSIPEarlyOfferEnable(boolean ipEarlyOfferEnable) {
		// The parameter name differs from the field name, so the field can be assigned without
		// "this.". Renaming the parameter to isSIPEarlyOfferEnable would make this line assign the
		// parameter to itself.
		isSIPEarlyOfferEnable = ipEarlyOfferEnable;
	}
	/**
	 * @return the sipEarlyOfferSupported
	 */
	public boolean isSipEarlyOfferSupported() {
		return sipEarlyOfferSupported;
	}
	/**
	 * @param sipEarlyOfferSupported the sipEarlyOfferSupported to set
	 */
	public void setSipEarlyOfferSupported(boolean sipEarlyOfferSupported) {
		this.sipEarlyOfferSupported = sipEarlyOfferSupported;
	}
	/**
	 * @return the voiceClassCodecOfferAllSupported
	 */
	public boolean isVoiceClassCodecOfferAllSupported() {
		return voiceClassCodecOfferAllSupported;
	}
	/**
	 * @param voiceClassCodecOfferAllSupported the voiceClassCodecOfferAllSupported to set
	 */
	public void setVoiceClassCodecOfferAllSupported(
			boolean voiceClassCodecOfferAllSupported) {
		this.voiceClassCodecOfferAllSupported = voiceClassCodecOfferAllSupported;
	}
	/**
	 * @return the isVoiceClassOfferAllEnable
	 */
	public boolean isVoiceClassOfferAllEnable() {
		return isVoiceClassOfferAllEnable;
	}
	/**
	 * @param isVoiceClassOfferAllEnable the isVoiceClassOfferAllEnable to set
	 */
	public void setVoiceClassOfferAllEnable(boolean isVoiceClassOfferAllEnable) {
		this.isVoiceClassOfferAllEnable = isVoiceClassOfferAllEnable;
	}
	/**
	 * @return the isVoiceModeCMEAsSRST
	 */
	public boolean isVoiceModeCMEAsSRST() {
		return isVoiceModeCMEAsSRST;
	}
	/**
	 * @param isVoiceModeCMEAsSRST the isVoiceModeCMEAsSRST to set
	 */
	public void setVoiceModeCMEAsSRST(boolean isVoiceModeCMEAsSRST) {
		this.isVoiceModeCMEAsSRST = isVoiceModeCMEAsSRST;
	}
	/**
	 * @return the isCUBEConfigured
	 */
	public boolean isCUBEConfigured() {
		return isCUBEConfigured;
	}
	/**
	 * @param isCUBEConfigured the isCUBEConfigured to set
	 */
	public void setCUBEConfigured(boolean isCUBEConfigured) {
		this.isCUBEConfigured = isCUBEConfigured;
	}

}
