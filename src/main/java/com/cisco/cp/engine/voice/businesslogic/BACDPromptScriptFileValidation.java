/*
 * Checks each prompt or script file being added to a BACD prompts-and-scripts resource before the
 * change is accepted. runBusinessLogic reads the resource's changesets and handles only ADD
 * entries on the PROMPTS and SCRIPTS attributes. Every check stops at the first failure by
 * throwing a BusinessLogicException whose localized message comes from constructAndThrowException
 * or isValidFile. Prompts must have no spaces, a locale prefix, at least three
 * underscore-separated parts and an .au extension, and must name a non-empty file on disk. Scripts
 * must have no spaces, must name a non-empty file and must end in .tcl.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.dao.BACDPromptAndScriptUtil;
import com.cisco.cp.engine.voice.dao.BACDPromptsAndScriptsIF;
import com.cisco.cp.engine.voice.datamodel.BACDPrompt;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.engine.voice.datamodel.BACDScript;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.io.File;

/**
 * Validates the prompt and script files added to
 * <code>BACDPromptsAndScripts</code>.
 */
public class BACDPromptScriptFileValidation extends BusinessLogicTask {

    /**
     * These values select the extension rule in checkFileExtension and fill the file-type slot of
     * the size error message.
     */
    static private final String PROMPT = "Prompt";
    static private final String SCRIPT = "Script";

    /**
     * Holds the command whose managed resource is validated, and is passed to every exception so
     * the error is tied to that command.
     */
    private AbstractCommand command = null;

    public BACDPromptScriptFileValidation(AbstractCommand cmd)
                    throws BusinessLogicException {
        command = cmd;
    }

    protected void runBusinessLogic() throws CPException {

        // The cast assumes this task is only attached to commands that manage a
        // BACDPromptsAndScripts.
        BACDPromptsAndScripts bacdPS = (BACDPromptsAndScripts)command.getManagedResource();

        Changeset[] changes = null;
        try {
            // A changeset read failure is rethrown as a CommandGenerationException, with the
            // resource class name, the word "updation" and the cause's message as message
            // arguments.
            changes = ChangesetUtil.getChangeset(bacdPS);
        } catch (ChangesetProcessException e) {
               String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfaileddueto", new Object[] { bacdPS.getClass().getName(),"updation", e.getMessage() });
               throw new CommandGenerationException(errorMessage, e);
        }

        // Only ADD operations are validated, so removals and other operations on either collection
        // pass through untouched.
        for (Changeset change : changes) {
            if (BACDPromptsAndScripts.ATTRIBUTE.PROMPTS.ordinal() == change.getAttrId())
            {
                CollectionChangeset cChangeSet = (CollectionChangeset)change;
                if (cChangeSet.getOperation() == CollectionChangeset.OPERATION.ADD)
                {
                    BACDPrompt prompt = (BACDPrompt)change.getNewValue();
                    String fileName = prompt.getName();

                    // The checks run in a fixed order, and the first one that fails decides which
                    // message the user sees.
                    doWeHaveAnyWhiteSpace(fileName);// Throws a bl exception

                    // Without any underscore the name cannot carry a locale prefix, so it is
                    // rejected before the extension is even looked at.
                    if (fileName.indexOf("_") == -1 ) {
                        constructAndThrowException("invalidapromptfile");
                    }

                    checkFileExtension(fileName,PROMPT);

                    // For example, "xx_welcome_msg.au" splits into three parts and passes this
                    // step. "xx_hello.au" splits into only two parts and is rejected.
                    String[] fileNameArray = fileName.split("_");

                    if (fileNameArray == null || fileNameArray.length < 3) {
                        constructAndThrowException("invalidapromptfile");
                    }

                    //Make sure there is a locale as a prefix
                    if (fileNameArray[0] == null || (fileNameArray[0].trim()).equals("")) {
                        constructAndThrowException("invalidapromptfile");
                    }

                    // The file is looked up on disk in the BACD directory only after every
                    // name-format check has passed.
                    isValidFile(fileName,PROMPT);

                    //Checking for valid LOCALS
                    boolean validLocale = false;
                    // The prefix must exactly match an entry in LOCALS, including case. The disk
                    // check above has already run, so a missing file is reported ahead of a bad
                    // locale.
                    for(String local : BACDPromptsAndScriptsIF.LOCALS)
                    {
                        if (local.equals(fileNameArray[0])) {
                            validLocale = true;
                            break;
                        }
                    }
                    // Thrown only when no LOCALS entry matched the prefix.
                    if (!validLocale) {
                        constructAndThrowException("invalidapromptfile");
                    }

                }
            }
            else if (BACDPromptsAndScripts.ATTRIBUTE.SCRIPTS.ordinal() == change.getAttrId())
            {
                CollectionChangeset cChangeSet = (CollectionChangeset)change;

                if (cChangeSet.getOperation() == CollectionChangeset.OPERATION.ADD)
                {
                    // Scripts get no underscore or locale checks. They must only be free of
                    // spaces, present with a non-zero size, and end in .tcl.
                    BACDScript script = (BACDScript)change.getNewValue();
                    doWeHaveAnyWhiteSpace(script.getName());// Throws a bl exception. 

                    isValidFile(script.getName(),SCRIPT);
                    //Checking for TCL extension
                    checkFileExtension(script.getName(),SCRIPT);
                }
            }
        }
    }

