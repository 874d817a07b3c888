package com.cisco.vpnsc.dcs;

import java.io.Serializable;

/**
 * DCS - VPN3K Device Helper Class
 *
 */
public class VPN3KDeviceHelper extends DeviceHelper implements Serializable {
    
    /**
     * Public, so it can be set directly without the setter and its log line. It defaults to true,
     * meaning XML requests.
     */
    public boolean xmlCLIMode = true;
    
    /**
     * Defaults to false: the running configuration is not copied unless this is set.
     */
    private boolean copyRunningConfigToStartupConfig = false;
    
    public VPN3KDeviceHelper() {
        // Every instance fixes the target device type at 3.
        super.setTargetDeviceType(3);    
    }
    
    
    /**
     * Initializes the CLI mode. DCS sends XML request to the VPN3K device,
     * if xmlMode is set to true. Otherwise DCS uses menu driven approach
     * to communicate with the VPN3K device.
     *
     * @param mode boolean value to set to send XML request
     *
     */
    
     public void setXMLCLIMode (boolean mode) {
        // Only a switch to menu driven mode is logged. Turning XML on is silent.
        if (!mode) {            
            DCSLogger.info("Enabling menu driven mode");
        }
        xmlCLIMode = mode;                
     }
     
     /**
      * Queries whether XML request is enabled to send to the VPN3K device or not.
      *
      * @return boolean true if XMLCLIMode is enabled. False otherwise
      *
      */
      public boolean isXMLCLIModeSet() {
            return xmlCLIMode;
      }
      
      
     /**
      * Set a flag for DCS whether it has to copy the running configuration to 
      * startup configuration.
      *
      * @param copyRunToStart boolean value to set.
      *
      */
      
     public void setCopyRunningConfigToStartupConfig(boolean copyRunToStart) {
        copyRunningConfigToStartupConfig = copyRunToStart;
     }
     
     /**
      * Query whether CopyRunningConfigToStartupConfig flag has been set or not.
      *
      * @return boolean true if CopyRunningConfigToStartupConfig is enabled. False otherwise
      *
      */
      public boolean isCopyRunningConfigToStartupConfigSet() {
            return copyRunningConfigToStartupConfig;
      }
      
      
      
      /**
       * @return java.lang.String returns the object state as string
       */
      @Override
      public String toString() {
          StringBuffer objState = new StringBuffer(super.toString());
          
          // Only the XML flag is added. The copy-running-config flag does not appear in the
          // string.
          objState.append("\nXML Mode:" + xmlCLIMode);
          
          return objState.toString();
      }
}
