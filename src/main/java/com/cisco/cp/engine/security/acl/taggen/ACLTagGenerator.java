/*
 * Base for the per-range ACL tag generators. Subclasses supply the number range through
 * getTagNumberController. This class binds the numbers already used by the device's stored ACLs
 * and lets callers bind more through the inherited controller.
 */
package com.cisco.cp.engine.security.acl.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

public abstract class ACLTagGenerator extends TagGenerator {
	/**
	   * Constructor can not be intialised from out side as it is
	   * used as a factory design pattern. 
	   * 
	   * @param device
	   */
	protected ACLTagGenerator(CPNetworkEntity device) throws InvalidTagException, DatabaseException{
		super(device);
	}
	
	protected void bindUsedTags() throws InvalidTagException, DatabaseException  {
		 // get all Associated ACL's
	      ACL acl = new ACL();
	      acl.setDevice(device);
	    
	      // An ACL carrying only this device is passed as the query object; a null or empty result
	      // binds nothing.
	      List<ACL> aclList = CounterPointDBDAO.getAllObjects(acl);
	      if(aclList == null || aclList.size() == 0){
	    	  return;
	      }
	      for(ACL aclInList : aclList) {
	    	  String aclName = aclInList.getStrNameOrNumber();
	    	  // For a name such as "110" the number 110 is bound; a non-numeric name keeps -1,
	    	  // which is still passed to bind.
	    	  int aclNumber = -1;
	    	  try {
				aclNumber = Integer.parseInt(aclName);
	    	  } catch (NumberFormatException e) {
				// ignore 
	    	  }
	    	  try {
	    		  // An InvalidTagException for one ACL is swallowed so the remaining ACLs are
	    		  // still bound.
	    		  controller.bind(aclNumber);
	    	  } catch (InvalidTagException e) {
	    		  // ignore
	    	  }
	      }
	}
	
	public void bind(int num) throws InvalidTagException {
		controller.bind(num);
	}
}
