/*
 * Reads the call-manager-fallback alias subcommands from a parsed device configuration and turns
 * each valid one into an SRSTRerouting wrapped in a CREATE Command. getManagedResources first
 * unbinds every used tag in the device's alias tag generator. It then collects the alias
 * subcommands from every call-manager-fallback block, binds their tags back into the generator,
 * and converts them to reroutings. An alias is dropped if it has an unknown key, a tag outside 1
 * to 50, an empty pattern, or a destination that is not a single number. Any other exception is
 * logged and rethrown as a localized DataAccessException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.Range;
import com.cisco.cp.engine.voice.datamodel.SRSTRerouting;
import com.cisco.cp.engine.voice.datamodel.SingleNumberRange;
import com.cisco.cp.engine.voice.taggen.CallManagerFallbackAliasTagGenerator;
import com.cisco.cp.engine.voice.util.CallManagerFallbackAliasPatternConversion;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class SRSTReroutingReader implements DeviceReader {

	protected static final CPLogger CP_LOGGER = new CPLogger(SRSTReroutingReader.class.getName());
	
	
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("SRSTReroutingReader.getManagedResources:->");
		CPNetworkEntity device;
		CallManagerFallbackAliasTagGenerator aliasTagGenerator;
		List<CmdValues> aliasCmdValues;
		List<SRSTRerouting> srstReroutings;
		Command[] cmd;
		int i;
		int numOfSRSTReroutings;
		SRSTRerouting srstRerouting;

		try {
			if((deviceConfig == null) || (deviceConfig.getDevice() == null) || (deviceConfig.getConfigValues() == null))
			{
				CP_LOGGER.error("Device config or device or config values is null");
				// Thrown as a plain Exception so that the generic catch below wraps it in the
				// localized cliparsingfailed DataAccessException.
				throw new Exception("Device config or device or config values is null");
			}
			
			device = deviceConfig.getDevice();
			
			aliasTagGenerator = CallManagerFallbackAliasTagGenerator.getInstance(device);
			// The unbind must come before bindAliasTags, so the tags bound afterwards are only the
			// ones found in this read.
			aliasTagGenerator.unbindAllUsedTags();

			aliasCmdValues = parseAliasCmdValues(deviceConfig.getConfigValues());
			
			// Binds every tagged alias, including aliases that getSRSTReroutings later rejects, so
			// their tags still count as used.
			bindAliasTags

				(aliasCmdValues,device);
			
			srstReroutings = getSRSTReroutings(aliasCmdValues, device);


			// getSRSTReroutings returns an empty list rather than null when nothing is found, so
			// the result is then an empty array, never null.
			numOfSRSTReroutings = ((srstReroutings == null) ? 0 : srstReroutings.size());
			cmd = new Command[numOfSRSTReroutings];
			srstRerouting = null;
			
			for(i = 0; i < numOfSRSTReroutings; ++i)
			{
				srstRerouting = srstReroutings.get(i);
				// The parsed rerouting carries no device until here; each one gets the device the
				// configuration was read from.
				srstRerouting.setDevice(device);
				

				cmd[i] = new Command();
				cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmd[i].setManagedResource(srstRerouting);
			}

			CP_LOGGER.debug("SRSTReroutingReader.getManagedResources:<-");
			return cmd;
		}
		catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(),e);
			throw e;
		}
		catch(Exception e) {
			CP_LOGGER.error(e.getMessage(),e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","cliparsingfailed",new Object[] { "call-manager-fallback alias"});
			throw new DataAccessException(errorMessage,e);
		}
	}
	
	/**
	 * Selects all call-manager-fallback commands with the ".*" pattern, then walks each block's
	 * mode subcommands and keeps those named alias. Returns an empty list, not null, when no block
	 * exists.
	 */
	private static List<CmdValues> parseAliasCmdValues(ConfigValues configValues) throws Exception {
		ConfigValues ccmFallbackConfigValues;
		List<CmdValues> aliasCmdValues;
		CmdValues cmdValues;
		int numOfCmds;
		int i;
		ConfigValues modeConfigValues;
		CmdValues subCmdValues;
		int numOfSubCmds;
		int j;
		
		aliasCmdValues = new ArrayList<CmdValues>();
		ccmFallbackConfigValues = configValues.getCmds("call-manager-fallback",".*",false);
		if((ccmFallbackConfigValues == null) || (ccmFallbackConfigValues.numCmds() == 0)) {
			return aliasCmdValues;
		}
	
		cmdValues = null;
		numOfCmds = ccmFallbackConfigValues.numCmds();
		modeConfigValues = null;
		subCmdValues = null;
		numOfSubCmds = -1;

		for(i = 0; i < numOfCmds; ++i) {
			cmdValues = ccmFallbackConfigValues.getCmdValues(i);
			if(cmdValues == null) {
				continue;
			}

			modeConfigValues = cmdValues.getModeCmdsValues();
			if(modeConfigValues == null) {
				continue;
			}

			numOfSubCmds = modeConfigValues.numCmds();
			for(j = 0; j < numOfSubCmds; ++j) {
				subCmdValues = modeConfigValues.getCmdValues(j);
				if((subCmdValues == null) || !(subCmdValues.getCmdName().equals("alias"))) {
					continue;
				}
				aliasCmdValues.add(subCmdValues);
			}
		}

		return aliasCmdValues;
	}

	/**
	 * Aliases without an aliasTag are skipped. A non-numeric tag throws NumberFormatException,
	 * which getManagedResources converts into a DataAccessException.
	 */
	private static void bindAliasTags(List<CmdValues> aliasCmdValues, CPNetworkEntity device) throws Exception {
		int numOfAliasCmdValues;
		int i;
		CmdValues aliasCmdValue;
		Integer tag;
		CallManagerFallbackAliasTagGenerator aliasTagGenerator;
		
		if((aliasCmdValues == null) || (aliasCmdValues.size() == 0)) {
			return;
		}

		numOfAliasCmdValues = aliasCmdValues.size();
		aliasCmdValue = null;
		tag = null;
		aliasTagGenerator = CallManagerFallbackAliasTagGenerator.getInstance(device);

		for(i = 0; i < numOfAliasCmdValues; ++i) {
			aliasCmdValue = aliasCmdValues.get(i);
			if(aliasCmdValue.getValue("aliasTag") == null) {
				continue;
			}
			tag = new Integer(aliasCmdValue.getValue("aliasTag"));
			aliasTagGenerator.bind(tag);
		}
	}
	
	private static List<SRSTRerouting> getSRSTReroutings(List<CmdValues> aliasCmdValues, CPNetworkEntity device)
	throws Exception {
		List<SRSTRerouting> srstReroutings;
		int numOfAliasCmdValues;
		int i;
		SRSTRerouting srstRerouting;

		srstReroutings = new ArrayList<SRSTRerouting>();

		if((aliasCmdValues == null) || (aliasCmdValues.size() == 0)) {
			return srstReroutings;
		}

		numOfAliasCmdValues = aliasCmdValues.size();
		srstRerouting = null;

		for(i = 0; i < numOfAliasCmdValues; ++i) {
			srstRerouting = getSRSTRerouting(aliasCmdValues.get(i));
			if(srstRerouting == null) {
				continue;
			}
			srstReroutings.add(srstRerouting);
		}

		return srstReroutings;
	}
	
	/**
	 * Accepts only the keys aliasTag, matchingPattern, destinationPattern and to, where to is
	 * ignored. Any other key makes the whole alias yield null. For example, keys aliasTag=3,
	 * matchingPattern, to and destinationPattern pass on to validation, while an alias with an
	 * extra option is dropped.
	 */
	private static SRSTRerouting getSRSTRerouting(CmdValues aliasCmdValue) {
		Enumeration aliasCmdValueKeys;
		String aliasCmdValueKey;
		Integer tag;
		String matchingPattern;
		String destinationPattern;
		
		aliasCmdValueKeys = aliasCmdValue.keys();

		// Without keys there is nothing to read, so the alias produces no rerouting.
		if(aliasCmdValueKeys == null)
			return null;

		aliasCmdValueKey = null;
		tag = null;
		matchingPattern = null;
		destinationPattern = null;

		while(aliasCmdValueKeys.hasMoreElements()) {
			aliasCmdValueKey = (String)(aliasCmdValueKeys.nextElement());

			if("aliasTag".equals(aliasCmdValueKey)) {
				tag = new Integer(aliasCmdValue.getValue("aliasTag"));
				continue;
			}

			if("matchingPattern".equals(aliasCmdValueKey)) {
				matchingPattern = aliasCmdValue.getValue("matchingPattern");
				continue;
			}

			if("destinationPattern".equals(aliasCmdValueKey)) {
				destinationPattern = aliasCmdValue.getValue("destinationPattern");
				continue;
			}

			if("to".equals(aliasCmdValueKey)) {
				continue;
			}

			return null;
		}

		return getSRSTRerouting(tag, matchingPattern, destinationPattern);
	}
	
	/**
	 * Returns null unless the tag is between 1 and 50 inclusive and both patterns are non-empty.
	 * For example, tag 51 is rejected. The matching pattern may convert to any Range, but the
	 * destination must convert to a SingleNumberRange.
	 */
	private static SRSTRerouting getSRSTRerouting(Integer tag, String matchingPattern, String destinationPattern) {
		SRSTRerouting srstRerouting;
		List aliasTags;
		Range range;

		if((tag == null) || (tag.intValue() < 1) || (tag.intValue() > 50) 
				|| (matchingPattern == null) || (destinationPattern == null) 
				|| ("".equals(matchingPattern)) || ("".equals(destinationPattern))) {
			return null;
		}

		srstRerouting = new SRSTRerouting();
		aliasTags = new ArrayList();
		// The tags list holds exactly this alias's one tag.
		aliasTags.add(tag);
		srstRerouting.setTags(aliasTags);
		range = null;

		range = CallManagerFallbackAliasPatternConversion.getRange(matchingPattern);
		if(range == null) {
			return null;
		}
		// The matching range is attached before the destination is checked. If the destination
		// then fails, the partly built rerouting is discarded by returning null.
		srstRerouting.associateMatchingNumber(range);

		range = CallManagerFallbackAliasPatternConversion.getRange(destinationPattern);
		if((range == null) ||(!(range instanceof SingleNumberRange)) ) {
			return null;
		}
		srstRerouting.associateDestinationNumber(range);
		
		return srstRerouting;
	}
}
