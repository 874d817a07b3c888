package com.cisco.cp.engine.util.credential;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSystemLocaleHelper;
import com.cisco.cp.loader.system.CPSystemLocaleMsg;
import com.cisco.cp.logger.CPPLogger;

import java.util.StringTokenizer;

/**
 * This utility class handles all types of operations specific to credentials.
 * 
 */
public class CredentialUtil implements CredentialCLIKeys
{

    private static final String LINE_SEPARATOR    = "line.separator";

    /**
     * The new account is created at the highest privilege level.
     */
    private static final String PRIVILEGE_LEVEL_15 = "15";

    /**
     * "secret 0" tells the device that the password follows in clear text.
     */
    private static final String SECRET_LEVEL_0    = "0";

    private static final CPPLogger cpLogger = new CPPLogger(CredentialUtil.class.getName());

    /**
     * Determines whether cisco user exists in device or not.
     * 
     * @param job
     *            Job instance which extends CPNEDSJob.
     * @return {@link Boolean}
     */
    public boolean isDefaultUsernamePresentInDevice(CPNEDSJob job)
    {
        cpLogger.start("CredentialUtil.isDefaultUsernamePresentInDevice");

        boolean response = false;

        try
        {
            // Any failure, including a transport exception, is logged and reported as false.
            // Warning 102 is added to the job only when the account is found.
            if ( defaultUsernamePresentInDevice(job) )
            {
                CPSystemLocaleHelper.getLocaleModule().addJobExecutionWarning(job, 102, 
                        CPSystemLocaleMsg._DEFAULT_CREDENTIAL_EXISTS);
                response = true;
            }
        }
        catch (final Exception e)
        {
            cpLogger.error(e);
        }        
        
        cpLogger.stop("CredentialUtil.isDefaultUsernamePresentInDevice");
        
        return response;
    }

    /**
     * Determines whether default user credential exist or not.
     *
     * @param job
     *            transport job
     * @return True or False
     * @throws Exception
     *             {@link com.cisco.cp.common.exception.CPCommonException}
     */
    private boolean defaultUsernamePresentInDevice(CPNEDSJob job) throws Exception
    {
        cpLogger.start("CredentialUtil.defaultUsernamePresentInDevice");

        boolean response = false;
        
        StringTokenizer st = getCredentialStringFromCLI(job, SHOW_RUN_INC_DEFAULT_USERNAME_CMD);

        // A null tokenizer means no output or blank output, so the account counts as absent.
        if ( null != st ) {
            response = usernamePresentInShowRun(st, USERNAME_CMD +" "+ DEFAULT_USERNAME);
            cpLogger.debug(" defaultUsernamePresentInDevice : is default username present in device : " + response);
        }

        cpLogger.stop("CredentialUtil.defaultUsernamePresentInDevice");
        
        return response;
    }        

    /**
     * Sends the given CLI command to the device and returns its
     * output as StringTokenizer instance split by lines.
     *
     * @param job
     *            transport job
     * @param cliCommand
     *            CLI command to send
     * @return StringTokenizer instance, or null if there was no output
     * @exception Exception
     *                {@link com.cisco.cp.common.exception.CPCommonException}
     */
    private StringTokenizer getCredentialStringFromCLI(CPNEDSJob job, String cliCommand) throws Exception
    {
        cpLogger.start("CredentialUtil.getCredentialStringFromCLI");

        StringTokenizer response = null;

        if ( cliCommand != null ){

            String showRunOutput = null;
            String[] commands = { cliCommand };
            TransportResult transportResult = null;
            // The call waits for the response because the output text is needed. A nonzero result
            // code raises the carried throwable if there is one, otherwise a CPCommonException.
            transportResult = job.sendCLIExecORConfigCommands(commands, true); // wait until CLI command
            // returns response

            if ( transportResult != null ){

                if (transportResult.getResultCode() != 0){

                    if (transportResult.getThrowable() != null)
                    {
                        //
                        // All reported communication errors are thrown here.
                        //
                        throw (Exception) transportResult.getThrowable();
                    }
                    
                    throw new com.cisco.cp.common.exception.CPCommonException("Unable send CLI command " + cliCommand);
                    
                } 

                CLITransportContent returnedTransportContent = 
                    (CLITransportContent) transportResult.getReturnedTransportContent();
                
                if ( null != returnedTransportContent )
                {
                    Object recvData = returnedTransportContent.getRecvData();

                    if (null != recvData)
                    {
                        showRunOutput = (String) recvData;
                    }
                }
            }
            // A null result, missing content or whitespace-only output all give null rather than
            // an exception.
            if ( null != showRunOutput && !showRunOutput.trim().equals("") ){
                // StringTokenizer treats the separator as a set of delimiter characters. With
                // "\r\n", either character splits a line, and empty lines are dropped.
                response = new StringTokenizer(showRunOutput, System.getProperty(LINE_SEPARATOR));
            } else {
                cpLogger.debug("showRunOutput is NULL");
            }
        }
        cpLogger.stop("CredentialUtil.getCredentialStringFromCLI");        
        return response;
    }

