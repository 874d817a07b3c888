/*
 * Holds an integer range as min and max, with no check of one against the other, and renders it as
 * debug text or as a RANGE XML element.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * XML param value
 */
public class VnmIntegerRange
	extends VnmPrintable implements Serializable
{
	private int min;
	private int max;
	public VnmIntegerRange( int a_min, int a_max )
	{
		min = a_min;
		max = a_max;
	}
	public int getMin()
	{
		return min;
	}
	public int getMax()
	{
		return max;
	}
     public void toStringBuffer( StringBuffer a_strbuf, int tab )
    {
    	nltabEq( a_strbuf, tab, VnmParamXmlDef.MIN);
    	a_strbuf.append( min );
    	nltabEq( a_strbuf, tab, VnmParamXmlDef.MAX);
    	a_strbuf.append( max );
    }
    /**
     * Both bounds become decimal attributes, so (1, 10) gives MIN "1" and MAX "10" on an empty
     * RANGE element.
     */
    public void toXmlBuffer(VnmXmlBuffer a_xmlbuf)
    {
        a_xmlbuf.beginStartElement( VnmParamXmlDef.RANGE );
        a_xmlbuf.addElementAttr( VnmParamXmlDef.MIN, Integer.toString(min) );
        a_xmlbuf.addElementAttr( VnmParamXmlDef.MAX, Integer.toString(max) );
        a_xmlbuf.endStartElement();
        a_xmlbuf.endElement( VnmParamXmlDef.RANGE );
    }

	/**
	 * Integer.TYPE marks both fields as primitive int for serialization.
	 */
	private static final ObjectStreamField[] serialPersistentFields = {
    new ObjectStreamField( "min", Integer.TYPE ),
    new ObjectStreamField( "max", Integer.TYPE )
    };

}
