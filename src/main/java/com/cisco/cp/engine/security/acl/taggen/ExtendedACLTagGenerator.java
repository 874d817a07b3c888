/*
 * Per-device cached tag generator for numbers bounded by 100 and 199, holding one instance per
 * device OID in a static table. getInstance creates and stores it on first request, and
 * resetInstance removes it so a later call constructs a new one.
 */
package com.cisco.cp.engine.security.acl.taggen;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;

public class ExtendedACLTagGenerator extends ACLTagGenerator  {
	private static Hashtable<Integer, ExtendedACLTagGenerator> tagTable = new Hashtable<Integer, ExtendedACLTagGenerator>();
	private static int MIN_LIMIT = 100;
	private static int MAX_LIMIT = 199;
	
	private ExtendedACLTagGenerator(CPNetworkEntity device) throws InvalidTagException, DatabaseException{
		super(device);
	}
	
	public static void resetInstance(CPNetworkEntity device){
		if(device != null){
			tagTable.remove(device.getOID());
		}
	}
	
	/**
	 * Null device yields null; a constructor exception propagates and leaves the table unchanged.
	 */
	public static synchronized ExtendedACLTagGenerator getInstance(CPNetworkEntity device) throws InvalidTagException, DatabaseException{
		ExtendedACLTagGenerator tagGen = null;
		if(device != null){
			tagGen = tagTable.get(device.getOID());
			if (tagGen == null) {
				tagGen = new ExtendedACLTagGenerator(device);
				tagTable.put(device.getOID(),tagGen);
			}
		}
		
		return tagGen;
	}

	protected TagNumberController getTagNumberController() throws DatabaseException {
	      // Builds a new controller on each call, bounded by 100 and 199.
	      return new TagNumberController(MIN_LIMIT, MAX_LIMIT);
    }
	  
}
