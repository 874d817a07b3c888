/*
 * Holds a module's IP settings as plain string values plus three boolean flags, with a getter and
 * setter for each field. No value is checked or converted: addresses, masks, the gateway and the
 * network are kept exactly as given, and every String starts as null until set. The String fields
 * and supportExternalIPConfiguration are public, so callers can read or write them directly as
 * well as through the accessors. needReload and addRoute are private and reachable only through
 * their accessors. Because the class implements Serializable, every one of these fields is part of
 * its serialized form.
 */
package com.cisco.cp.gui.modules.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class ModuleIPAddressConfigurationBean extends CPUIBean implements Serializable {

    /**
     * Public and unchecked, like the other String fields: null until set, and any text, including
     * a malformed address, is stored as given.
     */
    public String unnumberedInterface;
    public String unnumberedInterfaceIPAddress;
    public String unnumberedInterfaceSubnetmask;
    public String privateIPAddress;
    public String privateSubnetmask;
    public String moduleIPAddress;
    public String moduleSubnetmask;
    public String moduleDefaultGateway;
    /**
     * As an uninitialised boolean field this starts false, so external address settings count as
     * unsupported until it is set to true.
     */
    public boolean supportExternalIPConfiguration;
    /**
     * Nothing here ties these two values to supportExternalIPConfiguration; they can be set and
     * read whatever that flag holds.
     */
    public String moduleExternalIPAddress;
    public String moduleExternalSubnetmask;
    public String interfaceName;
    public String moduleNetwork;
    /**
     * Starts false, so a new bean asks for no reload unless setNeedReload(true) is called.
     */
    private boolean needReload = false;
    /**
     * Starts true, unlike needReload, so route adding is on for a new bean until
     * setAddRoute(false) is called.
     */
    private boolean addRoute = true;

    public ModuleIPAddressConfigurationBean()
    {
    }

    public boolean isNeedReload()
    {
        return needReload;
    }

    public void setNeedReload(boolean _needReload)
    {
        needReload = _needReload;
    }

    public boolean isAddRoute()
    {
        return addRoute;
    }

    public void setAddRoute(boolean _addRoute)
    {
        addRoute = _addRoute;
    }

    public String getModuleNetwork() {
        return moduleNetwork;
    }

    public void setModuleNetwork(String moduleNetwork) {
        this.moduleNetwork = moduleNetwork;
    }


    public String getUnnumberedInterface() {
        return unnumberedInterface;
    }

    public void setUnnumberedInterface(String unnumberedInterface) {
        this.unnumberedInterface = unnumberedInterface;
    }

    public String getUnnumberedInterfaceIPAddress() {
        return unnumberedInterfaceIPAddress;
    }

    public void setUnnumberedInterfaceIPAddress(String unnumberedInterfaceIPAddress) {
        this.unnumberedInterfaceIPAddress = unnumberedInterfaceIPAddress;
    }

    public String getUnnumberedInterfaceSubnetmask() {
        return unnumberedInterfaceSubnetmask;
    }

    public void setUnnumberedInterfaceSubnetmask(String unnumberedInterfaceSubnetmask) {
        this.unnumberedInterfaceSubnetmask = unnumberedInterfaceSubnetmask;
    }

    public String getPrivateIPAddress() {
        return privateIPAddress;
    }

    public void setPrivateIPAddress(String privateIPAddress) {
        this.privateIPAddress = privateIPAddress;
    }

    public String getPrivateSubnetmask() {
        return privateSubnetmask;
    }

    public void setPrivateSubnetmask(String privateSubnetmask) {
        this.privateSubnetmask = privateSubnetmask;
    }

    public String getModuleIPAddress()
    {
        return moduleIPAddress;
    }

    public void setModuleIPAddress(String _moduleIPAddress)
    {
        moduleIPAddress = _moduleIPAddress;
    }

    public String getModuleSubnetmask()
    {
        return moduleSubnetmask;
    }

    public void setModuleSubnetmask(String _moduleSubnetmask)
    {
        moduleSubnetmask = _moduleSubnetmask;
    }

    public String getModuleDefaultGateway()
    {
        return moduleDefaultGateway;
    }

    public void setModuleDefaultGateway(String _moduleDefaultGateway)
    {
        moduleDefaultGateway = _moduleDefaultGateway;
    }

    public String getModuleExternalIPAddress()
    {
        return moduleExternalIPAddress;
    }

    public void setModuleExternalIPAddress(String _moduleExternalIPAddress)
    {
        moduleExternalIPAddress = _moduleExternalIPAddress;
    }

    public String getModuleExternalSubnetmask()
    {
        return moduleExternalSubnetmask;
    }

    public void setModuleExternalSubnetmask(String _moduleExternalSubnetmask)
    {
        moduleExternalSubnetmask = _moduleExternalSubnetmask;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    /**
     * The parameter name differs from the field, but the value is stored in interfaceName, which
     * getInterfaceName returns.
     */
    public void setInterfaceName(String serviceEngineName) {
        this.interfaceName = serviceEngineName;
    }

    public boolean isSupportExternalIPConfiguration() {
        return supportExternalIPConfiguration;
    }

    public void setSupportExternalIPConfiguration(boolean supportExternalIPConfiguration) {
        this.supportExternalIPConfiguration = supportExternalIPConfiguration;
    }

}
