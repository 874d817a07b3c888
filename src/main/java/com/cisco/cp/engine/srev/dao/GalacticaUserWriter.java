/*
 * Turns create, update and delete commands on a user resource into one interactive configlet of
 * exec-mode CLI lines for the module named by the user's interface. generateConfiguration picks
 * getCreateCommands, getUpdateCommands or getDeleteCommands by operation type and wraps the lines
 * with ApplicationModuleDiscoveryUtil.generateModuleExecCommands. Updates handle password,
 * full-name and group-membership changes. Group membership lines for both create and update come
 * from getGrpUpdateCli.
 */
package com.cisco.cp.engine.srev.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.srev.datamodel.GalacticaUser;
import com.cisco.cp.engine.srev.datamodel.GalacticaUserGroup;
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
import java.util.Set;

/**
 * GalacticaUserWriter to provide device specific commands for changes to user
 * {@link GalacticaUser} using {@link Changeset} data
 */
public class GalacticaUserWriter implements DeviceWriter {
    /**
     * Provides the logging interface for the class
     */
    private final CPLogger logger = new CPLogger(GalacticaUserWriter.class.getName());


    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        ManagedResource mResource = command.getManagedResource();
        CPNetworkEntity device = mResource.getDevice();
        // The cast assumes the command carries a GalacticaUser resource; any other type fails with
        // a ClassCastException.
        GalacticaUser user = (GalacticaUser)mResource;
        
        CPCommonModule module = ApplicationModuleHelperUtil.getCPCommonModuleFronIntfName((CPCommonDevice) device, user.getModuleIntfName());
        // A missing module yields an empty array, so the caller has nothing to run.
        if (module == null) {
        	logger.error("could not find the CPCommonModule for GalacticaUser");
        	return new DeviceConfiglet[0];
        }
        
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        String[] execUserClis = null;
        // Unlisted operation types are only logged, which leaves the lines null and yields an
        // empty result.
        switch (command.getOperationType()) {
            case CREATE:
            	execUserClis = getCreateCommands(device,user);
                break;
            case UPDATE:
            	execUserClis = getUpdateCommands(device,user);
                break;
			case DELETE:
				execUserClis = getDeleteCommands(device, user);
				break;
            default:
                logger.debug("Invalid op type");
        }
        
        // An update whose changes touch none of the handled attributes produces an empty array of
        // lines and so no configlet.
        if (execUserClis == null || execUserClis.length == 0) return new DeviceConfiglet[0];
        InteractiveDeviceConfiglet intConfiglet = new InteractiveDeviceConfiglet(device, module);
        List<String> cmds = Arrays.asList(execUserClis);
        InteractiveCommandValues icv = ApplicationModuleDiscoveryUtil.generateModuleExecCommands(cmds);
        icv.setMaxWaitingTime(30);
        intConfiglet.setInteractiveCommand(icv);
        config[0] = intConfiglet;
        return config;
    }
    
	/**
	 * Deletion sends only the user delete line; no remove-group lines are issued for the user's
	 * groups.
	 */
	private String[] getDeleteCommands(CPNetworkEntity device,GalacticaUser user) {
		if (user == null) return null;
		String[] clis = new String[1];
		clis[0] = "user delete "+user.getUsername();

		return clis;
	}

	/**
	 * Attributes are matched by GalacticaUser.ATTRIBUTE ordinal, and lines follow changeset order,
	 * one or none per change.
	 */
	private String[] getUpdateCommands(CPNetworkEntity device,GalacticaUser user)
			throws CommandGenerationException {
    	if (user == null) return null;
    	Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(user);
		} catch (ChangesetProcessException e) {
			logger.error("Error getting Galactica user changeset.", e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"Update", "galactica user  Writer",
							"ChangesetProcessException" });

			throw new CommandGenerationException(errorMessage, e);
		}
    	
		if (changes == null || changes.length == 0) return null;
		List<String> clis = new ArrayList<String>();
		for(Changeset change : changes) {
			if (change.getAttrId() == GalacticaUser.ATTRIBUTE.PASSWORD.ordinal()) {
				// The password is read from the current user, not from the changeset; a null or
				// blank password emits nothing for this change.
				if (user.getPassword() != null && user.getPassword().trim().length() > 0) {
					clis.add("user update "+user.getUsername()+" password "+user.getPassword());
				}
			} else if (change.getAttrId() == GalacticaUser.ATTRIBUTE.FULLNAME.ordinal()) {
				// A null full name is sent as empty quotes, for example: user update bob fullname
				// "".
				String fullName = user.getFullName() == null ? "" : user.getFullName();
				clis.add("user update "+user.getUsername()+" fullname \""+fullName+"\"");
			} else if (change.getAttrId() == GalacticaUser.ATTRIBUTE.GROUPS.ordinal()) {
				// A null old value means a group was added and a null new value means one was
				// removed; a change with both values set produces no line.
				if (change.getOldValue() == null) {
					clis.add(getGrpUpdateCli(user.getUsername(),((GalacticaUserGroup)change.getNewValue()).getGroupName(), false));
				} else if (change.getNewValue() == null) {
					clis.add(getGrpUpdateCli(user.getUsername(),((GalacticaUserGroup)change.getOldValue()).getGroupName(), true));
				}
			}
		}
    	
		return clis.toArray(new String[0]);
	}
    
    /**
     * For example, user bob with password x and full name Bob Smith gives: user create bob
     * password x fullname "Bob Smith". One add-group line per group follows, after the user
     * exists.
     */
    private String[] getCreateCommands(CPNetworkEntity device,GalacticaUser user) {
    	if (user == null) return null;
    	List<String> clis = new ArrayList<String>();
    	StringBuffer newCli = new StringBuffer("user create "+user.getUsername()+" password "+user.getPassword());
    	if (user.getFullName() != null && user.getFullName().length() > 0) {
    		newCli.append(" fullname \""+user.getFullName()+"\"");
    	}
    	clis.add(newCli.toString());
    	Set userGrps = user.getGroups();
    	if (userGrps != null && userGrps.size() > 0) {
    		for(Object obj:userGrps) {
    			GalacticaUserGroup grp = (GalacticaUserGroup)obj;
    			clis.add(getGrpUpdateCli(user.getUsername(),grp.getGroupName(), false));
    		}
    	}
    	return clis.toArray(new String[0]);
	}
    
    /**
     * With isRemove false, ("bob", "ops") gives "user update bob add-group ops"; with isRemove
     * true, it gives "user update bob remove-group ops".
     */
    private String getGrpUpdateCli(String username, String grpName, boolean isRemove) {
    	if(isRemove)
    		return "user update "+username+" remove-group "+grpName;
    	else
    		return "user update "+username+" add-group "+grpName;
    }
}
