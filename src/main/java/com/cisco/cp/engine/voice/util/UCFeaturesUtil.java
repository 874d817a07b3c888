/*
 * Answers which unified communications features a device has, using the single
 * UnifiedCommunicationsFeatures row stored for it, and detects CUCME-as-SRST mode changes and
 * whether MGCP is active. Feature ids are small integers mapped to display names by
 * getUCFeatureName, and each isXConfigured helper passes one fixed id or id list to the two
 * isUCFeatureConfigured overloads. All database reads go through getDataModel, which turns any
 * query failure into an unchecked RuntimeException. The MGCP check instead runs a show command on
 * the device and scans its text output.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class UCFeaturesUtil {

	private static final CPLogger _cpLogger	= new CPLogger("com.cisco.cp.engine.util.UCFeaturesUtil");

	/**
	 * Display names returned by getUCFeatureName for ids 2, 1, 3, 4, 6 and 5 in that order.
	 */
	private static final String _CUCME = "CUCME - Cisco Unified Communications Call Manager Express";
	private static final String _CUBE = "Cisco Unified Border Element";
	private static final String _SRST = "SRST - Cisco Unified Survivable Remote Site Telephony";
	private static final String _CMEAsSRST = "Cisco Unified Call Manager Express as Cisco Unified Survivable Remote Site Telephony";
	private static final String _MEDIA_RESOURCE = "Media Resources";
	private static final String _TDM_GATEWAY = "TDM Gateway";

	/**
	 * Text that must appear in the show mgcp output for isMgcpActive to return true.
	 */
	private static final String MGCP_STATE = "MGCP Admin State ACTIVE";

    /**
     * Entity name placed in the FROM clause by getDataModel.
     */
    private static final String  _UC_DATA_MODEL = "UnifiedCommunicationsFeatures";

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static UCFeaturesUtil _INSTANCE = null;

	public static UCFeaturesUtil getInstance() {
		if( null == _INSTANCE ) {
			_INSTANCE = new UCFeaturesUtil();
		}
		return _INSTANCE;
	}

	/**
	 * Maps a feature id to its display name; ids outside 1 to 6 give null. Example: 4 maps to the
	 * CME-as-SRST name.
	 */
	public String getUCFeatureName( int featureId ) {
		String name = null;
		switch( featureId ) {
			case 2:
				name = _CUCME;
				break;
			case 1:
				name = _CUBE;
				break;
			case 4:
				name = _CMEAsSRST;
				break;
			case 3:
				name = _SRST;
				break;
			case 6:
				name = _MEDIA_RESOURCE;
				break;
			case 5:
				name = _TDM_GATEWAY;
				break;
			default:
				name = null;
				break;
		}
		return name;
	}

    /**
     * 
     * @param featureId
     * @param cpne
     * @return boolean of whether the feature is configured
     * @throws Exception
     */
    public boolean isUCFeatureConfigured( int featureId, CPNetworkEntity cpne ) throws Exception {
    	_cpLogger.debug(".->UCFeaturesUtil.isUCFeatureConfigured");

    	boolean featureConfigured	= false;

    	UnifiedCommunicationsFeatures ucFeatures	= null;
    	List modelList	= getDataModel(_UC_DATA_MODEL, cpne);

    	if( null != modelList && modelList.size() > 0 )
    	{
    		//Only one UnifiedCommunicationsFeatures object will be there for each device
    		ucFeatures	= (UnifiedCommunicationsFeatures)modelList.get(0);
    		// The int id is boxed to Integer for contains, so id 2, for example, matches only if
    		// the stored list holds the value 2.
    		if( null != ucFeatures.getConfiguredFeatures() &&
    				ucFeatures.getConfiguredFeatures().contains(featureId)) {
    			return true;
    		}
    	}

        _cpLogger.debug(".<-UCFeaturesUtil.isUCFeatureConfigured");
    	return featureConfigured;

    }

    /**
     * Checks whether any of the given features is configured
     * @param list
     * @param cpne
     * @return boolean of whether the feature is configured
     * @throws Exception
     */
    public boolean isUCFeatureConfigured( List<Integer> list, CPNetworkEntity cpne ) throws Exception {
    	_cpLogger.debug(".->UCFeaturesUtil.isUCFeatureConfigured");

    	boolean featureConfigured	= false;

    	UnifiedCommunicationsFeatures ucFeatures	= null;
    	List modelList	= getDataModel(_UC_DATA_MODEL, cpne);

    	if( null != modelList && modelList.size() > 0 )
    	{
    		//Only one UnifiedCommunicationsFeatures object will be there for each device
    		ucFeatures	= (UnifiedCommunicationsFeatures)modelList.get(0);
    		if( null != ucFeatures.getConfiguredFeatures() )
    		{
    			// Stops at the first id of the caller's list that is found in the stored features;
    			// an empty caller list gives false.
    			for( int index = 0 ; index < list.size() ; index++ ) {
        			if( ucFeatures.getConfiguredFeatures().contains(list.get(index))) {
        				featureConfigured	= true;
        				break;
        			}
    			}
    		}
    	}

        _cpLogger.debug(".<-UCFeaturesUtil.isUCFeatureConfigured");
    	return featureConfigured;

    }

    /**
     * Returns the stored configured-feature list, or a new empty list when the device has no row
     * or the row has no list, so callers never get null.
     */
    public static List<Integer> getConfiguredFeatures(CPNetworkEntity cpne) throws CPException {

    	_cpLogger.debug(".->UCFeaturesUtil.getConfiguredFeatures");

    	List<Integer> list	= new ArrayList<Integer>();

    	UnifiedCommunicationsFeatures ucFeatures	= getUCFeaturesFromDB(cpne);
    	if( null != ucFeatures && null != ucFeatures.getConfiguredFeatures() ) list = ucFeatures.getConfiguredFeatures();

        _cpLogger.debug(".<-UCFeaturesUtil.getConfiguredFeatures");

    	return list;
    }

    /**
     * Returns the first UnifiedCommunicationsFeatures row for the device, or null when there is
     * none.
     */
    public static UnifiedCommunicationsFeatures getUCFeaturesFromDB(CPNetworkEntity cpne) throws CPException {

    	_cpLogger.debug(".->UCFeaturesUtil.getUCFeaturesFromDB");

    	UnifiedCommunicationsFeatures ucFeatures	= null;

    	List modelList	= getDataModel(_UC_DATA_MODEL, cpne);
    	if( null != modelList && modelList.size() > 0 )
    	{
    		//Only one UnifiedCommunicationsFeatures object will be there for each device
    		ucFeatures	= (UnifiedCommunicationsFeatures)modelList.get(0);
    		if(null!= ucFeatures) {
    			return ucFeatures;
    		}
    	}

        _cpLogger.debug(".<-UCFeaturesUtil.getUCFeaturesFromDB");

    	return ucFeatures;
    }

    /**
     * 
     * @param cpne
     * @return boolean if Gateway feature is configured
     * @throws Exception
     */
    public boolean isGatewayConfigured( CPNetworkEntity cpne ) throws Exception {
    	_cpLogger.debug(".->UCFeaturesUtil.isGatewayConfigured");

    	// Id 5 is the one getUCFeatureName maps to the TDM gateway name.
    	return isUCFeatureConfigured(5, cpne);
    }

    /**
     * 
     * @param cpne
     * @return boolean if CME/CMEAsSRST feature is configured
     * @throws Exception
     */
    public boolean isCMEConfigured( CPNetworkEntity cpne ) throws Exception {
    	_cpLogger.debug(".->UCFeaturesUtil.isCMEConfigured");

    	//Add cme and cmeassrst ids to be passed to validate the feature is configured
    	List<Integer>  list	= new ArrayList<Integer>();
    	// Ids 2 and 4 cover plain CME and CME-as-SRST; either one makes the result true.
    	list.add(2);
    	list.add(4);
    	_cpLogger.debug(".<-UCFeaturesUtil.isCMEConfigured");
    	return isUCFeatureConfigured(list ,cpne);
    }

    /**
     * 
     * @param cpne
     * @return boolean if CME only feature is configured
     * @throws Exception
     */
    public boolean isCMEOnlyConfigured( CPNetworkEntity cpne ) throws Exception {
    	
    	// Only id 2, so a device holding id 4 alone gives false here.
    	return isUCFeatureConfigured(2 ,cpne);
    }

    /**
     * 
     * @param cpne
     * @return boolean if SRST only feature is configured
     * @throws Exception
     */
    public boolean isSRSTOnlyConfigured( CPNetworkEntity cpne ) throws Exception {
    	
    	// Only id 3; the CME-as-SRST id 4 alone does not count.
    	return isUCFeatureConfigured(3 ,cpne);
    }

    /**
     * 
     * @param cpne
     * @return boolean of CUBE feature is configured
     * @throws Exception
     */
    public boolean isCUBEConfigured( CPNetworkEntity cpne ) throws Exception {
    	
    	// Id 1 is the CUBE entry in getUCFeatureName.
    	return isUCFeatureConfigured(1 ,cpne);
    }

	/**
	 * Builds a query on DEVICEID and ISDELETED != 1 for the named entity; any failure, including a
	 * null device, is rethrown as a RuntimeException, which the CPException clauses of callers do
	 * not declare.
	 */
	protected static List getDataModel(String dataModel, CPNetworkEntity cpne) {
		_cpLogger.debug(".-> UCFeaturesReaderUtil.getDataModel");

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		String query = null;
		try {
			query = "FROM " + dataModel 
					+ " WHERE DEVICEID=" + cpne.getOID()
					+ " AND ISDELETED != 1";
			return sal.Query(query);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 
	 * @param cpne
	 * @return boolean if CME/CMEAsSRST mode has changed
	 * @throws CPException 
	 */
	public static boolean isModeChangedFromCUCMEtoCUCMEAsSRST(CPNetworkEntity cpne) throws CPException {
		_cpLogger.debug(".-> UCFeaturesReaderUtil.isModeChangedFromCUCMEtoCUCMEAsSRST");
		boolean changed	= false;
		List< Integer > oldFeaturesList = null;
		List< Integer > newFeaturesList = null;

		UnifiedCommunicationsFeatures ucFeatures = getUCFeaturesFromDB( cpne );
		List<Integer> configuredFeatures	= null != ucFeatures ? ucFeatures.getConfiguredFeatures() : null;
		// Only a device with at least one configured feature is checked for a change; otherwise
		// the result is false.
		if( null != configuredFeatures && configuredFeatures.size() > 0)
		{
			//If Mode Changes get the new value list
			Changeset[] changes = ChangesetUtil.getChangeset( ucFeatures );
			// The result depends only on whether the changeset of the loaded row holds an
			// ISCUCMEASSRSTCONFIGURED entry; attribute ids are matched by the enum ordinal.
			for( Changeset change : changes )
			{
				if( UnifiedCommunicationsFeatures.ATTRIBUTE.CONFIGUREDFEATURES.ordinal() == change.getAttrId()) {
					oldFeaturesList	= (List< Integer >)change.getOldValue();
					newFeaturesList	= (List< Integer >)change.getNewValue();
				}

				if( UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMEASSRSTCONFIGURED.ordinal() == change.getAttrId()) {
					changed = true;
				}
			}

		}

		_cpLogger.debug(".<- UCFeaturesReaderUtil.isModeChangedFromCUCMEtoCUCMEAsSRST");
		return changed;
	}

	public static boolean isMgcpActive(CPNetworkEntity device) throws CPTransportException {
	    boolean isActive=false;
	    String response = null;
        TransportResult result = null;
        // Sends show mgcp to the device as an exec command; the reply text is taken from the
        // returned transport content.
        CLIDeviceConfiglet deviceConfiguration = new CLIDeviceConfiglet(device, new String[]{"show mgcp"});
        result = CPTransportUtil.pushExecConfigToDevice(device, deviceConfiguration);

         if(result != null) {
            TransportContent content = result.getReturnedTransportContent();
            if(content != null && content.getRecvData() != null)
            	response = content.getRecvData().toString();
        }

        //To Check if mgcp state is "ACTIVE"
        if(response != null && !"".equals(response)) {
        	// A null result, missing data or empty text all give false; otherwise this is a plain
        	// substring test for MGCP_STATE.
        	if(response.contains(MGCP_STATE)) {
        		isActive	= true;
        	}
        } else {
        	return isActive;
        }
        return isActive;
    }
}
