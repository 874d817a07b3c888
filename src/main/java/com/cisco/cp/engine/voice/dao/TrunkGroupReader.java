package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.TrunkGroupMemberInfo;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.util.DialPlanEndPointUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class parses raw trunk group, voice port and interface configurations and 
 * constructs <code>TrunkGroup</code> entities with their members. A trunk group may contain many trunk group member infos.
 * Trunk group members are voice ports or interfaces (mapped to possible voice ports). 
 * 
 */
public class TrunkGroupReader implements DeviceReader
{
	private static final CPLogger CP_LOGGER = new CPLogger(TrunkGroupReader.class.getName());
	
	/**
	 * Builds one CREATE command per labelled trunk group of the device, with members from voice
	 * ports and from interfaces that resolve to a stored voice port.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
	{
		CP_LOGGER.trace("TrunkGroupReader.getManagedResources:->");
		try
		{
			// A missing device or config yields an empty array instead of an exception.
			if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null)
			{
				CP_LOGGER.error("Config values or device is null");
				return new Command[0];
			}
			
			CPNetworkEntity device = deviceConfig.getDevice();
			ConfigValues configValues = deviceConfig.getConfigValues();
			
			// Parse trunk group configurations
			ConfigValues trunkGroupConfigValues = parseTrunkGroupConfigValues(configValues);
			// Trunk groups must exist before either membership pass, because members attach only
			// to a group found by label. A port naming an undefined group is logged and dropped.
			List<TrunkGroup> trunkGroups = getTrunkGroups(trunkGroupConfigValues);
			CP_LOGGER.debug("Number of trunk groups found = " + (trunkGroups == null ? 0 : trunkGroups.size()));

			// Get trunk group membership from voice ports
			ConfigValues voicePortConfigValues = parseVoicePortConfigValues(configValues); 
			trunkGroups = getTrunkGroupMembersFromVoicePorts(voicePortConfigValues, trunkGroups, device);
			
			// Get trunk group membership from interfaces
			ConfigValues interfaceConfigValues = parseInterfaceConfigValues(configValues);
			// Interface members are appended to the same TrunkGroup objects after the voice port
			// members. A port reached both directly and through an interface therefore gets two
			// member infos.
			trunkGroups = getTrunkGroupMembersFromInterfaces(interfaceConfigValues, trunkGroups, device);
			
			return toCommands(trunkGroups, device);
		}
		catch (Exception e)
		{
			// Any failure, including a bad preference number, is logged and rethrown as a
			// localized DataAccessException, so no partial result is returned.
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"Trunk Group"});
			throw new DataAccessException(errorMessage, e);
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupReader.getManagedResources:<-");
		}
	}
	
	/**
	 * Parse respective trunk group configurations and populates <code>TrunkGroup</code> entities.
	 * 
	 * @param trunkGroupConfigValues The config values containing trunk group definitions
	 * @return The list of trunk groups
	 * @throws Exception
	 */
	private static List<TrunkGroup> getTrunkGroups(ConfigValues trunkGroupConfigValues) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupReader.getTrunkGroups:->");
		try
		{
			List<TrunkGroup> trunkGroups = new ArrayList<TrunkGroup>();
			
			int numTrunkGroupCmds = (trunkGroupConfigValues == null ? 0 : trunkGroupConfigValues.numCmds());
			if (numTrunkGroupCmds == 0)
			{
				return trunkGroups;
			}
			
			CmdValues trunkGroupCmdValues = null;
			ConfigValues trunkGroupSubConfigValues = null;
			CmdValues trunkGroupSubCmdValues = null;
			
			String label = null;
			String huntScheme = null;
			TrunkGroup trunkGroup = null;
			for (int i = 0; i < numTrunkGroupCmds; i++)
			{
				trunkGroupCmdValues = trunkGroupConfigValues.getCmdValues(i);
				if (!TrunkGroupConfigValueFilter.isTrunkGroupCmdValues(trunkGroupCmdValues))
				{
					continue;
				}
				
				// Populate basic trunk group information
				label = TrunkGroupConfigValueFilter.getTrunkGroupName(trunkGroupCmdValues);
				// Nameless groups are skipped, so they never reach toMap or toCommands.
				if (label == null || "".equals(label.trim()))	// Trunk group label cannot be empty or null
				{
					CP_LOGGER.error("Trunk group label is null or empty.");
					continue;
				}
				trunkGroup = new TrunkGroup();
				trunkGroup.setLabel(label);
				
				trunkGroupSubConfigValues = trunkGroupCmdValues.getModeCmdsValues();
				int numOfTrunkGroupSubCmds = (trunkGroupSubConfigValues == null ? 0 : trunkGroupSubConfigValues.numCmds());
				for (int j = 0; j < numOfTrunkGroupSubCmds; j++)
				{
					trunkGroupSubCmdValues = trunkGroupSubConfigValues.getCmdValues(j);
					if (TrunkGroupConfigValueFilter.isTrunkGroupHuntSchemeSubCmdValues(trunkGroupSubCmdValues))
					{
						huntScheme = TrunkGroupConfigValueFilter.getTrunkGroupHuntScheme(trunkGroupSubCmdValues);
						trunkGroup.setHuntScheme(huntScheme);
						// Only the first hunt-scheme subcommand is used. A group without one keeps
						// the hunt scheme a new TrunkGroup starts with.
						break;
					}
				}
				
				trunkGroups.add(trunkGroup);
			}
			return trunkGroups;
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupReader.getTrunkGroups:<-");
		}
	}
	
	/**
	 * For each valid voice port, it first identifies the trunk group to which the voice port is associated and 
	 * then populates <code>TrunkGroupMemberInfo</code> and associate it with respective trunk group. Has no effect on empty input.
	 * 
	 * @param voicePortConfigValues The config values containing voice port definitions
	 * @param trunkGroups	The list of trunk groups
	 * @param device	The device for which members need to be set
	 * @return Same passed trunk groups with members set
	 * @throws Exception
	 */
	private static List<TrunkGroup> getTrunkGroupMembersFromVoicePorts(ConfigValues voicePortConfigValues, List<TrunkGroup> trunkGroups, CPNetworkEntity device) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupReader.getTrunkGroupMembersFromVoicePorts:->");
		
		// Without trunk groups there is nothing to attach members to, so the ports are not
		// scanned.
		if (trunkGroups == null || trunkGroups.size() == 0 || 
				voicePortConfigValues == null || voicePortConfigValues.numCmds() == 0)
		{
			return trunkGroups;
		}
		
		try
		{
			// Only members are added; the list's order and entries stay as getTrunkGroups built
			// them.
			Map<String, TrunkGroup> trunkGroupMap = toMap(trunkGroups);
			
			CmdValues voicePortCmdValues = null;
			ConfigValues voicePortSubConfigValues = null;
			CmdValues voicePortSubCmdValues = null;
			
			String location = null;
			String trunkGroupName = null;
			Integer preference = null;
			
			int numOfVoicePortCmds = voicePortConfigValues.numCmds();
			for (int i = 0; i < numOfVoicePortCmds; i++)
			{
				voicePortCmdValues = voicePortConfigValues.getCmdValues(i);
				if (!VoicePortConfigValueFilter.isVoicePortCmdValues(voicePortCmdValues))
				{
					continue;
				}
				
				location = VoicePortConfigValueFilter.getVoicePortLocation(voicePortCmdValues);
				CP_LOGGER.debug("Checking voice port " + location + " for trunk group membership.");
				voicePortSubConfigValues = voicePortCmdValues.getModeCmdsValues();
				int numOfVoicePortSubCmds = (voicePortSubConfigValues == null ? 0 : voicePortSubConfigValues.numCmds());
				for (int j = 0; j < numOfVoicePortSubCmds; j++)
				{
					voicePortSubCmdValues = voicePortSubConfigValues.getCmdValues(j);
					if (VoicePortConfigValueFilter.isVoicePortTrunkGroupSubCmdValues(voicePortSubCmdValues))
					{
						trunkGroupName = VoicePortConfigValueFilter.getVoicePortTrunkGroupName(voicePortSubCmdValues);
						preference = VoicePortConfigValueFilter.getVoicePortTrunkGroupPreference(voicePortSubCmdValues);
						
						populateTrunkGroupMemberInfo(location, trunkGroupName, preference, false, trunkGroupMap, device);
						// Only the first trunk-group subcommand counts, so a port listed under
						// several groups joins just the first. This holds even when
						// populateTrunkGroupMemberInfo returns false.
						break;
					}
				}
			}
			return trunkGroups;
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupReader.getTrunkGroupMembersFromVoicePorts:<-");
		}
	}
	
	/**
	 * For each valid interface, it first identifies the trunk group to which the interface is associated and 
	 * then populates <code>TrunkGroupMemberInfo</code> and associate it with respective trunk group. Has no effect on empty input.
	 * <br>The member info is only created if the interface can be mapped to a voice port, which is then associated 
	 * with respective <code>TrunkGroupMemberInfo</code>. 
	 * 
	 * @param interfaceConfigValues The config values containing interface definitions
	 * @param trunkGroups	The list of trunk groups
	 * @param device	The device for which members need to be set
	 * @return Same passed trunk groups with members set
	 * @throws Exception
	 */
	private static List<TrunkGroup> getTrunkGroupMembersFromInterfaces(ConfigValues interfaceConfigValues, List<TrunkGroup> trunkGroups, CPNetworkEntity device) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupReader.getTrunkGroupMembersFromInterfaces:->");
		
		// Without trunk groups or interface commands there is nothing to attach, so the input list
		// is returned unchanged.
		if (trunkGroups == null || trunkGroups.size() == 0 || 
				interfaceConfigValues == null || interfaceConfigValues.numCmds() == 0)
		{
			return trunkGroups;
		}
		
		try
		{
			Map<String, TrunkGroup> trunkGroupMap = toMap(trunkGroups);
			
			CmdValues interfaceCmdValues = null;
			ConfigValues interfaceSubConfigValues = null;
			CmdValues interfaceSubCmdValues = null;
			
			String location = null;
			String trunkGroupName = null;
			Integer preference = null;
			
			int numOfInterfaceCmds = interfaceConfigValues.numCmds();
			for (int i = 0; i < numOfInterfaceCmds; i++)
			{
				interfaceCmdValues = interfaceConfigValues.getCmdValues(i);
				if (!InterfaceConfigValueFilter.isInterfaceCmdValues(interfaceCmdValues))
				{
					continue;
				}
				
				location = InterfaceConfigValueFilter.getInterfaceLocation(interfaceCmdValues);
				CP_LOGGER.debug("Checking interface " + location + " for trunk group membership.");
				interfaceSubConfigValues = interfaceCmdValues.getModeCmdsValues();
				int numOfInterfaceSubCmds = (interfaceSubConfigValues == null ? 0 : interfaceSubConfigValues.numCmds());
				for (int j = 0; j < numOfInterfaceSubCmds; j++)
				{
					interfaceSubCmdValues = interfaceSubConfigValues.getCmdValues(j);
					if (InterfaceConfigValueFilter.isInterfaceTrunkGroupSubCmdValues(interfaceSubCmdValues))
					{
						trunkGroupName = InterfaceConfigValueFilter.getInterfaceTrunkGroupName(interfaceSubCmdValues);
						preference = InterfaceConfigValueFilter.getInterfaceTrunkGroupPreference(interfaceSubCmdValues);
						
						populateTrunkGroupMemberInfo(location, trunkGroupName, preference, true, trunkGroupMap, device);
						// Same first-match rule as for voice ports; later trunk-group lines on the
						// interface are ignored.
						break;
					}
				}
			}
			return trunkGroups;
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupReader.getTrunkGroupMembersFromInterfaces:<-");
		}
	}
	
	/**
	 * Creates trunk group member info based on given input (identifies voice port through interface location). Note: TrunkGroup is updated in-place.
	 * 
	 * @param trunkGroupMemberLocation Location of trunk group member (voice port or interface, as the case may be)
	 * @param trunkGroupName The name of the trunk group to which the member location belongs
	 * @param preference	The preference for the trunk group member in context of trunk group
	 * @param isInterface	Member is of type interface or voice port
	 * @param trunkGroups	The trunk group map containing trunk group label as key and trunk group as value
	 * @param device	The device for which members need to be set
	 * @return <code>true</code> if trunk group member info can be created, <code>false</code> otherwise. 
	 * <br>For <code>isInterface == true</code>, this is the case when interface can be mapped to an underlying voice port.
	 * @throws Exception
	 */
	private static boolean populateTrunkGroupMemberInfo(
			String trunkGroupMemberLocation,
			String trunkGroupName,
			Integer preference,
			boolean isInterface,
			Map<String, TrunkGroup> trunkGroups,
			CPNetworkEntity device) throws Exception
	{
		if (trunkGroupName == null || "".equals(trunkGroupName.trim())) // Trunk group name in voice port/interface cannot be empty or null
		{
			CP_LOGGER.error("Trunk group name in voice port is null or empty.");
			return false;
		}
		
		// Exact, case-sensitive match against the unescaped label.
		TrunkGroup trunkGroup = trunkGroups.get(trunkGroupName);
		if (trunkGroup == null)
		{
			CP_LOGGER.error("Trunk group with " + trunkGroupName + " cannot be found to associate with voice port or interface " + trunkGroupMemberLocation);
			return false;
		}
		
		// An interface name is translated to a voice port location; a voice port location is used
		// as given.
		String possibleVoicePortLocation = (isInterface ? DialPlanEndPointUtil.getPossibleVoicePortLocation(trunkGroupMemberLocation) : trunkGroupMemberLocation);
		if (possibleVoicePortLocation == null)	// Interface could not be mapped to a voice port location
		{
			CP_LOGGER.error("Voice port location null for trunk group member location " + trunkGroupMemberLocation);
			return false;
		}
		
		VoicePort voicePort = getVoicePort(possibleVoicePortLocation, device);
		if (voicePort == null)
		{
			CP_LOGGER.error("Could not find voice port with location " + possibleVoicePortLocation);
			return false;
		}
		
		CP_LOGGER.debug("Adding " + (isInterface ? "interface " : "voice port ") + trunkGroupMemberLocation + " to trunk group " + trunkGroupName);
		TrunkGroupMemberInfo trunkGroupMemberInfo = new TrunkGroupMemberInfo();
		trunkGroupMemberInfo.setPreference(preference);
		// Preference may be null when the subcommand carries no value.
		trunkGroupMemberInfo.associateDialPlanEndPoint(voicePort);
		trunkGroup.associateTrunkGroupMemberInfos(trunkGroupMemberInfo);
		
		return true;
	}
	
	private static Command[] toCommands(List<TrunkGroup> trunkGroups, CPNetworkEntity device)
	{
		int numOfTrunkGroups = (trunkGroups == null ? 0 : trunkGroups.size());
		// One CREATE command per list entry, in list order; a null list gives an empty array.
		Command[] commands = new Command[numOfTrunkGroups];
		
		TrunkGroup trunkGroup = null;
		for (int i = 0; i < numOfTrunkGroups; i++)
		{
			trunkGroup = trunkGroups.get(i);
			// The device is set here, after membership is resolved, because only the returned
			// commands need it.
			trunkGroup.setDevice(device);
			// Escaping happens only here, after both membership passes. toMap keys groups by
			// label, and names from voice port and interface subcommands are matched against the
			// raw label, so escaping earlier could make those lookups miss.
			trunkGroup.setLabel(DBUtil.escapeStringForDB(trunkGroup.getLabel()));
			commands[i] = new Command();
			commands[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			commands[i].setManagedResource(trunkGroup);
		}
		
		return commands;
	}
	
	private static Map<String, TrunkGroup> toMap(List<TrunkGroup> trunkGroups)
	{
		Map<String, TrunkGroup> trunkGroupMap = new HashMap<String, TrunkGroup>();
		
		if (trunkGroups == null || trunkGroups.size() == 0)
		{
			return trunkGroupMap;
		}

		TrunkGroup trunkGroup = null;
		int numOfTrunkGroups = trunkGroups.size();
		for (int i = 0; i < numOfTrunkGroups; i++)
		{
			trunkGroup = trunkGroups.get(i);
			// A later group with the same label replaces the earlier one here. Members then attach
			// only to the last duplicate, while toCommands still emits a command for every list
			// entry.
			trunkGroupMap.put(trunkGroup.getLabel(), trunkGroup);
		}
		
		return trunkGroupMap;
	}
	
	private static VoicePort getVoicePort(String possibleVoicePortLocation, CPNetworkEntity device) throws CPException
	{
		// The location is escaped before being placed in the query text. The DEVICEID condition
		// limits matches to this device.
		String location = DBUtil.escapeStringForDB(possibleVoicePortLocation);
		StringBuilder queryStringBuilder = new StringBuilder();
		queryStringBuilder.append("FROM VoicePort WHERE DEVICEID=").append(device.getOID()).append(" AND (LOCATION='").append(location).append("'");
		queryStringBuilder.append(" OR EM4BRILOCATION='").append(location).append("')");
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(queryStringBuilder.toString());
		// Zero matches and several matches both give null, so an ambiguous location adds no
		// member. A location can match either LOCATION or EM4BRILOCATION.
		return (queryResult != null && queryResult.size() == 1 ? (VoicePort)queryResult.get(0) : null);
	}
	
	private static ConfigValues parseTrunkGroupConfigValues(ConfigValues configValues) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupReader.parseTrunkGroupConfigValues:->");
		ConfigValues trunkGroupConfigValues = null;
		if (configValues != null)
		{
			trunkGroupConfigValues = configValues.getCmds(new TrunkGroupConfigValueFilter());
			CP_LOGGER.debug("Number of trunk group related commands = " + (trunkGroupConfigValues == null ? 0 : trunkGroupConfigValues.numCmds()));
		}
		CP_LOGGER.trace("TrunkGroupReader.parseTrunkGroupConfigValues:<-");
		return trunkGroupConfigValues;
	}
	
	private static ConfigValues parseVoicePortConfigValues(ConfigValues configValues) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupReader.parseVoicePortConfigValues:->");
		ConfigValues voicePortConfigValues = null;
		if (configValues != null)
		{
			voicePortConfigValues = configValues.getCmds(new VoicePortConfigValueFilter());
			CP_LOGGER.debug("Number of voice port related commands = " + (voicePortConfigValues == null ? 0 : voicePortConfigValues.numCmds()));
		}
		CP_LOGGER.trace("TrunkGroupReader.parseVoicePortConfigValues:<-");
		return voicePortConfigValues;
	}
	
	private static ConfigValues parseInterfaceConfigValues(ConfigValues configValues) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupReader.parseInterfaceConfigValues:->");
		ConfigValues interfaceConfigValues = null;
		if (configValues != null)
		{
			interfaceConfigValues = configValues.getCmds(new InterfaceConfigValueFilter());
			CP_LOGGER.debug("Number of interface related commands = " + (interfaceConfigValues == null ? 0 : interfaceConfigValues.numCmds()));
		}
		CP_LOGGER.trace("TrunkGroupReader.parseInterfaceConfigValues:<-");
		return interfaceConfigValues;
	}
	
	/*
	 * Private filter class used for filtering trunk group configs from rest of the configs.
	 */
	private static class TrunkGroupConfigValueFilter implements FilterIf
	{
		public boolean accept(CmdValues cmdValues)
		{
			// accept uses the same test as the recheck in getTrunkGroups, so preselection by
			// getCmds and the loop agree.
			return isTrunkGroupCmdValues(cmdValues);
		}
		
		public static boolean isTrunkGroupCmdValues(CmdValues cmdValues)
		{
			// A command named trunk without a group key is not treated as a trunk group.
			return (cmdValues != null) && ("trunk".equals(cmdValues.getCmdName())) && (cmdValues.containsKey("group"));
		}
		
		public static String getTrunkGroupName(CmdValues cmdValues)
		{
			return (cmdValues == null ? null : cmdValues.getValue("trunkGroupName"));
		}
		
		public static boolean isTrunkGroupHuntSchemeSubCmdValues(CmdValues cmdValues)
		{
			// A hunt-scheme line without a scheme value is ignored, so the group keeps its
			// starting hunt scheme.
			return (cmdValues != null) && ("hunt-scheme".equals(cmdValues.getCmdName())) && (cmdValues.containsKey("trunkGroupHuntScheme"));
		}
		
		public static String getTrunkGroupHuntScheme(CmdValues cmdValues)
		{
			return (cmdValues == null ? null : cmdValues.getValue("trunkGroupHuntScheme"));
		}
	}
	
	/*
	 * Private filter class used for filtering voice port configs from rest of the configs.
	 */
	private static class VoicePortConfigValueFilter implements FilterIf
	{
		public boolean accept(CmdValues cmdValues)
		{
			// Shares its test with the recheck in getTrunkGroupMembersFromVoicePorts.
			return isVoicePortCmdValues(cmdValues);
		}
		
		public static boolean isVoicePortCmdValues(CmdValues cmdValues)
		{
			// A voice-port command without a location is not collected.
			return (cmdValues != null) && ("voice-port".equals(cmdValues.getCmdName())) && (cmdValues.containsKey("voicePortLocation"));
		}
		
		public static String getVoicePortLocation(CmdValues cmdValues)
		{
			return (cmdValues == null ? null : cmdValues.getValue("voicePortLocation"));
		}
		
		public static boolean isVoicePortTrunkGroupSubCmdValues(CmdValues cmdValues)
		{
			// A trunk-group line without a name key is passed over, and the scan goes on to the
			// next subcommand.
			return (cmdValues != null) && ("trunk-group".equals(cmdValues.getCmdName())) && (cmdValues.containsKey("trunkGroupName"));
		}
		
		public static String getVoicePortTrunkGroupName(CmdValues cmdValues)
		{
			return (cmdValues == null ? null : cmdValues.getValue("trunkGroupName"));
		}
		
		public static Integer getVoicePortTrunkGroupPreference(CmdValues cmdValues)
		{
			String preference = (cmdValues == null ? null : cmdValues.getValue("trunkGroupPreference"));
			// A non-numeric preference makes Integer.valueOf throw NumberFormatException. Nothing
			// here catches it, so the whole read ends as a DataAccessException. A missing or blank
			// value gives null.
			return (preference == null || "".equals(preference.trim()) ? null : Integer.valueOf(preference));
		}
	}
	
	/*
	 * Private filter class used for filtering interface configs from rest of the configs.
	 */
	private static class InterfaceConfigValueFilter implements FilterIf
	{
		public boolean accept(CmdValues cmdValues)
		{
			// Shares its test with the recheck in getTrunkGroupMembersFromInterfaces.
			return isInterfaceCmdValues(cmdValues);
		}
		
		public static boolean isInterfaceCmdValues(CmdValues cmdValues)
		{
			// The interfacename key is required, since its value becomes the member location.
			return (cmdValues != null) && ("interface".equals(cmdValues.getCmdName())) && (cmdValues.containsKey("interfacename"));
		}
		
		public static String getInterfaceLocation(CmdValues cmdValues)
		{
			return (cmdValues == null ? null : cmdValues.getValue("interfacename"));
		}
		
		public static boolean isInterfaceTrunkGroupSubCmdValues(CmdValues cmdValues)
		{
			// A trunk-group line without a name key is passed over, and the scan goes on to the
			// next subcommand.
			return (cmdValues != null) && ("trunk-group".equals(cmdValues.getCmdName())) && (cmdValues.containsKey("trunkGroupName"));
		}
		
		public static String getInterfaceTrunkGroupName(CmdValues cmdValues)
		{
			return (cmdValues == null ? null : cmdValues.getValue("trunkGroupName"));
		}
		
		public static Integer getInterfaceTrunkGroupPreference(CmdValues cmdValues)
		{
			String preference = (cmdValues == null ? null : cmdValues.getValue("trunkGroupPreference"));
			// Same rule as for voice ports: missing or blank gives null, and a non-numeric value
			// aborts the whole read.
			return (preference == null || "".equals(preference.trim()) ? null : Integer.valueOf(preference));
		}
	}
}
