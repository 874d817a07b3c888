/*
 * Rebuilds MAC extended ACLs from parsed device configuration. getMacAcl picks out each "mac
 * access-list" command, creates an ACL for its name and passes that command's mode sub-commands to
 * processSubCommands. processSubCommands turns each permit or deny line into a MacExtended entry
 * carrying source and destination MAC addresses, an lsap, other, ethertype or cos qualifier, and
 * an IP source address flagged any. It then links the entry and its ACL to each other. Finished
 * ACLs go into the caller's table keyed by name.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.MACAddress;
import com.cisco.cp.engine.security.acl.datamodel.MacExtended;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

/*****************************************************************************
 * class for reading mac extended Acl from the device
 *
 */

public class MacExtendedReader {
	
	private CPNetworkEntity device = null;
	private static final CPLogger CP_LOGGER = new CPLogger(
	"com.cisco.cp.engine.security.MacExtendedReader()");
	
	/**
	 * Stores one ACL per matching command in aclColl and returns that same table. A later list
	 * with the same name replaces an earlier one, and a null command set from getCmds counts as
	 * zero commands, leaving aclColl unchanged.
	 */
	public static Hashtable<String, ACL> getMacAcl(ConfigValues configValues, CPNetworkEntity device, 
			Hashtable<String, ACL> aclColl) throws Exception {
		
	
	ConfigValues MacCmdValues = configValues.getCmds(MacExtendedCLIKeys.MAC_EXTENDED,MacExtendedCLIKeys.ACCESS_LIST,
			 ".*", false);
	int numCmds = (MacCmdValues == null)? 0:MacCmdValues.numCmds();
	CmdValues cmdValues = null;
	for(int i=0;i<numCmds;i++)
	{
		cmdValues = MacCmdValues.getCmdValues(i);
		if(cmdValues != null)
		{
			ACL acl = null;
			String AclName = cmdValues.getValue(MacExtendedCLIKeys.ACL_NAME);
			// ACL type 2 marks a MAC access list
			acl = new ACL(AclName, 2);
			ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
			processSubCommands(modeConfigValues,acl);
			aclColl.put(AclName,acl);
		}
	}
  return aclColl;	
	}
	
