/*
 * Reads a device's VoIP SIP settings and interface list into a TelepresenceBean, and turns an
 * edited bean back into an ordered array of SAL commands. getItem goes through
 * getTelepresenceBean, which queries interface addresses, VoIP parameters and parameter
 * availability for the device that UIUtils.getDevice returns. updateItem goes through
 * editTelepresenceBean, which emits one VoIP-parameters command, then one dial-peer CREATE command
 * per site, then a generic incoming dial peer when the device has none. Which SIP options are
 * switched on depends on the stored availability record, so with no such record only sip-to-sip is
 * set and the bean's interface and protocol choices are not applied.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPParametersAvailability;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.TelepresenceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelepresenceService implements UIServiceInterfaceEx 
{
    private static final CPLogger CP_LOGGER = 
    	new CPLogger(TelepresenceService.class.getName());

    /**
     * Returned by editTelepresenceBean when its command list is empty, so callers get an empty
     * array rather than null.
     */
    private static final AbstractCommand[] EMPTY_COMMAND = new AbstractCommand[]{};
    /**
     * Appended in this order to every per-site dial peer that editTelepresenceBean creates,
     * through getDialPeerExtraCommands.
     */
    private static final String[] DIAL_PEER_COMMANDS = new String[] {
    	"rtp payload-type cisco-codec-fax-ind 110",
    	"rtp payload-type cisco-codec-aacld 96",
    	"rtp payload-type cisco-codec-video-h264 112",
    	"ip qos dscp cs5 media",
    	"ip qos dscp cs3 signaling"
    };
    /**
     * Added after DIAL_PEER_COMMANDS only for sites whose telepresence mode is 1.
     */
    private static final String DIAL_PEER_EARLY_OFFER_FORCED_COMMAND = "voice-class sip early-offer forced";
    /**
     * Full description of the generic incoming dial peer, and prefix of each per-site description,
     * e.g. "** TP CUBE Site 1".
     */
    private static final String DIAL_PEER_DESCRIPTION = "** TP CUBE ";
    private static final String DIAL_PEER_DESCRIPTION_SITE = "Site ";
    /**
     * Used both when creating the generic incoming dial peer and when querying for an existing
     * one, so creation and lookup match through this single constant.
     */
    private static final String DIAL_PEER_GENERIC_INCOMING_PATTERN = ".T";
    private static final String CODEC_TRANSPARENT = "transparent"; 
    private static final String DTMF_RELAY_RTP_NTE = "rtp-nte";

    @Override
    public List getAllItems(List args) throws Exception 
    {
        return null;
    }

    /**
     * Returns bean of type <code>Object</code>.
     * 
     * @param id MAP containing attributes/values of search argument
     * @return Object 
     * @throws Exception
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#getItem(java.util.Map)
     */
    @Override
    public Object getItem(Map id) throws Exception 
    {
    	CP_LOGGER.trace("TelepresenceService.getItem:->");

    	// A CPException passes through unchanged after logging; any other failure is logged and
    	// wrapped in the generic UI exception from UISALUtil.
    	try {
            return getTelepresenceBean();
        } catch (CPException e) {
        	CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
        	CP_LOGGER.trace("TelepresenceService.getItem:<-");
        }
    }

    @Override
    public AbstractCommand[] createItem(Object itm) throws Exception 
    {
        return null;
    }
    
    /**
     * Returns an array of commands. 
     * 
     * @param itm item 
     * @return AbstractCommand[] 
     * @throws Exception
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx#updateItem(java.lang.Object)
     */
    @Override
    public AbstractCommand[] updateItem(Object itm) throws Exception 
    {
    	CP_LOGGER.trace("TelepresenceService.updateItem:->");

        try {
            // The exception thrown here is itself caught by the blocks below, logged a second
            // time, and rethrown or wrapped according to its type.
            if (itm == null || !(itm instanceof TelepresenceBean)) {
            	CP_LOGGER.error(
            			"Invalid argument to updateItem in TelepresenceService");
                throw UISALUtil.getGenericUIException(null);
            }
            
            TelepresenceBean telepresenceBean = (TelepresenceBean) itm;
            return editTelepresenceBean(telepresenceBean);
        } catch (CPException e) {
        	CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
            throw UISALUtil.getGenericUIException(e);
        } finally {
        	CP_LOGGER.trace("TelepresenceService.updateItem:<-");
        }
    }

    @Override
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception 
    {
        return null;
    }

    @Override
    public AbstractCommand[] deleteItem(Object itm) throws Exception 
    {
        return null;
    }

    @Override
    public AbstractCommand[] deleteItems(Object[] items) throws Exception 
    {
        return null;
    }

    /**
     * Builds the bean the edit page starts from: available interface names, session protocol and
     * control and media interfaces come from stored records, while the three per-site lists start
     * empty.
     */
    private static TelepresenceBean getTelepresenceBean() throws CPException
    {
    	CP_LOGGER.trace("TelepresenceService.getTelepresenceBean:->");

        // Gets the device.
    	CPNetworkEntity device = getDevice();

    	// Any of these lookups may yield null when the device has no matching record; the code
    	// below checks each before use.
    	List interfaceAddresses = getInterfaceAddressesFromDB(device);
    	VoIPParameters voipParameters = getVoIPParametersFromDB(device);
    	VoIPSIPParameters sipParameters = 
    		(voipParameters != null) ? voipParameters.getSipParameters() : null;
    	// Called for its effect: when no availability record is stored for the device, it asks SAL
    	// to refresh one, which editTelepresenceBean later reads back through
    	// getVoIPParametersAvailabilityFromDB.
    	getVoIPParametersAvailability(device);

    	TelepresenceBean telepresenceBean = 
    		new TelepresenceBean();
    	
    	telepresenceBean.setOid(0);

        // Gets the list of available interfaces.
    	List<String> interfaces = new ArrayList<String>();
    	InterfaceAddress interfaceAddress = null;
    	// The null check sits in the loop condition, so a null result from getAllObjects leaves
    	// the interface list empty.
    	for (int i = 0; interfaceAddresses != null && 
    		i < interfaceAddresses.size(); i++) {
    		interfaceAddress = (InterfaceAddress) interfaceAddresses.get(i);
    		interfaces.add(interfaceAddress.getInterfaceType());
    	}
    	telepresenceBean.setAvailableInterfaces(interfaces);

        // Gets sip paramaters.
    	if (sipParameters != null) {
    		// Maps the stored transport code to the bean's protocol index: transport 2 becomes 0
    		// and transport 1 becomes 1; any other code leaves the bean's default in place.
    		// editTelepresenceBean applies the reverse mapping.
    		if (sipParameters.getSessionTransport() == 2) {
    			telepresenceBean.setSessionProtocol(0);
    		} else if (sipParameters.getSessionTransport() == 1) {
    			telepresenceBean.setSessionProtocol(1);
    		}
    		// Interfaces are shown by their interface type string, the same key
    		// getInterfaceAddressFromDB uses later to find the record again.
    		if (sipParameters.getControlSourceInterface() != null) {
    			telepresenceBean.setControlInterface(
    					sipParameters.getControlSourceInterface().
    					getInterfaceType());
    		}
    		if (sipParameters.getMediaSourceInterface() != null) {
    			telepresenceBean.setMediaInterface(
    					sipParameters.getMediaSourceInterface().
    					getInterfaceType());
    		}
    	}

        // Initializes site prefixes.
    	telepresenceBean.setDestinationPatterns(new ArrayList());

        // Initializes cube address.
    	telepresenceBean.setCubeAddresses(new ArrayList());

        // Initializes telepresence mode.
    	telepresenceBean.setCubeTelepresenceModes(new ArrayList());

    	CP_LOGGER.trace("TelepresenceService.getTelepresenceBean:<-");

    	return telepresenceBean;
    }

    /**
     * Builds the ordered command list for an edited bean: VoIP parameters first, then per-site
     * dial peers, then the generic incoming dial peer if it is missing. The VoIP parameters object
     * is loaded from the database and changed in place, or created new when none exists.
     */
    private static AbstractCommand[] editTelepresenceBean(
    	TelepresenceBean telepresenceBean) throws CPException
    {
    	CP_LOGGER.trace("TelepresenceService.editTelepresenceBean:->");

        // Gets the device.
    	CPNetworkEntity device = getDevice();

    	VoIPParameters voipParameters = getVoIPParametersFromDB(device);
    	
        // Gets the availability of the voip sip parameters.
    	VoIPParametersAvailability voipParametersAvail = 
    		getVoIPParametersAvailabilityFromDB(device);

        // List of commands.
    	List<AbstractCommand> commands = new ArrayList<AbstractCommand>();

        // Creates/updates voip sip parameters and generic incoming dial peer.
    	Command.OPERATION_TYPE voipParametersOpType = Command.OPERATION_TYPE.UPDATE;

    	// No stored parameters means a first configuration, so the command becomes CREATE instead
    	// of UPDATE.
    	if (voipParameters == null) {
    		voipParameters = new VoIPParameters();
    		voipParametersOpType = Command.OPERATION_TYPE.CREATE;
    	}

    	// Sip-to-sip is set unconditionally; each later option is set only when the availability
    	// record exists and reports that feature, so a null record leaves all of them untouched.
    	voipParameters.setAllowSipToSip(true);
    	
    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isAddressHidingAvailable())) {
    		voipParameters.setEnableAddressHiding(true);
    	}

    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isRtpSsrcAvailable())) {
    		voipParameters.setEnableRtpSsrcMultiplex(true);
    	}

    	VoIPSIPParameters sipParameters = voipParameters.getSipParameters();

    	// A new SIP parameters object is attached first so the changes below land on the object
    	// reachable from voipParameters.
    	if (sipParameters == null) {
    		sipParameters = new VoIPSIPParameters();
    		voipParameters.associateSipParameters(sipParameters);
    	}

    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isBindAvailable())) {
    		// A null choice in the bean clears the binding; a name that getInterfaceAddressFromDB
    		// cannot resolve to exactly one record leaves the existing binding as it is.
    		if (telepresenceBean.getControlInterface() == null) {
    			sipParameters.dissociateControlSourceInterface();
    		} else {
        		InterfaceAddress controlInterface = 
        			getInterfaceAddressFromDB(telepresenceBean.getControlInterface(), device);
    			if (controlInterface != null) {
    				sipParameters.
    				associateControlSourceInterface(controlInterface);
    			}
    		}
    		if (telepresenceBean.getMediaInterface() == null) {
    			sipParameters.dissociateMediaSourceInterface();
    		} else {
    			InterfaceAddress mediaInterface = 
    			    getInterfaceAddressFromDB(telepresenceBean.getMediaInterface(), device);
    			if (mediaInterface != null) {
    				sipParameters.associateMediaSourceInterface(mediaInterface);
    			}	
    		}
    	}

    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isSessionAvailable())) {
    		// Reverse of the mapping in getTelepresenceBean: protocol 0 stores transport 2,
    		// protocol 1 stores transport 1, and other values keep the stored transport.
    		if (telepresenceBean.getSessionProtocol() == 0) {
    			sipParameters.setSessionTransport(2);
    		} else if (telepresenceBean.getSessionProtocol() == 1) {
    			sipParameters.setSessionTransport(1);
    		}
    	}

    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isMidCallSignalingPassthruAvailable())) {
    		sipParameters.setEnableMidCallSignalingPassthru(true);
    	}

    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isHeaderPassingErrorPassthruAvailable())) {
    		sipParameters.setEnableHeaderPassingErrorPassthru(true);
    	}

    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isPassthruAvailable())) {
    		sipParameters.setEnablePassthruContentSdp(true);
    	}

    	if ((voipParametersAvail != null) && 
    		(voipParametersAvail.isRel1xxAvailable())) {
    		sipParameters.setEnableRel1xxDisable(true);
    	}

    	// Added before anything else, so this command is always first in the returned array.
    	AbstractCommand command = UISALUtil.getCommand(voipParameters, 
    		voipParametersOpType, device);
    	commands.add(command);

        // Creates new dial peers through connectors.
    	List destinationPatterns = telepresenceBean.getDestinationPatterns();
    	List cubeAddresses = telepresenceBean.getCubeAddresses();
    	List cubeTelepresenceModes = telepresenceBean.getCubeTelepresenceModes();

    	// Per-site dial peers are made only when all three lists are non-null.
    	if ((destinationPatterns != null) && 
    		(cubeAddresses != null) && 
    		(cubeTelepresenceModes != null)) {

    		DialPeer dialPeer = null;

            // Creates one dial peer per site.
    		for (int i = 0; i < destinationPatterns.size() && 
    		    i < cubeAddresses.size() && 
    		    i < cubeTelepresenceModes.size(); i++) {

    			// The loop stops at the shortest of the three lists: with three patterns, two
    			// addresses and three modes, only sites 1 and 2 get dial peers, and index i
    			// becomes site number i + 1 in the description.
    			dialPeer = new DialPeer();
    			dialPeer.setType(2);
    			dialPeer.setDescription(
    					DIAL_PEER_DESCRIPTION + DIAL_PEER_DESCRIPTION_SITE + (i + 1));
    			dialPeer.setSessionProtocol(
        			"sipv2");
    			dialPeer.setCodecType(CODEC_TRANSPARENT);
    			dialPeer.setDtmfRelayType(DTMF_RELAY_RTP_NTE);
    			// List elements are cast directly, so patterns and addresses must be Strings and
    			// modes Integers, or a ClassCastException reaches updateItem and is wrapped there.
    			dialPeer.setDestinationPattern(((String)destinationPatterns.get(i)));
    			// An address made only of digits and dots gets an ipv4: prefix, anything else a
    			// dns: prefix; a null or empty address leaves the target null.
    			dialPeer.setSessionTarget(
    					getIPOrDNSValue((String)cubeAddresses.get(i)));
    			dialPeer.setPreference(1);
    			dialPeer.setExtraCommands(
    					getDialPeerExtraCommands(
    							((Integer)cubeTelepresenceModes.get(i)).intValue()));

    			command = UISALUtil.getCommand(dialPeer, 
    				Command.OPERATION_TYPE.CREATE, device);
    			commands.add(command);
    		}
    	}

        // Creates the generic incoming dial peer if it does not exist yet.
    	DialPeer genericIncomingDialPeer = 
    		getGenericIncomingDialPeer(device);

    	// At most one generic incoming peer is created; if getGenericIncomingDialPeer finds any
    	// match, nothing is added for it.
    	if (genericIncomingDialPeer == null) {
    		genericIncomingDialPeer = new DialPeer();
    		genericIncomingDialPeer.setType(2);
    		genericIncomingDialPeer.setDescription(DIAL_PEER_DESCRIPTION);
    		genericIncomingDialPeer.setSessionProtocol(
        			"sipv2");
    		genericIncomingDialPeer.setIncomingCalledNumberPattern(
    				DIAL_PEER_GENERIC_INCOMING_PATTERN);
    		command = UISALUtil.getCommand(genericIncomingDialPeer, 
    			Command.OPERATION_TYPE.CREATE, device);
    		commands.add(command);
    	}

    	CP_LOGGER.trace("TelepresenceService.editTelepresenceBean:<-");

    	return ((commands == null) || 
    		(commands.size() == 0)) ?
    		EMPTY_COMMAND : commands.toArray(new AbstractCommand[commands.size()]);
    }

    /**
     * Builds a new list on each call. Mode 1 yields the five fixed commands plus early-offer
     * forced, six in all; any other mode yields just the five.
     */
    private static List getDialPeerExtraCommands(int cubeTelepresenceMode)
    {
    	List commands = new ArrayList();

    	for (int i = 0; i < DIAL_PEER_COMMANDS.length; i++) {
    		commands.add(DIAL_PEER_COMMANDS[i]);
    	}

    	if (cubeTelepresenceMode == 1) {
    		commands.add(DIAL_PEER_EARLY_OFFER_FORCED_COMMAND);
    	}

    	return commands;
    }

    private static String getIPOrDNSValue(String value)
    {
    	String returnValue = null;

    	if ((value == null) || (value.length() == 0)) {
    		return returnValue;
    	}

    	for (int i = 0; i < value.length(); i++) {
    		if (!Character.isDigit(value.charAt(i)) && 
    			(value.charAt(i) != '.')) {
    			returnValue = "dns:" + value;
    			return returnValue;
    		}
    	}

    	returnValue = "ipv4:" + value;

    	return returnValue;
    }

    /**
     * Finds a non-deleted dial peer of type 2 on this device with the generic incoming pattern and
     * sipv2 protocol; with several matches the first result is returned, with none null.
     */
    private static DialPeer getGenericIncomingDialPeer(CPNetworkEntity device) 
    	throws CPException
    {
    	ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

    	String query = 
    		"FROM " + DialPeer.class.getName() + 
    		" WHERE device=" + device.getOID() +
    		" AND isDeleted=false" +
    		" AND " + "type=" + 2 +
    		" AND incomingCalledNumberPattern='" + 
    		DIAL_PEER_GENERIC_INCOMING_PATTERN + "'" + 
    		" AND " + "sessionProtocol='" + 
    		"sipv2" + "'";
    	List queryResult = sal.Query(query);
    	if (queryResult != null && queryResult.size() >= 1)
    		return (DialPeer)queryResult.get(0);
    	return null;
    }

    /**
     * Query by example: a blank VoIPParameters carrying only the device serves as the search
     * template for getAllObjects, and the first match or null is returned.
     */
    private static VoIPParameters getVoIPParametersFromDB(CPNetworkEntity device) throws CPException
    {        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        
        // Creates a test voip parameters.
        VoIPParameters voipParameters = new VoIPParameters();
        voipParameters.setDevice(device);

        List voipParametersList = sal.getAllObjects(voipParameters);
        
        return ((voipParametersList == null) || 
            (voipParametersList.size() == 0)) ? null : 
                (VoIPParameters) voipParametersList.get(0);        
    }

   	/**
   	 * Reads the availability record and, if none is stored, asks SAL to refresh it from the device
   	 * and reads again; the result can still be null if the refresh stores nothing.
   	 */
   	private static VoIPParametersAvailability getVoIPParametersAvailability(CPNetworkEntity device)
   		throws CPException
    {
       	VoIPParametersAvailability voipParamAvail = 
       		getVoIPParametersAvailabilityFromDB(device);

        if (voipParamAvail == null) {
            voipParamAvail = new VoIPParametersAvailability();
            voipParamAvail.setDevice(device);

            // Refreshes the availability from the device and reads it back.
            ServiceAccessInterface sal = ServiceAccessInterface.getInstance();                        
            sal.refreshManagedResource(voipParamAvail);
            voipParamAvail = getVoIPParametersAvailabilityFromDB(device);            
        }
        
        return voipParamAvail;
    }
    
    /**
     * Same example-object lookup as getVoIPParametersFromDB, returning the first availability
     * record for the device or null.
     */
    private static VoIPParametersAvailability getVoIPParametersAvailabilityFromDB(
        CPNetworkEntity device) throws CPException
    {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        
        // Creates a test voip parameters.
        VoIPParametersAvailability voipParamAvail = 
            new VoIPParametersAvailability();
        voipParamAvail.setDevice(device);

        List voipParamAvailList = sal.getAllObjects(voipParamAvail);
        return (voipParamAvailList == null) || 
            (voipParamAvailList.size() == 0) ? null : 
                (VoIPParametersAvailability) voipParamAvailList.get(0);              
    }
    
    /**
     * Returns the getAllObjects result as it is, which getTelepresenceBean treats as possibly
     * null.
     */
    private static List getInterfaceAddressesFromDB(CPNetworkEntity device) throws CPException
    {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        // Creates an test interface address.
        InterfaceAddress interAddr = new InterfaceAddress();
        interAddr.setDevice(device);
        return sal.getAllObjects(interAddr);
    }

    /**
     * Looks up a non-deleted interface address on the device by its interface type; a record comes
     * back only when exactly one matches, and null comes back for zero or several.
     */
    private static InterfaceAddress getInterfaceAddressFromDB(String interfaceAddress,
        CPNetworkEntity device) throws CPException
    {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        // Quotes are doubled so the value stays inside the string literal.
        String escapedInterfaceAddress = (interfaceAddress != null) ?
        	interfaceAddress.replace("'", "''") : null;

        String query = 
        	"FROM " + InterfaceAddress.class.getName() + 
        	" WHERE device=" + device.getOID() +
        	" AND isDeleted=false" +
        	" AND " + "interfaceType='" + escapedInterfaceAddress + "'";
        List queryResult = sal.Query(query);
        if (queryResult != null && queryResult.size() == 1)
        	return (InterfaceAddress)queryResult.get(0);
        return null;
    }

    /**
     * Both public entry points resolve the device here, so each call works on whatever device
     * UIUtils reports at that moment.
     */
    private static CPCommonDevice getDevice()
    {
        return UIUtils.getDevice();
    }
}
