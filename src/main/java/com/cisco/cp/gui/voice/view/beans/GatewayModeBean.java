/*
 * Carries the settings of a gateway mode form: primary, secondary and tertiary server addresses
 * with a preference for the primary, a TFTP address, a protocol type with its list of choices, and
 * a codec. Each property is a plain getter and setter pair with no checks. It inherits shared
 * behaviour from CPUIBean and is Serializable.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class GatewayModeBean extends CPUIBean implements Serializable {
    
    private String primaryCUCMIPAddress;
    private String secondaryCUCMIPAddress;
    private String tertiaryCUCMIPAddress;
    private String protocolType;
    /**
     * The only field with a default. It keeps this value unless setCodec replaces it, including
     * when the two-argument constructor is used.
     */
    private String codec = new String("g711ulaw");
    private String tftpIPAddress;
    private Integer primaryCUCMPreference;
    /**
     * A raw, package-private list with no element type. Callers must cast its elements themselves.
     */
    List protocolList;

    /** Creates a new instance of GatewayModeBean */
    public GatewayModeBean() {
    }
    
    /**
     * Sets only the primary address and protocol type. The other fields stay null, and the codec
     * keeps its default.
     */
    public GatewayModeBean(String primaryCUCMIPAddress, String protocolType) {
        this.primaryCUCMIPAddress = primaryCUCMIPAddress;
        this.protocolType = protocolType;
    }
    
    public String getPrimaryCUCMIPAddress() {
        return primaryCUCMIPAddress;
    }
    
    public void setPrimaryCUCMIPAddress(String primaryCUCMIPAddress) {
        this.primaryCUCMIPAddress = primaryCUCMIPAddress;
    }
    
    public String getSecondaryCUCMIPAddress() {
        return secondaryCUCMIPAddress;
    }
    
    public void setSecondaryCUCMIPAddress(String secondaryCUCMIPAddress) {
        this.secondaryCUCMIPAddress = secondaryCUCMIPAddress;
    }
    
    public String getTertiaryCUCMIPAddress() {
        return tertiaryCUCMIPAddress;
    }
    
    public void setTertiaryCUCMIPAddress(String tertiaryCUCMIPAddress) {
        this.tertiaryCUCMIPAddress = tertiaryCUCMIPAddress;
    }
    
    public String getProtocolType() {
        return protocolType;
    }
    
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }
    
    public String getTftpIPAddress() {
        return tftpIPAddress;
    }
    
    public void setTftpIPAddress(String tftpIPAddress) {
        this.tftpIPAddress = tftpIPAddress;
    }
    
    public String getCodec() {
        return codec;
    }
    
    public void setCodec(String codec) {
        this.codec = codec;
    }
    
    public Integer getPrimaryCUCMPreference() {
        return primaryCUCMPreference;
    }
    
    public void setPrimaryCUCMPreference(Integer primaryCUCMPreference) {
        this.primaryCUCMPreference = primaryCUCMPreference;
    }
    
    public List getProtocolList() {
        return protocolList;
    }

    public void setProtocolList(List protocolList) {
        this.protocolList = protocolList;
    }
    
    
}
