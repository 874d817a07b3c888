/*
 * Turns a command on a GDOI crypto map set into device CLI lines. generateConfiguration picks
 * create, delete or update from the command's operation type. Each of these builds a tree of
 * ConfigValues and CmdValues and passes it to buildCli, which renders it with the CliBuilder that
 * generateConfiguration stores in _cliBuilder, so that field must be set before any builder runs.
 * Update reads the model changesets of the set and of each of its entries so that only the
 * differences are emitted, and it may dissociate entries from the set it was given. Create and
 * update append extra lines taken from the device temp cache key "gm_pt", and every path returns
 * one CLIDeviceConfiglet.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapSet;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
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

public class GDOICryptoMapDeviceWriter implements DeviceWriter {

    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.engine.security.vpn.getvpn.dao.GroupMemberDeviceWriter");

    /**
     * Replaced on every generateConfiguration call and read by buildCli, so concurrent calls on
     * one instance share the builder of whichever device was set last.
     */
    private CliBuilder _cliBuilder = null;

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // The managed resource is both the source of the device and, cast, the GDOICryptoMapSet
        // itself, so the command must carry a GDOICryptoMapSet.
        CPNetworkEntity device = command.getManagedResource().getDevice();
        GDOICryptoMapSet gdoiCrypto = (GDOICryptoMapSet)command.getManagedResource();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // The returned array always holds exactly one configlet, whichever branch fills it.
        DeviceConfiglet[] config = new DeviceConfiglet[1];

        switch (command.getOperationType()) {
        case CREATE:
            config[0] = create(gdoiCrypto, device);
            break;
        case DELETE:
            config[0] = delete(gdoiCrypto, device);
            break;
        case UPDATE:
            config[0] = update(gdoiCrypto, device);
            break;
        // Any operation type other than CREATE, DELETE or UPDATE is logged and raises a
        // RuntimeException rather than returning an empty configlet array.
        default:
            _cpLogger.error("Unhandled operation type "
                    + command.getOperationType().toString()
                    + "in GroupMemberDeviceWriter");
            throw new RuntimeException("DeviceDAO - unhandled operation type");
        }

        return config;
    }

    /**
     * Builds the entry header with its set group and match address sub-commands, then optionally a
     * separate fail-close command, renders them, and appends the pass-through lines.
     */
    private DeviceConfiglet create(GDOICryptoMapSet gdoiCrypto, CPNetworkEntity device) throws CommandGenerationException {
		GDOICryptoMapEntry gdoiCryptoMapEntry = null;

		// Only the last GDOICryptoMapEntry in iteration order is kept and other value types are
		// skipped; the steps below dereference the entry, so the set must hold at least one.
		for( Object obj : gdoiCrypto.getCryptoMapEntries().values() ) {
			if( obj instanceof GDOICryptoMapEntry ) {
				gdoiCryptoMapEntry = (GDOICryptoMapEntry) obj;
			}
		}

        ConfigValues configValues = new ConfigValues();

        CmdValues cmd = generateGDOICrypto(gdoiCryptoMapEntry);
        // Action code 1 is used on the header and on every sub-command in create.
        cmd.setAction(1);
        configValues.addCmdValues(cmd);

        ConfigValues subCfg = new ConfigValues();
        // The sub-commands are attached as the header's mode commands, so they render beneath the
        // entry header rather than as top-level lines.
        cmd.setModeCmdsValues(subCfg);

        // Each sub-command is emitted only when its value is set; with neither a group name nor an
        // ACL, the header renders with an empty mode.
        if (gdoiCryptoMapEntry.getGroupMemberName() != null) {
            CmdValues subCmd = new CmdValues("set");
            subCmd.addValue("group", "group");
            subCmd.addValue("group_name", gdoiCryptoMapEntry.getGroupMemberName());
            subCmd.setAction(1);
            subCfg.addCmdValues(subCmd);
        }
        if (gdoiCryptoMapEntry.getCryptoACL() != null) {
            CmdValues subCmd = new CmdValues("match");
            subCmd.addValue("address", "address");
            subCmd.addValue("cryptoACL", gdoiCryptoMapEntry.getCryptoACL());
            subCmd.setAction(1);
            subCfg.addCmdValues(subCmd);
        }
        // The fail-close command is a second top-level command added after the entry. It is named
        // by the set rather than by the entry, and it gets a sub-mode only when a fail-close ACL
        // exists.
        if (gdoiCrypto.isFailCloseState()) {
            
            CmdValues cmdFailClose = new CmdValues("crypto");
            cmdFailClose.addValue("map", "map");
            cmdFailClose.addValue("gdoiFailCloseCryptoName", gdoiCrypto.getName());
            cmdFailClose.addValue("gdoi", "gdoi");
            cmdFailClose.addValue("fail-close", "fail-close");
            cmdFailClose.setAction(1);
                        
            if (gdoiCrypto.getFailCloseACL() != null) {
                ConfigValues subCfgFailClose = new ConfigValues();                
                CmdValues subCmd = new CmdValues("match");
                subCmd.addValue("address", "address");
                subCmd.addValue("failCloseACL", gdoiCrypto.getFailCloseACL());
                subCmd.setAction(1);
                subCfgFailClose.addCmdValues(subCmd);
                cmdFailClose.setModeCmdsValues(subCfgFailClose);
            }
            configValues.addCmdValues(cmdFailClose);
        }

        _cpLogger.debug("COnfig values   " + configValues.toString());

        String[] commands = null;
		String[] newcommands = null;
        try {
            commands = buildCli(configValues);
            String ptClis = "";
    		// Pass-through text cached on the device under "gm_pt" is split on newlines and
    		// appended after the generated lines; for example, commands [c1, c2] with cache
    		// "p1\np2" give [c1, c2, p1, p2].
    		if( device.getTempCache("gm_pt") != null ) {
    			ptClis = (String)device.getTempCache("gm_pt");
    		}    		
    		Vector cmds = new Vector();
    		for(int i = 0; i < commands.length;i++)
    		cmds.add(commands[i]);
    		
    		if( ptClis != null && ptClis.length() > 0)
    		{
    			String arrPtClis[] = ptClis.split("\n");
    			for(int i=0;arrPtClis != null && i < arrPtClis.length;i++ )
    				cmds.add(arrPtClis[i]);
    		}
    		newcommands = new String[cmds.size()];
    		
    		for(int i=0;i < cmds.size(); i++)
    			newcommands[i] = (String)cmds.elementAt(i);
    	   
        } catch(CliGPBException ce) {
	        String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
	        		"DataAccess_ErrorMessages", "clicomgenfailed",
	        		new Object[] { 
                        "GDOICryptoMap", 
                        "Creation"});
	        throw new CommandGenerationException(errorMessage, ce);
		}

        // The flag is raised only when at least one line, generated or passed through, results.
        if (newcommands != null && newcommands.length > 0) {
            CPEngineUtil.setConfigForSDMExists(true);
        }
        		
        return new CLIDeviceConfiglet(device, newcommands);
    }

    /**
     * Emits a single line naming only the set, with no sequence number or gdoi keyword, at action
     * 2. Unlike create and update, it appends no pass-through lines and raises no flag.
     */
    private DeviceConfiglet delete(GDOICryptoMapSet gdoiCrypto, CPNetworkEntity device)
            throws CommandGenerationException {
        ConfigValues configValues = new ConfigValues();

        CmdValues cmd = new CmdValues(("crypto"));
        cmd.addValue("map", "map");
        cmd.addValue("MapName", gdoiCrypto.getName());
        cmd.setAction(2);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try {
            
            _cpLogger.debug("Config Values for GDOICrypto Delete  "+ configValues.toString());
            commands = buildCli(configValues);
        } catch(CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { 
                        "GDOICryptoMap", 
                        "Deletion"});
            throw new CommandGenerationException(errorMessage, ce);
        }        
        		
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Reads the set's changesets to build entry deletions and group-member removals, then adds
     * each remaining entry's own diff, then the fail-close command last, and renders and extends
     * the result as create does.
     */
    private DeviceConfiglet update(GDOICryptoMapSet gdoiCrypto, CPNetworkEntity device) throws CommandGenerationException {
        ConfigValues configValues = new ConfigValues();


        Changeset[] changes = null;
        try {
            // A failure to read the changes becomes a CommandGenerationException whose message
            // carries the cause's text.
            changes = ChangesetUtil.getChangeset(gdoiCrypto);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
                "DataAccess_ErrorMessages",
                "clicomgenfaileddueto",
                new Object[] {
                    "GDOICryptoMap",
                    "updation",
                    e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);        
        }
        
        // cmdFailClose is built at most once: the first change that needs it fixes its action, and
        // later changes reuse it.
        CmdValues cmdFailClose = null;
        CmdValues subCmd = null;

        // Both fail-close ACL branches add to this one sub-mode, so its match lines collect under
        // a single fail-close header.
        ConfigValues subCfgFailClose = new ConfigValues();         
        
        CmdValues cmd = null;
        
        for(Changeset change : changes) {

            // Only a real transition emits anything: false to true gives the fail-close command at
            // action 1, true to false at action 2, and an unchanged state adds nothing.
            if ( GDOICryptoMapSet.ATTRIBUTE.FAILCLOSESTATE.ordinal() == change.getAttrId() ) {
                boolean failCloseStateOld = (Boolean) change.getOldValue();

                if (gdoiCrypto.isFailCloseState() && !failCloseStateOld) {
                    if (cmdFailClose == null) {
                        cmdFailClose = generateFailCloseCmd(1,gdoiCrypto.getName());                    
                    }                    
                } else if (failCloseStateOld && !gdoiCrypto.isFailCloseState()) {
                    if (cmdFailClose == null) {
                        cmdFailClose = generateFailCloseCmd(2, gdoiCrypto.getName());                    
                    }                                                      
                } 
            } else if (GDOICryptoMapSet.ATTRIBUTE.FAILCLOSEACL.ordinal() == change.getAttrId() ) {
                String failCloseACLOld = (String) change.getOldValue();
                // For example, with fail-close on and the ACL changed from acl1 to acl2, this adds
                // match address acl2 at action 3 under a fail-close header at action 1; had the
                // old ACL been null, the match would use action 1.
                if(gdoiCrypto.isFailCloseState() && gdoiCrypto.getFailCloseACL() != null && (null == failCloseACLOld ||
                        !gdoiCrypto.getFailCloseACL().equals(failCloseACLOld))) {
                    
                    subCmd = new CmdValues("match");
                    subCmd.addValue("address", "address");
                    subCmd.addValue("failCloseACL", gdoiCrypto.getFailCloseACL());
                    if( failCloseACLOld == null)
                        subCmd.setAction(1);
                    else
                        subCmd.setAction(3);
                    subCfgFailClose.addCmdValues(subCmd);
                    if (cmdFailClose == null) {
                        cmdFailClose = generateFailCloseCmd(1, gdoiCrypto.getName());                    
                    }
                    cmdFailClose.setModeCmdsValues(subCfgFailClose);                    
                } else if (gdoiCrypto.isFailCloseState() && failCloseACLOld != null && null == gdoiCrypto.getFailCloseACL()) {
                    
                    subCmd = new CmdValues("match");
                    subCmd.addValue("address", "address");
                    subCmd.setAction(2);
                    subCfgFailClose.addCmdValues(subCmd);
                    if (cmdFailClose == null) {
                        cmdFailClose = generateFailCloseCmd(1, gdoiCrypto.getName());                    
                    }
                    cmdFailClose.setModeCmdsValues(subCfgFailClose);                    
                }
            } else if ( change.getAttrId() == AbstractCryptoMapSet.ATTRIBUTE.CRYPTOMAPENTRIES.ordinal() ) {
                CollectionChangeset collChange = (CollectionChangeset)change;
                if ( collChange.getOperation() == CollectionChangeset.OPERATION.DELETE ) {
                    if ( collChange.getOldValue() instanceof GDOICryptoMapEntry ) {
                        GDOICryptoMapEntry cmapEntry = (GDOICryptoMapEntry)collChange.getOldValue();
                        CmdValues cmdMapDelete = new CmdValues(("crypto"));
                        cmdMapDelete.addValue("map", "map");
                        cmdMapDelete.addValue("gdoiCryptoName", cmapEntry.getName());
                        cmdMapDelete.addValue("seq_number", Integer.toString(cmapEntry.getSequenceNo()));
                        cmdMapDelete.setAction(2);
                        configValues.addCmdValues(cmdMapDelete);
                    }
                }
             } else if ( change.getAttrId() == GDOICryptoMapSet.ATTRIBUTE.GROUPMEMBERLIST.ordinal() ) {
                 
                 GroupMember grpMemDeleted = null;
                 CollectionChangeset collChange = (CollectionChangeset)change;
                
                 if ( collChange.getOperation() == CollectionChangeset.OPERATION.DELETE ) {
                     if ( collChange.getOldValue() instanceof GroupMember ) {                        
                         grpMemDeleted = (GroupMember) collChange.getOldValue();
                     }
                 }
                 
                 //set a configlet that will remove one group member
                if ( grpMemDeleted != null ) {
                    boolean cmapEntryDeleted = false;
                    ArrayList cmapEntryList = new ArrayList();
                    for (Object obj : gdoiCrypto.getCryptoMapEntries().values()) {
                        
                        GDOICryptoMapEntry cmapEntry = (GDOICryptoMapEntry)obj;
                            // If the set has a single entry and no other set with this name exists
                            // on the device, only the set group line is removed, so the entry
                            // survives. Otherwise each matching entry is removed entirely.
                            if( gdoiCrypto.getCryptoMapEntries().size() == 1 && !isCmapEntryAssociationPresent(gdoiCrypto.getName(), device) ) {
                                //Remove the group member name and not the whole crypto map entry
                                cmd = generateCLI_GrpMemRemoved(cmapEntry,grpMemDeleted.getGroupName());
                             }   else {
                                 if (gdoiCrypto.getCryptoMapEntries().size() >= 1) {
                                     //Remove the entire crypto map entry
                                     cmd = generateCrytoEntryCLI_GrpMemRem(cmapEntry,grpMemDeleted.getGroupName());
                                    if ( cmd != null ) {
                                         cmapEntryDeleted = true;
                                         cmapEntryList.add(cmapEntry);                                        
                                     }                           
                                }
                             }                                                  
                            // Set the cmd to config

                            if ( cmd != null ) 
                                configValues.addCmdValues(cmd);

                    }
                    // Removed entries are dissociated from the set only after the loop, so the
                    // collection being walked isn't changed mid-iteration, and the diff loop below
                    // does not emit them again.
                    if( cmapEntryDeleted ) {
                        GDOICryptoMapEntry tempCmapEntry = null;
                        for (int i = 0; i < cmapEntryList.size(); i++) {
                            tempCmapEntry =  (GDOICryptoMapEntry)cmapEntryList.get(i);
                            gdoiCrypto.dissociateCryptoMapEntries(tempCmapEntry);
                        }
                    } 
                 }                          
            }
	}        

       	// Each entry still in the set contributes its own attribute diff, which is null when
       	// nothing changed and then skipped.
       	for( Object obj : gdoiCrypto.getCryptoMapEntries().values() ) {
            if( obj instanceof GDOICryptoMapEntry ) {
                GDOICryptoMapEntry cmapEntry = (GDOICryptoMapEntry)obj;
                 cmd = generateGDOIMapEntryValues(cmapEntry);
                if ( cmd != null ) {
                    configValues.addCmdValues(cmd);
               }
            }
       	}
	
       	// The fail-close command is added after all entry commands, so its lines render last.
       	if ( cmdFailClose != null ) {
           configValues.addCmdValues(cmdFailClose);
        }

        
        String commands[] = null;
		String newcommands[] = null;
        try {
        	commands = buildCli(configValues);
        		String ptClis = "";
	    		// Same pass-through step as in create: lines from "gm_pt" follow the rendered
	    		// commands.
	    		if( device.getTempCache("gm_pt") != null ) {
	    			ptClis = (String)device.getTempCache("gm_pt");
	    		}    		
	    		Vector cmds = new Vector();
	    		for(int i = 0; i < commands.length;i++)
	    		cmds.add(commands[i]);
	    		if( ptClis != null && ptClis.length() > 0)
	    		{
	    			String arrPtClis[] = ptClis.split("\n");
	    			for(int i=0;arrPtClis != null && i < arrPtClis.length;i++ )
	    				cmds.add(arrPtClis[i]);
	    		}
	    		
	    		newcommands = new String[cmds.size()];
	    		for(int i=0;i < cmds.size(); i++)
	    			newcommands[i] = (String)cmds.elementAt(i);
        } catch(CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
                "DataAccess_ErrorMessages",
                "clicomgenfailed",
                new Object[] { 
                "GDOICryptoMap", 
                "Creation"});
            throw new CommandGenerationException(errorMessage, ce);
        }        

        
        if (newcommands != null &&newcommands.length > 0) {
            CPEngineUtil.setConfigForSDMExists(true);
        }
		
       	 return new CLIDeviceConfiglet(device,newcommands);
	
    }
    
    /**
     * Fetches every AbstractCryptoMapSet for the device through ServiceAccessInterface and counts
     * those whose name equals cryptoName. A fetch exception or a null name yields false.
     */
    private boolean isCmapEntryAssociationPresent(String cryptoName, CPNetworkEntity device) {
         
        AbstractCryptoMapSet cmapSet = new AbstractCryptoMapSet();
        List cmapList = new ArrayList();
        int i = 0;
        int count = 0;
        
        cmapSet.setDevice(device);
        String hqlQuery = "from AbstractCryptoMapSet cmapSet where cmapSet.name='"+ cryptoName + "'";
                
        try {
            cmapList = ServiceAccessInterface.getInstance().getAllObjects(cmapSet);
        } catch (Exception e) {
            cmapList = null;
        }
        
        if ((cmapList == null) | (cryptoName == null)) 
            return false;
       
        for (Object obj : cmapList) {

            if (!(obj instanceof AbstractCryptoMapSet)) 
               continue;            
            
            AbstractCryptoMapSet cmapSet1 = (AbstractCryptoMapSet)cmapList.get(i++);
            if (cmapSet1.getName().equals(cryptoName)) 
                count++;
        }
        
        // Returns true only when two or more sets share the name; for example, a count of 2 gives
        // true, and a count of 1 or 0 gives false.
        if (count > 1) {
            return true;
        } else if (count < 2) {
            return false;
        } else {
            return false;
        }        
    }
    
    /**
     * Returns null unless the entry's group name equals grpMemName. Otherwise it returns the entry
     * header with a set group sub-command at action 2; for example, entry group g1 and member g1
     * give header plus "set group g1", while g2 gives null.
     */
    private CmdValues generateCLI_GrpMemRemoved(GDOICryptoMapEntry cmapEntry, String grpMemName) {
               
       CmdValues cmd = null;
       CmdValues subCmd = null;
       ConfigValues subCfg = new ConfigValues();
 
       //Remove groupnames from cmapentry
       if(cmapEntry.getGroupMemberName() != null && cmapEntry.getGroupMemberName().equals(grpMemName)) {
            subCmd = new CmdValues("set");
            subCmd.addValue("group", "group");
            subCmd.addValue("group_name", grpMemName);
            subCmd.setAction(2);
            subCfg.addCmdValues(subCmd);
           
        }
        
       if ( !subCfg.isEmpty() ) {
            cmd = generateGDOICrypto(cmapEntry);            
            cmd.setModeCmdsValues(subCfg);
       }else {
            cmd = null;
       }
        
        return cmd;
       
    }
   
   /**
    * Uses the same match test as generateCLI_GrpMemRemoved but returns a header with the entry
    * name and sequence number, without the gdoi keyword or a sub-mode, at action 2; a mismatch
    * gives null.
    */
   private CmdValues generateCrytoEntryCLI_GrpMemRem(GDOICryptoMapEntry cmapEntry, String grpMemName) {

       CmdValues cmdMapDelete = null;
       if( cmapEntry.getGroupMemberName() != null && cmapEntry.getGroupMemberName().equals(grpMemName))
       {
           cmdMapDelete  = new CmdValues(("crypto"));
           cmdMapDelete.addValue("map", "map");
           cmdMapDelete.addValue("gdoiCryptoName", cmapEntry.getName());
           cmdMapDelete.addValue("seq_number", Integer.toString(cmapEntry.getSequenceNo()));
           cmdMapDelete.setAction(2);
       }
       return cmdMapDelete;
      }
   
   /**
    * Any action value other than 1 or 2 leaves the command's action unset.
    */
   private CmdValues generateFailCloseCmd(int action, String cryptoMapName ) {
        CmdValues cmdFailClose = new CmdValues(("crypto"));
        cmdFailClose.addValue("map", "map");
        cmdFailClose.addValue("gdoiFailCloseCryptoName", cryptoMapName);
        cmdFailClose.addValue("gdoi", "gdoi");
        cmdFailClose.addValue("fail-close", "fail-close");
        if (action == 1) {
            cmdFailClose.setAction(1);
        } else if (action == 2) {
            cmdFailClose.setAction(2);
        }   
    
        return cmdFailClose;    
    }
    
   /**
    * Header for one entry, keyed by name and sequence number plus the gdoi keyword; create and
    * both entry-diff paths hang their sub-commands under it.
    */
   private CmdValues generateGDOICrypto(final GDOICryptoMapEntry gdoiCryptoMapEntry) {
        CmdValues cmd = new CmdValues(("crypto"));
        cmd.addValue("map", "map");
        cmd.addValue("gdoiCryptoName", gdoiCryptoMapEntry.getName());
        cmd.addValue("seq_number", Integer.toString(gdoiCryptoMapEntry.getSequenceNo()));
        cmd.addValue("gdoi", "gdoi");
        return cmd;
    }
   
   /**
    * Set-level header with no sequence number or gdoi keyword.
    */
   private CmdValues generateGDOICrypto(final GDOICryptoMapSet gdoiCryptoMap) {
       CmdValues cmd = new CmdValues(("crypto"));
       cmd.addValue("map", "map");
       cmd.addValue("gdoiCryptoName", gdoiCryptoMap.getName());       
       return cmd;
   }
   
   /**
    * Any exception from getClis is printed and then passed on to the caller.
    */
   private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        String[] commands = null;
        try {
            Vector clis = _cliBuilder.getClis(configValues);
            commands = (String[])clis.toArray(new String[0]);
        } catch (CliGPBException e) {
            e.printStackTrace();
            throw e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        
        return commands;
   }
   
   /**
    * Diffs one entry's group name and crypto ACL against their old values and returns the entry
    * header holding the needed sub-commands, or null when neither produced any.
    */
   private CmdValues generateGDOIMapEntryValues(GDOICryptoMapEntry cmapEntry) {
       
       CmdValues cmd = null;
       CmdValues subCmd = null;
       ConfigValues subCfg = new ConfigValues();
       Changeset[] changes = null;
       try {
            // Unlike update, a changeset failure here escapes as an unchecked RuntimeException.
            changes = ChangesetUtil.getChangeset(cmapEntry);
        } catch (ChangesetProcessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
       
       for (Changeset change : changes) {
           if (GDOICryptoMapEntry.ATTRIBUTE.GROUPMEMBERNAME.ordinal() == change.getAttrId()) {
               GroupMember grpMemOld = (GroupMember) change.getOldValue();
               // For example, an old group member g1 and a new name g2 give set group g2 at action
               // 3; a null old value gives action 1; an equal name adds nothing.
               if (cmapEntry.getGroupMemberName() != null && (null == grpMemOld || !cmapEntry.getGroupMemberName().equals(grpMemOld.getGroupName()))) {
                  subCmd = new CmdValues("set");
                  subCmd.addValue("group", "group");
                  subCmd.addValue("group_name", cmapEntry.getGroupMemberName());
                  if( grpMemOld == null)
                       subCmd.setAction(1);
                  else
                       subCmd.setAction(3);
                   
                   subCfg.addCmdValues(subCmd); 
                   
               } else if (grpMemOld != null && null == cmapEntry.getGroupMemberName() ) {
                   subCmd = new CmdValues("set");
                   subCmd.addValue("group", "group");
                   subCmd.addValue("group_name", grpMemOld.getGroupName());

                   subCmd.setAction(2);
                   subCfg.addCmdValues(subCmd);
                }
           } else if ( GDOICryptoMapEntry.ATTRIBUTE.CRYPTOACL.ordinal() == change.getAttrId() ) {
               
               String cryptoACLOld = (String) change.getOldValue();
               String aclName = null;
               
               // The same new, changed and cleared cases as the group name, applied to match
               // address; the cleared case omits the ACL value.
               if (cmapEntry.getCryptoACL() != null && (null == cryptoACLOld || !cmapEntry.getCryptoACL().equals(cryptoACLOld))) {
                   
                   subCmd = new CmdValues("match");
                   subCmd.addValue("address", "address");
                   subCmd.addValue("cryptoACL", cmapEntry.getCryptoACL() );
                   if( cryptoACLOld == null)
                        subCmd.setAction(1);
                   else
                       subCmd.setAction(3);
                   subCfg.addCmdValues(subCmd);                   
                   
               } else if (cryptoACLOld != null && null == cmapEntry.getCryptoACL()) {
                   subCmd = new CmdValues("match");
                   subCmd.addValue("address", "address");
                   subCmd.setAction(2);
                   subCfg.addCmdValues(subCmd);
                }
           }
           // can append more attributes
           if (!subCfg.isEmpty()) {
                cmd = generateGDOICrypto(cmapEntry);            
                cmd.setModeCmdsValues(subCfg);
            }else {
                 cmd = null;
            }
       }
       return cmd;        
   }
   
}
