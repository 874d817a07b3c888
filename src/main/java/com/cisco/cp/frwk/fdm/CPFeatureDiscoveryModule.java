package com.cisco.cp.frwk.fdm;

import com.cisco.cp.common.cpplugin.CPPluginFunctions;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * <p>Title: CPFeatureDiscoveryModule.java</p>
 * <p>Description: Describes an feature discovery module that can be plugged into the dm function set</p>
 * 
 */
public interface CPFeatureDiscoveryModule extends CPPluginFunctions
{
	
	
    /**
     * Pre-discovery step for the provided network entity.
     *
     * @param ne of type CPNetworkEntity : the Network Entity
     * 
     * @return CPNEFeature feature bag object that accompany's the Network Entity
     * 
     * @throws CPFDMException
     *
     */
    CPNEFeature preDiscovery( CPNetworkEntity ne ) throws CPFDMException;

 
    /**
     * Starts the feature discovery process for the provided network entity.
     *
     * @param ne of type CPNetworkEntity : the Network Entity
     * 
     * @return CPNEFeature feature bag object that accompany's the Network Entity
     * 
     * @throws CPFDMException
     *
     */
    CPNEFeature discoverFeature( CPNetworkEntity ne ) throws CPFDMException;
    
    
    /**
     * Post-discovery step for the provided network entity.
     *
     * @param ne of type CPNetworkEntity : the Network Entity
     * 
     * @return CPNEFeature feature bag object that accompany's the Network Entity
     * 
     * @throws CPFDMException
     *
     */
    CPNEFeature postDiscovery( CPNetworkEntity ne ) throws CPFDMException;
 
    /**
     * invalidateDiscovery
     */
    boolean invalidateDiscovery( CPNetworkEntity ne ) throws CPFDMException;
    
}
