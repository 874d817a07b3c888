/*
 * Parses XML messages from CNS with a SAX parser and fills in either a CNSResponse or a
 * CNSExecCommandResponse. toCNSResponse and toCNSExecCommandResponse each create a fresh result
 * object, register this handler for content and errors, and parse the message string. startElement
 * records the element name and sets the configuration result flag, and characters routes the
 * element text into the matching field. Both results live in fields of the same instance, so one
 * handler must not parse two messages at once.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An XML event hanlder for sax that will update a supplied CNSResponse
  * instance as it encounters elements.
 */
public class CNSXmlEventHandler extends DefaultHandler
{
    /**
     * Element names matched exactly against the qualified name SAX passes to startElement; the
     * config names feed CNSResponse and the exec names feed CNSExecCommandResponse.
     */
    private static String EL_IDENTIFIER          = "identifier";
    private static String EL_CONFIG_ID           = "config-id";
    private static String EL_LINE_NUMBER         = "line-number";
    private static String EL_ERROR_MESSAGE       = "error-message";
    private static String EL_WARNING_MESSAGE     = "warning-message";
    private static String EL_CONFIG_FAILURE      = "config-failure";
    private static String EL_CONFIG_SUCCESS      = "config-success";
    private static String EL_CONFIG_WARNING      = "config-warning";
   
    private static String EL_EXEC_CMD_IDENTIFIER_EXEC  = "identifier-exec";
    private static String EL_EXEC_CMD_STATUS  = "status";
   private static String EL_EXEC_CMD_RESPONSE = "response";
    private static String EL_EXEC_CMD_EXEC_CMD_RSP     = "exec-cmd-response";

  
    /**
     * Only toCNSResponse creates this, so the config elements written into it need that method to
     * have run on this instance.
     */
    private CNSResponse cnsResponse;
    /**
     * Only toCNSExecCommandResponse creates this; the identifier-exec, status and response
     * elements are stored here.
     */
    private CNSExecCommandResponse cnsExecResponse;
    /**
     * Cleared in endElement, so text after a closing tag is not stored under the last opened
     * element.
     */
    private String currentElement;

    /**
     * Loaded reflectively, so this Xerces class must be on the classpath or both parse methods
     * throw.
     */
    private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    public void processingInstruction(String target, String data)
    {
    }

    public void startDocument()
    {
    }

    /**
     * The result flag comes from which element opens, not from its text: a message with none of
     * the three config elements leaves the default FAILURE.
     */
    public void startElement(String uri, String local, String name, Attributes attributes)
    {
        currentElement = name;
        if(currentElement.equals(EL_CONFIG_FAILURE))
        {
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting Result as FAILURE");
            cnsResponse.setResultFlag(CNSResponse.FAILURE);
        }
        else if (currentElement.equals(EL_CONFIG_SUCCESS))
        {
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting Result as SUCCESS");
            cnsResponse.setResultFlag(CNSResponse.SUCCESS);
        }
        else if (currentElement.equals(EL_CONFIG_WARNING))
        {
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting Result as WARNING");
            cnsResponse.setResultFlag(CNSResponse.WARNING);
        }
        
        
        
    }

    public void endElement(String uri, String local, String name)
    {
        currentElement = "";
    }

