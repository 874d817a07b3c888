/*
 * Turns create, update and delete commands on a user group resource into one interactive configlet
 * of exec-mode CLI lines for the module named by the group's interface. generateConfiguration
 * picks getCreateCommands, getUpdateCommands or getDeleteCommands by operation type, then hands
 * the lines to ApplicationModuleDiscoveryUtil.generateModuleExecCommands. Create and update both
 * build their membership lines through getUserUpdateCli, so the add-user and remove-user wording
 * is defined once. When no lines result, an empty array is returned instead of a configlet.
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
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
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
 * GalacticaUserGroupWriter to provide device specific commands for changes
 * to user group {@link GalacticaUserGroup} using {@link Changeset} data
 */
public class GalacticaUserGroupWriter implements DeviceWriter {
    /**
     * Provides the logging interface for the class
     */
    private final CPLogger logger = new CPLogger(GalacticaUserGroupWriter.class
            .getName());
    
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		ManagedResource mResource = command.getManagedResource();
        CPNetworkEntity device = mResource.getDevice();
        // The cast assumes the command carries a GalacticaUserGroup resource; any other type fails
        // with a ClassCastException.
        GalacticaUserGroup userGrp = (GalacticaUserGroup)mResource;
        
        CPCommonModule module = ApplicationModuleHelperUtil.getCPCommonModuleFronIntfName((CPCommonDevice) device, userGrp.getModuleIntfName());
        // Without a module there is nowhere to send commands, so an empty array is returned rather
        // than null.
        if (module == null) {
        	logger.error("could not find the CPCommonModule for GalacticaUserGroup");
        	return new DeviceConfiglet[0];
        }
        // The one-slot array is filled only when there are lines to send; otherwise a fresh empty
        // array is returned below.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        String[] execUserClis = null;
        // Operation types other than CREATE, UPDATE and DELETE are only logged, which leaves the
        // lines null and yields an empty result.
        switch (command.getOperationType()) {
            case CREATE:
            	execUserClis = getCreateCommands(device,userGrp);
                break;
            case UPDATE:
            	execUserClis = getUpdateCommands(device,userGrp);
                break;
			case DELETE:
				execUserClis = getDeleteCommands(device, userGrp);
				break;
            default:
                logger.debug("Invalid op type");
        }
        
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
	 * Deletion sends only the group delete line; no remove-user lines are issued for the group's
	 * members.
	 */
	private String[] getDeleteCommands(CPNetworkEntity device,GalacticaUserGroup userGrp) {
		if (userGrp == null) return null;
		String[] clis = new String[1];
		clis[0] = "group delete "+userGrp.getGroupName();

		return clis;
	}

	/**
	 * Only collection changes to USERS produce lines: ADD uses the username of the new value,
	 * DELETE uses the username of the old value, and any other operation is ignored. For example,
	 * adding alice to group ops gives "group update ops add-user alice".
	 */
	private String[] getUpdateCommands(CPNetworkEntity device,GalacticaUserGroup userGrp)
			throws CommandGenerationException {
    	if (userGrp == null) return null;
    	Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(userGrp);
		} catch (ChangesetProcessException e) {
			logger.error("Error getting Galactica user changeset.", e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] {
							"Update", "galactica user  Writer",
							"ChangesetProcessException" });

			// A changeset failure is wrapped in a localized CommandGenerationException, which
			// stops configlet generation for this command.
			throw new CommandGenerationException(errorMessage, e);
		}
    	
		if (changes == null || changes.length == 0) return null;
		List<String> clis = new ArrayList<String>();
		for(Changeset change : changes) {
			if (change.getAttrId() == GalacticaUserGroup.ATTRIBUTE.USERS.ordinal()) {
				// The cast assumes every USERS change is a CollectionChangeset.
				CollectionChangeset collChange = (CollectionChangeset)change;
				if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
					clis.add(getUserUpdateCli(userGrp.getGroupName(),((GalacticaUser)change.getNewValue()).getUsername(),false));
				} else if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
					clis.add(getUserUpdateCli(userGrp.getGroupName(),((GalacticaUser)change.getOldValue()).getUsername(),true));
				}
			}
		}
    	
		return clis.toArray(new String[0]);
	}
    
    /**
     * The group create line comes first so that the add-user lines that follow refer to a group
     * that already exists; member lines follow the iteration order of the users set.
     */
    private String[] getCreateCommands(CPNetworkEntity device,GalacticaUserGroup userGrp) {
    	if (userGrp == null) return null;
    	List<String> clis = new ArrayList<String>();
    	clis.add("group create "+userGrp.getGroupName());
    	Set users = userGrp.getUsers();
    	if (users != null && users.size() > 0) {
    		for(Object obj:users) {
    			GalacticaUser user = (GalacticaUser)obj;
    			clis.add(getUserUpdateCli(userGrp.getGroupName(),user.getUsername(), false));
    		}
    	}
    	return clis.toArray(new String[0]);
	}
    
    /**
     * With isRemove false, ("ops", "alice") gives "group update ops add-user alice"; with isRemove
     * true, it gives "group update ops remove-user alice".
     */
    private String getUserUpdateCli(String grpName, String username, boolean isRemove) {
    	if(isRemove)
    		return "group update "+grpName+" remove-user "+username;
    	else
    		return "group update "+grpName+" add-user "+username;
    }
}
