package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceDnTags;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * This class takes care of the unique tag generation with no tag repetation
 *        
 */
public class SipExtensionTagGenerator extends TagGenerator  {

	/**
	 *  Table of EntiyOID to the SipExtensionTag generator object of that entity i.e TelephonySystem.
	 *  
	 */
	private static Hashtable<Integer,SipExtensionTagGenerator> tagTable = new Hashtable<Integer,SipExtensionTagGenerator>();
	
	/**
	 * The constructor is private, so each device gets its generator only through getInstance and
	 * shares one instance per OID.
	 */
	private SipExtensionTagGenerator(CPNetworkEntity device) throws InvalidTagException,DatabaseException {
		
		super(device);
	}
	
	/**
	 * This method checks if the SipExtensionTagGenerator already exists for the 
	 * specified device,if not creates one and memorize it in the hash table.
	 * @param device
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	
	public static synchronized SipExtensionTagGenerator getInstance(CPNetworkEntity device) throws InvalidTagException,DatabaseException {
		 // A null device returns null rather than throwing, so callers must check the result.
		 SipExtensionTagGenerator tagGen = null;
		 if(device != null) {  
		     // The table is keyed by device OID, so two device objects with the same OID share one
		     // generator.
		     tagGen = tagTable.get(device.getOID());
			 if(tagGen == null) {
			   tagGen = new SipExtensionTagGenerator(device);
			   tagTable.put(device.getOID(),tagGen);
			 }
		  }
		  return tagGen;
		}
	
	
	/**
	 * This method removes the all the tagNumberControllers from the hashtable 
	 * associated with specified networkEntity.
	 * @param device
	 */
	
	 public static void resetInstance(CPNetworkEntity device) {
			if(device != null) {
			 // After removal, the next getInstance for this OID builds a new generator instead of
			 // reusing the old one.
			 tagTable.remove(device.getOID());
			}
	 }
	
	 /**
	 * This method gets the max extension i.e the maxlimit for the tagnumber controller  from the 
	 * telephonysystem object and creates tagNumbercontroller instance from it.
	 * @return 
	 * 
	 * @throws DatabaseException
	 */
	
	@Override
	protected TagNumberController getTagNumberController() throws DatabaseException {
		// The limit stays 0 when the device has no TelephonySystem row, so the controller is built
		// with a limit of zero.
		int limit = 0;
        TelephonySystem telephony = new TelephonySystem();
        List telephonyList = null;
        telephony.setDevice(device);
        telephonyList = CounterPointDBDAO.getAllObjects(telephony);
        if(telephonyList != null && telephonyList.size() > 0) {
	    // Only the first TelephonySystem row is read for the extension limit.
	    telephony = (TelephonySystem)telephonyList.get(0);
	    if(telephony != null) {
	        limit = telephony.getMaxExtensions();
        }
        }
		return new TagNumberController(limit);
	
	}
	

	/**
	 * This method identifies all the binding objects i.e Extension objects that have type as Regular and binds the
	 * tags with  TagNumberController(tagBindController).
	 */
	
	@Override
	protected void bindUsedTags()throws InvalidTagException,DatabaseException {
		
       // Regular and orphan tags go into the same controller, so a new tag avoids numbers held by
       // either.
       bindUsedRegExtnTags();
       bindOrphanVoiceExtnTags();
	}
	
	private void bindOrphanVoiceExtnTags() throws DatabaseException,
			InvalidTagException {
		List orphanTagsList = getOrphanVoiceDnTagsFromDB();
		if (orphanTagsList == null || orphanTagsList.size() == 0)
			return;
		Iterator<OrphanVoiceDnTags> orphanVoiceDnTagsIter = orphanTagsList.iterator();
		// Only the first orphan record is read; its tag list supplies every orphan number bound
		// here.
		OrphanVoiceDnTags orVoiceDnTags = orphanVoiceDnTagsIter.next();
		List orTags = orVoiceDnTags.getTags();
		Iterator orTagsIter = orTags.iterator();
		while(orTagsIter.hasNext())
		{
			Integer tag = (Integer) orTagsIter.next();
			controller.bind(tag.intValue());
		}
	}
	
	private List getOrphanVoiceDnTagsFromDB() throws DatabaseException {
		OrphanVoiceDnTags orphanVoiceDns = new OrphanVoiceDnTags();
		orphanVoiceDns.setDevice(device);
		return CounterPointDBDAO.getAllObjects(orphanVoiceDns);
	}
	
	private void bindUsedRegExtnTags() throws InvalidTagException,
			DatabaseException {
		List extnList = getAllExtnsFromDB();
        if(extnList == null || extnList.size() == 0) return;
		Iterator extnIter = extnList.iterator();
		while (extnIter.hasNext()) {
			Extension extension = (Extension) extnIter.next();
			// type 1 marks a regular extension
			if (extension.getType() == 1)
			    controller.bind(extension.getTag().intValue());
		}
	}
	
	private List getAllExtnsFromDB() throws DatabaseException {
		Extension ext = new Extension();
		ext.setDevice(device);
		return CounterPointDBDAO.getAllObjects(ext);
	}
	
    @Override
    public void bind(int num) throws InvalidTagException{
        // Reserves a given number directly with the controller, for example one chosen by the
        // caller.
        controller.bind(num);
    }	
}
