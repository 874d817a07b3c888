/*
 * Extracts failure details from a CNS configuration failure message into a CNSResponse using a SAX
 * parser. toCNSResponse creates a fresh CNSResponse, registers this handler and parses the string;
 * startElement remembers the element name and characters stores trimmed text under identifier,
 * config-id, line-number or error-message. No result flag is ever set, so the returned response
 * always reports FAILURE.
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

public class FailureEventParser extends DefaultHandler
{
    private static String EL_IDENTIFIER          = "identifier";
    private static String EL_CONFIG_ID           = "config-id";
    private static String EL_LINE_NUMBER         = "line-number";
    private static String EL_ERROR_MESSAGE       = "error-message";

    private CNSResponse cnsResponse;
    /**
     * Not cleared in endElement, so non-blank text after a closing tag is stored under the most
     * recently opened element if that is one of the four names.
     */
    private String currentElement;

    private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    public void processingInstruction(String target, String data)
    {
    }

    public void startDocument()
    {
    }

    public void startElement(String uri, String local, String name, Attributes attributes)
    {
        currentElement = name;
    }

    public void endElement(String uri, String local, String name)
    {
    }

    /**
     * Text is trimmed and blank chunks skipped, so indentation between tags is never stored; when
     * SAX splits one element's text over several calls, only the last non-blank chunk remains,
     * since each setter replaces the value.
     */
    public void characters(char[] ch, int start, int length)
    {
        String str = new String(ch, start, length).trim();
        DCSLogger.debug("element = " + currentElement +
            ", characters = " + str);

        if (str.equals("")) return;

        if (currentElement.equals(EL_IDENTIFIER))
        {
            DCSLogger.debug("Setting value for " + EL_IDENTIFIER);
            cnsResponse.setIdentifier(str);
        }
        else if (currentElement.equals(EL_CONFIG_ID))
        {
            DCSLogger.debug("Setting value for " + EL_CONFIG_ID);
            cnsResponse.setConfigId(str);
        }
        else if (currentElement.equals(EL_LINE_NUMBER))
        {
            DCSLogger.debug("Setting value for " + EL_LINE_NUMBER);
            cnsResponse.setLineNum(str);
        }
        else if (currentElement.equals(EL_ERROR_MESSAGE))
        {
            DCSLogger.debug("Setting value for " + EL_ERROR_MESSAGE);
            cnsResponse.setErrorMsg(str);
        }
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
    {
    }

    public void endDocument()
    {
    }

    public void warning(SAXParseException ex)
    {
        DCSLogger.debug("warning");
    }

    /**
     * Each call replaces cnsResponse, so the returned object holds only this message's values;
     * parser creation or parse failures are logged and rethrown.
     */
    public CNSResponse toCNSResponse(String a_msgData) throws Exception {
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

    // For testing purpose.
    public static void main (String argv[])
    {
      // Expects the path of a file holding one message as the first argument; the whole file is
      // read, decoded with the platform default charset and parsed, then the fields are logged.
      String fileName = argv[0];
      try
      {
        File f = new File(fileName);
        int size = (int) f.length();
        byte data[] = new byte[size];
        DataInputStream in = new DataInputStream(new FileInputStream(f));
        in.readFully(data);
        in.close();
        String content = new String (data, 0, size);
        FailureEventParser handler =
            new FailureEventParser();

        CNSResponse resp = handler.toCNSResponse(content);

        DCSLogger.debug("CNSResponse = " +
            "[\n" +
            "subject = " + resp.getSubject() +
            "\nidentifier = " + resp.getIdentifier() +
            "\nconfig-id = " + resp.getConfigId() +
            "\nline-number = " + resp.getLineNum() +
            "\nerror-message = "  + resp.getErrorMsg() +
            "]");
      }
      catch (Exception e)
      {
        DCSLogger.debug("Exception:");
        e.printStackTrace();
      }
    }
}
