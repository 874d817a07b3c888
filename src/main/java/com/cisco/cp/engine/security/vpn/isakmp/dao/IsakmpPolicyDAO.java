/*
 * Turns IKE policy commands ("crypto isakmp policy <priority>" with sub-mode lines) into Command
 * objects that carry IsakmpPolicy resources, and turns such Commands back into CLI configlets for
 * the device. On the read side, a keyword filter picks out the policy commands; getIsakmpPolicy
 * seeds defaults and the populate helpers overwrite them from sub-mode values. The stream variant
 * matches each parsed priority against the stored policies for the device. On the write side,
 * generateConfiguration dispatches to create, delete or update, and update reads the changeset to
 * choose between a full delete-and-create and only the changed sub-commands. The populate helpers
 * and the get_*_string methods share one integer encoding and map it in opposite directions.
 */
package com.cisco.cp.engine.security.vpn.isakmp.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.util.DAOUtil;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.IsakmpPolicy;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.cliparser.FilterFactory;
import com.cisco.cp.engine.util.cliparser.ParserUtils;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The only fields are the static logger and the AES constants, so no state carries over between
 * calls and every method works only from its arguments and the stored-object service.
 */
public class IsakmpPolicyDAO implements ConfigStreamReader, DeviceWriter
{
	public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.security.dao.IsakmpPolicyDAO");

	/**
	 * These constants serve both as bit counts and as the stored encryption codes, so an "aes 192"
	 * line is stored as encryption type 192. A plain "aes" with no strength is stored as 128.
	 */
	private static final int AES_128_BIT = 128;
	private static final int AES_192_BIT = 192;
	private static final int AES_256_BIT = 256;

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException
	{
		cpLogger.debug("-> IsakmpPolicyDAO::getManagedResources(DeviceConfig)");
		ConfigValues config = deviceConfig.getConfigValues();
		if (null == config)
		{
			cpLogger.debug("config is null");
			cpLogger.debug("IsakmpPolicyDAO::getManagedResources ->");
			return null;
		}
		String keywords[] =
		{ "isakmp", "policy" };
		// The filter keeps only commands that start with "crypto" followed by the keywords "isakmp
		// policy".
		FilterIf isakmpPolicyFilter = FilterFactory.getKeywordFilter("crypto", keywords);

		ConfigValues isakmpPolicies = config.getCmds(isakmpPolicyFilter);
		if (null == isakmpPolicies)
		{
			cpLogger.debug("no isakmp policies returning null");
			cpLogger.debug("IsakmpPolicyDAO::getManagedResources ->");
			return null;
		}
		Command[] cmd = getManagedResources(isakmpPolicies, deviceConfig.getDevice());
		cpLogger.debug("IsakmpPolicyDAO::getManagedResources ->");
		return cmd;
	}

	/**
	 * Each filtered command, negated or not, becomes a CREATE. getIsakmpPolicy returns null only
	 * for a null entry, so the null check drops nothing else.
	 */
	public Command[] getManagedResources(ConfigValues config, CPNetworkEntity dev)
	{
		cpLogger.debug("-> IsakmpPolicyDAO::getManagedResources");
		if (null == config)
			return null;
		CmdValues policyCmdVal = null;
		List<Command> commandArray = new ArrayList<Command>();
		for (int count = 0; count < config.numCmds(); ++count)
		{
			CmdValues cmdVal = config.getCmdValues(count);
			IsakmpPolicy policy = getIsakmpPolicy(cmdVal);
			if (null != policy)
			{
				policy.setDevice(dev);
				Command cmd = new Command();
				cmd.setManagedResource(policy);
				cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				commandArray.add(cmd);
			}
		}
		return commandArray.toArray(new Command[commandArray.size()]);
	}

