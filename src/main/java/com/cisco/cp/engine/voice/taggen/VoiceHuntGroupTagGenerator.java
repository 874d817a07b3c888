package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceHuntGroupTags;
import com.cisco.cp.engine.voice.datamodel.VoiceHuntGroup;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.List;

/**
 * This class takes care of the unique tag generation with no tag repetation
 */
public class VoiceHuntGroupTagGenerator extends TagGenerator {

	/**
	 * Table of EntiyOID to the TagGenerator object of that entity. i.e
	 * TelephonySystem.
	 * 
	 */
	private static Hashtable<Integer, VoiceHuntGroupTagGenerator> tagTable = new Hashtable<Integer, VoiceHuntGroupTagGenerator>();
	/**
	 * This localized message is resolved once per instance and handed to the controller when a new
	 * hunt group tag is requested.
	 */
	String errorMessage = ExceptionHandlerUtil.getL10NMessage(
			"DataAccess_ErrorMessages", "cannotcreatehuntgroup", null);
	
	private VoiceHuntGroupTagGenerator(CPNetworkEntity device)
			throws InvalidTagException, DatabaseException {
		super(device);
	}

	/**
	 * This method checks if the VoiceHuntGroupTagGenerator already exists for
	 * the specified device,if not creates one and memorize it in the hash table.
	 * 
	 * @param device
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */

	public static synchronized VoiceHuntGroupTagGenerator getInstance(
			CPNetworkEntity device) throws InvalidTagException,
			DatabaseException {
		VoiceHuntGroupTagGenerator tagGen = null;
		if (device != null) {
			tagGen = tagTable.get(device.getOID());
			if (tagGen == null) {
				tagGen = new VoiceHuntGroupTagGenerator(device);
				tagTable.put(device.getOID(), tagGen);
			}
		}
		return tagGen;
	}

	/**
	 * This method removes the all the tagNumberControllers from the hashtable
	 * associated with specified networkEntity.
	 * 
	 * @param device
	 */

	public static void resetInstance(CPNetworkEntity device) {
		if (device != null) {
			tagTable.remove(device.getOID());
		}
	}

	/**
	 * This method creates tagNumbercontroller instance.
	 * 
	 * @return
	 * 
	 * @throws DatabaseException
	 */

	@Override
	protected TagNumberController getTagNumberController()
			throws DatabaseException {
		// Every device has a fixed limit of 100 hunt group tags, with no database lookup.
		return new TagNumberController(100);

	}

	/**
	 * This method returns the tag for the huntgroup object that is to be added.
	 * 
	 * @return
	 * @throws InvalidTagException
	 */
	@Override
	public int getTag() throws InvalidTagException {
		// Gives a new hunt group the next free number; the error message is used by the controller
		// when none is left.
		return controller.bind(errorMessage);
	}

	/**
	 * This method binds the tag for updating the huntgroup object.
	 * 
	 * @param tag
	 * @throws InvalidTagException
	 * 
	 */
	@Override
	public void bind(int tag) throws InvalidTagException {
		// Reserves the hunt group's existing tag when the hunt group is updated.
		controller.bind(tag);
	}

	/**
	 * This method identifies all voice hunt group objects i.e VoiceHuntGroup
	 * objects and binds the tags with TagNumberController(tagBindController).
	 */
	@Override
	protected void bindUsedTags() throws InvalidTagException, DatabaseException {
        // Binding Used tags
		bindUsedVoiceHuntGroupTags();
		
		//Binding Orphan tags
		bindOprhanVoiceHuntGroupTags();
	}
	
	/**
	 * This method bind orphan VoiceHuntGroup Tags
	 * 
	 * @throws DatabaseException
	 * @throws InvalidTagException
	 */
	private void bindOprhanVoiceHuntGroupTags() throws DatabaseException,
			InvalidTagException {
		// Orphan tags are bound alongside the live hunt group tags, so a new hunt group is not
		// given a number an orphan record still holds.
		List<OrphanVoiceHuntGroupTags> orphanVoiceHuntGroupsTags = getOrphanVoiceHuntGroupTagsFromDB();
		if ((orphanVoiceHuntGroupsTags == null)
				|| (orphanVoiceHuntGroupsTags.size() == 0)) {
			return;
		}
		
		// Unlike the phone pool orphans, these tags are bound without first checking
		// isNumberAllocated.
		for (OrphanVoiceHuntGroupTags orphanHGObject : orphanVoiceHuntGroupsTags) {
			Integer tagObj = orphanHGObject.getTag();
			// Each orphan's tag is unboxed, so every orphan record must carry a tag.
			controller.bind(tagObj.intValue());	
		}
	}
	
	/**
	 * This method fetch all the Orphan VoiceHuntGroup Tags from DB.
	 * 
	 * @return
	 * @throws DatabaseException
	 */
	private List<OrphanVoiceHuntGroupTags> getOrphanVoiceHuntGroupTagsFromDB()
			throws DatabaseException {
		OrphanVoiceHuntGroupTags orphanHuntGroups = new OrphanVoiceHuntGroupTags();
		orphanHuntGroups.setDevice(device);
		return (List<OrphanVoiceHuntGroupTags>) CounterPointDBDAO.getAllObjects(orphanHuntGroups);	
	}

	/**
	 * This method binds the used tags for VoiceHuntGroup
	 * 
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	private void bindUsedVoiceHuntGroupTags() throws InvalidTagException, DatabaseException {
		List<VoiceHuntGroup> huntGroupsList = getAllVoiceHuntGroupsFromDB();
		if ((huntGroupsList == null) || (huntGroupsList.size() == 0)) {
			return;
		}
		
		// Every stored hunt group is bound, with no type filter, before the orphan tags.
		for (VoiceHuntGroup hgObject : huntGroupsList) {
			Integer tagObj = hgObject.getTag();
			controller.bind(tagObj.intValue());
		}
	}

	/**
	 * This method fetch all the VoiceHuntGroups from DB.
	 * 
	 * @return
	 * @throws DatabaseException
	 */
	private List<VoiceHuntGroup> getAllVoiceHuntGroupsFromDB()
			throws DatabaseException {
		VoiceHuntGroup huntGroup = new VoiceHuntGroup();
		huntGroup.setDevice(device);
		return (List<VoiceHuntGroup>) CounterPointDBDAO.getAllObjects(huntGroup);
	}
}
