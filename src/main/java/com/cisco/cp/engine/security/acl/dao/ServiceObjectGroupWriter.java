/*
 * Turns a ServiceObjectGroup carried by a Command into one CLIDeviceConfiglet of CLI lines.
 * generateConfiguration validates the command, switches the device into batching config mode,
 * stores a CliBuilder for the device in the shared cliBuilder field, and then dispatches on the
 * operation type to create, delete or update. Each of those builds a ConfigValues tree holding one
 * object-group command, whose mode block holds description, service object and group-object sub
 * commands, and hands it to getCLICommands, which renders it with the stored builder. Because the
 * builder lives in a field, those three methods depend on generateConfiguration having set it
 * first, and concurrent calls on one instance share it.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.acl.datamodel.ICMPService;
import com.cisco.cp.engine.security.acl.datamodel.IPProtocolService;
import com.cisco.cp.engine.security.acl.datamodel.ServiceGroups;
import com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroup;
import com.cisco.cp.engine.security.acl.datamodel.ServicePort;
import com.cisco.cp.engine.security.acl.datamodel.TCPService;
import com.cisco.cp.engine.security.acl.datamodel.TcpUdpService;
import com.cisco.cp.engine.security.acl.datamodel.UDPService;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Generates the device CLI configuration for service object-groups.
 */

public class ServiceObjectGroupWriter implements DeviceWriter
{
    /**
     * Logger for this class
     */
     private static final CPLogger cpLogger =new CPLogger
     ("com.cisco.cp.engine.voice.dao.NetworkObjectGroupDeviceDAO");
    
     /**
      * The instance of the CliBuilder class
      */
     private CliBuilder cliBuilder = null;
    
     
    /**
     * Returns a one-element array with the configlet for the requested operation. A
     * DataAccessException from the helpers is logged and rethrown. Any other exception, including
     * the ones thrown here for a null command, resource or device and for an unknown operation
     * type, is only logged, so the caller gets whatever config holds at that moment: null when
     * validation fails, or an array whose single entry is null when the operation type is unknown.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException                                                                                                          
    {
       cpLogger.debug("ServiceObjectGroupWriter.generateConfiguration:->");
       DeviceConfiglet[] config = null;
       try
       {
          // The device lookup is reached only after getManagedResource is known to be non-null,
          // because || stops at the first true test.
          if(command == null || command.getManagedResource() == null || command.getManagedResource().
             getDevice() == null)
          {
              cpLogger.error("Command or managed resource or device is null");
              throw new Exception("Command or managed resource or device is null");
          }
           
          CPNetworkEntity device = command.getManagedResource().getDevice();
          // The managed resource must be a ServiceObjectGroup; any other type raises
          // ClassCastException, which lands in the generic catch, so the method returns null.
          ServiceObjectGroup serviceObjGroup = (ServiceObjectGroup) command.getManagedResource();
          // Batching config mode is switched on for every call that passes validation, before any
          // CLI is built, and is not switched back here.
          CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
          // Kept in a field because create, delete and update all pass it to getCLICommands; it is
          // refetched on each call so the rendering matches the current device.
          cliBuilder = CLIGenerationUtil.getCliBuilder(device); 
          config = new DeviceConfiglet[1];
          switch (command.getOperationType())
          {
    	      case CREATE:
    	    	  config[0] = create(serviceObjGroup, device);	        
    	          break;
    		  case DELETE:
    		      config[0] = delete(serviceObjGroup, device);
    		      break;
    		  case UPDATE:
    		      config[0] = update(serviceObjGroup, device);
                  break;
    		  default:
    		      cpLogger.debug("Unknown command operation type");
    		      throw new Exception("Unknown command operation type");  	
    		  
      	  }
                    
          // The flag is raised only when at least one CLI line was produced; a null or empty
          // command array leaves it untouched.
          if (config != null && config[0] != null && config[0].getCommands() != null 
              && config[0].getCommands().length > 0) 
          {
             CPEngineUtil.setConfigForSDMExists(true);   
          }
       }
       catch(com.cisco.cp.engine.exception.DataAccessException e)
       {  
           // Helper failures that are already DataAccessExceptions reach the caller unchanged.
           cpLogger.error(e.getMessage(), e); 
           throw e;
       }
       catch(Exception e)
       {
    	 cpLogger.error(e.getMessage(), e);  
       }
        return config;
    }
    
    /**
     * Emits the object-group line with action 1 and its block in this order: description, service
     * objects, nested groups. Any other failure is wrapped in a DataAccessException.
     */
    private DeviceConfiglet create(ServiceObjectGroup serviceObjGroup, CPNetworkEntity device) throws DataAccessException
    {
    	cpLogger.debug("ServiceObjectGroupWriter.create ServiceObjectGroup conf: ->");
        CmdValues cmdValues = null; 
        CmdValues subCmdValues = null;
        ConfigValues configValues = null;
    	ConfigValues subConfigValues = null;
    	try
    	{
    		configValues = new ConfigValues();
    	    //object-group command	
            cmdValues = populateServiceGroupCommand(serviceObjGroup.getGroupName(), 1);
            configValues.addCmdValues(cmdValues);
            
    	    //block level
            subConfigValues = new ConfigValues();
    	    // Attaching the still empty block here is enough, because the helpers below fill this
    	    // same ConfigValues object and return that instance rather than a new one.
    	    cmdValues.setModeCmdsValues(subConfigValues);
    	
    	    //description sub command
            subCmdValues = populateServiceObjectGroupDescriptionSubCommand(serviceObjGroup.getDescription(), null);
                   
            if (subCmdValues != null)
            {
                //add description 
                subConfigValues.addCmdValues(subCmdValues);
    	    }
            //insert service-object sub commands
            subConfigValues = populateServiceObjectSubCommands(serviceObjGroup.getServObject(), null, subConfigValues);
            
            //insert serviceobject groups
            subConfigValues = populateGroupsSubCommands(serviceObjGroup.getSerGroupObject(), null, subConfigValues); 
              
            
            // The whole tree is rendered in one builder call, so the object-group line and its
            // block come back together in one array.
            String[] commands = getCLICommands(cliBuilder, configValues);
            cpLogger.debug("ServiceObjectGroupWriter.create ServiceObjectGroup conf: <-");
            return new CLIDeviceConfiglet(device, commands);  
    		   
    	}
    	catch(com.cisco.cp.engine.exception.DataAccessException e)
    	{
    	    cpLogger.error(e.getMessage(), e); 
    	    throw e;
    	}
    	catch(Exception e)
    	{
    	    // Unchecked failures, such as a ClassCastException from a set element or a
    	    // NullPointerException from a port with a null operator, are reported as a create
    	    // failure that keeps the cause.
    	    cpLogger.error(e.getMessage(), e);                  
    	    throw new DataAccessException("Create operation Failed", e);
    	}
    }
    
