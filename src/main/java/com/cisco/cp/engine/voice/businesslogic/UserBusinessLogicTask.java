/*
 * Rejects a user account change when the user's assigned phone cannot carry the user's intercom
 * extensions. runBusinessLogic reads the CPUserAccount from the stored command and, if a phone is
 * assigned, applies two checks in order. First, an analog phone (model "Analog" or "ATA") may not
 * go with intercom or whisper intercom extensions. Second, a phone with at most one line may not
 * go with whisper intercom extensions. The helper scans walk every line's extension set and stop
 * at the first match; each failure logs a message and throws a business logic exception tied to
 * the user command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.engine.voice.util.PhoneModelUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Iterator;
import java.util.Set;

public class UserBusinessLogicTask extends BusinessLogicTask {
    /**
     * Command carrying the CPUserAccount to check; set once in the constructor and read on each
     * run.
     */
    private AbstractCommand userAccountCommand;

    /**
     * @param userCommand
     *            the user commands
     * @throws BusinessLogicException
     */
    public UserBusinessLogicTask(AbstractCommand userCommand) throws BusinessLogicException {
        this.userAccountCommand = userCommand;
    }

    /**
     * Checks that the user's phone supports the user's intercom and whisper
     * intercom extensions.
     * 
     * @throws CPException
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    protected void runBusinessLogic() throws CPException {
        CPUserAccount userAccount = (CPUserAccount)this.userAccountCommand.getManagedResource();
        Phone phone = userAccount.getPhone();
        // A user without a phone passes both rules.
        if (phone != null) {

            // rule 1 :- If user has intercom or WI and phone is analog , then
            // throw exception
            if (isPhoneAnalog(phone) && (isUserHasIntercom(userAccount) || isUserHasWI(userAccount))) {
                // Two texts are built from the same key and arguments: the localized one goes into
                // the thrown exception, and the logging one goes only into the error log.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                                                          "BusinessLogic_ErrorMessages",
                                                                          "businessrulecannotsetanalogphonetouserwithintercom",
                                                                          new Object[]{userAccount.getUserId(),
                                                                                       phone.getPhoneModel()});
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                                                                                "BusinessLogic_ErrorMessages",
                                                                                "businessrulecannotsetanalogphonetouserwithintercom",
                                                                                new Object[]{userAccount.getUserId(),
                                                                                             phone.getPhoneModel()});
                logger.error("Error in updating user (" + userAccount.getUserId() + ") - " + errorMessageLog);
                throw createBusinessLogicException(errorMessage, this.userAccountCommand, null);
            }

            // rule 2 :- If user has WI and phone is single line ,
            // then throw exception
            if (isPhoneSingleLine(phone) && isUserHasWI(userAccount)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                                                          "BusinessLogic_ErrorMessages",
                                                                          "businessrulecannotsetsinglelinephonetouserwithwi",
                                                                          new Object[]{userAccount.getUserId(),
                                                                                       phone.getPhoneModel()});
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                                                                                "BusinessLogic_ErrorMessages",
                                                                                "businessrulecannotsetsinglelinephonetouserwithwi",
                                                                                new Object[]{userAccount.getUserId(),
                                                                                             phone.getPhoneModel()});
                logger.error("Error in updating user (" + userAccount.getUserId() + ") - " + errorMessageLog);
                throw createBusinessLogicException(errorMessage, this.userAccountCommand, null);
            }
        }
    }

    /**
     * check whether is analog phone
     * 
     * @param phone
     *            the managed resource
     * @return true if analog otherwise false
     */
    private boolean isPhoneAnalog(Phone phone) {
        boolean isAnalogPhone = false;
        // The comparison is exact and case-sensitive, so a model string such as "analog" is not
        // treated as analog.
        if (phone.getPhoneModel().equals("Analog") || phone.getPhoneModel().equals("ATA")) {
            isAnalogPhone = true;
        }
        return isAnalogPhone;
    }

    /**
     * whether resource has one intercom line
     *
     * @param user
     * @return true if an intercom extension is found otherwise false
     *
     */
    private boolean isUserHasIntercom(CPUserAccount user) {
        boolean intercomFound = false;
        Set<ExtensionLine> extensionLine = user.getLines();
        if (extensionLine == null || extensionLine.isEmpty())
            return intercomFound;
        Set<Extension> extensions = null;
        // The label lets the inner loop leave both loops at the first intercom extension. Lines
        // with a null or empty extension set are skipped, and a user with no lines gives false.
        out: for (ExtensionLine line : extensionLine) {
            extensions = line.getExtensions();
            if (extensions == null || extensions.isEmpty()) {
                continue;
            }
            Iterator extensionIterator = extensions.iterator();
            while (extensionIterator.hasNext()) {
                Extension obj = (Extension)extensionIterator.next();
                if (obj instanceof IntercomExtension) {
                    intercomFound = true;
                    break out;
                }
            }
        }
        return intercomFound;
    }

    /**
     * check is phone single line
     * 
     * @param phone
     *            the managed resource
     * @return true if single line otherwise false
     */
    private boolean isPhoneSingleLine(Phone phone) {
        boolean isSingleLinePhone = false;
        // The line count comes from PhoneModelUtil for this phone; zero is treated like one, so a
        // phone reporting no lines also counts as single-line.
        int buttonCount = PhoneModelUtil.getNumberOfLines(phone);
        if (buttonCount <= 1) {
            isSingleLinePhone = true;
        }
        return isSingleLinePhone;
    }

    /**
     * whether resource has one WI line
     *         
     * @param user
     * @return true if a whisper intercom extension is found otherwise false
     *        
     */
    private boolean isUserHasWI(CPUserAccount user) {
        // Same walk as isUserHasIntercom, but it matches WhisperIntercomExtension instead and
        // returns true at the first one found on any line.
        boolean intercomFound = false;
        Set<ExtensionLine> extensionLine = user.getLines();
        if (extensionLine == null || extensionLine.isEmpty())
            return intercomFound;
        Set<Extension> extensions = null;
        out: for (ExtensionLine line : extensionLine) {
            extensions = line.getExtensions();
            if (extensions == null || extensions.isEmpty()) {
                continue;
            }
            Iterator extensionIterator = extensions.iterator();
            while (extensionIterator.hasNext()) {
                Extension obj = (Extension)extensionIterator.next();
                if (obj instanceof WhisperIntercomExtension) {
                    intercomFound = true;
                    break out;
                }
            }
        }
        return intercomFound;
    }
}
