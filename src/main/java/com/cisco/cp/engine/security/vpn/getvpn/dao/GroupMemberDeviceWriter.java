/*
 * Turns a GroupMember command into exactly one CLI configlet, choosing create, update or delete by
 * operation type. Each branch builds a ConfigValues tree headed by a "crypto gdoi group <name>"
 * command. Create and update nest identity and server subcommands under it, and buildCli renders
 * the tree to strings with the device's CliBuilder. Update works from the changeset: it adds new
 * values with action 1 and removes values that were dropped with action 2. _cliBuilder is set in
 * generateConfiguration before any branch runs, and buildCli depends on that order.
 */
package com.cisco.cp.engine.security.vpn.getvpn.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Vector;

/**
 * This class is responsible for generating configlets for GroupMember operations
 * (create/update/delete) based on the operation type of the command.
 *
 */
public class GroupMemberDeviceWriter implements DeviceWriter {

    private static final CPLogger _cpLogger =
        new CPLogger("com.cisco.cp.engine.security.vpn.getvpn.dao.GroupMemberDeviceWriter");

    /**
     * Set on every generateConfiguration call and read by buildCli, so the helpers are only usable
     * after that call.
     */
    private CliBuilder _cliBuilder = null;

    /**
     * This method takes a command and generates device configlets for it.
     *
     * @param command The Command for which the configlet is to be generated
     * @return An array of device configlets for this command
     * @throws com.cisco.cp.engine.exception.DataAccessException if any.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
    		    throws DataAccessException {

        DeviceConfiglet[] config = null;
        // now we should have command details
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // The managed resource must be a GroupMember; any other type fails on this cast.
        GroupMember groupMember = (GroupMember) command.getManagedResource();
        // The builder is fetched before dispatch because every branch ends in buildCli.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // The array always holds exactly one configlet, filled by the chosen branch.
        config = new DeviceConfiglet[1];

        switch (command.getOperationType()) {
            case CREATE: config[0] = create(groupMember, device);
                break;
            case DELETE: config[0] = delete(groupMember, device);
                break;
            case UPDATE: config[0] = update(groupMember, device);
                break;
            // Any operation type other than the three handled is logged and causes a
            // RuntimeException.
            default:
                _cpLogger.error("Unhandled operation type "
                             + command.getOperationType().toString()
                             + "in GroupMemberDeviceWriter");
            throw new RuntimeException("DeviceDAO - unhandled operation type");
        }
        return config;
    }

    private DeviceConfiglet create(GroupMember grpMem, CPNetworkEntity device)
        		throws CommandGenerationException {

        ConfigValues configValues = new ConfigValues();
        // crypto gdoi group newMemName
        CmdValues cmd = generateCrypto(grpMem);
        // Action 1 is the add form, which is used for every command that create emits.
        cmd.setAction(1);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        // The empty submode container is attached to the group command and then filled with
        // identity and server lines below.
        cmd.setModeCmdsValues(subCfg);

        // Identity
        if (grpMem.getGroupID() != null && grpMem.getGroupID().length()>0){
            CmdValues subCmd = generateIdentity(grpMem);
            subCmd.setAction(1);
            subCfg.addCmdValues(subCmd);
        }
        List<String> serAddList = grpMem.getServerAddressList();
        if(serAddList != null && serAddList.size()>0)
        {
        	// One server subcommand is made per address. For example, two addresses give two
        	// "server address ipv4" entries, each holding its address under keyserver_Address.
        	for(String serAdd : serAddList )
        	{
        		CmdValues subCmd = new CmdValues("server");
                subCmd.addValue("address", "address");
                subCmd.addValue("ipv4", "ipv4");
                subCmd.addValue("keyserver_Address", serAdd);
                subCmd.setAction(1);
                subCfg.addCmdValues(subCmd);
        	}
            
        }        

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce){
            String errorMessage =  ExceptionHandlerUtil.getLocalizedErrorMessage(
            	        "DataAccess_ErrorMessages", "clicomgenfailed",
            	        new Object[] { "GroupMember", "Creation" });
            // A rendering failure becomes a CommandGenerationException with the localized
            // "Creation" message and keeps the parser exception as the cause.
            throw new CommandGenerationException(errorMessage, ce);
        }
        _cpLogger.debug("Config values for Group Member   "+configValues.toString());
        return new CLIDeviceConfiglet(device, commands);


    }

    private DeviceConfiglet update(GroupMember grpMem, CPNetworkEntity device) 
    		throws CommandGenerationException {
    	
        Changeset[] changes = null;
        CmdValues subCmd = null;
        try {
            // The changeset lists the changed attributes along with their old values; a failure is
            // reported through "clicomgenfaileddueto" together with the cause's message.
            changes = ChangesetUtil.getChangeset(grpMem);
        } catch (ChangesetProcessException e) {
            String errorMessage =  ExceptionHandlerUtil.getLocalizedErrorMessage(
                    "DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] { "GroupMember", "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }
        
        ConfigValues configValues = new ConfigValues();
        // crypto gdoi group groupnamme
        CmdValues cmd = generateCrypto(grpMem);
        // Even on update, the group command uses action 1, and the changes are nested under it as
        // submode lines.
        cmd.setAction(1);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        for (Changeset change : changes) {
            // Identity
            if (GroupMember.ATTRIBUTE.GROUPID.ordinal() == change.getAttrId()) {
                String identityOld = (String) change.getOldValue();
                if ((null == identityOld && grpMem.getGroupID() != null && grpMem.getGroupID().length() > 0) ||
                   (grpMem.getGroupID() != null && grpMem.getGroupID().length() > 0 && identityOld != null &&
                   !grpMem.getGroupID().equals(identityOld))) {
                   subCmd = generateIdentity(grpMem);
                   subCmd.setAction(1);
                   subCfg.addCmdValues(subCmd);
                 }else if ((identityOld != null && (null == grpMem.getGroupID() || grpMem.getGroupID().length() == 0))) {
                   subCmd = new CmdValues("identity");
                   if (identityOld.indexOf('.') != -1) {
                       subCmd.addValue("address", "address");
                       subCmd.addValue("ipv4", "ipv4");
                       subCmd.addValue("id_addr", identityOld);
                   } else {
                       subCmd.addValue("number", "number");
                       subCmd.addValue("id_number", identityOld);
                   }
                   subCmd.setAction(2);                   
                   subCfg.addCmdValues(subCmd);
                }
            }else if (GroupMember.ATTRIBUTE.SERVERADDRESSLIST.ordinal() == change.getAttrId()) {
            	List<String> serAddList = grpMem.getServerAddressList();
            	List serAddListOld = (List) change.getOldValue();
            	
            	if(serAddList != null && serAddList.size()>0)
            	{
            		for(String serAdd : serAddList )
                	{
                		// Addresses present in the new list but not the old one are added, and
                		// every address is added when there was no old list.
                		if(serAddListOld == null || !serAddListOld.contains(serAdd))
                		{
                			subCmd = new CmdValues("server");
                            subCmd.addValue("address", "address");
                            subCmd.addValue("ipv4", "ipv4");
                            subCmd.addValue("keyserver_Address", serAdd);
                            subCmd.setAction(1);
                            subCfg.addCmdValues(subCmd);
                		}
                	}
            		
            	}
            	
            	if(serAddListOld != null && serAddListOld.size()>0)
            	{
            		for (Object serAddOld : serAddListOld) {
                		String serAddObj = (String) serAddOld;
                		// Addresses present in the old list but not the new one are removed. For
                		// example, old [A, B] and new [B, C] adds C and removes A, while B emits
                		// nothing.
                		if(serAddList == null || ! serAddList.contains(serAddObj))
                		{
	            			subCmd = new CmdValues("server");
	                        subCmd.addValue("address", "address");
	                        subCmd.addValue("ipv4", "ipv4");
	                        subCmd.addValue("keyserver_Address", serAddObj);
	                        subCmd.setAction(2);
	                        subCfg.addCmdValues(subCmd);
                		}
                	}
            	}
            }
        }//for (Changeset change : changes)
        // If no submode line was produced, the whole tree is replaced with an empty one, so the
        // group command is not emitted on its own.
        if (subCfg.isEmpty())
            configValues = new ConfigValues();

        String[] commands = null;
        try {
            _cpLogger.debug("Config values for GM update item   "+configValues.toString());
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage =  ExceptionHandlerUtil.getLocalizedErrorMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "GroupMember", "Updation" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Delete emits only the group command with action 2 and no submode lines.
     */
    private DeviceConfiglet delete(GroupMember grpMem, CPNetworkEntity device)
            throws CommandGenerationException {
        ConfigValues configValues = new ConfigValues();
        // crypto gdoi group GroupName
        CmdValues cmd = generateCrypto(grpMem);
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
        
        String[] commands = null;
        try {
        	_cpLogger.debug("Config values for GM delete item   "+configValues.toString());
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage =  ExceptionHandlerUtil.getLocalizedErrorMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "GroupMember", "Deletion" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Utility method to generate the "crypto gdoi group" command
     *
     * @param gm the groupMember
     * @return a CmdValues object
     */
    private CmdValues generateCrypto (GroupMember gm){
        // The fixed keywords use the same string as key and value, and the group name goes under
        // groupmemberName.
        CmdValues cmd = new CmdValues("crypto");
        cmd.addValue("gdoi", "gdoi");
        cmd.addValue("group", "group");
        cmd.addValue("groupmemberName", gm.getGroupName());
        return cmd;
    }

    /**
     * Utility method to generate the "identity" command
     * @param gm the groupMember
     * @return a CmdValues object
     */
    private CmdValues generateIdentity(GroupMember gm) {
        CmdValues cmd = new CmdValues("identity");
        int indexOf = 0;
        // A '.' anywhere in the ID selects the ipv4 address form and otherwise the number form; an
        // empty or null ID returns null, which callers guard against before calling.
        if (gm.getGroupID() != null && gm.getGroupID().length() > 0){
            indexOf = gm.getGroupID().indexOf('.');
            if (indexOf != -1) {
                cmd.addValue("address", "address");
                cmd.addValue("ipv4", "ipv4");
                cmd.addValue("id_addr", gm.getGroupID());
            } else {
                cmd.addValue("number", "number");
                cmd.addValue("id_number", gm.getGroupID());
            }
            return cmd;
        }else
        return null;
    }
    
    
    private CmdValues generateSerVerAddress (String serverIP, boolean addAction){
        CmdValues subCmd = new CmdValues("server");
        subCmd.addValue("address", "address");
        subCmd.addValue("ipv4", "ipv4");
        subCmd.addValue("keyserver_Address", serverIP);
        if (addAction)
        	subCmd.setAction(1);
        else 
        	subCmd.setAction(2);
        return null;
    }
    

    private String[] buildCli(ConfigValues configValues) throws CliGPBException {

        // Uses the builder fetched in generateConfiguration and copies the resulting Vector of CLI
        // lines into a String array.
        Vector clis = _cliBuilder.getClis(configValues);
        String[] commands = (String[]) clis.toArray(new String[0]);

        return commands;
    }
    
}
