package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.OrphanHuntGroupTags;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.List;

/**
 * Generates the tags for hunt groups. 
 * All the hunt groups are allocated with a unique tag within a fixed limit of 100.
 * 
 */
public class HuntGroupTagGenerator extends TagGenerator
{
	/**
	 * One generator per device, keyed by the device OID. Entries stay until resetInstance removes
	 * them.
	 */
	private static Hashtable<Integer, HuntGroupTagGenerator> tagTable = new Hashtable<Integer, HuntGroupTagGenerator>() ;
	
	/**
	 * Localized message handed to the controller on every automatic allocation in getTag.
	 */
	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cannotcreatehuntgroup", null);
 
	/**
	 * Constructs HuntGroupTagGenerator object for the given device.
	 * @param device
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	private HuntGroupTagGenerator(CPNetworkEntity device) throws InvalidTagException, DatabaseException 
	{
		super(device);
	}
	
	/**
	 * Returns an instance of this class for the given device object. The instance is not allocated for the
	 * first time unless <code>getTag()</code> method is called.
	 * @param device
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	public synchronized static HuntGroupTagGenerator getInstance(CPNetworkEntity device) throws InvalidTagException, DatabaseException
	{
		HuntGroupTagGenerator tagGen = null ;
		// A null device yields null rather than an exception.
		if (device != null)
		{
			tagGen = tagTable.get(device.getOID()) ;
			if (tagGen == null)
			{
				tagGen = new HuntGroupTagGenerator(device) ;
				tagTable.put(device.getOID(), tagGen) ;
			} 
		}
		return tagGen ;
	}
	
	/**
	 * Removes the reference to the TagGenerator object from the instance pool. Calling this method will clean up the 
	 * cache of this object, hence it should only be used if full refresh is necessary.
	 * @param device
	 */
	public static void resetInstance(CPNetworkEntity device)
	{
		if (device != null)
		{
			tagTable.remove(device.getOID()) ;
		}
	}

	protected TagNumberController getTagNumberController() throws DatabaseException 
	{	
		// Hunt groups use a fixed limit of 100, whatever the device's telephony settings.
		// Extensions and phones read their limits from the database instead.
		int limit = 100 ;
		return new TagNumberController(limit) ;
	}
	
	/**
	 * Tags of live hunt groups are bound first, then tags recorded for orphan hunt groups, so a
	 * new tag avoids both.
	 */
	protected void bindUsedTags() throws InvalidTagException, DatabaseException
	{
		bindUsedHuntGroupTags() ;
		bindOprhanHuntGroupTags();
	}
	
	private void bindOprhanHuntGroupTags() throws DatabaseException, InvalidTagException{
		
		List<OrphanHuntGroupTags> orphanHuntGroupsTags = getOrphanHuntGroupTagsFromDB();
		
		if (orphanHuntGroupsTags == null || orphanHuntGroupsTags.size() == 0)
			return ; //nothing to do
	
		for (OrphanHuntGroupTags orphanHGObject : orphanHuntGroupsTags) {
			// Every orphan row is bound directly, with no check for a tag already bound by a live
			// hunt group.
			controller.bind(orphanHGObject.getTag().intValue());
		}
	}

	private List<OrphanHuntGroupTags> getOrphanHuntGroupTagsFromDB() throws DatabaseException{
		
		OrphanHuntGroupTags orphanHuntGroups = new OrphanHuntGroupTags();
		orphanHuntGroups.setDevice(device);
		
		return CounterPointDBDAO.getAllObjects(orphanHuntGroups) ;
		
	}
	
	/**
	 * Bind (by including it into range of used tags) hunt group tags belonging to the device.
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	private void bindUsedHuntGroupTags() throws InvalidTagException, DatabaseException
	{
		List<EphoneHuntGroup> huntGroupsList = getAllHuntGroupsFromDB() ;
		
		if (huntGroupsList == null || huntGroupsList.size() == 0)
			return ; //nothing to do
		
		for (EphoneHuntGroup hgObject : huntGroupsList) {
			controller.bind(hgObject.getTag().intValue());
		}
	}
	
	
	/**
	 * Returns all hunt groups on the device
	 */
	private List<EphoneHuntGroup> getAllHuntGroupsFromDB() throws DatabaseException
	{
		EphoneHuntGroup huntGroup = new EphoneHuntGroup();
		huntGroup.setDevice(device);
		
		return CounterPointDBDAO.getAllObjects(huntGroup) ;
	}
	
	public int getTag() throws InvalidTagException
	{
		// The controller picks a free number, binds it and returns it.
		return controller.bind(this.errorMessage);
	}
	
	/**
	 * Bind (by including it into range of used tags) a particular tag number
	 * @param num - Tag number to be bound
	 * @throws InvalidTagException
	 */
	public void bind(int num) throws InvalidTagException
	{
		controller.bind(num) ;
	}

}
