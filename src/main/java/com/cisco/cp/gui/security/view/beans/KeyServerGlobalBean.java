package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Page-wide state for the key server screens, apart from the per-group KeyServerBean.
 */
public class KeyServerGlobalBean extends CPUIBean implements Serializable {
    /**
     * Package-private and defaults to true. The three support flags below default to false until
     * set.
     */
    boolean isgetvpnSupported = true;

    /**
     * Starts as an empty list, so getSrcIntfs is non-null unless setSrcIntfs is handed null.
     */
    private ArrayList srcIntfs = new ArrayList();

    private String currentView;

    private boolean failCloseSupported;
    
    private boolean iosimageVersionSupported;
    
    private boolean platformSupported;

    /**
     * @return Returns the currentView.
     */
    public String getCurrentView() {
        return currentView;
    }

    /**
     * @param currentView The currentView to set.
     */
    public void setCurrentView(String currentView) {
        this.currentView = currentView;
    }

    public ArrayList getSrcIntfs() {
        return srcIntfs;
    }

    public void setSrcIntfs(ArrayList srcIntfs) {
        this.srcIntfs = srcIntfs;
    }

    /**
     * @return Returns the isgetvpnSupported.
     */
    public boolean getIsgetvpnSupported() {
        // Uses the get prefix, so bean introspection names this property isgetvpnSupported.
        // Renaming the method changes that name.
        return isgetvpnSupported;
    }

    /**
     * @param isSupported
     *            The isgetvpnSupported to set.
     */
    public void setIsgetvpnSupported(boolean isSupported) {
        this.isgetvpnSupported = isSupported;
    }

    /**
     * @return the failCloseSupported
     */
    public boolean isFailCloseSupported() {
        return failCloseSupported;
    }

    /**
     * @param failCloseSupported the failCloseSupported to set
     */
    public void setFailCloseSupported(boolean failCloseSupported) {
        this.failCloseSupported = failCloseSupported;
    }

    /**
     * @return the iosimageVersionSupported
     */
    public boolean isIosimageVersionSupported() {
        return iosimageVersionSupported;
    }

    /**
     * @param iosimageVersionSupported the iosimageVersionSupported to set
     */
    public void setIosimageVersionSupported(boolean iosimageVersionSupported) {
        this.iosimageVersionSupported = iosimageVersionSupported;
    }

    /**
     * @return the platformSupported
     */
    public boolean isPlatformSupported() {
        return platformSupported;
    }

    /**
     * @param platformSupported the platformSupported to set
     */
    public void setPlatformSupported(boolean platformSupported) {
        this.platformSupported = platformSupported;
    }
}
