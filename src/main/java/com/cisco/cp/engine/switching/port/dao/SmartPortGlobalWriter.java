/*
 * Produces device CLI configlets for a smart-port global macro role. generateConfiguration reads
 * the device from the command's managed resource, stores a CLI builder for it in _cliBuilder and
 * switches off batching config mode. It then sends CREATE to create, which applies the role's
 * global macro, and DELETE to delete, which undoes the global settings. Both of these turn their
 * command values into CLI lines through buildCli, and WIC modules get those lines rewrapped as
 * session commands. handleError turns a transport failure's cause into a new CPTransportException.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.SmartPortRole;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Vector;

/*
 * SmartPortWriters for smartport global commands.
 * 
 */
public class SmartPortGlobalWriter implements DeviceWriter, DAOErrorHandler {
	/**
	 * Holds the builder for the device of the latest generateConfiguration call; buildCli reads
	 * it, so create and delete depend on generateConfiguration having set it first.
	 */
	private CliBuilder _cliBuilder = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp
	 * .frwk.common.salcmd.Command)
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		CPNetworkEntity device = command
				.getManagedResource()
				.getDevice();
		
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// Only slot 0 is ever filled; slots 1 and 2 stay null in the returned array, and an
		// operation other than CREATE or DELETE returns all three slots null.
		DeviceConfiglet[] config = new DeviceConfiglet[3];
		// The device must be a CPCommonDevice here, or the cast throws ClassCastException before
		// any command is built.
		CPDeviceHelper.getInstance().setBatchingConfigMode(
				(CPCommonDevice) device, false);
		switch (command.getOperationType()) {
		case CREATE:
			// The managed resource must be a SmartPortRole; the device passed alongside it was
			// read from that same resource.
			config[0] = create(
					(SmartPortRole) command.getManagedResource(),
					device);
			break;
		case DELETE:
			config[0] = delete(
			        (SmartPortRole) command.getManagedResource(),
					device);
			break;
		default:
	        break;
		}
		// The null check only matters for the default branch. For a WIC module the built CLI lines
		// are handed to createSessionCommands together with the module's root entity, and its
		// result replaces the plain configlet.
		if (config[0] != null && device instanceof CPCommonWICModule) {
		    config[0] = SwitchingModuleReader.createSessionCommands
		        ((CPCommonWICModule) device, device.getRootNE(), config[0].getCLICommands());
		}
		return config;
	}

	/**
	 * @param smartPortRole
	 * @param device
	 * @return
	 * @throws DataAccessException
	 */
	public DeviceConfiglet create(SmartPortRole smartPortRole,
			CPNetworkEntity device)
			throws DataAccessException {

		ConfigValues configValues = new ConfigValues();

		// Fills the builder's "macro" template with keys global, applykey and macroname; a role
		// named "r1" gives the values "global", "apply" and "r1".
		CmdValues cmd = new CmdValues("macro");

		String globalkey = "global";
		String applykey = "apply";
		cmd.addValue("global", globalkey);
		cmd.addValue("applykey", applykey);
		cmd.addValue("macroname", smartPortRole.getName());

		// Create uses action 1, while delete uses action 2 for its service command.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);

		// building CLI commands
		String[] commands = null;
		try {
			// A builder failure is rethrown as CommandGenerationException with a localized
			// "clicomgenfailed" message, keeping the CliGPBException as its cause.
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			// Command Generation failed
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed", new Object[] { "SmartportWriter", "ApllyCmd" });
			throw new CommandGenerationException(errorMessage, ce);
		}

		return new CLIDeviceConfiglet(device, commands);
	}
	
	/*
	 * Changes the device configuration by deleting the global macro.
	 */
	public DeviceConfiglet delete(SmartPortRole smartPortRole,
            CPNetworkEntity device) throws DataAccessException {
        
        ConfigValues configValues = new ConfigValues();
        // Only the role named "cisco-cg-global" adds a command value; for any other name
        // configValues stays empty, and the configlet holds whatever the builder returns for no
        // commands.
        if (smartPortRole.getName().equals("cisco-cg-global")) {
            CmdValues serviceCmd = new CmdValues("service");
            // WIC modules get WANAPUM_GLOBAL_COMMANDS, and all other devices get
            // IE3100_GLOBAL_COMMANDS, which adds the alarm profile and alarm facility removals.
            if (device instanceof CPCommonWICModule) {
                    serviceCmd.addValue("service", WANAPUM_GLOBAL_COMMANDS);
            } else {
                serviceCmd.addValue("service", IE3100_GLOBAL_COMMANDS);
            }
            
            // Looks up non-deleted SmartPortRole rows on this device whose name is
            // "cisco-sniffer", using the device OID inside the HQL text.
            final String interfaceName = "cisco-sniffer";
            final String query = "from " + SmartPortRole.class.getName()
                    + " where deviceid = " + device.getOID() + " and name = '"
                    + interfaceName + "'" + " and isdeleted = false ";

            List queryResult = CounterPointDBDAO
                    .executeQueryInCurrentSession(query);
            // One or more matching rows adds the sniffer description under the "addSniffer" key;
            // with none, the service command carries only the removal list.
            if (queryResult.size() != 0) {
                serviceCmd.addValue("addSniffer", MACRO_GLOBAL_DESC);
            }
            
            serviceCmd.setAction(2);
            configValues.addCmdValues(serviceCmd);
        }

        // building CLI commands
        String[] commands = null;
        try {
            // Same wrapping as in create: a CliGPBException becomes a CommandGenerationException
            // with a localized message and the original as cause.
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            //Command Generation failed
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] { "RegularExtension", "updation" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

	/**
	 * Prepare the CLI Commands for configlet service.
	 * 
	 * @param configValues
	 * @return
	 * @throws CliGPBException
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {

		Vector clis = null;

		// getClis returns a Vector of CLI lines in builder order; toArray copies them into a
		// String array of the same length and order.
		clis = _cliBuilder.getClis(configValues);
		return (String[]) clis.toArray(new String[0]);
	}
	
	/**
	 * The leading newline puts the description command on a line of its own when it follows other
	 * text.
	 */
	public static final String MACRO_GLOBAL_DESC = "\nmacro global desc cisco-sniffer";
	/**
     * Globals for cisco-cg-global and smartport router/switch
     */
    public static final String IE3100_GLOBAL_COMMANDS =
            "nagle\n" +
            "service pad\n" +
            "no service tcp-keepalives-in\n" +
            "no service tcp-keepalives-out\n" +
            "no aaa new-model\n" +
            "no service timestamps log datetime msec localtime show-timezone\n" +
            "no service timestamps debug datetime msec localtime show-timezone\n" +
            "no service password-encryption\n" +
            "no logging buffered 16384 debugging\n" +
            "logging console\n" +
            "no udld aggressive\n" +
            "ip source-route\n" +
            "ip domain-lookup\n" +
            "no ip subnet-zero\n" +
            "no ip access-list extended scada-high\n" +
            "no ip access-list extended scada-medium\n" +
            "no ip access-list extended scada-low\n" +
            "no policy-map qos-policy-ingress-smartport-router\n" +
            "no policy-map qos-policy-ingress-smartport-switch\n" +
            "no Policy-map qos-policy-egress-smartport\n" +
            "no errdisable recovery cause all\n" +
            "no errdisable recovery interval 30\n" +
            "no spanning-tree mode rapid-pvst\n" +
            "no spanning-tree loopguard default\n" +
            "no spanning-tree portfast bpduguard default\n" +
            "no spanning-tree portfast bpdufilter default\n" +
            "no alarm profile surge-alarm\n" +
            "no alarm facility power-supply relay major\n" +
            "no alarm facility power-supply syslog\n" +
            "no alarm facility power-supply notifies\n" +
            "no alarm facility temperature primary relay major\n" +
            "no alarm facility temperature primary syslog\n" +
            "no alarm facility temperature primary notifies\n" +
            "no alarm facility temperature secondary relay major\n" +
            "no alarm facility temperature secondary syslog\n" +
            "no alarm facility temperature secondary notifies\n" +
            "no alarm facility temperature secondary low 0\n" +
            "no alarm facility temperature secondary high 90\n" +
            "no class-map match-any scada-high\n" +
            "no class-map match-all scada-medium\n" +
            "no class-map match-all scada-low\n" +
            "no class-map match-any smartport-traffic-cos-high\n" +
            "no class-map match-any smartport-traffic-cos-medium\n" +
            "no class-map match-any smartport-traffic-cos-low\n" +
        	"no class-map match-any smartport-traffic-cos-default\n" +
        	"no class-map match-any queue-1\n" +
        	"no class-map match-any queue-2\n" +
        	"no class-map match-any queue-3\n" +
        	"no class-map match-any queue-4\n" +
        	"no macro global desc";

    /**
     * Each entry is one CLI line ended by a newline, except the last, "no macro global desc". The
     * entries match IE3100_GLOBAL_COMMANDS except that the alarm profile and alarm facility lines
     * are left out.
     */
    public static final String WANAPUM_GLOBAL_COMMANDS =
        "nagle\n" +
        "service pad\n" +
        "no service tcp-keepalives-in\n" +
        "no service tcp-keepalives-out\n" +
        "no aaa new-model\n" +
        "no service timestamps log datetime msec localtime show-timezone\n" +
        "no service timestamps debug datetime msec localtime show-timezone\n" +
        "no service password-encryption\n" +
        "no logging buffered 16384 debugging\n" +
        "logging console\n" +
        "no udld aggressive\n" +
        "ip source-route\n" +
        "ip domain-lookup\n" +
        "no ip subnet-zero\n" +
        "no ip access-list extended scada-high\n" +
        "no ip access-list extended scada-medium\n" +
        "no ip access-list extended scada-low\n" +
        "no policy-map qos-policy-ingress-smartport-router\n" +
        "no policy-map qos-policy-ingress-smartport-switch\n" +
        "no Policy-map qos-policy-egress-smartport\n" +
        "no errdisable recovery cause all\n" +
        "no errdisable recovery interval 30\n" +
        "no spanning-tree mode rapid-pvst\n" +
        "no spanning-tree loopguard default\n" +
        "no spanning-tree portfast bpduguard default\n" +
        "no spanning-tree portfast bpdufilter default\n" +
        "no class-map match-any scada-high\n" +
        "no class-map match-all scada-medium\n" +
        "no class-map match-all scada-low\n" +
        "no class-map match-any smartport-traffic-cos-high\n" +
        "no class-map match-any smartport-traffic-cos-medium\n" +
        "no class-map match-any smartport-traffic-cos-low\n" +
    	"no class-map match-any smartport-traffic-cos-default\n" +
    	"no class-map match-any queue-1\n" +
    	"no class-map match-any queue-2\n" +
    	"no class-map match-any queue-3\n" +
    	"no class-map match-any queue-4\n" +
   		"no macro global desc";
    
	/**
	 * This method determines if an exception is recoverable or not based on the 
	 * error message contents
	 * @param daoErrorInfo
	 */
	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo)
	throws DataAccessException {
		
		// The transport exception is read without a null check, so daoErrorInfo is expected to
		// always carry one.
		CPTransportException cpte = daoErrorInfo.getCpTransportException();
		Throwable cause = cpte.getCause();
		// A cause always makes this method throw, carrying the extracted response text, or the whole
		// cause text when it has no marker. False is returned only when the transport exception has no cause.
		if (cause != null) {
			String causeStr = cause.toString(); 
			int strBegin = causeStr.indexOf("resp=[");
			int len = causeStr.length();
			// Takes the text after "resp=[" and drops the final character; for example "E: fail
			// resp=[% Bad]" gives strBegin 8, so the substring runs from index 14 to length minus
			// 1 and yields "% Bad".
			String errorMsg = strBegin < 0 ? causeStr : causeStr.substring(strBegin + 6, len - 1);
			throw new CPTransportException(errorMsg);
		}
			
		return false;
	}
}
