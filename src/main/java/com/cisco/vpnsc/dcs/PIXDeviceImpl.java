/*
 * Runs operator tasks on a firewall device over a text session that reaches privileged (enable)
 * mode: executing commands, saving configuration, fetching and pushing configuration, reloading
 * and pinging. Each public operation stores the caller's helper in pixDevHelper, calls
 * establishConnection and enterEnableModeFromUserMode, runs one or more private dialog routines,
 * then leaves through exitEnableModeToUnconnectedState, or through a session close after a reload
 * or a failure. Every dialog routine follows the same pattern: send a line through devCom, call
 * readTillMatch with an array of patterns, and switch on the index of the pattern that matched. A
 * status of -2 means keep reading, 0 means done, and any other value means failure. An operation
 * timer limits the whole exchange, while read timeouts (code 7002) are retried. Device output is
 * appended to the inherited devInteractionLog, and that log is returned as the debug log of each
 * DeviceResponse.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Holds no fields of its own beyond the logger, but pixDevHelper, curState, devCom and
 * devInteractionLog are inherited and shared by every call on an instance, so calls that overlap
 * on one instance would mix their state.
 */
public class PIXDeviceImpl
  extends PIXDeviceStates
  implements DeviceConfiguration, PIXConfiguration, PIXConstants
{
  private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.vpnsc.dcs.PIXDeviceImpl");

  /**
   * Runs a batch of commands inside one session and returns one response per command, in input
   * order. A null array returns null before any connection is made, and a helper of the wrong type
   * throws -3. For example, with four commands where the second throws, slot 0 holds its normal
   * response, slot 1 holds the exception message with code -3, and slots 2 and 3 hold "command not
   * executed: " plus that message.
   */
  public DeviceResponse[] executeCommands(DeviceHelper devHelper, String[] cmds)
    throws DCSException
  {
    DeviceResponse[] devResp = null;
    if (cmds == null)
    {
      _cpLogger.error("cmd array is null");
      return null;
    }

    if ((devHelper instanceof PIXDeviceHelper))
    {
      this.pixDevHelper = ((PIXDeviceHelper)devHelper);
      // One connection serves the whole batch. Each command runs with openCloseSession false, so
      // executeCommand neither reconnects nor tears the session down between commands.
      establishConnection();
      // Declared outside the try block so the catch block knows which slot was being filled when
      // the failure happened.
      int i = 0;
      try
      {
        // Allocated before the loop, so every result slot exists even when a later command fails.
        devResp = new DeviceResponse[cmds.length];
        for (i = 0; i < cmds.length; i++)
        {
          if (cmds[i] == null)
          {
            // A null entry does not stop the batch. It gets a -3 response, and the following
            // commands still run.
            DeviceResponse dr = new DeviceResponse(-3);

            dr.setRequestId(devHelper.getRequestId());
            dr.setExecuteCommandResponse("command was null");
            devResp[i] = dr;
          }
          else
          {
            devResp[i] = executeCommand(devHelper, cmds[i], false);
          }
        }

      }
      catch (Exception e)
      {

        // The exception is not rethrown, so the batch always returns an array. The failing slot
        // and every later slot are filled here.
        DeviceResponse dr = new DeviceResponse(-3);

        dr.setRequestId(devHelper.getRequestId());
        dr.setExecuteCommandResponse(e.getMessage());
        devResp[i] = dr;
        for (int j = i + 1; j < devResp.length; j++) {
          devResp[j] = new DeviceResponse(-3);
          devResp[j].setRequestId(devHelper.getRequestId());
          devResp[j].setExecuteCommandResponse("command not executed: " + e.getMessage());
        }
      }
      // Reached on both the normal and the caught-exception paths, so the session is left once per
      // batch.
      exitEnableModeToUnconnectedState();
      if (devResp == null) {
        _cpLogger.error("xxxDevImpl devResp array is null");
      }
      return devResp;
    }
    throw new DCSException(-3, "Not instance of PIXDeviceHelper");
  }

  /**
   * Single-command form that opens and closes its own session.
   */
  public DeviceResponse executeCommand(DeviceHelper devHelper, String command)
    throws DCSException
  {
    return executeCommand(devHelper, command, true);
  }

  /**
   * Splits the command on newlines, runs each line through executeCommandInEnableMode, and
   * concatenates the per-line outputs into one response. When openCloseSession is false the caller
   * must already hold a connection and must close it afterward, as executeCommands does. On a
   * DCSException the session is closed only if this call opened it, and the exception is then
   * rethrown.
   */
  public DeviceResponse executeCommand(DeviceHelper devHelper, String command, boolean openCloseSession) throws DCSException
  {
    int retValue = 0;
    String execCommand = null;
    StringBuffer cmdResponse = new StringBuffer();
    StringBuffer cmdResponseEntry = new StringBuffer();
    StringTokenizer strTok = null;
    DeviceResponse devResp = null;

    if (((devHelper instanceof PIXDeviceHelper)) && (command != null)) {
      this.pixDevHelper = ((PIXDeviceHelper)devHelper);
      _cpLogger.debug(this.pixDevHelper.toString());
      if (openCloseSession)
        establishConnection();
      try {
      enterEnableModeFromUserMode();

      devResp = new DeviceResponse(0);
      devResp.setRequestId(this.pixDevHelper.getRequestId());

      // Runs of newlines count as one delimiter, so blank lines are never sent. For example, "show
      // a\n\nshow b" sends two commands.
      strTok = new StringTokenizer(command, "\n");
      while (strTok.hasMoreTokens()) {
        execCommand = strTok.nextToken();
        _cpLogger.debug("Executing Command: " + CPSecureEncode.getFilterEncodedStr(execCommand));
        executeCommandInEnableMode(execCommand, cmdResponseEntry);
        _cpLogger.debug("Execute Command Response:" + CPSecureEncode.getFilterEncodedStr(cmdResponseEntry.toString()));
        cmdResponse.append(cmdResponseEntry.toString());
        // Clears the per-line buffer so each line's output is appended to cmdResponse exactly
        // once.
        cmdResponseEntry.delete(0, cmdResponseEntry.length());
      }
      } catch (DCSException e) {
        if (openCloseSession)
          closeDeviceSession();
        throw e;
      }
      // In batch mode the session is left open here so the next command can reuse it.
      if (openCloseSession)
        exitEnableModeToUnconnectedState();
      devResp.setExecuteCommandResponse(cmdResponse.toString());
      // devInteractionLog is only appended to in this code, so the debug log also carries text
      // from earlier steps of the same session.
      devResp.setDebugLog(this.devInteractionLog.toString());
      return devResp;
    }
    throw new DCSException(7001, "Not an instance of PIXDeviceHelper");
  }

  /**
   * Runs one command and appends its output to cmdResponse. Before sending the command it sends a
   * bare return, "no pager" and "term width 511", each waiting for "#". Their echoed text is kept
   * and placed ahead of the command's own output. It requires devCom, pixDevHelper and both
   * arguments to be non-null (otherwise 7004), and curState must be 3.
   */
  private void executeCommandInEnableMode(String command, StringBuffer cmdResponse) throws DCSException {
    int index = 0;
    int endOffSet = 0;
    String retVal = null;
    String respNoPrompt = null;
    boolean useDiscoveredPrompts = false;
    int statusCode = -2;
    StringBuffer processedData = new StringBuffer();
    StringBuffer unProcessedData = new StringBuffer();
    String[] matchStrings = null;
    DCSTimer timer = new DCSTimer();

    if ((this.devCom == null) || (this.pixDevHelper == null) || (command == null) || (cmdResponse == null)) {
      throw new DCSException(7004);
    }
    // commands may only be run from enable mode
    if (this.curState != 3) {
      throw new DCSException(-3, "Invalid state");
    }

    // When the discovered prompts do not pass validation, generic patterns are used instead. These
    // match a line that ends in "#" or ">", optionally followed by a single space.
    useDiscoveredPrompts = validateUserAndEnablePrompts();
    matchStrings = new String[4];

    if (useDiscoveredPrompts) {
      matchStrings[0] = this.enableModePrompt;
      matchStrings[1] = this.userModePrompt;
    }
    else {
      matchStrings[0] = "((\\#$)|(\\# $))";
      matchStrings[1] = "((\\>$)|(\\> $))";
    }
    // Index 2 (the command echo) and index 3 (the "Building configuration..." banner) only keep
    // the loop reading. Only a prompt match at index 0 or 1 ends the wait.
    matchStrings[2] = (command + "\r\n");
    matchStrings[3] = "Building configuration...";

    // The operation timer limits the whole read loop, while each readTillMatch call is limited
    // only by the shorter prompt timeout.
    timer.startTimer(this.dcsConfigParams.getOperationTimeout());
    try {
      // These setup commands run before every command in enable mode. A failure here is not
      // retried, unlike read timeouts in the loop below.
      retVal = this.devCom.executeCommand("\r", "#", this.dcsConfigParams.getPromptTimeout());
      retVal = retVal + this.devCom.executeCommand("no pager", "#", this.dcsConfigParams.getPromptTimeout());

      retVal = retVal + this.devCom.executeCommand("term width 511", "#", this.dcsConfigParams.getPromptTimeout());
    }
    catch (DCSException e)
    {
      if (e.getErrorCode() == 7002) {
        _cpLogger.error("executeCommandInEnableMode: Device not responding");
      }
      throw e;
    }

    // Logs the setup output before the command is sent, so the log keeps the same order as the
    // exchange with the device.
    this.devInteractionLog.append(retVal);
    this.devCom.send(command);

    while (true)
    {
      if (timer.isTimeout()) {
        throw new DCSException(7002, "Execute command operation exceeded max time");
      }
      try
      {
        // A read timeout only logs and loops back. For example, with a 60-second operation timeout
        // and a 10-second prompt timeout, about six silent reads can pass before the check above
        // throws 7002.
        index = this.devCom.readTillMatch(matchStrings, processedData, unProcessedData, this.dcsConfigParams.getPromptTimeout());
      }
      catch (DCSException e)
      {
        if (e.getErrorCode() == 7002)
        {
          _cpLogger.info("PIXDeviceImpl.send filtering a timeout exception");
          continue;
        }
        throw e;
      }

      switch (index)
      {
      case 0:
        _cpLogger.debug("executeCommandInEnableMode:Match [ENABLE_MODE_PROMPT]");
        statusCode = 0;
        break;
      case 1:
        _cpLogger.debug("executeCommandInEnableMode:Match [USER_MODE_PROMPT]");
        statusCode = 0;
        break;
      case 2:
      case 3:
        break;
      default:
        _cpLogger.error("executeCommandInEnableMode:[Implementation Error]");
        throw new DCSException(7004);
      }
      // -2 is the pending value. Only the prompt cases change it, so the loop ends only once a
      // prompt has been seen.
      if (statusCode != -2)
        break;
    }
    if (statusCode == -3) {
      _cpLogger.error("executeCommandInEnableMode:Command execution failed");
      throw new DCSException(7047, "Execute Command failed");
    }
    this.devInteractionLog.append(processedData);
    // Drops everything from the last "\n" onward to remove the trailing prompt. For example, "show
    // x\r\nline1\r\nhost# " becomes "show x\r\nline1\r". If there is no newline, the text is kept
    // whole, prompt included.
    respNoPrompt = processedData.toString();
    endOffSet = respNoPrompt.lastIndexOf("\n");
    if (endOffSet != -1)
      respNoPrompt = respNoPrompt.substring(0, endOffSet);
    else {
      _cpLogger.debug("Prompt not found in the show command response");
    }
    cmdResponse.append(retVal);
    cmdResponse.append(respNoPrompt);
  }

  /**
   * Sends "reload" and answers "y" at the confirmation question. A "#" prompt or a "%" message
   * seen before that question counts as failure and throws 7046. On success it closes the device
   * session directly instead of stepping back out of enable mode. It expects devCom to be
   * connected and in enable mode.
   */
  private void reloadDevice()
    throws DCSException
  {
    int index = 0;
    int statusCode = -2;
    StringBuffer processedData = new StringBuffer();
    StringBuffer unProcessedData = new StringBuffer();
    String reloadCmd = null;
    String[] matchStrings = null;
    DCSTimer timer = new DCSTimer();

    matchStrings = new String[3];

    matchStrings[0] = "#";
    // The question mark is escaped because these strings are matched as regular expressions.
    matchStrings[1] = "Proceed with reload\\?";
    matchStrings[2] = "%";

    timer.startTimer(this.dcsConfigParams.getOperationTimeout());

    reloadCmd = "reload";
    this.devCom.send(reloadCmd);
    do
    {
      if (timer.isTimeout())
      {
        _cpLogger.error("Reload operation timed out");
        throw new DCSException(7002, "reload operation timed out");
      }
      try
      {
        index = this.devCom.readTillMatch(matchStrings, processedData, unProcessedData, this.dcsConfigParams.getPromptTimeout());
      }
      catch (DCSException e)
      {
        // A read timeout reads again until the operation timer expires.
        if (e.getErrorCode() != 7002) {
          throw e;
        }
        continue;
      }

      switch (index)
      {
      case 0:
        _cpLogger.debug("reloadDevice: Match [Enable Mode Prompt]");
        // The prompt coming back without a confirmation question means the reload did not start,
        // so this counts as failure.
        statusCode = -3;
        break;
      case 1:
        _cpLogger.debug("reloadDevice: Match [Proceed with reload]");
        // Answering "y" is the only way this loop reaches status 0. The pause that follows is
        // taken before the session is closed.
        this.devCom.send("y");
        statusCode = 0;

        DCSUtil.debugWait(2);

        break;
      case 2:
        _cpLogger.error("reloadDevice: Match[%]");
        statusCode = -3;
        break;
      default:
        _cpLogger.error("reloadDevice: Implementation Error");
        throw new DCSException(7004);
      }

    }
    while (statusCode == -2);

    if (statusCode == -3) {
      _cpLogger.error("Reload operation failed");
      throw new DCSException(7046, "reload operation failed");
    }
    this.devInteractionLog.append(processedData);
    this.devCom.closeSession();
  }

  /**
   * Optionally saves the running configuration with writeMem before reloading, when the helper's
   * copy flag is set. The session ends inside the private reloadDevice, so no exit step follows.
   */
  public DeviceResponse reloadDevice(DeviceHelper devHelper) throws DCSException
  {
    DeviceResponse devResp = null;

    if ((devHelper instanceof PIXDeviceHelper)) {
      this.pixDevHelper = ((PIXDeviceHelper)devHelper);
      _cpLogger.debug(this.pixDevHelper.toString());
      establishConnection();
      enterEnableModeFromUserMode();
      if (this.pixDevHelper.isCopyRunningConfigToStartupConfigSet()) {
        writeMem();
      }
      reloadDevice();
      devResp = new DeviceResponse(0);
      devResp.setRequestId(this.pixDevHelper.getRequestId());
      devResp.setDebugLog(this.devInteractionLog.toString());

      return devResp;
    }
    throw new DCSException(-3, "Not an instance of PIXDeviceHelper");
  }

  /**
   * Sends "wr mem" and reads until the enable prompt returns. "[OK]" and "Cryptochecksum:" are
   * only logged, "[confirm]" is answered with a carriage return, and "%", a concurrent-write
   * message or "failed" end the loop with failure code 7045. For example, output of
   * "Cryptochecksum: ... [OK]" followed by "host#" matches index 2, then 1, then 0, and succeeds.
   */
  protected void writeMem()
    throws DCSException
  {
    int index = 0;
    int statusCode = -2;
    StringBuffer processedData = new StringBuffer();
    StringBuffer unProcessedData = new StringBuffer();
    String[] matchStrings = null;
    DCSTimer timer = new DCSTimer();

    // Guards against being called before a connection and a helper are in place. Otherwise it
    // throws 7004 before anything is sent.
    if ((this.devCom == null) || (this.pixDevHelper == null)) {
      throw new DCSException(7004);
    }

    matchStrings = new String[7];

    matchStrings[0] = "#";
    matchStrings[1] = "(\\[OK\\])";
    matchStrings[2] = "Cryptochecksum:";
    matchStrings[3] = "(\\[confirm\\])";
    matchStrings[4] = "%";
    matchStrings[5] = "Another session is writing configuration to memory";
    matchStrings[6] = "failed";

    timer.startTimer(this.dcsConfigParams.getOperationTimeout());

    this.devCom.send("wr mem");
    do
    {
      if (timer.isTimeout()) {
        throw new DCSException(7002, "Write Mem operation timed out");
      }
      try
      {
        index = this.devCom.readTillMatch(matchStrings, processedData, unProcessedData, this.dcsConfigParams.getPromptTimeout());
      }
      catch (DCSException e)
      {
        // A read timeout reads again until the operation timer expires.
        if (e.getErrorCode() != 7002)
          throw e;
        continue;
      }
      // Both buffers are logged after every match, passed through the secure encoder first so
      // sensitive text is filtered in the log.
      String tmpStr = "ProcessedData:" + CPSecureEncode.getFilterEncodedStr(processedData.toString());
      _cpLogger.debug(tmpStr);
      tmpStr = "Un ProcessedData:" + CPSecureEncode.getFilterEncodedStr(unProcessedData.toString());
      _cpLogger.debug(tmpStr);

      switch (index) {
      case 0:
        _cpLogger.debug("writeMem: Match [Enable Mode Prompt]");
        statusCode = 0;
        break;
      case 1:
        _cpLogger.debug("writeMem: Match [OK]");
        break;
      case 2:
        _cpLogger.debug("writeMem: Match [CRYPTO_CHECK_SUM]");
        break;
      case 3:
        _cpLogger.debug("writeMem: Match [Confirm]");
        // Confirming keeps the status at -2, so the loop goes on to wait for the final prompt.
        this.devCom.sendCarriageReturn();
        break;
      case 4:
        _cpLogger.debug("writeMem: Match [%]");
        statusCode = -3;
        break;
      case 5:
        _cpLogger.error("writeMem: non volatile memory in use");
        statusCode = -3;
        break;
      case 6:
        _cpLogger.error("writeMem: Match[failed]");
        statusCode = -3;
        break;
      default:
        _cpLogger.error("writeMem: Implementation Error");
        throw new DCSException(7004);
      }

    }
    while (statusCode == -2);

    if (statusCode == -3) {
      _cpLogger.error("Write mem operation failed");
      throw new DCSException(7045, "write mem operation failed");
    }
    this.devInteractionLog.append(processedData);
  }

  /**
   * Saves the running configuration in a session of its own: connect, enter enable mode, writeMem,
   * then exit.
   */
  public DeviceResponse writeMemory(DeviceHelper devHelper) throws DCSException
  {
    DeviceResponse devResp = null;

    if ((devHelper instanceof PIXDeviceHelper)) {
      this.pixDevHelper = ((PIXDeviceHelper)devHelper);
      _cpLogger.debug(this.pixDevHelper.toString());
      establishConnection();
      enterEnableModeFromUserMode();
      writeMem();
      exitEnableModeToUnconnectedState();

      devResp = new DeviceResponse(0);
      devResp.setRequestId(this.pixDevHelper.getRequestId());
      devResp.setDebugLog(this.devInteractionLog.toString());
      return devResp;
    }
    throw new DCSException(7001, "Not an instance of PIXDeviceHelper");
  }

  /**
   * Fetches the device's current configuration. Transfer mode 1 reads it from the terminal. Any
   * other mode has the device write it by TFTP to a ".save" file whose name is built from the
   * device IP address, and the file is then read back.
   */
  public DeviceResponse uploadConfiguration(DeviceHelper devHelper) throws DCSException
  {
    String config = null;
    String targetFileName = null;
    String uploadTFTPDirPath = null;
    DeviceResponse devResp = null;

    if ((devHelper instanceof PIXDeviceHelper)) {
      this.pixDevHelper = ((PIXDeviceHelper)devHelper);
      _cpLogger.debug(this.pixDevHelper.toString());
      establishConnection();
      enterEnableModeFromUserMode();
      if (this.pixDevHelper.getFileXferMode() == 1) {
        config = uploadConfigUsingTerminalProtocol();
      } else {
        targetFileName = DCSUtil.generateFileName(this.pixDevHelper.getDeviceIPAddress(), ".save");

        _cpLogger.debug("TargetFile:" + targetFileName);

        // The relative directory is prefixed here because that name is what the device sends to
        // the TFTP server. The local copy is read under the TFTP root directory.
        config = uploadConfigurationOverTFTP(this.pixDevHelper.getTFTPRelativeDirectory() + targetFileName);
      }

      exitEnableModeToUnconnectedState();
      devResp = new DeviceResponse(0);
      devResp.setRequestId(this.pixDevHelper.getRequestId());
      devResp.setDebugLog(this.devInteractionLog.toString());
      devResp.setDeviceCurrentConfiguration(config);

      return devResp;
    }
    throw new DCSException(7001, "Not an instance of PIXDeviceHelper");
  }

  /**
   * Runs "write term" in enable mode and cuts the configuration out of the output with
   * processShowCommandResponse. If the expected start or end marker is missing, it throws -3.
   */
  protected String uploadConfigUsingTerminalProtocol()
    throws DCSException
  {
    String command = null;
    StringBuffer commandResponse = new StringBuffer();
    String config = null;

    if (this.pixDevHelper.getConfigTarget() == 1)
    {
      command = "write term";
    }
    else
    {
      command = "write term";
    }
    executeCommandInEnableMode(command, commandResponse);
    _cpLogger.debug("Show Command Response:" + CPSecureEncode.getFilterEncodedStr(commandResponse.toString()));
    config = processShowCommandResponse(commandResponse.toString());
    if (config == null) {
      throw new DCSException(-3, "Error parsing the write term response");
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
    String tftpCommand = null;
    String uploadTFTPDirPath = null;
    String tftpServerAddress = null;
    String uploadConfig = null;
    DCSTimer timer = new DCSTimer();
    if (targetFileName == null) {
      throw new DCSException(7004);
    }

    if (this.pixDevHelper.getTFTPServerAddress() != null) {
      tftpServerAddress = this.pixDevHelper.getTFTPServerAddress();
    }
    else {
      if (this.dcsConfigParams.getTFTPServerAddress() == null) {
        throw new DCSException(7033, "TFTP Server Address not specified");
      }

      tftpServerAddress = this.dcsConfigParams.getTFTPServerAddress();
    }
    // The trailing separator is trimmed because DCSUtil joins this root with the file name when it
    // creates and reads the file.
    uploadTFTPDirPath = DCSUtil.trimTrailingSeparator(this.pixDevHelper.getTFTPRootDirectory());

    try
    {
      // When configured, an empty file is created first. Any IOException, including a missing
      // directory, becomes -3.
      if (this.dcsConfigParams.getTFTPCreateFileOnServerBeforeUpload()) {
        DCSUtil.createFileOnTFTP(uploadTFTPDirPath, targetFileName, "");
      }

    }
    catch (IOException ioe)
    {
      throw new DCSException(-3, "UploadConfigOverFTFP" + ioe);
    }

    matchStrings = new String[8];

    matchStrings[0] = "#";
    // Only a returning prompt ends the wait successfully. "[OK]" and "Building configuration..."
    // are treated as progress only.
    matchStrings[1] = ">";
    matchStrings[2] = "\\[OK\\]";
    matchStrings[3] = "\\[FAILED\\]";
    matchStrings[4] = "Timed out attempting to connect";
    matchStrings[5] = "Building configuration...";
    matchStrings[6] = "Type help or ";
    matchStrings[7] = "Usage:";

    timer.startTimer(this.dcsConfigParams.getOperationTimeout());
    tftpCommand = new String("write net " + tftpServerAddress + ":" + targetFileName);

    this.devCom.send(tftpCommand);
    do
    {
      if (timer.isTimeout()) {
        throw new DCSException(7002, "tftp upload operation did not complete in time");
      }
      try
      {
        index = this.devCom.readTillMatch(matchStrings, processedData, unProcessedData, this.dcsConfigParams.getPromptTimeout());
      }
      catch (DCSException e)
      {
        if (e.getErrorCode() != 7002)
          throw e;
        continue;
      }
      switch (index) {
      case 0:
        _cpLogger.debug("uploadConfigurationOverTFTP:Match [Enable Mode Prompt]");
        statusCode = 0;
        break;
      case 1:
        _cpLogger.debug("uploadConfigurationOverTFTP: Match [User Mode Prompt]");
        statusCode = 0;
        break;
      case 2:
        _cpLogger.info("uploadConfigurationOverTFTP: Match [TFTP_OK]");
        break;
      case 3:
        _cpLogger.info("uploadConfigurationOverTFTP: Match [TFTP_FAILED]");
        statusCode = 7036;
        break;
      case 4:
        _cpLogger.info("uploadConfigurationOverTFTP: TFTP timed out");
        statusCode = 7036;
        break;
      case 5:
        _cpLogger.info("uploadConfigurationOverTFTP: Match [BUILDING_CONFIGURATION]");
        break;
      case 6:
        _cpLogger.error("uploadConfigurationOverTFTP: Match [TYPE_HELP_FOR_A_LIST]");
        statusCode = 7036;
        break;
      case 7:
        _cpLogger.info("uploadConfigurationOverTFTP: Match [USAGE_ERROR]");
        statusCode = 7036;
        break;
      default:
        _cpLogger.debug("uploadConfigurationOverTFTP:Implementation Error");
        throw new DCSException(7004);
      }

    }
    while (statusCode == -2);

    // The loop can only end with status 0 or 7036, so the throw below always carries 7036.
    if (statusCode == 0)
    {
      this.devInteractionLog.append(processedData);
      try {
        uploadConfig = DCSUtil.getConfigFromFile(uploadTFTPDirPath, targetFileName);
        return uploadConfig;
      }
      catch (FileNotFoundException e)
      {
        throw new DCSException(7039, "Uploaded file doesn't exist");
      }
      catch (IOException ie)
      {
        throw new DCSException(7040, "Cannot read from the Uploaded file");
      }

    }

    throw new DCSException(statusCode, "tftp upload operation failed: " + processedData.toString() + "\nunproc= " + unProcessedData.toString());
  }

  /**
   * Pushes a configlet and reports the configuration before and after. Steps run in this order:
   * optionally fetch the previous configuration (".save" file), push the configlet, optionally
   * write memory, fetch the new configuration (".new" file), then reload or exit. Any DCSException
   * on the way closes the session and is rethrown. The previous configuration stays null unless
   * the helper asks for it first.
   */
  public DeviceResponse downloadConfiguration(DeviceHelper devHelper, DeviceConfiglet devConfig)
    throws DCSException
  {
    DeviceResponse devResp = null;
    String prevConfig = null;
    String configlet = null;
    String currentConfig = null;
    String uploadTFTPDirPath = null;
    String configFileName = null;
    String prevConfigFileName = null;
    String configletFileName = null;
    String newConfigFileName = null;

    if ((devHelper instanceof PIXDeviceHelper))
    {
      this.pixDevHelper = ((PIXDeviceHelper)devHelper);
      _cpLogger.debug(this.pixDevHelper.toString());
      if (devConfig == null) {
        throw new DCSException(7001, "Invalid configlet");
      }
      configlet = devConfig.getConfiglet();
      if (this.pixDevHelper.getFileXferMode() == 2) {
        uploadTFTPDirPath = DCSUtil.trimTrailingSeparator(this.pixDevHelper.getTFTPRootDirectory());

        // The base name is built only in TFTP mode 2. The ".save", ".configlet" and ".new" files
        // all share it, so one run's files sit side by side.
        configFileName = DCSUtil.generateFileName(this.pixDevHelper.getDeviceIPAddress(), null);
      }

      establishConnection();
      try {
      enterEnableModeFromUserMode();
      if (this.pixDevHelper.isUploadPreviousConfigFirstSet()) {
        if (this.pixDevHelper.getFileXferMode() == 1) {
          prevConfig = uploadConfigUsingTerminalProtocol();
        }
        else {
          prevConfigFileName = this.pixDevHelper.getTFTPRelativeDirectory() + configFileName + ".save";

          prevConfig = uploadConfigurationOverTFTP(prevConfigFileName);
        }
      }

      if (this.pixDevHelper.getFileXferMode() == 2) {
        configletFileName = this.pixDevHelper.getTFTPRelativeDirectory() + configFileName + ".configlet";
        try
        {
          // The configlet text is written into the TFTP root so the device can fetch it with
          // "configure net". A missing path throws 7039, and any other I/O failure throws 7035.
          DCSUtil.createFileOnTFTP(uploadTFTPDirPath, configletFileName, configlet);
        }
        catch (FileNotFoundException e) {
          throw new DCSException(7039, "File creation error");
        }
        catch (IOException ie) {
          throw new DCSException(7035, "Cannot create file on TFTP Server");
        }

        downloadConfigurationOverTFTP(configletFileName);
      }
      else {
        // In terminal mode the configlet is typed line by line inside configuration mode, and the
        // code then returns to enable mode before the write-memory and fetch steps.
        enterConfigModeFromEnableMode();
        downloadConfigurationInConfigTermMode(configlet);
        exitConfigTermModeToEnableMode();
      }
      // A config target of 2 skips saving, even when the copy flag is set.
      if ((this.pixDevHelper.isCopyRunningConfigToStartupConfigSet()) && (this.pixDevHelper.getConfigTarget() != 2)) {
        writeMem();
      }

      if (this.pixDevHelper.getFileXferMode() == 1) {
        currentConfig = uploadConfigUsingTerminalProtocol();
      }
      else {
        newConfigFileName = this.pixDevHelper.getTFTPRelativeDirectory() + configFileName + ".new";

        currentConfig = uploadConfigurationOverTFTP(newConfigFileName);
      }

      // reloadDevice closes the session itself, so exitEnableModeToUnconnectedState runs only when
      // no reload is requested.
      if (this.pixDevHelper.isReloadDeviceSet())
        reloadDevice();
      else {
        exitEnableModeToUnconnectedState();
      }
      } catch (DCSException e) {
        closeDeviceSession();
        throw e;
      }

      devResp = new DeviceResponse(0);
      devResp.setRequestId(this.pixDevHelper.getRequestId());
      devResp.setDebugLog(this.devInteractionLog.toString());
      devResp.setDevicePreviousConfiguration(prevConfig);
      devResp.setDeviceCurrentConfiguration(currentConfig);
      devResp.setDebugLog(this.devInteractionLog.toString());

      return devResp;
    }
    throw new DCSException(7001, "Not instance of PIXDeviceHelper");
  }

  /**
   * Must be called in configuration mode. It sends the preprocessed configlet one line at a time,
   * waiting for a prompt ending in ")#" before sending the next line. Each line's response is
   * checked for device errors. Unless the helper or dcsConfigParams allows continuing, the first
   * error throws 7049. Otherwise the errors are collected and thrown together as 7048 after the
   * last line.
   */
  protected void downloadConfigurationInConfigTermMode(String configlet)
    throws DCSException
  {
    int index = 0;
    int statusCode = -2;
    boolean dnldDone = false;
    StringBuffer processedData = new StringBuffer();
    StringBuffer unProcessedData = new StringBuffer();
    StringBuffer cmdResponseData = new StringBuffer();
    String[] matchStrings = null;
    String configCommand = null;
    StringTokenizer strTok = null;
    DCSTimer timer = new DCSTimer();

    List errorsInDownload = new ArrayList();

    // The wait pattern here is the configuration-mode prompt ending, because this method runs
    // after enterConfigModeFromEnableMode.
    this.devCom.executeCommand("term width 511", ")#", this.dcsConfigParams.getPromptTimeout());

    configlet = DCSUtil.preProcessConfiglet(configlet);

    strTok = new StringTokenizer(configlet, "\n");

    // A configlet with no lines left after preprocessing returns without sending anything or
    // touching the log.
    if (!strTok.hasMoreTokens()) {
      return;
    }
    configCommand = strTok.nextToken();
    matchStrings = new String[3];

    // Discovered prompts are used whenever they are non-null. A user or enable prompt means the
    // device has left configuration mode, and the loop then stops even if lines remain unsent.
    if (this.userModePrompt != null)
      matchStrings[0] = this.userModePrompt;
    else {
      matchStrings[0] = "((\\>$)|(\\> $))";
    }
    if (this.enableModePrompt != null)
      matchStrings[1] = this.enableModePrompt;
    else {
      matchStrings[1] = "((\\#$)|(\\# $))";
    }
    // Matches any text ending in ")#", such as a prompt like "host(config)#" or
    // "host(config-if)#".
    matchStrings[2] = ".*\\)#";

    timer.startTimer(this.dcsConfigParams.getOperationTimeout());

    _cpLogger.info("downloadConfigurationInConfigTermMode: Sending command: " + CPSecureEncode.getFilterEncodedStr(configCommand));

    this.devCom.send(configCommand);
    do
    {
      if (timer.isTimeout())
      {
        _cpLogger.error("downloadConfigurationInConfigTermMode:Download configlet exceeded max allowed time");

        throw new DCSException(7002, "Download configlet exceeded max allowed time");
      }

      try
      {
        // Reads into cmdResponseData, which is cleared after each match, so each error check sees
        // only the response to the current line.
        index = this.devCom.readTillMatch(matchStrings, cmdResponseData, unProcessedData, this.dcsConfigParams.getPromptTimeout());
      }
      catch (DCSException e)
      {
        if (e.getErrorCode() != 7002) {
          _cpLogger.error("downloadConfigurationInConfigTermMode:Does not match any of the strings");

          throw e;
        }

        _cpLogger.debug("Error: DCS_ERROR_TIME_OUT, timeout=" + this.dcsConfigParams.getPromptTimeout() + ", index=" + index);
        continue;
      }

      switch (index)
      {
      case 0:
        _cpLogger.debug("downloadConfigurationInConfigTermMode:Match [User Mode Prompt]");
        statusCode = 0;
        break;
      case 1:
        _cpLogger.debug("downloadConfigurationInConfigTermMode:Match [Enable Mode Prompt]");

        statusCode = 0;
        break;
      case 2:
        _cpLogger.debug("downloadConfigurationInConfigTermMode:Match(Config Term Prompt)");

        _cpLogger.debug("downloadConfigurationInConfigTermMode:DNLDCMDResp:" + CPSecureEncode.getFilterEncodedStr(cmdResponseData.toString()) + "DNLDCMDResp");

        if (DCSUtil.containsErrorMsg(configCommand, cmdResponseData.toString(), this.dcsConfigParams, 2))
        {
          if ((!this.pixDevHelper.isContinueDownloadOnError()) && (!this.dcsConfigParams.isAllowCommandDownloadOnErrorSet()))
          {
            throw new DCSException(7049, "downloadConfigInConfigTermMode: error pushing config command: cmd=[" + CPSecureEncode.getFilterEncodedStr(configCommand) + "], resp=[" + CPSecureEncode.getFilterEncodedStr(cmdResponseData.toString()) + "]");
          }

          errorsInDownload.add(configCommand + ":" + cmdResponseData);
          _cpLogger.debug("errorsInDownload.size()=" + errorsInDownload.size());
        }

        // Once the last line has been answered, the status becomes 0. Otherwise the next line is
        // sent and the status stays pending.
        if (!strTok.hasMoreTokens()) {
          statusCode = 0;
        } else {
          configCommand = strTok.nextToken();
          _cpLogger.info("Sending command: " + CPSecureEncode.getFilterEncodedStr(configCommand));

          this.devCom.send(configCommand);
        }
        break;
      default:
        _cpLogger.error("downloadConfigurationInConfigTermMode: Impl Error");
        throw new DCSException(7004);
      }
      // Keeps the full exchange across all lines for the interaction log, since cmdResponseData is
      // reused for each line.
      processedData.append(cmdResponseData.toString());

      cmdResponseData.delete(0, cmdResponseData.length());
    }
    while (statusCode == -2);

    if (statusCode == -3) {
      _cpLogger.error("Configlet download operation failed");
      throw new DCSException(7048, "cfg download failed");
    }

    this.devInteractionLog.append(processedData);
    // Text read after the last match is also logged, so trailing device output is not lost.
    this.devInteractionLog.append(unProcessedData);

    if ((errorsInDownload != null) && (errorsInDownload.size() > 0)) {
      _cpLogger.error("Configlet download had " + errorsInDownload.size() + " errors");

      StringBuffer sb = new StringBuffer(80);
      for (int i = 0; i < errorsInDownload.size(); i++)
      {
        sb.append(errorsInDownload.get(i));
        sb.append("\n");
      }

      throw new DCSException(7048, sb.toString());
    }
  }

  private void downloadConfigurationOverTFTP(String sourceFileName)
    throws DCSException
  {
    int index = 0;
    int statusCode = -2;
    StringBuffer processedData = new StringBuffer();
    StringBuffer unProcessedData = new StringBuffer();
    String[] matchStrings = null;
    String tftpCommand = null;
    String tftpServerAddress = null;
    DCSTimer timer = new DCSTimer();
    if ((this.devCom == null) || (this.pixDevHelper == null)) {
      throw new DCSException(7004);
    }

    if (this.pixDevHelper.getTFTPServerAddress() != null) {
      tftpServerAddress = this.pixDevHelper.getTFTPServerAddress();
    }
    else
    {
      if (this.dcsConfigParams.getTFTPServerAddress() == null) {
        throw new DCSException(-3, "TFTP Server Address not specified");
      }

      tftpServerAddress = this.dcsConfigParams.getTFTPServerAddress();
    }

    matchStrings = new String[8];

    matchStrings[0] = "#";
    matchStrings[1] = ">";
    matchStrings[2] = "Config OK";
    matchStrings[3] = "Timed out attempting to connect";
    matchStrings[4] = "Config Error";
    matchStrings[5] = "Config Failed";
    matchStrings[6] = "Type help or ";
    matchStrings[7] = "Usage:";
    timer.startTimer(this.dcsConfigParams.getOperationTimeout());
    tftpCommand = new String("configure net " + tftpServerAddress + ":" + sourceFileName);

    // Only this branch sends the command and reads. All other targets fall through to the 7005
    // throw.
    if (this.pixDevHelper.getConfigTarget() == 1) {
      this.devCom.send(tftpCommand);
      do
      {
        if (timer.isTimeout()) {
          throw new DCSException(7002, "tftp upload operation did not complete in time");
        }
        try
        {
          index = this.devCom.readTillMatch(matchStrings, processedData, unProcessedData, this.dcsConfigParams.getPromptTimeout());
        }
        catch (DCSException e)
        {
          if (e.getErrorCode() != 7002)
            throw e;
          continue;
        }
        switch (index) {
        case 0:
          _cpLogger.debug("downloadConfigurationOverTFTP: Match [Enable Mode Prompt]");
          statusCode = 0;
          break;
        case 1:
          _cpLogger.debug("downloadConfigurationOverTFTP: Match [User Mode Prompt]");
          statusCode = 0;
          break;
        case 2:
          _cpLogger.debug("CONFIG_OK");
          statusCode = 0;
          break;
        case 3:
          _cpLogger.debug("TIMED_OUT");
          statusCode = 7037;
          break;
        case 4:
          _cpLogger.debug("CONFIG_ERROR");
          statusCode = 7037;
          break;
        case 5:
          _cpLogger.debug("CONFIG_FAILED");
          statusCode = 7037;
          break;
        case 6:
          _cpLogger.error("downloadConfigurationOverTFTP: Match [TYPE_HELP_FOR_A_LIST]");

          statusCode = 7037;
          break;
        case 7:
          _cpLogger.info("downloadConfigurationOverTFTP: Match [USAGE_ERROR]");

          statusCode = 7037;
          break;
        default:
          _cpLogger.debug("downloadConfigurationOverTFTP:Implementation Error");
          throw new DCSException(7004);
        }

      }
      while (statusCode == -2);

      if (statusCode == 0) {
        this.devInteractionLog.append(processedData);
        return;
      }
      _cpLogger.error("TFTP Download operation failed");
      throw new DCSException(statusCode, "tftp download operation failed");
    }

    throw new DCSException(7005, "tftp download operation failed");
  }

  /**
   * Cuts the configuration out of terminal output. It starts at the first version header and ends
   * after the last ": end", which is included. Device subtypes 110 and 115 look for a different
   * header than all others. It returns null if either marker is missing.
   */
  private String processShowCommandResponse(String showResponse)
  {
    String config = null;
    int beginIndex = 0;
    int endIndex = 0;
    int postEndOffset = 0;

    if ((this.pixDevHelper.getTargetDeviceSubType() == 110) || (this.pixDevHelper.getTargetDeviceSubType() == 115))
    {
      beginIndex = showResponse.indexOf("FWSM Version");
    }
    else beginIndex = showResponse.indexOf("PIX Version");

    endIndex = showResponse.lastIndexOf(": end");
    if ((beginIndex == -1) || (endIndex == -1)) {
      return null;
    }

    // Adds the five characters of ": end" so the end marker stays in the result. For example, an
    // end marker at index 100 ends the substring at index 105.
    postEndOffset = ": end".length();
    config = showResponse.substring(beginIndex, endIndex + postEndOffset);

    return config;
  }

  /**
   * Pings from the current enable-mode session and returns how many "response received" matches
   * were seen before a prompt came back. A zero repeat count, datagram size or timeout takes the
   * default of 3, 100 or 2. A repeat count above 1000, a size outside 36 to 18024, or a timeout
   * outside 0 to 3600 throws 7001. A null target throws 7001.
   */
  int pingDevice(String sourceIPAddress, String targetIPAddress, int repeatCount, int datagramSizeInBytes, int timeOutInSecs, String vrfName)
    throws DCSException
  {
    int index = 0;
    int statusCode = -2;
    String pingCommand = "ping";

    StringBuffer processedData = new StringBuffer();
    StringBuffer unProcessedData = new StringBuffer();

    String[] matchStrings = null;
    DCSTimer timer = new DCSTimer();

    int defaultRepeatCount = 3;
    int defaultDatagramSize = 100;
    int defaultTimeOutInSecs = 2;

    int totalPingResponses = 0;
    if (targetIPAddress == null) {
      throw new DCSException(7001, "Invalid target IP Address");
    }

    if (repeatCount == 0)
      repeatCount = defaultRepeatCount;
    else if (repeatCount > 1000) {
      throw new DCSException(7001, "Invalid value for ping repeat count");
    }

    if (datagramSizeInBytes == 0)
      datagramSizeInBytes = defaultDatagramSize;
    else if ((datagramSizeInBytes < 36) || (datagramSizeInBytes > 18024))
    {
      throw new DCSException(7001, "Invalid value for datagram size");
    }

    if (timeOutInSecs == 0)
      timeOutInSecs = defaultTimeOutInSecs;
    else if ((timeOutInSecs < 0) || (timeOutInSecs > 3600))
    {
      throw new DCSException(7001, "Invalid time out");
    }

    matchStrings = new String[7];

    matchStrings[0] = ">";
    matchStrings[1] = "#";
    matchStrings[2] = "usage: ping [if_name] <host>";
    matchStrings[3] = "Type help or ";
    matchStrings[4] = "No such remote host";
    matchStrings[5] = "NO response received";
    matchStrings[6] = "response received";

    timer.startTimer(this.dcsConfigParams.getOperationTimeout());

    if (sourceIPAddress == null)
    {
      // The command is "ping <target>", or "ping <source> <target>" when a source is given, each
      // followed by CRLF.
      this.devCom.send(pingCommand + " " + targetIPAddress + "\r\n");
    }
    else
    {
      this.devCom.send(pingCommand + " " + sourceIPAddress + " " + targetIPAddress + "\r\n");
    }
    String tmpStr;
    do
    {
      if (timer.isTimeout()) {
        throw new DCSException(7002, "Ping operation timed out");
      }
      try {
        index = this.devCom.readTillMatch(matchStrings, processedData, unProcessedData, this.dcsConfigParams.getPromptTimeout());
      }
      catch (DCSException e)
      {
        if (e.getErrorCode() != 7002) {
          throw e;
        }
        continue;
      }
      tmpStr = "processData:" + CPSecureEncode.getFilterEncodedStr(processedData.toString());

      _cpLogger.debug(tmpStr);

      tmpStr = "unProcessData:" + CPSecureEncode.getFilterEncodedStr(unProcessedData.toString());

      _cpLogger.debug(tmpStr);
      _cpLogger.debug("Index:" + index);

      switch (index) {
      case 0:
        _cpLogger.debug("pingDevice: Match [User Mode Prompt]");
        statusCode = 0;
        break;
      case 1:
        _cpLogger.debug("pingDevice: Match [Enable Mode Prompt]");

        _cpLogger.debug("Ping resp count:" + totalPingResponses);
        statusCode = 0;
        break;
      case 2:
        _cpLogger.debug("Command not supported");
        // A usage message, a help hint or an unknown host throws 7001 at once instead of ending
        // the loop with a status.
        throw new DCSException(7001, "Invalid Ping Usage");
      case 3:
        _cpLogger.debug("TYPE_HELP_FOR_A_LIST");
        throw new DCSException(7001, "Invalid Ping Usage");
      case 4:
        _cpLogger.debug("Invalid Source or Destination name or address");
        throw new DCSException(7001, "Invalid Ping Usage");
      case 5:
        _cpLogger.debug("NO_RESPONSE_RECEIVED");

        break;
      case 6:
        _cpLogger.debug("RESPONSE_RECEIVED");
        // Each reply line adds one and the loop keeps reading. For example, two reply lines
        // followed by a prompt return 2.
        totalPingResponses++;

        break;
      default:
        _cpLogger.error("pingDevice: Implementation Error");
        throw new DCSException(7004);
      }

    }
    while (statusCode == -2);

    if (statusCode == -3) {
      _cpLogger.error("Ping operation failed");
      throw new DCSException(7047, "Ping operation failed");
    }

    this.devInteractionLog.append(processedData);

    return totalPingResponses;
  }

  /**
   * Requires the helper to carry an enable secret, and throws 7001 before connecting if it has
   * none. It then connects, enters enable mode, pings, and exits.
   */
  public int pingDevice(DeviceHelper devHelper, String sourceIPAddress, String targetIPAddress, int repeatCount, int datagramSizeInBytes, int timeOutInSecs, String vrfName)
    throws DCSException
  {
    int pingSuccessCount = 0;

    if ((devHelper instanceof PIXDeviceHelper)) {
      this.pixDevHelper = ((PIXDeviceHelper)devHelper);
      _cpLogger.debug(this.pixDevHelper.toString());
      _cpLogger.debug("\nSource IP Address:" + sourceIPAddress);
      _cpLogger.debug("\nTarget IP Address:" + targetIPAddress);
      _cpLogger.debug("\nRepeatCount:" + repeatCount);
      _cpLogger.debug("\nDatagram Size:" + datagramSizeInBytes);
      _cpLogger.debug("\nTime Out In Secs:" + timeOutInSecs);
      if (this.pixDevHelper.getDeviceSecretPassword() == null) {
        throw new DCSException(7001, "Ping is a enable mode operation");
      }

      establishConnection();
      enterEnableModeFromUserMode();
      pingSuccessCount = pingDevice(sourceIPAddress, targetIPAddress, repeatCount, datagramSizeInBytes, timeOutInSecs, vrfName);

      exitEnableModeToUnconnectedState();

      return pingSuccessCount;
    }
    throw new DCSException(7001, "Not an instance of PIXDeviceHelper");
  }

  /**
   * Only writes a debug line. Sessions are opened by establishConnection within each public
   * operation instead.
   */
  public void openDeviceSession(DeviceHelper deviceHelper)
    throws DCSException
  {
    _cpLogger.debug("-X PIXDeviceImpl.openDeviceSession was missing...");
  }
}
