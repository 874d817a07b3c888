/*
 * Reads key server groups out of a device's parsed configuration and turns each into a CREATE
 * command. getManagedResources stores the device in an instance field and then calls
 * populateKeyServer. populateKeyServer walks every crypto group command and gathers identity,
 * rekey, IPsec and redundancy settings from the nested server local subcommands. It skips any
 * group whose server subcommand carries keyserver_addr. For each kept group it fetches the
 * device's ACLs and IPsec profiles through the service access layer and links them by name, then
 * caches the device's interface addresses.
 */
package com.cisco.cp.engine.security.vpn.getvpn.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.KeyServer;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Keeps the device and CLI builder of the latest getManagedResources call in instance fields, so
 * each call overwrites them and concurrent calls on one instance would share them.
 */
public class KeyServerDeviceReader implements DeviceReader{
        /**
         * Set by getManagedResources before populateKeyServer runs; the ACL and profile queries
         * and the interface address cache in populateKeyServer all read it.
         */
        private CPNetworkEntity device = null;
		private CliBuilder _cliBuilder = null;
		/**
		 * Shared zero-length result for a null config or one without qualifying groups; having no
		 * elements, callers cannot alter it.
		 */
		private static final Command EMPTY_CMD [] = new Command[0];
		private static final CPLogger _cpLogger = new CPLogger(KeyServerDeviceReader.class.getName());
		/**
		 * Temporary cache key on the device for the interface-name to address table.
		 */
		private static final String INTF_ADDRESSES = "intf_addr";

	    /**
	     * Returns one CREATE command per qualifying key server group, or the empty array when the
	     * config is null or none qualifies; parse failures surface as DataAccessException from
	     * populateKeyServer.
	     */
	    public  Command[] getManagedResources(DeviceConfig deviceConfig)throws DataAccessException{
	        if(deviceConfig == null)
	            return EMPTY_CMD;
	    	device = deviceConfig.getDevice();
	        Command cmdArray[] = null;

	        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

	        Vector keyServers = populateKeyServer(deviceConfig.getConfigValues());
	        if(keyServers == null || keyServers.size() == 0)
	            return EMPTY_CMD;
	          
	        // Command i wraps key server i in vector order; each also receives the config's
	        // device.
	        cmdArray = new Command[keyServers.size()];
	        for(int i=0; i < keyServers.size(); i++) {
	            cmdArray[i] = new Command();
	            KeyServer ks=(KeyServer)keyServers.elementAt(i);
	            ks.setDevice(deviceConfig.getDevice());
	            cmdArray[i].setManagedResource(ks);
	            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);

	        }

