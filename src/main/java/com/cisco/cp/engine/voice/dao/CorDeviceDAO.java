package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.CorCustom;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Provides implementation of <code>DeviceWriter</code>
 * interface methods.
 */

public class CorDeviceDAO implements DeviceWriter {

    private static final CPLogger CP_LOGGER = new CPLogger(CorDeviceDAO.class.getName());
    //CLI builder instance
    private CliBuilder cliBuilder = null;

    /**
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(Command)
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

        CP_LOGGER.debug("CorDeviceDAO.generateConfiguration:->");

        DeviceConfiglet[] config = null;
        try {
        	//validate input parameters.
            if (command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null) {
                CP_LOGGER.error("Command or managed resource or device is null");
                // Thrown as a plain Exception on purpose. The generic catch below wraps it in a
                // DataAccessException carrying the localized "clicomgenfailed" message.
                throw new Exception("Command or managed resource or device is null");
            }

            if (!(command.getManagedResource() instanceof CorCustom) && !(command.getManagedResource() instanceof CorPermission)) {
            	CP_LOGGER.error("Managed resource is not of type CorCustom or CorPermission");
                throw new Exception("Managed resource is not of type CorCustom or CorPermission");
            }

            CPNetworkEntity device = command.getManagedResource().getDevice();
            // Batching mode is switched on for the device before any CLI is built, so every branch
            // below, including the CorCustom UPDATE no-op, leaves the device in batching mode.
            CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);

            //Dispatch right routine depending on type of managed resource.
            if (command.getManagedResource() instanceof CorCustom) {
            	
            	CorCustom corCustom = (CorCustom)command.getManagedResource();
            	// The private create/delete/update helpers read this instance field rather than
            	// taking the builder as a parameter, so it must be assigned before they are
            	// called. A second call on the same instance replaces it.
            	cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            	config = new DeviceConfiglet[1];
            	
            	switch (command.getOperationType()) {
                    case CREATE:
                        // The helper returns null when the builder produces no CLIs, so config[0]
                        // can be null even on success.
                        config[0] = create(corCustom,device);
                        break;

                    case DELETE:
                        config[0] = delete(corCustom,device);
                        break;

                    case UPDATE:
                    	CP_LOGGER.debug("Update is not supported on CorCustom");
                    	// UPDATE on a CorCustom yields an empty array, not null, so callers get no
                    	// configlets rather than a failure.
                    	config = new DeviceConfiglet[0];
                        break;

                    default:
                    	CP_LOGGER.debug("Unknown command operation type");
                        throw new Exception("Unknown command operation type");
                }

            } else {
            	// The check above admits only CorCustom or CorPermission, so this cast cannot fail
            	// here. Adding a third managed-resource type needs its own branch before this
            	// else.
            	CorPermission corPermission = (CorPermission) command.getManagedResource();
            	cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            	config = new DeviceConfiglet[1];
            	
            	switch (command.getOperationType()) {
                    case CREATE:
                        config[0] = create(corPermission,device);
                        break;

                    case DELETE:
                        config[0] = delete(corPermission,device);
                        break;

                    case UPDATE:
                        config[0] = update(corPermission,device);
                        break;

                    default:
                    	CP_LOGGER.debug("Unknown command operation type");
                        throw new Exception("Unknown command operation type");
                }
            }

            CP_LOGGER.debug("CorDeviceDAO.generateConfiguration:<-");

            return config;

        } catch (DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[]{"dial-peer cor", ""});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Creates a <code>CorCustom</code> on the device.
     * 
     * @param corCustom <code>CorCustom</code> to be created.
     * @param device device on which corCustom will be created.
     * @return <code>DeviceConfiglet</code>
     * @throws DataAccessException if could not create corCustom.
     */
    private DeviceConfiglet create(CorCustom corCustom, CPNetworkEntity device) throws DataAccessException {

    	CP_LOGGER.debug("CorDeviceDAO.create:->");

    	try {
            //init the object to hold data required for CLI generation.
            ConfigValues configValues = new ConfigValues();

            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            // Parent and name sub-command both use action 1, so the whole "dial-peer cor custom /
            // name X" block is emitted as an addition.
            cmdValues = populateCorCustomCommand(1);
            configValues.addCmdValues(cmdValues);

            //set up sub-command to populate name of new corCustom to be created.
            subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);

            subCmdValues = populateCorCustomNameSubCommand(corCustom, 1);
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);
            }

            //generate the CLIs and return the result in a DeviceConfiglet.
            String[] commands = getCLICommands(cliBuilder, configValues);

            CP_LOGGER.debug("CorDeviceDAO.create:<-");

            return (commands == null ? null : new CLIDeviceConfiglet(device, commands));

        } catch (DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        } catch (Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[]{"dial-peer cor custom", "creation"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Deletes corCustom on the device.
     * 
     * @param corCustom <code>CorCustom</code> to be deleted.
     * @param device device on which corCustom will be deleted.
     * @return <code>DeviceConfiglet</code>
     * @throws DataAccessException if could not delete corCustom.
     */
    private DeviceConfiglet delete(CorCustom corCustom, CPNetworkEntity device) throws DataAccessException {

    	CP_LOGGER.debug("CorDeviceDAO.deletion:->");

    	try {
            //init the object to hold data required for CLI generation.
            ConfigValues configValues = new ConfigValues();

            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            // The parent uses action 3 while the name sub-command uses 2, so only the "name X"
            // line is removed and the "dial-peer cor custom" mode stays in place.
            cmdValues = populateCorCustomCommand(3);
            configValues.addCmdValues(cmdValues);

            //set up sub-command to populate the corName.
            subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);

            subCmdValues = populateCorCustomNameSubCommand(corCustom, 2);
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);
            }

            //generate the CLIs and return the result in a DeviceConfiglet.
            String[] commands = getCLICommands(cliBuilder, configValues);

            CP_LOGGER.debug("CorDeviceDAO.deletion:<-");

            return (commands == null ? null : new CLIDeviceConfiglet(device, commands));

        } catch (DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        } catch (Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[]{"dial-peer cor custom", "deletion"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Populates the common parent command (cor custom command) for create/delete operation.
     * 
     * @param cmdValuesAction action to be applied on command, for eg, add, remove etc.
     * @return <code>CmdValues</code> representing the populated common parent command.
     */
    private CmdValues populateCorCustomCommand(int cmdValuesAction) {

    	CP_LOGGER.debug("CorDeviceDAO.populateCorCustomCommand:->");

    	// "dial-peer cor custom"
        CmdValues cmdValues = new CmdValues("dial-peer");
        cmdValues.addValue("cor", "cor");
        cmdValues.addValue("custom", "custom");

        cmdValues.setAction(cmdValuesAction);

        CP_LOGGER.debug("CorDeviceDAO.populateCorCustomCommand::<-");

        return cmdValues;
    }

    /**
     * Populates the corCustom name sub-command under parent command. This is applicable for both create/delete
     * operations.
     * 
     * @param corCustom managed resource.
     * @param cmdValuesAction action to be applied on command, for eg, add, remove etc.
     * @return <code>CmdValues</code> representing the populated corCustom name sub-command.
     */
    private CmdValues populateCorCustomNameSubCommand(CorCustom corCustom, int cmdValuesAction) {

        CP_LOGGER.debug("CorDeviceDAO.populateCorCustomNameSubCommand:->");

        //"name <<corName>>"
        CmdValues subCmdValues = new CmdValues("name");
        // The stored name is de-escaped before it goes into the CLI, so the device sees the raw
        // name, not the database-escaped form.
        subCmdValues.addValue("corName", DBUtil.deescapeDBString(corCustom.getName()));

        subCmdValues.setAction(cmdValuesAction);

        CP_LOGGER.debug("CorDeviceDAO.populateCorCustomNameSubCommand::<-");

        return subCmdValues;
    }

    /**
     * Creates corPermission in device.
     * 
     * @param corPermission managed resource to be created.
     * @param device device on which corPermission will be created.
     * @return <code>DeviceConfiglet</code>
     * @throws DataAccessException if could not create corPermission.
     */
    private DeviceConfiglet create(CorPermission corPermission, CPNetworkEntity device) throws DataAccessException {

        CP_LOGGER.debug("CorDeviceDAO.create:->");

        try {
            //init the object to hold data required for CLI generation.
            ConfigValues configValues = new ConfigValues();

            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            //populate the common parent command (with generic data).
            cmdValues = populateCorListCommand(corPermission.getName(), 1);
            configValues.addCmdValues(cmdValues);

            //set up sub-command to populate name of corCustom members of corPermission.
            subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);

            // A null or empty member set still emits the "dial-peer cor list <name>" parent, with
            // no member lines under it. Members come from a Set, so each one appears at most once.
            Set memberCorCustoms = corPermission.getCorCustoms();
            Iterator memberCorCustomsIter = (memberCorCustoms == null? null : memberCorCustoms.iterator());
            CorCustom corCustom = null;
            while(memberCorCustomsIter != null && memberCorCustomsIter.hasNext()) {
                // The raw Set is cast element by element. A non-CorCustom element raises
                // ClassCastException, which the generic catch wraps into a DataAccessException.
                corCustom = (CorCustom) memberCorCustomsIter.next();

                //populate the sub-command of name of member corCustom (with data specific to member).
                subCmdValues = populateMemberCorSubCommand(corCustom, null);
                if (subCmdValues != null) {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }

            //generate the CLIs and return the result in a DeviceConfiglet.
            String[] commands = getCLICommands(cliBuilder, configValues);

            CP_LOGGER.debug("CorDeviceDAO.create:<-");

            return (commands == null ? null : new CLIDeviceConfiglet(device, commands));

        } catch (DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                "clicomgenfailed", new Object[]{"dial-peer cor list", "creation"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Modifies corPermission in device.
     * 
     * @param corPermission managed resource to be modified (or updated).
     * @param device device on which corPermission will be modified (or updated).
     * @return <code>DeviceConfiglet</code>
     * @throws DataAccessException if could not modify corPermission.
     */
    private DeviceConfiglet update(CorPermission corPermission, CPNetworkEntity device) throws DataAccessException {

    	CP_LOGGER.debug("CorDeviceDAO.update:->");

    	try {
            //init the object to hold data required for CLI generation.
            ConfigValues configValues = new ConfigValues();

            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            //populate the common parent command (with generic data).
            cmdValues = populateCorListCommand(corPermission.getName(), 3);
            configValues.addCmdValues(cmdValues);

            //set up sub-command to populate name of corCustom members of corPermission.
            subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);

            //deal with each attribute change on managed resource.
            Changeset[] changes = ChangesetUtil.getChangeset(corPermission);
            for (Changeset change: changes) {
                // Only changes to the CORCUSTOMS attribute, matched by enum ordinal, produce CLI.
                // Changes to any other attribute are ignored here. If none match, the parent is
                // still added with an empty sub-config.
                if (CorPermission.ATTRIBUTE.CORCUSTOMS.ordinal() == change.getAttrId()) {
                    //populate the sub-command of name of member corCustom (with data specific to member).
                    subCmdValues = populateMemberCorSubCommand((CorCustom)change.getNewValue(), (CorCustom)change.getOldValue());
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                }
            }

            //generate the CLIs and return the result in a DeviceConfiglet.
            String[] commands = getCLICommands(cliBuilder, configValues);

            CP_LOGGER.debug("CorDeviceDAO.update:<-");

            return (commands == null ? null : new CLIDeviceConfiglet(device, commands));

        } catch (DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        } catch (Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                "clicomgenfailed", new Object[]{"dial-peer cor list", "creation"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Deletes corPermission from device.
     * 
     * @param corPermission managed resource to be deleted.
     * @param device device on which corPermission will be deleted.
     * @return <code>DeviceConfiglet</code>
     * @throws DataAccessException if could not delete corPermission.
     */
    private DeviceConfiglet delete(CorPermission corPermission, CPNetworkEntity device) throws DataAccessException {

    	CP_LOGGER.debug("CorDeviceDAO.delete:->");

    	try {
            //init the object to hold data required for CLI generation.
            ConfigValues configValues = new ConfigValues();

            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            //if the cor list has members, set up the command to remove the members from cor list.
            if (corPermission.getCorCustoms() != null && corPermission.getCorCustoms().size() > 0) {
                //populate the common parent command (with generic data).
                cmdValues = populateCorListCommand(corPermission.getName(), 3);
                configValues.addCmdValues(cmdValues);

                //set up sub-command to populate name of member corCustoms.
                subConfigValues = new ConfigValues();
                cmdValues.setModeCmdsValues(subConfigValues);

                Set memberCorCustoms = corPermission.getCorCustoms();
                // The null check on memberCorCustoms repeats the guard above and is always true at
                // this point.
                Iterator memberCorCustomsIter = (memberCorCustoms == null? null : memberCorCustoms.iterator());
                CorCustom corCustom = null;
                
                while(memberCorCustomsIter != null && memberCorCustomsIter.hasNext()) {
                    corCustom = (CorCustom) memberCorCustomsIter.next();

                    //populate the sub-command of name of member corCustom (with data specific to member).
                    subCmdValues = populateMemberCorSubCommand(null, corCustom);
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                }
            }

            //set up command for deleting cor list.
            //populate the common parent command (with generic data).
            cmdValues = populateCorListCommand(corPermission.getName(), 2);
            configValues.addCmdValues(cmdValues);

            //generate the CLIs and return the result in a DeviceConfiglet.
            String[] commands = getCLICommands(cliBuilder, configValues);

            CP_LOGGER.debug("CorDeviceDAO.delete:<-");

            return (commands == null ? null : new CLIDeviceConfiglet(device, commands));

        } catch (DataAccessException e) {
        	CP_LOGGER.error(e.getMessage(), e);
        	throw e;
        } catch (Exception e) {
        	CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                "clicomgenfailed", new Object[]{"dial-peer cor list", "deletion"});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Populates the common parent command (cor list command) for corPermission create/modify/delete operation.
     * 
     * @param corListName name of managed resource.
     * @param cmdValuesAction action to be applied on command, for eg, add, remove etc.
     * @return <code>CmdValues</code> representing the populated common parent command.
     */
    private CmdValues populateCorListCommand(String corListName, int cmdValuesAction) {

        CP_LOGGER.debug("CorDeviceDAO.populateCorListCommand:->");

        // "dial-peer cor list <<corListName>>"
        CmdValues cmdValues = new CmdValues("dial-peer");
        cmdValues.addValue("cor", "cor");
        cmdValues.addValue("list", "list");
        // The list name is passed exactly as stored. Member and custom names are de-escaped with
        // DBUtil first.
        cmdValues.addValue("corListName", corListName);

        cmdValues.setAction(cmdValuesAction);

        CP_LOGGER.debug("CorDeviceDAO.populateCorListCommand::<-");

        return cmdValues;
    }

    /**
     * Populates the sub-command for a member of the corPermission.
     * 
     * @param newCorCustom member being newly added to corPermission.
     * @param oldCorCustom member being deleted from corPermission.
     * @return <code>CmdValues</code> representing the populated sub-command (corCustom name).
     */
    private CmdValues populateMemberCorSubCommand(CorCustom newCorCustom, CorCustom oldCorCustom) {

        CP_LOGGER.debug("CorDeviceDAO.populateMemberCorSubCommand:->");

        //the non-null parameter decides whether the member is added or removed.
        CorCustom corCustom = null;
        // The initial -1 is never used. Every path either sets action 1 or 2, or returns null.
        int subCmdValuesAction = -1;
        //if it is an addition of member, use the new corCustom
        if (newCorCustom != null) {
            subCmdValuesAction = 1;
            corCustom = newCorCustom;
        } else {
            //if it is a deletion of member, use the old corCustom
            if (oldCorCustom == null) {
            	CP_LOGGER.error("Cannot determine action for cor list member");
                return null;
            }
            subCmdValuesAction = 2;
            corCustom = oldCorCustom;
        }

        //"member <<corCustom>>"
        CmdValues subCmdValues = new CmdValues("member");
        subCmdValues.addValue("corName", DBUtil.deescapeDBString(corCustom.getName()));

        subCmdValues.setAction(subCmdValuesAction);

        CP_LOGGER.debug("CorDeviceDAO.populateMemberCorSubCommand::<-");

        return subCmdValues;
    }

    /**
     * Produces CLIs from <code>ConfigValues</code> using the given CliBuilder.
     * Returns a String array of CLIs, or null if the builder yields none.
     * @param builder CliBuilder
     * @param configValues ConfigValues
     */
    private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception {

        String[] commands = null;


        //generate the CLIs.
        Vector clis = builder.getClis(configValues, false);
        
        //if clis is available, prepare results.
        if (clis != null) {
            // Passing a typed zero-length array makes toArray return a String[], which allows the
            // cast. A plain toArray() would return Object[] and fail the cast.
            commands = (String[])clis.toArray(new String[0]);
        }

        return commands;
    }

}
