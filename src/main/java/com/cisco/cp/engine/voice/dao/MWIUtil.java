/*
 * Builds configlets that add or remove MWI server settings on a CME device, and the matching MWI
 * settings on a CUE device, plus helpers to log an MWIServer and to fetch stored models. CME
 * changes are described as a ConfigValues tree, with an mwi-server command nested inside sip-ua
 * mode. The device's CliBuilder renders that tree into CLI lines, which are wrapped in a
 * CLIDeviceConfiglet. CUE changes are plain command strings entered inside a ccn subsystem sip
 * block that ends with exit, and CUEUtil turns them into an InteractiveDeviceConfiglet. The class
 * keeps no state, and every method except getSupportedDatamodel is static.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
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
 * Implementing MWIConfigurationKey is what lets logDataModel use NEWLINE_PATTEREN unqualified,
 * since the class extends nothing else.
 */
public class MWIUtil implements MWIConfigurationKey {
    /**
     * Vector.toArray uses this zero-length array only to learn the element type and allocates a
     * new String array of the right size, so this one is never written to and can be shared by
     * every call.
     */
    private static final String[] EMPTY_STR_ARRAY = new String[0];
    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.MWIConfigurationDAO");
    
      /**
     * This method generates the CLI for deleting the  MWI Configuration on CME device.
     * @param device CME device
     * @return DeviceConfiglet
     * @throws CommandGenerationException
     */
    public static CLIDeviceConfiglet createMWIDeleteCLIConfig(CPNetworkEntity device) throws CommandGenerationException {
        // Parent and child get different actions: sip-ua is marked delete here, while the nested
        // mwi-server command is marked negate by getMWIDeleteCLI.
        CmdValues sipUACmd = new CmdValues("sip-ua");
        // set CLI action as delete
        sipUACmd.setAction(3);
        ConfigValues mwiSipConfig = new ConfigValues();
        mwiSipConfig.addCmdValues(getMWIDeleteCLI());
        // Attaching mwiSipConfig as mode commands makes a two-level tree: sipUAConfig holds
        // sip-ua, and sip-ua holds the mwi-server command.
        sipUACmd.setModeCmdsValues(mwiSipConfig);
        ConfigValues sipUAConfig = new ConfigValues();
        sipUAConfig.addCmdValues(sipUACmd);

        // getClis on the builder for this device renders the whole ConfigValues tree into a Vector
        // of CLI lines.
        CliBuilder cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        Vector clis = null;
        try {
            clis = cliBuilder.getClis(sipUAConfig);
        } catch (CliGPBException e) {
            // A rendering failure is rethrown as CommandGenerationException with the original
            // exception as its cause; the localized clicomgenfailed message is filled with the
            // feature name and the operation, here Deletion.
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                                                    new Object[] { "MWI configuration", "Deletion" });

            throw new CommandGenerationException(errorMessage, e);

        }

