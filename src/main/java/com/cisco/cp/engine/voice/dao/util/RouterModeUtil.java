package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.router.base.InterfaceUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.datamodel.AnalogPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPSNEDMManager;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class RouterModeUtil {

	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.util.RouterModeUtil");
	
	/* Marker string showing that the MGCP admin state is active */
	private static final String MGCP_STATE="MGCP Admin State ACTIVE";

	private static final String _ROUTER_SRST888 = "SRST888";

	private static final String _ROUTER_SRST881 = "SRST881";

	private static final String _ROUTER_C1861_SRST_C_B_K9 = "C1861-SRST-C-B/K9";

	private static final String _ROUTER_C1861_SRST_C_F_K9 = "C1861-SRST-C-F/K9";

	private static final String _ROUTER_C1861_SRST_F_K9 = "C1861-SRST-F/K9";

	private static final String _ROUTER_C1861_SRST_B_K9 = "C1861-SRST-B/K9";

	private static final String T1_TYPE = "t1";

	private static final String E1_TYPE = "e1";

	private static final String T1E1_TYPE = "t1/e1";

	private static final String[] T1E1 = { T1_TYPE, E1_TYPE, T1E1_TYPE };

	/**
	 * Updates the MGCP and CME support flags of the router mode.
	 * 
	 * @param routerMode
	 * @throws DatabaseException
	 */
	public static final void updateHwSupport(RouterMode routerMode)
			throws DatabaseException {
		// MGCP support is worked out before CME support; the two checks read different data and do
		// not depend on each other.
		updateMGCPSupport(routerMode);
		updateCMESupport(routerMode);
	}
	
	/**
	 * Clears CME support in the RouterMode for SRST routers.
	 * @param routerMode
	 */
	public static final void updateCMESupport(RouterMode routerMode){
		CPNetworkEntity device = routerMode.getDevice();
		
		String deviceType = (String)device.getAttribute(
                       "_cpcd._ATTR_DEVICE_TYPE");
		
		// Without a device type neither SRST lookup can run, so the CME flag is left as it was.
		if((deviceType == null) || (deviceType.length() <= 0)) 
		      return;
		
		String unsupportedFlag = (String)device
		        .getTempCache("_cpcd._ATTR_UNSUPPORTED_DEVICE_FLAG");
		
		// Devices flagged unsupported are checked per device through InterfaceUtil, and the result
		// is cached as "true" or "false" so later calls skip that lookup. Other devices are
		// checked by device type.
		if (unsupportedFlag != null
                && unsupportedFlag.equalsIgnoreCase("true")) {
			// the SRST check result is cached on the device
			String srstSupport = (String) device
                    .getTempCache("_HWTYPE_SRST_ROUTER");
			boolean srst = false;
			
			if (srstSupport == null) {
				srst = InterfaceUtil.supported(device,
                        "_HWTYPE_SRST_ROUTER");
				srstSupport = srst ? "true" : "false";
				device.addTempCache("_HWTYPE_SRST_ROUTER", srstSupport);
			} else {
				srst = (srstSupport.equalsIgnoreCase("true") ? true : false);
			}
			
			// Here CME support is the inverse of SRST. In the device-type branch the flag is only
			// ever cleared, and a non-SRST type leaves it unchanged.
			routerMode.setCmeSupported(!srst);
						
		}else if (CPSNEDMManager.getInstance().supported(deviceType,"_HWTYPE_SRST_ROUTER")) {
			routerMode.setCmeSupported(false);
		}
		
		
	}

	/**
	 * Marks MGCP as supported when a BRI port, an FXO port with loop or ground
	 * start signalling, or a T1/E1 controller exists.
	 * 
	 * @param routerMode
	 * @throws DatabaseException
	 */
	public static final void updateMGCPSupport(RouterMode routerMode)
			throws DatabaseException {
		ServiceAccessInterface sai = ServiceAccessInterface.getInstance();
		// This method only ever sets the MGCP flag to true, so an earlier true value is never
		// cleared.
		boolean isMGCPSupported = false;
		// first get the voice ports of the device
		List voicePorts = sai.Query("from " + (VoicePort.class).getName()
				+ " as vp where vp.device = " + routerMode.getDevice().getOID());

		for (int i = 0; i < voicePorts.size(); i++) {
			VoicePort voicePort = (VoicePort) voicePorts.get(i);
			String trunkType = voicePort.getTrunkType();
			if (trunkType != null && !"".equals(trunkType)) {
				// The check matches any part of the trunk type, and BRI is tested before FXO. The
				// first qualifying port ends the loop.
				if (trunkType.contains("BRI")) {
				    isMGCPSupported = true;
					break;
				} else if (trunkType.contains("FXO")) {
					// This cast relies on FXO ports carrying an analog physical port
					// configuration.
					AnalogPhysicalPortConfig analogConfig = (AnalogPhysicalPortConfig) voicePort
							.getPhysicalPortConfiguration();
					String  signalType = analogConfig.getSignallingType();
					// The signalling type must match "loopStart" or "groundStart" exactly,
					// including case.
					if(signalType != null && !"".equals(signalType) && (signalType.equals("loopStart") || signalType.equals("groundStart"))){
						//FXO with signalling type   loopStart or groundStart
						   isMGCPSupported = true;
						   break;
					}
				}
			}
		}

		if (isMGCPSupported) {
			// update routerMode
			routerMode.setMgcpSupported(true);
			return;
		} else if (isT1E1Supported(routerMode.getDevice())) {
			// If t1/e1 exists, supports mgcp
			routerMode.setMgcpSupported(true);
			return;
		}
	}

	/**
	 * Checks whether the device has any T1/E1 controller.
	 * 
	 * @param device
	 * @return
	 * @throws DatabaseException
	 */
	public static final boolean isT1E1Supported(CPNetworkEntity device)
			throws DatabaseException {
		boolean isT1E1Supported = false; // by default is false.
		List t1e1Controller = ServiceAccessInterface.getInstance().Query(
				"from " + (T1E1Controller.class).getName()
						+ " as controller where controller.device = "
						+ device.getOID());
		// A null result and an empty result both mean the device has no controller.
		if (null != t1e1Controller && t1e1Controller.size() != 0) {
			isT1E1Supported = true;
			return isT1E1Supported;
		}
		return isT1E1Supported;
	}
	/**
	 * Returns the first MGCP gateway of the device, or null if there is none.
	 * 
	 * @param device
	 * @return
	 * @throws DataAccessException
	 */
    public static MGCPGateway getMGCPGateway(CPNetworkEntity device)
            throws DataAccessException {
		
		MGCPGateway mgcpGw = null;
		List mgcpList =  ServiceAccessInterface.getInstance()
				.Query(" from MGCPGateway as mgcp where mgcp.device.OID = "
				                        + device.getOID());
		// When the device has several gateways, only the first one the query returns is used.
		if (mgcpList.size()>0) {
			mgcpGw =(MGCPGateway)mgcpList.get(0);
		}
		
		return mgcpGw;
	}
	/**
	 * check if mgcp is active
	 * 
	 * @param device
	 * @return
	 * @throws CPTransportException
	 * 
	 */
	public static final boolean isMgcpActive(CPNetworkEntity device)
	        throws CPTransportException {
		boolean isActive = false;
		String response =  null;
		// This runs "show mgcp" as an exec command, so each call is a round trip to the device.
		CLIDeviceConfiglet deviceConfiguration = new CLIDeviceConfiglet(device, new String []{"show mgcp"}); 
		TransportResult result = CPTransportUtil.pushExecConfigToDevice(device, deviceConfiguration);
		if (result != null) {
            TransportContent content = result.getReturnedTransportContent();
            if (content != null) {
                if (content.getRecvData() != null) {
                	response = content.getRecvData().toString();
                }
            }    
        }
		// A missing result, missing content or empty output counts as inactive rather than an
		// error.
		if (response == null || "".equals(response)) {
			return isActive;
		}
		// The marker may appear anywhere in the output, and the match is case-sensitive.
		if(response.contains(MGCP_STATE)){
			isActive = true;
		}
		
		return isActive;
	}
	
}
