package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice features ui bean class
 * 
 */
public class VoIPParametersBean extends CPUIBean implements Serializable {
    /**
     * Changing this number makes instances serialized under the current value fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 23984789063447L;
    
    /**
     * The mode codes are distinct but not contiguous, because 5 and 7 are unused. Compare a mode
     * against these constants one by one, not by numeric range. No field in this class is
     * initialised with them.
     */
    public static final int CME = 1;
    public static final int GATEWAY = 2;
    public static final int NONE = 3;
    public static final int GATEWAY_AND_SRST = 4;
    public static final int CMESRST = 6;
    public static final int GATEWAY_AND_CMESRST = 8;
    
    // Media Flow types constants
	public static final int MEDIA_FLOW_THROUGH = 1;
	/**
	 * mediaFlow starts at -1, which matches neither constant, so -1 means no flow type was
	 * selected.
	 */
	public static final int MEDIA_FLOW_AROUND = 2;
	
	// Asserted Id values
	public static final int ASSERTED_ID_PAI = 1;
	/**
	 * assertedId starts at -1, which matches neither ASSERTED_ID_PAI (1) nor ASSERTED_ID_PPI (2).
	 */
	public static final int ASSERTED_ID_PPI = 2;

    /**
     * These transport codes (UDP 0, TCP 1) differ from VoIPDialPeerBean (UDP 1, TCP 2). Here 0 is
     * a valid choice, which is why sessionProtocol starts at -1 rather than 0.
     */
    public static final int UDP_PROTOCOL = 0;

    public static final int TCP_PROTOCOL = 1;

    /**
     * All state is private, so the accessors below are the only way to read or change it. No
     * accessor checks its argument.
     */
    private boolean voipParametersConfigured = false;

    private boolean allowH323ToH323 = false;

    private boolean allowH323ToSip = false;

    private boolean allowSipToH323 = false;

    private boolean allowSipToSip = false;
    
    private boolean redirectIpToIp =false;

    private boolean passH225ConnectPassthru =false;

    private boolean passH225IDPassthru =false;

    /**
     * The "Available" flags record whether a feature may be offered, and the "enable" flags
     * further down record whether it is turned on. The two are stored independently, so nothing
     * here stops an enable flag from being true while its availability flag is false.
     */
    private boolean h45012Available = false;

    private boolean h4502Available = false;

    private boolean h4503Available = false;

    private boolean h4507Available = false;

    private boolean sipReferAvailable = false;

    private boolean sipMovedTemporarilyAvailable = false;
    
    private boolean addressHidingAvailable =false;
    
    private boolean mediaFlowAroundAvailable = false;
    
    private String signalingForward =null;

    private boolean enableH45012 = false;

    private boolean enableH4502 = false;

    private boolean enableH4503 = false;

    private boolean enableH4507 = false;

    private boolean enableSipRefer = false;

    private boolean enableSipMovedTemporarily = false;

    private boolean enableAddressHiding = false;

    /**
     * -1 matches neither MEDIA_FLOW_THROUGH nor MEDIA_FLOW_AROUND, so it marks a bean whose media
     * flow was never set.
     */
    private int mediaFlow = -1;
    
    private boolean sessionAvailable = false;
    
    private boolean bindAvailable = false;
    
    private boolean earlyOfferForcedAvailable = false;
    
    private boolean midCallSignalingPassthruAvailable = false;
    
    private boolean headerPassingErrorPassthruAvailable = false;
    
    private boolean errorPassthruAvailable = false;
    
    private boolean privacyPolicyPassthruAvailable = false;
    
    private boolean g729AnnexbAllAvailable = false;
    
    /**
     * Starts at -1, below any real expiry value, to show that no minimum has been set. The setter
     * accepts any int.
     */
    private int minValueOfSessionExpire = -1;
    
    private boolean assertedIdAvailable = false;
    
    private boolean registrarAvailable = false;

    /**
     * Starts at -1 because 0 is already UDP_PROTOCOL, so a default of 0 would read as UDP.
     */
    private int sessionProtocol = -1;

