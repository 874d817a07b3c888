/*
 * Pairs an enumeration name with its integer value and renders the pair either as debug text or as
 * an XML element.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * XML param value
 */
public class VnmEnumValue
  extends VnmPrintable implements Serializable
{
    private String name;
    private Integer value;

    public VnmEnumValue(String a_name, int a_value)
    {
        name = a_name;
        // Stored boxed; getInt unboxes it and getString gives its decimal text.
        value = new Integer(a_value);
    }

    public String getName()
    {
        return name;
    }
    public Integer getValue()
    {
        return value;
    }
    public int getInt()
    {
        return value.intValue();
    }
    public String getString ()
    {
        return value.toString ();
    }

    /**
     * Writes the name and the value on one line: for ("red", 2) it writes the name label and
     * "red", then ", ", the VALUE label, " = " and "2".
     */
    public void toStringBuffer( StringBuffer a_strbuf, int tab )
    {
        tabEq( a_strbuf, tab, VnmParamXmlDef.NAME);
        a_strbuf.append( name );
        a_strbuf.append( ", " );
        a_strbuf.append( VnmParamXmlDef.VALUE );
        a_strbuf.append( " = " );
        a_strbuf.append(value.toString());
    }

    /**
     * Emits an ENUM element with NAME and VALUE attributes and no content, closed right after its
     * start tag.
     */
    public void toXmlBuffer( VnmXmlBuffer a_xmlbuf )
    {
        a_xmlbuf.beginStartElement( VnmParamXmlDef.ENUM );
        a_xmlbuf.addElementAttr( VnmParamXmlDef.NAME, name );
        a_xmlbuf.addElementAttr( VnmParamXmlDef.VALUE, value.toString() );
        a_xmlbuf.endStartElement();
        a_xmlbuf.endElement( VnmParamXmlDef.ENUM );
    }

	private static final ObjectStreamField[] serialPersistentFields = {
    new ObjectStreamField( "name", java.lang.String.class ),
    new ObjectStreamField( "value", java.lang.Integer.class )
    };
}