    /**
     * SAX may split one element's text over several calls, so identifier and response text are
     * appended chunk by chunk while the other fields keep only the last chunk. Text is not
     * trimmed, so whitespace inside a matched element is kept.
     */
    public void characters(char[] ch, int start, int length)
    {
        String str = new String(ch, start, length);        
 		DCSLogger.debug("LENGTH IS :" + length);

        DCSLogger.debug("element = " + currentElement +
            ", characters = " + str);
		
		if (str.equals("")) return;
	    
        if (currentElement.equals(EL_IDENTIFIER))
        {
        	
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_IDENTIFIER);
            cnsResponse.setIdentifier(cnsResponse.getIdentifier() + str);
        }
        else if (currentElement.equals(EL_CONFIG_ID))
        {
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_CONFIG_ID);
            cnsResponse.setConfigId(str);
        }
        else if (currentElement.equals(EL_LINE_NUMBER))
        {
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_LINE_NUMBER);
            cnsResponse.setLineNum(str);
        }
        else if (currentElement.equals(EL_ERROR_MESSAGE))
        {
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_ERROR_MESSAGE);
            
            DCSLogger.debug(">>GETTING ERROR MESSAGE: " + str);
            String errorMessage = str;
            
            cnsResponse.setErrorMsg(errorMessage);
        }
        else if (currentElement.equals(EL_WARNING_MESSAGE))
        {
            DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_WARNING_MESSAGE);
            cnsResponse.setWarningMsg(str);
        }
        else if (currentElement.equals(EL_EXEC_CMD_IDENTIFIER_EXEC))
        {
        	DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_EXEC_CMD_IDENTIFIER_EXEC);
        	cnsExecResponse.setConfigId(str);
        }
        else if(currentElement.equals(EL_EXEC_CMD_STATUS))
        {
        	DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_EXEC_CMD_STATUS);
        	// Only the exact lowercase words match; other text, such as " success" with
        	// surrounding whitespace, leaves the flag unchanged.
        	if (str.equals("success")) cnsExecResponse.setResultFlag(CNSExecCommandResponse.SUCCESS);
        	else if (str.equals("warning")) cnsExecResponse.setResultFlag(CNSExecCommandResponse.WARNING);
        	else if (str.equals("failure")) cnsExecResponse.setResultFlag(CNSExecCommandResponse.FAILURE);
        	
            
        }
        
        else if(currentElement.equals(EL_EXEC_CMD_RESPONSE))
        {
        	DCSLogger.debug("CNSXmlEventHandler : " +
                "Setting value for " + EL_EXEC_CMD_RESPONSE);
            
        	DCSLogger.debug("CNSXmlEventHandler : " +
                "TO: "+str);
            // Each chunk is appended, so chunks "line1\n" and "line2" give the response
            // "line1\nline2".
            cnsExecResponse.setResponse(str);
        }
        	
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
    {
        // Just ignore for now.
    }

    public void endDocument()
    {
    }

    /**
     * Parser warnings are only logged; error and fatalError keep the DefaultHandler behaviour, so
     * recoverable errors are ignored and fatal errors end the parse with a SAXParseException.
     */
    public void warning(SAXParseException ex)
    {
        DCSLogger.debug("CNSXmlEventHandler: warning");
    }

    /**
     * Resets cnsResponse before parsing so values from an earlier message on this handler don't
     * carry over; any failure, including a missing parser class, is logged and rethrown.
     */
    public CNSResponse toCNSResponse(String a_msgData) throws Exception
    {
        cnsResponse = new CNSResponse();
        XMLReader parser;

        try
        {
            parser = (XMLReader) Class.forName(DEFAULT_PARSER_NAME).newInstance();
            // Do not resolve external entities from the message
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
            parser.parse(new InputSource(new StringReader(a_msgData)));
        }
        catch (Exception e)
        {
            DCSLogger.debug("Exception: " + e);
            e.printStackTrace(System.err);
            throw e;
        }

        return cnsResponse;
    }
    // added for cns execComand feature
    public CNSExecCommandResponse toCNSExecCommandResponse (
    	String a_msgData)
    	throws Exception
    	{
        	// Creates the fresh exec result that this parse fills and returns, so text from an
        	// earlier exec message is not appended to.
        	cnsExecResponse = new CNSExecCommandResponse();
        	cnsExecResponse.setResponse("");
        	DCSLogger.debug("CNSXmlEventHandler: AGAIN SET RESPONSE TO ZERO");

        	XMLReader parser;

        	try
        	{
            		parser = (XMLReader) Class.forName(DEFAULT_PARSER_NAME).newInstance();
            		// Do not resolve external entities from the message
            		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            		parser.setContentHandler(this);
            		parser.setErrorHandler(this);
            		parser.parse(new InputSource(new StringReader(a_msgData)));

        	}
        	catch (Exception e)
        	{
            		DCSLogger.debug("Exception: " + e);
            		e.printStackTrace(System.err);
            		throw e;
        	}

        return cnsExecResponse;
    	}
}
