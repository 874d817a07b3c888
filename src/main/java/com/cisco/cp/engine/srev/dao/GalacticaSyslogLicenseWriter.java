/*
 * Turns an UPDATE command on a license-and-syslog resource into up to two interactive configlets
 * for the module found from the resource's interface name. generateConfiguration reads the
 * resource's changeset through two helpers: getUpdateCommands picks out syslog server address
 * changes, and getLicenseCommands picks out the evaluation-license change. Each helper reads the
 * changeset on its own. The syslog lines are wrapped by generateModuleConfigCommands in a
 * configure terminal ... exit session, while the license step is a prompt-and-answer sequence. The
 * result holds the syslog configlet first and the license configlet second, and is empty when
 * there is nothing to send.
 */
package com.cisco.cp.engine.srev.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.srev.datamodel.GalaticaLicenseSyslog;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GalacticaSyslogLicenseWriter to provide device specific commands for changes to syslog
 * and license settings {@link GalaticaLicenseSyslog} using {@link Changeset} data
 */
public class GalacticaSyslogLicenseWriter implements DeviceWriter {
    /**
     * Provides the logging interface for the class
     */
    private final CPLogger logger = new CPLogger(GalacticaSyslogLicenseWriter.class.getName());


    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        ManagedResource mResource = command.getManagedResource();
        CPNetworkEntity device = mResource.getDevice();
        // The cast assumes the command carries a GalaticaLicenseSyslog resource; any other
        // resource type fails here with a ClassCastException.
        GalaticaLicenseSyslog licSyslog = (GalaticaLicenseSyslog)mResource;
        
        // The device is cast to CPCommonDevice so the module can be looked up by the interface
        // name stored on the resource.
        CPCommonModule module = ApplicationModuleHelperUtil.getCPCommonModuleFronIntfName((CPCommonDevice) device, licSyslog.getModuleIntfName());
        // Without a module no configlet can be addressed, so an empty array is returned rather
        // than null.
        if (module == null) {
        	logger.error("could not find the CPCommonModule for GalacticaUser");
        	return new DeviceConfiglet[0];
        }
        
        DeviceConfiglet config[] = null;
        int numCmds = 0;
        String[] configClis = null;
        InteractiveCommandValues licCmds = null;
        // Only UPDATE produces commands; CREATE, DELETE and every other type leave both results
        // null, so the method ends with an empty array.
        switch (command.getOperationType()) {
            case UPDATE:
            	configClis = getUpdateCommands(device,licSyslog);
            	licCmds = getLicenseCommands(device,licSyslog);
                break;
            default:
                logger.debug("Invalid op type");
        }
        
        InteractiveDeviceConfiglet intConfiglet = null;
        // numCmds sizes the result exactly: a syslog change alone gives 1, a license change alone
        // gives 1, and both together give 2.
        if (configClis != null && configClis.length > 0) {
            intConfiglet = new InteractiveDeviceConfiglet(device, module);
            List<String> cmds = Arrays.asList(configClis);
            InteractiveCommandValues icv = generateModuleConfigCommands(cmds);
            icv.setMaxWaitingTime(30);
            intConfiglet.setInteractiveCommand(icv);
            numCmds++;
        }
        if (licCmds != null) {
        	numCmds++;
        }
        
        if (numCmds == 0) return new DeviceConfiglet[0];
        
        config = new DeviceConfiglet[numCmds];
        int cmdIndex = 0;
        // cmdIndex advances only when the syslog configlet is stored, so a license-only update
        // still lands at index 0.
        if (intConfiglet != null) {
        	config[cmdIndex] = intConfiglet;
        	cmdIndex++;
        }
        if (licCmds != null) {
        	InteractiveDeviceConfiglet licConfiglet = new InteractiveDeviceConfiglet(device, module);
        	licConfiglet.setInteractiveCommand(licCmds);
        	config[cmdIndex] = licConfiglet;
        }
        
        return config;
    }

    /**
     * Returns null when the changeset is empty, and an empty array when there are changes but none
     * to the syslog address; generateConfiguration treats both as nothing to send.
     */
    private String[] getUpdateCommands(CPNetworkEntity device,GalaticaLicenseSyslog licSyslog)
			throws CommandGenerationException {
    	if (licSyslog == null) return null;
    	Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(licSyslog);
		} catch (ChangesetProcessException e) {
			logger.error("Error getting Galactica license sysog changeset.", e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"Update", "galactica syslog  Writer",
							"ChangesetProcessException" });

			// A changeset failure aborts the whole generation with a localized
			// CommandGenerationException that wraps the cause.
			throw new CommandGenerationException(errorMessage, e);
		}
    	
		if (changes == null || changes.length == 0) return null;
		List<String> clis = new ArrayList<String>();
		for(Changeset change : changes) {
			// Attribute ids are compared with enum ordinals, so the ids in the changeset must
			// follow the declaration order of GalaticaLicenseSyslog.ATTRIBUTE.
			if (change.getAttrId() == GalaticaLicenseSyslog.ATTRIBUTE.SYSLOGSERVERIP.ordinal()) {
				String oldIp = (String)change.getOldValue();
				String newIp = (String)change.getNewValue();
				if (newIp != null && newIp.length() > 0) {
					clis.add("log server address "+newIp);
				} else {
					clis.add("no log server address "+oldIp);
				}
			}
		}
		
		return clis.toArray(new String[0]);
	}
    
    /**
     * Any ENABLEEVALUATIONLIC change triggers activation whatever its old or new value; several
     * such changes just rebuild the same sequence, and the last one is kept.
     */
    private InteractiveCommandValues getLicenseCommands(CPNetworkEntity device,GalaticaLicenseSyslog licSyslog)
			throws CommandGenerationException {
    	if (licSyslog == null) return null;
    	
    	InteractiveCommandValues command = null;
    	Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(licSyslog);
		} catch (ChangesetProcessException e) {
			logger.error("Error getting Galactica license sysog changeset.", e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"Update", "galactica syslog  Writer",
							"ChangesetProcessException" });

			throw new CommandGenerationException(errorMessage, e);
		}
    	
		if (changes == null || changes.length == 0) return null;
		for(Changeset change : changes) {
			if (change.getAttrId() == GalaticaLicenseSyslog.ATTRIBUTE.ENABLEEVALUATIONLIC.ordinal()) {
				command = new InteractiveCommandValues();
				command.setMaxWaitingTime(10);
				// After a module prompt the activation line is sent, then the [y/n] confirmation
				// is answered with y.
				command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS,"license activate sreVHost", 1);
				command.setReplyPair(new String[]{"[y/n]"},"y", 1);
			}
		}
		
		return command;
	}
    
    public static InteractiveCommandValues generateModuleConfigCommands(List<String> commands) {
        InteractiveCommandValues command = new InteractiveCommandValues();
        command.setCommandToExecuted(commands);
        command.setMaxWaitingTime(30);
        command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, "configure terminal", 1);
        for (String cmd: commands) {
            command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, cmd, 1);
        }
        command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, "exit", 1);

        return command;
    }
}
