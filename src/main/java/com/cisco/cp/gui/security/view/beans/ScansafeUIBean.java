package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Form state for this settings page: primary and secondary servers, each with its own HTTP and
 * HTTPS port, plus license, timeouts and whitelists. Ports and timeouts are ints that default to
 * 0; no range is checked here.
 */
public class ScansafeUIBean extends CPUIBean implements Serializable {

    private String primaryServer;

    private int primaryServerHttpPort;

    private int primaryServerHttpsPort;

    private String secondaryServer;

    private int secondaryServerHttpPort;

    private int secondaryServerHttpsPort;

    /**
     * Set separately from isScanSafeLicenseEncrypted. Nothing here ties the flag to the string's
     * content.
     */
    private String scanSafeLicense;

    /**
     * Accessors are isScanSafeLicenseEncrypted and setScanSafeLicenseEncrypted, so bean
     * introspection names this property scanSafeLicenseEncrypted. Renaming the field alone leaves
     * that name unchanged.
     */
    private boolean isScanSafeLicenseEncrypted;

    private int serverTimeout;

    private int sessionTimeout;

    /**
     * Plain int code stored without a check. It defaults to 0.
     */
    private int routerBehaviour;

    /**
     * Accessors are isNotifyTower and setNotifyTower, so the bean property is named notifyTower.
     */
    private boolean isNotifyTower;

    private String sourceInterface;

    /**
     * All six lists start empty, so their getters return non-null unless a setter is handed null.
     */
    private List whitelistURLsList = new ArrayList();

    private List whitelistUserAgentsList = new ArrayList();

    /**
     * Available and selected lists are independent. Nothing here removes a selected entry from the
     * available list. availableInterfaces and contentScannedInterfaces work the same way.
     */
    private List whiteListACLsAvailable = new ArrayList();

    private List whiteListACLsSelected = new ArrayList();

    private List availableInterfaces = new ArrayList();

    private List contentScannedInterfaces = new ArrayList();

    /**
     * @return the primaryServer
     */
    public String getPrimaryServer() {
        return primaryServer;
    }

    /**
     * @param primaryServer the primaryServer to set
     */
    public void setPrimaryServer(String primaryServer) {
        this.primaryServer = primaryServer;
    }

    /**
     * @return the primaryServerHttpPort
     */
    public int getPrimaryServerHttpPort() {
        return primaryServerHttpPort;
    }

    /**
     * @param primaryServerHttpPort the primaryServerHttpPort to set
     */
    public void setPrimaryServerHttpPort(int primaryServerHttpPort) {
        this.primaryServerHttpPort = primaryServerHttpPort;
    }

    /**
     * @return the primaryServerHttpsPort
     */
    public int getPrimaryServerHttpsPort() {
        return primaryServerHttpsPort;
    }

    /**
     * @param primaryServerHttpsPort the primaryServerHttpsPort to set
     */
    public void setPrimaryServerHttpsPort(int primaryServerHttpsPort) {
        this.primaryServerHttpsPort = primaryServerHttpsPort;
    }

    /**
     * @return the secondaryServer
     */
    public String getSecondaryServer() {
        return secondaryServer;
    }

    /**
     * @param secondaryServer the secondaryServer to set
     */
    public void setSecondaryServer(String secondaryServer) {
        this.secondaryServer = secondaryServer;
    }

    /**
     * @return the secondaryServerHttpPort
     */
    public int getSecondaryServerHttpPort() {
        return secondaryServerHttpPort;
    }

    /**
     * @param secondaryServerHttpPort the secondaryServerHttpPort to set
     */
    public void setSecondaryServerHttpPort(int secondaryServerHttpPort) {
        this.secondaryServerHttpPort = secondaryServerHttpPort;
    }

    /**
     * @return the secondaryServerHttpsPort
     */
    public int getSecondaryServerHttpsPort() {
        return secondaryServerHttpsPort;
    }

    /**
     * @param secondaryServerHttpsPort the secondaryServerHttpsPort to set
     */
    public void setSecondaryServerHttpsPort(int secondaryServerHttpsPort) {
        this.secondaryServerHttpsPort = secondaryServerHttpsPort;
    }

    /**
     * @return the scanSafeLicense
     */
    public String getScanSafeLicense() {
        return scanSafeLicense;
    }

    /**
     * @param scanSafeLicense the scanSafeLicense to set
     */
    public void setScanSafeLicense(String scanSafeLicense) {
        this.scanSafeLicense = scanSafeLicense;
    }