    /**
     * Only the object-group line is sent, with action 2, and no sub commands. As in create and
     * update, other failures are wrapped in a DataAccessException.
     */
    protected DeviceConfiglet delete(ServiceObjectGroup serviceObjGroup, CPNetworkEntity device)
                            throws DataAccessException
    {
       cpLogger.debug("ServiceObjectGroupWriter.delete:->");
       CmdValues cmdValues = null; 
       ConfigValues configValues = null;
       try
       {
          configValues = new ConfigValues();
          // The group's members and description are not read; only its name reaches the command.
          cmdValues = populateServiceGroupCommand(serviceObjGroup.getGroupName(), 2);
          configValues.addCmdValues(cmdValues);
       
          // This reads the cliBuilder field, which only generateConfiguration assigns; a direct
          // call to this protected method before that gets a null builder, and the resulting
          // exception is wrapped in a DataAccessException.
          String[] commands = getCLICommands(cliBuilder, configValues);
          cpLogger.debug("ServiceObjectGroupWriter.delete:<-");
          return new CLIDeviceConfiglet(device, commands);
       }
       catch(com.cisco.cp.engine.exception.DataAccessException e)
       {
           cpLogger.error(e.getMessage(), e); 
           throw e;
       }
       catch(Exception e)
       {  
          cpLogger.error(e.getMessage(), e);
          final String errorMessage = "Delete operation Failed";
          throw new DataAccessException(errorMessage, e);
       }
    }
    
