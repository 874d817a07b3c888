/*
 * Carries the state of one discovery job for a single communication address: a typed context
 * object, a list of post-discovery processors, the discovered network entity, and a private device
 * object used as a cache. Command sending, stored data, transport configuration, the active
 * transport functions and connector, and execution results are all handed to helper singletons
 * that keep them on that cache device. copyCaches moves the transport and command caches onto a
 * real device, and invalidate clears everything. After invalidate the device reference is null, so
 * the cache-backed methods must not be called.
 */
package com.cisco.cp.frwk.nedm;

import com.cisco.cp.common.execution.CPExecutionResult;
import com.cisco.cp.common.execution.CPExecutionResultList;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportFunctions;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CPNEDSJob {
    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk.nedm.CPNEDSJob");

    private String _commAddress = null;
    private List _neProcessors = null;
    private Object _discoveryContext = null;
    private Class _discContextType;
    private CPNetworkEntity _discoveredNE = null;

    private CPCommonDevice _neForCaching = null;

    /**
     * Clears every field so the job releases its references. Connectors are invalidated only when
     * asked, and before the cache device itself, because the helper reaches them through that
     * device. Pass false to leave them untouched, for example after copyCaches has given the same
     * connector to another device.
     */
    public void invalidate(boolean mustInvalidateConnector) {
        _commAddress = null;
        if (null != _neProcessors) {
            _neProcessors.clear();
            _neProcessors = null;
        }
        _discoveryContext = null;
        _discContextType = null;
        _discoveredNE = null;
        if (null != _neForCaching) {
            if (mustInvalidateConnector) {
                CPDeviceHelper.getInstance().invalidateAllCLITransportConnectors(_neForCaching);
            }
            _neForCaching.invalidate();
            _neForCaching = null;
        }
    }

    /**
     * Leaves transport connectors untouched.
     */
    public void invalidate() {
        invalidate(false);
    }
    
    public CPNEDSJob(String comAddr, Object ctxtObj, CPNEPostDiscoveryProcessor neProc) {
        this(comAddr, ctxtObj);
        addNEProcessor(neProc);
    }
    
    /**
     * ctxtObj must be non-null because its runtime class is read to type the context; the cache
     * device gets the address only as its label.
     */
    public CPNEDSJob(String comAddr, Object ctxtObj) {
        _commAddress = comAddr;
        _discoveryContext = ctxtObj;
        _discContextType = ctxtObj.getClass();
        _neForCaching = new CPCommonDevice("CPNEDSJob cache for "+comAddr);
    }

    public String getCommAddress() {
        return _commAddress;
    }

    public void putContext(Class ctxtType, Object ctxtObj) {
        _discoveryContext = ctxtObj;
        _discContextType = ctxtType;
    }

    /**
     * Matches by class name, so the context comes back only for the exact type given to the
     * constructor or putContext; asking with a superclass or interface returns null. For example,
     * a String context is found with String.class but not with Object.class.
     */
    public Object getContext(Class ctxtType) {
        if (_discContextType != null && _discContextType.getName().equals(ctxtType.getName()))
            return _discoveryContext;
        return null;
    }

    /**
     * The list is created on first use, so a job built without a processor holds none; duplicates
     * are allowed and ArrayList.add returns true.
     */
    public boolean addNEProcessor(CPNEPostDiscoveryProcessor neProc) {
        // Should we create this for every Job?
        if (_neProcessors == null)
            _neProcessors = new ArrayList();
        return _neProcessors.add(neProc);
    }

    public boolean removeNEProcessor(CPNEPostDiscoveryProcessor neProc) {
        if (_neProcessors == null)
            return false;
        return _neProcessors.remove(neProc);
    }

    /**
     * Returns an empty iterator when no processor was ever added or after invalidate, so callers
     * need no null check.
     */
    public Iterator getNEProcessors() {
        if (_neProcessors == null)
            return Collections.EMPTY_LIST.iterator();
        return _neProcessors.iterator();
    }

    /**
     * Sends the commands with isExec false, using the transport state cached on this job's device.
     */
    public TransportResult sendCLIConfigCommands(String[] commands) {
        return CPDeviceHelper.getInstance().sendCLIConfigCommands(_neForCaching, commands, false);
    }
    
    public TransportResult sendCLIExecORConfigCommands(String[] commands, boolean isExec) {
        return CPDeviceHelper.getInstance().sendCLIExecORConfigCommands(_neForCaching, commands, isExec);
    }
    
    public String getCommandOuput(String command) throws TransportException {
        return CPDeviceHelper.getInstance().getCLICommandOutput(_neForCaching, command, false);
    }
    
    // command
    public void setCommandOuput(String command, String output) {
        // Stores the output in the same temporary cache that setData uses, keyed by the command
        // text, so a data key equal to a command string overwrites it.
        _neForCaching.addTempCache(command, output);
    }

    public Object getData(String key) { 
        return _neForCaching.getTempCache(key);
    }
    public Object getData(Object key) { 
        // Object keys are turned into strings, so an Object key and a String with the same text,
        // such as 5 and "5", refer to the same entry; a null key throws NullPointerException.
        return _neForCaching.getTempCache(key.toString());
    }
    
    /**
     * Can be used to store any user required data in the job
     * @param key
     * @param data
     */
    public void setData(String key, Object data) {
        _neForCaching.addTempCache(key, data);
    }
    public void setData(Object key, Object data) {
        _neForCaching.addTempCache(key.toString(), data);
    }
    public boolean hasData(String key) {
        // An entry stored with a null value reads as absent.
        return (_neForCaching.getTempCache(key) != null) ? true : false;
    }

    public CPNetworkEntity getDiscoveredNE() {
        return _discoveredNE;
    }
    
    public void setDiscoveredNE(CPNetworkEntity discoveredNE) {
        _discoveredNE = discoveredNE;
    }
    
    /**
     * Creates the list and attaches it to the cache device on first use; it returns true in every
     * case.
     */
    public boolean addTransportConfigs(TransportConfigs transportConfigs) {
        TransportConfList transportConfList = CPNEHelper.getTransportConfList(_neForCaching);
        if (null == transportConfList) {
            transportConfList = new TransportConfList();
            CPNEHelper.setTransportConfList(_neForCaching, transportConfList);
        }
        transportConfList.add(transportConfigs);
        return true;
    }
    
    /**
     * Returns false only when no list exists, and true even if the given configs were not in the
     * list.
     */
    public boolean removeTransportConfigs(TransportConfigs transportConfigs) {
        TransportConfList transportConfList = CPNEHelper.getTransportConfList(_neForCaching);
        if (null == transportConfList) {
            return false;
        }
        transportConfList.remove(transportConfigs);
        return true;
    }
    
    public void setTransportConfList(TransportConfList transportConfList) {
        CPNEHelper.setTransportConfList(_neForCaching, transportConfList);
    }

    public TransportConfList getTransportConfList() {
        return CPNEHelper.getTransportConfList(_neForCaching);
    }

    public void setActiveTransportFunctions(TransportFunctions activeTransportFunctions) {
        CPNEHelper.setTransportFunctions(_neForCaching, activeTransportFunctions);
        
    }

    public TransportFunctions getActiveTransportFunctions() {
        // The cast requires the stored object to be a TransportFunctions.
        return (TransportFunctions)CPNEHelper.getTransportFunctions(_neForCaching);
    }

    public void setActiveTransportConnector(TransportConnector activeTransportConnector) {
        CPDeviceHelper.getInstance().setCachedCLITransportConnector(_neForCaching, activeTransportConnector);
    }

    public TransportConnector getActiveTransportConnector() {
        return CPDeviceHelper.getInstance().getCachedCLITransportConnector(_neForCaching);
    }

    /**
     * Copies the transport configuration, the active functions, the cached connector and the
     * command cache onto newDevice, so it can keep using the job's session. The active functions
     * must be CLI transport functions or null, or the cast throws ClassCastException.
     */
    public void copyCaches(CPCommonDevice newDevice) {
        _cpLogger.debug("-> copyCaches");
        CPDeviceHelper.getInstance().setTransportConfList(newDevice, getTransportConfList());
        CPDeviceHelper.getInstance().setCliTransportFunctions(newDevice, (CLITransportFunctions)getActiveTransportFunctions());
        CPDeviceHelper.getInstance().setCachedCLITransportConnector(newDevice, 
                CPDeviceHelper.getInstance().getCachedCLITransportConnector(_neForCaching));
        CPDeviceHelper.getInstance().setCLICommandCache(newDevice, CPDeviceHelper.getInstance().getCLICommandCache(_neForCaching));
        _cpLogger.debug("<- copyCaches");
    }

	public CPExecutionResultList getExecutionResultList() {
		return CPDeviceHelper.getInstance().getExecutionResultList(_neForCaching);
	}
	
    /**
     * Called by the locale helpers' add methods to append localized results to this job.
     */
    public boolean addExecutionResult(CPExecutionResult cpExecutionResult) {
    	return CPDeviceHelper.getInstance().addExecutionResult(_neForCaching, cpExecutionResult);
	}
    


	/**
	 * Shows only the address and the cache device.
	 */
	public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CPNEDSJob");
        stringBuffer.append("\n _commAddress=");
        stringBuffer.append(_commAddress);
        stringBuffer.append("\n _neForCaching=");
        stringBuffer.append(_neForCaching);
        return stringBuffer.toString();
    }
}