    private String controlInterface = null;

    private String mediaInterface = null;

    private List availableInterfaces = null;
    
    private boolean enableEarlyOfferForced  = false;
    
    private boolean enableMidCallSignalingPassthru = false;
    
    private boolean enableHeaderPassingErrorPassthru  = false;
    
    private boolean enablingHeaderToFromSIP = false;
    
    private boolean enablePrivacyPolicyPassthru  = false;
    
    private boolean enableG729AnnexbAll  = false;
    
    /**
     * -1 marks an unset asserted id, because both ASSERTED_ID_PAI and ASSERTED_ID_PPI are
     * positive.
     */
    private int assertedId = -1;
    
    private boolean enableRegistrarServer  = false;
    
    /**
     * Starts as an empty list rather than null, so getConfiguredFeatures returns a non-null list
     * until the setter is given null.
     */
    private List<Integer> configuredFeatures = new ArrayList<Integer>();
    
    /**
     * @return Returns the voipParametersConfigured.
     */
	public boolean isVoipParametersConfigured() {
		return voipParametersConfigured;
	}
	/**
	 * @param voipParametersConfigured The voipParametersConfigured to set.
	 */
	public void setVoipParametersConfigured(boolean voipParametersConfigured) {
		this.voipParametersConfigured = voipParametersConfigured;
	}
	
	/**
	 * @return Returns the allowH323ToH323.
	 */
	public boolean isAllowH323ToH323() {
		return allowH323ToH323;
	}
	/**
	 * @param allowH323ToH323 The allowH323ToH323 to set.
	 */
	public void setAllowH323ToH323(boolean allowH323ToH323) {
		this.allowH323ToH323 = allowH323ToH323;
	}
	/**
	 * @return Returns the allowH323ToSip.
	 */
	public boolean isAllowH323ToSip() {
		return allowH323ToSip;
	}
	/**
	 * @param allowH323ToSip The allowH323ToSip to set.
	 */
	public void setAllowH323ToSip(boolean allowH323ToSip) {
		this.allowH323ToSip = allowH323ToSip;
	}
	/**
	 * @return Returns the allowSipToH323.
	 */
	public boolean isAllowSipToH323() {
		return allowSipToH323;
	}
	/**
	 * @param allowSipToH323 The allowSipToH323 to set.
	 */
	public void setAllowSipToH323(boolean allowSipToH323) {
		this.allowSipToH323 = allowSipToH323;
	}
	/**
	 * @return Returns the allowSipToSip.
	 */
	public boolean isAllowSipToSip() {
		return allowSipToSip;
	}
	/**
	 * @param allowSipToSip The allowSipToSip to set.
	 */
	public void setAllowSipToSip(boolean allowSipToSip) {
		this.allowSipToSip = allowSipToSip;
	}
	
    /**
     * @return Returns the h45012Available.
     */
    public boolean isH45012Available() {
        return h45012Available;
    }

    /**
     * @param available
     *            The h45012Available to set.
     */
    public void setH45012Available(boolean available) {
        this.h45012Available = available;
    }

    /**
     * @return Returns the h4502Available.
     */
    public boolean isH4502Available() {
        return h4502Available;
    }

    /**
     * @param available
     *            The h4502Available to set.
     */
    public void setH4502Available(boolean available) {
        this.h4502Available = available;
    }

    /**
     * @return Returns the h4503Available.
     */
    public boolean isH4503Available() {
        return h4503Available;
    }

    /**
     * @param available
     *            The h4503Available to set.
     */
    public void setH4503Available(boolean available) {
        this.h4503Available = available;
    }

    /**
     * @return Returns the h4507Available.
     */
    public boolean isH4507Available() {
        return h4507Available;
    }

    /**
     * @param available
     *            The h4507Available to set.
     */
    public void setH4507Available(boolean available) {
        this.h4507Available = available;
    }

    /**
     * @return Returns the sipReferAvailable.
     */
    public boolean isSipReferAvailable() {
        return sipReferAvailable;
    }

