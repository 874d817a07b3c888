/*
 * Keeps one tag generator per device, keyed by the device OID, that hands out ACL numbers bounded
 * by 1 and 2699. That span contains each range used by the sibling generators. getInstance creates
 * and caches a generator lazily, and resetInstance drops the cached one so the next call builds
 * afresh.
 */
package com.cisco.cp.engine.security.acl.taggen;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;

public class ACLTagGenCommon extends ACLTagGenerator {
	private static Hashtable<Integer, ACLTagGenCommon> tagTable = new Hashtable<Integer, ACLTagGenCommon>();
	private static int MIN_LIMIT = 1;
	private static int MAX_LIMIT = 2699;
	   
	private ACLTagGenCommon(CPNetworkEntity device) throws InvalidTagException, DatabaseException{
		super(device);
	}
	   
	public static void resetInstance(CPNetworkEntity device){
		if(device != null){
			tagTable.remove(device.getOID());
		}
	}
	   
	/**
	 * Returns null for a null device; synchronized so two callers cannot both build and store a
	 * generator for one OID.
	 */
	public static synchronized ACLTagGenCommon getInstance(CPNetworkEntity device) throws InvalidTagException, DatabaseException{
		ACLTagGenCommon tagGen = null;
		if(device != null){
			tagGen = tagTable.get(device.getOID());
			if (tagGen == null) {
				tagGen = new ACLTagGenCommon(device);
				tagTable.put(device.getOID(),tagGen);
			}
		}

		return tagGen;
	}

	protected TagNumberController getTagNumberController() throws DatabaseException {
	      return new TagNumberController(MIN_LIMIT, MAX_LIMIT);
    }
}
