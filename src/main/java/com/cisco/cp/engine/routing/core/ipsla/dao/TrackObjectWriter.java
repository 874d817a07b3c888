/*
 * Turns a TrackObject carried by a Command into CLI lines for its device, building one track
 * command per operation. generateConfiguration stores the device's CliBuilder, dispatches on the
 * operation type and calls CPEngineUtil.setConfigForSDMExists(true) when lines were produced.
 * Every operation goes through generateTrackObjCmd. That method picks between an ip sla form and
 * an rtr form by calling isTrackIPSlaOptionSupported, which may run feature discovery on the
 * router when the attribute is not yet known.
 */
package com.cisco.cp.engine.routing.core.ipsla.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.TrackObject;
import com.cisco.cp.engine.routing.core.util.RoutingDiscoveryAttributeUtil;
import com.cisco.cp.engine.routing.core.util.RoutingDiscoveryAttributes;
import com.cisco.cp.engine.routing.core.util.RoutingFeatureDiscovery;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class TrackObjectWriter implements DeviceWriter {

    /**
     * Builder for the current device, assigned on each generateConfiguration call and used by
     * buildCli.
     */
    private CliBuilder _cliBuilder = null;

    /**
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(final Command command) throws DataAccessException {

        // A single configlet is returned, filled by the matching operation.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        TrackObject trackObj = (TrackObject) command.getManagedResource();
        CPNetworkEntity device = trackObj.getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(trackObj, device);
                break;
            case UPDATE:
                config[0] = update(trackObj, device);
                break;
            case DELETE:
                config[0] = delete(trackObj, device);
                break;
            default:
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "unhandleddaooperation", null);
                throw new DataAccessException(errorMessage);
        }

        // Update leaves commands null when the object has no changes, so that case and an empty
        // array both leave the flag untouched.
        if ((config[0].getCommands() != null) && (config[0].getCommands().length > 0)) {
            CPEngineUtil.setConfigForSDMExists(true);
        }

        return config;
    }

    /**
     * Creation emits one track command with action 1.
     */
    private DeviceConfiglet create(final TrackObject trackObj, final CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = generateTrackObjCmd(trackObj, 1);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "track", "creation" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);

    }


    /**
     * Unlike the ip sla update, this builds no remove-and-re-add pair. A non-empty changeset emits
     * a single track command with action 3, and an empty changeset leaves commands null.
     */
    private DeviceConfiglet update(final TrackObject trackObj, final CPNetworkEntity device) throws DataAccessException {
        String[] commands = null;

        Changeset[] changes = null;
        try {
            changes = ChangesetUtil.getChangeset(trackObj);
        }

        catch (ChangesetProcessException e) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] { "track", "updation",
                                                                                                                  e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }

        if (changes.length > 0) {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmd = generateTrackObjCmd(trackObj, 3);
            configValues.addCmdValues(cmd);

            try {
                commands = buildCli(configValues);
            } catch (CliGPBException ce) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "track", "updation" });
                throw new CommandGenerationException(errorMessage, ce);
            }
        }


        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * The ip and sla keys are used when the device reports support, otherwise the rtr key; the
     * entry number and the reachability key follow in both cases. For example, track 5 on entry 10
     * gives trackObjectNo "5", ip, sla, rtrEntryNo "10" and reachability on a supporting device.
     * These are the same keys the reader classifies as type 3.
     */
    private CmdValues generateTrackObjCmd(final TrackObject trackObj, final int action) throws DataAccessException {
        CmdValues cmd = new CmdValues("track");
        cmd.addValue("trackObjectNo", String.valueOf(trackObj.getTrackObjectNo()));
        if (isTrackIPSlaOptionSupported(trackObj.getDevice())) {
            cmd.addValue("ip", "ip");
            cmd.addValue("sla", "sla");
        } else {
            cmd.addValue("rtr", "rtr");

        }
        cmd.addValue("rtrEntryNo", String.valueOf(trackObj.getIpslaEntryNo()));
        cmd.addValue("reachability", "reachability");
        cmd.setAction(action);
        return cmd;
    }


    /**
     * Deletion emits the same track command with action 2.
     */
    private DeviceConfiglet delete(final TrackObject trackObj, final CPNetworkEntity device) throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = generateTrackObjCmd(trackObj, 2);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "track", "deletion" });
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }


    /**
     * Converts the builder's Vector into a String array, so empty output yields an empty array
     * rather than null.
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        String[] cliArray = new String[0];
        Vector clis = _cliBuilder.getClis(configValues);
        return ((String[]) clis.toArray(cliArray));
    }

    /**
     * Reads the TRACKIPSLA attribute from the device's routing attributes. When the attribute is
     * absent, it runs router discovery and reads the attributes again. It returns false when no
     * routing attributes exist or the attribute is still null after discovery, so only an explicit
     * Boolean true selects the ip sla form.
     */
    public static boolean isTrackIPSlaOptionSupported(CPNetworkEntity ne) {
        RoutingDiscoveryAttributes rtg = RoutingDiscoveryAttributeUtil.getRoutingAttributes(ne);
        Boolean trackipslaSupport = null;
        if (null != rtg) {

            trackipslaSupport = ((Boolean) rtg.getAttribute("TRACKIPSLA"));
            if (null == trackipslaSupport) {
                // attribute not known yet, discover it from the router
                RoutingFeatureDiscovery.discoverTrackIPSlaFromRouter(ne);
                rtg = RoutingDiscoveryAttributeUtil.getRoutingAttributes(ne);
                trackipslaSupport = ((Boolean) rtg.getAttribute("TRACKIPSLA"));

            }

        }
        return (trackipslaSupport != null) && trackipslaSupport;
    }
}
