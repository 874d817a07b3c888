/*
 * Turns a TimeRange managed resource into device CLI text for create, update and delete
 * operations. generateConfiguration reads the device, stores a CliBuilder for it in a field and
 * picks a path by operation type. Each path builds a ConfigValues tree around a "time-range"
 * command, converts it to CLI strings with that builder and wraps them in a CLIDeviceConfiglet.
 * The private methods rely on generateConfiguration having set the builder first. For NM or WIC
 * module devices, the first configlet is rewrapped with session commands afterwards.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.common.dao.SwitchingModuleUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.TimeRange;
import com.cisco.cp.engine.security.acl.datamodel.TimeRangeEntry;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Vector;

public class TimeRangeWriter implements DeviceWriter {

	/**
	 * Reassigned from the device at the start of every generateConfiguration call, and read by
	 * create, update and delete, so it holds per-call state on the writer instance.
	 */
	private CliBuilder _cliBuilder;
	public static int MAX_CLI = 130;
    private static final  CPLogger CP_LOGGER = new CPLogger(TimeRangeWriter.class.getName());

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
    throws DataAccessException {
		
		// The same managed resource is cast to TimeRange below, so a command whose resource is not
		// a TimeRange fails with a ClassCastException there.
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// Create and update fill slot 0, while delete replaces the whole array. For an operation
		// type matching no case, slot 0 stays null, the module wrapping below is skipped, and an
		// array holding null is returned.
		DeviceConfiglet[] config = new DeviceConfiglet[1];
	    _cliBuilder     = CLIGenerationUtil.getCliBuilder(device);
	    
		ConfigValues configValues = new ConfigValues();
		TimeRange tRange = (TimeRange) command.getManagedResource();
		switch (command.getOperationType()) {

		case CREATE:
			config[0] = create(tRange, device);
			break;

		case DELETE:
			config = delete(tRange, device);
			break;

		case UPDATE:
			config[0] = update(tRange, device);
			break;
		}
		
		 //Take care of switching module
        if(config[0]!=null && device instanceof CPCommonNMModule) {
            config[0] = SwitchingModuleUtil.createSessionCommands((CPCommonNMModule)
                                                            device,
                                                            device.getRootNE(),
                                                            config[0].getCLICommands());
        }
        if(config[0]!=null && device instanceof CPCommonWICModule) {
            config[0] = SwitchingModuleUtil.createSessionCommands((CPCommonWICModule)
                                                            device,
                                                            device.getRootNE(),
                                                            config[0].getCLICommands());
        }
	    
		return config;
	}

	private DeviceConfiglet create(TimeRange tRange, CPNetworkEntity device) throws DataAccessException {
		
		ConfigValues configValues = new ConfigValues();
		//Top level command
		CmdValues cmd = new CmdValues("time-range");
		cmd.addValue("time-range-name", tRange.getName());
		// Action 1 is the add form, used here and for added entries in update. Delete uses action
		// 2 for the negated "no" form.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		//Sub Commands
		ConfigValues subCfg = new ConfigValues();
		// Entries are added to subCfg after it is attached to cmd, in the order returned by the
		// entry collection's iterator.
		cmd.setModeCmdsValues(subCfg);
		Iterator it = tRange.getTimeRangeEntry().iterator();
		while(it.hasNext()) {
            TimeRangeEntry tRangeEntry = (TimeRangeEntry) it.next();
            // For a frequency outside 0 to 4 this returns null, and that null is handed to
            // addCmdValues as is.
            CmdValues tRangeEntrySubCmd = associateSubCommands(tRangeEntry, 1);
            subCfg.addCmdValues(tRangeEntrySubCmd);
        }
		//convert configValues -> commands
		Vector clis = null;
		try {
			// A CliGPBException from conversion is rethrown as a CommandGenerationException
			// carrying the localized "clicomgenfailed" message.
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
																		"clicomgenfailed", 
																		new Object[]{"TimeRange", "Creation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		// The typed toArray requires every element of the raw Vector to be a String; any other
		// element type raises ArrayStoreException.
		String[]commands = (String[]) clis.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands );
    }

	/**
	 * Builds the time-range sub command for an entry according to its frequency.
	 * @param tRangeEntry the time range entry
	 * @param action the action to set on the sub command
	 * @return the sub command, or null for an unknown frequency
	 */
	private CmdValues associateSubCommands(TimeRangeEntry tRangeEntry, int action) {
		
		// Frequency codes select the template: 0 daily, 1 listed days, 2 a day-to-day span, 3
		// absolute start and end, 4 absolute end only. Hour and minute are joined as they come, so
		// 8 and 5 give "8:5", with no zero padding added here.
		CmdValues tRangeEntrySubCmd = null;
		if ( tRangeEntry.getFrequency() == 0 ) {
			/*
			[sub command]
			periodic	daily	<starthour>:<minute> to <endhour>:<minute>
			*/
			tRangeEntrySubCmd = new CmdValues("periodic");
			tRangeEntrySubCmd.addValue("daily", "daily");
			tRangeEntrySubCmd.addValue("starthrmin", tRangeEntry.getStarthour()+":"+tRangeEntry.getStartminute());
			tRangeEntrySubCmd.addValue("to", "to");
			tRangeEntrySubCmd.addValue("endhrmin", tRangeEntry.getEndhour()+":"+tRangeEntry.getEndminute());
		
		} else if ( tRangeEntry.getFrequency() == 1 ) {
			/*
		    [sub command]
		    periodic	<day1>	[<day2>]	[<day3>] [<day4>]	[<day5>]	[<day6>]	<starthour>:<minute> to <endhour>:<minute>
			*/
			tRangeEntrySubCmd = new CmdValues("periodic");
			tRangeEntrySubCmd.addValue("day1", tRangeEntry.getDay1());
			// day1 is always added, while day2 to day6 are added only when non-null. An entry with
			// three days therefore yields just the day1, day2 and day3 values.
			if (tRangeEntry.getDay2() != null)
				tRangeEntrySubCmd.addValue("day2", tRangeEntry.getDay2());
			if (tRangeEntry.getDay3() != null)
				tRangeEntrySubCmd.addValue("day3", tRangeEntry.getDay3());
			if (tRangeEntry.getDay4() != null)
				tRangeEntrySubCmd.addValue("day4", tRangeEntry.getDay4());
			if (tRangeEntry.getDay5() != null)
				tRangeEntrySubCmd.addValue("day5", tRangeEntry.getDay5());
			if (tRangeEntry.getDay6() != null)
				tRangeEntrySubCmd.addValue("day6", tRangeEntry.getDay6());
			
			tRangeEntrySubCmd.addValue("starthrmin", tRangeEntry.getStarthour()+":"+tRangeEntry.getStartminute());
			tRangeEntrySubCmd.addValue("to", "to");
			tRangeEntrySubCmd.addValue("endhrmin", tRangeEntry.getEndhour()+":"+tRangeEntry.getEndminute());
		
		} else if ( tRangeEntry.getFrequency() == 2 ) {
			/*
			[sub command]
			periodic	<startday>	<starthour>:<minute> to <endday>	<endhour>:<minute>
			*/
			tRangeEntrySubCmd = new CmdValues("periodic");
			tRangeEntrySubCmd.addValue("startday", tRangeEntry.getStartday());
			tRangeEntrySubCmd.addValue("starthrmin", tRangeEntry.getStarthour()+":"+tRangeEntry.getStartminute());
			tRangeEntrySubCmd.addValue("to", "to");
			tRangeEntrySubCmd.addValue("endday", tRangeEntry.getEndday());
			tRangeEntrySubCmd.addValue("endhrmin", tRangeEntry.getEndhour()+":"+tRangeEntry.getEndminute());
		
		} else if ( tRangeEntry.getFrequency() == 3 ) {
			/*
			[sub command]
			absolute	start	<starthour>:<minute> <startdate> <startmonth> <startyear> end <endhour>:<minute> <enddate> <endmonth> <endyear>
			*/
			tRangeEntrySubCmd = new CmdValues("absolute");
			tRangeEntrySubCmd.addValue("start", "start");
			tRangeEntrySubCmd.addValue("starthrmin", tRangeEntry.getStarthour()+":"+tRangeEntry.getStartminute());
			tRangeEntrySubCmd.addValue("startdate", tRangeEntry.getStartdate());
			tRangeEntrySubCmd.addValue("startmonth", tRangeEntry.getStartmonth());
			tRangeEntrySubCmd.addValue("startyear", tRangeEntry.getStartyear());
			tRangeEntrySubCmd.addValue("end", "end");
			tRangeEntrySubCmd.addValue("endhrmin", tRangeEntry.getEndhour()+":"+tRangeEntry.getEndminute());
			tRangeEntrySubCmd.addValue("enddate", tRangeEntry.getEnddate());
			tRangeEntrySubCmd.addValue("endmonth", tRangeEntry.getEndmonth());
			tRangeEntrySubCmd.addValue("endyear", tRangeEntry.getEndyear());
		
		} else if ( tRangeEntry.getFrequency() == 4 ) {
			/*
			[sub command]
			absolute	end	<endhour>:<minute> <enddate> <endmonth> <endyear>
			*/
			tRangeEntrySubCmd = new CmdValues("absolute");
			tRangeEntrySubCmd.addValue("end", "end");
			tRangeEntrySubCmd.addValue("endhrmin", tRangeEntry.getEndhour()+":"+tRangeEntry.getEndminute());
			tRangeEntrySubCmd.addValue("enddate", tRangeEntry.getEnddate());
			tRangeEntrySubCmd.addValue("endmonth", tRangeEntry.getEndmonth());
			tRangeEntrySubCmd.addValue("endyear", tRangeEntry.getEndyear());		
		} 
		
		// The action is applied only when a template matched, so an unknown frequency returns null
		// without error.
		if(tRangeEntrySubCmd != null){
			tRangeEntrySubCmd.setAction(action);
		}
		
		return tRangeEntrySubCmd;
    }

	private DeviceConfiglet update(TimeRange tRange, CPNetworkEntity device) throws DataAccessException {
		/*
		(config)# time-range <name>
		*/
		ConfigValues configValues = new ConfigValues();
		//Top level command
		CmdValues cmd = new CmdValues("time-range");
		cmd.addValue("time-range-name", tRange.getName());
		// Action 3 is used only on this update path for the parent command, so the sub commands
		// below are generated under its mode as shown above.
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		//Sub Commands
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		Changeset[] changes = null;
		try {
			// Only changes whose attribute id equals the TIMERANGEENTRY ordinal are used. Such
			// changes are cast to CollectionChangeset, and every other attribute change is
			// ignored. If no entries changed, only the parent command is generated.
			changes = ChangesetUtil.getChangeset(tRange);
			for( Changeset change: changes ){
				if ( change.getAttrId() == TimeRange.ATTRIBUTE.TIMERANGEENTRY.ordinal() ) {
					CollectionChangeset collectionChange = (CollectionChangeset) change;
					if ( collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE ) {
						// A removal is built from the old value with action 2, so the negated line
						// repeats the entry as the device has it. An addition is built from the
						// new value with action 1. Changes are handled in array order, so an
						// edited entry reported as DELETE then ADD gives a negated periodic line
						// followed by the new one.
						TimeRangeEntry tRangeEntry = (TimeRangeEntry) change.getOldValue();
						CmdValues tRangeEntrySubCmd = associateSubCommands(tRangeEntry, 2);
						subCfg.addCmdValues(tRangeEntrySubCmd);
					} 
					if ( collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD ) {
						TimeRangeEntry tRangeEntry = (TimeRangeEntry) change.getNewValue();
						CmdValues tRangeEntrySubCmd = associateSubCommands(tRangeEntry, 1);
						subCfg.addCmdValues(tRangeEntrySubCmd);
					} 
				}
			}
		} catch (ChangesetProcessException e) {
			// A changeset failure becomes a CommandGenerationException whose
			// "clicomgenfaileddueto" message includes the cause's own message.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
																		"clicomgenfaileddueto", 
																		new Object[]{"TimeRange","updation",e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		}
		//convert configValues -> commands
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
																		"clicomgenfailed", 
																		new Object[]{"TimeRange", "Updation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		String[]commands = (String[]) clis.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands );
    }

	

	/**
	 * The catch below wraps every exception, including the CommandGenerationException thrown
	 * inside, into a DataAccessException with the generic deletion message. The specific message
	 * then survives only as the cause. The finally block logs the exit trace on both paths.
	 */
	private DeviceConfiglet[] delete(TimeRange tRange, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("TimeRangeWriter.delete:->");
        try{
        	/*
    		(config)# no time-range <name>
    		*/
    		ConfigValues configValues = new ConfigValues();
    		CmdValues cmdValues = new CmdValues("time-range");
    		cmdValues.addValue("time-range-name", tRange.getName());
    		// Action 2 emits the negated form by name alone, so no entries are listed and the
    		// whole range is removed.
    		cmdValues.setAction(2);
    		configValues.addCmdValues(cmdValues);
    		
    		Vector clis = null;
    		try {
    			clis = _cliBuilder.getClis(configValues);
    		} catch (CliGPBException e) {
    			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
    																		"clicomgenfailed", 
    																		new Object[]{"TimeRangeWriter", "Deletion" });
    			throw new CommandGenerationException(errorMessage, e);
    		}
    		String[]commands = (String[]) clis.toArray(new String[0]);
    		CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands);
    		// A fresh one-element array is returned here, and generateConfiguration uses it in
    		// place of its own.
    		DeviceConfiglet config[] = new DeviceConfiglet[1];
    		config[0] = cliConfig;
    		return config;
        }catch(Exception e){
            CP_LOGGER.error(e.getMessage(),e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
																		"clicomgenfailed", 
																		new Object[]{"TimeRangeWriter","deletion" });
            throw new DataAccessException(errorMessage,e);
        }
        finally{
            CP_LOGGER.trace("TimeRangeWriter.delete:<-");
        }
		
    }
	
}
