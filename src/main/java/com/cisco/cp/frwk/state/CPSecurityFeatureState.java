/*
 * Feature state whose name is fixed to the security label, so it gets the inherited unavailable,
 * ready and disabled transitions. It also exposes a cache-key constant.
 */
package com.cisco.cp.frwk.state;

import java.io.Serializable;

public class CPSecurityFeatureState extends CPFeatureState implements Serializable
{

	private static final String _CACHE_PREFIX = "_cpSecurityFeatureState._CACHE";
   public static final String _CACHE_CP_SECURITY_FEATURE_STATE = _CACHE_PREFIX + "_CP_SECURITY_FEATURE_STATE";  

   private static final String _CP_SECURITY_FEATURE_NAME = "CP Security Feature";
	
	private static CPNEStateList _validStatesList = null;

	public CPSecurityFeatureState()
	{
		super(_CP_SECURITY_FEATURE_NAME);
	}

	/**
	 * The code is stored without a transition check.
	 */
	public CPSecurityFeatureState(int newState)
	{
		super(_CP_SECURITY_FEATURE_NAME, newState);
	}
}
