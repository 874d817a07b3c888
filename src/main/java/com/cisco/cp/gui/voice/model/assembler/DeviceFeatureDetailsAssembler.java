package com.cisco.cp.gui.voice.model.assembler;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.router.base.InterfaceUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.DeviceFeatureDetailsBean;
import com.cisco.cp.loader.system.CPSNEDMManager;
import com.cisco.cp.logger.CPPLogger;

import java.util.List;

/**
 * Assembles all feature informations.
 *
 */
public class DeviceFeatureDetailsAssembler 
	{
	
		/**
		 * Messages go to the category named here, so log filters must match this string.
		 */
		private static final CPPLogger cpLogger = new CPPLogger("com.cisco.cp.gui.voice.model.assembler.DeviceFeatureAssembler"); 
    /**
     * Method to fill in all support informations of the device
     * @param deviceFeatureDetailsBean DeviceFeatureDetailsBean
     */
    public static void assembleAll(DeviceFeatureDetailsBean deviceFeatureDetailsBean)
		{
	    // Fills only the voice fields. The PfR fields stay unset unless assemblePfRFeature is
	    // called separately.
	    assembleVoiceFeature(deviceFeatureDetailsBean);
		}
    
    /**
     * Method to fill in the voice feature support informations of the device 
     * @param deviceFeatureDetailsBean DeviceFeatureDetailsBean
     */
    public static void assembleVoiceFeature(DeviceFeatureDetailsBean deviceFeatureDetailsBean)
    	{
				// voicefeature starts as "not disabled" and hasVoice as "supported"; only the
				// checks below can clear support.
				boolean voicefeature = false;
				boolean hasVoice = true;
	    	try 
	    		{
					cpLogger.debug(".- DeviceFeatureDetailsAssembler.assembleVoiceFeature: checking voice for ip:" + UIUtils.getSelectedDevice());				
		    	// If no active member exists for the selected IP, voice is marked unsupported.
		    	CPCommunityMember  member = CPCommunityHelper.getInstance().getActiveMemberByIPAddress(UIUtils.getSelectedDevice());
		    	if (member != null) 
		    		{
		        	// The helper returns whether voice is disabled, not whether it is enabled.
		        	voicefeature = CPFeatureHelper.voiceFeatureDisabled(member);
							CPCommonDevice selectedDevice = UIUtils.getDevice();
 							// A null device leaves hasVoice true. A device type flagged
 							// _HW_NOT_VOICE_SUPPORTED sets it to false.
 							if(selectedDevice != null)
 								if(CPSNEDMManager.getInstance().supported(selectedDevice.getDeviceType(), "_HW_NOT_VOICE_SUPPORTED"))
 									hasVoice = false;
						}
		    	else
						hasVoice = false;
	 				
	 				cpLogger.debug(".- UDeviceFeatureDetailsAssembler.assembleVoiceFeature: voice disabled return value: " + voicefeature);	
					} 
	    	catch (Exception e) 
		    	{
					// On an exception voicefeature is reset and voice is marked unsupported.
					voicefeature = false;
					hasVoice = false;
		    	cpLogger.error("ERROR: DeviceFeatureDetailsAssembler.assembleVoiceFeature: exp=" + ExceptionUtil.exGetStackTrace(e), e);	
					}
				// Both fields are always written, including after an exception.
				deviceFeatureDetailsBean.setVoiceFeatureSupported(hasVoice);
		  	deviceFeatureDetailsBean.setVoiceFeatureDisabled(voicefeature);
			}

    /**
     * Method to fill in the PfR feature support informations of the device 
     * @param deviceFeatureDetailsBean DeviceFeatureDetailsBean
     */
    public static void assemblePfRFeature(DeviceFeatureDetailsBean deviceFeatureDetailsBean)
			{
	    cpLogger.debug("DeviceFeatureDetailsAssembler.assemblePfRFeature:->");
	    // Unlike the voice check, both values start as "not supported".
	    boolean swPfRFeatureSupported = false;
	    boolean hwPfRFeatureSupported = false;
	    try 
					{
		    	cpLogger.debug("Checking PFR availability for ip:" + UIUtils.getSelectedDevice());
			    CPCommonDevice device = UIUtils.getDevice();
					if(device != null)
						{
						// A missing attribute leaves software support false. A value that is not a
						// Boolean throws ClassCastException, which the catch below turns into
						// false for both.
						Boolean swVal = (Boolean) device.getAttribute("_cpcid._ATTR_pfrfeature");
			    	if(swVal != null)
			    		swPfRFeatureSupported = swVal;
							String unsupportedDeviceFlag = (String) device.getTempCache("_cpcd._ATTR_UNSUPPORTED_DEVICE_FLAG");
							// The comparison ignores case, so "TRUE" also takes this branch.
							if (unsupportedDeviceFlag != null && unsupportedDeviceFlag.equalsIgnoreCase("true")) 
								{
								// Don't query inventory if we got not supported false
		    				String nonPfRFeatureFlag = (String) device.getTempCache("_HW_NOT_PFR_SUPPORTED");
		    				// Only the first call queries the device; later calls read the cached
		    				// string.
		    				if(nonPfRFeatureFlag == null)
		    					{
		        			hwPfRFeatureSupported = ! InterfaceUtil.supported(device, "_HW_NOT_PFR_SUPPORTED");
									// The cached value means "not supported", so it is the inverse
									// of hwPfRFeatureSupported. If the query finds support, hw
									// becomes true and "false" is cached.
									nonPfRFeatureFlag = (hwPfRFeatureSupported == true)?"false":"true";
									device.addTempCache("_HW_NOT_PFR_SUPPORTED", nonPfRFeatureFlag);
		    					}
		    				else
		    					hwPfRFeatureSupported = (nonPfRFeatureFlag.equalsIgnoreCase("true") == true)?false:true;								
								}
							else 
								{
								// In this branch support comes from the device-type table and is
								// true unless that type is flagged.
								if(CPSNEDMManager.getInstance().supported(device.getDeviceType(), "_HW_NOT_PFR_SUPPORTED") == false)
									hwPfRFeatureSupported = true;
								}
							}
	
				} 
	    catch (Exception e) 
		    	{
		    	// Both values are reset, including a software value that was already read.
		    	swPfRFeatureSupported = false;
		    	hwPfRFeatureSupported = false;
		    	cpLogger.error(e.getMessage(), e);
		    	}
	    		
	    cpLogger.debug("Software PFR support: " + swPfRFeatureSupported + ", platform PFR support: " +hwPfRFeatureSupported);     
	    deviceFeatureDetailsBean.setPfrFeatureHWSupported(hwPfRFeatureSupported);
	   	deviceFeatureDetailsBean.setPfrFeatureSWSupported(swPfRFeatureSupported);	
    	cpLogger.debug("DeviceFeatureDetailsAssembler.assemblePfRFeature:<-");					
			}

    /**
     * Get data models for the given class name.
	 * @param name class name of the data model
	 * @param device device the models belong to
	 * @return the non-deleted models of the device
	 * @throws CPException if the query fails
	 */
	public static List getDataModels(String name, CPCommonDevice device) throws CPException
	    {
	    // device must not be null, or a NullPointerException is thrown before the query runs. name
	    // is placed directly into the query, so it must be a queryable class name. Only rows with
	    // isDeleted = false are returned.
	    String query = "from " + name + " where device = " + device.getOID() +
					" and isDeleted = false";
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		List models = sal.Query(query);
	    return models;
	    }
	}