    /**
     * Check whether the given username entry exists in the show run output or not.
     * 
     * @param st
     *            tokenizer object of stdout
     * @param name
     *            username entry to look for
     * @return {@link Boolean}
     */
    private boolean usernamePresentInShowRun(StringTokenizer st, String name)
    {
        cpLogger.start("CredentialUtil.usernamePresentInShowRun");

        boolean response = false;

        String token = null;
        int columnIndex = -1;
        
        while (st.hasMoreTokens())
        {
            token = st.nextElement().toString();

            // Skips the device's echo of the command, which would otherwise always contain the
            // searched name.
            if (token.indexOf(SHOW_RUN_INC_USERNAME_CMD) == -1)
            {                
                // Looks for the name anywhere in the line, followed by whitespace or the end of the
                // line. The loop keeps reading after a hit, so the tokenizer is always used up on return.
                columnIndex = token.indexOf(name);
                
                if (columnIndex != -1){
                    int endIndex = columnIndex + name.length();
                    if (endIndex == token.length() || Character.isWhitespace(token.charAt(endIndex))) {
                        response = true;
                    }
                }
            }
        }
        
        cpLogger.stop("CredentialUtil.usernamePresentInShowRun");
        
        return response;
    }

    /**
     * Replaces default credentials by new username and password.
     *
     * @param device
     *            {@link com.cisco.cp.frwk.community.CPCommunityMember}
     * @param userName
     *            username read form ui.
     * @param password
     *            password read form ui.
     * @param job
     *            transport Job.
     * @return {@link Boolean}
     * @throws Exception
     *             {@link com.cisco.cp.common.exception.CPCommonException}
     */
    public boolean replaceDefaultCredential(final CPCommunityMember device, final String userName, final String password, CPNEDSJob job)
            throws Exception
    {
        cpLogger.start("CredentialUtil.replaceDefaultCredential");

        // All input checks return false before any command is sent to the device.
        if (userName == null || userName.equals("") )
        {
            cpLogger.debug("user name is empty");
            cpLogger.abort("CredentialUtil.replaceDefaultCredential");
            return false;
        }
        
        if (password == null || password.equals("") )
        {
            cpLogger.debug("password is empty");
            cpLogger.abort("CredentialUtil.replaceDefaultCredential");
            return false;
        }

        // The username is one space-separated argument of the command. Whitespace would split it
        // into extra arguments, and a line break would start another command.
        if (!isSingleCliToken(userName))
        {
            cpLogger.debug("user name contains whitespace or control characters");
            cpLogger.abort("CredentialUtil.replaceDefaultCredential");
            return false;
        }

        // Spaces are allowed because the password is the last argument. Control characters such as
        // line breaks are not, since they would end the command early.
        if (containsControlCharacter(password))
        {
            cpLogger.debug("password contains control characters");
            cpLogger.abort("CredentialUtil.replaceDefaultCredential");
            return false;
        }
        
        // Show run CLI command has been sent to check whether pre-existing username is present or not.
        StringTokenizer st = getCredentialStringFromCLI(job, SHOW_RUN_INC_USERNAME_CMD);

        String newUserRemovalCmd = null;
        
        // If the username already exists, it is removed first so the following line defines it
        // anew. The removal must come before the creation command.
        if ( null != st && usernamePresentInShowRun(st, USERNAME_CMD +" "+ userName) )
        {
            newUserRemovalCmd = "no " + USERNAME_CMD + " " + userName;
        }                        

        String[] commands = null;
                
        // Added the previous username removal CLI command if pre-existing username was present.
        if ( null != newUserRemovalCmd ) {
            commands = new String[2];
            commands[0] = newUserRemovalCmd;
            // For example, userName "admin" and password "pw" give "username admin privilege 15
            // secret 0 pw".
            commands[1] =   USERNAME_CMD + " " +userName +" "+ PRIVILEGE +" "
                            + PRIVILEGE_LEVEL_15 +" "+ SECRET +" "+ SECRET_LEVEL_0 +" "+ password;   
        } 
        else {
            commands = new String[1];
            commands[0] = USERNAME_CMD + " " +userName +" "+ PRIVILEGE +" "
                            + PRIVILEGE_LEVEL_15 +" "+ SECRET +" "+ SECRET_LEVEL_0 +" "+ password;
        }
        
        // The call does not wait for the response, so only the result code is checked.
        TransportResult result = job.sendCLIExecORConfigCommands(commands, false); // Do not wait for response.

        if ( null != result ) {

            if (result.getResultCode() != 0)
            {
                if (result.getThrowable() != null)
                {
                    // All reported communication errors are thrown here.
                    throw (Exception) result.getThrowable();
                }

                throw new CPCommonException("Unable to replace default credentials.");
                
            } else {
                // After successful creation of new user, delete cisco user unless it is the new user.
                if (userName.equals(DEFAULT_USERNAME) || removeDefault(job))
                { 
                    // After successful deletion of cisco user, update transport.
                    updateTransport(device, job, userName, password);
                }
            }
        } else {
            // A null result leaves the default account in place and sends no removal.
            cpLogger.error("The TransportResult object is either null or empty");
            cpLogger.abort("CredentialUtil.replaceDefaultCredential");
            return false;
        }
        cpLogger.stop("CredentialUtil.replaceDefaultCredential");
                    
        return true;        
    }

