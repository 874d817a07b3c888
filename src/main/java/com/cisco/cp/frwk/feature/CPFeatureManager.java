/*
 * Holds one lazily created manager and the consolidator plugged into it, and forwards
 * consolidation requests for a network entity to that consolidator. The consolidator sits in a
 * static field, so whatever was set last is used by every caller of getInstance.
 */
package com.cisco.cp.frwk.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class CPFeatureManager {

    private static final CPLogger _cpLogger = new CPLogger(
        "com.cisco.cp.frwk.feature.CPFeatureManager");

    private static CPFeatureManager _SINGLETON = null;

    private static CPFeatureConsolidator _cpFeatureConsolidator = null;

    private CPFeatureManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on each later call.
     */
    public static CPFeatureManager getInstance() {
        if (_SINGLETON == null) {
            _SINGLETON = new CPFeatureManager();
        }

        return _SINGLETON;
    }

    public void load() {

    }

    public void unload() {

    }

    //
    // Feature Consolidator
    //
    public void setFeatureConsolidator(CPFeatureConsolidator cpFeatureConsolidator) {
        _cpFeatureConsolidator = cpFeatureConsolidator;
    }

    public CPFeatureConsolidator getFeatureConsolidator() {
        return _cpFeatureConsolidator;
    }

    /**
     * Returns false and does nothing when the entity is null or no consolidator has been set;
     * otherwise it delegates to the consolidator and returns true once that call comes back.
     */
    public boolean consolidateFeatures(CPNetworkEntity cpNetworkEntity) {
        _cpLogger.debug("-> consolidateFeatures");

        if (null == cpNetworkEntity) {
            _cpLogger.debug("-X consolidateFeatures.cpNetworkEntity=null");
            return false;
        }

        if (null == _cpFeatureConsolidator) {
            _cpLogger.debug("-X consolidateFeatures._cpFeatureConsolidator=null");
            return false;
        }

        _cpFeatureConsolidator.consolidateFeatures(cpNetworkEntity);

        _cpLogger.debug("<- consolidateFeatures");
        return true;
    }

}
