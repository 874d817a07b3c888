/*
 * Converts between device configuration lines of the form crypto isakmp key and PreSharedKey
 * objects, in both directions. Reading filters the parsed config down to those commands, turns
 * each into a PreSharedKey through getPreSharedKey and wraps it in a Command. The stream reader
 * also looks up the keys already stored for the device by peer, to choose between create, update
 * and delete. Writing goes through generateConfiguration, which turns a Command back into CLI via
 * generateCLI; for an update it first emits a "no" command rebuilt from the changeset's old
 * values. Stored keys are fetched through the ServiceAccessInterface singleton.
 */
package com.cisco.cp.engine.security.vpn.isakmp.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.util.DAOUtil;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.PreSharedKey;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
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
import java.util.Vector;

/**
 * Serves as both the config reader and the device writer for pre-shared keys; it keeps no
 * per-instance state, so one instance can handle any device.
 */
public class PreSharedKeyDAO
  implements ConfigStreamReader, DeviceWriter
{
  public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.security.dao.PreSharedKeyDAO");

  public Command[] getManagedResources(DeviceConfig deviceConfig)
    throws DataAccessException
  {
	cpLogger.debug("->PreSharedKeyDAO:getManagedResources(DeviceConfig deviceConfig)");
    ConfigValues config = deviceConfig.getConfigValues();
    if (null == config) {
		cpLogger.debug("Config is empty");
		cpLogger.debug("PreSharedKeyDAO:getManagedResources(DeviceConfig deviceConfig)->");
      return null;
    }

    // Keeps only commands starting with crypto followed by the keywords isakmp and key; all other
    // config lines are ignored here.
    String[] keywords = { "isakmp", "key" };
    FilterIf filter = FilterFactory.getKeywordFilter("crypto", keywords);
    
    ConfigValues filteredCmds = config.getCmds(filter);
    // A null result means nothing matched and the method returns null. When commands match but
    // none parse, the overload below returns an empty array instead.
    if (null == filteredCmds) {
		cpLogger.debug("No key commands");
		cpLogger.debug("PreSharedKeyDAO:getManagedResources(DeviceConfig deviceConfig)->");
      return null;
    }
    
    Command[] cmd = getManagedResources(filteredCmds, deviceConfig.getDevice());
	cpLogger.debug("PreSharedKeyDAO:getManagedResources(DeviceConfig deviceConfig)->");
    return cmd;
  }

  /**
   * Marks every parsed command as CREATE, including "no" forms. Only getManagedResourcesFromStream
   * tells create, update and delete apart. getPreSharedKey returns null only for a null cmdVal, so
   * each non-null command yields one Command.
   */
  public Command[] getManagedResources(ConfigValues config, CPNetworkEntity dev)
    throws DataAccessException
  {
	  cpLogger.debug("->PreSharedKeyDAO:getManagedResources(ConfigValues config, CPNetworkEntity dev)");
    if (null == config) {
		cpLogger.debug("Config is null");
		cpLogger.debug("PreSharedKeyDAO:getManagedResources(ConfigValues config, CPNetworkEntity dev)->");
      return null;
    }
    List<Command> commandArray = new ArrayList<Command>();
    for (int count = 0; count < config.numCmds(); ++count) {
      CmdValues cmdVal = config.getCmdValues(count);
      PreSharedKey key = getPreSharedKey(cmdVal);
      if (null == key)
        continue;

      // The device must be set here, because generateConfiguration rejects a resource whose device
      // is null.
      key.setDevice(dev);
      Command cmd = new Command();
      cmd.setManagedResource(key);
      
      cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
      commandArray.add(cmd);
    }
    Command[] cmd = commandArray.toArray(new Command[commandArray.size()]);

	cpLogger.debug("PreSharedKeyDAO:getManagedResources(ConfigValues config, CPNetworkEntity dev)->");
    return cmd;
  }

  /**
   * Same filtering as getManagedResources(DeviceConfig), but each key is matched by peer against
   * the keys already stored for the device. A "no" command becomes DELETE, a known peer becomes
   * UPDATE and an unknown peer becomes CREATE.
   */
  public Command[] getManagedResourcesFromStream(DeviceConfig deviceConfig)
    throws DataAccessException
  {
	 cpLogger.debug("->PreSharedKeyDAO:getManagedResourcesFromStream(ConfigValues config, CPNetworkEntity dev)");
     ConfigValues config = deviceConfig.getConfigValues();
    if (null == config) {
		cpLogger.debug("Config is null");
		cpLogger.debug("PreSharedKeyDAO:getManagedResourcesFromStream(ConfigValues config, CPNetworkEntity dev)->");
      return null;
    }
    String[] keywords = { "isakmp", "key" };
    FilterIf filter = FilterFactory.getKeywordFilter("crypto", keywords);
    
    ConfigValues filteredCmds = config.getCmds(filter);
    if (null == filteredCmds) {
		cpLogger.debug("No key commands");
		cpLogger.debug("PreSharedKeyDAO:getManagedResources(DeviceConfig deviceConfig)->");
      return null;
    }
    
    config = filteredCmds;
    List<Command> commandArray = new ArrayList<Command>();
    for (int count = 0; count < config.numCmds(); ++count) {
      CmdValues cmdVal = config.getCmdValues(count);
      PreSharedKey key = getPreSharedKey(cmdVal);
      if (null == key)
        continue;

      key.setDevice(deviceConfig.getDevice());
      Command cmd = new Command();
      cmd.setManagedResource(key);
      if (cmdVal.isNoCmd()) {
    	  // A "no" command deletes the key already stored for this device and peer, not the
    	  // freshly parsed one, so the change applies to the existing object.
    	  // When no key is stored for the peer, the parsed key is kept as the resource.
    	  PreSharedKey delKey = getPreSharedKeyFromCollection(key.getPeer(), deviceConfig.getDevice());
          if (delKey != null) {
              cmd.setManagedResource(delKey);
          }
          cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
      } else if (getPreSharedKeyFromCollection(key.getPeer(), deviceConfig.getDevice()) != null) {
    	  	PreSharedKey updPreShare = getPreSharedKeyFromCollection(key.getPeer(), deviceConfig.getDevice());
    	  	// Copies the parsed values onto the stored object rather than onto the new one, so the
    	  	// UPDATE command carries the stored object whose changeset generateConfiguration later
    	  	// reads. getPreSharedKey never leaves the mask null, so the mask is always copied,
    	  	// possibly as an empty string.
    	  	updPreShare.setPeer(key.getPeer());
    	  	updPreShare.setIdentityType(key.getIdentityType());
    	  	updPreShare.setSharedKey(key.getSharedKey());
    	  	if (key.getNetMask() != null) {
    	  		updPreShare.setNetMask(key.getNetMask());
    	  	}
    	  	cmd.setManagedResource(updPreShare);
    	  	cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
      } else {
          cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
      }
      commandArray.add(cmd);
    }
    Command[] cmd = commandArray.toArray(new Command[commandArray.size()]);

	cpLogger.debug("PreSharedKeyDAO:getManagedResources(ConfigValues config, CPNetworkEntity dev)->");
    return cmd;
  }

  /**
   * Builds a key from the named values of one parsed command; a missing value simply leaves its
   * attribute at the default set here or at the class default.
   */
  public PreSharedKey getPreSharedKey(CmdValues cmdVal)
    throws DataAccessException
  {
	cpLogger.debug("->PreSharedKeyDAO:getPreSharedKey(CmdValues cmdVal)");

	if (null == cmdVal) {
		  cpLogger.debug("cmdVal is null returning...");
		cpLogger.debug("PreSharedKeyDAO:getPreSharedKey(CmdValues cmdVal)->");
      return null;
    }

    PreSharedKey key = new PreSharedKey();
    // Defaults the mask to an empty string and the hint to 0, so a command without those values
    // still produces non-null, stable fields.
    key.setNetMask("");
    key.setEncryptionHint(0);

    String encryptionHint = cmdVal.getValue("EncrHint");
    if (null != encryptionHint)
      try {
        // A value that is not an integer, for example "x", is logged and leaves the hint at 0.
        key.setEncryptionHint(Integer.parseInt(encryptionHint));
      } catch (Exception ex) {
    	  cpLogger.debug("Error populating encryption hint");
      }
    key.setSharedKey(cmdVal.getValue("ISAKMPKey"));
    // Identity type 0 is a peer address, 1 is a peer hostname
    String peer = cmdVal.getValue("PeerIP");
    // PeerIP takes precedence over PeerHostname. If neither is present, both the peer and the
    // identity type stay unset.
    if (null != peer) {
      key.setPeer(peer);
      key.setIdentityType(0);
    } else {
      peer = cmdVal.getValue("PeerHostname");
      if (null != peer) {
        key.setPeer(peer);
        key.setIdentityType(1);
      }
    }
    String mask = cmdVal.getValue("Mask");
    if (null != mask) {
      key.setNetMask(mask);
    }

    // no-xauth is a flag: its presence alone sets the attribute, whatever its value.
    key.setNoXauth(null != cmdVal.getValue("no-xauth"));
    
    cpLogger.debug("PreSharedKeyDAO:getPreSharedKey(CmdValues cmdVal)->");
    return key;
  }

  /**
   * Validates the command, then maps CREATE to an add command (action 1), DELETE to a "no" command
   * (action 2) and UPDATE to a "no" plus an add. Any other operation returns null.
   */
  public DeviceConfiglet[] generateConfiguration(Command command)
    throws DataAccessException
  {
	  cpLogger.debug("->PreSharedKeyDAO:generateConfiguration(Command command)");
    try {
      if ((command == null) || (command.getManagedResource() == null) || (command.getManagedResource().getDevice() == null))
      {
        cpLogger.error("Command or managed resource or device is null");
        cpLogger.debug("PreSharedKeyDAO:generateConfiguration(Command command)->");
        throw new Exception("Command or managed resource or device is null");
      }
      
      if (!(command.getManagedResource() instanceof PreSharedKey)) {
        cpLogger.error("Managed resource is not of type PreSharedKey");
        cpLogger.debug("PreSharedKeyDAO:generateConfiguration(Command command)->");
        throw new Exception("Managed resource is not of type PreSharedKey");
      }
      CPNetworkEntity device = command.getManagedResource().getDevice();
      PreSharedKey key = (PreSharedKey)command.getManagedResource();
      
      CLIGenerationUtil.getCliBuilder(device);
      
      int action = -1;
      CPEngineUtil.setConfigForSDMExists(true);
      switch (command.getOperationType()) {
      case CREATE:
        return DAOUtil.getDeviceConfigletArray(generateCLI(key, 1), device);
      case DELETE:
        return DAOUtil.getDeviceConfigletArray(generateCLI(key, 2), device);
      case UPDATE:
        // With no recorded changes an update produces no CLI at all, and null is returned.
        if (!isChanged(key)) {
          return null;
        }
        // Remove the old entry, then add the new one
        return DAOUtil.getDeviceConfigletArray(new CmdValues[]{generateNoCLIWithOldValues(key), generateCLI(key,1)}, device);
      default:
        return null;
      }
    } catch (DataAccessException e) {
      cpLogger.error(e.getMessage(), e);
      cpLogger.debug("PreSharedKeyDAO:generateConfiguration(Command command)->");
      throw e;
    } catch (Exception e) {
      cpLogger.error(e.getMessage(), e);
      String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "PreSharedKey", "" });

      cpLogger.debug("PreSharedKeyDAO:generateConfiguration(Command command)->");
      throw new DataAccessException(errorMessage, e);
    }
  }

  private DeviceConfiglet[] getDeviceConfigletArray()
  {
    return null;
  }

  /**
   * Reports a change only when the changeset is non-null and has at least one entry; a failure is
   * logged and passed to the caller.
   */
  private boolean isChanged(PreSharedKey key) throws ChangesetProcessException {
    try {
      Changeset[] changes = ChangesetUtil.getChangeset(key);
      return ((null != changes) && (changes.length > 0));
    }
    catch (ChangesetProcessException e)
    {
      cpLogger.error(e);
      throw e;
    }
  }

  /**
   * Builds one crypto isakmp key command from the key's attributes; action 1 is used for adding
   * and 2 for the "no" form.
   */
  private CmdValues generateCLI(PreSharedKey key, int action)
    throws DataAccessException, CommandGenerationException, Exception
  {
	  cpLogger.debug("->PreSharedKeyDAO:generateCLI(PreSharedKey key, int action)");
    cpLogger.debug("PreShare Val: Peer,Mask" + key.getPeer() + "," + key.getNetMask());
    CmdValues cmdVal = null;
    try {
      String cliCommand = "crypto";
      Vector<String> keywordList = new Vector<String>();
      keywordList.addElement("isakmp");
      keywordList.addElement("key");

      // no-xauth is added as a trailing keyword, after isakmp key.
      if (key.isNoXauth()) {
        keywordList.addElement("no-xauth");
      }

      String[] keywordNames = new String[keywordList.size()];
      keywordList.copyInto(keywordNames);
      Hashtable<String, String> valuesTable = new Hashtable<String, String>();

      // A hint of -1 leaves EncrHint out. Keys built by getPreSharedKey start at 0, so they carry
      // it unless the command set -1.
      if (-1 != key.getEncryptionHint()) {
        valuesTable.put("EncrHint", Integer.toString(key.getEncryptionHint()));
      }

      // Any identity type other than 0 or 1 adds neither the key nor the peer. Hashtable rejects
      // null values, so a null shared key or peer makes put throw, and that surfaces as the
      // DataAccessException below.
      if (1 == key.getIdentityType()) {
        valuesTable.put("ISAKMPKey", key.getSharedKey());
        valuesTable.put("PeerHostname", key.getPeer());
      } else if (0 == key.getIdentityType()) {
        valuesTable.put("ISAKMPKey", key.getSharedKey());
        valuesTable.put("PeerIP", key.getPeer());

        // Mask is sent only for address peers. A parsed key without a mask sends an empty string,
        // since the mask is never null there.
        if (null != key.getNetMask()) {
          valuesTable.put("Mask", key.getNetMask());
        }

      }

      cmdVal = ParserUtils.createCLICommand(cliCommand,keywordNames,action, valuesTable,null);
      // The action is set again on the result so that the returned CmdValues carries it whatever
      // the parser stored.
      cmdVal.setAction(action);
    } catch (Exception e) {
    	cpLogger.debug("Exception Generating CLI");
		cpLogger.debug("PreSharedKeyDAO:generateCLI(PreSharedKey key, int action)->");
      throw new DataAccessException("Exception Generating CLI", e);
    }
    cpLogger.debug("PreSharedKeyDAO:generateCLI(PreSharedKey key, int action)->");
    return cmdVal;
  }
  
  /**
   * Copies the six CLI attributes but not the device, since generateCLI needs only the attributes.
   * The copy lets old values be restored without touching the tracked object.
   */
  private PreSharedKey clone_key(PreSharedKey key) throws DataAccessException {
	  try{
		PreSharedKey clone=new PreSharedKey();
		clone.setPeer(key.getPeer());
		clone.setIdentityType(key.getIdentityType());
		clone.setSharedKey(key.getSharedKey());
		clone.setNetMask(key.getNetMask());
		clone.setNoXauth(key.isNoXauth());
		clone.setEncryptionHint(key.getEncryptionHint());
		return clone;
	  }catch(Exception e){
		  cpLogger.debug("clone_key");
		  throw new DataAccessException("clone_key",e);
	  }
  }

  // Restores the previous attribute values from the changeset to build the matching "no" command
  private CmdValues generateNoCLIWithOldValues(PreSharedKey key)
		  throws DataAccessException {
	  try{
		  // Only called after isChanged found entries, so changes is non-null here.
		  Changeset[] changes = ChangesetUtil.getChangeset(key);
		  PreSharedKey oldkey=clone_key(key);
		  for (Changeset change : changes) {
			  // Each entry is matched by the ordinal of its attribute, and its old value is cast
			  // to that attribute's type. Entries for other attributes are ignored, so those
			  // fields keep their current values.
			  if (PreSharedKey.ATTRIBUTE.ENCRYPTIONHINT.ordinal() == change.getAttrId())
				  oldkey.setEncryptionHint((Integer)change.getOldValue());
			  else if (PreSharedKey.ATTRIBUTE.IDENTITYTYPE.ordinal() == change.getAttrId())
				  oldkey.setIdentityType((Integer)change.getOldValue());
			  else if (PreSharedKey.ATTRIBUTE.SHAREDKEY.ordinal() == change.getAttrId())
				  oldkey.setSharedKey((String)change.getOldValue());
			  else if (PreSharedKey.ATTRIBUTE.NETMASK.ordinal() == change.getAttrId())
				  oldkey.setNetMask((String)change.getOldValue());
			  else if(PreSharedKey.ATTRIBUTE.NOXAUTH.ordinal() == change.getAttrId())
				  oldkey.setNoXauth((Boolean)change.getOldValue());
			  else if(PreSharedKey.ATTRIBUTE.PEER.ordinal() == change.getAttrId())
				  oldkey.setPeer((String)change.getOldValue());
		  }
		  return generateCLI(oldkey, 2);
	  } catch(Exception e) {
		  cpLogger.debug("generateNoCLIWithOldValues");
		  throw new DataAccessException("generateNoCLIWithOldValues",e);
	  }
  }
  
  /**
   * Returns the first stored key for the device whose peer equals the given string. It returns
   * null when the peer is null or empty, when the query fails or when no stored key matches.
   */
  private PreSharedKey getPreSharedKeyFromCollection(String key, CPNetworkEntity device) {
	  List preshareList = null;
	  PreSharedKey queryPreShare = new PreSharedKey();
	  queryPreShare.setDevice(device);
	  ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
	  try {
		  preshareList = serviceInterface.getAllObjects(queryPreShare);
	  } catch(Exception e) {
		  // A failing query is treated the same as an empty result, so callers fall through to the
		  // create path.
		  preshareList = null;
	  }
	  if ((key != null && key.length() > 0) && (preshareList != null && preshareList.size() > 0)) {
		  PreSharedKey prekey=null;
		  for (Iterator itr = preshareList.iterator();itr.hasNext();) {
			  prekey = (PreSharedKey) itr.next();
			  if (prekey.getPeer().equals(key)) {
				  return prekey;
			  }
		  }
	  }
	  return null;
	  
  }
}
