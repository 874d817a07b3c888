package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml;

import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 *      Class name      : VnmXmlElementHandler
 *      File name       : VnmXmlElementHandler.java
 */
/**
 * VnmXmlElementHandler is an abstract class that should be sub-classed
 * to handle all the elements in a VnmXmlHandler. The methods startElement
 * and endElement are called by VnmXmlHandler at the start and end tag
 * of the "element".
 */
public abstract class VnmXmlElementHandler {

    /**
     * Does nothing by default; subclasses override it to act on the end tag.
     */
    public void endElement(String a_name) {
    }

    // ------------- Attribute Handling ----------
    private static final String EMPTY_STR = "";
    private Hashtable attributeTable;

    /**
     * Never returns null. A missing attribute, or a call before any start element, gives the empty
     * string.
     */
    public String getAttributeValue(String attr_name) {
        String s = null;
        if (attributeTable != null)
          s = (String) attributeTable.get(attr_name);
        return s != null ? s : EMPTY_STR;
    }

    /**
     * The table is rebuilt on every start tag, so values reflect only the latest element seen by
     * this handler. Keys are local names, and a repeated name keeps the last value.
     */
    public void startElement(String a_name, Attributes a_attrs) {
        // build attribute table
        attributeTable = new Hashtable();
        for (int i = 0; i < a_attrs.getLength(); i++) {
          attributeTable.put(a_attrs.getLocalName(i), a_attrs.getValue(i));
        }
    }
} // class VnmXmlElementHandler
