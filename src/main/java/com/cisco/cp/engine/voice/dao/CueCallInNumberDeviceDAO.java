/*
 * Turns a CREATE, UPDATE or DELETE command for a CUE call-in number into at most one interactive
 * configlet of CUE CLI lines. generateConfiguration finds the CUE module for the command's device
 * and returns an empty array when that module is offline. Otherwise it dispatches on the operation
 * type to one of three builders. Each builder gets a configlet for the module's device from
 * CUEUtil and gives it the lines wrapped by CUEUtil.generateCUEConfigCommands. Create and update
 * enter the "ccn trigger sip phonenumber" sub-mode, set attributes and exit, while delete sends
 * the single "no" form of that sub-mode line.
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
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * DeviceWriter that generates the CUE commands to create, update and delete
 * a call-in number (ccn trigger).
 */
public class CueCallInNumberDeviceDAO implements DeviceWriter {

    /* The logger that will be used by this DAO */
    public static final CPLogger logger = new CPLogger(
            CueCallInNumberDeviceDAO.class.getName());

    /*
     * Generate the device configuration for the given management command
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        
        // Start with an empty array, not null, so every early return and the "nothing to send"
        // case give callers zero configlets.
        DeviceConfiglet config[] = new DeviceConfiglet[0];
        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        // Only the first row of this query is read below, so the result must hold at least one
        // CUEModule for the device.
        List cueList = sal.Query("from " + CUEModule.class.getName() + 
                                 " where device = " + device.getOID());
        
        CUEModule cueModel = (CUEModule) cueList.get(0);
        // An offline CUE yields no commands at all; the command is not rejected, just produces an
        // empty array.
        if (!cueModel.isOnline())
        {
            logger.error("CUE is not initialized");
            return config;
        }
        
        // The managed resource must be a CueCallInNumber, because the builders read its number,
        // application, sessions and locale.
        CueCallInNumber trigger = (CueCallInNumber)command.getManagedResource();
        
        InteractiveDeviceConfiglet configlet = null;
        switch (command.getOperationType()){
            case CREATE: 
            {
                configlet = createTriggerCommands(trigger, cueModel);
                break;
            }
            case DELETE: 
            {
                configlet = deleteTriggerCommands(trigger, cueModel);
                break;
            }
            case UPDATE: 
            {
                configlet = updateTriggerCommands(trigger, cueModel);
                break;
                
            } 
            // Any other operation type leaves configlet null, which falls through to the empty
            // result.
            default:
                break;
        }
        if(logger.isDebugEnabled()) 
            logger.debug("CueCallInNumberDeviceDAO.generateConfiguration: " +
                          config + "end" + command.getManagedResource().getOID());
        
        // configlet is also null when an update changed only attributes with no CLI mapping, so
        // such an update sends nothing.
        if (configlet != null) {
            config = new DeviceConfiglet[1];
            config[0] = configlet;
        }
        
        return config;
    }
    
    /**
     * Create the update configlet commands for the changed ccn trigger
     *
     * @param trigger : the changed call-in number
     * @param cueModel : the CUE module of the device
     * @return the configlet, or null when no supported attribute changed
     * @throws DataAccessException
     */
    public InteractiveDeviceConfiglet updateTriggerCommands(CueCallInNumber trigger,
                                            CUEModule cueModel)
        throws DataAccessException {
        logger.debug("CueCallInNumberDeviceDAO update start");
        
        InteractiveDeviceConfiglet deviceConfiglet = null;
        Changeset[] changes = null;
        try {
            // One Changeset is returned per changed attribute; each is matched against the
            // attribute enum's ordinal below.
            changes = ChangesetUtil.getChangeset(trigger);
        } catch (ChangesetProcessException e) {
            // The localized message is filled with the operation, the DAO name and the exception
            // type, and the original exception is kept as the cause.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",                            
                    "clicomgenfailed", new Object[] { "Update", "CUE Call-in Number",
                            "ChangesetProcessException" });
            throw new CommandGenerationException(errorMessage, e);
        }
        
