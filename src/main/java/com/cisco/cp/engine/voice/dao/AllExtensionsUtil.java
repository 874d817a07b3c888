/*
 * Gathers every extension on a device from parsed configuration by reading both ephone-dn and
 * voice dn blocks, handing each to an ExtensionUtil bound to the same device with a type code, and
 * merging the results into one array. SCCP entries come from ephone-dn as type 0; SIP entries come
 * from voice dn as type 1.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class AllExtensionsUtil
{
    private CPNetworkEntity device;
    private ExtensionUtil extensionUtil;
    
    public AllExtensionsUtil(CPNetworkEntity device)
    {
	this.device = device;
	extensionUtil = new ExtensionUtil(this.device);
    }
    /**
     * This method reads all the extensions from the passed ConfigValues object
     * and returns all extensions as an array.
     */
    public Extension[] getExtensions(ConfigValues deviceConfig)
	throws DataAccessException
    {
	ConfigValues ephoneDNConfigs, voiceDNConfigs;
	try {
	    ephoneDNConfigs = deviceConfig.getCmds("ephone-dn", ".*", false);
	    voiceDNConfigs = deviceConfig.getCmds("voice", "dn", ".*", false);
	} catch(CliGPBException exception) {
	    // A parse failure is rethrown as DataAccessException with an empty message.
	    throw new DataAccessException("", exception);
	}

	// The early empty return needs both lookups null; if only one is null, it is still passed on
	// for processing.
	if(null == ephoneDNConfigs && null == voiceDNConfigs)
	    return new Extension[0];

	Vector extensions = new Vector();

	// type 0: SCCP extensions
	Vector sccpExtensions = extensionUtil.processAllEphoneDNValues(ephoneDNConfigs,
	    0);
	if(null != sccpExtensions && sccpExtensions.size() > 0)
	    extensions.addAll(sccpExtensions);

	// type 1: SIP extensions
	Vector sipExtensions = extensionUtil.processAllEphoneDNValues(voiceDNConfigs,
	    1);
	
	if(null != sipExtensions)
	   for(Object obj : sipExtensions) {
	       Extension extn = (Extension)obj;
	       // The type is set again on each SIP extension after processing, so every one added here
	       // ends up as type 1.
	       extn.setType(1);
	       extensions.add(extn);
	   } 

	Extension[] extList = (Extension[])extensions.toArray(new Extension[0]);
	
	return extList;
    }
}
