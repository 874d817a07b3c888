/*
 * Fills a device's feature availability map by running availability checkers against one snapshot
 * of its running configuration. processFeatureAvailability builds that snapshot first. It then
 * runs the checkers named in OrderingInfoUtil's feature data, followed by the checkers of each
 * data model class in OrderingInfoUtil's data model order. Every result is stored by feature id,
 * so for a duplicate id the checker that runs later wins. Exceptions while loading a checker, and
 * any throwable while running one, are logged and that checker is skipped.
 */
package com.cisco.cp.engine.featureavailability;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeatureAvailabilityReader {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.featureavailability.FeatureAvailabilityReader");

    /**
     * Must be a CPCommonDevice, because processFeatureAvailability and getDeviceConfig both cast
     * it.
     */
    CPNetworkEntity device;

    public FeatureAvailabilityReader(CPNetworkEntity cpdevice) {
        device = cpdevice;
    }

    public void processFeatureAvailability() throws TransportException {
        String ipAddress = ((CPCommonDevice) device).getHostIPAddress();
        _cpLogger.mstart(ipAddress, "FeatureAvailabilityReader.processFeatureAvailability");
        List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();
        DeviceConfig devConfig = getDeviceConfig();
        List<FeatureAvailabilityChecker> featureCheckers;

        // The reset is requested only when the device already has a map, and before any checker
        // writes results.
        if (device.getFeatureAvailabilityMap() != null) {
            device.resetFeatureAvailabilityMap();
        }
        
        featureCheckers = getFeatureAvailabilitChecker(OrderingInfoUtil.getFeatureAvailData());
        // The by-name list is never null, only possibly empty, so its size decides whether to run
        // it.
        if (featureCheckers.size() > 0) {
            processFeatureAvailByClass(devConfig, featureCheckers);
        }

        for (Class datamodel: dataModelList) {
            featureCheckers = getFeatureAvailChecker(datamodel);
            // Null means the lookup for this data model threw; that model is skipped and the loop
            // goes on.
            if (featureCheckers == null) {
                continue;
            }
            processFeatureAvailByClass(devConfig, featureCheckers);
        }
        _cpLogger.mstop(ipAddress, "DeviceConfigReaderUtil.processFeatureAvailability");
    }

    /**
     * Runs each non-null checker in list order on the shared DeviceConfig and puts every returned
     * entry into the device's map under its feature id. A null list or a null result array stores
     * nothing.
     */
    private void processFeatureAvailByClass(DeviceConfig devConfig, List<FeatureAvailabilityChecker> featuresAvailableCheckers) {
        try {
            if (featuresAvailableCheckers != null) {
                for (FeatureAvailabilityChecker featureChecker : featuresAvailableCheckers) {
                    if (featureChecker == null) {
                        continue;
                    }
                    FeatureAvailabilityInfo [] availableInfo = null;
                    _cpLogger.info("Now invoking checkFeatureAvailability for datamodel : " + featureChecker.getClass().getName());
                    // Caught per checker, so a failing checker, or a failure while storing its
                    // entries, does not stop the loop.
                    try {
                        availableInfo = featureChecker.checkFeatureAvailability(devConfig);
                        Map<Integer, FeatureAvailabilityInfo> featureMap = devConfig.getDevice().getFeatureAvailabilityMap();
                        if (availableInfo != null) {
                            for (FeatureAvailabilityInfo featureInfo: availableInfo) {
                                // Later puts replace earlier ones: if two checkers both return
                                // feature id 7, the entry from the checker run second stays.
                                featureMap.put(featureInfo.getFeatureId(), featureInfo);
                            }
                        }
                    } catch (Throwable exp) {
                        _cpLogger.error("Exception on feature Availability check for datamodel " + featureChecker.getClass().getName() + " " + exp);
                    }
                }
            }
        } catch (Throwable throwable) {
            _cpLogger.error("Exception on feature Availability check " , throwable);
        }
    }

    /**
     * Loads each named checker and leaves out names that fail to load, so the list may be empty
     * but is not null.
     */
    private List<FeatureAvailabilityChecker> getFeatureAvailabilitChecker(List<String> classNames) {
        FeatureAvailabilityChecker featureChecker;
        List<FeatureAvailabilityChecker> featureList = new ArrayList<FeatureAvailabilityChecker>();
        featureChecker = null;
        for (String className: classNames) {
            featureChecker = getFeatureCheckerByName(className);
            if (featureChecker == null || featureChecker == null) {
                continue;
            }
            featureList.add(featureChecker);
        }   
       return featureList;
    }
    /**
     * Returns what OrderingInfoUtil gives for the data model, or null after logging if that lookup
     * throws an Exception.
     */
    private List<FeatureAvailabilityChecker> getFeatureAvailChecker(Class datamodel) {
        List<FeatureAvailabilityChecker> featureCheckers = null;
        try {
            featureCheckers = OrderingInfoUtil.getFeatureAvailabilityDiscovery(datamodel);
            return featureCheckers;
        } catch (Exception exp) {
            _cpLogger.error("Exception on invoking OrderingInfoUtil.getFeatureAvailabilityDiscovery for dataModel " + datamodel.getName());
            return null;
        } 
    }

    private FeatureAvailabilityChecker getFeatureCheckerByName(String className) {
        try {
           return OrderingInfoUtil.getFeatureAvailability(className);
        } catch (Exception exp) {
            _cpLogger.error("FeatureAvailabilityReader.getFeatureCheckerByName unable to load class " + className);
         return null;
        }

    }
    /**
     * Wraps the device and the output that getCachedCLICommandOutput returns for the device's
     * show-run command into the DeviceConfig that every checker shares.
     */
    private DeviceConfig getDeviceConfig() {
        String cliResponse = CPDeviceHelper.getInstance().getCachedCLICommandOutput((CPCommonDevice) device,
                        CPDeviceHelper.getShowRunCmd((CPCommonDevice) device));

        return new DeviceConfig(device, cliResponse);
    }
}
