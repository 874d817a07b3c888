/*
 * Reads the restriction tables configured on a device's CUE module back into data-model objects,
 * returning one CREATE command per table. getManagedResources finds the device's CUEModule. Only
 * when that module is online does it first have CUEInitializationUtil run a version-specific list
 * of show commands. It then parses the cached output of one restriction-table show command. That
 * order is required because parsing reads only cached CLI output, never live output. Parsing
 * shares a single line tokenizer between parseCueRestrictionTables and
 * parseCueRestrictionTableDetails; each call to the details parser resumes where the previous one
 * stopped.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTable;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTablePattern;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CueRestrictionTableReader implements DeviceReader {

	
	public static final CPLogger logger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.CueRestrictionTableReader");
	/**
	 * empty command array
	 */
	private static final Command[] EMPTY_ARRAY = new Command[0];
	
	
	/**
	 * new line pattern
	 */
	private static final String NEW_LINE_PATTERN = "\n";
	
	/**
	 * carriage return
	 */
	private static final String CARRIAGE_RETURN_PATTERN = "\r";

	
	/**
     * Empty string
     */
	private static final String EMPTY_STRING = "";

	/**
	 * A version string starting with this prefix, such as "2.3.1", selects the shorter command
	 * list and the notification restriction-table command.
	 */
	private static final String CUE_VERSION_2_3 = "2.3"; 
	
	
	
	/**
	 * Returns an empty array when no CUEModule exists for the device, when the module is offline,
	 * or when no tables are parsed.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		CPNetworkEntity device = deviceConfig.getDevice();
		CUEModule cueModel = null;
		List cueList = null;
		List tableList = null;
		
		CUEModule init = new CUEModule();
		init.setDevice(device);
		cueList = getDataModel(init);

		// An empty or null-headed result means the device has no CUE model, so there is nothing to
		// read.
		if (cueList == null || cueList.size() == 0 || cueList.get(0) == null) {
			return EMPTY_ARRAY;
		}
		
		cueModel = (CUEModule)cueList.get(0);
			
		String cueVersion = null;
		// When the module is offline, tableList stays null and the method falls through to the
		// empty array.
		if (cueModel.isOnline()) {
			logger.debug("CUE Is initialized and available. Sending ccn subsystem command to check ccn subsystem configuration");
			//get cue version
			cueVersion = cueModel.getApplicationVersion();
			// first we need to read output of all commands and update datamodel in cpmodule
			readRestrictionTableCommandsFromCUE(cueVersion, cueModel);
			// read all cue restriction tables after reading all commands
			tableList = getCueRestrictionTables(cueVersion, cueModel);
		}
		
		Command[] commands = null;
		if (tableList != null && tableList.size() > 0) {
			commands = new Command[tableList.size()];
			for (int i = 0; i < tableList.size(); i++) {
				CueRestrictionTable table = (CueRestrictionTable) tableList.get(i);
				// Parsed tables carry no device, so each is tied to the device being read before
				// it is wrapped in a CREATE command.
				table.setDevice(device);
				commands[i] = new Command();
				commands[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				commands[i].setManagedResource(table);
			}
		}	
		if (commands == null) {
			commands = new Command[0];
		}
		return commands;
	}
	
	/**
	 * Returns the data model objects matching the input resource
	 * 
	 * @param resource
	 *            input ManagedResource instance
	 * @return List of matching objects
	 * @throws DataAccessException
	 *             in case of any Exception from Service Provider
	 */
	private List getDataModel(ManagedResource resource)
			throws DataAccessException {
		List list = null;
		try {
			list = ServiceAccessInterface.getInstance().getAllObjects(resource);
			return list;
		} catch (ImproperInputException e) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"cuemodelmodelretrivefailed", new Object[] { null });
			// The localised message replaces the ImproperInputException, which is not attached as
			// a cause.
			throw new DataAccessException(errorMessage);
		}
	}

	/**
	 * Returns the cached output of a cue command
	 */
	private String executeCueCommand(CUEModule cueModel, String command) {
		// get CUECPModule 
		CPCommonModule cpCommonModel = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());
		// Reads cached output only; a null result is handled by getCueRestrictionTables as an
		// empty table list.
		String resultDescription  =	CPModuleHelper.getInstance(cpCommonModel).getCachedCLICommandOutput(cpCommonModel, command);	
		return resultDescription;

	}
	
	/**
	 * Parses the restriction tables from the cached output of the restriction table command
	 * @param cueVersion cue application version, selects the command
	 * @param cueModel cue model object
	 * @throws DataAccessException
	 */
	private List getCueRestrictionTables( String cueVersion, CUEModule cueModel) throws DataAccessException {
			List tableList = null;
			String command = "show restriction-table";
			// Version 2.3 modules expose restriction tables only under the voicemail notification
			// command. Every other version uses "show restriction-table".
			if (cueVersion.startsWith(CUE_VERSION_2_3)) {
				command = "show voicemail notification  restriction-table";
			}
			String cmdOutput = executeCueCommand(cueModel, command);
			if (cmdOutput == null) {
				tableList = new ArrayList();
			}
			else {
				tableList = parseCueRestrictionTables(cmdOutput);
			}
			return tableList;
	}
	

	/**
	 * Commands read from CUE, depending on the cue version
	 */
	private final String[] CMD_LIST_CUE_VER_3_0 = { "show restriction-table", 
			"show voicemail live-reply", "show voicemail non-subscriber restriction-table", 
			"show voicemail notification  restriction-table", "show voicemail fax  restriction-table",
			"show voicemail notification" };
	/**
	 * Each command text must match the text later passed to executeCueCommand exactly, including
	 * the double space, or the cached-output lookup will not find it.
	 */
	private final String[] CMD_LIST_CUE_VER_2_3 = {
		"show voicemail notification  restriction-table", "show voicemail notification"};
	
	/**
	 * Copies the chosen command array into a list for executeCUECommands, which runs the commands
	 * so that their output is cached for the later reads.
	 */
	private void readRestrictionTableCommandsFromCUE(String cueVersion, CUEModule cueModel) throws DataAccessException {
		
		String[] commandList = CMD_LIST_CUE_VER_3_0;
		if (cueVersion.startsWith(CUE_VERSION_2_3)) {
			commandList = CMD_LIST_CUE_VER_2_3;
		}
		
		List<String> execCommands = new ArrayList<String>(commandList.length);
		for (String cli: commandList) {
			execCommands.add(cli);
		}

		// get CUEModule 
		CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());

		CUEInitializationUtil.executeCUECommands(cueModel.getDevice(), cueModule, execCommands);
	
	}
	
	
	/**
	 * Skips lines until the first "Restriction Table:" header with a non-empty name. For example,
	 * "Restriction Table: intl\r" yields "intl", because trim also removes the trailing carriage
	 * return.
	 */
	private List parseCueRestrictionTables(String cmdOutput) {
		List<CueRestrictionTable> tableList = new ArrayList<CueRestrictionTable>();

		StringTokenizer st = new StringTokenizer(cmdOutput, CueRestrictionTableReader.NEW_LINE_PATTERN);
		String line;
		String nextTableName = null;
		while(st.hasMoreTokens()) {
		  // get the next line
		  line = st.nextToken();
		  if (line != null && line.length() != 0 && line.indexOf("Restriction Table:") > -1) {
			  nextTableName = line.substring((line.indexOf("Restriction Table:") + "Restriction Table:".length()), line.length()).trim();
			  if (nextTableName.length() > 0) {
				  break;
			  }
		  }
		}
		
		// Each details call consumes lines up to the next table header and returns its name, or
		// null at the end of input, which ends the loop.
		while(nextTableName != null && nextTableName.length() > 0) { 
			CueRestrictionTable table =new CueRestrictionTable();
			table.setTableName(nextTableName);
			nextTableName = parseCueRestrictionTableDetails(table, st );
			tableList.add(table);
		}
		return tableList;	
	}	
	
	// fills the table's patterns and returns the name of the next table, if any
	private String parseCueRestrictionTableDetails(CueRestrictionTable table, StringTokenizer st) {
		// parsePatterns is true only between a "Preference" header line and the next line that is
		// exactly "\r". Splitting on "\n" alone leaves a blank line of CRLF output as "\r".
		String line;
		String nextTableName = null;
		boolean parsePatterns = false;
		
		while(st.hasMoreTokens()) {
		  line = st.nextToken();
		  if (line == null || line.length() == 0) {
			  continue;
		  }
		  // This check comes before the pattern branch, so the blank "\r" line that closes a
		  // pattern block is never parsed as a pattern.
		  if (line.equals(CueRestrictionTableReader.CARRIAGE_RETURN_PATTERN) && parsePatterns) {
			parsePatterns = false;
		  }
		  if (parsePatterns) {
			  parsePatternDetails(table, line);
		  }
		  // the pattern header follows the dial strings label
		  else if (line.indexOf("Dial Strings:") > -1) {
			  // A "Dial Strings:" label at the very end of input ends parsing with no next table.
			  if (!st.hasMoreTokens()) {
				  break;
			  }
			  line = st.nextToken();
			  // The line after the label is either the "Preference" column header, which starts
			  // pattern parsing, or the next table's header when this table has no dial strings.
			  if (line != null && line.length() > 0) {
				// parsing started at patterns
				if (line.indexOf("Preference") > -1) {
					parsePatterns = true;
				}
				else if (line.indexOf("Restriction Table:") > -1) {
					nextTableName = line.substring((line.indexOf("Restriction Table:") + "Restriction Table:".length()), line.length()).trim();
					if (nextTableName.length() > 0) {
						break;
					}
				}
			  }
		  }
		  else if (line.indexOf("Restriction Table:") > -1) {
			  nextTableName = line.substring((line.indexOf("Restriction Table:") + "Restriction Table:".length()), line.length()).trim();
			  if (nextTableName.length() > 0) {
				  break;
			  }
		  }
		}
		return nextTableName;
	}
	
	/**
	 * Each pattern row holds preference, pattern and allowed flag. For example, "2 9011 no" sets
	 * preference 2, pattern "9011" and allowed false. The default tokenizer delimiters also split
	 * on "\r", so a trailing carriage return does not stick to the flag. A row with fewer than
	 * three tokens throws NoSuchElementException, and a non-numeric preference throws
	 * NumberFormatException.
	 */
	private void parsePatternDetails(CueRestrictionTable table, String line) {
		if (line != null && line.length() > 0) {
			CueRestrictionTablePattern pattern = new CueRestrictionTablePattern();
			StringTokenizer st = new StringTokenizer(line);	
			String preference = st.nextToken();
			if (preference != null && preference.length() > 0) {
				pattern.setPreference(Integer.parseInt(preference));
			}
			  
			String callPattern = st.nextToken();
			if (callPattern != null && callPattern.length() > 0) {
				pattern.setCallPattern(callPattern);
			}
			  
			String allowed = st.nextToken();
			if (allowed != null && allowed.equals("yes")) {
				pattern.setAllowed(true);
			}
			else {
				pattern.setAllowed(false);
			}
			table.associatePatternList(pattern);
		}

	}

	
}
