package com.cisco.vpnsc.dcs;

/**
 * Device helper for PIX devices.
 */
public class PIXDeviceHelper extends DeviceHelper {
	
        /**
         * Starts at 1. setConfigTarget lets it hold only 1 or 2.
         */
        private int      configTarget = 1;
        private boolean  copyRunningConfigToStartupConfig = false;
	/**
	 * Slot and context stay null until set, and toString then prints "null" for them.
	 */
	private String _slotNum = null;
	private String _contextNum = null;
	
	/**
	 * Creates a helper targeting the PIX device type.
	 */
	public PIXDeviceHelper() {
		super();
		super.setTargetDeviceType(2);
	}
    
    /**
     * Get the Slot Number (for Firewall Services Modules)
     * @return String representing FWSM slot number.
     * 
     */
    public String getSlotNum() { return _slotNum; }
	
	
    /**
     * Set the Slot Number (for Firewall Services Modules)
     * @param slotNum String representing FWSM slot number.
     * 
     */
    public void setSlotNum(String slotNum) { _slotNum = slotNum; }
    
    /**
     * Get the context number (for multi-virtual-context environments) 
     * @return String representing context number to specify 
     */
    public String getVFWContext() { return _contextNum; }
    
    /**
     * Set the context number (for multi-virtual-context environments) 
     * @param contextNum string representing context number to specify 
     */
    public void setVFWContext(String contextNum) { _contextNum = contextNum; }
    
    
    /**
     * Set the config target.
     * @param confTarg - Either 1 (the default) or 2; any other value
     * is rejected.
     */
    public void setConfigTarget(int confTarg) throws DCSException {
        
        // Any value other than 1 or 2 is logged and throws DCSException 7001, and the current
        // target stays unchanged. For example, setConfigTarget(3) on a new helper leaves it at 1.
        if(	(confTarg != 2) &&
        		(confTarg != 1)) {
			
					DCSLogger.error("Unknown Config Target Specified:" + 
						Integer.toString(confTarg));
				
					throw new DCSException(7001,"Invalid Config Target");
        } else {        	
        	configTarget = confTarg;
        }
                
    }
   
    /**
     * Return current config target
     * @return Current config target, either 1 (the default) or 2
     */
    
    public int getConfigTarget() {
        return(configTarget);
    }

    /**
     * Set Copy Running Config to Startup Flag
     * @param copyRunToStart - True if we should copy running to startup, false
     * otherwise.
     */
    public void setCopyRunningConfigToStartupConfig(boolean copyRunToStart) {
        copyRunningConfigToStartupConfig = copyRunToStart;
    }
   
    /**
     * Fetch current setting of copy running config to startup flag.
     * @return True if we should copy running to startup, false otherwise.
     */
    public boolean isCopyRunningConfigToStartupConfigSet() {
        return(copyRunningConfigToStartupConfig);
    }
	
	
    public String toString() {

        // Starts with the DeviceHelper state text, then appends the PIX fields and the end marker.
        StringBuffer objState = new StringBuffer(super.toString());

        objState.append("\n" +
                        "PIX Config Target:" + configTarget);
        
        objState.append("\n" +
		"PIX slot: " + _slotNum);
		
        objState.append("\n" +
		"PIX context: " + _contextNum);

        objState.append("\n" +
                        "Copy Running Config to Startup:" + 
                        copyRunningConfigToStartupConfig);
                        
        objState.append("\n" +
                        "---- End of DeviceHelper Object State ----" +
                        "\n");
        
        return(objState.toString());
    }

}
