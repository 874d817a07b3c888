/*
 * Probes a host for remote-access services by opening TCP connections. When CmdSvc.isK9() holds,
 * the SSH banner read from port 22 is matched against version tokens, and then a connection to
 * port 23 is tried for telnet. getSocket retries connects until a time limit runs out, and
 * getOutput collects the first line or prompt the server sends; the SSH and telnet checks both use
 * these helpers. probe() gathers the matches into an array, or returns null when nothing was
 * found, and main() runs the same check from the command line.
 */
package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * This class determines whether a Cisco product is running
 * SSH (Secure Shell) and/or telnet on a certain host.
 * <p>
 * We do the negotiation based on whether we were able to create
 * a socket to port 22 for SSH and port 23 for telnet.
 */
public class Detect {

    public static final String _ssh15_str  = "SSH-1.5" ;
    public static final String _ssh199_str = "SSH-1.99" ;
    public static final String _ssh20_str  = "SSH-2.0" ;

    /**
     * Milliseconds, used both as the connect retry limit and as the socket read timeout.
     */
    private static final int TIMEOUT = 4000 ;

    private static final String logName = "Detect" ;


    /** Returns the supported transport protocols
     * on a Cisco device.
     * Must support TELNET and/or SSH1/SSH2 to be useful.
     * Returns null if no protocols are found. */
    public static Protocol[] probe( InetAddress ip )
	throws IOException {

	if( Env._trace ) LogWrapper.trace( logName, "probe(" + ip + ")" );
		
	Vector protocols = new Vector() ;

	String verStr = null ;
	if( CmdSvc.isK9() ) {
	    verStr = getSshVersionStr( ip, 22, TIMEOUT ) ;
	    if( verStr != null ) {
		// The banner checks are independent, so "SSH-1.99" adds both SSH1 and SSH2.
		if( verStr.indexOf( _ssh15_str ) != -1 )
		    protocols.add( Protocol.SSH1 );
		if( verStr.indexOf( _ssh199_str ) != -1 ) {
		    protocols.add( Protocol.SSH1 );
		    protocols.add( Protocol.SSH2 );
		}
		if( verStr.indexOf( _ssh20_str ) != -1 )
		    protocols.add( Protocol.SSH2 );
	    }
	}

	// When an SSH banner was read, the telnet connect limit doubles to 8000 ms; otherwise it stays
	// at 4000 ms.
	int timeout = verStr == null 
	    ? TIMEOUT : TIMEOUT*2;
	
	if( telnetAvailable( ip, 23, timeout ) )
	    protocols.add( Protocol.TELNET ) ;
	
	int len = protocols.size() ;
	if( len == 0 ) 
	    return null ;
	
	Protocol[] p = new Protocol[ len ] ;
	protocols.copyInto( p ) ;
	return p ;
    } 

    public static boolean telnetAvailable( InetAddress ip, int port, int timeout )
	throws IOException {

	if( Env._trace ) LogWrapper.trace( logName, "telnetAvailable(" + ip + ":" + port + ")" );

	Socket sock = null ;
	try {
	    sock = getSocket( ip, port, timeout ) ;
	}
	catch( IOException e ) {
	    logException( e, "telnet is not available on " + ip );
	}

	// getSocket either returns a connected socket or throws, so a null here means the connect
	// attempts ran out.
	if( sock == null ) {
	    if( Env._dbg ) LogWrapper.debug( logName, "Unable to create socket to " + ip );
	    return false ;
	}

	if( Env._dbg ) LogWrapper.debug( logName, "telnet is running on " + ip ) ;

	String output = null ;
	try {
	    // Failures while setting the timeout or reading the greeting are only logged; once the
	    // connect has succeeded, the port counts as telnet.
	    sock.setSoTimeout( TIMEOUT );
	} 
	catch (IOException e ) {
	    logException( e, "telnet is not available on " + ip ) ;
	}

	try {
	    output = getOutput( sock );
	}
	catch (IOException e ) {
	    logException( e, "telnet is not available on " + ip ) ;
	}

	if( Env._dbg )
	    LogWrapper.debug( logName, "Output from telnet attempt:\n" + output );
	    
	sock.close() ;

	return true ;
    }

