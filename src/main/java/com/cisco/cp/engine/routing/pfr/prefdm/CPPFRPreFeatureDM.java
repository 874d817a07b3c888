/*
 * Decides during pre-discovery whether a network entity supports PfR by running the "show oer
 * master" CLI command on it, and stores the answer as a Boolean attribute on that entity. Only
 * preDiscovery does real work; the other lifecycle methods just open and close a timing watch and
 * return fixed values. Each method wraps its body in CP_LOGGER start and stop calls under a name
 * that matches a watch registered in the constructor, and uses abort instead of stop when it
 * returns early.
 */
package com.cisco.cp.engine.routing.pfr.prefdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

public class CPPFRPreFeatureDM implements CPFeatureDiscoveryModule {

    private static final CPPLogger CP_LOGGER = new CPPLogger(CPPFRPreFeatureDM.class.getName());

    private CPPMonitor _prepfrFeatureCPPMonitor = null;
    private static final String _SHOW_OER_MASTER_CMD = "show oer master";
    /**
     * Compared against the upper-cased response, so the device's error text matches whatever its
     * case.
     */
    private static final String INVALID_STR_PATTERN = "INVALID INPUT DETECTED AT";

    public CPPFRPreFeatureDM() {
        if (null == _prepfrFeatureCPPMonitor) {
            _prepfrFeatureCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("PrePFR Feature Discovery Performance");
            _prepfrFeatureCPPMonitor.addWatch("CPPFRPreFeatureDM.load");
            _prepfrFeatureCPPMonitor.addWatch("CPPFRPreFeatureDM.shutdown");
            _prepfrFeatureCPPMonitor.addWatch("CPPFRPreFeatureDM.preDiscovery");
            _prepfrFeatureCPPMonitor.addWatch("CPPFRPreFeatureDM.discoverFeature");
            _prepfrFeatureCPPMonitor.addWatch("CPPFRPreFeatureDM.postDiscovery");
            _prepfrFeatureCPPMonitor.addWatch("CPPFRPreFeatureDM.invalidateDiscovery");
        }
    }

    private String getReports() {
        String prepfrFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport("PrePFR Feature Discovery Performance");
        return prepfrFeaturePerformance;
    }

    @Override
    public CPPluginConnector load(CPPluginConfigs cppluginConfigs)
            throws Exception {
        CP_LOGGER.start("CPPFRPreFeatureDM.load");
        CP_LOGGER.stop("CPPFRPreFeatureDM.load");
        return null;
    }

    @Override
    public boolean shutdown(CPPluginConnector cppluginConnector)
            throws Exception {
        CP_LOGGER.start("CPPFRPreFeatureDM.shutdown");
        CP_LOGGER.stop("CPPFRPreFeatureDM.shutdown");
        return true;
    }

    @Override
    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        CP_LOGGER.start("CPPFRPreFeatureDM.preDiscovery");
        // Null entities and entities that are not CPCommonIOSRouter instances are skipped with the
        // attribute left unset, and the timing watch is aborted rather than stopped.
        if (null == cpNetworkEntity) {
            CP_LOGGER.abort("CPPFRPreFeatureDM.preDiscovery");
            return null;
        } else if (!(cpNetworkEntity instanceof CPCommonIOSRouter)) {
            CP_LOGGER.abort("CPPFRPreFeatureDM.preDiscovery");
            return null;
        }

        // preDiscovery returns null on every path; its useful result is the attribute that
        // setPFRAvailability writes on the entity.
        setPFRAvailability(cpNetworkEntity);
        CP_LOGGER.stop("CPPFRPreFeatureDM.preDiscovery");
        return null;
    }

    @Override
    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        CP_LOGGER.start("CPPFRPreFeatureDM.postDiscovery");
        CP_LOGGER.stop("CPPFRPreFeatureDM.postDiscovery");
        return null;
    }

    @Override
    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        CP_LOGGER.start("CPPFRPreFeatureDM.discoverFeature");
        CP_LOGGER.stop("CPPFRPreFeatureDM.discoverFeature");
        return null;
    }

    @Override
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        CP_LOGGER.start("CPPFRPreFeatureDM.invalidateDiscovery");
        CP_LOGGER.stop("CPPFRPreFeatureDM.invalidateDiscovery");
        return true;
    }


    private void setPFRAvailability(CPNetworkEntity networkEntity) {
        // Starts as FALSE so that any failure before a decision, including an exception from the
        // cast or the CLI call, still leaves a definite FALSE to store.
        Boolean isPFRSupported = Boolean.FALSE;
        try {

            CPCommonDevice device = (CPCommonDevice) networkEntity;
            String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput(device, _SHOW_OER_MASTER_CMD);
            CP_LOGGER.debug("cli response of " + _SHOW_OER_MASTER_CMD + " : " + cliResponse);
            // There are three outcomes. No output gives FALSE. Output containing the invalid-input
            // marker also gives FALSE; for example, a reply of "% Invalid input detected at '^'
            // marker" upper-cases to contain the pattern. Any other output, even an empty string,
            // gives TRUE.
            if (cliResponse == null) {
                // cli response failure, can't determine PFR availability.
                CP_LOGGER.debug("Error while getting command output for " + _SHOW_OER_MASTER_CMD);
                isPFRSupported = Boolean.FALSE;

            } else if (cliResponse.toUpperCase().trim().indexOf(INVALID_STR_PATTERN) != -1) {
                // 'show oer master' cmd may not supported by ios image.
                CP_LOGGER.debug("Device may have non-PFR IOS image.");
                isPFRSupported = Boolean.FALSE;

            } else {
                CP_LOGGER.debug("IOS image supports PFR.");
                isPFRSupported = Boolean.TRUE;
            }

        } catch (Exception e) {
            // Exceptions are logged and swallowed, so discovery carries on and the entity is
            // marked as not supporting PfR.
            CP_LOGGER.error("Exception while discovering PFR support: " + e.getMessage(), e);
        } finally {
            // Runs in finally so the attribute is written on every path through this method,
            // including after a caught exception.
            networkEntity.addAttribute("_cpcid._ATTR_pfrfeature", isPFRSupported);
        }
    }
}