    /**
     * @param sipReferAvailable
     *            The sipReferAvailable to set.
     */
    public void setSipReferAvailable(boolean sipReferAvailable) {
        this.sipReferAvailable = sipReferAvailable;
    }

    /**
     * @return Returns the sipMovedTemporarilyAvailable.
     */
    public boolean isSipMovedTemporarilyAvailable() {
        return sipMovedTemporarilyAvailable;
    }

    /**
     * @param sipMovedTemporarilyAvailable
     *            The sipMovedTemporarilyAvailable to set.
     */
    public void setSipMovedTemporarilyAvailable(
            boolean sipMovedTemporarilyAvailable) {
        this.sipMovedTemporarilyAvailable = sipMovedTemporarilyAvailable;
    }

	/**
	 * @return Returns the addressHidingAvailable.
	 */
	public boolean isAddressHidingAvailable() {
		return addressHidingAvailable;
	}
	/**
	 * @param addressHidingAvailable The addressHidingAvailable to set.
	 */
	public void setAddressHidingAvailable(boolean addressHidingAvailable) {
		this.addressHidingAvailable = addressHidingAvailable;
	}
	/**
	 * @return Returns the mediaFlowAroundAvailable.
	 */
	public boolean isMediaFlowAroundAvailable() {
		return mediaFlowAroundAvailable;
	}
	/**
	 * @param mediaFlowAroundAvailable The mediaFlowAroundAvailable to set.
	 */
	public void setMediaFlowAroundAvailable(boolean mediaFlowAroundAvailable) {
		this.mediaFlowAroundAvailable = mediaFlowAroundAvailable;
    }
	/**
	 * @return Returns the enableH45012.
	 */
	public boolean isEnableH45012() {
		return enableH45012;
	}
	/**
	 * @param enableH45012 The enableH45012 to set.
	 */
	public void setEnableH45012(boolean enableH45012) {
		this.enableH45012 = enableH45012;
	}
	/**
	 * @return Returns the enableH4502.
	 */
	public boolean isEnableH4502() {
		return enableH4502;
	}
	/**
	 * @param enableH4502 The enableH4502 to set.
	 */
	public void setEnableH4502(boolean enableH4502) {
		this.enableH4502 = enableH4502;
	}
	/**
	 * @return Returns the enableH4503.
	 */
	public boolean isEnableH4503() {
		return enableH4503;
	}
	/**
	 * @param enableH4503 The enableH4503 to set.
	 */
	public void setEnableH4503(boolean enableH4503) {
		this.enableH4503 = enableH4503;
	}
	/**
	 * @return Returns the enableH4507.
	 */
	public boolean isEnableH4507() {
		return enableH4507;
	}
	/**
	 * @param enableH4507 The enableH4507 to set.
	 */
	public void setEnableH4507(boolean enableH4507) {
		this.enableH4507 = enableH4507;
	}
	/**
	 * @return Returns the enableSipRefer.
	 */
	public boolean isEnableSipRefer() {
		return enableSipRefer;
	}
	/**
	 * @param enableSipRefer The enableSipRefer to set.
	 */
	public void setEnableSipRefer(boolean enableSipRefer) {
		this.enableSipRefer = enableSipRefer;
	}
	/**
	 * @return Returns the enableSipMovedTemporarily.
	 */
	public boolean isEnableSipMovedTemporarily() {
		return enableSipMovedTemporarily;
	}
	/**
	 * @param enableSipMovedTemporarily The enableSipMovedTemporarily to set.
	 */
	public void setEnableSipMovedTemporarily(boolean enableSipMovedTemporarily) {
		this.enableSipMovedTemporarily = enableSipMovedTemporarily;
	}
	/**
	 * @return Returns the enableAddressHiding.
	 */
	public boolean isEnableAddressHiding() {
		return enableAddressHiding;
	}
	/**
	 * @param enableAddressHiding The enableAddressHiding to set.
	 */
	public void setEnableAddressHiding(boolean enableAddressHiding) {
		this.enableAddressHiding = enableAddressHiding;
	}
	/**
	 * @return Returns the mediaFlow.
	 */
	public int getMediaFlow() {
		return mediaFlow;
	}
	/**
	 * @param mediaFlow The mediaFlow to set.
	 */
	public void setMediaFlow(int mediaFlow) {
		// Stores any int. Values other than MEDIA_FLOW_THROUGH, MEDIA_FLOW_AROUND or the initial
		// -1 are not rejected.
		this.mediaFlow = mediaFlow;
	}
	/**
	 * @return Returns the sessionAvailable.
	 */
	public boolean isSessionAvailable() {
		return sessionAvailable;
	}
	/**
	 * @param sessionAvailable The sessionAvailable to set.
	 */
	public void setSessionAvailable(boolean sessionAvailable) {
		this.sessionAvailable = sessionAvailable;
	}
	/**
	 * @return Returns the bindAvailable.
	 */
	public boolean isBindAvailable() {
		return bindAvailable;
	}
	/**
	 * @param bindAvailable The bindAvailable to set.
	 */
	public void setBindAvailable(boolean bindAvailable) {
		this.bindAvailable = bindAvailable;
	}
	/**
	 * @return the earlyOfferForcedAvailable
	 */
	public boolean isEarlyOfferForcedAvailable() {
		return earlyOfferForcedAvailable;
	}
	/**
	 * @param earlyOfferForcedAvailable the earlyOfferForcedAvailable to set
	 */
	public void setEarlyOfferForcedAvailable(boolean earlyOfferForcedAvailable) {
		this.earlyOfferForcedAvailable = earlyOfferForcedAvailable;
	}
	/**
	 * @return the midCallSignalingPassthruAvailable
	 */
	public boolean isMidCallSignalingPassthruAvailable() {
		return midCallSignalingPassthruAvailable;
	}
	/**
	 * @param midCallSignalingPassthruAvailable the midCallSignalingPassthruAvailable to set
	 */
	public void setMidCallSignalingPassthruAvailable(
			boolean midCallSignalingPassthruAvailable) {
		this.midCallSignalingPassthruAvailable = midCallSignalingPassthruAvailable;
	}
	/**
	 * @return the headerPassingErrorPassthruAvailable
	 */
	public boolean isHeaderPassingErrorPassthruAvailable() {
		return headerPassingErrorPassthruAvailable;
	}
	/**
	 * @param headerPassingErrorPassthruAvailable the headerPassingErrorPassthruAvailable to set
	 */
	public void setHeaderPassingErrorPassthruAvailable(
			boolean headerPassingErrorPassthruAvailable) {
		this.headerPassingErrorPassthruAvailable = headerPassingErrorPassthruAvailable;
	}
	/**
	 * @return the privacyPolicyPassthruAvailable
	 */
	public boolean isPrivacyPolicyPassthruAvailable() {
		return privacyPolicyPassthruAvailable;
	}
	/**
	 * @param privacyPolicyPassthruAvailable the privacyPolicyPassthruAvailable to set
	 */
	public void setPrivacyPolicyPassthruAvailable(
			boolean privacyPolicyPassthruAvailable) {
		this.privacyPolicyPassthruAvailable = privacyPolicyPassthruAvailable;
	}
	/**
	 * @return the g729AnnexbAllAvailable
	 */
	public boolean isG729AnnexbAllAvailable() {
		return g729AnnexbAllAvailable;
	}
	/**
	 * @param annexbAllAvailable the g729AnnexbAllAvailable to set
	 */
	public void setG729AnnexbAllAvailable(boolean annexbAllAvailable) {
		// The parameter name differs from the field, so the assignment reaches the field without
		// "this.".
		g729AnnexbAllAvailable = annexbAllAvailable;
	}
	/**
	 * @return the assertedIdAvailable
	 */
	public boolean isAssertedIdAvailable() {
		return assertedIdAvailable;
	}
	/**
	 * @param assertedIdAvailable the assertedIdAvailable to set
	 */
	public void setAssertedIdAvailable(boolean assertedIdAvailable) {
		this.assertedIdAvailable = assertedIdAvailable;
	}
	/**
	 * The availability flag is named registrarAvailable, but the matching enable flag is
	 * enableRegistrarServer, so the two property names do not pair up by pattern.
	 */
	public boolean isRegistrarAvailable() {
		return registrarAvailable;
	}
	public void setRegistrarAvailable(boolean registrarAvailable) {
		this.registrarAvailable = registrarAvailable;
	}
	public int getSessionProtocol() {
		return sessionProtocol;
	}
	/**
	 * No range check is made, so a value outside UDP_PROTOCOL and TCP_PROTOCOL is stored as given.
	 */
	public void setSessionProtocol(int sessionProtocol) {
		this.sessionProtocol = sessionProtocol;
	}
	