	@Override
	public Command[] getManagedResourcesFromStream(DeviceConfig deviceConfig) throws DataAccessException
	{
		cpLogger.debug("-> IsakmpPolicyDAO::getManagedResources");
		ConfigValues config = deviceConfig.getConfigValues();
		if (null == config)
		{
			cpLogger.debug("config is null");
			cpLogger.debug("IsakmpPolicyDAO::getManagedResources ->");
			return null;
		}
		String keywords[] =
		{ "isakmp", "policy" };
		FilterIf isakmpPolicyFilter = FilterFactory.getKeywordFilter("crypto", keywords);
		// The assignment narrows config itself, so the loop below walks only the matched policy
		// commands.
		ConfigValues isakmpPolicies = (config = config.getCmds(isakmpPolicyFilter));
		if (null == isakmpPolicies)
		{
			cpLogger.debug("no isakmp policies returning null");
			cpLogger.debug("IsakmpPolicyDAO::getManagedResources ->");
			return null;
		}
		CmdValues policyCmdVal = null;
		List<Command> commandArray = new ArrayList<Command>();
		for (int count = 0; count < config.numCmds(); ++count)
		{
			CmdValues cmdVal = config.getCmdValues(count);
			IsakmpPolicy policy = null;
			String stPri = cmdVal.getValue("Priority");
			// A missing or non-numeric Priority makes parseInt throw here, and the exception
			// leaves the method.
			int pri = Integer.parseInt(stPri);
			Command cmd = new Command();
			if (!cmdVal.isNoCmd())
			{
				policy = getIsakmpPolicy(cmdVal);
				if (null != policy)
				{
					policy.setDevice(deviceConfig.getDevice());
					cmd.setManagedResource(policy);

					// When a policy with the same priority is already stored, the parsed values
					// are copied onto that stored object, which becomes the resource of an UPDATE
					// in place of the freshly parsed policy.
					if (getIsakmpPolicyFromCollection(pri, deviceConfig.getDevice()) != null)
					{
						IsakmpPolicy updPol = getIsakmpPolicyFromCollection(pri, deviceConfig.getDevice());
						if (updPol != null)
						{
							updPol.setPriority(policy.getPriority());
							updPol.setEncrAlgoType(policy.getEncrAlgoType());
							updPol.setHashAlgoType(policy.getHashAlgoType());
							updPol.setDhGroupType(policy.getDhGroupType());
							updPol.setAuthMethodType(policy.getAuthMethodType());
							updPol.setLifeTime(policy.getLifeTime());
							cmd.setManagedResource(updPol);

							cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
							commandArray.add(cmd);
						}
					}
					else
					{
						// No stored policy has this priority, so the parsed policy is sent as new.
						cmd.setManagedResource(policy);
						cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
						commandArray.add(cmd);
					}
				}

			}
			else
			{
				// A negated command, for example "no crypto isakmp policy 10" with priority 10
				// stored, yields a DELETE for the stored object. It is skipped when nothing with
				// that priority is stored.
				policy = getIsakmpPolicyFromCollection(pri, deviceConfig.getDevice());
				if (null == policy)
					continue;
				cmd.setManagedResource(policy);
				cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
				commandArray.add(cmd);
			}
		}
		return commandArray.toArray(new Command[commandArray.size()]);
	}

	/**
	 * Defaults are set first, and each populate helper overwrites only the fields whose
	 * sub-command is present. Example: a policy whose only sub-command is "authentication
	 * pre-share" ends with encryption 1, hash 4, group 9, auth 6 and lifetime 86400, which are the
	 * codes the helpers give des, sha, group 1 and pre-share.
	 */
	public IsakmpPolicy getIsakmpPolicy(CmdValues cmdVal)
	{
		if (null == cmdVal)
			return null;
		IsakmpPolicy policy = new IsakmpPolicy();
		policy.setEncrAlgoType(1);
		policy.setHashAlgoType(4);
		policy.setDhGroupType(9);
		policy.setAuthMethodType(8);
		policy.setLifeTime(86400);
		try
		{
			// A non-numeric priority is only logged, so this method never sets the priority and
			// parsing goes on.
			policy.setPriority(Integer.parseInt(cmdVal.getValue("Priority")));
		}
		catch (NumberFormatException ex)
		{
			cpLogger.error("Error while getting priority");
		}
		populateAuthType(policy, cmdVal);
		populateEncrAlgoType(policy, cmdVal);
		populateHashAlgoType(policy, cmdVal);
		populateDHGroupType(policy, cmdVal);
		populateLifetime(policy, cmdVal);
		return policy;
	}

