package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *      Class name      : VnmXmlHandler
 *      File name       : VnmXmlHandler.java
 */
/**
 * This is a SAX 2.0 handler for parsing VNM XML message. 
 * The VnmXmlHandler contains a table of xml element handlers.
 * VnmXmlHandler will dispatch a XML element callback to the
 * appropriate element handler.
 *
 */
public class VnmXmlHandler extends DefaultHandler {

    // ----- Constructor -----
    /**
     * super class (DefaultHandler) does not throw any exceptions
     */
    public VnmXmlHandler() throws UnsupportedEncodingException {
    }

    // =================== Content Handler ===================

    public void processingInstruction(String target, String data) {
    }

    public void startDocument() {
    }

    /**
     * Handlers are looked up by the qualified name, not the local name. Elements with no
     * registered handler are skipped.
     */
    public void startElement(String uri, String local, String name, 
                             Attributes attrs)  {
        VnmXmlElementHandler handler =
          (VnmXmlElementHandler) elementHandlerTab.get(name);
        // this can be null if no element handler has been registered
        if (handler != null)
          handler.startElement(name, attrs);
    }

    /**
     * Character data is dropped, so element handlers see only attributes.
     */
    public void characters(char[] ch, int start, int length) {
    }

    public void ignorableWhitespace(char[] ch, int start, int length) {
        // ignore these
    }

    public void endElement(String uri, String local, String name) {
        VnmXmlElementHandler handler =
          (VnmXmlElementHandler) elementHandlerTab.get(name);
        if (handler != null)
          handler.endElement(name);
    }

    public void endDocument() {
    }
    // =================== Error Handler ===================

    public void warning(SAXParseException ex) {
    }

    /**
     * Parser errors are not recorded. Only exceptions passed to addException appear in
     * getExceptionList.
     */
    public void error(SAXParseException ex) {
    }

    public void fatalError(SAXParseException ex)
    throws SAXException {
    }
    
    // --------------------- implementation methods ---------------
    
    // element name -> element handler
    private Hashtable elementHandlerTab = new Hashtable();

    /**
     * One handler per element name. A later registration for the same name replaces the earlier
     * one.
     */
    public void addElementHandler(String a_el, VnmXmlElementHandler a_hdlr) {
      elementHandlerTab.put(a_el, a_hdlr);
    }

    // ---------------- exception handling -------------------
    /**
     * linked-list of exceptions encountered during parse
     */
    private LinkedList parseExceptionList;
    
    /**
     * Called by apps at the end of parse to check if there are any 
     * exceptions from the parse events.
     */
    public Exception[] getExceptionList() {
        // Returns null, not an empty array, when addException was never called.
        if (parseExceptionList != null)
        {
            Exception[] exarr = new Exception[parseExceptionList.size()];
            ListIterator iter = parseExceptionList.listIterator(0);
            int i=0;
            while (iter.hasNext())
              exarr[i++] = (Exception) iter.next();
            return exarr;
        }
        return null;
    }

    /**
     * The list is created on first use and keeps exceptions in the order they were added.
     */
    public void addException(Exception ex) {
        if (parseExceptionList == null) {
          parseExceptionList = new LinkedList();
        }
        // TODO: construct VnmException and store it inside parseExceptionList
        parseExceptionList.addLast(ex);
    }

    /**
     * Fully qualified class name of the Xerces SAX parser, for callers that load the parser by
     * name.
     */
    public static final String DEFAULT_PARSER_NAME =
        "org.apache.xerces.parsers.SAXParser";
} // class VnmXmlHandler