	/**
	 * Handles the sub-commands in order, skipping any whose command name is neither permit nor
	 * deny. A null sub-command ends processing of every remaining line of this list, not just the
	 * current one.
	 */
	private static void processSubCommands(ConfigValues modeConfigValues, ACL acl) {
		
		
		for(int i=0;i<modeConfigValues.numCmds();i++)
		{
			// A new entry is made for every line, but it is linked to the ACL only in the permit
			// and deny branches.
			MacExtended ext = new MacExtended(8);
			
			CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
			if(subCmdValues == null)
			{
				if (CP_LOGGER.isDebugEnabled()) 
				{
    				 // This error is written only when debug logging is enabled.
    				 CP_LOGGER.error("subCmdValues is null");
				}
				return;
			}
			if(subCmdValues.getCmdName().equals(MacExtendedCLIKeys.PERMIT))
			{
				ext.setBGrant(true);
				MACAddress macaddr = new MACAddress();
				// Source precedence is host, then any, then address with wildcard mask. If none of
				// these keys is present, the address keeps its defaults.
				if(subCmdValues.getValue(MacExtendedCLIKeys.SRC_HOSTWILDCARD)!= null){
					String srcaddr = subCmdValues.getValue(MacExtendedCLIKeys.SRC_HOSTADD);
					macaddr.setBoolHost(true);
					macaddr.setHost(srcaddr);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.SRC_ANY)!= null){
					
					macaddr.setBoolAny(true);
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.SRC_ADDR)!= null){
					
					String srcwildcard =  subCmdValues.getValue(MacExtendedCLIKeys.SRC_WILDCARD);
					String srcaddr = subCmdValues.getValue(MacExtendedCLIKeys.SRC_ADDR);
				
				    macaddr.setMACAddress(srcaddr);
				    macaddr.setMACWildCardMask(srcwildcard);
					
				}
				MACAddress mraddress = new MACAddress();
				// The destination follows the same precedence as the source.
				if(subCmdValues.getValue(MacExtendedCLIKeys.DEST_HOSTWILDCARD)!= null){
					String destaddr = subCmdValues.getValue(MacExtendedCLIKeys.DEST_HOSTADD);
					mraddress.setBoolHost(true);
					mraddress.setHost(destaddr);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.DEST_ANY)!= null){
					
					mraddress.setBoolAny(true);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.DEST_ADDR)!= null){
					
					String destwildcard =  subCmdValues.getValue(MacExtendedCLIKeys.DEST_WILDCARD);
					String destaddr = subCmdValues.getValue(MacExtendedCLIKeys.DEST_ADDR);
					mraddress.setMACAddress(destaddr);
					mraddress.setMACWildCardMask(destwildcard);
				}
				
				//lsap
				
				if(subCmdValues.getValue(MacExtendedCLIKeys.LSAP)!= null){
					
					// The value is read as hex after its x prefix and stored as decimal text:
					// "0xAA" splits into "0" and "AA", which parses to 170 and is stored as "170".
					String lsap = subCmdValues.getValue(MacExtendedCLIKeys.LSAP_VALUE);
					String[] value = lsap.split("x");
					String data = value[1];
                    int a = Integer.parseInt(data, 16);
                    String aString = Integer.toString(a);					
					ext.setLsap(aString);
					
				}else
				// other
				if(subCmdValues.getValue(MacExtendedCLIKeys.OTHER)!= null){
					
					// When the other-type word is "cos", the class-of-service value sits under the
					// mask key instead, and no other type is stored.
					if(subCmdValues.getValue(MacExtendedCLIKeys.OTHER).equals(MacExtendedCLIKeys.COS)){
						
						String cos =  subCmdValues.getValue(MacExtendedCLIKeys.OTHERTYPE_MASK);
						ext.setCos(cos);
						
					}
					else{
					// Uses the same hex-to-decimal conversion as lsap.
					String other =  subCmdValues.getValue(MacExtendedCLIKeys.OTHER);
					String[] value = other.split("x");
					String data = value[1];
	                int a = Integer.parseInt(data, 16);
	                String aString = Integer.toString(a);					
					ext.setOther(aString);
					}
				}else
				{
				// Reached only when neither lsap nor other is present. The ethertype is read even
				// if its key is absent, so it may be stored as null.
				String etherType =  subCmdValues.getValue(MacExtendedCLIKeys.ETHER_TYPE);
				ext.setEtherType(etherType);
				}
				
				
				// A separate cos word carries its value under NUMBER and overrides any cos set
				// from the other-type branch.
				if(subCmdValues.getValue(MacExtendedCLIKeys.COS)!=null){
				String cos =  subCmdValues.getValue(MacExtendedCLIKeys.NUMBER);
				ext.setCos(cos);
				}
				
				//	associate addresses and parent acl
				ACEIPAddress aceip = new ACEIPAddress ();
				// Every MAC entry also gets an IP source address flagged any, attached separately
				// from its MAC source and destination.
				aceip.setBAny(true);
				ext.associateSourceAddress(aceip);
				ext.associateSrcAddress(macaddr);
				ext.associateDestAddress(mraddress);
				
	            // Links both ways: the entry points to its ACL, and the ACL's ACE list gains the
	            // entry.
	            ext.associateParent(acl);
			    acl.associateAces(ext);			
				
				
				
				
			}	else
			if(subCmdValues.getCmdName().equals(MacExtendedCLIKeys.DENY))
			{
				// Parses the same way as the permit branch with the grant flag cleared; only the
				// ethertype step differs.
				ext.setBGrant(false);
				MACAddress macaddr = new MACAddress();
				if(subCmdValues.getValue(MacExtendedCLIKeys.SRC_HOSTWILDCARD)!= null){
					String srcaddr = subCmdValues.getValue(MacExtendedCLIKeys.SRC_HOSTADD);
					macaddr.setBoolHost(true);
					macaddr.setHost(srcaddr);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.SRC_ANY)!= null){
					
					macaddr.setBoolAny(true);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.SRC_ADDR)!= null){
					
					String srcwildcard =  subCmdValues.getValue(MacExtendedCLIKeys.SRC_WILDCARD);
					String srcaddr = subCmdValues.getValue(MacExtendedCLIKeys.SRC_ADDR);
				
				    macaddr.setMACAddress(srcaddr);
				    macaddr.setMACWildCardMask(srcwildcard);
					
				}
				MACAddress mraddress = new MACAddress();
				if(subCmdValues.getValue(MacExtendedCLIKeys.DEST_HOSTWILDCARD)!= null){
					String destaddr = subCmdValues.getValue(MacExtendedCLIKeys.DEST_HOSTADD);
					mraddress.setBoolHost(true);
					mraddress.setHost(destaddr);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.DEST_ANY)!= null){
					
					mraddress.setBoolAny(true);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.DEST_ADDR)!= null){
					
					String destwildcard =  subCmdValues.getValue(MacExtendedCLIKeys.DEST_WILDCARD);
					String destaddr = subCmdValues.getValue(MacExtendedCLIKeys.DEST_ADDR);
					mraddress.setMACAddress(destaddr);
					mraddress.setMACWildCardMask(destwildcard);
				}
				
				
				//lsap
				
				if(subCmdValues.getValue(MacExtendedCLIKeys.LSAP)!= null){
					
					String lsap = subCmdValues.getValue(MacExtendedCLIKeys.LSAP_VALUE);
					String[] value = lsap.split("x");
					String data = value[1];
                    int a = Integer.parseInt(data, 16);
                    String aString = Integer.toString(a);					
					ext.setLsap(aString);
					
				}else
				if(subCmdValues.getValue(MacExtendedCLIKeys.OTHER)!= null){
					
					if(subCmdValues.getValue(MacExtendedCLIKeys.OTHER).equals(MacExtendedCLIKeys.COS)){
						
						String cos =  subCmdValues.getValue(MacExtendedCLIKeys.OTHERTYPE_MASK);
						ext.setCos(cos);
						
					}
					else{
					String other =  subCmdValues.getValue(MacExtendedCLIKeys.OTHER);
					String[] value = other.split("x");
					String data = value[1];
	                int a = Integer.parseInt(data, 16);
	                String aString = Integer.toString(a);					
					ext.setOther(aString);
					}
				}else
				// ethertype
				if(subCmdValues.getValue(MacExtendedCLIKeys.ETHER_TYPE)!= null){
				// Unlike the permit branch, the ethertype is set only when its key is present.
				String etherType =  subCmdValues.getValue(MacExtendedCLIKeys.ETHER_TYPE);
				ext.setEtherType(etherType);
				}
				
				if(subCmdValues.getValue(MacExtendedCLIKeys.COS)!=null){
					String cos =  subCmdValues.getValue(MacExtendedCLIKeys.NUMBER);
					ext.setCos(cos);
					}
				
				
				ACEIPAddress aceip = new ACEIPAddress ();
				aceip.setBAny(true);
				ext.associateSourceAddress(aceip);
				ext.associateSrcAddress(macaddr);
				ext.associateDestAddress(mraddress);
			    ext.associateParent(acl);
			    acl.associateAces(ext);			
			}
			
		}
	}
}
