/*
 * Resolves which interface address and MAC a device uses as its SCCP source, and checks whether
 * the device's SCCP setup is complete enough for analog phones. Every lookup goes through the
 * ServiceAccessInterface singleton with queries keyed by the device OID and limited to rows not
 * marked deleted. getSCCPInterface tries four sources in turn and returns the first hit, while
 * getSCCPLocalInterface uses only the first of them; the two MAC helpers wrap these. Both
 * configuration checks rely on the private lookup of the CallManagerServer whose IP equals the
 * telephony source IP, and the device-level check also records a localized discovery warning on
 * the device when it fails.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Util class for SCCP
 */
public class SCCPUtil
{
    /**
     * Shared logger, used here only to write the debug text of the missing-configuration message.
     */
    public final static CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.util.SCCPUtil");


    /**
     * Returns the MAC of the interface chosen by getSCCPInterface, or null when none is found.
     * Tier 1 there does not test the MAC, so a configured SCCP local interface without a MAC also
     * yields null instead of falling through to the later tiers.
     */
    public static String getSCCPMacAddress(CPNetworkEntity device)
    throws DatabaseException
    {
        String sccpMacAddress = null;
        InterfaceAddress intAdd = getSCCPInterface(device);
        if(null != intAdd)
            sccpMacAddress = intAdd.getMacAddress();

        return sccpMacAddress;
    }

    /**
     * get the SCCP source interface address.
     *
     * @param device the CPNetworkEntity
     * @return return the InterfaceAddress of SCCP source interface
     * @throws DatabaseException throws DatabaseException
     */
    public static InterfaceAddress getSCCPInterface(CPNetworkEntity device)
            throws DatabaseException
    {
        /**
         * follow the order of
         * 1. use SCCPLocal interface address.
         * 2. use Telephony Service IP Address of the interface which configured macAddress.
         * 3. use host IP address : CPCommnDevice.getHostIPAddress()
         * 4. get first IPAddress interface configured macAddress.
         */

        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

        // (1)
        List sccpLocal = sIface.Query("from SCCPLocal where " +
                " device = " + device.getOID() +
                " and isDeleted = false");
        // A device may have several SCCPLocal rows; the first one in query order that carries an
        // interface wins, and rows without one are skipped.
        if(null != sccpLocal && !sccpLocal.isEmpty())
        {
            Iterator it = sccpLocal.iterator();
            while(it.hasNext())
            {
                SCCPLocal sccp = (SCCPLocal)it.next();
                if(null != sccp)
                {
                    InterfaceAddress intAdd = sccp.getInterfaceAddress();
                    if(null != intAdd)
                    {
                        return intAdd;
                    }
                }
            }
        }


        // (2)
        List interfaceList = sIface.Query("select intAdd from InterfaceAddress as intAdd, TelephonySystem as teleSys where " +
                " intAdd.device = " + device.getOID() +
                " and teleSys.device = " + device.getOID() +
                " and intAdd.isDeleted = false" +
                " and teleSys.isDeleted = false" +
                " and teleSys.sourceIPAddress != null" +
                " and teleSys.sourceIPAddress = intAdd.IPAddress");

        // The join already limits this list to interfaces whose IP equals the telephony source IP,
        // so only the MAC is tested here; an interface without a MAC is passed over so a later
        // tier can still match.
        Iterator it = interfaceList.iterator();
        while(it.hasNext())
        {
            InterfaceAddress intAdd = (InterfaceAddress)it.next();
            if(intAdd.getMacAddress() != null)
            {
                return intAdd;
            }
        }

        // (3)
        String hostIP = ((CPCommonDevice)device).getHostIPAddress();
        // The cast just above means tiers 3 and 4 are reached only for CPCommonDevice instances,
        // as any other type throws ClassCastException there; the host IP goes into the query as a
        // quoted string literal.
        interfaceList = sIface.Query("select intAdd from InterfaceAddress as intAdd where " +
                " intAdd.device = " + device.getOID() +
                " and intAdd.isDeleted = false" +
                " and intAdd.macAddress != null" +
                " and intAdd.IPAddress != null" +
                " and intAdd.IPAddress = " + "'" + hostIP + "'");
        it = interfaceList.iterator();
        while(it.hasNext())
        {
            InterfaceAddress intAdd = (InterfaceAddress)it.next();
            if(intAdd.getMacAddress() != null)
            {
                return intAdd;
            }
        }

        // (4)
        interfaceList = sIface.Query("select intAdd from InterfaceAddress as intAdd where " +
                " intAdd.device = " + device.getOID() +
                " and intAdd.isDeleted = false" +
                " and intAdd.IPAddress != null" +
                " and intAdd.macAddress != null");
        // Last resort: the first live interface of the device that has both an IP and a MAC, in
        // the order the query returns them.
        it = interfaceList.iterator();
        while(it.hasNext())
        {
            InterfaceAddress intAdd = (InterfaceAddress)it.next();
            if(intAdd.getMacAddress() != null)
            {
                return intAdd;
            }
        }

        // Null only when all four tiers find nothing.
        return null;
    }

