/*
 * Turns a router's parsed configuration into a flat list of managed resources for its T1/E1
 * controllers and their voice ports. getAllControllers first loads the shared DeviceInformation
 * state (controller commands, full configuration, device handles), then finds controller locations
 * either from two CLI queries on ISR44-type devices or from the interface list. Each location that
 * has a controller command becomes a controller with mode, detail settings, timeslots, clock
 * priority and switch type, plus the logical voice ports parsed for it. A location without such a
 * command becomes a day-0 controller, and any controller left without voice ports gets a
 * placeholder PRI port at channel 23.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.VoicePortReader;
import com.cisco.cp.engine.voice.datamodel.AudioTuningConfiguration;
import com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.BRITrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.EchoCancellationSettings;
import com.cisco.cp.engine.voice.datamodel.JitterBufferSettings;
import com.cisco.cp.engine.voice.datamodel.OverlapReceiving;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.T1E1DetailConfiguration;
import com.cisco.cp.engine.voice.datamodel.T1E1TimeSlots;
import com.cisco.cp.engine.voice.datamodel.VoiceLevelSettings;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateful helper: every lookup reads the deviceInfo fields filled by the last parseDeviceConfig
 * call, so one instance should serve one device at a time.
 */
public class T1E1ReaderUtil {
	
	public static final CPLogger cpLogger =  new CPLogger(T1E1ReaderUtil.class.getName());
	/**
	 * Mode strings stored on T1E1Controller and compared in setLogicalVoicePortTrunkType to choose
	 * the voice port trunk type.
	 */
	private static final String ISDN_CONST = "ISDN-PRI";
	private static final String CAS_CONST = "CAS";
	private static final String ISDN_DATA = "ISDN-PRI + DATA";
	/**
	 * Interface type passed to CPNEHelper when looking up a day-0 controller's card type by
	 * location.
	 */
	private static final String CONTROLLER = "controller";
	
	/**
	 * Holds the parsed configuration and device handles shared by all reader methods;
	 * getAllControllers refreshes it before anything else runs.
	 */
	private DeviceInformation deviceInfo = new DeviceInformation();
	private VoicePortReader voicePortReader = new VoicePortReader();
	public T1E1ReaderUtil() {
	}
	
	
	/**
	 * This method will read the T1/E1 controllers from show run output of the router and will use it to create a bean 
	 * model config for the rest object.
	 * 
	 * @param deviceConfig
	 * @return  
	 * @throws CPException 
	 */
	public List<ManagedResource> getAllControllers(DeviceConfig deviceConfig) throws CPException
	{   
		// True only when at least one controller location was found; it also gates
		// detectDay0Configuration.
		boolean flag = false;
		boolean day0Config = false;
		String location = null;
		List<ManagedResource> controllers = null;
		List<String> cntlLocation = new ArrayList<String>();
		List<ManagedResource> vpList = new ArrayList<ManagedResource>();
		// Must run first: it fills cpDevice, confValues and globalConfigValues, which every later
		// step reads.
		deviceInfo.parseDeviceConfig(deviceConfig);
		List<CPCommonInterface> interfaceList  =  null;
		interfaceList = CPNEHelper.getAllInterface(deviceInfo.cpDevice, interfaceList);
		// ISR44 devices get their locations from live CLI output; other devices get them from the
		// discovered interface list.
		if( deviceInfo.cpDevice.getDeviceType().indexOf("ISR44") != -1 ){
			cntlLocation  = getControllerLocation();
		}else{
		    //Controller Location
			cntlLocation = getControllersLocation(interfaceList);
		}
		flag = checkDiscoveryForController(deviceInfo.cpDevice,cntlLocation);

		// With no locations, controllers stays null, so callers get null rather than an empty
		// list.
		if(flag && null != cntlLocation && cntlLocation.size() > 0){
		
		controllers = new ArrayList<ManagedResource>(cntlLocation.size());
		T1E1Controller cntl = new T1E1Controller();
		for(int i=0;i<cntlLocation.size();i++){
			
		
			// Day 0 means no controller command exists for this location in the parsed
			// configuration.
			day0Config = detectDay0Configuration(cntlLocation.get(i),flag);
			if(day0Config){
			 cntl = crateDay0Controller(cntlLocation.get(i));
			 // A day-0 controller has no voice-port commands, so it always gets the placeholder
			 // PRI port; its physical config, voice port config and voice port are added ahead of
			 // the controller itself.
			 List list = createDummyPRIPort(cntl);
			 if(null != list){
				 for(int index = 0; index < list.size(); index++){
					 if((list.get(index)) instanceof VoicePort ){
						 cntl.associateCreatedVoicePorts((VoicePort) list.get(index));
					 }
					 controllers.add((ManagedResource)list.get(index));
				 }
			 }
			
			}else{
			 // Same lookup detectDay0Configuration used, so here it finds the command unless the
			 // location entry is null; when it finds nothing, cntl keeps the previous controller
			 // object.
			 CmdValues cmdValue = deviceInfo.getControllerCmdValue(deviceInfo.confValues,cntlLocation.get(i));
			 if(null != cmdValue){
				 cntl = createControllersFromCmdValues(cmdValue,cntlLocation,day0Config);
			 }	
			 //getAll logical voice port for T1/E1
			 vpList = getAllLogicalVoicePorts(cntl);
			 // No logical voice ports were parsed for this controller, so a placeholder PRI port
			 // stands in for them.
			 if(vpList.size() == 0)
			 {
				 vpList = createDummyPRIPort(cntl);
			 }
			 if ( vpList != null && vpList.size() > 0 ) 
				{
				for ( int index  = 0; index < vpList.size(); index++ ) 
					{
					if(vpList.get(index) instanceof VoicePort){
						cntl.associateCreatedVoicePorts((VoicePort)vpList.get(index));
					}	
					controllers.add(vpList.get(index));
					}
				}
			}
			
			// location holds the previous controller's location. When both start with the same
			// character, for example 0/1/0 after 0/0/0, the current controller is flagged as
			// sitting in the same module as the previous one.
			if(null != location && cntlLocation.get(i).charAt(0) == location.charAt(0)){
				cntl.setT1e1WICinT1E1NM(true);
			}
			location = cntl.getLocation();
			// Each controller is appended after its own ports, so the returned list interleaves
			// ports and controllers in location order.
			controllers.add(cntl);
		}
		return controllers;
		}
		else{
			return controllers;
		}
	}
	
