package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.conf.AppConfiguration;
import com.cisco.vpnsc.dcs.DCSLogger;
import com.tibco.tibrv.Tibrv;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvMsgCallback;
import com.tibco.tibrv.TibrvQueue;
import com.tibco.tibrv.TibrvRvdTransport;
import com.tibco.tibrv.TibrvTransport;

import java.util.Vector;

/**
 * Receives Rendezvous messages on one queue. onMsg only ends the wait, so callers learn only
 * whether some message was dispatched, not its content.
 */
public class TibEventReceiver implements TibrvMsgCallback
{
	private Vector listenerList = null;
	private TibrvTransport transport = null;
	private TibrvQueue queue = null;
	private volatile boolean exit = false;
	
	private boolean connected = false;


	public TibEventReceiver()
	{
		DCSLogger.debug( "TibEventReceiver: Entering TibEventReceiver constructor" );
		listenerList = new Vector();
		DCSLogger.debug( "TibEventReceiver: Exiting TibEventReceiver constructor" );

		return;
	}

	/**
	 * connect
	 * 
	 * Connect the TibEventReceiver to the Tib/RV server
	 * 
	 * @throws TibrvException
	 */
	public void connect() throws TibrvException
	{
		DCSLogger.debug( "TibEventReceiver : Entering TibEventReceiver.connect" );
		
		try
		{
			// Paired with Tibrv.close in disconnect.
			Tibrv.open( 2 );
		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "Failed to open Tibrv:" );
			e.printStackTrace();
			DCSLogger.debug( "Exiting TibEventReceiver.connect" );
			throw e;
		}

		try
		{			
			String prefix = "SYSTEM.tibco";
			String service = AppConfiguration.getProperty( prefix + ".port", null );
			DCSLogger.debug("TibEventSender: TIBCO PORT is "+service);
			// Without the port property no transport is created and connect still returns normally
			// with transport null. Network and daemon may be null.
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
			DCSLogger.error( "Failed to create TibrvRvdTransport:" );
			e.printStackTrace();
			try
			{
				Tibrv.close();
			}
			catch ( TibrvException ce )
			{
				DCSLogger.error( "Failed to close Tibrv:" );
			}
			DCSLogger.debug( "Exiting TibEventReceiver.connect" );
			throw e;
		}

		DCSLogger.debug( "Initialized Tib" );

