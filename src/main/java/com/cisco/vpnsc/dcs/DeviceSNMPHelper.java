/*
 * Serializable set of SNMP access settings for one device request. It holds the request id, target
 * device type, device address, SNMP version and security level, read-only and read-write community
 * strings, and a user name with an authentication password, authentication algorithm code and
 * encryption password. Every setter stores its argument as given, with no range or null check, and
 * every getter returns the stored value. Callers fill the fields that apply to the chosen version
 * and read them back later.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;

import java.io.Serializable;

public class DeviceSNMPHelper implements DCSSNMPConstants, Serializable
{
    /**
     * The version and security level start at 1, while the request id, device type and
     * authentication algorithm start at -1. All strings start as null.
     */
    private int requestId = -1;
    private int targetDeviceType = -1;
    private String deviceIPAddress = null;
    private int snmpVersion = 1;
    private int snmpSecurityLevel = 1;
    /**
     * toString labels the two community strings V1/V2C and the user name and two passwords V3. The
     * class itself lets any combination be set, whatever snmpVersion holds.
     */
    private String snmpROCommunityString = null;
    private String snmpRWCommunityString = null;
    private String snmpUserName = null;
    private String snmpAuthPassword = null;
    private int snmpAuthAlgorithm = -1;
    private String snmpEncrPassword = null;

    public DeviceSNMPHelper()
    {
    }

    public void setRequestId(int reqId)
    {
        this.requestId = reqId;
    }

    public int getRequestId()
    {
        return (this.requestId);
    }

    public void setTargetDeviceType(int devType)
    {
        this.targetDeviceType = devType;
    }

    public int getTargetDeviceType()
    {
        return (this.targetDeviceType);
    }

    public void setDeviceIPAddress(String devIP)
    {
        this.deviceIPAddress = devIP;
    }

    public String getDeviceIPAddress()
    {
        return (this.deviceIPAddress);
    }

    /**
     * Not checked against any list of known versions, so any int is kept.
     */
    public void setSNMPVersion(int snmpVer)
    {
        snmpVersion = snmpVer;
    }

    public int getSNMPVersion()
    {
        return (snmpVersion);
    }

    public void setSNMPSecurityLevel(int secLevel)
    {
        snmpSecurityLevel = secLevel;
    }

    public int getSNMPSecurityLevel()
    {
        return (snmpSecurityLevel);
    }

    public void setSNMPReadOnlyCommunity(String roCommunity)
    {
        snmpROCommunityString = roCommunity;
    }

    public String getSNMPReadOnlyCommunity()
    {
        return (snmpROCommunityString);
    }

    public void setSNMPReadWriteCommunity(String rwCommunity)
    {
        snmpRWCommunityString = rwCommunity;
    }

    public String getSNMPReadWriteCommunity()
    {
        return (snmpRWCommunityString);
    }

    public void setSNMPUserName(String uName)
    {
        snmpUserName = uName;
    }

    public String getSNMPUserName()
    {
        return (snmpUserName);
    }

    public void setSNMPAuthenticationPassword(String authPassword)
    {
        snmpAuthPassword = authPassword;
    }

    public String getSNMPAuthenticationPassword()
    {
        return (snmpAuthPassword);
    }

    /**
     * The algorithm code is stored as given and stays -1 until this setter is called.
     */
    public void setSNMPAuthAlgorithm(int alg)
    {
        snmpAuthAlgorithm = alg;
    }

    public int getSNMPAuthAlgorithm()
    {
        return (snmpAuthAlgorithm);
    }

    public void setSNMPEncryptionPassword(String encrPassword)
    {
        snmpEncrPassword = encrPassword;
    }

    public String getSNMPEncryptionPassword()
    {
        return (snmpEncrPassword);
    }


    /**
     * The two community strings and the two v3 passwords go through CPSecureEncode.getMustEncodedStr. The SNMP version is
     * not printed.
     */
    public String toString()
    {
        StringBuffer objState = new StringBuffer();

        // Unlike DeviceHelper.toString, there is no header line. The user name and the algorithm
        // code are printed as stored, and a null appears as the text null.
        objState.append("\nRequest Id:" + this.requestId);
        objState.append("\nTarget Device Type:" + this.targetDeviceType);
        objState.append("\nDevice IP Address:" + this.deviceIPAddress);
        objState.append("\nSNMP Security Level:" + this.snmpSecurityLevel);
        objState.append("\nSNMP V1/V2C RO Community String:" + CPSecureEncode.getMustEncodedStr(this.snmpROCommunityString));
        objState.append("\nSNMP V1/V2C RW Community String:" + CPSecureEncode.getMustEncodedStr(this.snmpRWCommunityString));
        objState.append("\nSNMP V3 User Name:" + this.snmpUserName);
        objState.append("\nSNMP V3 Auth Password:" + CPSecureEncode.getMustEncodedStr(this.snmpAuthPassword));
        objState.append("\nSNMP Authentication Algorithm:" + this.snmpAuthAlgorithm);
        objState.append("\nSNMP V3 Encr Password:" + CPSecureEncode.getMustEncodedStr(this.snmpEncrPassword));

        return(objState.toString());
    }
}