	/**
	 * @return the controlInterface
	 */
	public String getControlInterface() {
		return controlInterface;
	}

	/**
	 * @param controlInterface the controlInterface to set
	 */
	public void setControlInterface(String controlInterface) {
		this.controlInterface = controlInterface;
	}

	/**
	 * @return the mediaInterface
	 */
	public String getMediaInterface() {
		return mediaInterface;
	}

	/**
	 * @param mediaInterface the mediaInterface to set
	 */
	public void setMediaInterface(String mediaInterface) {
		this.mediaInterface = mediaInterface;
	}

	/**
	 * @return the availableInterfaces
	 */
	public List getAvailableInterfaces() {
		// Raw List holding the caller's reference, so element types are unchecked and outside
		// changes show up here.
		return availableInterfaces;
	}

	/**
	 * @param availableInterfaces the availableInterfaces to set
	 */
	public void setAvailableInterfaces(List availableInterfaces) {
		this.availableInterfaces = availableInterfaces;
	}

	/**
	 * @return the enableEarlyOfferForced
	 */
	public boolean isEnableEarlyOfferForced() {
		return enableEarlyOfferForced;
	}

	/**
	 * @param enableEarlyOfferForced the enableEarlyOfferForced to set
	 */
	public void setEnableEarlyOfferForced(boolean enableEarlyOfferForced) {
		this.enableEarlyOfferForced = enableEarlyOfferForced;
	}

