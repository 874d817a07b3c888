/*
 * Rejects a command on a phone that is already associated with a user account, whatever its
 * operation type, and names the phone by MAC address in the localized message.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class EphoneUserAssociateCheck extends BusinessLogicTask {

    private AbstractCommand command;

    public EphoneUserAssociateCheck(AbstractCommand cmd) throws BusinessLogicException {
        this.command = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        Phone ephone = (Phone) command.getManagedResource();
        String errorMessage = null;
        // The MAC address is used only as the message argument.
        String userPhone = ephone.getMacAddress();
        // Only a non-null user account fails; phones without one pass silently.
        if (ephone.getUserAccount() != null) {
            errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                    "businessrulephoneassociatedtouser", new Object[] { userPhone });
            throw createBusinessLogicException(errorMessage, command, null);
        }
    }

}
