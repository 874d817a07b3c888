/*
 * Maps member names to parameter values in a Hashtable and renders them as text or as a SEQ
 * element holding one SEQ_ITEM per member. Calling addItem with a name already present replaces
 * the earlier value. Output order follows the Hashtable's enumeration order, not the order of
 * insertion. VnmSetValue reuses the table and changes only the element names.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class VnmSeqValue extends VnmPrintable implements Serializable
{
	public VnmSeqValue ()
	{
		itemTable = new Hashtable();
	}
	
	public void	addItem(String a_member, VnmParamValue a_value)
	{
		itemTable.put(a_member,a_value);
	}

	public VnmParamValue getItem(String a_member)
	{
		return (VnmParamValue)itemTable.get(a_member);
	}
	
	public int	size()
	{
		return itemTable.size();
	}
	
	public Hashtable	getHashtable()
	{
		return itemTable;
	}
	
	public void		toStringBuffer(StringBuffer a_strbuf, int tab)
	{
		// The loop advances a key enumeration and a value enumeration side by side, relying on
		// both walking the table in the same order.
		for (Enumeration key_e= itemTable.keys(), val_e= itemTable.elements();
		     key_e.hasMoreElements();
		     /* NO-OP */)
		{
			String member_str= (String)key_e.nextElement();
			// Each member prints as "name = " on one line and its value on the next line, both at
			// tab+1.
			nltabEq(a_strbuf,tab+1,member_str);
			nltab(a_strbuf,tab+1,((VnmParamValue) val_e.nextElement()).toString());		}
	}
	
	public void toXmlBuffer(VnmXmlBuffer a_xmlbuf)
	{
		a_xmlbuf.beginStartElement(VnmParamXmlDef.SEQ);
		a_xmlbuf.endStartElement();
		for (Enumeration key_e=itemTable.keys(),
			 val_e=itemTable.elements();
			 key_e.hasMoreElements();
			 /* NO-OP */)
		{
			a_xmlbuf.beginStartElement(VnmParamXmlDef.SEQ_ITEM);
			// The member name goes into the NAME attribute, and the value is written as the
			// element's child.
			a_xmlbuf.addElementAttr(VnmParamXmlDef.NAME,
					                (String)key_e.nextElement());
			a_xmlbuf.endStartElement();
			((VnmParamValue)val_e.nextElement()).toXmlBuffer(a_xmlbuf);
			a_xmlbuf.endElement(VnmParamXmlDef.SEQ_ITEM);
		}
		a_xmlbuf.endElement(VnmParamXmlDef.SEQ);
	}

    private Hashtable	itemTable;		/* key=member_name, val=VnmParamValue */
	private static final ObjectStreamField[] serialPersistentFields = {
		new ObjectStreamField("itemTable", Hashtable.class)
	};
	
}
