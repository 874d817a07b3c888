/*
 * Turns a create, update or delete command on an MGCP gateway into device configuration, mostly as
 * one interactive session that starts with "Config Terminal" and then sends each command once the
 * device prompt ends in ")#". generateConfiguration looks up the CLI builder for the device,
 * stores it in a shared field, and dispatches on the operation type to create, update or delete.
 * Whether the device has SRST rows, what the feature and gateway changesets hold, and which
 * secondary and tertiary addresses are set decide which ccm-manager lines are emitted. Update can
 * also push a CLI delete of MGCP straight to the device and block for twenty seconds before
 * returning its session.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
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
 * Writer for MGCP gateway resources; the only state kept between calls is the CLI builder of the
 * last device handled.
 */
public class MGCPDeviceDAO implements DeviceWriter {
	/**
	 * Overwritten by every generateConfiguration call and read by getCmdsFromConfigValues, so CLI
	 * text is always built with the builder of the device passed most recently.
	 */
	private CliBuilder _cliBuilder = null;
	/**
	 * Appended as the version argument of every call-agent command built here.
	 */
	private static final String MGCP_VERSION_NUMBER = "0.1"; 
	/**
	 * Operation names passed between the helpers of this class; they are separate from the
	 * operation type carried by the Command.
	 */
	private static final String OPERATION_TYPE_DELETE = "DELETE";
	private static final String OPERATION_TYPE_CREATE = "CREATE";
	private static final String OPERATION_TYPE_UPDATE = "UPDATE";
	private static final String MGCP_STATE = "MGCP Admin State ACTIVE";
	/**
	 * First command of every interactive session built here, sent before any reply pair.
	 */
	public static final String CONFIGURE_TERMINAL = "Config Terminal";
	private static final CPLogger cpLogger=new CPLogger("com.cisco.cp.engine.voice.dao.MGCPDeviceDAO");
	
	/**
	 * One label: alphanumerics with inner hyphens, starting and ending with an alphanumeric, or a
	 * single alphanumeric; "ab-c" matches, "-ab" and "ab-" do not.
	 */
	private static final String domainIdentifier = "((\\p{Alnum})(" + "[-]|(\\p{Alnum}))*" + "(\\p{Alnum}))|(\\p{Alnum})";
	/**
	 * One or more labels joined by single dots, so "cm1.lab" matches and "a..b" or "a." do not.
	 */
	private static final String domainNameRule = "(" + domainIdentifier + ")((\\.)(" + domainIdentifier + "))*";
	private static final String oneAlpha = "(.)*((\\p{Alpha})|[-])(.)*";
	
