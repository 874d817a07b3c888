package com.cisco.cp.legacy.sdm;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.engine.util.CPConfigSDMSendListener;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.CPOfflineModeSDMInterface;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.jms.topic.CPJMSTopicHelper;
import com.cisco.cp.jms.topic.CPJMSTopicManager;
import com.cisco.cp.jms.topic.CPJMSTopicSession;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.loader.system.CPSJMSManager;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.xdm.CPEngineConfigListener;
import com.cisco.xdm.ConfigVO;
import com.cisco.xdm.SDMError;
import com.cisco.xdm.SDMErrorListener;
import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.data.base.SDMNetworkModule;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Manages the SDM engine and the devices registered with it.
 */
public class SDMEngineManager implements SDMErrorListener,
		CPEngineConfigListener, CPConfigSDMSendListener, CPOfflineModeSDMInterface {

	private final static CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.legacy.sdm.SDMEngineManager");
	private final static String _threadName = "SDMEngineManager";

	private static SDMEngineManager _manager = null;
	private SDMStealth _sdm = null;

	CPQueueMessageClient jmsClient = null;
	private boolean _jmsStarted = false;
	private boolean _sdmStarted = false;
	private Thread jmsTopicDaemon = null;
	private boolean _enforceTimeout = false;
	
	private int _maxDiscoveryWaitTime = 1800; //in seconds
	private int _perWaitIdle = 1000; //in milliseconds

	private Hashtable<String, HashMap> cliCache;

	// Feature availabilty Matrix
	private Hashtable<String, HashMap>  _featureAvailabiltyMatrix = null;
	


	/**
	 * If any step throws, the remaining registrations are skipped and the instance is still
	 * returned by getInstance. _sdm may stay null, which load checks for.
	 */
	private SDMEngineManager() {
		_cpLogger.start("SDMEnginemanager.SDMEngineManager");
		try {
			_sdm = SDMStealth.getInstance();
			_sdm.addSDMErrorListener(this);
			_sdm.addCpEngineListener(this);
			CPEngineUtil.addCPConfigSDMSendListener(this);
			CPEngineUtil.setOfflineModeSDMHelper(this);
			_sdm.set_dynamic_jms_port(Integer.parseInt(CPResourceManager
					.getInstance().getCPJMSServerPort()));
			CPJMSTopicManager.addAllTopicListener(SDMJMSDataChangeListener.getInstance());
			
		} catch (Exception exp) {
			_cpLogger.error("-X SDMEngineManager.exp="
					+ ExceptionUtil.exGetStackTrace(exp));
			_cpLogger.abort("SDMEnginemanager.SDMEngineManager");
			return;
		}
		_cpLogger.stop("SDMEnginemanager.SDMEngineManager");
	}// Ends constructor

	/**
	 * This call will create a instance of the SDM Engine Manager.
	 * 
	 * @return an instance of the SDM Engine Manager
	 */
	public static SDMEngineManager getInstance() {
		// The instance is created lazily on the first call and reused afterwards.
		if (null == _manager) {
			_manager = new SDMEngineManager();
		}
		return _manager;
	}// Ends getInstance

	
	 
	 /**
	  * Set the max amount of time fetching config should take
	  * @param int
	  */
	public void setMaxDiscoveryWaitTime(int maxDiscoveryWaitTime){
		_maxDiscoveryWaitTime = maxDiscoveryWaitTime;
	}

	
	

	
	/**
	 * Authenticate Device
	 * 
	 * @param String
	 *            hostIPAddress -hostIPAddress of the device
	 * @param String
	 *            username - login username of the device
	 * @param String
	 *            password - login password of the device
	 * @param String
	 *            protocol - communication protocol
	 * @param String
	 *            port - port number
	 * @return boolean indicating success or failure
	 */
	public boolean authenticateDevice(String hostIPAddress, String username,
			String password, String protocol, String port) {
		
		_cpLogger.mstart(hostIPAddress,
				"SDMEnginemanager.authenticateDevice");
		_cpLogger.debug("-. SDMEnginemanager.authenticateDevice.hostIPAddress="
				+ hostIPAddress);
		
		// The discovery message is cleared before authenticating, so a stale result is not read by
		// getDevice.
		SDMJMSDataChangeListener.getInstance().resetDiscoveryMessage(hostIPAddress);

		boolean authenticationOK = true;
		
		try {
			// Key 3 (cache), key 6 and key 7 are not passed here, unlike in addDevice.
			Hashtable params = new Hashtable();
			params.put(0, hostIPAddress);
			params.put(1, username);
			params.put(2, password);
			params.put(4, protocol);
			params.put(5, port);
			authenticationOK = _sdm.authenticateDevice(params);
		} catch (Exception exp) {
			_cpLogger.error("-X SDMEngineManager.authenticateDevice.exp="
					+ ExceptionUtil.exGetStackTrace(exp));
			authenticationOK = false;
		}
		if (!authenticationOK) {
			String executionMsg = _sdm.getAuthenticationFailureMessage(hostIPAddress);
			
			// Without a failure message from SDM, nothing is recorded for the UI; the failure is
			// only logged.
			if(null == executionMsg) {
				_cpLogger.error("Security feature authentication failed.");
			}
			else {
				Object[] msgArguments = new Object[1];
				msgArguments[0] = executionMsg;

				SDMLocaleHelper.getLocaleModule().addActiveExecutionFailure(
						hostIPAddress, 104,
						"CPSDM_6_SECURITY_FEATURE_PROBLEM_WITH_ROOT_CAUSE",
						msgArguments);
			}
			_cpLogger.mabort(hostIPAddress,
					"SDMEnginemanager.authenticateDevice");
		}// Ends if block
		else {
			_cpLogger.info("Security feature authentication completed.");
			_cpLogger
					.mstop(hostIPAddress, "SDMEnginemanager.authenticateDevice");
		}// Ends else block
		return authenticationOK;
	}// Ends method authenticate device

	/**
	 * The method enables access to the information that the SDM platform uses.
	 * 
	 * @param hostIPAddress
	 *            -ip address of the device
	 * @param username
	 *            -login username of the device
	 * @param password
	 *            -login password of the device
	 * @param HashMap
	 *            cache-cached values used by config provider
	 * @param protocol -
	 *            communication protocol
	 * @param Hashtable
	 *            port -port numbers collection
	 * @param isDummyDevice
	 *            - indiciate whether CLIs need to be sent ot not
	 * @param isOfflineDevice - 
	 * 				indicate how device was added
	 * @return boolean indicating success or failure
	 */
	public boolean addDevice(String hostIPAddress, String username,
			String password, HashMap cache, String protocol, Hashtable port,
			boolean isDummyDevice, boolean isOffline) {
		_cpLogger.mstart(hostIPAddress, "SDMEnginemanager.addDevice");
		_cpLogger.debug("-. SDMEnginemanager.addDevice.hostIPAddress="
				+ hostIPAddress);
		SDMJMSDataChangeListener.getInstance().resetDiscoveryMessage(hostIPAddress);

		try {
			Hashtable params = new Hashtable();
			params.put(0, hostIPAddress);
			params.put(1, username);
			params.put(2, password);
			params.put(4, protocol);
			params.put(5, port);
			params.put(6, new Boolean(isDummyDevice));
			// A null cache is replaced by an empty map, so key 3 is always present.
			if(cache == null){
				cache = new HashMap();
			}
			params.put(3, cache);
			int mode = 1;
			if(isOffline){
				mode = 0;
			}
			params.put(7, mode);
			
			// use the configured cache here.
			_sdm.addDevice(params);
		} catch (Exception exp) {
			_cpLogger.error("-X SDMEngineManager.addDevice.exp="
					+ ExceptionUtil.exGetStackTrace(exp));
			_cpLogger.mabort(hostIPAddress, "SDMEnginemanager.addDevice");
			// Returns false only when the SDM call throws.
			return false;
		}
		_cpLogger.mstop(hostIPAddress, "SDMEnginemanager.addDevice");
		return true;
	}// Ends addDevice

	/**
	 * Load lets you start your SDMManager service. Load is called when you want
	 * to initialize and activate an object.
	 * 
	 * @exception Exception
	 */
	public void load() throws Exception {
		_cpLogger.start("SDMEngineManager.load");
		try {
			// Each flag is set only after its step succeeds, so after a failure a later load
			// retries just the parts that did not start.
			if (!_jmsStarted) {
				jmsClient = new CPQueueMessageClient();
				jmsClient.init(); // start loading JMS.

				_jmsStarted = true;
			}
			if (!_sdmStarted && null != _sdm) {
				_sdm.start_server();
				_sdmStarted = true;
			}
		} catch (Exception exp) {
			_cpLogger.error("-X SDMEngineManager.load.exp="
					+ ExceptionUtil.exGetStackTrace(exp));
			_cpLogger.abort("SDMEngineManager.load");
			throw exp;
		}
		_cpLogger.stop("SDMEngineManager.load");
		return;
	}// Ends Load method

	/**
	 * Shutdown hook; currently only logs and releases nothing.
	 * 
	 * @exception Exception
	 */
	public void shutdown() throws Exception {
		_cpLogger.start("SDMEngineManager.shutdown");

		_cpLogger.stop("SDMEngineManager.shutdown");
		return;
	}// end Shutdown method

	public void setEnforceTimeout(boolean enforceTimeout) {
		_enforceTimeout = enforceTimeout;
	}

	/**
	 * Use this to find out if the SDM engine applet is ready and running before
	 * ever trying to do something that will rely on SDM engine.
	 * 
	 * @param hostIPAddress
	 * @return boolean indicating success or failure
	 */
	public boolean isSDMAppletAlive(String hostIPAddress) throws Exception {

		boolean isSDMAppletAlive = CPSJMSManager.getInstance()
				.isSDMAppletAlive();

		// Never returns false: a dead applet is recorded as an execution failure and thrown as an
		// exception carrying the localized message.
		if (!isSDMAppletAlive) {
			_cpLogger.error("-X SDMEngineManager." + isSDMAppletAlive
					+ ".isSDMAppletAlive=false");
			String executionMsg = SDMLocaleHelper.getLocaleModule()
					.addActiveExecutionFailure(hostIPAddress,
							103,
							SDMLocaleMsg._APPLET_NOT_RESPONDING_MSG);
			throw new Exception(executionMsg);
		}
		return isSDMAppletAlive;
	}

	/**
	 * Main Method will block/timeout for getting callback from applet.
	 * 
	 * @param hostIPAddress
	 * @return boolean indicating success or failure
	 */
	public boolean getDevice(String hostIPAddress, boolean mustWait)
			throws Exception {
		if (null != hostIPAddress) {
			Thread.currentThread().setName(
					_threadName + "_" + hostIPAddress);
		}
		_cpLogger.mstart(hostIPAddress, "SDMEngineManager.getDevice");

		boolean discoveryDone = false;
		
		//check whether already done. This generally happens when working with alraedy discovery stuff
		discoveryDone = SDMJMSDataChangeListener.getInstance().wasDiscoveryDone(hostIPAddress);
		
		//Caller does not want to wait. Check and if statement, return
		if (!mustWait) {
			if (!discoveryDone) {
				return false;
			}
			_cpLogger.debug("-. SDMEngineManager.getDevice="
					+ SDMJMSDataChangeListener.getInstance().getDiscoveryMsg(hostIPAddress));
			_cpLogger.stop("SDMEngineManager.getDevice");
			return SDMJMSDataChangeListener.getInstance().wasDiscoveryOK(hostIPAddress);
		}
		
		// get device must wait for completion of work. Using sleep sec.
		int maxWait = _maxDiscoveryWaitTime; 
		
		// Each poll sleeps _perWaitIdle ms and the counter only drops when _enforceTimeout is set.
		// With the defaults (1800, 1000 ms) that is about 30 minutes before the timeout exception.
		// Without enforcement the loop runs until discovery is reported done. A "$" is printed
		// every 10 idle polls, about every 10 seconds.
		int dollarSpent = 0;
		while (maxWait > 0 && discoveryDone == false) {
			discoveryDone = SDMJMSDataChangeListener.getInstance().wasDiscoveryDone(hostIPAddress);
			
			if (!discoveryDone) {
				if(++dollarSpent >= 10){
					System.out.print("$");
					dollarSpent = 0;
				}
				Thread.sleep(_perWaitIdle);
			}// Ends if block
			if (_enforceTimeout) {
				maxWait--;
			}
		}// Ends while loop

		if (discoveryDone) {
			System.out.println(":-)");
			
			// escape out to check the status
			_cpLogger.debug("-. SDMEngineManager.getDevice="
					+ SDMJMSDataChangeListener.getInstance().getDiscoveryMsg(hostIPAddress));
			_cpLogger.mstop(hostIPAddress, "SDMEngineManager.getDevice");
			return SDMJMSDataChangeListener.getInstance().wasDiscoveryOK(hostIPAddress);
		}// Ends if Loop
		System.out.println(":-(");
		_cpLogger.mabort(hostIPAddress, "SDMEngineManager.getDevice");
		// Reached only by timeout, including when _maxDiscoveryWaitTime is zero or negative and
		// discovery was not already done.
		throw new Exception("SDMEngineManager.getDevice.timeout");
	}// Ends getDevice

	public boolean getDevice(String hostIPAddress) throws Exception {
		return getDevice(hostIPAddress, false);
	}

	/**
	 * Removes from SDM registration the specified IP address.
	 * 
	 * @param hostIPAddress
	 */
	public void removeDevice(String hostIPAddress) throws Exception {
		_cpLogger.mstart(hostIPAddress, "SDMEngineManager.removeDevice");
		_cpLogger.debug("-. SDMEnginemanager.removeDevice.hostIPAddress="
				+ hostIPAddress);
		try {
			_sdm.removeDevice(hostIPAddress);
		} catch (Exception exp) {
			_cpLogger.error("-X SDMEngineManager.removeDevice.exp="
					+ ExceptionUtil.exGetStackTrace(exp));
			_cpLogger.mabort(hostIPAddress, "SDMEngineManager.removeDevice");
			throw exp;
		}
		_cpLogger.mstop(hostIPAddress, "SDMEngineManager.removeDevice");
	}// Ends removeDevice

	/** ** SDMListener implementation ** */
	public void processError(SDMError sdmErr) {
		Thread.currentThread().setName(_threadName);

		// A null error is only logged; no UI notification is sent.
		if (null == sdmErr) {
			_cpLogger.start("SDMEngineManager.processError");
			_cpLogger.error("-X SDMEngineManager.processError.sdmErr=null");
			_cpLogger.abort("SDMEngineManager.processError");
			return;
		}
		String ipAddress = sdmErr.getDeviceIPAddress();
		if (null != ipAddress) {
			Thread.currentThread().setName(_threadName + "_" + ipAddress);
		}
		_cpLogger.start(ipAddress, "SDMEngineManager.processError");
		_cpLogger.debug("-. SDMEngineManager.processError.sdmErr=" + sdmErr);
		_cpLogger.debug("-. SDMEngineManager.processError.ipAddress="
				+ ipAddress);
		String errorStr = sdmErr.getDetailedDescription();
		_cpLogger.debug("-. SDMEngineManager.processError.errorStr="
				+ errorStr);
		_cpLogger.debug("-. SDMEngineManager.processError.errorNumber="
				+ sdmErr.getErrorNumber());
		
		Object[] msgArguments = new Object[2];
		msgArguments[0] = ipAddress;
		msgArguments[1] = errorStr;
		SDMLocaleHelper.getLocaleModule().addActiveExecutionFailure(
				ipAddress, 303,
				"CPSDM_4_APPLET_FAILURE",
				msgArguments);
		
		// The return value is ignored; a failed notification is only logged inside notifyUI.
		notifyUI("DEVICE_ERROR_SDM", ipAddress);
		
		_cpLogger.mstop(ipAddress, "SDMEngineManager.processError");
	}// Ends error

	/**
	 * Notify the UI
	 * 
	 * @param String
	 *            textMsg -the text message from event.
	 * @param String
	 *            ip -ip address of the device
	 */
	private static boolean notifyUI(String textMsg, String ipAddress) {
		_cpLogger.mstart(ipAddress, "SDMEngineManager.notifyUI");
		CPJMSTopicSession flexTopicSession = null;
		try {
			flexTopicSession = CPJMSTopicHelper.getInstance()
					.getCPJMSTopicSession("FlexTopic");
		} catch (Exception exp) {
			_cpLogger.error("-X SDMEngineManager.notifyUI.exp="
					+ ExceptionUtil.exGetStackTrace(exp));
		}
		// Returns false either when no FlexTopic session could be obtained or when sending fails.
		if (null == flexTopicSession) {
			_cpLogger
					.error("-X CPDiscoveryUtil.notifyUI.flexTopicSession=null");
			_cpLogger.mabort(ipAddress, "SDMEngineManager.notifyUI");
			return false;
		}
		boolean notifyOK = true;
		try {
			flexTopicSession.sendTextMessage(textMsg, ipAddress);
			_cpLogger.debug("-. CPDiscoveryUtil.notifyUI=" + textMsg + "_ip="
					+ ipAddress);
		} catch (Exception exp) {
			notifyOK = false;
			_cpLogger.error("-X SDMEngineManager.notifyUI.exp="
					+ ExceptionUtil.exGetStackTrace(exp));
			_cpLogger.mabort(ipAddress, "SDMEngineManager.notifyUI");
			return false;
		}
		_cpLogger.mstop(ipAddress, "SDMEngineManager.notifyUI");
		return notifyOK;
	}// Ends notifyUI

	/*
	 * Callback method from SDM when config fetch works.
	 * 
	 * @param String ipAddress-ip address of the device
	 * 
	 * @param String clis
	 */

	public void receivedConfig(String ipAddress, String clis) {
		receivedConfig(ipAddress, clis, true);
	}

	/*
	 * Callback method from SDM when config fetch works.
	 * 
	 * @param String device-ip address of the device
	 * 
	 * @param String clis
	 */

	public void receivedConfig(String ipAddress, String clis, boolean updateDB) {
		_cpLogger.debug("-. SDMEngineManager.receivedConfig ipAddress="
				+ ipAddress);
		_cpLogger.debug("-. SDMEngineManager.receivedConfig ipAddress="
				+ ipAddress);
	
		

		// Drop the key type digit (0 or 6) from "crypto isakmp key"
		// statements so that only plain "crypto isakmp key" statements remain.
		String stIsakmp0 = "crypto isakmp key 0 ";
		String stIsakmp6 = "crypto isakmp key 6 ";
		String stReplace = "crypto isakmp key ";
		


		if( clis.indexOf(stIsakmp0) != -1 )
			clis = clis.replaceAll(stIsakmp0, stReplace);

		if( clis.indexOf(stIsakmp6) != -1 )
			clis = clis.replaceAll(stIsakmp6, stReplace);		

		_cpLogger.debug("-. SDMEngineManager.receivedConfig = ISAKMP " + ipAddress );

		
		DeviceConfigReaderUtil devConfigReader = new DeviceConfigReaderUtil();
		try {
			// With updateDB false the DB read is skipped, but the offline/demo processing below
			// still runs.
			if(updateDB){
				devConfigReader.readDeviceConfigFromStream(clis, ipAddress);
			}
			devConfigReader
			.processCLIsInOfflineOrDemoMode(clis, ipAddress);
		} catch (Exception e) {
			_cpLogger
					.error("-X SDMEngineManager.receivedConfig="
							+ ExceptionUtil.exGetStackTrace(e));
		}
	}

	public void sendConfig(String clis, String ipAddress) {
		ConfigVO configVO = new ConfigVO(ipAddress, clis);
		SDMStealth.getInstance().sendUpdate(configVO);

	}

	
	/**
	 * Change mode of device between online and offline
	 * 
	 * @param hostIPAddress
	 * @param toOffline
	 * @return
	 */
	public boolean changeDeviceWorkingMode(String hostIPAddress, boolean toOffline){
		_cpLogger.debug("-. SDMEnginemanager.changeDeviceWorkingMode.hostIPAddress="
				+ hostIPAddress);
		
		Hashtable nmColln  = null;
		
		// Cleared first so that isModeChangeFinished cannot read a message left over from an
		// earlier change.
		SDMJMSDataChangeListener.getInstance().resetChangeModeMessage(hostIPAddress);
		
		// Mode 0 means offline and 1 means online, the same encoding addDevice puts under key 7.
		int mode = 0;
		if(toOffline){
			mode = 0;
		}		
		else{
			mode = 1;
		}
		// Discovered devices may no longer hold the NM object; 
		// load it from db and register it temporarily.
		if( inDiscoveredState(hostIPAddress) && PersistSDMDM.getCurSDMNetworkModule(hostIPAddress) == null ){
			
			SDMNetworkModule nm = PersistSDMDM.loadFromDB(hostIPAddress);
			nmColln = SDMStealth.getInstance().get_nw_entiries();
			nmColln.put(hostIPAddress, nm );
		}
		
		
		// A failure here is reported as a successful online transition;
		// the temporarily registered NM object is removed again afterwards.
		try{
			_sdm.changeDeviceWorkingMode(hostIPAddress, mode);
		}
		catch( Exception exp ){
			_cpLogger.debug("exception can be ignored, as this happen only on first time launch");
			SDMJMSDataChangeListener.getInstance().receiveUpdate("ONLINE_MODE_TRANSITION_SUCCESSFUL_ip=" + hostIPAddress);
			if( nmColln != null )
				nmColln.remove(hostIPAddress);
			return true;
		}
		
		// The module put into the SDM collection above is removed on both paths, so it is only
		// registered for the duration of this call.
		if( nmColln != null )
			nmColln.remove(hostIPAddress);
		
		// Always returns true. The real outcome arrives later as a change-mode message, read
		// through isModeChangeFinished and isModeChangeSuccessful.
		return true;
	}
	
	/**
	 * Note:This method should be called only when mode change is finished. Please check it using isModeChangeFinished() first.
	 * @param host
	 * @return
	 */
	public boolean isModeChangeSuccessful(String host){
		// Success requires a non-blank message containing one of the two success markers. Any
		// other finished message counts as failure.
		if(host == null){
			return false;
		}
		else{
			String jmsMessage = SDMJMSDataChangeListener.getInstance().getChangeModeMessage(host);
			if(jmsMessage == null || jmsMessage.trim().equals("")){ //mode change not finished
				return false;
			}
			else if(!(jmsMessage.indexOf(SDMJMSDataChangeListener._CHANGE_MODE_TO_OFFLINE_SUCCESSFUL) != -1 ||
					jmsMessage.indexOf(SDMJMSDataChangeListener._CHANGE_MODE_TO_ONLINE_SUCCESSFUL) != -1)){
				return false;
			}
			else{
				return true;
			}
		}
	}
	
	
	/**
	 * Finished means a non-blank change-mode message that lacks the NOT_FINISHED marker.
	 */
	public boolean isModeChangeFinished(String host){
		if(host == null){
			return false;
		}
		else{
			String jmsMessage = SDMJMSDataChangeListener.getInstance().getChangeModeMessage(host);
			if(jmsMessage == null || jmsMessage.trim().equals("")){ //mode change not finished
				return false;
			}
			else if(jmsMessage.indexOf(SDMJMSDataChangeListener._CHANGE_MODE_NOT_FINISHED) != -1){
				return false;
			}
			else{
				return true;
			}
		}
	}
	

	public void receiveCachedResponses(String ipAddress, HashMap receivedMap) {
		_cpLogger.debug("-. SDMEnginemanager.receiveCachedResponses.hostIPAddress="
				+ ipAddress);
		// Kept until addSecurityCLIToDemoTempCache picks them up
		if (cliCache == null) {
			cliCache = new Hashtable();
		}
		
		// A later call for the same address replaces the earlier map.
		cliCache.put(ipAddress, receivedMap);
		
		// This message is what isModeChangeFinished and isModeChangeSuccessful read for this
		// address.
		SDMJMSDataChangeListener.getInstance().addChangeModeMessage(ipAddress, "OFFLINE_MODE_TRANSITION_SUCCESSFUL");
	}

	/**
	 * This receives the tempcache from the offline demo connect mode and puts the
	 * security cache map into the tempcachemap(framework portal)
	 * @param demoModeDevice
	 */
	public void addSecurityCLIToDemoTempCache(DemoMode demoModeDevice) {
		if(demoModeDevice == null ||
				(demoModeDevice.getTempCPNetworkEntity()== null) ||
				demoModeDevice.isDemoDevice() == true ) {
			// we are not bothered about demo mode devices
			return; 
		}
		
		CPNetworkEntity entity = demoModeDevice.getTempCPNetworkEntity();
		if(entity == null) {
			return;
		}
		HashMap sdmCache = null;
		if (cliCache != null) {
		// The entry is removed once taken, so a second call for the same host gets an empty map.
		sdmCache = cliCache.get(
				demoModeDevice.getHostName());
				cliCache.remove(demoModeDevice.getHostName());
		}
		if (sdmCache == null)
		{
			sdmCache = new HashMap();
		}
		// The demo-mode temp cache is preferred; the plain temp cache is used only when it is
		// null. Either way the result is stored back as the demo-mode temp cache.
		Map cache = entity.getDemoModeTempCacheMap();
		if(cache ==null ) {
			cache = entity.getTempCacheMap();
		}
		cache.put("_cpcd._CACHE_COMMAND_OUTPUTS_SECURITY", sdmCache);
		entity.setDemoModeTempCacheMap(cache);
	}

	
	
	public void receiveFeatureAvailabityInfo(String hostName, HashMap featureMap) {
		_cpLogger.debug("-. SDMEnginemanager.receiveFeatureAvailabityInfo.hostIPAddress="
				+ hostName);
		
		// Null host or map is ignored, leaving any earlier entry in place. A later call for the
		// same host replaces the earlier map.
		if(hostName == null || featureMap == null ){
			return;
		}

		if (_featureAvailabiltyMatrix == null) {
			_featureAvailabiltyMatrix = new Hashtable();
		}
		
		_featureAvailabiltyMatrix.put(hostName, featureMap);
	}
	
	
	public HashMap getFeatureAvailabiltyInfo(String hostName){
		
		// Returns null both before any info has arrived and for unknown hosts.
		if( _featureAvailabiltyMatrix != null ){
			return _featureAvailabiltyMatrix.get(hostName);
		}
		
		return null;
	}
	
	

	public void processTextMsgFromSDMEngine(String deviceIp, String textMsg) {
		
		String newMsg = textMsg + " _ip=" + deviceIp;
		
		
		// The check runs on the message after " _ip=" has been appended.
		if( newMsg.indexOf("END_SDM_DISCOVERY") >= 0 ){
			
			// PersistSDMDM is constructed before the update is handed to the listener, and so
			// before wasDiscoveryDone can see it.
			new PersistSDMDM(deviceIp);
		}
		
		SDMJMSDataChangeListener.getInstance().receiveUpdate(newMsg);		
	}


	
	
	
	/*
	 * Wrapper to the load method to load from db
	 * 
	 * @throws Exception 
	 */
	public void loadSDMNMFromDB(String ip) throws Exception {
		
		PersistSDMDM.loadFromDB(ip);
	}
	
	
	
	/*
	 * Checks whether the device's discovery state is one of the
	 * discovered or error states (104, 105, 106).
	 */
	public boolean inDiscoveredState(String ipAddress) {
		
		boolean discoveredState = false;
		// Any exception while reading the state yields false.
		try {
			int state = CPCommunityHelper.getInstance()
					.getActiveMemberDiscoveryState(ipAddress);

			if( (state == 104) || 
				(state == 105) || 
				(state == 106) )
			{
				discoveredState = true;
			}
		} 
		catch (Exception exp) {
		}
		
		return discoveredState;
	}
	
}// Ends SDMEngineManager class
