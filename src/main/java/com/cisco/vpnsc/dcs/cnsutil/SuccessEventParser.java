/*
 * Parses an XML message string with a SAX parser and copies the text of its identifier and
 * config-id elements into a new CNSResponse. toCNSResponse creates the response, registers this
 * object as both content and error handler, and parses. startElement records the element name and
 * clears the identifier buffer, and characters stores non-blank text into the response. The
 * response, the current element and the buffer are instance fields reused by each call, so one
 * instance handles one parse at a time.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SuccessEventParser extends DefaultHandler
{
	/**
	 * These names are compared against the qualified name, so a prefixed element such as
	 * x:identifier does not match.
	 */
	private static String EL_IDENTIFIER = "identifier";
	private static String EL_CONFIG_ID = "config-id";
	private CNSResponse cnsResponse;
	
	private String currentElement;
	
	private StringBuffer identifierText = new StringBuffer();
	
	
	// -----------------------------------------------------------------------------------------
	// SAX ContentHandler (DefaultHandler) methods; all but startElement and characters are no-ops.
	public void processingInstruction( String target, String data )
	{
	}
	public void startDocument()
	{
	}
	public void startElement( String uri, String local, String name, Attributes attributes )
	{
		// endElement does not clear this, so text that follows a closing tag is still credited to
		// the last element started.
		currentElement = name;
		identifierText.setLength( 0 );
	}
	public void endElement( String uri, String local, String name )
	{
	}
	public void characters( char ch[], int start, int length )
	{
		// SAX may deliver one text node in several calls. Identifier chunks are collected per
		// element; each non-blank config-id chunk overwrites the field, so a split config-id
		// keeps only its last piece.
		String str = new String( ch, start, length );
		if ( EL_IDENTIFIER.equals(currentElement) )
			identifierText.append( str );
		str = str.trim();
		DCSLogger.debug( "element = "+currentElement+", characters = "+str );
		
		// Whitespace-only chunks, such as indentation between elements, never overwrite a stored
		// value.
		if ( str.equals("") )
		{
			// Do nothing.
		}
		else if ( currentElement.equals(EL_IDENTIFIER) )
		{
			DCSLogger.debug( "Setting value for "+EL_IDENTIFIER );
			// The identifier is set again from the whole buffer on each chunk, so chunks "ab" and
			// "cd" leave identifier "abcd".
			cnsResponse.setIdentifier( identifierText.toString().trim() );
		}
		else if ( currentElement.equals(EL_CONFIG_ID) )
		{
			DCSLogger.debug( "Setting value for "+EL_CONFIG_ID );
			cnsResponse.setConfigId( str );
		}
		
		return;
	}
	public void ignorableWhitespace( char ch[], int start, int length )
	{
	}
	public void endDocument()
	{
	}
	// -----------------------------------------------------------------------------------------

	// -----------------------------------------------------------------------------------------
	// Log SAX warnings at debug level instead of printing them on standard error:
	public void warning( SAXParseException ex )
	{
		DCSLogger.debug( "warning" );
		return;
	}
	// -----------------------------------------------------------------------------------------

	// Name of the default SAX parser class which should be on the classpath.
	private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

	public SuccessEventParser()
	{
	}

	public CNSResponse toCNSResponse( String a_msgData ) throws Exception
	{
		// A fresh response on every call keeps values from an earlier parse out of this one.
		cnsResponse= new CNSResponse();
		
		try
		{
			// If Xerces is absent this throws ClassNotFoundException, which the catch below prints
			// and rethrows.
			XMLReader parser = (XMLReader)Class.forName( DEFAULT_PARSER_NAME ).newInstance();
			// Do not resolve external entities or DTDs.
			parser.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			parser.setContentHandler( this );
			// Only warning is overridden here. Recoverable errors fall to DefaultHandler, which
			// ignores them, and fatal errors are thrown by it.
			parser.setErrorHandler( this );          
			parser.parse( new InputSource( new StringReader( a_msgData ) ) );
		}
		catch ( Exception e )
		{
			DCSLogger.debug( "Exception: "+e );
			e.printStackTrace( System.err );
			throw e;
		}
		
		return( cnsResponse );
	}

	public static void main( String[] argv )
	{
		String fileName = argv[0];
		
		try
		{
			File f = new File(fileName);
			// The int cast limits the file to under 2 GB. The whole file is read into memory and
			// decoded with the default charset.
			int size = (int)f.length();
			byte[] data = new byte[size];
		
			DataInputStream in = new DataInputStream( new FileInputStream(f) );
			in.readFully(data);
			in.close();
 		
			String content = new String( data, 0, size );
			SuccessEventParser handler = new SuccessEventParser();
			CNSResponse resp = handler.toCNSResponse( content );
			// This output appears only when debug logging is enabled.
			DCSLogger.debug( "CNSResponse = [\n"+
				"subject = "+resp.getSubject()+"\n"+
				"identifier = "+resp.getIdentifier()+"\n"+
				"config-id = "+resp.getConfigId()+"\n"+
				"line-number = "+resp.getLineNum()+"\n"+
				"error-message = "+resp.getErrorMsg()+"]" );
		}
		catch ( Exception e )
		{
			DCSLogger.debug( "Exception:" );
			e.printStackTrace();
		}
		return;
	}
}
