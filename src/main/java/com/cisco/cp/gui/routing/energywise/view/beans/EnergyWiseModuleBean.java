package com.cisco.cp.gui.routing.energywise.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/*
 * Class defines the EnergyWise domain level variables
 *
 * @see java.io.Serializable
 */
public class EnergyWiseModuleBean extends CPUIBean implements Serializable
{
	/**
	 * Keep this value fixed while the field set stays compatible. Changing it makes previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Shared default for both managementport and udpport, so a new bean has the two equal until
     * one is set.
     */
    private static final int defaultPort = 43440;
    
	// variables
	public String usage= null;
	public String description = null;
	public String  EWname= null;
	public String   domain= null;
	/**
	 * sharedpw, managementpw and endpointsecret are plain non-transient strings. They are part of
	 * the bean's Java serialization and are returned as is by their getters.
	 */
	public String  sharedpw= null;
	public String EWrole = null;
	public String EWkeywords = null;
	public String type = null;
	public String location = null;
	/**
	 * Domain defaults mirror the interface bean: level 10, importance 1, settable and no activity
	 * check. The exception is enabled, which starts false here.
	 */
	public int  level = 10;
	public int EWimportance = 1;
	public boolean activityCheck = false;
	public boolean allowSet = true;
    public boolean enabled = false;
    /**
     * allowSave and ntpStatus start false. ntpStatus is separate from ntp below; setting one never
     * changes the other.
     */
    public boolean allowSave = false;
    public boolean ntpStatus = false;
    /**
     * All list fields start null rather than empty, so callers must check for null before
     * iterating. The setters keep the caller's list itself, so later changes to it show through
     * the bean.
     */
    public  List<EnergyWiseInterfaceBean> interfaceBeanList = null;
    public  List<EnergyWiseScheduleBean> scheduleBeanList = null;
    /**
     * These are three independent version strings; none is derived from another.
     */
    public String version = null;
    public String versionIos = null;
    public String versionEw = null;
    public String interfaceid = null;
    public String ipaddress = null;
    public String managementpw = null;
    public String endpointsecret = null;
    /**
     * encrypted and endpointencrypted are separate flags, as are ntp and endpointsecurity. Each
     * setter touches only its own field.
     */
    public boolean encrypted = false;
    public boolean ntp = false;
    public boolean endpointencrypted = false;
    public boolean endpointsecurity = false;
    /**
     * Only sessionCapable and iosSupported use the is prefix; the other booleans use get.
     * JavaBeans introspection resolves both prefixes to the same name for a boolean, so switching
     * between them leaves property bindings intact.
     */
    public boolean sessionCapable = false;
    public boolean iosSupported = false;
    public int managementport = defaultPort;
    public int udpport = defaultPort;
    public List<String> neighborAddress = null;
    /**
     * Neighbor ports are held as strings, unlike managementport and udpport. No numeric range is
     * enforced for them or for the int ports.
     */
    public List<String> neighborPort = null;
    public List<String> ipAddresses = null;
    public List<String> interfaces = null;
    public String  errorMessage = null;
    /**
     * Status defaults describe a steady, online device with status code 0 and no error message.
     */
    public boolean steadyState = true;
	public boolean online = true;
	public int statusCode = 0;
	
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the encrypted
	 */
	public boolean getEncrypted() {
		return encrypted;
	}
	/**
	 * @param encrypted the encrypted to set
	 */
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
	/**
	 * @return the ntp
	 */
	public boolean getNtp() {
		return ntp;
	}
	/**
	 * @param ntp the ntp to set
	 */
	public void setNtp(boolean ntp) {
		this.ntp = ntp;
	}
	/**
	 * @param managementpw the managementpw to set
	 */
	public void setManagementpw(String managementpw) {
		this.managementpw = managementpw;
	}
	/**
	 * @return the managementpw
	 */
	public String getManagementpw() {
		return managementpw;
	}
	/**
	 * @param managementport the managementport to set
	 */
	public void setManagementport(int managementport) {
		// No range check is made, so any int, including 0 or a negative value, is stored as the
		// port.
		this.managementport = managementport;
	}
	/**
	 * @return the managementport
	 */
	public int getManagementport() {
		return managementport;
	}
	/**
	 * @return the neighborAddress
	 */
	public List<String> getNeighborAddress() {
		return neighborAddress;
	}
	/**
	 * @param neighborAddress the neighborAddress to set
	 */
	public void setNeighborAddress(List<String> neighborAddress) {
		this.neighborAddress = neighborAddress;
	}
	/**
	 * @return the neighborPort
	 */
	public List<String> getNeighborPort() {
		return neighborPort;
	}
	/**
	 * @param neighborPort the neighborPort to set
	 */
	public void setNeighborPort(List<String> neighborPort) {
		this.neighborPort = neighborPort;
	}
	/**
	 * @return the endpointsecret
	 */
	public String getEndpointsecret() {
		return endpointsecret;
	}
	/**
	 * @param endpointsecret the endpointsecret to set
	 */
	public void setEndpointsecret(String endpointsecret) {
		this.endpointsecret = endpointsecret;
	}
	/**
	 * @return the endpointencrypted
	 */
	public boolean getEndpointencrypted() {
		return endpointencrypted;
	}
	/**
	 * @param endpointencrypted the endpointencrypted to set
	 */
	public void setEndpointencrypted(boolean endpointencrypted) {
		this.endpointencrypted = endpointencrypted;
	}
	/**
	 * @return the endpointsecurity
	 */
	public boolean getEndpointsecurity() {
		return endpointsecurity;
	}
	/**
	 * @param endpointsecurity the endpointsecurity to set
	 */
	public void setEndpointsecurity(boolean endpointsecurity) {
		this.endpointsecurity = endpointsecurity;
	}
	/**
	 * @return the udpport
	 */
	public int getUdpport() {
		return udpport;
	}
	/**
	 * @param udpport the udpport to set
	 */
	public void setUdpport(int udpport) {
		this.udpport = udpport;
	}
	/**
	 * @return location.
	 **/
	public String getLocation() 
	{
		return location;
	}

