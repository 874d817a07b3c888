package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.gui.voice.model.assembler.DeviceFeatureDetailsAssembler;
import com.cisco.cp.gui.voice.view.beans.DeviceFeatureDetailsBean;
import com.cisco.cp.logger.CPPLogger;

/**
 * Thin wrapper that hands a new bean to DeviceFeatureDetailsAssembler.
 */
public class DeviceFeatureDetailsService {

    /**
     * Instantiate a logger for this class
     */
    private static final CPPLogger cpLogger = new CPPLogger("com.cisco.cp.gui.voice.model.service.DeviceFeatureDetailsService");

    /**
     * Constructor
     */
    public DeviceFeatureDetailsService() {
    }


    /**
     * Builds a DeviceFeatureDetailsBean and lets the assembler populate it
     * 
     * @return the populated DeviceFeatureDetailsBean
     */
    public DeviceFeatureDetailsBean getDeviceFeatureDetails() {
        //construct bean
        cpLogger.debug("DeviceFeatureDetailsService.getDeviceFeatureDetails constructing bean");
        // A new bean on every call; nothing is cached between calls.
        DeviceFeatureDetailsBean bean = new DeviceFeatureDetailsBean();

        //populate the bean
        DeviceFeatureDetailsAssembler.assembleAll(bean);

        //return populated bean
        cpLogger.debug("DeviceFeatureDetailsService.getDeviceFeatureDetails returning bean");
        return bean;
    }
}
