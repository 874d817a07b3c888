/*
 * Reads the device's reply to the state's current command, strips the echoed command from the
 * captured text, stores the output in the state machine's command store and picks the next state.
 * The prompts to wait for are the names of the states connected to the current one, so their order
 * matters: the first connected state is the normal successor. Reading goes through the state
 * machine's device communicator, shared unprocessed-data buffer, prompt timeout and regex setting.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.cp.logger.CPPLogger;
import com.cisco.vpnsc.dcs.DCSException;

public class ReadDeviceInputAction extends BaseAction 
{
    private static final CPPLogger _cpLogger =
        new CPPLogger("com.cisco.vpnsc.dcs.stm.ReadDeviceInputAction");

    private StateMachine _sm;

    public ReadDeviceInputAction() 
    {
        _name = "ReadDeviceInput";
    }

    public void exec(State state) throws DCSException 
    {
        super.setup();

        _sm = state.getStateMachine();

        StringBuffer proc = new StringBuffer(1024);

     
        String commandExecuted = state.getCurrentCommand();
        int rc = 0;

    
        // Each connected state's name is a prompt, and name i belongs to connected state i, which
        // getConnectedState(0) relies on below.
        String[] prompts = state.getConnectedStateNames();
             
        // Software install, remove and uninstall commands get a fresh console buffer, with console
        // appending switched on, before the read.
        if ((commandExecuted.startsWith("software install"))
                || (commandExecuted.startsWith("software remove"))
                || (commandExecuted.startsWith("software uninstall")))
        {
            proc.append(commandExecuted);
            _sm.getDevComm().setAppendToConsoleBuffer(true);
            _sm.getDevComm().setConsoleBuffer(new StringBuffer());
            rc = _sm.getDevComm().readInCUETillMatch(commandExecuted, prompts,
                    proc, _sm.getUnProcessedData(), _sm.getPromptTimeout(),
                    _sm.getMatchStringsAsRegex());
        } else if ( prompts.length == 1 || (prompts[0].equals("\n") && commandExecuted.equals("\n")) || 
                    commandExecuted.equals("\u001ex\n"))
        {
            // Used for a single prompt, for a bare newline sent against a bare-newline first
            // prompt, or for one fixed escaped command; this read is not given the command text.
            rc = _sm.getDevComm().readTillMatch(prompts, proc,
                    _sm.getUnProcessedData(), _sm.getPromptTimeout(),
                    _sm.getMatchStringsAsRegex());
        }
        else
        {  
        	//While displaying the commmand in case of CLI exit or CLI end we should avoid printing exit or end
        	// in case of switches and routers.
        	if (!(commandExecuted.equals("exit")) && !(commandExecuted.equals("end")) )
        	{
              proc.append(commandExecuted);
           }
                                                
            rc = _sm.getDevComm().readInCUETillMatch(commandExecuted, prompts,
                proc, _sm.getUnProcessedData(), _sm.getPromptTimeout(),
                _sm.getMatchStringsAsRegex());
        }

        String readData = proc.toString();
        // If the echo appears, everything up to the end of its first occurrence is dropped:
        // command "show ver" and text "show ver\nIOS" leave "\nIOS". If the echo is absent, the
        // whole text is stored.
        int cmdPatIndex = readData.indexOf(commandExecuted);
        if (cmdPatIndex > -1)
        {
            readData = readData.substring(cmdPatIndex + commandExecuted.length());
        }

        _sm.addToCommandStore(commandExecuted, readData);

        // Any result other than 980 moves to the first connected state.
        if (rc != 980) 
        {
            _sm.setNextState(state.getConnectedState(0));
        } 
        else
        {
            // Okay to reach EOF if a transient rsh session
            // (not a session based transport)
            State eofOKState = state.getConnectedStateByName("EOFOKforRsh");

            // A 980 result is accepted only for a non-session transport that has an "EOFOKforRsh"
            // successor; otherwise the unprocessed data is logged and a -3 error is thrown.
            if (_sm.getSessionBasedTransport() || (eofOKState == null) ) 
            {
                _sm.getCommLog().append("\nunProc=" + _sm.getUnProcessedData());
                throw new DCSException(-3, "EOF");
            }

            _sm.setNextState(eofOKState);
        }
    }

    public byte[] readBytes(int timeout, State state) throws DCSException
    {
        // Unlike exec, this skips setup and reads raw bytes straight from the device communicator.
        _sm = state.getStateMachine();
        
        return _sm.getDevComm().readBytes(timeout);
    } 
}
