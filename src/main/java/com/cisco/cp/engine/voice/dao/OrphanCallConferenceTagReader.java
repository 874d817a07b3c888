package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.OrphanDSPFarmProfileTags;
import com.cisco.cp.engine.voice.datamodel.OrphanSDSPFarmTags;
import com.cisco.cp.engine.voice.taggen.DSPFarmProfileTagGenerator;
import com.cisco.cp.engine.voice.taggen.SDSPFarmTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers tags from the device config that the tag generators have not yet allocated, persisting
 * them as orphan tag records.
 */
public class OrphanCallConferenceTagReader implements DeviceReader {

	CPNetworkEntity device;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp
	 * .engine.util.DeviceConfig)
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		// Must be set before the populate methods run, because they get their tag generators for
		// this device.
		device = deviceConfig.getDevice();
		List<Command> orphanProfileTags = populateOrphanDSPFarmProfiles(deviceConfig
				.getConfigValues());

		// Profile tags are persisted before SDSPFARM tags are read. A persist failure here is
		// rethrown as DataAccessException and skips the SDSPFARM pass.
		if ((null != orphanProfileTags) && (orphanProfileTags.size() > 0)) {
			try {
				ServiceAccessInterface.getInstance().persist(
						orphanProfileTags.toArray(new Command[0]));
			} catch (CPException e) {
				throw new DataAccessException(e.getMessage(), e);
			}
		}
		List<Command> orphanSDSPFarmTags = populateOrphanSDSPFarmTags(deviceConfig
				.getConfigValues());
		if ((null != orphanSDSPFarmTags) && (orphanSDSPFarmTags.size() > 0)) {
			try {
				ServiceAccessInterface.getInstance().persist(
						orphanSDSPFarmTags.toArray(new Command[0]));
			} catch (CPException e) {
				throw new DataAccessException(e.getMessage(), e);
			}
		}

		// Always empty. The orphan commands are persisted above rather than returned.
		return new Command[0];
	}

	/**
	 * Binds every SDSPFARM tag not yet allocated and builds a create command
	 * for each of them.
	 * 
	 * @param configValues
	 *            the device configuration
	 * @return create commands for the orphan tags
	 * @throws InvalidTagException
	 * @throws DataAccessException
	 */
	private List<Command> populateOrphanSDSPFarmTags(ConfigValues configValues)
			throws InvalidTagException, DataAccessException {
		SDSPFarmTagGenerator tagGen;
		tagGen = SDSPFarmTagGenerator.getInstance(device);
		Command cmd;
		OrphanSDSPFarmTags orphanTag;
		List<Command> cmdArray = new ArrayList<Command>();

		List<Integer> sdspFarmTags = getAllSDSPFarms(CallConferenceUtil
				.getTelephonyConfig(configValues));

		if ((null != sdspFarmTags) && (sdspFarmTags.size() > 0)) {
			Iterator itr = sdspFarmTags.iterator();
			while (itr.hasNext()) {
				Integer tag = (Integer) itr.next();
				// Only unallocated tags are bound and get a create command. Already allocated tags
				// are skipped.
				if (!tagGen.isNumberAllocated(tag)) {
					tagGen.bind(tag);
					orphanTag = new OrphanSDSPFarmTags();
					orphanTag.setTag(tag.toString());
					orphanTag.setDevice(device);
					cmd = new Command();
					cmd.setManagedResource(orphanTag);
					cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					cmdArray.add(cmd);
				}
			}
			// The same list is returned in both branches. It is empty when there is no
			// configuration or no new tag.
			return cmdArray;

		}
		return cmdArray;
	}

	/**
	 * Method to get all the taggings under the SDSPFARM mode.
	 * 
	 * @param configValues
	 * @return List of tags, or null when there is no configuration.
	 */
	private List<Integer> getAllSDSPFarms(ConfigValues configValues) {
		List<Integer> sdspFarmTags = new ArrayList<Integer>();

		if (null == configValues) {
			// A null config returns null instead of an empty list. Callers check for null before
			// iterating.
			return null;
		}
		// for loop to check the existing SDSPFARM taggings
		for (int i = 0; i < configValues.numCmds(); i++) {
			CmdValues subCmdValues = configValues.getCmdValues(i);
			if ((null == subCmdValues) || (null == subCmdValues.getCmdName())) {
				continue;
			}
			// Presence is tested on the "tag" key but the number is read from "tagValue". A null
			// or non-numeric value throws NumberFormatException.
			if (subCmdValues.getCmdName().equals("sdspfarm")
					&& subCmdValues.containsKey("tag")) {
				String tagStr = subCmdValues.getValue("tagValue");
				sdspFarmTags.add(new Integer(tagStr));
			}
		}
		return sdspFarmTags;

	}

	/**
	 * Binds every DSPFARM_PROFILE tag not yet allocated and builds a create
	 * command for each of them.
	 * 
	 * @param configValues
	 *            the device configuration
	 * @return create commands for the orphan tags
	 * @throws InvalidTagException
	 * @throws DataAccessException
	 */
	private List<Command> populateOrphanDSPFarmProfiles(ConfigValues configValues)
			throws InvalidTagException, DataAccessException {
		DSPFarmProfileTagGenerator tagGen;
		tagGen = DSPFarmProfileTagGenerator.getInstance(device);
		Command cmd;
		OrphanDSPFarmProfileTags orphanTag;
		List<Command> cmdArray = new ArrayList<Command>();
		List<Integer> dspfarmProfileTags = getAllDSPFarmProfiles(CallConferenceUtil
				.getDSPFarmProfileConfig(configValues));

		if ((null != dspfarmProfileTags) && (dspfarmProfileTags.size() > 0)) {
			Iterator itr = dspfarmProfileTags.iterator();
			while (itr.hasNext()) {
				Integer tag = (Integer) itr.next();
				if (!tagGen.isNumberAllocated(tag)) {
					tagGen.bind(tag);
					orphanTag = new OrphanDSPFarmProfileTags();
					orphanTag.setTag(tag.toString());
					orphanTag.setDevice(device);
					cmd = new Command();
					cmd.setManagedResource(orphanTag);
					cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
					cmdArray.add(cmd);
				}
			}
			return cmdArray;

		}
		return cmdArray;
	}

	/**
	 * Method to get all the taggings under the DSPFARM_PROFILE mode.
	 * 
	 * @param configValues
	 * @return List of tags, or null when there is no configuration.
	 */
	private List<Integer> getAllDSPFarmProfiles(ConfigValues configValues) {
		List<Integer> dspfarmProfileTags = new ArrayList<Integer>();

		if (null == configValues)
			return null;

		for (int i = 0; i < configValues.numCmds(); i++) {
			CmdValues cmdValues = configValues.getCmdValues(i);

			if ((null == cmdValues) || (null == cmdValues.getCmdName())) {
				continue;
			}

			// Any command with a "tag" key counts, whatever its name. Null tag values are skipped,
			// but non-numeric ones throw NumberFormatException.
			if (cmdValues.containsKey("tag")) {
				String profileTagStr = cmdValues
						.getValue("tag");

				if(null!=profileTagStr) {
					dspfarmProfileTags.add(new Integer(profileTagStr));
				}
			}
		}
		return dspfarmProfileTags;
	}

}
