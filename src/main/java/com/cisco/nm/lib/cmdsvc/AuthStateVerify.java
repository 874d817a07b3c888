package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.dice.daa.DAAUsageState;
import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

import java.io.IOException;

/**
 * Runs after credentials are sent. It returns Success, returns Failed once tries are used up, or
 * returns Connected to start another attempt.
 */
class AuthStateVerify extends AuthState {
    
    AuthStateVerify(String name) {
	super(name);
	log = LogWrapper.instance(this);
    }

    AuthState process( AuthData data ) 
	throws CmdSvcException, AuthException 
    {
	if( Env._dbg ) log.debug( "AuthStateVerify.process()" );

	Session session = data._session;

	// handle unlikely cases first
	if( session._prompt == null ) {
	    // prompt was never learned - try to learn it again
	    // and hope for the best
	    session.tune();
	    // A prompt learned only at this point is taken as success, with no privilege or platform
	    // check.
	    if( session._prompt == null )
		throw new CmdSvcException( "Unable to learn prompt during connect()" );
	    else
		return AuthState.Success;
	}
	
	// Log a message if the prompt doesn't change
	String origPrompt = session._prompt;
	// tune() re-learns the prompt. Comparing it with the previous prompt shows whether the login
	// or enable step moved the session.
	session.tune();
	boolean promptChange = true;
	if( origPrompt.equals( session._prompt ) ) {
	    promptChange = false;
	    if( Env._err ) log.error( "No prompt change seen during authentication attempt." );
	}
	else {
	    promptChange = true;
	    if( Env._dbg ) log.debug( "Prompt change: '" + origPrompt + 
				     "' -> '" + session._prompt + "'" );
	}
	
	// logically branch on enable or blade session
	if( data._isEnable )
	    return verifyEnable( data );
	else
	    return verifyBladeSession( data, promptChange );

    } // end process()


    private AuthState verifyEnable( AuthData data )
	throws CmdSvcException, AuthException {

	if( Env._trace ) log.trace( "AuthStateVerify.verifyEnable()" );
	
	Session session = data._session;
	int level = data._privLevel;

	Platform initialPlatform = data._initialPlatform;
	int priv = 0;
	try {
	    priv = initialPlatform.getPrivLevel( session );
	}
	catch( IOException e ) {
	    log.printStackTrace( e );
	    throw new CmdSvcException( e.toString() );
	}
       
	// The level must match exactly; a level above the requested one also counts as a mismatch.
	if( priv == level )
	    return AuthState.Success;

	if( Env._dbg ) log.debug( "Current privilege '" + priv + 
				  "' doesn't match expected '" + level + "'" );

	setDAAState( data, DAAUsageState.FAILED );

	// If the device never asked for credentials, a retry cannot help. The device output, without
	// the prompt, becomes the exception message.
	if( ! devAskedForCred( data ) ) {
	    // The enable attempt failed for some reason other
	    // than asking for credentials
	    AuthException ae = new AuthException( session.trimPrompt( session._buffer + "" ) );
	    if( Env._dbg ) log.printStackTrace( ae );
	    throw ae;			    
	}
	
	// Returning Connected restarts the cycle; incrementTriesExceeded() bounds how many times that
	// happens.
	if( incrementTriesExceeded( data ) )
	    return AuthState.Failed;

	return AuthState.Connected;
    }
    
    private AuthState verifyBladeSession( AuthData data, boolean prompt_changed )
	throws CmdSvcException, AuthException
    {
	if( Env._trace ) log.trace( "AuthStateVerify.verifyBladeSession()" );

	Session session = data._session;

	Platform initialPlatform = data._initialPlatform;
	Platform targetPlatform = data._targetPlatform;
	
	if( Env._dbg ) log.debug( "initialPlatform == " + initialPlatform + 
				  ", targetPlatform == " + targetPlatform );
	
	boolean onTarget = false;
	try {
	    onTarget = targetPlatform.isCurrentPlatform( session );
	}
	catch( IOException e ) {
	    log.printStackTrace( e );
	    throw new CmdSvcException( e );
	}

	// Reaching a different platform proves the session changed. When target and initial are the
	// same platform, only a prompt change can show that.
	if( onTarget ) {
	    // Currently on target platform
	    //
	    // If the platform or the prompt has changed then we're done.

	    if( targetPlatform != initialPlatform )
		return AuthState.Success;

	    if( prompt_changed )
		return AuthState.Success;

	    // No prompt has changed and the current platform is
	    // both the target and the initial platform.

	    if( ! devAskedForCred( data ) ) {
		AuthException ae =
		    new AuthException( session.trimPrompt( session._buffer + "" ) );
		if( Env._dbg ) log.printStackTrace( ae ) ;
		throw ae;
	    }
	    
	    if( Env._dbg ) log.debug( "Unknown success/failure state in entering blade " + 
				      "session; target & initial platforms are identical, " +
				      "no prompt change occurred, but device did ask for " +
				      "credentials, retrying..." );
	    setDAAState( data, DAAUsageState.FAILED );

	    if( incrementTriesExceeded( data ) )
		return AuthState.Failed;

	    return AuthState.Connected;
	} 
	else {
	    // Not currently on target platform
	    //
	    // If the current platform is still the initial one and no
	    //   prompt change occurred, the blade session attempt failed
	    //   and may be retried.
	    // Any other outcome is a fatal error.
	   
	    Platform curPlatform = null;
	    try {
		curPlatform = Platform.discover( session );
	    }
	    catch( IOException e ) {
		log.printStackTrace( e );
		throw new CmdSvcException( e );
	    }	

	    if( curPlatform == initialPlatform ) {
		if( prompt_changed )
		    throw new CmdSvcException( "current and initial platforms are " +
					       "identical (" + curPlatform + ")" +
					       "but a prompt change occurred during " + 
					       "attempt to session into blade" );
		if( ! devAskedForCred( data ) ) {
		    String msg = session._buffer.toString();
		    // When the prompt follows some output, the message ends one character before the prompt,
		    // which drops the separator in front of it.
		    int promptIdx = msg.indexOf( session._prompt );
		    if( promptIdx > 0 )
			msg = msg.substring( 0, promptIdx - 1 );

		    AuthException ae = new AuthException( msg );
		    if( Env._dbg ) log.printStackTrace( ae );
		    throw ae;
		}
		
		if( incrementTriesExceeded( data ) )
		    return AuthState.Failed;
		
		return AuthState.Connected;
	    }
	    else {
		// A third platform means the session went somewhere unexpected, so no retry is attempted.
		throw new CmdSvcException( "Current platform (" + curPlatform +
					   ") differs from both target " +
					   "(" + targetPlatform + ") and " +
					   "initial (" + initialPlatform + ") " +
					   "platforms." );
	    }
	}
    } // end verifyBladeSession()
}
