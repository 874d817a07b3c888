/*
 * Turns MAC extended ACL model objects into CmdValues trees for a CLI builder. Each public method
 * appends a "mac access-list extended <name>" header to the caller's ConfigValues and returns it;
 * only the action code and nested sub-commands differ. create uses action 1 and nests every ACE,
 * while update uses action 3 and nests only the ACEs added or removed according to the ACL's
 * changeset. delete uses action 2 with no sub-commands. associateSubCommands is the shared
 * ACE-to-sub-command mapping and writes the same keys MacExtendedReader reads. The private delete
 * overload renders a delete header to CLI lines through _cliBuilder and wraps them in a device
 * configlet.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.MacExtended;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Vector;

public class MacExtendedWriter {
	 /** cliBuilder */
    private CliBuilder _cliBuilder;

    public static int MAX_CLI = 130;

    private static final CPLogger CP_LOGGER = new CPLogger(MacExtendedWriter.class.getName());

	
	/*****************************************************
   	 * 
	 * Builds the commands that create the MAC extended ACL
	 * (action 1 = add)
	 */
	public CmdValues create(ACL acl, ConfigValues configValues) throws DataAccessException
	{
		// The header carries the literal words "access-list" and "extended" under same-named keys,
		// plus the ACL name; update and delete build it the same way.
		CmdValues cmd = new CmdValues(MacExtendedCLIKeys.MAC_EXTENDED);
		cmd.addValue(MacExtendedCLIKeys.ACCESS_LIST,MacExtendedCLIKeys.ACCESS_LIST);
		cmd.addValue(MacExtendedCLIKeys.EXTENDED,MacExtendedCLIKeys.EXTENDED);
		cmd.addValue(MacExtendedCLIKeys.ACL_NAME,acl.getStrNameOrNumber());
		
        cmd.setAction(1);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
        // Sub-commands follow the iteration order of getAces. Every ACE must be a MacExtended, or
        // the cast throws ClassCastException.
        for(Iterator it = acl.getAces().iterator();it.hasNext();) {
             MacExtended macExt = (MacExtended)it.next();
             CmdValues macSubcmd = associateSubCommands(macExt,1);
            subCfg.addCmdValues(macSubcmd);
        }
		
		return cmd;
	}

	/**
	 * Maps one ACE to a permit or deny sub-command by its grant flag. It adds the source, then the
	 * destination, then whichever of lsap, ethertype, other and cos are non-null, and finally
	 * stamps the given action on it. Source and destination each take the first that applies of
	 * any, host, or address with wildcard mask; an address with none of these adds no values. Both
	 * getSrcAddress and getDestAddress must be non-null.
	 */
	private CmdValues associateSubCommands(MacExtended macExt,int action) {
		CmdValues macSubcmd = null;
						
				if (macExt.isBGrant())
                {
                    macSubcmd = new CmdValues(MacExtendedCLIKeys.PERMIT);
                    if (macExt.getSrcAddress().isBoolAny()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_ANY,
                                           "any");
                    } 
					else 
					if (macExt.getSrcAddress().isBoolHost()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_HOSTWILDCARD,
                                           "host");
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_HOSTADD,
                                           macExt.getSrcAddress().getHost());
                    } 
					else if (macExt.getSrcAddress().getMACAddress() != null) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_WILDCARD,
                                           macExt.getSrcAddress().getMACWildCardMask());
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_ADDR,
                                           macExt.getSrcAddress().getMACAddress());
                    }
                    if (macExt.getDestAddress().isBoolAny()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_ANY,
                                           "any");
                    } 
					else if (macExt.getDestAddress().isBoolHost()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_HOSTWILDCARD,
                                           "host");
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_HOSTADD,
                                           macExt.getDestAddress().getHost());
					
                    } else if (macExt.getDestAddress().getMACAddress() != null) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_WILDCARD,
                                           macExt.getDestAddress().getMACWildCardMask());
						
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_ADDR,
                                           macExt.getDestAddress().getMACAddress()); 
                    }
					
				   
				   //lsap
				   if(macExt.getLsap()!=null){
					   // The lsap word is stored as its own value with a fixed mask of "0". The
					   // value is written as stored, so an lsap that MacExtendedReader read as
					   // "170" from "0xAA" is written back as "170".
					   macSubcmd.addValue(MacExtendedCLIKeys.LSAP,MacExtendedCLIKeys.LSAP);
					   macSubcmd.addValue(MacExtendedCLIKeys.LSAP_VALUE,macExt.getLsap());
					   macSubcmd.addValue(MacExtendedCLIKeys.LSAP_MASKVALUE,"0");
				   }
				   
				   if(macExt.getEtherType()!=null){
					   macSubcmd.addValue(MacExtendedCLIKeys.ETHER_TYPE,macExt.getEtherType());
				   }
				   
				   if(macExt.getOther()!=null){
					   macSubcmd.addValue(MacExtendedCLIKeys.OTHER,macExt.getOther());
					   // The other type is written with a fixed mask of "0".
					   macSubcmd.addValue(MacExtendedCLIKeys.OTHERTYPE_MASK,"0");
				   }
				   
				   if(macExt.getCos()!=null){
					   // Written as the COS word followed by NUMBER, the same pair
					   // MacExtendedReader reads for a standalone cos.
					   macSubcmd.addValue(MacExtendedCLIKeys.COS,MacExtendedCLIKeys.COS);
					   macSubcmd.addValue(MacExtendedCLIKeys.NUMBER, macExt.getCos());
					   
				   }
				   
			 }    
				
		
				else if (!macExt.isBGrant())
                {
                    // Mirrors the permit branch key for key; only the command word differs.
                    macSubcmd = new CmdValues(MacExtendedCLIKeys.DENY);

                    if (macExt.getSrcAddress().isBoolAny()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_ANY,
                                           "any");
                    } 
					else 
					if (macExt.getSrcAddress().isBoolHost()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_HOSTWILDCARD,
                                           "host");
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_HOSTADD,
                                           macExt.getSrcAddress().getHost());
                    } else if (macExt.getSrcAddress().getMACAddress() != null) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_WILDCARD,
                                           macExt.getSrcAddress().getMACWildCardMask());
                        macSubcmd.addValue(MacExtendedCLIKeys.SRC_ADDR,
                                           macExt.getSrcAddress().getMACAddress());
                    }
					
                    if (macExt.getDestAddress().isBoolAny()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_ANY,
                                           "any");
                    } else if (macExt.getDestAddress().isBoolHost()) 
					{
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_HOSTWILDCARD,
                                           "host");
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_HOSTADD,
                                           macExt.getDestAddress().getHost());
                    } else if (macExt.getDestAddress().getMACAddress() != null) 
					{	
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_WILDCARD,
                                           macExt.getDestAddress().getMACWildCardMask());
                        macSubcmd.addValue(MacExtendedCLIKeys.DEST_ADDR,
                                           macExt.getDestAddress().getMACAddress());
                    }
					
					
					//lsap
				   if(macExt.getLsap()!=null){
					   macSubcmd.addValue(MacExtendedCLIKeys.LSAP,MacExtendedCLIKeys.LSAP);
					   macSubcmd.addValue(MacExtendedCLIKeys.LSAP_VALUE,macExt.getLsap());
					   macSubcmd.addValue(MacExtendedCLIKeys.LSAP_MASKVALUE,"0");
				   }
				   
				   if(macExt.getEtherType()!=null){
					   macSubcmd.addValue(MacExtendedCLIKeys.ETHER_TYPE,macExt.getEtherType());
				   }
				   
				   if(macExt.getOther()!=null){
					   macSubcmd.addValue(MacExtendedCLIKeys.OTHER,macExt.getOther());
					   macSubcmd.addValue(MacExtendedCLIKeys.OTHERTYPE_MASK,"0");	   
				   }
				   
				   if(macExt.getCos()!=null){
					   macSubcmd.addValue(MacExtendedCLIKeys.COS,MacExtendedCLIKeys.COS);
					   macSubcmd.addValue(MacExtendedCLIKeys.NUMBER, macExt.getCos());
					   
				   }
					
				    }
            
       if(macSubcmd != null)
     {
           // create passes 1 to add an entry, and update passes 2 for a removed entry and 1 for an
           // added one.
           macSubcmd.setAction(action); // Set the requested action on the sub command
     }

    return macSubcmd;
		
		
		
	}

	/**
	 * Emits the header with action 3 and nests only the ACE changes recorded in the ACL's
	 * changeset. A removed ACE becomes a sub-command with action 2 built from its old value, and
	 * an added ACE one with action 1 built from its new value, both in changeset order. Changes to
	 * other attributes, and ACE changes that are neither add nor delete, produce nothing. An ACL
	 * with no such changes therefore yields a header with no sub-commands.
	 */
	public CmdValues update(ACL acl, ConfigValues configValues) throws DataAccessException {
		CmdValues cmd = new CmdValues(MacExtendedCLIKeys.MAC_EXTENDED);
      cmd.addValue(MacExtendedCLIKeys.ACCESS_LIST,MacExtendedCLIKeys.ACCESS_LIST);	
		cmd.addValue(MacExtendedCLIKeys.EXTENDED,MacExtendedCLIKeys.EXTENDED);
		cmd.addValue(MacExtendedCLIKeys.ACL_NAME,acl.getStrNameOrNumber());
		cmd.setAction(3);
		// The header is appended before the changeset is read, so it stays in configValues even
		// when the method throws.
		configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);
		  Changeset[] changes = null;
		String errorMessage = "";
		try { 
            changes = ChangesetUtil.getChangeset(acl);
           for(Changeset change: changes) {
				if(ACL.ATTRIBUTE.ACES.ordinal() == change.getAttrId()) {
					CollectionChangeset collectionChange = (CollectionChangeset)change;
					if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                         MacExtended macExt = (MacExtended) change.getOldValue();
                        CmdValues macSubcmd = associateSubCommands(macExt,2);
						subCfg.addCmdValues(macSubcmd);
						
					}
					if(collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD){
   						MacExtended macExt = (MacExtended) change.getNewValue();
                        CmdValues macSubcmd = associateSubCommands(macExt,1);
						subCfg.addCmdValues(macSubcmd);
					}
				}
			}
        }catch(ChangesetProcessException e) {
			 // A changeset failure is rethrown as CommandGenerationException with a localized
			 // message naming the object type, the operation and the cause's message.
			 errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[] {
                        "MacExtended",
                        "updation",
                        e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }
		
		return cmd;
	}

	
	/*****************************************************
   	 *
	 * Delete Mac extended Acl from Device
	 */
	
	public CmdValues delete(ACL acl, ConfigValues configValues) throws DataAccessException{
			// Removes the whole list: the header alone, with action 2 and no sub-commands.
			CmdValues cmd = new CmdValues(MacExtendedCLIKeys.MAC_EXTENDED);
		 cmd.addValue(MacExtendedCLIKeys.ACCESS_LIST,MacExtendedCLIKeys.ACCESS_LIST);	
		  cmd.addValue(MacExtendedCLIKeys.EXTENDED,MacExtendedCLIKeys.EXTENDED);
		  cmd.addValue(MacExtendedCLIKeys.ACL_NAME,acl.getStrNameOrNumber());
		  cmd.setAction(2);
		  configValues.addCmdValues(cmd);
	        return cmd;
	}	
	
	  /**
     * Generate CLIs for configuring device for acl deletion
     * 
     * @param acl - ACL needs to be removed
     * @param device - device the CLIs are generated for
     * @return list of DeviceConfiglet
     * @exception DataAccessException -
     */
    private DeviceConfiglet[] delete(ACL acl, CPNetworkEntity device) throws DataAccessException 
	{
        // Builds the same action-2 header as the public delete in a fresh ConfigValues, renders it
        // through _cliBuilder, and returns the resulting CLI lines wrapped in one
        // CLIDeviceConfiglet for device.
        String methodName = "MacExtendedWriter.delete";
        CP_LOGGER.trace(methodName + ":->");

        try {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = new CmdValues(MacExtendedCLIKeys.MAC_EXTENDED);
            
		 cmdValues.addValue(MacExtendedCLIKeys.ACCESS_LIST,MacExtendedCLIKeys.ACCESS_LIST);	
		  cmdValues.addValue(MacExtendedCLIKeys.EXTENDED,MacExtendedCLIKeys.EXTENDED);
		  cmdValues.addValue(MacExtendedCLIKeys.ACL_NAME,acl.getStrNameOrNumber());

            cmdValues.setAction(2);
            configValues.addCmdValues(cmdValues);

            Vector clis = null;

            try 
			{
                clis = _cliBuilder.getClis(configValues);
            }
			catch (CliGPBException e) 
			{
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                        new Object[] {"MacExtendedWriter", "Deletion" });
                // The outer handler below catches this, so callers receive it wrapped in a
                // DataAccessException.
                throw new CommandGenerationException(errorMessage, e);
            }

            // The commands keep the order returned by the CLI builder.
            String[] commands = (String[]) clis.toArray(new String[0]);

            CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands);

            DeviceConfiglet[] config = new DeviceConfiglet[1];
            config[0] = cliConfig;

            return config;
        }
		catch (Exception e) 
		{
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] {"MacExtendedWriter", "deletion" });
            // Any failure, including the command-generation error above, is logged and surfaced as
            // DataAccessException with a localized deletion message.
            throw new DataAccessException(errorMessage, e);
        }
		finally 
		{
            // Logs the exit trace whether the method returned or threw.
            CP_LOGGER.trace("TrunkGroupDeviceDAO.delete:<-");
        }
    }
}
