/*
 * Reads switch port settings from a device's parsed running configuration and turns each
 * FastEthernet or GigabitEthernet interface into a Port wrapped in a Command. getManagedResources
 * calls getPorts, which maps each interface's sub-commands onto a new Port through
 * processSubCommands. It then runs "sh int <name> status" on the device for that port, through
 * getIntStatus and getCommandOutput, and lets the live output overwrite duplex and speed. The list
 * then passes through PortStatusReader, and each non-null port becomes a CREATE command.
 * getManagedResourcesFromStream instead looks up ports already stored for the device and emits
 * DELETE or UPDATE commands. getIntStatus writes the static fields portName and
 * SHOW_INTERFACE_STATUS, which every caller shares.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.FastEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.GigEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PortReader implements ConfigStreamReader
{
	private static final String _SWITCH_CGS_2520_24TC = "CGS-2520-24TC";
	private static final String _SWITCH_CGS_2520_16S_8PC = "CGS-2520-16S-8PC";
	private static final String _SWITCH_IE_3100_24TC = "IE-3100-24TC";
	private static final String _SWITCH_IE_3100_16S_8PC = "IE-3100-16S-8PC";
	private static final String _SWITCH_IE_3000_4TC = "IE-3000-4TC";
	private static final String _SWITCH_IE_3000_8TC = "IE-3000-8TC";
	private static final String _SWITCH_ME_3400E_24TS_M = "ME-3400E-24TS-M";
	private static final String _SWITCH_ME_3400E_24TS_M_P3 = "ME-3400E-24TS-M-P3";

    /**
     * Static, so all instances and threads share them; each getIntStatus call overwrites both with
     * the interface it last queried.
     */
    private static String portName = null;
    private static String SHOW_INTERFACE_STATUS = null;
    protected static final CPLogger CP_LOGGER = new CPLogger (PortReader.class.getName());

	/**
	 * Gets the ports configured on the specified switching module
	 * @param deviceConfig device and its running configuration
	 * @return Command[] create commands for the ports configured on switching module if any
	 * @throws DataAccessException 
	 */
	@Override
	public Command[] getManagedResources (DeviceConfig deviceConfig) throws DataAccessException
	{
		Command[] cmd = null;
		CP_LOGGER.debug("PortReader.getManagedResources:->");
		
		try
		{
			// The plain Exception thrown here is caught by the generic catch below and rethrown as
			// a DataAccessException carrying the localized "cliparsingfailed" message.
			if (null == deviceConfig 
					|| null == deviceConfig.getDevice() 
					|| null == deviceConfig.getConfigValues() )
			{
				CP_LOGGER.error("Device config or device or config values is null");                
		        throw new Exception("Device config or device or config values is null");
			}
			
			CPNetworkEntity device = deviceConfig.getDevice();
			List<Port> ports = getPorts(deviceConfig.getConfigValues(), device);
	
			/* Update port configuration based on show status */
			ports = new PortStatusReader().getModifiedPortList(ports, device);
			
			// If the status reader returns null, the result is an empty command array rather than
			// an exception.
			int numOfPorts = (null == ports) ? 0 : ports.size();
			
			cmd = new Command[numOfPorts];
	        for (int i = 0; i < numOfPorts; i++) 
	        {
	        	Port port = ports.get(i);
				// A null entry leaves a null slot in cmd, so the returned array keeps its length
				// and has nulls at those positions.
				if(null != port)
				{
					port.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(port);
				}
	        }
	        
	   	    CP_LOGGER.debug("PortReader.getManagedResources:<-");
			return cmd;
		}
		catch(DataAccessException e) 
		{
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		catch (Exception e) 
		{
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", 
	        		"cliparsingfailed", new Object[]{"port"});
			throw new DataAccessException(errorMessage, e);
		} 			
	}

	/**
	 * Gets the list of ports
	 * @param configValues Running configuration value
	 * @param device Switching device
	 * @return List<Port> the list of ports on switching module
	 * @throws Exception
	 */
	private static List<Port> getPorts (ConfigValues configValues, CPNetworkEntity device) 
		throws Exception
	{
		List<Port> ports = new ArrayList<Port>();
		PortTypeUtil portUtil = new PortTypeUtil(device);
		
	    // The wildcard patterns select every interface command in the configuration, whatever its
	    // name.
	    ConfigValues portCmdValues = configValues.getCmds("interface", ".*", ".*", false);
	    // The returned int is only compared with 0 and 4 in processSubCommands, where it chooses
	    // default port settings.
	    int deviceType = DeviceTypeUtil.isSurge(device);
	    
	    int numCmds = (null == portCmdValues) ? 0 : portCmdValues.numCmds();
	    CmdValues cmdValues = null;
	    // portIndex advances only when a port is created, so order indexes run 0..n-1 over Fa/Gi
	    // interfaces in configuration order; with Fa0/1, Vlan1, Gi0/1 the values are Fa0/1=0 and
	    // Gi0/1=1.
	    int portIndex = 0;
        for (int i = 0; i < numCmds; i++) 
        {
			cmdValues  = portCmdValues.getCmdValues(i);

			if(null == cmdValues) 
				continue;

			Port port = null;
			String interfaceName = cmdValues.getValue("interfacename");

			/* Skip interfaces whose location is internal or external */
			String pfrCmd = cmdValues.getValue("briLocation");
			// Interfaces marked internal or external are dropped before any Port is built and take
			// no order index.
			if(pfrCmd != null && (pfrCmd.equals("internal") || pfrCmd.equals("external"))) 
				continue;
        	
			ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
			
			// Only these two prefixes produce a port; any other interface is skipped. The long
			// name is cut to the short form, e.g. "GigabitEthernet0/1" becomes "Gi0/1", which the
			// status command and the stored-port query both use.
			if(interfaceName.startsWith("FastEthernet")) {
				port = new FastEthernetPort();
				port.setInterfaceName (interfaceName.replaceFirst("FastEthernet", "Fa"));
			} else if(interfaceName.startsWith("GigabitEthernet")) {
				port = new GigEthernetPort();
				port.setInterfaceName (interfaceName.replaceFirst("GigabitEthernet", "Gi"));
			}
			
			if(null != port) {
				port.setOrderIndex(portIndex++);
				// Configuration values are applied first, then the live status output overrides
				// duplex and speed; each port costs one command round trip to the device.
				processSubCommands(port, modeConfigValues, deviceType);
				parseStatusOutput(port, device);
				ports.add(port);
			}
        }
	    
        // Port types are resolved once over the finished list, after every port has its name and
        // settings.
        portUtil.getAllPortType(ports);
		return ports;
	}

	/**
	 * Sets the port parameters from sub commands
	 * @param port Port
	 * @param modeConfigValues ConfigValues of Sub commands
	 * @param deviceType		Device type
	 */
	private static void processSubCommands (Port port, ConfigValues modeConfigValues, int deviceType) 
	{
		if(null != port) 
		{
	    		// These defaults are set before the sub-command loop, so a later media-type
	    		// sub-command can replace the Gigabit media type. With a nonzero device type,
	    		// AutoMDIX becomes false unless the type is 4, and Gi ports get media type 1, the
	    		// same code setMediaType gives "rj45".
	    		if(deviceType != 0) 
	    		{
	    			if(deviceType != 4) 
	    				port.setAutoMDIXEnabled(false);

			    	if(port.getInterfaceName().startsWith("Gi")) 
			    	{
			    		((GigEthernetPort)port).setMediaType(1);
			    	}
	    		}
	    		
		    	for (int i = 0; i < modeConfigValues.numCmds(); i++) 
		    	{
		    		CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
	
		    		// A null sub-command ends the loop with break, so all sub-commands after it
		    		// are ignored for this port. It is logged at error level, but only when debug
		    		// logging is on.
		    		if(subCmdValues == null) 
		    		{
		    			if(CP_LOGGER.isDebugEnabled()) 
		    				CP_LOGGER.error("subCmdValues is null");
		    			break;
		    		}
		    		
		    		// Command names not matched by this chain leave the port unchanged. A
		    		// spanning-tree line counts only when it carries a portfast value.
		    		if(subCmdValues.getCmdName().equals("spanning-tree")) 
		    		{
		    			if(subCmdValues.getValue("portfast") != null) 
		    			{
		    				setPortFast(port, subCmdValues);
		    			}
		    		}else if(subCmdValues.getCmdName().equals("duplex")) 
		    		{
		    			setDuplex(port, subCmdValues);
		    		} else if(subCmdValues.getCmdName().equals("speed")) 
		    		{
		    			setSpeed(port, subCmdValues);
		    		} else if(subCmdValues.getCmdName().equals("mdix")) 
		    		{
		    			setAutoMDIX(port, subCmdValues);
		    		} else if(subCmdValues.getCmdName().equals("description")) 
		    		{
		    			setDescription(port, subCmdValues);
		    		} else if(subCmdValues.getCmdName().equals("flowcontrol")) 
		    		{
		    			setFlowControl(port, subCmdValues);
		    		} else if(subCmdValues.getCmdName().equals("shutdown")) 
		    		{
		    			setStatus(port, subCmdValues);
		    		} else if(subCmdValues.getCmdName().equals("switchport")) 
		    		{
		    			// An explicit administrativeMode value wins; without it, a switchport
		    			// command whose getAction() is 2 sets routed mode, administrative mode 3.
		    			if(subCmdValues.getValue("administrativeMode") != null) 
		    			{
		    				setAdministrativeMode(port, subCmdValues);
		    			} else if(subCmdValues.getAction() == 2) 
		    			{
		    				setRoutedPortMode(port, subCmdValues);
		    			}
		    		} else if(subCmdValues.getCmdName().equals("media-type")) 
		    		{
		    			// The cast requires the media-type sub-command to appear only under a
		    			// Gigabit interface, because only GigEthernetPort has a media type setter.
		    			setMediaType((GigEthernetPort)port, subCmdValues, deviceType);
		    		} else if(subCmdValues.getCmdName().equals("ip")) 
		    		{
		    			// Only traffic types "in" and "out" attach an ACL; any other value is
		    			// ignored.
		    			if(subCmdValues.getValue("traffictype") != null) 
		    			{
		    				if(subCmdValues.getValue("traffictype").equals("in")) 
		    				{
		    					setInboundAcl(port, subCmdValues);
		    				} else if(subCmdValues.getValue("traffictype").equals("out")) 
		    				{
		    					setOutboundAcl(port, subCmdValues);
		    				}
		    			}
		    		}else if(subCmdValues.getCmdName().equals("mac")) 
		    		{
		    			if(subCmdValues.getValue("in") != null) 
		    			{
		    				setMacInboundAcl(port, subCmdValues);
		    			}
		    		} else if(subCmdValues.getCmdName().equals("channel-group")) 
		    		{
		    			setGroupNumber(port, subCmdValues);
		    		}
		    	}
		}
	}
	
	/**
	 * Sets Status
	 * @param port
	 * @param cmdValues
	 */
	private static void setStatus(Port port, CmdValues cmdValues) 
	{
		CP_LOGGER.debug("PortReader.setStatus:->");
		
		// A "no shutdown" line enables the port and a plain "shutdown" disables it; an interface
		// with neither keeps the Port's default.
		if(cmdValues.isNoCmd()) 
		{
			port.setStatusEnabled(true);
		} else 
		{
			port.setStatusEnabled(false);
		}
		
		CP_LOGGER.debug("PortReader.setStatus:<-");
	}

	/**
	 * Sets Auto MDIX
	 * @param port
	 * @param cmdValues
	 */
	private static void setAutoMDIX(Port port, CmdValues cmdValues) 
	{
		CP_LOGGER.debug("PortReader.setAutoMDIX:->");
		String mdix = cmdValues.getValue("switch_interface_mdix");

		// Any value present turns AutoMDIX off; this sub-command never turns it on.
		if(mdix != null) 
			port.setAutoMDIXEnabled(false);
		
		CP_LOGGER.debug("PortReader.setAutoMDIX:<-");
	}

	/**
	 * Sets Flow Control
	 * @param port
	 * @param cmdValues
	 */
	private static void setFlowControl(Port port, CmdValues cmdValues) 
	{
		CP_LOGGER.debug("PortReader.setFlowControl:->");
		String flowControl = cmdValues
				.getValue("switch_interface_flowcontrol");

		if(flowControl != null) 
		{
			// off maps to 0, desired to 1 and on to 2; any other keyword leaves flow control as it
			// was.
			if(flowControl.equals("off")) 
				port.setFlowControl(0);
			else if(flowControl.equals("desired"))
				port.setFlowControl(1);
			else if(flowControl.equals("on"))
				port.setFlowControl(2);
		}
		
		CP_LOGGER.debug("PortReader.setFlowControl:<-");
	}

	/**
	 * Sets Portfast
	 * @param port
	 * @param cmdValues
	 */
	private static void setPortFast(Port port, CmdValues cmdValues) 
	{
		CP_LOGGER.debug("PortReader.setPortFast:->");
		String portFast = cmdValues.getValue("switch_interface_portfast");
		String portfastCmdVal = cmdValues.getValue("portfast");
		// With a keyword, disable gives 0, trunk gives 1, and any other keyword leaves the value
		// unchanged. Without a keyword, a bare "spanning-tree portfast" (value "portfast") gives
		// 2, and anything else gives 0.
		if(portFast != null) 
		{
			if(portFast.equals("disable")) 
				port.setPortFast(0);
			else if(portFast.equals("trunk"))
				port.setPortFast(1);
		} 
    	else if("portfast".equals(portfastCmdVal))
    		port.setPortFast(2);
    	else
    		port.setPortFast(0);
		
		CP_LOGGER.debug("PortReader.setPortFast:<-");
	}

	/**
	 * Sets media type 
	 * @param port
	 * @param cmdValues
	 */
	private static void setMediaType(GigEthernetPort port, CmdValues cmdValues, int deviceType) 
	{
		CP_LOGGER.debug("PortReader.setMediaType:->");
		String mediaType = cmdValues.getValue("switch_interface_mediatype");
		
		if(mediaType != null) 
		{
			// auto-select maps to 0, rj45 to 1 and sfp to 2; other values keep the default chosen
			// in processSubCommands.
			if(mediaType.equals("auto-select")) 
				port.setMediaType(0);
			else if(mediaType.equals("rj45")) 
				port.setMediaType(1);
			else if(mediaType.equals("sfp")) 
				port.setMediaType(2);
		}
		
		CP_LOGGER.debug("PortReader.setMediaType:<-");
	}

	/**
	 * Sets speed for the port
	 * @param port
	 * @param cmdValues
	 */
	private static void setSpeed(Port port, CmdValues cmdValues) 
	{
		CP_LOGGER.debug("PortReader.setSpeed:->");
		String speed = cmdValues.getValue("SPEEDVALUE");

		// The codes depend on the port class. On Fa ports a fixed speed of 10 or 100 gives 1 or 2,
		// and an auto list uses 3 to 5. On Gi ports 1000 adds code 3, so the auto lists shift to 4
		// to 8. For example "speed auto 10 100" gives 5 on Fa0/1 but 7 on Gi0/1.
		if(port instanceof FastEthernetPort) 
		{
			if(speed != null) 
			{
				if(speed.equals("auto")) 
					port.setSpeed(0);
				else if(speed.equals("10")) 
					port.setSpeed(1);
				else if(speed.equals("100")) 
					port.setSpeed(2);
			} else 
			{
				// With no fixed SPEEDVALUE, the speed comes from the list of speeds allowed for
				// auto-negotiation, matched only in the exact spellings below.
				String auto_speed = cmdValues.getValue("AutoSpeedValue");
				if(auto_speed != null) 
				{
					if(auto_speed.equals("10")) 
						port.setSpeed(3);
					else if(auto_speed.equals("100")) 
						port.setSpeed(4);
					else if(auto_speed.equals("10 100")) 
						port.setSpeed(5);
				}
			}
		} else 
		{
			if(speed != null) 
			{
				if(speed.equals("auto")) 
					port.setSpeed(0);
				else if(speed.equals("10")) 
					port.setSpeed(1);
				else if(speed.equals("100")) 
					port.setSpeed(2);
				else if(speed.equals("1000")) 
					port.setSpeed(3);
			} else 
			{
				String auto_speed = cmdValues.getValue("AutoSpeedValue");
				if(auto_speed != null) 
				{
					if(auto_speed.equals("10")) 
						port.setSpeed(4);
					else if(auto_speed.equals("100")) 
						port.setSpeed(5);
					else if(auto_speed.equals("1000")) 
						port.setSpeed(6);
					else if(auto_speed.equals("10 100")) 
						port.setSpeed(7);
					else if(auto_speed.equals("10 100 1000")) 
						port.setSpeed(8);
				}
			}
		}
		
		CP_LOGGER.debug("PortReader.setSpeed:<-");
	}

	/**
	 * Sets Duplex for the port
	 * @param port
	 * @param cmdValues
	 */
	private static void setDuplex(Port port, CmdValues cmdValues) 
	{
		CP_LOGGER.debug("PortReader.setDuplex:->");
		String duplex = cmdValues.getValue("DUPLEXMODE");

		if(duplex != null) 
		{
			// half gives 2 and full gives 1; parseStatusOutput uses 0 for auto. Any other value,
			// including auto in the configuration, leaves duplex unchanged.
			if(duplex.equals("half")) 
				port.setDuplex(2);
			else if(duplex.equals("full")) 
				port.setDuplex(1);
		}
		
		CP_LOGGER.debug("PortReader.setDuplex:<-");
	}

	/**
	 * Sets description
	 * @param port
	 * @param cmdValues
	 */
	private static void setDescription(Port port, CmdValues cmdValues) 
	{
		CP_LOGGER.debug("PortReader.setDescription:->");
		String description = cmdValues.getValue("briLabel");

		if(description != null) 
			port.setDescription(description);
		
		CP_LOGGER.debug("PortReader.setDescription:<-");
	}

	/**
	 * Sets administrativeMode
	 * @param port
	 * @param cmdValues
	 */
	private static void setAdministrativeMode(Port port, CmdValues cmdValues)
	{
		CP_LOGGER.debug("PortReader.setAdministrativeMode:->");
		String adminMode = cmdValues.getValue("administrativeMode");

		if(adminMode != null) 		
		{
			// "static access" and "access" both map to 0, trunk to 1 and dot1q-tunnel to 2; 3 is
			// reserved for routed ports set by setRoutedPortMode.
			if(adminMode.equals("static access") || adminMode.equals("access")) 
				port.setAdministrativeMode(0);		
			else if(adminMode.equals("trunk")) 
				port.setAdministrativeMode(1);
			else if(adminMode.equals("dot1q-tunnel")) 
				port.setAdministrativeMode(2);
		}
		
		CP_LOGGER.debug("PortReader.setDescription:<-");
	}

	/**
	 * Sets routed port mode
	 * @param port
	 * @param cmdValues
	 */
	private static void setRoutedPortMode(Port port, CmdValues cmdValues)
	{
		CP_LOGGER.debug("PortReader.setRoutedPortMode:->");

		port.setAdministrativeMode(3);
		
		CP_LOGGER.debug("PortReader.setRoutedPortMode:<-");
	}

	/**
	 * Sets inbound acl
	 * @param port
	 * @param cmdValues
	 */
	private static void setInboundAcl(Port port, CmdValues cmdValues) 
	{
        CP_LOGGER.debug("AclAttachReader.setInboundAcl:->");
        // The value is stored as read, so a missing aclname stores null.
        String inboundAcl = cmdValues.getValue("aclname");
        port.setInboundAcl(inboundAcl);
        CP_LOGGER.debug("PortReader.setInboundAcl:<-");
	}
	
	/**
	 * Sets MAC inbound acl
	 * @param port
	 * @param cmdValues
	 */
	private static void setMacInboundAcl(Port port, CmdValues cmdValues) 
	{
        CP_LOGGER.debug("PortReader.setMacInboundAcl:->");
        String macinboundAcl = cmdValues.getValue("aclname");
        port.setMacinboundAcl(macinboundAcl);
        CP_LOGGER.debug("PortReader.setMacInboundAcl:<-");
	}

	/**
	 * Sets out bound acl
	 * @param port
	 * @param cmdValues
	 */
	private static void setOutboundAcl(Port port, CmdValues cmdValues) 
	{
        CP_LOGGER.debug("PortReader.setOutboundAcl:->");
        String outboundAcl = cmdValues.getValue("aclname");
        port.setOutboundAcl(outboundAcl);
        CP_LOGGER.debug("PortReader.setOutboundAcl:<-");
	}

	/**
	 * Sets group number
	 * @param port
	 * @param cmdValues
	 */
	private static void setGroupNumber(Port port, CmdValues cmdValues) 
	{
        CP_LOGGER.debug("PortReader.setGroupNumber:->");

        // parseInt throws NumberFormatException if the group value is missing or not numeric; in
        // getManagedResources that becomes a DataAccessException. A group of 0 leaves the port's
        // group unchanged.
        int groupNum = Integer.parseInt(cmdValues.getValue("channelgroup"));
	   	if(groupNum != 0) 
	   	{
    		port.setGroupNo(groupNum);
	   	}
        
        CP_LOGGER.debug("PortReader.setGroupNumber:<-");
	}
	
	/**
	 * @param : Port and Device
	 * @return String with show interface
	 * @throws DataAccessException
	 */
	public static String getIntStatus(Port port, CPNetworkEntity device) throws DataAccessException
	{
		String response = null;
		String name = port.getInterfaceName();
		portName = name;

		// Gives e.g. "sh int Fa0/1 status"; the short name set in getPorts is what makes this a
		// valid device command.
		String cliCommand = "sh int " + name +" "+ "status";
		SHOW_INTERFACE_STATUS = cliCommand;
		response = getCommandOutput(device, cliCommand);
		return response;

	}

	/**
	 * Sets speed and duplex based on status output
	 * Status output would be like this
	 
Fa0/1                    RJ45        a-full  a-100  10/100BaseTX
Fa0/2                    RJ45        a-full  a-100  10/100BaseTX
Fa0/3                    RJ45        a-full  a-half 10/100BaseTX
Fa0/4                    RJ45        a-full  a-100  10/100BaseTX
Fa0/5                    RJ45     notconnect auto   auto 10/100BaseTX
Fa0/6                    RJ45     notconnect auto   auto 10/100BaseTX
Fa0/7                    RJ45     notconnect auto   auto 10/100BaseTX
Fa0/8                    RJ45     notconnect auto   auto 10/100BaseTX
Gi0/1                      RJ45        a-full a-1000   10/100/1000BaseTX
Gi0/2                      RJ45     notconnect auto   auto 10/100/1000BaseTX

1      notconnect               1    auto   auto         10/100BaseTX
1/1    notconnect             897    full    100 10/100/1000BaseTX


	 * @param : Port and Device
	 * @return none
	 * @throws DataAccessException
	 */
    private static  void parseStatusOutput(Port port, CPNetworkEntity device) throws DataAccessException
    {
        String response = getIntStatus(port, device);
        // A null response keeps the duplex and speed that came from the configuration.
        if(response != null)
        {
            String intName = null;
            int speedInt = 0;
            String duplexValue = null;
            String speedIndex = null;
            int speedValue = 0;
            int speedData = 0;
            String speed = null;
            String output[] = response.split("\n");
            for (String value : output)
            {
	            // The header line gives the column where Speed starts; the column is read as five
	            // characters from there. Until the header has been seen, speedValue stays 0 and no
	            // speed is parsed.
	            if(value.startsWith("Port"))
	            {
	            	speedValue = value.indexOf("Speed");	//Index of where the Speed starts. 
	            	speedData = speedValue+5;		// (+5), considering it is a 5 digit value
	            }

	            // Only lines starting with Fa or Gi are parsed; rows like "1/1 notconnect ..." in
	            // the sample above are skipped.
	            if(value.startsWith("Fa") || value.startsWith("Gi"))
	            {
	            String[] data = value.split(" ");
	            intName = data[0];
		        // "a-full" is tested before "full" because it also contains "full". In the sample,
		        // "Fa0/1 RJ45 a-full a-100" gives auto (duplex 0), and "notconnect auto auto" also
		        // gives auto.
		        if(value.contains("a-full"))
		            duplexValue = "auto";
		        else if (value.contains("full"))
		            duplexValue = "full";
		        else if (value.contains("half"))
		            duplexValue = "half";
	            else if (value.contains("auto"))
	            	duplexValue="auto";

		        // These == checks succeed because duplexValue holds one of the same string
		        // literals, which Java interns.
		        if(duplexValue == "full")
		            port.setDuplex(1);
		        else if (duplexValue == "auto")
		            port.setDuplex(0);
		        else if (duplexValue == "half")
		            port.setDuplex(2);


	            // -1 means the header had no "Speed", and 0 means no header line has been read
	            // yet.
	            if(speedValue != 0 && speedValue != -1)		//To avoid indexoutofbounds error if "Speed" does not match. 
	            {
	            	speed = value.substring(speedValue, speedData).trim();	//Accroding to the output provided 

	            	// Only exact 10, 100 or 1000 are parsed; for example a column reading "100  "
	            	// trims to "100" and sets speed code 2, the fixed-speed code setSpeed uses for
	            	// both port classes. Text starting with "auto" leaves the configured speed.
	            	if(speed.equals("10") || speed.equals("100")|| speed.equals("1000"))//Parsing running-config yeilds speed in io=ntegar value. So parse status also in interger. 
	            		speedInt = Integer.parseInt(speed);

	            	if(speed.startsWith("auto"));
	            	else if(speedInt == 100)
	            		port.setSpeed(2);
	            	else if(speedInt == 10)
	            		port.setSpeed(1);
	            	else if(speedInt == 1000)
	            		port.setSpeed(3);
	            }
	        }
          }
        }
    }
 	/**
	 * @param : Device and cliCommand which is to be executed on switching module
	 * @return String the output of cli command
	 * @throws DataAccessException
	 */
	public static String getCommandOutput(CPNetworkEntity device, String cliCommand ) 
		throws DataAccessException
	{
		String output = null;
		
		// Modules are queried through SwitchingModuleReader; any other entity is cast to
		// CPCommonDevice and sent through CPDeviceHelper. Transport errors from either path are
		// wrapped in DataAccessException.
		if(device instanceof CPCommonModule) 
		{
			try {
				output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, cliCommand);
			} 
			catch (CPTransportException e) {
				throw new DataAccessException("SwitchingModuleEtherChannelReader error", e);
			}
		}
		else 
		{
			try
			{
			    output = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)device, cliCommand);
			}
			catch(TransportException te)
			{
			    throw new DataAccessException(te.getMessage(), te);
			}
		}

		return output;
	}    
	
	@Override
	public Command[] getManagedResourcesFromStream(DeviceConfig config) throws DataAccessException
	{
		Vector<Command> cmdList = new Vector<Command>(); 
		try 
		{
			// Unlike getPorts, this path matches only interface commands that carry an
			// interfacename value.
			ConfigValues ifCVs = config.getConfigValues().getCmds("interface", "interfacename", ".*", false);
			int deviceType = DeviceTypeUtil.isSurge(config.getDevice());
			
			if (null != ifCVs)
			{				
				for (int i = 0; i < ifCVs.numCmds(); i++)
				{
					CmdValues cmd = ifCVs.getCmdValues(i);
					String intfName = cmd.getValue("interfacename");
					String newIntfName = null;
					
					// Only Fa/Gi names are shortened; other names leave newIntfName null and the
					// query uses that.
					if(intfName.startsWith("FastEthernet")) 
					{
						newIntfName = intfName.replaceFirst("FastEthernet", "Fa");
					} 
					else if(intfName.startsWith("GigabitEthernet")) 
					{
						newIntfName = intfName.replaceFirst("GigabitEthernet", "Gi");
					}					
					
					/* Quotes are doubled so the name stays inside the query's string literal */
					String queryIntfName = (newIntfName == null) ? null : newIntfName.replace("'", "''");
					// The query matches non-deleted ports of this device by short name; only the
					// first match is used.
					List<Port> intfList = ServiceAccessInterface.getInstance().Query("from " + Port.class.getName() + " where isDeleted = false and device=" + config.getDevice().getOID() + " and interfaceName='" + queryIntfName + "'");
					if (null != intfList && intfList.size() > 0)
					{
						// "no interface" deletes the stored port and default commands are skipped.
						// Otherwise the sub-commands are applied to the stored Port in place and
						// it is sent as an UPDATE. Interfaces not already stored produce no
						// command, so this path never creates ports.
						if (cmd.isNoCmd())
						{
							cmdList.add(getCommand(intfList.get(0), Command.OPERATION_TYPE.DELETE, config.getDevice()));
						}
						else if (!cmd.isDefaultCmd())
						{
							Port intf = intfList.get(0);
							processSubCommands(intf, cmd.getModeCmdsValues(), deviceType);
							cmdList.add(getCommand(intf, Command.OPERATION_TYPE.UPDATE, config.getDevice()));
						}
					}				
				}
			}
		}
		catch (Exception e) 
		{
			CP_LOGGER.error("Error in syncing up interface configuration from SDM" +  e.getMessage());
			throw new DataAccessException("Error in syncing up interface configuration from SDM");
		}
		
		// The commands keep the order in which the interfaces appear in the configuration.
		Command[] result = new Command[cmdList.size()];
		cmdList.copyInto(result);
		return result;
	}
    
	private Command getCommand(ManagedResource mr, Command.OPERATION_TYPE opType, CPNetworkEntity device)
	{
		Command cmd = new Command();
		
		try
		{
			// The resource's changeset is cleared before the command is built; a
			// ChangesetProcessException is ignored and the command is still returned.
			ChangesetUtil.clearChangeset (mr);
		}
		catch (ChangesetProcessException cpe)
		{}
		
		cmd.setManagedResource(mr);
		mr.setDevice(device);
		cmd.setOperationType(opType);

		return cmd;
	}
    
}
