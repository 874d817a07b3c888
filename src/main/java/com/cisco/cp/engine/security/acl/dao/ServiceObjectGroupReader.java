package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.acl.datamodel.ICMPService;
import com.cisco.cp.engine.security.acl.datamodel.IPProtocolService;
import com.cisco.cp.engine.security.acl.datamodel.ServiceGroups;
import com.cisco.cp.engine.security.acl.datamodel.ServiceObject;
import com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroup;
import com.cisco.cp.engine.security.acl.datamodel.ServicePort;
import com.cisco.cp.engine.security.acl.datamodel.TCPService;
import com.cisco.cp.engine.security.acl.datamodel.TcpUdpService;
import com.cisco.cp.engine.security.acl.datamodel.UDPService;
import com.cisco.cp.engine.security.acl.util.PortMap;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Turns each "object-group service" block in a device's parsed config into a ServiceObjectGroup
 * and wraps each in a CREATE command, keeping config order.
 */
public class ServiceObjectGroupReader implements DeviceReader {

    protected static final CPPLogger CP_LOGGER = new CPPLogger(ServiceObjectGroupReader.class.getName());

    /**
     * These values drive the branch chosen in setServiceGroupPort and are stored on each
     * ServicePort through setPortType.
     */
    private static final int TCP_PORT = 0;
    private static final int UDP_PORT = 1;
    private static final int TCP_UDP_PORT = 2;

    /**
     * Identify the service object groups
     * 
     * @param deviceConfig - DeviceConfig which has device and cmdValues
     *            information of device
     * @return Command[] with a CREATE command for each ServiceObjectGroup
     * @throws DataAccessException
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        // Start to get managed resources
        ServiceObjectGroup serviceObectGroup = null;
        Command[] cmd = null;
        try {
            // This check throws a plain Exception, so the generic catch below wraps it. Callers
            // therefore only ever see DataAccessException.
            if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            CPNetworkEntity device = deviceConfig.getDevice();

            List serviceGroups = getAllServiceObjectGroups(deviceConfig.getConfigValues(), device);
            // prepare the command object for all the service object groups.
            int noOfServiceGroups = serviceGroups.size();
            // The array is sized to the group count. With no matching groups the result is an
            // empty array, not null.
            cmd = new Command[noOfServiceGroups];
            for (int i = 0; i < noOfServiceGroups; i++) {
                // The cast holds because getAllServiceObjectGroups only ever adds
                // ServiceObjectGroup instances.
                serviceObectGroup = (ServiceObjectGroup) serviceGroups.get(i);

                // Associate the device with the service object group.
                serviceObectGroup.setDevice(device);

                cmd[i] = new Command();
                cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                cmd[i].setManagedResource(serviceObectGroup);
            }
            CP_LOGGER.stop("ServiceObjectGroupReader.getManagedResources:<-" + cmd);
            return cmd;
        } catch (DataAccessException e) {
            // A DataAccessException is logged and rethrown unchanged, keeping its original
            // message.
            CP_LOGGER.error(e.getMessage(), e);
            CP_LOGGER.abort("ServiceObjectGroupReader.getManagedResources");
            throw e;
        } catch (Exception e) {
            // Every other failure, including the null-input check, is wrapped here with its cause
            // kept. This path logs nothing.
            throw new DataAccessException("error", e);
        }
    }

    /**
     * get all the ServiceObjectGroups as a List.
     * 
     * @param configValues
     * @param device
     * @return list - List of ServiceObjectGroups
     * @throws Exception
     */
    public List getAllServiceObjectGroups(ConfigValues configValues, CPNetworkEntity device) throws Exception {
        List<ServiceObjectGroup> serviceGroups = new ArrayList<ServiceObjectGroup>();
        CmdValues cmdValues = null;
        // This selects every "object-group service <name>" command. A null result is treated as
        // zero groups rather than an error.
        ConfigValues objectGroupConfigValues = configValues.getCmds("object-group", "service", ".*", false);
        // Filter all commands which are having object-group service command
        int numCmds = (objectGroupConfigValues == null) ? 0 : objectGroupConfigValues.numCmds();
        for (int i = 0; i < numCmds; i++) {
            // Null command entries are skipped, so the list can be shorter than numCmds.
            cmdValues = objectGroupConfigValues.getCmdValues(i);
            if (cmdValues != null) {

                // Create object for service group
                ServiceObjectGroup servGroup = new ServiceObjectGroup();
                // set the group name attribute
                setServiceObjectGroupName(servGroup, cmdValues);
                // Mode command values
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                // Set the service Object group common attributes.
                setServiceObjectGroupAttribs(servGroup, modeConfigValues, device);
                // A group is added even when its name is missing or its body is empty. It then
                // carries only the fields that were set.
                serviceGroups.add(servGroup);
            }
        }
        return serviceGroups;
    }

