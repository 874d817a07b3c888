package com.cisco.cp.engine.routing.interfaces.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * tag generator for dialer pool number
 */
public class DialerPoolTagGenerator extends TagGenerator {
	
    /**
     * This table is separate from the interface tag table, so pool numbers and interface tags are
     * tracked apart for the same device.
     */
    private static Hashtable<Integer, DialerPoolTagGenerator> tagTable = new Hashtable<Integer, DialerPoolTagGenerator>();
	/**
	 * class constructor for DialerPoolTagGenerator
	 * @param device device the main interface belongs to
	 * @exception InvalidTagException if it throws from super class constructor 
	 * @exception DatabaseException if it throws from super class constructor 
	 */
	private DialerPoolTagGenerator(CPNetworkEntity device)
	throws InvalidTagException, DatabaseException {
		super(device);
    }

	 /**
	 * provides synchronized  tag generator instance to ensure that a tag can be 
	 * binded by only one server
	 * @param device device the main interface belongs to
	 * @return DialerPoolTagGenerator tag generator instance
	 */
    public static synchronized DialerPoolTagGenerator 
    getInstance(CPNetworkEntity device)
    throws InvalidTagException, DatabaseException
    {
    	DialerPoolTagGenerator tagGen = null;
		// A null device yields null and caches nothing.
		if (device != null) {
			tagGen = tagTable.get(device.getOID());
			if (tagGen == null) {
				// If the constructor throws, nothing is stored, so the next call tries again.
				tagGen = new DialerPoolTagGenerator(device);
			    tagTable.put(device.getOID(), tagGen);
			}
		}
	    return tagGen;
    }
    
	/**
	 * delete the device key from hashtable
	 *
	 */
	public static void resetInstance(CPNetworkEntity device) {
		if (device != null) {
			tagTable.remove(device.getOID());
		}
	}

	/**
	 * create controller for the tag generation
	 * @return TagNumberController
	 */
	protected TagNumberController getTagNumberController() throws DatabaseException{
		// Fixed setting of 255. No device attribute is read, unlike the dialer interface
		// generator.
		return new TagNumberController(255);
	}
	
	/**
	 * this method binds the pool numbers used by dialer interfaces that are not yet allocated
	 * @exception InvalidTagException if binding fails
	 * @exception DatabaseException if it fails to retrieve dialer interface list
	 */
	protected void bindUsedTags() throws InvalidTagException, DatabaseException {
		// get all dialer interfaces for the device
		List dIntfList =  getAllDialerIntfFromDB();
		if (null == dIntfList || dIntfList.size()==0) {
			return;
		}
		for (Iterator dIntfIter =dIntfList.iterator(); dIntfIter.hasNext();) {
			DialerInterface dIntf = (DialerInterface)dIntfIter.next();
			DialerDialerConfig dialer = dIntf.getDialerConfig();
			// Interfaces without a dialer config add nothing.
			if ( null != dialer ) {
				int poolNum = dialer.getPoolNumber();
				// Pool numbers of 0 or less are skipped. The isNumberAllocated check lets several
				// interfaces share one pool number: with two interfaces on pool 4, 4 is bound once
				// and no InvalidTagException is raised.
				if ((poolNum > 0) && !controller.isNumberAllocated(poolNum)) {
					controller.bind(poolNum);
				}
			}
		}
	}
	
	/**
	 * gets the list of dialer interface from database
	 * @exception DatabaseException if it fails to retrieve 
	 * @return List of all dialer interfaces in database of the device
	 */
	private List getAllDialerIntfFromDB() throws DatabaseException {
		DialerInterface dIntf = new DialerInterface();
		dIntf.setDevice(device);
		return CounterPointDBDAO.getAllObjects(dIntf);
	}
	
	 /**
	 * binds a number
	 * @param num number to be binded
	 * @exception InvalidTagException if the number is already binded
	 **/
      public void bind(int num) throws InvalidTagException {
      controller.bind(num);
 	}
}
