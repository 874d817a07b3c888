package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * This class takes care of the unique tag generation with no tag repetation
 *        
 */
public class VoiceTranslationRuleTagGenerator extends TagGenerator {

	/**
	 *  Table of EntiyOID to the VoiceTranslationRuleTag generator object of that entity i.e TelephonySystem.
	 *      
	 */
	private static Hashtable<Integer,VoiceTranslationRuleTagGenerator> tagGenTable = new Hashtable<Integer,VoiceTranslationRuleTagGenerator>();
	/**
	 * Integer.MAX_VALUE as the limit means translation rule tags are capped only by the int range,
	 * not by device settings.
	 */
	private static final int MAX_VOICE_TRANSLATION_RULE_TAG = Integer.MAX_VALUE;
	
	private VoiceTranslationRuleTagGenerator(CPNetworkEntity device) throws InvalidTagException,DatabaseException {		
		super(device);
	}
	
	/**
	 * This method checks if the VoiceTranslationRuleTagGenerator already exists for the 
	 * specified device,if not creates one and memorize it in the hash table.
	 * @param device
	 * @return
	 * @throws InvalidTagException
	 * @throws DatabaseException
	 */
	
	public static synchronized VoiceTranslationRuleTagGenerator getInstance(CPNetworkEntity device) throws InvalidTagException,DatabaseException {
		VoiceTranslationRuleTagGenerator tagGen = null;
		 if(device != null) {  
			 tagGen = tagGenTable.get(device.getOID());
			 if(tagGen == null) {
				 tagGen = new VoiceTranslationRuleTagGenerator(device);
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
	
	 @Override
	 public TagNumberController getTagNumberController() throws DatabaseException {
		// The limit is fixed, so no database lookup is needed here, unlike the phone and extension
		// generators.
		int limit = MAX_VOICE_TRANSLATION_RULE_TAG;
		return new TagNumberController(limit);
	
	}
	
	@Override
	public boolean isNumberAllocated(int num) {
	    // Lets callers check whether a rule number is taken before reserving it.
	    return controller.isNumberAllocated(num);
	}
	
    @Override
    public void bind(int num) throws InvalidTagException{
        // Reserves a given rule number, for example one supplied for an existing rule.
        controller.bind(num);
    }
       
	
	/**
	 * This method identifies all voice translation rule objects from db and binds the tags with
	 * TagNumberController(tagBindController)
	 */
	
	@Override
	protected void bindUsedTags() throws DatabaseException,InvalidTagException {
	   // Every stored translation rule for the device is bound, with no type filter.
	   List translationRuleList = getVoiceTranslationRulesfromDB();
        if(translationRuleList == null || translationRuleList.size() == 0) return;
        Iterator iter = translationRuleList.iterator();
        while (iter.hasNext()) {
        	VoiceTranslationRule translationRule = (VoiceTranslationRule)iter.next();
          // Each rule's tag is unboxed, so every stored rule must carry a tag.
          controller.bind(translationRule.getTag().intValue());
        }
	}	
	
	private List getVoiceTranslationRulesfromDB() throws DatabaseException {
	
		VoiceTranslationRule translationRule = new VoiceTranslationRule();	
		translationRule.setDevice(device);
		return CounterPointDBDAO.getAllObjects(translationRule);
		
	}
	
}