	/**
	 * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(Command)
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		//SAL is passing the device reference
		CPNetworkEntity device = command.getManagedResource().getDevice();
		 // Fetched before dispatch because the update path renders CLI through
		 // getCmdsFromConfigValues, which depends on this field.
		 _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		DeviceConfiglet[] config = new DeviceConfiglet[1];

		// The managed resource that supplied the device is the gateway itself; any other resource
		// type fails this cast with a ClassCastException.
		MGCPGateway mgcp = (MGCPGateway) command.getManagedResource();
		switch (command.getOperationType()) {
			case CREATE:
				config =  create(mgcp, device);
				break;
			case DELETE:
				config = delete(mgcp, device);
				break;
			case UPDATE:
				config = update(mgcp, device);
				break;
			default:
				// Any operation other than CREATE, DELETE and UPDATE ends with an unchecked
				// exception, so callers never receive the placeholder array.
				throw new RuntimeException("DeviceDAO - unhandled operation type");
		}

		return config;
	}

	/**
	 * Builds the create session only when the stored feature set says MGCP is supported; otherwise
	 * the one-element array is returned with a null entry. Any failure loading the features is
	 * rethrown as DataAccessException with an empty message.
	 */
	private DeviceConfiglet[] create(MGCPGateway mgcp, CPNetworkEntity device) throws DataAccessException {
		UnifiedCommunicationsFeatures ucFeatures = null;
        try {
            ucFeatures = UCFeaturesUtil.getInstance().getUCFeaturesFromDB(device);
        } catch (Exception e) {
            throw new DataAccessException("",e);
        }
		boolean isActive = ucFeatures.isIsMgcpSupported();
		InteractiveDeviceConfiglet[] deviceConfiguration = new InteractiveDeviceConfiglet[1];
		if(isActive){
			deviceConfiguration[0] = new InteractiveDeviceConfiglet(device);
			InteractiveCommandValues commands = new InteractiveCommandValues();
			// Wait time of 40 may be raised to 50 inside updateCommandsWithMgcpConfig when both
			// redundant hosts are valid domain names.
			commands.setMaxWaitingTime(40);
			commands.setCommand(CONFIGURE_TERMINAL);
			// MGCP is turned off with "no mgcp" before the call-agent, config-server and
			// ccm-manager lines, and is turned back on with "mgcp" only after all of them.
			commands.setReplyPair(new String[] { ")#" }, "no mgcp", 1);
			commands.setReplyPair(new String[] { ")#" }, getCallAgentIPAddrCmd(mgcp), 1);
			commands.setReplyPair(new String[] { ")#" }, getTftpIpAddrCmd(mgcp), 1);
			updateCommandsWithMgcpConfig(commands, mgcp, device, OPERATION_TYPE_CREATE);
			commands.setReplyPair(new String[] { ")#" }, "mgcp", 1);
			commands.setReplyPair(new String[] { ")#" }, "end", 1);
			deviceConfiguration[0].setInteractiveCommand(commands);
		}
		return deviceConfiguration;
	}

	private String getTftpIpAddrCmd(MGCPGateway mgcp){
		return "ccm-manager config server " + mgcp.getTftpIPAddress();
	}

	private String getCallAgentIPAddrCmd(MGCPGateway mgcp){
		return "mgcp call-agent " + mgcp.getPrimaryCUCMIPAddress() + " " +
		"service-type" + "  " + "mgcp" + " " + "version" + " " + MGCP_VERSION_NUMBER;
	}