	/**
	 * This method adds the basic config to the controller bean which is required for calculating the
	 * priority and configuring basic info for a controller without configuration.
	 * @param controllerLoc
	 * @return T1E1Controller object.
	 */
	private T1E1Controller crateDay0Controller(String controllerLoc)
	{
		// Card type is resolved from the interface list by location because no controller command
		// exists to supply it.
		List<CPCommonInterface> interfaceList  =  null;
		interfaceList = CPNEHelper.getAllInterface(deviceInfo.cpDevice, interfaceList);
		T1E1Controller cntl = new T1E1Controller();
		T1E1TimeSlots slots = new T1E1TimeSlots();
		T1E1DetailConfiguration detailConfig = new T1E1DetailConfiguration();
		String cardType = null;
		cardType = CPNEHelper.getInterfaceTypeByLocation(interfaceList,controllerLoc,CONTROLLER);
		cntl.setDay0Config(true);
		cntl.setCardType(cardType.toUpperCase());
		cntl.setLocation(controllerLoc);
		cntl.associateDetailConfiguration(detailConfig);
		// An empty slot list keeps timeslot consumers from seeing a null list for a controller
		// without configuration.
		List list = new ArrayList();
		slots.setSlots(list);
		cntl.associateTimeSlots(slots);
		return cntl;
	}
	
	/**
	 * This method calculate the priority for Day 0 controller configuration.
	 * @param location
	 * @return Priority string.
	 */
	private String calculatePriority(String location)
	{
		// Adds 1 to the location's last digit, then adds 2 more for locations longer than three
		// characters. For example, 0/1 gives 2 and 0/1/0 gives 3. A non-digit last character makes
		// parseInt throw NumberFormatException.
		String value = "";
		Character lastDigit = location.charAt(location.length() - 1);
		if(null != lastDigit){
		String lastDigitString = String.valueOf(lastDigit);
		value = String.valueOf(Integer.parseInt(lastDigitString) + 1);
		if(location.length() > 3)
		{
			value = String.valueOf(Integer.parseInt(value) + 2);
		}
		}
		return value;
	}
	