	        return cmdArray;
	    }

		/**
		 * Builds one KeyServer per crypto group that is not a group member, then caches interface
		 * addresses. A NumberFormatException from any Integer.parseInt on non-numeric text is not
		 * caught here and propagates unchanged.
		 */
		private Vector populateKeyServer(ConfigValues configVal)
	            throws DataAccessException {

	        Vector keyServerCol = new Vector();
	        ConfigValues keyServerConfigs = null;
	       
	        try{
	        	_cpLogger.debug("KeyServerDeviceReader.populate");
	        	_cpLogger.debug("KeyServerDeviceReader.configVal");
	            // Selects the top-level crypto commands by their group_name value with the
	            // match-all pattern; a null result just skips the loop.
	            keyServerConfigs = configVal.getCmds(GroupMemberKeys.CRYPTO, KeyServerKeys.GROUP_NAME, ".*", false);
	            for (int i = 0; (keyServerConfigs != null) && (i < keyServerConfigs.numCmds()); i++) {
	 				System.out.println("------------");
	            		        	            	
	                CmdValues keyServerConfig = keyServerConfigs.getCmdValues(i);
	                
	    	            ConfigValues keyServerSubCmds = keyServerConfig.getModeCmdsValues();
	    		        String keyServerName = keyServerConfig.getValue(KeyServerKeys.GROUP_NAME);
	    		        String identity = "";
	    		        String sourceAddress ="";
	    		        // Per-group defaults used when a setting is absent: multicast transport,
	    		        // retransmit interval 10, count 2, rekey lifetime 86400 and IPsec priority
	    		        // 1.
	    		        String rekeyName = "", transportType="multicast" ;
	   		        int reTranInterval=10, reTranCount=2, rekeyLifeTime= 86400, ipsecPriority=1;
	    		        
	    		        String multicastACLNumber = "";
	    		        boolean isGroupMember = false, isReadOnly = false;
	    		        String profileName ="", interestingTraffic = "";
	    		        // Window sizes default to 64; a key server priority of -1 remains when no
	    		        // redundancy priority line exists.
	    		        int replayWindowSize=64, counterWindowSize=64,keyServerPriority=-1;
	    		        
	    		        
	    		        boolean isTimeMode=true;
	    		        
	    		        Vector coopServers = new Vector(); // other keyserversaddresses
	    		        System.out.println("Group Name :"+keyServerName);
	    		        for (int j = 0; (keyServerSubCmds != null) && (j < keyServerSubCmds.numCmds()); j++) {
	    		            CmdValues keyServerSubCmd = keyServerSubCmds.getCmdValues(j);
	    		            
	    		            String cmdName = keyServerSubCmd.getCmdName();
	    		            // ID_NUMBER wins over ID_ADDR when an identity command carries both;
	    		            // with neither, identity stays empty.
	    		            if(cmdName.equals(KeyServerKeys.IDENTITY)) {
	    		               if(keyServerSubCmd.containsKey(KeyServerKeys.ID_NUMBER)){
	    		            	   identity = keyServerSubCmd.getValue(KeyServerKeys.ID_NUMBER);
	    		               }
	    		               else if(keyServerSubCmd.containsKey(KeyServerKeys.ID_ADDR)){
	    		            	   identity = keyServerSubCmd.getValue(KeyServerKeys.ID_ADDR);
	    		               }
	    		            }
	    		            else if(cmdName.equals(KeyServerKeys.SERVER))  {
	    		            	// Only a server command carrying local has its nested entries
	    		            	// read; a later entry overwrites an earlier one for the same key.
	    		            	if (keyServerSubCmd.containsKey("local")) {
	    		            		ConfigValues keyServerLocalSubCmds = keyServerSubCmd.getModeCmdsValues();
	    		            		for(int localIndex=0;(keyServerLocalSubCmds != null) && (localIndex<keyServerLocalSubCmds.numCmds());localIndex++) 
	    		            		{
	    		            			CmdValues ksLocalSubCmd= keyServerLocalSubCmds.getCmdValues(localIndex);
	    		            			
	    		            			if(ksLocalSubCmd.containsKey(KeyServerKeys.RSAKEY_NAME))
	    		            				rekeyName = ksLocalSubCmd.getValue(KeyServerKeys.RSAKEY_NAME);
	    		            			
	    		            			if(ksLocalSubCmd.containsKey(KeyServerKeys.SRC_ADDR))
	    		            				sourceAddress = ksLocalSubCmd.getValue(KeyServerKeys.SRC_ADDR);
	    		            			
	    		            			// Transport becomes unicast only when the unicast entry's
	    		            			// action is 1; any other action keeps multicast.
	    		            			if(ksLocalSubCmd.containsKey(KeyServerKeys.UNICAST))
	    		            				if(ksLocalSubCmd.getAction() == 1)
	    		            					transportType = "unicast";
	    		            			if(ksLocalSubCmd.containsKey(KeyServerKeys.RETRAN_INTERVAL))
	    		            				reTranInterval = Integer.parseInt(ksLocalSubCmd.getValue(KeyServerKeys.RETRAN_INTERVAL));
	    		            			
	    		            			if(ksLocalSubCmd.containsKey("retransmitCount"))
	    		            				reTranCount = Integer.parseInt(ksLocalSubCmd.getValue("retransmitCount"));
	    		            			
	    		            			if(ksLocalSubCmd.containsKey(KeyServerKeys.REKEY_LIFETIME))
	    		            				rekeyLifeTime = Integer.parseInt(ksLocalSubCmd.getValue(KeyServerKeys.REKEY_LIFETIME));
	    		            			
	    		            			if(ksLocalSubCmd.containsKey(KeyServerKeys.MULTICAST_ACL_NUM))
	    		            				multicastACLNumber = ksLocalSubCmd.getValue(KeyServerKeys.MULTICAST_ACL_NUM);
	    		            			
	    		            			// The sa commands are counted among the sibling local
	    		            			// entries, not under this entry, to decide whether the
	    		            			// profile can be read.
	    		            			if(ksLocalSubCmd.containsKey(KeyServerKeys.IPSEC_PRI)) {
	    		            				ConfigValues profileSubCmds = ksLocalSubCmd.getModeCmdsValues();
	    		            				ConfigValues ipsecSAs = keyServerLocalSubCmds.getCmds("sa", ".*", false);
	    		            				
	    		            				ipsecPriority = Integer.parseInt(ksLocalSubCmd.getValue(KeyServerKeys.IPSEC_PRI));
	    		            				// With zero or one sa command the profile name,
	    		            				// interesting traffic and window sizes are read. With
	    		            				// two or more, or a null lookup, the group is flagged
	    		            				// read-only and profileName stays empty, so no profile
	    		            				// gets linked.
	    		            				if((ipsecSAs != null) && (ipsecSAs.numCmds() <= 1)){
	    		            					for(int profileIndex = 0; profileIndex < profileSubCmds.numCmds(); profileIndex++){
	    		            						CmdValues profileSubCmd = profileSubCmds.getCmdValues(profileIndex);
	    		            					
	    		            					 	if(profileSubCmd.containsKey(KeyServerKeys.PROFILE_NAME))
	    		            					 		profileName = profileSubCmd.getValue(KeyServerKeys.PROFILE_NAME);
	    		            					 	
	    		            					 	if(profileSubCmd.containsKey(KeyServerKeys.INT_TRAFFIC))
	    		            					 		interestingTraffic = profileSubCmd.getValue(KeyServerKeys.INT_TRAFFIC);
	    		            					 	
	    		            					 	if(profileSubCmd.containsKey(KeyServerKeys.REP_WIN_SIZE))
	    		            					 		replayWindowSize = Integer.parseInt(profileSubCmd.getValue(KeyServerKeys.REP_WIN_SIZE));
	    		            					 	
	    		            					 	if(profileSubCmd.containsKey("counterWindowSize")) {
	    		            					 		counterWindowSize = Integer.parseInt(profileSubCmd.getValue("counterWindowSize"));
	    		            					 		isTimeMode = false;
	    		            					 	}
	    		            					 
	    		            					}
	    		            				} else
	    		            					isReadOnly = true;
	    		            			}
	    		            			
	    		            			// Each peer address line under redundancy appends one
	    		            			// entry to coopServers, duplicates included; the priority
	    		            			// line sets this server's priority.
	    		            			if(ksLocalSubCmd.getCmdName().equals("redundancy")) {
	    		            				
	    		            				ConfigValues redSubCmds = ksLocalSubCmd.getModeCmdsValues();
	    		            				for(int redIndex =0; redIndex < redSubCmds.numCmds(); redIndex++) {
	    		            					CmdValues redSubCmd = redSubCmds.getCmdValues(redIndex);
	    		            					if(redSubCmd.containsKey(KeyServerKeys.KS_PRI))
	    		            						keyServerPriority = Integer.parseInt(redSubCmd.getValue(KeyServerKeys.KS_PRI));
	    							            
	    		            					if(redSubCmd.containsKey(KeyServerKeys.PEER_ADDR)) {
	    							               String peerAddr = redSubCmd.getValue(KeyServerKeys.PEER_ADDR);
	    							               coopServers.add(peerAddr);
	    							            }
	    		            				}
	    		            					
	    		            			}
	    		            		}
	    		            	}
	    		            	// This check runs after the local entries are read. A
	    		            	// keyserver_addr key marks the group as a member, and the break
	    		            	// stops reading further subcommands, so the group is left out of
	    		            	// the result.
	    		            	if (keyServerSubCmd.containsKey("keyserver_addr")) {
	    		            		isGroupMember = true;
	    		            		break;
	    		            	}
	    		            	
	    		            }
	    		          
	    		            
	    		        }
	    		        if(!isGroupMember) {
	    		        	KeyServer keyServer = new KeyServer();
	    		        	keyServer.setGroupID(identity);
	    		        	keyServer.setGroupName(keyServerName);
	    		        	keyServer.setRekeyRSAKey(rekeyName);
	    		        	keyServer.setRekeyRetranInterval(reTranInterval);
	    		        	keyServer.setRekeyTranType(transportType);
	    		        	keyServer.setRekeyLifetime(rekeyLifeTime);
	    		        	keyServer.setRekeyRetranInterval(reTranInterval);
	    		        	keyServer.setRekeyRetranCount(reTranCount);
	    		        	
	    		        	keyServer.setSourceAddress(sourceAddress);
	    		        	keyServer.setReplayWindowSize(replayWindowSize);
	    		        	
	    		        	// All ACLs of the device are fetched again for every converted group.
	    		        	ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
	    		        	List aclList = null;
	    		        	ACL queryACL = new ACL();
	    		        	queryACL.setDevice(device);
	    		        	// Any failure is treated as no ACLs, leaving interesting traffic
	    		        	// unlinked, which later marks the entry read-only.
	    		        	try {
	    		        		aclList = serviceInterface.getAllObjects(queryACL);
	    		        	}catch (Exception e) {
	    		        		aclList = null;
	    		        	}
	    		        	
	    		        	if(aclList != null && aclList.size() > 0) {
	    		        		Iterator itr = aclList.iterator();
	    		        		ACL acl = null;
	    		        		while(itr.hasNext()) {
	    		        			acl = (ACL)itr.next();
	    		        			// The first ACL whose name or number equals the interesting
	    		        			// traffic value is linked; later matches are ignored.
	    		        			if(acl.getStrNameOrNumber().equals(interestingTraffic)){
	    		        				keyServer.associateInterestingTraffic(acl);
	    		        				break;
	    		        			}
	    		        		}
	    		        	}
	    		        	
	    		        	if(multicastACLNumber != null && multicastACLNumber.length() >0 ) {
	    		        		keyServer.setMulticastSrcAddr(multicastACLNumber);
	    		        	}
	    		        	
	    		        	List ipsecProfileList = null;
	    		        	IPSecProfile queryProfile = new IPSecProfile();
	    		        	queryProfile.setDevice(device);
	    		        	
	    		        	// As with ACLs, a failed profile query is treated as no profiles and
	    		        	// leaves the profile unlinked.
	    		        	try {
	    		        		ipsecProfileList = serviceInterface.getAllObjects(queryProfile);
	    		        	}catch (Exception e) {
	    		        		ipsecProfileList = null;
	    		        	}
	    		        	
	    		        	
	    		        	if(ipsecProfileList != null && ipsecProfileList.size() > 0) {
	    		        		Iterator itr = ipsecProfileList.iterator();
	    		        		IPSecProfile profile = null;
	    		        		while(itr.hasNext()) {
	    		        			profile = (IPSecProfile)itr.next();
	    		        			// Exact name match against the profile name read from the
	    		        			// group; the first match wins.
	    		        			if(profile.getName().equals(profileName)){
	    		        				keyServer.associateKeyServerIPSecProfile(profile);
	    		        				break;
	    		        			}
	    		        		}
	    		        	}
	    		        	
	    		        	keyServer.setKeyServerPriority(keyServerPriority);
	    		        	// coopServers holds only strings, so copying into a String array of
	    		        	// equal length succeeds; no peers yields an empty array.
	    		        	Object objArr = coopServers.toArray();
		    		        String[] arr = new String[coopServers.size()];
		    		        System.arraycopy(objArr, 0, arr, 0, coopServers.size());
		    		        keyServer.setOtherServerIPAddress(arr);
		    	        	
	    		        	if(isReadOnly) {
	    		        		keyServer.setIsReadOnly(true);				  
	    		        	}
	    		        	
	    		        	// Example: a group whose profile name matches no device profile has a
	    		        	// null profile here and becomes read-only.
	    		        	if(keyServer.getInterestingTraffic() == null || keyServer.getKeyServerIPSecProfile() == null)
	    		        	{
	    		        		_cpLogger.debug("KeyServerDeviceReader.populate: Interesting traffic or profile empty: CCP mark this entry readonly");
	    		        		keyServer.setIsReadOnly(true);
	    		        	}
	    		        	keyServerCol.add(keyServer);
	    		        }
	    		        
	            }

	            
	            // Runs once per call after all groups, even when none were found; a
	            // DataAccessException from this device query passes the CliGPBException handler
	            // untouched.
	            Hashtable srcAddresses = KeyServerReaderUtil.getInterfaceAddresses(device);
	            device.addTempCache(INTF_ADDRESSES, srcAddresses);
	            _cpLogger.debug("KeyServerDeviceReader.populate: Interface Addresses" + srcAddresses);
	        } catch (CliGPBException exception) {
	            // Parser failures get a localized message naming KeyServer, are logged, and are
	            // rethrown with the original cause.
	            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage
	            ("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] {"KeyServer"});
	            _cpLogger.error(errorMessage);
	            throw new DataAccessException(errorMessage, exception);
	        }
	        
	        return keyServerCol;
	        
	    }

	  
		/**
		 * Parses a configuration file and prints the parsed values. Arguments: the grammar folder and
		 * the configuration file; without them, fixed local paths.
		 */
		public static void main(String[] args) {
			
			String _version ="12.4(15)T2";
			String _deviceType = "1841";
			ConfigParser parser;
			try {
				// Both paths come from the arguments only when at least two are given; with a
				// single argument both defaults apply.
				parser = new ConfigParser("12.1(2)T", "1841",
						args.length > 1 ? args[0] : "C:/CPTestDeploy/webapps/ROOT/WEB-INF/classes/");
				ConfigValues configValues = parser.getConfigValues(args.length > 1 ? args[1] : "C:/Config.txt");
				configValues.print();
				KeyServerDeviceReader dr = new KeyServerDeviceReader();
				
			} catch (CliGPBException e) {
				e.printStackTrace();
			}catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		
	    
	 
	}
