/*
 * Posts form data over HTTP to a CNS server to import or remove templates and devices. A
 * constructor builds one HTTPConnection, either from a host string or from a host and port, and
 * every request method reuses it, optionally after addBasicAuthorization has added credentials.
 * Each request method fills an NVPair array, posts it to one of the path constants, and turns any
 * status of 300 or higher into an Exception after logging the reason line and the body. I/O and
 * module failures are logged and rethrown unchanged.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;
import com.cisco.vpnsc.dcs.cnsutil.HTTPClient.HTTPConnection;
import com.cisco.vpnsc.dcs.cnsutil.HTTPClient.HTTPResponse;
import com.cisco.vpnsc.dcs.cnsutil.HTTPClient.ModuleException;
import com.cisco.vpnsc.dcs.cnsutil.HTTPClient.NVPair;

import java.io.IOException;
import java.net.URL;

public class RainMakerClient
{
	/**
	 * Shared by every request method and set only by the constructors.
	 */
	private HTTPConnection con = null;
	private HTTPResponse response = null;
	private String host = null;
	/**
	 * Stays 80 with the one-argument constructor, even when the host string carries its own port.
	 */
	private int port = 80;

	/**
	 * Request paths passed to Post as the target of each form submission.
	 */
	public static final String IMPORT_TEMPLATE = "/cns/ImportTemplate";
	public static final String REMOVE_TEMPLATE = "/cns/RemoveTemplate";
	public static final String IMPORT_DEVICE = "/cns/ImportDevice";
	public static final String REMOVE_DEVICE = "/cns/RemoveDevice";
	public static final String CLI_EXEC_CMD = "/cns/CliExecCmd";
	

	/**
	 * Constructor
	 * 
	 * @param host
	 *            host (and optional port) of the CNS server
	 */
	public RainMakerClient( String host ) throws Exception
	{
		DCSLogger.debug( "Entering RainMakerClient constructor" );

		this.host = host;

		try
		{
			DCSLogger.debug("RainMakerClient:Entering Try");
			// The host string may include a port: "cns1:8080" parses to host cns1 and port 8080,
			// while "cns1" alone makes getPort return -1. A malformed string throws
			// MalformedURLException, which the catch below logs and rethrows.
			URL url = new URL("http://"+host);
			DCSLogger.debug("RainMakerClient:URL is : "+url);
			DCSLogger.debug("RainMakerClient:url.getProtocol is: "+url.getProtocol());
			DCSLogger.debug("RainMakerClient:url.getHost is: "+url.getHost());
			DCSLogger.debug("RainMakerClient:url.getPort is: "+url.getPort());
			con = new HTTPConnection(url);
			DCSLogger.debug("RainMakerClient: AFTER new HTTPConnection ");

		}
		catch ( Exception e )
		{
			DCSLogger.debug( "Failed to create HTTPConnection to " + host );
			DCSLogger.debug( "Exiting RainMakerClient constructor" );
			// Rethrowing here means the constructor never completes without a connection.
			throw e;
		}

		DCSLogger.debug( "Made HTTPConnection to " + host );
		DCSLogger.debug( "Exiting RainMakerClient constructor" );

		return;
	}

	public RainMakerClient( String host, int port ) throws Exception
	{
		DCSLogger.debug( "Entering RainMakerClient constructor" );

		this.host = host;
		this.port = port;
		
		try
		{
			con = new HTTPConnection( host, port );
		}
		catch ( Exception e )
		{
			DCSLogger.debug( "Failed to create HTTPConnection to " + host + " on port " + port );
			DCSLogger.debug( "Exiting RainMakerClient constructor" );
			throw e;
		}

		DCSLogger.debug( "Exiting RainMakerClient constructor" );

		return;
	}

	/**
	 * Add basic authorization to connection
	 */
	public void addBasicAuthorization( String realm, String username, String password )
	{
		DCSLogger.debug( "Entering RainMakerClient.addBasicAuthorization" );
		// With no connection this only logs and does not throw.
		if ( con != null )
		{
			con.addBasicAuthorization( realm, username, password );
		}
		else
		{
			DCSLogger.debug( "The connection is null." );
		}
		DCSLogger.debug( "Exiting RainMakerClient.addBasicAuthorization" );

		return;
	}

	/**
	 * Import new template to CNS server
	 * 
	 */
	public void importTemplate( String fileName, String content, boolean canOverWrite ) throws Exception
	{
		DCSLogger.debug( "Entering RainMakerClient.importTemplate" );

		try
		{
			DCSLogger.debug( "Entering RainMakerClient importTemplate try" );

			// Three pairs are sent: the file name, its content and the overwrite flag.
			NVPair[] formData = new NVPair[3];

			formData[0] = new NVPair( "templateFileName", fileName );
			formData[1] = new NVPair( "templateFileContent", content );

			// canOverWrite is ignored; templates are always overwritten.
			formData[2] = new NVPair( "canOverwrite", "true" );

			DCSLogger.debug("Entering RainMakerClient importTemplate BEFORE POST");
			HTTPResponse rsp = con.Post( IMPORT_TEMPLATE, formData );
			DCSLogger.debug("Entering RainMakerClient importTemplate AFTER POST");
                        
			// Any status from 300 up, redirects such as 302 included, counts as failure. The
			// thrown message is only the reason line, and the body goes to the error log. This
			// plain Exception is neither an IOException nor a ModuleException, so it passes the
			// catch blocks below without being logged a second time.
			if ( rsp.getStatusCode() >= 300 )
			{
				DCSLogger.error( "Received Error: " + rsp.getReasonLine() );
				// The body bytes are decoded with the platform default charset.
				DCSLogger.error( new String( rsp.getData() ) );

				Exception e = new Exception( rsp.getReasonLine() );
				DCSLogger.debug( "Exiting RainMakerClient.importTemplate" );
				throw e;
			}
		}
		catch ( IOException ioe )
		{
			// Logged and then rethrown unchanged, so callers still see the original exception
			// type.
			DCSLogger.error( ioe.toString() );
			DCSLogger.debug( "Exiting RainMakerClient.importTemplate" );
			throw ioe;
		}
		catch ( ModuleException me )
		{
			DCSLogger.error( "Error handling request: " + me.getMessage() );
			DCSLogger.debug( "Exiting RainMakerClient.importTemplate" );
			throw me;
		}

		return;
	}

	/**
	 * Remove a CNS template
	 * 
	 */
	public void removeTemplate( String fileName ) throws Exception
	{
		DCSLogger.debug( "Entering RainMakerClient.removeTemplate" );
		try
		{
			NVPair[] formData = new NVPair[1];

			formData[0] = new NVPair( "templateFileName", fileName );

			// Follows the same failure rule as importTemplate: a status of 300 or more throws with
			// the reason line as the message.
			HTTPResponse rsp = con.Post( REMOVE_TEMPLATE, formData );

			if ( rsp.getStatusCode() >= 300 )
			{
				DCSLogger.error( "Received Error: " + rsp.getReasonLine() );
				DCSLogger.error( new String( rsp.getData() ) );
				Exception e = new Exception( rsp.getReasonLine() );
				DCSLogger.debug( "Exiting RainMakerClient.removeTemplate" );
				throw e;
			}

		}
		catch ( IOException ioe )
		{
			DCSLogger.error( ioe.toString() );
			DCSLogger.debug( "Exiting RainMakerClient.removeTemplate" );
			throw ioe;
		}
		catch ( ModuleException me )
		{
			DCSLogger.error( "Error handling request: " + me.getMessage() );
			DCSLogger.debug( "Exiting RainMakerClient.removeTemplate" );
			throw me;
		}

		return;
	}

	/**
	 * Create a new device to CNS server
	 * 
	 */
	public void addNewDevice( String deviceName, String configID, String fileName, String content, boolean canOverWrite ) throws Exception
	{
		DCSLogger.debug( "Entering RainMakerClient.addNewDevice" );

		DCSLogger.debug( "deviceName = " + deviceName );
		DCSLogger.debug( "configID = " + configID );
		DCSLogger.debug( "fileName = " + fileName );
		DCSLogger.debug( "fileContent = " + content );

		try
		{
			DCSLogger.debug("RainMakerClient:ENTER TRY");
			// Five pairs: the device identity (deviceName and configID), followed by the template
			// name, its content and the overwrite flag.
			NVPair[] formData = new NVPair[5];

			formData[0] = new NVPair( "deviceName", deviceName );
			formData[1] = new NVPair( "configID", configID );
			formData[2] = new NVPair( "templateFileName", fileName);
			formData[3] = new NVPair( "templateFileContent", content );
			// canOverWrite is ignored; existing devices are never overwritten.
			formData[4] = new NVPair( "canOverwrite", "false" );
              
			DCSLogger.debug("RainMakerClient:Before POST");
			HTTPResponse rsp = con.Post( IMPORT_DEVICE, formData );
			DCSLogger.debug("RainMakerClient:After POST, rsp is: "+rsp);

			if ( rsp.getStatusCode() >= 300 )
			{
				String reasonLine = rsp.getReasonLine();
				DCSLogger.error( "Received Error: " + reasonLine);
				String data = new String( rsp.getData() );
				DCSLogger.error( data );
				// Unlike the other requests, the exception message here is the response body
				// rather than the reason line, so callers see the server's own error text.
				Exception e = new Exception( data );
				DCSLogger.debug( "Exiting RainMakerClient.addNewDevice" );
				throw e;
			}
		}
		catch ( IOException ioe )
		{
			DCSLogger.error( ioe.toString() );
			DCSLogger.debug( "Exiting RainMakerClient.addNewDevice" );
			throw ioe;
		}
		catch ( ModuleException me )
		{
			DCSLogger.error( "Error handling request: " + me.getMessage() );
			DCSLogger.debug( "Exiting RainMakerClient.addNewDevice" );
			throw me;
		}

		return;
	}

	/**
	 * Remove a CNS Device
	 * 
	 */
	public void removeDevice( String deviceName, String configID ) throws Exception
	{
		DCSLogger.debug( "Entering RainMakerClient.removeDevice" );
		try
		{
			NVPair[] formData = new NVPair[2];

			// The device is identified by the same deviceName and configID pair that addNewDevice
			// sends.
			formData[0] = new NVPair( "deviceName", deviceName );
			formData[1] = new NVPair( "configID", configID );

			HTTPResponse rsp = con.Post( REMOVE_DEVICE, formData );

			if ( rsp.getStatusCode() >= 300 )
			{
				DCSLogger.error( "Received Error: " + rsp.getReasonLine() );
				DCSLogger.error( new String( rsp.getData() ) );

				Exception e = new Exception( rsp.getReasonLine() );
				DCSLogger.debug( "Exiting RainMakerClient.removeDevice" );
				throw e;
			}
		}
		catch ( IOException ioe )
		{
			DCSLogger.error( ioe.toString() );
			DCSLogger.debug( "Exiting RainMakerClient.removeDevice" );
			throw ioe;
		}
		catch ( ModuleException me )
		{
			DCSLogger.error( "Error handling request: " + me.getMessage() );
			DCSLogger.debug( "Exiting RainMakerClient.removeDevice" );
			throw me;
		}

		return;
	}

	public String getHost()
	{
		return this.host;
	}

	/**
	 * Only the stored name changes; con still targets the host given to the constructor.
	 */
	public void setHost( String host )
	{
		this.host = host;
	}
}
