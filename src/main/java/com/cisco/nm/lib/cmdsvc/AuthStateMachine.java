/*
 * Drives authentication through a chain of AuthState objects: cycle() calls process() on the
 * current state, which returns the next state, until Success or Failed is reached. Each visited
 * state is pushed onto the stack held in AuthData, and that history later decides which exception
 * reports a failure. Session output capture is switched on for the run and switched off after the
 * loop, so the captured buffer can be quoted in error messages.
 */
package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

import java.util.Stack;

/**
 * Implements a state machine for authentication states.
 */
public class AuthStateMachine {
    /**
     * Created lazily by the first instance() call; the constructor is private, so instance() is
     * the only way to obtain one.
     */
    private static AuthStateMachine _self = null;

    /**
     * singleton
     */
    public static AuthStateMachine instance() {
	if(_self == null)
	    _self = new AuthStateMachine();
	return _self;
    }

    private AuthStateMachine(){}

    LogWrapper log = LogWrapper.instance(this);

    /**
     * Executes the authentication state machine.
     * @param data the initial data for this state
     * machine
     * @return true if authentication succeeded
     * @throws CmdSvcException if an lower level communication
     * (most likely IO) error occurs
     * @throws AuthException if authentication did not succeed,
     * usually due to a wrong username or password
     */
    public boolean cycle(AuthData data) throws CmdSvcException, AuthException {
	if( Env._trace ) log.debug( "AuthStateMachine.cycle()" );
	
	if( Env._dbg ) log.debug( "------------------------------" );
	if( Env._dbg ) log.debug( data );
	if( Env._dbg ) log.debug( "------------------------------" );
	
	Session session = data._session;
	session.setCapture(true);

	Stack states = data._states;
	AuthState state = data._initState;

	if( Env._dbg ) if( state != AuthState.Connected ) 
	    log.debug( "Initial state is: " + state );
	
	while( state != AuthState.Success && state != AuthState.Failed ) {
	    AuthState entryState = state;
	    state = state.process( data );
	    // The state is pushed only after process() returns, so the stack records states in visit
	    // order with the latest on top.
	    states.push( entryState );
	    if( Env._dbg ) log.debug( "State change: '" + entryState + 
				      "' -> '" + state + "'" );
	}
	// The terminal state is processed once more and recorded, so a completed loop leaves Success
	// or Failed on top of the stack.
	state.process( data );
	states.push( state );

	if( Env._dbg ) {
	    // Popping a clone logs the history newest first without emptying the stack that the Failed
	    // branch inspects below.
	    Stack copy = (Stack) states.clone();
	    log.debug( "State change sequence (reverse order) in AuthStateMachine.cycle():" );
	    while( !copy.empty() ) log.debug( copy.pop() );
	}

	session.setCapture(false);

	if( state == AuthState.Success ) {
	    if( Env._dbg ) log.debug( "Authentication successful in AuthStateMachine.cycle()" );
	    return true;
	}
	else if( state == AuthState.Failed ) {
	    // A failure with no visit to AskUser or AskPass is reported as a communication error, not
	    // as bad credentials, and the message includes the device output.
	    if( !states.contains( AuthState.AskUser ) &&
		!states.contains( AuthState.AskPass ) ) {

		String msg = "Authentication failed for unknown reason.  " + 
		    "Device output:\n" + session.trimPrompt( session._buffer + "" );
		if( Env._err ) log.error( msg );
		throw new CmdSvcException( msg );
	    }
	    if( Env._dbg ) log.debug( "AuthState stack contains AskUser and/or AskPass" );
	    if( Env._dbg ) log.debug( "Complete device output:\n{" + session._buffer + "}" );
	    
	    String plat = data._targetPlatform.toString();
	    String msg;
	    if( data._isEnable )
		msg = "Failed credentials: Unable to enter enabled mode on " + plat;
	    else
		msg = "Failed credentials: Unable to login to " + plat;
	   
	    throw new AuthException( msg );
	}
	else {
	    throw new CmdSvcException( "Unknown AuthState Error (" + state + ")" );
	}
    }
}
