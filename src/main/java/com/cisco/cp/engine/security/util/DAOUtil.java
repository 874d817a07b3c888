package com.cisco.cp.engine.security.util;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Vector;

/**
 * The Class DAOUtil. The utility class for DAO. It contains some common methods
 * to retrieve the device configlets and managed resource list.
 */
public class DAOUtil {
    
    /** The cp logger. */
    public static final CPLogger cpLogger = 
        new CPLogger(DAOUtil.class.getName());

    /**
     * Gets the CLI commands.
     * 
     * @param builder the CLI builder
     * @param configData the config data
     * 
     * @return the CLI commands
     * 
     * @throws Exception the exception
     */
    public static String[] getCLICommands(CliBuilder builder, 
                                          ConfigValues configData) 
        throws Exception {

        String[] commands = null;
        Vector clis = null;
        // getClis may return null. The null is then passed through to the caller, not turned into
        // an empty array.
        clis = builder.getClis(configData);
        if (clis != null) {
            // The Vector is untyped, so the cast is needed. Passing a typed empty array makes
            // toArray allocate a String[] of the right size.
            commands = (String[])clis.toArray(new String[] {});
        }
        return commands;
    }

    /**
     * Gets the device configlet array. Gets the device configlets for a
     * single value and for a given device
     * 
     * @param cmd the cmd Value object to be used to generate device configlet
     * @param device the device for which the CLI's to be generated
     * 
     * @return the device configlet array from values
     */
    public static DeviceConfiglet[] getDeviceConfigletArray(CmdValues cmd, 
                                                            CPNetworkEntity device) {
        // Always a one-element array. The element is null when generation failed, since
        // getDeviceConfiglet logs and returns null.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        config[0] = getDeviceConfiglet(cmd, device);
        return config;
    }

    /**
     * Gets the device configlet array. Gets the device configlets for a
     * list of values and for a given device
     * 
     * @param cmd the cmd list of values
     * @param device the device for which the CLI's to be generated
     * 
     * @return the device configlet array from values
     */
    public static DeviceConfiglet[] getDeviceConfigletArray(CmdValues[] cmd, 
                                                            CPNetworkEntity device) {
        // The result has the same length and order as cmd. A failed entry leaves a null slot
        // rather than aborting the rest, and a null cmd array throws NullPointerException.
        DeviceConfiglet[] config = new DeviceConfiglet[cmd.length];
        for (int i = 0; i < cmd.length; i++) {
            config[i] = getDeviceConfiglet(cmd[i], device);
        }
        return config;
    }

    /**
     * Gets the device configlet. Gets the device configlet for a
     * single CmdValue.
     * 
     * @param cmdvalue the cmd to be used to generate cli
     * @param device the device associated for which the CLI to be generated
     * 
     * @return the device configlet from the values, or null if generation fails
     */
    public static DeviceConfiglet getDeviceConfiglet(CmdValues cmdvalue, 
                                                     CPNetworkEntity device) {
        DeviceConfiglet config = null;
        String[] commands = null;
        try {
            // Each CmdValues gets its own ConfigValues, so the builder produces commands for this
            // one value only.
            ConfigValues values = new ConfigValues();
            values.addCmdValues(cmdvalue);
            commands = DAOUtil.getCLICommands(
                                     CLIGenerationUtil.getCliBuilder(device), 
                                     values);
            // The configlet is built even when getCLICommands returned null commands.
            config = new CLIDeviceConfiglet(device, commands);

        } catch (Exception e) {
            // Any failure, from the builder lookup to configlet creation, is logged and swallowed,
            // so the caller sees null instead of an exception.
            cpLogger.error(e.getMessage(),e);
        }

        return config;
    }

    /**
     * Gets the ManagedResource from DB. Gets the mangedresource from persistence 
     * for an id and a type
     * 
     * @param device the device to which the mmamgedresource belongs
     * @param oid the id of the managedresource
     * @param type the class name of the managedresource
     * 
     * @return the managedresource from database.
     * @throws CPException 
     */
    public static ManagedResource getManagedResourceFromDB(CPNetworkEntity device, 
                                                           int           oid,
                                                           String        type) 
        throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		return sal.findByIDandType(oid,type);
    }

    /**
     * Gets the  all ManagedResources from DB. Gets the mangedresourceList from persistence 
     * for a managedresource  and the device
     * 
     * @param device the device to which the mmamgedresourceList belongs
     * @param obj the managedresource instance
     * 
     * @return the managedresourceList from database.
     * @throws CPException 
     */
    public static List getAllManagedResourcesFromDB (CPNetworkEntity device, 
                                                           ManagedResource obj)
    throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        // The caller's obj is modified: its device is overwritten with the given device before the
        // lookup.
        obj.setDevice(device);
		return sal.getAllObjects(obj);
    }
    /**
     * Persist ManagedResource. Persist the Managed resource object
     * using a Command object.
     * 
     * @param mrInstance the object of managed resource
     * @param operationType the operation type, whether it is for storing
     *        or deleting from DB
     * @param device the device set on the managed resource if it has none
     * 
     * @return true, if successful
     * @throws CPException 
     */
    public static boolean persistManagedResource (ManagedResource mrInstance,
                                                  Command.OPERATION_TYPE operationType,
                                                  CPNetworkEntity device) 
    throws CPException {
        // Null input returns false without touching persistence.
        if(mrInstance == null || device == null) {
            return false;
        }
        // A device already set on the resource is kept; the argument only fills in a missing one.
        if(mrInstance.getDevice() == null) {
            mrInstance.setDevice(device);
        }
        Command cmdOne = new Command(); 
        cmdOne.setManagedResource(mrInstance); 
        cmdOne.setOperationType(operationType); 
        // persist takes an array; here it holds the single command for this resource.
        Command[] commands = {cmdOne};  
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        return sInterface.persist(commands);
    }
}
