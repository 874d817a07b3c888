/*
 * Turns a command on a VoiceClassCodec into one CLI configlet for the codec's device.
 * generateConfiguration checks the command, puts the device into batching config mode, stores a
 * CliBuilder for that device in a field, and then calls create, update or delete. Each of these
 * builds a "voice class codec" command tree and renders it through getCLICommands. Create and
 * update place codec sub-commands in arrays indexed by preference minus one, sized by the device's
 * maximum preference, so they come out sorted by preference. The cliBuilder field is set by
 * generateConfiguration and then read by the private methods, so they depend on that call having
 * run first on the same instance.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfo;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This class generates the Device commands for the Voice Class Codec functionality.
 * 
 */
public class VoiceClassCodecDeviceDAO implements DeviceWriter {

	private static final CPLogger CP_LOGGER = new CPLogger(VoiceClassCodecDeviceDAO.class.getName());
	
	/**
	 * Replaced on every generateConfiguration call with a builder for the command's device, and
	 * read by create, update and delete; it is null until the first call.
	 */
	private CliBuilder cliBuilder = null;
	
	/**
	 * Generates the required set of CLI commands for a given command
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)
		throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.generateConfiguration:->");
		DeviceConfiglet[] config = null;
		try {
			// These checks throw a plain Exception, which the catch below wraps in a localized
			// DataAccessException with an empty operation argument.
			if(command == null || 
				command.getManagedResource() == null ||
				command.getManagedResource().getDevice() == null) {
				CP_LOGGER.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			} else if (!(command.getManagedResource() instanceof VoiceClassCodec)) {
				CP_LOGGER.error("Managed resource is not of type VoiceClassCodec");
				throw new Exception("Managed resource is not of type VoiceClassCodec");
			} else {
				CPNetworkEntity device = command.getManagedResource().getDevice();
				// The cast assumes the device is a CPCommonDevice; a ClassCastException is wrapped
				// like any other failure.
				CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
				VoiceClassCodec voiceClassCodec = (VoiceClassCodec)command.getManagedResource();
				CP_LOGGER.debug("Generating commands for voice class codec " + voiceClassCodec.getTag());
				cliBuilder = CLIGenerationUtil.getCliBuilder(device);
				// The single slot can end up null when the builder returns no CLI vector.
				config = new DeviceConfiglet[1];
				switch(command.getOperationType()) {
					case CREATE:
						// The maximum preference is looked up only for create and update, because
						// only they size preference-indexed arrays.
						config[0] = create(voiceClassCodec, getMaximumCodecPreference(device), device);
						break;
					case DELETE:
						config[0] = delete(voiceClassCodec, device);
						break;
					case UPDATE:
						config[0] = update(voiceClassCodec, getMaximumCodecPreference(device), device);
						break;
					default :
						CP_LOGGER.error("Unknown voice class codec command operation type");
						throw new Exception("Unknown voice class codec command operation type");
				}
			}
		} catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"voice class codec", ""});
			throw new DataAccessException(errorMessage, e);
		} finally {
			CP_LOGGER.trace("VoiceClassCodecDeviceDAO.generateConfiguration:<-");
		}
		return config;
	}
	
	/**
	 * Generates the required set of CLI commands for the create operation
	 */
	private DeviceConfiglet create(VoiceClassCodec voiceClassCodec, int maximumCodecPreference, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.create:->");
		try {
			ConfigValues configValues = new ConfigValues();
			CmdValues cmdValues = null;
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			
			// Create and update use action 3 on the parent command; delete uses 2.
			cmdValues = populateVoiceClassCodecCommand(voiceClassCodec.getTag(), 3);
			configValues.addCmdValues(cmdValues);
			subConfigValues = new ConfigValues();
			// Sub-commands are attached as the parent's mode commands so that they render inside
			// it.
			cmdValues.setModeCmdsValues(subConfigValues);
			
			// Slot i holds the sub-command for preference i+1. A preference below 1 or above the
			// maximum indexes outside the array, and the catch converts that into a
			// DataAccessException. When two members share a preference, the one iterated later
			// overwrites the other.
			CmdValues[] addPrefSubCmdValuesArr = new CmdValues[maximumCodecPreference];
			for(int i = 0; i < addPrefSubCmdValuesArr.length; i++) {
				addPrefSubCmdValuesArr[i] = null;
			}
			Set codecMemberInfos = voiceClassCodec.getVoiceClassCodecMemberInfos();
			Iterator codecMemberInfoIter = (codecMemberInfos == null) ? null : codecMemberInfos.iterator();
			if(codecMemberInfoIter != null) {
				VoiceClassCodecMemberInfo codecMemberInfo = null;
				while(codecMemberInfoIter.hasNext()) {
					codecMemberInfo = (VoiceClassCodecMemberInfo)codecMemberInfoIter.next();
					subCmdValues = populateVoiceClassCodecSubCommand(codecMemberInfo.getCodec(), null, codecMemberInfo.getPreference(), null);
					if(subCmdValues != null) {
						// Example: a member with preference 3 goes into slot 2. A null preference
						// throws a NullPointerException, which is wrapped below.
						addPrefSubCmdValuesArr[codecMemberInfo.getPreference().intValue() - 1] = subCmdValues;
					}
				}
			}
			// Emitting the commands in slot order sorts them by preference regardless of the set's
			// iteration order. For example, members g729 at 2 and g711ulaw at 1 yield the
			// preference 1 command first.
			for(int i = 0; i < addPrefSubCmdValuesArr.length; i++) {
				if(addPrefSubCmdValuesArr[i] != null) {
					subConfigValues.addCmdValues(addPrefSubCmdValuesArr[i]);
				}
			}
			String[] commands = getCLICommands(cliBuilder, configValues);
			// Gives null when the builder produced no CLI vector.
			return (commands == null) ? null :  new CLIDeviceConfiglet(device, commands);
		} catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"voice class codec", "creation"});
			throw new DataAccessException(errorMessage, e);
		} finally {
			CP_LOGGER.trace("VoiceClassCodecDeviceDAO.create:<-");
		}
	}
	
	/**
	 * Generates the required set of CLI commands for the update operation
	 */
	private DeviceConfiglet update(VoiceClassCodec voiceClassCodec, int maximumCodecPreference, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.update:->");
		try {
			ConfigValues configValues = new ConfigValues();
			CmdValues cmdValues = null;
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			
			cmdValues = populateVoiceClassCodecCommand(voiceClassCodec.getTag(), 3);
			configValues.addCmdValues(cmdValues);
			subConfigValues = new ConfigValues();
			cmdValues.setModeCmdsValues(subConfigValues);
			
			// Both arrays are indexed by preference minus one, like the array in create.
			CmdValues[] deletePrefSubCmdValuesArr = new CmdValues[maximumCodecPreference];
			CmdValues[] addPrefSubCmdValuesArr = new CmdValues[maximumCodecPreference];
			for(int i = 0; i < deletePrefSubCmdValuesArr.length; i++) {
				deletePrefSubCmdValuesArr[i] = null;
				addPrefSubCmdValuesArr[i] = null;
			}
			// Only changes to the member-info collection are used from the codec's own changeset;
			// changes to other attributes produce no sub-commands.
			Changeset[] changes = ChangesetUtil.getChangeset(voiceClassCodec);
			List<Integer> addedMemberInfoOIDs = new ArrayList<Integer>();
			VoiceClassCodecMemberInfo oldMemberInfo = null;
			VoiceClassCodecMemberInfo newMemberInfo = null;
			for(Changeset change : changes) {
				if(VoiceClassCodec.ATTRIBUTE.VOICECLASSCODECMEMBERINFOS.ordinal() == change.getAttrId()) {
					oldMemberInfo = (VoiceClassCodecMemberInfo)change.getOldValue();
					newMemberInfo = (VoiceClassCodecMemberInfo)change.getNewValue();
					// A member that has only an old value was removed, so a removal is queued at
					// its old preference. A member that has only a new value and has an OID is
					// recorded, so the loop below treats it as added instead of reading its
					// changeset.
					if(newMemberInfo == null && oldMemberInfo != null) {
						subCmdValues = populateVoiceClassCodecSubCommand(null, oldMemberInfo.getCodec(), null, oldMemberInfo.getPreference());
						if(subCmdValues != null) {
							deletePrefSubCmdValuesArr[oldMemberInfo.getPreference().intValue() - 1] = subCmdValues;
						}
					} else if(oldMemberInfo == null && newMemberInfo != null && newMemberInfo.getOID() != null) {
						addedMemberInfoOIDs.add(newMemberInfo.getOID());
					}
				}
			}
			Set memberInfos = voiceClassCodec.getVoiceClassCodecMemberInfos();
			Iterator memberInfoIter = (memberInfos != null) ? memberInfos.iterator() : null;
			boolean generateCommand = false;
			// Every current member that is new, meaning its OID is null or was recorded above,
			// gets an add command. An existing member gets one only when its own changeset shows a
			// preference change. Existing members whose preference is unchanged produce no
			// commands.
			while(memberInfoIter != null && memberInfoIter.hasNext()) {
				generateCommand = false;
				newMemberInfo = (VoiceClassCodecMemberInfo)memberInfoIter.next();
				// If the OID of the MemberInfo is null, then the member has been added recently. 
				// If the MemberInfo has been recently added then skip updating the delete 
				// preferences map as it will not contain this preference.
				if(newMemberInfo.getOID() != null && !addedMemberInfoOIDs.contains(newMemberInfo.getOID())) {
					changes = ChangesetUtil.getChangeset(newMemberInfo);
					for(Changeset change : changes) {
						if(VoiceClassCodecMemberInfo.ATTRIBUTE.PREFERENCE.ordinal() == change.getAttrId()) {
							subCmdValues = populateVoiceClassCodecSubCommand(null, newMemberInfo.getCodec(), null, (Integer)change.getOldValue());
							if(subCmdValues != null) {
								// Example: g729 moved from preference 2 to 4. This queues a
								// removal of preference 2 in slot 1, and the block below queues an
								// add of preference 4 with g729 in slot 3.
								deletePrefSubCmdValuesArr[(((Integer)change.getOldValue()).intValue()) - 1] = subCmdValues;
							}
							generateCommand = true;
							// Only the first preference change in the member's changeset is used.
							break;
						}
					}
				} else {
					generateCommand = true;
				}
				if(generateCommand) {
					subCmdValues = populateVoiceClassCodecSubCommand(newMemberInfo.getCodec(), null, newMemberInfo.getPreference(), null);
					if(subCmdValues != null) {
						addPrefSubCmdValuesArr[newMemberInfo.getPreference().intValue() - 1] = subCmdValues;
					}
				}
			}
			// All removals are emitted before any adds. A preference given up by one member and
			// taken by another is therefore removed before it is reassigned, as in two codecs
			// swapping preferences 1 and 2.
			for(int i = 0; i < deletePrefSubCmdValuesArr.length; i++) {
				if(deletePrefSubCmdValuesArr[i] != null) {
					subConfigValues.addCmdValues(deletePrefSubCmdValuesArr[i]);
				}
			}
			for(int i = 0; i < addPrefSubCmdValuesArr.length; i++) {
				if(addPrefSubCmdValuesArr[i] != null) {
					subConfigValues.addCmdValues(addPrefSubCmdValuesArr[i]);
				}
			}
			String[] commands = getCLICommands(cliBuilder, configValues);
			return (commands == null) ? null : new CLIDeviceConfiglet(device, commands);
		} catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"voice class codec", "update"});
			throw new DataAccessException(errorMessage, e);
		} finally {
			CP_LOGGER.trace("VoiceClassCodecDeviceDAO.update:<-");
		}
	}
	
	/**
	 * Generates the required set of CLI commands for the delete operation
	 */
	private DeviceConfiglet delete(VoiceClassCodec voiceClassCodec, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.delete:->");
		try { 
			ConfigValues configValues = new ConfigValues();
			// Delete sends only the parent command with action 2 and the tag; no sub-commands are
			// built.
			CmdValues cmdValues = populateVoiceClassCodecCommand(voiceClassCodec.getTag(), 2);
			configValues.addCmdValues(cmdValues);
			String[] commands = getCLICommands(cliBuilder, configValues);
			return (commands == null) ? null : new CLIDeviceConfiglet(device, commands);
		} catch(DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch(Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"voice class codec", "deletion"});
			throw new DataAccessException(errorMessage, e);
		} finally {
			CP_LOGGER.trace("VoiceClassCodecDeviceDAO.delete:<-");
		}
	}
	
	/**
	 * Populates the correct command cli parameters
	 */
	private CmdValues populateVoiceClassCodecCommand(Integer tag, int cmdValuesAction) {
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.populateVoiceClassCodecCommand:->");
		// The keys are the parameter names passed to the CliBuilder. A null tag throws a
		// NullPointerException, which the calling operation wraps.
		CmdValues cmdValues = new CmdValues("voice"); 
		cmdValues.addValue("class", "class");
		cmdValues.addValue("codec", "codec");
		cmdValues.addValue("voiceClassTag", tag.toString());
		cmdValues.setAction(cmdValuesAction);
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.populateVoiceClassCodecCommand::<-");
		return cmdValues;
	}

	/**
	 * Populates the correct sub-command cli parameters
	 */
	private CmdValues populateVoiceClassCodecSubCommand(String newCodec, String oldCodec, Integer newPreference, Integer oldPreference) {
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.populateVoiceClassCodecSubCommand:->");
		String codec = null;
		Integer preference = null;
		int subCmdValuesAction = -1;
		// A non-null newCodec always wins, so passing both codecs yields an add. Action 1 adds,
		// action 2 removes, and passing no codec returns null, which callers skip.
		if(newCodec != null) {
			subCmdValuesAction = 1;
			codec = newCodec;
			preference = newPreference;
		} else if(oldCodec != null ){
			subCmdValuesAction = 2;
			codec = oldCodec;
			preference = oldPreference; 
		} else {
			CP_LOGGER.error("Cannot determine action for codec sub-command under voice class codec.");
			return null;
		}
		CmdValues subCmdValues = new CmdValues("codec");
		subCmdValues.addValue("preference", "preference");
		// A null preference throws a NullPointerException here, which the caller's catch wraps.
		subCmdValues.addValue("codecPreference", preference.toString());
		// A removal carries only the preference and no codec name, so the preference alone
		// identifies the line being removed.
		if(subCmdValuesAction != 2) {
			subCmdValues.addValue("codecName", codec);
		}
		subCmdValues.setAction(subCmdValuesAction);
		CP_LOGGER.trace("VoiceClassCodecDeviceDAO.populateVoiceClassCodecSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Gets the maximum codec preference value that is supported by a device
	 */
	private static int getMaximumCodecPreference(CPNetworkEntity device) throws CPException {
		int maximumCodecPreference = -1;
		VoiceClassCodecAvailability avail = getVoiceClassCodecAvailabilityFromDB(device);
		// When no availability record is stored for the device, the value falls back to 19, which
		// sets the size of the preference arrays.
		maximumCodecPreference = (avail == null) ? 
									19 
									: avail.getMaximumPreference();
		return maximumCodecPreference;
	}
	
	/**
	 * Gets the voice class codec functionality configuration information of a device from the datastore.
	 */
	private static VoiceClassCodecAvailability getVoiceClassCodecAvailabilityFromDB(CPNetworkEntity device) throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// A template carrying only the device is used as the query; when several records match,
		// the first is taken.
		VoiceClassCodecAvailability avail = new VoiceClassCodecAvailability();
		avail.setDevice(device);
		List queryList = sal.getAllObjects(avail);
		return (queryList == null || queryList.size() == 0) ? null : (VoiceClassCodecAvailability)queryList.get(0);
	}

	/**
	 * Get CLI commands as String array
	 */
	private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {
		String[] commands = null;
		// A null vector from the builder gives a null result, while an empty vector gives an empty
		// array, which callers still wrap in a configlet.
		Vector clis = builder.getClis(configValues, false);
		if (clis != null) {
			commands = (String[])clis.toArray(new String[0]);
		}
		return commands;
	} 
}
