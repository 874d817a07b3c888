/*
 * Reads the extension templates configured on a device, adds the dummy templates from
 * OrphanExtensionTemplateUtil that aren't already among them, and returns each as a CREATE command
 * bound to the device. getManagedResources stores the device in an instance field and returns no
 * commands when there's no telephony system. Otherwise getTemplates parses the ephone-dn-template
 * commands through ExtensionTemplateUtil and merges in the dummies. A parse failure here is raised
 * as DataAccessException instead of being turned into an empty result.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This implementation class provides the implementation for getting the available
 * extension templates configured on the device. 
 * 
 */

public class ExtensionTemplateReader implements DeviceReader{
	
	/**
	 * Overwritten on every getManagedResources call with that call's device, which getTemplates
	 * then receives as an argument.
	 */
	private CPNetworkEntity device=null;
	public static final CPLogger cpLogger = new CPLogger(ExtensionTemplateReader.class.getName());
	private static final Command[] EMPTY_COMMAND = new Command[0];

	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException{

		device=deviceConfig.getDevice();

		//Check if there is a Telephony-service present.  If not, return no template
		if(!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice())){
			return EMPTY_COMMAND;
		}

		ExtensionTemplate[] templates = getTemplates(deviceConfig.getConfigValues(), device);
		Command[] cmdArray = new Command[templates.length];
		for(int i=0;i<templates.length;i++){
			cmdArray[i] = new Command();
			templates[i].setDevice(device);
			cmdArray[i].setManagedResource(templates[i]);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		return cmdArray;
	}

	private ExtensionTemplate[] getTemplates(ConfigValues configValues, CPNetworkEntity device) throws DataAccessException{
		ConfigValues extensionTemplateConfigs = null;
		try {
			// Selects every ephone-dn-template command with the pattern .* and logs a
			// CliGPBException at debug level. It then rethrows it as DataAccessException with the
			// localized cliparsingfailed message.
			extensionTemplateConfigs = configValues.getCmds(ExtensionTemplateCLIKeys.EXTENSION_TEMPLATE_CMD,".*",false);
		} catch (CliGPBException exception) {
			if(cpLogger.isDebugEnabled())
				cpLogger.debug("Error in reading ephone-templates from device.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",new Object[]{ExtensionTemplateCLIKeys.EXTENSION_TEMPLATE_CMD} );
			throw new DataAccessException(errorMessage,exception);
		}

		ExtensionTemplate[] templateArray = new ExtensionTemplate[0];

		//Process extension templates from device config.
		ExtensionTemplateUtil templateUtil = new ExtensionTemplateUtil(device);
		List<ExtensionTemplate> templates = templateUtil.processAllExtensionTemplates(extensionTemplateConfigs);

		List<ExtensionTemplate> dummyTemplates = OrphanExtensionTemplateUtil.getDummyTemplates(device);

		// A null result from processAllExtensionTemplates counts as no templates, so the dummy
		// merge below still runs.
		if(templates==null){
			templates = new ArrayList<ExtensionTemplate>();
		}

		//Add the dummy templates that are not already present.
		if(templates.size()>0) {
			// Parsed templates stay first, and each dummy is appended only when List.contains, and
			// so ExtensionTemplate.equals, finds no match. With parsed A and B and dummies B2
			// (equal to B) and C, the result is A, B, C.
			Iterator it = dummyTemplates.iterator();
			while(it.hasNext()) {
				ExtensionTemplate dummyTemplate = (ExtensionTemplate)it.next();
				if(!templates.contains(dummyTemplate)) {
					templates.add(dummyTemplate);
				}
			}
		} else {
			// With no parsed templates, every dummy is added without a contains check.
			templates.addAll(dummyTemplates);
		}

		// An empty list returns the zero-length templateArray, so getManagedResources builds an
		// empty command array.
		if(templates.size() == 0) {
			return templateArray;
		}

		ExtensionTemplate[] templateList = templates.toArray(new ExtensionTemplate[templates.size()]);
		return templateList;
	}
}
