/*
 * Contract for entities that store and return arbitrary attribute values by key.
 */
package com.cisco.cp.loader.ep.feature;

public interface NERegistryEntity
{
	public void setAttribute(String attrKey, Object attrValue);  
	
	public Object getAttribute(String attrKey);  

}
