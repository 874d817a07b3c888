package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.Range;
import com.cisco.cp.engine.voice.datamodel.SRSTRerouting;
import com.cisco.cp.engine.voice.datamodel.SingleNumberRange;
import com.cisco.cp.engine.voice.util.CallManagerFallbackAliasPatternConversion;
import com.cisco.cp.engine.voice.util.RangeUtil;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Turns an SRSTRerouting command into call-manager-fallback alias CLIs for one device. cliBuilder
 * is set on each generateConfiguration call and read later in the same call.
 */
public class SRSTReroutingDeviceDAO implements DeviceWriter {
  private static final CPLogger CP_LOGGER = new CPLogger(SRSTReroutingDeviceDAO.class.getName());
  
  /**
   * CLI builder matching the device's IOS version
   */
  private CliBuilder cliBuilder = null;

  /**
   * Returns null, not an empty array, when the UC feature check fails. Otherwise returns a
   * one-element array whose entry is null if the builder produced no CLIs. Failures other than
   * DataAccessException are wrapped with the clicomgenfailed message.
   */
  @Override
  public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
    CP_LOGGER.debug("SRSTReroutingDeviceDAO.generateConfiguration:->");
    DeviceConfiglet[] config = null;
    try {

      if (command == null || command.getManagedResource() == null ||
                              command.getManagedResource().getDevice() == null) {
        CP_LOGGER.error("Command or managed resource or device is null");
        throw new Exception("Command or managed resource or device is null");
      }

      // Check for right managed resource, throw erorr if not valid
      if(!(command.getManagedResource() instanceof SRSTRerouting)) {
        CP_LOGGER.error("Managed resource is not of type SRSTRerouting");
        throw new Exception("Managed resource is not of type SRSTRerouting");
      }

      CPNetworkEntity device = command.getManagedResource().getDevice();

      // If SRST mode is not configured on the router, there would be no
      // SRST rerouting feature configuration. So, we would in fact end up
      // with an empty configuration
      if (!UCFeaturesUtil.getInstance().isUCFeatureConfigured(3, device)) {
        CP_LOGGER
            .info("SRST mode is not configured, so no SRST rerouting changes will be configured");
        return config;
      }

      // Get the SRST rerouting data from the command
      SRSTRerouting srstRerouting = (SRSTRerouting) command.getManagedResource();

      // Get the appropriate CLI builder for this IOS version
      cliBuilder = CLIGenerationUtil.getCliBuilder(device);

      // Build the DeviceConfliet object using CLIDeviceConfiglet, that accepts
      // the commands as a string array
      config = new DeviceConfiglet[1];

      // allow the type, CREATE, DELETE etc., to be handled
      // (actions: 1 = add, 2 = remove, 3 = configure)
      switch (command.getOperationType()) {
        case CREATE:
          config[0] = createUpdateOrDelete(srstRerouting, device, 1);
          break;
        case DELETE:
          config[0] = createUpdateOrDelete(srstRerouting, device, 2);
          break;
        case UPDATE:
          config[0] = createUpdateOrDelete(srstRerouting, device, 3);
          break;
        default:
          CP_LOGGER.debug("Unknown command operation type");
          throw new Exception("Unknown command operation type");
      }
    } catch (DataAccessException e) {
      CP_LOGGER.error(e.getMessage(), e);
      throw e;
    } catch (Exception e) {
      CP_LOGGER.error(e.getMessage(), e);
      String errorMessage =
          ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
              "clicomgenfailed",
              new Object[] { "call-manager-fallback alias", "" });
      throw new DataAccessException(errorMessage, e);
    }
    return config;
  }

  /**
   * Builds one call-manager-fallback block holding every alias line, then renders it with
   * cliBuilder. Returns null when the builder yields no CLIs.
   */
  private DeviceConfiglet createUpdateOrDelete(SRSTRerouting srstRerouting, CPNetworkEntity device,
      int cmdValuesAction) throws DataAccessException {
    CP_LOGGER.debug("SRSTReroutingDeviceDAO.createUpdateOrDelete:->");
    try {
      // Create an empty ConfigValues object
      ConfigValues configValues = new ConfigValues();

      CmdValues cmdValues = null;

      ConfigValues subConfigValues = null;

      List<CmdValues> subCmdValues = null;

      // Populate the top level command values
      cmdValues = populateCallManagerFallbackCommand(cmdValuesAction);

      // Add the top level command values
      configValues.addCmdValues(cmdValues);

      // Create the ConfigValues object for sub-command values
      subConfigValues = new ConfigValues();

      // Set the ConfigValues object for sub-command values
      cmdValues.setModeCmdsValues(subConfigValues);

      // Populate the sub-command values
      subCmdValues = populateAliasSubCommand(srstRerouting, cmdValuesAction);

      // Add the sub-command values
      if (subCmdValues != null) {
        for (int i = 0; i < subCmdValues.size(); i++) {
          subConfigValues.addCmdValues(subCmdValues.get(i));
        }
      }

      // Get the CLIs as a string array
      String[] commands = getCLICommands(cliBuilder, configValues);
      CP_LOGGER.debug("SRSTReroutingDeviceDAO.createUpdateOrDelete:<-");

      // Return a DeviceConfliet object based on the string array
      return commands == null ? null : new CLIDeviceConfiglet(device, commands);
    } catch (DataAccessException e) {
      CP_LOGGER.error(e.getMessage(), e);
      throw e;
    } catch (Exception e) {
      CP_LOGGER.error(e.getMessage(), e);
      String errorMessage =
          ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
              "clicomgenfailed",
              new Object[] { "call-manager-fallback alias", "creation" });
      throw new DataAccessException(errorMessage, e);
    }
  }

  /**
   * This function populates the CmdValues object that contains the top level
   * command details
   * 
   * @param cmdValuesAction - the action of the command (not used here)
   * @return CmdValues
   */
  private CmdValues populateCallManagerFallbackCommand(int cmdValuesAction) {
    CP_LOGGER.debug("SRSTReroutingDeviceDAO.populateCallManagerFallbackCommand:->");
    CmdValues cmdValues = new CmdValues(SRSTReroutingCLIKeys.CALL_MANAGER_FALLBACK_MODE_COMMAND);

    // the mode command itself is always added (action 1)
    cmdValues.setAction(1);

    CP_LOGGER.debug("SRSTReroutingDeviceDAO.populateCallManagerFallbackCommand::<-");
    return cmdValues;
  }

  /**
   * This function populates the CmdValues object that contains the sub command
   * details
   * 
   * @param srstRerouting - the data model from where the data is retrieved
   * @param cmdValuesAction - the associated action from the the command
   * @return CmdValues
   * @throws CPException
   */
  @SuppressWarnings("unchecked")
  private List<CmdValues> populateAliasSubCommand(SRSTRerouting srstRerouting, int cmdValuesAction)
      throws CPException {  
    // Pairs tags[i] with the i-th range from divideRange, so the range count must equal the tag
    // count and be nonzero; e.g. 3 tags need 3 ranges. Otherwise a CPException is thrown. The
    // destination must be a SingleNumberRange, and its number is used as-is for every alias.
    CP_LOGGER.debug("SRSTReroutingDeviceDAO.populateAliasSubCommand:->");
    // Get the tags from the data model
    List tags = srstRerouting.getTags();

    // Now divide the matching range to the number of tags
    List<Range> matchingRanges = RangeUtil.divideRange(srstRerouting.getMatchingNumber());

    if (matchingRanges != null && matchingRanges.size() != 0 &&
        matchingRanges.size() == tags.size()) {

      // we only support destination numbers of the single number range type at this point
      if (srstRerouting.getDestinationNumber() == null ||
          !(srstRerouting.getDestinationNumber() instanceof SingleNumberRange)) {
        throw new CPException("Unsupported destination number for SRST rerouting");
      }

      Integer tag = null;
      String matchingPattern = null;

      // Convert the set of ranges from matching number to a pattern
      // first get the SingleNumberRange data from the destination number
      // this is a SingleNumberRange, so use as is
      String destinationPattern = ((SingleNumberRange) srstRerouting.getDestinationNumber())
          .getNumber();

      // Now we have the set of directory numbers i.e., the tags
      List<CmdValues> subCmdValuesList = new ArrayList<CmdValues>();

      CmdValues subCmdValues = null;

      for (int i = 0; i < tags.size(); i++) {
        tag = (Integer) tags.get(i);

        // Convert the current matching range to a pattern
        matchingPattern = CallManagerFallbackAliasPatternConversion.getPattern(matchingRanges
            .get(i));

        subCmdValues = new CmdValues(SRSTReroutingCLIKeys.ALIAS_SUBCOMMAND);

        subCmdValues.addValue(SRSTReroutingCLIKeys.ALIAS_TAG_KEY, tag.toString());

        // only add the other sub-command values if the action is not to delete
        if (cmdValuesAction != 2) {
          subCmdValues.addValue(SRSTReroutingCLIKeys.ALIAS_MATCHING_PATTERN_KEY, matchingPattern);

          // The "to" keyword is passed as a value under its own key, between the matching and
          // destination patterns.
          subCmdValues.addValue(SRSTReroutingCLIKeys.ALIAS_TO_KEY, "to");

          subCmdValues.addValue(SRSTReroutingCLIKeys.ALIAS_DESTINATION_PATTERN_KEY,
              destinationPattern);
        }

        // the action is the action to be performed from this policy object
        // this could be delete the command, add a new command or configure an
        // existing one 
        subCmdValues.setAction(cmdValuesAction);

        subCmdValuesList.add(subCmdValues);
      }

      // now if the update changeset includes directory numbers that was
      // changed from there previous value, remove the old tag
      Changeset[] changes = ChangesetUtil.getChangeset(srstRerouting);

      List oldTags = null;

      for (Changeset change : changes) {
        // Only the first TAGS changeset is used.
        if (SRSTRerouting.ATTRIBUTE.TAGS.ordinal() == change.getAttrId()) {
          oldTags = (List) change.getOldValue();
          break;
        }
      }

      if (oldTags != null) {
        for (int i = 0; i < oldTags.size(); i++) {
          // contains compares with equals, so Integer tags match by value.
          if (tags.contains(oldTags.get(i))) {
            continue;
          }
          tag = (Integer) oldTags.get(i);

          subCmdValues = new CmdValues(SRSTReroutingCLIKeys.ALIAS_SUBCOMMAND);

          subCmdValues.addValue(SRSTReroutingCLIKeys.ALIAS_TAG_KEY, tag.toString());

          // old tags that are no longer used are removed (action 2)
          subCmdValues.setAction(2);

          subCmdValuesList.add(subCmdValues);
        }
      }
      CP_LOGGER.debug("SRSTReroutingDeviceDAO.populateAliasSubCommand:<-");
      return subCmdValuesList;
    } else {
      throw new CPException("Could not produce ranges to generate patterns for CLIs");
    }
  }

  /**
   * This function returns the set of CLIs after using the CLI builder to
   * convert the provided ConfigValues object to CLIs based on the IOS version
   * 
   * @param cliBuilder
   * @param configValues
   * @return String[]
   * @throws Exception
   */
  private static String[] getCLICommands(CliBuilder cliBuilder, ConfigValues configValues)
      throws Exception {
    // Returns null when the builder returns null. The caller then yields a null configlet.
    String[] commands = null;

    Vector clis = cliBuilder.getClis(configValues);
    if (clis != null) {
      commands = (String[]) clis.toArray(new String[0]);
    }
    return commands;
  }
}
