package com.cisco.cp.engine.video.dao;

import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.video.datamodel.ArgusSNMP;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRO;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRW;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPTrap;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.StringTokenizer;

/**
 * Reads the Argus "show snmp configuration" output and turns it into one ArgusSNMP, wrapped in a
 * single CREATE Command for the framework.
 */
public class ArgusSNMPDAO implements DeviceReader {

	private static final CPLogger cpLogger = new CPLogger(ArgusSNMPDAO.class.getName());
	private static final String FEATURE_NAME= OrderingInfoUtil.getFeatureName(ArgusSNMPDAO.class.getName());
	private static final String SLASH_N_CHAR = "\n";
	public ArgusSNMPDAO() {}
	
	/**
	 *  Method: getManagedResources
	 *  Description: Reads SNMP configurations from Argus device
	 *  				and returns a array of managedresources which can be used by framework.
	 *  
	 * @param deviceConfig
	 * 			contains which device to connect and to read device configurations
	 * @return Always returns command OPERATION_TYPE.CREATE.
	 * 		If there is a failure in reading device configurations, command.getManagedResource()
	 * 		return ArgusSNMP element with isConfigReadSuccess() set to false and ArgusSNMP.getErrorMessage()
	 * 		set to error message returned to the caller.
	 * 		If Argus is not available, an empty array is returned.
	 * @throws DataAccessException
	 * 		if the configuration could not be parsed
	 * 		
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		ArgusSNMP argusSNMP = null;
		Command cmds[] = null;
		ArgusModule argusModel = null;
		CPNetworkEntity device = deviceConfig.getDevice();
		cpLogger.info("ArgusSNMPDAO:getManagedResources start");
		//get module model
		argusModel = ArgusUtil.getArgusDataModel(device);
		// A missing or offline module yields an empty array rather than an error Command, so the
		// caller gets nothing to create.
		if((argusModel!=null) && (argusModel.isOnline())){
			String version = argusModel.getApplicationVersion();
			/**
			 * check if SNMP is supported in this version.
			 * If the version is not supported, there is
			 * no point in trying to read SNMP config. Set an Error message to the ArgusSNMP 
			 * object and return.
			 */
			if(ArgusSNMPUtil.isSNMPUnSupported(version)) {
				cpLogger.debug("SNMP not supported in software version " + version);
				String message = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages", 
						"argussnmpnotsupported", null);
				argusSNMP = new ArgusSNMP();
				argusSNMP.setErrorMessage(message);
				argusSNMP.setConfigReadSuccess(false);
				cpLogger.debug("Error message: " + argusSNMP.getErrorMessage() +
						System.getProperty("line.separator"));
				cmds = new Command[1];
				cmds[0] = new Command();
				// associate Device to argusSNMP ojbect and 
				// send argusSNMP Object wrapper in a Command to frameworks
				argusSNMP.setDevice(device);
				cmds[0].setManagedResource(argusSNMP);
				cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
				return cmds;
			}
			String snmpServerConfig = readArgus(device, ArgusSNMPKey.SHOW_SNMP_CONFIGURATION);
			// A null cached CLI output is reported through an error Command, not an exception.
			if(snmpServerConfig==null || !outputValid(snmpServerConfig)) {
				cpLogger.error("Could not read SNMP Server configuration");
				String message = ExceptionHandlerUtil.getL10NMessage(
						"OOB_ErrorMessages", 
						"argussnmpinternalerror", null);
				argusSNMP = new ArgusSNMP();
				argusSNMP.setErrorMessage(message);
				argusSNMP.setConfigReadSuccess(false);
				cpLogger.debug("Error message: " + argusSNMP.getErrorMessage() +
						System.getProperty("line.separator"));
				cmds = new Command[1];
				cmds[0] = new Command();
				// associate Device to argusSNMP ojbect and 
				// send argusSNMP Object wrapper in a Command to frameworks
				argusSNMP.setDevice(device);
				cmds[0].setManagedResource(argusSNMP);
				cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
				return cmds;
			}
			//Extract SNMP Configuration from command line result
			argusSNMP = extractSNMPConfig(snmpServerConfig,device);
			if(argusSNMP==null)
			{
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages", 
						"devicedaonotfound", new Object[] {""});
				throw new DataAccessException(errorMessage);
			}
			// The success flag is set only after parsing found at least one key. logArgusSNMP uses
			// it to decide which fields to print.
			argusSNMP.setConfigReadSuccess(true);
			//log ArgusSNMP argusSNMP
			ArgusSNMPUtil.logArgusSNMP(argusSNMP, "Logging Argus SNMP DAO after RFR");
			//put ArgusSNMP into Command to send to frameworks
			cmds = new Command[1];
			cmds[0] = new Command();
			// associate Device to argusSNMP ojbect and 
			// send argusSNMP Object wrapper in a Command to frameworks
			argusSNMP.setDevice(device);
			cmds[0].setManagedResource(argusSNMP);
			cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		} else {
			cpLogger.error("Either Argus is not initialized or not available" +
					"Could not read SNMP Server configuration.");
			cmds = new Command[0];
		}
		return cmds;
	}
	
	/**
	 * 
	 * @param device
	 * @param Command
	 * @return configString
	 * @throws CPTransportException
	 */
	private String readArgus(CPNetworkEntity device, String Command) 
			throws CPTransportException
	{	
		CPCommonModule argusModule = 
			ArgusInitializationUtil.getCurrentArgusModule(device);
		String snmpConfig = null;
		// Returns the cached output of the CLI command for the module that is current for this
		// device.
		snmpConfig= CPModuleHelper.getInstance(argusModule).
						getCachedCLICommandOutput(argusModule,Command);
		return snmpConfig;
	}
	
	/**
	 * Returns false if the output is invalid, else returns true
	 * @param snmpServerConfig
	 * @return boolean
	 */
	private boolean outputValid(String snmpServerConfig){
		if(snmpServerConfig.indexOf(ArgusSNMPKey.INVALID_OUTPUT)>-1) {
			return false;
		}
		return true;
	}
	
	/**
	 * Reads config string , parses, populates in ArgusSNMP object and returns it to caller.
	 * looks for tokens from ArgusSNMPKey delimited by ":".
	 * Token Value may be present after ":" token
	 * 
	 * If none of the expected tokens are present, assumes config string is invalid.
	 * 
	 * Looks for line separator from system property, uses it to tokenize string
	 * @param snmpServerConfig
	 * @param device
	 * @return ArgusSNMP
	 */
	private ArgusSNMP extractSNMPConfig(String snmpServerConfig, CPNetworkEntity device) {
		String token = null , left=null,right=null;
		int columnIndex =-1;
		boolean success = false;
		ArgusSNMP argusSNMP = new ArgusSNMP();
		cpLogger.debug("extractSNMPConfig Start");
		// Splits on the JVM's line.separator property. StringTokenizer treats each character as a
		// delimiter, so with "\r\n" both characters split and blank lines are skipped.
		StringTokenizer st = new StringTokenizer(snmpServerConfig,
				System.getProperty(ArgusSNMPKey.LINE_SEPARATOR));
		while(st.hasMoreTokens()) 
		{
			token = st.nextToken();
			// Only the first colon separates key from value, so a value may itself contain colons.
			// Lines with no colon are ignored silently.
			columnIndex = token.indexOf(":");
			if(columnIndex!=-1) {
				left = token.substring(0, columnIndex);
				right = token.substring(columnIndex+1).trim();
				
				// Contact and Location must match the key exactly; the keys below are matched by
				// prefix.
				if(left.equals(ArgusSNMPKey.ADMIN_CONTACT)) {
					success = true;
					argusSNMP.setAdminContact(new String(right));
					continue;
				} 
				
				if(left.equals(ArgusSNMPKey.DEVICE_LOCATION)) {
					success = true;
					argusSNMP.setDeviceLocation(new String(right));
					continue;
				} 
				
				// The access type is the third whitespace-separated word of the key: "Community 1
				// RO" gives RO. Types other than RO and RW are dropped but still count as a
				// recognised key.
				if (left.startsWith(ArgusSNMPKey.COMMUNITY)){
					success = true;
					//When the token starts with Community, get the third token
					StringTokenizer commStr = new StringTokenizer(left);
					String commStrToken = null;
					commStrToken = commStr.nextToken();
					commStrToken = commStr.nextToken();
					commStrToken = commStr.nextToken();
					if(commStrToken.equals(ArgusSNMPKey.COMMUNITY_TYPE_RO)){
						ArgusSNMPCommunityRO communityRO = new ArgusSNMPCommunityRO();
						communityRO.setCommunityString(new String(right));
						communityRO.setDevice(device);
						argusSNMP.associateCommunityRO(communityRO);
					} else if (commStrToken.equals(ArgusSNMPKey.COMMUNITY_TYPE_RW)){
						ArgusSNMPCommunityRW communityRW = new ArgusSNMPCommunityRW();
						communityRW.setCommunityString(new String(right));
						communityRW.setDevice(device);
						argusSNMP.associateCommunityRW(communityRW);
					}
					continue;
				}
				
				// Traps count as enabled only when the value is exactly "enabled", case-sensitive.
				// Any other value, including an empty one, reads as disabled.
				if (left.startsWith(ArgusSNMPKey.TRAP_ENABLED)){
					success = true;
					argusSNMP.setTrapsEnabled(new Boolean(right.equals("enabled")));
					continue;
				}
				
				if (left.startsWith(ArgusSNMPKey.TRAP_DESTINATION)){ 
					success = true;
					//When the token starts with Host Community, the value holds the host followed by the community
					StringTokenizer trapStrRight = new StringTokenizer(right);
					String trapCommunityToken = null, trapHostToken;
					trapHostToken = trapStrRight.nextToken();
					trapCommunityToken = trapStrRight.nextToken();
					ArgusSNMPTrap trap = new ArgusSNMPTrap();
					trap.setTrapDestination(new String(trapHostToken));
					trap.setTrapCommunityStr(new String(trapCommunityToken));
					trap.setDevice(device);
					argusSNMP.associateTrap(trap);
					continue;
				}
				
				// A threshold line alone marks this trap enabled. When the line is absent, neither
				// the flag nor the threshold is set here.
				if (left.startsWith(ArgusSNMPKey.CPU_TRAP_THRESHOLD)){
					success = true;
					int cpuThreshold = Integer.parseInt(right);
					argusSNMP.setCpuTrapEnabled(new Boolean(true));
					argusSNMP.setCpuTrapThreshold(new Integer(cpuThreshold));
					
					continue;
				}
				
				if (left.startsWith(ArgusSNMPKey.MEMORY_TRAP_THRESHOLD)){
					success = true;
					int memoryThreshold = Integer.parseInt(right);
					argusSNMP.setMemoryTrapEnabled(new Boolean(true));
					argusSNMP.setMemoryTrapThreshold(new Integer(memoryThreshold));
					
					continue;
				}
				
				if (left.startsWith(ArgusSNMPKey.DISK_TRAP_THRESHOLD)){
					success = true;
					int diskThreshold = Integer.parseInt(right);
					argusSNMP.setDiskTrapEnabled(new Boolean(true));
					argusSNMP.setDiskTrapThreshold(new Integer(diskThreshold));
					
					continue;
				}

				//Not a token that could be understood
				cpLogger.debug("Found a token =" + left + " that could not be understood. Ignoring it");
			}
		}

		// Any single recognised key, such as one Contact line, counts as success. Null means no
		// key was recognised, and the caller turns that into a DataAccessException.
		if(success) {
			return argusSNMP;
		}
		return null;
	}
}