    /**
     * Checks that the value forms a single CLI argument without whitespace
     * or control characters.
     */
    private static boolean isSingleCliToken(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the value contains line breaks or other control characters.
     */
    private static boolean containsControlCharacter(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            if (Character.isISOControl(value.charAt(i)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove default credential
     * 
     * @param job
     *            Job instance which extends CPNEDSJob.
     * @return {@link Boolean}
     * @throws Exception
     *             {@link com.cisco.cp.common.exception.CPCommonException}
     */
    private boolean removeDefault(CPNEDSJob job) throws Exception
    {
        cpLogger.start("CredentialUtil.removeDefault");

        // Builds "no username cisco".
        String[] commands = { "no " + USERNAME_CMD + " " + DEFAULT_USERNAME };
        
        cpLogger.debug("commands[0] is   "+commands[0]); 
        TransportResult result = job.sendCLIExecORConfigCommands(commands, false);

        // Only a null result gives false. A nonzero code always throws instead.
        if (result != null)
        {
            if (result.getResultCode() != 0)
            {
                if (result.getThrowable() != null)
                {
                    // All reported communication errors are thrown here.
                    throw (Exception) result.getThrowable();
                }

                throw new CPCommonException("Unable to remove default credentials.");
                
            } 
            
            cpLogger.debug("Recieved response from device: " + result.getResultDescription());            
            cpLogger.stop("CredentialUtil.removeDefault");
                
            return true;
        }
        
        cpLogger.error("The TransportResult object is either null or empty");
        cpLogger.abort("CredentialUtil.removeDefault");
        
        return false;
    }

    /**
     * After replacing default credential update transport.
     *
     * @param device
     *            {@link CPCommonDevice}
     * @param job
     *            transport Job instance.
     * @param userName
     *            username read form ui.
     * @param password
     *            password read form ui.
     * @return {@link Boolean}
     * @throws Exception
     *             {@link com.cisco.cp.common.exception.CPCommonException}
     */
    private boolean updateTransport(final CPCommonDevice device, CPNEDSJob job, final String userName, final String password)
            throws Exception
    {
        cpLogger.start("CredentialUtil.updateTransport");

        // Only runs after the device accepted both the new account and the removal of the default
        // one.
        final TransportConfList transportConfList = job.getTransportConfList();

        // Every credential in the job's transport list takes the new username and password.
        transportConfList.changeAllCredentials(userName, password);

        final CPDeviceHelper deviceHelper = com.cisco.cp.frwk.device.CPDeviceHelper.getInstance();

        // CLI connectors are invalidated only after the credential list has been changed. The
        // method always returns true, and failures surface only as exceptions.
        deviceHelper.invalidateAllCLITransportConnectors(device);

        cpLogger.stop("CredentialUtil.updateTransport");
        
        return true;
    }
}