	/**
	 * This will get all the logical voiceport for an T1/E1 controller.
	 * @param t1e1Cntl
	 * @return
	 * @throws DataAccessException
	 */
	public  List<ManagedResource>getAllLogicalVoicePorts(T1E1Controller t1e1Cntl) throws DataAccessException {
		// Works on the full running configuration, not on the controller-only subset in
		// confValues.
		ConfigValues deviceConfig = deviceInfo.globalConfigValues;
		VoicePort voiceport = null;
		ConfigValues voicePortConfigs = null;
		ConfigValues briConfigs= null;
		String mode  = null;
		CmdValues cmdValue  = null;
		List<ManagedResource> list  = new ArrayList<ManagedResource>();
		// A failure here is only logged; the lists stay null and the method returns an empty list,
		// which makes the caller add a placeholder port.
		try  
		{
			voicePortConfigs = deviceConfig.getCmds(VoicePortFilter.voicePortFilter);
			briConfigs = deviceConfig.getCmds("interface",".*",false);
		}catch(Exception exception)
		{
			cpLogger.error("Error while getting commands from voiceport device config");
		}
		List<CmdValues> serialConfValues = null;
		
		// Serial interface commands are handed to VoicePortReader with each voice port.
		if(null != briConfigs){
			serialConfValues = getSerialConfigValues(briConfigs);
		}
		if(null != voicePortConfigs)
		{
			// Keeps only the voice ports whose location prefix before ':' equals this controller's
			// location.
			voicePortConfigs = getLogicalVoicePortConfig(voicePortConfigs,t1e1Cntl.getLocation());
		}
		
		if(null != voicePortConfigs)
		{
			
			for (int i = 0; i < voicePortConfigs.numCmds(); i++) {
				CmdValues vpCmdValue = null;
				cmdValue = voicePortConfigs.getCmdValues(i);
				voiceport = new VoicePort();
				// The trunk type depends only on the controller, so it is the same for every port
				// in the loop.
				mode = setLogicalVoicePortTrunkType(t1e1Cntl);
				// Every command left after filtering matches the location, so this check passes
				// for all of them.
				vpCmdValue = getVoiceportCmdValue(cmdValue,t1e1Cntl.getLocation());
				if(null != vpCmdValue)
				{
				voiceport = voicePortReader.populateVoicePortFields(voiceport,cmdValue,serialConfValues,deviceInfo.device,mode);
				}
				//Name of the logical voice port is same as the controller description.
				if((null != voiceport.getVoicePortConfiguration()|| null !=  voiceport.getPhysicalPortConfiguration())){
					voiceport.setName(t1e1Cntl.getDescrption());
					voiceport.setHardwareModel("Logical Port");
					list.add((ManagedResource)voiceport);
					// Each port adds three entries in a fixed order: the port, its physical
					// config, then its voice port config.
					list.add(voiceport.getPhysicalPortConfiguration());
					list.add(voiceport.getVoicePortConfiguration());
					t1e1Cntl.associateCreatedVoicePorts(voiceport);
				}	
			}
		}
		return list;
	}
	
	
	/**
	 * This method will set the mode to "PRI" for ISDN-PRI and ISDN-PRI + DATA,
	 * and to "CAS" for CAS mode of T1/E1.
	 * @param controller 
	 * @return
	 */
	private static String setLogicalVoicePortTrunkType(T1E1Controller controller)
	{
		// Returns null when the controller's mode is neither ISDN-PRI, ISDN-PRI + DATA nor CAS,
		// for example when no pri-group or group command set it.
		String mode = null;
				
		if(ISDN_CONST.equals(controller.getMode()) || (ISDN_DATA.equals(controller.getMode())))
		{
			mode ="PRI";
		}
		else if (CAS_CONST.equals(controller.getMode()))
		{
			mode = "CAS";
		}
		return mode;
	}
	
	/**
	 * This will create controller bean from the controller command values.
	 * @param cmdValues
	 * @return
	 * @throws DataAccessException 
	 */
	private T1E1Controller createControllersFromCmdValues(CmdValues cmdValues,List<String> cntlLocation,boolean flag) throws DataAccessException
	{
		// Order matters here. populateT1E1TimeSlots runs after setVoiceEnabled so an mgcp
		// pri-group can turn voice off. setGlobalConfigValues runs last because it writes into the
		// detail configuration associated just before it.
		T1E1Controller t1e1Controller = populateT1E1ControllerModelConfig(cmdValues,cntlLocation,flag);
		//Set if voice is enabled on pri or not
		t1e1Controller.setVoiceEnabled(isVoiceEnabled(cmdValues));
		T1E1DetailConfiguration detailConfig = populateT1E1DetailConfiguration(cmdValues,t1e1Controller,deviceInfo.globalConfigValues);
		t1e1Controller.associateDetailConfiguration(detailConfig);
		t1e1Controller = populateT1E1TimeSlots(cmdValues,t1e1Controller);
		setGlobalConfigValues(t1e1Controller);
		return t1e1Controller;
	}