	/**
	 * @return the enableMidCallSignalingPassthru
	 */
	public boolean isEnableMidCallSignalingPassthru() {
		return enableMidCallSignalingPassthru;
	}

	/**
	 * @param enableMidCallSignalingPassthru the enableMidCallSignalingPassthru to set
	 */
	public void setEnableMidCallSignalingPassthru(
			boolean enableMidCallSignalingPassthru) {
		this.enableMidCallSignalingPassthru = enableMidCallSignalingPassthru;
	}

	/**
	 * @return the enableHeaderPassingErrorPassthru
	 */
	public boolean isEnableHeaderPassingErrorPassthru() {
		return enableHeaderPassingErrorPassthru;
	}

	/**
	 * @param enableHeaderPassingErrorPassthru the enableHeaderPassingErrorPassthru to set
	 */
	public void setEnableHeaderPassingErrorPassthru(
			boolean enableHeaderPassingErrorPassthru) {
		this.enableHeaderPassingErrorPassthru = enableHeaderPassingErrorPassthru;
	}

	/**
	 * @return the enablePrivacyPolicyPassthru
	 */
	public boolean isEnablePrivacyPolicyPassthru() {
		return enablePrivacyPolicyPassthru;
	}

	/**
	 * @param enablePrivacyPolicyPassthru the enablePrivacyPolicyPassthru to set
	 */
	public void setEnablePrivacyPolicyPassthru(boolean enablePrivacyPolicyPassthru) {
		this.enablePrivacyPolicyPassthru = enablePrivacyPolicyPassthru;
	}

	/**
	 * @return the enableG729AnnexbAll
	 */
	public boolean isEnableG729AnnexbAll() {
		return enableG729AnnexbAll;
	}

	/**
	 * @param enableG729AnnexbAll the enableG729AnnexbAll to set
	 */
	public void setEnableG729AnnexbAll(boolean enableG729AnnexbAll) {
		this.enableG729AnnexbAll = enableG729AnnexbAll;
	}

