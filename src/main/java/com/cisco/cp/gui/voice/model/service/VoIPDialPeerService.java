/*
 * Converts the current device's VoIP dial peers (type 2) into UI beans, and converts edited beans
 * back into create, update or delete Commands. On the read path, getAllItems and getItem load
 * DialPeer records through ServiceAccessInterface and map each one with getVoIPDialPeerBean. That
 * step fills the dropdown lists, each headed by the "Select" placeholder, along with feature
 * flags, profiles and interfaces. On the write path, createItem and updateItem reach
 * createVoIPDialPeer or editVoIPDialPeer, and updateDialPeer copies the bean onto a DialPeer,
 * which is then wrapped in a Command that is returned to the caller rather than executed here.
 * Every query is scoped to the device returned by UIUtils.getDevice(). CPExceptions pass through
 * unchanged, and any other exception becomes a generic localized CPException.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPeerCodecsAvailability;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.view.beans.VoIPDialPeerBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VoIPDialPeerService implements UIServiceInterfaceEx
{

	private static final CPLogger LOGGER = new CPLogger(IntersiteVoipService.class.getName());
    public static final String _SELECT_STR = "Select"; 
	/**
	 * Holds null, so every method that returns it gives callers null rather than a zero-length
	 * array, and callers must null-check the result.
	 */
	private static final Command[] EMPTY_COMMAND = null;
	/**
	 * Session-target value that getVoIPDialPeerBean treats as a SIP trunk; updateDialPeer stores a
	 * SIP-trunk target verbatim, without an ipv4: or dns: prefix.
	 */
	public static final String _SIP_SERVER = "sip-server";
	public static final String _SELECT_KEY = "Select";
	/**
	 * Session target that getIPOrDNSValue and getIPOrFQDNValue both return unchanged, so it never
	 * gains or loses a prefix.
	 */
	private static final String _RTP_LOOPBACK = "loopback:rtp"; 
	
	AbstractCommand[] commands = null;

	/**
     * this method returns the VoIPDialPeers values in an VoIPDialPeerlist
     */
    public List getAllItems(List args) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.getAllItems:->");
    	List<VoIPDialPeerBean> beanList = new ArrayList<VoIPDialPeerBean>();
    	try
    	{
	    	List list = getDialPeerFromDB();
			// A null or empty query result returns the empty list, so the caller never receives
			// null from this method.
			if(list == null || list.size() == 0)
			{
				return beanList;
			}
			beanList = getVoIPDialPeerBeanList(list);
			return beanList;	
    	}
    	catch (CPException e) 
    	{
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
    	catch (Exception e) 
		{
			LOGGER.error(e.getMessage(), e);
			// Wraps the failure in a CPException that carries the localized generic message,
			// keeping the original exception as its cause.
			throw getGenericUIException(e);
		}
		finally
		{
			LOGGER.trace("VoIPDialPeerService.getAllItems:<-");
		}
    }
    
    /**
     * this method returns the VoIPDialPeers values of the specified id 
     * in an VoIPDialPeerlist
     */
    public Object getItem(Map id) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.getItem:->");
    	List<String> dtmfRelayTypes = new ArrayList<String>();
    	Map<String,Boolean> dialPeerFeatureTable = null;
    	try
    	{
	    	// The "oid" entry must be an Integer; any other type throws ClassCastException here,
	    	// which the generic handler below wraps.
	    	Integer oid = (Integer)id.get("oid");
			if(oid == null)
			{
				LOGGER.error("OID value is invalid in the map passed to getItem");
				throw getGenericUIException(null);
			}
			// Fetched before branching because both the new and the existing bean paths need it;
			// if nothing is stored yet, the lookup asks the device to refresh and queries again,
			// so the result can still be null.
			DialPeerCodecsAvailability codecsAvail = 
				getDialPeerCodecsAvailability(UIUtils.getDevice());		
			// An oid of zero or less means the user is adding a dial peer, so the bean is filled
			// with a newly allocated tag and default values instead of being loaded.
			if(oid.intValue() <= 0)
			{
				VoIPDialPeerBean bean = getNewVoIPDialPeerBean();
				if(null != codecsAvail)
				{
					dialPeerFeatureTable = codecsAvail.getSupportedFeaturesTable();
					
					if(null != dialPeerFeatureTable)
					{
						// Each feature flag is copied only when its key is present, so a missing
						// key leaves the bean's existing value in place.
						if(dialPeerFeatureTable.containsKey("_IS_BIND_SUPPORTED"))
						{
							bean.setBindSupported(dialPeerFeatureTable.get("_IS_BIND_SUPPORTED"));
						}
						if(dialPeerFeatureTable.containsKey("_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED"))
						{
							bean.setSipEarlyOfferSupported(dialPeerFeatureTable.get("_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED"));
						}
						if(dialPeerFeatureTable.containsKey("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl"))
						{
							bean.setVoiceClassCodecOfferAllSupported(dialPeerFeatureTable.get("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl"));
						}
						
					}
					bean.setAvailableCodecType(codecsAvail.getSupportedCodecs());
					dtmfRelayTypes = codecsAvail.getSupportedDtmfRelayTypes();
					// The placeholder is inserted at index 0 of the list returned by codecsAvail,
					// so the first dropdown entry is always "Select" and the list is changed in
					// place.
					if(!dtmfRelayTypes.contains(_SELECT_STR))
					{
						dtmfRelayTypes.add(0,_SELECT_STR);
					}
					bean.setDtmfRelayList(dtmfRelayTypes);	
				}												
				isCORRequired(bean);
				return bean;
			}
			
			// If this lookup yields null, getVoIPDialPeerBean returns a blank bean, and the
			// feature flags and lists below are still applied to it.
			DialPeer dialPeer = getDialPeerFromOID(oid);
			
			// Only the existing-peer path sets the codec tags here; the new-peer path already set
			// them inside getNewVoIPDialPeerBean.
			List availableVoiceClassCodecs = DialPlanUtil.getVoiceClassCodecTags(UIUtils.getDevice());
			VoIPDialPeerBean bean = getVoIPDialPeerBean(dialPeer);
			if(null != codecsAvail){			
				dialPeerFeatureTable = codecsAvail.getSupportedFeaturesTable();
				if(null != dialPeerFeatureTable)
				{
					if(dialPeerFeatureTable.containsKey("_IS_BIND_SUPPORTED"))
					{
						bean.setBindSupported(dialPeerFeatureTable.get("_IS_BIND_SUPPORTED"));
					}
					if(dialPeerFeatureTable.containsKey("_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED"))
					{
						bean.setSipEarlyOfferSupported(dialPeerFeatureTable.get("_IS_VOICE_CLASS_SIP_EARLY_OFFER_SUPPORTED"));
					}
					if(dialPeerFeatureTable.containsKey("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl"))
					{
						bean.setVoiceClassCodecOfferAllSupported(dialPeerFeatureTable.get("_IS_VOICE_CLASS_CODEC_OFFER_ALL_SUPPORTEDl"));
					}					
				}
				bean.setAvailableCodecType(codecsAvail.getSupportedCodecs());
				dtmfRelayTypes = codecsAvail.getSupportedDtmfRelayTypes();
				if(!dtmfRelayTypes.contains(_SELECT_STR))
				{
					dtmfRelayTypes.add(0,_SELECT_STR);
				}
				bean.setDtmfRelayList(dtmfRelayTypes);
			}
			bean.setAvailableVoiceClassCodecs(availableVoiceClassCodecs);
			return bean;
    	}
    	catch (CPException e) 
		{
		   LOGGER.error(e.getMessage(), e);
			throw e;
		}
    	catch (Exception e) 
		{
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		}
		finally
		{
			LOGGER.trace("VoIPDialPeerService.getItem:<-");
		}
    }
    
    
    /**
     * this method returns the delete commands for the given 
     * VoIPDialPeer beans.
     */
    public AbstractCommand[] deleteItems(Object[] beans) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.deleteItems:<-");
    	List objList = new ArrayList();
    	try
    	{
	    	if(beans == null)
	    	{
	    		// A null array yields the null EMPTY_COMMAND, not an empty array.
	    		return EMPTY_COMMAND;
	    	}
			// deleteVoIPDialPeerBean casts each element to VoIPDialPeerBean, so a non-bean element
			// raises ClassCastException, which is then wrapped as a generic error.
			objList = Arrays.asList(beans);
			return deleteVoIPDialPeerBean(objList);	    		
    	}
		catch (CPException e) 
		{
			LOGGER.error(e.getMessage(), e);
			throw e;
		}    		
		catch (Exception e) 
		{
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		}
		finally
		{
			LOGGER.trace("VoIPDialPeerService.deleteItems:<-");
		}
    }
    
    
    /**
     * this method returns the delete command for the given 
     * VoIPDialPeer bean.
     */
    public AbstractCommand[] deleteItem(Object itm) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.deleteItem:->");
    	List objList = new ArrayList();
    	try
    	{
	    	if(itm == null || !(itm instanceof VoIPDialPeerBean))
	    	{
	    		LOGGER.error("Invalid argument to deleteItem in VoIPDialPeerService");
				throw getGenericUIException(null);	    		
	    	}
	    	// The single bean goes through the same list-based delete path as deleteItems, so an
	    	// unknown oid yields null.
	    	objList.add(itm);
	    	return deleteVoIPDialPeerBean(objList);	    		
    	}
		catch (CPException e) 
		{
			LOGGER.error(e.getMessage(), e);
			throw e;
		}    		
		catch (Exception e) 
		{
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		}
		finally
		{
			LOGGER.trace("VoIPDialPeerService.deleteItem:<-");
		}
    }
    

    /**
     * this method returns the create command for the given 
     * VoIPDialPeer bean.
     */
    public AbstractCommand[] createItem(Object itm) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.createItem:->");
    	try
    	{
	    	if(itm == null || !(itm instanceof VoIPDialPeerBean))
	    	{
	    		LOGGER.error("Invalid argument to createItem in VoIPDialPeerService");
				throw getGenericUIException(null);	    		
	    	}
	    	// createVoIPDialPeer validates the tag first; an out-of-range tag throws a CPException
	    	// whose range message passes through the CPException handler unchanged.
	    	return createVoIPDialPeer((VoIPDialPeerBean)itm);	    		
    	}
		catch (CPException e) 
		{
			LOGGER.error(e.getMessage(), e);
			throw e;
		}    		
		catch (Exception e) 
		{
			LOGGER.error(e.getMessage(), e);
			throw getGenericUIException(e);
		}
		finally
		{
			LOGGER.trace("VoIPDialPeerService.createItem:<-");
		}
    }

    
    /**
     * this method updates the VoIPDialPeer values in the List Composite Managed Object
     */
    public AbstractCommand[] updateItem(Object itm) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.updateItem:->");
    	try
    	{
    		if(itm == null || !(itm instanceof VoIPDialPeerBean))
    		{
    			LOGGER.error("Invalid argument to updateItem in VoIPDialPeerService");
    			throw getGenericUIException(null);	    		
    		}
    		VoIPDialPeerBean bean = (VoIPDialPeerBean)itm;
    		// getNewVoIPDialPeerBean sets -1 as the unsaved marker, so a bean that came from
    		// getItem's new-item path is routed to create rather than edit.
    		if(bean.getOid() <= 0) //its not a valid oid so create a new VoIPDialPeer
    		{
    			return createVoIPDialPeer(bean);
    		}
    		return editVoIPDialPeer(bean);
    	}    		
    	catch (CPException e) 
    	{
    		LOGGER.error(e.getMessage(), e);
    		throw e;
    	}    		
    	catch (Exception e) 
    	{
    		LOGGER.error(e.getMessage(), e);
    		throw getGenericUIException(e);
    	}
    	finally
    	{
    		LOGGER.trace("VoIPDialPeerService.updateItem:<-");
    	}
    }

    
    /**
     * Change-list updates always throw the generic error; callers must use the single-argument
     * updateItem.
     */
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception 
    {
    	LOGGER.error("VoIPDialPeerService.updateItem: with changes is not supported.");
    	throw getGenericUIException(null);
    }
    
    /**
     * this method updates the existing VoIPDialpeer with the values of the 
     * specified VoIPDialPeerBean and returns the update command.
     */
    public static AbstractCommand[] editVoIPDialPeer(VoIPDialPeerBean bean)
    	throws Exception
    {
    	LOGGER.debug(" .-> VoIPDialPeerService.editVoIPDialPeer");        
    	List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
    	// Reloads the persisted dial peer and changes it in place, so the returned UPDATE command
    	// carries that same instance; an unknown oid returns null.
    	DialPeer dialPeer = getDialPeerFromOID(bean.getOid());
		if(null == dialPeer)
			return EMPTY_COMMAND;
		updateDialPeer(dialPeer, bean);
		// Exactly one command is added, so the ternary below always returns a one-element array.
		cmdList.add(getCommandObject(dialPeer, Command.OPERATION_TYPE.UPDATE));	    
		LOGGER.debug(" .<- VoIPDialPeerService.editVoIPDialPeer");
		return ((cmdList == null || cmdList.size() == 0) ? 
    			EMPTY_COMMAND : cmdList.toArray(new AbstractCommand[cmdList.size()]));
    }
    
    
    private static void updateDialPeer(DialPeer dialPeer, VoIPDialPeerBean bean) throws Exception
    {
		// A tag that is not an integer throws NumberFormatException, which callers wrap into the
		// generic error.
		Integer tag = Integer.valueOf(bean.getTag());
		dialPeer.setTag(tag);
		// Every bean string read with equals below must be non-null; an empty string is stored as
		// null on the dial peer.
		dialPeer.setDescription(bean.getDescription().equals("")?null:bean.getDescription());
		dialPeer.setPreference(bean.getPriority());
		if(bean.isSessionTargetSIPTrunk())
		{
			dialPeer.setSessionTarget(bean.getSessionTargetValue());	
		}
		else
		{
	    dialPeer.setSessionTarget(bean.getSessionTargetValue().equals("")?
											null:getIPOrDNSValue(bean.getSessionTargetValue()));	
		}    
		dialPeer.setDestinationPattern(bean.getDestinationNumber().equals("")?null:
			bean.getDestinationNumber());
		dialPeer.setIncomingCalledNumberPattern(bean.getIncomingCalledNumber().equals("")?null:
			bean.getIncomingCalledNumber());
		dialPeer.setAnswerAddress(bean.getAnswerAddress().equals("")?null:bean.getAnswerAddress());
		dialPeer.setSessionProtocol(bean.getProtocol().equals("")?null:
			bean.getProtocol());
		dialPeer.setCodecType(bean.getCodecType());
		dialPeer.setVad(bean.isVad());
		dialPeer.setShutdown(bean.isShutDown());
	
		// setCodecType above has already copied the bean's codec, so this test and the else-if
		// below see the new codec value, not the stored one.
		if(dialPeer.getCodecType() != null && null == dialPeer.getVoiceClassCodec())
		{
			if(bean.getCodecType() == null && (bean.getVoiceClassCodec() >= 1))	
			{
				dialPeer.associateVoiceClassCodec(DialPlanUtil.getVoiceClassCodec(bean.getVoiceClassCodec(),
			 		UIUtils.getDevice()));						
			}				
		}
		else if(dialPeer.getCodecType() == null && (dialPeer.getVoiceClassCodec() != null))
		{
			if(bean.getCodecType() != null &&
					(bean.getVoiceClassCodec() == 0))						
			{
				dialPeer.dissociateVoiceClassCodec();						
			}	
		}
		// Positive values name a voice class codec tag to associate; 0 clears an existing
		// association; -1, which getVoIPDialPeerBean sets when none exists, leaves the association
		// unchanged. For example, a bean with a null codec and value 3 skips both branches above
		// and is associated with tag 3 here.
		if(bean.getVoiceClassCodec() > 0)
		{
			dialPeer.associateVoiceClassCodec(DialPlanUtil.getVoiceClassCodec(bean.getVoiceClassCodec(),
			 		UIUtils.getDevice()));
		}		
		else if(bean.getVoiceClassCodec() == 0 && (null != dialPeer.getVoiceClassCodec()))
		{
			dialPeer.dissociateVoiceClassCodec();
		}
		// Copied as-is, so a DTMF value of "Select" reaches the dial peer unchanged, since
		// updateDialPeer does not filter it.
		dialPeer.setDtmfRelayType(bean.getDtmfRelayType());	
		
		// Outgoing Translation Profile
		if(null != bean.getTranslationProfileOutgoing())
		{
			// The profile is looked up only when the name differs from the one already associated;
			// if no profile has that name, the lookup returns null and the old association stays.
			if(null == dialPeer.getOutgoingTranslationProfile() || 
					!bean.getTranslationProfileOutgoing().equals(dialPeer.getOutgoingTranslationProfile().getName()))
			{
				VoiceTranslationProfile profile = DialPlanUtil.getVoiceTranslationProfile(
							bean.getTranslationProfileOutgoing(), UIUtils.getDevice());
				if(null != profile){					
				dialPeer.associateOutgoingTranslationProfile(profile);
				}
			}
		}
		else if(null != dialPeer.getOutgoingTranslationProfile())
		{
			// A null bean selection clears an existing outgoing profile; this block works the same
			// way for incoming profiles below.
			dialPeer.dissociateOutgoingTranslationProfile();
		}
		
		// Incoming Translation Profile
		if(null != bean.getTranslationProfileIncoming())
		{
			if(null == dialPeer.getIncomingTranslationProfile() || 
					!bean.getTranslationProfileIncoming().equals(dialPeer.getIncomingTranslationProfile().getName()))
			{
				VoiceTranslationProfile profile = DialPlanUtil.getVoiceTranslationProfile(
							bean.getTranslationProfileIncoming(), UIUtils.getDevice());
				if(null != profile){					
				dialPeer.associateIncomingTranslationProfile(profile);
				}
			}
		}		
		else if(null != dialPeer.getIncomingTranslationProfile())
		{
			dialPeer.dissociateIncomingTranslationProfile();
		}
		
		// Incoming COR Permission
		if(null != bean.getCorListIncoming())
		{
			// COR lists follow the same rules as translation profiles, but getCORPermission
			// returns null unless exactly one permission on the device has that name.
			if(null == dialPeer.getIncomingCorPermission() || 
					!bean.getCorListIncoming().equals(dialPeer.getIncomingCorPermission().getName()))
			{
				CorPermission permission = getCORPermission(
							bean.getCorListIncoming(), UIUtils.getDevice());
				if(null != permission)
				{					
					dialPeer.associateIncomingCorPermission(permission);
				}
			}
		}				
		else if(null != dialPeer.getIncomingCorPermission())
		{
			dialPeer.dissociateIncomingCorPermission();
		}		
		
		// Outgoing COR Permission
		if(null != bean.getCorListOutgoing())
		{
			if(null == dialPeer.getOutgoingCorPermission() || 
					!bean.getCorListOutgoing().equals(dialPeer.getOutgoingCorPermission().getName()))
			{
				CorPermission permission = getCORPermission(
							bean.getCorListOutgoing(), UIUtils.getDevice());
				if(null != permission)
				{					
					dialPeer.associateOutgoingCorPermission(permission);
				}
			}
		}		
		else if(null != dialPeer.getOutgoingCorPermission())
		{
			dialPeer.dissociateOutgoingCorPermission();
		}
		
		// Interface binding, SIP early offer and codec offer-all settings,
		// applied only when COR is not required.
		if(bean.isVoiceClassCodecOfferAllSupported() ||
				bean.isBindSupported() ||
				bean.isSipEarlyOfferSupported())
		{
				if(!bean.isCORRequired())
				{
					// When COR is required, or none of the three features is supported, the interface
					// names and both flags keep their previous values on the dial peer.
					dialPeer.setControlInterfaceName(bean.getControlInterfaceName());
					dialPeer.setMediaInterfaceName(bean.getMediaInterfaceName());
					dialPeer.setSipEarlyOfferForced(bean.isSIPEarlyOfferEnable());
					dialPeer.setVoiceClassCodecOfferAll(bean.isVoiceClassOfferAllEnable());
				}
		}
	
    }
    
    
    private static List getVoIPDialPeerBeanList(List dialPeerList) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.getVoIPDialPeerTableBeans:->");
    	List<VoIPDialPeerBean> voipDialPeerTableBeans = new ArrayList<VoIPDialPeerBean>();
    	// The device and codec tags are read once, and that same list instance is given to every
    	// bean in the loop.
    	CPNetworkEntity device = getDevice();
    	List availableVoiceClassCodecs = DialPlanUtil.getVoiceClassCodecTags(device);    	
    	DialPeer dialPeer=null;
		VoIPDialPeerBean voipDialPeerBean = null;
    	for(int i=0; i < dialPeerList.size(); i++)
    	{
			dialPeer = (DialPeer)dialPeerList.get(i);
			voipDialPeerBean = getVoIPDialPeerBean(dialPeer);
			if(voipDialPeerBean != null)
			{
				voipDialPeerBean.setAvailableVoiceClassCodecs(availableVoiceClassCodecs);   	        
				voipDialPeerTableBeans.add(voipDialPeerBean);
			}
    	}
    	LOGGER.trace("VoIPDialPeerService.getvoipDialPeerTableBeans:<-");
    	return voipDialPeerTableBeans;
    } 
    
 
    private static VoIPDialPeerBean getNewVoIPDialPeerBean() throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.getNewIntersiteVoIPBean:->");
    	int newTag;
    	CPNetworkEntity device = getDevice();
    	VoIPDialPeerBean bean = new VoIPDialPeerBean();
		// The -1 oid marks the bean as unsaved, which updateItem later uses to choose create over
		// edit.
		bean.setOid(-1);
		DialPeerTagGenerator tagGenerator = 
				DialPeerTagGenerator.getInstance(UIUtils.getDevice());
		// Allocates a tag from the device's generator at display time; releaseDialPeerTag returns
		// such a tag if it is still allocated.
		newTag = tagGenerator.getTag();
		bean.setTag(String.valueOf(newTag));
    	bean.setName(null);
		// Defaults for a new peer: session target flag set, H.323 protocol, g729r8 codec, priority
		// 0, not shut down.
		bean.setSessionTarget(true);		
		bean.setProtocol("h323");
		bean.setCodecType("g729r8");
		bean.setAvailableVoiceClassCodecs(DialPlanUtil.getVoiceClassCodecTags(device));
		bean.setPriority(0);
		bean.setShutDown(false);        
		// Blank DialPeer instances carry no profiles, so only the option lists are filled and the
		// bean's selections stay unset.
		populateCORProfiles(bean, new DialPeer());
		populateTranslationProfiles(bean, new DialPeer());
		getInterfaceList(bean);
		isCORRequired(bean);
		LOGGER.trace("VoIPDialPeerService.getNewIntersiteVoIPBean:<-");
		return bean;
    }
    
    private static AbstractCommand[] deleteVoIPDialPeerBean(List list) throws Exception
    {
    	LOGGER.trace("VoIPDialPeerService.deleteIntersiteVoIPTableBean:->");	
    	VoIPDialPeerBean bean;
    	List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
    	for(int index=0; index < list.size(); index ++)
    	{
    		bean = (VoIPDialPeerBean)list.get(index);
    		// Null beans and oids with no stored dial peer are skipped silently; if nothing is
    		// left, the method returns null.
    		if(null == bean)
    			continue;
    		
    		DialPeer dialPeer = getDialPeerFromOID(bean.getOid());
    		if(null == dialPeer)
    			continue;				
    		cmdList.add(getCommandObject(dialPeer, Command.OPERATION_TYPE.DELETE));
    	}
    	LOGGER.trace("VoIPDialPeerService.deleteIntersiteVoIPTableBean:<-");
    	return ((cmdList == null || cmdList.size() == 0) ? 
    			EMPTY_COMMAND : cmdList.toArray(new AbstractCommand[cmdList.size()]));
    }

    private static AbstractCommand[] createVoIPDialPeer(VoIPDialPeerBean bean) 
    	throws Exception
    {
    	LOGGER.debug("VoIPDialPeerService.createIntersiteVoIPBean:->");    	
    	List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
    	int tagMaxValue;
    	// validateTag returns -1 when the tag is in range and otherwise returns the device
    	// maximum; for example, with a maximum of 1000, tag "0" returns 1000 and produces "Tag
    	// value must be between 1 and 1000".
    	tagMaxValue = validateTag(bean.getTag());
    	if(tagMaxValue > -1)
    	{
    		String errorMessage = "Tag value must be between 1 and " + tagMaxValue;
    		throw new CPException(errorMessage);
    	}
    	DialPeer dialPeer = new DialPeer();
    	// Type 2 matches the filter in getDialPeerFromDB, so the created peer appears in later
    	// listings.
    	dialPeer.setType(2);
    	// The device must be set before updateDialPeer, whose profile and codec lookups depend on
    	// it.
    	dialPeer.setDevice(UIUtils.getDevice());    	    
    	updateDialPeer(dialPeer, bean);    
    	
    	Command cmd = new Command();
    	cmd.setManagedResource(dialPeer);
    	cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
    	cmdList.add(cmd);
    	LOGGER.debug("VoIPDialPeerService.createIntersiteVoIPBean:<-");
    	return ((cmdList == null || cmdList.size() == 0) ? 
    			EMPTY_COMMAND : cmdList.toArray(new AbstractCommand[cmdList.size()]));    	
    }
    
    
    private static VoIPDialPeerBean getVoIPDialPeerBean(DialPeer dialPeer) throws Exception
    {
    	LOGGER.debug("VoIPDialPeerService.getVoIPDialPeerBean:->");
		if(dialPeer == null)
		{
			// A null dial peer produces a blank bean instead of an exception.
			return new VoIPDialPeerBean();
		}		
		VoIPDialPeerBean voipDialPeerBean = new VoIPDialPeerBean(); 
		voipDialPeerBean.setOid(dialPeer.getOID());
		// The stored tag must be non-null, because toString is called on it directly.
		voipDialPeerBean.setTag(dialPeer.getTag().toString());
		// A null shutdown flag is shown as not shut down.
		if(null == dialPeer.getShutdown())
		{
			voipDialPeerBean.setShutDown(false);
		} else {
			voipDialPeerBean.setShutDown(dialPeer.getShutdown());
		}
		voipDialPeerBean.setDescription(dialPeer.getDescription());		
		voipDialPeerBean.setDestinationNumber(dialPeer.getDestinationPattern());
		voipDialPeerBean.setIncomingCalledNumber(dialPeer.getIncomingCalledNumberPattern());
		voipDialPeerBean.setAnswerAddress(dialPeer.getAnswerAddress());
		// A preference that is null or outside 0 to 10 is shown as 0; for example, 15 becomes 0.
		voipDialPeerBean.setPriority((dialPeer.getPreference() != null 
				&& dialPeer.getPreference() >=0 
				&& dialPeer.getPreference() <= 10)?dialPeer.getPreference():0);
		voipDialPeerBean.setSessionTargetValue(getIPOrFQDNValue(dialPeer.getSessionTarget()));
		voipDialPeerBean.setProtocol(dialPeer.getSessionProtocol());
		if(null != dialPeer.getSessionTarget() && _SIP_SERVER.equals(dialPeer.getSessionTarget()))
		{
			voipDialPeerBean.setSessionTargetSIPTrunk(true);
		}
		voipDialPeerBean.setCodecType(dialPeer.getCodecType());
		// -1 marks "no voice class codec" so that updateDialPeer does not read it as 0, which
		// would dissociate.
		voipDialPeerBean.setVoiceClassCodec((dialPeer.getVoiceClassCodec() == null)?-1:dialPeer.getVoiceClassCodec().getTag());
		voipDialPeerBean.setDtmfRelayType(dialPeer.getDtmfRelayType());
		voipDialPeerBean.setVad(dialPeer.isVad());
		
		populateTranslationProfiles(voipDialPeerBean, dialPeer);
		populateCORProfiles(voipDialPeerBean, dialPeer);
		// Runs after the profiles are populated and before getInterfaceList; the interface names
		// are copied only once the option lists exist.
		isCORRequired(voipDialPeerBean);
		getInterfaceList(voipDialPeerBean);
		voipDialPeerBean.setControlInterfaceName(dialPeer.getControlInterfaceName());
		voipDialPeerBean.setMediaInterfaceName(dialPeer.getMediaInterfaceName());
		voipDialPeerBean.setVoiceClassOfferAllEnable(dialPeer.isVoiceClassCodecOfferAll());
		voipDialPeerBean.setSIPEarlyOfferEnable(dialPeer.isSipEarlyOfferForced());
		LOGGER.debug(" .<- VoIPDialPeerService.getVoIPDialPeerBean");
		return voipDialPeerBean;
    }
    
    private static void populateCORProfiles(
    			VoIPDialPeerBean bean, DialPeer dialPeer) throws Exception
    {
    	LOGGER.debug(" .-> VoIPDialPeerService.populateCORProfiles");
    	// The query result is changed in place, with "Select" inserted at index 0; a null result
    	// is replaced with a list holding only the placeholder.
    	List permissionNames = getCORPermissionNames();
    	if(null == permissionNames){
    		permissionNames = new ArrayList();
    	}
    	permissionNames.add(0, _SELECT_STR);
    	bean.setAvailableCorList(permissionNames);
    	// The selection is set only when the stored name appears in the option list; otherwise
    	// getCorPermissionName gives null.
    	if(null != dialPeer.getIncomingCorPermission())
		{			
			bean.setCorListIncoming(
					getCorPermissionName(dialPeer.getIncomingCorPermission().getName(),
					permissionNames));			
		}    	
    	if(null != dialPeer.getOutgoingCorPermission())
		{			
			bean.setCorListOutgoing(
					getCorPermissionName(dialPeer.getOutgoingCorPermission().getName(),
					permissionNames));
		}
    	LOGGER.debug(" .<- VoIPDialPeerService.populateCORProfiles");
    }
    
    private static String getCorPermissionName(String name, List permissionList) 
    	throws CPException
    {
    	LOGGER.debug(" .-> VoIPDialPeerService.getCorPermissionName");
    	String corName = null;
		if(null == permissionList)
			return corName;
		
		for(int index=0; index < permissionList.size(); index++)
		{
			String cor = (String)permissionList.get(index);
			// The match is exact and case-sensitive, and name must be non-null; the matching list
			// element is returned, or null if there is none.
			if(null != cor && name.equals(cor))
			{
				return cor;
			}
		}    	
		LOGGER.debug(" .<- VoIPDialPeerService.getCorPermissionName");
		return corName;
    }
 

	private static void populateTranslationProfiles(
    			VoIPDialPeerBean bean, DialPeer dialPeer) throws Exception
    {
    	LOGGER.debug(" .-> VoIPDialPeerService.populateTranslationProfiles");
    	List<String> translationRules = getVoiceTranslationprofileNames();
    	if(null == translationRules){
    		translationRules = new ArrayList<String>();
    	}
    	
    	// As with COR lists, "Select" is always the first option, and stored profiles are matched
    	// against this list by name.
    	translationRules.add(0, _SELECT_STR);
    	bean.setAvailableTranslationProfiles(translationRules);
    	if(null != dialPeer.getIncomingTranslationProfile())
		{			
			bean.setTranslationProfileIncoming(
					getTranslationProfileName(dialPeer.getIncomingTranslationProfile(), 
					translationRules));			
		}
    	if(null != dialPeer.getOutgoingTranslationProfile())
		{			
			bean.setTranslationProfileOutgoing(
					getTranslationProfileName(dialPeer.getOutgoingTranslationProfile(), 
					translationRules));
		}
    	LOGGER.debug(" .<- VoIPDialPeerService.populateTranslationProfiles");
    }  
    
    
    private static String getTranslationProfileName(VoiceTranslationProfile name, List<String> list) 
    	throws CPException
    {
    	LOGGER.debug(" .-> VoIPDialPeerService.getTranslationProfileName");
    	String profileName = null;
		// Returns null when either input is null or when no list entry equals the profile's name.
		if(list == null || name == null)
			return profileName;
		
		for(int index=0; index < list.size(); index++)
		{
			String profile = list.get(index);
			if(null != profile && profile.equals(name.getName()))
			{
				return profile;
			}
		}    	
		LOGGER.debug(" .<- VoIPDialPeerService.getTranslationProfileName");
		return profileName;
    }  
    
    
    private static CPException  getGenericUIException(Exception e)
	{
    	// The message comes from the "CP_GUI_ErrorMessages" bundle under key "genericguierror",
    	// and the cause is attached only when one is given.
    	String errorMessage = 
    		ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "genericguierror", null);
    	if(e == null)
    		return new CPException(errorMessage);      		
    	else
    		return new CPException(errorMessage, e);
	}
    

    protected static List getDialPeerFromDB() throws CPException
    {
		LOGGER.debug(".-> VoIPDialPeerService.getDialPeerFromDB");
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		CPNetworkEntity cpne = UIUtils.getDevice();
  
		// Selects non-deleted type 2 dial peers on the current device, matched by its OID.
		String query = " from "+ DialPeer.class.getName()+" where isDeleted != 1"+
		" and type ="+2+ " and device = "+cpne.getOID();
		return sal.Query(query) ;
    }
	
	
	protected static DialPeer getDialPeerFromOID(int oid) throws CPException
    {
		LOGGER.debug(".-> VoIPDialPeerService.getDialPeerFromOID");
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// Loads one DialPeer by its OID; editVoIPDialPeer, deleteVoIPDialPeerBean and getItem all
		// depend on this lookup.
		return (DialPeer)sal.
			findByIDandType(oid, DialPeer.class.getName());
    }
	
	
	protected static List getCORPermissionNames() throws CPException
    {
		LOGGER.debug(".-> VoIPDialPeerService.getTranslationRulesFromDB");
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		CPNetworkEntity cpne = UIUtils.getDevice();
		// Because it selects only the name column, callers receive strings, and
		// populateCORProfiles casts them as such.
		String query = " SELECT name from "+ CorPermission.class.getName()+
			" where isDeleted != 1 "+
			" and device = "+cpne.getOID();
		return sal.Query(query);
    }
	 
	 public static CorPermission getCORPermission(String name, CPNetworkEntity device) 
	 	throws CPException
	 {
		 
			ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
			List result;
			try {
				// Quotes are doubled so the name stays a single literal in the query
				result = sal.Query("FROM " + CorPermission.class.getSimpleName() +
							" WHERE DEVICEID=" + device.getOID()+
							" AND name='" + String.valueOf(name).replace("'", "''") + "'");
				// Zero or several matches both give null, so callers keep their current
				// association.
				if(result == null || result.size() != 1) {
					return null;
				}
				return (CorPermission)result.get(0);
			} catch (Exception e) {
				// Any query failure becomes a CPException that names the profile; the original
				// exception is not attached.
				throw new CPException("Cannot retrieve cor profile " + name);
			} 
	 }
	
	
    private static Command getCommandObject(DialPeer dialPeer, Command.OPERATION_TYPE type)
		throws Exception
	{
		Command cmd = new Command();
		cmd.setManagedResource(dialPeer);
		cmd.setOperationType(type);
		return cmd; 
	}
    
    public static List getVoiceTranslationprofileNames() throws CPException
    {
    	CPNetworkEntity device = UIUtils.getDevice();
    	// Returns the names of non-deleted translation profiles on the current device;
    	// populateTranslationProfiles prepends "Select" to this list.
    	List list= ServiceAccessInterface.getInstance().Query("SELECT name FROM " + 
    			VoiceTranslationProfile.class.getSimpleName() + 
    			" WHERE DEVICEID=" + device.getOID() + 
    			" AND isDeleted != 1");
    	return list;
    }
      
    
    
    private static CPNetworkEntity getDevice()
    {
    	return UIUtils.getDevice();
    }
    
    
    
    private static String getIPOrDNSValue(String value) throws Exception
    {
    	
			
		LOGGER.debug(" .-> VoIPDialPeerService.getIPOrDNSValue");
		String returnValue = null;
		// Null or empty input gives null, which updateDialPeer never passes because it checks for
		// empty first.
		if(value == null||value.length() == 0)
			return returnValue;
		if(value.equals(_RTP_LOOPBACK))
		{
			return value;
		}
		// Input without a dot is treated as a host name; for example, "gateway" becomes
		// "dns:gateway".
		if(!value.contains("."))
		{
			return returnValue = "dns:"+ value;	
		}
		for(int i=0; i < value.length(); i++)
		{
			if(Character.isDigit(value.charAt(i)) || value.charAt(i) == '.');
			else 
			{
				return returnValue = "dns:"+ value;	
			}			
		}
		LOGGER.debug(" .<- VoIPDialPeerService.getIPOrDNSValue");
		return returnValue = "ipv4:"+value;
    }
    
    
    private static String getIPOrFQDNValue(String val) throws Exception
    {
		LOGGER.debug(" .-> VoIPDialPeerService.getIPOrFQDNValue");
		if(null == val || val.length() == 0)
			return val;

		if(val.equals(_RTP_LOOPBACK))
		{
			return val;
		}
		int indexOf = val.indexOf(":");
		// Drops everything up to the first colon after index 0; for example, "dns:gw" becomes
		// "gw", while ":x" and "sip-server" are returned unchanged.
		if(indexOf > 0)
		{
			val = val.substring(indexOf+1, val.length());			
		}
		LOGGER.debug(" .<- VoIPDialPeerService.getIPOrFQDNValue");
		return val;
    }
    
    private static DialPeerCodecsAvailability getDialPeerCodecsAvailability(CPNetworkEntity device)
    	throws CPException
    {		
		DialPeerCodecsAvailability avail = getDialPeerCodecsAvailabilityFromDB(device);
		// When nothing is stored, asks the device layer to refresh a device-bound template and
		// then queries again; the second query can also return null.
		if(avail == null)
		{
			avail = new DialPeerCodecsAvailability();
			avail.setDevice(device);
			ServiceAccessInterface.getInstance().refreshManagedResource (avail);
			avail = getDialPeerCodecsAvailabilityFromDB(device);
		}
		return avail;
	}
    

	private static DialPeerCodecsAvailability getDialPeerCodecsAvailabilityFromDB(CPNetworkEntity device) 
		throws CPException
	{
		DialPeerCodecsAvailability avail = new DialPeerCodecsAvailability();
		avail.setDevice(device);

		// The query filters on UIUtils.getDevice(), not on the device parameter, and the first
		// matching row is returned.
		List queryList = ServiceAccessInterface.getInstance().
						Query(" FROM "
						+ " DialPeerCodecsAvailability " + " WHERE DEVICEID="
						+ UIUtils.getDevice().getOID() + " AND ISDELETED != 1");

		if (queryList == null || queryList.size() == 0)
			return null;

		return (DialPeerCodecsAvailability) queryList.get(0);
	}

	
	private static void isCORRequired(VoIPDialPeerBean bean)
		throws Exception
	{
		UCFeaturesUtil.getInstance();			
		List<Integer> list = UCFeaturesUtil.getConfiguredFeatures(getDevice());
		// A null feature list leaves both bean flags unchanged.
		if(null == list)
			return;
		// Features 2 and 4 require COR; feature 1 marks CUBE as configured
		if(list.contains(2) ||
			list.contains(4))
		{
			// These flags are only ever set to true here and are never cleared.
			bean.setCORRequired(true);
		}
		if(list.contains(1))
		{
			bean.setCUBEConfigured(true);
		}		

	}
	
	public void releaseDialPeerTag(int dialPeerTag) throws Exception
	{
		try 
		{			
			// The tag release runs inside a transaction; the allocation check makes releasing an
			// unallocated tag a no-op.
			ServiceAccessInterface.getInstance().startTransaction();
			
			DialPeerTagGenerator tagGen = 
				DialPeerTagGenerator.getInstance(UIUtils.getDevice());
			if(tagGen.isNumberAllocated(dialPeerTag))
			{
				tagGen.releaseTag(dialPeerTag);
			}
			ServiceAccessInterface.getInstance().stopTransaction();
		} catch (CPException e) {
			// A CPException rolls the transaction back and is rethrown.
			ServiceAccessInterface.getInstance().rollbackTransaction();
			LOGGER.error(e.getMessage(), e);
			throw e;			
		} 		
	}
    
    private static void getInterfaceList(VoIPDialPeerBean bean) 
    	throws Exception
   	{		
		InterfaceAddress interfaceAddress = null;
		List<InterfaceAddress> interfaceList = 
			getInterfaceAddressesFromDB(UIUtils.getDevice());		
		List<String> interfaces = new ArrayList<String>();
		// A null interface list is tolerated, and the result then holds only the placeholder.
		for(int i = 0; interfaceList != null && i < interfaceList.size(); i++)
		{						
			interfaceAddress = interfaceList.get(i);
			interfaces.add(interfaceAddress.getInterfaceType());			
		}
		if(!interfaces.contains(_SELECT_STR))
		{
			interfaces.add(0, _SELECT_STR);
		}
		// The same list instance backs both the media and control dropdowns.
		bean.setMedialInterfaceList(interfaces);
		bean.setControlInterfaceList(interfaces);
	}
    
	
    private static List getInterfaceAddressesFromDB(CPNetworkEntity device) 
    	throws CPException
	{
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// A device-bound template object acts as the criteria, returning every InterfaceAddress
		// stored for that device.
		InterfaceAddress interAddr = new InterfaceAddress();
		interAddr.setDevice(device);
		return sal.getAllObjects(interAddr);
	}
    
    
    private static int validateTag(String tag) throws Exception
    {
    	LOGGER.debug(" .-> VoIPDialPeerService.validateTag");
		int maxTag = -1; 
		DialPeerCodecsAvailability avail = 
			getDialPeerCodecsAvailability(getDevice());
		Integer maxValue = avail.getDialPeerTagMaxLimit();			
		
		// Text that is not numeric throws NumberFormatException, which createItem wraps as the
		// generic error.
		float fValue = Float.parseFloat(tag);
				
		// For example, with a maximum of 1000, "0" or "1001" returns 1000, while "1" through
		// "1000" returns -1.
		if(fValue < 1 || fValue > maxValue.intValue())
		{
			return avail.getDialPeerTagMaxLimit();
		}
    	LOGGER.debug(" .<- VoIPDialPeerService.validateTag");
		return maxTag;
    }
}