    /**
     * Sets the service group name to service group object
     * 
     * @param servGroup : Service object group
     * @param cmdValues : Command values for service group.
     */
    private void setServiceObjectGroupName(ServiceObjectGroup servGroup, CmdValues cmdValues) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupName:->");
        // A missing name is only logged. The group is still returned, without a name.
        String tagStr = cmdValues.getValue("groupName");
        if (tagStr != null)
            servGroup.setGroupName(tagStr);
        else {
            CP_LOGGER.error("Value for group name key is null.");
        }
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupName:<-");
    }

    /**
     * Sets the service object group attributes to service group object
     * 
     * @param servGroup : Service Object Group.
     * @param modeConfigValues : Config values for service obj group.
     * @throws Exception
     */
    private void setServiceObjectGroupAttribs(ServiceObjectGroup servGroup, ConfigValues modeConfigValues,
            CPNetworkEntity device) throws Exception {
        CmdValues subCmdValues = null;
        ServiceObject serviceObject = new ServiceObject();
        List<ServiceObject> objList = new ArrayList<ServiceObject>();

        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupAttribs:->");
        // A group with no body commands is returned with no members and no description.
        if (modeConfigValues == null || modeConfigValues.numCmds() == 0) {
            CP_LOGGER.info("Mode config values for object group is null.");
            return;
        }
        int numCmds = modeConfigValues.numCmds();
        for (int i = 0; i < numCmds; i++) {
            subCmdValues = modeConfigValues.getCmdValues(i);
            // Sub-command names are matched exactly and case-sensitively. Unrecognised names are
            // ignored without logging, and members are added in config order.
            if (subCmdValues.getCmdName().equals("description")) {
                setServiceObjectGroupDescription(servGroup, subCmdValues);
            }
            if (subCmdValues.getCmdName().equals("tcp")) {
                setServiceObjectGroupTCPService(servGroup, subCmdValues, serviceObject);
            }
            if (subCmdValues.getCmdName().equals("udp")) {
                setServiceObjectGroupUDPService(servGroup, subCmdValues);
            }
            if (subCmdValues.getCmdName().equals("tcp-udp")) {
                setServiceObjectGroupTCPUDPService(servGroup, subCmdValues);
            }
            if (subCmdValues.getCmdName().equals("icmp")) {
                setServiceObjectGroupICMPService(servGroup, subCmdValues);
            }
            // Protocol entries arrive under this command name and carry their value under the
            // "protocolNumber" key.
            if (subCmdValues.getCmdName().equals("cp_aclobjgrp_service")) {
                setServiceObjectGroupIPProtocolService(servGroup, subCmdValues);
            }
            if (subCmdValues.getCmdName().equals("group-object")) {
                setServiceObjectServiceGroupObject(servGroup, subCmdValues);
            }
        }

        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupAttribs:<-");
    }

    /**
     * Sets the Service Object Group description
     * 
     * @param servGroup : Service Object Group
     * @param subCmdValues : Sub Command values of Service Object Group
     */
    private void setServiceObjectGroupDescription(ServiceObjectGroup servGroup, CmdValues subCmdValues) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupDescription:->");
        String description = subCmdValues.getValue("description");
        // A missing or empty description leaves any earlier value in place. With several
        // description lines, the last non-empty one wins.
        if (description != null && !description.equals("")) {
            // Every '?' becomes a space before storing, so "web?servers" is stored as "web
            // servers".
            description = description.replace('?', ' ');
            servGroup.setDescription(description);
            CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupDescription:<-");
        } else {
            CP_LOGGER.info("Value for ServiceObjectGroup description key is empty");
        }
        return;
    }

    /**
     * Sets the Service Object Group TCPService
     * 
     * @param servGroup : Service Object Group
     * @param subCmdValues : Sub Command values of Service Object Group
     * @param serviceObject : Network Service Object.
     */
    private void setServiceObjectGroupTCPService(ServiceObjectGroup servGroup, CmdValues subCmdValues,
            ServiceObject serviceObject) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupTCPService:->");
        setServiceGroupPort(servGroup, subCmdValues, TCP_PORT);
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupTCPService:<-");
    }

    /**
     * Sets the Service Object Group UDPService
     * 
     * @param servGroup : Service Object Group
     * @param subCmdValues : Sub Command values of Service Object Group
     */
    private void setServiceObjectGroupUDPService(ServiceObjectGroup servGroup, CmdValues subCmdValues) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupUDPService:->");
        setServiceGroupPort(servGroup, subCmdValues, UDP_PORT);
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupUDPService:<-");
    }

    /**
     * Sets the Service Object Group TCPUDPService
     * 
     * @param servGroup : Service Object Group
     * @param subCmdValues : Sub Command values of Service Object Group
     */
    private void setServiceObjectGroupTCPUDPService(ServiceObjectGroup servGroup, CmdValues subCmdValues) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupTCPUDPService:<-");
        setServiceGroupPort(servGroup, subCmdValues, TCP_UDP_PORT);
    }

    /**
     * Sets the Service Object Group ICMPService
     * 
     * @param servGroup : Service Object Group
     * @param subCmdValues : Sub Command values of Service Object Group
     */
    private void setServiceObjectGroupICMPService(ServiceObjectGroup servGroup, CmdValues subCmdValues) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupICMPService:->");
        int icmpNum = -1;
        ICMPService icmpSer = new ICMPService();
        String icmpCode = subCmdValues.getValue("icmpCode");
        if (icmpCode != null) {
            try {
                icmpNum = Integer.parseInt(icmpCode);
            } catch (NumberFormatException e) {
                icmpNum = PortMap.findValueByKey(icmpCode, PortMap.icmpTypeTable);
            }
            // The code text is stored exactly as given, whether it is a number or a name, so "8"
            // and a named type stay different strings.
            icmpSer.setICMPMessage(icmpCode);
        }
        // An ICMP member is added even when icmpCode is absent. It then has no message set.
        servGroup.associateServObject(icmpSer);
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupICMPService:<-");
    }

    /**
     * Sets the Service Object Group IPProtocolService
     * 
     * @param servGroup : Service Object Group
     * @param subCmdValues : Sub Command values of Service Object Group
     */
    private void setServiceObjectGroupIPProtocolService(ServiceObjectGroup servGroup, CmdValues subCmdValues) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupIPProtocolService:->");
        int protocolNum = -1;
        IPProtocolService ipProtoSer = new IPProtocolService();
        String ipProtocol = subCmdValues.getValue("protocolNumber");
        if (ipProtocol != null) {
            try {
                protocolNum = Integer.parseInt(ipProtocol);
            } catch (NumberFormatException e) {
                protocolNum = PortMap.findValueByKey(ipProtocol, PortMap.ipProtTable);
            }
            // The protocol text is stored as given, not the number resolved above.
            ipProtoSer.setProtocolName(ipProtocol);
        }
        // As with ICMP, a member is added even when no protocol value is present.
        servGroup.associateServObject(ipProtoSer);
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupIPProtocolService:<-");
    }

    /**
     * Sets the Service Object Service Group Object
     * 
     * @param servGroup : Service Object Group
     * @param subCmdValues : Sub Command values of Service Object Group
     */
    private void setServiceObjectServiceGroupObject(ServiceObjectGroup servGroup, CmdValues subCmdValues) {
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectServiceGroupObject:->");
        ServiceGroups serviceGroups = new ServiceGroups();
        String serGroupObject = subCmdValues.getValue("serviceGroupObject");
        // A nested group reference with a missing or empty name adds nothing. This differs from
        // icmp and protocol entries, which always add a member.
        if (serGroupObject != null && !serGroupObject.equals("")) {
            serviceGroups.setNestedGroup(serGroupObject);
            servGroup.associateSerGroupObject(serviceGroups);
            CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectServiceGroupObject:<-");
        } else {
            CP_LOGGER.info("Value for ServiceObjectGroup group object key is empty");
        }
        return;
    }

    /**
     * sets the service group port
     * 
     * @param servGroup : ServiceObjectGroup
     * @param subCmdValues : Command values for service group.
     * @param portType : type of port, could be TCP_PORT, UDP_PORT or
     *            TCP_UDP_PORT from constant.
     */
    private void setServiceGroupPort(ServiceObjectGroup servGroup, CmdValues subCmdValues, int portType) {
        // This method is commonly used to set the tcpSourcePort,
        // tcpDestinationPort,udpSourcePort,udpDestinationPort

        ServicePort sourcePort = new ServicePort();
        ServicePort destPort = new ServicePort();
        String srckeyword = null;
        String op = null;
        String port = null;

        String upperPortNum = null;

        // The loop relies on keys() yielding at least numOfTokens entries. Fewer entries make
        // nextElement throw NoSuchElementException.
        int numOfTokens = subCmdValues.numOfTokens();
        CP_LOGGER.debug("ServiceObjectGroupReader.setServiceObjectGroupTCPService:->" + numOfTokens);
        Enumeration en = subCmdValues.keys();
        for (int j = 0; j < numOfTokens; j++) {
            String tokenKey = (String) en.nextElement();
            if (tokenKey != null) {
                // If a key repeats, the later value overwrites the earlier one. Keys outside these
                // four are only logged.
                if (tokenKey.equals("source"))
                    srckeyword = subCmdValues.getValue(tokenKey);
                else if (tokenKey.equals("strOperator"))
                    op = subCmdValues.getValue(tokenKey);
                else if (tokenKey.equals("portNumber"))
                    port = subCmdValues.getValue(tokenKey);
                else if (tokenKey.equals("upperPort"))
                    upperPortNum = subCmdValues.getValue(tokenKey);
                else
                    CP_LOGGER.info("Not a valid Token" + tokenKey);
            }
        }
        // The mere presence of a "source" key, whatever its value, makes this a source-port entry;
        // otherwise it is a destination-port entry. Each sub-command yields one service with only
        // one side set.
        if (srckeyword != null) {

            // Without an operator, the port stays a fresh empty ServicePort and any portNumber is
            // ignored.
            if (op != null) {
                // A "range" operator stores both the lower and the upper bound. Any other
                // operator, such as "eq" or "gt", stores one port together with the operator text.
                if (op.equals("range"))
                    sourcePort = ServiceObjectGroupReaderUtil.setRangeInServicePort(sourcePort, port, upperPortNum, op,
                            portType);
                else
                    sourcePort = ServiceObjectGroupReaderUtil.setPortInServicePort(sourcePort, port, op, portType);
            }
            // An unknown portType adds no member to the group; it is only logged.
            if (portType == TCP_PORT) {
                TCPService tcpSer = new TCPService();
                tcpSer.associateSourcePort(sourcePort);
                servGroup.associateServObject(tcpSer);
            } else if (portType == UDP_PORT) {
                UDPService udpSer = new UDPService();
                udpSer.associateSourcePort(sourcePort);
                servGroup.associateServObject(udpSer);
            } else if (portType == TCP_UDP_PORT) {
                TcpUdpService tcpUdpSer = new TcpUdpService();
                tcpUdpSer.associateSourcePort(sourcePort);
                servGroup.associateServObject(tcpUdpSer);
            } else {
                CP_LOGGER.info("PORT Type is not available");
            }
        } else {

            if (op != null) {
                if (op.equals("range"))
                    sourcePort = ServiceObjectGroupReaderUtil.setRangeInServicePort(destPort, port, upperPortNum, op,
                            portType);
                else
                    destPort = ServiceObjectGroupReaderUtil.setPortInServicePort(destPort, port, op, portType);
            }
            // This mirrors the source branch but attaches the port as the destination port.
            if (portType == TCP_PORT) {
                TCPService tcpSer = new TCPService();
                tcpSer.associateDestPort(destPort);
                servGroup.associateServObject(tcpSer);
            } else if (portType == UDP_PORT) {
                UDPService udpSer = new UDPService();
                udpSer.associateDestPort(destPort);
                servGroup.associateServObject(udpSer);
            } else if (portType == TCP_UDP_PORT) {
                TcpUdpService tcpUdpSer = new TcpUdpService();
                tcpUdpSer.associateDestPort(destPort);
                servGroup.associateServObject(tcpUdpSer);
            } else {
                CP_LOGGER.info("PORT Type is not available");
            }
        }
    }
}
