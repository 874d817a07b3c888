/*
 * Turns a static route command into device CLI lines. generateConfiguration reads the StaticRoute
 * and its device, stores a CLI builder for that device in a shared field, then sends CREATE to
 * create and DELETE to delete. Each of those builds one "ip" CmdValues through populateIpRouteCmd
 * and renders it through buildCli. Because buildCli reads the builder field, create and delete
 * depend on generateConfiguration having set it first. Builder failures become a
 * CommandGenerationException with a localized message, and a non-empty result sets a global flag
 * in CPEngineUtil.
 */
package com.cisco.cp.engine.routing.core.protocols.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Class that performs data access operations of static route
 * data managed resource
 */
public class StaticRouteDeviceDAO implements DeviceWriter {
    
    /** holds cli builder instance to generate cli */
    private CliBuilder _cliBuilder = null;

    public static final CPLogger cpLogger = new CPLogger(StaticRouteReader.class.getName());

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
    throws DataAccessException {

        // The array always has one slot; for UPDATE nothing is assigned, so the caller receives an
        // array whose only element is null.
        DeviceConfiglet [] config = new DeviceConfiglet[1];
        StaticRoute route = (StaticRoute) command.getManagedResource();
        CPNetworkEntity device = route.getDevice();
        // A builder is fetched again on every call, so the field always matches the device of the
        // current route when buildCli runs.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        switch (command.getOperationType()) {
        case CREATE:
            config[0] = create(route,device);
            break;
        case UPDATE:
            break;
        case DELETE:
            config[0] = delete(route,device);
            break;
        default :
            // Any operation type other than CREATE, UPDATE or DELETE ends here with a localized
            // DataAccessException.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "unhandleddaooperation", null);
            throw new DataAccessException(errorMessage);
        }

        // The flag is set only when a configlet exists and produced at least one CLI line; UPDATE
        // or an empty command array leaves it untouched.
        if(config[0]!=null && config[0].getCommands()!=null && config[0].getCommands().length>0)
            CPEngineUtil.setConfigForSDMExists(true);

        return config;
    }


    /**
     * Wraps the single create-action command in a ConfigValues, renders it and ties the resulting
     * lines to the device in a CLIDeviceConfiglet.
     */
    private DeviceConfiglet create(StaticRoute route, CPNetworkEntity device)
    throws DataAccessException{
        ConfigValues configValues = new ConfigValues();
        
        CmdValues cmd = populateIpRouteCmd(route, 1);
        configValues.addCmdValues(cmd);
        
        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"ip route", "creation"});
            // "ip route" and "creation" fill the parameters of the localized message, and the
            // parser exception is kept as the cause.
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Builds the "ip route" command values for the given static route.
     * 
     * @param route static route to build the command for
     * @param action command action (1 for create, 2 for delete)
     * @return populated command values
     * @throws DataAccessException
     */
    private CmdValues populateIpRouteCmd(StaticRoute route, int action) throws
    DataAccessException {

        // The key names here are the same ones StaticRouteReader.processRouteValues reads, so a
        // route parsed from a device is written back into the same slots.
        CmdValues cmd = new CmdValues("ip");
        cmd.addValue("route", "route");
        cmd.addValue("prefix", route.getDestPrefix());
        cmd.addValue("mask", route.getDestMask());
        if (route.getNextHopIntf() != null) {
            cmd.addValue("nextHopIntf", route.getNextHopIntf());
        }
        if (route.getNextHopIpAddress() != null) {
        	cmd.addValue("nextHopIntfIp", route.getNextHopIpAddress());
        }        
        // An admin distance of 0 counts as unset and emits no distance value; a distance of 5 is
        // added as the string "5".
        if (route.getAdminDistance() != 0) {
            cmd.addValue("distance", Integer.toString(route.getAdminDistance()));
        }
        // Optional parts use a keyword key holding the literal word ("tagVal" = "tag") plus a
        // separate key holding the value; the name part below follows the same pattern.
        if (route.getTagValue() != null) {
            cmd.addValue("tagVal", "tag");
        	cmd.addValue("tag", route.getTagValue());
        }
        // Permanent and track are exclusive here: if both flags are true, only "permanent" is
        // emitted and the track object number is dropped.
        if (route.isPermanentFlag() == true) {
            cmd.addValue("permanentFlag", "permanent");
        }
        else if (route.isTrackFlag() == true) {
            cmd.addValue("track", "track");
        	cmd.addValue("trackObjectNo", Integer.toString(route.getTrackObjNo()));
            
        }
        if (route.getNextHopName() != null) {
            cmd.addValue("nameVal", "name");
        	cmd.addValue("nameStr", route.getNextHopName());
        }
        cmd.setAction(action);
        return cmd;
    }
    
    /**
     * Rebuilds the full command from the route's fields with the delete action, so the removal
     * line carries the same values as the one that created it.
     */
    private DeviceConfiglet delete(StaticRoute route, CPNetworkEntity device)
    throws DataAccessException{

        ConfigValues configValues = new ConfigValues();

        CmdValues cmd = populateIpRouteCmd(route, 2);
        configValues.addCmdValues(cmd);

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"ip route", "deletion"});
            throw new CommandGenerationException(errorMessage, ce);
        }
        return new CLIDeviceConfiglet(device, commands);
    }

    private String[] buildCli(ConfigValues configValues) throws CliGPBException
    {
        String[] cliArray = new String[0];
        Vector clis;
        clis = _cliBuilder.getClis(configValues);
        // Passing an empty String array lets toArray allocate a String[] sized to the vector, so
        // the cast to String[] holds.
        return (String[]) clis.toArray(cliArray);
    }
}
