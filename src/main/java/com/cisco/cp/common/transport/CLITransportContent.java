package com.cisco.cp.common.transport;

import com.cisco.cp.logger.CPLogger;

import java.util.LinkedList;
import java.util.Map;

/**
 * Represents the content that is specific to CLI derived from the TranportContent
 * class.
 *
 */
public class CLITransportContent extends TransportContent {

    /**
     * Length limits below feed _perBatchingCommandMaxLength; the static ints are mutable but never
     * reassigned in this class.
     */
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.common.transport.CLITransportContent");

    // we might cut down the batch commands if we have to,
    // that is to avoid screwing up on too many prompt/reply
    // and/or command like conf t and no exit which will lead
    // to blocking interactive cli and/or final ssh session close
    // from IOS side
    private static int _DEFAULT_CUT_DOWN_FACTOR = 2;

    // the router bffering/flow control may trigger the router to reply
    // incorrect data to commands after a certain length (disregard include
    // the ' # ' prompt or not)
    private boolean _okToExceedNoExitTolerance = false;
    // length limits used to split the batched commands
    private static int _CMDSVC_MAX_LENGTH_PER_SSH_PACKET = 948;
    private static int _IOS_MAX_LENGTH_PER_CLI = 200;
    private static int _PER_EXIT_LENGTH = 8;

    /**
     * Longest chunk addToCommandsList cuts: (948 - 200) - 8 = 740. A split window is this plus
     * one, 741 characters, so a batch string of up to 741 characters stays in one piece.
     */
    private int _perBatchingCommandMaxLength =
        (_CMDSVC_MAX_LENGTH_PER_SSH_PACKET -
                                      _IOS_MAX_LENGTH_PER_CLI) -
                                      _PER_EXIT_LENGTH;
    // the tolerant IOS max if no comoon exit is in config commands
    // (IOS buffering problem)
    private int _perBatchingNoExitTolerance = 20;

    /**
     * Largest span seen by the last batching run, stored as exitCommandIndex - lastIndexBase,
     * which is one less than that batch's command count. It is 0 until a run batches, and each run
     * that batches resets it first.
     */
    private int _perBatchingMax = 0;

    /**
     * Defaults to true; this class only stores the flag.
     */
    private boolean moduleInteractive=true;

/**
     * Constructor takes the command as a String.
     * with default configuration
     * @param value Command as String
     */
    public CLITransportContent(String value) {
        super(value);
    }
    
    /**
     * Constructor takes the command as a String array.
     * with default configuration
     *
     * @param value Command as String array
     */
    public CLITransportContent(String[] value) {
        super(value);
    }
    
    /**
     * Constructor takes the command as a String
     * and a response as a String array
     *
     * @param command Command as String
     * @param responses Response to the Command as an array of String
     */
    public CLITransportContent(String command, String[] responses) {
        super(command, responses);
    }
    
    /**
     * Constructor takes the command as a String array
     * and a prompt/response as a String.
     *
     * @param commands Command as an array of String
     * @param response Response to the Command as a String
     */
    public CLITransportContent(String[] commands, String response) {
        super(commands, response);
    }
    
    /**
     * Constructor takes the command as a String array
     * and a prompt response as a String array
     *
     * @param commands Command as String array
     * @param responses Prompt/Response as a String array
     */
    public CLITransportContent(String[] commands, String[] responses) {
        super(commands, responses);
    }
    
    /**
     * Constructor takes the commands as a String array and
     * responses/prompts as a Map.
     *
     * @param commands Command as String array
     * @param responsesMap Prompt/response as a Map, where the Map key is a command
     * and value is a flag (String).
     */
    public CLITransportContent(String[] commands, Map responsesMap) {
        super(commands, responsesMap);
    }
    
    /**
     * For the SSH Interactive Commands.
     *
     * @param command Command as an array of InteractiveCommandValues
     */
    public CLITransportContent(InteractiveCommandValues[] command) {
        super(command);
    }
    
