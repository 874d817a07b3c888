package com.cisco.cp.engine.waas.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

/**
 * Feature discovery module for WAAS. Only preDiscovery and discoverFeature change the network
 * entity; the other lifecycle methods only log and return fixed values.
 */
public class CPWAASFeatureDM implements CPFeatureDiscoveryModule {

    /**
     * Module type names for WAAS network modules; nothing in this class reads them.
     */
    public static final String _MODULE_TYPE_WAAS_NME_WAE_302_K9 = "NME-WAE-302-K9";

    public static final String _MODULE_TYPE_WAAS_NME_WAE_502_K9 = "NME-WAE-502-K9";

    public static final String _MODULE_TYPE_WAAS_NME_WAE_522_K9 = "NME-WAE-522-K9";
    
    private static final CPPLogger _cpLogger =
      new CPPLogger(CPWAASFeatureDM.class.getName());


    /***
     * Implementation Class has to load the necessary resources specified in the configuration. The engine is
     * responsible for passing the configuration as specified in the devicedrivers.xml
     *
     * @param cppluginConfigs Generic Configuration parameters specified by the implementation
     * @return Returns a Connector that the callee should hand over to the shutdown method
     * @throws Exception
     */
    public CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws Exception{
        // Nothing is loaded, so the returned connector is always null. The shutdown method ignores
        // it and always returns true.
        _cpLogger.start("CPWAASFeatureDM.load");

        _cpLogger.stop("CPWAASFeatureDM.load");
        return null;
    }


    /***
     * This corresponds to @link{#load(Object)}method. Implementation Class has to clean up the resources specified in the configuration.
     * The engine is responsible for passing the configuration as specified in the devicedrivers.xml
     *
     * @return true when the shutdown is complete
     * @throws Exception
     */
    public boolean shutdown(CPPluginConnector cppluginConnector) throws Exception {
        _cpLogger.start("CPWAASFeatureDM.shutdown");

        _cpLogger.stop("CPWAASFeatureDM.shutdown");
        return true;
    }

    /***
     * This method is invoked by the NEDM before the feature registration is invoked. Feature Discovery modules can
     * add ServiceState NodeSets, Service List etc
     * whatever required before the feature registration
     *
     * @param cpNetworkEntity Network Entity
     * @return may be null. If a non-null is returned, it is trigger events in the specified state
     * @throws CPFDMException
     */
    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException{
        // Every entity is marked with the WAAS attribute, whatever its type, before feature
        // registration runs. Returning null means no events are triggered.
        cpNetworkEntity.addAttribute("_cpcir._ATTR_waasfeature", "true");
        return null;
    }


    /***
     * This is an optional method. If implemnted, the nedm engine would invoke this method for feature packages
     * discovery and registration.
     * The module implementing this method can access the NEProtocol through cpNode.getNEProtocol() API, check for its type
     * and do the necessary processing required for features discovery and registration
     *
     * @param cpNetworkEntity Network Entity
     * @throws com.cisco.cp.frwk.fdm.CPFDMException
     */
    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
        _cpLogger.start("CPWAASFeatureDM.discoverFeature");

        // Only IOS routers get the WAAS rule files and registration. A null entity or any other
        // type closes the log span with abort and returns null without an error.
        if(null != cpNetworkEntity && cpNetworkEntity instanceof CPCommonIOSRouter) {
           CPWAASEngineCallback cpCommonEngineCallback = new CPWAASEngineCallback();
           try {
           // An exception escaping this call is rethrown as CPFDMException after the log span is
           // aborted, so registerIfSupported is never reached.
           cpCommonEngineCallback.addDefaultWAASEngineCallbackAttributes(cpNetworkEntity);
  
           }
           catch (Exception e){  _cpLogger.error(e.getMessage(), e);  _cpLogger.abort("CPWAASFeatureDM.discoverFeature"); throw new CPFDMException(e.getMessage(), e);   }



           //-- load WAAS NEEDs into CP Network Entity
           cpCommonEngineCallback.registerIfSupported(cpNetworkEntity);

           // Always returns null: the feature is recorded on the entity itself, not in the return
           // value.
           _cpLogger.stop("CPWAASFeatureDM.discoverFeature");
           return null;
        }
        else {
           _cpLogger.abort("CPWAASFeatureDM.discoverFeature");
           return null;
        }
    }

    /***
     * This is an optional method. If implemnted, the nedm engine would invoke this method after the feature
     * discovery and registration
     * The module implementing this method can access and perform required functional tests
     *
     * @param cpNetworkEntity Network Entity
     * @return trigger ServiceState which will fire necessary triggers to perform feature discovery
     * @throws CPFDMException
     */
    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
        // Does nothing, and returns null so no trigger state is fired.
        _cpLogger.start("CPWAASFeatureDM.postDiscovery");

        _cpLogger.stop("CPWAASFeatureDM.postDiscovery");
        return null;
    }

    /***
     * This is an optional method. Method will be invoked if nedm invalidates the NE for any reason
     * Module can perform any cleanup/reset required
     *
     * @param cpNetworkEntity Network Entity
     * @throws com.cisco.cp.frwk.fdm.CPFDMException
     */
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
        // This module keeps no per-entity state, so invalidation has nothing to reset and always
        // reports true.
        _cpLogger.start("CPWAASFeatureDM.invalidateDiscovery");

          _cpLogger.stop("CPWAASFeatureDM.invalidateDiscovery");
               return true;
    }
    
    
}
