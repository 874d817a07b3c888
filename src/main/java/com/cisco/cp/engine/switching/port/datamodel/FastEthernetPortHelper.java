/*
 * Holds a Fast Ethernet port and a bridge to its changeset, but records nothing: every add,
 * remove, attribute set and merge has an empty body.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class FastEthernetPortHelper extends CounterPointObjectHelper {
  
  private FastEthernetPort fastEthernetPort;
  private BridgeCounterPointObject bridge;

	public FastEthernetPortHelper(FastEthernetPort fastEthernetPort)  {
		this.fastEthernetPort = fastEthernetPort;
		bridge = new BridgeCounterPointObject(fastEthernetPort);
    }	

  

  @Override
  public void addToCollection(int attrKey, CounterPointObject value)
  {
  } 



  /**
   * Returns false for any pair, including the same object passed twice.
   */
  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }



  @Override
  public void removeFromCollection(int attrKey, CounterPointObject value)
  {
  } 


 
  @Override
  public void setAttribute(int attrKey, Object value)
  {
  }



@Override
public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	
}
	
}