    /**
     * For the Standard FTP support
     *
     * @param command FileTransferCommand object which contains all the info to do file transfer
     */
    public CLITransportContent(FileTransferCommand command) {
    	super(command);
    }

    
    public int getPerBatchingMax() {
        return _perBatchingMax;
    }
    
    /**
     * Get the command to be sent to the device.
     *
     * @return The command
     */
    public String getCommand() {
        Object sendData = getSendData();
        if(null == sendData) return null;
        
        if(sendData instanceof String)
            return (String)sendData;
        
        // A String[] or any other send data gives null here; getCommands covers arrays.
        return null;
    }
    
    /**
     * Get the array of commands to be sent to the device.
     *
     * @return The commands
     */
    public String[] getCommands() {
        // A single String is wrapped in a one-element array. Send data other than String or
        // String[] makes the final cast throw ClassCastException.
        Object sendData = getSendData();
        if(null == sendData) return null;
        
        if(sendData instanceof String) {
            String[] retStr = new String[1];
            retStr[0] = (String)sendData;
            return retStr;
        }
        
        // this send data will better public getSendDataArray()
        return (String[])sendData;
    }
    
    /**
     * Copies the list in order. A null or empty list gives null, so batching can return null when
     * no chunk was added.
     */
    private String[] getValidCommands(LinkedList commandsList) {
        if(null == commandsList) return null;
        int totalCommands = commandsList.size();
        if(totalCommands <= 0) return null;
        
        String[] validCommands = new String[totalCommands];
        for(int index=0; index<totalCommands; index++) {
            validCommands[index] = new String((String) commandsList.get(index));
        }
        
        _cpLogger.debug("-. getValidCommands.totalCommands=" + totalCommands);
        _cpLogger.debug("-. getValidCommands.lastCommand=" + validCommands[(totalCommands -  1)]);
        
        return validCommands;
    }
    
