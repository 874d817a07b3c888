package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * This class takes care of the unique tag generation with no tag repetation
 *        
 */
public class VoiceClassCodecTagGenerator extends TagGenerator  {

	/**
	 *  Table of EntiyOID to the TagGenerator object of that entity i.e TelephonySystem.
	 *  
	 */
	private static Hashtable<Integer,VoiceClassCodecTagGenerator> tagGenTable = new Hashtable<Integer,VoiceClassCodecTagGenerator>();
	/**
	 * The limit is fixed, so building the controller needs no database read.
	 */
	private static final int MAX_VOICE_CLASS_CODEC_TAG = 10000;
	
	private VoiceClassCodecTagGenerator(CPNetworkEntity device) throws InvalidTagException,DatabaseException {		
		super(device);
	}
	
	/**
	 * This method checks if the VoiceClassCodecTagGenerator already exists for the 
	 * specified device,if not creates one and memorize it in the hash table.
	 * @param device
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	
	public static synchronized VoiceClassCodecTagGenerator getInstance(CPNetworkEntity device) throws InvalidTagException,DatabaseException {
		 VoiceClassCodecTagGenerator tagGen = null;
		 if(device != null) {  
			 tagGen = tagGenTable.get(device.getOID());
			 if(tagGen == null) {
				 tagGen = new VoiceClassCodecTagGenerator(device);
				 tagGenTable.put(device.getOID(),tagGen);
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
				tagGenTable.remove(device.getOID());
			}
	 }
	
	 /*
	 * This method creates tagNumbercontroller instance with the fixed maximum
	 * voice class codec tag as its limit.
	 * @return 
	 * 
	 * @throws DatabaseException
	 */
	
	@Override
	public TagNumberController getTagNumberController() throws DatabaseException {

	// Every device gets the same range, capped at 10000 tags, whatever its telephony settings.
	return new TagNumberController(MAX_VOICE_CLASS_CODEC_TAG);
	
	}
	
	@Override
	public boolean isNumberAllocated(int num) {
	    // Lets callers check whether a number is taken before reserving it with bind.
	    return controller.isNumberAllocated(num);
	}
	
    @Override
    public void bind(int num) throws InvalidTagException{
        // Reserves a given codec tag, such as one read back for an existing record.
        controller.bind(num);
    }
       
	
	/**
	 * This method identifies all voice class codec objects from db and binds the tags with
	 * TagNumberController(tagBindController)
	 */
	
	@Override
	protected void bindUsedTags() throws DatabaseException,InvalidTagException {
		// Unlike phones and extensions, every codec record is bound, with no type filter.
		List voiceClassCodecList = getVoiceClassCodecsfromDB();
        if(voiceClassCodecList == null || voiceClassCodecList.size() == 0) return;
		Iterator iter = voiceClassCodecList.iterator();
	    while (iter.hasNext()) {
        	VoiceClassCodec voiceClassCodec = (VoiceClassCodec)iter.next();
    	  // Each record's tag is unboxed, so every stored codec must carry a tag.
    	  controller.bind(voiceClassCodec.getTag().intValue());
	    }
	}	
	
	private List getVoiceClassCodecsfromDB() throws DatabaseException {
	
		VoiceClassCodec voiceClassCodec = new VoiceClassCodec();	
		voiceClassCodec.setDevice(device);
		return CounterPointDBDAO.getAllObjects(voiceClassCodec);
		
	}
	
}
