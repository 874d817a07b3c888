/*
 * Builds, and reads back, a cellular backup setup on one device. The setup has six parts: an ICMP
 * permit access list toward an external address, an IP local policy whose route-map sends that
 * traffic out the source interface, a tracked default static route, an IP SLA probe, a track
 * object tied to the probe, and an SLA schedule. configureBackUp finds each stored object, either
 * by an OID carried in the bean or by matching fields, or builds a new one. It then sends CREATE
 * or UPDATE commands through the service access interface in a fixed order, either previewing them
 * or persisting them. findBackupConfig walks the same chain from the route back to the route-map
 * entry and returns null at the first missing link. The isACLUpdated and commands fields hold
 * per-call state, so concurrent calls on one instance would share them.
 */
package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSla;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSlaScheduler;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.TrackObject;
import com.cisco.cp.engine.routing.core.ipsla.taggen.IPSlaTagGenerator;
import com.cisco.cp.engine.routing.core.ipsla.taggen.TrackTagGenerator;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.routing.core.routemap.datamodel.LocalRouteMapPolicy;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMap;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMapEntry;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.dao.ACLDAOUtil;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.taggen.ExtendedACLTagGenerator;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.routing.cellular.view.beans.BackupConfigBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BackupConfigUtil {

	/**
	 * Fallback external address for the ACE destination and the SLA tracked site.
	 * configureAccessList, configureIpSla and populateBackupBean all use it, so the two objects
	 * agree when the bean gives no address.
	 */
	static final String DEF_EXT_IP = "74.125.39.99";
	/**
	 * Route-map name written into the local policy on every configureBackUp, and the name
	 * configureRMap looks up unless an rmap entry OID in the bean supplies another name.
	 */
	private static final String defPolicyName = "track-primary-if";

	/**
	 * Reset at the start of configureBackUp and read right after configureAccessList. It is set
	 * only when an ACE found by OID has a destination different from the requested address.
	 */
	private boolean isACLUpdated = false;
	/**
	 * Reassigned before each preview or persist batch, so it always holds only the current batch.
	 */
	AbstractCommand[] commands = null;
	private static final CPLogger cpLogger = new CPLogger(
			BackupConfigUtil.class.getName());
	private ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

	/**
	 * Persist-only form: result is assigned only on preview paths, so this always returns null.
	 */
	public PreviewResult configureBackUp(CPNetworkEntity dev,
			BackupConfigBean backupBean) throws Exception {
		return configureBackUp(dev, backupBean, false);

	}

	/**
	 * Batches run in this order: optional policy clear, then ACL plus policy, then route-map, then
	 * route plus SLA, then track, then schedule. In preview mode each preview is merged into
	 * result, and the method returns that merged result; otherwise it persists each batch and
	 * returns null. The route's track number and the SLA's entry number feed the track and
	 * schedule lookups further down.
	 */
	public PreviewResult configureBackUp(CPNetworkEntity dev,
			BackupConfigBean backupBean, boolean isPreview) throws Exception {
		PreviewResult result = null;
		// setup access-list
		isACLUpdated = false;
		// Must run before the isACLUpdated test below, because this call is what sets the flag.
		ACL acl = configureAccessList(dev, backupBean);
		Command aclCmd = new Command();
		aclCmd.setManagedResource(acl);
		// A null OID marks an object never stored, so it gets CREATE; stored objects get UPDATE.
		// The same rule is used for every object below.
		if (acl.getOID() == null){
			aclCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		} else
			aclCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		
		// When an existing ACE is repointed to a new address, the stored local policy is first
		// rewritten with a null route-map name and sent as UPDATE, before the ACL and the new
		// policy go out.
		if (isACLUpdated) {
			LocalRouteMapPolicy delPolicy = configureIpLocalPolicy(dev, null);
			// A policy with no OID exists only in memory, so there is nothing stored to clear.
			if (delPolicy.getOID() != null) {
				Command policyDelCmd = new Command();
				policyDelCmd.setManagedResource(delPolicy);
				policyDelCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				commands = new Command[1];
				commands[0] = policyDelCmd;
				// This is the first preview that can happen, so it sets result directly instead of
				// combining.
				if (isPreview)
					result = sIface.preview(commands);
				else {
					sIface.persist(commands);
				}
			}
		}

		// setup ip local policy route-map
		LocalRouteMapPolicy policy = configureIpLocalPolicy(dev, defPolicyName);
		// The policy now carries defPolicyName, which configureRMap uses as the route-map name.
		Command policyCmd = new Command();
		policyCmd.setManagedResource(policy);
		if (policy.getOID() == null)
			policyCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		else
			policyCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		// The ACL and the policy go in one batch; the route-map that links them is sent in the
		// next batch.
		commands = new Command[2];
		commands[0] = aclCmd;
		commands[1] = policyCmd;
		if (isPreview) {
			PreviewResult pResult = sIface.preview(commands);
			result = PreviewResultUtil.combineResults(new PreviewResult[] {
					result, pResult });
		} else {
			sIface.persist(commands);
		}

		// setup route-map used by IP local policy
		RouteMap rMap = configureRMap(dev, policy.getLocalPolicyRMapName(),
				backupBean, acl.getStrNameOrNumber());
		// The route-map uses the policy's route-map name and matches on the ACL's name or number,
		// so it ties the policy to the ACL.
		Command rMapCmd = new Command();
		rMapCmd.setManagedResource(rMap);
		if (rMap.getOID() == null)
			rMapCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		else
			rMapCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		commands = new Command[1];
		commands[0] = rMapCmd;
		if (isPreview) {
			PreviewResult pResult = sIface.preview(commands);
			result = PreviewResultUtil.combineResults(new PreviewResult[] {
					result, pResult });
		} else {
			sIface.persist(commands);
		}

		// Only a newly built route gets a command; an existing route produces none here.
		StaticRoute route = configureRoute(dev, backupBean);
		Command routeCmd = null;

		if (route.getOID() == null) {
			routeCmd = new Command();
			routeCmd.setManagedResource(route);
			routeCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		}

		// setup ip sla
		IPSla sla = configureIpSla(dev, backupBean);
		Command slaCmd = new Command();
		slaCmd.setManagedResource(sla);
		if (sla.getOID() == null)
			slaCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		else
			slaCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

		// When the route is new it is placed ahead of the SLA in the same batch.
		if (null == routeCmd) {
			commands = new Command[1];
			commands[0] = slaCmd;
		} else {
			commands = new Command[2];
			commands[0] = routeCmd;
			commands[1] = slaCmd;
		}

		// configure static default route with track and ip sla
		if (isPreview) {
			PreviewResult pResult = sIface.preview(commands);
			result = PreviewResultUtil.combineResults(new PreviewResult[] {
					result, pResult });
		} else {
			sIface.persist(commands);
		}

		// setup/find track
		TrackObject track = configureTrack(dev, route.getTrackObjNo(),
				sla.getIpslaEntryNo());
		// The track pairs the route's track number with the SLA entry number. An existing track
		// gets no command.
		if (track.getOID() == null) {
			Command trackCmd = new Command();
			trackCmd.setManagedResource(track);
			trackCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands = new Command[1];
			commands[0] = trackCmd;
			if (isPreview) {
				PreviewResult pResult = sIface.preview(commands);
				result = PreviewResultUtil.combineResults(new PreviewResult[] {
						result, pResult });
			} else {
				// configure ip sla track on ios
				sIface.persist(commands);
			}
		}
		// The schedule is keyed by the SLA entry number and, like the track, is sent only when
		// new.
		IPSlaScheduler schedule = configureSlaChedule(dev, sla.getIpslaEntryNo());

		if (schedule.getOID() == null) {
			Command scheduleCmd = new Command();
			scheduleCmd.setManagedResource(schedule);
			scheduleCmd.setOperationType(Command.OPERATION_TYPE.CREATE);

			commands = new Command[1];
			commands[0] = scheduleCmd;
			if (isPreview) {
				PreviewResult pResult = sIface.preview(commands);
				result = PreviewResultUtil.combineResults(new PreviewResult[] {
						result, pResult });
			} else {
				sIface.persist(commands);
			}
		}

		return result;

	}

	// setup access list
	private ACL configureAccessList(CPNetworkEntity dev,
			BackupConfigBean backupBean) throws Exception {
		// The same fallback appears in configureIpSla, so the ACE destination and the SLA tracked
		// site stay equal.
		String destAddr = backupBean.getExtIPAddress();
		String aclProtocol = "icmp";
		if (destAddr == null)
			destAddr = DEF_EXT_IP;
		String qryStr = null;
		// With an OID from the bean, the ACE is loaded directly and its destination may differ
		// from destAddr. Otherwise the field query matches destAddr itself, so the flag cannot be
		// set on that path.
		if (backupBean.getAclOid() > 0)
			qryStr = " where ace.OID = " + backupBean.getAclOid();
		else
			qryStr = " where strProtocol='" + aclProtocol
					+ "' and sourceAddress.bAny = true and destAddress.strAddress ='"
					+ escapeLiteral(destAddr) + "' and bGrant= true and parent.device = "
					+ dev.getOID();
		List aclList = null;
		String aclNumber = null;
		try {
			aclList = sIface.Query("from " + ExtendedACE.class.getName()
					+ " as ace" + qryStr);
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing access-list from db: "
					+ ex.getMessage());
			throw ex;
		}
		ACL acl = null;
		// Example: aclOid 42 loads an ACE whose host is X while the bean asks for Y. The flag goes
		// true, the host is rewritten to Y, and the parent ACL, which already has an OID, is
		// returned and later gets UPDATE.
		if (null != aclList && !aclList.isEmpty()) {
			ExtendedACE ace = (ExtendedACE) aclList.get(0);
			ACEIPAddress destAddress = ace.getDestAddress();
			if (!destAddr.equalsIgnoreCase(destAddress.getStrAddress()))
				isACLUpdated = true;
			ACLDAOUtil.setHostForACEIPAddress(destAddress, destAddr);
			acl = ace.getParent();

		} else {
			// The tag is taken and released at once; only its number is kept, as the new ACL's
			// name.
			ExtendedACLTagGenerator tagGen = ExtendedACLTagGenerator
					.getInstance(dev);
			int tag = tagGen.getTag();
			tagGen.releaseTag(tag);
			aclNumber = Integer.toString(tag);
			acl = new ACL(aclNumber, 1);
			ExtendedACE ace = new ExtIcmpACE(4,
					aclProtocol);
			ace.associateParent(acl);
			// A permit ACE from any source to the host destAddr matches the query above and the
			// query in getACL, so later lookups find it.
			ace.setBGrant(true);
			ACEIPAddress source = new ACEIPAddress();
			ACEIPAddress destAddress = new ACEIPAddress();
			ACLDAOUtil
					.setAnyForACEIPAddress(source);
			ACLDAOUtil.setHostForACEIPAddress(destAddress, destAddr);
			ace.associateSourceAddress(source);
			ace.associateDestAddress(destAddress);
			acl.associateAces(ace);
			acl.setDevice(dev);
		}
		return acl;
	}

	// setup ip local policy
	private LocalRouteMapPolicy configureIpLocalPolicy(CPNetworkEntity dev,
			String policyName) throws Exception {
		// This device-only instance is the template passed to getAllObjects. When nothing comes
		// back, it is returned unsaved, with no OID, and later gets CREATE.
		LocalRouteMapPolicy localRMapPolicy = new LocalRouteMapPolicy();
		localRMapPolicy.setDevice(dev);
		List localRMapList = null;
		try {
			localRMapList = sIface.getAllObjects(localRMapPolicy);

		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing local route map policy from db: "
					+ ex.getMessage());
			throw ex;
		}
		if (null != localRMapList && !localRMapList.isEmpty()) {
			localRMapPolicy = (LocalRouteMapPolicy) localRMapList.get(0);
		}

		// The name is overwritten on found and new policies alike. The null passed by the clearing
		// step in configureBackUp flows through here.
		localRMapPolicy.setLocalPolicyRMapName(policyName);
		return localRMapPolicy;
	}

	// setup route-map
	@SuppressWarnings("rawtypes")
	private RouteMap configureRMap(CPNetworkEntity dev, String rMapName,
			BackupConfigBean backupBean, String aclNumber) throws Exception {
		RouteMap rMap = null;
		RouteMapEntry rMapEntry = null;
		List rMapList = null;
		try {
			// An entry loaded by OID replaces rMapName with its own name for the route-map lookup
			// below. The policy still holds the name it was given.
			if (backupBean.getRmapEntryOid() > 0) {
				List rMapEntryList = sIface.Query("from "
						+ RouteMapEntry.class.getName() + " where oid = "
						+ backupBean.getRmapEntryOid());
				if (null != rMapEntryList && !rMapEntryList.isEmpty()) {
					rMapEntry = (RouteMapEntry) rMapEntryList.get(0);
					rMapName = rMapEntry.getName();
				}

			}
			rMapList = sIface.Query("from " + RouteMap.class.getName()
					+ " where name = '" + escapeLiteral(rMapName)
					+ "' and isDeleted = false and device = " + dev.getOID());

		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing route map from db: "
					+ ex.getMessage());
			throw ex;
		}
		if (null != rMapList && !rMapList.isEmpty()) {

			rMap = (RouteMap) rMapList.get(0);
			// Without an entry from the OID, sequence 1 is preferred; otherwise the map iterator's
			// first key is used. For an unordered map that key need not be the smallest.
			if (rMapEntry == null) {
				// retrieve entry with sequence number = 1
				Map entryMap = rMap.getRouteMapEntries();
				Integer seqNum = new Integer(1);
				if (entryMap.get(seqNum) != null) {
					rMapEntry = (RouteMapEntry) entryMap.get(seqNum);
				} else {
					Iterator it = entryMap.keySet().iterator();
					if (it.hasNext()) {
						seqNum = (Integer) it.next();
						rMapEntry = (RouteMapEntry) entryMap.get(seqNum);
					}
				}
			}
		}
		List aclList = new ArrayList();
		aclList.add(aclNumber);
		List<String> expectedIntfList = new ArrayList<String>();
		// The source interface must be non-null here. The name is lower-cased, and
		// getRouteMapEntry compares against the lower-cased name too, so entries written here can
		// be found there.
		expectedIntfList.add((backupBean.getSourceInterface().toLowerCase()));
		if (rMap == null) {
			rMap = new RouteMap(rMapName);
			rMap.setDevice(dev);
		}
		// A new entry gets sequence 1. An existing entry has its ACL list and output interface
		// list replaced, not merged.
		if (rMapEntry == null) {
			rMapEntry = new RouteMapEntry(rMapName, 1);
			rMapEntry.setAction(true);
			rMapEntry.setAclList(aclList);
			rMapEntry.setOutputIntfNameList(expectedIntfList);

			rMap.associateRouteMapEntries(rMapEntry);
		} else {
			rMapEntry.setAction(true);
			rMapEntry.setAclList(aclList);
			rMapEntry.setOutputIntfNameList(expectedIntfList);

		}
		return rMap;
	}

	// setup default route
	private StaticRoute configureRoute(CPNetworkEntity dev,
			BackupConfigBean backupBean) throws Exception {

		String defIPAddr = "0.0.0.0";
		String qryStr = null;
		// The lookup is by OID when the bean has one. Otherwise it looks for a non-deleted tracked
		// default route through the source interface on this device.
		if (backupBean.getRouteOid() > 0)
			qryStr = " where isDeleted = false and oid = "
					+ backupBean.getRouteOid();
		else
			qryStr = " where destPrefix='" + defIPAddr + "'  and destMask ='"
					+ defIPAddr + "' and nextHopIntf = '"
					+ escapeLiteral(backupBean.getSourceInterface())
					+ "' and trackFlag = true and isDeleted = false and device = "
					+ dev.getOID();
		List routeList = null;
		try {
			routeList = sIface.Query("from " + StaticRoute.class.getName()
					+ qryStr);
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing default ip route from db: "
					+ ex.getMessage());
			throw ex;
		}
		StaticRoute route = null;
		if (null != routeList && !routeList.isEmpty()) {
			route = (StaticRoute) routeList.get(0);
		} else {
			route = new StaticRoute();
			route.setDestPrefix(defIPAddr);
			route.setDestMask(defIPAddr);
			route.setTrackFlag(true);
			// The track number comes from a tag that is taken and released at once. configureTrack
			// later uses this same number.
			TrackTagGenerator tagGen = TrackTagGenerator.getInstance(dev);
			int tag = tagGen.getTag();
			tagGen.releaseTag(tag);
			route.setTrackObjNo(tag);
			route.setDevice(dev);
		}
		// Set on both paths, so a route found by OID also carries the bean's interface.
		route.setNextHopIntf(backupBean.getSourceInterface());

		return route;
	}

	// setup ip sla
	private IPSla configureIpSla(CPNetworkEntity dev, BackupConfigBean backupBean)
			throws Exception {
		String trackedSite = backupBean.getExtIPAddress();
		if (trackedSite == null)
			trackedSite = DEF_EXT_IP;
		String qryStr = null;
		// The lookup is by OID, or else by tracked site plus source interface.
		if (backupBean.getIpSlaOid() > 0)
			qryStr = " where isDeleted = false and oid = "
					+ backupBean.getIpSlaOid();
		else
			qryStr = " where ipaddrTrackedSite = '" + escapeLiteral(trackedSite)
					+ "' and sourceInterfaceName = '"
					+ escapeLiteral(backupBean.getSourceInterface())
					+ "' and isDeleted = false and device = " + dev.getOID();
		List slaList = null;
		try {
			slaList = sIface.Query("from " + IPSla.class.getName() + qryStr);
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing ip sla from db: "
					+ ex.getMessage());
			throw ex;
		}
		IPSla sla = null;
		if (null != slaList && !slaList.isEmpty()) {
			sla = (IPSla) slaList.get(0);

		} else {
			IPSlaTagGenerator tagGen = IPSlaTagGenerator.getInstance(dev);
			int tag = tagGen.getTag();
			tagGen.releaseTag(tag);
			sla = new IPSla();
			sla.setIpslaEntryNo(tag);
			// The threshold is set only on a new SLA; a found SLA keeps its stored value.
			sla.setThreshold(5000);
			sla.setDevice(dev);

		}
		// These four fields are overwritten on found SLAs as well, so the UPDATE sent later
		// carries the bean's timeout and frequency.
		sla.setIpaddrTrackedSite(trackedSite);
		sla.setSourceInterfaceName(backupBean.getSourceInterface());
		sla.setTimeout(backupBean.getTimeout());
		sla.setFrequency(backupBean.getFrequency());

		return sla;
	}

	// setup track
	private TrackObject configureTrack(CPNetworkEntity dev, int trackNumber,
			int ipSlaNum) throws Exception {
		List trackList = null;
		try {
			// A found track is returned unchanged, even if its SLA entry number differs from
			// ipSlaNum.
			trackList = sIface.Query("from " + TrackObject.class.getName()
					+ " where trackObjectNo = " + trackNumber
					+ " and isDeleted = false and device = " + dev.getOID());
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing track object from db: "
					+ ex.getMessage());
			throw ex;
		}
		TrackObject track = null;
		if (null != trackList && !trackList.isEmpty()) {
			track = (TrackObject) trackList.get(0);

		} else {
			track = new TrackObject();
			track.setTrackObjectNo(trackNumber);
			track.setIpslaEntryNo(ipSlaNum);
			// getTrackConfig filters on this same type value, so a track made here is one
			// findBackupConfig can read back.
			track.setTrackType(3);
			track.setDevice(dev);
		}

		return track;
	}

	// setup ip sla schedule
	private IPSlaScheduler configureSlaChedule(CPNetworkEntity dev, int ipSlaNum)
			throws Exception {
		List scheduleList = null;
		try {
			scheduleList = sIface.Query("from "
					+ IPSlaScheduler.class.getName() + " where ipslaEntryNo = "
					+ ipSlaNum + " and isDeleted = false and device = "
					+ dev.getOID());
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing ip sla schedule object from db: "
					+ ex.getMessage());
			throw ex;
		}
		IPSlaScheduler schedule = null;
		// Returning here yields the same object that falling through would return.
		if (null != scheduleList && !scheduleList.isEmpty()) {
			schedule = (IPSlaScheduler) scheduleList.get(0);
			return schedule;
		} else {
			schedule = new IPSlaScheduler();
			schedule.setIpslaEntryNo(ipSlaNum);
			// These keyword IDs equal the ones getIpSlaSchedule filters on, so schedules made here
			// can be found by findBackupConfig.
			schedule.setStartTimeKeyWrdID(2);
			schedule.setLifeKeyWrdID(5);
			schedule.setDevice(dev);
		}

		return schedule;
	}

	/**
	 * Returns null unless every link is found. On success, the OIDs stored in the bean let
	 * configureBackUp's lookups load these same objects. trackOid is set, but configureBackUp
	 * looks the track up by number instead.
	 */
	public BackupConfigBean findBackupConfig(CPNetworkEntity dev,
			String cellIntf) throws Exception {
		BackupConfigBean backupBean = null;
		StaticRoute route = getTrackRoute(dev, cellIntf);
		if (route == null)
			return backupBean;
		String interfaceName = route.getNextHopIntf();
		int trackNum = route.getTrackObjNo();

		TrackObject track = getTrackConfig(dev, trackNum);
		if (track == null)
			return backupBean;

		int ipSlaNum = track.getIpslaEntryNo();

		// The SLA must match both the track's entry number and the route's next-hop interface.
		IPSla sla = getIpSlaConfig(dev, ipSlaNum, interfaceName);

		IPSlaScheduler slaSchedule = getIpSlaSchedule(dev, ipSlaNum);

		if (sla == null || slaSchedule == null)
			return backupBean;

		String extAddress = sla.getIpaddrTrackedSite();

		// The ACE is found by the SLA's tracked site, so the ACL and the SLA must share one
		// address.
		ExtendedACE ace = getACL(dev, extAddress);
		if (ace == null)
			return backupBean;
		String aclNumber = ace.getParent().getStrNameOrNumber();

		LocalRouteMapPolicy localRMap = getLocalRouteMap(dev);
		if (localRMap == null)
			return backupBean;
		String rMapName = localRMap.getLocalPolicyRMapName();

		RouteMapEntry rMapEntry = getRouteMapEntry(dev, rMapName, aclNumber,
				interfaceName);
		if (rMapEntry == null)
			return backupBean;

		backupBean = new BackupConfigBean();
		backupBean.setSourceInterface(interfaceName);
		backupBean.setExtIPAddress(extAddress);
		backupBean.setTimeout(sla.getTimeout());
		backupBean.setFrequency(sla.getFrequency());
		backupBean.setTrackOid(track.getOID());
		backupBean.setRouteOid(route.getOID());
		backupBean.setAclOid(ace.getOID());
		backupBean.setRmapEntryOid(rMapEntry.getOID());
		backupBean.setIpSlaOid(sla.getOID());

		return backupBean;

	}
	
	/**
	 * Needs a default route through cellIntf, whose admin distance serves as the ceiling. Example:
	 * with a cellular distance of 200 and tracked routes at 10, 5 and one with a null next hop, it
	 * skips the null one, takes 10, and then takes 5.
	 */
	public StaticRoute getTrackRoute(CPNetworkEntity dev,
			String cellIntf) throws Exception {
		
		List routeList = null;
		List cellRouteList = null;
		String defIPAddr = "0.0.0.0";
		try {
			cellRouteList = sIface.Query("from " + StaticRoute.class.getName()
					+ " where destPrefix='" + defIPAddr + "'  and destMask ='"
					+ defIPAddr + "' and nextHopIntf = '" + escapeLiteral(cellIntf)
					+ "' and isDeleted = false and device = " + dev.getOID());
			routeList = sIface.Query("from " + StaticRoute.class.getName()
					+ " where destPrefix='" + defIPAddr + "'  and destMask ='"
					+ defIPAddr + "' and isDeleted = false and trackFlag = true and device = " + dev.getOID());
		} catch (Exception ex) {
			cpLogger.error("Error occurred while rerieveing ip routes from db: "
					+ ex.getMessage());
			throw ex;
		}
		StaticRoute priRoute = null;
		if (null != cellRouteList && !cellRouteList.isEmpty()) {
			StaticRoute cRoute = (StaticRoute) cellRouteList.get(0);
			if (null != routeList && !routeList.isEmpty()) {
				Iterator it = routeList.iterator();
				int distance = cRoute.getAdminDistance();
				// pick the tracked default route with the lowest admin distance below the cellular one
				while (it.hasNext()) {
					StaticRoute route = (StaticRoute) it.next();
					// The test uses >=, so a route equal to the current best is skipped and the
					// first one found keeps ties. The cellular route itself is also excluded even
					// if it is tracked.
					if (route.getNextHopIntf() == null
							|| route.getAdminDistance() >= distance) {
						continue;
					}
					distance = route.getAdminDistance();
					priRoute = route;
				}

				if (priRoute == null) {
					cpLogger.debug("track route for cellular interface is not found");

				}
			} else {
				cpLogger.debug("default ip routes with track config are not found");
			}
		} else {
			cpLogger.debug("default ip route for " + cellIntf + " is not found");
		}

		return priRoute;
	}
	
	
	/**
	 * Besides the track number and type, it requires that the track is not read-only, and it
	 * returns the first match.
	 */
	public TrackObject getTrackConfig(CPNetworkEntity dev, int trackNum) throws Exception {
		
		List trackList = null;
		try {
			trackList = sIface
					.Query("from "
							+ TrackObject.class.getName()
							+ " where trackObjectNo="
							+ trackNum
							+ "  and trackType ="
							+ 3
							+ " and isDeleted = false and isReadOnly = false and device = "
							+ dev.getOID());
		} catch (Exception ex) {
			cpLogger.error("Error occurred while rerieveing track config from db: "
					+ ex.getMessage());
			throw ex;
		}
		TrackObject track = null;
		if (null != trackList && !trackList.isEmpty()) {
			track = (TrackObject) trackList.get(0);
		} else {
			cpLogger.debug("track rtr config config with track number "
					+ trackNum + " is not found");
		}

		return track;
	}
	
	/**
	 * The SLA must match both the entry number and the source interface name.
	 */
	public IPSla getIpSlaConfig(CPNetworkEntity dev, int slaNum, String intf) throws Exception {
		
		List slaList = null;
		try {
			slaList = sIface.Query("from " + IPSla.class.getName()
					+ " where ipslaEntryNo=" + slaNum
					+ "  and sourceInterfaceName = '" + escapeLiteral(intf)
					+ "' and isDeleted = false and device = " + dev.getOID());
		} catch (Exception ex) {
			cpLogger.error("Error occurred while rerieveing ip sla config from db: "
					+ ex.getMessage());
			throw ex;
		}
		IPSla sla = null;
		if (null != slaList && !slaList.isEmpty()) {
			sla = (IPSla) slaList.get(0);
		} else {
			cpLogger.debug("ip sla congig with sla number " + slaNum
					+ " and sourceInterfaceName = " + intf + " is not found");
		}

		return sla;
	}

	/**
	 * Matches only schedules with the same keyword IDs that configureSlaChedule writes.
	 */
	public IPSlaScheduler getIpSlaSchedule(CPNetworkEntity dev, int slaNum)
			throws Exception {
		List scheduleList = null;
		try {
			scheduleList = sIface
					.Query("from "
							+ IPSlaScheduler.class.getName()
							+ " where ipslaEntryNo="
							+ slaNum
							+ " and lifeKeyWrdID = "
							+ 5
							+ " and startTimeKeyWrdID = "
							+ 2
							+ " and isDeleted = false and device = "
							+ dev.getOID());
		} catch (Exception ex) {
			cpLogger.error("Error occurred while rerieveing ip sla schedule config from db: "
					+ ex.getMessage());
			throw ex;
		}
		IPSlaScheduler schedule = null;
		if (null != scheduleList && !scheduleList.isEmpty()) {
			schedule = (IPSlaScheduler) scheduleList.get(0);
		} else {
			cpLogger.debug("ip sla schedule " + slaNum
					+ " life forever start-time now - config is not found");
		}

		return schedule;
	}

	/**
	 * Same match as the field path of configureAccessList: an ICMP permit from any source to this
	 * host, on this device, with the first hit returned.
	 */
	public ExtendedACE getACL(CPNetworkEntity dev, String destAddress)
			throws Exception {

		List aclList = null;
		String aclProtocol = "icmp";
		try {
			aclList = sIface
					.Query("from "
							+ ExtendedACE.class.getName()
							+ " where strProtocol='"
							+ aclProtocol
							+ "' and sourceAddress.bAny = true and destAddress.strAddress ='"
							+ escapeLiteral(destAddress) + "' and bGrant= true and parent.device = "
							+ dev.getOID());
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing access-list from db: "
					+ ex.getMessage());
			throw ex;
		}
		ExtendedACE ace = null;
		if (null != aclList && !aclList.isEmpty()) {
			ace = (ExtendedACE) aclList.get(0);
		} else {
			cpLogger.debug("Required access-list for ip sla config is not found");
		}

		return ace;
	}

	/**
	 * Finds the first entry, in map iteration order, whose ACL list holds aclNumber and whose only
	 * output interface is the lower-cased interfaceName. interfaceName must be non-null.
	 */
	public RouteMapEntry getRouteMapEntry(CPNetworkEntity dev, String rMapName,
			String aclNumber, String interfaceName) throws Exception {

		List rMapList = null;
		try {
			rMapList = sIface.Query("from " + RouteMap.class.getName()
					+ " where name = '" + escapeLiteral(rMapName)
					+ "' and isDeleted = false and device = " + dev.getOID());

		} catch (Exception ex) {
			cpLogger.error("Error occurred while rerieveing route map config from db: "
					+ ex.getMessage());
			throw ex;
		}
		RouteMapEntry rMapEntry = null;
		if (null != rMapList && !rMapList.isEmpty()) {

			RouteMap rMap = (RouteMap) rMapList.get(0);
			List<String> expectedIntfList = new ArrayList<String>();
			expectedIntfList.add(interfaceName.toLowerCase());
			// find the entry matching the access-list and the single output interface
			Map entryMap = rMap.getRouteMapEntries();
			for (@SuppressWarnings("unchecked")
                 Iterator<Map.Entry<Integer, RouteMapEntry>> itr = entryMap.entrySet().iterator(); itr.hasNext();) {
				@SuppressWarnings("unchecked")
                Map.Entry<Integer, RouteMapEntry> entry = itr
						.next();
				rMapEntry = entry.getValue();
				List aclList = rMapEntry.getAclList();
				if (aclList != null && aclList.contains(aclNumber)) {
					List intfList = rMapEntry.getOutputIntfNameList();
					// The size-1 check rejects entries that send traffic to extra interfaces as
					// well as this one.
					if (intfList != null && intfList.size() == 1
							&& intfList.containsAll(expectedIntfList)) {
						break;
					}
				}
				// Cleared on every non-matching pass, so after the loop the variable is non-null
				// only when the loop ended at break.
				rMapEntry = null;
			}
		}
		if (rMapEntry == null) {
			cpLogger.debug("Required route-map config is not found");
		}

		return rMapEntry;
	}

	/**
	 * Returns the first non-deleted policy on the device; any further policies are ignored.
	 */
	public LocalRouteMapPolicy getLocalRouteMap(CPNetworkEntity dev)
			throws Exception {

		List localRMapList = null;
		try {
			localRMapList = sIface
					.Query("from "
							+ LocalRouteMapPolicy.class.getName()
							+ " where isDeleted = false and device = "
							+ dev.getOID());

		} catch (Exception ex) {
			cpLogger.error("Error occurred while rerieveing local policy route map config from db: "
					+ ex.getMessage());
			throw ex;
		}
		LocalRouteMapPolicy localRMap = null;
		if (null != localRMapList && !localRMapList.isEmpty()) {
			localRMap = (LocalRouteMapPolicy) localRMapList.get(0);
		} else {
			cpLogger.debug("ip local policy route map config is not found");
		}

		return localRMap;
	}
	
	// quote a value for use inside a single-quoted query string literal
	private static String escapeLiteral(String value) {
		// Doubles each single quote so values stay inside a quoted literal; for example a'b
		// becomes a''b. Null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Fills defaults in place on the bean held by cIntfBean, or on a new bean when it holds none.
	 * A blank or whitespace-only address becomes DEF_EXT_IP, and a frequency or timeout of zero or
	 * less becomes 60 or 5000.
	 */
	public BackupConfigBean populateBackupBean(CellularInterfaceUIBean cIntfBean) {
		BackupConfigBean backupBean = cIntfBean.getBackupConfBean();
		if (backupBean == null) {
			backupBean = new BackupConfigBean();
		}
		if (backupBean.getExtIPAddress() == null
				|| backupBean.getExtIPAddress().trim().length() == 0)
			backupBean
					.setExtIPAddress(BackupConfigUtil.DEF_EXT_IP);
		if (backupBean.getFrequency() <= 0)
			backupBean.setFrequency(60);
		if (backupBean.getTimeout() <= 0)
			backupBean.setTimeout(5000);
		return backupBean;
	}

	

}
