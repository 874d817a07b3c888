/*
 * Sets the display states of the voice mail and auto attendant folder (178) and its related nodes
 * for a device. It checks, in order, the configured UC features, the device's CUEModule record,
 * and the module's online state and application name; for status code 6 it also checks the
 * CUESettings call agent and the application version. Every return path yields a non-empty array.
 * Failures and unsupported setups give one folder entry set to HIDE or DISABLE, while the three
 * construct methods give five entries that also cover the settings, call-in trigger, launch and
 * module settings nodes.
 */
package com.cisco.cp.engine.voice.featureavailability;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.engine.voice.datamodel.CUESettings;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class CUEModuleFeatureAvailability implements FeatureAvailabilityChecker {
    /** Logger object */
	public static final CPLogger cpLogger = new CPLogger(CUEModuleFeatureAvailability.class.getName());	
	/**
	 * Voice Mail and Auto Attendant folder feature id
	 */
	private static final int VM_FOLDER_ID = 178;
	/**
	 * CUE initialization wizard feature id
	 */
	private static final int CUE_INIT_WIZARD = 179;
	/**
	 * Voice Mail settings feature id
	 */
	private static final int VM_SETTINGS = 180;
	/**
	 * CUE call in trigger feature id
	 */
	private static final int CUE_TRIGGER  = 181;
	/**
	 * CUE X Launch feature id
	 */
	private static final int CUE_X_LAUNCH = 182;
	
	private static final int CUE_SETTINGS = 254;
		
	/**
	 * Passed to toArray only as the element type; being empty it is never filled, so each call
	 * returns a fresh array.
	 */
	private static final FeatureAvailabilityInfo[] EMPTY_ARRAY = new FeatureAvailabilityInfo[0];
	
	@Override
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {
		CPNetworkEntity device = deviceConfig.getDevice();
		try {
			UCFeaturesUtil ucFeaturesUtil = UCFeaturesUtil.getInstance();
		    List ucFeatures = ucFeaturesUtil.getConfiguredFeatures(device);
		    // A null list throws here and is caught below, which logs and moves on to the module
		    // checks rather than hiding the folder.
		    if(ucFeatures.size() == 0) {
		        cpLogger.error("Router mode data model list is either null || empty || element at 0 position is null");
		        List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
			    infoList.add(getVMAndAAStatusInfo(NODESTATE.HIDE));
			    return infoList.toArray(EMPTY_ARRAY);
		    }
		    // router modes in which the VM and AA folders are shown
		    List<Integer> list = new ArrayList<Integer>();
			list.add(Integer.valueOf(4));
			list.add(Integer.valueOf(3));
			list.add(Integer.valueOf(2));
			// If isUCFeatureConfigured returns false for the values 4, 3 and 2, the folder is
			// hidden and no CUEModule lookup is made.
			if (!UCFeaturesUtil.getInstance().isUCFeatureConfigured(list, device)) {
				cpLogger.debug("Router mode is set to non-cme and non-srst mode. Disabiling all VM and AA folders");
				List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
				infoList.add(getVMAndAAStatusInfo(NODESTATE.HIDE));
				return infoList.toArray(EMPTY_ARRAY);
			}
		} catch (Exception ex) {
			cpLogger.error("Error occurred while getting configured features" + ex);
		}
		
		List cueModuleList = null; 
		try {
		    cueModuleList = getDataModelList(CUEModule.class.getName(), device);
		} catch(CPException e) {
		    cpLogger.fatal("Cound not retrive the CUEModule data model from db", e);
		    List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
		    infoList.add(getVMAndAAStatusInfo(NODESTATE.HIDE));
		    return infoList.toArray(EMPTY_ARRAY);
		}
		// A null list, an empty list or a null first element means no usable module record, so the
		// folder is hidden rather than disabled.
		if(cueModuleList == null || cueModuleList.isEmpty() || cueModuleList.get(0) == null) {
		    cpLogger.debug("CUE Data model list is null || empty || element in position 0 is null");
		    List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
		    infoList.add(getVMAndAAStatusInfo(NODESTATE.HIDE));
		    return infoList.toArray(EMPTY_ARRAY);
		}
		// Only the first non-deleted record is considered when a device has several.
		CUEModule cueModule = (CUEModule)cueModuleList.get(0); 
		if(cueModule.isOnline()) {
		    try {
		        String appOtherName = cueModule.getApplicationOtherName();
		        // Modules whose other name is exactly Survivable Remote Site Voicemail need a
		        // narrower mode check than the one above.
		        if(appOtherName != null && "Survivable Remote Site Voicemail".equals(appOtherName)) {
		            List<Integer> list = new ArrayList<Integer>();
					list.add(Integer.valueOf(4));
					list.add(Integer.valueOf(3));
					// Only 4 and 3 are accepted here, so a device that passed the earlier check
					// with value 2 alone gets its folder hidden.
					if (UCFeaturesUtil.getInstance().isUCFeatureConfigured(list, device)) {
					    return constructSRSVCUEModuleOnlineStatusInfo().toArray(EMPTY_ARRAY);
					} else {
					    cpLogger.debug("Disabiling all VM folders as SRSV-CUE is running in non-SRST router mode.");
					    List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
					    infoList.add(getVMAndAAStatusInfo(NODESTATE.HIDE));
					    return infoList.toArray(EMPTY_ARRAY);
					}
		        }
		    } catch(Exception ex) {
		        cpLogger.fatal("Cound not retrive the CUESettings data model from db", ex);
			    List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
			    infoList.add(getVMAndAAStatusInfo(NODESTATE.HIDE));
			    return infoList.toArray(EMPTY_ARRAY);
			}
		    // Online modules with any other application name, or none, get all five nodes enabled.
		    return constructCUEModuleOnlineStatusInfo().toArray(EMPTY_ARRAY);
		} else if( cueModule.getCurrentStatusCode() == 7) {
		    List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
		    infoList.add(getVMAndAAStatusInfo(NODESTATE.DISABLE));
		    return infoList.toArray(EMPTY_ARRAY);
		} else if (cueModule.getCurrentStatusCode() == 6 ) {
		    List cueSettingsList = null; 
			try {
			    cueSettingsList = getDataModelList(CUESettings.class.getName(), device);
			    CUESettings cueSettings = cueSettingsList.isEmpty() ? null : (CUESettings)cueSettingsList.get(0);
			    boolean isChristVersion = CUEInitializationUtil.isChristiOrAboveVersion(cueModule.getApplicationVersion());
			    if(cueSettings != null && cueSettings.getCallAgent().equals("ccm") && isChristVersion) {
			        List<FeatureAvailabilityInfo> infoList = constructCUCMLicenseStatusInfo();
			        return infoList.toArray(EMPTY_ARRAY);
			    } 
			} catch(CPException e) {
			    cpLogger.fatal("Cound not retrive the CUESettings data model from db", e);
			    List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
			    infoList.add(getVMAndAAStatusInfo(NODESTATE.HIDE));
			    return infoList.toArray(EMPTY_ARRAY);
			}
		}
		// Reached for offline modules whose status code is neither 7 nor 6, and for status 6 when
		// the settings check fails.
		List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>(1);
	    infoList.add(getVMAndAAStatusInfo(NODESTATE.DISABLE));
	    return infoList.toArray(EMPTY_ARRAY);
	}
	
	/**
	 * Builds the query by concatenating the class name and the device OID, filtering out rows
	 * flagged isDeleted; callers handle a null or empty result.
	 */
	private List getDataModelList(String className, CPNetworkEntity device) throws CPException {
	    String query = "from " + className + " where device = " + device.getOID()
		            + " and isDeleted = false"; 
	    return ServiceAccessInterface.getInstance().Query(query);
	}
	
	/**
	 * Every folder-only result goes through here, so the folder entry always uses VM_FOLDER_ID.
	 */
	private FeatureAvailabilityInfo getVMAndAAStatusInfo(NODESTATE nodeState) {
	    cpLogger.debug("Constructing the VM and AA folder node with " + nodeState);
		return new FeatureAvailabilityInfo(VM_FOLDER_ID, nodeState);
	}
	
	/**
	 * Used for an online module that is not the survivable voicemail application; all five entries
	 * are ENABLE.
	 */
	private List<FeatureAvailabilityInfo> constructCUEModuleOnlineStatusInfo() {
	    cpLogger.debug("constructCUEModuleOnlineStatusInfo. Enabiling VM and AA, VM Settings, X_launch and Call number. Disabiling Post install");
		List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>();
		infoList.add(getVMAndAAStatusInfo(NODESTATE.ENABLE));
		infoList.add(new FeatureAvailabilityInfo(VM_SETTINGS, NODESTATE.ENABLE));
		infoList.add(new FeatureAvailabilityInfo(CUE_TRIGGER, NODESTATE.ENABLE));
		infoList.add(new FeatureAvailabilityInfo(CUE_X_LAUNCH, NODESTATE.ENABLE));
		infoList.add(new FeatureAvailabilityInfo(CUE_SETTINGS, NODESTATE.ENABLE));
		return infoList;
	}

	/**
	 * Same five nodes as the plain online case, but voice mail settings and the call-in trigger
	 * are hidden.
	 */
	private List<FeatureAvailabilityInfo> constructSRSVCUEModuleOnlineStatusInfo() {
	    cpLogger.debug("For SRSV-CUE, in SRST mode, enabling Cisco Unity Express and Module Settings. Disabiling Voice Mail, Call-in Numbers and Post install");
		List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>();
		infoList.add(getVMAndAAStatusInfo(NODESTATE.ENABLE));
		infoList.add(new FeatureAvailabilityInfo(VM_SETTINGS, NODESTATE.HIDE));
		infoList.add(new FeatureAvailabilityInfo(CUE_TRIGGER, NODESTATE.HIDE));
		infoList.add(new FeatureAvailabilityInfo(CUE_X_LAUNCH, NODESTATE.ENABLE));
		infoList.add(new FeatureAvailabilityInfo(CUE_SETTINGS, NODESTATE.ENABLE));
		return infoList;
	}
	
	/**
	 * Compared with the online case, voice mail settings, the call-in trigger and launch are
	 * hidden, leaving the folder and module settings enabled.
	 */
	private List<FeatureAvailabilityInfo> constructCUCMLicenseStatusInfo() {
	    cpLogger.debug("constructCUCMLIcenseStatusInfo. Enabiling VM and AA,  Disabiling Post install, VM Settings, Call in number, x launch. Enabiling CUE Settings.");
	    List<FeatureAvailabilityInfo> infoList = new ArrayList<FeatureAvailabilityInfo>();
		infoList.add(getVMAndAAStatusInfo(NODESTATE.ENABLE));
	    infoList.add(new FeatureAvailabilityInfo(VM_SETTINGS, NODESTATE.HIDE));
		infoList.add(new FeatureAvailabilityInfo(CUE_TRIGGER, NODESTATE.HIDE));
		infoList.add(new FeatureAvailabilityInfo(CUE_X_LAUNCH, NODESTATE.HIDE));
		infoList.add(new FeatureAvailabilityInfo(CUE_SETTINGS, NODESTATE.ENABLE));
	    return infoList;
	}
}
