/*
 * Static facade over PhoneModelInfoUtil that gives line counts for a Phone and returns
 * version-based or device-based model lists as raw Lists.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.ne.CPCommonDevice;

import java.util.List;

public class PhoneModelUtil {
  
	private PhoneModelUtil() {
		
	};

	/**
	 * A null model, or one equal to "unknown" in any case, counts as 1 line; otherwise the trimmed
	 * name is looked up, and names not listed there also give 1.
	 */
	public static int getNumberOfLines(Phone phone) {

		int noOfLines = 0;
		String type = phone.getPhoneModel();
		if ((type != null) && (type != "") && (!type.equalsIgnoreCase("unknown"))) {
			noOfLines = PhoneModelInfoUtil.getNumberOfLines(type.trim());
		} else {
			noOfLines = 1;
		}
		return noOfLines;
	}
	
	public static List getSupportedPhoneModels(IOSVersion version){
    	return PhoneModelInfoUtil.getSupportedPhoneModelsForVersion(version);
    }
	
	public static List getSupportedSCCPPhoneModels(CPCommonDevice device) {
		return PhoneModelInfoUtil.getSCCPPhoneModels(device);	
	}
	
	public static List getSupportedSIPPhoneModels(CPCommonDevice device) {
		return PhoneModelInfoUtil.getSIPPhoneModels(device);
	}
	
	
   /**
    * Exact, case-sensitive match against "Analog" or "ATA".
    */
   public static boolean isAnalogPhone(Phone phone)
    {
        String type = phone.getPhoneModel(); 
        
        if("Analog".equals(phone.getPhoneModel()) || "ATA".equals(phone.getPhoneModel()))       
                return true;
        return false;
    }
}