        // The Vector's lines are copied into a String array in the order the builder produced
        // them.
        CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, (String[])clis.toArray(EMPTY_STR_ARRAY));

        return cliConfig;

    }
    
    /**
     * Returns a bare mwi-server command with no values, so the negation names only the command
     * keyword; createMWIDeleteCLIConfig nests it under sip-ua.
     */
    public static CmdValues getMWIDeleteCLI() {
        CmdValues mwisipDeleteCmd = new CmdValues("mwi-server");
        // set CLI action as negate
        mwisipDeleteCmd.setAction(2);
        return mwisipDeleteCmd;
    }
    
    /**
     * This method generates the CLI according to the MWIServer Dtamodel
     * @param device CME device
     * @param mwiServer dataModel
     * @return DeviceConfiglet
     * @throws CommandGenerationException
     */
    public static CLIDeviceConfiglet createMWIConfig(CPNetworkEntity device, MWIServer mwiServer) throws CommandGenerationException {

        CliBuilder cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        Vector clis = null;
        try {
            // generateMWIClis builds the sip-ua tree from mwiServer, and the builder then renders
            // it in one step.
            clis = cliBuilder.getClis(generateMWIClis(mwiServer));
        } catch (CliGPBException e) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                                                    new Object[] { "MWI configuration", "Creation" });

            throw new CommandGenerationException(errorMessage, e);
        }
        // The configlet is bound to mwiServer's own device, not to the device argument that was
        // used to pick the builder.
        CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(mwiServer.getDevice(), (String[])clis.toArray(EMPTY_STR_ARRAY));

        return cliConfig;
    }
    
    /**
     * This method generated the CUECLI for configuring MWI
     * These cmds are used to configure MWI CUE with the 
     * host CME.
     * If it is a delete the notification-type is set to
     * outcall.
     * @param mwiServer with MWI configuration parameters
     * @param isDelete if it is delete-true, create-false
     * @return DeviceConfiglet containing the Interactive Commands
     * @throws DataAccessException
     */
    public static InteractiveDeviceConfiglet createCUEMWIConfig(MWIServer mwiServer,boolean isDelete) throws DataAccessException {
    	List<String> commands = new ArrayList<String>();
        commands.add("ccn subsystem sip");
        // Create sets the gateway address before switching to sub-notify, giving four lines: ccn
        // subsystem sip, gateway address followed by getDefaultGateway(), mwi sip sub-notify,
        // exit. Delete gives three lines and only switches the notification type to outcall,
        // leaving the gateway untouched.
        if(!isDelete){
        	commands.add("gateway address "+mwiServer.getDefaultGateway());
        	commands.add("mwi sip sub-notify");
        }
        else{
        	commands.add("mwi sip outcall");        	
        }
        // exit closes the ccn subsystem sip block that was opened by the first command, in both
        // branches.
        commands.add("exit");
        
        // CUEUtil joins the lines into one interactive command, and that command is attached to a
        // configlet for mwiServer's device.
        InteractiveCommandValues invCommand = CUEUtil.generateCUEConfigCommands(commands);
        InteractiveDeviceConfiglet invConf = CUEUtil.getDeviceConfiglet(mwiServer.getDevice());
        invConf.setInteractiveCommand(invCommand);
        
        return invConf;
    }
    /**
     * Generates Cli for an MWIServer Datamodel
     * @param mwiServer MWIServer
     * @return ConfigValues
     */
    private static ConfigValues generateMWIClis(MWIServer mwiServer) {
        CmdValues sipUACmd = new CmdValues("sip-ua");
        // set CLI action as create/modify
        sipUACmd.setAction(1);
        ConfigValues mwiSipConfig = new ConfigValues();
        CmdValues mwisipCmd = new CmdValues("mwi-server");
        // set CLI action as create/modify
        mwisipCmd.setAction(1);
        // Each value is added under a fixed key. The address gets an ipv4: prefix, so an address
        // a.b.c.d is passed as ipv4:a.b.c.d.
        mwisipCmd.addValue("ipAddressValue", "ipv4:" + mwiServer.getServerIPAddress());
        // Concatenating with an empty string turns the timer and the port into strings; a port of
        // 5060, for example, becomes "5060".
        mwisipCmd.addValue("expiresTimeout", "" + mwiServer.getExpiresTimer());
        mwisipCmd.addValue("portNo", "" + mwiServer.getPort());
        mwisipCmd.addValue("transportProtocol", mwiServer.getTransport());
        mwiSipConfig.addCmdValues(mwisipCmd);
        sipUACmd.setModeCmdsValues(mwiSipConfig);
        ConfigValues sipUAConfig = new ConfigValues();
        sipUAConfig.addCmdValues(sipUACmd);
        
        return sipUAConfig;
        
    }
    /**
     * Reports MWIServer as the data model type. Unlike the rest of the class this is an instance
     * method, so calling it needs an MWIUtil object.
     */
    public Class getSupportedDatamodel() {
        
        return MWIServer.class;
    }
    
    /**
     * This method will log the dataModel values
     * @param mwiServer MWIServer whose values are logged
     * @param label label printed in the log header
     */
    
    public static void logDataModel(MWIServer mwiServer, String label) {
        // Builds a single multi-line message and logs it with one debug call. Every field except
        // the last is followed by NEWLINE_PATTEREN.
        StringBuffer buffer = new StringBuffer();
        buffer.append("######## MWI Configuration :: " + label + NEWLINE_PATTEREN);
        // The device must be a CPCommonDevice, because it is cast to read its host IP address.
        buffer.append("Device IP = " + ((CPCommonDevice)mwiServer.getDevice()).getHostIPAddress() + NEWLINE_PATTEREN);
        buffer.append("MWI Server IP Address = " + mwiServer.getServerIPAddress() + NEWLINE_PATTEREN);
        buffer.append("MWI Server Port = " + mwiServer.getPort() + NEWLINE_PATTEREN);
        buffer.append("MWI Server Expires Timer = " + mwiServer.getExpiresTimer() + NEWLINE_PATTEREN);
        buffer.append("MWI Server Transport Protocol = " + mwiServer.getTransport() + NEWLINE_PATTEREN);
        buffer.append("Is MWI Server Configuerd on CME = " + mwiServer.isCmeConfigured() + NEWLINE_PATTEREN);
        buffer.append("Unsolicited Configuration on CME = " + mwiServer.isCmeUnsolicited() + NEWLINE_PATTEREN);
        buffer.append("MWI Notification type on CUE = " + mwiServer.getCueNotificationType() + NEWLINE_PATTEREN);
        buffer.append("Default Gateway on CUE = " + mwiServer.getDefaultGateway() + NEWLINE_PATTEREN);
        buffer.append("Is MWI Server Configuerd on CUE = " + mwiServer.isCueConfigured() + NEWLINE_PATTEREN);
        buffer.append("Is Configure EPhone DN = " + mwiServer.isConfigureEphoneDN() + NEWLINE_PATTEREN);
        buffer.append("Is Allow MWI Configuration = " + mwiServer.isAllowMWIConfiguration() + NEWLINE_PATTEREN);
        buffer.append("Is Configure MWI = " + mwiServer.isConfigureMWI() + NEWLINE_PATTEREN);
        buffer.append("Is Delete MWI = " + mwiServer.isDeleteMWI());  
        logger.debug(buffer.toString());
    }
    
    public static List getDataModel(ManagedResource resource) throws DataAccessException {
		List list = null;
    	try {
			// Returns every stored object that ServiceAccessInterface finds for this resource.
			list = ServiceAccessInterface.getInstance().getAllObjects(resource);
			return list;
		} catch (ImproperInputException e) {
			// An ImproperInputException becomes a DataAccessException whose message depends on the
			// resource type: an MWIServer gets the MWI retrieval message, and any other resource
			// gets the CUE one.
			if (resource instanceof MWIServer) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","mwimodelmodelretrivefailed", new Object[] {null});
				throw new DataAccessException(errorMessage);
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","cuemodelmodelretrivefailed", new Object[] {null});
			throw new DataAccessException(errorMessage);
		}

    }
    
    /**
     * This method will generate CLI for sip gateway
     * @param device CUE device
     * @param ipAddress gateway IP Address
     * @return DeviceConfiglet
     * @throws DataAccessException
     */
    
    public static InteractiveDeviceConfiglet generateMWICUEDefaultGatewayCLI(final CPNetworkEntity device, String ipAddress)
			throws DataAccessException {

		// This is the same ccn subsystem sip block that createCUEMWIConfig builds, but it sets
		// only the gateway address and leaves the MWI notification type unchanged.
		List<String> mwiCommands = new ArrayList<String>();
		mwiCommands.add("ccn subsystem sip");
		mwiCommands.add("gateway address " + ipAddress);
		mwiCommands.add("exit");
		
		InteractiveCommandValues cmd = CUEUtil
				.generateCUEConfigCommands(mwiCommands);
		// The configlet targets the device argument, not a device taken from a model.
		InteractiveDeviceConfiglet devConf = CUEUtil.getDeviceConfiglet(device);

		devConf.setInteractiveCommand(cmd);
		return devConf;

	}

    
}