	/**
	 *  Voice is disabled if tdm-group, channel-group or ds0-group is present in the t1/e1 controller.
	 * 
	 * @param cmdValue
	 * @return
	 */
	private boolean isVoiceEnabled(CmdValues cmdValue)
	{
		
		// Defaults to enabled; the first group command found stops the scan.
		boolean flag = true;
		ConfigValues modeConfigVal = cmdValue.getModeCmdsValues();
		CmdValues subConf = null; 
		for(int i=0; i<modeConfigVal.numCmds();i++)
		{
			subConf = modeConfigVal.getCmdValues(i);
			if (subConf.getCmdName().equals("tdm-group")||subConf.getCmdName().equals("channel-group")||subConf.getCmdName().equals("ds0-group"))
			{
				flag = false;
				break;
			}
		}
		return flag;
	}
	

	/**
	 * This will set clock priority associated to the respective controller and
	 * for day 0 controllers calculate the priority from the controller location.
	 * also will set the isdn switch type associated to T1/E1 controller.
	 * @param controller
	 */
	private void setGlobalConfigValues(T1E1Controller controller){
		
		String priorityStringValue = null;
		boolean flag = false; 
		// Detail configuration must already be associated, otherwise the setters below have
		// nothing to write into.
		T1E1DetailConfiguration detailConfig = controller.getDetailConfiguration();
		ConfigValues confValue = deviceInfo.globalConfigValues;
		for(int i=0;i<confValue.numCmds();i++)
		{
			CmdValues cmdValue = confValue.getCmdValues(i);
			// Each network-clock-select command carries a location and a priority; only the one
			// whose location equals this controller's sets its priority.
			if(cmdValue.getCmdName().equals("network-clock-select"))
			{
				String location = cmdValue.getValue("location");
			 	if(location.equals(controller.getLocation()))
			 	{
			 		String priority = cmdValue.getValue("clockPriority");
			 		detailConfig.setPriority(priority);
			 		controller.setIsPrioritySet(true);
			 		flag = true;
			 	}
			 	else
			 	{   
			 		// For a day-0 controller, any non-matching clock command falls back to a
			 		// priority derived from the controller's own location.
			 		if(controller.isDay0Config())
			 		{
			 		     priorityStringValue = calculatePriority(controller.getLocation());
			 		}
			 		if(null != priorityStringValue)
			 		{
			 			detailConfig.setPriority(priorityStringValue);	
			 		}
				 	
			 	}
			}
			
			// Every global isdn command with a switch value overwrites the previous one, so the
			// last one in the configuration wins.
			if(cmdValue.getCmdName().equals("isdn"))
			{
				String switchType = cmdValue.getValue("isdnSwitchValue");
				if(null != switchType){
					detailConfig.setSwitchType(switchType);
				}
			}
		}
		//set default clock source if no network-clock-select is found for this controller
		if(!flag)
		{
			// Runs after populateT1E1DetailConfiguration, so a controller without a matching
			// network-clock-select reads "internal" even if its own clock command set another
			// source.
			controller.getDetailConfiguration().setClockSource("internal");
		}
	}
	
	
    /**
     * This will create controller bean for controller configuration.
     * 
     * @param cmdValues
     * @return
     */
	private T1E1Controller populateT1E1ControllerModelConfig(CmdValues cmdValues, List<String> cntlLocation, boolean day0Config)
	{
		T1E1Controller cntlr = new T1E1Controller();
		String location = cmdValues.getValue("controllerLocation");
		String cardType =cmdValues.getValue("controllerType");
		String description = null;
		// The local default is not written to the controller; the mode is set only when a
		// pri-group or group command is seen.
		String mode = ISDN_CONST;
		boolean flag = false;
		CmdValues subCmdVal  = null;
		ConfigValues modeConfigVal = cmdValues.getModeCmdsValues();
		cntlr.setDay0Config(day0Config);
		// Location and card type are set together or not at all.
		if(null != location && null !=  cardType)
		{
			cntlr.setLocation(location);
			cntlr.setCardType(cardType);
		}
		for(int i=0;i<modeConfigVal.numCmds();i++)
		{
			subCmdVal = modeConfigVal.getCmdValues(i);
			if(subCmdVal.getCmdName().equals("shutdown"))
			{
				cntlr.setShutDownFlag(true);
			}
			if(subCmdVal.getCmdName().equals("description"))
			{
				description = subCmdVal.getValue("controllerLabel");
				if(null != description){
				    cntlr.setDescrption(description);
				}
			}
			if(subCmdVal.getCmdName().equalsIgnoreCase("pri-group"))
			{
				mode = ISDN_CONST;
				if(null != mode)
				{	
					cntlr.setMode(mode);
				}
				// flag records that a pri-group or ds0/channel/tdm-group was already seen, and a
				// second command turns the mode into "ISDN-PRI + DATA" unless both are group
				// commands. For example, pri-group then channel-group gives ISDN-PRI + DATA, while
				// two ds0-groups stay CAS.
				if(flag)
				{
					cntlr.setMode(ISDN_DATA);
				}
				flag = true;
			}
			
			if(subCmdVal.getCmdName().equals("ds0-group") || (subCmdVal.getCmdName().equals("channel-group")) || (subCmdVal.getCmdName().equals("tdm-group")))
			{
				// A group command switches to ISDN-PRI + DATA only if an earlier command left a
				// non-CAS mode. So pri-group, ds0-group, ds0-group stays ISDN-PRI + DATA, while
				// ds0-group, ds0-group stays CAS.
				boolean priSeen = flag && !CAS_CONST.equals(cntlr.getMode());
				mode = CAS_CONST;
				
				if(null != mode)
				{	
					cntlr.setMode(mode);
				}
				if(priSeen)
				{
					cntlr.setMode(ISDN_DATA);
				}
				flag = true;
			}
		}
	
		return  cntlr;
	}
	
