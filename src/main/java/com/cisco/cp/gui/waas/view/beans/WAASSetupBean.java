/*
 * Collects the values of a WAAS module setup form in one serializable UI bean: identity, DNS and
 * NTP servers, time zone, central manager, management interface addressing, interception method,
 * license, and the WCCP interfaces and routers. Each value is stored exactly as given by the
 * sixteen-argument constructor or a setter and is read back by its getter. Nothing is validated or
 * derived here.
 */
package com.cisco.cp.gui.waas.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class WAASSetupBean extends CPUIBean implements Serializable {
    private String moduleModel;
    private String hostName;
    private String domainName;
    private String dns;
    private String ntp;
    private String timezone;
    /**
     * This flag is set only from the constructor or setTimezoneChanged; nothing here compares the
     * timezone string to derive it.
     */
    private boolean timezoneChanged;
    private String centralManager;
    /**
     * mgmtInterface, interceptionMethod and license are plain int codes. This bean assigns no
     * meaning to their values and does not check their range.
     */
    private int mgmtInterface;
    private String externalMIIP;
    private String externalMIGateway;
    /**
     * The subnet is held as an int while the address and gateway are strings, so it cannot carry
     * dotted notation.
     */
    private int externalMISubnet;
    private int interceptionMethod;
    /**
     * Both lists are held by reference: the constructor and setters store the caller's list and
     * the getters return that same list. Changes made through either side are seen by the other.
     */
    private List<InterfaceBean> wccpINInterfaces;
    private List<String> wccpRouterList;
    private int license;

    public WAASSetupBean() {}

    /**
     * The license int comes before the interface list and the router list, unlike the field order,
     * so positional calls must follow this signature.
     */
    public WAASSetupBean(String model, String hName, String dName, String dnsIP, String ntpIP, String tz, boolean tzChanged, String cm,
        int mi, String eMIIP, String eMIGateway, int eMISubnet, int im, int lic, List<InterfaceBean> intf, List<String> routerList) {
        moduleModel = model;
        hostName = hName;
        domainName = dName;
        dns = dnsIP;
        ntp = ntpIP;
        timezone = tz;
        timezoneChanged = tzChanged;
        centralManager = cm;
        mgmtInterface = mi;
        externalMIIP = eMIIP;
        externalMIGateway = eMIGateway;
        externalMISubnet = eMISubnet;
        interceptionMethod = im;
        license = lic;
        wccpINInterfaces = intf;
        wccpRouterList = routerList;
    }

    public String getModuleModel() {
        return moduleModel;
    }

    public void setModuleModel(String model) {
        moduleModel = model;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hn) {
        hostName = hn;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String dn) {
        domainName = dn;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dnserver) {
        dns = dnserver;
    }

    public String getNtp() {
        return ntp;
    }

    public void setNtp(String ntpserver) {
        ntp = ntpserver;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String tz) {
        timezone = tz;
    }

    public boolean getTimezoneChanged() {
        return timezoneChanged;
    }

    public void setTimezoneChanged(boolean tz) {
        timezoneChanged = tz;
    }

    public String getCentralManager() {
        return centralManager;
    }

    public void setCentralManager(String cm) {
        centralManager = cm;
    }

    public int getMgmtInterface() {
        return mgmtInterface;
    }

    public void setMgmtInterface(int mi) {
        mgmtInterface = mi;
    }

    public String getExternalMIIP() {
        return externalMIIP;
    }

    public void setExternalMIIP(String emip) {
        externalMIIP = emip;
    }

    public String getExternalMIGateway() {
        return externalMIGateway;
    }

    public void setExternalMIGateway(String emig) {
        externalMIGateway = emig;
    }

    public int getExternalMISubnet() {
        return externalMISubnet;
    }

    public void setExternalMISubnet(int emiSubnet) {
        externalMISubnet = emiSubnet;
    }

    public int getInterceptionMethod() {
        return interceptionMethod;
    }

    public void setInterceptionMethod(int im) {
        interceptionMethod = im;
    }

    public int getLicense() {
        return license;
    }

    public void setLicense(int lic) {
        license = lic;
    }

    public List<InterfaceBean> getWccpINInterfaces() {
        return wccpINInterfaces;
    }

    public void setWccpINInterfaces(List<InterfaceBean> intf) {
        wccpINInterfaces = intf;
    }

    public List<String> getWccpRouterList() {
        return wccpRouterList;
    }

    public void setWccpRouterList(List<String> routerList) {
        wccpRouterList = routerList;
    }

}
