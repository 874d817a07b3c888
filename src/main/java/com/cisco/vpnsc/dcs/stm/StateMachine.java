/*
 * Drives a command-and-reply dialogue with a device as a chain of State objects. start optionally
 * sends an initial command, then runs the pending next state's actions repeatedly, beginning with
 * the built-in read state, until a state finishes without choosing a different next state. It owns
 * what the actions share: the device communicator, the data map with retry counters, the
 * unprocessed-input buffer, prompt timeout, regex flag and the store of per-command outputs.
 * Callers attach successors to getInitialReadDeviceState and set options before start.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.cp.logger.CPPLogger;
import com.cisco.vpnsc.dcs.DCSConfigParams;
import com.cisco.vpnsc.dcs.DCSConstants;
import com.cisco.vpnsc.dcs.DCSException;
import com.cisco.vpnsc.dcs.DCSLogger;
import com.cisco.vpnsc.dcs.DCSTimer;
import com.cisco.vpnsc.dcs.DeviceCommunicator;

import java.util.HashMap;

public class StateMachine implements DCSConstants
{
    /**
     * Keys in the data map; both counters start at Long 0, and TestRetryLimitAction reads the
     * first.
     */
    public static final String NUM_RETRIES = "numRetries"; 
    public static final String NUM_RETRIES_2 = "numRetries2";
    
    public static final int RETRY_COUNTER_2 = 2;

    protected String _name;

    protected DeviceCommunicator _devComm;
    
    protected boolean _sessionBasedTransport;
    protected String _cmd;

    protected DCSConfigParams _props = null;
    protected DCSTimer _timer;
    /**
     * Starts from the configured prompt timeout and can be replaced through setPromptTimeout.
     */
    protected int _promptTimeout;

    protected StringBuffer _commLog; // Used for debugging
    protected StringBuffer _procData;
    /**
     * Input read but not yet matched; passed to each device read and optionally cleared on each
     * transition.
     */
    protected StringBuffer _unProcData;

    protected String _lastReply = "";

    /**
     * Passed to each device read to say whether prompts are matched as regular expressions.
     */
    protected boolean _matchStringsAsRegex = true;

    // States
    protected State _state0;
    protected State _currentState = null;
    /**
     * start keeps looping only while an executed state leaves this different from _currentState.
     */
    protected State _nextState = null;

    protected HashMap _dataStore;

    protected boolean _clearUnProcDataOnStateTransition = false;
    
    // stores outputs of commands sent to switches/routers
    protected HashMap<String, String> commandOutputStore = null;

    private static final CPPLogger _cpLogger =
        new CPPLogger("com.cisco.vpnsc.dcs.stm.Statemachine");

    // ************************************************************************
    // * Begin Pluggable Actions which implement the command pattern          *
    // ************************************************************************

    StateTransition stateTransition;
    ReadDeviceInputAction readDeviceInputAction;
    SendCmdAction sendCmdAction;
    ReturnOKAction returnOKAction;
    SetDataAction setDataAction;
    ModifyDataAction modifyDataAction;
    DCSExpressionEngine expressionEngine;
    IncrementRetriesAction incrementRetriesAction;
    TestRetryLimitAction testRetryLimitAction;

    // ************************************************************************
    // * End Pluggable Actions                                                *
    // ************************************************************************

    public StateMachine(String name, DeviceCommunicator dc,
                        StringBuffer commLog, DCSTimer timer)
    {
        // Defaults to a session-based transport.
        this(name, dc, commLog, timer, true);
    }

    public StateMachine(String name, DeviceCommunicator dc,             
                        StringBuffer commLog, DCSTimer timer,
                        boolean sessionBasedTransport)
    {
        _name = name;
        _devComm = dc;
        _commLog = commLog;
        _timer = timer;

        _sessionBasedTransport = sessionBasedTransport;

        // The timeout is copied once here, so later configuration changes do not reach this
        // instance.
        _props = DCSConfigParams.getInstance();
        _promptTimeout = _props.getPromptTimeout();

        _procData = new StringBuffer(1024);
        _unProcData = new StringBuffer(1024);

        _dataStore = new HashMap();
        // Stored as Long because TestRetryLimitAction casts the value to Long.
        _dataStore.put(NUM_RETRIES, new Long(0));
        _dataStore.put(NUM_RETRIES_2, new Long(0));

        commandOutputStore = new HashMap<String, String>();

        // The root state reads the device's reply; the names of the successors attached to it
        // become the prompts to match.
        _state0 = new State(this, new String[] { "SM-readDeviceInputStream" },
                            new ReadDeviceInputAction());
    }

    public void start() throws DCSException
    {
        if (_name == null)
        {
            throw new DCSException(-3, "name is null");
        }

        if (_devComm == null)
        {
            throw new DCSException(-3, "devComm is null");
        }

        // With no initial command nothing is sent and the root read starts at once.
        if (_cmd != null)
        {
		    _devComm.send(_cmd);
        }

        // The initial read state needs to know which command was sent
        _state0.setCurrentCommand(_cmd);
        // On the first start _currentState is null, so the root state always runs at least once.
        setNextState(_state0);

        // A state that sets no next state, or sets itself, ends the run.
        while (_nextState != _currentState)
        {
            executeNextState();
        }
    }

    public void executeNextState() throws DCSException
    {
    	if (_clearUnProcDataOnStateTransition)
    	{
            // Clearing before the switch discards input left over from the previous state.
            _unProcData.delete(0, _unProcData.length());
    	}

        _currentState = _nextState;

        // Actions may call setNextState here, which decides whether start keeps looping.
        _currentState.execActions();
    }

    public State getInitialReadDeviceState()
    {
    	return _state0;
    }

    public void setInitialSendCmd(String cmd)
    {
        // Must be set before start to be sent and to become the root state's command.
        _cmd = cmd;
    }

    public void setFlushInputBufferOnStateTransition(boolean clearUnProcData)
    {
    	_clearUnProcDataOnStateTransition = clearUnProcData;
    }

    public void setMatchStringsAsRegex(boolean matchStringsAsRegex)
    {
        _matchStringsAsRegex = matchStringsAsRegex;
    }

    protected String getName()
    {
        return _name;
    }

    public HashMap getData() {
        return _dataStore;
    }

    public StringBuffer getProcessedData()
    {
        return _procData;
    }

    public StringBuffer getUnProcessedData()
    {
        return _unProcData;
    }

    protected DeviceCommunicator getDevComm()
    {
        return _devComm;
    }

    protected StringBuffer getCommLog()
    {
        return _commLog;
    }

    protected void setLastDeviceReply(String reply)
    {
        _lastReply = reply;
    }

    protected String getLastDeviceReply()
    {
        return _lastReply;
    }

    protected boolean getSessionBasedTransport()
    {
        return _sessionBasedTransport;
    }

    protected DCSTimer getTimer()
    {
        return _timer;
    }

    public void setPromptTimeout(int promptTimeout)
    {
    	_promptTimeout = promptTimeout;
    }

    protected int getPromptTimeout()
    {
    	return _promptTimeout;
    }

    protected boolean getMatchStringsAsRegex()
    {
        return _matchStringsAsRegex;
    }

    public void setNextState(State nextState)
    {
    	_nextState = nextState;
    }

    public void dumpStateMachine()
    {
        DCSLogger.info(toString() + "\n" +
                        "STATES: " + "\n" +
                        _state0.toString());
    }

    public String toString()
    {
        return "STATEMACHINE:\n" +
                "name=" + _name + "\n" +
                "sessionBasedTransport=" + _sessionBasedTransport+
                "";
    }
    
    public void addToCommandStore(String key, String value) {
        // Keyed by command text, so repeating a command keeps only its last output.
        commandOutputStore.put(key, value);

	}
    
    public String getFromCommandStore(String key) {
        return commandOutputStore.get(key);
    }
    
    public HashMap<String, String> getCommandStoreMap() {
        return commandOutputStore;
    }

    /**
     * The old map is emptied and a new one created, so a map obtained earlier from
     * getCommandStoreMap stays empty and does not see new entries.
     */
    public void resetCommandStore()
    {
        // clear the old data
        commandOutputStore.clear();
        // create a new hashmap
        commandOutputStore = new HashMap<String, String>();
        
    }


/**
 * @return the currentState
 */
public State getCurrentState() {
	// Null until start has run a state.
	return _currentState;
}

}