        ArrayList<String> configCommands = new ArrayList<String>();
        // Attributes other than application, max sessions and locale emit no line, and changes are
        // emitted in changeset order.
        for (Changeset change : changes) {
            if (change.getAttrId() == CueCallInNumber.ATTRIBUTE.APPLICATIONNAME.ordinal()) {
                configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_APPLICATION +
                    trigger.getApplicationName());
            } 
            else if (change.getAttrId() == CueCallInNumber.ATTRIBUTE.MAXSESSIONS.ordinal()) {
                configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_MAXSESSIONS + 
                    trigger.getMaxSessions());
            } 
            else if (change.getAttrId() == CueCallInNumber.ATTRIBUTE.LOCALE.ordinal()) {
                // A locale of "systemDefault" emits no locale line. If that is the only change,
                // the list stays empty and null is returned.
                if (!trigger.getLocale().equals(CueCallInNumberCliKeys.CUE_LOCALE_SYSTEM_DEFAULT))
                    configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_LOCALE + trigger.getLocale());
            }
        }
        
        if (configCommands.size() > 0) {
            deviceConfiglet = CUEUtil.getDeviceConfiglet(cueModel.getDevice());
            // The sub-mode line is inserted at index 0 after the attribute lines are gathered, so
            // it comes first. For number 5000 with max sessions changed to 8 the lines are "ccn
            // trigger sip phonenumber 5000", "maxsessions 8", "exit".
            configCommands.add(0, CueCallInNumberCliKeys.CCN_TRIGGER_SUB_MODE + trigger.getCallInNumber().toString());
            configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_SUB_MODE_EXIT);
            deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(configCommands));
        }
        
        return deviceConfiglet;
    }

    /**
     * Create the commands for create ccn trigger 
     *
     * @param trigger : the call-in number to create
     * @param cueModel : the CUE module of the device
     * @return the configlet with the create commands
     * @throws DataAccessException
     */
    private InteractiveDeviceConfiglet createTriggerCommands(CueCallInNumber trigger, 
                                     CUEModule cueModel) throws DataAccessException
    {
        InteractiveDeviceConfiglet deviceConfiglet = 
            CUEUtil.getDeviceConfiglet(cueModel.getDevice());
                                   
        ArrayList<String> configCommands = new ArrayList<String>();
        // Create always sends the application and maxsessions lines, whether or not they differ
        // from any device default.
        configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_SUB_MODE + 
                           trigger.getCallInNumber().toString());
        configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_APPLICATION + 
                           trigger.getApplicationName());
        configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_MAXSESSIONS + 
                           trigger.getMaxSessions());
        
        // getLocale must not be null, since equals is called on it. A trigger using
        // "systemDefault" gets no locale line, so the CUE keeps its own default.
        if (!trigger.getLocale().equals(CueCallInNumberCliKeys.CUE_LOCALE_SYSTEM_DEFAULT))
            configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_LOCALE + trigger.getLocale());
        
        configCommands.add(CueCallInNumberCliKeys.CCN_TRIGGER_SUB_MODE_EXIT);
        
        deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(configCommands));
        
        return deviceConfiglet;
    }

    /**
     * Create the delete ccn trigger commands
     *
     * @param trigger : the call-in number to delete
     * @param cueModel : the CUE module of the device
     * @return the configlet with the delete command
     * @throws DataAccessException
     */
    private InteractiveDeviceConfiglet deleteTriggerCommands(CueCallInNumber trigger, 
                                       CUEModule cueModel) throws DataAccessException
    {
        InteractiveDeviceConfiglet deviceConfiglet = 
            CUEUtil.getDeviceConfiglet(cueModel.getDevice());
        
        // Delete needs only the number. For number 5000 the single line is "no ccn trigger sip
        // phonenumber 5000", with no sub-mode entry or exit.
        deviceConfiglet.setInteractiveCommand(CUEUtil.generateCUEConfigCommands(
            CueCallInNumberCliKeys.CCN_TRIGGER_DELETE + 
            CueCallInNumberCliKeys.CCN_TRIGGER_SUB_MODE + trigger.getCallInNumber().toString()));
        
        return deviceConfiglet;
    }
}
