/*
 * Feature discovery module that acts only on CPCommonIOSRouter entities. Its real work is in
 * discoverFeature, which has a CPInterfacesEngineCallback add the interfaces rule package URLs to
 * the entity's feature rule file map. It then calls registerIfSupported on that callback. The
 * other lifecycle methods only log a start and a stop and return fixed values. No method ever
 * returns a CPNEFeature.
 */
package com.cisco.cp.engine.interfaces.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

/**
* This is a feature discovery module which is responsible to discover
* information related to IOS interfaces.
*
*/
public class CPInterfacesFeatureDM implements CPFeatureDiscoveryModule {

  private static final CPPLogger _cpLogger = new CPPLogger(CPInterfacesFeatureDM.class.getName());

      /**
    * Constructor.
    *
    */

    public CPInterfacesFeatureDM() {

    }

    /**
     * No connector is created; callers get null.
     */
    @Override
    public CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws Exception {
          _cpLogger.start("CPInterfacesFeatureDM.load");
          _cpLogger.stop("CPInterfacesFeatureDM.load");

          return null;
    }

    /**
     * Nothing to release; it returns true.
     */
    @Override    
    public boolean shutdown(CPPluginConnector cppluginConnector) throws Exception {
          _cpLogger.start("CPInterfacesFeatureDM.shutdown");
          _cpLogger.stop("CPInterfacesFeatureDM.shutdown");

          return true;

    }

    @Override    
    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
        _cpLogger.start("CPInterfacesFeatureDM.preDiscovery");
        // Null and non-IOS entities are logged as aborted and IOS routers log a normal stop, but
        // every path returns null, so this step only logs.
        if (null == cpNetworkEntity) {
            _cpLogger.abort("CPInterfacesFeatureDM.preDiscovery");
            return null;
        }
        // I am not concerned with Non-IOS network entities.
        if ( !(cpNetworkEntity instanceof CPCommonIOSRouter) ) {
            _cpLogger.abort("CPInterfacesFeatureDM.preDiscovery");
            return null;
        }
        _cpLogger.stop("CPInterfacesFeatureDM.preDiscovery");
        return null;
    }

    @Override    
    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity) throws CPFDMException {

         _cpLogger.start("CPInterfacesFeatureDM.discoverFeature");
        //check for NULL and non-IOS entities.
        if ((null == cpNetworkEntity) || !(cpNetworkEntity instanceof CPCommonIOSRouter) ) {
            // Null and non-IOS entities end with an abort log and a null result before any
            // callback is created.
            _cpLogger.abort("CPInterfacesFeatureDM.discoverFeature");
            return null;
        }
        // Register the Implementation Callbacks for Interfaces NEDM.
        CPInterfacesEngineCallback cpInterfacesEngCallback = new CPInterfacesEngineCallback();
        // The callback logs and swallows its own rule-file errors, so this catch only sees
        // exceptions that escape it, such as one from resolving the resource root. These are
        // logged and rethrown as CPFDMException, which skips registration.
        try {
               cpInterfacesEngCallback.addDefaultInterfacesEngineCallbackAttributes(cpNetworkEntity);
        }
        catch(Exception e) {
              _cpLogger.error(e.getMessage(), e);
              _cpLogger.abort("CPInterfacesFeatureDM.discoverFeature");
              throw new CPFDMException(e.getMessage(),e);

        }

        // Runs only after the rule file map has been stored on the entity.
        cpInterfacesEngCallback.registerIfSupported(cpNetworkEntity);

        _cpLogger.stop("CPInterfacesFeatureDM.discoverFeature");
        return null;
    }

    /**
     * No post-discovery work for interfaces.
     */
    @Override    
    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {

          _cpLogger.start("CPInterfacesFeatureDM.postDiscovery");
          _cpLogger.stop("CPInterfacesFeatureDM.postDiscovery");
          return null;

    }

    /**
     * Returns true without touching the entity.
     */
    @Override    
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
        
        _cpLogger.start("CPInterfacesFeatureDM.invalidateDiscovery");

        _cpLogger.stop("CPInterfacesFeatureDM.invalidateDiscovery");

        return true;

    }

}
