package com.cisco.cp.engine.routing.core.ipsla.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.TrackObject;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Per-device pool of track object numbers, kept separate from the IP SLA entry number pool.
 */
public class TrackTagGenerator extends TagGenerator {

	/**
	 * Holds one generator per device OID and is shared by every caller in the process.
	 */
	private static Hashtable<Integer, TrackTagGenerator> tagTable = new Hashtable<Integer, TrackTagGenerator>();

	private static int minTrackTagsLimit = 1;

	/**
	 * Track numbers are bounded to 1 through 500 as passed to the controller, unlike the unbounded
	 * IP SLA pool.
	 */
	private static int maxTrackTagsLimit = 500;

	private TrackTagGenerator(CPNetworkEntity device)
			throws InvalidTagException, DatabaseException {
		super(device);
	}

	/**
	 * Synchronized so two callers for the same device cannot each build and cache a generator. A
	 * null device returns null. If construction throws, nothing is cached.
	 */
	public static synchronized TrackTagGenerator getInstance(
			CPNetworkEntity device) throws InvalidTagException,
			DatabaseException {
		TrackTagGenerator tagGen = null;

     
		if (device != null) {
			tagGen = tagTable.get(device.getOID());

			if (tagGen == null) {
				tagGen = new TrackTagGenerator(device);
				tagTable.put(device.getOID(), tagGen);
			}
		}

		return tagGen;
	}
    

    /**
	 * This will reset TrackTag Generator instance for the given device from the
	 * hashtable.
	 * 
	 * @param device
	 */
    public static void resetInstance ( CPNetworkEntity device ) 
    {
        // Only drops the cached generator; the next getInstance for this device builds a new one.
        if (device != null) {
            tagTable.remove(device.getOID());
        }        
    }

    @Override
	public TagNumberController getTagNumberController()
		throws DatabaseException {
		return new TagNumberController(minTrackTagsLimit, maxTrackTagsLimit);
	}
    
    
    /**
     * Binds the numbers of all track objects stored for this device
     * to the controller so they are not flagged as available in the pool. 
     * 
     * @throws DatabaseException
     * @throws InvalidTagException 
     */
    @Override
    protected void bindUsedTags() throws DatabaseException, InvalidTagException {
        List toList = getTrackObjectfromDB();
        
        // A null or empty list means no stored track objects, so nothing is bound.
        if ((toList == null) || (toList.size() == 0)) {
            return;
        }
        
        Iterator itr = toList.iterator();
        
        while (itr.hasNext()) {
            TrackObject to = (TrackObject) itr.next();
                      
            // Binding a stored number removes it from auto-assignment. A stored number outside 1
            // to 500 surfaces as InvalidTagException from the controller.
            controller.bind(to.getTrackObjectNo());
        }
    }
    
      
    /**
     * This will bind the given tag number. 
     * This will basically just bind the given 
     * number so it is not deemed valid for auto assigning.
     * 
     * @param num
     * @throws InvalidTagException
     */
    @Override
    public void bind(int num) throws InvalidTagException {
        controller.bind(num);
    }
     

    private List getTrackObjectfromDB() throws DatabaseException {
        // A TrackObject carrying only the device is passed to getAllObjects to select this
        // device's track objects.
        TrackObject to = new TrackObject();
        to.setDevice(device);        
        return CounterPointDBDAO.getAllObjects(to);
    }
}