	/**
	 * This will populate the detailed configuration for a controller.
	 * 
	 * @param cmdVales
	 * @param controller
	 * @return
	 */
	private T1E1DetailConfiguration populateT1E1DetailConfiguration(CmdValues cmdVales ,T1E1Controller controller,ConfigValues globalConfig)
	 
	{
		T1E1DetailConfiguration detailConfig = new T1E1DetailConfiguration();
		ConfigValues modeConfValues = cmdVales.getModeCmdsValues();
		CmdValues subCmdValues = null;
		String framing = null;
		String linecode = null;
		String clockSource = null;
		
		// Framing, linecode and clock sub-commands are read by tag; a repeated command overwrites
		// the earlier value.
		for(int i=0;i<modeConfValues.numCmds();i++)
		{
		  subCmdValues = modeConfValues.getCmdValues(i);
		  if(subCmdValues.getCmdName().equals("framing"))
		  {
			  framing = subCmdValues.getValue("framingTag");
			  if(null != framing){
				  detailConfig.setFraming(framing);
			  }
		  }
		  if(subCmdValues.getCmdName().equals("linecode"))
		  {
			  linecode = subCmdValues.getValue("linecodeTag");
			  if(null != linecode){
				  detailConfig.setLineCode(linecode);
			  }
		  }
		  if(subCmdValues.getCmdName().equals("clock"))
		  {
			  clockSource = subCmdValues.getValue("clockSourceTag");
			  if(null != clockSource){
				  detailConfig.setClockSource(clockSource);
			  }
		  }
		}
		return detailConfig;
	}
	
	/**
	 * This will populate the timeslots for a controller.
	 * 
	 * @param cmdValue
	 * @param controller
	 * @return
	 */
	private 	static T1E1Controller populateT1E1TimeSlots(CmdValues cmdValue, T1E1Controller controller )
	{
		ConfigValues subCmd = cmdValue.getModeCmdsValues();
		T1E1TimeSlots timeSlots = new T1E1TimeSlots();
		List<T1E1TimeSlots> timeSlotList = new ArrayList<T1E1TimeSlots>();
		CmdValues subCmdValues = null;
		String t1e1TimeSlots = null;
		String ds0Group = null;
		for(int i=0;i<subCmd.numCmds();i++)
		{
			subCmdValues = subCmd.getCmdValues(i);
			// Each ds0-group becomes its own timeslot object, built from its slot string and group
			// number.
			if(subCmdValues.getCmdName().equals("ds0-group")){
				t1e1TimeSlots = subCmdValues.getValue("ds0TimeSlots");
				ds0Group = subCmdValues.getValue("ds0groupNumber");
				timeSlots = T1E1TimeSlotsUtil.getTimeSlotsForDS0Group(t1e1TimeSlots, ds0Group);
				if( null != timeSlots ){
					timeSlotList.add(timeSlots);
				}
			}
			if(subCmdValues.getCmdName().equals("pri-group")){
				
				// A pri-group carrying the mgcp keyword disables voice even if isVoiceEnabled
				// returned true.
				if(subCmdValues.containsKey("mgcp"))
				{
					controller.setVoiceEnabled(false);
				}
				
				t1e1TimeSlots = subCmdValues.getValue("timeslotTag");
				if(null != t1e1TimeSlots ){
					timeSlots = T1E1TimeSlotsUtil.getTimeSlotsForPRI(t1e1TimeSlots,controller);
				}	
				// A PRI result with no slots is stored with an explicit empty list. A PRI with
				// slots is not added to timeSlotList; it is picked up by the fallback below when
				// no ds0-group exists.
				if(timeSlots.getSlots().size() == 0){
					List emptySlots =  new ArrayList();
					timeSlots.setSlots(emptySlots);
					timeSlotList.add(timeSlots);
				}
			}
		}
		// Falls back to the last timeSlots value: the fresh empty object when there are no group
		// commands, or the PRI result.
		if(timeSlotList.size() < 1)
		{
			controller.associateTimeSlots(timeSlots);
		}
		if(null != timeSlotList){
			for(int i=0 ;i < timeSlotList.size(); i++)
			{
				controller.associateTimeSlots(timeSlotList.get(i));
			}
		}
		return controller;
	}
	
