/*
 * Decides which cellular WAN tree nodes to hide for a device by querying the database for that
 * device's cellular interfaces that are not marked deleted. If at least one such interface exists,
 * it returns an empty array, so nothing is hidden. If none is found or the query fails, it returns
 * two HIDE entries, the config id followed by the monitor id. The query result is kept in an
 * instance field, so calls on the same instance overwrite each other's list.
 */
package com.cisco.cp.gui.routing.cellular.featureavailability;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class CellularWANFeatureAvailability implements FeatureAvailabilityChecker {

    public final static CPLogger cpLogger =
        new CPLogger("com.cisco.cp.gui.routing.cellular.featureavailability.CellularWANFeatureAvailability");

    /**
     * Feature ids passed to FeatureAvailabilityInfo when the hide entries are built.
     */
    public static final int CELLULAR_WAN_CONFIG = 225;
    public static final int CELLULAR_WAN_MONITOR = 226;

    /**
     * Overwritten on every check and read only later in the same call, so a previous result never
     * carries over.
     */
    private List<CellularInterface> cellIfList = null;
    /**
     * Zero length, so it serves both as the "nothing to hide" result and as the type argument to
     * toArray, which then allocates a new array sized to the list.
     */
    private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[0];

    public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) {

        cpLogger.debug("CellularWANFeatureAvailability.checkFeatureAvailability");
        CPNetworkEntity device = deviceConfig.getDevice();
        try {
            // The device OID is joined into the query text, and the result is cast unchecked to a
            // list of CellularInterface.
            cellIfList =
                (List<CellularInterface>)ServiceAccessInterface.getInstance().Query("from " +
                                                                                    CellularInterface.class.getName() +
                                                                                    " where device =" +
                                                                                    device.getOID() +
                                                                                    " and isDeleted=false");
        } catch (DatabaseException e) {
            // A database error is only logged. The list is then null, so
            // both nodes are hidden rather than an exception being thrown.
            cellIfList = null;
            cpLogger.error("CellularWANFeatureAvailability.checkFeatureAvailability : Error while getting Cellular Interface from DB" +
                           e);
        }
        // A null list from a failed query and an empty list from a device with no interfaces both
        // lead to hideNodes.
        if (cellIfList != null && cellIfList.size() > 0)
            return featureAvailabilityArray;
        else
            return hideNodes();
    }

    private FeatureAvailabilityInfo[] hideNodes() {
        List<FeatureAvailabilityInfo> nodeDetails =
            new ArrayList<FeatureAvailabilityInfo>();
        // Config first, then monitor, giving a two-element result.
        nodeDetails.add(getFeatureAvailableInstance(CELLULAR_WAN_CONFIG));
        nodeDetails.add(getFeatureAvailableInstance(CELLULAR_WAN_MONITOR));

        return nodeDetails.toArray(featureAvailabilityArray);
    }

    public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId) {
        // A new HIDE entry is created on each call, so callers never share an instance.
        return new FeatureAvailabilityInfo(featureId, NODESTATE.HIDE);
    }
}
