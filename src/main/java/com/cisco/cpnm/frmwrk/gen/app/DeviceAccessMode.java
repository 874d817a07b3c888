package com.cisco.cpnm.frmwrk.gen.app;

/**
 * This class is used to specify if user is in Read only mode or Read/Write mode
 * 
 */
public class DeviceAccessMode {

    /**
     * The constructor is private, so only these two instances exist; isReadWrite and isReadOnly
     * compare by identity.
     */
    public final static DeviceAccessMode READ_WRITE = new DeviceAccessMode("Read/Write");

    public final static DeviceAccessMode READ_ONLY = new DeviceAccessMode("Read-only");

    private final String deviceAccessMode;

    private DeviceAccessMode(String deviceAccessMode) {
        this.deviceAccessMode = deviceAccessMode;
    }
    
    public boolean isReadWrite() {
    	if( this == READ_WRITE )
    		return true;
    	return false;
    }
    
    public boolean isReadOnly() {
    	if( this == READ_ONLY )
    		return true;
    	return false;
    }

    public String toString() {
        return deviceAccessMode;
    }      
}
