/*
 * Sends a command to the session one character at a time. When echo removal is requested, it reads
 * back and checks the echo of each character before sending the next one.
 */
package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

import java.io.IOException;
import java.net.SocketTimeoutException;

class CharWriter extends SessionWriter {

    CharWriter() {
	super( "CharWriter" );
	log = LogWrapper.instance(this);
    }

    public void write( Session session, String cmd, boolean echoRemove )
	throws IOException, CmdSvcException {

	if( Env._trace ) log.trace( "CharWriter.write()" );

	for( int i = 0; i < cmd.length(); i++ ) {
	    String c = cmd.substring( i, i + 1 );

	    if( c.equals( "\r" ) ) {
		// A CR followed by LF goes out as a single write and the index skips the LF, so "a\r\nb"
		// takes three writes: "a", "\r\n", "b".
		if( i + 1 < cmd.length() && cmd.substring( i + 1, i + 2 ).equals( "\n" ) ) {
		    i++;
		    session.rawWrite( "\r\n" );
		}
		else
		    session.rawWrite( "\r" );
	    }
	    else
		session.rawWrite( c );
											    
	    if( echoRemove 
		&& ! c.equals( "\n" )
		&& ! c.equals( "\r" ) ) {

		String out = session.read();
		if(out == null)
		    throw new CmdSvcException("session.read gives null");
		
		if( ! out.equals( c ) ) {

		    // A reply that contains a line break is read further until it ends with the sent
		    // character. Any other mismatch is an error.
		    if( out.indexOf( "\n" ) != -1 ||
			out.indexOf( "\r" ) != -1 ) {
			try {
			    while( ! out.endsWith( c ) )  out += session.read();
			}
			catch( SocketTimeoutException e ) { 
			    String msg = _echoPacketLossMsg + ":\n" + 
				"Sent '" + cmd + "', Received: '" + out + "'";
			    if( Env._err ) log.error( msg );
			    throw new CmdSvcException( msg );
			}
		    }
		    else {
			throw new CmdSvcException( "char mismatch: received \'" +
						   out + "\' instead of expected \'" 
						   + c + "\'" );
		    }
		}
	    }
	}
    }
}
