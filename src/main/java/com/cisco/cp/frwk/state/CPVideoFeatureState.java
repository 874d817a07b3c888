/*
 * Feature state whose name is fixed to the video label and that otherwise uses the shared feature
 * transition table. It also exposes a cache-key constant.
 */
package com.cisco.cp.frwk.state;

import java.io.Serializable;

public class CPVideoFeatureState extends CPFeatureState implements Serializable
{

	private static final String _CACHE_PREFIX = "_cpVideoFeatureState._CACHE";
   public static final String _CACHE_CP_VIDEO_FEATURE_STATE = _CACHE_PREFIX + "_CP_VIDEO_FEATURE_STATE";  

   private static final String _CP_VIDEO_FEATURE_NAME = "CP Video Feature";
	
	private static CPNEStateList _validStatesList = null;

	public CPVideoFeatureState()
	{
		super(_CP_VIDEO_FEATURE_NAME);
	}

	/**
	 * The code is stored without a transition check.
	 */
	public CPVideoFeatureState(int newState)
	{
		super(_CP_VIDEO_FEATURE_NAME, newState);
	}
}
