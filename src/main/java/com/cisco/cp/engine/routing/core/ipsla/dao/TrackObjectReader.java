/*
 * Reads track commands from a parsed device configuration and turns each into a TrackObject
 * wrapped in a CREATE Command for that device. getManagedResources first unbinds the device's used
 * track tags. populateTrackObj then classifies every track command by the keys it contains and
 * fills in its numbers. A null configuration and a configuration with no track commands both yield
 * the shared empty array.
 */
package com.cisco.cp.engine.routing.core.ipsla.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.TrackObject;
import com.cisco.cp.engine.routing.core.ipsla.taggen.TrackTagGenerator;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class TrackObjectReader implements DeviceReader {

    /**
     * Set from the configuration on each call of getManagedResources that receives a non-null
     * configuration.
     */
    private CPNetworkEntity device = null;

    /**
     * Shared zero-length result, returned instead of null for a null configuration or when no
     * track commands are found.
     */
    private static final Command[] EMPTY_CMD = new Command[0];

    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.routing.core.ipsla.dao.TrackObjectReader");

    /**
     * @param deviceConfig the parsed device configuration
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        if (deviceConfig == null) {
            return (EMPTY_CMD);
        }
        device = deviceConfig.getDevice();
        // Used track tags for the device are unbound before parsing, even when the configuration
        // turns out to hold no track commands.
        TrackTagGenerator.getInstance((deviceConfig.getDevice())).unbindAllUsedTags();
        Vector trackObj = populateTrackObj(deviceConfig.getConfigValues());
        if ((trackObj == null) || (trackObj.size() == 0)) {
            return (EMPTY_CMD);
        }
        Command[] cmdArray = new Command[trackObj.size()];
        // Each parsed object gets the device and is reported as a CREATE operation, in the order
        // the track commands were found.
        for (int i = 0; i < trackObj.size(); i++) {
                cmdArray[i] = new Command();
                TrackObject to = (TrackObject) trackObj.elementAt(i);
                to.setDevice(deviceConfig.getDevice());
                cmdArray[i].setManagedResource(to);
                cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            }

        return (cmdArray);
    }

    /**
     * @param configVal
     * @return the track objects found in the configuration, or null if there are none
     */
    private Vector populateTrackObj(ConfigValues configVal) throws DataAccessException {
        Vector trackObjCol = new Vector();
        ConfigValues trackObjConfigs = null;
        try {
            _cpLogger.debug("TrackObjectReader.populate");
            _cpLogger.debug("TrackObjectReader.configVal");
            // Queries all track commands with wildcard patterns. A null or empty result makes this
            // method return null, which the caller handles like an empty result.
            trackObjConfigs = configVal.getCmds("track", ".*", ".*", false);
            if ((trackObjConfigs == null) || (trackObjConfigs.numCmds() == 0)) {

                if (_cpLogger.isDebugEnabled()) {
                    _cpLogger.debug("track Object configValues is null.");
                }
                return null;
            }
            for (int i = 0; ((trackObjConfigs != null) && (i < trackObjConfigs.numCmds())); i++) {
                TrackObject trackObj = new TrackObject();
                CmdValues trackObjConfig = trackObjConfigs.getCmdValues(i);
                // A non-numeric trackObjectNo or rtrEntryNo value makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                if (trackObjConfig.containsKey("trackObjectNo")) {
                    trackObj.setTrackObjectNo((Integer.parseInt(trackObjConfig.getValue("trackObjectNo"))));
                }

                // The type checks run in order, and a later match overwrites an earlier one. For
                // example, keys trackObjectNo "5", ip, sla, rtrEntryNo "10" and reachability give
                // track number 5, type 3 and entry number 10, with no read-only flag set in this
                // loop.
                if (trackObjConfig.containsKey("interface")) {
                    trackObj.setTrackType(1);
                    trackObj.setIsReadOnly(true);
                }

                if ((trackObjConfig.containsKey("ip")) && (trackObjConfig.containsKey("route"))) {
                    trackObj.setTrackType(2);
                    trackObj.setIsReadOnly(true);
                }

                if (trackObjConfig.containsKey("rtr")) {
                    trackObj.setTrackType(3);
                }

                if ((trackObjConfig.containsKey("ip")) && (trackObjConfig.containsKey("sla"))) {
                    trackObj.setTrackType(3);
                }

                // Any track without the reachability key is marked read-only, and nothing in this
                // loop sets the flag back to false.
                if(!trackObjConfig.containsKey("reachability"))
                trackObj.setIsReadOnly(true);

                if (trackObjConfig.containsKey("rtrEntryNo")) {
                    trackObj.setIpslaEntryNo((Integer.parseInt(trackObjConfig.getValue("rtrEntryNo"))));
                }

                trackObjCol.add(trackObj);
            }
            return (trackObjCol);
        } catch (CliGPBException exception) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                                                                                new Object[] { "track" });
            _cpLogger.error(errorMessage);
            throw new DataAccessException(errorMessage, exception);
        }
    }


}
