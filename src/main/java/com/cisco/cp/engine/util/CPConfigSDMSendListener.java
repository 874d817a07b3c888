package com.cisco.cp.engine.util;

import java.util.HashMap;

/**
 * This interface abstracts SDM interface to Engine 
 */

public interface CPConfigSDMSendListener
{

   /**
    * Sends Config to SDM
    *
    * @param hostIP Host IP Address
    * @param cliStr CLI string to be sent to SDM
    */

   public void sendConfig( String hostIP, String cliStr );
   
   /**
    * Returns Feature Availability Information for the Device
    * 
    * @param hostIP Host IP Address.
    * @return HashMap Feature Availability Information. 
    */
  public HashMap getFeatureAvailabiltyInfo( String hostIP ); 
}
