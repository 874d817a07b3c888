/*
 * Checks that SNR on a regular extension does not clash with another regular extension that
 * already has SNR for the same user. Starting from the extension's lines, monitor and watch lines
 * skipped, it reaches each line's user account. It then walks that account's other non-monitor,
 * non-watch lines and their extensions, recording the first other regular extension with SNR set.
 * Any clash yields one business exception whose text is a summary naming this extension and the
 * users, followed by one localized message per clash. Nothing is checked in READING mode for the
 * device or for non-regular extensions.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Iterator;
import java.util.Set;

/**
 * This rule will be run during update operation on Extension
 * <p>
 */


public class ExtensionSNRRule extends BusinessLogicTask
{

    private AbstractCommand extensionCommand;

    /**
     * Constructor
     *
     * @param extnCommand
     * @throws com.cisco.cp.engine.exception.BusinessLogicException
     */
    public ExtensionSNRRule (AbstractCommand extnCommand)
            throws BusinessLogicException
    {
        extensionCommand = extnCommand;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic () throws CPException
    {
        Extension extension = (Extension) extensionCommand.getManagedResource();

        // Read before the early returns; used only to look for an SNR attribute change.
        Changeset[] changes = ChangesetUtil.getChangeset(extension);

        if(CPSettings.getInstance().getCPMode(extension.getDevice()).equals(CPSettings.CPMODE.READING))
            return;

        if(!(extension instanceof RegularExtension))
            return;

        Boolean runRule = false;

        // Any change to the SNR attribute, including one that clears it, makes the check run.
        for (Changeset change : changes) {
            if (RegularExtension.ATTRIBUTE.SNR.ordinal() == change.getAttrId()) {
                runRule = true;
                break;
            }
        }

        // Without an SNR change the check still runs while SNR is set, and is skipped only when it
        // is null.
        if(!runRule){
          RegularExtension regExtn = (RegularExtension)extension;
          if(regExtn.getSnr() == null){
            return;
        }
        }

        CPUserAccount userAccount = null;
        if(logger.isDebugEnabled()){
			logger.debug("runBusinessLogic: for "
					+ extensionCommand.getManagedResource().getClass()
							.getCanonicalName());
		}
        try
        {
            ExtensionLine extensionLine = null;
            RegularExtension regularExtn = null;
            String errorMessage1 = "";
            String errorMessage2 = "";
            String usersList = "";
            Boolean isBreakOuter = false;

            Set lines = extension.getLines();
            if(lines.size() >= 1){

                Iterator _lines = lines.iterator();
                while(_lines.hasNext())
                {
                    // Loop for all line associated with a extension
                    ExtensionLine line = (ExtensionLine)  _lines.next();
                    if((line.isMonitorLine() == false) && (line.isWatchLine() == false) )
                    {
                        userAccount = line.getUserAccount();

                        // All lines of the account are scanned, including the one that led here,
                        // so this extension itself shows up and is excluded by the OID test below.
                        Set extnLines = userAccount.getLines();
                        Iterator itr = extnLines.iterator();
                        isBreakOuter = false;
                        while(itr.hasNext())
                        {
                            extensionLine = (ExtensionLine) itr.next();

                            if((extensionLine.isMonitorLine() == false) && (extensionLine.isWatchLine() == false)){
                                Set temp = extensionLine.getExtensions();

                                if(temp.size() > 0){
                                        Iterator it = temp.iterator();

                                        while (it.hasNext())
                                        {
                                            Extension extn = (Extension) it.next();
                                            if (!(extn instanceof RegularExtension)){
                                                continue;
                                            }

                                            regularExtn = (RegularExtension)extn;
                                            // A clash needs an extension other than this one with
                                            // SNR set; this extension's own SNR value does not
                                            // count.
                                            if((regularExtn.getOID() != extension.getOID()) && (regularExtn.getSnr() != null))
                                            {
                                                errorMessage1 += ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages","useralreadyhasanextensionwithsnr",new Object[] {userAccount.getUserId(),regularExtn.getPrimaryExtensionNumber().getNumber()});
                                                usersList += ", " + userAccount.getUserId();
                                                // Only the first clashing extension per account and
                                                // reached line is recorded; the flag ends the scan
                                                // of that account's lines.
                                                isBreakOuter = true;
                                                break;
                                            }
                                        }

                                        if(isBreakOuter){
                                            break;
                                        }
                                    }
                            }

                        }

                    }

                }

            }

            if(errorMessage1.length() > 0){

                // usersList starts with ", "; dropping the first character leaves a leading space,
                // e.g. ", u1, u2" becomes " u1, u2".
                usersList = usersList.substring(1, usersList.length());
                errorMessage2 += ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "cannotconfiguresnr",new Object[] {((RegularExtension)extension).getPrimaryExtensionNumber().getNumber(),usersList});

                // The summary message comes first, then the per-user details.
                String errorMessage = errorMessage2 + errorMessage1;
                throw createBusinessLogicException(errorMessage,extensionCommand,null);
            }

        }
        catch(BusinessLogicException blEx){
            // Rethrown as is, so the generic handler below does not wrap it.
            throw blEx;
        }
        catch(Exception ex){
        	// Other failures are logged only when debug is enabled and are rethrown as CPException
        	// carrying the exception's text.
        	if (logger.isDebugEnabled()) {
				logger.error("Exception - " + ex);
			}
            throw new CPException(ex.toString());
        }

    }

}