	/**
	 * Selects only "controller" commands; its single shared instance builds
	 * DeviceInformation.confValues.
	 */
	public static class ControllerFilter implements FilterIf {

		private static ControllerFilter controllerFilter = new ControllerFilter();

		public boolean accept(CmdValues cmdVals) {
			if (cmdVals == null || cmdVals.getCmdName() == null
					|| !cmdVals.getCmdName().equals("controller"))
				return false;
			return true;

		}
	}
		
	private static boolean checkDiscoveryForController(CPCommonDevice cpDevice, List<String> cntlLocation)
	{
		// Only the location list decides the result; an empty or null list means no controllers to
		// report.
		boolean flag = false;
		if(null != cntlLocation && cntlLocation.size() > 0)
		{
			flag = true;
		}
		return flag;
	}
	
	private List<String> getControllerLocation() throws CPException, CPTransportException
	{   
		cpLogger.debug("Inside getControllerLocation ");
		List<String> location = new ArrayList<String>();
		List<String> subSlotList = new ArrayList<String>();
		List<String> controllerSlotList = new ArrayList<String>();
		String subSlot = null;
		String subSlotResponse = "";
		
		
		String controllerSlot = null;
		String controllerResponse = "";
		
		try {
			// Any failure running the command is rethrown as CPTransportException.
			subSlotResponse=(CPDeviceHelper.getInstance().getCLICommandOutput(deviceInfo.cpDevice, "sh inventory | include subslot"));
		} catch (Exception te) {
			throw new CPTransportException(te.getMessage(), te);
		}

		String[] line = (subSlotResponse.split("\n"));
		
		for (int i=0; i < line.length; i++){ 
		// Only inventory lines naming this module type contribute a subslot.
		if (line[i].contains("NIM-2CE1T1-PRI")){
			
		int start = line[i].toLowerCase().indexOf("subslot");
		int startspace =line[i].indexOf("slot ",start);
		int end = line[i].indexOf(",", start);
		// Takes the text after "slot " up to one character before the next comma. For example, a
		// line containing subslot 0/1" followed by a comma yields 0/1.
		subSlot = line[i].substring(startspace + 5, end - 1).trim();
		cpLogger.debug("the sh inventory | include subslot - output is "+ subSlotResponse);
		subSlotList.add(subSlot);
		
		 }
		}
		
		try {
			controllerResponse=(CPDeviceHelper.getInstance().getCLICommandOutput(deviceInfo.cpDevice, "sh run | include controller"));
		} catch (Exception te) {
			throw new CPTransportException(te.getMessage(), te);
		}

		String[] line1 = (controllerResponse.split("\n"));
		
		for (int i=0; i < line1.length; i++){ 
			if (line1[i].contains("controller")){
			// Keeps the text after the last space with the line's final character dropped. For
			// example, a line "controller T1 0/1/0" followed by one trailing character yields
			// 0/1/0.
			controllerSlot = line1[i].substring(line1[i].lastIndexOf(" "), line1[i].length() - 1).trim();
			controllerSlotList.add(controllerSlot);
			}
			cpLogger.debug("the sh run | include controller - output is "+ controllerResponse);
		}
		
		// A controller location is kept when it starts with a found subslot, for example 0/1/0
		// under subslot 0/1. A controller matching several subslots is added once per match.
		for( int i = 0; i < subSlotList.size(); i++ ) {
			String slotValue = subSlotList.get(i);
			
			for( int j = 0; j < controllerSlotList.size(); j++ ) {
				String controllerSlotValue = controllerSlotList.get(j);

		if (controllerSlotValue.startsWith(slotValue)){
			location.add(controllerSlotValue);
			}
		  }
		}

		return location;

	}
	
	
	private static List<String> getControllersLocation(List list){
		
		List<String> locationList = new ArrayList<String>();
		if(list != null){
			// Location detection for non-ISR44 devices is left to CPNEHelper; a null interface
			// list gives an empty result.
			locationList = 	CPNEHelper.checkForControllers(list);
		}
		return locationList;
	}
	
	
	

