/*
 * Reads the ip default-gateway line from parsed device configuration and turns it into Commands on
 * a DefaultGateway. getManagedResources serves a plain read: the first matching line, if it
 * carries an address, becomes a single CREATE. getManagedResourcesFromStream serves configuration
 * received during sync. It weighs the line against the gateway stored for the device and picks
 * DELETE for a "no" line, UPDATE when a stored row exists, or CREATE. Both paths share
 * processDefGwyValues to pull the address out of the parsed values.
 */
package com.cisco.cp.engine.routing.core.protocols.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.protocols.datamodel.DefaultGateway;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;

public class DefaultGatewayReader implements ConfigStreamReader  {

	public static final CPLogger cpLogger 
		= new CPLogger(DefaultGatewayReader.class.getName());
	
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        // Stays null when no gateway is found, so this method returns null rather than an empty
        // array.
        Command[] cmdArray = null;

        CPNetworkEntity device = deviceConfig.getDevice();

        DefaultGateway defGateway = getDefGateway(deviceConfig.getConfigValues());
        if(defGateway != null) {
        	cmdArray = new Command[1];
	        // The device is attached before wrapping, so later consumers of the command can reach
	        // it through getDefaultGateway's getDevice.
	        defGateway.setDevice(device);
	        cmdArray[0] = new Command();
	        cmdArray[0].setManagedResource(defGateway);
	        cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        }

        return cmdArray;        
    }
    
    private DefaultGateway getDefGateway(ConfigValues configValues) throws DataAccessException {
        ConfigValues ipDefGwyConfigs = null;
        try {
        	// Parsing failure is rethrown as a DataAccessException with a localized message; the
        	// error log line is written only when debug logging is enabled.
        	ipDefGwyConfigs = configValues.getCmds(RoutingCLIKeys.IP_CMD,
                    RoutingCLIKeys.DEF_GATEWAY_KWD, ".*", false);
        } catch (CliGPBException exception) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error in reading " + RoutingCLIKeys.IP_CMD
                                + " " + RoutingCLIKeys.DEF_GATEWAY_KWD
                                + " from device.");
            }
            
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
            		                new Object[] {RoutingCLIKeys.IP_CMD + " " + RoutingCLIKeys.DEF_GATEWAY_KWD});

            throw new DataAccessException(errorMessage, exception);
        }
        
        if (ipDefGwyConfigs == null || ipDefGwyConfigs.numCmds() == 0) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug(RoutingCLIKeys.IP_CMD + " "
                                + RoutingCLIKeys.DEF_GATEWAY_KWD
                                + " configValues is null.");
            }

            return null;
        }
        // Only the first matching command is used; any further default-gateway lines are ignored.
        CmdValues cmdValues = ipDefGwyConfigs.getCmdValues(0);
        
        return processDefGwyValues(cmdValues);
    }
    
    private DefaultGateway processDefGwyValues(CmdValues cmdValues) {
        DefaultGateway gwy = null;
        
        if (cmdValues == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug(RoutingCLIKeys.IP_CMD + " "
                                + RoutingCLIKeys.DEF_GATEWAY_KWD
                                + " cmdValues is null.");
            }

            return gwy;
        }

        String gwyIpAddress = cmdValues
        .getValue(RoutingCLIKeys.DEF_GWY_KEY);

        // A line without an address value yields null, so callers build no Command for it.
        if (gwyIpAddress == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("default-gateway ip address is null");
            }

            return gwy;
        }

        gwy = new DefaultGateway();
        gwy.setDefaultGwy(gwyIpAddress);
        return gwy;
        
    }
    
    @Override
    public Command[] getManagedResourcesFromStream(DeviceConfig config) throws DataAccessException {
        ConfigValues ipDefGwyConfigs = null;
        try {
        	ipDefGwyConfigs = config.getConfigValues().getCmds(
                            RoutingCLIKeys.IP_CMD, RoutingCLIKeys.DEF_GATEWAY_KWD, ".*", false);
        } catch (CliGPBException exception) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error in reading "
                                + RoutingCLIKeys.IP_CMD + " "
                                + RoutingCLIKeys.DEF_GATEWAY_KWD
                                + " config recieved during sync");
            }
            
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                                	new Object[] {RoutingCLIKeys.IP_CMD + " " + RoutingCLIKeys.DEF_GATEWAY_KWD});

            throw new DataAccessException(errorMessage, exception);
        }
        
        // No matching lines returns null here, while lines that lead to no command later return an
        // empty array.
        if (ipDefGwyConfigs == null || ipDefGwyConfigs.numCmds() == 0) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug(RoutingCLIKeys.IP_CMD + " "
                                + RoutingCLIKeys.DEF_GATEWAY_KWD
                                + " configValues is null.");
            }

            return null;
        }

        Command cmd = null;
        Command[] cmdArray = new Command[] {};
        
        CPNetworkEntity device = config.getDevice();
        
        CmdValues cmdValues = ipDefGwyConfigs.getCmdValues(0);

        DefaultGateway gwy = processDefGwyValues(cmdValues);
        if(gwy != null) {
            DefaultGateway dbDefGwy = getDefGwyFromDB(device);
            
            // Traced cases: a "no" line with a stored gateway gives DELETE of the stored row, and
            // a "no" line with nothing stored gives no command. A plain line with a stored row
            // gives UPDATE, and a plain line with none gives CREATE. A "no" line still needs an
            // address to reach this point.
            if(cmdValues.isNoCmd()) {
                if(dbDefGwy != null) {
                    cmd = new Command();
                    cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                    cmd.setManagedResource(dbDefGwy);                	
                }            	
            } else if(dbDefGwy != null) {
                // The stored object is reused and given the parsed address, so the UPDATE refers
                // to the existing row rather than a new object.
                dbDefGwy.setDefaultGwy(gwy.getDefaultGwy());
                cmd = new Command();
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                cmd.setManagedResource(dbDefGwy);
            } else {
            	gwy.setDevice(device);
                cmd = new Command();
                cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
                cmd.setManagedResource(gwy);
            }
        }

	    // Wraps the single chosen command; when none was chosen, the empty array built above is
	    // returned.
	    if(null != cmd) {
	        cmdArray = new Command[1];
	        cmdArray[0] = cmd;
	    }

        return cmdArray;
    }
    
    private DefaultGateway getDefGwyFromDB(CPNetworkEntity device) throws DatabaseException {
        ServiceAccessInterface sInterface = ServiceAccessInterface
                        .getInstance();
        // Selects rows of DefaultGateway that are not marked deleted and belong to this device's
        // OID; when several match, only the first is returned.
        List list = sInterface.Query("from " + DefaultGateway.class.getName()
                        + " where isDeleted = false and device=" + device.getOID());
        if (list == null || list.size() == 0) {
            return null;
        }

        return (DefaultGateway) list.get(0);        

    }
}
