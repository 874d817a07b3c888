/*
 * Creates, edits, lists and deletes dial peers for the current device. It converts between UI
 * beans and DialPeer domain objects and sends each change as Command objects through a shared
 * ServiceAccessInterface, either as a preview or as a persisted change. create and update copy
 * bean fields onto a DialPeer, look up the linked endpoint, COR permissions and translation
 * profiles, and wrap the peer in one CREATE or UPDATE command. get and getAllPOTSDialPeers work
 * the other way, filling a full edit bean or compact summary rows. Every query is limited to the
 * device from UIUtils.getDevice() and skips rows flagged isDeleted.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.CorCustom;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanEndPointUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.view.beans.CorCallTypeBean;
import com.cisco.cp.gui.voice.view.beans.CorPermissionBean;
import com.cisco.cp.gui.voice.view.beans.DialPeerBean;
import com.cisco.cp.gui.voice.view.beans.DialPeerSummaryBean;
import com.cisco.cp.gui.voice.view.beans.DialPlanEndPointInfoBean;
import com.cisco.cp.gui.voice.view.beans.TranslationProfileBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DialPeerUIManager {
	
    private static final CPLogger LOGGER = new CPLogger(DialPeerUIManager.class.getName());
	/**
	 * Appended in parentheses after profile and COR names in the summary strings, e.g.
	 * "Name(Outgoing)".
	 */
	private final String OUTGOING = "Outgoing";
	private final String INCOMING = "Incoming";
	/**
	 * "0" means "no value" for the tag and the forward-digit count; get also shows an unset
	 * forward-digit count as "0".
	 */
	private static final String ZERO_STRING = "0";
	
    /**
     * Builds a new DialPeer from the bean and sends one CREATE command. In preview mode it returns
     * the preview output and persists nothing. Otherwise it persists, discards the persist result
     * and returns the same uiBean.
     */
    public Object create(DialPeerBean uiBean, boolean isPreview) throws CPException {
    	LOGGER.debug("DialPeerUIManager.create: -->");
    	if (null == uiBean) {
    		LOGGER.error("DialPeerUIManager.create: received " + uiBean + " from the UI");
    		throw UISALUtil.getGenericUIException(null);
    	}
    	// Rejects a null, empty or "0" tag. A non-numeric tag passes this check but makes the
    	// Integer parse below throw NumberFormatException instead of a CPException.
    	if ((null == uiBean.getTag()) || (uiBean.getTag().length() <= 0 || uiBean.getTag().equals(ZERO_STRING))) {
    		LOGGER.error("DialPeerUIManager.create: Dial Peer tag is " + uiBean.getTag());
    		throw UISALUtil.getGenericUIException(null);
    	}
    	DialPeer dialPeer = new DialPeer();
    	Integer tag = new Integer(uiBean.getTag());
    	dialPeer.setTag(tag);
    	// Type 1 is the same value that getAllPOTSDialPeers filters on, so peers created here
    	// appear in that list.
    	dialPeer.setType(1);
    	// Whitespace-only text is treated as absent and the field stays unset; when a value is
    	// set, it is stored untrimmed.
    	if ((null != uiBean.getDescription()) && (uiBean.getDescription().trim().length() > 0)) {
    		dialPeer.setDescription(uiBean.getDescription());    		
    	}
    	dialPeer.setPreference(uiBean.getPreference());
    	if ((null != uiBean.getDestinationPattern()) && (uiBean.getDestinationPattern().trim().length() > 0)) {
    		dialPeer.setDestinationPattern(uiBean.getDestinationPattern());
    	}
    	if ((null != uiBean.getIncomingCalledNumber()) && (uiBean.getIncomingCalledNumber().trim().length() > 0)) {
    		dialPeer.setIncomingCalledNumberPattern(uiBean.getIncomingCalledNumber());
    	}
    	dialPeer.setDid(uiBean.isEnableDID());
    	if ((null != uiBean.getAnswerAddress()) && (uiBean.getAnswerAddress().trim().length() > 0)) {
    		dialPeer.setAnswerAddress(uiBean.getAnswerAddress());
    	}
    	
    	// Only the first associated endpoint is used; any further entries in the list are ignored.
    	List associatedEndPointInfoBeans = uiBean.getAssociatedDialPlanEndPointInfos();
    	if ((null != associatedEndPointInfoBeans) && (associatedEndPointInfoBeans.size() > 0)) {
    		dialPeer.associateDialPlanEndPoint(getDialPeerEndPoint((DialPlanEndPointInfoBean)associatedEndPointInfoBeans.get(0)));    		
    	}
    	
    	if (null != uiBean.getCorListOutgoing()) {
    		// The COR permission is resolved by the OID carried in the bean, not by its name.
    		dialPeer.associateOutgoingCorPermission(getCorPermissionFromDB(UIUtils.getDevice(), uiBean.getCorListOutgoing().getOid()));   		    		
    	}
    	if (null != uiBean.getCorListIncoming()) {
    		dialPeer.associateIncomingCorPermission(getCorPermissionFromDB(UIUtils.getDevice(), uiBean.getCorListIncoming().getOid()));
   		    		    		
    	}
    	if (null != uiBean.getTranslationProfileOutgoing()) {
    		// Translation profiles are resolved by profile name and device, not by OID.
    		dialPeer.associateOutgoingTranslationProfile(DialPlanUtil.getVoiceTranslationProfile(uiBean.getTranslationProfileOutgoing().getProfileName(), UIUtils.getDevice()));
    		   		    		    		
    	}
    	if (null != uiBean.getTranslationProfileIncoming()) {
    		dialPeer.associateIncomingTranslationProfile(DialPlanUtil.getVoiceTranslationProfile(uiBean.getTranslationProfileIncoming().getProfileName(), UIUtils.getDevice()));
    		
    	}
    	// The forward-digit count is set only for a non-blank value other than "0". For example,
    	// "4" gives 4, "-1" gives -1, and "0" or "" leaves the field unset.
    	if ((null != uiBean.getNumberLenghForwardDigit()) && (uiBean.getNumberLenghForwardDigit().trim().length() > 0) && !uiBean.getNumberLenghForwardDigit().equals(ZERO_STRING)) {
    		dialPeer.setForwardDigits(uiBean.getNumberLenghForwardDigit().equals(new Integer(-1).toString())? -1: new Integer(uiBean.getNumberLenghForwardDigit()).intValue());			
    	}
    	if ((null != uiBean.getNumberPrefix()) && (uiBean.getNumberPrefix().trim().length() > 0)) {
    		dialPeer.setPrefix(uiBean.getNumberPrefix());
    	}
    	dialPeer.setDigitStrip(uiBean.isEnableDigitStrip());
    	Command[] commands = new Command[1];
    	// Only a new peer needs the device set; update works on a peer loaded from the store.
    	dialPeer.setDevice(UIUtils.getDevice());
    	Command cmd = new Command();
    	cmd.setManagedResource(dialPeer);
    	cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
    	commands[0] = cmd;
    	
    	if (isPreview) {
    		return sal.preview(commands);
    	} else {
    		sal.persist(commands);
    	}
    	LOGGER.debug("DialPeerUIManager.create: <--");
    	return uiBean;
    }
    
    /**
     * Loads the existing peer by the bean's OID and overwrites or clears each field to match the
     * bean, then sends one UPDATE command. It returns the preview output in preview mode, or else
     * the persist result. A missing peer throws the generic UI exception before anything is
     * changed.
     */
    public Object update(DialPeerBean uiBean, boolean isPreview) throws CPException {
    	LOGGER.debug("DialPeerUIManager.update: -->");
    	if (null == uiBean) {
    		LOGGER.error("DialPeerUIManager.update: uiBean is null.");
    		throw UISALUtil.getGenericUIException(null);
    	}

    	DialPeer dialPeer = null;
    	dialPeer = (DialPeer)sal.findByIDandType(uiBean.getOid(), DialPeer.class.getName());

    	if (null == dialPeer) {
    		LOGGER.error("Trying to update a POTS dial peer that is non-existent in the DB. This is invalid operation.");
    		throw UISALUtil.getGenericUIException(null);
    	}
    	// The same rule applies to description, destination pattern, incoming called number,
    	// answer address and prefix. A non-empty bean value overwrites the field, and an empty or
    	// null value clears any stored value. Unlike create, the check is untrimmed, so a
    	// whitespace-only value is stored here.
    	if ((null != uiBean.getDescription()) && (uiBean.getDescription().length() > 0)) {
    		dialPeer.setDescription(uiBean.getDescription());    		
    	} else if ((null != dialPeer.getDescription()) && (dialPeer.getDescription().length() > 0)) {
    		dialPeer.setDescription(null);
    	}
    	// Preference, DID and digit strip are always overwritten from the bean, with no
    	// "unchanged" check.
    	dialPeer.setPreference(uiBean.getPreference());
    	if ((null != uiBean.getDestinationPattern()) && (uiBean.getDestinationPattern().length() > 0)) {
    		dialPeer.setDestinationPattern(uiBean.getDestinationPattern());    		
    	} else if ((null != dialPeer.getDestinationPattern()) && (dialPeer.getDestinationPattern().length() > 0)) {
    	    dialPeer.setDestinationPattern(null);
		}
    	if ((null != uiBean.getIncomingCalledNumber()) && (uiBean.getIncomingCalledNumber().length() > 0)) {
    		dialPeer.setIncomingCalledNumberPattern(uiBean.getIncomingCalledNumber());    		
    	} else if ((null != dialPeer.getIncomingCalledNumberPattern()) && (dialPeer.getIncomingCalledNumberPattern().length() > 0)) {
    		dialPeer.setIncomingCalledNumberPattern(null);
		}
    	if ((null != uiBean.getAnswerAddress()) && (uiBean.getAnswerAddress().length() > 0)) {
    		dialPeer.setAnswerAddress(uiBean.getAnswerAddress());    		
    	} else if ((null != dialPeer.getAnswerAddress()) && (dialPeer.getAnswerAddress().length() > 0)) {
    		dialPeer.setAnswerAddress(null);
		}
    	dialPeer.setDid(uiBean.isEnableDID());
    	
    	// The endpoint is re-associated only when its name differs from the current one. An empty
    	// or null list removes any existing endpoint.
    	List associatedEndPointInfoBeans = uiBean.getAssociatedDialPlanEndPointInfos();
    	if ((null != associatedEndPointInfoBeans) && (associatedEndPointInfoBeans.size() > 0)) {
    		String endPoint = ((DialPlanEndPointInfoBean)associatedEndPointInfoBeans.get(0)).getName();
    		DialPlanEndPointUtil.getDialPlanEndPointType(dialPeer.getDialPlanEndPoint());
    		// The bean name has the form "name (type)", as built by getDialPlanEndPointInfoBean.
    		// Cutting one character before "(" drops the space. For example, "Port1 (FXO)" has "("
    		// at index 6, so substring(0, 5) gives "Port1". A name without "(" makes substring
    		// throw StringIndexOutOfBoundsException.
    		endPoint = endPoint.substring(0, endPoint.indexOf("(") - 1);  // Remove the type enclosed in parenthesis at the end
    		if (!endPoint.trim().equals(DialPlanEndPointUtil.getDialPlanEndPointName(dialPeer.getDialPlanEndPoint()))){
	    		// End point association has changed. We need to de-associate the old one and associate the new one.
	    		DialPlanEndPoint dialPlanEndPoint = getDialPeerEndPoint((DialPlanEndPointInfoBean)associatedEndPointInfoBeans.get(0));
	    		// The old endpoint is dissociated before the new one is associated, so the peer
	    		// never holds both.
	    		dialPeer.dissociateDialPlanEndPoint();
	    		dialPeer.associateDialPlanEndPoint(dialPlanEndPoint);
    		}
    	} else if (null != dialPeer.getDialPlanEndPoint()) {
    		dialPeer.dissociateDialPlanEndPoint();
    	}
    	
    	if (null != uiBean.getCorListOutgoing()) {   	
	    	// The COR permission is replaced only when none is associated or the names differ. The
	    	// replacement is still fetched by OID, and a null bean value removes the current
	    	// association.
	    	if (null == dialPeer.getOutgoingCorPermission()
	    		|| (!(uiBean.getCorListOutgoing().getName().equals(dialPeer.getOutgoingCorPermission().getName())))) {
	    		dialPeer.associateOutgoingCorPermission(getCorPermissionFromDB(UIUtils.getDevice(), uiBean.getCorListOutgoing().getOid()));
	    	}	
    	} else if (null != dialPeer.getOutgoingCorPermission()) {
    		dialPeer.dissociateOutgoingCorPermission();
    	}
    	
    	if (null != uiBean.getCorListIncoming()) {
	    	if (null == dialPeer.getIncomingCorPermission()
	    		|| (!(uiBean.getCorListIncoming().getName().equals(dialPeer.getIncomingCorPermission().getName())))) {
	    		dialPeer.associateIncomingCorPermission(getCorPermissionFromDB(UIUtils.getDevice(), uiBean.getCorListIncoming().getOid()));
	    	}
    	} else if (null != dialPeer.getIncomingCorPermission()) {
    		dialPeer.dissociateIncomingCorPermission();
    	}
    	
    	if (null != uiBean.getTranslationProfileOutgoing()) {    	   	
	    	// Translation profiles follow the same pattern as COR permissions, compared by profile
	    	// name and replaced by a lookup on name and device.
	    	if (null == dialPeer.getOutgoingTranslationProfile()
	    		|| (!(uiBean.getTranslationProfileOutgoing().getProfileName().equals(dialPeer.getOutgoingTranslationProfile().getName())))) {
	    		dialPeer.associateOutgoingTranslationProfile(DialPlanUtil.getVoiceTranslationProfile(uiBean.getTranslationProfileOutgoing().getProfileName(), UIUtils.getDevice()));
	    	}
    	} else if (null != dialPeer.getOutgoingTranslationProfile()) {
    		dialPeer.dissociateOutgoingTranslationProfile();
    	}
    	
    	if (null != uiBean.getTranslationProfileIncoming()) {
	    	if (null == dialPeer.getIncomingTranslationProfile()
	    		|| (!(uiBean.getTranslationProfileIncoming().getProfileName().equals(dialPeer.getIncomingTranslationProfile().getName())))) {
	    		dialPeer.associateIncomingTranslationProfile(DialPlanUtil.getVoiceTranslationProfile(uiBean.getTranslationProfileIncoming().getProfileName(), UIUtils.getDevice()));
	    	}
    	} else if (null != dialPeer.getIncomingTranslationProfile()) {
    		dialPeer.dissociateIncomingTranslationProfile();
    	}
    		
		// Unlike create, a blank or "0" value sets the count to null. A peer opened through get,
		// which shows null as "0", therefore saves back as null.
		if ((null != uiBean.getNumberLenghForwardDigit()) && (uiBean.getNumberLenghForwardDigit().length() > 0) && !uiBean.getNumberLenghForwardDigit().equals(ZERO_STRING)) {
    		dialPeer.setForwardDigits(uiBean.getNumberLenghForwardDigit().equals(new Integer(-1).toString())? -1: new Integer(uiBean.getNumberLenghForwardDigit()).intValue());			
    	} else {
    		// No forward digit count given, so the field is cleared.
    		dialPeer.setForwardDigits(null);
		}
		if ((null != uiBean.getNumberPrefix()) && (uiBean.getNumberPrefix().length() > 0)) {
    		dialPeer.setPrefix(uiBean.getNumberPrefix());
    	} else if ((null != dialPeer.getPrefix()) && (dialPeer.getPrefix().length() > 0)) {
    		dialPeer.setPrefix(null);
		}
    	dialPeer.setDigitStrip(uiBean.isEnableDigitStrip());
    	Command[] commands = new Command[1];
    	Command cmd = new Command();
    	cmd.setManagedResource(dialPeer);
    	cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    	commands[0] = cmd;
    	
    	if (isPreview) {
    		return sal.preview(commands);
    	}
    	LOGGER.debug("DialPeerUIManager.update: <--");
    	return sal.persist(commands);
    }

    /**
     * Looks up a COR permission by OID and class name alone and returns the result, which is null
     * if nothing matches. This method uses its own ServiceAccessInterface.getInstance() call
     * rather than the static field.
     */
    private static CorPermission getCorPermissionFromDB(CPNetworkEntity device, int oid) throws CPException {
    	ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
    	CorPermission corPermission = (CorPermission)sal.findByIDandType(oid, CorPermission.class.getCanonicalName());
        return corPermission;
    }
 
    /**
     * A null bean yields null. A non-null bean whose endpoint OID does not resolve is logged and
     * throws the generic UI exception.
     */
    private DialPlanEndPoint getDialPeerEndPoint(DialPlanEndPointInfoBean dialPlanEndPointInfoBean) throws CPException {
    	DialPlanEndPoint dialPlanEndPoint = null;
    	if (dialPlanEndPointInfoBean != null) {
	    	dialPlanEndPoint = DialPlanEndPointUtil.getDialPlanEndPointFromDB(dialPlanEndPointInfoBean.getDialPlanEndPointOid());
	    	if (dialPlanEndPoint == null) {
	    		LOGGER.error("Could not find end point " + dialPlanEndPointInfoBean.getName() + " with OID " + dialPlanEndPointInfoBean.getDialPlanEndPointOid() + " in DB.");
	    		throw UISALUtil.getGenericUIException(null);
	    	}
    	}
    	return dialPlanEndPoint;
    }

    /**
     * Lists the type-1 dial peers of the current device as summary rows. It returns null, not an
     * empty list, when none exist, so callers must handle null.
     */
    public List<DialPeerSummaryBean> getAllPOTSDialPeers() throws CPException {
    	LOGGER.debug("DialPeerUIManager.getAllPOTSDialPeers: -->");
    	List list = null;
    	// The device OID and type are concatenated directly into the query string.
    	list = sal.Query(" from " + DialPeer.class.getName() + " where isDeleted = false and type =" + 1
    						+ " and device = "+UIUtils.getDevice().getOID());
    	if ((null != list) && (list.size() > 0)) {
    		List<DialPeerSummaryBean> dialPeerSummary = new ArrayList<DialPeerSummaryBean>();
        	Iterator itr = list.iterator();
        	while (itr.hasNext()) {
        		DialPeer dialPeer = (DialPeer)itr.next();
        		DialPeerSummaryBean uiBean = new DialPeerSummaryBean();
        		uiBean.setTag(dialPeer.getTag().toString());
        		uiBean.setOid(dialPeer.getOID());
        		uiBean.setDescription(dialPeer.getDescription());
        		uiBean.setDestinationPattern(dialPeer.getDestinationPattern());
        		uiBean.setIncomingCalledNumber(dialPeer.getIncomingCalledNumberPattern());
        		uiBean.setAnswerAddress(dialPeer.getAnswerAddress());  
        		uiBean.setDestinationTrunks(DialPlanEndPointUtil.getDialPlanEndPointName(dialPeer.getDialPlanEndPoint()));
        		// Joins the outgoing and incoming profile names. For example, outgoing "A" and
        		// incoming "B" give "A(Outgoing), B(Incoming)", and only incoming "B" gives
        		// "B(Incoming)". A profile whose name is null is left out, and the ", " separator
        		// is added only when both parts are present.
        		String translationProfileString = "";        		
               	String outgoingProfile = null ; 
            	if (null != dialPeer.getOutgoingTranslationProfile()){
            		outgoingProfile = (null != dialPeer.getOutgoingTranslationProfile().getName() ) ? dialPeer.getOutgoingTranslationProfile().getName() + "(" + OUTGOING + ")" : null;
            	}
            	String incomingProfile = null ; 
            	if (null != dialPeer.getIncomingTranslationProfile()){
            		incomingProfile = (null != dialPeer.getIncomingTranslationProfile().getName()) ? dialPeer.getIncomingTranslationProfile().getName() + "(" + INCOMING + ")" : null;
            	}           	
            	if (null != outgoingProfile) {
            		if(outgoingProfile.length() >0){
                	translationProfileString = outgoingProfile;
                	}
            	}            	
            	if (null != outgoingProfile ){           			
        			if (outgoingProfile.length() > 0 && null != incomingProfile) {
        				if(incomingProfile.length() > 0){
    					translationProfileString = translationProfileString + ", ";        				
    					}
        			}
                }        		
            	if (null != incomingProfile) { 
            		if(incomingProfile.length() > 0){
            			translationProfileString = translationProfileString + incomingProfile;
            		}            		
            	}
        		// The COR column is built with the same join rule as the translation profile
        		// column above.
        		String corPermissionString = "";
        		String outgoingCor = null;
        		if (null != dialPeer.getOutgoingCorPermission()){
        			outgoingCor = (null != dialPeer.getOutgoingCorPermission().getName()) ? dialPeer.getOutgoingCorPermission().getName() + "(" + OUTGOING + ")" : null;
        		}
        		String incomingCor = null;
        		if (null != dialPeer.getIncomingCorPermission()) {
        			incomingCor = (null != dialPeer.getIncomingCorPermission().getName()) ? dialPeer.getIncomingCorPermission().getName() + "(" + INCOMING + ")" : null;
        		}
        		if (null != outgoingCor){
        			if (outgoingCor.length() >0){
        				corPermissionString = outgoingCor;        				
        			}
        		}
        		if (null != outgoingCor ) {
        			if (outgoingCor.length() > 0 && null != incomingCor) {
        				if (incomingCor.length() > 0){
    					corPermissionString = corPermissionString + ", " ;        				
    					}
        			}    					   				
        		}
        		if (null != incomingCor) {         			
        			if (incomingCor.length() > 0){
        				corPermissionString = corPermissionString + incomingCor;
        			}
        		}
        		uiBean.setTranslationProfile(translationProfileString);
				uiBean.setCorList(corPermissionString);        		
        		dialPeerSummary.add(uiBean);
            }
    		LOGGER.debug("DialPeerUIManager.getAllPOTSDialPeers: <--");
        	return dialPeerSummary;    		    		
    	} else {
    		LOGGER.debug("DialPeerUIManager.getAllPOTSDialPeers: No POTS Dial Peer exist in DB.");
    		return null;
    	}
	}
	
	/**
	 * Fills uiBean for the edit screen and returns it. It first resets defaults and loads the
	 * selectable profiles, endpoints and COR lists. For a null peer it returns those defaults plus
	 * a proposed tag; otherwise it copies the peer's fields over the defaults.
	 */
	private DialPeerBean getDialPeerBean(DialPeer dialPeer, DialPeerBean uiBean) throws CPException {
		LOGGER.debug("DialPeerUIManager.getDialPeerBean: -->");
		CPNetworkEntity dev = UIUtils.getDevice();
		DialPeerTagGenerator tagGen =  DialPeerTagGenerator.getInstance(dev);
		// An OID of 0 marks a new peer; it is replaced below when an existing peer is loaded.
		uiBean.setOid(0);
		uiBean.setAvailableTranslationProfiles(getAvailableTranslationProfiles());
		uiBean.setAvailableDialPlanEndPointInfos(getAvailableDialPlanEndPointInfoBeans(dev));
		uiBean.setAvailableCorList(getAvailableCorPermissions());
		// The endpoint list starts empty and is replaced only when the peer has an endpoint, so
		// update sees an empty list and clears any association.
		uiBean.setAssociatedDialPlanEndPointInfos(new ArrayList());
		uiBean.setEnableDigitStrip(true);
		uiBean.setNumberLenghForwardDigit(ZERO_STRING);
		uiBean.setPreference(0);
		if (null == dialPeer) {
			LOGGER.debug("DialPeerUIManager.getDialPeerBean: Dial Peer is null. Create new dial peer.");
			// The tag is taken from the generator and released again at once, so it is only a
			// suggestion and is not held for this bean.
			int tag = tagGen.getTag();
			uiBean.setTag(new Integer(tag).toString());
			tagGen.releaseTag(tag);
			return uiBean;
		}
   		uiBean.setTag(dialPeer.getTag().toString());
   		uiBean.setOid(dialPeer.getOID());
   		uiBean.setDescription(dialPeer.getDescription());
   		// A null preference is shown as 0.
   		uiBean.setPreference((null != dialPeer.getPreference()) ? dialPeer.getPreference().intValue() : 0);
   		uiBean.setDestinationPattern(dialPeer.getDestinationPattern());
   		uiBean.setIncomingCalledNumber(dialPeer.getIncomingCalledNumberPattern());
   		uiBean.setAnswerAddress(dialPeer.getAnswerAddress());
   		uiBean.setEnableDID(dialPeer.getDid());
   		List<DialPlanEndPointInfoBean> endPointInfoBean = new ArrayList<DialPlanEndPointInfoBean>();
   		if (null != dialPeer.getDialPlanEndPoint()) {
   			endPointInfoBean.add(getDialPlanEndPointInfoBean(dialPeer.getDialPlanEndPoint()));	
   			uiBean.setAssociatedDialPlanEndPointInfos(endPointInfoBean);	
   		}
   		if (null != dialPeer.getIncomingCorPermission()) {
   			uiBean.setCorListIncoming(getCorPermissionBean(dialPeer.getIncomingCorPermission()));
   		}
   		if (null != dialPeer.getOutgoingCorPermission()) {
   			uiBean.setCorListOutgoing(getCorPermissionBean(dialPeer.getOutgoingCorPermission()));
   		}
   		if (null != dialPeer.getIncomingTranslationProfile()) {
   			// Fresh profile beans are fetched through TranslationProfileManager by OID, so they
   			// carry the manager's full data rather than just the name.
   			uiBean.setTranslationProfileIncoming(getTranslationProfileBean(dialPeer.getIncomingTranslationProfile().getOID()));
   		}
   		if (null != dialPeer.getOutgoingTranslationProfile()) {
   			uiBean.setTranslationProfileOutgoing(getTranslationProfileBean(dialPeer.getOutgoingTranslationProfile().getOID()));
   		}
   		uiBean.setEnableDigitStrip(dialPeer.getDigitStrip());
   		// A null forward-digit count is shown as "0", which create and update read back as
   		// "unset".
   		uiBean.setNumberLenghForwardDigit(null == dialPeer.getForwardDigits() ? ZERO_STRING : dialPeer.getForwardDigits().toString());
   		uiBean.setNumberPrefix(dialPeer.getPrefix());
   		LOGGER.debug("DialPeerUIManager.getDialPeerBean: <--");
		return uiBean;		
    }
    
	/**
	 * Each call creates a new TranslationProfileManager; no instance is kept.
	 */
	private static List<TranslationProfileBean> getAvailableTranslationProfiles() throws CPException {
		return new TranslationProfileManager().getAllTranslationProfiles();
	}
	
	private static TranslationProfileBean getTranslationProfileBean(int oid) throws CPException {
		return new TranslationProfileManager().get(oid);
	}
	
	/**
	 * Returns null for a null permission. Otherwise it builds a bean with the OID, name and
	 * call-type beans from the permission's CorCustom set.
	 */
	private static CorPermissionBean getCorPermissionBean(CorPermission corList) throws CPException {
		if(null ==corList){
			return null;
		}
		CorPermissionBean permissionBean = new CorPermissionBean();
	    permissionBean.setOid(corList.getOID());
	    permissionBean.setName(corList.getName());
	    permissionBean.setAssociatedCallTypeBeans(getCallTypeBeans(corList.getCorCustoms()));
	    return permissionBean;
	}
	
	/**
	 * Returns an empty list for a null or empty set. Each entry's name is de-escaped through
	 * DBUtil.deescapeDBString before it is placed in a CorCallTypeBean.
	 */
	private static List<CorCallTypeBean> getCallTypeBeans(Set corCustoms) {
		List callTypeBeans = new ArrayList ();
		if(corCustoms == null || corCustoms.size()==0){return callTypeBeans;}
		Iterator corCustomIter = corCustoms.iterator();
		CorCustom corCustom  = null ;
        while(corCustomIter.hasNext()){
		   corCustom = (CorCustom)corCustomIter.next();
		   callTypeBeans.add(new CorCallTypeBean(corCustom.getOID().intValue(),DBUtil.deescapeDBString(corCustom.getName())));
	    }
		return callTypeBeans;
	}
	
	/**
	 * Returns the device's non-deleted COR permissions as beans, or null, not an empty list, when
	 * there are none.
	 */
	private static List<CorPermissionBean> getAvailableCorPermissions() throws CPException	{
		List<CorPermissionBean> availableCorList = new ArrayList<CorPermissionBean>();		
    	List list = null;
    	list = sal.Query(" from " + CorPermission.class.getName() + " where isDeleted = false and device = "+UIUtils.getDevice().getOID());
    	if (null != list && list.size() > 0 ) {
    	Iterator itr = list.iterator();
    	while (itr.hasNext()) {
    		CorPermission corList = (CorPermission)itr.next();
    		availableCorList.add(getCorPermissionBean(corList));    		
    	}
        return availableCorList;
    	} else {
    		return null;
    	}
	}
	
	/**
	 * Merges the device's voice ports and trunk groups and keeps those that support outgoing or
	 * incoming use. It always returns a list, which is empty when nothing qualifies.
	 */
	private static List<DialPlanEndPointInfoBean> getAvailableDialPlanEndPointInfoBeans(CPNetworkEntity device) throws CPException {
		LOGGER.debug("DialPeerUIManager.getAvailableDialPlanEndPointInfoBeans: -->");
		List<DialPlanEndPointInfoBean> dialPlanEndPointInfoBeans = new ArrayList<DialPlanEndPointInfoBean>();
		List<DialPlanEndPoint> dialPlanEndPoints = getEndPointsFromDB(device);
		// The port query result may be null, so it is replaced with a new list before trunk groups
		// are added to it.
		if (null == dialPlanEndPoints) {
			dialPlanEndPoints = new ArrayList<DialPlanEndPoint>();
		}
		List<DialPlanEndPoint> trunkGroups = getTrunkGroupsFromDB(device);
		if ((null != trunkGroups) && trunkGroups.size() > 0){
			dialPlanEndPoints.addAll(trunkGroups);
		}		
		if (dialPlanEndPoints == null || dialPlanEndPoints.size() == 0) {
			return dialPlanEndPointInfoBeans;
		}
		DialPlanEndPoint dialPlanEndPoint = null;
		DialPlanEndPointInfoBean dialPlanEndPointInfoBean = null;
		int numOfDialPlanEndPoints = dialPlanEndPoints.size();
		for (int i = 0; i < numOfDialPlanEndPoints; i++) {
			dialPlanEndPoint = dialPlanEndPoints.get(i);
			if (DialPlanEndPointUtil.isOutgoingDialPlanEndPointSupported(dialPlanEndPoint)
				|| DialPlanEndPointUtil.isIncomingDialPlanEndPointSupported(dialPlanEndPoint)) {
				// This end point is supported by DialPeer.
				dialPlanEndPointInfoBean = getDialPlanEndPointInfoBean(dialPlanEndPoint);
				dialPlanEndPointInfoBeans.add(dialPlanEndPointInfoBean);
			}
		}
		LOGGER.debug("DialPeerUIManager.getAvailableDialPlanEndPointInfoBeans: <--");
		return dialPlanEndPointInfoBeans;
    }

	/**
	 * The name is built as "name (type)", which update later parses by cutting at "(". A null
	 * endpoint gives an empty bean.
	 */
	private static DialPlanEndPointInfoBean getDialPlanEndPointInfoBean(DialPlanEndPoint dialPlanEndPoint) {
		LOGGER.debug("DialPeerUIManager.getDialPlanEndPointInfoBean: -->");
		DialPlanEndPointInfoBean dialPlanEndPointInfoBean = new DialPlanEndPointInfoBean();
		if (null == dialPlanEndPoint) {
			LOGGER.debug("DialPeerUIManager.getDialPlanEndPointInfoBean: endpoint is null.");
			return dialPlanEndPointInfoBean;
		}		
		// The info bean's own OID is 0; the endpoint's identity is kept separately in
		// dialPlanEndPointOid, which getDialPeerEndPoint uses to reload it.
		dialPlanEndPointInfoBean.setOid(0);
		dialPlanEndPointInfoBean.setDialPlanEndPointOid(dialPlanEndPoint.getOID());
		String endPointType = DialPlanEndPointUtil.getDialPlanEndPointType(dialPlanEndPoint);
		dialPlanEndPointInfoBean.setName(DialPlanEndPointUtil.getDialPlanEndPointName(dialPlanEndPoint) + " (" + endPointType + ")");
		dialPlanEndPointInfoBean.setType(endPointType);	
		dialPlanEndPointInfoBean.setPreference(0);
		LOGGER.debug("DialPeerUIManager.getDialPlanEndPointInfoBean: <--");
		return dialPlanEndPointInfoBean;
	}
	
	/**
	 * Selects non-deleted voice ports of the device whose trunk type is FXS-DID, FXO, BRI or PRI,
	 * excluding rows with HARDWAREMODEL 'NA'.
	 */
	private static List<DialPlanEndPoint> getEndPointsFromDB(CPNetworkEntity device) throws CPException {
		LOGGER.debug("DialPeerUIManager.getEndPointFromDB: -->");
		List<DialPlanEndPoint> endPoints = sal.Query("FROM " + VoicePort.class.getName()
											+ " WHERE isDeleted = false and device =" + device.getOID()
											+ " AND (TRUNKTYPE='FXS-DID' OR TRUNKTYPE='FXO' OR TRUNKTYPE='BRI' OR TRUNKTYPE='PRI')"
											+ " AND HARDWAREMODEL!='NA'");		
		LOGGER.debug("DialPeerUIManager.getEndPointFromDB: <--");
		return endPoints;
	}
	
	private static List<DialPlanEndPoint> getTrunkGroupsFromDB(CPNetworkEntity device) throws CPException {
		LOGGER.debug("DialPeerUIManager.getTrunkGroupsFromDB: -->");
		List<DialPlanEndPoint> trunkGroups = sal.Query(" from " + TrunkGroup.class.getName() + " where isDeleted = false and device =" + device.getOID());
		LOGGER.debug("DialPeerUIManager.getTrunkGroupsFromDB: <--");
		return trunkGroups;
	}
	
	/**
	 * Builds the edit bean for an OID. If no peer matches, dialPeer is null and the bean is filled
	 * as for a new peer with a suggested tag. It then collects the tags of all non-deleted peers
	 * on the device, of any type and including the one being edited.
	 */
	public DialPeerBean get(int oid) throws CPException {
		LOGGER.debug("DialPeerUIManager.get: -->");
		DialPeerBean uiBean = new DialPeerBean();
		DialPeer dialPeer = (DialPeer)sal.findByIDandType(oid, DialPeer.class.getName());
		getDialPeerBean(dialPeer, uiBean);

    	List list = null;
    	list = sal.Query(" from " + DialPeer.class.getName() + " where isDeleted = false and device = "+UIUtils.getDevice().getOID());
    	if ((null != list) && (list.size() > 0)) {
    		List allDialPeerTags = new ArrayList();
    		for(Object obj : list){
    			// The dialPeer variable is reused here; the peer loaded above has already been
    			// copied into the bean.
    			dialPeer = (DialPeer)obj;
    			allDialPeerTags.add(dialPeer.getTag());
    		}
    		// When the device has no peers, allDialPeerTags is left as the bean's default.
    		uiBean.setAllDialPeerTags(allDialPeerTags);
    	}

		LOGGER.debug("DialPeerUIManager.get: <--");
		return uiBean;
	}
	
    /**
     * Sends one DELETE command for the peer with the summary bean's OID. It returns the preview
     * output or the persist result, and throws the generic UI exception if the peer cannot be
     * loaded.
     */
    public Object delete(DialPeerSummaryBean uiBean, boolean isPreview) throws CPException {
    	LOGGER.debug("DialPeerUIManager.delete: -->");
    	DialPeer dialPeer = (DialPeer)sal.findByIDandType(uiBean.getOid(), DialPeer.class.getName());
    	if (null == dialPeer) {
    		LOGGER.error("DialPeerUIManager.delete: Failed to retrieve dial peer with OID " + uiBean.getOid() + " from DB.");
    		throw UISALUtil.getGenericUIException(null);
    	}
    	Command[] commands = new Command[1];
    	Command cmd = new Command();
    	cmd.setManagedResource(dialPeer);
    	cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
    	commands[0] = cmd;
    	if (isPreview) {
    		return sal.preview(commands);
    	}
    	LOGGER.debug("DialPeerUIManager.delete: <--");
    	return sal.persist(commands);
    }
    
    /**
     * Resolves every selected peer before sending anything. If any OID fails to load, the
     * exception aborts the whole batch and no command is previewed or persisted. A null or empty
     * list returns null.
     */
    public Object deleteItems(List itemList, boolean isPreview) throws CPException {
    	LOGGER.debug("DialPeerUIManager.deleteItems: -->");
    	if ((null != itemList) && (itemList.size() > 0)) {
        	List<Command> cmdArray = new ArrayList<Command>();
        	Command cmd = null;
        	Iterator itr = itemList.iterator();
        	while (itr.hasNext()) {
        		DialPeerSummaryBean uiBean = (DialPeerSummaryBean)itr.next();
	    		DialPeer dialPeer = (DialPeer)sal.findByIDandType(uiBean.getOid(), DialPeer.class.getName());
	    		if (null == dialPeer) {
	    			LOGGER.error("DialPeerUIManager.deleteItems: Failed to retrieve dial peer with OID " + uiBean.getOid() + " from DB.");
	    			throw UISALUtil.getGenericUIException(null);
	    		}
        		cmd = new Command();
        		cmd.setManagedResource(dialPeer);
        		cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
        		cmdArray.add(cmd);
        	}
        	if (isPreview) {
        		// Passing the zero-length EMPTY_COMMANDS lets toArray allocate a Command array of
        		// the right size.
        		return sal.preview(cmdArray.toArray(EMPTY_COMMANDS));
        	}
        	LOGGER.debug("DialPeerUIManager.deleteItems: <--");
        	return sal.persist(cmdArray.toArray(EMPTY_COMMANDS));
    	} else {
    		return null;
    	}
    }
    
	/**
	 * The shared instance is used by both the instance and static methods. It is assigned during
	 * class initialization, before any of those methods can run.
	 */
	private static ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
	private static final Command[] EMPTY_COMMANDS = new Command[0];
}
