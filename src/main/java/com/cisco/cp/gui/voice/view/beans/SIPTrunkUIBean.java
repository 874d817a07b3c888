/*
 * Collects the settings for a SIP trunk screen, grouped by comments into four sections. The first
 * holds per-message retry counts, a connect timer and two flags. The second is the summary rows,
 * and the third is the registrar and credential entries. The fourth is the service provider choice
 * and its command lists, plus the server, domain and routing values. Every field is public and
 * also has an accessor pair, so a write through either path is seen by the other.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SIPTrunkUIBean extends CPUIBean implements Serializable {
    // section 1
    public int retryInvite;
    /**
     * Like retryInvite above, each retry count is an int that starts at 0 and accepts any value
     * through its setter; no range is enforced here.
     */
    public int retryOptions;
    public int retryRegister;
    public int retryBye;
    public int retryNotify;
    public int retryCancel;
    public int  retryRefer;
    public int retryInfo;
    public int retryKeepalive;
    public int retryPrack;
    public int retrySubscribe;
    public int  retryUpdate;
    /**
     * timersConnect is a plain int with no unit stated in this class, and it defaults to 0.
     */
    public int timersConnect;
    public boolean remotePartyId;
    /**
     * Setting voiceModeCUBE to false here gives the same value the field would have by default.
     */
    public boolean voiceModeCUBE = false;
    // section 2
    public List<SIPTrunkUISummaryBean> summaryList = new ArrayList<SIPTrunkUISummaryBean>();
    
    // section 3
    // Registrar and Credential
    public List<SIPRegistrarUIBean> registrarDetails = new ArrayList<SIPRegistrarUIBean>();
    /**
     * The registrar and credential lists start as empty ArrayLists, so their getters return
     * non-null lists unless a setter is later given null.
     */
    public List<SIPCredentialUIBean> credentialDetails = new ArrayList<SIPCredentialUIBean>();
     
    // section 4
    public String selectedServiceProvider;
    /**
     * serviceProviderList holds the choices, and selectedServiceProvider above holds the one
     * picked. Nothing here checks that the picked value is in the list.
     */
    public List<String> serviceProviderList = new ArrayList<String>();
    /**
     * Maps an Integer key to a list of strings per entry. As a HashMap it gives no key order when
     * iterated, and a key that has no entry yields null from get.
     */
    public Map<Integer,List<String>> serviceProviderCLIList = new HashMap<Integer,List<String>>();
    /**
     * The plain values from here on start as null strings, 0 or false until set.
     */
    public boolean hostRegistrar;
    public String sipServer;
    public int totalCallsAllowed;
    public String domainName;
    public String dnsServerAddress;
    public String outboundServer;
    public String routerMode;
    /**
     * Stored as a String, so the characters are kept exactly as entered, with no numeric parsing.
     */
    public String npaNxxNumber;
    
    
    
    /**
     * Replaces the list reference rather than copying its elements, so the caller and the bean
     * then share one list.
     */
    public void setServiceProviderList(List<String> serviceProviderList) {
        this.serviceProviderList = serviceProviderList;
    }
    public int getRetryInvite() {
        return retryInvite;
    }
    public void setRetryInvite(int retryInvite) {
        this.retryInvite = retryInvite;
    }
    public int getTimersConnect() {
        return timersConnect;
    }
    public void setTimersConnect(int timersConnect) {
        this.timersConnect = timersConnect;
    }
    public int getRetryOptions() {
        return retryOptions;
    }
    public void setRetryOptions(int retryOptions) {
        this.retryOptions = retryOptions;
    }
    public boolean isRemotePartyId() {
        return remotePartyId;
    }
    public void setRemotePartyId(boolean remotePartyId) {
        this.remotePartyId = remotePartyId;
    }
    /**
     * Returns the live list, so callers can add registrar entries in place without calling the
     * setter.
     */
    public List<SIPRegistrarUIBean> getRegistrarDetails() {
        return registrarDetails;
    }
    /**
     * A null argument makes later reads of getRegistrarDetails return null instead of the initial
     * empty list.
     */
    public void setRegistrarDetails(List<SIPRegistrarUIBean> registrarDetails) {
        this.registrarDetails = registrarDetails;
    }
    public List<SIPCredentialUIBean> getCredentialDetails() {
        return credentialDetails;
    }
    public void setCredentialDetails(List<SIPCredentialUIBean> credentialDetails) {
        this.credentialDetails = credentialDetails;
    }
    public String getNpaNxxNumber() {
        return npaNxxNumber;
    }
    public void setNpaNxxNumber(String npaNxxNumber) {
        this.npaNxxNumber = npaNxxNumber;
    }
    public String getRouterMode() {
        return routerMode;
    }
    public void setRouterMode(String routerMode) {
        this.routerMode = routerMode;
    }
    public boolean isHostRegistrar() {
        return hostRegistrar;
    }
    public void setHostRegistrar(boolean hostRegistrar) {
        this.hostRegistrar = hostRegistrar;
    }
    public String getSipServer() {
        return sipServer;
    }
    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }
    public int getTotalCallsAllowed() {
        return totalCallsAllowed;
    }
    public void setTotalCallsAllowed(int totalCallsAllowed) {
        this.totalCallsAllowed = totalCallsAllowed;
    }
    public String getDomainName() {
        return domainName;
    }
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    public String getDnsServerAddress() {
        return dnsServerAddress;
    }
    public void setDnsServerAddress(String dnsServerAddress) {
        this.dnsServerAddress = dnsServerAddress;
    }
    public String getOutboundServer() {
        return outboundServer;
    }
    public void setOutboundServer(String outboundServer) {
        this.outboundServer = outboundServer;
    }
    
    
    /**
     * Returns the stored list itself, so changes the caller makes to it show up in the bean.
     */
    public List<String> getServiceProviderList() {
        return serviceProviderList;
    }
    public String getSelectedServiceProvider() {
        return selectedServiceProvider;
    }
    public void setSelectedServiceProvider(String selectedServiceProvider) {
        this.selectedServiceProvider = selectedServiceProvider;
    }
    /**
     * Returns the live map, so entries can be added or removed through the returned reference.
     */
    public Map<Integer,List<String>> getServiceProviderCLIList() {
        return serviceProviderCLIList;
    }
    public void setServiceProviderCLIList(Map<Integer,List<String>> serviceProviderCLIList) {
        this.serviceProviderCLIList = serviceProviderCLIList;
    }
    /**
     * Returns the live summary list, which starts empty and is filled by callers.
     */
    public List<SIPTrunkUISummaryBean> getSummaryList() {
        return summaryList;
    }
    /**
     * Swaps in the caller's list; the earlier list is no longer referenced by the bean.
     */
    public void setSummaryList(List<SIPTrunkUISummaryBean> summaryList) {
        this.summaryList = summaryList;
    }
    public int getRetryRegister() {
        return retryRegister;
    }
    public void setRetryRegister(int retryRegister) {
        this.retryRegister = retryRegister;
    }
    public int getRetryBye() {
        return retryBye;
    }
    public void setRetryBye(int retryBye) {
        this.retryBye = retryBye;
    }
    public int getRetryCancel() {
        return retryCancel;
    }
    public void setRetryCancel(int retryCancel) {
        this.retryCancel = retryCancel;
    }
    public int getRetryInfo() {
        return retryInfo;
    }
    public void setRetryInfo(int retryInfo) {
        this.retryInfo = retryInfo;
    }
    public int getRetryKeepalive() {
        return retryKeepalive;
    }
    public void setRetryKeepalive(int retryKeepalive) {
        this.retryKeepalive = retryKeepalive;
    }
    public int getRetryNotify() {
        return retryNotify;
    }
    public void setRetryNotify(int retryNotify) {
        this.retryNotify = retryNotify;
    }
    public int getRetryPrack() {
        return retryPrack;
    }
    public void setRetryPrack(int retryPrack) {
        this.retryPrack = retryPrack;
    }
    public int getRetryRefer() {
        return retryRefer;
    }
    public void setRetryRefer(int retryRefer) {
        this.retryRefer = retryRefer;
    }
    public int getRetrySubscribe() {
        return retrySubscribe;
    }
    public void setRetrySubscribe(int retrySubscribe) {
        this.retrySubscribe = retrySubscribe;
    }
    public int getRetryUpdate() {
        return retryUpdate;
    }
    public void setRetryUpdate(int retryUpdate) {
        this.retryUpdate = retryUpdate;
    }
	/**
	 * Reads the same public field that callers may also set directly.
	 */
	public boolean isVoiceModeCUBE()
	{
		return voiceModeCUBE;
	}
	public void setVoiceModeCUBE(boolean voiceModeCUBE)
	{
		this.voiceModeCUBE = voiceModeCUBE;
	}
}
