/*
 * Turns CREATE, UPDATE and DELETE commands on a CueApplication into one interactive CUE configlet.
 * generateConfiguration finds the CUEModule of the resource's device and returns nothing while
 * that module is offline; otherwise it dispatches on the operation type. Create and update emit a
 * setting only for the application named "autoattendant" with a non-null allowExternalTransfers
 * value, wrapping it between "ccn application <name>" and "exit". Delete always emits "no ccn
 * application <name>". CUEUtil builds the configlet for the module's device and renders the
 * command lines.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class CueApplicationDeviceDAO implements DeviceWriter {

    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.CueApplicationDeviceDAO");


    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // The device comes from the managed resource, which is also cast to CueApplication below.
        CPNetworkEntity device = command.getManagedResource().getDevice();

        DeviceConfiglet config[] = new DeviceConfiglet[0];
        // Looks up the CUE module stored for this device by its OID and uses the first match.
        List cueList = ServiceAccessInterface.getInstance().Query(
                "from " + CUEModule.class.getName() + " where device = " + device.getOID());
        CUEModule cueModule = (CUEModule) cueList.get(0);
        if (!cueModule.isOnline()) {
            logger.error("CUE is not initialized");
            return config;
        }

        CueApplication appl = (CueApplication) command.getManagedResource();
        DeviceConfiglet configlet = null;
        // Any other operation type leaves the configlet null, so an empty array is returned.
        switch (command.getOperationType()) {
        case CREATE:
            configlet = createApplcationCommands(appl, cueModule);
            break;
        case DELETE:
            configlet = deleteApplicationCommands(appl, cueModule);
            break;
        case UPDATE:
            configlet = updateApplicationCommands(appl, cueModule);
            break;
        default:
            break;
        } // switch

        if (logger.isDebugEnabled()) {
            logger.debug("CueApplicationDeviceDAO.generateConfiguration: " + config + "end"
                    + command.getManagedResource().getOID());
        }
        // The result has either no configlet or exactly one.
        if (configlet != null) {
            config = new DeviceConfiglet[1];
            config[0] = configlet;
        }
        return config;
    } // generateConfiguration


    /**
     * Only changeset entries for the ALLOWEXTERNALTRANSFERS attribute produce a line; a
     * ChangesetProcessException is rethrown as a CommandGenerationException with a localized
     * message. Returns null when no line results.
     */
    public InteractiveDeviceConfiglet updateApplicationCommands(CueApplication appl, CUEModule cueModule)
            throws DataAccessException {
        logger.debug("CueApplicationDeviceDAO update start");
        InteractiveDeviceConfiglet deviceConfiglet = null;
        Changeset[] changes = null;
        try {
            changes = ChangesetUtil.getChangeset(appl);

        }
        // If a ChangesetProcessException is thrown, then we have to throw a CommandGenerationException
        // here also.
        catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "Update",
                            CueApplicationCliKeys.DAO_NAME, "ChangesetProcessException" });
            throw new CommandGenerationException(errorMessage, e);
        }
        ArrayList<String> configCommands = new ArrayList();

        if (appl.getName() != null && appl.getName().equals(CueApplicationCliKeys.APPLICATION_AUTO_ATTENDANT)) {
            for (Changeset change : changes) {
                if (change.getAttrId() == CueApplication.ATTRIBUTE.ALLOWEXTERNALTRANSFERS.ordinal()) {
                    if (appl.getAllowExternalTransfers() != null) {
                        configCommands
                                .add(CueApplicationCliKeys.WRITE_PARAM_ALLOW_EXTERNAL_TRANSFERS
                                        + appl.getAllowExternalTransfers());
                    }

                }
            }
        }
        // Example: autoattendant with value true gives "ccn application autoattendant", "parameter
        // allowExternalTransfers true", "exit".
        if (configCommands.size() > 0) {
            deviceConfiglet = CUEUtil.getDeviceConfiglet(cueModule.getDevice());
            configCommands.add(0, CueApplicationCliKeys.CCN_APPLICATION_SUB_MODE + appl.getName());
            configCommands.add(CueApplicationCliKeys.CCN_APPLICATION_SUB_MODE_EXIT);
            deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(configCommands));
        }
        return deviceConfiglet;
    }
    
    /**
     * Same output rules as update, but based on the current value rather than on a changeset;
     * returns null when there is nothing to set.
     */
    private InteractiveDeviceConfiglet createApplcationCommands(CueApplication appl, CUEModule cueModule) throws DataAccessException {

        InteractiveDeviceConfiglet deviceConfiglet = null;
        ArrayList<String> configCommands = new ArrayList();

        if (appl.getName() != null && appl.getName().equals(CueApplicationCliKeys.APPLICATION_AUTO_ATTENDANT)) {
            if (appl.getAllowExternalTransfers() != null) {                
                configCommands.add(CueApplicationCliKeys.WRITE_PARAM_ALLOW_EXTERNAL_TRANSFERS + appl.getAllowExternalTransfers());                
            }
        }

        if (configCommands.size() > 0) {
            deviceConfiglet = CUEUtil.getDeviceConfiglet(cueModule.getDevice());
            configCommands.add(0, CueApplicationCliKeys.CCN_APPLICATION_SUB_MODE + appl.getName());
            configCommands.add(CueApplicationCliKeys.CCN_APPLICATION_SUB_MODE_EXIT);
            deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(configCommands));
        }

        return deviceConfiglet;

    }
    
    /**
     * Unlike create and update, this always returns a configlet, whatever the application's name.
     */
    private InteractiveDeviceConfiglet deleteApplicationCommands(CueApplication appl, CUEModule cueModule) throws DataAccessException {

        InteractiveDeviceConfiglet deviceConfiglet = CUEUtil.getDeviceConfiglet(cueModule.getDevice());
        deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(CueApplicationCliKeys.CCN_APPLICATION_DELETE
            + CueApplicationCliKeys.CCN_APPLICATION_SUB_MODE + appl.getName()));
        return deviceConfiglet;
    }
}
