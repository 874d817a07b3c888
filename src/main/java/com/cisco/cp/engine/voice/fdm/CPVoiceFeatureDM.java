/*
 * Runs the voice step of a device's feature discovery through the load, preDiscovery,
 * discoverFeature, postDiscovery and invalidateDiscovery lifecycle. preDiscovery compares the
 * device's CME version and memory with per-platform needs and records warnings, then sets the
 * voice feature state from the voicefeature attribute. discoverFeature registers a voice engine
 * callback, and postDiscovery enables voice when it is unavailable, reads readiness, syncs feature
 * states and reports through concludeVoiceFeatureDiscovery. The static logger holds per-host
 * timing watches, so the device-wide watch that preDiscovery starts is stopped only by
 * concludeVoiceFeatureDiscovery. Every lifecycle method that returns a CPNEFeature returns null.
 */
package com.cisco.cp.engine.voice.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.locale.CPVoiceLocaleHelper;
import com.cisco.cp.engine.voice.locale.CPVoiceLocaleMsg;
import com.cisco.cp.engine.voice.util.CMEVerMemoryInfo;
import com.cisco.cp.engine.voice.util.HardwareFeatureMap;
import com.cisco.cp.engine.voice.util.PlatformModel;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.engine.feature.CPEngineFeatureConsolidator;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.feature.CPFeatureManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPPStats;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class CPVoiceFeatureDM implements CPFeatureDiscoveryModule {
	
	/**
	 * Shared by all instances; its mstart, mstop and mabort calls key each watch by host IP
	 * address and watch name.
	 */
	private static final CPPLogger	_cpLogger						= new CPPLogger(CPVoiceFeatureDM.class.getName());
	/**
	 * Watch that spans a device's whole voice discovery, from preDiscovery to
	 * concludeVoiceFeatureDiscovery.
	 */
	private static final String			_DISCOVER_VOICE_FEATURE_STATS	= "CPVoiceFeatureDM.discoverVoiceFeature";  
	                                                 					
	/**
	 * Starts null, so the constructor's check passes for each new instance and adds the watches to
	 * the monitor that it looks up by name.
	 */
	private CPPMonitor							_voiceFeatureCPPMonitor			= null;
	/**
	 * Compared without regard to case; any other attribute value, null included, is treated as
	 * voice supported.
	 */
	private static final String 		FALSE_FLAG_STR 							= "false";
	
	public CPVoiceFeatureDM() {
		
		if (null == _voiceFeatureCPPMonitor) {
			// This monitor name must match the one that getReports reads.
			_voiceFeatureCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Voice Feature Discovery Performance");
			
			_voiceFeatureCPPMonitor.addWatch("CPVoiceFeatureDM.load");
			_voiceFeatureCPPMonitor.addWatch("CPVoiceFeatureDM.shutdown");
			_voiceFeatureCPPMonitor.addWatch("CPVoiceFeatureDM.preDiscovery");
			_voiceFeatureCPPMonitor.addWatch("CPVoiceFeatureDM.discoverFeature");
			_voiceFeatureCPPMonitor.addWatch("CPVoiceFeatureDM.postDiscovery");
			_voiceFeatureCPPMonitor.addWatch("CPVoiceFeatureDM.invalidateDiscovery");
			_voiceFeatureCPPMonitor.addWatch(_DISCOVER_VOICE_FEATURE_STATS);
		} // Endif.
		
	}

	/**
	 * Returns the named monitor's text report; postDiscovery logs it at debug level.
	 */
	private String getReports() {
		String voiceFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport("Voice Feature Discovery Performance");
		return voiceFeaturePerformance;
	}

	/**
	 * Method to allow the module to perform some initialization.
	 * 
	 * @param cp_pluginConfigs -
	 *          Touch point for configuration information.
	 */
	@Override
	public CPPluginConnector load(CPPluginConfigs cp_pluginConfigs) throws Exception {
		// Performs no setup beyond timing its own watch, and provides no connector.
		_cpLogger.start("CPVoiceFeatureDM.load");
		_cpLogger.stop("CPVoiceFeatureDM.load");
		return null;
	}

	@Override
	public boolean shutdown(CPPluginConnector cp_pluginConnector) throws Exception {
		// Releases nothing and reports success.
		_cpLogger.start("CPVoiceFeatureDM.shutdown");
		_cpLogger.stop("CPVoiceFeatureDM.shutdown");
		return true;
	}

  /**
   * Some failures deem it so bad for a discovery to continue that every API
   * will abort if it encounters this question.
   * 
   * @return true, if all subsequent processing must abort.
   */
	private boolean mustAbortASAP(String hostIPAddress) {
		// When the community helper has any active feature failures for this host, each lifecycle
		// method aborts its watch and returns null.
		if (CPCommunityHelper.getInstance().hasActiveFeatureFailures(hostIPAddress)) {
			_cpLogger.debug("-X CPVoiceFeatureDM.mustAbortASAP.failures=" + CPCommunityHelper.getInstance().getActiveFeatureFailures(hostIPAddress));
			return true;
		} // Endif.
		return false;
	} // 'mustAbortASAP' ;

	@Override
	public CPNEFeature preDiscovery(CPNetworkEntity cp_ne) throws CPFDMException {
		
		// Unchecked cast: an entity that is not a CPCommonDevice throws ClassCastException here,
		// before any router check.
		CPCommonDevice device = (CPCommonDevice)cp_ne;
		
		String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");

		ArrayList<CMEVerMemoryInfo> memInfo = null; 
		
		// The attribute holds a 'K' after the '/', or after the start when there is no '/'. A null
		// attribute fails here on toString. This runs for every device before the CME version is
		// checked.
		String totalMem = (device.getAttribute("_cpcid._ATTR_TOTAL_MEMORY")).toString();
		int mid = totalMem.indexOf("/");
		// With no '/', mid is -1 and the 'K' search starts at 0; with no 'K', endPoint is -1 and
		// the substring below throws.
		int endPoint = totalMem.indexOf("K",mid+1);
		
		
		// The character just before '/' is dropped. For "262144K/65536K", mid=7, so this parses
		// "262144" and the next line parses "65536". The total is (262144+65536)/1024 = 320.
		// Without a '/', such as "131072K", the single figure is the next line's: 131072/1024 = 128.
		int memoryIOS = (mid > 0) ? Integer.parseInt(totalMem.substring(0, mid-1)) : 0;
		int memoryIO = Integer.parseInt(totalMem.substring(mid+1, endPoint));
		
		// Integer division truncates, so a sum of 1535K yields 1.
		int totalMemory = (memoryIOS + memoryIO) / 1024;

		
		// A null or empty version adds a localized "unable to detect CME version" result with code
		// 4 and skips the memory table.
		if( cmeVersion==null || cmeVersion.length()==0){
			
			String message = ExceptionHandlerUtil.getL10NMessage(
									"OOB_ErrorMessages",
									"unabletodetectcmeversion", null);
			
			
			CPExecutionInfo cpInfo = new CPExecutionInfo(4,message,null);
			CPDeviceHelper.getInstance().addExecutionResult(device, cpInfo);
			
			
			// A null image type attribute throws here.
			String iosType = (device.getAttribute("_cpcid._ATTR_IMAGE_TYPE")).toString();
			if((iosType.toLowerCase().contains("voice") || iosType.toLowerCase().contains("universal") || iosType.toLowerCase().contains("enterprise")) && memInfo != null){
				
				int arrayLength = memInfo.size();
				
				CMEVerMemoryInfo element = memInfo.get(arrayLength-1);
				String memReq = element.getMemoryRequired();
				int memRequired = Integer.parseInt(memReq);

				if(totalMemory<memRequired){
					
					String errMessage =
						ExceptionHandlerUtil.getL10NMessage(
								"OOB_ErrorMessages",
								"oobunabletodetectcmeonvoiceimage",
								new String[]{
										memReq});
					
					CPFeatureDiscoveryWarning cpWarning =
									  new CPFeatureDiscoveryWarning("CME Version",errMessage,null);
				
					CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
				}				
			}
		}
		else if( cmeVersion.startsWith("3.") || cmeVersion.startsWith("2.") || cmeVersion.startsWith("1.") ){
										
			String message = ExceptionHandlerUtil.getL10NMessage(
					"OOB_ErrorMessages",
					"unsupportedcmeversion",
					new String[]{
						cmeVersion});
				
				CPFeatureDiscoveryWarning cpWarning =
										new CPFeatureDiscoveryWarning("CME Version",message,null);

				CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
			}
		else{

			// The platform entry is looked up by "CCME" and the device type. Its list pairs a CME
			// version with a memory requirement.
			HardwareFeatureMap featureMap = HardwareFeatureMap.getInstance();
			PlatformModel model = featureMap.getPlatformData("CCME", device.getDeviceType());
			memInfo = model.getCMEVerMemoryInfo();
			
			// Sorted with the highest version first, so the loop below tests the highest
			// qualifying version before the lower ones.
			sortCmeMemInfoByCMEVer(memInfo);
			
			CPVoiceLocaleHelper.getLocaleModule().addDeviceExecutionInfo(device, 103,
					CPVoiceLocaleMsg._CME_VERSION_INFO, new Object[]{cmeVersion} ) ;
			
			// Two dots, as in "12.1.1", make Float.parseFloat throw NumberFormatException.
			float cmeVerOnDevice = Float.parseFloat(cmeVersion);
			
			Iterator itr = memInfo.iterator();
			
			// The first entry whose version is at most the device's and whose requirement exceeds
			// totalMemory adds one warning and ends the loop. For a device at 8.6 with 320 and
			// entries 9.0/512, 8.5/512 and 8.0/256, the 9.0 entry is skipped, and the 8.5 entry
			// warns with 512 and breaks.
			while (itr.hasNext()) {

				CMEVerMemoryInfo element = (CMEVerMemoryInfo) itr.next();
				String memReq = element.getMemoryRequired();
				String deviceType = device.getDeviceType();
				int memRequired = Integer.parseInt(memReq);
				float cmeVer = Float.parseFloat(element.getVersion());
				if(cmeVer<=cmeVerOnDevice){
					if(totalMemory<memRequired ){

						String message =
							ExceptionHandlerUtil.getL10NMessage(
									"OOB_ErrorMessages",
									"oobminmemnotavailforvoicefeatures",
									new String[]{
											memReq,cmeVersion,deviceType});

						CPFeatureDiscoveryWarning cpWarning =
							new CPFeatureDiscoveryWarning("CME Version",message,null);

						CPDeviceHelper.getInstance().addExecutionResult(device, cpWarning);
						break;
					}
				}
			}
		
		}
		
		// Read on every path above, whichever version branch ran.
		String isVoiceSupported = (String)cp_ne.getAttribute("_cpcir._ATTR_voicefeature");
		
		try{
		    // "false" disables the feature; any other value sets state 301. A failure from either
		    // call is wrapped as CPFDMException.
		    if(FALSE_FLAG_STR.equalsIgnoreCase(isVoiceSupported)){
			    CPFeatureHelper.disableVoiceFeature(cp_ne);
		     }else{
			     CPFeatureHelper.setVoiceFeatureState(cp_ne, 301);
		    }
		}catch(Exception exp){
			throw new CPFDMException(exp);
		}		
		
		// Only routers start the device-wide watch, and only after the abort check passes. An
		// aborted device never starts it.
		if (null != cp_ne && cp_ne instanceof CPCommonIOSRouter) {
			CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cp_ne;
      String hostIPAddress = cpRouter.getHostIPAddress();
			_cpLogger.mstart(hostIPAddress, "CPVoiceFeatureDM.preDiscovery");
			if (mustAbortASAP(hostIPAddress)) {
				_cpLogger.mabort(hostIPAddress, "CPVoiceFeatureDM.preDiscovery");
				return null;
			} // Endif.
			_cpLogger.mstart(hostIPAddress, _DISCOVER_VOICE_FEATURE_STATS);
			_cpLogger.mstop(hostIPAddress, "CPVoiceFeatureDM.preDiscovery");
			return null;
		} // Endif.
		// A non-router starts the discovery watch without a host key, then aborts the preDiscovery
		// watch.
		_cpLogger.start(_DISCOVER_VOICE_FEATURE_STATS);
		_cpLogger.start("CPVoiceFeatureDM.preDiscovery");
		_cpLogger.abort("CPVoiceFeatureDM.preDiscovery");
		return null;
	}
	
	/**
	 * Sorts in place, by the versions parsed as floats, in descending order.
	 */
	private void sortCmeMemInfoByCMEVer( ArrayList<CMEVerMemoryInfo> memInfo){
		
		 class cmeMemInfoComparator implements Comparator 
		    {
 				@Override
 				public int compare(Object arg0, Object arg1) 
				{ 

					// A pair that is not two CMEVerMemoryInfo values compares as -1.
					int returnValue = -1;
							
					if(arg0 instanceof CMEVerMemoryInfo && arg1 instanceof CMEVerMemoryInfo) 
					{	
							if(arg0==null || arg1==null) 
							{
								returnValue = -1;
							}

							else{

								CMEVerMemoryInfo objOne = (CMEVerMemoryInfo) arg0;
								CMEVerMemoryInfo objTwo = (CMEVerMemoryInfo) arg1;

								float numberOne = Float.parseFloat(objOne.getVersion());
								float numberTwo = Float.parseFloat(objTwo.getVersion());

								// Reversed comparison: 9.0 against 8.5 gives -1, so 9.0 sorts
								// first.
								if (numberOne > numberTwo)
									returnValue =  -1;
								else if (numberOne < numberTwo)
									returnValue =  1;
								else
									returnValue =  0;
							}								
					} // end of if arg0.

					return returnValue;
				} // end of compare method.
		    } // end of cmeMemInfoComparator.
	        	
		    	// A null or empty list is left untouched.
		    	if(memInfo != null && !memInfo.isEmpty())
		    	{
		    		Collections.sort(memInfo,new cmeMemInfoComparator());
		    	}
	}
	
	@Override
	public CPNEFeature discoverFeature(CPNetworkEntity cp_ne) throws CPFDMException {
		if (null != cp_ne && cp_ne instanceof CPCommonIOSRouter) {
			CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cp_ne;
      String hostIPAddress = cpRouter.getHostIPAddress();
			_cpLogger.mstart(hostIPAddress, "CPVoiceFeatureDM.discoverFeature");
			if (mustAbortASAP(hostIPAddress)) {
				_cpLogger.mabort(hostIPAddress, "CPVoiceFeatureDM.discoverFeature");
				return null;
			} // Endif.
			// A new callback is made on each call. The singleton feature manager gets an engine
			// consolidator first, if it has none, before the callback adds its default attributes.
			CPVoiceEngineCallback cpVoiceEngineCallback = new CPVoiceEngineCallback();
			try {
				if (null == CPFeatureManager.getInstance().getFeatureConsolidator()) {
					CPFeatureManager.getInstance().setFeatureConsolidator(new CPEngineFeatureConsolidator());
				} // Endif.
				cpVoiceEngineCallback.addDefaultVoiceEngineCallbackAttributes(cp_ne);
			}
			catch (Exception exp) {
				_cpLogger.error(exp.getMessage(), exp);
				_cpLogger.mabort(hostIPAddress, "CPVoiceFeatureDM.discoverFeature");
				// A failure aborts the watch and is rethrown wrapped, so registration below is not
				// reached.
				throw new CPFDMException(exp.getMessage(), exp);
			} // Endtry;
			// Reached only after the default attributes were added without error.
			cpVoiceEngineCallback.registerIfSupported(cp_ne);
			
			_cpLogger.mstop(hostIPAddress, "CPVoiceFeatureDM.discoverFeature");

			return null;
		} // Endif.
		_cpLogger.start("CPVoiceFeatureDM.discoverFeature");
		_cpLogger.abort("CPVoiceFeatureDM.discoverFeature");
		return null;
	}

	/**
	 * Update the status as we conclude the Voice feature discovery processing.
	 * @param cp_device - the Device on which the Discovery module operated.
	 * @param hostIPAddress - hostIPAddress to uniquely identify the device.
	 * @param isVoiceFeatureReadyState - indicates the state of Voice Feature.
	 */
	public static void concludeVoiceFeatureDiscovery(CPCommonDevice cp_device, String hostIPAddress, boolean isVoiceFeatureReadyState) {
		// Closes the device-wide watch opened in preDiscovery. Elapsed time comes from its last
		// stats, or stays 0 when there are none.
		_cpLogger.mstop(hostIPAddress, _DISCOVER_VOICE_FEATURE_STATS);
		// Calculate time taken for discovery.
		long elapsedTime = 0;
		CPPStats cppStats = _cpLogger.getCPPStats(hostIPAddress, _DISCOVER_VOICE_FEATURE_STATS);
		if (null != cppStats) {
			elapsedTime = cppStats.getLastElapsedTime();
		}

		Object[] msgArguments = new Object[1];
		msgArguments[0] = new Long(elapsedTime).toString();

		// Ready, disabled or warning messages are added only while debug logging is on. A "false"
		// voicefeature attribute gives an info message, and any other value gives a warning.
		if (_cpLogger.isDebugEnabled()){
			if (isVoiceFeatureReadyState) {
				// VoiceFeature is enabled.
				CPVoiceLocaleHelper.getLocaleModule().addDeviceExecutionInfo( cp_device, 103,
						CPVoiceLocaleMsg._VOICE_FEATURE_READY, null ) ;
			} else {
				// VoiceFeature is disabled.
				// Checking if the voice feature attribute is set to false.
				// False means Voice feature is not supported on device.
				// Else it is a warning and need to check CME running on device.
				String isVoiceSupported = (String)cp_device.getAttribute("_cpcir._ATTR_voicefeature");
				if(FALSE_FLAG_STR.equalsIgnoreCase(isVoiceSupported)){
					CPVoiceLocaleHelper.getLocaleModule().addDeviceExecutionInfo( cp_device, 103,
							CPVoiceLocaleMsg._VOICE_FEATURE_DISABLED, null ) ;
				} else {
					CPVoiceLocaleHelper.getLocaleModule().addDeviceExecutionWarning( cp_device, 103,
							CPVoiceLocaleMsg._VOICE_FEATURE_DISABLED, null ) ;
				}
			}
		}
	} // 'concludeVoiceFeatureDiscovery' ;

	@Override
	public CPNEFeature postDiscovery(CPNetworkEntity cp_ne) throws CPFDMException {
		if (null != cp_ne && cp_ne instanceof CPCommonIOSRouter) {
			CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cp_ne;
      String hostIPAddress = cpRouter.getHostIPAddress();
			_cpLogger.mstart(hostIPAddress, "CPVoiceFeatureDM.postDiscovery");
			if (mustAbortASAP(hostIPAddress)) {
				_cpLogger.mabort(hostIPAddress, "CPVoiceFeatureDM.postDiscovery");
				return null;
			} // Endif.

			// Stays false when an exception occurs before readiness is read, so such a failure
			// reports as not ready.
			boolean voiceFeatureReady = false;
	
			Exception voiceExp = null;
			try {
				// Here we check for Voice Availability.
				if (CPFeatureHelper.voiceFeatureUnavailable(cpRouter)) {
					CPFeatureHelper.enableVoiceFeature(cpRouter);
				}
				// Just before we exit, ensure that the 'Feature availability'
				// overview details and the Device operational status is in sync
				// with the CUCME state that we have detected on the Device.
				
				voiceFeatureReady = CPFeatureHelper.voiceFeatureReady(cpRouter);
				// Runs after readiness is read, so a failure here still leaves voiceFeatureReady
				// as read.
				CPCommunityHelper.getInstance().syncAllFeatureStates(cpRouter);
			}
			catch (Exception exp) {
				voiceExp = exp;
			} // Endtry.
			
			// Called on both success and failure, so the device-wide watch is stopped whenever the
			// abort check has passed.
			concludeVoiceFeatureDiscovery(cpRouter, hostIPAddress, voiceFeatureReady);
			
			// Not ready, or any caught exception, aborts the postDiscovery watch. The monitor
			// report is logged in either case.
			if (!voiceFeatureReady || null != voiceExp) {
				_cpLogger.mabort(hostIPAddress, "CPVoiceFeatureDM.postDiscovery");
				_cpLogger.debug(getReports());
				// A caught exception is rethrown, also when voice was ready before
				// syncAllFeatureStates failed.
				if (null != voiceExp) {
					throw new CPFDMException(voiceExp);
				}
			} else {
				_cpLogger.mstop(hostIPAddress, "CPVoiceFeatureDM.postDiscovery");
				_cpLogger.debug(getReports());
			}
			return null;
		} // Endif.
		// Without a router, both this method's watch and the device-wide watch are aborted.
		_cpLogger.start("CPVoiceFeatureDM.postDiscovery");
		_cpLogger.abort("CPVoiceFeatureDM.postDiscovery");
		_cpLogger.abort(_DISCOVER_VOICE_FEATURE_STATS);
		return null;
	}

	@Override
	public boolean invalidateDiscovery(CPNetworkEntity cp_ne) throws CPFDMException {
		// Only times itself. Returns true for a router and false otherwise, null included.
		if (null != cp_ne && cp_ne instanceof CPCommonIOSRouter) {
			CPCommonIOSRouter cpRouter = (CPCommonIOSRouter) cp_ne;
      String hostIPAddress = cpRouter.getHostIPAddress();
			_cpLogger.mstart(hostIPAddress, "CPVoiceFeatureDM.invalidateDiscovery");
			_cpLogger.mstop(hostIPAddress, "CPVoiceFeatureDM.invalidateDiscovery");
			return true;
		} // Endif.
		_cpLogger.start("CPVoiceFeatureDM.invalidateDiscovery");
		_cpLogger.abort("CPVoiceFeatureDM.invalidateDiscovery");
		return false;
	}

} // end of CPVoiceFeatureDM;