	/**
	 * A missing sub-command keeps the default 8. An unrecognised value sets -1, which
	 * get_auth_method_string later renders as an empty string.
	 */
	private void populateAuthType(IsakmpPolicy policy, CmdValues cmdVal)
	{
		String authType = ParserUtils.getSubCommandValue(cmdVal, "authentication", "IKEAuthType");
		if (authType == null)
			return;
		if (authType.equals("rsa-sig"))
			policy.setAuthMethodType(8);
		else if (authType.equals("rsa-encr"))
			policy.setAuthMethodType(7);
		else if (authType.equals("pre-share"))
			policy.setAuthMethodType(6);
		else
			policy.setAuthMethodType(-1);
	}

	/**
	 * des maps to 1 and 3des to 3. For aes the strength comes from the separate AESBits value of
	 * the same "encr" sub-command. Any other keyword sets -1.
	 */
	private void populateEncrAlgoType(IsakmpPolicy policy, CmdValues cmdVal)
	{
		String encrAlgo = ParserUtils.getSubCommandValue(cmdVal, "encr", "IKEEncrType");
		if (encrAlgo == null)
			return;
		if (encrAlgo.equals("des"))
			policy.setEncrAlgoType(1);
		else if (encrAlgo.equals("3des"))
			policy.setEncrAlgoType(3);
		else if (encrAlgo.equals("aes"))
		{
			String aesBits = ParserUtils.getSubCommandValue(cmdVal, "encr", "AESBits");
			if (aesBits == null)
			{
				// 'aes' command without strength parameter means it is plain
				// 'aes' = 128 bit
				policy.setEncrAlgoType(AES_128_BIT);
				return;
			}

			// bitno stays 0 when AESBits is not numeric, which falls through to -1 below. Example:
			// "aes 256" gives 256, and "aes 512" gives -1.
			int bitno = 0;

			try
			{
				bitno = Integer.parseInt(aesBits);
			}
			catch (NumberFormatException ex)
			{
				ex.printStackTrace();
				cpLogger.error("Error in populating AES sterngth in function populateEncrAlgoType");
				cpLogger.error("Cause of failure is " + ex.getMessage());
			}

			if (bitno == AES_128_BIT)
				policy.setEncrAlgoType(AES_128_BIT);
			else if (bitno == AES_192_BIT)
				policy.setEncrAlgoType(AES_192_BIT);
			else if (bitno == AES_256_BIT)
				policy.setEncrAlgoType(AES_256_BIT);
			else
				policy.setEncrAlgoType(-1);
		}
		else
			policy.setEncrAlgoType(-1);
	}

	/**
	 * Unlike auth and encryption, an unrecognised hash value leaves the default 4 in place rather
	 * than setting -1.
	 */
	private void populateHashAlgoType(IsakmpPolicy policy, CmdValues cmdVal)
	{
		String hashAlgo = ParserUtils.getSubCommandValue(cmdVal, "hash", "IKEHashType");
		if (hashAlgo == null)
			return;
		if (hashAlgo.equals("md5"))
			policy.setHashAlgoType(5);
		else if (hashAlgo.equals("sha"))
			policy.setHashAlgoType(4);
	}

	/**
	 * Both "groupN" and a bare "N" are accepted, after trimming. Any other value keeps the default
	 * 9.
	 */
	private void populateDHGroupType(IsakmpPolicy policy, CmdValues cmdVal)
	{
		String dhGroupStr = ParserUtils.getSubCommandValue(cmdVal, "group", "IKEGroupType");
		if (dhGroupStr == null)
			return;
		dhGroupStr = dhGroupStr.trim();
		if (dhGroupStr.equals("group1") || dhGroupStr.equals("1"))
			policy.setDhGroupType(9);
		else if (dhGroupStr.equals("group2") || dhGroupStr.equals("2"))
			policy.setDhGroupType(10);
		else if (dhGroupStr.equals("group5") || dhGroupStr.equals("5"))
			policy.setDhGroupType(11);
	}

