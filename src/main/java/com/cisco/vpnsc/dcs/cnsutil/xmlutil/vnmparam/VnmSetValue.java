/*
 * Uses the same name-to-value table as VnmSeqValue but writes a SET element with SET_ITEM children
 * in place of SEQ and SEQ_ITEM.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.Serializable;
import java.util.Enumeration;

public class VnmSetValue extends VnmSeqValue implements Serializable
{
	public void toXmlBuffer(VnmXmlBuffer a_xmlbuf)
	{
		a_xmlbuf.beginStartElement(VnmParamXmlDef.SET);
		a_xmlbuf.endStartElement();
		// Keys and values are taken as parallel enumerations of the inherited table, so the
		// pairing depends on both walking it in the same order.
		for (Enumeration key_e=getHashtable().keys(),
					 val_e=getHashtable().elements();
			 key_e.hasMoreElements();
			 /* NO-OP */)
		{
			a_xmlbuf.beginStartElement(VnmParamXmlDef.SET_ITEM);
			a_xmlbuf.addElementAttr(VnmParamXmlDef.NAME,
					                (String)key_e.nextElement());
			a_xmlbuf.endStartElement();
			((VnmParamValue)val_e.nextElement()).toXmlBuffer(a_xmlbuf);
			a_xmlbuf.endElement(VnmParamXmlDef.SET_ITEM);
		}
		a_xmlbuf.endElement(VnmParamXmlDef.SET);
	}

}
