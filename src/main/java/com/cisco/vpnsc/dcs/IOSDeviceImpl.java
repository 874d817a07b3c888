/*
 * Drives an IOS-style command line over the device session held in shared instance state: plain
 * and interactive commands, saving, reloading, pinging, and moving configuration to and from the
 * device by terminal, TFTP, FTP or RCP. Each entry point that takes a DeviceHelper checks that it
 * is an IOSDeviceHelper and stores it in iosDevHelper, which the private helpers then read for
 * addresses, credentials, modes and flags. Most of those entry points open the connection, move to
 * enable mode, run one or more send-and-match loops on devCom, then leave the session;
 * downloadConfiguration opens no connection itself. The loops share one shape: send, call
 * readTillMatch with an array of prompts, act on the returned index, treat code 7002 as "read
 * again" until the operation timer runs out, and treat index 980 as end of stream. Device output
 * worth keeping is appended to devInteractionLog, which becomes the response's debug log.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.vpnsc.dcs.stm.ReadDeviceInputAction;
import com.cisco.vpnsc.dcs.stm.ReturnOKAction;
import com.cisco.vpnsc.dcs.stm.SendCmdAction;
import com.cisco.vpnsc.dcs.stm.SetDataAction;
import com.cisco.vpnsc.dcs.stm.State;
import com.cisco.vpnsc.dcs.stm.StateMachine;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IOSDeviceImpl extends IOSDeviceStates implements DeviceConfiguration, IOSConfiguration, DCSConstants
{

    /**
     * One logger for all instances; several methods bracket their work with start and then stop or
     * abort, so the log shows whether each call completed.
     */
    private static final CPPLogger _cpLogger = new CPPLogger(
            IOSDeviceImpl.class.getName());

    /**
     * Executes each command of the array in enable mode.
     * A null command yields a failed response for that entry; an exception
     * stops the loop and yields a failed response for the current entry.
     * @param devHelper
     * @param cmds
     * @return one response per command, or null if cmds is null
     * @throws DCSException
     */
    @Override
    public DeviceResponse[] executeCommands(DeviceHelper devHelper,
                                            String[] cmds)
            throws DCSException
    {
        _cpLogger.start("IOSDeviceImpl.executeCommands");

        // Declared outside the loop so the catch block can put the failure response at the index
        // of the command that was running when the exception escaped.
        int i = 0;

        DeviceResponse devResp[] = null;
        // A null array returns null rather than an empty array, and no connection is opened.
        if (cmds == null)
        {
            _cpLogger.error("cmd array is null");
            _cpLogger.abort("IOSDeviceImpl.executeCommands");
            return null;
        }
        if (devHelper instanceof IOSDeviceHelper)
        {
            iosDevHelper = (IOSDeviceHelper) devHelper;

            // The connection is opened once for the whole batch; every command then runs through
            // the three-argument executeCommand with openCloseSession false, and the session is
            // left only once, after the loop.
            establishConnection();
            try
            {
                // One slot per command; when an exception ends the loop early, the slots after the
                // failing index stay null in the returned array.
                devResp = new DeviceResponse[cmds.length];

                for (i = 0; i < cmds.length; i++)
                {
                    if (cmds[i] == null)
                    {
                        // A null entry is not sent; it gets status -3 and the helper's request id,
                        // and the loop moves on to the next command.
                        DeviceResponse dr = new DeviceResponse(-3);
                        dr.setRequestId(devHelper.getRequestId());
                        dr.setExecuteCommandResponse("command was null");
                        devResp[i] = dr;
                    }
                    else
                        devResp[i] = executeCommand(devHelper, cmds[i], false);
                }
            }
            catch (Exception e)
            {
                // The exception message becomes the command response text, so the caller can see
                // why this entry failed.
                DeviceResponse dr = new DeviceResponse(-3);
                dr.setRequestId(devHelper.getRequestId());
                dr.setExecuteCommandResponse(e.getMessage());
                devResp[i] = dr;
            }

            // Runs whether or not the loop failed, so the session is left even after a command
            // error; an exception from establishConnection, which sits outside the try, propagates
            // before reaching here.
            exitEnableModeToUnconnectedState();
            if (devResp == null)
            {
                _cpLogger.error("xxxDevImpl devResp array is null");
                _cpLogger.abort("IOSDeviceImpl.executeCommands");
            }
            else
                _cpLogger.stop("IOSDeviceImpl.executeCommands");
            return devResp;
        }
        _cpLogger.abort("IOSDeviceImpl.executeCommands");
        // Any other helper type is rejected with code -3 after the abort log entry.
        throw new DCSException(-3, "Not instance of IOSDeviceHelper");
    }

    /**
     * Executes the command, opening and closing the session.
     * @param devHelper
     * @param command
     * @return DeviceResponse
     * @throws DCSException
     */
    @Override
    public DeviceResponse executeCommand(DeviceHelper devHelper, String command)
            throws DCSException
    {
        return executeCommand(devHelper, command, true);
    }

    /**
     * Executes each line of the command in enable mode and collects the output.
     */
    public DeviceResponse executeCommand(DeviceHelper devHelper,
                                         String command, boolean openCloseSession)
            throws DCSException
    {

        _cpLogger.debug("IOSDeviceImpl.executeCommand.openCloseSession="
                + openCloseSession);

        int retValue = 0;
        String execCommand = null;
        StringBuffer cmdResponse = new StringBuffer();
        StringBuffer cmdResponseEntry = new StringBuffer();
        StringTokenizer strTok = null;
        DeviceResponse devResp = null;

        // Both checks must pass; a null command or a helper of another type ends in the 7001
        // exception at the bottom.
        if (devHelper instanceof IOSDeviceHelper && (command != null))
        {

            iosDevHelper = (IOSDeviceHelper) devHelper;
            // On a session based transport a helper with privilege mode 2 is moved to enable mode
            // first, because executeCommandInEnableMode rejects any state other than 3 on such
            // transports.
            if (_sessionBasedTransport &&
                    iosDevHelper.getPrivilegeMode() == 2)
            {
                enterEnableModeFromUserMode();
            }

            // The response starts at status 0 and only gathers output; failures surface as
            // exceptions thrown by executeCommandInEnableMode, not as a changed status.
            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());

            // Each line of the command is sent separately. StringTokenizer skips empty tokens, so
            // "show clock\n\nshow users" runs two commands and the blank line is never sent.
            strTok = new StringTokenizer(command, "\n");
            while (strTok.hasMoreTokens())
            {

                execCommand = strTok.nextToken();

                _cpLogger.debug("Executing Command: "
                        + CPSecureEncode.getFilterEncodedStr(execCommand));

                // cmdResponseEntry is reused per line: the helper appends into it, its text is
                // copied to cmdResponse, and it is cleared so the next line's output does not
                // repeat this one.
                executeCommandInEnableMode(execCommand, cmdResponseEntry);
                cmdResponse.append(cmdResponseEntry.toString());
                cmdResponseEntry.delete(0, cmdResponseEntry.length());
            }
            devResp.setExecuteCommandResponse(cmdResponse.toString());
            // The debug log comes from devInteractionLog, into which executeCommandInEnableMode
            // appends the raw exchange including prompts.
            devResp.setDebugLog(devInteractionLog.toString());
            return devResp;
        }
        throw new DCSException(7001,
                "Not an instance of IOSDeviceHelper");
    }

    /**
     * Executes interactive commands, given either as an array of cliConv XML
     * documents or as a single command structure.
     *
     * @param devHelper
     * @return DeviceResponse[]
     * @throws DCSException
     */
    public DeviceResponse[] executeInteractiveCommands(DeviceHelper devHelper)
            throws DCSException
    {
        _cpLogger.start("IOSDeviceImpl.executeInteractiveCommands");

        validateHelper(devHelper);

        if (devHelper instanceof IOSDeviceHelper)
        {

            iosDevHelper = (IOSDeviceHelper) devHelper;

            // Two input forms exist and the array wins: the command structure is used only when
            // getInteractiveExecCmds returns null.
            String[] cmds = ((IOSDeviceHelper) devHelper).getInteractiveExecCmds();

            if (cmds != null)
            {
                _cpLogger.debug("Executing interactive command using command array");

                // This form opens the connection with the helper passed in and enters enable mode
                // before any interactive command is sent.
                establishConnection(devHelper);

                enterEnableModeFromUserMode();

                DocumentBuilder builder = null;
                try
                {
                    // A new factory per call; the features must be set before newDocumentBuilder.
                    // If the parser rejects one of them, setFeature throws and the call ends with
                    // DCSException -3 before the first interactive command is sent.
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Keep external entities and DTDs out of command parsing
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    builder = factory.newDocumentBuilder();

                }
                catch (Exception e)
                {
                    _cpLogger.abort("IOSDeviceImpl.executeInteractiveCommands");
                    throw new DCSException(-3, e);
                }

                // Responses line up with cmds by index; every entry is filled, whether its command
                // succeeds, is null or fails.
                DeviceResponse devResp[] = new DeviceResponse[cmds.length];
                for (int i = 0; i < cmds.length; i++)
                {

                    // The counter is printed from 1 and directly before the text, so the second
                    // entry logs as "2The command is ...".
                    _cpLogger.debug((i + 1) + "The command is "
                            + CPSecureEncode.getFilterEncodedStr(cmds[i]));

                    // Failures are caught per entry: one malformed XML document or device error
                    // gives a -3 response carrying the stack trace, and the loop continues with
                    // the next command.
                    try
                    {
                        if (cmds[i] == null)
                        {
                            DeviceResponse dr = new DeviceResponse(
                                    -3, devHelper.getRequestId());
                            dr.setExecuteCommandResponse("command was null");
                            devResp[i] = dr;
                        }
                        else
                        {
                            // The command string is turned into bytes with the platform default
                            // charset before the parser reads it.
                            Document doc = builder
                                    .parse(new ByteArrayInputStream(
                                            cmds[i].getBytes()));

                            Element cmdElement;
                            // Only the first cliConv element of each document is used. With no
                            // such element, item(0) returns null and that null is passed on;
                            // whatever it raises is recorded for this entry by the catch below.
                            cmdElement = (Element) doc
                                    .getElementsByTagName("cliConv")
                                    .item(0);
                            devResp[i] = executeInteractiveCmd(cmdElement,
                                    devHelper.getRequestId());

                        }
                    }
                    catch (Exception e)
                    {
                        DeviceResponse dr = new DeviceResponse(
                                -3, devHelper.getRequestId());
                        dr.setExecuteCommandResponse(DCSUtil.getStackTrace(e));
                        dr.setError(e);
                        devResp[i] = dr;
                    }
                    // The pause follows every entry, including the last and failed ones, so a
                    // batch of n commands takes at least n seconds; an interrupt only cuts the
                    // current pause short.
                    try
                    {
                        // Pause between interactive commands
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException ie)
                    {
                    }
                }

                // Reached once the loop finishes; per-entry errors are caught inside the loop and
                // so do not keep the session from being closed.
                closeDeviceSession();

                _cpLogger.stop("IOSDeviceImpl.executeInteractiveCommands");
                return devResp;
            }
            else if (((IOSDeviceHelper) devHelper)
                    .getInteractiveCommandStructure() != null)
            {

                _cpLogger
                        .debug("Executing interactive command using command object");
                establishConnection(devHelper);
                enterEnableModeFromUserMode();
                DeviceResponse responce = null;
                // The finally block closes the session whether executeIntractiveCommand returns or
                // throws; the catch rethrows the DCSException unchanged, and unchecked exceptions
                // pass through the same finally.
                try
                {
                    responce = executeIntractiveCommand(((IOSDeviceHelper) devHelper)
                            .getInteractiveCommandStructure());
                }
                catch (DCSException e)
                {
                    throw e;
                }
                finally
                {
                    closeDeviceSession();
                    _cpLogger.debug("executeInteractiveCommands :: Device Connection closed");
                }

                // The structure form still returns an array, with its single response at index 0.
                DeviceResponse res[] = new DeviceResponse[1];
                res[0] = responce;
                _cpLogger.stop("IOSDeviceImpl.executeInteractiveCommands");
                return res;
            }
            else
            {
                // Neither form was supplied: the call fails with -3 and no connection is opened.
                _cpLogger.abort("IOSDeviceImpl.executeInteractiveCommands");
                throw new DCSException(-3,
                        "No interactive commnad have specified.");
            }
        }
        _cpLogger.abort("IOSDeviceImpl.executeInteractiveCommands");
        throw new DCSException(7001,
                "Not an instance of IOSDeviceHelper");

    }

    /**
     * Parses one cliConv element into a command with expect/reply pairs, builds a chain of states
     * from it, runs it on the session and returns the output without its trailing prompt line. It
     * differs from executeIntractiveCommand in keeping unread input across state transitions,
     * wrapping every failure from start, and using the caller's request id, whereas that method
     * flushes input on each transition, reports request id 0 and adds the command output map.
     */
    public DeviceResponse executeInteractiveCmd(Element cliConv, int requestId)
            throws DCSException
    {

        _cpLogger.debug("Constructing Object");
        DCSUtil.ICmdStruct iCmd = null;

        try
        {
            // Any exception from parsing is replaced by -3 " Parsing Icmd"; the original exception
            // is not attached.
            iCmd = DCSUtil.parseICmd(cliConv);
        }
        catch (Exception e)
        {
            throw new DCSException(-3, " Parsing Icmd");
        }

        _cpLogger.debug("<IOSDeviceImpl> TTTTTTTTThe devcom is " + devCom);

        StateMachine sm = new StateMachine("executeInteractiveCmd", devCom,
                _commLog, _operationTimer, _sessionBasedTransport);
        // Expect strings are matched literally, so characters such as "?" or "[" in a device
        // question need no escaping in the cliConv data.
        sm.setMatchStringsAsRegex(false);
        // With flushing off, unread device input is carried into the next state instead of being
        // discarded at each transition.
        sm.setFlushInputBufferOnStateTransition(false);
        // maxTime is in seconds and the prompt timeout in milliseconds: a maxTime of 30 sets
        // 30000; zero or a negative value leaves the machine's own timeout.
        if (iCmd.getMaxTime() > 0)
            sm.setPromptTimeout(iCmd.getMaxTime() * 1000);
        // The command goes out when the machine starts, and matching begins in the initial read
        // state returned here.
        sm.setInitialSendCmd(iCmd.getCmd());
        State prevState = sm.getInitialReadDeviceState();

        List expectObjList = iCmd.getExpectReplyPairs();

        // With no expect/reply pairs the machine waits only for the enable prompt after the
        // command, stores it under "commTerm" and ends with OK.
        if (expectObjList.size() == 0)
        {
            prevState.addState(new String[] { enableModePrompt },
                    new SetDataAction("commTerm", enableModePrompt),
                    new ReturnOKAction());
        }
        else
        {
            // Each pair is expanded into getRepeat() chained states. Example: pair A with repeat 2
            // and pair B with repeat 1 give initial, A, A, B, each state sending its reply and
            // then reading; only the state for the last repetition of the last pair gets the
            // closing enable-prompt branch. A pair with repeat 0 adds no state, and if that pair
            // is the last one no state receives the closing branch.
            Iterator it = expectObjList.iterator();
            while (it.hasNext())
            {
                DCSUtil.ExpectReplyPair ERPair = (DCSUtil.ExpectReplyPair) it.next();

                for (int j = 0; j < ERPair.getRepeat(); j++)
                {
                    State newState = prevState.addState(ERPair.getExpect(),
                            new SendCmdAction(ERPair.getReply()),
                            new ReadDeviceInputAction());
                    // (j + 1) >= getRepeat() holds on the final repetition; together with
                    // !it.hasNext() it picks out only the very last state of the chain.
                    if ((j + 1) >= ERPair.getRepeat() && (!it.hasNext()))
                        newState.addState(new String[] { enableModePrompt },
                                new SetDataAction("commTerm", enableModePrompt),
                                new ReturnOKAction());
                    // Moving prevState forward is what makes the states a linear chain instead of
                    // separate branches off the initial state.
                    prevState = newState;
                }
            }
        }

        try
        {
            // start runs the whole dialogue; any exception it throws, a DCSException included, is
            // wrapped in a new DCSException -3.
            sm.start();
        }
        catch (Exception e)
        {
            _cpLogger.error("executeInteractiveCmd: Exception: " + e);
            throw new DCSException(-3, e);
        }

        // commTerm is written only by the SetDataAction on the closing enable-prompt branch, so
        // null means the machine returned without passing through that branch.
        if (sm.getData().get("commTerm") == null)
        {
            throw new DCSException(-3, " comm term null");
        }

        StringBuffer cmdResponse = new StringBuffer();
        if (sm.getData().get("commTerm").equals(enableModePrompt))
        {
            // The last line break marks where the trailing prompt begins, so cutting there drops
            // it: "a\r\nb\r\nR#" becomes "a\r\nb", and output with no "\r\n" is kept whole.
            String respNoPrompt = sm.getProcessedData().toString();
            int endOffSet = respNoPrompt.lastIndexOf("\r\n");
            if (endOffSet >= 0) respNoPrompt = respNoPrompt.substring(0,
                    endOffSet);
            cmdResponse.append(respNoPrompt);

            // The response carries the whole communication log as its debug text, together with
            // the request id given by the caller.
            DeviceResponse devResp = new DeviceResponse(0,
                    requestId, _commLog.toString());
            devResp.setExecuteCommandResponse(cmdResponse.toString());

            return devResp;
        }
        throw new DCSException(-3, " Unknown comm term value");
    }

    /**
     * Runs an interactive command that is already parsed, with the same chain construction as
     * executeInteractiveCmd; exceptions from the state machine are not wrapped, so
     * executeInteractiveCommands sees them directly and closes the session in its finally block.
     */
    private DeviceResponse executeIntractiveCommand(DCSUtil.ICmdStruct iCmd)
            throws DCSException
    {

        StateMachine sm = new StateMachine("executeInteractiveCmd", devCom,
                _commLog, _operationTimer, _sessionBasedTransport);
        sm.setMatchStringsAsRegex(false);
        // Unlike executeInteractiveCmd, unread input is discarded at each state transition, so
        // each state only sees output that arrives after it is entered.
        sm.setFlushInputBufferOnStateTransition(true);
        if (iCmd.getMaxTime() > 0) sm.setPromptTimeout(iCmd.getMaxTime() * 1000);

        sm.setInitialSendCmd(iCmd.getCmd());
        State prevState = sm.getInitialReadDeviceState();
        List expectObjList = iCmd.getExpectReplyPairs();

        if (expectObjList.size() == 0)
        {
            prevState.addState(new String[] { enableModePrompt },
                    new SetDataAction("commTerm", enableModePrompt),
                    new ReturnOKAction());
        }
        else
        {
            Iterator it = expectObjList.iterator();
            while (it.hasNext())
            {
                DCSUtil.ExpectReplyPair ERPair = (DCSUtil.ExpectReplyPair) it.next();

                for (int j = 0; j < ERPair.getRepeat(); j++)
                {
                    State newState = prevState.addState(ERPair.getExpect(),
                            new SendCmdAction(ERPair.getReply()),
                            new ReadDeviceInputAction());
                    if ((j + 1) >= ERPair.getRepeat() && (!it.hasNext()))
                        newState.addState(new String[] { enableModePrompt },
                                new SetDataAction("commTerm", enableModePrompt),
                                new ReturnOKAction());
                    prevState = newState;
                }
            }
        }

        // Exceptions from start propagate as thrown; there is no wrapping here.
        sm.start();
        if (sm.getData().get("commTerm") == null)
        {
            throw new DCSException(-3, " comm term null");
        }
        else
        {
            StringBuffer cmdResponse = new StringBuffer();
            if (sm.getData().get("commTerm").equals(enableModePrompt))
            {
                // Same trimming as executeInteractiveCmd: everything from the last "\r\n" on,
                // which is the closing prompt line, is removed.
                String respNoPrompt = sm.getProcessedData().toString();
                int endOffSet = respNoPrompt.lastIndexOf("\r\n");
                if (endOffSet >= 0) respNoPrompt = respNoPrompt.substring(0,
                        endOffSet);
                cmdResponse.append(respNoPrompt);
                // Request id 0 is reported, and executeInteractiveCommands returns this response
                // without replacing it.
                DeviceResponse devResp = new DeviceResponse(0,
                        0, _commLog.toString());
                devResp.setExecuteCommandResponse(cmdResponse.toString());
                // The per-command output map gathered by the state machine travels in the response
                // next to the joined text.
                devResp.setCommandOutputMap(sm.getCommandStoreMap());

                return devResp;
            }
            else
            {
                throw new DCSException(-3,
                        " Unknown comm term value");
            }
        }

    }

    /**
     * Executes a single command in enable mode and appends the device output,
     * without the trailing prompt, to cmdResponse.
     * @param command
     * @param cmdResponse
     * @throws DCSException
     */
    private void executeCommandInEnableMode(String command, StringBuffer cmdResponse) throws DCSException
    {

        // Runs one command at the enable prompt, reading in a loop until a user or enable prompt,
        // end of stream, or the operation timeout. On session transports it first sends a bare
        // return and "term len 0", and that echo is placed ahead of the command output in
        // cmdResponse.
        _cpLogger.start("IOSDeviceImpl.executeCommandInEnableMode");

        int index = -1;
        int endOffSet = 0;
        String respNoPrompt = null;
        String retVal = "";
        boolean useDiscoveredPrompts = false;
        int statusCode = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        // Missing session state or a null argument gives 7004 before anything is sent to the
        // device.
        if (devCom == null || iosDevHelper == null || command == null
                || cmdResponse == null)
        {
            _cpLogger.abort("IOSDeviceImpl.executeCommandInEnableMode");
            throw new DCSException(7004);
        }

        // On a session based transport the command requires state 3, which the error text calls
        // enable mode; validateUserAndEnablePrompts then decides whether the prompts discovered
        // for this device are used for matching.
        if (_sessionBasedTransport)
        {
            if (curState != 3)
            {

                _cpLogger.abort("IOSDeviceImpl.executeCommandInEnableMode");
                throw new DCSException(-3, "Not in enable mode");
            }
            else
            {
                useDiscoveredPrompts = validateUserAndEnablePrompts();
            }
        }
        else
        {
            // Other transports always match with the generic patterns below.
            useDiscoveredPrompts = false;
        }
        matchStrings = new String[2];
        if (useDiscoveredPrompts)
        {
            matchStrings[0] = userModePrompt;
            matchStrings[1] = enableModePrompt;
        }
        else
        {
            // Generic patterns: index 0 is ">" at the end of the text with an optional single
            // space, index 1 is "#" at the end, optionally followed by a space, whose preceding
            // character is not ")". The ")" exclusion keeps configuration prompts such as
            // "R(config)#" from counting as the enable prompt while "R#" still matches.
            matchStrings[0] = "((\\>$)|(\\> $))";
            matchStrings[1] = "(([^\\)]\\#$)|([^\\)]\\# $))";
        }

        // One operation timer bounds the whole read loop, while each readTillMatch call is bounded
        // separately by the prompt timeout.
        timer.startTimer(dcsConfigParams.getOperationTimeout());

        if (_sessionBasedTransport)
        {
            try
            {
                // The bare return and "term len 0" are sent with "#" as the expected reply; "term
                // len 0" turns off paging so long output is not held at a --More-- prompt. Their
                // echo collects in retVal.
                retVal = devCom.executeCommand("\r", "#",
                        dcsConfigParams.getPromptTimeout());
                retVal += devCom.executeCommand("term len 0", "#",
                        dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                // 7002 here is logged as the device not responding; every error code is rethrown,
                // the code only changes what is logged.
                if (e.getErrorCode() == 7002)
                {
                    _cpLogger
                            .error("executeCommandInEnableMode:Device not responding");
                }
                _cpLogger.abort("IOSDeviceImpl.executeCommandInEnableMode");
                throw e;
            }
        }
        // On transports that are not session based retVal is still empty, so nothing is added to
        // the log here.
        devInteractionLog.append(retVal);
        devCom.send(command);

        // The loop runs while statusCode is -2, meaning no outcome yet. A continue in a do-while
        // jumps to the condition, which is still -2, so a prompt timeout just retries the read
        // until the operation timer fires.
        do
        {
            if (timer.isTimeout())
            {
                _cpLogger.abort("IOSDeviceImpl.executeCommandInEnableMode");
                throw new DCSException(7002,
                        "Execute command operation exceeded max time last device response=["
                                + unProcessedData.toString() + "]");
            }

            try
            {
                // processedData and unProcessedData are never cleared inside the loop, so output
                // read before a retry is kept.
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {

                    _cpLogger
                            .abort("IOSDeviceImpl.executeCommandInEnableMode");
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            switch (index)
            {

                // A user prompt also counts as completion, so a command that drops the device to
                // user mode still returns its output here.
                case 0:
                    _cpLogger
                            .debug("executeCommandInEnableMode: Match [USER_MODE_PROMPT]");
                    statusCode = 0;
                    break;

                case 1:
                    _cpLogger
                            .debug("executeCommandInEnableMode: Match[ENABLE_MODE_PROMPT]");
                    statusCode = 0;

                    break;

                // 980 is the end-of-stream index. On a session transport it marks failure and
                // leads to 7047 below; on other transports the unmatched text is the whole answer
                // and is returned at once.
                case 980:
                    _cpLogger
                            .debug("executeCommandInEnableMode matched EOF");

                    if (_sessionBasedTransport)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        cmdResponse.append(unProcessedData.toString());

                        _cpLogger
                                .stop("IOSDeviceImpl.executeCommandInEnableMode");

                        return;
                    }
                    break;

                // Any other index cannot come from a two-entry match array and raises 7004.
                default:

                    _cpLogger
                            .error("executeCommandInEnableMode: [Implementation Error]");
                    _cpLogger
                            .abort("IOSDeviceImpl.executeCommandInEnableMode");
                    throw new DCSException(7004);
            }
        }
        while (statusCode == -2);

        if (statusCode != -2)
        {

            if (statusCode == -3)
            {

                _cpLogger.abort("IOSDeviceImpl.executeCommandInEnableMode");
                _cpLogger.error("executeCommandInEnableMode: Command execution failed");
                throw new DCSException(7047, "Execute Command failed");
            }
            else
            {

                // The raw processed data, prompt included, goes to the interaction log; only the
                // copy handed back has its last line cut off, e.g. "show clock\r\n10:00\r\nR#"
                // becomes "show clock\r\n10:00".
                devInteractionLog.append(processedData);

                respNoPrompt = processedData.toString();
                endOffSet = respNoPrompt.lastIndexOf("\r\n");

                if (endOffSet != -1)
                {
                    respNoPrompt = respNoPrompt.substring(0, endOffSet);
                }

                // cmdResponse is appended to, not replaced, so callers clear it between commands,
                // as executeCommand does with its per-line buffer.
                cmdResponse.append(retVal);
                cmdResponse.append(respNoPrompt);

                _cpLogger
                        .stop("IOSDeviceImpl.executeCommandInEnableMode");

                return;
            }
        }
        _cpLogger.abort("IOSDeviceImpl.executeCommandInEnableMode");
        throw new DCSException(7004);
    }

    /**
     * Saves the running configuration of the device.
     * On session based transports enable mode is entered first and the
     * session is left afterwards.
     * @param devHelper
     * @return DeviceResponse
     * @throws DCSException
     */
    @Override
    public DeviceResponse writeMemory(DeviceHelper devHelper)
            throws DCSException
    {
        DeviceResponse devResp = null;
        if (devHelper instanceof IOSDeviceHelper)
        {

            iosDevHelper = (IOSDeviceHelper) devHelper;
            _cpLogger.debug(iosDevHelper.toString());
            establishConnection();

            // Enable mode is entered and left only on session transports; otherwise writeMem runs
            // straight on the connection.
            if (_sessionBasedTransport)
            {
                enterEnableModeFromUserMode();
            }
            writeMem();
            if (_sessionBasedTransport)
            {
                exitEnableModeToUnconnectedState();
            }
            // Status is 0 here; a failed save arrives as an exception from writeMem, which also
            // skips the exit from enable mode above.
            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());
            devResp.setDebugLog(devInteractionLog.toString());
            return devResp;
        }
        throw new DCSException(-3,
                "Not an instance of IOSDeviceHelper");
    }

    /**
     * Sends "wr mem" and waits for the enable mode prompt, confirming when asked.
     *
     * @throws DCSException
     */
    protected void writeMem() throws DCSException
    {
        int index = 0;
        int statusCode = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        // Needs both the device channel and a stored helper; either one missing gives 7004 before
        // anything is sent.
        if (devCom == null || iosDevHelper == null)
        {
            throw new DCSException(7004);
        }

        matchStrings = new String[2];
        // Any "#" ends the wait for the save; the "[confirm]" pattern makes the loop send a
        // carriage return and read on.
        matchStrings[0] = "#";
        matchStrings[1] = "(\\[confirm\\])";

        // restoreConsoleLogging runs before the save only for access mode 2 on a session
        // transport, while disableConsoleLogging runs after a successful save whenever access mode
        // is 2.
        if (iosDevHelper.getDeviceAccessMode() == 2
                && _sessionBasedTransport)
        {
            restoreConsoleLogging();
        }

        timer.startTimer(dcsConfigParams.getOperationTimeout());
        // "wr mem" is the short IOS form of write memory; the reply is then read until the prompt
        // or a confirmation question.
        devCom.send("wr mem");

        do
        {
            if (timer.isTimeout())
            {
                throw new DCSException(7002,
                        "Write Mem operation timed out");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            switch (index)
            {

                case 0:
                    _cpLogger.debug("writeMem: Matched Enable Mode Prompt");
                    String tmpStr = processedData.toString();
                    // Reaching the prompt is success unless the output says NVRAM configuration is
                    // not supported; that case becomes 7045 after the loop, with the output in the
                    // message.
                    if (tmpStr.indexOf("WRITEMEM: NVRAM configuration is not supported.") >= 0)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        statusCode = 0;
                    }
                    break;

                // After the carriage return statusCode stays -2, so the loop keeps reading until
                // the prompt arrives.
                case 1:

                    _cpLogger.info("writeMem: Match [Confirm]");
                    devCom.sendCarriageReturn();

                    break;

                // On transports that are not session based, end of stream counts as completion,
                // except that the unsupported-NVRAM text in the unmatched buffer raises -3.
                // Returning here skips the console logging step and the log append at the end.
                case 980:

                    _cpLogger.debug("writeMem: Matched [STREAM_EOF]");
                    if (_sessionBasedTransport)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        String obStr = unProcessedData.toString();
                        if (obStr.indexOf("WRITEMEM: NVRAM configuration is not supported.") >= 0)
                        {
                            throw new DCSException(-3,
                                    "write mem, resp=[" + obStr + "]");
                        }
                        return;
                    }
                    break;

                default:
                    _cpLogger.error("writeMem: Implementation Error");
                    throw new DCSException(7004);
            }
        }
        while (statusCode == -2);

        // Only -3 and 0 can end the loop, so this catches end of stream on a session and the
        // unsupported-NVRAM prompt match.
        if (statusCode == -3)
        {

            _cpLogger.error("Write mem operation failed");
            throw new DCSException(7045,
                    "write mem operation failed, resp=[" + processedData.toString() + "]");
        }

        if (iosDevHelper.getDeviceAccessMode() == 2)
        {
            disableConsoleLogging();
        }
        devInteractionLog.append(processedData);
    }

    /**
     * This method used to reload the IosDevice.
     *
     * @param devHelper
     * @return DeviceResponse
     * @throws DCSException
     */
    @Override
    public DeviceResponse reloadDevice(DeviceHelper devHelper)
            throws DCSException
    {

        DeviceResponse devResp = null;
        if (devHelper instanceof IOSDeviceHelper)
        {
            iosDevHelper = (IOSDeviceHelper) devHelper;
            _cpLogger.debug(iosDevHelper.toString());
            establishConnection();

            if (_sessionBasedTransport)
            {
                enterEnableModeFromUserMode();
            }

            // The same flag that requests a save here also decides how the private reloadDevice
            // answers the device's save question.
            if (iosDevHelper.isCopyRunningConfigToStartupConfigSet())
            {
                writeMem();
            }
            // No exit from enable mode follows: after a confirmed reload the private reloadDevice
            // closes the session itself, and on non-session transports it returns at end of
            // stream.
            reloadDevice();
            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());
            devResp.setDebugLog(devInteractionLog.toString());

            return devResp;
        }
        throw new DCSException(-3,
                "Not an instance of IOSDeviceHelper");
    }

    /**
     * Sends the reload command and answers the save and proceed prompts.
     */
    private void reloadDevice() throws DCSException
    {
        int index = 0;
        int statusCode = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String reloadCmd = null;
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        // Four outcomes: getting back to a "#" prompt means the device did not ask to proceed and
        // counts as failure; the save question is answered from the helper flag; the proceed
        // question is answered "y" and ends the wait with success; any "%" message is failure.
        matchStrings = new String[4];
        matchStrings[0] = "#";
        matchStrings[1] = "System configuration has been modified. Save\\? \\[yes/no\\]:";
        matchStrings[2] = "Proceed with reload\\?";
        matchStrings[3] = "%";

        timer.startTimer(dcsConfigParams.getOperationTimeout());

        // The helper may add an argument, e.g. "in 5" gives "reload in 5"; without one the bare
        // command is sent.
        if (iosDevHelper.getReloadCommandArgument() != null)
        {
            reloadCmd = "reload " + iosDevHelper.getReloadCommandArgument();
        }
        else
        {
            reloadCmd = "reload";
        }

        devCom.send(reloadCmd);

        do
        {
            if (timer.isTimeout())
            {
                _cpLogger.error("Reload operation timed out");
                throw new DCSException(7002, "reload operation timed out");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            switch (index)
            {

                // The proceed question normally comes before any new prompt, so seeing "#" first
                // means the reload was not started.
                case 0:
                    _cpLogger.debug("reloadDevice: Match [Enable Mode Prompt]");
                    statusCode = -3;
                    break;

                case 1:
                    _cpLogger.debug("reloadDevice: Confirm");
                    if (iosDevHelper.isCopyRunningConfigToStartupConfigSet())
                    {
                        devCom.send("y");
                    }
                    else
                    {
                        devCom.send("n");
                    }
                    break;

                // Success is recorded as soon as "y" is sent; the device output after the
                // confirmation is not waited for.
                case 2:
                    _cpLogger.debug("reloadDevice: Proceed with reload");
                    devCom.send("y");
                    statusCode = 0;
                    break;

                case 3:
                    _cpLogger.error("reloadDevice: Match[%]");
                    statusCode = -3;
                    break;

                // Without a session, end of stream counts as the device going down and the method
                // returns without the log append or closeSession below.
                case 980:
                    _cpLogger.debug("reloadDevice: Matched [STREAM_EOF]");
                    if (_sessionBasedTransport)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        return;

                    }
                    break;

                default:
                    _cpLogger.error("reloadDevice: Implementation Error");
                    throw new DCSException(7004);
            }
        }
        while (statusCode == -2);

        // Reaches 7046 on a "#" or "%" match or end of stream on a session.
        if (statusCode == -3)
        {
            _cpLogger.error("Reload operation failed");
            throw new DCSException(7046, "reload operation failed");
        }

        // Only after a confirmed reload: the exchange is logged and the session is closed.
        devInteractionLog.append(processedData);
        devCom.closeSession();
    }

    /**
     * Uploads the device configuration using the helper's file transfer mode
     * (terminal, TFTP, FTP or RCP) and returns it in the response.
     * An unknown file transfer mode throws an exception.
     * @param devHelper
     * @return DeviceResponse
     * @throws DCSException
     */
    @Override
    public DeviceResponse uploadConfiguration(DeviceHelper devHelper)
            throws DCSException
    {

        String config = null;
        String targetFileName = null;
        String uploadTFTPDirPath = null;
        DeviceResponse devResp = null;

        if (devHelper instanceof IOSDeviceHelper)
        {
            iosDevHelper = (IOSDeviceHelper) devHelper;
            _cpLogger.debug(iosDevHelper.toString());
            establishConnection();

            if (_sessionBasedTransport)
            {
                enterEnableModeFromUserMode();
                // Widens the terminal so long configuration lines are less likely to be wrapped in
                // the captured output.
                devCom.executeCommand("term width 511", "#",
                        dcsConfigParams.getPromptTimeout());
            }

            // Mode 1 reads the configuration over the terminal and needs no file; modes 2, 3 and 4
            // go through a file and any other value raises 7004.
            if (iosDevHelper.getFileXferMode() == 1)
            {
                config = uploadConfigUsingTerminalProtocol();
            }
            else
            {
                // The file name is built from the device address with a ".save" suffix, then
                // prefixed with the relative directory of the chosen mode.
                targetFileName = DCSUtil.generateFileName(iosDevHelper
                        .getDeviceIPAddress(), ".save");

                _cpLogger.debug("TargetFile:" + targetFileName);

                if (iosDevHelper.getFileXferMode() == 2)
                {
                    config = uploadConfigurationOverTFTP(iosDevHelper
                            .getTFTPRelativeDirectory()
                            + targetFileName);
                }
                else if (iosDevHelper.getFileXferMode() == 3)
                {
                    config = uploadConfigurationOverFTP(iosDevHelper
                            .getFTPRelativeDirectory()
                            + targetFileName);
                }
                else if (iosDevHelper.getFileXferMode() == 4)
                {
                    config = uploadConfigurationOverRCP(iosDevHelper
                            .getRCPDirectory()
                            + targetFileName);
                }
                else
                {
                    throw new DCSException(7004,
                            "uploadConfiguration: invalid file xfer mode");
                }
            }

            // Leaving enable mode happens only on session transports and only when the upload
            // succeeded; an exception skips it.
            if (_sessionBasedTransport)
            {
                exitEnableModeToUnconnectedState();
            }

            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());
            devResp.setDebugLog(devInteractionLog.toString());
            devResp.setDeviceCurrentConfiguration(config);
            return devResp;
        }
        throw new DCSException(-3,
                "Not instance of IOSDeviceHelper");
    }

    @Override
    protected String uploadConfigUsingTerminalProtocol() throws DCSException
    {

        String command = null;
        StringBuffer commandResponse = new StringBuffer();
        String config = null;

        // Target 1 reads the running configuration; any other value reads the startup
        // configuration.
        if (iosDevHelper.getConfigTarget() == 1)
        {
            command = "show running-config";
        }
        else
        {
            command = "show startup-config";
        }

        // Requires enable mode on session transports, as executeCommandInEnableMode enforces; its
        // output carries the command echo and the ending prompt, which the next step strips.
        executeCommandInEnableMode(command, commandResponse);

        config = processShowCommandResponse(commandResponse.toString());

        if (config == null)
        {
            // The raw response goes into the message so the unparsable output can be seen.
            throw new DCSException(-3,
                    "Error parsing the show conf response : [ "
                            + commandResponse.toString() + " ]");
        }

        return config;
    }

    private String uploadConfigurationOverTFTP(String targetFileName)
            throws DCSException
    {

        int index = 0;
        int statusCode = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        String uploadTFTPDirPath = null;
        String tftpServerAddress = null;
        String uploadConfig = null;
        DCSTimer timer = new DCSTimer();

        // Index 0 is the prompt that ends the copy; 1 to 5 are error texts; 6 and 7 are the
        // device's questions for host and file name.
        matchStrings = new String[8];
        matchStrings[0] = "#";
        matchStrings[1] = "%Error opening tftp";
        matchStrings[2] = "TFTP: error code 2 received - Access violation";
        matchStrings[3] = "TFTP: error code";
        matchStrings[4] = "Invalid";
        matchStrings[5] = "failed";
        matchStrings[6] = "Address or name of remote host \\[.*\\]\\?";
        matchStrings[7] = "Destination filename \\[.*\\]\\?";

        // A null target name gives 7004 before anything is sent.
        if (targetFileName == null)
        {
            throw new DCSException(7004);
        }

        // The helper's server address takes precedence over the configured one; when both are null
        // the call ends with 7033.
        if (iosDevHelper.getTFTPServerAddress() != null)
        {
            tftpServerAddress = iosDevHelper.getTFTPServerAddress();
        }
        else
        {
            if (dcsConfigParams.getTFTPServerAddress() == null)
            {
                throw new DCSException(7033,
                        "TFTP Server Address not specified");
            }
            tftpServerAddress = dcsConfigParams.getTFTPServerAddress();
        }

        // The TFTP root directory is where this method later reads the uploaded file from; its
        // trailing separator is removed before it is combined with the name.
        uploadTFTPDirPath = DCSUtil.trimTrailingSeparator(iosDevHelper
                .getTFTPRootDirectory());

        if (dcsConfigParams.getTFTPCreateFileOnServerBeforeUpload())
        { // create the target file separately with empty contents
            // An IOException here aborts with -3 before the copy command is sent.
            try
            {
                DCSUtil
                        .createFileOnTFTP(
                                uploadTFTPDirPath, targetFileName, "");
            }
            catch (IOException ioe)
            {
                throw new DCSException(-3,
                        "UploadConfigOverTFTP" + ioe);
            }
        }
        String cmdPrefix;
        if (iosDevHelper.getConfigTarget() == 1)
            cmdPrefix = "copy run tftp:";
        else
            cmdPrefix = "copy start tftp:";

        final String uploadCmd = cmdPrefix + "//" + tftpServerAddress + "/"
                + targetFileName;

        _cpLogger.debug("uploadConfigOverTFTP sending command: "
                + CPSecureEncode.getFilterEncodedStr(uploadCmd));

        timer.startTimer(dcsConfigParams.getOperationTimeout());
        devCom.send(uploadCmd);

        do
        {
            if (timer.isTimeout())
            {
                throw new DCSException(7002,
                        "tftp upload operation did not complete in time");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            switch (index)
            {

                case 0:

                    _cpLogger
                            .debug("uploadConfigurationOverTFTP Match [Enable Mode Prompt]");
                    statusCode = 0;
                    break;

                // Each error text ends the wait with its own code, which becomes the code of the
                // exception after the loop: 7034 for a failed open, 7035 for an access violation,
                // and 7036 for other TFTP errors, "Invalid" and "failed".
                case 1:

                    _cpLogger
                            .error("TFTP Server not responding");
                    statusCode = 7034;
                    break;

                case 2:

                    _cpLogger
                            .error("TFTP Server access violation");
                    statusCode = 7035;
                    break;

                case 3:

                    _cpLogger.error("TFTP Server generic error");
                    statusCode = 7036;
                    break;

                case 4:

                    _cpLogger.error("TFTP Server invalid host");
                    statusCode = 7036;
                    break;

                case 5:

                    _cpLogger.error("TFTP Server failed");
                    statusCode = 7036;
                    break;

                // The host and file questions offer the values already given in the URL as
                // bracketed defaults, so a bare carriage return accepts them; session transports
                // use sendCarriageReturn, others sendReply with "\r".
                case 6:

                    _cpLogger.debug("uploadConfigurationOverTFTP: prompt for Server");
                    if (_sessionBasedTransport)
                    {
                        devCom.sendCarriageReturn();
                    }
                    else
                    {
                        devCom.sendReply("\r");
                    }
                    break;

                case 7:

                    _cpLogger.debug("uploadConfigurationOverTFTP: prompt for file");
                    if (_sessionBasedTransport)
                    {
                        devCom.sendCarriageReturn();
                    }
                    else
                    {
                        devCom.sendReply("\r");
                    }
                    break;

                // End of stream is failure on a session transport and success otherwise; in both
                // cases the loop stops.
                case 980:

                    _cpLogger.debug("uploadConfigurationOverTFTP: Matched [STREAM_EOF]");
                    if (_sessionBasedTransport)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        statusCode = 0;
                    }
                    break;

                default:
                    _cpLogger
                            .debug("uploadConfigurationOverTFTP:Implementation Error");
                    throw new DCSException(7004);
            }
        }
        while (statusCode == -2);

        // On success the file is read back from the TFTP root; the name already includes the
        // relative directory. A missing file gives 7039 and a read error 7040.
        if (statusCode == 0)
        {
            devInteractionLog.append(processedData);

            try
            {
                _cpLogger
                        .debug("Retrieving uploaded config file from tftp dir="
                                + uploadTFTPDirPath + ", file="
                                + targetFileName);

                uploadConfig = DCSUtil.getConfigFromFile(uploadTFTPDirPath,
                        targetFileName);
                return uploadConfig;
            }
            catch (FileNotFoundException e)
            {
                throw new DCSException(7039,
                        "Uploaded file doesn't exist");
            }
            catch (IOException ie)
            {
                throw new DCSException(7040,
                        "Cannot read from the Uploaded file");
            }
        }
        // The non-zero status code, from an error match or -3, becomes the exception code, with
        // both buffers in the message.
        throw new DCSException(statusCode,
                "tftp upload operation failed: " + processedData.toString() +
                        "\nunproc= " + unProcessedData.toString());
    }

    private String uploadConfigurationOverFTP(String targetFileName)
            throws DCSException
    {
        int index = 0;
        int statusCode = -2;
        boolean succeeded = false;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        String uploadConfig = null;
        DCSTimer timer = new DCSTimer();

        String ftpServer = iosDevHelper.getFTPServer();
        String ftpRootDir = DCSUtil.trimTrailingSeparator(iosDevHelper
                .getFTPRootDirectory());
        String ftpSubDir = DCSUtil.trimTrailingSeparator(iosDevHelper
                .getFTPSubDirectory());
        String ftpUsername = iosDevHelper.getFTPUserName();
        String ftpPassword = iosDevHelper.getFTPPassword();

        _cpLogger.debug("uploadConfigOverFTP: server=" + ftpServer
                + ", rootDir=" + ftpRootDir + ", subDir=" + ftpSubDir
                + ", username= " + ftpUsername + ", pw="
                + CPSecureEncode.getMustEncodedStr(ftpPassword));

        String cmdPrefix;
        if (iosDevHelper.getConfigTarget() == 1)
            cmdPrefix = "copy run ftp:";
        else
            cmdPrefix = "copy start ftp:";

        final String uploadCmd = cmdPrefix + "//" + ftpUsername + ":"
                + ftpPassword + "@" + ftpServer + "/" + targetFileName;

        // "bytes copied in" marks a finished transfer and only sets succeeded; the wait still ends
        // at the following prompt.
        matchStrings = new String[4];
        matchStrings[0] = "#";
        matchStrings[1] = "Address or name of remote host \\[.*\\]\\?";
        matchStrings[2] = "Destination filename \\[.*\\]\\?";
        matchStrings[3] = "bytes copied in";

        timer.startTimer(dcsConfigParams.getOperationTimeout());
        _cpLogger
                .debug("uploadConfigOverFTP sending command: "
                        + CPSecureEncode.getFilterEncodedStr(uploadCmd));
        devCom.send(uploadCmd);

        do
        {
            if (timer.isTimeout())
            {
                throw new DCSException(7002,
                        "ftp upload operation did not complete in time");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            switch (index)
            {

                case 0:
                    _cpLogger
                            .debug("uploadConfigurationOverFTP: Matched Enable Mode Prompt");
                    // When the success text has been seen the error scan is skipped; otherwise
                    // containsErrorMsg on the output decides whether the prompt means failure,
                    // which raises 7063.
                    if (!succeeded)
                    {
                        if (DCSUtil.containsErrorMsg(uploadCmd, processedData
                                .toString(), dcsConfigParams, 1))
                        {
                            throw new DCSException(
                                    7063,
                                    "uploadConfigurationOverFTP: error uploading cmd=["
                                            + CPSecureEncode.getFilterEncodedStr(uploadCmd) + "], resp=["
                                            + processedData.toString() + "]");
                        }

                    }
                    statusCode = 0;
                    break;

                case 1:
                    _cpLogger
                            .debug("uploadConfigurationOverFTP: prompt for FTP Server");
                    if (_sessionBasedTransport)
                    {
                        devCom.sendCarriageReturn();
                    }
                    else
                    {
                        devCom.sendReply("\r");
                    }
                    break;

                case 2:
                    _cpLogger
                            .debug("uploadConfigurationOverFTP: prompt for dest file");
                    if (_sessionBasedTransport)
                    {
                        devCom.sendCarriageReturn();
                    }
                    else
                    {
                        devCom.sendReply("\r");
                    }
                    break;

                case 3:
                    _cpLogger
                            .debug("uploadConfigurationOverFTP: upload success!");
                    succeeded = true;
                    break;

                // Same rule as the TFTP upload: end of stream fails on a session transport and
                // succeeds otherwise.
                case 980:
                    _cpLogger
                            .debug("uploadConfigurationOverFTP: Matched [STREAM_EOF]");
                    if (_sessionBasedTransport)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        statusCode = 0;
                    }
                    break;

                default:
                    _cpLogger
                            .debug("uploadConfigurationOverFTP: Implementation Error");
                    throw new DCSException(7004);
            }
        }
        while (statusCode == -2);

        if (statusCode == 0)
        {
            devInteractionLog.append(processedData);
            try
            {
                // The file is read from the FTP root directory; the name passed in already carries
                // the FTP relative directory. A missing file gives 7066 and a read error 7067.
                String path = DCSUtil.trimTrailingSeparator(ftpRootDir);

                _cpLogger
                        .debug("Retrieving uploaded config file from ftp dir="
                                + path + ", file=" + targetFileName);

                uploadConfig = DCSUtil
                        .getConfigFromFile(path, targetFileName);
                return uploadConfig;
            }
            catch (FileNotFoundException e)
            {
                throw new DCSException(7066,
                        "Uploaded file doesn't exist");
            }
            catch (IOException ie)
            {
                throw new DCSException(7067,
                        "Cannot read from the Uploaded file");
            }
        }
        // The only codes the loop sets are 0 and -3, so this throws -3, which comes from end of
        // stream on a session.
        throw new DCSException(statusCode, "FTP upload operation failed");
    }

    private String uploadConfigurationOverRCP(String targetFileName)
            throws DCSException
    {
        String whichCfg;
        if (iosDevHelper.getConfigTarget() == 1)
            whichCfg = "running-config";
        else
            whichCfg = "startup-config";

        String user = iosDevHelper.getDeviceUserName();
        String host = DCSUtil.getHostName(iosDevHelper.getDeviceIPAddress());
        // uploadCmd is only used for logging and the error message; execRcp gets source and target
        // as separate arguments. With user u and host H it reads "rcp u@H:running-config
        // D/B.save".
        String uploadCmd = "rcp " + user + "@" + host + ":" + whichCfg + " "
                + targetFileName;

        _cpLogger.info("Executing command: " + uploadCmd);
        Process proc = execRcp(user + "@" + host + ":" + whichCfg,
                targetFileName);
        // Any text on the process error stream counts as failure; otherwise the file is read back.
        String errors = DCSUtil.checkProcessErrorStream(proc);
        if (errors != null)
        {
            throw new DCSException(-3,
                    "uploadConfigurationOverRCP cmd=[" + uploadCmd
                            + "], error=[" + errors + "]");
        }
        String uploadConfig = null;
        try
        {
            _cpLogger
                    .debug("Retrieving uploaded config file from rcp dir="
                            + targetFileName);

            // The RCP directory is already part of targetFileName, so no separate directory is
            // passed.
            uploadConfig = DCSUtil.getConfigFromFile(null, targetFileName);
            return uploadConfig;
        }
        catch (FileNotFoundException e)
        {
            throw new DCSException(-3,
                    "Uploaded file doesn't exist");
        }
        catch (IOException ie)
        {
            throw new DCSException(-3,
                    "Cannot read from the Uploaded file");
        }
    }

    /**
     * Downloads the configlet to the device using the helper's file transfer
     * mode, optionally uploading the previous configuration first, then writes
     * memory and reloads the device as requested.
     * @param devHelper
     * @param devConfig
     * @return DeviceResponse
     * @throws DCSException
     */
    @Override
    public DeviceResponse downloadConfiguration(DeviceHelper devHelper,
                                                DeviceConfiglet devConfig)
            throws DCSException
    {
        DeviceResponse devResp = null;
        String prevConfig = null;
        String configlet = null;
        String currentConfig = null;
        String uploadDirPath = null;
        String configFileName = null;
        String prevConfigFileName = null;
        String configletFileName = null;
        String newConfigFileName = null;

        if (devHelper instanceof IOSDeviceHelper)
        {
            iosDevHelper = (IOSDeviceHelper) devHelper;
            _cpLogger.debug(iosDevHelper.toString());

            // A null configlet gives 7001 before anything is sent.
            if (devConfig == null)
                throw new DCSException(7001, "Invalid configlet");

            configlet = devConfig.getConfiglet();

            // One base name B serves both files: the previous configuration goes to "B.save" and
            // the configlet to "B.configlet", each behind the mode's relative directory.
            configFileName = DCSUtil.generateFileName(iosDevHelper
                    .getDeviceIPAddress(), null);
            prevConfigFileName = configFileName + ".save";

            _cpLogger.debug("downloadConfig file xfer mode="
                    + iosDevHelper.getFileXferMode());
            // Optional first step, using the same modes as uploadConfiguration but the ".save"
            // name; an unknown mode raises 7004 before anything is downloaded.
            if (iosDevHelper.isUploadPreviousConfigFirstSet())
            {
                if (iosDevHelper.getFileXferMode() == 1)
                {
                    prevConfig = uploadConfigUsingTerminalProtocol();
                }
                else if (iosDevHelper.getFileXferMode() == 2)
                {
                    prevConfig = uploadConfigurationOverTFTP(iosDevHelper
                            .getTFTPRelativeDirectory()
                            + prevConfigFileName);
                }
                else if (iosDevHelper.getFileXferMode() == 3)
                {
                    prevConfig = uploadConfigurationOverFTP(iosDevHelper
                            .getFTPRelativeDirectory()
                            + prevConfigFileName);
                }
                else if (iosDevHelper.getFileXferMode() == 4)
                {
                    prevConfig = uploadConfigurationOverRCP(iosDevHelper
                            .getRCPDirectory()
                            + prevConfigFileName);
                }
                else
                {
                    throw new DCSException(7004,
                            "downloadConfiguration: invalid file xfer mode");
                }
            }

            // Chooses where the configlet file is written and what name the device will fetch; for
            // mode 1 both stay null because the terminal path needs no file.
            if (iosDevHelper.getFileXferMode() == 2)
            {
                // get the tftp dir
                uploadDirPath = DCSUtil.trimTrailingSeparator(iosDevHelper
                        .getTFTPRootDirectory());
                // get the name of the new file
                configletFileName = iosDevHelper.getTFTPRelativeDirectory()
                        + configFileName + ".configlet";
            }
            else if (iosDevHelper.getFileXferMode() == 3)
            {
                // get the ftp dir
                uploadDirPath = DCSUtil.trimTrailingSeparator(iosDevHelper
                        .getFTPRootDirectory());
                // get the name of the new file
                configletFileName = iosDevHelper.getFTPRelativeDirectory()
                        + configFileName + ".configlet";
            }
            else if (iosDevHelper.getFileXferMode() == 4)
            {
                // For RCP the directory is already in the file name, so createFileForDownload gets
                // a null directory.
                uploadDirPath = null;
                configletFileName = iosDevHelper.getRCPDirectory()
                        + configFileName + ".configlet";
            }

            // Mode 1 sends the configlet lines directly; the other modes write the file first and
            // then have the device fetch it.
            if (iosDevHelper.getFileXferMode() == 1)
            {
                downloadConfigAndEnableCommands(configlet);
            }
            else
            {
                // write the configlet to a file and transfer it to the device

                try
                {
                    DCSUtil.createFileForDownload(
                            uploadDirPath, configletFileName, configlet);
                }
                catch (FileNotFoundException e)
                {
                    throw new DCSException(-3,
                            "File creation error" + e);
                }
                catch (IOException ie)
                {
                    throw new DCSException(-3,
                            "Cannot create file on Server" + ie);
                }

                // Any non-terminal mode other than 2 or 4 falls into the FTP branch.
                if (iosDevHelper.getFileXferMode() == 2)
                {
                    downloadConfigurationOverTFTP(configletFileName);
                }
                else if (iosDevHelper.getFileXferMode() == 4)
                {
                    downloadConfigurationOverRCP(configletFileName);
                }
                else
                // FTP
                {
                    downloadConfigurationOverFTP(configletFileName);
                }
            }

            // The delay is in seconds: 3 gives a 3000 ms sleep; any exception, an interrupt
            // included, ends the wait early without error.
            int delay = iosDevHelper.getDelayAfterDownloadBeforeUpload();
            if (delay > 0)
            {
                // wait for asynchronous commands before continuing
                _cpLogger.debug("Waiting " + delay + " seconds for async."
                        + " command(s) before " + "uploading new config");
                try
                {
                    Thread.sleep(delay * 1000);
                }
                catch (Exception ignore)
                {
                }
            }

            // Saving is skipped when the configuration target is 2, even when the save flag is
            // set.
            if (iosDevHelper.isCopyRunningConfigToStartupConfigSet()
                    && iosDevHelper.getConfigTarget() != 2)
            {
                writeMem();
            }

            // Reload runs after any save, and the private reloadDevice closes the session after a
            // confirmed reload.
            if (iosDevHelper.isReloadDeviceSet())
            {
                reloadDevice();
            }
            else
            {
                if (_sessionBasedTransport)
                {
                }
            }

            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());
            devResp.setDebugLog(devInteractionLog.toString());
            devResp.setDevicePreviousConfiguration(prevConfig);
            devResp.setDeviceCurrentConfiguration(currentConfig);
            devResp.setDebugLog(devInteractionLog.toString());
        }
        else
        {
            throw new DCSException(7001,
                    "Not an instance of IOSDeviceHelper");
        }
        return devResp;
    }

    /**
     * Downloads the configlet over the terminal session from enable mode.
     * The file xfer mode must be terminal. The current configuration is
     * uploaded afterwards and returned in the response.
     * @param devHelper
     * @param devConfig
     * @return DeviceResponse
     * @throws DCSException
     */
    @Override
    public DeviceResponse downloadConfigurationInEnableMode(DeviceHelper devHelper,
                                                            DeviceConfiglet devConfig)
            throws DCSException
    {
        DeviceResponse devResp = null;
        String prevConfig = null;
        String configlet = null;
        String currentConfig = null;
        List errorsInDownloadList = null;

        if (devHelper instanceof IOSDeviceHelper)
        {
            iosDevHelper = (IOSDeviceHelper) devHelper;

            _cpLogger.debug(iosDevHelper.toString());

            if (devConfig == null)
                throw new DCSException(7001, "Null configlet");

            configlet = devConfig.getConfiglet();

            // The mode is checked before connecting, so a wrong mode fails without touching the
            // device.
            if (iosDevHelper.getFileXferMode() != 1)
            {
                throw new DCSException(7001,
                        "File xfer mode must be 'terminal' for downloadConfigInEnableMode");
            }

            establishConnection();
            enterEnableModeFromUserMode();

            // Paging is turned off, the width widened, and line editing switched off before the
            // configlet is sent, so command echoes come back as typed.
            devCom.executeCommand("term len 0", "#", dcsConfigParams
                    .getPromptTimeout());

            devCom.executeCommand("term width 511", "#", dcsConfigParams
                    .getPromptTimeout());

            devCom.executeCommand("term no editing", "#", dcsConfigParams
                    .getPromptTimeout());

            // The previous configuration is read over the terminal before any change is made.
            if (iosDevHelper.isUploadPreviousConfigFirstSet())
                prevConfig = uploadConfigUsingTerminalProtocol();
            downloadConfigAndEnableCommands(configlet);

            // The configlet must end back in enable mode; leaving configuration mode open or
            // dropping to user mode gives 7050.
            if (autoDetectCurrentState() != 3)
            {
                throw new DCSException(7050,
                        "configlet didn't leave device in enable mode");
            }

            if (errorsInDownloadList != null && errorsInDownloadList.size() > 0)
            {
                exitEnableModeToUnconnectedState();
                _cpLogger.error("Configlet download had "
                        + errorsInDownloadList.size() + " errors");
                throw new DCSException(7048,
                        errorsInDownloadList.toString());
            }

            if (iosDevHelper.isCopyRunningConfigToStartupConfigSet()
                    && iosDevHelper.getConfigTarget() != 2)
            {

                writeMem();
            }

            // The configuration is read again after the optional save and before any reload, and
            // returned as the current configuration.
            currentConfig = uploadConfigUsingTerminalProtocol();
            // Either the reload ends the session or the method leaves enable mode itself.
            if (iosDevHelper.isReloadDeviceSet())
            {
                reloadDevice();
            }
            else
            {
                exitEnableModeToUnconnectedState();
            }

            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());
            devResp.setDebugLog(devInteractionLog.toString());
            devResp.setDevicePreviousConfiguration(prevConfig);
            devResp.setDeviceCurrentConfiguration(currentConfig);
            devResp.setDebugLog(devInteractionLog.toString());

            return devResp;
        }
        throw new DCSException(-3,
                "Not instance of IOSDeviceHelper");
    }

    /**
     * This method used for download configuration in configuration mode.
     *
     * @param configlet
     * @throws DCSException
     */
    protected void downloadConfigurationInConfigTermMode(String configlet)
            throws DCSException
    {
        downloadConfigAndEnableCommands(configlet);
    }

    /**
     * This method used for check if the incomplete or invalid command is there. Returns true if found.
     *
     * @param checkStr
     * @return boolean
     */
    private boolean incompleteOrInvalidCommandFound(String checkStr)
    {
        // checking for incomplete command
        if (checkStr.indexOf("Incomplete command") >= 0) return true;

        // checking for invalid command
        if (checkStr.indexOf("Unrecognized command") >= 0) return true;

        return false;
    }

    /**
     * Reads the output left over on the device after a config command
     * and returns it appended to the current response.
     *
     * @param currentResponseStr
     * @param mustFindIncompleteOrInvalid
     * @return string
     */
    private String flushConfigLeftover(String currentResponseStr,
                                       boolean mustFindIncompleteOrInvalid)
    {

        // Collects device output still arriving after a configuration command so it can be put
        // into an error message. With mustFindIncompleteOrInvalid it sends a newline and keeps
        // reading until an incomplete or unrecognized command message is seen, then a line ending
        // in "#", or the rounds run out.
        _cpLogger.start("IOSDeviceImpl.flushConfigLeftover");

        boolean foundIncompleteOrInvalid = false;
        StringBuffer stringBuffer = new StringBuffer();

        // The given response leads the result and is checked first; when it already holds the
        // error text, the sleeps below are skipped.
        if (null != currentResponseStr)
        {
            stringBuffer.append(currentResponseStr);

            foundIncompleteOrInvalid = incompleteOrInvalidCommandFound(currentResponseStr);
        }

        String leftoverStr = null;
        byte[] leftoverBytes = null;
        // At most 10 rounds: each sleeps 100 ms unless error text is already known, then calls
        // readBytes with 100, so the flush stays short.
        int maxRetries = 10;
        int breakTime = 100; // milliseconds
        boolean foundEnding = false;
        boolean exceptionFound = false;

        try
        {
            // Sending an ENTER, so as to get an response indicating
            // incomplete or invalid command, if expected
            if (mustFindIncompleteOrInvalid)
            {
                // The newline makes the device reprint its complaint about the half-entered help
                // line.
                devCom.send("\n");
            }

            do
            {
                if (!foundIncompleteOrInvalid)
                {
                    Thread.sleep(breakTime);
                }

                leftoverStr = null;

                // leftoverStr is reset first so a round that returns no bytes adds nothing and
                // changes no flag.
                leftoverBytes = devCom.readBytes(breakTime);

                if (null != leftoverBytes)
                {
                    leftoverStr = new String(leftoverBytes);
                    stringBuffer.append(leftoverStr);

                    // A "#" at the end of the trimmed chunk means the prompt came back; in
                    // must-find mode this is undone below until the error text has been seen, so a
                    // prompt alone does not end the loop.
                    if (leftoverStr.trim().endsWith("#"))
                    {
                        foundEnding = true;
                    }

                    if (mustFindIncompleteOrInvalid
                            && !foundIncompleteOrInvalid)
                    {
                        foundIncompleteOrInvalid = incompleteOrInvalidCommandFound(leftoverStr);
                        if (!foundIncompleteOrInvalid)
                        {
                            // keep trying until incomplete or invalid command is seen
                            foundEnding = false;
                        }
                    }
                }
            }
            while (--maxRetries > 0 && !foundEnding);
        }
        catch (Exception exp)
        {
            // Any exception ends flushing; the text gathered so far is still returned, and only
            // the logger entry differs.
            exceptionFound = true;
        }

        if (exceptionFound)
        {
            _cpLogger
                    .abort("IOSDeviceImpl.flushConfigLeftover");
        }
        else
        {
            _cpLogger
                    .stop("IOSDeviceImpl.flushConfigLeftover");
        }

        return stringBuffer.toString();
    }

    /**
     * Sends a configlet line by line from enable mode, waiting after each line for a user, enable
     * or configuration prompt and checking replies at the configuration prompt for device errors.
     * Lines between "#icmd-begin" and "#icmd-end" go through downloadInteractiveCmd. Errors either
     * stop the download at once or are gathered and thrown together at the end, depending on the
     * helper and configuration flags.
     */
    protected void downloadConfigAndEnableCommands(String configlet)
            throws DCSException
    {

        _cpLogger.start("IOSDeviceImpl.downloadConfigAndEnableCommands");

        int index = -1;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        StringBuffer cmdResponseData = new StringBuffer();
        String configCommand = null;
        DCSTimer timer = new DCSTimer();
        List errorsInDownload = new ArrayList();
        // Index 0 is the user prompt, which aborts the download; index 1 the enable prompt; index
        // 2 the configuration prompt. Known prompt names are used when set, otherwise the same
        // generic patterns as executeCommandInEnableMode.
        String matchStrings[] = new String[3];

        // set initial user or enable mode prompts
        if (userModePrompt != null)
            matchStrings[0] = userModePrompt;
        else
            matchStrings[0] = "((\\>$)|(\\> $))";
        if (enableModePrompt != null)
            matchStrings[1] = enableModePrompt;
        else
            matchStrings[1] = "(([^\\)]\\#$)|([^\\)]\\# $))";

        // ConfigTerminal prompt...
        matchStrings[2] = ".*\\)#";

        // Preprocessing runs before tokenizing; empty lines then disappear because StringTokenizer
        // skips empty tokens.
        configlet = DCSUtil.preProcessConfiglet(configlet);
        StringTokenizer strTok = new StringTokenizer(configlet, "\n");
        // One timer covers the whole configlet. It is checked only before each line, so a line
        // already sent is not cut off, but no further line is sent once it has expired.
        timer.startTimer(dcsConfigParams.getOperationTimeout());

        while (true)
        {
            if (timer.isTimeout())
            {
                _cpLogger
                        .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
                throw new DCSException(7002,
                        "Download configlet timeout");
            }

            if (!strTok.hasMoreTokens()) break;
            // Trimming drops indentation, so " ip address A M" is sent as "ip address A M".
            configCommand = strTok.nextToken().trim();
            // Hostname lines update deviceName and the prompt fields before the line is sent, so
            // the next match already expects the new name.
            configCommand = specialCaseProcessing(configCommand);

            // if hostname config line, regen prompts
            if (configCommand.toLowerCase().startsWith("hostname")
                    || configCommand.toLowerCase().startsWith("no hostname"))
            {
                // After a hostname line the generic patterns are replaced by the new prompt names
                // set by specialCaseProcessing; e.g. "hostname edge1" makes indices 0 and 1 match
                // "edge1>" and "edge1#".
                matchStrings[0] = userModePrompt;
                matchStrings[1] = enableModePrompt;
            }

            // Block layout: the line after "#icmd-begin" is the command, and every following line
            // up to "#icmd-end" is a "question|reply" entry. Without "#icmd-end" the rest of the
            // configlet is taken as replies.
            if (configCommand.equalsIgnoreCase("#icmd-begin"))
            {
                _cpLogger
                        .debug("downloadConfigAndEnableCommands: interactive cmd detected");
                String icmd = strTok.nextToken().trim();
                ArrayList queryReplies = new ArrayList();
                while (strTok.hasMoreTokens())
                {
                    String s = strTok.nextToken().trim();
                    if (s.equalsIgnoreCase("#icmd-end")) break;
                    queryReplies.add(s);
                }

                List interactiveErrs = downloadInteractiveCmd(icmd,
                        queryReplies, cmdResponseData, processedData,
                        unProcessedData);

                // Errors gathered by the interactive command join the list; errors it throws end
                // the download at once.
                if (interactiveErrs != null && interactiveErrs.size() > 0)
                    errorsInDownload.addAll(interactiveErrs);

                continue;
            }

            _cpLogger
                    .debug("downloadConfigAndEnableCommands: sending: "
                            + CPSecureEncode.getFilterEncodedStr(configCommand));

            devCom.send(configCommand);

            try
            {
                // The reply to this line collects in cmdResponseData and is moved to processedData
                // only after the line has been checked.
                index = devCom.readTillMatch(matchStrings, cmdResponseData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                // Non-timeout errors are rethrown. On a timeout, only a line containing "?" goes
                // on, with index -1, to the default branch, since a help request may not bring
                // back a prompt; any other line rethrows the timeout.
                if (e.getErrorCode() != 7002)
                {
                    _cpLogger
                            .error("downloadConfigAndEnableCommands: no match found");
                    _cpLogger
                            .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");

                    throw e;
                }
                // No prompt within the prompt timeout. Only a help line is handled below.
                index = -1;
                if (configCommand.indexOf("?") < 0)
                {
                    _cpLogger
                            .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
                    throw e;
                }
            }

            switch (index)
            {

                // Dropping to the user prompt mid-configlet ends the download with -3 regardless
                // of the continue-on-error settings.
                case 0:
                    _cpLogger
                            .debug("downloadConfigAndEnableCommands:  Match [User Mode Prompt]");
                    _cpLogger
                            .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
                    throw new DCSException(-3,
                            "downloadConfig: entered user mode during download, invalid mode transition");

                // Reaching the enable prompt, e.g. after "end", is accepted without scanning the
                // reply for errors.
                case 1:
                    _cpLogger
                            .debug("downloadConfigAndEnableCommands: Matched Enable Mode prompt, CmdResp=["
                                    + CPSecureEncode.getFilterEncodedStr(cmdResponseData.toString()) + "]");
                    break;

                case 2:

                    // check the response for an error message

                    _cpLogger
                            .debug("downloadConfigAndEnableCommands: Matched config term prompt, CmdResp=["
                                    + CPSecureEncode.getFilterEncodedStr(cmdResponseData.toString()) + "]");

                    // Replies are scanned only at the configuration prompt. The download stops
                    // unless the helper or the configuration allows continuing; when allowed, the
                    // line is kept as "command:reply" and the download goes on.
                    if (DCSUtil.containsErrorMsg(configCommand, cmdResponseData
                            .toString(), dcsConfigParams, 1))
                    {
                        _cpLogger.debug("isContinueDownloadOnError()= "
                                + iosDevHelper.isContinueDownloadOnError());
                        if (!iosDevHelper.isContinueDownloadOnError()
                                && !(dcsConfigParams
                                .isAllowCommandDownloadOnErrorSet()))
                        {
                            // flush followup help command output, if
                            // applicable...
                            if (configCommand.indexOf("?") >= 0)
                            {
                                // A help line that produced an error may still have output and the
                                // typed text pending on the device, so it is flushed and the
                                // gathered text becomes the 7049 message.
                                String resultStr = flushConfigLeftover(
                                        cmdResponseData.toString(), true);

                                String outStr = "help cmd=["
                                        + CPSecureEncode.getFilterEncodedStr(configCommand) + "], resp=["
                                        + resultStr + "]";

                                _cpLogger
                                        .debug("downloadConfigAndEnableCommands.2: "
                                                + outStr);
                                _cpLogger
                                        .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
                                throw new DCSException(
                                        7049, resultStr);
                            }
                            else
                            {
                                _cpLogger
                                        .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
                                throw new DCSException(7049,
                                        " error pushing config cmd=[" + configCommand
                                                + "], resp="
                                                + "[" + cmdResponseData.toString() + "]");
                            }
                        }
                        else
                        {
                            errorsInDownload.add(configCommand + ":"
                                    + cmdResponseData.toString());
                        }
                    }
                    else
                    {
                        // Continue processing as usual
                    }
                    break;

                // Reached on a timeout of a "?" line (index -1), on end of stream (980), or on any
                // other unexpected index.
                default:

                    // detect incomplete help command input
                    if (configCommand.indexOf("?") >= 0)
                    {
                        String resultStr = flushConfigLeftover(
                                cmdResponseData.toString(), true);

                        String outStr = "help cmd=["
                                + CPSecureEncode.getFilterEncodedStr(configCommand) + "], resp=[" + resultStr + "]";
                        _cpLogger
                                .debug("downloadConfigAndEnableCommands.exp: "
                                        + outStr);
                        _cpLogger
                                .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
                        throw new DCSException(7049,
                                resultStr);
                    }

                    _cpLogger
                            .error("downloadConfigAndEnableCommands: Impl Error");
                    _cpLogger
                            .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
                    throw new DCSException(-3,
                            "downloadConfigAndEnableCommands: Impl Error");
            }

            // The checked reply moves to processedData and the per-line buffer is cleared for the
            // next line.
            processedData.append(cmdResponseData.toString());
            cmdResponseData.delete(0, cmdResponseData.length());
        }

        // Gathered errors are joined one per line, e.g. "interface X:% Invalid input\n", and
        // thrown as -3 once every line has been sent.
        if (errorsInDownload != null && errorsInDownload.size() > 0)
        {
            _cpLogger
                    .error("Configlet download had " + errorsInDownload.size()
                            + " errors");

            StringBuffer sb = new StringBuffer(80);
            for (int i = 0; i < errorsInDownload.size(); i++)
            {
                sb.append(errorsInDownload.get(i)).append("\n");
            }

            _cpLogger
                    .abort("IOSDeviceImpl.downloadConfigAndEnableCommands");
            throw new DCSException(-3, sb.toString());
        }

        _cpLogger.stop("IOSDeviceImpl.downloadConfigAndEnableCommands");
    }

    /**
     * Updates the device name and prompts when the command changes the hostname.
     *
     * @param cmd
     * @return the command, unchanged
     */
    protected String specialCaseProcessing(String cmd)
    {
        // handle hostname commands
        if (cmd.toLowerCase().startsWith("hostname")
                || cmd.toLowerCase().startsWith("no hostname"))
        {
            // The check ignores case, while the new name keeps the case written in the command.
            _cpLogger
                    .info("hostname command detected in configlet, updating prompts");

            // remove hostname
            if (cmd.toLowerCase().startsWith("no hostname"))
                deviceName = "Router";
            else
                deviceName = cmd.substring("hostname".length() + 1).trim();

            // "hostname edge1" skips the 9 characters of "hostname " and gives deviceName "edge1"
            // with prompts "edge1>" and "edge1#"; "no hostname" resets the name to "Router".
            userModePrompt = deviceName + ">";
            enableModePrompt = deviceName + "#";
            _cpLogger.info("new deviceName=" + deviceName
                    + ", new userModePrompt=" + userModePrompt
                    + ", new enableModePrompt=" + enableModePrompt);
        }
        // The command comes back unchanged, so it is still sent as written.
        return cmd;
    }

    /**
     * This method used to download interactive command.
     *
     * @param icmd
     * @param icmdResponses
     * @param cmdResponseData
     * @param processedData
     * @param unProcessedData
     * @return the errors found, or null if there were none
     */
    private List downloadInteractiveCmd(String icmd, List icmdResponses,
                                        StringBuffer cmdResponseData, StringBuffer processedData,
                                        StringBuffer unProcessedData)
            throws DCSException
    {

        String reply = null;
        String prevResponse = null;
        ArrayList errorsInDownload = new ArrayList();

        // A question/reply line without a "|" after its first character makes the parsing return
        // null, reported as 999.
        ArrStruct as = prepareIcmdArrays(icmdResponses);
        if (as == null)
            throw new DCSException(999,
                    "downloadInteractiveCmd, unable to parse query prompts and replies");

        String[] matchStrings = as.matchStringArray;
        String[] icmdReplies = as.replyArray;
        // The command goes out first; each later read returns the index of the question the device
        // asks.
        devCom.send(icmd);
        _cpLogger.debug("Sending interactive cmd: "
                + CPSecureEncode.getFilterEncodedStr(icmd));
        int matchIndex;
        while (true)
        {
            // The prompt timeout bounds each read; unlike the other loops in this class there is
            // no retry on timeout here.
            matchIndex = devCom.readTillMatch(matchStrings, cmdResponseData,
                    unProcessedData, dcsConfigParams.getPromptTimeout(), false);

            // prepareIcmdArrays always puts the configuration prompt last, so this index means the
            // dialogue is over.
            if (matchIndex == matchStrings.length - 1)
            { // matched the configure terminal prompt
                _cpLogger
                        .debug("downloadInteractiveCmd: matched config term prompt");

                String lastCmd;
                // The error scan is made against the last text sent: the last reply, or the
                // command itself when no question was asked.
                if (reply == null)
                    lastCmd = icmd;
                else
                    lastCmd = reply;

                if (DCSUtil.containsErrorMsg(lastCmd, cmdResponseData
                        .toString(), dcsConfigParams, 1))
                {
                    if (!iosDevHelper.isContinueDownloadOnError()
                            && !(dcsConfigParams
                            .isAllowCommandDownloadOnErrorSet()))
                    {
                        // Stops with 998 unless continuing is allowed; the previous response is
                        // added so the error can be traced to the reply that caused it.
                        throw new DCSException(998,
                                "downloadInteractiveCmd: error pushing config command: cmd=["
                                        + icmd
                                        + "], resp=["
                                        + cmdResponseData.toString()
                                        + "]"
                                        + ((prevResponse == null) ? ""
                                        : (", previous response=["
                                        + prevResponse +
                                        "]")));
                    }
                    else
                    {
                        errorsInDownload.add(icmd + ":"
                                + cmdResponseData.toString());
                    }
                }

                // The buffers are cleared so the next configlet line starts with empty input,
                // while processedData keeps the whole exchange.
                processedData.append(cmdResponseData.toString());
                cmdResponseData.delete(0, cmdResponseData.length());
                unProcessedData.delete(0, unProcessedData.length());
                // Returns null rather than an empty list when nothing failed; the caller checks
                // for null.
                if (errorsInDownload.size() > 0) return errorsInDownload;
                return null;
            }
            else
            {
                if (matchIndex == 980)
                    throw new DCSException(-3,
                            "downloadInteractiveCmd: device stream ended, resp=["
                                    + cmdResponseData.toString() + "]");
                // Replies are indexed like the questions, so match 0 is answered with reply 0. A
                // question can be answered again each time it reappears, because the loop only
                // ends at the configuration prompt.
                reply = icmdReplies[matchIndex];
                // differentiate between a certificate and a plain reply
                if (reply.equals("#icmd-cert-begin"))
                {
                    // The marker reply is never sent itself; the certificate text collected by
                    // prepareIcmdArrays is sent in its place.
                    _cpLogger
                            .debug("Sending interactive cmd reply (certificate)=["
                                    + CPSecureEncode.getMustEncodedStr(reply) + "]");
                    devCom.send(as.cert.toString());
                }
                else
                // plain reply to be sent...
                {
                    _cpLogger
                            .debug("Sending interactive cmd reply=["
                                    + CPSecureEncode.getFilterEncodedStr(reply) + "]");
                    devCom.send(reply);
                }
                // Kept for the error message in case the next configuration prompt shows an error.
                prevResponse = cmdResponseData.toString(); // for error analysis
                processedData.append(cmdResponseData.toString());
                cmdResponseData.delete(0, cmdResponseData.length());
                unProcessedData.delete(0, unProcessedData.length());
            }
        }

    }

    /**
     * Initialize variables for holding the prompt and reply values.
     *
     * @param al
     * @return the prompts, replies and certificate, or null on a malformed line
     */
    private ArrStruct prepareIcmdArrays(List al)
    {
        ArrayList queryPromptMatchStrings = new ArrayList();
        ArrayList replys = new ArrayList();

        _cpLogger.debug("prepareIcmdArrays");

        Iterator it = al.iterator();

        StringBuffer cert = null;
        while (it.hasNext())
        {
            String s = (String) it.next();
            // Lines starting with "!" are comments and are skipped.
            if (s.startsWith("!")) continue;
            int sep = s.indexOf("|");
            // sep < 1 rejects a line with no "|" or with "|" as its first character. Example:
            // "Continue? [yes]|yes" gives the question "Continue? [yes]" and the reply "yes".
            if (sep < 1)
            {
                _cpLogger
                        .error("Invalid interactive cmd separator");
                return null;
            }
            queryPromptMatchStrings.add(s.substring(0, sep).trim());

            String reply = s.substring(sep + 1, s.length()).trim();
            replys.add(reply);
            // this if is for storing certificate in case it is used,

            if (reply.startsWith("#icmd-cert-begin"))
            {
                _cpLogger.debug("Reading i-cmd certificate");
                // The lines after the marker reply, up to "#icmd-cert-end", form the certificate,
                // each followed by "\n"; they become neither questions nor replies. A second
                // certificate block replaces the first.
                cert = new StringBuffer(4096);

                // build certificate string
                while (it.hasNext())
                {
                    s = (String) it.next();

                    if (s.startsWith("#icmd-cert-end"))
                        break;

                    cert.append(s + "\n");
                }
                _cpLogger.debug("i-cmd certificate="
                        + CPSecureEncode.getMustEncodedStr(cert.toString()));
            }
        }
        // The configuration prompt goes last, so matchString has one more entry than icmdReplies:
        // two entries give three match strings and two replies.
        queryPromptMatchStrings.add(")#"); // matching config term prompt
        String[] matchString = (String[]) queryPromptMatchStrings
                .toArray(new String[0]);
        String[] icmdReplies = (String[]) replys.toArray(new String[0]);
        return new ArrStruct(matchString, icmdReplies, cert);
    }

    private void downloadConfigurationOverTFTP(String sourceFileName)
            throws DCSException
    {

        int index = 0;
        int statusCode = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        String tftpServerAddress = null;
        DCSTimer timer = new DCSTimer();

        // Needs both the device channel and a stored helper; either missing gives 7004 before
        // anything is sent.
        if (devCom == null || iosDevHelper == null)
        {
            throw new DCSException(7004);
        }

        // Same server choice as the TFTP upload: the helper's address first, then the configured
        // one, else 7033.
        if (iosDevHelper.getTFTPServerAddress() != null)
        {
            tftpServerAddress = iosDevHelper.getTFTPServerAddress();
        }
        else
        {
            if (dcsConfigParams.getTFTPServerAddress() == null)
            {
                throw new DCSException(7033,
                        "TFTP Server Address not specified");
            }
            tftpServerAddress = dcsConfigParams.getTFTPServerAddress();
        }

        // The device asks in turn for host, source file and destination; indices 4 to 8 are error
        // texts that all end the wait with 7037.
        matchStrings = new String[9];
        matchStrings[0] = "#";
        matchStrings[1] = "Address or name of remote host \\[.*\\]\\?";
        matchStrings[2] = "Destination filename \\[.*\\]\\?";
        matchStrings[3] = "Source filename";
        matchStrings[4] = "%Error opening tftp";
        matchStrings[5] = "%Error opening system";
        matchStrings[6] = "TFTP: error code 2 received - Access violation";
        matchStrings[7] = "Invalid";
        matchStrings[8] = "failed";

        timer.startTimer(dcsConfigParams.getOperationTimeout());
        // copy tftp: run - for running configuration
        // copy tftp: start - for startup configuration
        if (iosDevHelper.getConfigTarget() == 1)
        {
            devCom.send("copy tftp: run");
        }
        else
        {
            devCom.send("copy tftp: start");
        }

        do
        {
            if (timer.isTimeout())
            {
                throw new DCSException(7002,
                        "tftp upload operation did not complete in time");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            switch (index)
            {

                case 0:
                    _cpLogger
                            .debug("downloadConfigurationOverTFTP: Match [Enable Mode Prompt]");
                    statusCode = 0;
                    break;

                // The host question gets the server address; on transports that are not session
                // based the reply needs its own "\r".
                case 1:
                    _cpLogger
                            .debug("downloadConfigurationOverTFTP:TFTP Server:"
                                    + tftpServerAddress);
                    if (_sessionBasedTransport)
                    {
                        devCom.send(tftpServerAddress);
                    }
                    else
                    {
                        devCom.sendReply(tftpServerAddress + "\r");
                    }
                    break;

                // The destination question is answered with a bare return, accepting the bracketed
                // default.
                case 2:
                    if (_sessionBasedTransport)
                    {
                        devCom.sendCarriageReturn();
                    }
                    else
                    {
                        devCom.sendReply("\r");
                    }
                    break;

                // The source file question gets the configlet file name, relative directory
                // included.
                case 3:
                    _cpLogger.debug("downloadConfigurationOverTFTP: Source File:"
                            + sourceFileName);
                    if (_sessionBasedTransport)
                    {
                        devCom.send(sourceFileName);
                    }
                    else
                    {
                        devCom.sendReply(sourceFileName + "\r");
                    }
                    break;

                case 4:
                    statusCode = 7037;
                    break;

                case 5:
                    statusCode = 7037;
                    break;

                case 6:
                    statusCode = 7037;
                    break;

                case 7:
                    statusCode = 7037;
                    break;

                case 8:
                    statusCode = 7037;
                    break;

                // Without a session, end of stream counts as completion and returns without the
                // log append.
                case 980:
                    _cpLogger
                            .debug("downloadConfigurationOverTFTP: Matched [STREAM_EOF]");
                    if (_sessionBasedTransport)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        return;
                    }
                    break;

                default:
                    _cpLogger
                            .debug("downloadConfigurationOverTFTP:Implementation Error");
                    throw new DCSException(7004);
            }
        }
        while (statusCode == -2);

        if (statusCode == 0)
        {
            devInteractionLog.append(processedData);
        }
        else
        {
            _cpLogger.error("TFTP Download operation failed");
            // The code is 7037 for a matched error text or -3 for end of stream on a session.
            throw new DCSException(statusCode,
                    "tftp download operation failed");
        }
    }

    private void downloadConfigurationOverFTP(String sourceFileName)
            throws DCSException
    {

        int index = 0;
        int statusCode = -2;
        boolean succeeded = false;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        String[] matchStrings = null;
        DCSTimer timer = new DCSTimer();

        String ftpSubDir = DCSUtil.trimTrailingSeparator(iosDevHelper
                .getFTPSubDirectory());
        String ftpServer = iosDevHelper.getFTPServer();
        String ftpUsername = iosDevHelper.getFTPUserName();
        String ftpPassword = iosDevHelper.getFTPPassword();
        _cpLogger.debug("downloadConfigOverFTP: server=" + ftpServer
                + ", subDir=" + ftpSubDir + ", username=" + ftpUsername + ", pw="
                + CPSecureEncode.getMustEncodedStr(ftpPassword));

        String downloadCmd = "copy ftp://" + ftpUsername + ":" + ftpPassword
                + "@" + ftpServer + "/" + sourceFileName;

        if (iosDevHelper.getConfigTarget() == 1)
        {
            downloadCmd += " run";
        }
        else
        {
            downloadCmd += " start";
        }

        matchStrings = new String[3];
        matchStrings[0] = "#";
        matchStrings[1] = "Destination filename \\[.*\\]\\?";
        // "OK .* bytes" marks a finished transfer and only sets succeeded; the wait ends at the
        // following prompt.
        matchStrings[2] = "OK .* bytes";

        timer.startTimer(dcsConfigParams.getOperationTimeout());

        _cpLogger
                .debug("downloadConfigOverFTP sending command: "
                        + CPSecureEncode.getFilterEncodedStr(downloadCmd));
        devCom.send(downloadCmd);

        do
        {
            if (timer.isTimeout())
            {
                throw new DCSException(7002,
                        "ftp download timeout");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            switch (index)
            {

                case 0:
                    _cpLogger
                            .debug("downloadConfigurationOverFTP: Matched Enable Mode Prompt");
                    // When the success text has been seen the error scan is skipped; otherwise an
                    // error found in the output raises 7064.
                    if (!succeeded)
                    {
                        if (DCSUtil.containsErrorMsg(downloadCmd,
                                processedData.toString(), dcsConfigParams, 1))
                        {
                            throw new DCSException(7064,
                                    "downloadConfigurationOverFTP: error downloading cmd=["
                                            + CPSecureEncode.getFilterEncodedStr(downloadCmd) + "], resp=["
                                            + processedData.toString() + "]");
                        }
                    }
                    statusCode = 0;
                    break;

                case 1:
                    _cpLogger
                            .debug("downloadConfigurationOverFTP: prompt for dest file");
                    if (_sessionBasedTransport)
                    {
                        devCom.sendCarriageReturn();
                    }
                    else
                    {
                        devCom.sendReply("\r");
                    }
                    break;

                case 2:
                    _cpLogger
                            .debug("downloadConfigurationOverFTP: download success!");
                    succeeded = true;
                    break;

                // Same rule as the other transfers: end of stream is failure on a session
                // transport, while without a session the method returns without the log append.
                case 980:
                    _cpLogger
                            .debug("downloadConfigurationOverFTP: Matched [STREAM_EOF]");
                    if (_sessionBasedTransport)
                    {
                        statusCode = -3;
                    }
                    else
                    {
                        return;
                    }
                    break;

                default:
                    _cpLogger
                            .debug("downloadConfigurationOverFTP: Implementation Error");
                    throw new DCSException(7004);
            }
        }
        while (statusCode == -2);

        if (statusCode == 0)
        {
            devInteractionLog.append(processedData);
        }
        else
        {
            throw new DCSException(statusCode, "FTP download operation failed");
        }
    }

    private void downloadConfigurationOverRCP(String sourceFileName)
            throws DCSException
    {
        String whichCfg;
        if (iosDevHelper.getConfigTarget() == 1)
            whichCfg = "running-config";
        else
            whichCfg = "startup-config";

        String user = iosDevHelper.getDeviceUserName();
        String host = DCSUtil.getHostName(iosDevHelper.getDeviceIPAddress());
        // Only used for logging and the error message; with user u and host H it reads "rcp
        // D/B.configlet u@H:running-config".
        String downloadCmd = "rcp " + sourceFileName + " " + user + "@" + host
                + ":" + whichCfg;
        _cpLogger.info("Executing command: " + downloadCmd);
        Process proc = execRcp(sourceFileName,
                user + "@" + host + ":" + whichCfg);
        // Any text on the process error stream counts as failure; there is no other success check.
        String errors = DCSUtil.checkProcessErrorStream(proc);
        if (errors != null)
        {
            throw new DCSException(-3,
                    "downloadConfigurationOverRCP cmd=[" + downloadCmd
                            + "], error=[" + errors + "]");
        }
    }

    // Starts rcp with the given source and destination as separate arguments
    private Process execRcp(String source, String destination)
            throws DCSException
    {
        try
        {
            // The process is started without waiting for it to finish; the caller reads its error
            // stream.
            return new ProcessBuilder("rcp", source, destination).start();
        }
        catch (IOException e)
        {
            throw new DCSException(-3, e);
        }
    }

    // Strips the 'show' command echo and the ending prompt
    private String processShowCommandResponse(String showResponse)
    {
        String config = null;

        int beginIndex = 0;
        int endIndex = 0;
        int postEndOffset = 0;

        // Cuts from the first "\n!" to the last "end\r" plus the 5 characters of "end\r\n".
        // Example: "show run\r\nBuilding\r\n!\r\nversion 15\r\nend\r\n\r\nR#" yields
        // "\n!\r\nversion 15\r\nend\r\n"; without either marker the result is null.
        beginIndex = showResponse.indexOf("\n!");
        endIndex = showResponse.lastIndexOf("end\r");

        if (beginIndex != -1 && endIndex != -1)
        {
            postEndOffset = "end\r\n".length();
            config = showResponse.substring(beginIndex, endIndex
                    + postEndOffset);
        }
        else
        {
            return null;
        }
        return config;
    }

    /**
     * Pings the target address from the device.
     * Out of range values fall back to defaults.
     * Throws the exception when the helper is not an IOSDeviceHelper
     * or the target address is empty.
     * @param devHelper
     * @param sourceIPAddress
     * @param targetIPAddress
     * @param repeatCount (number of times pings to repeat)
     * @param datagramSizeInBytes (datagram size)
     * @param timeOutInSecs
     * @param vrfName
     * @return total ping response count
     * @throws DCSException
     */
    @Override
    public int pingDevice(DeviceHelper devHelper, String sourceIPAddress, String targetIPAddress,
                          int repeatCount, int datagramSizeInBytes, int timeOutInSecs, String vrfName)
            throws DCSException
    {
        final int defaultRepeatCount = 5;
        final int defaultDatagramSize = 100;
        final int defaultTimeOutInSecs = 2;

        if (devHelper instanceof IOSDeviceHelper)
        {
            iosDevHelper = (IOSDeviceHelper) devHelper;

            if (targetIPAddress == null || targetIPAddress.equals(""))
            {

                throw new DCSException(-3,
                        "Invalid target IP Address");
            }

            // Values outside the range fall back to the defaults above: repeat 1 to 1000 else 5,
            // size 36 to 18024 bytes else 100, timeout 0 to 3600 seconds else 2. A repeat of 0 is
            // sent as 5.
            if (repeatCount < 1 || repeatCount > 1000)
            {
                _cpLogger
                        .warn("Invalid value for ping repeat count, using default");
                repeatCount = defaultRepeatCount;
            }

            if (datagramSizeInBytes < 36 || datagramSizeInBytes > 18024)
            {
                _cpLogger
                        .warn("Invalid value for ping datagram size in bytes, using default");
                datagramSizeInBytes = defaultDatagramSize;
            }

            if (timeOutInSecs < 0 || timeOutInSecs > 3600)
            {
                _cpLogger
                        .warn("Invalid value for ping timeout, using default");
                timeOutInSecs = defaultTimeOutInSecs;
            }

            _cpLogger.debug(iosDevHelper.toString());

            _cpLogger.debug("\nSource IP Address:" + sourceIPAddress);
            _cpLogger.debug("\nTarget IP Address:" + targetIPAddress);
            _cpLogger.debug("\nRepeatCount:" + repeatCount);
            _cpLogger.debug("\nDatagram Size:" + datagramSizeInBytes);
            _cpLogger.debug("\nTime Out In Secs:" + timeOutInSecs);

            // Connects, enters enable mode and turns off paging so long ping output is not held at
            // a --More-- prompt.
            establishConnection();
            enterEnableModeFromUserMode();
            devCom.executeCommand("term len 0", "#", dcsConfigParams
                    .getPromptTimeout());
            int pingSuccessCount = execPing(sourceIPAddress, targetIPAddress,
                    repeatCount, datagramSizeInBytes, timeOutInSecs, vrfName);

            // Leaves enable mode only after a successful ping; an exception from execPing skips
            // this.
            exitEnableModeToUnconnectedState();
            return pingSuccessCount;
        }
        else
        {
            throw new DCSException(-3,
                    "Not an instance of IOSDeviceHelper");
        }
    }

    private int execPing(String sourceIPAddress, String targetIPAddress,
                         int repeatCount, int datagramSizeInBytes, int timeOutInSecs, String vrfName)
            throws DCSException
    {
        int index = 0;
        int statusCode = -2;
        StringBuffer processedData = new StringBuffer();
        StringBuffer unProcessedData = new StringBuffer();
        DCSTimer timer = new DCSTimer();
        int totalPingResponses = 0;

        StringBuffer cmd = new StringBuffer();
        // IOS command takes this format
        // Use the source IP address when issuing the below command
        // ping ip 192.168.2.20 source 192.168.1.20 size 100 repeat 10
        // Do not use the source IP address when issuing the below command
        // ping ip 192.168.2.20 size 100 repeat 10

        if (vrfName != null)
            cmd.append("ping vrf " + vrfName + " ");
        else
            cmd.append("ping ip ");

        // With VRF "blue", no source, default size, repeat and timeout, the command is "ping vrf
        // blue T size 100 repeat 5 timeout 2" for target T; an empty source is left out like a
        // null one.
        cmd.append(targetIPAddress);
        if (sourceIPAddress != null && !sourceIPAddress.equals(""))
        {
            cmd.append(" source " + sourceIPAddress);
        }
        cmd.append(" size " + datagramSizeInBytes);
        cmd.append(" repeat " + repeatCount);
        cmd.append(" timeout " + timeOutInSecs);

        // The known enable prompt ends the wait when set, otherwise the generic enable pattern;
        // "!" is the mark IOS prints for each echo reply received.
        String[] matchStrings = new String[2];
        if (enableModePrompt != null)
            matchStrings[0] = enableModePrompt;
        else
            matchStrings[0] = "(([^\\)]\\#$)|([^\\)]\\# $))";
        matchStrings[1] = "!";
        timer.startTimer(dcsConfigParams.getOperationTimeout());
        devCom.send(cmd.toString());

        do
        {
            // A timeout here is reported as -3, not 7002 as in the other loops.
            if (timer.isTimeout())
            {
                throw new DCSException(-3,
                        "Ping operation timed out");
            }

            try
            {
                index = devCom.readTillMatch(matchStrings, processedData,
                        unProcessedData, dcsConfigParams.getPromptTimeout());
            }
            catch (DCSException e)
            {
                if (e.getErrorCode() != 7002)
                {
                    throw e;
                }
                // Match strings were not found, try again.
                continue;
            }

            _cpLogger.debug("Index:" + index);
            _cpLogger.debug("processData:"
                    + CPSecureEncode.getFilterEncodedStr(processedData.toString()));
            _cpLogger.debug("unProcessData:"
                    + CPSecureEncode.getFilterEncodedStr(unProcessedData.toString()));

            switch (index)
            {

                case 0:
                    _cpLogger
                            .debug("pingDevice: Match [Enable Mode Prompt] response count:"
                                    + totalPingResponses);
                    _cpLogger.info("Ping Response: "
                            + processedData.toString());
                    // The output is scanned for device errors only once the prompt returns, so a
                    // rejected ping command raises -3 instead of returning a count of 0.
                    if (DCSUtil.containsErrorMsg(cmd.toString(), processedData
                            .toString(), dcsConfigParams, 1))
                    {
                        throw new DCSException(-3,
                                "Error executing ping cmd=[" + cmd.toString()
                                        + "], response=[" + processedData.toString()
                                        + "]");
                    }
                    statusCode = 0;
                    break;

                // Each read that stops at "!" counts one reply, so output "!!.!!" gives 4; "."
                // marks are not matched and not counted.
                case 1:
                    _cpLogger.debug("PingDevice: Match Bang");
                    totalPingResponses++;
                    break;

                default:
                    _cpLogger.error("pingDevice: Implementation Error");
                    throw new DCSException(-3,
                            "pingDevice: Implementation Error");

            }
        }
        while (statusCode == -2);

        devInteractionLog.append(processedData);
        return totalPingResponses;
    }

    // cert is null unless the replies include a certificate
    class ArrStruct
    {
        /**
         * Ends with the configuration prompt, so it has one more entry than replyArray; index i
         * below the last one is answered by replyArray[i].
         */
        String[] matchStringArray;

        String[] replyArray;

        StringBuffer cert;

        ArrStruct(String[] match, String[] reply, StringBuffer sb)
        {
            matchStringArray = match;
            replyArray = reply;
            cert = sb;
        }
    }


    /**
     * Creates a state machine on the current device session that matches
     * literal strings and flushes the input buffer on each state transition.
     *
     * @param name name of the state machine
     * @return StateMachine
     */
    public StateMachine generateStateMachine(String name)
    {
        // The machine shares devCom, _commLog and _operationTimer with this instance, so it reads
        // from the same session, logs into the same log and is bounded by the same timer.
        StateMachine stateMachine = new StateMachine(name,
                devCom, _commLog, _operationTimer, _sessionBasedTransport);
        stateMachine.setMatchStringsAsRegex(false);
        stateMachine.setFlushInputBufferOnStateTransition(true);
        return stateMachine;
    }

    /**
     * Returns the current enable mode prompt
     *
     * @return enableModePrompt
     */
    public String getEnableModePrompt()
    {
        return enableModePrompt;
    }
}