    //This method checks if the file exists and has a size >0
    private void isValidFile(String fileName, String fileType)
            throws BusinessLogicException {
        // The name is resolved against the BACD prompt and script directory, not the working
        // directory.
        File file = new File(BACDPromptAndScriptUtil.getDirectoryPath(), fileName);
        // File.length returns 0 for a file that does not exist, so a missing file and an empty
        // file both produce the same size error.
        if(file.length() <= 0){
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                                                                        "invalidfilesize", new String [] {fileType});                                                                       
            throw createBusinessLogicException(errorMessage, command, null);
        }
    }

    //Is there any white space? If yes, throw an exception.
    private void doWeHaveAnyWhiteSpace(String fileName) throws BusinessLogicException {

        // Only the space character is checked, so names with tabs or other whitespace get past
        // this check.
        if (fileName.indexOf(" ") > -1) {
            constructAndThrowException("filehavewhitespace");
        }
    }

    //This method retrieves the message from the ExceptionHandlerUtil and
    //creates a BL exception and throws it.
    private void constructAndThrowException(String str) throws BusinessLogicException {
        // Looks up the given key in BusinessLogic_ErrorMessages with no arguments and always
        // throws. It never returns normally.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",str,null);
        throw createBusinessLogicException(errorMessage, command, null);
    }
    /**
     * Same as the one-argument form, but passes objArray to fill the message placeholders, such as
     * the file type and the extension it needs.
     */
    private void constructAndThrowException(String str,Object[] objArray) throws BusinessLogicException {
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",str,objArray);
        throw createBusinessLogicException(errorMessage, command, null);
    }

    //Checking if the string ends with .tcl for Script
    //Checking if the string ends with .au for Prompt
    private void checkFileExtension(String fileName,String fileType) throws BusinessLogicException {
        // Check the file Name
        if(PROMPT.equals(fileType)){
            // The comparison lowercases the name first, so "Greeting.AU" is accepted as well as
            // "greeting.au".
            if (!(fileName.toLowerCase()).endsWith(".au")) {
                constructAndThrowException("invalidbacdfileextension",new String []{"Prompt",".au"});
            }
        }
        else{
            // Any file type other than PROMPT falls into this branch, so it needs a .tcl ending,
            // in any letter case.
            if (!(fileName.toLowerCase()).endsWith(".tcl")) {
                constructAndThrowException("invalidbacdfileextension",new String []{"Script", ".tcl"});
           }
        }

    }
}
