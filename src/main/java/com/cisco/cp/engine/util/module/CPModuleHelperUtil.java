package com.cisco.cp.engine.util.module;

import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonArgusModule;
import com.cisco.cp.frwk.ne.CPCommonCUEModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonISSModule;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonPanoModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This helper class is to make it easy to perform some
 * common operations on module.
 */
public class CPModuleHelperUtil {
	
	/**
	 * Shared by all static methods. The debug calls in the WAAS, AXP, EagleEye, Mirage and Wanapum
	 * paths build their message strings before each call, whatever the log level.
	 */
	public static  final CPLogger logger = new CPLogger("com.cisco.cp.engine.util.module.CPModuleHelperUtil");
	
	/**
	 * Display names are compared with String.equals everywhere in this class, so these values must
	 * match a module's display name exactly, including case and hyphens.
	 */
	public static final String _MODULE_TYPE_NM_CUE = "NM-CUE";
	public static final String _MODULE_TYPE_NME_CUE = "NME-CUE";
	public static final String _MODULE_TYPE_NM_CUE_EC = "NM-CUE-EC";
	public static final String _MODULE_TYPE_AIM_CUE = "AIM-CUE";
	/**
	 * Holds the same string as _MODULE_TYPE_AXP_AIM2_APPRE_104_K9; the two are separate constants,
	 * so changing one leaves the other as it is.
	 */
	public static final String _AIM2_CUE_AIM2_APPRE_104_K9 = "AIM2-APPRE-104-K9";
	public static final String _AIM2_CUE_AIM2_CUE_K9 = "AIM2-CUE-K9";
	
	// Module connections possible on 1800 Ferddo platform
	// TODO: Check if we can add only one element for each
	// 				connection and support that connection for all
	//				1800 Ferddo platforms.
	
	public static final String[] SUPPORTED_FERDDO = {
		"C1861-UC-2BRI-K9", "C1861W-UC-2BRI-K9", "C1861-UC-4FXO-K9", "C1861W-UC-4FXO-K9",
		"C1861-SRST-C-B/K9", "C1861W-SRST-C-B/K9", "C1861-SRST-C-F/K9", "C1861W-SRST-C-F/K9",
		"C1861E-SRST-C-F/K9",  "C1861E-UC-4FXO-K9",  "C1861E-UC-2BRI-K9", "C1861E-SRST-C-B/K9"};
	
	public static final String[] UN_SUPPORTED_FERDDO ={
		"C1861-SRST-F/K9", "C1861W-SRST-F/K9", "C1861-SRST-B/K9", "C1861W-SRST-B/K9",
		"C1861E-SRST-F/K9", "C1861E-SRST-B/K9"};
	
	public static final String _MODULE_TYPE_TPO_AIM = "AIM-TPO";
	public static final String _MODULE_TYPE_TPO_NME = "NME-TPO";
	public static final String _MODULE_TYPE_NME_VMSS_16 = "NME-VMSS-16";
	public static final String _MODULE_TYPE_NME_VMSS2_16 = "NME-VMSS2-16";
	public static final String _MODULE_TYPE_NME_VMSS_HP16 = "NME-VMSS-HP16";
	public static final String _MODULE_TYPE_NME_VMSS_HP32 = "NME-VMSS-HP32";
	public static final String _MODULE_TYPE_NME_VMSS2_HP32 = "NME-VMSS2-HP32";
	public static final String _MODULE_TYPE_NME_ISS = "NME-ISS";
	public static final String _MODULE_TYPE_EVM_IPVS_16A = "EVM-IPVS-16A";
	public static final String _MODULE_TYPE_VEGA_ISM_SRE_300_K9 = "ISM-SRE-300-K9";
	public static final String _MODULE_TYPE_VEGA_ISM_SRE_400_K9 = "ISM-SRE-400-K9";
	public static final String _MODULE_TYPE_ZETA_SM_SRE_700_K9 = "SM-SRE-700-K9";
	public static final String _MODULE_TYPE_ZETA_SM_SRE_900_K9 = "SM-SRE-900-K9";
	
