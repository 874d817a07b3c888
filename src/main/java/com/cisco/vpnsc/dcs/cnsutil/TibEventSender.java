/*
 * Publishes a string as a Rendezvous message on a given subject. connect opens the Rendezvous
 * environment and, when SYSTEM.tibco.port is configured, creates an rvd transport from the port,
 * network and daemon properties. send builds a message holding the string in one field and sends
 * it on that transport. disconnect destroys the transport and closes the environment, and main
 * shows the order connect, send, disconnect.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.conf.AppConfiguration;
import com.cisco.vpnsc.dcs.DCSLogger;
import com.tibco.tibrv.Tibrv;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvRvdTransport;
import com.tibco.tibrv.TibrvTransport;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class TibEventSender
{
	/**
	 * Name of the single field that carries the payload in every message sent.
	 */
	private static final String FIELD_NAME = "DATA";

	private TibrvTransport transport = null;

	private boolean connected = false;
	
	/**
	 * connect
	 * 
	 * Connect the TibEventSender to a Tib/RV server
	 */
	public void connect() throws TibrvException
	{
		DCSLogger.debug( "TibEventSender:Entering TibEventSender.connect" );
		try
		{
			Tibrv.open( 2 );
		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "Failed to open Tibrv:" );
			e.printStackTrace();
			DCSLogger.debug( "TibEventSender:Exiting TibEventSender.connect" );
			throw e;
		}

		try
		{
			String prefix = "SYSTEM.tibco";
			String service = AppConfiguration.getProperty( prefix + ".port", null );
			DCSLogger.debug("TibEventSender: TIBCO PORT is "+service);
			// With no port configured, connect still returns normally but leaves transport null,
			// so later sends are only logged.
			if (service!=null) { 
				String network = AppConfiguration.getProperty( prefix + ".network", null );
				String daemon = AppConfiguration.getProperty( prefix + ".daemon", null );
			
				// create new TibrvRvdTransport using "service", network and daemon
				transport = new TibrvRvdTransport( service, network , daemon );
				connected = true;
			} else {
				DCSLogger.debug( "Failed to create default transport - tibco port not found" );
			}			

		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "TibEventSender:Failed to create TibrvRvdTransport:" );
			e.printStackTrace();
			try
			{
				// Closes the environment opened above, so a failed connect does not leave it open.
				Tibrv.close();
			}
			catch ( TibrvException ce )
			{
				DCSLogger.error( "TibEventSender:Failed to close Tibrv:" );
			}
			DCSLogger.debug( "TibEventSender:Exiting TibEventSender.connect" );
			throw e;
		}

		DCSLogger.debug( "TibEventSender:Exiting TibEventSender.connect" );

		return;
	}

	/**
	 * disconnect
	 * 
	 * Disconnect TibEventSender from the Tib/RV server
	 */
	public void disconnect() throws TibrvException
	{
		DCSLogger.debug( "TibEventSender:Entering TibEventSender.disconnect" );

		try
		{
			// transport is null if connect found no port or was never called.
			if ( transport != null )
			{
				transport.destroy();
			}

			// Pairs with the Tibrv.open call in connect.
			Tibrv.close();
			
			connected = false;
		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "TibEventSender:Failed to disconnect:" );
			e.printStackTrace();
			DCSLogger.debug( "TibEventSender:Exiting TibEventSender.disconnect" );
			throw e;
		}

		DCSLogger.debug( "TibEventSender:Exiting TibEventSender.disconnect" );
	}

	/**
	 * send
	 * 
	 * Send message to a specified subject.
	 * 
	 * @param subject Subject to send message to.
	 * @param data The String content of the message to send.
	 * @throws TibrvException
	 */
	public void send( String subject, String data ) throws TibrvException
	{
		DCSLogger.debug( "TibEventSender:Entering TibEventSender.send" );

		try
		{
			TibrvMsg msg = new TibrvMsg();
			msg.setSendSubject( subject );
			// A null data string sends a message that carries only the subject.
			if ( data != null )
			{
				// The string is encoded with the platform default charset.
				msg.update( FIELD_NAME, data.getBytes(), ( short )7 );
			}

			// Without a transport the message is dropped, and only a debug line records it.
			if ( transport != null )
			{
				transport.send( msg );
			}
			else
			{
				DCSLogger.debug( "TibEventSender: Transport is null." );
			}
		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "TibEventSender:Failed to send message:" );
			e.printStackTrace();
			DCSLogger.debug( "TibEventSender:Exiting TibEventSender.send" );
			throw e;
		}

		DCSLogger.debug( "TibEventSender:Exiting TibEventSender.send" );

		return;
	}

	/*
	 * Sends the contents of the file args[1] to the subject args[0].
	 */
	public static void main( String[] args )
	{
		// args[0] is the subject and args[1] is the file whose whole contents become the message.
		String subject = args[0];
		try
		{
			File f = new File( args[1] );
			int size = ( int )f.length();
			byte[] data = new byte[size];

			DataInputStream in = new DataInputStream( new FileInputStream( f ) );
			in.readFully( data );
			in.close();

			String content = new String( data, 0, size );

			DCSLogger.debug( "Sending event :" );
			DCSLogger.debug( content );

			TibEventSender sender = new TibEventSender();
			sender.connect();
			sender.send( subject, content );
			sender.disconnect();
		}
		catch ( Exception e )
		{
			DCSLogger.debug( "Exception in main:" );
			e.printStackTrace();
		}
		
		// Exits with status 0 even when an exception was caught.
		System.exit(0);
	}
}