    /**
     * @return the isScanSafeLicenseEncrypted
     */
    public boolean isScanSafeLicenseEncrypted() {
        // Read through isScanSafeLicenseEncrypted, which yields property scanSafeLicenseEncrypted
        // for bean tools.
        return isScanSafeLicenseEncrypted;
    }

    /**
     * @param isScanSafeLicenseEncrypted the isScanSafeLicenseEncrypted to set
     */
    public void setScanSafeLicenseEncrypted(boolean isScanSafeLicenseEncrypted) {
        this.isScanSafeLicenseEncrypted = isScanSafeLicenseEncrypted;
    }

    /**
     * @return the serverTimeout
     */
    public int getServerTimeout() {
        return serverTimeout;
    }

    /**
     * @param serverTimeout the serverTimeout to set
     */
    public void setServerTimeout(int serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    /**
     * @return the sessionTimeout
     */
    public int getSessionTimeout() {
        return sessionTimeout;
    }

    /**
     * @param sessionTimeout the sessionTimeout to set
     */
    public void setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    /**
     * @return the routerBehaviour
     */
    public int getRouterBehaviour() {
        return routerBehaviour;
    }

    /**
     * @param routerBehaviour the routerBehaviour to set
     */
    public void setRouterBehaviour(int routerBehaviour) {
        this.routerBehaviour = routerBehaviour;
    }

    /**
     * @return the isNotifyTower
     */
    public boolean isNotifyTower() {
        return isNotifyTower;
    }

    /**
     * @param isNotifyTower the isNotifyTower to set
     */
    public void setNotifyTower(boolean isNotifyTower) {
        this.isNotifyTower = isNotifyTower;
    }

    /**
     * @return the sourceInterface
     */
    public String getSourceInterface() {
        return sourceInterface;
    }

    /**
     * @param sourceInterface the sourceInterface to set
     */
    public void setSourceInterface(String sourceInterface) {
        this.sourceInterface = sourceInterface;
    }

    /**
     * @return the whitelistURLsList
     */
    public List getWhitelistURLsList() {
        // Returns the live list. Edits by the caller change this bean without a setter call.
        return whitelistURLsList;
    }

    /**
     * @param whitelistURLsList the whitelistURLsList to set
     */
    public void setWhitelistURLsList(List whitelistURLsList) {
        // Keeps the caller's list, not a copy. Passing null replaces the initial empty list with
        // null.
        this.whitelistURLsList = whitelistURLsList;
    }

    /**
     * @return the whitelistUserAgentsList
     */
    public List getWhitelistUserAgentsList() {
        return whitelistUserAgentsList;
    }

    /**
     * @param whitelistUserAgentsList the whitelistUserAgentsList to set
     */
    public void setWhitelistUserAgentsList(List whitelistUserAgentsList) {
        this.whitelistUserAgentsList = whitelistUserAgentsList;
    }

    /**
     * @return the whiteListACLsAvailable
     */
    public List getWhiteListACLsAvailable() {
        return whiteListACLsAvailable;
    }

    /**
     * @param whiteListACLsAvailable the whiteListACLsAvailable to set
     */
    public void setWhiteListACLsAvailable(List whiteListACLsAvailable) {
        this.whiteListACLsAvailable = whiteListACLsAvailable;
    }

    /**
     * @return the whiteListACLsSelected
     */
    public List getWhiteListACLsSelected() {
        return whiteListACLsSelected;
    }

    /**
     * @param whiteListACLsSelected the whiteListACLsSelected to set
     */
    public void setWhiteListACLsSelected(List whiteListACLsSelected) {
        // Stored by reference, like every list setter in this class.
        this.whiteListACLsSelected = whiteListACLsSelected;
    }

    /**
     * @return the availableInterfaces
     */
    public List getAvailableInterfaces() {
        return availableInterfaces;
    }

    /**
     * @param availableInterfaces the availableInterfaces to set
     */
    public void setAvailableInterfaces(List availableInterfaces) {
        this.availableInterfaces = availableInterfaces;
    }

    /**
     * @return the contentScannedInterfaces
     */
    public List getContentScannedInterfaces() {
        return contentScannedInterfaces;
    }

    /**
     * @param contentScannedInterfaces the contentScannedInterfaces to set
     */
    public void setContentScannedInterfaces(List contentScannedInterfaces) {
        this.contentScannedInterfaces = contentScannedInterfaces;
    }

}
