package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/**
 * This class represents telepresence setting
 * 
 *  
 */
public class TelepresenceBean extends CPUIBean {
    /**
     * These are the values for sessionProtocol. setSessionProtocol stores any int without checking
     * that it is one of them.
     */
    public static final int TCP_PROTOCOL = 0;
    public static final int UDP_PROTOCOL = 1;

    /**
     * These are mode codes 0, 1 and 2. No field in this class holds one.
     */
    public static final int DO_TO_DO_MODE = 0;
    public static final int DO_TO_EO_MODE = 1;
    public static final int EO_TO_EO_MODE = 2;

    /**
     * Defaults to TCP_PROTOCOL (0), the same as the int default, so the explicit initializer and
     * an unset field agree.
     */
    private int sessionProtocol = TCP_PROTOCOL;
    
    /**
     * interface name selected for control protocol
     */
    private String controlInterface = null;

    /**
     * interface name selected for media protocol
     */
    private String mediaInterface = null;

    /**
     * list of interfaces available on device
     */
    private List availableInterfaces = null;

    /**
     * list of DestinationPatternDetailBean objects configured on the device
     */
    private List destinationPatterns = null;

    /**
     * list of strings indicating all configured user edition dest patterns and
     * corresponding factory defaults and their equivalent (do to eo) dest
     * patterns
     */
    private List cubeAddresses = null;
    
    /**
     * list of VoiceDestPatternCubeBean objects available on the cube
     * it contains do to do, do to eo, eo to eo modes for an cube address
     */
    private List cubeTelepresenceModes = null;

    /**
     * Returns session protocol for telepresence interop
     * 
     * @return int
     */
    public int getSessionProtocol() {
        return sessionProtocol;
    }

    /**
     * Sets session protocol for telepresence interop
     * 
     * @param sessionProtocol
     */
    public void setSessionProtocol(int sessionProtocol) {
        this.sessionProtocol = sessionProtocol;
    }

    /**
     * Returns interface selected for control protocol
     * 
     * @return String
     */
    public String getControlInterface() {
        return controlInterface;
    }

    /**
     * Sets interface selected for control protocol
     * 
     * @param controlInterface
     */
    public void setControlInterface(String controlInterface) {
        this.controlInterface = controlInterface;
    }

    /**
     * Returns interface selected for media protocol
     * 
     * @return String
     */
    public String getMediaInterface() {
        return mediaInterface;
    }

    /**
     * Sets interface selected for media protocol
     * 
     * @param mediaInterface
     */
    public void setMediaInterface(String mediaInterface) {
        this.mediaInterface = mediaInterface;
    }

    /**
     * Returns list of telepresence interfaces
     * 
     * @return List
     */
    public List getAvailableInterfaces() {
        // Null until setAvailableInterfaces is called. The list is stored by reference, so later
        // changes by the caller show through.
        return availableInterfaces;
    }

    /**
     * Sets list of telepresence interfaces
     * 
     * @param availableInterfaces
     */
    public void setAvailableInterfaces(List availableInterfaces) {
        this.availableInterfaces = availableInterfaces;
    }

    /**
     * Returns list of DestinationPatternDetailBean objects configured on the device
     * 
     * @return List
     */
    public List getDestinationPatterns() {
        // This is a raw list, so element types are not checked here. A wrong element type surfaces
        // only where a caller casts it.
        return destinationPatterns;
    }

    /**
     * Sets list of destination patterns configured on device
     * 
     * @param destinationPatterns
     */
    public void setDestinationPatterns(List destinationPatterns) {
        this.destinationPatterns = destinationPatterns;
    }

    /**
     * Returns list of strings indicating all configured user edition dest
     * patterns and corresponding factory defaults and their equivalent (do to
     * eo) dest patterns for each cube address
     * 
     * @return List
     */
    public List getCubeAddresses() {
        // The cubeAddresses list holds strings, while cubeTelepresenceModes holds
        // VoiceDestPatternCubeBean objects. Both are raw lists, so mixing them up compiles without
        // error.
        return cubeAddresses;
    }

    /**
     * Sets list of strings indicating all configured user edition dest patterns
     * and corresponding factory defaults and their equivalent (do to eo) dest
     * patterns for each cube address
     * 
     * @param cubeAddresses
     */
    public void setCubeAddresses(List cubeAddresses) {
        this.cubeAddresses = cubeAddresses;
    }
    
    /**
     * Returns list of VoiceDestPatternCubeBean objects configured on the device
     * 
     * @return List
     */
    public List getCubeTelepresenceModes() {
        // Null until set, like every list field in this class.
        return cubeTelepresenceModes;
    }

    /**
     * Sets list of VoiceDestPatternCubeBean objects configured on the device
     * 
     * @param cubeTelepresenceModes
     */
    public void setCubeTelepresenceModes(List cubeTelepresenceModes) {
        this.cubeTelepresenceModes = cubeTelepresenceModes;
    }
}