	/**
	 * Emits commands only for attributes present in the gateway changeset, matched by comparing
	 * each change's attribute id with the attribute enum ordinal. A change of the TFTP or primary
	 * address also sends an immediate CLI delete of MGCP and re-enables it with "mgcp" inside the
	 * returned session.
	 */
	private DeviceConfiglet[] update(MGCPGateway mgcp, CPNetworkEntity device) throws DataAccessException {
		boolean isTftpOrCallAgentChanged = false;
		InteractiveDeviceConfiglet[] deviceConfiguration = new InteractiveDeviceConfiglet[1];
		deviceConfiguration[0] = new InteractiveDeviceConfiglet(device);
		InteractiveCommandValues commands = new InteractiveCommandValues();
		commands.setMaxWaitingTime(40);
		commands.setCommand(CONFIGURE_TERMINAL);
		Changeset[] changes = null;
		try {
			changes = ChangesetUtil.getChangeset(mgcp);
		} catch (ChangesetProcessException e) {
			// Changeset failures become CommandGenerationException carrying the localized message
			// followed by the original message.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto" ,new Object[] {"MGCP","Updation",e.getMessage()});
			throw new CommandGenerationException(errorMessage + e.getMessage(), e);        		
		}
		
		for(Changeset change:changes){
			if (MGCPGateway.ATTRIBUTE.TFTPIPADDRESS.ordinal() == change.getAttrId()) {
				commands.setReplyPair(new String[] { ")#" }, getTftpIpAddrCmd(mgcp), 1);
				isTftpOrCallAgentChanged = true;
			}
			else if (MGCPGateway.ATTRIBUTE.PRIMARYCUCMIPADDRESS.ordinal() == change.getAttrId()) {
				commands.setReplyPair(new String[] { ")#" }, getCallAgentIPAddrCmd(mgcp), 1);
				isTftpOrCallAgentChanged = true;
			}
			else if(MGCPGateway.ATTRIBUTE.SECONDARYCUCMIPADDRESS.ordinal() == change.getAttrId() || MGCPGateway.ATTRIBUTE.TERTIARYCUCMIPADDRESS.ordinal() == change.getAttrId()){
				String redundantHostCmd = getRedundantHostCmds(mgcp);
				boolean redundantHostCheckFlag = redundantHostCheck(mgcp);
				// A null command means no secondary address is set, so the redundant-host setting
				// is removed instead of rewritten.
				if( null == redundantHostCmd ){
					commands.setReplyPair(new String[] { ")#" }, "no ccm-manager redundant-host", 1);
				}
				else if(null != redundantHostCmd){
					if (redundantHostCheckFlag){
						// The longer wait is applied only when both secondary and tertiary are
						// accepted as domain names by redundantHostCheck.
						commands.setMaxWaitingTime(50);
					}
					commands.setReplyPair(new String[] { ")#" }, redundantHostCmd, 1);
				}
			}
		} 
		if (isTftpOrCallAgentChanged) {
			commands.setReplyPair(new String[] { ")#" }, "mgcp", 1);
			ConfigValues[] configValues =new ConfigValues[1];
			// DELETE makes populateMGCP set action 2 on the "mgcp" command, and the builder turns
			// that into the CLI lines pushed below.
			configValues[0]=populateMGCP(OPERATION_TYPE_DELETE);
			String[] cmds=getCmdsFromConfigValues(configValues[0],OPERATION_TYPE_DELETE);
			DeviceConfiglet[] config1=new DeviceConfiglet[]{new CLIDeviceConfiglet(device,cmds)}; 
			// Pushed over the transport while generating, before the caller ever runs the session
			// returned below; transport failures surface as CommandGenerationException.
			pushConfigToDevice(device, config1,OPERATION_TYPE_DELETE);
			try {
				// Blocks the calling thread for 20000 ms after the push; an interrupt aborts the
				// update with CommandGenerationException.
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				cpLogger.debug("Exception occured while making the sleep call. "+e.toString());
				throw new CommandGenerationException("Could not delete MGCP." , e);
			}
            //When Call Agent or ipaddress gets changed then delete MGCP then create MGCP. 
		}
        // Always closes the session, so an update with no relevant changes sends only "Config
        // Terminal" and "end".
        commands.setReplyPair(new String[] { ")#" }, "end", 1);
		deviceConfiguration[0].setInteractiveCommand(commands);
		return deviceConfiguration;
	}

