/*
 * Turns a parsed device configuration into GroupMember resources and wraps each one in a CREATE
 * command. getManagedResources records the device, hands the config tree to populateGroupMember
 * and stamps the device on every member it gets back. populateGroupMember looks for crypto
 * commands that carry a group_name and reads their identity and server submode commands. It keeps
 * a group only when both an identity and at least one server address were found. The instance
 * fields are overwritten on every call, and a CliGPBException from parsing is rethrown as a
 * DataAccessException.
 */
package com.cisco.cp.engine.security.vpn.getvpn.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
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
 * This class takes a device configuration, parses it and returns GroupMember managed
 * resources.
 *
 */
public class GroupMemberDeviceReader implements DeviceReader {

    /**
     * Overwritten with the config's device on each getManagedResources call that has a non-null
     * config.
     */
    private CPNetworkEntity device = null;
    private CliBuilder _cliBuilder = null;
    /**
     * Replaced by a fresh list for each group that has submode commands, and that same list object
     * is passed to the GroupMember, so each member needs its own list rather than a shared one.
     */
    private List<String> serverAddList = null;
    /**
     * Shared zero-length result returned when the config is null or when populateGroupMember gives
     * null.
     */
    private static final Command[] EMPTY_CMD = new Command[0];
    private static final CPLogger _cpLogger =
        new CPLogger("com.cisco.cp.engine.security.vpn.getvpn.dao.GroupMemberDeviceReader");

