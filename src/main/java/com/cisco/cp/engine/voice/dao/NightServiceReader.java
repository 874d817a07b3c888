/*
 * Reads a device's parsed configuration and turns the night-service commands inside the
 * telephony-service mode into NightService resources, each wrapped in a CREATE command.
 * getManagedResources stores the device first, then the data passes through getTelephonyConfig,
 * getNightServiceConfig and getNightServiceValues, which sorts each command by the keys it
 * carries. Annual, code and every-day commands each yield one object at once. Per-day commands
 * only update three day-keyed maps, which become seven weekly objects after the loop. Weekday and
 * weekend commands produce no resource but add a discovery warning to the device, so the device
 * field must already be set.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.NightServiceAnnualSchedule;
import com.cisco.cp.engine.voice.datamodel.NightServiceCode;
import com.cisco.cp.engine.voice.datamodel.NightServiceDailySchedule;
import com.cisco.cp.engine.voice.datamodel.NightServiceWeeklySchedule;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NightServiceReader implements DeviceReader
{
	public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.NightServiceReader");
	
    /**
	 * NightService default stop time.
	 */
	public static final String DEFAULT_BEFORE_TIME = "07:00";
	
	/**
	 * NightService default start time.
	 */
	public static final String DEFAULT_AFTER_TIME = "19:00";
	
	/**
	 * The NightService day exists default value.
	 * 
	 */
	public static final String DAY_EXISTS = "false";
	
	/**
	 * Fixed Monday-to-Sunday order used as map keys and as the order of the weekly entries;
	 * getWeekDayValue maps these names to 1 through 7.
	 */
	private static final String [] daysArray = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
	private static final Command[] EMPTY_COMMAND = new Command[0];
	
	 /**
	  * Shared between calls: set in getManagedResources and read later only to build the warnings
	  * for weekday and weekend commands.
	  */
	 private CPNetworkEntity device = null;
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException 
	{
		if(deviceConfig == null)
		{
			return EMPTY_COMMAND;
		}
		
		// Devices without a telephony system are skipped before any parsing, so no warning can be
		// raised for them.
		if(!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice()))
		{
			return EMPTY_COMMAND;
		}
		
		// Must be assigned before getNightService runs, because the weekday and weekend branches
		// read device.getDisplayName().
		device = deviceConfig.getDevice();
		ArrayList<NightService> ns = getNightService(deviceConfig.getConfigValues());
		
		// When parsing yields an empty list, the method falls through and returns null rather than
		// the empty array used by the early exits.
		if(ns != null && ns.size() > 0)
		{	
			Command[] cmds = new Command[ns.size()];
			Command cmd = null;
		
			for(int i = 0; i < ns.size(); i ++)
			{
				if (ns.get(i) != null) 
				{
					cmd = new Command();
					// Each resource is tied to the device before being wrapped as a CREATE
					// command; the array slot index matches the list index.
					ns.get(i).setDevice(deviceConfig.getDevice());
					cmd.setManagedResource(ns.get(i));
					cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					cmds[i] = cmd;
				}
			}
			return cmds;
		}
		return null;
	}

	private ArrayList<NightService> getNightService(ConfigValues configValues) throws DataAccessException 
	{
		if (configValues == null)
		{
			return new ArrayList<NightService>();
		}
		// A missing telephony mode yields null here, which getNightServiceConfig turns into an
		// empty array, so the result is an empty list.
		ConfigValues telephonyConfig = getTelephonyConfig(configValues);
		CmdValues[] nsCmds = getNightServiceConfig(telephonyConfig);
		ArrayList<NightService> ns = getNightServiceValues(nsCmds);
	    return ns;
	}
	
	private CmdValues[] getNightServiceConfig(ConfigValues telephonyConfigValues)
	throws DataAccessException
	{
		if (telephonyConfigValues == null)
		{
			return new CmdValues[0];
		}
		
		List<CmdValues> nsCmds = new ArrayList<CmdValues>();
		for (int i = 0; i < telephonyConfigValues.numCmds(); i++) 
		{
			CmdValues subCmdValues = telephonyConfigValues.getCmdValues(i);
			// Entries with no command or no name are skipped rather than failing the whole read.
			if ((null == subCmdValues) || (null == subCmdValues.getCmdName()))
			{
				continue;
			}
			// Only commands named exactly "night-service" are kept; other commands in the
			// telephony mode are ignored.
			if (subCmdValues.getCmdName().equals("night-service"))
			{
				nsCmds.add(subCmdValues);
			}			
		}
		return nsCmds.toArray(new CmdValues[nsCmds.size()]);
	}
	
	private ArrayList<NightService> getNightServiceValues(CmdValues[] nsCmds) 
	{
		if (nsCmds == null)
		{
			return new ArrayList<NightService>();
		}
		
        ArrayList<NightService> nsList = new ArrayList<NightService>();
        boolean dayCmdExists = false;
        // Three maps keyed by day name: start times default to 19:00, stop times default to 07:00,
        // and day-exists flags default to Boolean false. Per-day commands overwrite individual
        // entries.
        HashMap hashMapStart = new HashMap();
        HashMap hashMapStop = new HashMap();
        HashMap hashMapDayExists = new HashMap();
        populateHashMap(hashMapStart, DEFAULT_AFTER_TIME, true);
        populateHashMap(hashMapStop, DEFAULT_BEFORE_TIME, true);
        populateHashMap(hashMapDayExists, DAY_EXISTS, false);
        CmdValues cmd;
        
        for (int i = 0; i < nsCmds.length; i++) 
        {
            cmd = nsCmds[i];
            if (cmd == null || cmd.getCmdName() == null)
        	{
        		continue;
        	}
           	// Order matters here: an annual command also carries a "day" value (read as the
           	// month), so it must be tested for "date" before isDayCmd, or it would be taken as a
           	// weekly entry.
           	if(isDateCmd(cmd))
        	{
        		nsList.add(processAnnualNightServiceCmd(cmd));
        	}
        	else if(isDayCmd(cmd))
        	{
        		setTimeFromDayCmd(cmd, hashMapStart, hashMapStop, hashMapDayExists);
        		// Set even when the day name is not recognised, so the seven weekly entries are
        		// still emitted, with defaults, after the loop.
        		dayCmdExists = true;
        	}
        	else if (isNightServiceCodeCmd(cmd))
        	{
        		nsList.add(processNightServiceCodeCmd(cmd));
        	}
        	else if(isEveryDayCmd(cmd))
        	{
        		nsList.add(processDailyNightServiceDayCmd(cmd));
        	}
        	else if (isWeekDayCmd(cmd))
        	{
                // Weekday settings are not converted into resources; they only raise a localized
                // discovery warning attached to the device.
                String featureName = OrderingInfoUtil.getFeatureName(NightServiceReader.class.getName());
        	    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
        			        "weekdayconfigexists", new String[]{device.getDisplayName()});
				CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
					
				CPDeviceHelper.getInstance().addExecutionResult(
					(CPCommonDevice) device, cpWarning);
        	}
           	else if (isWeekEndCmd(cmd))
           	{
               String featureName = OrderingInfoUtil.getFeatureName(NightServiceReader.class.getName());
       	       String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
       			        "weekendconfigexists", new String[]{device.getDisplayName()});
			    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
				
			    CPDeviceHelper.getInstance().addExecutionResult(
				(CPCommonDevice) device, cpWarning);
           	}
       }
               
        if(dayCmdExists)
        {
        	// Runs once after all commands have been read, so that a stop time written by one
        	// day's command can land on the next day before the entries are built.
        	processWeeklyNightServiceDayCmd(nsList, hashMapStart, hashMapStop, hashMapDayExists);
        }
        return nsList;	
	}
	
	/**
	 * Fills the map for every day with the given time when flag is true,
	 * otherwise with the flag itself.
	 */
	private void populateHashMap(HashMap hashMap, String time, boolean flag)
	{
		if(flag)
		{
			for(int i = 0; i < daysArray.length; i++ )
			{
				hashMap.put(daysArray[i], time);
			}
		}
		else
		{
			for(int i = 0; i < daysArray.length; i++ )
			{
				// The flag is stored as a Boolean, which is what the cast in
				// processWeeklyNightServiceDayCmd expects; the time argument is unused on this
				// path.
				hashMap.put(daysArray[i], flag); 
			}
		}
	}
		
	private final NightService processNightServiceCodeCmd(CmdValues cmd)
	{
		if(cmd == null)
		{
		   return new NightService();
		}
		
		NightServiceCode nsc = new NightServiceCode();
		String nsCode = cmd.getValue("code"); 
		nsc.setCode(nsCode);
		// Type 4 marks a code entry; the other builders use 1 for daily, 2 for weekly and 3 for
		// annual.
		nsc.setNightServiceType(4);
		return nsc;
	}
	
	private final NightServiceAnnualSchedule processAnnualNightServiceCmd(CmdValues cmd)
	{
		if(cmd == null)
		{
			return new NightServiceAnnualSchedule();
		}
		
        String month = cmd.getValue("day");
        String dateStr = cmd.getValue("date");
        // Integer.parseInt throws NumberFormatException if the "date" value is not a plain
        // integer, and this method does not catch it.
        int dateVal = Integer.parseInt(dateStr);
		String startTime = cmd.getValue("startTime");
        String stopTime = cmd.getValue("stopTime");

        NightServiceAnnualSchedule nsAnnual = new NightServiceAnnualSchedule();
        // getMonthValue is zero-based, so "jan" gives 0 and "dec" gives 11.
        nsAnnual.setMonth(getMonthValue(month));
        nsAnnual.setDate(dateVal);
        nsAnnual.setStartTime(startTime);
        nsAnnual.setStopTime(stopTime);
        nsAnnual.setNightServiceType(3);
        return nsAnnual;
	}
	
	/**
	 * The start time applies to the given day, the stop time to the following day.
	 */
	private void setTimeFromDayCmd(CmdValues cmd, HashMap hashMapStart, HashMap hashMapStop, 
			HashMap hashMapDayExists)
	{
        String day = cmd.getValue("day"); 
        String startTime = cmd.getValue("startTime"); 
        String stopTime = cmd.getValue("stopTime"); 
		
        // Example: day "fri", start "18:00", stop "08:00" gives start[fri]=18:00,
        // exists[fri]=true, stop[sat]=08:00. Sunday wraps, so its stop time goes to Monday. An
        // unknown name gives 0 and changes nothing.
        switch(getWeekDayValue(day))
        {
        case 1:
              hashMapStart.put("mon", startTime);
              hashMapDayExists.put("mon", true);
              hashMapStop.put("tue", stopTime);
              break;
        case 2:
              hashMapStart.put("tue", startTime);
              hashMapDayExists.put("tue", true);
              hashMapStop.put("wed", stopTime);
              break;
        case 3:
              hashMapStart.put("wed", startTime);
              hashMapDayExists.put("wed", true);
              hashMapStop.put("thu", stopTime);
              break;
        case 4:
              hashMapStart.put("thu", startTime);
              hashMapDayExists.put("thu", true);
              hashMapStop.put("fri", stopTime);
              break;
        case 5:
              hashMapStart.put("fri", startTime);
              hashMapDayExists.put("fri", true);
              hashMapStop.put("sat", stopTime);
              break;
        case 6:
              hashMapStart.put("sat", startTime);
              hashMapDayExists.put("sat", true);
              hashMapStop.put("sun", stopTime);
              break;
        case 7: 
              hashMapStart.put("sun", startTime);
              hashMapDayExists.put("sun", true);
              hashMapStop.put("mon", stopTime);
              break;
        default:
     	      break;
        }
        	
	}
	
    private final void processWeeklyNightServiceDayCmd(ArrayList nsList, 
   		HashMap hashMapStart, HashMap hashMapStop, HashMap hashMapDayExists)
    {
    	// Always adds exactly seven entries, Monday through Sunday. Days with no command keep
    	// 19:00, 07:00 and dayExists false; a day's stop time may come from the previous day's
    	// command.
    	for(int i = 0; i < daysArray.length ;i ++)
    	{
    	   String startTimeFromHash = (String)hashMapStart.get(daysArray[i]);
    	   String stopTimeFromHash = (String)hashMapStop.get(daysArray[i]);
    	   boolean dayExists = ((Boolean)hashMapDayExists.get(daysArray[i])).booleanValue();
           NightServiceWeeklySchedule nsWeekly = new NightServiceWeeklySchedule();
       	   nsWeekly.setDay(getWeekDayValue(daysArray[i]));
       	   nsWeekly.setStartTime(startTimeFromHash);
           nsWeekly.setStopTime(stopTimeFromHash);
           nsWeekly.setNightServiceType(2);
           nsWeekly.setDayExists(dayExists);
           nsList.add(nsWeekly);
    	}

    }
    
    
    
	private final NightServiceDailySchedule processDailyNightServiceDayCmd(CmdValues cmd)
	{
		if(cmd == null)
		{
			return new NightServiceDailySchedule();
		}
		
		String startTime = cmd.getValue("startTime"); 
        String stopTime = cmd.getValue("stopTime"); 
        NightServiceDailySchedule nsDaily = new NightServiceDailySchedule();
        nsDaily.setStartTime(startTime);
        nsDaily.setStopTime(stopTime);
        nsDaily.setNightServiceType(1);
        return nsDaily;
	}
	
	
    /**
     * Matches only all-lowercase or capitalised three-letter names; any other string, including
     * "dec" or "JAN", falls through to 11. A null month throws NullPointerException.
     */
    private int getMonthValue(String month)
    {
    	if (month.equals("jan") || month.equals("Jan")) 
    	{
    		return 0;
    	}
    	else if (month.equals("feb")  || month.equals("Feb")) 
    	{
    		return 1;
    	}
    	else if (month.equals("mar") || month.equals("Mar")) 
    	{
    		return 2;
    	}
    	else if (month.equals("apr") || month.equals("Apr")) 
    	{
    		return 3;
    	}
    	else if (month.equals("may") || month.equals("May")) 
    	{
    		return 4;
    	}
    	else if (month.equals("jun") || month.equals("Jun")) 
    	{
    		return 5;
    	}
    	else if (month.equals("jul") || month.equals("Jul")) 
    	{
    		return 6;
    	}
    	else if (month.equals("aug") || month.equals("Aug")) 
    	{
    		return 7;
    	}
    	else if (month.equals("sep") || month.equals("Sep")) 
    	{
    		return 8;
    	}
    	else if (month.equals("oct") || month.equals("Oct")) 
    	{
    		return 9;
    	}
    	else if (month.equals("nov") || month.equals("Nov")) 
    	{
    		return 10;
    	}
    	else
    	{
    		return 11;
    	}
    }

    /**
     * Returns 1 for Monday through 7 for Sunday, and 0 for anything else, which the switch in
     * setTimeFromDayCmd ignores.
     */
    private int getWeekDayValue(String day)
    {
    	int weekDay = 0;
        if (day.equals("mon") || day.equals("Mon")) 
        {
        	weekDay = 1;
        } 
        else if (day.equals("tue") || day.equals("Tue")) 
        {
        	weekDay= 2;
        } 
        else if (day.equals("wed") ||day.equals("Wed") ) 
        {
        	weekDay= 3;
        } 
        else if (day.equals("thu") || day.equals("Thu")) 
        {
        	weekDay= 4;
        } 
        else if (day.equals("fri") || day.equals("Fri")) 
        {
        	weekDay= 5;
        } 
        else if (day.equals("sat") || day.equals("Sat")) 
        {
        	weekDay= 6;
        } 
        else if (day.equals("sun") || day.equals("Sun")) 
        {
        	weekDay= 7;
        }
        return weekDay;
    }
    
    
    /**
     * Each is-predicate tests only whether the parser produced a value for one key; a null from
     * getValue is taken as absence.
     */
    private boolean isNightServiceCodeCmd(CmdValues cmd)
    {
    	String code = cmd.getValue("nightServiceCode");
    	if( code != null)
    	{
    		return true;
    	}
        return false;
    }
    
    private boolean isDateCmd(CmdValues cmd)
    {
        String date = cmd.getValue("date");
    	if( date != null)
    	{
    		return true;
    	}
        return false;
    }

    private boolean isDayCmd(CmdValues cmd)
    {
    	String day = cmd.getValue("day");
    	if( day != null)
    	{
    		return true;
    	}
        return false;
    }
    
    private boolean isEveryDayCmd(CmdValues cmd)
    {
    	// The key is spelled "nightServiceEverday" and must match the parser's key exactly as
    	// written.
    	String everyDay = cmd.getValue("nightServiceEverday");
    	if( everyDay != null)
    	{
    		return true;
    	}
        return false;
    }
    
    private boolean isWeekDayCmd(CmdValues cmd)
    {
    	String weekDay = cmd.getValue("nightServiceWeekday");
    	if( weekDay != null)
    	{
    		return true;
    	}
        return false;
    }
    
    private boolean isWeekEndCmd(CmdValues cmd)
    {
    	String weekEnd = cmd.getValue("nightServiceWeekend");
    	if( weekEnd != null)
    	{
    		return true;
    	}
        return false;
    }
    
    
    
    private ConfigValues getTelephonyConfig(ConfigValues configValues) throws DataAccessException 
	{
	    ConfigValues telephonyConfig = null;
		try
		{
			// A parsing failure is rethrown as a DataAccessException with a localized
			// "cliparsingfailed" message that names telephony-service.
			telephonyConfig = configValues.getCmds("telephony-service", ".*", false);
		}
		catch (CliGPBException exception)
		{
			if (cpLogger.isDebugEnabled()) 
			{
		           cpLogger.debug("Error in reading Telephony Service configuration from device.");
	        }
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", 
					"cliparsingfailed", new Object[]
					{ "telephony-service" });
			throw new DataAccessException(errorMessage, exception);
		}
	
		if(telephonyConfig == null)
		{
			if (cpLogger.isDebugEnabled()) 
			{
		           cpLogger.debug("Telephony Service configValues is null.");		    
	        }
			return null;
		}
		
		// Only the first matching telephony-service command is used; its mode sub-commands hold
		// the night-service lines.
		CmdValues cmdValues = telephonyConfig.getCmdValues(0);
		if(cmdValues == null)
		{
			if (cpLogger.isDebugEnabled()) 
			{
		           cpLogger.debug("Telephony Service cmdValues is null.");		    
	        }
			return null;
		}
		// Each missing level returns null instead of throwing, so the caller treats a device
		// without this mode as having no night service.
		ConfigValues telephonyConfigValues = cmdValues.getModeCmdsValues();
		if (telephonyConfigValues == null)
		{
			if (cpLogger.isDebugEnabled()) 
			{
		           cpLogger.debug("Telephony service ModeCmdsValues is null.");
	        }
			return null;
		}
		return telephonyConfigValues;
	}
}
