/*
 * Turns ACLs parsed from a device configuration into CREATE, UPDATE and DELETE commands.
 * getManagedResources makes a CREATE command for each ACL from ACLCollectionReaderUtil, plus any
 * MAC ACLs that MacExtendedReader places in the same table. getManagedResourcesFromStream looks up
 * each parsed ACL among the device's stored ACLs. A stored match has its entries replaced by the
 * parsed ones and becomes an UPDATE; anything else becomes a CREATE. Delete commands from
 * getACLCmdsForDel are then appended for ACLs the configuration negates. getACLFromCollection
 * returns a stored ACL with its entries loaded inside a transaction.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;

/**
 * Collection Reader for ACL Object
 */

public class ACLCollectionReader implements ConfigStreamReader {

    private static final CPLogger cpLogger = new CPLogger(ACLCollectionReader.class.getName());


    public ACLCollectionReader()
    {
    }

    ///////////////////////
    // DAO Interface methods
    //

    @Override
    public com.cisco.cp.frwk.common.salcmd.Command[] getManagedResources (com.cisco.cp.engine.util.DeviceConfig deviceConfig)
            throws com.cisco.cp.engine.exception.DataAccessException {

        // Get the "compiled" ACLs.
    	Hashtable<String,ACL> aclColl;
        
        try
        {
            // Any exception from either reader, including one from a null deviceConfig, becomes a
            // DataAccessException with a fixed message.
            aclColl = ACLCollectionReaderUtil.getACLCollection(deviceConfig);
            CPNetworkEntity device = deviceConfig.getDevice();

            // MacExtendedReader receives the same table, so anything it places there also becomes
            // a CREATE command below.
            MacExtendedReader.getMacAcl(deviceConfig.getConfigValues(), device, aclColl);
        }
        catch (Exception e)
        {
        	if(cpLogger.isDebugEnabled())
	            cpLogger.error ("Error in populate ACL collection");

        	throw new com.cisco.cp.engine.exception.DataAccessException ("Error in populate ACL collection");
        }

        int i=0;
        // Sized after both readers have run, giving one command per table entry, in Hashtable
        // iteration order, which is unspecified.
        Command[] cmdArray = new com.cisco.cp.frwk.common.salcmd.Command[aclColl.size()];
        for (ACL acl : aclColl.values()) {
			cmdArray[i] = new Command();
			// The device is set on each ACL before it becomes the command's resource.
			acl.setDevice(deviceConfig.getDevice());
			//debug
			cpLogger.debug("ACL Name: " + acl.getStrNameOrNumber() +  "  ACL Type:" + acl.getAclType());
			cmdArray[i].setManagedResource(acl);
			cmdArray[i].setOperationType(com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.CREATE);
			i++;
		}

        return (cmdArray);

    }

