/*
 * Holds a fixed pair of name and value strings for a string enumeration, printed as one line of
 * text or as an empty STR_ENUM element whose attributes carry the name and the value.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;

public class VnmStrEnumValue extends VnmPrintable implements Serializable
{
	public VnmStrEnumValue (String a_name, 
			                  String a_value)
	{
		name	= a_name;
		value	= a_value;
	}
	
	public String	getName()
	{
		return name;
	}
	
	public String	getValue()
	{
		return value;
	}

	public void		toStringBuffer(StringBuffer a_strbuf,int tab)
	{
		// Writes no leading newline, starting directly at tab tabs, with the NAME and VALUE
		// constants as labels: label = name, label = value.
		tabEq(a_strbuf,tab,VnmParamXmlDef.NAME);
		a_strbuf.append(name);
		a_strbuf.append(COMMA);
		a_strbuf.append(VnmParamXmlDef.VALUE);
		a_strbuf.append(EQUAL);
		a_strbuf.append(value);
	}
	
	public void toXmlBuffer(VnmXmlBuffer a_xmlbuf)
	{
		a_xmlbuf.beginStartElement(VnmParamXmlDef.STR_ENUM);
		a_xmlbuf.addElementAttr(VnmParamXmlDef.NAME, name);
		// The value attribute is left out when value is null, while name is always written.
		if (value != null)
		{
			a_xmlbuf.addElementAttr(VnmParamXmlDef.VALUE,value.toString());
		}
		a_xmlbuf.endStartElement();
		a_xmlbuf.endElement(VnmParamXmlDef.STR_ENUM);
	}

	private String	name;
	private String 	value;
	private static final ObjectStreamField[] serialPersistentFields = {
		new ObjectStreamField("name", String.class),
		new ObjectStreamField("value", String.class)
	};
}
