/*
 * Reads every extension configured on a device and returns each one as a CREATE command bound to
 * that device. It returns an empty array when the device has no telephony system.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.taggen.ExtensionTagGenerator;
import com.cisco.cp.engine.voice.taggen.SipExtensionTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;

public class ExtensionReader implements DeviceReader {
	private static final Command[] dummyCommand = new Command[0];

	public Command[] getManagedResources(DeviceConfig deviceConfig)throws DataAccessException {
		if(!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice())){
			return dummyCommand;
		}

		// Both tag generators for the device release all used tags before AllExtensionsUtil parses
		// the configuration, and only after the telephony check has passed.
		ExtensionTagGenerator.getInstance(deviceConfig.getDevice()).unbindAllUsedTags();

		SipExtensionTagGenerator.getInstance(deviceConfig.getDevice()).unbindAllUsedTags();

		AllExtensionsUtil extensionUtil = new AllExtensionsUtil(deviceConfig.getDevice());

		Extension[] extensions = extensionUtil.getExtensions(deviceConfig.getConfigValues());

		Command[] cmdArray = new Command[extensions.length];

		// The commands keep the order of the extensions array.
		for(int i=0;i<extensions.length;i++){
			cmdArray[i] = new Command();
			extensions[i].setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(extensions[i]);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		return cmdArray;
	}
}
