/*
 * Uses the same ordered list and text form as VnmSeqOfValue, except that toXmlBuffer wraps the
 * values in a SET_OF element.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.Serializable;
import java.util.ListIterator;

public class VnmSetOfValue extends VnmSeqOfValue implements Serializable
{
	public VnmSetOfValue ()
	{
		super();
	}
	
	public VnmSetOfValue ( String a_membername )
	{
		super(a_membername);
	}
	
	public void toXmlBuffer(VnmXmlBuffer a_xmlbuf)
	{
		a_xmlbuf.beginStartElement(VnmParamXmlDef.SET_OF);
		a_xmlbuf.endStartElement();
		int i = 0;
		// Walks the inherited list in insertion order through getList.
		for (ListIterator iter=getList().listIterator(0);
		     iter.hasNext();
		     /* NO-OP */)
		{
			((VnmParamValue)iter.next()).toXmlBuffer(a_xmlbuf);
		}
		a_xmlbuf.endElement(VnmParamXmlDef.SET_OF);
	}
}