	/**
	 * @param location -The String value to set
	 **/
	public void setLocation(String location) 
	{
		this.location = location;
	}

	/**
	 * @return type.
	 **/
	public String getType() 
	{
		return type;
	}

	/**
	 * @param type -The String value to set
	 **/
	public void setType(String type) 
	{
		this.type = type;
	}

	/**
	 * @return enabled.
	 **/
	public boolean getEnabled() 
	{
		return enabled;
	}

	/**
	 * @param enabled -The boolean value to set
	 **/
	public void setEnabled(boolean enabled) 
	{
		this.enabled = enabled;
	}

	/**
	 * @return domain.
	 **/
	public String getDomain() 
	{
		return domain;
	}

	/**
	 * @param domain -The String value to set
	 **/
	public void setDomain(String domain) 
	{
		this.domain = domain;
	}

	/**
	 * @return sharedpw.
	 **/
	public String getSharedpw() 
	{
		return sharedpw;
	}

	/**
	 * @param sharedpw -The String value to set
	 **/
	public void setSharedpw(String sharedpw) 
	{
		this.sharedpw = sharedpw;
	}

	/**
	 * @return allowset boolean.
	 **/
	public boolean getAllowSet() 
	{
		return allowSet;
	}

	/**
	 * @param allowset -The boolean value to set
	 **/
	public void setAllowSet(boolean allowset) 
	{
		// The parameter name differs in case from the field. The assignment still targets allowSet
		// through this.
		this.allowSet = allowset;
	}

	/**
	 * @return activitycheck boolean.
	 **/
	public boolean getActivityCheck() 
	{
		return activityCheck;
	}

	/**
	 * @param activitycheck -The boolean value to set
	 **/
	public void setActivityCheck(boolean activitycheck) 
	{
		this.activityCheck = activitycheck;
	}

	/**
	 * @return usage.
	 **/
	public String getUsage()
	{
		return usage;
	}

	/**
	 * @param usage -The String value to set
	 **/
	public void setUsage(String usage)
	{
		this.usage = usage;
	}

	/**
	 * @return description.
	 **/
	public String getDescription() 
	{
		return description;
	}

	/**
	 * @param description -The String value to set
	 **/
	public void setDescription(String description) 
	{
		this.description = description;
	}

	/**
	 * @return EWname.
	 **/
	public String getEWname() 
	{
		return EWname;
	}

	/**
	 * @param EWname -The String value to set
	 **/
	public void setEWname(String EWname) 
	{
		this.EWname = EWname;
	}

	/**
	 * @return EWrole.
	 **/
	public String getEWrole() 
	{
		return EWrole;
	}

	/**
	 * @param EWrole -The String value to set
	 **/
	public void setEWrole(String EWrole) 
	{
		this.EWrole = EWrole;
	}