		try
		{
			queue = new TibrvQueue();
			DCSLogger.debug( "Created TibrvQueue" );
		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "Failed to create TibrvQueue:" );
			e.printStackTrace();
			DCSLogger.debug( "Exiting TibEventReceiver.connect" );
			throw e;
		}

		DCSLogger.debug( "Exiting TibEventReceiver.connect" );
	}

	/**
	 * receiveEvent
	 * 
	 * Listen for an incoming event using the specified subject.
	 * 
	 * @param subject The subject to listen on.
	 * @return True if a message was received, false if the event timed out
	 * @throws TibrvException
	 */
	public boolean receiveEvent( String subject ) throws TibrvException
	{
		// Rendezvous treats a timeout of -1.0 as waiting without limit.
		return receiveEvent( subject, -1.0 );
	}

	/**
	 * receiveEvent
	 * 
	 * Sets up a listener for the specified subject and then dispatches the queue to accept messages.
	 * 
	 * @param subject The subject to listen on.
	 * @param timeout How long to wait for an event.
	 * @return True if a message was received, false if the event timed out
	 * @throws TibrvException
	 */
	public boolean receiveEvent( String subject, double timeout ) throws TibrvException
	{
		DCSLogger.debug( "Entering TibEventReceiver.receiveEvent" );

		// Each call adds another listener that lives until disconnect. Repeated calls on one
		// subject therefore stack listeners.
		createTibrvListener( subject );

		boolean result = waitForEvent( timeout );

		DCSLogger.debug( "Exiting TibEventReceiver.receiveEvent" );

		return result;
	}

	/**
	 * receiveEvent
	 * 
	 * Set up listeners for a list subjects and then wait to receive a message.
	 * 
	 * @param subjects List of subjects to listen on
	 * @return True if a message received, false if event timed out
	 * @throws TibrvException
	 */
	public boolean receiveEvent( String[] subjects ) throws TibrvException
	{
		return receiveEvent( subjects, -1.0 );
	}

	/**
	 * receiveEvent
	 * 
	 * Set up listeners for a list subjects and then wait to receive a message.
	 * 
	 * @param subjects List of subjects to listen on
	 * @param timeout How long to wait for an event.
	 * @return True if a message received, false if event timed out
	 * @throws TibrvException
	 */
	public boolean receiveEvent( String[] subjects, double timeout ) throws TibrvException
	{
		DCSLogger.debug( "Entering TibEventReceiver.receiveEvent" );

		// An empty array creates no listeners and goes straight to waiting.
		int noOfSubjects = subjects.length;
		for ( int i = 0; i < noOfSubjects; i++ )
		{
			createTibrvListener( subjects[i] );
		}

		boolean result = waitForEvent( timeout );

		DCSLogger.debug( "Exiting TibEventReceiver.receiveEvent" );

		return result;
	}

	/**
	 * setExit
	 * 
	 * Set the variable which should order the TibEventReceiver to shut down
	 * 
	 * @param exit Boolean value to shut down TibEventReceiver
	 */
	public void setExit( boolean exit )
	{
		DCSLogger.debug( "Entering TibEventReceiver.setExit" );

		this.exit = exit;

		DCSLogger.debug( "Exiting TibEventReceiver.setExit" );

		return;
	}

	/**
	 * disconnect
	 * 
	 * Disconnect the TibEventReceiver from the Tib/RV server.
	 * 
	 * @throws TibrvException
	 */
	public void disconnect() throws TibrvException
	{
		DCSLogger.debug( "Entering TibEventReceiver.disconnect" );
		try
		{
			if ( transport != null )
			{
				transport.destroy();
			}

			if ( queue != null )
			{
				queue.destroy();
				queue = null;
			}

			if ( listenerList != null )
			{
				for ( int i = 0; i < listenerList.size(); i++ )
				{
					( ( TibrvListener )listenerList.elementAt( i ) ).destroy();
				}

				// After this the list is null, so creating a listener on this instance fails. Use
				// a new instance to reconnect.
				listenerList = null;
			}

			Tibrv.close();
			
			connected = false;
		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "Failed to disconnect:" );
			e.printStackTrace();
			DCSLogger.debug( "Exiting TibEventReceiver.disconnect" );
			throw e;
		}

		DCSLogger.debug( "Exiting TibEventReceiver.disconnect" );

		return;
	}

	public void onMsg( TibrvListener listener, TibrvMsg msg )
	{
		setExit( true );
	}

	private void createTibrvListener( String subject ) throws TibrvException
	{
		DCSLogger.debug( "Entering TibEventReceiver.createTibrvListener" );
		try
		{
			TibrvListener listener = new TibrvListener( queue, this, transport, subject, null );
			listenerList.add( listener );
			DCSLogger.debug( "Created listener for " + subject );
		}
		catch ( TibrvException e )
		{
			DCSLogger.error( "Exception creating listener:" );
			e.printStackTrace();
			DCSLogger.debug( "Exiting TibEventReceiver.createTibrvListener" );
			throw e;
		}

		DCSLogger.debug( "Exiting TibEventReceiver.createTibrvListener" );

		return;
	}

	/**
	 * Dispatches one event per pass until exit is set or a dispatch reports none. Returns false on
	 * timeout, dispatch error or a null queue, and true when exit is set or the thread was
	 * interrupted.
	 */
	private boolean waitForEvent( double timeout )
	{
		DCSLogger.debug( "Entering TibEventReceiver.waitForEvent" );

		// Exit is checked only between dispatches, so setExit takes effect once the current
		// timedDispatch returns. Exit is never reset, so later waits return true at once.
		while ( !exit )
		{
			boolean eventDispatched = false;

			try
			{
				DCSLogger.debug( "Waiting for event ..." );
				if ( queue != null )
				{
					eventDispatched = queue.timedDispatch( timeout );
				}
			}
			catch ( TibrvException e )
			{
				DCSLogger.error( "Exception dispatching default queue:" );
				e.printStackTrace();
				DCSLogger.debug( "Exiting TibEventReceiver.waitForEvent" );

				return false;
			}
			catch ( InterruptedException ie )
			{
				Thread.currentThread();
				// The exception has already cleared the interrupt flag.
				DCSLogger.debug( "Exiting TibEventReceiver.waitForEvent" );

				return true;
			}

			if ( !eventDispatched )
			{
				DCSLogger.debug( "Event timed out..." );
				DCSLogger.debug( "Exiting TibEventReceiver.waitForEvent" );

				return false;
			}
		}

		if ( exit )
		{
			DCSLogger.debug( "Exiting TibEventReceiver.waitForEvent" );
			return true;
		}
		else
		{
			DCSLogger.debug( "Exiting TibEventReceiver.waitForEvent" );
			return false;
		}
	}
}