    /**
     * Splits one batch string into chunks, cutting each window at its last \n, or at its last \r
     * if it has no \n. The break character goes into neither chunk. Returns false without adding
     * for null arguments or an empty string; callers ignore the result.
     */
    private boolean addToCommandsList(LinkedList commandsList,String batchCommandStr) {
        if((null == batchCommandStr) || (null == commandsList))
            return false;
        
        int commandLength = batchCommandStr.length();
        if(commandLength <= 0) {
            _cpLogger.error("-X addToCommandsList.commandLength=" + 0);
            return false;
        }
        
        int startIndex = 0; int endIndex = 0;
        
        boolean stillMore = true;
        while(stillMore) {
            // the next end index should skip back to the first valid end index
            String tmpStr = null;
            endIndex = startIndex + _perBatchingCommandMaxLength;
            
            // reached the last of the command
            if(endIndex >= (commandLength - 1)) {
                stillMore = false;
                endIndex = commandLength - 1;
                tmpStr = batchCommandStr.substring(startIndex);
                commandsList.add(new String(tmpStr));
                    return true;
            }
                
            // the next end index should skip back to the first valid end index
            tmpStr = batchCommandStr.substring(startIndex, (endIndex + 1));
            
            // \r is only searched when the window has no \n at all.
            int lastLinefeedIndex = tmpStr.lastIndexOf("\n");
            if(lastLinefeedIndex < 0)
                lastLinefeedIndex = tmpStr.lastIndexOf("\r");
            // LinefeedIndex is the first valid end point
            int skipLength = 1;
            if(lastLinefeedIndex <= 0) {
                _cpLogger.error("-X addToCommandsList.lastLinefeedIndex=" +
                                                           lastLinefeedIndex);
                // No usable break in the window: the cut falls right after the full 741-character window.
                lastLinefeedIndex = endIndex + 1;
                skipLength = 0;
            } else lastLinefeedIndex += startIndex;
                
            // Holds only when the cut lies after startIndex, so every chunk added here is
            // non-empty and startIndex moves forward.
            if((startIndex < commandLength) && (startIndex < lastLinefeedIndex)) { 
                    if((lastLinefeedIndex < commandLength) && (lastLinefeedIndex > 0)) {
                        // shift linefeedIndex as the end index
                        tmpStr = batchCommandStr.substring(startIndex, lastLinefeedIndex);
                    }
                    else  {
                        // reached the end of the command
                        stillMore = false;
                        tmpStr = batchCommandStr.substring(startIndex);
                    }
            }
            else  {
                    _cpLogger.error("-X addToCommandsList.startIndex=" +
                        startIndex + ", lastLinefeedIndex=" + lastLinefeedIndex +
                            ", endIndex=" + endIndex + ", tmpStr=" + tmpStr);
                    tmpStr = null;
                    // premature ending should be fine
                    stillMore = false;
            }
                
            if(null != tmpStr)  {
                    commandsList.add(new String(tmpStr));
            }
                
            if(stillMore) {
                // skip the linefeedIndex character
                startIndex = lastLinefeedIndex + skipLength;
            }
            
            if(startIndex >= commandLength)
                stillMore = false;
        }
        
        return true;
    }
    
    
    /**
     * Joins commands with newlines into batches of up to perBatchingMax, preferring to end each
     * batch on an exit line, then splits each batch with addToCommandsList. mustEndWithExit is
     * true for config and false for exec. commands must not be null. A single command or
     * perBatchingMax <= 1 returns the input array itself.
     */
    private String[] getBatchingCommands(String[] commands, int perBatchingMax, boolean mustEndWithExit)
    {
        int totalCommands = commands.length;
        _cpLogger.debug("-. getBatchingCommands.totalCommands=" + totalCommands);
            _cpLogger.debug("-. getBatchingCommands.perBatchingMax=" + perBatchingMax);
        
        // no batching conditions, return the original commands
        if((1 == totalCommands) || (perBatchingMax <= 1))
            return commands;
            
        _perBatchingMax = 0;
        
        // now let's do the batching
        LinkedList batchingCommands = new LinkedList();
        String finalStr = null;
        int lastIndexBase = 0;
        boolean missingEndingExit = false;
        
        // The bound only caps the batch count; the usual exit is the return once the last command
        // is appended.
        for(int batchIndex=0; batchIndex<totalCommands; batchIndex++) {
                StringBuffer stringBuffer = new StringBuffer();
                
                if(missingEndingExit) {
                        stringBuffer.append("config t\n");
                        missingEndingExit = false;
                }
                
                // reuired max batch size
                int exitCommandIndex = lastIndexBase + perBatchingMax - 1;
                // The window is lastIndexBase .. lastIndexBase+perBatchingMax-1, searched from its
                // end. Each slot past the array end pulls exitCommandIndex back by one, so with no
                // exit it ends on the last command. For example, 5 commands, base 0 and max 8 give
                // 7 - 3 = 4.
                boolean foundExitCommand = false;
                
                // do a simple reverse lookup for the exit command
                for(int rindex=perBatchingMax-1; rindex>=0; rindex--) {
                        int reverseCommandIndex = lastIndexBase + rindex;
                        if(reverseCommandIndex < totalCommands) {
                                String tmpCommand = commands[reverseCommandIndex];
                                if((null != tmpCommand) && ("exit".equals(tmpCommand.trim()))) {
                                        exitCommandIndex = reverseCommandIndex;
                                        foundExitCommand = true;
                                        break;
                                }
                        } else exitCommandIndex--;
                }
                
                // Up to two exit lines right after the chosen end join this batch. If the second
                // following line is exit, both following lines join whatever the first one is, so
                // a batch may hold perBatchingMax + 2 commands.
                String nextCommand1 = null;
                if(exitCommandIndex < (totalCommands - 1)) {
                        nextCommand1 = commands[exitCommandIndex + 1];
                }
                String nextCommand2 = null;
                if(exitCommandIndex < (totalCommands - 2)) {
                        nextCommand2 = commands[exitCommandIndex + 2];
                }
                
                // just to make sure that we will always get the outside level exit
                if((null != nextCommand2) && ("exit".equals(nextCommand2.trim())))
                    exitCommandIndex += 2;
                else if((null != nextCommand1) && ("exit".equals(nextCommand1.trim())))
                    exitCommandIndex += 1;
                
                // if the exit command index range is different than the required max, reset the per
                // batching
                int newPerBatching = exitCommandIndex - lastIndexBase;
                
                // no easy way for us to decide which is the final exit command there due to
                // so many variations, may  be it does not matter, let's see how our engine works out!
                
                // the 'exit' should not be too far away from what we want to see
                // IOS buffering maybe a problem with duplicate commands
                // we cannot handle duplicate exit commands! and will get
                // confused out of the sudden very long cao source code.
                if(mustEndWithExit && (!foundExitCommand) && (exitCommandIndex < totalCommands - 1)) {
                        // A config batch cut without an exit gets a trailing exit line, and the
                        // next batch starts with config t. A span over _perBatchingNoExitTolerance
                        // (20) returns the original array unbatched, because
                        // _okToExceedNoExitTolerance is never set true in this class. Otherwise
                        // the span is halved: 15 becomes 7, so the batch holds base..base+7, eight
                        // commands.
                        missingEndingExit = true;
                        
                        // leave some buffer margin,
                        if(newPerBatching > _perBatchingNoExitTolerance) {
                            _cpLogger.debug("-X newPerBatching > _perBatchingNoExitTolerance");
                            // no good,
                            if(!_okToExceedNoExitTolerance)
                                return commands;
                        }
                        
                        if(newPerBatching >= _DEFAULT_CUT_DOWN_FACTOR) {
                                // chop by half!
                                newPerBatching = newPerBatching / _DEFAULT_CUT_DOWN_FACTOR;
                                exitCommandIndex = lastIndexBase + newPerBatching;
                        }
                }
                
                _cpLogger.debug("-. getBatchingCommands." + batchIndex + ".exitCommandIndex=" + exitCommandIndex);
            
                // only populate getPerBatchingMax if it's greater
                if(newPerBatching > _perBatchingMax) {
                    _perBatchingMax = newPerBatching;
                    _cpLogger.debug("-. getBatchingCommands._perBatchingMax=" + _perBatchingMax);
                }
            
                for(int findex=lastIndexBase; findex<=exitCommandIndex; findex++) {
                        String nextCommandStr = null;
                        if(findex <= (totalCommands - 1))
                                nextCommandStr = commands[findex];
                        
                        if(null != nextCommandStr) {
                                // Only the first batch gets the terminal length and width lines,
                                // and only if the first command is non-null. In config mode they
                                // carry the do prefix.
                                if(0 == findex) {
                                    if(mustEndWithExit) {
                                        stringBuffer.append("do terminal length 0\n");
                                        stringBuffer.append("do terminal width 512\n");
                                    } else {
                                        stringBuffer.append("terminal length 0\n");
                                        stringBuffer.append("terminal width 512\n");
                                    }
                                }
                                // A newline goes between commands but not before a batch's first;
                                // a null command adds nothing.
                                if(lastIndexBase != findex)
                                        stringBuffer.append("\n");
                                stringBuffer.append(nextCommandStr.trim());
                        }
                        
                        // reached the absolute end
                        if(findex >= (totalCommands - 1)) {
                                // Last command reached: this final batch gets no trailing exit
                                // even when missingEndingExit is set, and the method returns here.
                                finalStr = stringBuffer.toString();
                                if(null != finalStr)
                                        addToCommandsList(batchingCommands, finalStr);
                                
                                return getValidCommands(batchingCommands);
                        }
                }
                
                // reset the exit command index and get the next batch of commands again
                // we might have reached the exit command index (within some preset range)
                if(missingEndingExit)
                        stringBuffer.append("\nexit");
                
                finalStr = stringBuffer.toString();
                if(null != finalStr)
                        addToCommandsList(batchingCommands, finalStr);
                
                // The next batch starts right after this batch's last command.
                lastIndexBase = exitCommandIndex + 1;
        }

        return getValidCommands(batchingCommands);
    }
    
