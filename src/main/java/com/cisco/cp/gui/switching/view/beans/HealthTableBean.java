/*
 * Holds five health readings for one device, all as strings. Each reading is stored and returned
 * unchanged through its getter and setter pair, with no parsing, unit handling or range checks.
 * toString renders the readings together with the oid inherited from CPUIBean.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class HealthTableBean extends CPUIBean implements Serializable {
    /**
     * All five readings start as null and stay null until their setter runs, so code that formats
     * them must handle null.
     */
    private String bandWidthUtil = null;
    private String packetErrRate = null;
    private String temperature = null;
    private String cpuUtilization = null;
    private String memUtilization = null;

    public String getBandWidthUtil() {
        return bandWidthUtil;
    }

    public void setBandWidthUtil(String bandWidthUtil) {
        this.bandWidthUtil = bandWidthUtil;
    }

    public String getPacketErrRate() {
        return packetErrRate;
    }

    public void setPacketErrRate(String packetErrRate) {
        this.packetErrRate = packetErrRate;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCpuUtilization() {
        return cpuUtilization;
    }

    public void setCpuUtilization(String cpuUtilization) {
        this.cpuUtilization = cpuUtilization;
    }

    public String getMemUtilization() {
        return memUtilization;
    }

    public void setMemUtilization(String memUtilization) {
        this.memUtilization = memUtilization;
    }

    public String toString() {
		// Appends each labelled value directly after the previous one, in a fixed order. A reading
		// that was never set prints as the text "null", because string concatenation converts a
		// null reference that way.
		StringBuffer buff = new StringBuffer();
		buff.append("Health Status OID: "+oid);
		buff.append("Band Width Util: "+bandWidthUtil);
		buff.append("Packet Err Rate: "+packetErrRate);
		buff.append("CPU Utilization: "+cpuUtilization);
		buff.append("Memory Utilization: "+memUtilization);
		buff.append("Temperature: "+temperature);
		buff.append("End of STP Status");
		return buff.toString();
	}   
}
