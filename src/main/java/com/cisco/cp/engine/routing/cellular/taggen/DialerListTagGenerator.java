/*
 * Keeps one tag generator per network device, cached in a static table keyed by the device OID,
 * for numbering dialer lists. getInstance creates a generator the first time a device is requested
 * and returns the cached one after that. resetInstance drops the cached entry, so the next
 * getInstance builds a fresh generator. bindUsedTags reads the device's stored dialer lists and
 * binds each group number in the controller inherited from TagGenerator, and bind lets callers
 * mark more numbers as taken.
 */
package com.cisco.cp.engine.routing.cellular.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class DialerListTagGenerator extends TagGenerator {
        
    /**
     * Static, so a cached generator outlives any single rule run until resetInstance removes it.
     */
    private static Hashtable<Integer, DialerListTagGenerator> tagTable = new Hashtable();
    
    private DialerListTagGenerator(CPNetworkEntity device)
        throws InvalidTagException, DatabaseException
    {
        super(device);
    }

    public synchronized static DialerListTagGenerator getInstance(
        CPNetworkEntity device) throws InvalidTagException, DatabaseException
    {
        // A null device skips the lookup and the cache update, and the method returns null.
        DialerListTagGenerator tagGen = null;
        if(device != null) {
            tagGen = tagTable.get(device.getOID());
            if(tagGen == null) {
                tagGen = new DialerListTagGenerator(device);
                tagTable.put(device.getOID(), tagGen);
            }
        }
        return tagGen;
    }

    /**
     * Not locked on the class like getInstance, but Hashtable.remove is itself synchronized;
     * removing an OID that is not cached does nothing.
     */
    public static void resetInstance(CPNetworkEntity device) {
        if(device != null) {
            tagTable.remove(device.getOID());
        }
    }
    
    /**
     * Returns the tag controller implementation.
     */
    protected TagNumberController getTagNumberController() throws DatabaseException {
        // A new controller is built on every call, each constructed with the argument 128.
        return new TagNumberController(128);
    }

    /**
     * Bind already used tags.
     * @throws InvalidTagException
     */
    protected void bindUsedTags() throws InvalidTagException, DatabaseException {

        List dIntfList = getAllDialerListFromDB();
        if(dIntfList == null || dIntfList.size() == 0) {
            return;
        }

        Iterator dIntfIter = dIntfList.iterator();
        while(dIntfIter.hasNext()) {
            DialerList dListModel = (DialerList)dIntfIter.next();
            // Each group number must parse as a decimal int; a non-numeric or null value throws
            // NumberFormatException and no later list is bound.
            int dListTag = Integer.parseInt(dListModel.getGroupNumber());
            controller.bind(dListTag);
        }
    }

    /**
     * Returns all the dialer list for the device.
     * @throws DatabaseException
     */
    private List getAllDialerListFromDB() throws DatabaseException {

        DialerList dListModel = new DialerList();
        dListModel.setDevice(device);
        return CounterPointDBDAO.getAllObjects(dListModel);
    }

    /**
     * Marks the tag as allocated.
     * @param num tag to be bound.
     */
    public void bind(int num) throws InvalidTagException {
        // Marks a number as used in the same controller that bindUsedTags fills from the database.
        controller.bind(num);
    }
}
