package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.OrphanVoicePoolTags;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * One generator per device hands out phone tags; the upper limit depends on the device's CME
 * version.
 */
public class SipPhoneTagGenerator extends TagGenerator {

	/**
	 *  Table of EntiyOID to the SipPhoneTag generator object of that entity i.e TelephonySystem.
	 *     
	 */
	private static Hashtable<Integer,SipPhoneTagGenerator> tagTable = new Hashtable<Integer,SipPhoneTagGenerator>();
	/**
	 * The message is resolved once per instance and passed to the controller whenever getTag asks
	 * for a new number.
	 */
	String errorMessage 
	= ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","cannotaddphone",null);
	
	

	private final double CME_VER_7_1 = 7.1;

	/**
	 * This fixed limit applies at CME 7.1 and later, when the CME version is missing or shorter
	 * than three characters, or when the first TelephonySystem row is null.
	 */
	private final int max_ephoneLimit = 1000;

	private SipPhoneTagGenerator(CPNetworkEntity device) throws InvalidTagException,DatabaseException {
		
		super(device);
	}
	
	/**
	 * This method checks if the SipPhoneTagGenerator already exists for the specified 
	 * telephonysystem,if not creates one and memorize it in the hash.
	 * @param device
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	
	public static synchronized SipPhoneTagGenerator getInstance(CPNetworkEntity device) throws InvalidTagException,DatabaseException {
		 SipPhoneTagGenerator tagGen = null;
		 if(device != null) {  
		     tagGen = tagTable.get(device.getOID());
			 if(tagGen == null) {
			   tagGen = new SipPhoneTagGenerator(device);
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
			 tagTable.remove(device.getOID());
			}
	 }
	
	/**     
	 * This method gets the max phones i.e the maxlimit for the tagnumber controller  from the 
	 * telephony system object and creates tagNumbercontroller instance from it.
	 * @return 
	 * @throws DatabaseException
	 */

	@Override
	public TagNumberController getTagNumberController() 
		throws DatabaseException{
		// The limit stays 0 when no TelephonySystem row exists, because the version check only
		// runs inside the non-empty branch.
		int limit = 0;
        TelephonySystem telephony = new TelephonySystem();
        List telephonyList = null;
    	// The attribute is cast to String, and only its first three characters are parsed as the
    	// version.
    	String cmeVersion = 
    		(String)(device.getAttribute("_cpcir._ATTR_CME_VERSION"));
    	
        telephony.setDevice(device);
        telephonyList = CounterPointDBDAO.getAllObjects(telephony);
        if(telephonyList != null && telephonyList.size() > 0) {
	    telephony = (TelephonySystem)telephonyList.get(0);
	    if(telephony != null && cmeVersion != null && cmeVersion.length() >= 3
	    		&& Double.parseDouble(cmeVersion.substring(0,3)) < CME_VER_7_1){
	        limit = telephony.getMaxPhones();
        }else{
        	limit = max_ephoneLimit;
        }
        }
		return new TagNumberController(limit);
    }
	
	/**
	 * This method identifies all the binding objects i.e Phone TagNumberController
	 * objects that have type as Regular and binds the tags with  TagNumberController
	 * (tagBindController)
	 */
	
	@Override
	protected void bindUsedTags() throws DatabaseException,InvalidTagException {
	    List phList = getPhonesfromDB();
        // With no phones, regular binding is skipped, but orphan pool tags are still bound below.
        if(phList != null && phList.isEmpty() == false) {
        	Iterator extnIter = phList.iterator();
	        while(extnIter.hasNext()) {
		        Phone phone = (Phone)extnIter.next();
		        // type 1 marks a regular phone
		        if(phone.getType() == 1)
		            controller.bind(phone.getTag().intValue());
	        }
        }
       /*
        * Iterate through Orphan Phones to determine if any of them needs to be 
        * bound in the Memory
        */
       bindOrphanVoicePoolTags();
	}
	
	/**
	 * This method passes the tag number to the controller.
	 * @param num
	 * @return
	 */
	
	@Override
	public boolean isNumberAllocated(int num) {
	    return controller.isNumberAllocated(num);
	}
    
	/**
	 * This method calls the bind method of the controller and passes the error 
	 * message as argument for the Tagnumber controller.
	 * @return
	 * @throws InvalidTagException
	 */
	@Override
	public int getTag() throws InvalidTagException  {
        // Returns the newly bound number; the error message is used by the controller when none
        // can be given.
        return controller.bind(errorMessage);
	}
	
	/**
	 * 
	 * This method passes the tag number as argument for bind method for the controller.
	 * @param num
	 * @throws InvalidTagException
	 */
	
	@Override
	public void  bind(int num) throws InvalidTagException  {
        controller.bind(num);
	}
	
	/**
	 * This method retries all the phone objects from the db and returns it as the list.
	 * @return
	 * @throws DatabaseException
	 */
	private List getPhonesfromDB() throws DatabaseException {
		Phone ph = new Phone();
		ph.setDevice(device);
		return CounterPointDBDAO.getAllObjects(ph);
	}
	
	/**
	 * This method iterates through the OrphanVoicePoolTags and if any ephones
	 * are present, will try to binds its tags in the memory for TagNumberController
	 * (tagBindController).
	 * @throws DatabaseException, InvalidTagException
	 */
	private void bindOrphanVoicePoolTags() throws DatabaseException, InvalidTagException {
		List orphanTagsList = getOrphanVoicePoolTagsFromDB();
		if(orphanTagsList == null || orphanTagsList.size() == 0){
			return;
		}
		
		// Null entries and objects of other types in the list are skipped.
		for(Object obj : orphanTagsList){
			if( null != obj && obj instanceof OrphanVoicePoolTags ){
				OrphanVoicePoolTags orphanTags = (OrphanVoicePoolTags)obj;
				String tagStr = orphanTags.getTag();
				// -1 marks a tag string that cannot be parsed, such as a null or non-numeric
				// value; such tags are left unbound.
				int tag = -1;
				try{
					tag = Integer.parseInt(tagStr);
				}catch(Throwable te){
					//Do not bind any tag in the memory
					tag = -1;
				}
				// Skips numbers already taken, for example by a regular phone, so bind is not
				// called twice for the same tag.
				if(tag != -1 && !controller.isNumberAllocated(tag)){
					controller.bind(tag);
				}	
			}
		}
	}

	/**
	 * Responsible for fetching all the orphan ephones from the database.
	 * @return 
	 * @throws DatabaseException
	 */
	private List getOrphanVoicePoolTagsFromDB() throws DatabaseException {
		OrphanVoicePoolTags orphanEphones = new OrphanVoicePoolTags();
        orphanEphones.setDevice(device);
        return CounterPointDBDAO.getAllObjects(orphanEphones);
	}

}
