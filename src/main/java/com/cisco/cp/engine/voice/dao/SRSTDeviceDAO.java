/*
 * Generates router CLI for SRST call-manager-fallback settings on create, update and delete.
 * generateConfiguration selects a CLI builder for the device, turns off batching config mode and
 * dispatches on the command's operation type. Each path builds a tree of CmdValues inside
 * ConfigValues, turns it into CLI lines through the shared builder, and wraps them in
 * CLIDeviceConfiglet objects. When the device has an MGCP gateway, create and delete spread the
 * work over several configlets: ccm-manager mgcp is sent with action 2 in the first configlet and
 * with action 1 in the last. handleError turns one device error text into a localized transport
 * error, and licenseAccepted answers a license prompt through an interactive session.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.dao.util.RouterModeUtil;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class is Data Access Object to handle SRST CRUD operations .
 *
 */
public class SRSTDeviceDAO implements DeviceWriter, DAOErrorHandler {

    /**
     * Operation labels used as parameters in localized error messages and to pick the action in
     * populateService.
     */
    private static final String OPERATION_TYPE_DELETE = "DELETE";
    private static final String OPERATION_TYPE_CREATE = "CREATE";
    private static final String OPERATION_TYPE_UPDATE = "UPDATE";

    /**
     * Reassigned on every generateConfiguration call and read by getCmdsFromConfigValues, so that
     * method must run before any CLI is generated.
     */
    private CliBuilder _cliBuilder = null;

    // Get the logger for this class
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.SRSTDeviceDAO");