    @Override
    public com.cisco.cp.frwk.common.salcmd.Command[] getManagedResourcesFromStream (com.cisco.cp.engine.util.DeviceConfig deviceConfig)
       throws com.cisco.cp.engine.exception.DataAccessException {

		Hashtable<String,ACL> aclColl;
		try 
		{
			// MacExtendedReader is not called on this path, so only ACLs from
			// ACLCollectionReaderUtil are considered.
			aclColl = ACLCollectionReaderUtil.getACLCollection(deviceConfig);
		}
		catch(Exception exp)
		{
			if(cpLogger.isDebugEnabled())
				cpLogger.error ("Error in populate ACL collection from Stream" + exp);
			
			throw new com.cisco.cp.engine.exception.DataAccessException ("Error in populate ACL collection  from Stream");
		}
		
		ACL colACL = null;
	        
		Command[] cmdArray = new com.cisco.cp.frwk.common.salcmd.Command[aclColl.size()];
		cpLogger.debug("ACL Col Size " + aclColl.size());

		int i=0;
		for (ACL acl : aclColl.values()) 
		{
			// Each parsed ACL triggers a fresh query of the device's stored ACLs; null means no
			// stored ACL has this name or number, or the lookup failed.
			colACL = getACLFromCollection (acl.getStrNameOrNumber(), deviceConfig.getDevice());
			if (colACL != null)
			{
				cmdArray[i] = new Command();
				colACL.setDevice(deviceConfig.getDevice());
				cpLogger.debug("getManagedRewourcesFromStream() : ACL Name: " + acl.getStrNameOrNumber() +  "  ACL Type:" + acl.getAclType());
				// The stored ACL, not the parsed one, becomes the resource. Its entries are then
				// removed one at a time from index 0 until the list is empty, so the following
				// loop leaves it holding exactly the parsed entries, in parsed order.
				cmdArray[i].setManagedResource(colACL);

				// Dissociating all the fetched coll ACEs
				while (colACL != null && colACL.getAces().size() > 0)
					colACL.dissociateAces ((StandardACE)colACL.getAces().get(0));
								
				// Associating the new ACEs
				for (int j=0; j<acl.getAces().size(); j++)
				{
					StandardACE ace = (StandardACE) acl.getAces().get(j);
					// Both sides of the link are set: the entry points to its new parent, and the
					// parent lists the entry.
					ace.associateParent (colACL);
					colACL.associateAces (ace);
				}
				cmdArray[i].setOperationType(Command.OPERATION_TYPE.UPDATE);
			}
			else
			{
				cmdArray[i] = new Command();
				acl.setDevice(deviceConfig.getDevice());
				//debug
				cpLogger.debug("getManagedRewourcesFromStream() : ACL Name: " + acl.getStrNameOrNumber() +  "  ACL Type:" + acl.getAclType());
				cmdArray[i].setManagedResource(acl);
				// An ACL with no stored counterpart is sent as a new object.
				cmdArray[i].setOperationType(com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.CREATE);			
			}
			i++;
		}		
		// Deletes are placed after every create or update. For example, three parsed ACLs and one
		// delete give a four-element array with the delete at index 3.
		ArrayList cmdDelList = getACLCmdsForDel(deviceConfig);
		if (cmdDelList.size() > 0)
		{
			Command[] allCmds = new Command[cmdArray.length + cmdDelList.size()];
			System.arraycopy(cmdArray, 0, allCmds, 0, cmdArray.length);
			for (int k=0; k<cmdDelList.size(); k++)
				allCmds[cmdArray.length + k] = (Command) cmdDelList.get(k);
			cmdArray = allCmds;
		}
		return (cmdArray);  
	}
    
    /**
     * Returns true only for a non-empty name that equals the name or number of one of the device's
     * stored ACLs. A failed query counts as no ACLs and gives false.
     */
    private boolean isACLPresent (String aclNumber, CPNetworkEntity device)
	{
		List aclList = null;

		ACL queryACL = new ACL ();
    	queryACL.setDevice (device);

		ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
		
		try 
		{
			// Stored ACLs are fetched with a query ACL that carries only the device.
			aclList = serviceInterface.getAllObjects(queryACL);
		}
		catch(Exception exp) 
		{	
			aclList = null;         
		}
		if (aclNumber != null && aclNumber.length() > 0 &&
				aclList != null && aclList.size() > 0)
		{
			Iterator itr = aclList.iterator();
			while (itr.hasNext()) 
			{	
				ACL mulAcl = (ACL)itr.next();
				if (mulAcl.getStrNameOrNumber().equals(aclNumber))
					return (true);
			}
		}
		return (false);
	}

