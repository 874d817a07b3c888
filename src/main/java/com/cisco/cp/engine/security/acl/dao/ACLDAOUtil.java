/*
 * Fills ACE address and port model objects from strings parsed out of ACL commands. The address
 * helpers form a chain: setIPForACEIPAddress hands a mask-less value to setHostForACEIPAddress,
 * which hands "any" to setAnyForACEIPAddress. Each path therefore ends with matching any/host
 * flags, address and wildcard mask. The port helpers first read each value as a decimal number.
 * Otherwise they look the name up in the UDP or TCP port table chosen by the port's type, then
 * pick the "eq" or "range" operator by comparing the two bounds.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.util.PortMap;
import com.cisco.cp.engine.security.util.IPAddress;

public class ACLDAOUtil
{
    public static void setAnyForACEIPAddress(ACEIPAddress aceIpAddr)
    {
        if (aceIpAddr == null)
        {
            return;
        }
        aceIpAddr.setBAny(true);
        aceIpAddr.setBHost(false);
        aceIpAddr.setStrAddress("0.0.0.0");
        aceIpAddr.setStrWildCardMask("255.255.255.255");
    }

    /**
     * A legal dotted IP address is stored as given, the word "any" delegates to
     * setAnyForACEIPAddress, and any other text is kept as a host name with the host flag set.
     */
    public static void setHostForACEIPAddress(ACEIPAddress aceIpAddr, String strHost)
    {
        if (aceIpAddr == null)
        {
            return;
        }
        aceIpAddr.setBAny(false);
        if (IPAddress.isLegalIPAddress(strHost))
        {
            aceIpAddr.setStrAddress(strHost);
            aceIpAddr.setBHost(false);
            aceIpAddr.setHost(null);
        }
        else if (strHost.equals("any"))
        {
            // Returning here keeps the all-ones mask set for "any" from being overwritten by the
            // zero mask below.
            setAnyForACEIPAddress(aceIpAddr);
            return;
        }
        else
        {
            aceIpAddr.setBHost(true);
            aceIpAddr.setHost(strHost);
        }
        aceIpAddr.setStrWildCardMask("0.0.0.0");
    }

    public static void setIPForACEIPAddress(ACEIPAddress aceIpAddr, String strAddress, String strWildCardMask)
    {
        if (aceIpAddr == null)
        {
            return;
        }
        if (strAddress != null && strAddress.equals("any"))
        {
            setAnyForACEIPAddress(aceIpAddr);
        }
        else if (strWildCardMask == null || strWildCardMask.length() == 0)
        {
            setHostForACEIPAddress(aceIpAddr, strAddress);
        }
        else
        {
            aceIpAddr.setBHost(false);
            aceIpAddr.setBAny(false);
            aceIpAddr.setStrAddress(strAddress);
            aceIpAddr.setStrWildCardMask(strWildCardMask);
        }
    }

    /**
     * Both bounds are resolved the same way and stored before the operator is chosen. For example,
     * "20" and "21" give port 20, upper port 21 and "range", while equal bounds such as "80" and
     * "80" give "eq".
     */
    public static void setRangeForACEPort(ACEPort acePort, String strLowerBound, String strUpperBound)
    {
        int nLowerBound = -1;
        PortMap.PortMapEntry portTable[];
        // port type 0 selects the UDP port table, anything else the TCP one
        if (acePort.getPortType() == 0)
        {
            portTable = PortMap.udpPortTable;
        }
        else
        {
            portTable = PortMap.tcpPortTable;
        }
        try
        {
            nLowerBound = Integer.parseInt(strLowerBound);
        }
        catch (NumberFormatException exception)
        {
            // Non-numeric text such as a service name is resolved through the selected port table.
            nLowerBound = PortMap.findValueByKey(strLowerBound, portTable);
        }
        int nUpperBound = -1;
        try
        {
            nUpperBound = Integer.parseInt(strUpperBound);
        }
        catch (NumberFormatException exception)
        {
            nUpperBound = PortMap.findValueByKey(strUpperBound, portTable);
        }
        acePort.setPort(nLowerBound);
        acePort.setUpperPort(nUpperBound);
        if (nLowerBound == nUpperBound)
        {
            acePort.setStrOperator("eq");
        }
        else
        {
            acePort.setStrOperator("range");
        }
    }

    public static void setPortInACEPort(ACEPort acePort, String strPort, String strOperator)
    {
        int nPort = -1;
        PortMap.PortMapEntry portTable[];
        if (acePort.getPortType() == 0)
        {
            portTable = PortMap.udpPortTable;
        }
        else
        {
            portTable = PortMap.tcpPortTable;
        }
        try
        {
            nPort = Integer.parseInt(strPort);
        }
        catch (NumberFormatException exception)
        {
            nPort = PortMap.findValueByKey(strPort, portTable);
        }
        acePort.setPort(nPort);
        // The operator is stored exactly as passed in, and the upper port is left untouched.
        acePort.setStrOperator(strOperator);
    }

    public static void setUpperPortInACEPort(ACEPort acePort, String strUpperPort)
    {
        PortMap.PortMapEntry portTable[];
        if (acePort.getPortType() == 0)
        {
            portTable = PortMap.udpPortTable;
        }
        else
        {
            portTable = PortMap.tcpPortTable;
        }
        int nUpperPort = -1;
        try
        {
            nUpperPort = Integer.parseInt(strUpperPort);
        }
        catch (NumberFormatException exception)
        {
            nUpperPort = PortMap.findValueByKey(strUpperPort, portTable);
        }
        acePort.setUpperPort(nUpperPort);
        // This compares against the lower port already on acePort, so setPortInACEPort must run
        // first for the operator to come out right.
        if (nUpperPort == acePort.getPort())
        {
            acePort.setStrOperator("eq");
        }
        else
        {
            acePort.setStrOperator("range");
        }
    }
}
