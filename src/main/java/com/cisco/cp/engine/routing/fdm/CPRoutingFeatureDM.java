/*
 * Routing feature discovery module whose load, shutdown, postDiscovery and invalidateDiscovery
 * only log start and stop, while preDiscovery only checks its argument. discoverFeature is the one
 * step with an effect: for an IOS router it has a CPRoutingEngineCallback attach the routing rule
 * package URLs to the device, then calls registerIfSupported on that callback. preDiscovery,
 * discoverFeature and postDiscovery all return null, so no CPNEFeature object is produced here.
 */
package com.cisco.cp.engine.routing.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

public class CPRoutingFeatureDM implements CPFeatureDiscoveryModule {
    private static final CPPLogger _cpLogger =
            new CPPLogger(CPRoutingFeatureDM.class.getName());

    public CPPluginConnector load(CPPluginConfigs cppluginConfigs)
            throws Exception {
        _cpLogger.start("CPRoutingFeatureDM.load");
        _cpLogger.stop("CPRoutingFeatureDM.load");
        return null;
    }

    public boolean shutdown(CPPluginConnector cppluginConnector)
            throws Exception {
        _cpLogger.start("CPRoutingFeatureDM.shutdown");
        _cpLogger.stop("CPRoutingFeatureDM.shutdown");
        return true;
    }

    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        _cpLogger.start("CPRoutingFeatureDM.preDiscovery");
        // A null or non-router entity ends with abort rather than stop in the log, but the caller
        // gets null in every case, the same as for an accepted router.
        if (null == cpNetworkEntity) {
            _cpLogger.abort("CPRoutingFeatureDM.preDiscovery");
            return null;
        }
        if (!(cpNetworkEntity instanceof CPCommonIOSRouter)) {
            _cpLogger.abort("CPRoutingFeatureDM.preDiscovery");
            return null;
        }
        _cpLogger.stop("CPRoutingFeatureDM.preDiscovery");
        return null;
    }

    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        _cpLogger.start("CPRoutingFeatureDM.discoverFeature");
        
        // Entities that are not CPCommonIOSRouter get no rule files and no registration.
        if (null == cpNetworkEntity ||
                !(cpNetworkEntity instanceof CPCommonIOSRouter)) {
            _cpLogger.abort("CPRoutingFeatureDM.discoverFeature");
            return null;
        }
        
        // Create Engine Callback for routing to add needed attributes
        CPRoutingEngineCallback cpRoutingEngCallback =
                new CPRoutingEngineCallback();
        // The callback method catches and logs failures inside its own try block, so this catch
        // only sees what escapes it, such as an error while reading the resource root dir. Such a
        // failure is wrapped in CPFDMException and registration below is skipped.
        try {
            cpRoutingEngCallback.addDefaultRoutingEngineCallbackAttributes(cpNetworkEntity);
        } catch (Exception e) {
            _cpLogger.error(e.getMessage(),e);
            _cpLogger.abort("CPRoutingFeatureDM.discoverFeature");
            throw new CPFDMException(e.getMessage(), e);
        }

        // Register the feature on the engine if it is supported
        cpRoutingEngCallback.registerIfSupported(cpNetworkEntity);
        _cpLogger.stop("CPRoutingFeatureDM.discoverFeature");
        
        return null;
    }

    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        _cpLogger.start("CPRoutingFeatureDM.postDiscovery");
        _cpLogger.stop("CPRoutingFeatureDM.postDiscovery");
        return null;
    }

    /**
     * Returns true without touching the entity.
     */
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity)
            throws CPFDMException {
        _cpLogger.start("CPRoutingFeatureDM.invalidateDiscovery");
        _cpLogger.stop("CPRoutingFeatureDM.invalidateDiscovery");
        return true;
    }
}