    /**
     * Translates the changeset into sub commands under an object-group line with action 3. Any
     * other failure is wrapped in a DataAccessException.
     */
    private DeviceConfiglet update(ServiceObjectGroup serviceObjGroup, CPNetworkEntity device) throws DataAccessException	
    {
    	  cpLogger.debug("ServiceObjectGroupWriter.update ServiceObjectGroup conf:->");
          CmdValues cmdValues = null; 
          CmdValues subCmdValues = null;
          ConfigValues configValues = null;
          ConfigValues subConfigValues = null;
          // These flags are set only when a member or nested group was deleted, and they decide
          // whether removals are written before additions.
          boolean serValChanged = false;
          boolean groupValChanged = false;
          String[] commands = null;
          // Changed elements are collected per attribute; HashSet keeps one copy of elements that
          // are equal by their equals and hashCode, so an element reported twice yields one line.
          Set <Object> newMemberSet = new HashSet<Object>();
          Set <Object> oldMemberSet = new HashSet<Object>();
          Set <Object> newGroupSet = new HashSet<Object>();
          Set <Object> oldGroupSet = new HashSet<Object>();
      
          try
          {
        	  configValues = new ConfigValues();
        	  cmdValues = populateServiceGroupCommand(serviceObjGroup.getGroupName(), 3);
              configValues.addCmdValues(cmdValues);
              
              //block level
              subConfigValues = new ConfigValues();
              cmdValues.setModeCmdsValues(subConfigValues);  
              // Each Changeset names its attribute by the ordinal of ServiceObjectGroup.ATTRIBUTE,
              // so the checks below compare against ordinal().
              Changeset[] changes = ChangesetUtil.getChangeset(serviceObjGroup);
              
              for(Changeset change:changes)
        	  {
        		
        		  // Description changes are added to the block while the loop runs, so the
        		  // description line comes before every member and group line.
        		  if(ServiceObjectGroup.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId())
        		  {
        			  // The casts require both changeset values to be Strings. For example, a null
        			  // new value with old value "web ports" produces the description removal with
        			  // action 2.
        			  subCmdValues = populateServiceObjectGroupDescriptionSubCommand((String)change.getNewValue(), (String)change.getOldValue());
        			  if(subCmdValues != null)
        				  subConfigValues.addCmdValues(subCmdValues); 
        		  }
        		  
        		  if(ServiceObjectGroup.ATTRIBUTE.SERVOBJECT.ordinal() == change.getAttrId())
        		  {
        			  // Member changes must be CollectionChangesets, or the cast fails and the
        			  // update is reported as failed.
        			  CollectionChangeset collChange=(CollectionChangeset)change;
        			  // A DELETE may also carry a replacement in its new value, which is queued as
        			  // an addition; operations other than DELETE and ADD are ignored.
        			  if(collChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
        			  {  
        				  if (collChange.getNewValue() != null)
                            newMemberSet.add(collChange.getNewValue());
        				  oldMemberSet.add(collChange.getOldValue());
        				  serValChanged = true;
        				  
        			  }
        			  else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD)
        			  {
        				  newMemberSet.add(collChange.getNewValue());
        			  }
        			  
        		  }
        		  if(ServiceObjectGroup.ATTRIBUTE.SERGROUPOBJECT.ordinal() == change.getAttrId())
        		  {
        			  CollectionChangeset collChange=(CollectionChangeset)change;
        			  if(collChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
        			  {  
        				  if (collChange.getNewValue() != null)
        					  newGroupSet.add(collChange.getNewValue());
        				  oldGroupSet.add(collChange.getOldValue());
        				  groupValChanged = true;
        				  
        			  }
        			  else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD)
        			  {
        				  newGroupSet.add(collChange.getNewValue());
        			  }
        			  
        		  }
        		  
        	  }
            //insert servobject sub commands
              if (!serValChanged)
              {
            	 // With no deletion recorded the old set is still empty, so this call only writes
            	 // additions with action 1, or nothing when no member was added.
            	 subConfigValues = populateServiceObjectSubCommands(newMemberSet, 
            			                                        oldMemberSet, 
                                                                subConfigValues); 
              }
              
              if (serValChanged)
              {
            	// Removals are written first, then additions. Two calls are needed because the
            	// helper uses one set per call and prefers the new one, so a single call with both
            	// sets would drop the removals. For example, deleting tcp member A and adding tcp
            	// member B writes A with action 2 and then B with action 1.
            	subConfigValues = populateServiceObjectSubCommands(null, 
                                oldMemberSet, 
                                subConfigValues);
            	
            	subConfigValues = populateServiceObjectSubCommands(newMemberSet, 
                                null, 
                                subConfigValues);
              }
                     
              // Nested groups follow the same two-pass scheme and always come after the service
              // object lines.
              if (!groupValChanged)
              {
            	 subConfigValues = populateGroupsSubCommands(newGroupSet, 
            			                            oldGroupSet, 
                                                    subConfigValues); 
              }
                      
                
              if (groupValChanged)
              {
            	subConfigValues = populateGroupsSubCommands(null, 
                                                        oldGroupSet, 
                                                        subConfigValues);
            	
            	subConfigValues = populateGroupsSubCommands(newGroupSet, 
                                                        null, 
                                                        subConfigValues);
              }          
              // When the changeset held no handled attribute, the object-group command is still
              // rendered with an empty block.
              commands = getCLICommands(cliBuilder, configValues);
      
              return new CLIDeviceConfiglet(device, commands);
          }
          catch(com.cisco.cp.engine.exception.DataAccessException e)
          {
            cpLogger.error(e.getMessage(), e); 
            throw e;
          }
          catch(Exception e)
          {
            cpLogger.error(e.getMessage(), e); 
            throw new DataAccessException("Update operation Failed", e);
          }
    }
 
