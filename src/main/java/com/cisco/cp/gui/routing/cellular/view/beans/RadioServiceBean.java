package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class RadioServiceBean extends CPUIBean implements Serializable{
    
    /**
     * These fields are package-private, unlike the other beans, so code outside this package
     * reaches them only through the accessors.
     */
    String name;
    String rssiValue;
    int signalStrength;
    
    /**
     * @return Cellular Modem slot
     */
    public String getName() {
        return name;
    }
    
    /**
     * @param name - The modem slot to set
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return Received signal strength value 
     */
    public String getRssiValue() {
        return rssiValue;
    }
   
    /**
     * @param rssiValue - The signal strength value to set
     */
    public void setRssiValue(String rssiValue) {
        this.rssiValue = rssiValue;
    }
    /**
     * @return percentage of the signal strength
     */
    public int getSignalStrength() {
        return signalStrength;
    }
    /**
     * @param signalStrength - The percentage of the signal strength to set
     */
    public void setSignalStrength(int signalStrength) {
        // There is no range check, so values outside 0 to 100 are stored as given.
        this.signalStrength = signalStrength;
    }    
}