	// This will check for any new added controller
	private  boolean detectDay0Configuration(String cntlLocation,boolean flag ){
		// True only when the location is non-null, has no controller command, and discovery found
		// controllers.
		boolean day0Flag = false;
		if(cntlLocation != null)
		{
		CmdValues cmdValue = deviceInfo.getControllerCmdValue(deviceInfo.confValues,cntlLocation);
			if(cmdValue == null){
				day0Flag = true;
				}
		}
		return ( day0Flag && flag );
	}
	
	/**
	 * Filter class to filter voice ports.
	 * 
	 *
	 */
	private static class VoicePortFilter implements FilterIf {

		/**
		 * Shared instance passed to getCmds to pick the voice-port commands out of the full
		 * configuration.
		 */
		private static VoicePortFilter voicePortFilter = new VoicePortFilter();

		public boolean accept(CmdValues cmdVals) {
			if (cmdVals == null || cmdVals.getCmdName() == null || !cmdVals.getCmdName().equals("voice-port"))
				return false;
			return true;
		}
	}
	
	/**
	 * It implements methods to parse the command value object given configuration
	 * and some other utility methods.
	 * 
	 *
	 */
	private class DeviceInformation {

		/**
		 * Fields are package-visible so the outer class reads them directly; all of them stay null
		 * until parseDeviceConfig succeeds.
		 */
		String showRunOutput = null;
		ConfigValues confValues = null;
		CPNetworkEntity device = null;
		CPCommonDevice cpDevice = null;
		CPCommonIOSRouter cpRouter = null;
		ConfigValues globalConfigValues = null;
		DeviceConfig devConfig = null;

		public DeviceInformation() {

		}

		/**
		 * Parse the devce configuration saved in devConfig
		 * 
		 */
		public void parseDeviceConfig(DeviceConfig devConf) throws CPTransportException {
			// A null config returns early and leaves the fields from any earlier call in place.
			if (devConf == null)
				return;
			devConfig = devConf;
			device = devConf.getDevice();
			// The device's host IP attribute is the key used to fetch the live device object from
			// CPDeviceManager.
			String ipAddress = (String) device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
			cpDevice = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
			// The cast assumes the device is an IOS router; any other CPCommonDevice throws
			// ClassCastException here.
			cpRouter = (CPCommonIOSRouter) cpDevice;

			ConfigValues deviceConfig = devConf.getConfigValues();
			// confValues holds only controller commands, while globalConfigValues keeps the whole
			// configuration for clock, isdn and voice-port lookups.
			confValues = deviceConfig.getCmds(ControllerFilter.controllerFilter);
			showRunOutput = getShowRunOutPut(cpRouter); 
			globalConfigValues = devConf.getConfigValues();
		}
		
		/**
		 * @param confValue
		 * @param key
		 * @return
		 */
		public CmdValues getControllerCmdValue(ConfigValues confValue, String key)
		{
			// Returns the first controller command whose controllerLocation equals key, or null
			// when none matches or the configuration is null.
			CmdValues cmdValue = null;
			String  location = null;
			if (null != confValue ){
				
					for(int i = 0 ; i < confValue.numCmds(); i++){
						
						cmdValue = confValue.getCmdValues(i);
							 location = cmdValue.getValue("controllerLocation");
								if(location.equals(key)){
									return cmdValue;
								}
						}
					}				
					return null;
				}
	}
	
	/**
	 * This will get the whole running configuration of device.
	 * 
	 * @param cpRouter
	 * @return
	 * @throws CPTransportException 
	 */
	private static String  getShowRunOutPut(CPCommonIOSRouter cpRouter) throws CPTransportException
	{
		String output = null;
		
		try {
			// Without a router handle no command is sent and null is returned.
			if(cpRouter != null ){
				output = CPDeviceHelper.getInstance().getCLICommandOutput(cpRouter, "show run");
			}

		} catch (TransportException te) {
			throw new CPTransportException(te.getMessage(), te);
		}
		return output;
	} 
	
	/**
	 * This will  get all the serial slots which has bri configuration.
	 * 
	 * @param confValue
	 * @return
	 */
	private static List<CmdValues> getSerialConfigValues(ConfigValues confValue)
	{
		List<CmdValues> cmdValue = new ArrayList<CmdValues>();
		CmdValues commandValue = null;
		
		for( int i = 0; i < confValue.numCmds(); i++ )
		{
			commandValue = confValue.getCmdValues(i);
			// Matches interface names containing "Serial", so any serial interface is included.
			if ( commandValue.getValue("interfacename").contains("Serial")) 
			{
				cmdValue.add(commandValue);
			}
		}
		return cmdValue;
	}
	