	/**
	 * A non-numeric lifetime is logged and the default 86400 is kept.
	 */
	private void populateLifetime(IsakmpPolicy policy, CmdValues cmdVal)
	{
		String lifetimeStr = ParserUtils.getSubCommandValue(cmdVal, "lifetime", "IKELifeTime");
		if (lifetimeStr == null)
			return;
		try
		{
			policy.setLifeTime(Integer.parseInt(lifetimeStr));
		}
		catch (NumberFormatException ex)
		{
			cpLogger.error("Error in populating Lifetime in function populateLifetime", ex);
		}
	}

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException
	{
		try
		{
			if (command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null)
			{
				cpLogger.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			}
			if (!(command.getManagedResource() instanceof IsakmpPolicy))
			{
				cpLogger.error("Managed resource is not of type IsakmpPolicy");
				throw new Exception("Managed resource is not of type IsakmpPolicy");
			}
			CPNetworkEntity device = command.getManagedResource().getDevice();
			IsakmpPolicy policy = (IsakmpPolicy) command.getManagedResource();
			CLIGenerationUtil.getCliBuilder(device);
			CPEngineUtil.setConfigForSDMExists(true);
			switch (command.getOperationType())
			{
				case CREATE:
					return create(policy, device);
				case DELETE:
					return delete(policy, device);
				case UPDATE:
					return update(policy, device);
			}
			// Reached for any operation type other than CREATE, DELETE or UPDATE.
			cpLogger.debug("Unknown command operation type");
			throw new Exception("Unknown command operation type");
		}
		catch (DataAccessException e)
		{
			cpLogger.error(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			cpLogger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[]
					{ "IsakmpPolicy", "" });
			throw new DataAccessException(errorMessage, e);
		}

	}

	private void generateAESCli(String command, String alias, String value, String bits, ConfigValues subcfg)
	{
		CmdValues cmdVal = new CmdValues(command);
		cmdVal.addValue(alias, value);
		cmdVal.addValue("AESBits", bits);
		cmdVal.setAction(1);
		subcfg.addCmdValues(cmdVal);
	}

	/**
	 * Emits the policy command with action 1 and its full sub-mode in a fixed order:
	 * authentication, encr, hash, group, lifetime. A field holding an unmapped code, such as -1,
	 * yields an empty value string for that sub-command.
	 */
	private DeviceConfiglet[] create(IsakmpPolicy policy, CPNetworkEntity device) throws DataAccessException,
			CommandGenerationException, Exception
	{
		CmdValues maincmd = generateISAKMPPolicyCli(policy, 1);
		ConfigValues subcfg = new ConfigValues();
		ParserUtils.generateSubModeCli("authentication", "IKEAuthType", get_auth_method_string(policy.getAuthMethodType()), subcfg);
		CmdValues cmdVal = getEncriptionCLI(policy, 1);
		subcfg.addCmdValues(cmdVal);
		ParserUtils.generateSubModeCli("hash", "IKEHashType", get_hash_method_string(policy.getHashAlgoType()), subcfg);
		ParserUtils.generateSubModeCli("group", "IKEGroupType", get_dh_group_string(policy.getDhGroupType()), subcfg);
		ParserUtils.generateSubModeCli("lifetime", "IKELifeTime", Integer.toString(policy.getLifeTime()), subcfg);
		maincmd.setModeCmdsValues(subcfg);
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		config[0] = getDeviceConfiglet(maincmd, device);
		return config;
	}

	/**
	 * Wraps the single command in its own ConfigValues and renders it with the device's CLI
	 * builder. Any failure is logged and null is returned, so a caller's configlet array can hold
	 * a null entry.
	 */
	private DeviceConfiglet getDeviceConfiglet(CmdValues cmdvalue, CPNetworkEntity device)
	{
		try
		{
			ConfigValues values = new ConfigValues();
			values.addCmdValues(cmdvalue);
			String[] commands = DAOUtil.getCLICommands(CLIGenerationUtil.getCliBuilder(device), values);
			return new CLIDeviceConfiglet(device, commands);
		}
		catch (Exception e)
		{
			cpLogger.error(e.getMessage(), e);
		}
		return null;
	}

