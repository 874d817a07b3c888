package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * This class generates the tags for SCCP groups. 
 * All the sccp ccm groups are allocated with a unique tag within a fixed limit of 65535.
*/
public class SCCPGroupTagGenerator extends TagGenerator {

	/**
	 * One generator per device, keyed by the device OID. Entries stay until resetInstance removes
	 * them.
	 */
	private static Hashtable<Integer, SCCPGroupTagGenerator> tagTable = new Hashtable<Integer, SCCPGroupTagGenerator>();
	/**
	 * Fixed limit for SCCP groups. It does not depend on any database row of the device.
	 */
	private static int SCCPGroupTagsLimit = 65535;

	/**
	 * Constructs a SCCPGroupTagGenerator object for the given device
	 * 
	 * @param device
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	private SCCPGroupTagGenerator(CPNetworkEntity device) throws InvalidTagException, DatabaseException {
		super(device);
	}

	/**
	 * Returns an instance of this class for the given device object. The instance is not allocated for the first time unless <code>getTag()</code> method is called.
	 * 
	 * @param device
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	public synchronized static SCCPGroupTagGenerator getInstance(CPNetworkEntity device) throws InvalidTagException, DatabaseException {
		SCCPGroupTagGenerator tagGen = null;

		// A null device yields null rather than an exception.
		if (device != null) {

			tagGen = tagTable.get(device.getOID());
			if (tagGen == null) {

				tagGen = new SCCPGroupTagGenerator(device);
				tagTable.put(device.getOID(), tagGen);
			}
		}
		return tagGen;
	}

	/**
	 * Removes the reference to the TagGenerator object from the instance pool. Calling this method will clean up the cache of this object, hence it should only be used if full refresh is necessary.
	 * 
	 * @param device
	 */
	public static void resetInstance(CPNetworkEntity device) {
		if (device != null) {
			tagTable.remove(device.getOID());
		}
	}

	public TagNumberController getTagNumberController() throws DatabaseException {

		// Every SCCP group generator gets the same fixed limit of 65535.
		return new TagNumberController(SCCPGroupTagGenerator.SCCPGroupTagsLimit);
	}

	/**
	 * Only live groups are bound. No orphan table is consulted for SCCP groups.
	 */
	protected void bindUsedTags() throws DatabaseException, InvalidTagException {
		// bind all the tags of existing sccp groups
		List sccpGroupList = getSCCPCCMGroupfromDB();

		if (sccpGroupList == null || sccpGroupList.size() == 0) {
			// nothing to do
		} else {

			CallManagerServerGroup sccpGroup;

			Iterator itr = sccpGroupList.iterator();
			while (itr.hasNext()) {
				sccpGroup = (CallManagerServerGroup) itr.next();

				// Every group of the device is bound, with no type filter and no duplicate check.
				controller.bind(sccpGroup.getTag());

			}
		}
	}

	/**
	 * Checks whether the given number is allocated.
	 * 
	 * @param num
	 * @return true if number is allocated (bound), false otherwise
	 */
	public boolean isNumberAllocated(int num) {
		// Reports bindings from the database load as well as numbers reserved through bind.
		return controller.isNumberAllocated(num);
	}

	/**
	 * Bind (by including it into range of used tags) a particular tag number
	 * 
	 * @param num
	 *            - Tag number to be bound
	 * @throws InvalidTagException
	 */
	public void bind(int num) throws InvalidTagException {
		controller.bind(num);
	}

	/**
	 * Returns all sccp groups on the device
	 * 
	 * @throws DatabaseException
	 */
	private List getSCCPCCMGroupfromDB() throws DatabaseException {
		CallManagerServerGroup sccpGroup = new CallManagerServerGroup();
		sccpGroup.setDevice(device);
		return CounterPointDBDAO.getAllObjects(sccpGroup);

	}
}
