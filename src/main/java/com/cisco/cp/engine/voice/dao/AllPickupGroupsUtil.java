package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Utility for reading pickup group configurations from the ephone-dn and voice dn
 * commands of the given <code>ConfigValues</code>.
 * 
 */
public class AllPickupGroupsUtil {

	/**
     * minimum number of regular extensions a pickup group must include
     */
    public final static int MIN_REGEXTNS_IN_A_PG = 1;
	
	
	public AllPickupGroupsUtil(CPNetworkEntity device){
		this.device = device;		
	}
	
	/**
	 * This feature name is attached to every discovery warning raised below.
	 */
	private static final  String featureName = OrderingInfoUtil.getFeatureName(PickupGroupReader.class.getName());
	
	
    private CPNetworkEntity device = null;
	/**
	 * <p>
	 * Returns a <code>PickupGroups[]</code> object
	 * from the given ConfigValues for a Device.
	 * 
	 * @param configValues
	 * 			the ConfigValues object of the device
	 * 
	 * @return
	 * 			PickupGroups[] the valid PickupGroups[] object,
	 * 				empty if pickup-group has not
	 * 				been provisioned on this Device.
	 * 
	 * @throws DataAccessException
	 */
    public PickupGroup[] getAllPickupGroups(final ConfigValues configValues)
    																throws DataAccessException {
    	//create ExtensionUtil for ephone-dn configuration
        final PickupGroupExtensionUtil pgExtnUtil = new PickupGroupExtensionUtil(device);        
        
        // Both passes share this map, so ephone-dn and voice dn groups end up in one map keyed by
        // group number.
        final HashMap pickupGrpEphoneDnMap = new HashMap();
        
        //get ephone-dn config args
        ConfigValues ephoneDNConfigs = getEphoneDnConfigs(configValues);
		//parse for pick-up groups (0: ephone-dn)
        pgExtnUtil.processAllPickupGroups(ephoneDNConfigs,
                pickupGrpEphoneDnMap,
                0);
      
        //get voice dn config args
        ConfigValues voiceDNconfigs = getVoiceDnConfigs(configValues);
        //parse for pick-up groups (1: voice dn)
        pgExtnUtil.processAllPickupGroups(voiceDNconfigs,
                pickupGrpEphoneDnMap,
                1);
        
        // This call empties pickupGrpEphoneDnMap as it goes.
        PickupGroup[] allPGs = formPickupGroupsFromMap(pickupGrpEphoneDnMap);
        if(allPGs != null){
	        //validate all pick-up groups for uniqueness of group number
	        PickupGroup[] validPGs = validateByPickupGroupNumber(allPGs);
	        return validPGs;
        }
        return null;
    }
    
    /**
     * returns all ephone dn configurations.
     *
     * @param configValues
     * @return
     * @throws DataAccessException
     */
    public ConfigValues getEphoneDnConfigs(final ConfigValues configValues)
    																throws DataAccessException{
    	// A parse failure aborts the whole read with a DataAccessException that carries an empty
    	// message. Unlike the phone reader, it does not log the failure and continue.
    	try {
            ConfigValues ephoneDNConfigs = configValues.getCmds("ephone-dn",
            																	".*", false);
            return ephoneDNConfigs;
        } catch (CliGPBException exception) {
            throw new DataAccessException("", exception);
        }
    }
    
    /**
     * returns all voice dn configurations.
     *
     * @param configValues
     * @return
     * @throws DataAccessException
     */
    public ConfigValues getVoiceDnConfigs(final ConfigValues configValues)
    																throws DataAccessException{
    	try {
            ConfigValues voiceDNConfigs = configValues.getCmds("voice",
            				"dn", ".*", false);
            return voiceDNConfigs;
        } catch (CliGPBException exception) {
            throw new DataAccessException("", exception);
        }
    }
    