	/**
	 * @return the assertedId
	 */
	public int getAssertedId() {
		return assertedId;
	}

	/**
	 * @param assertedId the assertedId to set
	 */
	public void setAssertedId(int assertedId) {
		// Stores any int. Callers compare the value against ASSERTED_ID_PAI and ASSERTED_ID_PPI,
		// and -1 is the initial value.
		this.assertedId = assertedId;
	}

	/**
	 * @return the enableRegistrarServer
	 */
	public boolean isEnableRegistrarServer() {
		return enableRegistrarServer;
	}

	/**
	 * @param enableRegistrarServer the enableRegistrarServer to set
	 */
	public void setEnableRegistrarServer(boolean enableRegistrarServer) {
		this.enableRegistrarServer = enableRegistrarServer;
	}
    
    /**
     * @return the configuredFeatures
     */
    public List<Integer> getConfiguredFeatures() {
        // Returns the live list, so a caller's add or remove changes this bean directly.
        return configuredFeatures;
    }

    /**
     * @param configuredFeatures the configuredFeatures to set
     */
    public void setConfiguredFeatures(List<Integer> configuredFeatures) {
        // Replaces the list reference without copying. Passing null undoes the non-null default
        // set at the field declaration.
        this.configuredFeatures = configuredFeatures;
    }
	/**
	 * @return the redirectIpToIp
	 */
	public boolean isRedirectIpToIp() {
		return redirectIpToIp;
	}

	/**
	 * @param redirectIpToIp the redirectIpToIp to set
	 */
	public void setRedirectIpToIp(boolean redirectIpToIp) {
		this.redirectIpToIp = redirectIpToIp;
	}
	/**
	 * @return the passH225ConnectPassthru
	 */
	public boolean isPassH225ConnectPassthru() {
		return passH225ConnectPassthru;
	}
	/**
	 * @param passH225ConnectPassthru the passH225ConnectPassthru to set
	 */
	public void setPassH225ConnectPassthru(boolean passH225ConnectPassthru) {
		this.passH225ConnectPassthru = passH225ConnectPassthru;
	}
	/**
	 * @return the passH225IDPassthru
	 */
	public boolean isPassH225IDPassthru() {
		return passH225IDPassthru;
	}
	/**
	 * @param passH225IDPassthru the passH225IDPassthru to set
	 */
	public void setPassH225IDPassthru(boolean passH225IDPassthru) {
		this.passH225IDPassthru = passH225IDPassthru;
	}
    /**
     * @return the signalingForward
     */
    public String getSignalingForward() {
        return signalingForward;
    }

    /**
     * @param signalingForward the signalingForward to set
     */
    public void setSignalingForward(String signalingForward) {
        this.signalingForward = signalingForward;
    }
    /**
	 * @return the enablingHeaderToFromSIP
	 */
	public boolean isEnablingHeaderToFromSIP() {
		// The accessors make the JavaBeans property "enablingHeaderToFromSIP", which does not
		// follow the "enable..." pattern used by the other flags.
		return enablingHeaderToFromSIP;
	}
	/**
	 * @param enablingHeaderToFromSIP the enablingHeaderToFromSIP to set
	 */
	public void setEnablingHeaderToFromSIP(boolean enablingHeaderToFromSIP) {
		this.enablingHeaderToFromSIP = enablingHeaderToFromSIP;
	}
	public int getMinValueOfSessionExpire() {
		return minValueOfSessionExpire;
	}
	public void setMinValueOfSessionExpire(int minValueOfSessionExpire) {
		this.minValueOfSessionExpire = minValueOfSessionExpire;
	}
	
	/**
	 * @return the errorPassthruAvailable
	 */
	public boolean isErrorPassthruAvailable() {
		return errorPassthruAvailable;
	}
	/**
	 * @param errorPassthruAvailable the errorPassthruAvailable to set
	 */
	public void setErrorPassthruAvailable(boolean errorPassthruAvailable) {
		this.errorPassthruAvailable = errorPassthruAvailable;
	}
	
}