    /**
     * <p>getManagedResources</p>
     *
     * @param deviceConfig a {@link com.cisco.cp.engine.util.DeviceConfig} object.
     * @return an array of {@link com.cisco.cp.frwk.common.salcmd.Command} objects.
     * @throws com.cisco.cp.engine.exception.DataAccessException if any.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            	throws DataAccessException {

            // A missing config yields an empty array rather than null.
            if (deviceConfig == null) {
                return EMPTY_CMD;
            }
            device = deviceConfig.getDevice();
            _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            Vector groupMembers = populateGroupMember(deviceConfig.getConfigValues());            
            if (groupMembers == null) {
                return EMPTY_CMD;
            }

            // One command per parsed member, in the same order as the Vector.
            Command[] cmdArray = new Command[groupMembers.size()];

            for (int i = 0; i < groupMembers.size(); i++) {
            	cmdArray[i] = new Command();
            	GroupMember groupMem = (GroupMember)groupMembers.elementAt(i);
            	// The members are built without a device, so the config's device is attached here.
            	groupMem.setDevice(deviceConfig.getDevice());
            	
            	cmdArray[i].setManagedResource(groupMem);
            	// Every member read from the device is reported as a CREATE operation.
            	cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            	
            }
            return cmdArray;
    }
    
    /**
     * Converts ConfigValues into GroupMember objects
     * @param configVal The ConfigValues object
     * @return a Vector of Group Member objects
     * @throws DataAccessException if any.
     */    
    private Vector populateGroupMember (ConfigValues configVal) throws DataAccessException {
    	
        // Collects the qualifying members and is returned even when empty, for example when no
        // crypto command has a group_name.
        Vector<GroupMember> groupMemberCol = new Vector<GroupMember>();
        ConfigValues groupMemConfig=null;
        String groupMemName = null;
        String identity= null;
        String serverAdd= null;
        GroupMember groupMem=null;
        boolean groupMemFlag=false;
        
      

    	try
    	{
    		_cpLogger.debug("GroupMemberDeviceReader.populateGroupMember");  
        
        _cpLogger.debug("GroupMemberDeviceReader.configVal");
     
        //get crypto gdoi group group names
        groupMemConfig =  configVal.getCmds("crypto", "group_name", ".*", false);
        // getCmds gives null when no crypto command has a group_name matching ".*", which leaves
        // the result empty.
        if(null == groupMemConfig)
        {
        	_cpLogger.debug("groupMemConfig is null ***************************** ");
        }
        else
        {
        	_cpLogger.debug("groupMemConfig  "+groupMemConfig.toString());
        	CmdValues groupMemCmdVal  = null;
        	ConfigValues groupMemSubCmds = null;
        	
        	for(int i = 0; i <groupMemConfig.numCmds();i++)
            {
        		_cpLogger.debug("groupMemConfig.numCmds() "+groupMemConfig.numCmds());
        		groupMemCmdVal = groupMemConfig.getCmdValues(i);
        		//Get the group's submode commands
        		groupMemSubCmds = groupMemCmdVal.getModeCmdsValues();
        		
        		// A group with no submode commands cannot carry an identity or a server, so it is
        		// skipped before any per-group state is reset.
        		if(null == groupMemSubCmds || groupMemSubCmds.numCmds() == 0)
                {
            		_cpLogger.debug("groupMemSubCmds.numCmds() is null**************************"
            		        + (groupMemSubCmds == null ? "null" : String.valueOf(groupMemSubCmds.numCmds())));
                    continue;
                }
        		 // serverAddList holds the key server addresses of this group
                serverAddList = new ArrayList<String>(8);
                // Initialize Identity to null
                identity = null;
                
                // The group name becomes the GroupMember's name if the group qualifies.
                groupMemName = groupMemCmdVal.getValue("group_name");
                _cpLogger.debug("groupMemName "+groupMemName);
                groupMemFlag=false;
                for(int j = 0;j<groupMemSubCmds.numCmds();j++)
                {
                	CmdValues groupMemSubCMd= groupMemSubCmds.getCmdValues(j);
                	_cpLogger.debug("groupMemSubCMd "+groupMemSubCMd.toString());
                	String cmdName = groupMemSubCMd.getCmdName();
                	_cpLogger.debug("cmdName  "+cmdName);
                    // If a group has several identity commands, the last one wins, and within one
                    // command id_number is preferred over id_addr. A command with neither key
                    // leaves the earlier value in place.
                    if (cmdName.equals("identity")) {
                        if (groupMemSubCMd.containsKey("id_number")) {
                            identity = groupMemSubCMd.getValue("id_number");
                        } else if (groupMemSubCMd.containsKey("id_addr")) {
                            identity = groupMemSubCMd.getValue("id_addr");
                        } 
                        _cpLogger.debug("identity  "+identity);                        
                    } else if (cmdName.equals("server")) {
                       // A server line counts only when it has the address keyword, and the
                       // address itself is read from keyserver_addr.
                       if(groupMemSubCMd.containsKey("address")) {
                    	   serverAdd = groupMemSubCMd.getValue("keyserver_addr");
                    	   serverAddList.add(serverAdd);
                       }
                   }
                    
                }
                // A group qualifies only with both parts. For example, identity 1234 with no
                // server lines gives no member, and neither does two servers with no identity.
                if((identity != null) && (serverAddList.size() >0)){
                	groupMemFlag= true;
                }else {
            		groupMemFlag= false;
            	}
                
                if(groupMemFlag)
                {
                	// Create GroupMember Object and Add it to collection
                	groupMem = new GroupMember(groupMemName);
                	groupMem.setGroupID(identity);  
                	// The list built for this group is handed over directly, which is why a new
                	// list is created for the next group.
                	groupMem.setServerAddressList(serverAddList);
                	groupMemberCol.add(groupMem);
                	_cpLogger.debug("group member object created for   "+groupMemName);
                	_cpLogger.debug("identity   "+identity);
                }
            }
        	_cpLogger.debug("No of Group Member created is    "+groupMemberCol.size());
        }
        return groupMemberCol;
    	}
        
        catch (CliGPBException exception) {
                // Builds a localized "cliparsingfailed" message naming GroupMember, logs it and
                // keeps the parser exception as the cause.
                String errorMessage =  ExceptionHandlerUtil.getLocalizedErrorMessage(
            	        "DataAccess_ErrorMessages", "cliparsingfailed",
            	        new Object[] { "GroupMember" });
                _cpLogger.error(errorMessage);
                throw new DataAccessException(errorMessage, exception);
        }
        
    }    

}
