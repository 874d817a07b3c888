/*
 * Turns a port-security resource into CLI commands for one device, covering AAA/RADIUS, dot1x,
 * admission and fallback-profile settings. generateConfiguration picks the CLI builder for the
 * device and dispatches on the operation type to create or delete. It then rewraps the result
 * through SwitchingModuleReader.createSessionCommands when the device is a CPCommonWICModule.
 * create and delete both fill a ConfigValues tree and pass it to buildCli, which reads the
 * _cliBuilder field; that field is set only at the start of generateConfiguration, so the helpers
 * depend on that call running first.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.datamodel.PortSecurity802Switching;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class PortSecurity802SwitchingDAO implements DeviceWriter
{
	/**
	 * Holds the builder for the current command's device; it is reassigned on every
	 * generateConfiguration call before create or delete run.
	 */
	private CliBuilder _cliBuilder = null;
	private static final CPLogger CP_LOGGER = new CPLogger(PortSecurity802SwitchingDAO.class.getName());

	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		ConfigValues config = new ConfigValues();
		DeviceConfiglet[] configlet = new DeviceConfiglet[1];
		PortSecurity802Switching portSecurity802 = null;
		portSecurity802 = (PortSecurity802Switching)command.getManagedResource();

		// UPDATE produces exactly the same commands as CREATE; any other operation type leaves
		// configlet[0] null, so a one-element array holding null is returned and the module
		// wrapping below is skipped.
		switch (command.getOperationType()) {
		case CREATE:
			configlet[0] = create(portSecurity802, ((device)));
			break;
		case UPDATE:
			configlet[0] = create(portSecurity802, ((device)));
			break;			
		case DELETE:
			configlet[0] = delete(portSecurity802, ((device)));
			break;
		}
		
		if (configlet[0] !=null){
			if(device instanceof CPCommonWICModule) {	
				// For a WIC module, the plain CLI lines are replaced by the configlet that
				// createSessionCommands builds from the module and its root network entity.
				configlet[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device,device.getRootNE(),configlet[0].getCLICommands());
			}
			
		}

		return configlet;
	}

	/**
	 * Output order is the literal AAA/RADIUS lines first, then the builder's lines in the order
	 * the CmdValues were added; each section has its own condition, so with no host/key, no flags
	 * set and a null policy the builder receives an empty ConfigValues.
	 */
	private DeviceConfiglet create(PortSecurity802Switching portSecurity802, CPNetworkEntity device)
			throws DataAccessException {

		ConfigValues configValues = new ConfigValues();
		List<String> cmdList = new ArrayList<String>();
		CmdValues cmd1 = null;
		CmdValues cmd2 = null;
		CmdValues cmd3 = null;
		CmdValues cmd4 = null;
		CmdValues subCmd1 = null;
		CmdValues subCmd2 = null;

		// aaa commands and radius-server host <ipaddress> key <secretkey>
		if(portSecurity802.getRadiusHost()!=null && portSecurity802.getKey() !=null)
		{
			String radiusHost =  "radius-server host " + portSecurity802.getRadiusHost() + " key " +portSecurity802.getKey();			
			String[] aaaCli = {"aaa new-model", "aaa authentication login default group radius local", "aaa authorization exec use-radius group radius local",
							   "aaa authentication dot1x default group radius", "aaa authorization auth-proxy default group radius", 
							   "aaa accounting auth-proxy default start-stop group radius", "aaa accounting dot1x default start-stop group radius",
							   radiusHost};
		  		
			// Copied into an ArrayList because Arrays.asList is fixed-size and the builder output
			// is appended later with addAll.
			cmdList = new ArrayList<String>(Arrays.asList(aaaCli));
		}
		
		if (portSecurity802.deliverDotxCommand) {
			// dot1x
			cmd1 = new CmdValues("dot1x");
			cmd1.addValue("system-auth-control", "system-auth-control");
			configValues.addCmdValues(cmd1);
		}

		// A non-null policy turns on ip http server, the named admission rule and the fallback
		// profile; getRule and getProfileName feed the name values, so they are expected to be set
		// along with the policy.
		if (portSecurity802.getPolicy() != null) {
			// ip http server
			cmd1 = new CmdValues("ip");
			cmd1.addValue("http", "http");
			cmd1.addValue("server", "server");

			// ip admission name IPADM proxy http
			cmd3 = new CmdValues("ip");
			cmd3.addValue("admission", "admission");
			cmd3.addValue("name", "name");
			cmd3.addValue("ruleName", portSecurity802.getRule());
			cmd3.addValue("proxy", "proxy");
			cmd3.addValue("http", "http");

			// authentication fallback profile auth-prof1
			cmd4 = new CmdValues("fallback");
			cmd4.addValue("profile", "profile");
			cmd4.addValue("profileName", portSecurity802.getProfileName());
			cmd4.setAction(1);
			ConfigValues subCfg = new ConfigValues();
			// The access-group and admission sub-commands added to subCfg below belong to the
			// fallback profile's mode rather than the global level.
			cmd4.setModeCmdsValues(subCfg);

			// ip access-group <acl> in
			subCmd1 = new CmdValues("ip");
			subCmd1.addValue("access-group", "access-group");
			subCmd1.addValue("accessGroupKey", portSecurity802.getPolicy());
			subCmd1.addValue("in", "in");
			subCmd1.setAction(1);
			subCfg.addCmdValues(subCmd1);

			// ip admission IPADM
			subCmd2 = new CmdValues("ip");
			subCmd2.addValue("admission", "admission");		
			subCmd2.addValue("ruleName", portSecurity802.getRule());
			subCmd2.setAction(1);
			subCfg.addCmdValues(subCmd2);

			configValues.addCmdValues(cmd1);
			configValues.addCmdValues(cmd3);
			configValues.addCmdValues(cmd4);
		}
		// Same fallback profile and admission name commands as above but with action 2, the action
		// delete also uses for the fallback profile.
		if(portSecurity802.changeInAuthProfile){
			// authentication fallback profile auth-prof1
			cmd1 = new CmdValues("fallback");
			cmd1.addValue("profile", "profile");
			cmd1.addValue("profileName", portSecurity802.getProfileName());
			cmd1.setAction(2);

			// ip admission name IPADM proxy http
			cmd2 = new CmdValues("ip");
			cmd2.addValue("admission", "admission");
			cmd2.addValue("name", "name");
			cmd2.addValue("ruleName", portSecurity802.getRule());
			cmd2.addValue("proxy", "proxy");
			cmd2.addValue("http", "http");
			cmd2.setAction(2);
			
			configValues.addCmdValues(cmd1);
			configValues.addCmdValues(cmd2);
		}
		if(portSecurity802.deliverAclGlobalCommand){
			// ip device tracking
			cmd1 = new CmdValues("ip");
			cmd1.addValue("device", "device");
			cmd1.addValue("tracking", "tracking");

			// radius-server vsa send
			cmd2 = new CmdValues("radius-server");
			cmd2.addValue("vsa", "vsa");
			cmd2.addValue("send", "send");

			configValues.addCmdValues(cmd1);
			configValues.addCmdValues(cmd2);
		}

		String[] commands= null;
		try {			
			// A CliGPBException from the builder is rewrapped as a CommandGenerationException
			// carrying a localized "clicomgenfailed" message.
			commands = buildCli(configValues);					
			List<String> tempList = new ArrayList<String>(Arrays.asList(commands));	
			cmdList.addAll(tempList);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"PortSecurity802Switching", "updation" });
			
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, cmdList.toArray(new String[]{}));
	}

	private String[] buildCli(ConfigValues configValues)
			throws CliGPBException {
		// getClis returns a raw Vector, hence the cast of its array form to String[].
		Vector clis = null;	
		clis = _cliBuilder.getClis(configValues);	
		return (String[]) clis.toArray(new String[]{});

	}

	/**
	 * Only the fallback profile command, with action 2, is generated here; the AAA, dot1x, http,
	 * tracking and vsa commands that create may emit are left alone.
	 */
	private DeviceConfiglet delete(PortSecurity802Switching portSecurity802, CPNetworkEntity device)
			throws DataAccessException {
		CmdValues cmd1 = null;
		ConfigValues configValues = new ConfigValues();
		
		cmd1 = new CmdValues("fallback");
		cmd1.addValue("profile", "profile");
		cmd1.addValue("profileName", portSecurity802.getProfileName());
		cmd1.setAction(2);
		
		configValues.addCmdValues(cmd1);						

		String[] commands= null;
		try {			
			commands = buildCli(configValues);	
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"PortSecurity802Switching", "updation" });
			
			throw new CommandGenerationException(errorMessage, ce);
		}
		
		return new CLIDeviceConfiglet(device, commands);
	}

}
