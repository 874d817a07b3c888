package com.cisco.cp.engine.security.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPExecutionWarning;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.engine.feature.CPEngineFeatureConsolidator;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.feature.CPFeatureManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPPStats;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * This module does real work only for CPCommonIOSRouter entities. For any other entity, each
 * callback starts and aborts its timer, and every callback returns a null feature.
 */
public class CPSecurityFeatureDM
    implements CPFeatureDiscoveryModule
{
    private final static CPPLogger _cpLogger =
        new CPPLogger("com.cisco.cp.engine.security.fdm.CPSecurityFeatureDM");

    /**
     * Security feature support disabled message of this module.
     */
    public final static String _SECURITY_FEATURE_DISABLED = "Security feature disabled.";

    /**
     * Security feature ready message of this module.
     */
    public final static String _SECURITY_FEATURE_READY = "Security feature ready.";

    private final static String _DISCOVER_SECURITY_FEATURE_STATS = "CPSecurityFeatureDM.discoverSecurityFeature";
    
    /**
     * A handle to the framework/performance CPP Monitor
     */
    private CPPMonitor _securityFeatureCPPMonitor = null;
    
    private static final String FALSE_FLAG_STR = "false";
    private static final boolean _sdmAppletIsMandatory = true;
    
    /**
     * Each watch name here matches a name passed to the logger's start and stop calls in this
     * class.
     */
    public CPSecurityFeatureDM(){
        //Initialize the performance monitor
        if (null == _securityFeatureCPPMonitor)
        {
            _securityFeatureCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Security Feature Discovery Performance");
            _securityFeatureCPPMonitor.addWatch("CPSecurityFeatureDM.load");
            _securityFeatureCPPMonitor.addWatch("CPSecurityFeatureDM.shutdown");
            _securityFeatureCPPMonitor.addWatch("CPSecurityFeatureDM.preDiscovery");
            _securityFeatureCPPMonitor.addWatch("CPSecurityFeatureDM.discoverFeature");
            _securityFeatureCPPMonitor.addWatch("CPSecurityFeatureDM.postDiscovery");
            _securityFeatureCPPMonitor.addWatch("CPSecurityFeatureDM.invalidateDiscovery");

            _securityFeatureCPPMonitor.addWatch(_DISCOVER_SECURITY_FEATURE_STATS);
        }
    }
    
    private String getReports() {
        String securityFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport("Security Feature Discovery Performance");
        return securityFeaturePerformance;
    }


    /**
     * Load call-back.
     *
     * @param cppluginConfigs the configuration parameters
     * @return the plug-in connector
     * @throws Exception any error occurred
     */
    public CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws Exception
    {
        _cpLogger.start("CPSecurityFeatureDM.load");
        //Nothing to do here
        _cpLogger.stop("CPSecurityFeatureDM.load");
        return null;
    }

    /**
     * Shutdown call-back.
     *
     * @param cppluginConnector the plug-in connector
     * @return true
     * @throws Exception any error occurred
     */
    public boolean shutdown(CPPluginConnector cppluginConnector) throws Exception
    {
        _cpLogger.start("CPSecurityFeatureDM.shutdown");
        _cpLogger.stop("CPSecurityFeatureDM.shutdown");
        return true;
    }

    /**
     * Answers if the caller must terminate processing and return ASAP.
     *
     * @param hostIPAddress to inspect
     * @return true if cannot proceed further
     */
    private boolean mustAbortASAP(String hostIPAddress)
    {
        // Active failures from any feature on the same host stop this module's callbacks.
        if (CPCommunityHelper.getInstance().hasActiveFeatureFailures(hostIPAddress))
        {
            _cpLogger.debug("-X CPSecurityFeatureDM.mustAbortASAP.failures=" +
                CPCommunityHelper.getInstance().getActiveFeatureFailures(hostIPAddress)
            );
            return true;
        }//end-if
        return false;
    }//mustAbortASAP

    /**
     * Pre-discovery call-back.
     * Sets the security feature state of the input network entity.
     * This method should <b>not</b> initiate un-necessary detailed discovery on the input feature.
     * It is pre discovery.
     *
     * @param cpNetworkEntity to inspect
     * @return discovered feature
     * @throws CPFDMException in case of an error from discovery
     */
    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity)
        throws CPFDMException
    {
        try {
            // This runs before the null and type checks, so any exception here, including one from
            // a null entity, is wrapped in CPFDMException.
            String isSecuritySupported = (String)cpNetworkEntity.getAttribute("_cpcir._ATTR_securityfeature");
            
            // Only "false" (case-insensitive) disables the feature. A null or any other value sets
            // state 301.
            if (FALSE_FLAG_STR.equalsIgnoreCase(isSecuritySupported))
            {
                CPFeatureHelper.disableSecurityFeature(cpNetworkEntity);
            }
            else {
                CPFeatureHelper.setSecurityFeatureState(cpNetworkEntity,301);
            }
        }
        catch (Exception exp) {
            throw new CPFDMException(exp);
        }      
        
        if (null != cpNetworkEntity &&
            cpNetworkEntity instanceof CPCommonIOSRouter)
        {
            CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
            String hostIPAddress = cpRouter.getHostIPAddress();
            _cpLogger.mstart(hostIPAddress,"CPSecurityFeatureDM.preDiscovery");

            // When the module aborts, the whole-discovery timer is not started for this host.
            if (mustAbortASAP(hostIPAddress))
            {
                _cpLogger.mabort(hostIPAddress,"CPSecurityFeatureDM.preDiscovery");
                return null;
            }
            //Start timing the whole security feature discovery
            _cpLogger.mstart(hostIPAddress,"CPSecurityFeatureDM.discoverSecurityFeature");
            
            //Nothing to discover here

            _cpLogger.mstop(hostIPAddress,"CPSecurityFeatureDM.preDiscovery");
            // This callback only sets the feature state and starts timers. It returns no feature.
            return null;
        }//end-if

        //Start timing the whole security feature discovery
        _cpLogger.start("CPSecurityFeatureDM.discoverSecurityFeature");

        // On this path the whole-discovery timer is started without a host, and only the
        // preDiscovery timer is aborted. The whole-discovery timer is aborted in postDiscovery.
        _cpLogger.start("CPSecurityFeatureDM.preDiscovery");
        _cpLogger.abort("CPSecurityFeatureDM.preDiscovery");
        return null;
    }//preDiscovery

    /**
     * Discover feature.
     * This method of the discovery module should now perform detailed discovery.
     *
     * @param cpNetworkEntity to inspect
     * @return discovered feature
     * @throws CPFDMException in case of an error from discovery
     */
    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity)
        throws CPFDMException
    {
        if (null != cpNetworkEntity &&
            cpNetworkEntity instanceof CPCommonIOSRouter)
        {
            CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
            String hostIPAddress = cpRouter.getHostIPAddress();
            _cpLogger.mstart(hostIPAddress,"CPSecurityFeatureDM.discoverFeature");

            if (mustAbortASAP(hostIPAddress))
            {
                _cpLogger.mabort(hostIPAddress,"CPSecurityFeatureDM.discoverFeature");
                return null;
            }

            CPSecurityEngineCallback cpSecurityEngineCallback = new CPSecurityEngineCallback();
            
            try{
                //Read and register the rule files.
                if(CPFeatureManager.getInstance().getFeatureConsolidator() == null) {
                    // The consolidator is installed only when none exists, and before the rule
                    // files are added.
                    CPFeatureManager.getInstance().setFeatureConsolidator(new CPEngineFeatureConsolidator());
                }
                // This method logs its own failures, so the catch below mostly covers the
                // consolidator setup.
                cpSecurityEngineCallback.addDefaultSecurityEngineCallbackAttributes(cpNetworkEntity);
            }catch(Exception e) {
                _cpLogger.error(e.getMessage(), e);
                _cpLogger.mabort(hostIPAddress, "CPSecurityFeatureDM.discoverFeature");
                throw new CPFDMException(e.getMessage(),e);
            }
           
            // This runs only after the rule files were attached. A failure above throws before it
            // is reached.
            cpSecurityEngineCallback.registerIfSupported(cpNetworkEntity);

            _cpLogger.mstop(hostIPAddress,"CPSecurityFeatureDM.discoverFeature");
            return null;
        }//end-if

        _cpLogger.start("CPSecurityFeatureDM.discoverFeature");
        _cpLogger.abort("CPSecurityFeatureDM.discoverFeature");
        return null;
    }//discoverFeature

    /**
     * Concludes the work on discovering security feature.
     *
     * @param cpDevice to inspect
     * @param hostIPAddress as a String
     * @param featureReady true if feature is discovered as present
     */
    public static void concludeSecurityFeatureDiscovery(CPCommonDevice cpDevice,
                                                    String hostIPAddress,
                                                    boolean featureReady)
    {
        // This stops the per-host timer started in preDiscovery. elapsedTime stays 0 when no stats
        // were recorded.
        _cpLogger.mstop(hostIPAddress,_DISCOVER_SECURITY_FEATURE_STATS);

        long elapsedTime = 0;
        CPPStats cppStats = _cpLogger.getCPPStats(hostIPAddress,_DISCOVER_SECURITY_FEATURE_STATS);
        if (null != cppStats)
        {
            elapsedTime = cppStats.getLastElapsedTime();
        }//end-if
        
        String MSG = "Security feature discovery elapsed time=" + elapsedTime + " ms";

        if (featureReady)
        {
            // Both outcomes use code 103. Only the result type and the message differ.
            CPExecutionInfo cpExecutionInfo = new CPExecutionInfo(103,_SECURITY_FEATURE_READY);
            CPDeviceHelper.getInstance().addExecutionResult(cpDevice,cpExecutionInfo);
            _cpLogger.debug("-. CPSecurityFeatureDM.concludeSecurityFeatureDiscovery.cpExecutionInfo=" +
                            cpExecutionInfo);
        }
        else
        {
            CPExecutionWarning cpExecutionWarning =
                new CPExecutionWarning(103,_SECURITY_FEATURE_DISABLED,null);
            CPDeviceHelper.getInstance().addExecutionResult(cpDevice,cpExecutionWarning);
            _cpLogger.debug("-. CPSecurityFeatureDM.concludeSecurityFeatureDiscovery.cpExecutionWarning=" +
                            cpExecutionWarning);
        }//end-if
    }//concludeSecurityFeatureDiscovery

    /**
     * Post-discovery call-back.
     *
     * @param cpNetworkEntity to inspect
     * @return discovered feature
     * @throws CPFDMException in case of an error from discovery
     */
    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity)
        throws CPFDMException
    {
        if (null != cpNetworkEntity &&
            cpNetworkEntity instanceof CPCommonIOSRouter)
        {
            CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
            String hostIPAddress = cpRouter.getHostIPAddress();
            _cpLogger.mstart(hostIPAddress,"CPSecurityFeatureDM.postDiscovery");

            if (mustAbortASAP(hostIPAddress))
            {
                _cpLogger.mabort(hostIPAddress,"CPSecurityFeatureDM.postDiscovery");
                return null;
            }

            //Nothing to do post discovery

            _cpLogger.mstop(hostIPAddress,"CPSecurityFeatureDM.postDiscovery");
            return null;
        }//end-if

        _cpLogger.start("CPSecurityFeatureDM.postDiscovery");
        _cpLogger.abort("CPSecurityFeatureDM.postDiscovery");

        // This aborts the host-less whole-discovery timer started in preDiscovery's non-router
        // path.
        _cpLogger.abort("CPSecurityFeatureDM.discoverSecurityFeature");
        return null;
    }//postDiscovery

    /**
     * Resets device specific state ensuring that this discovery support module
     * does not have dependencies across sessions.
     * Invalidates discovery related information as it applies to the supplied network entity.
     *
     * @param cpNetworkEntity to inspect
     * @throws CPFDMException in case of an error from analysis
     * @return true if invalidate is successful
     */
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity)
        throws CPFDMException
    {
        // The module keeps no per-device state. It returns true for routers and false for anything
        // else, including null.
        if (null != cpNetworkEntity &&
            cpNetworkEntity instanceof CPCommonIOSRouter)
        {
            CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
            String hostIPAddress = cpRouter.getHostIPAddress();
            _cpLogger.mstart(hostIPAddress,"CPSecurityFeatureDM.invalidateDiscovery");

            //Nothing to do on invalidate

            _cpLogger.mstop(hostIPAddress,"CPSecurityFeatureDM.invalidateDiscovery");
            return true;
        }//end-if

        _cpLogger.start("CPSecurityFeatureDM.invalidateDiscovery");
        _cpLogger.abort("CPSecurityFeatureDM.invalidateDiscovery");
        return false;
    }//invalidateDiscovery
}//end-class
