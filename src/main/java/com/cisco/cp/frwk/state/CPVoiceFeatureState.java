/*
 * Feature state whose name is fixed to the voice label and that otherwise uses the shared feature
 * transition table. It also exposes a cache-key constant.
 */
package com.cisco.cp.frwk.state;

import java.io.Serializable;

public class CPVoiceFeatureState extends CPFeatureState implements Serializable
{
   /**
    * Fixed serial version, so serialized forms keep matching while the class stays compatible.
    */
   private static final long serialVersionUID	= 1L;
	private static final String _CACHE_PREFIX = "_cpVoiceFeatureState._CACHE";
   public static final String _CACHE_CP_VOICE_FEATURE_STATE = _CACHE_PREFIX + "_CP_VOICE_FEATURE_STATE";  

   private static final String _CP_VOICE_FEATURE_NAME = "CP Voice Feature";
	
	private static CPNEStateList _validStatesList = null;

	public CPVoiceFeatureState()
	{
		super(_CP_VOICE_FEATURE_NAME);
	}

	/**
	 * The code is stored without a transition check.
	 */
	public CPVoiceFeatureState(int newState)
	{
		super(_CP_VOICE_FEATURE_NAME, newState);
	}
}
