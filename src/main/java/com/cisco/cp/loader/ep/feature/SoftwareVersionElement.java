/*
 * A condition element that tests the IOS version attribute, matching a version string by exact
 * name if one is set, otherwise by name pattern, and passing any version when neither is set.
 */
package com.cisco.cp.loader.ep.feature;

class SoftwareVersionElement extends AbstractConditionElemObject 
{
	SoftwareVersionElement() 
	{
		super();
		setTargetAttributeName("_cpcid._ATTR_IOS_VERSION");
	}

	public boolean evaluateByVersionValue(String versionValue)
	{
		boolean result = true;
		
		if(name != null)
		{
			 result = evaluateByName(versionValue);
		}	
		else if(namePattern != null)
		{
			result = evaluateByNamePattern(versionValue);
		}
			
		return result;
	}
}
