package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.OrphanSDSPFarmTags;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Generates tags for SCCP DSP farms on one device, with one shared generator per device OID. Live
 * and orphan farm tags are both treated as used.
 */
public class SDSPFarmTagGenerator extends TagGenerator {

	/**
	 * The pool is keyed by the OID of the CPNetworkEntity passed in. Entries stay until
	 * resetInstance removes them.
	 */
	private static Hashtable<Integer, SDSPFarmTagGenerator> tagTable = new Hashtable<Integer, SDSPFarmTagGenerator>();

	/**
	 * Constructs a SDSPFarmTagGenerator object for the given device
	 * 
	 * @param ephone
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	private SDSPFarmTagGenerator(CPNetworkEntity ephone) throws InvalidTagException, DatabaseException {
		super(ephone);
	}

	/**
	 * Returns an instance of this class for the given device object. The instance is not allocated for the first time unless <code>getTag()</code> method is called.
	 * 
	 * @param ephone
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	public synchronized static SDSPFarmTagGenerator getInstance(CPNetworkEntity ephone) throws InvalidTagException, DatabaseException {
		SDSPFarmTagGenerator tagGen = null;

		// A null entity yields null rather than an exception.
		if (ephone != null) {

			tagGen = tagTable.get(ephone.getOID());
			if (tagGen == null) {

				tagGen = new SDSPFarmTagGenerator(ephone);
				tagTable.put(ephone.getOID(), tagGen);

			}
		}
		return tagGen;
	}

	/**
	 * Removes the reference to the TagGenerator object from the instance pool. Calling this method will clean up the cache of this object, hence it should only be used if full refresh is necessary.
	 * 
	 * @param ephone
	 */
	public static void resetInstance(CPNetworkEntity ephone) {

		if (ephone != null) {
			tagTable.remove(ephone.getOID());
		}
	}

	public TagNumberController getTagNumberController() throws DatabaseException {

		// At most 5 farm tags per device. Orphan tags count against this fixed capacity too.
		return new TagNumberController(5);
	}

	/**
	 * Live farms are bound before orphans, so the orphan pass can skip tags already held by a live
	 * farm.
	 */
	protected void bindUsedTags() throws DatabaseException, InvalidTagException {
		// bind all the tags of existing SDSP farms
		bindUsedSDSPFarmTags();
		// bind all tags of orphan SDSP farms
		bindOrphanSDSPFarmTags();
	}

	/**
	 * Bind (by including it into range of used tags) all the tags under use by SDSPFarm on the given device.
	 */
	private void bindUsedSDSPFarmTags() throws DatabaseException, InvalidTagException {

		List sdspFarmList = getSCCPDspFarmfromDB();

		if (sdspFarmList == null || sdspFarmList.size() == 0) {
			// nothing to do
		} else {

			SCCPDSPFarm sdspfarm;

			Iterator itr = sdspFarmList.iterator();
			while (itr.hasNext()) {

				sdspfarm = (SCCPDSPFarm) itr.next();

				// Every live farm is bound, with no duplicate check.
				controller.bind(sdspfarm.getTag().intValue());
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

	public int getNumberOfTagsUsed() {
		// Counts every bound number: live farms, orphan tags and numbers reserved through bind.
		// Example: 2 live farms plus 1 distinct orphan tag gives 3.
		return controller.getAllBoundNumbers().length;
	}

	/**
	 * Bind tags of all the orphan SDSP farms.
	 */
	private void bindOrphanSDSPFarmTags() throws DatabaseException, InvalidTagException {

		List orphanTagsList = getOrphanTagsFromDB();

		if (orphanTagsList == null || orphanTagsList.size() == 0)
			return; // nothing to do

		Object obj;
		String tagStr;
		int tag;
		Iterator iter = orphanTagsList.iterator();
		while (iter.hasNext()) {
			obj = iter.next();
			// Rows that are null or of another type are ignored.
			if (null != obj && obj instanceof OrphanSDSPFarmTags) {
				tagStr = ((OrphanSDSPFarmTags) obj).getTag();

				try {
					// A null tag string also ends up here and is skipped, as is a stored "-1".
					tag = Integer.parseInt(tagStr);
				} catch (Throwable te) {
					// a non-numeric tag is skipped
					tag = (-1);
				}
				if (tag != (-1)) {
					// Orphan tags already held by a live farm or an earlier orphan row are not
					// bound again.
					if (!(controller.isNumberAllocated(tag))) {

						controller.bind(tag);
					}
				}

			}
		}

	}

	private List getOrphanTagsFromDB() throws DatabaseException {
		OrphanSDSPFarmTags orphanTags = new OrphanSDSPFarmTags();
		orphanTags.setDevice(device);

		return CounterPointDBDAO.getAllObjects(orphanTags);

	}

	/**
	 * Returns all SCCP DSP farms on the device
	 * 
	 * @throws DatabaseException
	 */
	private List getSCCPDspFarmfromDB() throws DatabaseException {
		SCCPDSPFarm sdspfarm = new SCCPDSPFarm();
		sdspfarm.setDevice(device);
		return CounterPointDBDAO.getAllObjects(sdspfarm);
	}
}
