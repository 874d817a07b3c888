/*
 * Turns an update to a port's 802.1X security record into device CLI lines for that one interface.
 * generateConfiguration sends UPDATE commands to update. update builds a single "interface" mode
 * command and fills its sub-command list from the record's changeset in three stages: a first pass
 * that removes old authentication-order and dot1x VLAN settings, a second pass that handles each
 * changed attribute, and a block of checks on the record's final state. buildCli renders the
 * result through the CliBuilder that generateConfiguration stores in _cliBuilder, so update relies
 * on that call having come first. The static helpers load Port and PortSecurity802 rows by device
 * OID, then filter them in memory by interface name or profile name.
 */
package com.cisco.cp.engine.switching.security.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity802;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class PortSecurity802Writer implements DeviceWriter {

	/**
	 * Per-device builder that generateConfiguration replaces on every call and buildCli reads;
	 * until generateConfiguration has run it is null.
	 */
	private CliBuilder _cliBuilder = null;
	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		// For an UPDATE the managed resource is the PortSecurity802 record itself, and it also
		// supplies the target device.
		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// One-slot result; for any operation type other than UPDATE the slot stays null and the
		// array is returned with that null element.
		DeviceConfiglet[] config =  new DeviceConfiglet[1];
		switch (command.getOperationType()) {
		case UPDATE:
			config[0] = update((PortSecurity802) command.getManagedResource(),device);
			break;
		default:
			break;

		}	
		// On a WIC module device the generated lines are passed, with the root network entity, to
		// createSessionCommands, whose configlet replaces the plain one.
		if (config[0] != null && device instanceof CPCommonWICModule) {
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(), config[0].getCLICommands());
		}
		return config;

	}
	
	 /**
	  * Returns one configlet with every line rendered from the interface command; changes are
	  * compared as old value from the changeset against new value from the record's getters.
	  */
	 public DeviceConfiglet update(PortSecurity802 portsecurity802,CPNetworkEntity device) throws DataAccessException {
		 
		 String intrfceName = portsecurity802.getPort().getInterfaceName().toString();

		 String portName = null;
			if (intrfceName.startsWith("Fa")) {
				portName = intrfceName.replaceFirst("Fa", "FastEthernet");
			} else if (intrfceName.startsWith("Gi")) {
				portName = intrfceName.replaceFirst("Gi", "GigabitEthernet");
			}
		 Changeset[] changes =null;
		 List portList =new ArrayList();
		 String oldPolicy = null;
		 String newPolicy = null;
		 // Sentinel 0 meaning "not set"; when both deployment mode and authentication profile
		 // equal it, the code strips the 802.1X settings from the interface.
		 int notConfigured = 0;
		 // Collects every sub-command placed under the interface mode, in the order addCmdValues
		 // is called.
		 ConfigValues subCfg = new ConfigValues();
		 // Scratch slots reused throughout; a sub-command is emitted only through addCmdValues,
		 // and assigning a slot a new object later leaves the earlier added one in subCfg.
		 CmdValues subCmd = null;
		 CmdValues subCmd1 = null;
		 CmdValues subCmd2 = null;
		 CmdValues subCmd3 = null;
		 
		 ConfigValues configValues = new ConfigValues();
		 List<String> cmdList = new ArrayList<String>();
		 CmdValues cmd = new CmdValues("interface");
		 // Uses the interface name exactly as stored on the port, for example a short
		 // "Gi"-prefixed form.
		 cmd.addValue("interfacename", intrfceName);
		 // Interface mode command uses action 3; sub-commands use 1 to add and 2 to remove
		 cmd.setAction(3);
		 configValues.addCmdValues(cmd);
		 // The mode command gets its sub-command container now, and subCfg is filled afterwards.
		 cmd.setModeCmdsValues(subCfg);
		
		// First pass, which emits removals that depend on old values. Any exception is printed and
		// swallowed, so a failure simply drops the rest of this pass; for example, a null from
		// getInterfaceSummay makes size() throw here.
		try {
			changes = ChangesetUtil.getChangeset(portsecurity802);
			portList = getInterfaceSummay(intrfceName, device);
			if ((portList.size()) == 1) {
				// The list holds Port rows from filterByInterfaceName, hence the cast to Port.
				Port portSec = (Port) portList.get(0);
			
				// Set switchport mode access unless the administrative mode is already 3
				if((portSec.getAdministrativeMode()  !=  3)){
					subCmd = new CmdValues("switchport");
					subCmd.addValue("mode", "mode");
					subCmd.addValue("administrativeMode", "access");
					subCfg.addCmdValues(subCmd);
				}
				for (Changeset change : changes) {
					if (PortSecurity802.ATTRIBUTE.AUTHENTICATIONPROFILE
							.ordinal() == change.getAttrId()) {
						// Example: profile changing from 3 to 2 removes the order "dot1x mab
						// webauth" here, and the second pass then adds "authentication order dot1x
						// mab".
						if(portsecurity802.getAuthenticationProfile() == 2){
							// parseInt of the old value's text; a null old value throws and ends
							// this pass through the catch below.
							int oldVal = Integer.parseInt(change.getOldValue().toString());
							if(oldVal == 3){
								subCmd2 = new CmdValues("authentication");
								subCmd2.addValue("order", "order");
								subCmd2.addValue("dot1x", "dot1x");
								subCmd2.addValue("mab", "mab");
								subCmd2.addValue("webauth", "webauth");
								subCmd2.setAction(2);
								subCfg.addCmdValues(subCmd2);
							}
						} else if(portsecurity802.getAuthenticationProfile() == 1){
							//Fallback is configured resetting  to dot1x only.
							int oldVal = Integer.parseInt(change.getOldValue().toString());
							if(oldVal == 3){
								subCmd2 = new CmdValues("authentication");
								subCmd2.addValue("order", "order");
								subCmd2.addValue("dot1x", "dot1x");
								subCmd2.addValue("mab", "mab");
								subCmd2.addValue("webauth", "webauth");
								subCmd2.setAction(2);
								subCfg.addCmdValues(subCmd2);
							}else if(oldVal == 2){
								subCmd2 = new CmdValues("authentication");
								subCmd2.addValue("order", "order");
								subCmd2.addValue("dot1x", "dot1x");
								subCmd2.addValue("mab", "mab");
								subCmd2.setAction(2);
								subCfg.addCmdValues(subCmd2);
							}
						}
					} else if (PortSecurity802.ATTRIBUTE.AUTHFAILVLAN
							.ordinal() == change.getAttrId()) {
						// With a non-zero old VLAN and a new deployment mode other than 3, the
						// auth-fail VLAN is removed; in mode 3 the second pass sets or removes it
						// instead.
						int oldVal = Integer.parseInt(change.getOldValue().toString());
						if(oldVal != 0){
							if(portsecurity802.getDeploymentMode() != 3) {
								subCmd = new CmdValues("dot1x");
								subCmd.addValue("auth-fail", "auth-fail");
								subCmd.addValue("vlan", "vlan");
								subCmd.setAction(2);
								subCfg.addCmdValues(subCmd);
							}
						}
					} else if (PortSecurity802.ATTRIBUTE.GUESTVLAN
							.ordinal() == change.getAttrId()) {
						int oldVal = Integer.parseInt(change.getOldValue().toString());
						if(oldVal != 0){
							if(portsecurity802.getDeploymentMode() != 3) {
								subCmd = new CmdValues("dot1x");
								subCmd.addValue("guest-vlan", "guest-vlan");
								subCmd.setAction(2);
								subCfg.addCmdValues(subCmd);
							}
						}
					} else if (PortSecurity802.ATTRIBUTE.CRITICALVLAN
							.ordinal() == change.getAttrId()) {
						int oldVal = Integer.parseInt(change.getOldValue().toString());
						if(oldVal != 0){
							if(portsecurity802.getDeploymentMode() != 3) {
								subCmd = new CmdValues("dot1x");
								subCmd.addValue("critical", "critical");
								subCmd.addValue("vlan", "vlan");
								subCmd.setAction(2);
								subCfg.addCmdValues(subCmd);
							}
						}
					} else if (PortSecurity802.ATTRIBUTE.AUTHWITHWOL
							.ordinal() == change.getAttrId()) {
						int oldVal = Integer.parseInt(change.getOldValue().toString());
						if(oldVal != 0){
							if(portsecurity802.getDeploymentMode() != 3) {
								subCmd = new CmdValues("dot1x");
								subCmd.addValue("control-direction", "control-direction");
								subCmd.setAction(2);
								subCfg.addCmdValues(subCmd);
							}
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// lowImpact records that a DEPLOYMENTMODE change moved the port to mode 2; the final-state
		// checks read it to pick which access-group line to add.
		Boolean lowImpact = false;
		Boolean highSecurity =false;
		
		try {
				
		// Second pass, split into two loops: this first loop only records the violation and policy
		// changes, so oldPolicy is known before any DEPLOYMENTMODE change is handled, whatever
		// order the changeset lists them in.
		changes = ChangesetUtil.getChangeset(portsecurity802);
		for (Changeset change : changes) {
			if (PortSecurity802.ATTRIBUTE.SECURITYVIOLATION.ordinal() == change
					.getAttrId()) {
				// If Violation is configured, Change will be removed
				int oldVal = Integer.parseInt(change.getOldValue().toString());
				if (oldVal == 2 || oldVal == 3) {
					subCmd1 = new CmdValues("authentication");
					subCmd1.addValue("violation", "violation");
					subCmd1.setAction(2);
				}
			} else if (PortSecurity802.ATTRIBUTE.POLICY.ordinal() == change
					.getAttrId()) {
				// Policy changed: remember the old and the new access-list names.
				if (change.getOldValue() != null) {
					oldPolicy = change.getOldValue().toString();
					newPolicy = portsecurity802.getPolicy();
				}
			}
		}
		for (Changeset change : changes) {
			if (PortSecurity802.ATTRIBUTE.DEPLOYMENTMODE.ordinal() == change
					.getAttrId()) {
				// Both commands start bare; the mode branches below add their keywords and
				// actions, and both are added to subCfg after the branches.
				subCmd1 = new CmdValues("authentication");
				subCmd2 = new CmdValues("authentication");
				subCmd2.addValue("port-control", "port-control");
				// Mode 1 enables "authentication open" and "authentication port-control auto".
				if(portsecurity802.getDeploymentMode() == 1) {
					subCmd1.addValue("openKey", "open");
					subCmd1.setAction(1);
					subCmd2.addValue("autoKey", "auto");
					subCmd2.setAction(1);
					int oldVal = Integer.parseInt(change.getOldValue().toString());
					// Leaving low-impact or high-security mode for mode 1 removes the access
					// group; the current policy name is used when the policy did not change.
					String aclName = oldPolicy != null ? oldPolicy : portsecurity802.getPolicy();
					if ((oldVal == 2 || oldVal == 3) && aclName != null && !aclName.equals("NONE")) {
						subCmd3 = new CmdValues("ip");
						subCmd3.addValue("access-group", "access-group");
						subCmd3.addValue("aclname", aclName);
						subCmd3.addValue("traffictype", "in");
						subCmd3.setAction(2);
						subCfg.addCmdValues(subCmd3);
					}
				}
				// Mode 2 applies the current policy as an inbound access group, with no action set
				// on that command.
				if(portsecurity802.getDeploymentMode() == 2) { // if new deployment mode is low-impact
					lowImpact = true;
					String policy = portsecurity802.getPolicy();
					subCmd1.addValue("openKey", "open");
					subCmd1.setAction(1);
					subCmd2.addValue("autoKey", "auto");
					subCmd2.setAction(1);
					subCmd3 = new CmdValues("ip");
					subCmd3.addValue("access-group", "access-group");
					subCmd3.addValue("aclname", policy);
					subCmd3.addValue("traffictype", "in");
					subCfg.addCmdValues(subCmd3);
				} 
				// Mode 3 removes "authentication open" and keeps port-control auto.
				if(portsecurity802.getDeploymentMode() == 3){ // if new deployment mode is high-security
					highSecurity = true;
					subCmd1.addValue("openKey", "open");
					subCmd1.setAction(2);
					subCmd2.addValue("autoKey", "auto");
					subCmd2.setAction(1);
				}
				// With both mode and profile at 0, open and port-control are removed, along with
				// any access group left from old mode 2 or 3, as in mode 1.
				if((portsecurity802.getDeploymentMode() == notConfigured) && (portsecurity802.getAuthenticationProfile() == notConfigured)) {
					subCmd1.addValue("openKey", "open");
					subCmd1.setAction(2);
					subCmd2.addValue("autoKey", "auto");
					subCmd2.setAction(2);
					int oldVal = Integer.parseInt(change.getOldValue().toString());
					String aclName = oldPolicy != null ? oldPolicy : portsecurity802.getPolicy();
					if ((oldVal == 2 || oldVal == 3) && aclName != null && !aclName.equals("NONE")) {
						subCmd3 = new CmdValues("ip");
						subCmd3.addValue("access-group", "access-group");
						subCmd3.addValue("aclname", aclName);
						subCmd3.addValue("traffictype", "in");
						subCmd3.setAction(2);
						subCfg.addCmdValues(subCmd3);
					}
				}
				// Added after any access-group removal above, so those lines come first in subCfg.
				subCfg.addCmdValues(subCmd1);
				subCfg.addCmdValues(subCmd2);
				
			} else if (PortSecurity802.ATTRIBUTE.AUTHENTICATIONPROFILE.ordinal() == change
					.getAttrId()) {
				// Base "dot1x pae authenticator" command, which every profile branch below adds or
				// removes.
				subCmd = new CmdValues("dot1x");
				subCmd.addValue("pae", "pae");
				subCmd.addValue("paeType", "authenticator");
				if(portsecurity802.getAuthenticationProfile() == 1){
					subCfg.addCmdValues(subCmd);
					//Fallback is configured resetting  to dot1x only.
					int oldVal = Integer.parseInt(change.getOldValue().toString());
					// Dropping to profile 1 removes mab when the old profile was 2; from profile 3
					// it also removes the fallback.
					if(oldVal == 2){
						subCmd1 = new CmdValues("mab");
						subCmd1.setAction(2);
						subCfg.addCmdValues(subCmd1);
					}
					else if(oldVal == 3) {
						subCmd1 = new CmdValues("mab");
						subCmd1.setAction(2);
						subCfg.addCmdValues(subCmd1);
						subCmd2 = new CmdValues("authentication");
						subCmd2.addValue("fallback", "fallback");
						subCmd2.setAction(2);
						subCfg.addCmdValues(subCmd2);
					}
				}else if(portsecurity802.getAuthenticationProfile() == 2){
					// Profile 2 emits pae, mab and "authentication order dot1x mab", and also
					// removes the fallback when coming from profile 3.
					subCfg.addCmdValues(subCmd);
					subCmd1 = new CmdValues("mab");
					subCmd2 = new CmdValues("authentication");
					subCmd2.addValue("order", "order");
					subCmd2.addValue("dot1x", "dot1x");
					subCmd2.addValue("mab", "mab");
					subCfg.addCmdValues(subCmd1);
					subCfg.addCmdValues(subCmd2);
					int oldVal = Integer.parseInt(change.getOldValue().toString());
					if(oldVal == 3) {
						subCmd3 = new CmdValues("authentication");
						subCmd3.addValue("fallback", "fallback");
						subCmd3.setAction(2);
						subCfg.addCmdValues(subCmd3);
					}
				}else if(portsecurity802.getAuthenticationProfile() == 3){
					// Only pae is added here; the remaining profile 3 lines are added after the
					// loop, based on the record's final state.
					subCfg.addCmdValues(subCmd);
				} else if((portsecurity802.getAuthenticationProfile() == notConfigured) && (portsecurity802.getDeploymentMode() == notConfigured)) {
					subCmd.setAction(2);
					subCfg.addCmdValues(subCmd);
					subCmd1 = new CmdValues("authentication");
					subCmd1.addValue("order", "order");
					subCmd1.setAction(2);
					subCfg.addCmdValues(subCmd1);
					int oldVal = Integer.parseInt(change.getOldValue().toString());
					if(oldVal == 2){
						subCmd2 = new CmdValues("mab");
						subCmd2.setAction(2);
						subCfg.addCmdValues(subCmd2);
					}
					else if(oldVal == 3) {
						subCmd2 = new CmdValues("mab");
						subCmd2.setAction(2);
						subCfg.addCmdValues(subCmd2);
						subCmd3 = new CmdValues("authentication");
						subCmd3.addValue("fallback", "fallback");
						subCmd3.setAction(2);
						subCfg.addCmdValues(subCmd3);
					}
				}
			} else if (PortSecurity802.ATTRIBUTE.HOSTMODE.ordinal() == change
					.getAttrId()) {
				// Host modes 1, 2 and 3 map to single-host, multi-auth and multi-host; any other
				// value emits nothing.
				subCmd = new CmdValues("authentication");
				subCmd.addValue("host-mode", "host-mode");
				if(portsecurity802.getHostMode() == 1) {
					subCmd.addValue("hostKey", "single-host");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				} else if(portsecurity802.getHostMode() == 2) {
					subCmd.addValue("hostKey", "multi-auth");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				} else if(portsecurity802.getHostMode() == 3) {
					subCmd.addValue("hostKey", "multi-host");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				}
			} else if (PortSecurity802.ATTRIBUTE.SECURITYVIOLATION.ordinal() == change
					.getAttrId()) {
				
				// Parsed before branching, so a null old value throws a NullPointerException,
				// which the ChangesetProcessException catch below does not handle.
				int oldVal = Integer.parseInt(change.getOldValue().toString());
				
				subCmd = new CmdValues("authentication");
				subCmd.addValue("violation", "violation");
				
				// Violation 0, 2 and 3 emit shutdown, restrict and protect.
				if(portsecurity802.getSecurityViolation() == 0) {
					subCmd.addValue("violationKey", "shutdown");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				} else if(portsecurity802.getSecurityViolation() == 2) {
					subCmd.addValue("violationKey", "restrict");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				} else if(portsecurity802.getSecurityViolation() == 3) {
					subCmd.addValue("violationKey", "protect");
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				}
				else if(portsecurity802.getSecurityViolation() == 1) {
					if(oldVal == 0){
						portsecurity802.setSecurityViolation(0);
					} else if(oldVal == 2){
						portsecurity802.setSecurityViolation(2);
					} else if(oldVal == 3) {
						portsecurity802.setSecurityViolation(3);
					}
				}
			}  else if (PortSecurity802.ATTRIBUTE.DEFAULTACCESSVLAN.ordinal() == change
					.getAttrId()) {
				// Example: default VLAN 10 emits "switchport mode access", "switchport access vlan
				// 10" and "switchport voice vlan 10", using the same number for both the access
				// and voice VLAN.
				String vlan = Integer.toString(portsecurity802.getDefaultAccessVlan());
				subCmd = new CmdValues("switchport");
				subCmd.addValue("mode", "mode");
				subCmd.addValue("administrativeMode", "access");
				subCmd1 = new CmdValues("switchport");
				subCmd1.addValue("access", "access");
				subCmd1.addValue("vlan", "vlan");
				subCmd1.addValue("accessVlan", vlan);
				subCmd2 = new CmdValues("switchport");
				subCmd2.addValue("voice", "voice");
				subCmd2.addValue("vlan", "vlan");
				subCmd2.addValue("voiceVlan", vlan);
				subCfg.addCmdValues(subCmd);
				subCfg.addCmdValues(subCmd1);
				subCfg.addCmdValues(subCmd2);
			} else if (PortSecurity802.ATTRIBUTE.AUTHFAILVLAN.ordinal() == change
					.getAttrId()) {
				// Only in mode 3: a non-zero VLAN sets the auth-fail VLAN and 0 removes it.
				if ((portsecurity802.getDeploymentMode() == 3)) {
					String vlan = Integer.toString(portsecurity802.getAuthFailVlan());
					subCmd = new CmdValues("dot1x");
					subCmd.addValue("auth-fail", "auth-fail");
					subCmd.addValue("vlan", "vlan");
					if(portsecurity802.getAuthFailVlan() != 0){
					subCmd.addValue("authFailVlan", vlan);
					subCfg.addCmdValues(subCmd);
					} else if(portsecurity802.getAuthFailVlan() == 0){
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				}
			} else if (PortSecurity802.ATTRIBUTE.GUESTVLAN.ordinal() == change
					.getAttrId()) {
				if ((portsecurity802.getDeploymentMode() == 3)) {
					String vlan = Integer.toString(portsecurity802.getGuestVlan());
					subCmd = new CmdValues("dot1x");
					subCmd.addValue("guest-vlan", "guest-vlan");
					if(portsecurity802.getGuestVlan() != 0){
					subCmd.addValue("guestVlan", vlan);
					subCfg.addCmdValues(subCmd);
					} else if(portsecurity802.getGuestVlan() == 0){
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				}
			} else if (PortSecurity802.ATTRIBUTE.CRITICALVLAN.ordinal() == change
					.getAttrId()) {
				if ((portsecurity802.getDeploymentMode() == 3)) {
					String vlan = Integer.toString(portsecurity802.getCriticalVlan());
					subCmd = new CmdValues("dot1x");
					subCmd.addValue("critical", "critical");
					subCmd.addValue("vlan", "vlan");
					if(portsecurity802.getCriticalVlan() != 0){
					subCmd.addValue("criticalVlan", vlan);
					subCfg.addCmdValues(subCmd);
					} else if(portsecurity802.getCriticalVlan() == 0){
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				}
			} else if (PortSecurity802.ATTRIBUTE.AUTHWITHWOL.ordinal() == change
					.getAttrId()) {
				// In mode 3 a non-zero wake-on-LAN flag sets "control-direction in" and 0 removes
				// it; other modes emit nothing here.
				if(portsecurity802.getAuthWithWoL() != 0){
				if ((portsecurity802.getDeploymentMode() == 3)) {
					subCmd = new CmdValues("dot1x");
					subCmd.addValue("control-direction", "control-direction");
					subCmd.addValue("controlDirection", "in");
					subCfg.addCmdValues(subCmd);
				}
				} else if(portsecurity802.getAuthWithWoL() == 0){
					if ((portsecurity802.getDeploymentMode() == 3)) {
						subCmd = new CmdValues("dot1x");
						subCmd.addValue("control-direction", "control-direction");
						subCmd.setAction(2);
						subCfg.addCmdValues(subCmd);
					}
				}
			} 
		}
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[] { "PortSecurity802", "updation", e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
		// Runs on every update whose final profile is 3, whether or not the profile changed; the
		// record's profile name is used as the fallback profile.
		if(portsecurity802.getAuthenticationProfile() == 3){
			subCmd1 = new CmdValues("mab");
			subCmd2 = new CmdValues("authentication");
			subCmd2.addValue("order", "order");
			subCmd2.addValue("dot1x", "dot1x");
			subCmd2.addValue("mab", "mab");
			subCmd2.addValue("webauth", "webauth");
			subCmd3 = new CmdValues("authentication");
			subCmd3.addValue("fallback", "fallback");
			subCmd3.addValue("fallbackProfile", portsecurity802.getProfileName());
			subCfg.addCmdValues(subCmd1);
			subCfg.addCmdValues(subCmd2);
			subCfg.addCmdValues(subCmd3);
		}
		// Mode 2 with no deployment change, for example a policy-only change, applies the current
		// policy as the inbound access group.
		if((!lowImpact) && (portsecurity802.getDeploymentMode() == 2)) {
			subCmd3 = new CmdValues("ip");
			subCmd3.addValue("access-group", "access-group");
			subCmd3.addValue("aclname", portsecurity802.getPolicy());
			subCmd3.addValue("traffictype", "in");
			subCfg.addCmdValues(subCmd3);
		}
		// When the change into mode 2 came together with a policy change, an access group for
		// newPolicy is also added.
		if(lowImpact){
			if(newPolicy != null){
				subCmd3 = new CmdValues("ip");
				subCmd3.addValue("access-group", "access-group");
				subCmd3.addValue("aclname", newPolicy);
				subCmd3.addValue("traffictype", "in");
				subCfg.addCmdValues(subCmd3);
			}
		}
				//Configure ACL under interface
		if ((portsecurity802.getDeploymentMode() == 3) && (portsecurity802.getAuthenticationProfile()!=3) && (!portsecurity802.getPolicy().equals("NONE"))) {
				String policy = portsecurity802.getPolicy();
				subCmd3 = new CmdValues("ip");
				subCmd3.addValue("access-group", "access-group");
				subCmd3.addValue("aclname", policy);
				subCmd3.addValue("traffictype", "in");
				subCfg.addCmdValues(subCmd3);
		} 
		//Delete ACL under interface
		if ((portsecurity802.getDeploymentMode() == 3) && (portsecurity802.getAuthenticationProfile()!=3) && (portsecurity802.getPolicy().equals("NONE")) && oldPolicy != null) {
				subCmd3 = new CmdValues("ip");
				subCmd3.addValue("access-group", "access-group");
				subCmd3.addValue("aclname", oldPolicy);
				subCmd3.addValue("traffictype", "in");
				subCmd3.setAction(2);
				subCfg.addCmdValues(subCmd3);
		}
		//Delete ACL under interface
		if ((portsecurity802.getDeploymentMode() == 3) && (portsecurity802.getAuthenticationProfile()==3)) {
				if(oldPolicy == null){
					oldPolicy = portsecurity802.getPolicy();
				}
				subCmd3 = new CmdValues("ip");
				subCmd3.addValue("access-group", "access-group");
				subCmd3.addValue("aclname", oldPolicy);
				subCmd3.addValue("traffictype", "in");
				subCmd3.setAction(2);
				subCfg.addCmdValues(subCmd3);
		}
		// With profile and mode both 0, the violation and host-mode settings are also removed.
		if((portsecurity802.getAuthenticationProfile() == notConfigured) && (portsecurity802.getDeploymentMode() == notConfigured) ) {
			subCmd = new CmdValues("authentication");
			subCmd.addValue("violation", "violation");
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
			subCmd1 = new CmdValues("authentication");
			subCmd1.addValue("host-mode", "host-mode");
			subCmd1.setAction(2);
			subCfg.addCmdValues(subCmd1);
		}
	 	String[] commands = null;
		try {
			// Renders the interface command and its sub-commands into text lines and copies them
			// into cmdList.
			commands = buildCli(configValues);
			List<String> tempList = new ArrayList<String>(Arrays.asList(commands));
			cmdList.addAll(tempList);
		} catch ( CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"DataAccess_ErrorMessages",
							"clicomgenfailed",
							new Object[] { "RegularExtension", "updation" });
			throw new CommandGenerationException(errorMessage, ce);
			
		}
		return new CLIDeviceConfiglet(device,
				cmdList.toArray(new String[0]));
	}

	/**
	 * Asks the cached builder for the lines of configValues with its flag set to false, then
	 * converts the returned Vector to a String array.
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues, false);
		return (String[]) clis.toArray(new String[0]);
	}

	/**
	 * Finds the single Port with this exact interface name on the device, then queries the
	 * security rows for that device and port. Returns null when zero or several ports match; after
	 * an exception it returns queryResult1 as it stood, which is an empty list if the failure came
	 * before the second query.
	 */
	private static List<PortSecurity802> getInterfaceDetails(String interfaceName, CPNetworkEntity device) {
		String query = "from " + Port.class.getName() + " where device = " + device.getOID();
		List queryResult = new ArrayList();
		List queryResult1 = new ArrayList();
		try {
			
			queryResult = filterByInterfaceName(CounterPointDBDAO.executeQueryInCurrentSession(query), interfaceName);
			
			if ((queryResult == null) ||  (queryResult.size() != 1)) {
				return null;
			}
			else {
				Port port = (Port) queryResult.get(0);
				String query1 = "from " + PortSecurity802.class.getName()
						+ " where device = " + device.getOID()
						+ " and port = " + port.getOID();
				queryResult1 = ServiceAccessInterface.getInstance().Query(query1);
				// Both branches return the same list, null included.
				if (queryResult1 == null) 
				return (List<PortSecurity802>)queryResult1;
				
				return (List<PortSecurity802>)queryResult1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return (List<PortSecurity802>)queryResult1;
		}
	}
	
	/**
	 * Same port lookup as getInterfaceDetails. When exactly one security row exists for the port,
	 * it returns every row on the device that shares that row's profile name; otherwise it returns
	 * the raw row list, or null when the port match is not unique.
	 */
	private static List<PortSecurity802> getFallbackInterfaces(String interfaceName, CPNetworkEntity device) {
		String query = "from " + Port.class.getName() + " where device = " + device.getOID();
		List queryResult = new ArrayList();
		List queryResult1 = new ArrayList();
		List queryResult2 = new ArrayList();
		try {
			
			queryResult = filterByInterfaceName(CounterPointDBDAO.executeQueryInCurrentSession(query), interfaceName);
			
			if ((queryResult == null) ||  (queryResult.size() != 1)) {
				return null;
			}
			else {
				Port port = (Port) queryResult.get(0);
				String query1 = "from " + PortSecurity802.class.getName()
						+ " where device = " + device.getOID()
						+ " and port = " + port.getOID();
				queryResult1 = ServiceAccessInterface.getInstance().Query(query1);
				if (queryResult1 == null) 
				return (List<PortSecurity802>)queryResult1;
				
				if(queryResult1.size() == 1 ) {
					PortSecurity802 portSec = (PortSecurity802) queryResult1.get(0);
					String query2 = "from " + PortSecurity802.class.getName()
							+ " where device = " + device.getOID();
					
					// A null profile name matches nothing, so the result is then an empty list.
					queryResult2 = filterByProfileName(ServiceAccessInterface.getInstance().Query(query2), portSec.getProfileName());
				return (List<PortSecurity802>)queryResult2;
				}
				return (List<PortSecurity802>)queryResult1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return (List<PortSecurity802>)queryResult1;
		}
	}
	/**
	 * Keeps ports whose interface name text equals the given name exactly; ports with a null name
	 * are skipped, and a null input list gives null. Example: "Fa0/1" does not match a port stored
	 * as "FastEthernet0/1".
	 */
	private static List filterByInterfaceName(List ports, String interfaceName) {
		if (ports == null) {
			return null;
		}
		List matches = new ArrayList();
		for (Object item : ports) {
			Port port = (Port) item;
			if (port.getInterfaceName() != null && port.getInterfaceName().toString().equals(interfaceName)) {
				matches.add(port);
			}
		}
		return matches;
	}

	/**
	 * Keeps entries whose profile name equals the given one; a null input list gives null.
	 */
	private static List filterByProfileName(List entries, String profileName) {
		if (entries == null) {
			return null;
		}
		List matches = new ArrayList();
		for (Object item : entries) {
			PortSecurity802 entry = (PortSecurity802) item;
			if (profileName != null && profileName.equals(entry.getProfileName())) {
				matches.add(entry);
			}
		}
		return matches;
	}

	/**
	 * Returns a one-element list holding the matching Port, or null when zero or several ports
	 * match; if the query throws, the initial empty list is returned.
	 */
	private static List<PortSecurity802> getInterfaceSummay(String interfaceName, CPNetworkEntity device) {
		String query = "from " + Port.class.getName() + " where device = " + device.getOID();
		List queryResult = new ArrayList();
		try {
			
			queryResult = filterByInterfaceName(CounterPointDBDAO.executeQueryInCurrentSession(query), interfaceName);
			
			if ((queryResult == null) ||  (queryResult.size() != 1)) {
				return null;
			}
			else {
				return queryResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return queryResult;
		}
	}
}
