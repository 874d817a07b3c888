/*
 * Models one node of the state machine: an array of actions run in order, plus an ordered list of
 * successor states, each reachable under one or more names. The connected names double as the
 * prompts ReadDeviceInputAction waits for, and a name's index selects its successor. Actions reach
 * the machine through getStateMachine and may choose the next state. The current command is taken
 * from the first SendCmdAction, so a read action in the same state can strip its echo and key the
 * output.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.cp.logger.CPPLogger;
import com.cisco.vpnsc.dcs.DCSException;

import java.util.ArrayList;
import java.util.Iterator;

public class State
{
    /**
     * A state may have several names; each is registered separately when it is connected.
     */
    protected String[] _name;
    protected StateMachine _sm;
    protected Action[] _actions;
    /**
     * Kept parallel to _connectedStateNames: entry i here is the state for name i there, so a
     * state appears once per name.
     */
    protected ArrayList _connectedStates;
    protected ArrayList _connectedStateNames;
    
    /**
     * Stays null if no SendCmdAction is among the actions, unless set later.
     */
    private String currentCommand = null;

    private static final CPPLogger _cpLogger =
        new CPPLogger("com.cisco.vpnsc.dcs.State");

    public State(StateMachine sm, String[] name, Action[] actions)
    {
        _sm = sm;
        _name = name;
        _actions = actions;

        // The first send command action determines the state's current command
        for (int iCount=0; iCount<_actions.length; iCount++)
        {
            if (_actions[iCount] instanceof SendCmdAction)
            {
                SendCmdAction sendCmd = (SendCmdAction) _actions[iCount];
                currentCommand = sendCmd.getCmd();
                break;
            }
        }
        _connectedStateNames = new ArrayList();
        _connectedStates = new ArrayList();
    }

    public State(StateMachine sm, String[] name, Action action1)
    {
        this(sm, name, new Action[] { action1 } );
    }

    public State(StateMachine sm, String[] name,
                        Action action1, Action action2)
    {
        this(sm, name, new Action[] { action1, action2 } );
    }

    public State(StateMachine sm, String[] name,
                 Action action1, Action action2, Action action3)
    {
        this(sm, name, new Action[] { action1, action2, action3 } );
    }

    public State(StateMachine sm, String[] name,
                 Action action1, Action action2, Action action3,
                 Action action4)
    {
        this(sm, name, new Action[] { action1, action2, action3, action4 } );
    }

    // Iterate over all actions
    public void execActions() throws DCSException
    {
    	// Actions run in array order; an exception from one skips the rest.
    	for (int j=0; j<_actions.length; j++)
    	{
            _cpLogger.debug(" _actions[ j ] = " + _actions[ j ]);
            _actions[j].exec(this);
    	}
    }

    /**
     * Adds the state once per name, keeping both lists the same length; a state named {"A","B"}
     * adds two entries.
     */
    public void addState(State state)
    {
        String[] stateNames = state.getName();
        for (int iCount=0; iCount<stateNames.length; iCount++)
        {
            _connectedStates.add(state);
            _connectedStateNames.add(stateNames[iCount]);
        }
    }

    public State addState(String[] name, Action[] actions)
    {
        // The new state shares this machine, so it can be given its own successors later.
        State newState = new State(_sm, name, actions);

    	for (int iCount=0; iCount<name.length; iCount++)
        {
    		_connectedStateNames.add(name[iCount]);
            _connectedStates.add(newState);
        }

        return newState;
    }

    public State addState(String[] name, Action action1)
    {
    	return addState(name, new Action[] { action1 } );
    }

	public State addState(String[] name, Action action1,
								Action action2)
    {
    	return addState(name, new Action[] { action1, action2 });
    }

	public State addState(String[] name, Action action1,
						  Action action2, Action action3)
	{
	    return addState(name, new Action[] { action1, action2, action3 });
	}

	public State addState(String[] name, Action action1, Action action2,
						  Action action3, Action action4)
	{
	    return addState(name, new Action[] { action1, action2, action3,
											 action4 });
	}

    protected String[] getConnectedStateNames()
    {
        // Returns a fresh array, so changing it does not change the connected names.
        String[] retArray = (String[]) _connectedStateNames.toArray(new String[0]);
        return retArray;
    }

    // Used to navigate the tree of states
    protected State getConnectedState(int index)
    {
        // Throws IndexOutOfBoundsException if the index is past the connected entries, for example
        // index 0 with no successors.
        return (State) _connectedStates.get(index);
    }

    protected State getConnectedStateByName(String stateName)
    {
       // indexOf finds the first equal name, so with duplicate names the earliest-added state
       // wins; null when none matches.
       int matchCount = _connectedStateNames.indexOf(stateName);

       if (matchCount >=0)
           return (State)_connectedStates.get(matchCount);
       else
           return null;
    }

    protected StateMachine getStateMachine()
    {
        return _sm;
    }

    protected String[] getName()
    {
        return _name;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("State: name=");
        for (int iCount=0; iCount<_name.length; iCount++)
        {
            sb.append((iCount > 0 ? "," : "") + _name[iCount]);
        }
        sb.append("\nactions=");

        for (int iCount=0; iCount<_actions.length; iCount++)
        {
            sb.append("\n" + _actions[iCount].toString());
        }
    
        sb.append("\nconnectedStates=");

        // Each successor is printed by its own toString, so the whole reachable tree is printed.
        Iterator it = _connectedStates.iterator();

        if (! it.hasNext()) 
        {
            sb.append("\nNone");
        } 
        else
        {
            // A state with several names is held once per name; list it once.
            State prev = null;
            while (it.hasNext()) 
            {
                State next = (State) it.next();
                if (next != prev)
                    sb.append("\n" + next.toString());
                prev = next;
            }
        }

        return sb.toString();
    }

    public String getCurrentCommand()
    {
        return currentCommand;
    }

    public void setCurrentCommand(String currentCUECommand)
    {
        this.currentCommand = currentCUECommand;
    }

    /**
     * Both lists are replaced rather than cleared, so an array taken earlier from
     * getConnectedStateNames keeps its contents.
     */
    public void clearAllStates()
    {
    	_connectedStates = new ArrayList();
        _connectedStateNames  = new ArrayList();
    }
}
