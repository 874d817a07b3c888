/*
 * Persists a device as a create operation, then reads it back from the device, and times the work
 * under a named performance monitor. consolidateFeatures casts the entity to CPCommonDevice and
 * delegates to doPersistAndRFR. That method checks the host IP attribute, persists, then reads, in
 * that order. Each failure is recorded on the device as a CPExecutionError with code 301 and
 * rethrown as CPException, which consolidateFeatures logs and swallows. The performance report is
 * logged only after a successful run.
 */
package com.cisco.cp.frwk.engine.feature;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.execution.CPExecutionError;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.feature.CPFeatureConsolidator;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * CPEngineFeatureConsolidator handles the Engine portion of RTRFR.
 * The Engine portion of RTRFR does that following:
 * 1. Persists the device
 * 2. ReadFromDevice to RefreshCache;
 */
public class CPEngineFeatureConsolidator implements CPFeatureConsolidator 
{

    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.engine.feature.CPEngineFeatureConsolidator");
    
    /**
     * Per-instance monitor handle; the constructor registers a watch on it named after
     * consolidateFeatures.
     */
    private CPPMonitor _featureConsolidationCPPMonitor = null;

    public CPEngineFeatureConsolidator()
    {
        super();
        if(null==_featureConsolidationCPPMonitor)
        {
            // The monitor name must match the one used in getReports, so the report covers this
            // same monitor.
            _featureConsolidationCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Feature Consolidation (RFR) Performance");
            _featureConsolidationCPPMonitor.addWatch("CPEngineFeatureConsolidator.consolidateFeatures");   
        }
    }
    private String getReports()
    {
        String featureConsolidationPerformance = CPSPerformanceMonitor.getInstance().getReport("Feature Consolidation (RFR) Performance");
        return featureConsolidationPerformance;
    }
    
    /* 
     * Persists the device and then reads it back from the device; any failure
     * is recorded as an execution result on the device and rethrown.
     */
    private void doPersistAndRFR(final CPCommonDevice dmDevice) throws CPException{
        _cpLogger.start("CPEngineFeatureConsolidator.doPersistAndRFR");
        
        ServiceAccessInterface serviceAccessInterface = ServiceAccessInterface.getInstance();

        String dmDeviceIP = null;
        String errorMessage = null;
        CPExecutionError cpError = null;
        
        try {
            // A missing IP stops the run before persistence. The IP is also embedded in the later
            // persist and read error texts.
            dmDeviceIP = (String)dmDevice.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
            if(dmDeviceIP == null){
               
            	_cpLogger.error("-X doPersistAndRFR.Found device without IP adderss - " + dmDevice.getDisplayName());
                // The localized message is thrown inside the try, so the catch below records it on
                // the device.
                errorMessage = ExceptionHandlerUtil.getL10NMessage(
                		"CP_Common_ErrorMessages",
                		"nullobj",
                		new Object[]{"IP Address"});
                throw new CPException(errorMessage);
            }
        }catch(Exception exp){
        	// errorMessage is set only on the missing-IP path. Other failures, such as a
        	// ClassCastException when the attribute is not a String, get the fixed fallback text.
        	if(null != errorMessage){
        		 cpError = new CPExecutionError(301,errorMessage, exp);
        	}else{
        		 cpError = new CPExecutionError(301,"Can not acquire device IP Address", exp);
        	}

        	CPDeviceHelper.getInstance().addExecutionResult(dmDevice,cpError);
        	_cpLogger.error("-X doPersistAndRFR.cpError="+ cpError.getDetails());
        	_cpLogger.abort("CPEngineFeatureConsolidator.doPersistAndRFR");
        	throw new CPException(errorMessage);
        }
        
        try{
            // Persistence runs first; if it fails, the read from the device is skipped.
            serviceAccessInterface.persistDevice(dmDevice, Command.OPERATION_TYPE.CREATE);
        }catch(Exception exp){
        	// The full cause chain and stack traces go into both the recorded execution result and
        	// the thrown exception.
        	String expDetails  = ExceptionUtil.exGetCausesAndStackTraces(exp);
        	cpError =   new CPExecutionError(301,  dmDeviceIP + " persistDevice failure", expDetails);
        	CPDeviceHelper.getInstance().addExecutionResult(dmDevice,cpError);
        	_cpLogger.error("-X doPersistAndRFR.cpError="+ cpError.getDetails());
            _cpLogger.abort("CPEngineFeatureConsolidator.doPersistAndRFR");
            throw new CPException(expDetails);
        }
        
        try{
        	serviceAccessInterface.readFromDevice(dmDevice);
        }catch(Exception exp){
        	String expDetails  = ExceptionUtil.exGetCausesAndStackTraces(exp);
        	cpError =   new CPExecutionError(301,  dmDeviceIP + " readFromDevice failure", expDetails);
        	CPDeviceHelper.getInstance().addExecutionResult(dmDevice,cpError);
        	_cpLogger.error("-X doPersistAndRFR.cpError="+ cpError.getDetails());
            _cpLogger.abort("CPEngineFeatureConsolidator.doPersistAndRFR");
            throw new CPException(expDetails);
        }

        // Reached only on success; every failure path calls abort instead, so each start is closed
        // exactly once.
        _cpLogger.stop("CPEngineFeatureConsolidator.doPersistAndRFR");
    }
    
    /* 
     * Runs the persist/read-from-device step for the entity; failures are
     * logged and the consolidation is aborted without rethrowing.
     */
    public void consolidateFeatures(CPNetworkEntity cpNetworkEntity) {
        _cpLogger.start("CPEngineFeatureConsolidator.consolidateFeatures");
        
        try
        {
            // A non-CPCommonDevice entity throws ClassCastException here. It is caught below, but
            // unlike the other failures it records nothing on the device.
            doPersistAndRFR((CPCommonDevice) cpNetworkEntity);
        }
        catch(Exception exp)
        {
            String expStr = ExceptionUtil.exGetStackTrace(exp,"CPEngineFeatureConsolidator.consolidateFeatures");
            _cpLogger.error("-X CPEngineFeatureConsolidator.exp="+expStr);
            _cpLogger.abort("CPEngineFeatureConsolidator.consolidateFeatures");
            // Returns without rethrowing, so callers learn of a failure only through the execution
            // results recorded on the device.
            return;
        }

        _cpLogger.stop("CPEngineFeatureConsolidator.consolidateFeatures");
        _cpLogger.debug(getReports());
    }

}
