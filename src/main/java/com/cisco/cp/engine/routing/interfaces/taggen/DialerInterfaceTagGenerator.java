package com.cisco.cp.engine.routing.interfaces.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Dialer interface tag generator  
 */
public class DialerInterfaceTagGenerator extends TagGenerator {
	
    /**
     * One cached generator per device OID, so every caller for a device shares one controller and
     * its bound tags.
     */
    private static Hashtable<Integer, DialerInterfaceTagGenerator> tagTable = new Hashtable<Integer, DialerInterfaceTagGenerator>();
	 /**
	 * class constructor for DialerInterfaceTagGenerator
	 * @param device device the main interface belongs to
	 * @exception InvalidTagException if it throws from super class constructor 
	 * @exception DatabaseException if it throws from super class constructor 
	 */
	private DialerInterfaceTagGenerator(CPNetworkEntity device)
	throws InvalidTagException, DatabaseException {
		super(device);
    }

	/**
	 * provides synchronized  tag generator instance to ensure that a tag can be 
	 * binded by only one server
	 * @param device device the main interface belongs to
	 * @return DialerInterfaceTagGenerator tag generator instance
	 */
    public static synchronized DialerInterfaceTagGenerator getInstance(CPNetworkEntity device)
    throws InvalidTagException, DatabaseException
    {
    	DialerInterfaceTagGenerator tagGen = null;
		// A null device yields null and caches nothing.
		if (device != null) {
			tagGen = tagTable.get(device.getOID());
			if (tagGen == null) {
				// If the constructor throws, nothing is stored, so the next call tries again.
				tagGen = new DialerInterfaceTagGenerator(device);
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
	 * creates the controller for the tag generation from the device's tag limit attribute
	 * @return TagNumberController
	 */
	protected TagNumberController getTagNumberController() throws DatabaseException
	{
		// Must stay the same text as InterfaceCommonUtils._ATTR_DIALER_INTF_TAG_LIMIT. A
		// non-numeric value makes parseInt throw NumberFormatException.
		String value = (String)device.getAttribute("_ATTR_DIALER_INTF_TAG_LIMIT");
		int tagLimit = 0;
		if (value != null) {
			tagLimit = Integer.parseInt(value);
		} else {
			// -1 marks that no limit attribute was provided for the device
			tagLimit = -1;
		}
		// The controller gets 0 and the limit, which is -1 when the attribute is absent.
		return new TagNumberController(0,tagLimit);
	}
	
	/**
	 * this method binds used numbers and throws exception if it is already binded
	 * do not bind interface with subinterface
	 * @exception InvalidTagException if it is already binded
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
			// Only the port part of the interface ID is used as the tag.
			int intfTag = dIntf.getIfID().getPort();
			int subIntfTag = dIntf.getIfID().getSubIfID();
			// do not bind interfaces with subinterfaces
			if (subIntfTag<=0) {
				// Unlike the pool generator, there is no isNumberAllocated check, so a port that
				// is already bound raises InvalidTagException.
				controller.bind(intfTag);
			}
		}
	}
	
	/**
	 * gets the list of dialer interface from database
	 * @exception DatabaseException if it fails to retrieve 
	 * @return List all dialer interfaces in database for the device
	 */
	private List getAllDialerIntfFromDB() throws DatabaseException {
		// A blank DialerInterface carrying only the device is passed to getAllObjects as the
		// lookup key.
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
