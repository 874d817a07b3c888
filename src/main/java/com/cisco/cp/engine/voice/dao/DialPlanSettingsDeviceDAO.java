/*
 * Turns a DialPlanSettings command into CLI for the secondary-dialtone subcommand under
 * telephony-service. generateConfiguration checks the command and looks up the device's RouterMode
 * row in the database. Only for an accepted set of mode values does it switch the device to
 * batching config mode, fetch a CliBuilder and dispatch to create, update or delete. Each of these
 * works out a new and/or old PSTN access digit and passes them to populateSecondaryDialtone to
 * build a nested ConfigValues tree, which getCLICommands renders into one CLIDeviceConfiglet. The
 * cliBuilder field is shared state assigned in generateConfiguration, so the three private
 * builders only work after that assignment.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.DialPlanSettings;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Vector;

/**
 * This class is responsible for generating CLI configlet for the
 * DialPlanSettings MR 
 *
 */
public class DialPlanSettingsDeviceDAO 
    implements DeviceWriter
{
    /**
     * Brackets each public call with start, then stop on success or abort on failure, so that
     * traces pair up.
     */
    public static final CPPLogger CP_LOGGER = 
        new CPPLogger(DialPlanSettingsDeviceDAO.class.getName());

    /**
     * Replaced on every generateConfiguration call just before dispatch; create, update and delete
     * read it instead of taking it as a parameter.
     */
    private CliBuilder cliBuilder = null;

    public DialPlanSettingsDeviceDAO()
    {
    }

    /**
     * Returns null, not an array, when the router mode is missing or not accepted. Otherwise it
     * returns a one-element array whose element is null when the chosen operation produces no CLI.
     * Any failure other than DataAccessException is rewrapped with the localized clicomgenfailed
     * message.
     */
    public DeviceConfiglet[] generateConfiguration(Command command)
        throws DataAccessException
    {
        CP_LOGGER.start("DialPlanSettingsDeviceDAO.generateConfiguration");
        DeviceConfiglet config[] = null;

        try
        {
            // A plain Exception thrown here reaches the generic catch below and leaves as a
            // DataAccessException.
            if(command == null || command.getManagedResource() == null || 
               command.getManagedResource().getDevice() == null)
            {
                CP_LOGGER.error("Command or managed resource or device is null");
                throw new Exception("Command or managed resource or device is null");
            }

            if(!(command.getManagedResource() instanceof DialPlanSettings))
            {
                CP_LOGGER.error("Managed resource is not of type DialPlanSettings");
                throw new Exception("Managed resource is not of type DialPlanSettings");
            }

            CPNetworkEntity device = command.getManagedResource().getDevice();
            DialPlanSettings dialPlanSettings = 
                (DialPlanSettings)command.getManagedResource();
            
            //check the router mode 
            RouterMode routerMode = getRouterMode(device);
            // getRouterMode yields null unless exactly one row exists, so zero or duplicate rows
            // also skip generation; only values 1, 5, 6, 7 and 8 pass, e.g. a mode of 2 returns
            // null with no CLI.
            if(routerMode == null ||
               (routerMode.getRouterMode() != 1 &&
                routerMode.getRouterMode() != 6 &&
                routerMode.getRouterMode() != 5 &&
                routerMode.getRouterMode() != 8 &&
                routerMode.getRouterMode() != 7))
            {
                //not of correct router mode
                CP_LOGGER.debug("DialPlanSettingsDeviceDAO.generateConfiguration:<-");
                CP_LOGGER.stop("DialPlanSettingsDeviceDAO.generateConfiguration");
                return config;
            }

            // Batching mode is turned on only on the accepted path, before any CLI is built for
            // the device.
            CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);

            // Must run before the switch, since create, update and delete all pass this field to
            // getCLICommands.
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);

	        config = new DeviceConfiglet[1];
	
	    	switch(command.getOperationType())
		    {
	        case CREATE:
                config[0] = create(dialPlanSettings, device);
   		        break;
            case DELETE:
                config[0] = delete(dialPlanSettings, device);
                break;
            case UPDATE:
                config[0] = update(dialPlanSettings, device);
                break;
            default:
                CP_LOGGER.debug("Unknown command operation type");
                // Thrown as a plain Exception, so the caller sees the generic wrapped
                // DataAccessException.
                throw new Exception("Unknown command operation type");
	        }

            CP_LOGGER.stop("DialPlanSettingsDeviceDAO.generateConfiguration");
            return config;
        }
        catch(DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            CP_LOGGER.abort("DialPlanSettingsDeviceDAO.generateConfiguration");
            throw e;
        }
        catch(Exception e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            CP_LOGGER.abort("DialPlanSettingsDeviceDAO.generateConfiguration");
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages",
                        "clicomgenfailed", 
                        new Object[]{"telephony-service secondary-dialtone", ""});
            throw new DataAccessException(errorMessage, e);
        }        
    }

    /**
     * Returns null when the settings or the digit is null, or the digit is negative; zero is
     * allowed. For example, digit 9 builds secondary-dialtone with action 1 and value "9".
     */
    private DeviceConfiglet create(DialPlanSettings dialPlanSettings, 
                                   CPNetworkEntity device) 
        throws DataAccessException 
    {
        CP_LOGGER.debug("DialPlanSettings.create:->");
        if(dialPlanSettings == null || dialPlanSettings.getPstnAccessDigit() == null || 
           dialPlanSettings.getPstnAccessDigit().intValue() < 0)
        {
            return null;
        }

        try
        {
            // No old digit is passed, so the builder always picks action 1 here.
            ConfigValues configValues = populateSecondaryDialtone(dialPlanSettings.getPstnAccessDigit(), null);
            if(configValues == null)
            {
                return null;
            }
            
            String cli[] = getCLICommands(cliBuilder, configValues);
            CP_LOGGER.debug("DialPlanSettings.create:<-");
            return ((cli == null) ? null : new CLIDeviceConfiglet(device, cli));
        }
        catch(DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        catch(Exception e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages",
                        "clicomgenfailed", 
                        new Object[]{"telephony-service secondary-dialtone", "creation"});
            throw new DataAccessException(errorMessage, e);
        }            
    }

    /**
     * Scans the changeset for the PSTN access digit attribute and ignores all other attributes; if
     * it appears more than once, the last entry wins. With no such change, the result is null and
     * no CLI is produced.
     */
    private DeviceConfiglet update(DialPlanSettings dialPlanSettings,
                                   CPNetworkEntity device) throws DataAccessException
    {
        CP_LOGGER.debug("DialPlanSettingsDeviceDAO.update:->");
        try
        {
            ConfigValues configValues = null;

            Changeset[] changes =
                ChangesetUtil.getChangeset(dialPlanSettings);
            for(Changeset change : changes)
            {
                if(DialPlanSettings.ATTRIBUTE.PSTNACCESSDIGIT.ordinal() ==
                   change.getAttrId())
                {
                    // The raw values are cast to Integer; a value of another type throws
                    // ClassCastException, which the generic catch rewraps. A null new value with a
                    // non-null old value selects action 2; both null gives null.
                    configValues =
                        populateSecondaryDialtone((Integer)change.getNewValue(), (Integer)change.getOldValue());
                }
            }
            
            if(configValues == null)
            {
                return null;
            }

            String cli[] = getCLICommands(cliBuilder, configValues);
            CP_LOGGER.debug("DialPlanSettingsDeviceDAO.update:<-");
            return ((cli == null) ? null : new CLIDeviceConfiglet(device, cli));
        }
        catch(DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
	    catch(Exception e)
	    {
	        CP_LOGGER.error(e.getMessage(), e);
	        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages",
                        "clicomgenfailed", 
                        new Object[]{"telephony-service secondary-dialtone", "update"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Passes the current digit only as the old value, so the builder chooses action 2; a null
     * digit yields a null configlet.
     */
    private DeviceConfiglet delete(DialPlanSettings dialPlanSettings,
                                   CPNetworkEntity device) throws DataAccessException
    {
        CP_LOGGER.debug("DialPlanSettingsDeviceDAO.delete:->");
        try
        {
            ConfigValues configValues = null;
                
            configValues = populateSecondaryDialtone(null, dialPlanSettings.getPstnAccessDigit());

            if(configValues == null)
            {
                return null;
            }

            String cli[] = getCLICommands(cliBuilder, configValues);
            CP_LOGGER.debug("DialPlanSettingsDeviceDAO.delete:<-");
            return ((cli == null) ? null : new CLIDeviceConfiglet(device, cli));
        }

        catch(DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
	    catch(Exception e)
	    {
	        CP_LOGGER.error(e.getMessage(), e);
	        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages",
                        "clicomgenfailed", 
                        new Object[]{"telephony-service secondary-dialtone", "deletion"});
            throw new DataAccessException(errorMessage, e);
        }    
    }

    /**
     * Builds the telephony-service secondary-dialtone config values.
     * A new digit creates the command, otherwise the old digit removes it.
     * 
     * @param newPstnAccessDigit
     * @param oldPstnAccessDigit
     * @return ConfigValues, or null if neither digit is given
     */
    private static ConfigValues populateSecondaryDialtone(Integer newPstnAccessDigit, Integer oldPstnAccessDigit)
    {
        CP_LOGGER.debug("DialPlanSettingsDeviceDAO.populateSecondaryDialtone:->");

        Integer pstnAccessDigit = null;
        int subCmdValuesAction = -1;
        // The new digit takes precedence. For example, new 9 with old 8 gives action 1 with digit
        // 9, and only old 8 gives action 2.
        if(newPstnAccessDigit != null)
        {
            subCmdValuesAction = 1;
            pstnAccessDigit = newPstnAccessDigit;
        }
        else if(oldPstnAccessDigit != null)
        {
            subCmdValuesAction = 2;
            pstnAccessDigit = oldPstnAccessDigit;
        }
        else
        {
            CP_LOGGER.info("Cannot determine action for secondary-dialtone");
            return null;
        }

        ConfigValues configValues = new ConfigValues(); 

        // The parent command is always action 1 whether the subcommand is added or removed, so the
        // subcommand is always emitted inside the telephony-service mode.
        CmdValues cmdValues = new CmdValues("telephony-service");
        cmdValues.setAction(1);
        configValues.addCmdValues(cmdValues);

        ConfigValues subConfigValues = new ConfigValues();
        cmdValues.setModeCmdsValues(subConfigValues);

        CmdValues subCmdValues = new CmdValues(
            "secondary-dialtone");

        // Only action 1 carries a value; with action 2 the old digit only selects the action, and
        // its value is not placed in the command.
        if(subCmdValuesAction != 2)
        {
            subCmdValues.addValue("secondaryDialTone", pstnAccessDigit.toString());
        }

        subCmdValues.setAction(subCmdValuesAction);
        subConfigValues.addCmdValues(subCmdValues);

        CP_LOGGER.debug("DialPlanSettingsDeviceDAO.populateDialPeerCodecSubCommand:<-");
        return configValues;
    }
    
    private static RouterMode getRouterMode(CPNetworkEntity device)
        throws CPException 
    {
        // The device OID is concatenated straight into the query; a result is returned only when
        // exactly one row matches.
        List routerModes = CounterPointDBDAO.executeQueryInCurrentSession(
            "FROM RouterMode WHERE DEVICEID=" + device.getOID());
        if(routerModes != null && routerModes.size() == 1)
        {
            return (RouterMode)routerModes.get(0);
        }

        return null;
    }
    
    /**
     * Returns null when configValues is null or the builder returns no Vector. An empty Vector
     * gives an empty array, not null, so callers still build a configlet, just with no lines.
     */
    private static String[] getCLICommands(CliBuilder cliBuilder, ConfigValues configValues)
	    throws Exception
	{
        String cli[] = null;
    
	    if(configValues != null)
	    {
	        Vector clis = cliBuilder.getClis(configValues);
	        if(clis != null)
	        {
	            cli = (String[])(clis.toArray(new String[0]));
	        }
	    }
	    
	    return cli;
	}
}