    /**
     * Throws when there is no send data or the first command is null. Exec batching adds no exit
     * lines and uses terminal settings without do.
     */
    public String[] getExecCommands(boolean batchingExecMode, int batchingExecMax)
    throws TransportException
    {
        String[] commands = getCommands();
        if(null == commands) {
            commands = new String[1];
                commands[0] = getCommand();
        }
        
        if(null == commands[0])
            throw new TransportException("Specify a exec command first!");
        
        String[] execCommands = null;
        if(batchingExecMode)
            execCommands = getBatchingCommands(commands, batchingExecMax, false);
        else execCommands = commands;
        
        return execCommands;
    }
    
    
    /**
     * Same checks as getExecCommands. Batching runs in config mode here and can hand back the
     * original array unbatched when no exit is close enough.
     */
    public String[] getConfigCommands(boolean batchingConfigMode, int batchingConfigMax)
    throws TransportException
    {
        String[] commands = getCommands();
        if(null == commands) {
            commands = new String[1];
                commands[0] = getCommand();
        }
        
        if(null == commands[0])
            throw new TransportException("Specify a config command first!");
        
        String[] cliCommands = null;
        if(batchingConfigMode)
            cliCommands = getBatchingCommands(commands, batchingConfigMax, true);
        else cliCommands = commands;
        
        return cliCommands;
    }
    
