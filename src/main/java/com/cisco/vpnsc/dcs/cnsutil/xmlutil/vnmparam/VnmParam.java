/*
 * Binds a parameter definition to its value, which may be unset, and renders the pair as debug
 * text or XML. One constructor takes a full definition and leaves the value null. The other builds
 * a bare definition from a name and sets the value.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * XML param value
 */
public class VnmParam
	extends VnmPrintable implements Serializable
{

	private VnmParamDef paramDef;
	private VnmParamValue paramValue;

	public VnmParam( VnmParamDef a_param_def )
	{
		paramDef = a_param_def;
	}
	public VnmParam( String a_paramname, VnmParamValue a_value )
	{
		paramDef = new VnmParamDef(a_paramname);
		paramValue = a_value;
	}
	public void setValue( VnmParamValue a_value )
	{
		paramValue = a_value;
	}
	public String getName()
	{
		return paramDef.getName();
	}
	public VnmParamValue getValue()
	{
        return paramValue;
	}
	public VnmParamDef getParamDef()
	{
		return paramDef;
	}

	/**
	 * Prints the definition one tab deeper, then the value, or the text "null" when no value is
	 * set.
	 */
	public void toStringBuffer( StringBuffer a_strbuf, int tab )
  	{
	    nltabEq( a_strbuf, tab, VnmParamXmlDef.PARAM_DEF);
        paramDef.toStringBuffer(a_strbuf, tab + 1);
        nltabEq( a_strbuf, tab, VnmParamXmlDef.VALUE);
        if ( paramValue != null )
        {
			paramValue.toStringBuffer( a_strbuf, tab + 1 );
		} else
		{
      		a_strbuf.append("null");
		}
  	}
	/**
	 * Writes a PARAM element whose NAME attribute is the definition's name; the value is nested
	 * inside only when present, so a param without one becomes an empty element.
	 */
	public void toXmlBuffer( VnmXmlBuffer a_xmlbuf )
	{
		a_xmlbuf.beginStartElement( VnmParamXmlDef.PARAM);
		a_xmlbuf.addElementAttr( VnmParamXmlDef.NAME, paramDef.getName() );
		a_xmlbuf.endStartElement();
		if ( paramValue != null )
		{
			paramValue.toXmlBuffer(a_xmlbuf);
		}
        a_xmlbuf.endElement( VnmParamXmlDef.PARAM );

	}
	private static final ObjectStreamField[] serialPersistentFields = {
    new ObjectStreamField( "paramDef", com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam.VnmParamDef.class ),
    new ObjectStreamField( "paramValue", com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam.VnmParamValue.class )
    };

}
