/*
 * Numbers IP SLA entries per device through one cached generator for each device, keyed by the
 * device OID in a static table. getInstance builds and stores a generator on first request, and
 * resetInstance drops it so the next request builds a fresh one. The number range comes from
 * getTagNumberController, which allows 1 up to Integer.MAX_VALUE. bindUsedTags marks the entry
 * number of every IP SLA stored for the device as taken, so auto-assignment skips them.
 */
package com.cisco.cp.engine.routing.core.ipsla.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSla;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class IPSlaTagGenerator extends TagGenerator {

    /**
     * Shared by all callers and keyed by device OID. getInstance is synchronized, so two requests
     * for the same device cannot both create and store a generator.
     */
    private static Hashtable<Integer, IPSlaTagGenerator> tagTable = new Hashtable<Integer, IPSlaTagGenerator>();

	private static int minIPSlaTagsLimit = 1;

	private static int maxIPSlaTagsLimit = Integer.MAX_VALUE;
    
    private IPSlaTagGenerator(CPNetworkEntity device) throws InvalidTagException,
                    DatabaseException {
        super(device);
    }
    
    /**
     * A null device returns null instead of throwing; any other device gets the cached generator
     * or a new one.
     */
    public static synchronized IPSlaTagGenerator getInstance(CPNetworkEntity device)
        throws InvalidTagException, DatabaseException {
        IPSlaTagGenerator tagGen = null;
        
        if (device != null) {
            tagGen = tagTable.get(device.getOID());
        
            if (tagGen == null) {
                tagGen = new IPSlaTagGenerator(device);
                tagTable.put(device.getOID(), tagGen);
            }
        }
        return tagGen;
    }
    
    /**
	 * This will reset IPSlaTag Generator
	 * instance for the given device from the hashtable.
	 * 
	 * @param device
	 */    
    public static void resetInstance ( CPNetworkEntity device )
    {
        if (device != null) {
            tagTable.remove(device.getOID());
        }        
    }
    
    @Override
	public TagNumberController getTagNumberController()
		throws DatabaseException {
		// A new controller with bounds 1 and Integer.MAX_VALUE is built on every call.
		return new TagNumberController(minIPSlaTagsLimit, maxIPSlaTagsLimit);
	}
    
    @Override
    protected void bindUsedTags() throws DatabaseException, InvalidTagException {
        List ipSlaList = getIPSlafromDB();
        
        // With no stored IP SLAs nothing is bound, leaving the whole range free.
        if ((ipSlaList == null) || (ipSlaList.size() == 0)) {
            return;
        }
        
        Iterator itr = ipSlaList.iterator();
        
        while (itr.hasNext()) {
            IPSla ips = (IPSla) itr.next();
            // Each stored entry number is bound on the inherited controller, so a duplicate or
            // out-of-range number surfaces as InvalidTagException from bind.
            controller.bind(ips.getIpslaEntryNo());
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
     

    /**
     * Builds an IPSla carrying only this generator's device and hands it to
     * CounterPointDBDAO.getAllObjects; bindUsedTags walks the list that comes back.
     */
    private List getIPSlafromDB() throws DatabaseException {
        IPSla ips = new IPSla();
        ips.setDevice(device);        
        return CounterPointDBDAO.getAllObjects(ips);
    }
    
}