    public static String getSshVersionStr( InetAddress ip, int port, int timeout ) 
	throws IOException {
	
	if( Env._trace ) LogWrapper.trace( logName, "getSshVersionStr(" + ip + ":" + port + ")" );

	Socket sock = null ;
	try {
	    sock = getSocket( ip, port, timeout ) ;
	}
	catch( IOException e ) {
	    logException( e, "SSH is not available on " + ip );
	}

	if( sock == null ) {
	    if( Env._dbg ) LogWrapper.debug( logName, "Unable to create socket to " + ip );
	    return null ;
	}

	if( Env._dbg ) LogWrapper.debug( logName, "SSH is running on " + ip ) ;

	String output = null ;
	// A timeout or read failure leaves output null, which probe() treats the same as finding no
	// SSH.
	try {
	    sock.setSoTimeout( TIMEOUT );
	    output = getOutput( sock );
	}
	catch (IOException e ) {
	    logException( e, "SSH is not available on " + ip ) ;
	}

	sock.close() ;

	return output ;
    }

    private static void logException( Exception e, String logMsg ) {
	if( Env._dbg )
	    LogWrapper.debug( logName, logMsg );
	if( Env._ver )
	    LogWrapper.printStackTrace( logName, e );
    }

    private static Socket getSocket( InetAddress ip, int port, int timeout ) 
	throws IOException {

	if( Env._dbg )
	    LogWrapper.trace( logName, "getSocket(" + ip + ":" + port + ")" );

	InetSocketAddress sockAddr = new InetSocketAddress( ip, port );

	Socket sock = null ;
	boolean connected = false ;
	// Each attempt waits at most 500 ms to connect. Attempts repeat until the elapsed time exceeds
	// the timeout, or forever when the timeout is 0. With a 4000 ms limit, a host that never
	// answers gets roughly eight or nine attempts.
	int tryInterval = 500;
	long start = System.currentTimeMillis();
	int elapsed = 0;
	while( ! connected 
	       && ( timeout == 0 || elapsed <= timeout ) ) {
	    if( Env._ver )
		LogWrapper.verbose( logName, "In while( ! connected ... ) loop" );
	    try {
		sock = new Socket();
		sock.connect( sockAddr, tryInterval );
		connected = true;
	    }
	    catch( IOException e ) {
		if( Env._dbg )
		    LogWrapper.debug( logName, "Unable to connect socket, retrying..." );
		// Elapsed time is measured from the first attempt, so the limit covers the whole loop
		// rather than each try.
		elapsed = (int) ( System.currentTimeMillis() - start );
	    }
	}
	
	if( ! connected )
	    throw new IOException( "Unable to create a socket to " + ip );
	
	return sock;
    }

    private static String getOutput( Socket sock ) throws IOException {
	
	if( Env._dbg )
	    LogWrapper.trace( logName, "getOutput(" + sock + ")" );
	
	InputStream istream = sock.getInputStream();
	ByteArrayOutputStream baostream = new ByteArrayOutputStream();
	byte[] buf = new byte[512];
	
	while( true ) {
	    // Reading stops at a trailing newline, at output that ends in a colon once trailing space
	    // is trimmed (a prompt such as "Username: "), at end of stream, or at any read error,
	    // including the socket read timeout. Whatever was gathered is returned.
	    if( baostream.toString().endsWith( "\n" ) 
		|| baostream.toString().trim().endsWith( ":" ) )
		break;
	    try {
		int count = istream.read(buf);
		// end of stream
		if( count == -1 )
		    break;
		baostream.write( buf, 0, count );
	    }
	    catch( IOException e ) {
		logException( e, "Reached the end of output" );
		break;
	    }
	}
	return baostream.toString();
    }    

    public static void main( String args[] ) throws Exception {
	// Expects one host name or address argument; any extra arguments are ignored.
	if( args == null || args.length < 1 )
	    {
		println( "Usage: java com.cisco.nm.lib.cmdsvc.Detect [hostname | IP address]" );
		return ;
	    }
	InetAddress ip = InetAddress.getByName( args[0] );
	Protocol p[] = probe( ip );
	if( p == null ) {
	    println( "No transport protocols running on " + ip );
	    return ;
	}
	println( "Available protocols:");
	for( int i = 0; i < p.length; i++ )
	    println( p[i] );
    }

    public static void println( Object o ) {
	System.out.println( o );
    }
}
