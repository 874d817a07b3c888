/*
 * Holds one protocol's byte total and formats it into datacountRep using 1024-based KB, MB or GB
 * thresholds.
 */
package com.cisco.cp.gui.routing.waaspoc.view.beans;

public class ProtDist
{
	public String prot,datacountRep;
	public long datacount;
	public String desc,l4Prot;
	public void updateDataCountRep()
	{
		long oneMB=1024*1024;
		long oneGB=1024*oneMB;
		long val;
		if(datacount>=oneGB)
		{
			// Division truncates: 1610612736 bytes, which is 1.5 GB, gives 1GB.
			val=datacount/oneGB;
			datacountRep=val+"GB";
		}
		else if(datacount>=oneMB)
		{
			val=datacount/oneMB;
			datacountRep=val+"MB";
		}
		else if(datacount>=1024)
		{
			val=datacount/1024;
			datacountRep=val+"KB";
		}
		else
		{
			datacountRep=datacount+"bytes";
		}
	}
}