	/**
	 * This will get all the logical voice ports from show run.
	 * Only those logical voice port will be returned which belongs to the selected "T1\E1" controller.
	 * @param confValues
	 * @param cntlLoc
	 * @return
	 */
	private static ConfigValues getLogicalVoicePortConfig(ConfigValues confValues, String cntlLoc)
	{
		ConfigValues tempConfig = null;
		tempConfig = confValues;
		// A new ConfigValues is built so the caller's filtered list is replaced rather than
		// changed.
		confValues = new ConfigValues();
		String vpLocation;
		CmdValues cmdValue = null;
		
		for(int i=0; i< tempConfig.numCmds();i++){
			int index = 0;
			cmdValue = tempConfig.getCmdValues(i);
			String location = cmdValue.getValue("voicePortLocation");
			// Locations without ':' are skipped. For example, with cntlLoc 0/1/0, the port
			// 0/1/0:23 is kept and 0/1/1:23 is dropped.
			if(location.contains(":"))
			{
				index = location.indexOf(":");
				vpLocation = location.substring(0, index);
			
			if((null != location && location.contains(":")) && vpLocation.equals(cntlLoc))
			{
				confValues.addCmdValues(cmdValue);
			}
			}
		}
		return confValues;
	}
	
	
	/**
	 * This will return the voiceport commal value which is logical and 
	 * under the chasis/controler 2/0/0.
	 * 
	 * @param cmdValues
	 * @param loc
	 * @return
	 */
	private static CmdValues getVoiceportCmdValue(CmdValues cmdValues, String loc)
	{
		CmdValues vpCmd = null;
		String vpLocation;
		int index = 0;
		String location = cmdValues.getValue("voicePortLocation");
		// Callers pass only commands already filtered to contain ':', so the index is valid for
		// them.
		index = location.indexOf(":");
		vpLocation = location.substring(0, index);
  
		if ( null != location && vpLocation.equals(loc)) 
		{
			vpCmd = cmdValues;
		}
		return vpCmd;
	}
	
	/**
	 * This will create dummy BRI voice port for  PRI controller.
	 * 
	 * @param controller
	 */
	private static List<ManagedResource> createDummyPRIPort(T1E1Controller controller)
	{
	VoicePort voiceport  = new VoicePort();
	List  list = new ArrayList();
	BRIPhysicalPortConfig physicalPortConfig = new BRIPhysicalPortConfig();
	BRITrunkConfiguration voicePortConfig = new BRITrunkConfiguration();
	AudioTuningConfiguration audioConfig = new AudioTuningConfiguration();
	EchoCancellationSettings echoConfig = new EchoCancellationSettings();
	VoiceLevelSettings voiceLevelSetting = new VoiceLevelSettings();
	JitterBufferSettings jitterSetting = new JitterBufferSettings();
	OverlapReceiving overLap = new OverlapReceiving();
	String location = null;
	// The placeholder port always sits at channel 23 of the controller, for example 0/1/0:23.
	String portNumber = "23";
	location = controller.getLocation() + ":" + portNumber;
	voiceport.setLocation(location);
	voiceport.setTrunkType("PRI");
	voiceport.setName("");
	//creating day0 values for the device.
	voiceport.setIsday0config(true);
	voiceport.setDevice(controller.getDevice());
	audioConfig.associateEchoCancellationSettings(echoConfig);
	audioConfig.associateVoiceLevelSettings(voiceLevelSetting);
	audioConfig.associateJitterBufferSettings(jitterSetting);
	voicePortConfig.associateAudioTuningConfiguration(audioConfig);
	voicePortConfig.associateOverlapReceiving(overLap);
	voicePortConfig.setDevice(controller.getDevice());
	physicalPortConfig.setDevice(controller.getDevice());
	// Reads the controller's detail configuration, so one must be associated before this is
	// called; both controller builders do so.
	physicalPortConfig.setSwitchType(controller.getDetailConfiguration().getSwitchType());
	voiceport.associatePhysicalPortConfiguration(physicalPortConfig);
	voiceport.associateVoicePortConfiguration(voicePortConfig);
	voiceport.setHardwareModel("NA");
	voiceport.setIsday0config(true);
	// Returns the physical config, the voice port config, then the port, and also links the port
	// to the controller itself.
	list.add((ManagedResource)voiceport.getPhysicalPortConfiguration());
	list.add((ManagedResource)voiceport.getVoicePortConfiguration());
	list.add((ManagedResource)voiceport);
	controller.associateCreatedVoicePorts(voiceport);
	return list;
	}
	
}
