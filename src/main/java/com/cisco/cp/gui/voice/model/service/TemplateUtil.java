package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.frwk.ne.CPCommonDevice;

/**
 * Device utilities for the voice services. The reload is ConfigEditorService's
 * (write memory when asked, then "reload" answering the device's prompts).
 */
public class TemplateUtil {

	/**
	 * Reloads the device, saving the running configuration first when write is true.
	 */
	public void reloadDevice(CPCommonDevice device, boolean write) throws CPTransportException, CPException {
		new ConfigEditorService().reloadDevice(device, write);
	}
}