    /**
     * Builds the object-group command with the fixed service keyword and the given name; the
     * caller picks the action, which is 1, 2 or 3 in create, delete and update.
     */
    private CmdValues populateServiceGroupCommand(String groupName, int cmdValuesAction) throws Exception
    {
    	cpLogger.debug("ServiceObjectGroupWriter.populateServiceGroupCommand:->");
    	CmdValues cmdValues = new CmdValues("object-group");
    	
    	cmdValues.addValue("service", "service");
    	cmdValues.addValue("groupName", groupName);
    	cmdValues.setAction(cmdValuesAction);
    	cpLogger.debug("ServiceObjectGroupWriter.populateServiceGroupCommand:<-");
        return cmdValues;
    }
    
    /**
     * A non-empty new description wins and gets action 1 with its text. Otherwise a non-empty old
     * one gets action 2 and no description value is added. When both are null or empty, the method
     * logs an error and returns null, and every caller then skips the command.
     */
    private CmdValues populateServiceObjectGroupDescriptionSubCommand(String newDescription, String oldDescription)
    {
    	
    	cpLogger.debug("ServiceObjectGroupWriter.populateServiceObjectGroupDescriptionSubCommand:->");
    	String description = null;
    	int subCmdValuesAction = -1;
    	if (newDescription != null && !"".equals(newDescription))
        {
    	    subCmdValuesAction = 1;
    	    description = newDescription;
        } 
        else if (oldDescription != null && !"".equals(oldDescription))
        {
            subCmdValuesAction = 2;
            description = oldDescription;
        }
        else
        {
        	cpLogger.error("Cannot determine action for object-group description");
            return null;
        }
    	CmdValues subCmdValues = null;
    	subCmdValues = new CmdValues("description");
    	if (subCmdValuesAction != 2)
        {
          subCmdValues.addValue("description", description);
        }
    	
    	subCmdValues.setAction(subCmdValuesAction);
    	cpLogger.debug("ServiceObjectGroupWriter.populateServiceObjectGroupDescriptionSubCommand:<-");
    	return subCmdValues;
    }
    