	/**
	 * Delete session: removes the ccm-manager mgcp, config server and config settings, the call
	 * agent using the current primary address, and the redundant hosts; SRST state decides the
	 * backhaul and fallback lines; it ends with "no mgcp" and "end". Feature loading failures
	 * become DataAccessException with an empty message.
	 */
	private DeviceConfiglet[] delete(MGCPGateway mgcp, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd=null;
		UnifiedCommunicationsFeatures ucFeatures = null;
	        try {
	            ucFeatures = UCFeaturesUtil.getInstance().getUCFeaturesFromDB(device);
	        } catch (Exception e) {
	            throw new DataAccessException("",e);
	        }
		InteractiveDeviceConfiglet[] deviceConfiguration = new InteractiveDeviceConfiglet[1];
		deviceConfiguration[0] = new InteractiveDeviceConfiglet(device);
		InteractiveCommandValues commands = new InteractiveCommandValues();
		// Delete uses a 50 wait time and a delay of 15, unlike create and update, which start at
		// 40 with no delay.
		commands.setMaxWaitingTime(50);
		commands.setDelay(15);
		commands.setCommand(CONFIGURE_TERMINAL);		
		commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrMgcpCmd(), 1);
		commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrConfigServerCmd(), 1);
		commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrConfigCmd(), 1);
		configValues=new ConfigValues();
		commands.setReplyPair(new String[] { ")#" }, "no " + getCallAgentIPAddrCmd(mgcp), 1);
		commands.setReplyPair(new String[] { ")#" }, "no ccm-manager redundant-host", 1);	
		// Looks up SRST rows for this device by its OID; an empty result means the router has no
		// SRST.
		List srst = ServiceAccessInterface.getInstance().Query("from " + SRST.class.getName() + " where device = " + device.getOID());
		if(srst.size()==0 || srst==null ){
			// Without SRST only the shut-backhaul setting is removed; fallback and alternate
			// service are not touched.
			commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrBackHaultIntfCmd(), 1);	
		}
		else{
			boolean isRouterModeChanged = false;
			boolean isProtocolChanged = false;
			try{
				isRouterModeChanged = isRouterModeChanged(ucFeatures);
				isProtocolChanged = isProtocolChanged(ucFeatures);
			}
			catch(ChangesetProcessException e){
				e.printStackTrace();
				throw new DataAccessException(e.getMessage());
			}
			// With SRST present, fallback and the alternate service are removed only if SRST was
			// just switched off for feature 2 or the gateway protocol moved from 1 to 2 or 3.
			if ((isRouterModeChanged||isProtocolChanged)) {
				commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrFallbackMgcpCmd(), 1);	
				// Enters the application and then the global submode to remove the alternate
				// service; the two exits return to config mode so "no mgcp" runs at that level.
				commands.setReplyPair(new String[] { ")#" }, "application", 1);	
				commands.setReplyPair(new String[] { ")#" }, "global", 1);
				commands.setReplyPair(new String[] { ")#" }, "no " + getServiceAlternateDefaultCmd(), 1);
				commands.setReplyPair(new String[] { ")#" }, "exit", 1);
				commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			}
		}
		commands.setReplyPair(new String[] { ")#" }, "no mgcp", 1);
		commands.setReplyPair(new String[] { ")#" }, "end", 1);
		deviceConfiguration[0].setInteractiveCommand(commands);
		return deviceConfiguration;
	}

	/**
	 * Reads the changeset of the first Gateway row for the device and returns true only for a
	 * PROTOCOLTYPE change from 1 to 2 or 3; old 1 to new 3 gives true, old 2 to new 3 gives false.
	 * No Gateway row means false.
	 */
	private boolean isProtocolChanged(UnifiedCommunicationsFeatures ucFeatures) throws DatabaseException,ChangesetProcessException{
		List gw = ServiceAccessInterface.getInstance().Query("from " + Gateway.class.getName() + " where device = " + ucFeatures.getDevice().getOID());
		boolean isProtocolChanged = false;
		if(!(gw.size()==0 || gw==null)){
			Changeset[] changes = ChangesetUtil.getChangeset((Gateway)gw.get(0));
			for(Changeset change:changes){
				if(Gateway.ATTRIBUTE.PROTOCOLTYPE.ordinal()==change.getAttrId()){
					Integer oldProtocol =(Integer)change.getOldValue();
					Integer newProtocol = (Integer)change.getNewValue();
					if ((newProtocol.intValue() == 2 || newProtocol.intValue() == 3) && 
							oldProtocol.intValue() == 1) {
						isProtocolChanged = true;
						break;
					}
				}
			}	
		}
		return isProtocolChanged;
	}
	
	/**
	 * Adds the ccm-manager block used by create. With SRST it removes shut-backhaul, enables
	 * fallback-mgcp and sets the alternate service under application and global. Without SRST it
	 * removes ccm-manager mgcp and fallback-mgcp and enables shut-backhaul. Both cases then send
	 * ccm-manager mgcp, the optional redundant host and ccm-manager config.
	 */
	private void updateCommandsWithMgcpConfig(InteractiveCommandValues commands, MGCPGateway mgcp, CPNetworkEntity device, String operationType) throws DataAccessException {
		boolean isSRSTPresent =false;
		List srst = ServiceAccessInterface.getInstance().Query("from " + SRST.class.getName() + " where device = " + device.getOID());
		if(!(srst.size()==0 || srst==null)){
			isSRSTPresent =true;
			commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrBackHaultIntfCmd(), 1);	
			commands.setReplyPair(new String[] { ")#" }, getCcmMgrFallbackMgcpCmd(), 1);
			commands.setReplyPair(new String[] { ")#" }, "application", 1);	
			commands.setReplyPair(new String[] { ")#" }, "global", 1);
			commands.setReplyPair(new String[] { ")#" }, getServiceAlternateDefaultCmd(), 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
		}
		else
			commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrMgcpCmd(), 1);	
		// True exactly when the SRST branch above ran, so this block pairs with the else branch.
		if (!isSRSTPresent) { // MGCP on Non-SRST router
			commands.setReplyPair(new String[] { ")#" }, "no " + getCcmMgrFallbackMgcpCmd(), 1);
			commands.setReplyPair(new String[] { ")#" }, getCcmMgrBackHaultIntfCmd(), 1);
		}
		// Common commands for SRST and Non-SRST routers
		commands.setReplyPair(new String[] { ")#" }, getCcmMgrMgcpCmd(), 1);			
		// Unlike update, a missing secondary address adds nothing here rather than a "no" form.
		String redundantHostCmd = getRedundantHostCmds(mgcp);
		boolean redundantHostCheckFlag = redundantHostCheck(mgcp);
		if(null != redundantHostCmd){
			if (redundantHostCheckFlag){
				commands.setMaxWaitingTime(50);
			}
			commands.setReplyPair(new String[] { ")#" }, redundantHostCmd, 1);
		}
		commands.setReplyPair(new String[] { ")#" }, getCcmMgrConfigCmd(), 1);
	}

	private String getCcmMgrFallbackMgcpCmd(){
		return "ccm-manager fallback-mgcp";
	}

	private String getCcmMgrBackHaultIntfCmd(){
		return "ccm-manager shut-backhaul-interfaces";
	}

	private String getCcmMgrMgcpCmd(){
		return "ccm-manager mgcp";
	}

	private String getRedundantHostCmds(MGCPGateway mgcp){
		String ccm_manager_redundant_host_cmd = null;
		String secondaryIpAdr = mgcp.getSecondaryCUCMIPAddress();
		String tertiaryIpAdr  = mgcp.getTertiaryCUCMIPAddress();
		boolean isSeconadryCUCMIpValid = (secondaryIpAdr!=null && secondaryIpAdr.length()>0);
		if (!isSeconadryCUCMIpValid) {
			return ccm_manager_redundant_host_cmd; 
		}
		boolean isTertiaryCUCMIpValid = isSeconadryCUCMIpValid && 
										(tertiaryIpAdr!=null && tertiaryIpAdr.length()>0);
		String tertIpStr = null;
		if (isTertiaryCUCMIpValid) {
			tertIpStr = secondaryIpAdr + " " + tertiaryIpAdr;
		} else {
			tertIpStr = secondaryIpAdr;
		}
		// Past the early return the secondary is always set, so this is always tertIpStr.
		String secIpStr = isSeconadryCUCMIpValid? tertIpStr : null;
		ccm_manager_redundant_host_cmd = "ccm-manager redundant-host "+secIpStr;
		return ccm_manager_redundant_host_cmd;
	}
	
	/**
	 * True only when both secondary and tertiary are non-empty and pass validateDomainName; a pair
	 * of dotted numeric addresses gives false because neither has a letter or hyphen.
	 */
	private boolean redundantHostCheck(MGCPGateway mgcp){
		String secondaryIpAdr = mgcp.getSecondaryCUCMIPAddress();
		String tertiaryIpAdr  = mgcp.getTertiaryCUCMIPAddress();
		boolean isSeconadryCUCMIpValid = (secondaryIpAdr!=null && secondaryIpAdr.length()>0 && validateDomainName(secondaryIpAdr));
		if (!isSeconadryCUCMIpValid) { // if not a valid domain name
			return false; 
		}
		boolean isTertiaryCUCMIpValid = isSeconadryCUCMIpValid && 
										(tertiaryIpAdr!=null && tertiaryIpAdr.length()>0 && validateDomainName(tertiaryIpAdr));
		if (!isTertiaryCUCMIpValid) { // if not a valid domain name
			return false; 
		}
		return true;
	}
	private static boolean validateDomainName(String domainName){
		if(domainName==null || domainName.length()>63)
			return false;
		boolean validFormat = domainName.matches(domainNameRule); // correct domain name format
		boolean oneGoodAlpha = domainName.matches(oneAlpha);// at least one good alpha			
		return validFormat && oneGoodAlpha;
	}
	
	private String getCcmMgrConfigCmd(){
		return "ccm-manager config";
	}

	private String getCcmMgrConfigServerCmd(){
		return "ccm-manager config server";
	}

	private String getServiceAlternateDefaultCmd(){
		return "service alternate Default";
	}

	/**
	 * CREATE sets action 1 and anything else sets action 2; within this class it is called only
	 * with DELETE.
	 */
	private ConfigValues populateMGCP(String operType){
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues("mgcp");
		if(operType.equals(OPERATION_TYPE_CREATE))
			cmd.setAction(1);
		else 
			cmd.setAction(2);
		configValues.addCmdValues(cmd);
		return configValues;
	}	

	private CmdValues populateCcmManagerFallbackMGCP(){
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("fallback-mgcp", "fallback-mgcp");
		return cmd;			
	}	

	/**
	 * Same ccm-manager config server tree as the two-argument overload but without setting an
	 * action or wrapping it in ConfigValues.
	 */
	private CmdValues populateTftpIPAdress(MGCPGateway mgcp){
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("config", "config");
		cmd.addValue("server", "server");
		cmd.addValue("tftpIpAddrORhostName", mgcp.getTftpIPAddress() );
		return cmd;			
	}

	private ConfigValues populateTftpIPAdress(MGCPGateway mgcp, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("config", "config");
		cmd.addValue("server", "server");
		cmd.addValue("tftpIpAddrORhostName", mgcp.getTftpIPAddress() );
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		return configValues;	    
	}	

	private CmdValues populateTftpConfig(MGCPGateway mgcp){
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("config", "config");
		return cmd;
	}	

	private CmdValues populateConfigManager(){
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("mgcp", "mgcp");
		return cmd;
	}	

	private ConfigValues populateCallAgentIPAdress(MGCPGateway mgcp, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues("mgcp");
		cmd.addValue("call-agent", "call-agent");
		cmd.addValue("callAgentIpAddrORhostName", mgcp.getPrimaryCUCMIPAddress());
		cmd.addValue("serviceType", "service-type");
		cmd.addValue("serviceTypeName", "mgcp");
		cmd.addValue("version", "version");
		cmd.addValue("versionNumber", MGCP_VERSION_NUMBER);	
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		return configValues;
	}

	/**
	 * Same call-agent tree as the two-argument overload but returned bare with no action set.
	 */
	private CmdValues populateCallAgentIPAdress(MGCPGateway mgcp) throws DataAccessException {
		CmdValues cmd = new CmdValues("mgcp");
		cmd.addValue("call-agent", "call-agent");
		cmd.addValue("callAgentIpAddrORhostName", mgcp.getPrimaryCUCMIPAddress());
		cmd.addValue("serviceType", "service-type");
		cmd.addValue("serviceTypeName", "mgcp");
		cmd.addValue("version", "version");
		cmd.addValue("versionNumber", MGCP_VERSION_NUMBER);	
		return cmd;
	}

	/**
	 * A non-empty secondary gives action 3 with the secondary and, if also non-empty, the tertiary
	 * address; otherwise action 2 with only the redundant-host keyword.
	 */
	private CmdValues populateRedundantHost(MGCPGateway mgcp){
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("redundant-host", "redundant-host");
		if (null!=mgcp.getSecondaryCUCMIPAddress() && !"".equals(mgcp.getSecondaryCUCMIPAddress())) {
			cmd.setAction(3);
			cmd.addValue("secondaryCUCMIPAddress", mgcp.getSecondaryCUCMIPAddress());
			if (mgcp.getTertiaryCUCMIPAddress()!= null && !"".equals(mgcp.getTertiaryCUCMIPAddress())) 
				cmd.addValue("tertiaryCUCMIPAddress", mgcp.getTertiaryCUCMIPAddress());	
		}
		else
			cmd.setAction(2);	
		return cmd;
	}	

	private CmdValues populateMGCPFallback(){
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("fallback-mgcp", "fallback-mgcp");
		return cmd;
	}

	/**
	 * Builds the nested tree application, then global, then "service alternate Default"; the outer
	 * two levels always use action 1 and only the leaf switches to action 2 for DELETE.
	 */
	private CmdValues populateService(String operationType){
		CmdValues cmd = new CmdValues("application");
		cmd.setAction(1);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);

		CmdValues subCmd = new CmdValues("global");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);

		ConfigValues cfgOfSubCfg = new ConfigValues();
		subCmd.setModeCmdsValues(cfgOfSubCfg);

		CmdValues subCmdsCmd = new CmdValues("service");
		subCmdsCmd.addValue("serviceName", "alternate");
		subCmdsCmd.addValue("urlValue", "Default");
		cfgOfSubCfg.addCmdValues(subCmdsCmd);
		if(operationType.equals(OPERATION_TYPE_DELETE))
			subCmdsCmd.setAction(2);
		else 
			subCmdsCmd.setAction(1);		
		return cmd;
	}
	
	private CmdValues populateShutBhIntf(){
		CmdValues cmd = new CmdValues("ccm-manager");
		cmd.addValue("shut-backhaul-interfaces", "shut-backhaul-interfaces");
		return cmd;
	}	
	/**
	 * Needs _cliBuilder set by generateConfiguration for this device; builder parse failures
	 * become CommandGenerationException with a localized message naming MGCP and the operation.
	 */
	private String[] getCmdsFromConfigValues(ConfigValues configValues, String operationType) throws CommandGenerationException {
		String[] commands = null;
		String[] cliArray = new String[0];
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
			commands = (String[]) clis.toArray(cliArray);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed" ,new Object[] {"MGCP",operationType});
			throw new CommandGenerationException(errorMessage, ce);			
		}
		return commands;
	}

	private void pushConfigToDevice(CPNetworkEntity device, DeviceConfiglet[] config, String operation) throws CommandGenerationException{
		try{
			CPTransportUtil.pushConfigToDevice(device, config);
		} 
		catch (CPTransportException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed" ,new Object[] {"MGCP",operation});
			throw new CommandGenerationException(errorMessage, ce);
		}

	}
	 /**
	  * True only when the ISSRSTCONFIGURED change goes from true to false and the configured
	  * features contain 2; the changed values are unboxed as Booleans, so they must be non-null.
	  */
	 private boolean isRouterModeChanged(UnifiedCommunicationsFeatures ucFeatures) throws ChangesetProcessException{
	        Changeset[] changes = null;
	        boolean isRouterModeChanged = false;    
	        changes = ChangesetUtil.getChangeset(ucFeatures);
	        for (Changeset change : changes) {
	            if (UnifiedCommunicationsFeatures.ATTRIBUTE.ISSRSTCONFIGURED.ordinal() == change.getAttrId()){
	                boolean oldValue = (Boolean) change.getOldValue();
	                boolean newValue = (Boolean) change.getNewValue();
	                if (oldValue && !newValue && ucFeatures.getConfiguredFeatures().contains(2)) {
	                	isRouterModeChanged = true;	
	                	break;
	                }
	            }
	        }
	        return isRouterModeChanged;

	    }
	
}
