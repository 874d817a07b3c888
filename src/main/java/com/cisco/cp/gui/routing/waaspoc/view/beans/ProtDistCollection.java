/*
 * Merges ProtDist entries keyed by l4Prot, summing the byte counts of entries that share a key,
 * and renders the merged set as a run of protdist XML elements. The incoming object replaces the
 * stored one, so its prot and desc win over those of the earlier entry.
 */
package com.cisco.cp.gui.routing.waaspoc.view.beans;

import java.util.Enumeration;
import java.util.Hashtable;

public class ProtDistCollection
{
	Hashtable coll=new Hashtable();
	public void addProtDist(ProtDist protDist)
	{
		// l4Prot must be non-null, because Hashtable throws NullPointerException for a null key.
		Object objProtDist=coll.get(protDist.l4Prot);
		if(objProtDist==null)
		{
			protDist.updateDataCountRep();
			coll.put(protDist.l4Prot,protDist);
		}
		else
		{
			ProtDist tempDist=(ProtDist)objProtDist;
			// Adding 1000 and then 2000 bytes under one key stores the second object with 3000
			// bytes and the text 2KB.
			protDist.datacount=protDist.datacount+tempDist.datacount;
			protDist.updateDataCountRep();
			coll.put(protDist.l4Prot,protDist);
		}
	}
	public String getXMLOutput()
	{
		// Hashtable enumeration order is unspecified, so the elements come out in no set order.
		Enumeration en=coll.elements();
		StringBuffer sb=new StringBuffer();
		ProtDist protDist;
		while(en.hasMoreElements())
		{
			protDist=(ProtDist)en.nextElement();
			sb.append("<protdist>");
			sb.append("<protocol>"+protDist.prot+"</protocol>");
			sb.append("<octets>"+protDist.datacount+"</octets>");
			sb.append("<desc>"+protDist.desc+"</desc>");
			sb.append("<protocolname>"+protDist.l4Prot+"</protocolname>");
			sb.append("<size>"+protDist.datacountRep+"</size>");
			sb.append("</protdist>");
		}
		return sb.toString();
	}
}
