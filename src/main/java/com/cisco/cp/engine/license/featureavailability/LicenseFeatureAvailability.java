/*
 * Decides whether the two license nodes, ids 270 and 271, are shown for a device. In demo or
 * offline mode both come back hidden and the database is not touched. Otherwise the device's
 * undeleted LicenseHost rows are queried inside a transaction. Both nodes are hidden when there
 * are no rows, or when no host carries license info either directly or in one of its modules, and
 * are enabled otherwise. Each return after the query stops the transaction first, and the query
 * result is kept in an instance field rather than a local.
 */
package com.cisco.cp.engine.license.featureavailability;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityChecker;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.license.datamodel.ModuleLicenseHost;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LicenseFeatureAvailability implements FeatureAvailabilityChecker
{
	public static final CPLogger cpLogger = new CPLogger(LicenseFeatureAvailability.class.getName());
	public static final int LICENSE = 270;
	public static final int LICENSEDASHBOARD = 271;
	/**
	 * Zero-length type template for List.toArray; the lists hold two entries, so toArray allocates
	 * a new array on each call and this one is never filled.
	 */
	private final FeatureAvailabilityInfo[] featureAvailabilityArray = new FeatureAvailabilityInfo[] {};
	private List<LicenseHost> licenselist = null;
	
	public FeatureAvailabilityInfo[] checkFeatureAvailability(DeviceConfig deviceConfig) 
	{
		CPNetworkEntity device = deviceConfig.getDevice();
		if (CPEngineUtil.isDemoMode||CPEngineUtil.isOffLineMode) {
			return hideNodes();
		}
		ServiceAccessInterface.getInstance().startTransaction();
		try {
			// The query text is built from the device OID and keeps only rows whose isDeleted flag
			// is false.
			licenselist = ServiceAccessInterface.getInstance().Query("from " + LicenseHost.class.getName()
				+ " where device =" + device.getOID() + " and isDeleted=false");
		} catch (DatabaseException e)
		{
			// The failure is only logged; the field then keeps whatever it held before, which is
			// null on the first call.
			cpLogger.error("License.checkFeatureAvailability : Error while getting LicenseHost from DB" + e);
		}
		if (licenselist == null || licenselist.isEmpty()) {
			ServiceAccessInterface.getInstance().stopTransaction();
			return hideNodes();
		}
		// Either source of license info is enough to enable the nodes; both checks must fail for
		// the nodes to be hidden.
		if ((!isLicenseRouterSupported(licenselist)) && (!isLicenseModuleSupported(licenselist))) 
		{
			ServiceAccessInterface.getInstance().stopTransaction();
			return hideNodes();
		}
		ServiceAccessInterface.getInstance().stopTransaction();	
		return getLicenseNodesToShow();
	}
	
	/**
	 * True when at least one host has a non-empty license info map; the loop keeps scanning after
	 * a match and only sets the flag, never clears it.
	 */
	private boolean isLicenseRouterSupported(List<LicenseHost> liclist)
	{
		boolean isSupported = false;
		Iterator itr1;
		for (itr1=liclist.iterator(); itr1.hasNext();)
		{
			LicenseHost lichost = (LicenseHost)itr1.next();
			Map licinfomap = lichost.getLicenseInfoCollection();
			if (!licinfomap.isEmpty()) 
				isSupported = true;
		}
		return isSupported;
	}
	
	/**
	 * Looks one level deeper: true when any ModuleLicenseHost in any host's module map has a
	 * non-empty license info map.
	 */
	private boolean isLicenseModuleSupported(List<LicenseHost> liclist)
	{
		boolean isSupported = false;
		Iterator itr1;
		for(itr1=liclist.iterator(); itr1.hasNext();)
		{
			LicenseHost lichost = (LicenseHost)itr1.next();
			Map modulemap = lichost.getModulelicensecollection();
			if (!modulemap.isEmpty()) 
			{
				Collection coll = modulemap.values();
				Iterator itr = coll.iterator();
				while (itr.hasNext()) 
				{
					ModuleLicenseHost modulehost = (ModuleLicenseHost)itr.next();
					Map modlicinfomap = modulehost.getLicenseinfocollection();
					if (!modlicinfomap.isEmpty()) 
						isSupported = true;
				}
			}
		}
		return isSupported;
	}
	
	private FeatureAvailabilityInfo[] hideNodes() 
	{
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList();
		nodeDetails.add(getFeatureAvailableInstance(LICENSE));
		nodeDetails.add(getFeatureAvailableInstance(LICENSEDASHBOARD));
		return (FeatureAvailabilityInfo[])nodeDetails.toArray(this.featureAvailabilityArray);
	}
	
	/**
	 * The state is always HIDE, whatever id is passed.
	 */
	public FeatureAvailabilityInfo getFeatureAvailableInstance(int featureId)
	{
		return new FeatureAvailabilityInfo(featureId,  NODESTATE.HIDE);
	}
	
	private FeatureAvailabilityInfo[] getLicenseNodesToShow()
	{
		List<FeatureAvailabilityInfo> nodeDetails = new ArrayList();
		nodeDetails.add(new FeatureAvailabilityInfo(LICENSE, NODESTATE.ENABLE));
		nodeDetails.add(new FeatureAvailabilityInfo(LICENSEDASHBOARD, NODESTATE.ENABLE));
		return (FeatureAvailabilityInfo[])nodeDetails.toArray(this.featureAvailabilityArray);
	}
}