    /**
     * Get the response to this command.
     *
     * @return The result
     */
    public String[] getResponse() {
        // Only String[] receive data is returned; a single String gives null here, unlike
        // getResponses.
        Object recvData = getRecvData();
        if(null == recvData) return null;
        
        if(recvData instanceof String[])
            return (String[])recvData;
        
        return null;
    }
    
    /**
     * Get the response to this command.
     *
     * @return The result
     */
    public String[] getResponses() {
        // A single String is wrapped in an array. Any other non-array receive data, such as a Map,
        // makes the final cast throw ClassCastException.
        Object recvData = getRecvData();
        if(null == recvData) return null;
        
        if(recvData instanceof String) {
            String[] retStr = new String[1];
            retStr[0] = (String)recvData;
            return retStr;
        }
        
        return (String[])recvData;
    }
    
    /**
     * Get the reponses data for the commands sent
     * @return Responses as a Map, or null if the received data is not a Map
     */
    public Map getResponsesMap() {
        Object recvData = getRecvData();
        if(null == recvData) return null;
        
        if(recvData instanceof Map)
            return (Map)recvData;
        
        return null;
    }
    
    /**
     * Get the array containing SSH interactive command information.
     *
     * @return the array
     */
    public InteractiveCommandValues[] getInteractiveCommand() {
        // Unchecked cast: null passes through, and any other send data type throws
        // ClassCastException.
        return (InteractiveCommandValues[]) getSendData();
    }
    
    /**
     * Get the file transfer command information
     *
     * @return the file transfer command
     */
    public FileTransferCommand getFileTransferCommand() {
        // Unchecked cast, same rule as getInteractiveCommand.
        return (FileTransferCommand) getSendData();
    }
    
        @Override
        public String toString() {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("\n CLITransportContent.super=" + super.toString());
                
                return stringBuffer.toString();
        }
        
        public boolean isModuleInteractive() {
			return moduleInteractive;
		}

		public void setModuleInteractive(boolean moduleInteractive) {
			this.moduleInteractive = moduleInteractive;
		}        
}
