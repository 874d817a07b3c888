/*
 * Holds an ordered list of parameter values, optionally tagged with a member name, and renders it
 * either as indented text or as a SEQ_OF XML element. Values are appended with addValue and keep
 * their insertion order, and both renderers walk that same list from the front. VnmSetOfValue
 * reuses this list and text form but writes a different element.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.ListIterator;

public class VnmSeqOfValue extends VnmPrintable implements Serializable
{
	public VnmSeqOfValue ()
	{
		valueList = new LinkedList();
	}
	
	public VnmSeqOfValue ( String a_membername )
	{
		valueList = new LinkedList();
		memberName = a_membername;
	}
	
	public void	addValue(VnmParamValue a_value)
	{
		valueList.addLast(a_value);
	}
	
	public int	size()
	{
		return valueList.size();
	}
	
	/**
	 * Returns the internal list itself, so any change a caller makes to it changes this object.
	 */
	public LinkedList	getList()
	{
		return valueList;
	}
	
	public String	getMemberName()
	{
		return memberName;
	}
	
	public void	toStringBuffer(StringBuffer a_strbuf, int tab)
	{
		int	i;
		// The member name line is printed only when the name is non-null and non-empty; the
		// no-argument constructor leaves it as EMPTY_STR, so nothing is printed.
		if (memberName!=null && memberName.length()>0)
		{
			nltabEq(a_strbuf,tab+1, MEMBER_NAME);
			a_strbuf.append(memberName);
		}
		i= 0;
		for (ListIterator iter= valueList.listIterator(0);
		     iter.hasNext();
		     /* NO-OP */)
		{
			// Each value gets its own line at tab+1, with a zero-based index, for example "[0] =
			// ..." then "[1] = ...".
			nltab(a_strbuf,tab+1,OPEN_BRACKET);
			a_strbuf.append(i++);
			a_strbuf.append(CLOSE_BRACKET);
			a_strbuf.append(EQUAL);
			a_strbuf.append(((VnmParamValue)iter.next()).toString());
		}
	}
	
	public void toXmlBuffer(VnmXmlBuffer a_xmlbuf)
	{
		a_xmlbuf.beginStartElement(VnmParamXmlDef.SEQ_OF);
		a_xmlbuf.endStartElement();
		int i = 0;
		for (ListIterator iter=valueList.listIterator(0);
		     iter.hasNext();
		     /* NO-OP */)
		{
			((VnmParamValue)iter.next()).toXmlBuffer(a_xmlbuf);
		}
		// The member name is not written to the XML, so it appears only in the text form.
		a_xmlbuf.endElement(VnmParamXmlDef.SEQ_OF);
	}
	

    private LinkedList	valueList;	/* of VnmParamValue */
    

    public  static final String         MEMBER_NAME = "Member Name";
	private							 	String memberName			 = EMPTY_STR;
	/**
	 * Default serialization writes exactly these two fields, and their names and types must match
	 * the declared fields.
	 */
	private static final ObjectStreamField[] serialPersistentFields = {
		new ObjectStreamField("valueList", LinkedList.class),
		new ObjectStreamField("memberName", String.class)
	};
}