    /**
     * Turns each element of one set into a sub command, adds it to subConfigValues and returns
     * that same block. Only one set is used per call: a non-empty new set gets action 1, otherwise
     * a non-empty old set gets action 2, and with neither the method logs and returns the block
     * unchanged.
     */
    private ConfigValues populateServiceObjectSubCommands(Set newServiceObject, Set oldServiceObject, ConfigValues subConfigValues)
    {
    	
    	cpLogger.debug("ServiceObjectGroupWriter.populateServiceObjectSubCommands:->");
    	Set serviceObjectGroupSet = null;
    	int subCmdValuesAction = -1;
    	CmdValues subCmdValues = null;
    	if ((newServiceObject != null) && (newServiceObject.size() > 0))
        {
    	    subCmdValuesAction = 1;
    	    serviceObjectGroupSet = newServiceObject;
        } 
        else if (oldServiceObject != null && oldServiceObject.size() > 0)
        {
            subCmdValuesAction = 2;
            serviceObjectGroupSet = oldServiceObject;
        }
        else
        {
        	cpLogger.error("Cannot determine action for serviceObject");
            return subConfigValues;
        }
    	
     
        //Now loop through the serviceObjectGroupSet and create the sub commands under the object-group
        TCPService tcpService = new TCPService();
    	UDPService udpService = new UDPService();
    	TcpUdpService tcpUdpService = new TcpUdpService();
    	ICMPService icmpService = new ICMPService();
    	IPProtocolService ipProtocolService = new IPProtocolService();
    	ServicePort sourcePort = new ServicePort();
    	ServicePort destPort = new ServicePort();
    	
        for(Iterator it = serviceObjectGroupSet.iterator(); it.hasNext(); )
        {
           Object serviceObj = it.next();
           String serviceClassName = serviceObj.getClass().getName();
           
           if (serviceClassName.equals(tcpService.getClass().getName()))
           { 
            
              tcpService = (TCPService)serviceObj;
              subCmdValues = new CmdValues("tcp");
             
              // Only one port is written: a source port, marked by the source keyword, takes
              // precedence, and the destination port is then not read. When neither port is set,
              // the command is never added to the block. udp and tcp-udp follow the same rule.
              if(tcpService.getSourcePort() != null)
              {
            	 //populate source port if exists  
                 sourcePort = tcpService.getSourcePort();
                 subCmdValues.addValue("source", "source");
                 populateServicePort(sourcePort,subCmdValues, subConfigValues, subCmdValuesAction);
              }
              else if(tcpService.getDestPort() != null)
              {
            	  //populate destination port if exists  
            	  destPort = tcpService.getDestPort();
                  populateServicePort(destPort,subCmdValues, subConfigValues, subCmdValuesAction);
              }
           }
           else if(serviceClassName.equals(udpService.getClass().getName()))
           {
        	  udpService = (UDPService)serviceObj;
        	  subCmdValues = new CmdValues("udp");
        	  
        	  if(udpService.getSourcePort() != null)
              {
            	 //populate source port if exists  
                 sourcePort = udpService.getSourcePort();
                 subCmdValues.addValue("source", "source");
                 populateServicePort(sourcePort,subCmdValues, subConfigValues, subCmdValuesAction);
              }
              else if(udpService.getDestPort() != null)
              {
            	  //populate destination port if exists  
            	  destPort = udpService.getDestPort();
                  populateServicePort(destPort, subCmdValues, subConfigValues, subCmdValuesAction);
              }
           }
           else if(serviceClassName.equals(tcpUdpService.getClass().getName()))
           {
              //populate object-group sub commands of tcp-udp (service object)
        	  tcpUdpService = (TcpUdpService)serviceObj;
        	  subCmdValues = new CmdValues("tcp-udp");
        	  if(tcpUdpService.getSourcePort() != null)
              {
            	 //populate source port if exists  
                 sourcePort = tcpUdpService.getSourcePort();
                 subCmdValues.addValue("source", "source");
                 populateServicePort(sourcePort,subCmdValues, subConfigValues, subCmdValuesAction);
              }
              else if(tcpUdpService.getDestPort() != null)
              {
            	  //populate destination port if exists  
            	  destPort = tcpUdpService.getDestPort();
                  populateServicePort(destPort, subCmdValues, subConfigValues, subCmdValuesAction);
                 
              }
           }
           else if(serviceClassName.equals(icmpService.getClass().getName()))
           {
        	   //populate object-group sub commands of icmp (service object)
        	   //icmp (<icmpCode>)
        	   icmpService = (ICMPService)serviceObj;
        	   subCmdValues = new CmdValues("icmp");
        	   // The ICMP message text is stored unchanged as the icmpCode value.
        	   String icmpCode = icmpService.getICMPMessage();
        	   subCmdValues.addValue("icmpCode", icmpCode);
        	   subCmdValues.setAction(subCmdValuesAction);
        	   if (subCmdValues != null)
               {
                 //add icmp code
                 subConfigValues.addCmdValues(subCmdValues);
               }
               
           }
           else if(serviceClassName.equals(ipProtocolService.getClass().getName()))
           {
        	   //populate object-group sub commands of cp_aclobjgrp_service (service object)
        	   //with the protocol number
        	    ipProtocolService = (IPProtocolService)serviceObj;
        	    // The value is stored under protocolNumber but read from getProtocolName; the
        	    // placeholder command name stays in the tree and is removed only after rendering.
        	    subCmdValues = new CmdValues("cp_aclobjgrp_service");
        	    String protocolNum = ipProtocolService.getProtocolName();
          	    subCmdValues.addValue("protocolNumber", protocolNum);
          	    subCmdValues.setAction(subCmdValuesAction);
          	    if (subCmdValues != null)
                {
                  //add protocol number 
                  subConfigValues.addCmdValues(subCmdValues);
                }
           }   	  
        	
        }
        cpLogger.debug("ServiceObjectGroupWriter.populateServiceObjectSubCommands:<-");
        return subConfigValues;
    }
    
