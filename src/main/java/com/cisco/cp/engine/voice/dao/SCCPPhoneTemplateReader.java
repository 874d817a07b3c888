/*
 * Turns the ephone-template sections of a device's configuration into CREATE commands, one per
 * template, and returns none when no telephony system is present. getManagedResources stores the
 * device in a field before it calls getTemplates, which reads that field to fetch the device's
 * dummy templates from OrphanEphoneTemplateUtil. SCCPPhoneTemplateUtil builds the template objects
 * from the parsed CLI values. Each dummy whose id is not already among them is appended.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SCCP reader implementation.
 */
public class SCCPPhoneTemplateReader implements DeviceReader {

    /*
     * Instance variables
     */
    private CPNetworkEntity device = null;

    /*
     * Logger
     */
    public static final CPLogger cpLogger =
            new CPLogger("com.cisco.cp.engine.voice.dao.SCCPPhoneTemplateReader");

    // Empty Command Array
    private static final Command[] EMPTY_COMMAND = new Command[0];

    /**
     * Each returned command wraps one template with the CREATE operation. The array is never null:
     * it is empty when telephony is absent or when no template is found.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        // Kept in the field so getTemplates can request dummy templates for the same device.
        device = deviceConfig.getDevice();

        // If Telephony is not present, then no processing required
        if (!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice()))
            return EMPTY_COMMAND;

        SCCPPhoneTemplate templates[] =
                this.getTemplates(deviceConfig.getConfigValues());

        Command cmdArray[] = new Command[templates.length];

        for (int i = 0; i < templates.length; i++) {
            cmdArray[i] = new Command();
            // Every template, dummies included, is bound to this device before it is wrapped.
            templates[i].setDevice(device);
            cmdArray[i].setManagedResource(templates[i]);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        }

        return cmdArray;
    }

    /**
     * Responsible for creating SCCPPhoneTemplate instances using CLIParser.
     * 
     * @param configValues
     *            raw config values read from device
     * @return Array of SCCPPhoneTemplate representing the templates
     * @throws DataAccessException
     */
    private SCCPPhoneTemplate[] getTemplates(ConfigValues configValues)
            throws DataAccessException {
        ConfigValues templateValues = null;

        // Extract <ephone-templates> section from all config
        // using parser
        try {
            // The .* pattern matches every ephone-template id. A parse failure is rethrown as a
            // DataAccessException with a localized message, so callers see only one exception
            // type.
            templateValues = configValues.getCmds("ephone-template", ".*", false);
        } catch (CliGPBException cgpbex) {
            if (cpLogger.isDebugEnabled())
                cpLogger.debug("Error in reading ephone-templates from device.");

            String errMsg =
                    ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "cliparsingfailed", new Object[]{"ephone-template"});

            throw new DataAccessException(errMsg, cgpbex);

        }

        // This zero-length array is what the method returns when no template exists, so the caller
        // never receives null.
        SCCPPhoneTemplate templateObjs[] = new SCCPPhoneTemplate[0];

        SCCPPhoneTemplateUtil sccpPhoneTemplateUtil =
                new SCCPPhoneTemplateUtil();

        /*
         * Transform CLI data into Java Objects.
         */
        List phoneTemplates =
                sccpPhoneTemplateUtil.processAllEphoneTemplates(templateValues);
        List ephoneTemplates =
                OrphanEphoneTemplateUtil.getDummyTemplates(device);

        // processAllEphoneTemplates returns null when there are no ephone-template values. An
        // empty list lets the merge below run and add the dummies.
        if (phoneTemplates == null)
            phoneTemplates = new ArrayList();

        // Example: parsed ids 1 and 2 with dummy ids 2 and 5 give 1, 2, 5. Dummy 2 stops at its
        // match, and dummy 5 reaches the last index and is appended. A dummy appended earlier also
        // counts as present for any later dummy.
        if (phoneTemplates.size() > 0) {
            // now merging the dummy template into enterprise's template list
            for (Iterator dItr = ephoneTemplates.iterator(); dItr.hasNext();) {
                SCCPPhoneTemplate dummyTemplate = (SCCPPhoneTemplate) dItr.next();

                for (int i = 0; i < phoneTemplates.size(); i++) {
                    SCCPPhoneTemplate templateObj =
                            (SCCPPhoneTemplate) phoneTemplates.get(i);

                    if (templateObj.getTemplateId() == dummyTemplate.getTemplateId()) {
                        break;
                    }

                    if (i == phoneTemplates.size() - 1) {
                        phoneTemplates.add(dummyTemplate);
                        // Stops the scan, because the list has just grown by the added template.
                        break;
                    }
                }

            }

        }else{
                        // With no parsed templates, every dummy is added without an id check.
                        phoneTemplates.addAll(ephoneTemplates);
        }
        // No templates found
        if (phoneTemplates.size() == 0) {
            return templateObjs;
        }

        // Convert List to array
        templateObjs =
                (SCCPPhoneTemplate[]) phoneTemplates.toArray(new SCCPPhoneTemplate[phoneTemplates.size()]);

        return templateObjs;
    }

}
// end of SCCPPhoneTemplateReader.java
