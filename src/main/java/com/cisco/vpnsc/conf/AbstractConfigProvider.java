/*
 * Declares a ConfigProvider base in which every lookup method throws
 * UnsupportedOperationException. A concrete provider extends it and overrides only the lookups it
 * serves. Calls to any method left unoverridden fail at run time, not at compile time. For
 * example, FileConfigProvider does not override getPropertyMap, so calling getPropertyMap on it
 * throws.
 */
package com.cisco.vpnsc.conf;

import java.util.Map;

public abstract class AbstractConfigProvider implements ConfigProvider {

   /**
    * The Map is raw and untyped. No shown code defines what recurse changes.
    */
   public Map getPropertyMap(String componentPath, boolean recurse){
	    throw new UnsupportedOperationException("No implmentation");
   }
   public String [] getProperties(String propertyPath){
   		throw new UnsupportedOperationException("No implmentation");
   }
   public String [] getProperties(String propertyPath, String delimiters){
   		throw new UnsupportedOperationException("No implmentation");
   }
   public String [] getProperties(String propertyPath ,String[] defaultValue){
   		throw new UnsupportedOperationException("No implmentation");
   }
   public String [] getProperties(String componentPath ,String [] defaultValue, String delimiters){
   		throw new UnsupportedOperationException("No implmentation");
   }

   public String getProperty(String propertyPath){
		throw new UnsupportedOperationException("No implmentation");
   }
   public String getProperty(String propertyPath, String defaultValue){
		throw new UnsupportedOperationException("No implmentation");
   }
   public boolean getBooleanProperty(String propertyPath){
		throw new UnsupportedOperationException("No implmentation");
   }
   public boolean getBooleanProperty(String propertyPath, boolean defaultValue){
		throw new UnsupportedOperationException("No implmentation");
   }

   public int getIntProperty(String propertyPath)
    {
        throw new UnsupportedOperationException("No implmentation");
    }
   public int getIntProperty(String propertyPath, int defaultValue)
    {
        throw new UnsupportedOperationException("No implmentation");
    }


}