    /**
     * Same as getSCCPMacAddress but limited to the SCCP local source, and a null device gives null
     * instead of failing in getOID().
     */
    public static String getSCCPLocalMacAddress(CPNetworkEntity device)
    throws DatabaseException
    {
        if(null == device)
            return null;

        String sccpMacAddress = null;
        InterfaceAddress intAdd = getSCCPLocalInterface(device);
        if(null != intAdd)
            sccpMacAddress = intAdd.getMacAddress();

        return sccpMacAddress;
    }


    /**
     * get the SCCP interface address if user configures SCCP local source.
     *
     * @param device the CPNetworkEntity
     * @return return the InterfaceAddress of SCCP source interface
     * @throws DatabaseException throws DatabaseException
     */
    public static InterfaceAddress getSCCPLocalInterface(CPNetworkEntity device)
            throws DatabaseException
    {
        // Guard needed because the query below calls getOID() on the device.
        if(null == device)
            return null;

        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        // (1)
        List sccpLocal = sIface.Query("from SCCPLocal where " +
                " device = " + device.getOID() +
                " and isDeleted = false");
        if(null != sccpLocal && !sccpLocal.isEmpty())
        {
            Iterator it = sccpLocal.iterator();
            while(it.hasNext())
            {
                SCCPLocal sccp = (SCCPLocal)it.next();
                if(null != sccp)
                {
                    InterfaceAddress intAdd = sccp.getInterfaceAddress();
                    if(null != intAdd)
                    {
                        return intAdd;
                    }
                }
            }
        }

        // No SCCPLocal row, or none with an interface, so the caller gets null and no fallback is
        // tried.
        return null;
    }

