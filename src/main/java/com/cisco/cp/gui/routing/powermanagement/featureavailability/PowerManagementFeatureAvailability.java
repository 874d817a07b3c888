package com.cisco.cp.gui.routing.powermanagement.featureavailability;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * PowerManagementFeatureAvailability is responsible to check whether a 
 * Router supports Power management or not based on the module present in it.
 */

public class PowerManagementFeatureAvailability implements FeatureAvailabilityChecker {

    /**
     * feature id of PowerManagement module
     */
    public static final int POWER_MANAGEMENT = 227;
    /**
     * Data member to get logging service instance.
     */
    public static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.routing.powermanagement.featureavailability.PowerManagementFeatureAvailability");

    /**
     * List for PowerManagementModule of a device from DB.
     */
    private List<PowerManagementModule> modulesDBList = null ;

    /*
     * Empty FeatureAvailabilityInfo array, returned when the node is shown
     * and used as the type template for toArray.
     */
    private final FeatureAvailabilityInfo featureAvailabilityArray[] = {};

    /**
     * Implementation of checkFeatureAvailability API.
     *
     * First checks PowerManagementModule related info for a device from DB and
     * returns Array of FeatureAvailabilityInfo. If PowerManagementModule info 
     * not present then we hide the node or else shows.
     */

    @Override
    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig config) {
        cpLogger.debug("PowerManagementFeatureAvailability.checkFeatureAvailability");
        CPNetworkEntity device = config.getDevice();
        /*
         * check whether device is having PowerManagementModule info or not.
         */
        try {
            // Any non-deleted module row for this device shows the node. The query matches on the
            // device OID only.
            this.modulesDBList = ServiceAccessInterface.getInstance().Query("from " + PowerManagementModule.class.getName() + " where device =" + device.getOID() + " and isDeleted=false" );
        } catch(DatabaseException ex) {
            // The error is logged and not rethrown, so the caller always gets an array. The
            // list is then null, so the node is hidden.
            this.modulesDBList = null;
            cpLogger.error("PowerManagementFeatureAvailability.checkFeatureAvailability : " +
                           "Error while getting PowerManagementModule from DB" + ex);
        }

        /*
         * Now if PowerManagementModule available then return empty array so that 
         * power management node will show .
         */
        if(modulesDBList != null && modulesDBList.size() > 0){
            // An empty array carries no node-state entries, so the power management node is left
            // visible.
            return featureAvailabilityArray;
        }else{ /*if PowerManagementModule info  not present then hide node */
            return hideNodes();
        }
    }
    
    /**
     * Always returns exactly one entry, which hides feature POWER_MANAGEMENT (227).
     */
    private FeatureAvailabilityInfo[] hideNodes() {
        List <FeatureAvailabilityInfo> nodeDetails = new ArrayList<FeatureAvailabilityInfo>();

        /*
         * Hide Power Management Node
         */
        nodeDetails.add(getFeatureAvailableInstance(POWER_MANAGEMENT));
        // The zero-length template makes toArray allocate a new array of the right size, so the
        // shared empty array is never written to.
        return nodeDetails.toArray(featureAvailabilityArray);
    }


    /*
     * Creates the FeatureAvailabilityInfo that hides the given feature node
     */
    public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId){
        return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
    }


}
