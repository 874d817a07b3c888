/*
 * Fills in missing web admin credentials on a telephony system from the first transport configs of
 * its device, and rejects the submission when those credentials are blank. Nothing happens in
 * READING mode or when a web admin user name is already set.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNEHelper;

/**
 * Checks to see if WEB admin user name is already configured.
 * If not, takes the credentials from the device's first transport configs and sets them on Telephony
 */
public class TelephonySystemWebAdminConfigurationRule extends BusinessLogicTask {
    private AbstractCommand command = null;

    public TelephonySystemWebAdminConfigurationRule(AbstractCommand cmd) throws BusinessLogicException{
        this.command = cmd;
    }


    @Override
    protected void runBusinessLogic() throws CPException {
        TelephonySystem telephony = (TelephonySystem)command.getManagedResource();

        if (CPSettings.getInstance().getCPMode(telephony.getDevice()).equals(CPSettings.CPMODE.READING))
            return;

        logger.debug("Executing TelephonySystemWebAdminConfigurationRule BusinessLogic");

        // Only a null user name triggers the copy; an empty string counts as already configured.
        // When the copy happens, the stored password is overwritten together with the name.
        if(telephony.getWebAdminUserName() == null) {
            TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(telephony.getDevice());

            String webAdminName = transportConfigs.getUsername();
            String webAdminPassword = transportConfigs.getPassword();

            // Whitespace-only values fail the trim check, so " " in either field raises the
            // localized error instead of being stored.
            if(webAdminName == null || webAdminName.trim().length() == 0 || webAdminPassword == null || webAdminPassword.trim().length() == 0){
                logger.error("Error while Fetching Web Admin Credentials from TrasportConfigs, Credentials are null");
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "businessruletelephonysystemtransportconfigcredentialsnull",null);
                throw createBusinessLogicException(errorMessage, this.command, null);
            }

            // Written straight onto the command's resource, so no extra command is issued.
            telephony.setWebAdminUserName(webAdminName);
            telephony.setWebAdminPassword(webAdminPassword);
        }

    }

}