	/**
	 *
	 * @param device the CPNetworkEntity
	 * @param featureName the feature name which is used for alerting
	 * @return true if the SCCP configuration exist
	 * @throws CPException
	 */
	public static boolean checkSCCPGroupConfigAndLogWarning(CPNetworkEntity device, String featureName) throws CPException
	{
		ServiceAccessInterface sIface =  ServiceAccessInterface.getInstance();
		SCCPLocal sccpLocal = null;
		List sccpLocalList = null;
		CallManagerServerGroup ccmGroup = null;
		CCMAssociation ccmAssoc = null;
		CallManagerServer ccmServer = null;
		boolean retValue = false;

		// Check if SCCPLocal configuration exist and if it is available
		sccpLocal = new SCCPLocal();
		sccpLocal.setDevice(device);
		// getAllObjects receives an SCCPLocal with only the device set as its template; just the
		// first returned row is judged, and it counts only when enabled and bound to an interface.
		sccpLocalList = sIface.getAllObjects(sccpLocal);

		if (null != sccpLocalList && !sccpLocalList.isEmpty())
		{
			sccpLocal = (SCCPLocal)sccpLocalList.get(0);
			if(null != sccpLocal && sccpLocal.isEnable() && sccpLocal.getInterfaceAddress() != null)
				retValue = true;
		}

		if(true == retValue)
		{
			// Reset so that true survives only if the CallManager chain below is also complete.
			retValue = false;
			// Check if CallManagerServerGroup configuration exist and if it is available
			ccmServer = getSCCPServerMatchesTelephonyServiceIP(device);

			if(null != ccmServer)
			{
				Set ccmAssocs = ccmServer.getCcmAssociation();
				if(null != ccmAssocs)
				{
					// Only the first association of the matched server, and the first group of
					// that association, are looked at; a non-null group is enough and its contents
					// are not examined.
					Iterator iter = ccmAssocs.iterator();
					if (iter.hasNext())
					{
						ccmAssoc = (CCMAssociation)iter.next();
						Set ccmGroups = ccmAssoc.getCallManagerServerGroup();

						if(null != ccmGroups)
						{
							Iterator ccmGrpIter = ccmGroups.iterator();
							if (ccmGrpIter.hasNext())
							{
								ccmGroup = (CallManagerServerGroup)ccmGrpIter.next();
								if(null != ccmGroup)
									retValue = true;
							}
						}
					}
				}
			}
		}
		// Any failure, SCCP local or CallManager group, produces the same message key; the log
		// text is written only when debug is on.
		if(false == retValue)
		{
	            String message = ExceptionHandlerUtil.getL10NMessage(
			 "OOB_ErrorMessages", "oobanalogphonesccpconfigmissing", null);
	  	    String messageLog = ExceptionHandlerUtil.getLoggingMessage(
			 "OOB_ErrorMessages", "oobanalogphonesccpconfigmissing", null);
	            if (cpLogger.isDebugEnabled())
			cpLogger.debug(messageLog);

		    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,message, null);
		    // The cast requires a CPCommonDevice; the warning is attached to the device's
		    // execution results and the method returns false instead of throwing.
		    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);

		}

		return retValue;
	}


	 /**
	  * True when the group's first CCM association points at a server whose tag equals, under ==,
	  * the tag of the server matching the telephony source IP of the group's device. A null group,
	  * no matching server, no associations or a null server on the association all give false.
	  */
	 public static boolean checkSCCPGroupConfigForAnalogPhone(CallManagerServerGroup sccpGrp)
	 	throws CPException
	 {
	       boolean retVal = false;

		if(null != sccpGrp)
		{
			// The server lookup runs before the associations are read, so it queries even for a
			// group with no associations, and a group whose device is null fails in getOID().
			CallManagerServer ccmServer = getSCCPServerMatchesTelephonyServiceIP(sccpGrp.getDevice());
			Set ccmAssocs = sccpGrp.getCcmAssociations();
			if(null != ccmAssocs && null != ccmServer)
			{
				Iterator iter = ccmAssocs.iterator();
				if (iter.hasNext())
				{
					CCMAssociation ccmAssoc = (CCMAssociation)iter.next();
					CallManagerServer ccm = ccmAssoc.getCallManagerServer();
					if(null != ccm && ccm.getTag() == ccmServer.getTag())
						retVal = true;
				}
			}
		}
		return retVal;
	}


	/**
	 * Joins CallManagerServer with TelephonySystem on the same device and returns the first live
	 * server whose IP equals the non-null telephony source IP, or null when there is none. With
	 * several matches, the one returned depends on the query's row order.
	 */
	private static CallManagerServer getSCCPServerMatchesTelephonyServiceIP(CPNetworkEntity device)
		throws CPException
	{
		ServiceAccessInterface serviceAccessObject =  ServiceAccessInterface.getInstance();
		CallManagerServer ccmServer = null;

		List  objectsList = serviceAccessObject.Query("select ccmServer from" +
			" CallManagerServer as ccmServer," +
			" TelephonySystem as teleSys where " +
			" ccmServer.device = " + device.getOID() +
			" and teleSys.device = " + device.getOID() +
			" and ccmServer.isDeleted = false" +
			" and teleSys.isDeleted = false" +
			" and teleSys.sourceIPAddress != null" +
			" and ccmServer.ipAddress = teleSys.sourceIPAddress");

		if (null != objectsList && !objectsList.isEmpty())
		{
				ccmServer = (CallManagerServer)objectsList.get(0);
		}

		return ccmServer;
	}

}