	/**
	 * @return EWkeywords String.
	 **/
	public String getEWkeywords() 
	{
		return EWkeywords;
	}

	/**
	 * @param EWkeywords -The String value to set
	 **/
	public void setEWkeywords(String EWkeywords) 
	{
		this.EWkeywords = EWkeywords;
	}

	/**
	 * @return level.
	 **/
	public int getLevel() 
	{
		return level;
	}

	/**
	 * @param level -The int value to set
	 **/
	public void setLevel(int level) 
	{
		this.level = level;
	}

	/**
	 * @return EWimportance.
	 **/
	public int getEWimportance() 
	{
		return EWimportance;
	}

	/**
	 * @param EWimportance -The int value to set
	 **/
	public void setEWimportance(int EWimportance) 
	{
		this.EWimportance = EWimportance;
	}

	/**
	 * @param beanList -The list value to set
	 **/
	public void setInterfaceBeanList(List<EnergyWiseInterfaceBean> beanList) 
	{
		this.interfaceBeanList = beanList;
	}

	/**
	 * @return interfaceBeanList.
	 **/
	public List<EnergyWiseInterfaceBean> getInterfaceBeanList()
	{
		return interfaceBeanList;
	}

	/**
	 * @param beanList -The list value to set
	 **/
	public void setScheduleBeanList(List<EnergyWiseScheduleBean> beanList) 
	{
		this.scheduleBeanList = beanList;
	}

	/**
	 * @return scheduleBeanList.
	 **/
	public List<EnergyWiseScheduleBean> getScheduleBeanList()
	{
		return scheduleBeanList;
	}

	/**
	 * @return the interfaceid
	 */
	public String getInterfaceid() {
		return interfaceid;
	}

	/**
	 * @param interfaceid the interfaceid to set
	 */
	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}

	/**
	 * @return the ipaddress
	 */
	public String getIpaddress() {
		return ipaddress;
	}

	/**
	 * @param ipaddress the ipaddress to set
	 */
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	/**
	 * @return the versionIos
	 */
	public String getVersionIos() {
		return versionIos;
	}

	/**
	 * @param versionIos the versionIos to set
	 */
	public void setVersionIos(String versionIos) {
		this.versionIos = versionIos;
	}

	/**
	 * @return the versionEw
	 */
	public String getVersionEw() {
		return versionEw;
	}

	/**
	 * @param versionEw the versionEw to set
	 */
	public void setVersionEw(String versionEw) {
		this.versionEw = versionEw;
	}

	/**
	 * @return the ipAddresses
	 */
	public List<String> getIpAddresses() {
		return ipAddresses;
	}

	/**
	 * @param ipAddresses the ipAddresses to set
	 */
	public void setIpAddresses(List<String> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	/**
	 * @return the interfaces
	 */
	public List<String> getInterfaces() {
		return interfaces;
	}

	/**
	 * @param interfaces the interfaces to set
	 */
	public void setInterfaces(List<String> interfaces) {
		this.interfaces = interfaces;
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the steadyState
	 */
	public boolean getSteadyState() {
		return steadyState;
	}

	/**
	 * @param steadyState the steadyState to set
	 */
	public void setSteadyState(boolean steadyState) {
		this.steadyState = steadyState;
	}

	/**
	 * @return the online
	 */
	public boolean getOnline() {
		return online;
	}

	/**
	 * @param online the online to set
	 */
	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @return the allowSave
	 */
	public boolean getAllowSave() {
		return allowSave;
	}

	/**
	 * @param allowSave the allowSave to set
	 */
	public void setAllowSave(boolean allowSave) {
		this.allowSave = allowSave;
	}

	/**
	 * @return the ntpStatus
	 */
	public boolean getNtpStatus() {
		return ntpStatus;
	}

	/**
	 * @param ntpStatus the ntpStatus to set
	 */
	public void setNtpStatus(boolean ntpStatus) {
		this.ntpStatus = ntpStatus;
	}

	/**
	 * @return the sessionCapable
	 */
	public boolean isSessionCapable() {
		return sessionCapable;
	}

	/**
	 * @param sessionCapable the sessionCapable to set
	 */
	public void setSessionCapable(boolean sessionCapable) {
		this.sessionCapable = sessionCapable;
	}

	/**
	 * @return the iosSupported
	 */
	public boolean isIosSupported() {
		return iosSupported;
	}

	/**
	 * @param iosSupported the iosSupported to set
	 */
	public void setIosSupported(boolean iosSupported) {
		this.iosSupported = iosSupported;
	}
}