    /**
     * Entry point: resolves the device from the managed resource, prepares the builder, and
     * returns one configlet for UPDATE, and one or more for CREATE and DELETE.
     */
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // Batching is switched off for this device before any configlet is produced.
        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, false);

        // A one-slot array that only UPDATE fills in place; CREATE and DELETE replace it with
        // their own arrays.
        DeviceConfiglet config[] = new DeviceConfiglet[1];
        SRST srst = (SRST) command.getManagedResource();
        switch (command.getOperationType()) {
        case CREATE:
            config = create(srst, device);
            break;
        case DELETE:
            config = delete(config, device);
            break;
        case UPDATE:
            config[0] = update(srst, device);
            break;
        default:
            // Any other operation type fails with an unchecked exception instead of a
            // DataAccessException.
            throw new RuntimeException("DeviceDAO - unhandled operation type");
        }
        return config;
    }

    /**
     * Builds the call-manager-fallback block and adds a sub-command only for values that are set,
     * e.g. maxPhones 0 adds no max-ephones line. If the device has MGCP gateways, the output is
     * split into two configlets.
     */
    private DeviceConfiglet[] create(SRST srst, CPNetworkEntity device) throws DataAccessException {
        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("call-manager-fallback");

        cmd.setAction(1);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;

        subCmd = populateMaxEphones(srst);
        if (null != subCmd) {
            subCfg.addCmdValues(subCmd);
        }
        subCmd = populateMaxDn(srst);
        if (null != subCmd) {
            subCfg.addCmdValues(subCmd);
        }
        subCmd = populateSystemMessage(srst.getSystemMessage(), null);
        if (null != subCmd) {
            subCfg.addCmdValues(subCmd);
        }
        // generate the cli only if the attribute differs from its default
        if (!"mm-dd-yy".equals(srst.getDateFormat())) {
            subCmd = populateDate(srst.getDateFormat());
            subCfg.addCmdValues(subCmd);
        }
        if (!"12".equals(srst.getTimeFormat())) {
            subCmd = populateTime(srst.getTimeFormat());
            subCfg.addCmdValues(subCmd);
        }
        subCmd = populateSourceIPAddress(srst.getSrstIPAddress(), null);
        if (null != subCmd) {
            subCfg.addCmdValues(subCmd);
        }

        configValues.addCmdValues(cmd);

        // HQL query for MGCP gateway rows that belong to this device's OID; any row at all
        // switches to the split output.
        List mgcpGateway = ServiceAccessInterface.getInstance().Query(
                "from " + MGCPGateway.class.getName() + " where device = " + device.getOID());
        if (0 != mgcpGateway.size() && null != mgcpGateway) {
	        // The first configlet carries the fallback block together with ccm-manager mgcp at
	        // action 2, so both are sent before the MGCP fallback settings.
	        cmd = populateConfigManager();
			cmd.setAction(2);
			configValues.addCmdValues(cmd);
			String commands[] = getCmdsFromConfigValues(configValues, OPERATION_TYPE_CREATE);
			CLIDeviceConfiglet configlet = new CLIDeviceConfiglet(device, commands);
			configList.add(configlet);
			
			// A fresh ConfigValues starts the second group, so the fallback block is not generated
			// twice. The group holds shut-backhaul-interfaces (action 2), fallback-mgcp, the
			// alternate service, and finally ccm-manager mgcp at action 1, in that order.
			configValues = new ConfigValues();
			cmd = populateShutBhIntf();
			cmd.setAction(2);
			configValues.addCmdValues(cmd);
			cmd = populateMGCPFallback();
			configValues.addCmdValues(cmd);
			cmd = populateService(OPERATION_TYPE_CREATE);
			configValues.addCmdValues(cmd);
			cmd = populateConfigManager();
			cmd.setAction(1);
			configValues.addCmdValues(cmd);
        }
        
        // Without a gateway this is the only configlet and holds just the fallback block; with one
        // it holds the second group. The 4000 delay is set only on this last configlet.
        String commands[] = getCmdsFromConfigValues(configValues, OPERATION_TYPE_CREATE);
        CLIDeviceConfiglet configlet = new CLIDeviceConfiglet(device, commands);
        configlet.setDelay(4000);
        configList.add(configlet);
        return configList.toArray(new DeviceConfiglet[0]);
    }
    
    /**
     * The action is left unset here because create and delete set it to 2 or 1 depending on where
     * the command falls in the sequence.
     */
    private CmdValues populateConfigManager() {
        CmdValues cmd = new CmdValues("ccm-manager");
        cmd.addValue("mgcp", "mgcp");
        return cmd;
    }
    
    /**
     * Returns null when maxPhones is 0 or negative, so callers skip it; a value of 48 becomes the
     * string "48" under maxEphones.
     */
    private CmdValues populateMaxEphones(SRST srst) {
        CmdValues cmd = null;
        if (srst.getMaxPhones() > 0) {
            cmd = new CmdValues("max-ephones");
            cmd.setAction(3);
            String maxPhones = Integer.toString(srst.getMaxPhones());
            cmd.addValue("maxEphones", maxPhones);
        }
        return cmd;
    }

    /**
     * Set to action 1 here; delete overrides this with action 2.
     */
    private CmdValues populateMGCPFallback() {
        CmdValues cmd = new CmdValues("ccm-manager");
        cmd.addValue("fallback-mgcp", "fallback-mgcp");
        cmd.setAction(1);
        return cmd;
    }
    
    /**
     * The action is left to the caller: create sets 2 and delete sets 1.
     */
    private CmdValues populateShutBhIntf() {
        CmdValues cmd = new CmdValues("ccm-manager");
        cmd.addValue("shut-backhaul-interfaces", "shut-backhaul-interfaces");
        return cmd;
    }

    /**
     * Builds three nested modes: application, then global, then service alternate Default. Both
     * outer modes always use action 1, and only the innermost service line depends on the
     * operation: DELETE gives 2 and anything else gives 1.
     */
    private CmdValues populateService(String operationType) {
        CmdValues cmd = new CmdValues("application");
		cmd.setAction(1);
		ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = new CmdValues("global");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);
		ConfigValues cfgOfSubCfg = new ConfigValues();
        subCmd.setModeCmdsValues(cfgOfSubCfg);
        CmdValues subCmdsCmd = new CmdValues("service");
        subCmdsCmd.addValue("serviceName", "alternate");
        subCmdsCmd.addValue("urlValue","Default");
		cfgOfSubCfg.addCmdValues(subCmdsCmd);
		
        if(operationType.equals(OPERATION_TYPE_DELETE)) {
        	subCmdsCmd.setAction(2);
        } else {
        	subCmdsCmd.setAction(1);
        }
         
        return cmd;
    }

    

    /**
     * Returns null only when both messages are null or empty. If the new message is missing or
     * blank after trimming, action 2 is used with no text; otherwise action 3 carries the new
     * text. The first check does not trim, so a new value of "  " with no old value still yields
     * an action-2 command. Create passes null as the old value.
     */
    private CmdValues populateSystemMessage(String newSystemMesg, String oldSystemMesg) {
        CmdValues cmd = null;
        if ((null != oldSystemMesg && 0 < oldSystemMesg.length()) || (null != newSystemMesg && 0 < newSystemMesg.length())) {
            cmd = new CmdValues("system");
            cmd.addValue("message", "message");
            cmd.addValue("messageType", "primary");
            if (null == newSystemMesg || 0 == newSystemMesg.trim().length()) {
                // Delete old system message
                cmd.setAction(2);

            } else {
                cmd.setAction(3);
                cmd.addValue("msg", newSystemMesg);
            }
        }

        return cmd;
    }

    /**
     * Returns null for a null or empty string. Integer.parseInt throws NumberFormatException on
     * non-numeric text, and that exception propagates unchecked. The original string, not the
     * parsed int, is sent, so "20" with dual-line set yields maxDn "20" plus dual-line.
     */
    private CmdValues populateMaxDn(SRST srst) {
        CmdValues cmd = null;
        String maxDnStr = srst.getMaxExtensions();

        if (null == maxDnStr || 0 == maxDnStr.length()) {
            return cmd;
        }
        int maxDn = Integer.parseInt(maxDnStr);
        if (maxDn > 0) {
            cmd = new CmdValues("max-dn");
            cmd.setAction(3);
            cmd.addValue("maxDn", maxDnStr);
            if (srst.isDualLineMaxExtensions()) {
                cmd.addValue("dualLine", "dual-line");
            }
        }
        return cmd;
    }

    /**
     * Returns null for a null or empty format; any other value is sent unchanged with action 3.
     */
    private CmdValues populateDate(String newDate) {
        CmdValues cmd = null;
        if (null != newDate && 0 != newDate.length()) {
            cmd = new CmdValues("date-format");
            cmd.addValue("dateFormat", newDate);
            cmd.setAction(3);
        }
        return cmd;
    }

    /**
     * Same pattern as populateDate: null or empty gives null, otherwise the time format is sent
     * with action 3.
     */
    private CmdValues populateTime(String newTime) {
        CmdValues cmd = null;
        if (null != newTime && 0 != newTime.length()) {
            cmd = new CmdValues("time-format");
            cmd.addValue("timeFormat", newTime);
            cmd.setAction(3);
        }
        return cmd;
    }

    /**
     * Returns null when both addresses are empty. A non-empty new address is sent with action 3.
     * When the new address is empty and the old one is set, action 2 is used with no sourceIP
     * value.
     */
    private CmdValues populateSourceIPAddress(String newIp, String oldIp) {
        CmdValues cmd = null;
        if ((null != newIp && 0 != newIp.length()) || (null != oldIp && 0 != oldIp.length())) {
            cmd = new CmdValues("ip");
            cmd.addValue("source-address", "source-address");
            // Inside this block, either the new value is set or the old one is, so the else branch
            // is reached only when the new address is empty and the old one is set.
            if ((null != newIp && 0 != newIp.length()) || (null == oldIp || 0 == oldIp.length())) {
                cmd.addValue("sourceIP", newIp);
                cmd.setAction(3);
            } else {
                cmd.setAction(2);
            }
        }
        return cmd;
    }

    /**
     * Wraps only the changed attributes in a call-manager-fallback block with action 3. Attributes
     * are matched by comparing the SRST.ATTRIBUTE ordinal with the changeset's attribute id, and
     * unmatched attributes are ignored. If nothing relevant changed, the block is still generated
     * with an empty sub-mode.
     */
    private DeviceConfiglet update(SRST srst, CPNetworkEntity device) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("call-manager-fallback");

        cmd.setAction(3);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        CmdValues subCmd = null;

        Changeset[] changes = null;
        try {
            // A changeset failure becomes a CommandGenerationException whose text carries the
            // localized message followed by the original message.
            changes = ChangesetUtil.getChangeset(srst);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto", new Object[] { "SRST","Updation",e.getMessage() });
            throw new CommandGenerationException(errorMessage + e.getMessage(), e);
        }
        for (Changeset change : changes) {
            // Reset each pass so a command from the previous attribute is not added again.
            subCmd = null;
            if (SRST.ATTRIBUTE.MAXPHONES.ordinal() == change.getAttrId()) {
                // Max phones and max extensions are read from the current SRST object, while the
                // other attributes use the changeset's new and old values.
                subCmd = populateMaxEphones(srst);
            } else if (SRST.ATTRIBUTE.DATEFORMAT.ordinal() == change.getAttrId()) {
                subCmd = populateDate((String) change.getNewValue());
            } else if (SRST.ATTRIBUTE.MAXEXTENSIONS.ordinal() == change.getAttrId()) {
                subCmd = populateMaxDn(srst);
            } else if (SRST.ATTRIBUTE.TIMEFORMAT.ordinal() == change.getAttrId()) {
                subCmd = populateTime((String) change.getNewValue());
            } else if (SRST.ATTRIBUTE.SRSTIPADDRESS.ordinal() == change.getAttrId()) {
                subCmd = populateSourceIPAddress((String) change.getNewValue(), (String) change.getOldValue());
            } else if (SRST.ATTRIBUTE.SYSTEMMESSAGE.ordinal() == change.getAttrId()) {
                subCmd = populateSystemMessage((String) change.getNewValue(), (String) change.getOldValue());
            }

            if (null != subCmd) {
                subCfg.addCmdValues(subCmd);
            }
        }

        configValues.addCmdValues(cmd);
        String commands[] = getCmdsFromConfigValues(configValues, OPERATION_TYPE_UPDATE);
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Always starts by removing call-manager-fallback (action 2). Returns two configlets without
     * an MGCP gateway and three with one. The config parameter is not read.
     */
    private DeviceConfiglet[] delete(DeviceConfiglet[] config, CPNetworkEntity device) throws DataAccessException {
    	List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("call-manager-fallback");
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        boolean isMGCP = false;
        // Gateway presence is found here through RouterModeUtil, whereas create uses its own
        // query.
        MGCPGateway mgcpGw = RouterModeUtil.getMGCPGateway(device);
		if (mgcpGw != null) {
 			cmd = populateConfigManager();
 			cmd.setAction(2);
 			configValues.addCmdValues(cmd);
 			// The first configlet pairs the fallback removal with ccm-manager mgcp at action 2.
 			String commands[] = getCmdsFromConfigValues(configValues, OPERATION_TYPE_DELETE);
 			CLIDeviceConfiglet configlet = new CLIDeviceConfiglet(device, commands);
 			configList.add(configlet);
			// The second group removes fallback-mgcp and deletes the alternate service line.
			configValues = new ConfigValues();
			cmd = populateMGCPFallback();
			cmd.setAction(2);
			configValues.addCmdValues(cmd);
			cmd = populateService(OPERATION_TYPE_DELETE);
			configValues.addCmdValues(cmd);

        try {
            UnifiedCommunicationsFeatures ucFeatures = null;
            // Only the first UnifiedCommunicationsFeatures row for the device is used; if there is
            // none, shut-backhaul-interfaces is not added.
            List list = ServiceAccessInterface.getInstance().Query(
                    " from UnifiedCommunicationsFeatures as uc where uc.device.OID = " + device.getOID());
            if (null != list && !list.isEmpty()) {
                ucFeatures = (UnifiedCommunicationsFeatures) list.get(0);
            }
            // shut-backhaul-interfaces is added with action 1 only when the SRST-configured flag
            // changed from true to false.
            if (null != ucFeatures && isRouterModeChangedFromGwSRSTToGw(ucFeatures)) {
				cmd = populateShutBhIntf();
				cmd.setAction(1);
				configValues.addCmdValues(cmd);
			}
			} catch (ChangesetProcessException e) {
				// The stack trace is printed, and the error is rethrown as a DataAccessException
				// carrying only the message.
				e.printStackTrace();
				throw new DataAccessException (e.getMessage());
			}
			// Marks the path so the final configlet restores ccm-manager mgcp.
			isMGCP = true;
		}
        // Without a gateway this configlet holds only the fallback removal; with one it holds the
        // second group. Either way it gets the 4000 delay.
        String commands[] = getCmdsFromConfigValues(configValues, OPERATION_TYPE_DELETE);
        CLIDeviceConfiglet configlet = new CLIDeviceConfiglet(device, commands);
        configlet.setDelay(4000);
        configList.add(configlet);
        commands = null;
        // The final configlet is always added, even when isMGCP is false and this ConfigValues
        // stays empty.
        ConfigValues cfgValues = new ConfigValues();
        if (isMGCP) {
        	cmd = populateConfigManager();
			cmd.setAction(1);
			cfgValues.addCmdValues(cmd);							
		}
        commands = getCmdsFromConfigValues(cfgValues, OPERATION_TYPE_DELETE);
        configlet = new CLIDeviceConfiglet(device, commands);
        configlet.setDelay(4000);
        configList.add(configlet);
        
        return configList.toArray(new DeviceConfiglet[0]);
    }
    
    /**
     * Sends configlets through CPTransportUtil and turns a transport failure into a
     * CommandGenerationException whose localized text names SRST and the operation.
     */
    private void pushConfigToDevice(CPNetworkEntity device, DeviceConfiglet[] config, String operation)
            throws CommandGenerationException {
        try {
            CPTransportUtil.pushConfigToDevice(device, config);
        } catch (CPTransportException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "SRST", operation });
            throw new CommandGenerationException(errorMessage, ce);
        }
    }

    /**
     * Returns true on the first ISSRSTCONFIGURED change whose old value is true and whose new
     * value is false, and false when no such change exists.
     */
    private boolean isRouterModeChangedFromGwSRSTToGw(UnifiedCommunicationsFeatures ucFeatures)
            throws ChangesetProcessException {
        Changeset[] changes = null;
        boolean isRouterModeChanged = false;
        changes = ChangesetUtil.getChangeset(ucFeatures);

        for (Changeset change : changes) {
            if (UnifiedCommunicationsFeatures.ATTRIBUTE.ISSRSTCONFIGURED.ordinal() == change.getAttrId()) {
                // The old and new values are cast to Boolean and unboxed, so this attribute's
                // changeset values are expected to be Boolean.
                boolean oldMode = (Boolean) change.getOldValue();
                boolean newMode = (Boolean) change.getNewValue();
                if (oldMode == true && newMode == false) {
                    isRouterModeChanged = true;
                    break;
                }

            }
        }

        return isRouterModeChanged;
    }
    
    /**
     * Converts the command tree to CLI lines with the builder set in generateConfiguration. A
     * CliGPBException becomes a CommandGenerationException naming SRST and the operation type.
     */
    private String[] getCmdsFromConfigValues(ConfigValues configValues, String operationType) throws CommandGenerationException {

        String[] commands = null;
        String[] cliArray = new String[0];
        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
            commands = (String[])clis.toArray(cliArray);
        } catch(CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] {"SRST", operationType});
            throw new CommandGenerationException(errorMessage, ce);
        }
        return commands;
    }

	    /**
	     * Method to handle max-ephone error scenario.
	     * 
	     */
	    public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {

	        // Inspects the cause of the transport exception. If its text contains "ERROR: could
	        // not add peer", a new localized CPTransportException is thrown without the original
	        // cause; any other error returns false.
	        CPTransportException cpte = daoErrorInfo.getCpTransportException();

	        Throwable cause = cpte.getCause();
	        if (cause != null && cause.toString().contains("ERROR: could not add peer")) {
	            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
	                    "srstmaxephonednerror", null);
	            throw new CPTransportException(errorMessage);
	        }
	        return false;
	    }

		/**
		 * Runs a scripted interactive session: enter config mode, open call-manager-fallback,
		 * clear max-ephone, and set it to 1 to reach the ACCEPT prompt. It then answers yes,
		 * removes max-ephone again, and exits twice to leave both modes.
		 */
		public void licenseAccepted(CPNetworkEntity device, SRST srst)
				throws CPTransportException {
			InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
			InteractiveCommandValues commands = new InteractiveCommandValues();
			String response = "yes";
			try {
				commands.setCommand("conf t");
				// Each reply pair sends its command once the device output matches the given
				// prompt, which is ")#" here and the ACCEPT text for the answer.
				commands.setReplyPair(new String[] {")#"}, "call-manager-fallback", 1);
				commands.setReplyPair(new String[] {")#"}, "no max-ephone", 1);
				commands.setReplyPair(new String[] {")#"}, "max-ephone 1", 1);
				commands.setReplyPair(new String[] {"ACCEPT? [yes/no]:"}, response, 1);
		        commands.setReplyPair(new String[] {")#"}, "no max-ephone", 1);
		        commands.setReplyPair(new String[] {")#"}, "exit", 1);
		        commands.setReplyPair(new String[] {")#"}, "exit", 1);
		        
				deviceConfiguration.setInteractiveCommand(commands);
				InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
				invCommands[0] = commands;
				CPDeviceHelper.getInstance().sendCLIInteractiveConfigCommands((CPCommonDevice)device, invCommands, true);
			} catch (Exception e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
						"licenseAcceptanceFailed", null);
				throw new CPTransportException(errorMessage);
			}
		}
}
