package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

/**
 * PromptHandler implementation for confirm prompts.
 * The parameter passed to the constructor, if present, is
 * the string (default "[confirm]") that the accumulated device
 * output must end with; a newline is then sent back.
 */
public class ConfirmHandler extends PromptHandler {
	
    String _expectStr;
    private boolean _done = false;
    private String buf = "";
    private LogWrapper log;
    
    public ConfirmHandler() {
	this( "[confirm]" );
    }
    public ConfirmHandler( String expectStr ) {
	_expectStr = expectStr;
	log = LogWrapper.instance(this);
    }
    
    public PromptHandlerAction handle( String in ) throws Exception {
	if( Env._dbg )
	    log.debug( "In ConfirmHandler.handle()" );
	// Input accumulates across calls, so an expected string split over several reads still
	// matches. buf is never cleared, so once done it stays done.
	buf += in;
	if( buf.endsWith( _expectStr ) ) {
	    _done = true;
	    // An empty reply with _sendNewline set answers the prompt with a bare newline.
	    PromptHandlerAction action = new PromptHandlerAction( "" );
	    action._sendNewline = true;
	    return action;
	}
	return null;
    }
    
    public boolean done() throws Exception {
	return _done;
    }
}
