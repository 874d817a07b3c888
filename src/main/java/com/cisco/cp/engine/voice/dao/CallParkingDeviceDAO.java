/*
 * Builds the CLI for a CallParking resource as one "ephone-dn" command with nested mode
 * subcommands. generateConfiguration turns on batching config mode for the device, stores a
 * CliBuilder in _cliBuilder, and dispatches to create (action 1), update (action 3) or delete
 * (action 2). Create and update share populateEphoneDN, which adds number, park-slot, name and,
 * for "directed" parking, preference and huntstop subcommands. The park-slot options are filled by
 * a chain of helpers: timeout, then limit, then notify, recall or transfer, then retry or
 * alternate, where each step runs only when the one before it applies. Delete sends the tag alone,
 * and buildCli wraps any CliGPBException in a RuntimeException.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This class used for creating,updating and deleting the Call parking parameters.
 * 
 */
public class CallParkingDeviceDAO implements DeviceWriter {

    /**
     * Set in generateConfiguration and read by buildCli; update and delete are public, so calling
     * them directly needs a prior generateConfiguration on the same instance.
     */
    private CliBuilder _cliBuilder;

    public CallParkingDeviceDAO() {
    }
    
    public DeviceConfiglet[] generateConfiguration(Command command) throws
    	DataAccessException {
    	CPNetworkEntity device = command.getManagedResource().getDevice();
		// Batching mode is switched on before any CLI is built; the cast requires the device to be
		// a CPCommonDevice.
		CPDeviceHelper.getInstance()
				.setBatchingConfigMode((CPCommonDevice)device, true);
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config = new DeviceConfiglet[1]; 
		CallParking cp = (CallParking) command.getManagedResource();
		switch(command.getOperationType()) {
		case CREATE : 
			config[0] = create(cp,device);
			break;
		case DELETE :
			config[0] = delete(cp,device);
			break;
		case UPDATE : 
			config[0] = update(cp,device);
			break;
		// Unlike the CCM server writer, an unknown operation type raises an exception instead of
		// returning a null configlet.
		default: 
			throw new RuntimeException("DeviceDAO - unhandled operation type");
		}
		return config; 
	}
    
    /**
     * Used for creating CallParking.
     * 
     * @return DeviceConfiglet.
     */
    private DeviceConfiglet create(CallParking cp,CPNetworkEntity device) {
    	ConfigValues configValues = new ConfigValues();
		// Passing 1 rather than 3 means create never emits a line type; only update can add
		// dual-line or octo-line.
		CmdValues cmd = populateEphoneDN(cp, 1);
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		String[] commands = buildCli(configValues);
    	return new CLIDeviceConfiglet(device, commands);
    }
    
