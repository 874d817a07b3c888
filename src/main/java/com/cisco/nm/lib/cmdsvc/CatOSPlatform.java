/*
 * Supplies the CatOS-specific parts of the Platform contract: login prompts, enable and disable
 * commands, privilege detection from the prompt, terminal setup commands, and a probe that
 * recognizes the platform by a command response. Blade sessions and enable delegate to shared
 * helpers in Platform and pass this instance to them.
 */
package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.dice.daa.DAARepositoryIf;
import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

import java.io.IOException;

/**
 * CatOS (Catalyst Operating System) platform implementation
 */
class CatOSPlatform extends Platform {

    private LogWrapper log = LogWrapper.instance( this );

    CatOSPlatform() {
	super( "catos" );
	_userPrompts = new String[] { "username: ", "Username: " };
	_passPrompts = new String[] { "password: ", "Password: " };
	// Registration happens as a side effect of construction.
	register( this );
    }

    public boolean bladeSession( Session session, String cmd,
				 String id, DAARepositoryIf repository, 
				 int maxAttempts, Platform initialPlatform )
	throws IOException, CmdSvcException{

	if( Env._trace ) log.trace( "CatOSPlatform.bladeSession()" );

	return( defaultBladeSession( session, cmd, id, repository, maxAttempts, 
			      initialPlatform, this ));
    }

    public boolean enable( Session session, int privLevel, 
				String id, DAARepositoryIf repository, int maxAttempts )
	throws IOException, CmdSvcException {
	
	if( Env._trace ) log.trace( "CatOSPlatform.enable()" );

	String cmd = "enable";
	return ( defaultEnable( session, cmd, privLevel, 
		    id, repository, maxAttempts, this ) );
    }

    public void disable (Session session, int previousLevel ) 
    throws CmdSvcException{

	if( Env._trace ) log.trace( "CatOSPlatform.disable()" );

	String cmd = "disable";
	// Any write failure is rethrown as CmdSvcException with the original exception's text. The
	// prompt is then learned again, because getPrivLevel reads the enable state from the prompt.
	try {
	    session.write( cmd + session.NL );
	} 
	catch (Exception e) {
	    log.printStackTrace( e );
	    throw new CmdSvcException( e.toString() );
	}
	session.tune();
    }

    public int getPrivLevel( Session session )
	throws IOException, CmdSvcException 
    {
	// Only two levels are reported here. A prompt containing "(enable)" maps to 15 and any other
	// prompt maps to 0, so "sw1> (enable)" gives 15 and "sw1>" gives 0. The session prompt must
	// already be known, because a null prompt fails at indexOf.
	if( session._prompt.indexOf( "(enable)" ) != -1 ) 
	{
	    if( Env._dbg ) 
		log.debug( "CatOS, prompt == '" + session._prompt + "'" );
	    return 15;
	}
	return 0;
    }

    public void setTerm( Session session )
	throws IOException, CmdSvcException 
    {
	if( Env._trace ) log.trace( "CatOSPlatform.setTerm()" );
	// Sends the CatOS command that sets the session's screen length to 0.
	session.send( "set length 0" );
    }

    public void setTermEnable( Session session )
	throws IOException, CmdSvcException 
    {
	if( Env._trace ) log.trace( );
	session.send( "set logging session disable" );
    }


    /**
     * Returns true if one of the strings identifying this platform 
     * is found in the command output.
     */
    public boolean isCurrentPlatform( Session session )
     	throws IOException, CmdSvcException {
	if( Env._trace ) log.trace( "CatOSPlatform.isCurrentPlatform()" );

	// Pairs the probe command with the reply text CatOS prints for it.
	String uniqueCmdResponse[] = { "set length 0", "Screen length for this session" };
	return testUniqueCmdResponse( session, uniqueCmdResponse );
    }



    public String toString() {
	return Env._CatOSPlatform_Desc;
    }


}