	private CmdValues generate_delete_cmd(int priority)
	{
		String cliCommand = "crypto";
		String[] keywordNames =
		{ "isakmp", "policy" };

		Hashtable<String, String> valuesTable = new Hashtable<String, String>();
		valuesTable.put("Priority", Integer.toString(priority));

		CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand, keywordNames, 2, // Action
																						// values
																						// is
																						// No
				valuesTable, null);
		return cmdVal;
	}

	/**
	 * The action is passed through unchanged: create and update pass 1, delete passes 2, the same
	 * value the comment in delete_old_and_create's command marks as "No".
	 */
	private CmdValues generateISAKMPPolicyCli(IsakmpPolicy policy, int action)
	{
		String cliCommand = "crypto";
		String[] keywordNames =
		{ "isakmp", "policy" };

		Hashtable<String, String> valuesTable = new Hashtable<String, String>();
		valuesTable.put("Priority", Integer.toString(policy.getPriority()));

		CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand, keywordNames, action,
				valuesTable, null);
		return cmdVal;
	}

	/**
	 * Inverse of populateHashAlgoType. Any code other than 4 or 5 becomes an empty string.
	 */
	private String get_hash_method_string(int method)
	{
		switch (method)
		{
			case 4:
				return "sha";
			case 5:
				return "md5";
		}
		return "";
	}

	/**
	 * Writes bare group numbers, a form populateDHGroupType also accepts on the way back in.
	 */
	private String get_dh_group_string(int group)
	{
		switch (group)
		{
			case 9:
				return "1";
			case 10:
				return "2";
			case 11:
				return "5";
		}
		return "";
	}

	/**
	 * Inverse of populateAuthType. The -1 that the parse sets for unknown types becomes an empty
	 * string here.
	 */
	private String get_auth_method_string(int method)
	{
		switch (method)
		{
			case 6:
				return "pre-share";
			case 7:
				return "rsa-encr";
			case 8:
				return "rsa-sig";
		}
		return "";
	}

	/**
	 * Codes 128, 192 and 256 map to combined strings, but getEncriptionCLI calls this only for
	 * codes 1 to 3 and builds the AES values itself.
	 */
	private String get_encr_method_string(int method)
	{
		switch (method)
		{
			case 1:
				return "des";
			case 2:
				return "aes"; // AES GEN
			case 3:
				return "3des";
			case AES_128_BIT:
				return "aes 128"; // AES 128
			case AES_192_BIT:
				return "aes 192"; // AES 192
			case AES_256_BIT:
				return "aes 256"; // AES 256
			default:
				return "";
		}
	}

	/**
	 * Renders only the policy command for the current priority with action 2, with no sub-mode
	 * lines.
	 */
	private DeviceConfiglet[] delete(IsakmpPolicy policy, CPNetworkEntity device) throws DataAccessException
	{
		CmdValues maincmd = generateISAKMPPolicyCli(policy, 2);
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		config[0] = getDeviceConfiglet(maincmd, device);
		return config;
	}

	/**
	 * AES codes are split into IKEEncrType "aes" plus a separate AESBits value, matching how
	 * populateEncrAlgoType reads them. Example: code 192 gives IKEEncrType=aes and AESBits=192. An
	 * unmapped code such as -1 adds no values, but the action is still set.
	 */
	public CmdValues getEncriptionCLI(IsakmpPolicy policy, int action)
	{
		CmdValues cmdVal = new CmdValues("encr");
		int method = policy.getEncrAlgoType();
		switch (method)
		{
			case 1:
			case 2:
			case 3:
				cmdVal.addValue("IKEEncrType", get_encr_method_string(method));
				break;
			case AES_128_BIT: // aes 128
				cmdVal.addValue("IKEEncrType", "aes");
				cmdVal.addValue("AESBits", "128");
				break;
			case AES_192_BIT:
				cmdVal.addValue("IKEEncrType", "aes");
				cmdVal.addValue("AESBits", "192");
				break;
			case AES_256_BIT:
				cmdVal.addValue("IKEEncrType", "aes");
				cmdVal.addValue("AESBits", "256");
				break;
		}
		cmdVal.setAction(action);
		return cmdVal;
	}

	/**
	 * True as soon as any changeset entry concerns the PRIORITY attribute. A null changeset counts
	 * as no change, and failures while reading it are rethrown as DataAccessException.
	 */
	private boolean is_delete_and_add_scenario(IsakmpPolicy policy) throws DataAccessException
	{
		cpLogger.debug("-> IsakmpPolicyDAO::is_delete_and_add_scenario(IsakmpPolicy)");
		try
		{
			Changeset[] changes = ChangesetUtil.getChangeset(policy);
			if (null == changes)
			{
				return false;
			}
			for (Changeset change : changes)
			{
				if (IsakmpPolicy.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId())
				{
					return true;
				}
			}
		}
		catch (Exception e)
		{
			cpLogger.error(e.getMessage(), e);
			cpLogger.debug("IsakmpPolicyDAO::is_delete_and_add_scenario(IsakmpPolicy)->");
			throw new DataAccessException(e.getMessage(), e);
		}
		cpLogger.debug("IsakmpPolicyDAO::is_delete_and_add_scenario(IsakmpPolicy)->");
		return false;
	}

	/**
	 * Returns two configlets in order: first the removal of the policy under its old priority,
	 * then a full create under the new one. Example: priority 10 changed to 20 gives an action-2
	 * command for 10 followed by the complete policy for 20.
	 */
	private DeviceConfiglet[] delete_old_and_create(IsakmpPolicy policy, CPNetworkEntity device) throws DataAccessException
	{
		cpLogger.debug("->IsakmpPolicyDAO::update(IsakmpPolicy,delete_old_and_create)");
		try
		{
			DeviceConfiglet[] config = new DeviceConfiglet[2]; // 1 for deleting
																// old policy
																// and other for
																// new policy
			String cliCommand = "crypto";
			String[] keywordNames =
			{ "isakmp", "policy" };
			Changeset[] changes = ChangesetUtil.getChangeset(policy);
			// The old priority is taken from the last PRIORITY entry in the changeset, and stays
			// -1 only if none exists. Through update this method runs only after
			// is_delete_and_add_scenario has found such an entry.
			int oldpriority = -1;
			for (Changeset change : changes)
			{
				if (IsakmpPolicy.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId())
				{
					oldpriority = (Integer) change.getOldValue();
				}
			}
			Hashtable<String, String> valuesTable = new Hashtable<String, String>();
			valuesTable.put("Priority", Integer.toString(oldpriority));
			CmdValues delCmd = ParserUtils.createCLICommand(cliCommand, keywordNames, 2, valuesTable, null);
			config[0] = getDeviceConfiglet(delCmd, device);
			DeviceConfiglet[] tmp = create(policy, device);
			config[1] = tmp[0];
			cpLogger.debug("IsakmpPolicyDAO::update(IsakmpPolicy,delete_old_and_create)->");
			return config;
		}
		catch (Exception e)
		{
			cpLogger.debug("Exception while deleting and adding new policy");
			cpLogger.debug("IsakmpPolicyDAO::update(IsakmpPolicy,delete_old_and_create)->");
			throw new DataAccessException(e.getMessage(), e);
		}
	}

	private DeviceConfiglet[] update(IsakmpPolicy policy, CPNetworkEntity device) throws DataAccessException
	{
		// 1. If priority is changed, then we need to delete old policy and need
		// to create new policy
		// 2. If remaining values are changed, then we just need to update the
		// particular sub commands.

		cpLogger.debug("->IsakmpPolicyDAO::update(IsakmpPolicy,CPNetworkEntity)");
		if (is_delete_and_add_scenario(policy))
		{
			// Delete the old policy and create the new one
			return delete_old_and_create(policy, device);
		}

		ConfigValues configValues = new ConfigValues();
		ConfigValues subConfigValues = null;
		CmdValues subCmdValues = null;
		try
		{
			// 1. Create default policy command.
			CmdValues maincmd = generateISAKMPPolicyCli(policy, 1);
			configValues.addCmdValues(maincmd);
			subConfigValues = new ConfigValues();
			maincmd.setModeCmdsValues(subConfigValues);
			// Get Changeset and from that get sub commands
			Changeset[] changes = ChangesetUtil.getChangeset(policy);
			for (Changeset change : changes)
			{
				if (IsakmpPolicy.ATTRIBUTE.ENCRALGOTYPE.ordinal() == change.getAttrId())
				{
					{
						// The old value is unboxed to int for the comparison, so a changeset entry
						// that records the same value adds nothing. Encryption goes through
						// getEncriptionCLI with action 3, while the other attributes use
						// generateSubModeCli.
						if (policy.getEncrAlgoType() != (Integer) change.getOldValue())
						{
							CmdValues cmdVal = getEncriptionCLI(policy, 3);
							subConfigValues.addCmdValues(cmdVal);
						}
					}
				}
				else if (IsakmpPolicy.ATTRIBUTE.HASHALGOTYPE.ordinal() == change.getAttrId())
				{
					if (policy.getHashAlgoType() != (Integer) change.getOldValue())
					{
						ParserUtils.generateSubModeCli("hash", "IKEHashType", get_hash_method_string(policy.getHashAlgoType()),
								subConfigValues);
					}
				}
				else if (IsakmpPolicy.ATTRIBUTE.LIFETIME.ordinal() == change.getAttrId())
				{
					if (policy.getLifeTime() != (Integer) change.getOldValue())
					{
						ParserUtils.generateSubModeCli("lifetime", "IKELifeTime", Integer.toString(policy.getLifeTime()),
								subConfigValues);
					}
				}
				else if (IsakmpPolicy.ATTRIBUTE.AUTHMETHODTYPE.ordinal() == change.getAttrId())
				{
					if (policy.getAuthMethodType() != (Integer) change.getOldValue())
					{

						ParserUtils.generateSubModeCli("authentication", "IKEAuthType",
								get_auth_method_string(policy.getAuthMethodType()), subConfigValues);
					}
				}
				else if (IsakmpPolicy.ATTRIBUTE.DHGROUPTYPE.ordinal() == change.getAttrId())
				{
					if (policy.getDhGroupType() != (Integer) change.getOldValue())
					{
						ParserUtils.generateSubModeCli("group", "IKEGroupType", get_dh_group_string(policy.getDhGroupType()),
								subConfigValues);
					}

				}
			}
			// When rendering yields null or no lines, the method returns null instead of an array.
			String[] commands = DAOUtil.getCLICommands(CLIGenerationUtil.getCliBuilder(device), configValues);
			if (null == commands || 0 == commands.length)
				return null;
			DeviceConfiglet[] configlet = new DeviceConfiglet[1];
			configlet[0] = new CLIDeviceConfiglet(device, commands);
			cpLogger.debug("IsakmpPolicyDAO::update(IsakmpPolicy,CPNetworkEntity)->");
			return configlet;
		}
		catch (DataAccessException e)
		{
			cpLogger.error(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			cpLogger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[]
					{ "IsakmpPolicy", "update" });
			cpLogger.debug("IsakmpPolicyDAO::update(IsakmpPolicy,CPNetworkEntity)->");

			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Loads every stored IsakmpPolicy for the device, using a query object with only the device
	 * set, and scans the list for the first entry with the given priority. Lookup failures are
	 * swallowed and give null, and a priority of -1 never matches.
	 */
	private IsakmpPolicy getIsakmpPolicyFromCollection(int pri, CPNetworkEntity device)
	{
		List ikeList = null;
		IsakmpPolicy queryIkePol = new IsakmpPolicy();
		queryIkePol.setDevice(device);
		ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
		try
		{
			ikeList = serviceInterface.getAllObjects(queryIkePol);
		}
		catch (Exception e)
		{
			ikeList = null;
		}
		if (pri != -1 && ikeList != null && ikeList.size() > 0)
		{
			Iterator itr = ikeList.iterator();
			while (itr.hasNext())
			{
				IsakmpPolicy ike = (IsakmpPolicy) itr.next();
				if (ike.getPriority() == pri)
				{
					return ike;
				}

			}
		}
		return null;
	}

}
