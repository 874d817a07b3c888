/*
 * Checks the user id of a UserAccount against a fixed format. An invalid id is rejected on CREATE.
 * On UPDATE it is rejected only when the account has a mailbox. Accounts that are null, on a
 * device in READING mode, or with a blank id are not checked.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.UserAccount;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.regex.Pattern;

public class DisplayNameValidationRule extends BusinessLogicTask {

    /**
     * Command whose managed resource is cast to UserAccount.
     */
    private AbstractCommand userAccountCommand;

    public DisplayNameValidationRule(AbstractCommand userCommand) throws BusinessLogicException {

        this.userAccountCommand = userCommand;

    }

    @Override
    protected void runBusinessLogic() throws CPException {
        logger.debug("DisplayNameValidationRule:runBusinessLogic: for managed resource "
                + (this.userAccountCommand.getManagedResource() == null ? null
                        : this.userAccountCommand.getManagedResource().getClass().getCanonicalName()));
        String errorMessage = null;
        UserAccount userAccount = (UserAccount) this.userAccountCommand.getManagedResource();
        // A null account returns before the device is read, which avoids calling getDevice on
        // null.
        if(userAccount == null || CPSettings.getInstance().getCPMode(userAccount.getDevice()).equals(CPSettings.CPMODE.READING))
            return;    
        String userid = userAccount.getUserId();
        // Null or whitespace-only ids are not validated at all.
        if (null != userid && userid.trim().length() > 0) {
            if (!checkUserId(userid)) {
                if (this.userAccountCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) {
                    errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                            "businessruleinvaliduserid", new String[] { "Creation", "UserAccount", userid });
                    throw createBusinessLogicException(errorMessage, this.userAccountCommand, null);
                } else if (this.userAccountCommand.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
                    // On update without a mailbox an invalid id is accepted. Other operation types
                    // never fail here.
                    if (userAccount.getMailbox() != null) {
                        errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                                "businessrulemailboxinvaliduserid", new String[] { userid });
                        throw createBusinessLogicException(errorMessage, this.userAccountCommand, null);
                    }
                }
            }
        }
    }

    /**
     * This method checks the validity of the user id
     * 
     * @param s
     */
    private boolean checkUserId(String s) {
        // The id must start with a letter, end with a letter or digit, and have 0 to 26 middle
        // characters from letters, digits, dot, underscore and hyphen, so 2 to 28 in all. "j.doe1"
        // passes, "a" fails (too short) and "john." fails (ends with a dot). The anchors make
        // find() test the whole string.
        Pattern emailPattern = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9\\._\\-]{0,26}[a-zA-Z0-9]{1}$");
        return emailPattern.matcher(s).find();
    }

}