	public static final String _MODULE_TYPE_EE_SM_ES2_24 = "SM-ES2-24";
	public static final String _MODULE_TYPE_EE_SM_ES2_16_P = "SM-ES2-16-P";
	public static final String _MODULE_TYPE_EE_SM_ES3_16_P = "SM-ES3-16-P";
	public static final String _MODULE_TYPE_EE_SM_ES3G_16_P = "SM-ES3G-16-P";
	public static final String _MODULE_TYPE_EE_SM_D_ES2_48 = "SM-D-ES2-48";
	public static final String _MODULE_TYPE_EE_SM_ES2_24_P = "SM-ES2-24-P";
	public static final String _MODULE_TYPE_EE_SM_ES3_24_P = "SM-ES3-24-P";
	public static final String _MODULE_TYPE_EE_SM_ES3G_24_P = "SM-ES3G-24-P";
	public static final String _MODULE_TYPE_EE_SM_D_ES3_48_P = "SM-D-ES3-48-P";
	public static final String _MODULE_TYPE_EE_SM_D_ES3G_48_P = "SM-D-ES3G-48-P";

	public static final String _MODULE_TYPE_MIRAG_NME_16ES_1GE = "NME-16ES-1GE";
	public static final String _MODULE_TYPE_MIRAG_NME_XD_24ES_2ST = "NME-XD-24ES-2ST";
	public static final String _MODULE_TYPE_MIRAG_NME_X_23ES_1G_P = "NME-X-23ES-1G-P";
	public static final String _MODULE_TYPE_MIRAG_NME_XD_48ES_2S_P = "NME-XD-48ES-2S-P";
	
	public static final String _MODULE_TYPE_WAAS_NME_WAE_302_K9 = "NME-WAE-302-K9";
	public static final String _MODULE_TYPE_WAAS_NME_WAE_502_K9 = "NME-WAE-502-K9";
	public static final String _MODULE_TYPE_WAAS_NME_WAE_522_K9 = "NME-WAE-522-K9";
	
	public static final String _MODULE_TYPE_AXP_NME_APPRE_302_K9 = "NME-APPRE-302-K9";
	public static final String _MODULE_TYPE_AXP_NME_APPRE_522_K9 = "NME-APPRE-522-K9";
	public static final String _MODULE_TYPE_AXP_NME_APPRE_502_K9 = "NME-APPRE-502-K9";
	public static final String _MODULE_TYPE_AXP_AIM2_APPRE_104_K9 = "AIM2-APPRE-104-K9";
	/**
	 * Holds the same string as _MODULE_TYPE_VEGA_ISM_SRE_300_K9; the two are separate constants,
	 * so changing one leaves the other as it is.
	 */
	public static final String _MODULE_TYPE_AXP_ISM_SRE_300_K9 = "ISM-SRE-300-K9";

	public static final String _MODULE_TYPE_WANAPUM_GRWIC_D_ES_2S_8PC = "GRWIC-D-ES-2S-8PC";
	public static final String _MODULE_TYPE_WANAPUM_GRWIC_D_ES_6S = "GRWIC-D-ES-6S";
	public static final String _MODULE_TYPE_WANAPUM_GRWIC_D_2S_8PC = "GRWIC-D-2S-8PC";
	public static final String _MODULE_TYPE_WANAPUM_GRWIC_D_6S = "GRWIC-D-6S";

	/**
     * Get all Vega modules
     * 
     * @param device CPCommonDevice
     * @return List List contains all Vega modules
     */
    public static List<CPCommonModule> getAllISMModules(CPCommonDevice device) {
    	
    	// Returns null both when the module list is null and when it is empty. A non-null result
    	// may still be empty when modules exist but none matches, so callers must handle both
    	// cases.
    	List moduleList = CPModuleHelper.getAllModules(device);
    	
    	//If length of the list is less than or 0 then return null.
    	if (null == moduleList) return null;
    	
    	int listSize = moduleList.size();
    	if (0 == listSize) return null;
    	
    	LinkedList<CPCommonModule> ismModuleList = new LinkedList<CPCommonModule>();
    	
    	for (int index = 0; index < listSize; index++) {
    		// Every element of the list from getAllModules must be a CPCommonModule; anything else
    		// throws ClassCastException on this cast.
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		if(isISMModule(module)){
    			ismModuleList.add(module);
    		}
		}
    	
    	return ismModuleList;
    }
    
    /**
     * A module counts as ISM only if it is an NM module whose display name is exactly
     * ISM-SRE-300-K9 or ISM-SRE-400-K9. A null display name gives false.
     */
    public static boolean isISMModule(CPCommonModule module){
		if (module instanceof CPCommonNMModule) {
			String moduleType = module.getDisplayName();
			
			if ((null != moduleType)
					&& (_MODULE_TYPE_VEGA_ISM_SRE_300_K9.equals(moduleType) || _MODULE_TYPE_VEGA_ISM_SRE_400_K9
							.equals(moduleType))) {
				return true;
			}
		} 
		return false;
    }
     
