package com.cisco.vpnsc.dcs;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads a serial port through event callbacks. The listener queues each port event, a separate
 * reader thread moves incoming bytes into _readBuffer, and readData hands that buffer to callers.
 */
public class SerialPortHandler 
	implements 	Runnable, 
				SerialPortEventListener
{
	/**
	 * Public mutable settings shared by every instance. Times are in milliseconds.
	 */
	public static int  PORT_OPEN_TIMEOUT 	= 2000;
	public static long READ_SLEEP_INTERVAL = 100L;
	public static long READ_BLOCK_INTERVAL = 1000L;
	public static int  READ_BUFFER_SIZE 	= 16192;

	protected SerialPort 	_serialPort 	= null;
	protected InputStream 	_inputStream;
	protected OutputStream 	_outputStream;
	
	/**
	 * The reader thread and readData both use _readBuffer and _readBufferIndex, and both change
	 * them only under _readLock.
	 */
	protected byte[]		_readBuffer;
	protected int			_readBufferIndex 	= 0;
	protected boolean		_readBufferOverrun 	= false;
	/**
	 * The highest fill level seen since openSession, used only for logging.
	 */
	protected int			_maxReadBufferSize;
	protected Object		_readLock			= new Object();

	private Thread 			_readThread;
	private List 			_eventQueue;
	private volatile boolean _keepRunning;
	
	public SerialPortHandler()
	{
		_keepRunning 	= true;
		_readBuffer		= new byte[READ_BUFFER_SIZE];
	}

	protected void openSession (String port, int baudRate, int dataBits, int stopBits, int parity) 
		throws IOException
	{
		CommPortIdentifier portId 		= null;
		CommPortIdentifier portIdentifier 	= null;

		DCSLogger.info("SerialPortHandler.openSession: getting portId for port=" 
							+ port);

		_maxReadBufferSize 	= 0;

		// First obtain a CommPortIdentifier object for the port we want to open.
		try
		{
			portIdentifier = CommPortIdentifier.getPortIdentifier (port);
		}
		catch (NoSuchPortException e1) 
		{
			// Pass along the original exception as the cause.
			throw new IOException ("Could not find any serial port with name " + port, e1);
		}
		if ( portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL )
			portId = portIdentifier;
		if ( portId == null || portId.getPortType() != CommPortIdentifier.PORT_SERIAL )
			throw new IOException ("Port is not a serial port!");

		try
		{
			// Init our datastructure used to track event's sent from the serial port event
			//    listener.
			_eventQueue		= Collections.synchronizedList( new LinkedList() );

			// We are initialized and ready to read so lets startup the reader thread
			_keepRunning = true;
			// The event queue must exist before addEventListener below, because serialEvent
			// appends to it. The reader thread starts before the port opens and waits on this
			// object until notified.
			_readThread 	= new Thread (this);
			_readThread.start();

			DCSLogger.info("SerialPortHandler.openSession serial port params" +
							": baud=" + baudRate +
							", dataBits=" + dataBits +
							", stopBits=" + stopBits +
							", parity=" + parity);

			// PORT_OPEN_TIMEOUT is in milliseconds
			_serialPort = (SerialPort) portId.open ("ISC-DCS", PORT_OPEN_TIMEOUT);

			// set port parameters
			_serialPort.setSerialPortParams (
											baudRate,
											dataBits,
											stopBits,
											parity
											);

			// register serial port event listener
			_serialPort.addEventListener(this);

			// we want to be notified when info arrives at the port
			_serialPort.notifyOnDataAvailable(true);

			_inputStream 	= _serialPort.getInputStream();
			_outputStream 	= _serialPort.getOutputStream();
		}
		catch (Exception e)
		{
			DCSLogger.error("SerialPortHandler.openSession: " + e);
			_keepRunning = false;
			closeSession();
            // Any failure while opening or configuring the port is rethrown as an IOException
            // carrying only the message text.
            throw new IOException ("SerialPortHandler.openSession: " + e);
		}
			
		DCSLogger.info("SerialPortHandler.openSession: port " + port + " is now open");
	}

	/** 	Closes the serial port.
	 *
	 */
	protected void closeSession ()
	{
		DCSLogger.info("SerialPortHandler.closeSession" +
						" for serial port (maxBuff=" + _maxReadBufferSize + ")");

		// Clearing _keepRunning and then notifying wakes the reader thread. It processes any
		// queued events and then leaves its loop. The notify happens even
		// when no port was open.
		if (isSessionOpen())
		{
			_serialPort.removeEventListener();
			_serialPort.close();
			_inputStream 	= null;
			_outputStream 	= null;
			_serialPort 	= null;
			_keepRunning 	= false;
		}
		synchronized (this)
		{
			this.notify();
		}
	}

	public boolean isSessionOpen()
	{
		boolean rc = false;

		if (_serialPort != null)
			rc = true;

		return rc;
	}

	/**		writeData
	 *			Write all the data in the input buffer out to the serial port, and then
	 * 			flush the buffer.  If the serial port is closed, nothing is written.
	 */
	public void writeData(byte[] data) throws IOException
	{
		DCSLogger.debug("SerialPortHandler.writeData");

		if (isSessionOpen() && (_outputStream != null)) 
		{
			_outputStream.write(data);
			_outputStream.flush();
		}
	}

	/**		readData
	 * 			Copy the data in the read buffer to the data parameter and return
	 * 			the number of bytes copied.  Sleeps READ_BLOCK_INTERVAL first, then
	 * 			polls up to 20 times every READ_SLEEP_INTERVAL for data to arrive.
	 * 			Throws if the buffered data does not fit into the data parameter.
	 */
	public int readData(byte[] data) throws IOException
	{
		// With no data, a call takes READ_BLOCK_INTERVAL plus 20 × READ_SLEEP_INTERVAL, which is
		// 1000 + 2000 = 3000 ms with the defaults, and then returns 0.
		int timerCount	= 20;

		// Ok, this is a proxy for a read blocking function call (due to the timeout)
		// Sleep for this read blocking before going into checking if there is data
		try 
		{
			Thread.sleep(READ_BLOCK_INTERVAL);
		} catch (Exception e){}

		// Ok, now that we went through a simulated read timeout, lets wait as long as we need
		//   for there to appear data in the read buffer.
		while ((_readBufferIndex == 0) && (timerCount > 0))
		{
			try 
			{
				Thread.sleep(READ_SLEEP_INTERVAL);
			} catch (Exception e){}
			timerCount--;
		}

		int length = 0;
		
		// Lock against an incoming read thread
		synchronized (_readLock)
		{
			// data must be at least one byte longer than the buffered count. For example, 100 buffered
			// bytes need an array of 101 bytes.
			if ((_readBufferIndex + 1) > data.length)
				throw new IOException ("SerialPortHandler.readData, buffer too small");

			// Copy the read buffer to the passed in buffer
			length	= _readBufferIndex;
			// Copying and resetting the index under the lock consumes the buffer, so each byte is
			// returned at most once. Bytes arriving after the copy wait for the next call.
			System.arraycopy(_readBuffer, 0, data, 0, _readBufferIndex);
			_readBufferIndex = 0;
		}			
		
		DCSLogger.debug("SerialPortHandler.readData, returning # bytes=" + length);
		
		return length;
	}

	protected void processSerialEvent()
	{
		DCSLogger.debug("SerialPortHandler.processSerialEvent");

		int 		numBytesAvail;
		int			numBytesRead;
		
		// Handles exactly one queued event per call.
		if (_eventQueue.size() > 0)
		{
			SerialPortEvent event = (SerialPortEvent) _eventQueue.remove(0);

			switch (event.getEventType()) 
			{
				case SerialPortEvent.BI:
					DCSLogger.debug("recv'd BI event");
					break;
				case SerialPortEvent.OE:
					DCSLogger.debug("recv'd OE event");
					break;
				case SerialPortEvent.FE:
					DCSLogger.debug("recv'd FE event");
					break;
				case SerialPortEvent.PE:
					DCSLogger.debug("recv'd PE event");
					break;
				case SerialPortEvent.CD:
					DCSLogger.debug("recv'd CD event");
					break;
				case SerialPortEvent.CTS:
					DCSLogger.debug("recv'd CTS event");
					break;
				case SerialPortEvent.DSR:
					DCSLogger.debug("recv'd DSR event");
					break;
				case SerialPortEvent.RI:
					DCSLogger.debug("recv'd RI event");
					break;
				case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
					DCSLogger.debug("recv'd OUTPUT_BUFFER_EMPTY event");
					break;
				case SerialPortEvent.DATA_AVAILABLE:
					try 
					{
						while((numBytesAvail = _inputStream.available()) > 0)
						{
							// Lock the read buffer from other write's from call to the read function
							synchronized(_readLock)
							{
								// DATA will come in spurts, not necessarily a the full packet in 
								//   a single event placed into the queue.
								// ASSUMPTION: The readData() function will be called before the buffer
								//   overruns so there is not a flood of packets before we issue the
								//   primary read data call.
								if ((_readBufferIndex + numBytesAvail) > READ_BUFFER_SIZE)
								{
									// On overflow the buffered bytes are dropped and filling
									// restarts at 0. The flag stays set until isReadBufferOverrun
									// reads it.
									DCSLogger.warning( "read buffer overrun" );
									_readBufferOverrun = true;
									_readBufferIndex				= 0;
								}

								// place the data packet into the read buffer
								numBytesRead = _inputStream.read(_readBuffer, _readBufferIndex, numBytesAvail);
								// The index advances by the bytes actually read, which can be
								// fewer than numBytesAvail.
								_readBufferIndex += numBytesRead;
								
								// for debug purposes
								if (_readBufferIndex > _maxReadBufferSize) 
									_maxReadBufferSize = _readBufferIndex;
							}
							
							DCSLogger.debug("SerialPortHandler.processSerialEvent" +
											" numBytesRead=" + numBytesRead);
						}						
					} 
					catch (IOException e) 
					{
						// A read failure stops draining for this event.
						DCSLogger.error("SerialPortHandler.processSerialEvent: read failed: " + e);
						break;
					}
					break;
				default:
					DCSLogger.warning( "recv'd unknown event type=" 
										+ event.getEventType() );
				break;
			}
		}
		else
		{
			DCSLogger.warning("processSerialEvent called but Queue is empty!");
		}
	}
	
	public boolean isReadBufferOverrun()
	{
		// Reading the flag clears it, so a second call returns false until the next overrun.
		if (_readBufferOverrun)
		{
			_readBufferOverrun = false;
			return true;
		}
		
		return false;
	}

	/**
	 * 	Serial Port Handler Serial Event thread.
	 * 
	 */
	@Override
	public void run()
	{		
		DCSLogger.debug("Read Thread starting");

		try 
		{
			while (_keepRunning)
			{
				synchronized (this)
				{
					// Waits for a notify from serialEvent or closeSession. Any exception,
					// including interruption, ends the thread.
					if (_eventQueue.isEmpty() && _keepRunning)
						this.wait();
				}
				while (!_eventQueue.isEmpty())
					processSerialEvent();
			} 				
		} 
		catch (Exception e) {}

		DCSLogger.debug("Read Thread ending");
	}	
	
	/**
	 *	Implement serial port listener
	 */
	public void serialEvent(SerialPortEvent event) 
	{
		// Add to event queue
		_eventQueue.add(event);
		// wake up processing thread to use event
		synchronized (this)
		{
			// This is called by the serial port library. The event is queued before notify, so the
			// woken thread finds it.
			this.notify();			
		}
	}
	
}