    /**
     * @param pickupGrpEphoneDnMap
     * @return valid pick-up groups
     */
    private PickupGroup[] formPickupGroupsFromMap(final HashMap pickupGrpEphoneDnMap)
                                                    							throws DatabaseException {

        // An empty map gives an empty array, never null.
        if (pickupGrpEphoneDnMap.isEmpty()) {
            return new PickupGroup[0];
        }
        final Collection pickupGrpList = new ArrayList();
        
        
        
        //get pickup group numbers
        Set pickupGrpKeys =  pickupGrpEphoneDnMap.keySet();
        Iterator iter = pickupGrpKeys.iterator();

        while (iter.hasNext()) {

            //create each pickup group
        	String pickupGrpNumber = (String)iter.next();
            PickupGroup pickupGroup = new PickupGroup(pickupGrpNumber) ;
            
            //for a key get all ephone dn included in its group
            Collection ephoneDnList = (Collection)pickupGrpEphoneDnMap.get(pickupGrpNumber);
            // Each map value must be a Collection of RegularExtension.
            Iterator dnIter = ephoneDnList.iterator();

            int numbOfExtns = 0;
            //for all the extensions included in this group
            while (dnIter.hasNext()) {

            	RegularExtension extn = (RegularExtension)dnIter.next();
                //Check if the regular extensions are associated to any ephone.
                if (isExtnAssociatedToPhone(extn)) {
                	pickupGroup.associatePickupGrpExtns(extn);
                    numbOfExtns++;
                }
            }

            //if a group contains at least 1 extension that is associated to any phone
            //then this is a valid group
            if (numbOfExtns >= MIN_REGEXTNS_IN_A_PG) {
                pickupGrpList.add(pickupGroup);
            } else { //this pickup group without any extensions will not be added
            	// A dropped group is reported as a feature-discovery warning on the device, and
            	// the read goes on. Since every extension counts as associated, a group is dropped
            	// only when its collection is empty.
            	String message = ExceptionHandlerUtil.getL10NMessage(
            			"OOB_ErrorMessages",
            			"pickupgroupisnotenabledforthisextension",
            			new String[] { pickupGrpNumber });
            	CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
            	CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,cpWarning);
            }
            // Removes the entry from the caller's map, so the map is empty once this method
            // returns.
            iter.remove();
        }
        return (PickupGroup[])pickupGrpList.toArray(new PickupGroup[pickupGrpList.size()]);	
    }
    
    /**
     * 
     * Checks if a regular extension is associated to a phone.
     * Currently every extension is treated as associated.
     * 
     * @param re RegularExtension to be checked
     * @return true if extension is associated to a phone, false otherwise
     */
    private boolean isExtnAssociatedToPhone(RegularExtension re) {
        boolean isExtnAssociatedToPhone = true;
        return isExtnAssociatedToPhone;
    }
    

    /**
     * This method validates the passed list of pickup groups for uniqueness
     *  of the pickup group numbers among themselves.
     *  If a pickup group number with shorter digits is same as the leading digits
     *  of a pickup group number with longer digits, then the pickup group with
     *  longer digits is discarded and a warning is reported.
     *
     * @param pgs array of pickup group objects.
     * @return filtered pickup groups.
     */
    public PickupGroup[] validateByPickupGroupNumber(PickupGroup[] pgs) {

    	//create two similar lists for validation of pick-up groups
        final ArrayList givenPGs = new ArrayList();
      
        //copy args into new lists
        givenPGs.addAll(Arrays.asList(pgs));
        
        //for all groups
        final Iterator givenPGsIter = givenPGs.iterator();
        //for all the valid pickgroups
        final ArrayList validPGs =  new ArrayList();
        // The outer loop walks the unfiltered copy. A group already discarded therefore still acts
        // as a prefix against the remaining groups.
        validPGs.addAll(Arrays.asList(pgs));
        Iterator validPGsIter = validPGs.iterator();
        //for each given group
        while (givenPGsIter.hasNext()) {
        	//get the group to be searched
        	PickupGroup givenPG = ((PickupGroup)givenPGsIter.next());
        	
        	String givenPGName = givenPG.getGroupNumber() ;
        	validPGsIter = validPGs.iterator();
            //match against all the valid groups
            while (validPGsIter.hasNext()) {
            	PickupGroup validPG = ((PickupGroup)validPGsIter.next());
            	String validPGName = validPG.getGroupNumber();
                // Only strictly longer numbers that start with the given one are dropped. With
                // "12" and "123", only "123" goes. Two equal numbers are both kept.
                if ((validPGName.length() >
                            givenPGName.length()) &&
                            validPGName.indexOf(
                            givenPGName) == 0) {

                    // discard the pickup group number having longer digits
                    validPGs.remove(validPG);
                    // The scan restarts after removing through the list, because continuing with
                    // the old iterator would throw ConcurrentModificationException.
                    validPGsIter = validPGs.iterator();
                    
    				String message = ExceptionHandlerUtil.getL10NMessage(
    	                  "OOB_ErrorMessages",
    					  "nonuniqueleadingdigitsinpickupgroupnumber",
    					 new String[] { validPGName });
                	 CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
                	CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device,cpWarning);

                   }
            }
        }
        // The survivors keep the order of the input array.
        return (PickupGroup[]) validPGs.toArray(new PickupGroup[0]);
    }
	
}
