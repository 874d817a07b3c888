/*
 * Reads and writes time zone settings for the telephony system, the CUE module and the router of
 * one device, which is looked up by IP address when the manager is built. Read methods query that
 * device's non-deleted rows through the service access interface and fall back to null or false
 * when the device is unknown, the query fails or the row count does not fit. Write methods wrap
 * each update in a transaction, roll it back on any exception and rethrow it. Values pass through
 * CPTimezoneMappingUtil before they are stored or returned.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfo;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.CPTimezoneMappingUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CPTimezoneMappingManager {
	private CPCommonDevice device = null;
	private ServiceAccessInterface sal = null;
	private static final CPPLogger _cpLogger = new com.cisco.cp.logger.CPPLogger("com.cisco.cp.engine.sal.CPTimezoneMappingManager");
	
	public CPTimezoneMappingManager(String ipAddress) {
		sal = ServiceAccessInterface.getInstance();
		// May leave device null when no device has this address; the read methods check for that,
		// while the persist methods expect it to be set.
		device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
	}
	
	public CPVoiceTimeZoneConsolidatedInfo getCPVoiceTimeZoneConsolidatedInfo() {
		CPVoiceTimeZoneConsolidatedInfo cpVoiceTimezoneInfo = new CPVoiceTimeZoneConsolidatedInfo();
	
		TelephonySystem ts = getTelephonySystem();
		// With no single telephony system, only the CME-present flag is set, and no time zones or
		// lists are filled in.
		if(ts == null) {
			cpVoiceTimezoneInfo.setCMEPresent(false);
			return cpVoiceTimezoneInfo;
		} 
		cpVoiceTimezoneInfo.setCMEPresent(true);
		String timezone;
		if(ts.getTimezoneID() != null) {
			// The stored value is an ID, so it is mapped to a time zone name before being sent.
			timezone = CPTimezoneMappingUtil.getCMETimezone(ts.getTimezoneID());
			cpVoiceTimezoneInfo.setCmeTimezone(timezone);
		} 
		
		// Presence here only needs an online first row, a weaker rule than the exactly-one check
		// in getCUEModuleInfo, so cueInit can still be null below.
		cpVoiceTimezoneInfo.setCUEPresent(isCUEPresent());
		if(cpVoiceTimezoneInfo.isCUEPresent()) {
			CUEModule cueInit = getCUEModuleInfo();
			if(cueInit != null) {
				cpVoiceTimezoneInfo.setCueTimezone(cueInit.getTimeZone());
			}
			// CUE version is not read yet, so the default time zone list is used.
			String cueVersion = null;
			 if(cueVersion == null || cueVersion.trim().equals("")) {
				   cpVoiceTimezoneInfo.setCueTimezoneList((ArrayList)CPTimezoneMappingUtil.getCUETimezoneList(-1)); 
			} else {
				int version = CPTimezoneMappingUtil.getCUETimezoneVersionCategory(cueVersion);
			 cpVoiceTimezoneInfo.setCueTimezoneList((ArrayList)CPTimezoneMappingUtil.getCUETimezoneList(version));
			}
		}
		
		
		// The CUE map and CME list are filled whether or not a CUE module is present.
		HashMap<String, String> map= CPTimezoneMappingUtil.getCueTimezoneMap();
		cpVoiceTimezoneInfo.setCueTimezoneMap(map);
		cpVoiceTimezoneInfo.setCmeTimezoneList(CPTimezoneMappingUtil.getCMETimezoneList());
		_cpLogger.debug("Sending CP Voice Time zone info to SDM." + cpVoiceTimezoneInfo);
		return cpVoiceTimezoneInfo;
	}
	
	
	private TelephonySystem getTelephonySystem() {
		TelephonySystem ts = null;
		
		if(device == null) {
			return ts;
		}
		try {
			List telephonySystemList = sal.Query( "from " + TelephonySystem.class.getName() +
					" where device = " + device.getOID() + " and isDeleted = false");
			// Zero matching rows and several matching rows both count as no telephony system.
			if(telephonySystemList == null || telephonySystemList.size()!= 1) {
				
				return ts;
			}
			ts = (TelephonySystem)telephonySystemList.get(0);
			return ts;
		} catch(CPException cpe) {
			_cpLogger.error("CPTimezoneMappingManager : Error while checking the presence of CME ",cpe );
			return ts;
		}
	}
	
	private CUEModule getCUEModuleInfo() {
		CUEModule cueInit = null;
		if(device == null) {
			return cueInit;
		}
		try {
			List cueInitList = sal.Query( "from " + CUEModule.class.getName() +
					" where device = " + device.getOID() + " and isDeleted = false");
			// Unlike isCUEPresent, this needs exactly one row and ignores whether the module is
			// online.
			if(cueInitList == null || cueInitList.size()!= 1) {
				return cueInit;
			}
			cueInit = (CUEModule)cueInitList.get(0);
			return cueInit;
		} catch(CPException cpe) {
			_cpLogger.error("CPTimezoneMappingManager : Error while checking the presence of CME ",cpe );
			return cueInit;
		}
	}
	
	public boolean isCMEPresent() {
		if(device == null) {
			return false;

		}

		try {
			List telephonySystemList = sal.Query( "from " + TelephonySystem.class.getName() +
					" where device = " + device.getOID() + " and isDeleted = false");
			// Uses the same exactly-one rule as getTelephonySystem, so both agree on whether a CME
			// exists.
			if(telephonySystemList == null || telephonySystemList.size()!= 1) {
				return false;

			}
		}catch(CPException cpe) {
			_cpLogger.error("Exception occurred while querying the database for Telephony system model.",cpe );
			return false;
		}

		return true;
	}
	
	public boolean isCUEPresent()  {

		if(device == null) {
			return false;
		}

		List cueModelList = null;
		try {
			cueModelList = sal.Query("from " + CUEModule.class.getName() +
					" where device = " + device.getOID() + " and isDeleted = false");

		} catch(CPException cpe) {
			_cpLogger.error("Exception occurred while querying the database for CUE init model.",cpe );
			return false;
		}
		// Only the first row is inspected, and the module counts as present only when it is
		// online.
		if(cueModelList == null || cueModelList.isEmpty() || cueModelList.get(0) == null) {
			return false;
		}
		CUEModule cueModel = (CUEModule)cueModelList.get(0);
		if(cueModel.isOnline()) {
			return true;
		}

		return false;
	}
	
	public HashMap<String, String> getCmeTimezoneMap() {
		return CPTimezoneMappingUtil.getCmeTimezoneMap();
	}
	public HashMap<String, String> getCueTimezoneMap() {
		return CPTimezoneMappingUtil.getCueTimezoneMap();
	}
	
	public static List<String> getCMETimezoneList() {
		return CPTimezoneMappingUtil.getCMETimezoneList();
	}
	
	
	public static List<String> getCUETimezoneList(int version) {
		return CPTimezoneMappingUtil.getCUETimezoneList(version);
	}
	
	public void persistRouterTimezone(String routerTimezone) throws Exception{
		_cpLogger.debug("Router time zone to be configured is = " +routerTimezone);
    	
    	try {
    		Command[] commands = new Command[1];
    		commands[0] = new Command();

    		RouterTimezoneInfo  rtzInf = null;
    		// The router's time zone name is converted first, and that converted value is what
    		// gets stored.
    		String pcTimezone = CPTimezoneMappingUtil.getPCTimezoneFromRouterTimezone(routerTimezone);
    		sal.startTransaction();

    		List routerTZList = sal.Query("from " + RouterTimezoneInfo.class.getName() +
    				" where device = " + device.getOID() + " and isDeleted = false");

    		// An existing first row is updated in place; otherwise a new row bound to this device
    		// is created, so a second call updates the row the first one made.
    		if(routerTZList != null && !(routerTZList.isEmpty()) && routerTZList.get(0)!= null) {
    			rtzInf = (RouterTimezoneInfo)routerTZList.get(0);
    			commands[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
    		} else {
    			rtzInf = new RouterTimezoneInfo();
    			rtzInf.setDevice(device);
    			commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);
    		}
    		rtzInf.setTimezone(pcTimezone);
			commands[0].setManagedResource(rtzInf);
    		sal.persist(commands);
    		sal.stopTransaction();
    	} catch(Exception e) {
    		_cpLogger.debug("Error while persisting Router Time zone ", e);
    		// Rolled back before rethrowing, so a failed persist leaves no open transaction.
    		sal.rollbackTransaction();
    		throw e;
    	}

	}
	
	/**
	 * Applies the CME and CUE zones in two separate transactions, so a CUE failure leaves the
	 * already committed CME change in place.
	 */
	public void persistCMEAndCUETimeStamp(String cmeTimezone, String cueTimezone, boolean phoneResetRequired)throws Exception {
		_cpLogger.debug("CME time zone to be configured is  = " + cmeTimezone);
		_cpLogger.debug("CUE time zone to be configured is  = " + cueTimezone);

		Command[]  commands = new Command[1];
		
		Command command = new Command();
		TelephonySystem ts = null;
		try {
			sal.startTransaction();
			List<TelephonySystem> telephonyList = sal.Query("from com.cisco.cp.engine.voice.datamodel.TelephonySystem" +
				        	" where device = " + device.getOID() + " and isDeleted = false");
			// Uses the first telephony row; an empty result throws inside the try and is rolled
			// back and rethrown.
			ts = telephonyList.get(0);
			ts.setRestart(false);
			String timezoneID = CPTimezoneMappingUtil.getCMETimezoneID(cmeTimezone);
			ts.setTimezoneID(timezoneID);
			// Without a source address and positive extension and phone limits, only the time zone
			// and restart flag change, and reset and cnf creation keep their old values.
			if(ts.getSourceIPAddress() == null || ts.getMaxExtensions() <=0 || ts.getMaxPhones() <=0) {
				_cpLogger.debug("Creation of cnf-files and resetting the phone will not be done as the telephony system doesn't have the prerequired info!!!");
			}else {
				ts.setReset(phoneResetRequired);
				ts.setCnfCreation(true);
			}
			
			command.setOperationType(Command.OPERATION_TYPE.UPDATE);
			command.setManagedResource(ts);
			commands[0] = command;
			sal.persist(commands);
			sal.stopTransaction();
		} catch(Exception e) {
			_cpLogger.debug("Error while configuring CME Time zone ", e);
			sal.rollbackTransaction();
			throw e;
		}
		
	    // A null CUE zone skips the second transaction entirely.
	    if(cueTimezone != null) {
			//cue commands
			try {
				command = new Command();
				sal.startTransaction();
				CUEModule cueTimezoneInfo = null;
				List cueTimezoneList = sal.Query("from " + CUEModule.class.getName() +
						" where device = " + device.getOID() + " and isDeleted = false");
				cueTimezoneInfo = (CUEModule)cueTimezoneList.get(0);
				cueTimezoneInfo.setTimeZone(cueTimezone);
				
				command.setOperationType(Command.OPERATION_TYPE.UPDATE);
				command.setManagedResource(cueTimezoneInfo);
				// The one-slot commands array from the CME step is reused for the CUE update.
				commands[0] = command;
				sal.persist(commands);
				sal.stopTransaction();
			} catch(Exception e) {
				_cpLogger.debug("Error while configuring CUE Time zone ", e);
				sal.rollbackTransaction();
				throw e;
			}
		}
	}
	

}