    /**
     * Same match rule as isACLPresent, but on a match the ACL is reloaded by OID so its entries
     * are available to the caller.
     */
    private ACL getACLFromCollection (String aclNumber, CPNetworkEntity device)
    {
		List aclList = null;

    	ACL queryACL = new ACL ();
    	queryACL.setDevice (device);

		ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();

		try 
		{
			aclList = serviceInterface.getAllObjects(queryACL);
		}
		catch(Exception exp) 
		{	
			aclList = null;         
		}

		// Any failure here, including in the transaction calls, is logged at debug level and gives
		// null, which callers treat as "not stored".
		try {
            if (aclNumber != null && aclNumber.length() > 0 &&
                    aclList != null && aclList.size() > 0)
            {
                Iterator itr = aclList.iterator();
                while (itr.hasNext())
                {
                    ACL mulAcl = (ACL)itr.next();
                    if (mulAcl.getStrNameOrNumber().equals(aclNumber))
                    {
                        if (mulAcl != null)
                        {
                            //getting the acl entries at lazy loading
                            serviceInterface.startTransaction();
                            Integer aclOID = mulAcl.getOID();
                            ACL retAcl = (ACL)serviceInterface.findByIDandType(aclOID, ACL.class.getName());
                            // Hibernate.initialize forces the entry collection to load before the
                            // transaction stops, so the caller can read and change the entries
                            // afterwards.
                            Hibernate.initialize(retAcl.getAces());
                            serviceInterface.stopTransaction();
                            return retAcl;
                        }
                        return mulAcl;
                    }
                }
            }
        } catch (Exception e) {
            cpLogger.debug("getACLFromCollection() Exception while getting ACLs" + e);
        }
		return (null);
	}
    
    /**
     * Collects DELETE commands for numbered "access-list" and named "ip access-list" commands that
     * the configuration marks as "no" commands. A negated ACL with no stored counterpart produces
     * no command.
     */
    private ArrayList getACLCmdsForDel(DeviceConfig deviceConfig)
    {
    	ArrayList cmdACLDel = new ArrayList();
    	ConfigValues aclConfig = deviceConfig.getConfigValues();
    	Command cmdDel = null;
    	  	
    	try 
	    {	
    		// The pattern ".*" accepts any ACLNumber value.
    		ConfigValues cv1 = aclConfig.getCmds("access-list", "ACLNumber", ".*", false);
			if (cv1 != null)
			{
				for (int i=0; i<cv1.numCmds(); i++) 
				{
					CmdValues cmd = cv1.getCmdValues(i);
					String number = cmd.getValue("ACLNumber");
					
					if (cmd.isNoCmd())
	        	    {
						ACL delACL = getACLFromCollection(number, deviceConfig.getDevice()); 
						if (delACL != null) 
						{
		                	cmdDel = new Command();
		                	cmdDel.setManagedResource(delACL);
			            	cmdDel.setOperationType(Command.OPERATION_TYPE.DELETE);
		                	cmdACLDel.add(cmdDel);
						}
	        	    }
				}
			}
		}
	    catch(Exception exp)
	    {	if(cpLogger.isDebugEnabled())
	            cpLogger.error ("Error in populate ACL collection from Stream");
	    }
	    
	    // Runs separately from the numbered block, so a failure in one keeps whatever the other
	    // collected.
	    try 
	    {	
	    	// Narrows first to "ip access-list" commands, then to those that carry an ACLName. If
	    	// either step gives null, only the numbered deletes are returned.
	    	ConfigValues cv1 = aclConfig.getCmds("ip", "access-list", ".*", false);
	    	if (cv1 != null)
	    		cv1 = cv1.getCmds("ip", "ACLName", ".*", false);	 
			
	    	if (cv1 == null)
				return cmdACLDel;
			
	    	for (int i=0; i<cv1.numCmds(); i++) 
			{
				CmdValues cmd = cv1.getCmdValues(i);
				String number = cmd.getValue("ACLName");
				
				if (cmd.isNoCmd())
        	    {
					ACL delACL = getACLFromCollection(number, deviceConfig.getDevice()); 
					if (delACL != null) 
					{
	                	cmdDel = new Command();
	                	cmdDel.setManagedResource(delACL);
		            	cmdDel.setOperationType(Command.OPERATION_TYPE.DELETE);
	                	cmdACLDel.add(cmdDel);
					}
        	    }
			}	
		} 
	    catch(Exception exp) 
	    {	if(cpLogger.isDebugEnabled())
            	cpLogger.error ("Error in populate ACL collection from Stream");
	    }
	    // Empty when nothing is negated, in which case the caller returns its array unchanged.
	    return cmdACLDel;
    }
 }