    /**
     * Adds one group-object sub command per element, choosing the set by the same rule as
     * populateServiceObjectSubCommands: a non-empty new set with action 1, else a non-empty old
     * set with action 2, else nothing. Every element must be a ServiceGroups, or the cast throws
     * and the calling operation fails with a DataAccessException.
     */
    private ConfigValues populateGroupsSubCommands(Set newGroupSet, Set oldGroupSet, ConfigValues subConfigValues)
    {
    	cpLogger.debug("ServiceObjectGroupWriter.populateGroupsSubCommands:->");
    	CmdValues subCmdValues = null;
    	int subCmdValuesAction = -1;
    	Set groupsSet = null;
    	if ((newGroupSet != null) && (newGroupSet.size() > 0))
        {
    	    subCmdValuesAction = 1;
    	    groupsSet = newGroupSet;
        } 
        else if (oldGroupSet != null && oldGroupSet.size() > 0)
        {
            subCmdValuesAction = 2;
            groupsSet = oldGroupSet;
        }
        else
        {
        	cpLogger.error("Cannot determine action for object-group serviceGroupObject");
            return subConfigValues;
        }
        for(Iterator it = groupsSet.iterator(); it.hasNext(); )
        {
        	ServiceGroups serviceGroups = (ServiceGroups)it.next();
            
            String servNestedGroup = serviceGroups.getNestedGroup();
            subCmdValues = new CmdValues("group-object");
            subCmdValues.addValue("serviceGroupObject", servNestedGroup);
            subCmdValues.setAction(subCmdValuesAction);
            if (subCmdValues != null)
            {
                //add nested group 
                subConfigValues.addCmdValues(subCmdValues);
    	    }
        }
    	cpLogger.debug("ServiceObjectGroupWriter.populateGroupObjectSubCommands:<-");
        return subConfigValues;
    }
    
    /**
     * Adds the operator and port value, plus the upper port when the operator is range, then sets
     * the action and appends the command to the block itself, so callers must not add it again.
     * The operator must be non-null because equals is called on it. For example, operator range
     * with ports 1000 and 2000 adds strOperator range, portNumber 1000 and upperPort 2000.
     */
    private void populateServicePort(ServicePort servicePort,CmdValues subCmdValues,  ConfigValues subConfigValues, int subCmdValuesAction)
    {
    	String portNum = servicePort.getProtocolName();
    	String operator = servicePort.getStrOperator();
    	if(operator.equals("range"))
    	{
    	  	String upperPort = servicePort.getUpperPortName();
    	    subCmdValues.addValue("strOperator", operator);
    	    subCmdValues.addValue("portNumber", portNum);
    	  	subCmdValues.addValue("upperPort", upperPort); 
    	}
    	else
    	{
    	   subCmdValues.addValue("strOperator", operator);
           subCmdValues.addValue("portNumber", portNum); 	
    	}
        subCmdValues.setAction(subCmdValuesAction);
        if (subCmdValues != null)
        {
           subConfigValues.addCmdValues(subCmdValues);
        }
    }
    
    /**
     * Renders the tree through the builder and returns its lines as an array, or null when the
     * builder returns no Vector.
     */
    private String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception
    {
        String cli = null; 
        String newCli = null;
        String[] commands = null;
        Vector clis = builder.getClis(configValues);
        if(clis != null)
        {
          for(int i = 0; i < clis.size(); i++)
          {
        	 cli = clis.get(i).toString();
        	 // strip the placeholder command name so only the protocol number remains
        	 if(cli.indexOf("cp_aclobjgrp_service") > 0)
        	 {
        	   // Removing and then inserting at the same index keeps the line order and the Vector
        	   // size, so the loop index stays valid.
        	   clis.remove(i);
        	   newCli = cli.replace("cp_aclobjgrp_service", "");  
        	   clis.add(i, newCli);
        	 }
          }
          commands = (String[])clis.toArray(new String[0]);
          
        }
        return commands;
    }
}
