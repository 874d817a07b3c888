package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.lib.cmdsvc.common.LogWrapper;
import com.cisco.nm.lib.cmdsvc.common.StrUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.StringTokenizer;

/**
 * @see CharWriter
 */
public class BlockWriter extends SessionWriter {

    public BlockWriter() {
	super( "BlockWriter" );
	log = LogWrapper.instance(this);
    }

    public void write( Session session, String cmd, boolean echoRemove )
	throws IOException, CmdSvcException {

	if( Env._trace ) log.trace( "BlockWriter.write()" );
	
	if (echoRemove == false) {
	    session.rawWrite(cmd);
	} 
	else {

	    // If the command ends in a newline then
	    // it is not returned in the echo response.
	    // Trim the newline prior to send and then
	    // add it back on at the end.
	    boolean sendNL = false;
	    // A trailing newline is not echoed back with the command. It is stripped before waiting
	    // for the echo and sent afterwards.
	    if (cmd.endsWith(session.NL)) {
		cmd = StrUtil.trimEndNL(cmd);
		sendNL = true;
	    }

	    session.rawWrite(cmd);
	    String out = "";
	    if (echoRemove == true) {
		if( cmd.indexOf( "\n" ) == -1 ) {
		    try {
			// Reads accumulate until the whole command shows up in the output. A read timeout here
			// is reported as lost echo.
			while (out.indexOf(cmd) == -1)
			    out = out + session.read();
		    } 
		    catch (SocketTimeoutException e) {
			String msg = _echoPacketLossMsg + ":\n" + 
			    "Sent '" + cmd + "', Received: '" + out + "'";
			if( Env._err ) log.error( msg );
			throw new CmdSvcException( msg );
		    }
		} 
		else {
		    // Multi-line commands are matched one line at a time. A timeout in this loop
		    // propagates as SocketTimeoutException.
		    StringTokenizer cmdTokenizer = new StringTokenizer( cmd, "\n" );
		    while( cmdTokenizer.hasMoreElements() ) {
			String token = cmdTokenizer.nextToken();
			token = StrUtil.trimAllNL( token );
			while( out.indexOf( token ) == -1 )
			    out = out + session.read();
		    }
		}
	    }
	    if ( sendNL )
		session.rawWrite(session.NL);
	}
    }
}
