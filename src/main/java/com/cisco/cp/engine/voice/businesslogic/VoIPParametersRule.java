/*
 * Decides whether a VoIPParameters command makes the device's stored VoiceClassCodecAvailability
 * and DialPeerCodecsAvailability records stale. If it does, it queues delete commands for them
 * through assertOrModifyCommands. Two cases trigger the deletes. One is a create or delete of
 * parameters that have at least one of the four allow-connection flags set. The other, for any
 * other operation or flagless create/delete, is a change-set entry on one of those four flags.
 * Devices in READING mode are skipped. Each record is deleted only when its query finds exactly
 * one for the device.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.DialPeerCodecsAvailability;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class VoIPParametersRule extends BusinessLogicTask {

    private static final CPLogger CP_LOGGER = new CPLogger(
            VoIPParametersRule.class.getName());

    /**
     * Set only by the single-command constructor. With the other constructors it stays null, so
     * runBusinessLogic returns at once.
     */
    private AbstractCommand voipParametersCommand = null;

    public VoIPParametersRule() throws BusinessLogicException {
        super();
        // Default constructor
    }

    public VoIPParametersRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    public VoIPParametersRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }
    
    public VoIPParametersRule(AbstractCommand command) throws BusinessLogicException {
        super();
        voipParametersCommand = command;
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        CP_LOGGER.debug("VoIPParametersRule.runBusinessLogic:->");
        
        if (null == voipParametersCommand) {
            return;
        }
        else if (null != voipParametersCommand.getManagedResource()) {
            VoIPParameters voipParameters = (VoIPParameters)voipParametersCommand.getManagedResource();
            CPNetworkEntity device = voipParameters.getDevice();
            // In READING mode no delete commands are queued for the device, and the exit debug
            // line is skipped.
            if ( CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING) ){
                // do nothing.
                return;
            }
	        // For example, a CREATE with only allowSipToSip true deletes the availabilities. A
	        // CREATE with all four flags false falls to the change-set check below instead.
	        if (((voipParametersCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) || (voipParametersCommand.getOperationType() == Command.OPERATION_TYPE.DELETE))
	                && (voipParameters.isAllowSipToSip() || voipParameters.isAllowSipToH323() 
	                    || voipParameters.isAllowH323ToSip() || voipParameters.isAllowH323ToH323() ))  {
	            // delete VoiceClassCodecAvailability
	            // delete DialPeerCodecsAvailability
	            deleteAvailabilities(device);
	        }
			else {
	            // Reached for operation types other than CREATE and DELETE, and for a create or
	            // delete with no allow flag set. A null or empty change set means there is nothing
	            // to inspect.
	            Changeset[] changes = ChangesetUtil.getChangeset(voipParameters);
	            if (changes == null || changes.length == 0)
	                return;

	            for (Changeset change : changes) {
	                if (VoIPParameters.ATTRIBUTE.ALLOWH323TOH323.ordinal() == change.getAttrId()
	                        || VoIPParameters.ATTRIBUTE.ALLOWH323TOSIP.ordinal() == change.getAttrId()
	                        || VoIPParameters.ATTRIBUTE.ALLOWSIPTOH323.ordinal() == change.getAttrId()
	                        || VoIPParameters.ATTRIBUTE.ALLOWSIPTOSIP.ordinal() == change.getAttrId()) {
	                    // delete VoiceClassCodecAvailability
	                    // delete DialPeerCodecsAvailability
	                    deleteAvailabilities(device);
	                    // One matching change is enough. Breaking here queues the deletes once
	                    // even when several allow flags change together.
	                    break;
	                }
	            }
	        }
            
            // Logged only when the managed resource is non-null and no early return was taken.
            CP_LOGGER.debug("VoIPParametersRule.runBusinessLogic:<-");
        }
    }

    /**
     * Builds up to two DELETE commands, one per availability type found for the device. They are
     * passed to assertOrModifyCommands together with the parameters command. When neither record
     * exists, nothing is submitted.
     */
    private void deleteAvailabilities(CPNetworkEntity device) throws CPException {
        List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
        VoiceClassCodecAvailability vccAvail = getVoiceClassCodecAvailabilityFromDB(device);
        if (vccAvail != null) {
            CP_LOGGER.debug("Deleting VoiceClassCodecAvailability because of change in allow connection.");
            cmds.add(getCommand(vccAvail, device, Command.OPERATION_TYPE.DELETE));
        }
        DialPeerCodecsAvailability dpAvail = getDialPeerCodecsAvailabilityFromDB(device);
        if (dpAvail != null) {
            CP_LOGGER.debug("Deleting DialPeerCodecsAvailabilitys because of change in allow connection.");
            cmds.add(getCommand(dpAvail, device, Command.OPERATION_TYPE.DELETE));
        }

        if (cmds.size() > 0) {
            assertOrModifyCommands(cmds, voipParametersCommand);
        }
    }

    /**
     * Query by example: a fresh VoiceClassCodecAvailability carrying only the device is handed to
     * getAllObjects. A null result, zero rows or two or more rows all yield null, so in those
     * cases no delete is queued for this type.
     */
    private static VoiceClassCodecAvailability getVoiceClassCodecAvailabilityFromDB(
            CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        VoiceClassCodecAvailability avail = new VoiceClassCodecAvailability();
        avail.setDevice(device);
        List queryResult = sal.getAllObjects(avail);
        return ((queryResult != null) && (queryResult.size() == 1)) ? (VoiceClassCodecAvailability) queryResult.get(0)
                : null;
    }

    /**
     * Same lookup pattern as the voice class query, for DialPeerCodecsAvailability. It returns a
     * record only when exactly one row matches the device.
     */
    private static DialPeerCodecsAvailability getDialPeerCodecsAvailabilityFromDB(
            CPNetworkEntity device) throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        DialPeerCodecsAvailability avail = new DialPeerCodecsAvailability();
        avail.setDevice(device);
        List queryResult = sal.getAllObjects(avail);
        return ((queryResult != null) && (queryResult.size() == 1)) ? (DialPeerCodecsAvailability) queryResult.get(0)
                : null;
    }

    /**
     * Returns null when the resource or the device is null; both callers here pass non-null
     * values. The device is written onto the resource only for CREATE, so the DELETE commands from
     * this class keep whatever device the stored record already has.
     */
    private static Command getCommand(ManagedResource managedResource, CPNetworkEntity device,
            Command.OPERATION_TYPE opType) {
        Command command = null;
        if ((managedResource != null) && (device != null)) {
            command = new Command();
            if (opType == Command.OPERATION_TYPE.CREATE) {
                managedResource.setDevice(device);
            }
            command.setManagedResource(managedResource);
            command.setOperationType(opType);
        }
        return command;
    }
}