	/**
     * Get all Zeta modules
     * 
     * @param device CPCommonDevice
     * @return List List contains all Zeta modules
     */
    public static List<CPCommonModule> getAllSMModules(CPCommonDevice device) {
    	
    	List moduleList = CPModuleHelper.getAllModules(device);
    	
    	//If length of the list is less than or 0 then return null.
    	if (null == moduleList) return null;
    	
    	int listSize = moduleList.size();
    	if (0 == listSize) return null;
    	
    	LinkedList<CPCommonModule> smModuleList = new LinkedList<CPCommonModule>();
    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
			if(isSMModule(module)){
				smModuleList.add(module);
			}
		}
    	
    	return smModuleList;
    } 
    
    /**
     * A module counts as SM only if it is an NM module whose display name is exactly SM-SRE-700-K9
     * or SM-SRE-900-K9. A null display name gives false.
     */
    public static boolean isSMModule(CPCommonModule module){
		if (module instanceof CPCommonNMModule) {
			String moduleType = module.getDisplayName();
			
			if ((null != moduleType) && (_MODULE_TYPE_ZETA_SM_SRE_700_K9.equals(moduleType) || 
					_MODULE_TYPE_ZETA_SM_SRE_900_K9.equals(moduleType))) {
				return true;
			}
		} 
		return false;
    }
    
    /**
	 * Method to test whether given module is CUE or not
	 * 
	 * @param module CPCommonModule to test for CUE
	 * @return boolean <code>true</code>, in case module can provide CUE
	 *         service; <code>false</code>, if not
	 */
	public static boolean isCUEModule(CPCommonModule module) {
	    // NOTE: This method shall be updated in case of new CUE modules support
	    // is introduced
	    if (module instanceof CPCommonCUEModule) {
	        // Any instance of the CUE subclass counts whatever its display name; the name list
	        // below applies only to generic NM modules.
	        return true;
	    } else if (module instanceof CPCommonNMModule) {
	        String moduleType = module.getDisplayName();
	        // Every SUPPORTED_FERDDO entry, [0] through [11], is tested here.
	        if ((null != moduleType)
						&& (_MODULE_TYPE_NM_CUE.equals(moduleType)
								|| _MODULE_TYPE_NME_CUE.equals(moduleType)
								|| _MODULE_TYPE_AIM_CUE.equals(moduleType) || _MODULE_TYPE_NM_CUE_EC.equals(moduleType)
								|| SUPPORTED_FERDDO[0].equals(moduleType) || SUPPORTED_FERDDO[1].equals(moduleType) ||
								// Ferddo modules
								SUPPORTED_FERDDO[2].equals(moduleType) || SUPPORTED_FERDDO[3].equals(moduleType)
								|| SUPPORTED_FERDDO[4].equals(moduleType) || SUPPORTED_FERDDO[5].equals(moduleType)
								|| SUPPORTED_FERDDO[6].equals(moduleType) || SUPPORTED_FERDDO[7].equals(moduleType)
								|| SUPPORTED_FERDDO[8].equals(moduleType) || SUPPORTED_FERDDO[9].equals(moduleType)
								|| SUPPORTED_FERDDO[10].equals(moduleType) || SUPPORTED_FERDDO[11].equals(moduleType)
								|| _AIM2_CUE_AIM2_CUE_K9.equals(moduleType))) {
	            return true;
	        }
	    }
	
	    return false;
	}
	
	
	/**
	 * Method to test whether given module is NCE or not
	 * 
	 * @param module CPCommonModule to test for NCE
	 * @return boolean <code>true</code>, in case module can provide NCE
	 *         service; <code>false</code>, if not
	 */
	public static boolean isNCEModule(CPCommonModule module) {
	    // NOTE: This method shall be updated in case of new NCE modules support
	    // is introduced
	    if (module instanceof CPCommonCUEModule) {
	        // A CPCommonCUEModule is never NCE whatever its display name; the TPO name test
	        // below applies only to plain NM modules.
	        return false;
	    } else if (module instanceof CPCommonNMModule) {
	        String moduleType = module.getDisplayName();
	        if ((null != moduleType)
						&& (_MODULE_TYPE_TPO_NME.equals(moduleType) || _MODULE_TYPE_TPO_AIM
								.equals(moduleType))) {
	            return true;
	        }
	    }
	
	    return false;
	}
	
	
	/**
	 * Method to get all CUE modules from the given device. Module can support
	 * CUE service if and only if <code>true</code> is being returned by
	 * {@link #isCUEModule(CPCommonModule)} method for that module.
	 * 
	 * @param device CPCommonDevice
	 * @return List returns the list of CUE modules
	 */
	public static List<CPCommonModule> getAllCUEModules(CPCommonDevice device) {
	    List moduleList = CPModuleHelper.getAllModules(device);
	
	    // If length of the list is less than or 0 then return null.
	    if (null == moduleList)
	        return null;
	
	    int listSize = moduleList.size();
	    if (0 == listSize)
	        return null;
	
	    LinkedList<CPCommonModule> cueModuleList = new LinkedList<CPCommonModule>();
	
	    for (int index = 0; index < listSize; index++) {
	        CPCommonModule module = (CPCommonModule) moduleList.get(index);
	        if (isCUEModule(module)) {
	            cueModuleList.add(module);
	        }
	    }
	
	    return cueModuleList;
	}
	
	/**
	 * Method to get all NCE modules from the given device. Module can support
	 * NCE service if and only if <code>true</code> is being returned by
	 * {@link #isNCEModule(CPCommonModule)} method for that module.
	 * 
	 * @param device CPCommonDevice
	 * @return List returns the list of NCE modules
	 */
	public static List<CPCommonModule> getAllNCEModules(CPCommonDevice device) {
	    List moduleList = CPModuleHelper.getAllModules(device);
	
	    // If length of the list is less than or 0 then return null.
	    if (null == moduleList)
	        return null;
	
	    int listSize = moduleList.size();
	    if (0 == listSize)
	        return null;
	
	    LinkedList<CPCommonModule> nceModuleList = new LinkedList<CPCommonModule>();
	
	    for (int index = 0; index < listSize; index++) {
	        CPCommonModule module = (CPCommonModule) moduleList.get(index);
	        if (isNCEModule(module)) {
	            nceModuleList.add(module);
	        }
	    }
	
	    return nceModuleList;
	}
	
	
	/**
	 * This method determines whether any CUE module exist in the inventory.
	 * 
	 * @param device CPCommonDevice
	 * @return true if any CUE modules exist or false if none exist.
	 */
	public static boolean cueModuleExist(CPCommonDevice device) {

		// getAllCUEModules gives null for a device with no modules and an empty list when modules
		// exist but none is CUE; both cases give false.
		List cueModuleList = CPModuleHelperUtil.getAllCUEModules(device);
    	if (null == cueModuleList) return false;

    	if (cueModuleList.size() <= 0) return false;
    	
		return true;
	}
	
	/**
	 * This method finds the module with the given interface location and type.
	 * 
	 * @param moduleList: The list of module to search for.
	 * @param location: A string representing the interface location
	 * @param key: A string representing the interface type.
	 * @return CPCommonModule
	 */
	public static CPCommonModule getModuleByLocation(List<CPCommonModule> moduleList, String location, String key) {

		CPCommonModule module = null;
		// moduleList must be non-null; it is read without a check.
		for (int index = 0; index < moduleList.size(); index++) {
			module = moduleList.get(index);
			// The cast requires getAllInterface to return a LinkedList; any other List
			// implementation throws ClassCastException here.
			LinkedList interfaceList = (LinkedList) CPNEHelper.getAllInterface(module, null);
			Iterator intIterator = interfaceList.iterator();
			while (intIterator.hasNext()) {
				CPCommonInterface cinterface = (CPCommonInterface) intIterator.next();
				// A module is returned as soon as one of its interfaces matches both location and
				// type. Endpoint location and type must be non-null on every interface examined,
				// since equals is called on them.
				if (cinterface.getEndpointLocation().equals(location) && cinterface.getEndpointType().equals(key)) {
					return module;
				}
			}
		}
		return null;
	}
	
	/**
     * Find out whether passed module is Argus module or not.
     * 
     * @param module contains device attributes.
     * @return true or false based whether passed module is Argus module or not.
     */
    public static boolean isArgusModule(CPCommonModule module) {
        // NOTE: This method shall be updated in case of new Argus modules support
        // is introduced
        if (module instanceof CPCommonArgusModule) {
            // Any CPCommonArgusModule counts regardless of display name; only generic NM modules
            // are matched by the VMSS names below.
            return true;
        } else if (module instanceof CPCommonNMModule) {
            String moduleType = module.getDisplayName();
            if ((null != moduleType)
					&& (_MODULE_TYPE_NME_VMSS_16.equals(moduleType)
							|| _MODULE_TYPE_NME_VMSS2_16.equals(moduleType)
							|| _MODULE_TYPE_NME_VMSS_HP16.equals(moduleType)
							|| _MODULE_TYPE_NME_VMSS_HP32.equals(moduleType) || _MODULE_TYPE_NME_VMSS2_HP32
								.equals(moduleType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get all Argus modules from the given device. 
     * 
     * @param device CPCommonDevice
     * @return List returns the list of Argus modules
     */
    public static List<CPCommonModule> getAllArgusModules(CPCommonDevice device) {

    	List moduleList = CPModuleHelper.getAllModules(device);

    	// If length of the list is less than or 0 then return null.
    	if (null == moduleList)
    		return null;

    	int listSize = moduleList.size();
    	if (0 == listSize)
    		return null;

    	LinkedList<CPCommonModule> argusModuleList = new LinkedList<CPCommonModule>();

    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		if (isArgusModule(module)) {
    			argusModuleList.add(module);
    		}
    	}

    	return argusModuleList;
    }
    
	/**
	 * This method determines whether any Argus module exist in the inventory.
	 * 
	 * @param device CPCommonDevice
	 * @return true if any Argus modules exist or false if none exist.
	 */
	public boolean argusModuleExist(CPCommonDevice device) {

		// Unlike cueModuleExist, this is an instance method, so callers need a CPModuleHelperUtil
		// object. A null or empty result from getAllArgusModules both mean false.
		List argusModuleList = CPModuleHelperUtil.getAllArgusModules(device);
    	if (null == argusModuleList) return false;

    	if (argusModuleList.size() <= 0) return false;
    	
		return true;
	}
	
    /**
     * Find out whether passed module is Pano module or not.
     * 
     * @param module contains device attributes.
     * @return true or false based whether passed module is Pano module or not.
     */
    public static boolean isPanoModule(CPCommonModule module) {
        // NOTE: This method shall be updated in case of new Pano modules support
        // is introduced
        if (module instanceof CPCommonPanoModule) {
            // Any CPCommonPanoModule counts; a generic NM module counts only if its display name
            // is exactly EVM-IPVS-16A.
            return true;
        } else if (module instanceof CPCommonNMModule) {
            String moduleType = module.getDisplayName();
            if ((null != moduleType)
					&& (_MODULE_TYPE_EVM_IPVS_16A.equals(moduleType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get all Pano modules from the given device. 
     * 
     * @param device CPCommonDevice
     * @return List returns the list of Pano modules
     */
    public static List<CPCommonModule> getAllPanoModules(CPCommonDevice device) {

    	List moduleList = CPModuleHelper.getAllModules(device);

    	// If length of the list is less than or 0 then return null.
    	if (null == moduleList)
    		return null;

    	int listSize = moduleList.size();
    	if (0 == listSize)
    		return null;

    	LinkedList<CPCommonModule> panoModuleList = new LinkedList<CPCommonModule>();

    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		if (isPanoModule(module)) {
    			panoModuleList.add(module);
    		}
    	}

    	return panoModuleList;
    }
    
	/**
	 * This method determines whether any Pano module exist in the inventory.
	 * 
	 * @param device CPCommonDevice
	 * @return true if any Pano modules exist or false if none exist.
	 */
	public boolean panoModuleExist(CPCommonDevice device) {

		// An instance method like argusModuleExist; a null or empty list both give false.
		List panoModuleList = CPModuleHelperUtil.getAllPanoModules(device);
    	if (null == panoModuleList) return false;

    	if (panoModuleList.size() <= 0) return false;
    	
		return true;
	}
	
    /**
     * Find out whether passed module is ISS module or not.
     * 
     * @param module contains device attributes.
     * @return true or false based whether passed module is ISS module or not.
     */
    public static boolean isISSModule(CPCommonModule module) {
        // NOTE: This method shall be updated in case of new ISS modules support
        // is introduced
        if (module instanceof CPCommonISSModule) {
            // Any CPCommonISSModule counts; a generic NM module counts only if its display name is
            // exactly NME-ISS.
            return true;
        } else if (module instanceof CPCommonNMModule) {
            String moduleType = module.getDisplayName();
            if ((null != moduleType)
					&& (_MODULE_TYPE_NME_ISS.equals(moduleType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get all ISS modules from the given device. 
     * 
     * @param device CPCommonDevice
     * @return List returns the list of ISS modules
     */
    public static List<CPCommonModule> getAllISSModules(CPCommonDevice device) {

    	List moduleList = CPModuleHelper.getAllModules(device);

    	// If length of the list is less than or 0 then return null.
    	if (null == moduleList)
    		return null;

    	int listSize = moduleList.size();
    	if (0 == listSize)
    		return null;

    	LinkedList<CPCommonModule> issModuleList = new LinkedList<CPCommonModule>();

    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		if (isISSModule(module)) {
    			issModuleList.add(module);
    		}
    	}

    	return issModuleList;
    }
    
	/**
	 * This method determines whether any ISS module exist in the inventory.
	 * 
	 * @param device CPCommonDevice
	 * @return true if any ISS modules exist or false if none exist.
	 */
	public boolean issModuleExist(CPCommonDevice device) {

		// An instance method like argusModuleExist; a null or empty list both give false.
		List issModuleList = CPModuleHelperUtil.getAllISSModules(device);
    	if (null == issModuleList) return false;

    	if (issModuleList.size() <= 0) return false;
    	
		return true;
	}
	

	 /**
	 * This method returns the list of WAAS modules in the device
	 * @param device
	 *            the list of modules from this device.
	 * @return list of WAAS modules in the device
	 */
	public static List<CPCommonModule> getAllWAASModules(CPCommonDevice device){
		logger.debug("Get all WAAS module method invocked");
		List moduleList = CPModuleHelper.getAllModules(device);
    	
    	//If length of the list is less than or 0 then return null.
    	if (null == moduleList) return null;
    	
    	int listSize = moduleList.size();
    	if (0 == listSize){
    		logger.debug("No modules found. returning null");
    		return null;
    	}
    	
    	LinkedList<CPCommonModule> waasModuleList = new LinkedList<CPCommonModule>();
    	
    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		// getDisplayName is called on every element before filtering, so the list must hold no
    		// null entries here.
    		logger.debug("Checking whether the " +module.getDisplayName()+ " is WAAS module or not");
    		if(isWAASModule(module)){
    			logger.debug(module.getDisplayName()+" is WAAS module. adding it to the return liust");
    			waasModuleList.add(module);
    		}
		}
    	
    	return waasModuleList;
	}
	
	
	/**
	 * Only NM modules whose display name equals one of the three WAE constants are WAAS; a null
	 * name gives false.
	 */
	public static boolean isWAASModule(CPCommonModule module) {
		if (module instanceof CPCommonNMModule) {
			String moduleType = module.getDisplayName();
			
			if (null != moduleType){
				logger.debug(module.getDisplayName()+" is WAAS module.");
				if (
						(_MODULE_TYPE_WAAS_NME_WAE_302_K9.equals(moduleType)) 
						||
						(_MODULE_TYPE_WAAS_NME_WAE_502_K9.equals(moduleType)) 
						|| (_MODULE_TYPE_WAAS_NME_WAE_522_K9.equals(moduleType))
					){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * This method returns the list of Eagelye modules in the device
	 * @param device
	 *            the list of modules from this device.
	 * @return list of Eagelye modules in the device
	 */
	public static List<CPCommonModule> getAllEagleEyeModules(CPCommonDevice device){
		logger.debug("Get all EagleEye module method invoked");
		List moduleList = CPModuleHelper.getAllModules(device);
    	
    	//If length of the list is less than or 0 then return an empty list.
    	if (null == moduleList) return new ArrayList();
    	
    	int listSize = moduleList.size();
    	if (0 == listSize){
    		logger.debug("No modules found. returning null");
    		return new ArrayList();
    	}
    	
    	LinkedList<CPCommonModule> eagleEyeModuleList = new LinkedList<CPCommonModule>();
    	
    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		// As in the other getters, each element must be non-null because getDisplayName is
    		// called before the type test.
    		logger.debug("Checking whether the " +module.getDisplayName()+ " is EagleEye module or not");
    		if(isEagleEyeModule(module)){
    			logger.debug(module.getDisplayName()+" is an EagleEye module. adding it to the return list");
    			eagleEyeModuleList.add(module);
    		}
		}
    	
    	return eagleEyeModuleList;
	}

	/**
	 * This method returns the list of Wanapum modules in the device
	 * @param device
	 *            the list of modules from this device.
	 * @return list of Wanapum modules in the device
	 */
	public static List<CPCommonModule> getAllWanapumModules(CPCommonDevice device){
		logger.debug("Get all Wanapum module method invoked");
		List moduleList = CPModuleHelper.getAllModules(device);
    	
    	//If length of the list is less than or 0 then return an empty list.
    	if (null == moduleList) return new ArrayList();
    	
    	int listSize = moduleList.size();
    	if (0 == listSize){
    		logger.debug("No modules found. returning null");
    		return new ArrayList();
    	}
    	
    	LinkedList<CPCommonModule> wanapumModuleList = new LinkedList<CPCommonModule>();
    	
    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		logger.debug("Checking whether the " +module.getDisplayName()+ " is Wanapum module or not");
    		if(isWanapumModule(module)){
    			logger.debug(module.getDisplayName()+" is a Wanapum module. adding it to the return list");
    			wanapumModuleList.add(module);
    		}
		}
    	
    	return wanapumModuleList;
	}
	
	/**
	 * Matching uses String.equals on the display name, so a name differing only in case or suffix
	 * is not an EagleEye module.
	 */
	public static boolean isEagleEyeModule(CPCommonModule module) {
		if (module instanceof CPCommonNMModule) {
			String moduleType = module.getDisplayName();
			
			if (null != moduleType){
				if (
						_MODULE_TYPE_EE_SM_ES2_24.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_ES2_16_P.equals(moduleType) || 
						_MODULE_TYPE_EE_SM_ES3_16_P.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_ES3G_16_P.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_D_ES2_48.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_ES2_24_P.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_ES3_24_P.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_ES3G_24_P.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_D_ES3_48_P.equals(moduleType) ||
						_MODULE_TYPE_EE_SM_D_ES3G_48_P.equals(moduleType)
					){
					logger.debug(module.getDisplayName()+" is EagleEye module.");
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isWanapumModule(CPCommonModule module) {
		// Wanapum cards are recognised only when the object is a CPCommonWICModule, whereas the
		// other name-based families in this class require CPCommonNMModule. A WIC module with a
		// matching name is never reported by the NM-based checks.
		if (module instanceof CPCommonWICModule) {
			String moduleType = module.getDisplayName();
			
            if (null != moduleType){
				if (
						(_MODULE_TYPE_WANAPUM_GRWIC_D_ES_2S_8PC.equals(moduleType)) ||
						(_MODULE_TYPE_WANAPUM_GRWIC_D_ES_6S.equals(moduleType)) ||
						(_MODULE_TYPE_WANAPUM_GRWIC_D_2S_8PC.equals(moduleType)) || 
						(_MODULE_TYPE_WANAPUM_GRWIC_D_6S.equals(moduleType))
					){
					logger.debug(module.getDisplayName()+" is a Wanapum module.");
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * THis method returns a switch module based on the interface name.
	 * @param device: detail about the device.
	 * @param interfaceName: the interface name to be used to search for the module.
	 * @return the matching module, or null if none matches
	 */
	public static CPCommonModule getModuleByInterfaceName(CPCommonDevice device, String interfaceName){
		// These three getters never return null; they return empty lists instead, which is what
		// lets addAll run below without checks. The list from getAllEagleEyeModules is built fresh
		// on each call, so appending to it changes no shared list. The search order is EagleEye,
		// then Mirage, then Wanapum, and the first module whose interface name matches wins.
		List<CPCommonModule> modules =  getAllEagleEyeModules(device);
		List<CPCommonModule> miragmodules = getAllMirageModules(device);
		List<CPCommonModule> wanapumModules =  getAllWanapumModules(device);
		CPCommonModule module = null;
		// addAll appends to the EagleEye list itself, so after these two calls modules holds all
		// three families.
		modules.addAll(miragmodules);
		modules.addAll(wanapumModules);
		// Null entries are skipped here, but the getters above already call getDisplayName on
		// every module, so a null would have failed earlier.
		for(CPCommonModule mod:modules){
			if(mod == null){
				continue;
			}
			// toString is called on the attribute directly, so every non-null module in the
			// combined list must carry this attribute. interfaceName must be non-null because
			// equals is called on it.
			String modInterfaceName = mod.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME").toString();
			if(interfaceName.equals(modInterfaceName)){
				module = mod;
				break;
			}
		}
		return module;
	}
	
	/**
	 * This method returns the list of Mirage modules in the device
	 * @param device
	 *            the list of modules from this device.
	 * @return list of Mirage modules in the device
	 */
	public static List<CPCommonModule> getAllMirageModules(CPCommonDevice device){
		logger.debug("Get all Mirage module method invoked");
		List moduleList = CPModuleHelper.getAllModules(device);
    	
    	//If length of the list is less than or 0 then return an empty list.
    	if (null == moduleList) return new ArrayList();
    	
    	int listSize = moduleList.size();
    	if (0 == listSize){
    		logger.debug("No modules found. returning null");
    		return new ArrayList();
    	}
    	
    	LinkedList<CPCommonModule> mirageModuleList = new LinkedList<CPCommonModule>();
    	
    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		logger.debug("Checking whether the " +module.getDisplayName()+ " is Mirage module or not");
    		if(isMirageModule(module)){
    			logger.debug(module.getDisplayName()+" is a Mirage module. adding it to the return list");
    			mirageModuleList.add(module);
    		}
		}
    	
    	return mirageModuleList;
	}
	
	/**
	 * Matching uses String.equals on the display name, so a name differing only in case or suffix
	 * is not a Mirage module.
	 */
	public static boolean isMirageModule(CPCommonModule module) {
		if (module instanceof CPCommonNMModule) {
			String moduleType = module.getDisplayName();
			
            if (null != moduleType){
				if (
						(_MODULE_TYPE_MIRAG_NME_16ES_1GE.equals(moduleType)) || 
						(_MODULE_TYPE_MIRAG_NME_XD_24ES_2ST.equals(moduleType)) ||
						(_MODULE_TYPE_MIRAG_NME_X_23ES_1G_P.equals(moduleType)) ||
						(_MODULE_TYPE_MIRAG_NME_XD_48ES_2S_P.equals(moduleType))
					){
					logger.debug(module.getDisplayName()+" is a Mirage module.");
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * This method returns the list of switching (Mirage and EagleEye) modules in the device
	 * @param device
	 *            the list of modules from this device.
	 * @return list of Mirage and EagleEye modules in the device
	 */
	public static List<CPCommonModule> getAllSwitchingModules(CPCommonDevice device){
		// Wanapum modules are not included. Mirage modules come first, then EagleEye, each in the
		// order its getter found them. The result is never null because both getters return empty
		// lists rather than null.
		List<CPCommonModule> mirageModules = getAllMirageModules(device);
		List<CPCommonModule> eagleEyeModules = getAllEagleEyeModules(device);
		List<CPCommonModule> allSwitchingModules = new ArrayList<CPCommonModule>();
		
		allSwitchingModules.addAll(mirageModules);
		allSwitchingModules.addAll(eagleEyeModules);
		
    	return allSwitchingModules;
	}

	/**
	 * This method returns the list of AXP modules in the device
	 * @param device
	 *            the list of modules from this device.
	 * @return list of AXP modules in the device
	 */
	public static List<CPCommonModule> getAllAXPModules(CPCommonDevice device){
		logger.debug("Get all AXP module method invocked");
		List moduleList = CPModuleHelper.getAllModules(device);
    	
    	//If length of the list is less than or 0 then return null.
    	if (null == moduleList) return null;
    	
    	int listSize = moduleList.size();
    	if (0 == listSize){
    		logger.debug("No modules found. returning null");
    		return null;
    	}
    	
    	LinkedList<CPCommonModule> axpModuleList = new LinkedList<CPCommonModule>();
    	
    	for (int index = 0; index < listSize; index++) {
    		CPCommonModule module = (CPCommonModule) moduleList.get(index);
    		logger.debug("Checking whether the " +module.getDisplayName()+ " is AXP module or not");
    		if(isAXPModule(module)){
    			logger.debug(module.getDisplayName()+" is AXP module. adding it to the return liust");
    			axpModuleList.add(module);
    		}
		}
    	
    	return axpModuleList;
	}
	
	/**
	 * Only NM modules whose display name equals one of the four APPRE constants are AXP; a null
	 * name gives false.
	 */
	public static boolean isAXPModule(CPCommonModule module) {
		if (module instanceof CPCommonNMModule) {
			String moduleType = module.getDisplayName();
			
			if (null != moduleType){
				logger.debug(module.getDisplayName()+" is AXP module.");
				if (
						(_MODULE_TYPE_AXP_NME_APPRE_522_K9.equals(moduleType)) 
						||
						(_MODULE_TYPE_AXP_NME_APPRE_302_K9.equals(moduleType)) 
						||
						(_MODULE_TYPE_AXP_NME_APPRE_502_K9.equals(moduleType)) 
						||
						(_MODULE_TYPE_AXP_AIM2_APPRE_104_K9.equals(moduleType))
					){
					return true;
				}
			}
		}
		return false;
	}

}
