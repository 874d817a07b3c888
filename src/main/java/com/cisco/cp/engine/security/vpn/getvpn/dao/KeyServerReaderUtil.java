/*
 * Builds a table of interface names to addresses by running an interface summary command on the
 * device and parsing its text output line by line.
 */
package com.cisco.cp.engine.security.vpn.getvpn.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class KeyServerReaderUtil {
	private static final String SHOW_INTF_CMD = "show ip interface brief";
	 /**
	  * Casts the entity to CPCommonDevice, so any other entity type fails with ClassCastException.
	  * Transport failures become DataAccessException, and null output yields an empty table.
	  */
	 public static Hashtable<String, String> getInterfaceAddresses(CPNetworkEntity cpne)throws DataAccessException {
	        Hashtable retVal = new Hashtable();
	        String shIntop = null;
	        try {
	            shIntop = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)cpne, SHOW_INTF_CMD);
	        } catch (TransportException te) {
	            throw new DataAccessException( te.getMessage(),te );
	        }

	        if(null != shIntop){
	            StringTokenizer st = new StringTokenizer(shIntop, "\n");
	            String line=null, intName=null, ipAddr=null;
	                while(st.hasMoreTokens()){
	                    line = st.nextToken().trim();
	                    // StringTokenizer treats a run of spaces as one separator, so the first
	                    // two tokens are the interface name and address whatever the column
	                    // padding.
	                    StringTokenizer stz = new StringTokenizer(line, " ");
	                    ipAddr = null;
	                    if(stz.hasMoreTokens())
	                        intName = stz.nextToken();
	                    if(stz.hasMoreTokens())
	                        ipAddr = stz.nextToken();
	                    if(ipAddr != null) {
	                        // Only a second column containing a dot is kept, so unassigned or a
	                        // header word is skipped; a repeated interface name overwrites the
	                        // earlier entry.
	                        if(ipAddr.indexOf('.') > -1)
	                            retVal.put(intName, ipAddr);
	                    }
	                }
	        }
	        return retVal;
	    }
}
