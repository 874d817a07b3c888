/*
 * Parses a fragment of argList/arg XML into a Vector of nvPair objects, one for each element that
 * carries attributes. decodeXML2NVPair puts an inline DTD in front of the input, builds the parser
 * by class name, registers this object as both content and error handler and runs the parse.
 * During the parse only startElement adds to nvPairVector; text and end events are ignored. The
 * vector is a public instance field that is never cleared, so each call on the same handler
 * appends to the same vector and returns it.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil;

import com.cisco.vpnsc.dcs.DCSLogger;

import java.io.StringReader;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class implements the SAX event callbacks
 * for parsing the name values from XML.
 */
public class RBMXMLHandler
    extends DefaultHandler
{
    /**
     * Holds every pair this handler has gathered across all parses, in document order; callers get
     * this same object back.
     */
    public Vector nvPairVector = new Vector();

    private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    public RBMXMLHandler()
    {
        super();
    }

    /////////////////////////////////////////////////////////////////////
    // Event handlers.
    /////////////////////////////////////////////////////////////////////
    //
    // ContentHandler methods
    //
    public void processingInstruction(String target, String data)
    {

    } // processingInstruction(String,String)

    public void startDocument()
    {

    } // startDocument

    /**
     * Builds one nvPair for each element with at least one attribute; an element with none, such
     * as argList, adds nothing. The attribute whose local name is "name" sets attrName and every
     * other attribute overwrites attrValue. For arg with name="a" value="b" the pair is ("a","b");
     * with several non-name attributes the last one wins.
     */
    public void startElement(String uri, String local, String name,
        Attributes attributes)
    {


        int len = attributes.getLength();
		nvPair idVal = new nvPair();
        String currVal = new String();

		/* <args> got parsed. Just token it as it is for now */
		if(len != 0)
		{
       		for (int index = 0; index < len; index++)
    		{
        		currVal = attributes.getLocalName(index);
                if(currVal.equals("name"))
                    idVal.attrName = attributes.getValue(index);
 				else
                    idVal.attrValue = attributes.getValue(index);

			}
			nvPairVector.add(idVal);
 		}

    } // startElement(String,String,String)

    /**
     * Element text is dropped, so only attribute values reach the vector.
     */
    public void characters(char ch[], int start, int length)
    {
        return ;

    } // characters(char[],int,int)

    public void ignorableWhitespace(char ch[], int start, int length)
    {
        return ;

    } // ignorableWhitespace(char[],int,int)

    public void endElement(String uri, String local, String name)
    {

    } // endElement(String,String,String)

    public void endDocument()
    {

    } // endDocument()
	 public void warning( SAXParseException exception )
	 {
	 	 DCSLogger.debug("warning");

	 }

    //
    // Public methods
    //
    public Vector decodeXML2NVPair(String a_inXML)
    {
		// This prolog already holds the XML declaration and the DOCTYPE, so a_inXML is expected to
		// start at the argList element itself.
		String dtd = "<?xml version=\"1.0\"?> \n" +
				     "<!DOCTYPE argList [ \n" +
					 "<!ELEMENT argList (arg+)> \n" +
					 "<!ELEMENT arg (#PCDATA)> \n" +
					 "<!ATTLIST arg name CDATA #IMPLIED> \n" +
					 "<!ATTLIST arg value CDATA #IMPLIED> \n" +
					 "]> \n";
		String compXML = dtd + a_inXML;
        try {

    		XMLReader parser = (XMLReader) Class.forName(DEFAULT_PARSER_NAME).newInstance();
            // These three features stop the parser from reading external entities or an external
            // DTD, so the inline DTD is the only one used.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
             // Parser must know about this handler for callback routines
   		    parser.setContentHandler(this);
            // Error handler is used for warnings and fatal errors
            parser.setErrorHandler(this);

			String doc = "VnmAppRepository.xml";

    		InputSource inputSource = new InputSource(new StringReader(compXML));
    		parser.parse(inputSource);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);

        }
		return(nvPairVector);

	}

}