    /**
     * Used for updating CallParking.
     * 
     * @return DeviceConfiglet.
     */
    public DeviceConfiglet update(CallParking cp,CPNetworkEntity device) {
	ConfigValues configValues = new ConfigValues();
	CmdValues cmd = populateEphoneDN(cp, 3);
	cmd.setAction(3);
	configValues.addCmdValues(cmd);
	String[] commands = buildCli(configValues);
	return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Used for deleting CallParking.
     * 
     * @return DeviceConfiglet.
     */
    public DeviceConfiglet delete(CallParking cp,CPNetworkEntity device) {
	ConfigValues configValues = new ConfigValues();
	// Removing the ephone-dn needs only its tag, so no mode subcommands are attached.
	CmdValues cmd = populateDeleteEphoneDN(cp);
	cmd.setAction(2);
	configValues.addCmdValues(cmd);
	String[] commands = buildCli(configValues);
	return new CLIDeviceConfiglet(device, commands);

    }

    /**
     * populate ephone-dn command for deletion
     * 
     * @param cp
     * @return CmdValues
     */
    private CmdValues populateDeleteEphoneDN(CallParking cp) {
	CmdValues cmd = new CmdValues(CallParkingKeys.EPHONE_DN_CMD);
	cmd.addValue(CallParkingKeys.EPHONE_DN_TAG, cp.getTag().toString());
	return cmd;
    }

    private CmdValues populateEphoneDN(CallParking cp, int opType) {
	ConfigValues cfg = new ConfigValues();
	CmdValues cmd = new CmdValues(CallParkingKeys.EPHONE_DN_CMD);
	cmd.addValue(CallParkingKeys.EPHONE_DN_TAG, cp.getTag().toString());
	// The line type is added only on update: line mode 2 gives "dual-line", 3 gives "octo-line",
	// and any other mode adds nothing.
	if (opType == 3) {
	    if (cp.getLineMode() == 2) {
		cmd.addValue(CallParkingKeys.EPHONE_DN_LINETYPE,
			"dual-line");
	    } else if (cp.getLineMode() == 3) {
		cmd.addValue(CallParkingKeys.EPHONE_DN_LINETYPE,
			"octo-line");
	    }
	}
	CmdValues subCmd = new CmdValues(CallParkingKeys.EPHONE_DN_NUMBER_CMD);

	// A null park slot number fails here with NullPointerException.
	subCmd.addValue(CallParkingKeys.EPHONE_DN_PRIMARYNUMBER, cp
		.getParkSlotNumber().getNumber());
	cfg.addCmdValues(subCmd);
	cmd.setModeCmdsValues(cfg);
	// Subcommands are added in the order number, park-slot, name, then optionally preference and
	// huntstop.
	populateParkSlot(cfg, cp);
	populateName(cfg, cp);
	// The comparison ignores case, so "Directed" also matches; a null park type throws
	// NullPointerException.
	if (cp.getCallparktype().equalsIgnoreCase("directed")) {
	    if (cp.getPreference() != null) {
		populatePreference(cfg, cp);
	    }
	    // With huntstop off, the huntstop command is still sent but with action 2, the removal
	    // form; with it on, the plain command is sent.
	    if (!(cp.isHuntstop()))
		populateNoHuntstop(cfg, cp);
	    else
		populateHuntstop(cfg, cp);
	}
	return cmd;
    }

    private void populateParkSlot(ConfigValues subCfg1, CallParking cp) {
	// The park-slot keyword is always emitted, and every later option is appended to this same
	// CmdValues.
	CmdValues subCmd = new CmdValues("park-slot");
	subCmd.addValue("park-slot", "park-slot");
	subCfg1.addCmdValues(subCmd);
	// The timeout gates the whole chain: without it, no limit, notify, recall, transfer, retry or
	// alternate values are added even when they are set.
	if (cp.getTimeOut() != null) {
	    populateTimeout(subCmd, cp);
	}
    }

    private void populateName(ConfigValues subCfg1, CallParking cp) {
	CmdValues nameCmd = new CmdValues("name");
	nameCmd.addValue("userName", cp.getCallparkname());
	subCfg1.addCmdValues(nameCmd);
    }

    private void populateTimeout(CmdValues subCmd, CallParking cp) {
	subCmd.addValue(CallParkingKeys.TIMEOUT,CallParkingKeys.TIMEOUT);
	subCmd.addValue(CallParkingKeys.TIMEOUT_VALUE, cp.getTimeOut()
		.toString());
	// Likewise, without a limit nothing after the timeout is added.
	if (cp.getLimit() != null) {
	    populateLimit(subCmd, cp);
	}
    }

    private void populateLimit(CmdValues subCmd, CallParking cp) {
	subCmd.addValue(CallParkingKeys.LIMIT,CallParkingKeys.LIMIT);
	subCmd.addValue(CallParkingKeys.LIMIT_VALUE, cp.getLimit().toString());
	// With a notify extension, recall or transfer is handled after the notify values by
	// populateNotify; without one, the chain goes straight to recall or transfer.
	if (cp.getNotifyExtension() != null) {
	    populateNotify(subCmd, cp);
	} else {
	    populateRecallOrTransfer(subCmd, cp);
	}
    }

    private void populateRecallOrTransfer(CmdValues subCmd, CallParking cp) {
	// Recall needs both the recall and notifyParker flags. Otherwise transfer is used if a
	// transfer extension exists, and if neither applies the chain stops with no retry or
	// alternate.
	if (cp.isRecall() && cp.isNotifyParker()) {
	    subCmd.addValue(CallParkingKeys.RECALL, CallParkingKeys.RECALL);
	    populateRetryOrAlternate(subCmd, cp);
	} else {
	    if (cp.getTransferToExtension() != null) {
		subCmd.addValue(CallParkingKeys.TRANSFER, CallParkingKeys.TRANSFER);
		subCmd.addValue(CallParkingKeys.TRANSFER_NUMBER, cp.getTransferToExtension()
			.getPrimaryExtensionNumber().getNumber());
		populateRetryOrAlternate(subCmd, cp);
	    }
	}
    }

    private void populateRetryOrAlternate(CmdValues subCmd, CallParking cp) {
	// Retry alone is emitted when retry is on and alternate is off. Otherwise alternate is emitted
	// if an extension exists, followed by retry when retry is on. So retry plus alternate without
	// an extension emits neither.
	if (cp.isRetry() && !cp.isAlternate()) {
	    populateRetry(subCmd, cp);
	} else {
	    if (cp.getAlternateExtension() != null) {
		populateAlternate(subCmd, cp);
	    }
	}
    }

    private void populateRetry(CmdValues subCmd, CallParking cp) {
	subCmd.addValue(CallParkingKeys.RETRY,CallParkingKeys.RETRY);
	// Both retry values are converted with toString, so getRetryTimeOut and getRetryLimit must be
	// non-null once retry is chosen.
	subCmd.addValue(CallParkingKeys.RETRY_TIMEOUT, cp.getRetryTimeOut()
		.toString());
	subCmd.addValue(CallParkingKeys.LIMIT, CallParkingKeys.LIMIT);
	subCmd.addValue(CallParkingKeys.RETRY_LIMIT, cp.getRetryLimit().toString());
    }

    private void populateAlternate(CmdValues subCmd, CallParking cp) {
	subCmd.addValue(CallParkingKeys.ALTERNATE,CallParkingKeys.ALTERNATE);
	subCmd.addValue(CallParkingKeys.ALTERNATE_NUMBER, cp
		.getAlternateExtension().getPrimaryExtensionNumber().getNumber());
	if (cp.isRetry()) {
	    populateRetry(subCmd, cp);
	}
    }

    private void populateNotify(CmdValues subCmd, CallParking cp) {
	subCmd.addValue(CallParkingKeys.NOTIFY, CallParkingKeys.NOTIFY);
	subCmd.addValue(CallParkingKeys.NOTIFY_NUMBER, cp.getNotifyExtension()
		.getPrimaryExtensionNumber().getNumber());
	// When the parker is not notified, "only" follows the notify number. Recall also needs
	// notifyParker, so in that case only transfer can follow.
	if (!cp.isNotifyParker()) {
	    populateNotifyParker(subCmd, cp);
	} else {
	    populateRecallOrTransfer(subCmd, cp);
	}
    }

    private void populateNotifyParker(CmdValues subCmd, CallParking cp) {
	subCmd.addValue(CallParkingKeys.ONLY_NOTIFY, CallParkingKeys.ONLY);
	populateRecallOrTransfer(subCmd, cp);
    }

    private void populatePreference(ConfigValues subCfg, CallParking cp) {
	CmdValues preferenceCmd = new CmdValues(CallParkingKeys.PREFERENCE_CMD);
	preferenceCmd.addValue(CallParkingKeys.PREFERENCE_NUMBER, cp.getPreference()
		.toString());
	subCfg.addCmdValues(preferenceCmd);
    }

    private void populateNoHuntstop(ConfigValues subCfg,CallParking cp) {
	CmdValues huntstopCmd = new CmdValues(CallParkingKeys.HUNTSTOP_CMD);
	huntstopCmd.setAction(2);
	subCfg.addCmdValues(huntstopCmd);
    }

    private void populateHuntstop(ConfigValues subCfg,CallParking cp) {
	CmdValues huntstopCmd = new CmdValues(CallParkingKeys.HUNTSTOP_CMD);
	subCfg.addCmdValues(huntstopCmd);
    }

    /**
     * Returns the datamodel class handled by this writer.
     */
    public Class getSupportedDatamodel() {
	// Tells callers that this writer handles CallParking resources.
	return CallParking.class;
    }

    private String[] buildCli(ConfigValues configValues) {
	Vector clis = null;
	try {
	    clis = _cliBuilder.getClis(configValues);
	} catch (CliGPBException e) {
	    // Unlike the CCM server writer, builder failures are not logged or localized; they
	    // propagate as an unchecked exception.
	    throw new RuntimeException(e);
	}
	return (String[]) clis.toArray(new String[0]);
    }

}
