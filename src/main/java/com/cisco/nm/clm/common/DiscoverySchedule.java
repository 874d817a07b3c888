/*
 * A Schedule for the DISCOVER_DEVICES task that carries the discovery settings to run and the
 * policy ids to apply. Both constructors pass that task to the Schedule constructor, which is
 * where a ClmException can come from.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class DiscoverySchedule extends Schedule implements Serializable
{
   private DiscoverySetting[] m_discovery_settings;
   private String[]           m_policy_ids;
	
   public DiscoverySchedule() throws ClmException{
	   super( ClmTask.DISCOVER_DEVICES );
   }

   /**
    * Settings and policy ids are stored as given. Each DiscoverySetting can also carry its own
    * policy ids besides the ones kept here.
    */
   public DiscoverySchedule( DiscoverySetting[] infos, String[] policy_ids ) throws ClmException{
	   super( ClmTask.DISCOVER_DEVICES ); 
	   m_discovery_settings = infos;
	   m_policy_ids = policy_ids;
   }

   public DiscoverySetting[]	getDiscoverySettings(){
	   return m_discovery_settings;
   }
   
   public void setDiscoverySettings( DiscoverySetting[] setting ){
	   m_discovery_settings = setting;
   }
   
   
   public String[] getPolicyIds(){
	   return m_policy_ids;
   }
   
   public void setPolicyIds( String[] ids ){
	   m_policy_ids = ids;
   }
}
