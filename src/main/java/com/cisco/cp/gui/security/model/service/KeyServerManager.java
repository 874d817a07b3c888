/*
 * Converts group key server data between UI beans and engine datamodel objects, and builds the
 * command arrays that create, update or delete a key server together with its interesting-traffic
 * ACL, IPSec profile, transform set, optional multicast ACL and pre-shared keys. Read paths query
 * the SAL interface for the device returned by UIUtils.getDevice() and fill beans through
 * loadKSBeanFromEngine and its ACL, profile and transform-set loaders. Write paths run the
 * opposite assemble helpers, wrap each object with getCommandManagedResource, and join the
 * commands through the persistMRItems overloads in dependency order. Create and update also
 * refresh the device's "ks_pt" temp-cache entry and put generateACLPT's inbound-ACL updates ahead
 * of everything else. Of the shown methods, only deleteItem calls the SAL persist; create and
 * update return their commands unpersisted.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.KeyServer;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecIKEAttributes;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.LifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.SALifetime;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.PreSharedKey;
import com.cisco.cp.engine.security.vpn.rsakeys.datamodel.RSAKeyConfig;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.security.model.service.util.KeyServerUtil;
import com.cisco.cp.gui.security.view.beans.ACEIPAddressBean;
import com.cisco.cp.gui.security.view.beans.ACEPortBean;
import com.cisco.cp.gui.security.view.beans.ACLBean;
import com.cisco.cp.gui.security.view.beans.ExtIcmpACEBean;
import com.cisco.cp.gui.security.view.beans.ExtTCPACEBean;
import com.cisco.cp.gui.security.view.beans.ExtUDPACEBean;
import com.cisco.cp.gui.security.view.beans.ExtendedACEBean;
import com.cisco.cp.gui.security.view.beans.IPSecProfileBean;
import com.cisco.cp.gui.security.view.beans.KeyServerBean;
import com.cisco.cp.gui.security.view.beans.PreSharedKeyBean;
import com.cisco.cp.gui.security.view.beans.RSAKeyConfigBean;
import com.cisco.cp.gui.security.view.beans.TransformSetBean;
import com.cisco.cp.logger.CPLogger;
import com.cisco.xdm.SDMStealth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.hibernate.Hibernate;

/**
 * Holds no state of its own beyond the logger; every method works against the device and SAL
 * interface that UIUtils currently exposes.
 */
public class KeyServerManager {

	/**
	 * A logger for this class
	 */
	private static final CPLogger cpLogger = new CPLogger(
			KeyServerManager.class.getName());

	/**
	 * The device null test comes first so that isGETVPNSupported, which dereferences the device,
	 * is reached only when one is set. Either guard yields an empty list rather than null.
	 */
	public List getAllKeyServers() throws Exception {
		cpLogger.debug("getAllKeyServers()");
		
		if (UIUtils.getDevice() != null && !isGETVPNSupported())
		{
			ArrayList ksGlobalList = new ArrayList();			
			return ksGlobalList;		
		}
		
		ArrayList<KeyServerBean> keyServers = new ArrayList<KeyServerBean>();
		if (UIUtils.getDevice() == null) {
			cpLogger.debug("No Device set.");
			return keyServers;
		}
		cpLogger.debug("KeyServers Query from the device "
				+ UIUtils.getDevice().getHostIPAddress());
		KeyServer ks = new KeyServer();
		ks.setDevice(UIUtils.getDevice());
		// A KeyServer whose only set field is the device is passed as the query template; each
		// returned object becomes one bean, in query order.
		List list = UIUtils.getSALInf().getAllObjects(ks);
		assembleKeyServers(keyServers, list);
		return keyServers;
	}

	/**
	 * Builds, in order, the pre-shared key commands, the ISAKMP policy commands when a policy
	 * collection is given, CREATE for the interesting-traffic ACL, the multicast ACL when a
	 * multicast address is given, the transform set, the IPSec profile and finally the key server.
	 * Any empty name in the bean is replaced by a generated one before the objects are linked.
	 */
	public AbstractCommand[] createKeyServer(KeyServerBean ksBean, boolean isPreview)
			throws Exception {
		cpLogger.debug("KeyServerManager::createKeyServer ");
		AbstractCommand []cmdsPersisted = null;
		KeyServer ks = new KeyServer();
		String aclName = ksBean.getInterestingTraffic().getNameornumber();
		if (aclName == null || aclName.length() == 0) {
			aclName = KeyServerUtil.getAvailableACLName();
		}
		ACL acl = new ACL(aclName, 1);
		acl.setCategories(4);
		String profName = ksBean.getKeyServerIPSecProfile()
				.getProfName();
		if (profName == null || profName.length() == 0) {
			profName = KeyServerUtil.getAvailableIPSecProfileName();
		}
		IPSecProfile prof = new IPSecProfile(profName);
		// Copies the bean's scalar fields onto the new key server; the group name fallback runs
		// afterwards because the bean may carry an empty name.
		assembleKeyServerBean(ksBean, ks);
		if (ks.getGroupName() == null || ks.getGroupName().length() == 0) {
			ks.setGroupName(KeyServerUtil.getAvailableKeyServerName());
		}

		// The ACL is new here, so assembleACLBean only appends the bean's entries and nothing has
		// to be cleared first.
		assembleACLBean(ksBean.getInterestingTraffic(), acl);
		ks.associateInterestingTraffic(acl);

		String tsName = ksBean.getKeyServerIPSecProfile().getTsBean()
				.getTsName();
		if (tsName == null || tsName.length() == 0) {
			tsName = KeyServerUtil.getAvailableTransformSetName();
		}

		TransformSet ts = new TransformSet(tsName);
		// assembleTransformSetBean sets only the ESP algorithms, so the tunnel mode has to be
		// fixed here.
		ts.setStrMode("tunnel");
		IPSecProfileBean profBean = ksBean.getKeyServerIPSecProfile();
		assembleTransformSetBean(profBean.getTsBean(), ts);

		prof.associateTransformSetList(ts);

		ArrayList orderedTSList = null;
		if ((orderedTSList = prof.getOrderedTSList()) == null) {
			orderedTSList = new ArrayList<String>();
		}

		// The transform set's name goes into the profile's ordered list as well as its set;
		// loadIPSecProfileBeanFromEngine reads a transform set back only when that ordered list is
		// non-empty.
		orderedTSList.add(ts.getStrName());
		prof.setOrderedTSList(orderedTSList);

		assembleIPSecProfileBean(profBean, prof);
		ks.associateKeyServerIPSecProfile(prof);

		LifetimeCollection lifetimeColl = null;

		// An existing lifetime collection is reused when the profile already carries IKE
		// attributes; otherwise a new one is made.
		if ( prof.getIpsecIKEAttributes() != null )
			lifetimeColl = prof.getIpsecIKEAttributes().getLifetimeCollection();

		if (lifetimeColl == null) {
			lifetimeColl = new LifetimeCollection();
		}

		// The bean's SA lifetime is stored as the "seconds" lifetime; for example a bean value of
		// 3600 becomes SALifetime("seconds", 3600).
		SALifetime lifeTimeSecs = new SALifetime("seconds", profBean
				.getSaLifeTime());
		lifetimeColl.associateLifeTimeSeconds(lifeTimeSecs);

		IPSecIKEAttributes ikeAttr = null;

		// Creates the IKE attributes only when missing so the dereference at the next statement
		// cannot fail.
		if (prof.getIpsecIKEAttributes() == null) {
			ikeAttr = new IPSecIKEAttributes();
			prof.associateIpsecIKEAttributes(ikeAttr);
		}

		prof.getIpsecIKEAttributes()
				.associateLifetimeCollection(lifetimeColl);

		ACL multiCastSrcAddr = null;
		 
		// The key server stores the multicast ACL's name, not the address; the address lives in
		// the single UDP entry that assembleMultiCastACLBean writes, and loadKSBeanFromEngine
		// reads it back from there.
		if (ksBean.getMultiCastSourceAddr() != null 
			&& ksBean.getMultiCastSourceAddr().length() > 0
		) {
			String multiCastAclName = KeyServerUtil.getAvailableACLName("ccp-getvpn-multicast-acl","ccp-getvpn-multicast-acl");
			multiCastSrcAddr = new ACL(multiCastAclName, 1);
			assembleMultiCastACLBean(ksBean, multiCastSrcAddr);
			ks.setMulticastSrcAddr(multiCastAclName);
		}
		
		// Returns null when the bean has no pre-shared keys; the array-taking persistMRItems
		// overloads skip a null array.
		AbstractCommand [] preshareCmds = getPresharedCmds(ksBean
				.getPresharedCollection());
		AbstractCommand cmd = getCommandManagedResource(ks, OPERATION_TYPE.CREATE);
		AbstractCommand aclCmd = getCommandManagedResource(acl, OPERATION_TYPE.CREATE);
		AbstractCommand transformSetCmd = getCommandManagedResource(ts, OPERATION_TYPE.CREATE);
        AbstractCommand ipsecProfCmd = getCommandManagedResource(prof, OPERATION_TYPE.CREATE);
				
		// Four branches produce the same order, differing only in whether ISAKMP commands and the
		// multicast ACL command are present.
		if (ksBean.getIsakmpPolicyCol()!= null)
		{
			IsakmpPolicyService isakmpService = new IsakmpPolicyService();
			AbstractCommand[] isakmpCommands = isakmpService.getUpdatedItemList(ksBean.getIsakmpPolicyCol());
			
			if ( multiCastSrcAddr != null )
			{
				AbstractCommand multiAclCmd = getCommandManagedResource(multiCastSrcAddr, OPERATION_TYPE.CREATE);				
				cmdsPersisted = persistMRItems(preshareCmds,isakmpCommands,aclCmd,multiAclCmd,transformSetCmd,ipsecProfCmd,cmd); 	
			}
			else
			{
				cmdsPersisted = persistMRItems(preshareCmds,isakmpCommands,aclCmd,transformSetCmd,ipsecProfCmd,cmd);
			}
		}
		else
		{
			if ( multiCastSrcAddr != null )
			{
				AbstractCommand multiAclCmd = getCommandManagedResource(multiCastSrcAddr, OPERATION_TYPE.CREATE);
				cmdsPersisted = persistMRItems(preshareCmds,aclCmd,multiAclCmd,transformSetCmd,ipsecProfCmd,cmd);
					
			}
			else
			{
			cmdsPersisted = persistMRItems(preshareCmds,aclCmd,transformSetCmd,ipsecProfCmd,cmd);
			}
		}
		
		// Any earlier "ks_pt" entry is removed before the lookup, so a null or empty pass-through
		// result leaves no entry behind; a failure is only logged and does not stop the method
		// from returning its commands.
		String ipAddr = UIUtils.getDeviceByIP().getHostIPAddress();
		try 
		{ 
			 String ptCommands = SDMStealth.getInstance().getKeyServerPT(ipAddr);
			 UIUtils.getDevice().getTempCacheMap().remove("ks_pt");
			 if ( ptCommands != null && ptCommands.length() > 0 )
				 UIUtils.getDevice().addTempCache("ks_pt", ptCommands);				
		}
		catch (Exception e) 
		{ 
			cpLogger.debug("createGroupMember() - Exception in Pass through " + e.getMessage());
		 }

		// The two-argument overload places the interface ACL updates ahead of all key server
		// commands.
		AbstractCommand [] aclPTCmds = generateACLPT(ksBean);
		if ( aclPTCmds != null )
		{
			cmdsPersisted = persistMRItems(aclPTCmds,cmdsPersisted);					
		}

		return cmdsPersisted; 
		
	}

	/**
	 * The bean's OID must identify an existing key server, because updateKeyServer writes to it
	 * directly. Profile, transform set and ACL that are not found by their bean OIDs are created
	 * with CREATE commands; found ones get UPDATE commands. isPreview is not read here.
	 */
	public AbstractCommand[] updateItem(Object item, boolean isPreview)
		throws Exception {
		KeyServerBean bean = (KeyServerBean) item;
		IPSecProfileBean profBean = bean.getKeyServerIPSecProfile();
		TransformSetBean tsBean = profBean.getTsBean();
		ACLBean aclBean = bean.getInterestingTraffic();

		KeyServer ks = (KeyServer) UIUtils.getSALInf().findByIDandType(
				bean.getOid(), KeyServer.class.getName());

		IPSecProfile prof = (IPSecProfile) UIUtils.getSALInf().findByIDandType(
				profBean.getOid(), IPSecProfile.class.getName());
		TransformSet ts = (TransformSet) UIUtils.getSALInf().findByIDandType(
				tsBean.getOid(), TransformSet.class.getName());
		ACL acl = (ACL) UIUtils.getSALInf().findByIDandType(
				aclBean.getOid(), ACL.class.getName());
		
		AbstractCommand tsCmd = null;
		AbstractCommand profCmd = null;
		AbstractCommand aclCmd = null;		
		
		// Runs before the multicast lookup below: a "unicast" rekey clears the stored multicast
		// ACL name, so no multicast ACL is then found or commanded.
		updateKeyServer(bean, ks);

		if (acl == null) {
			String aclName = bean.getInterestingTraffic().getNameornumber();
			if (aclName == null || aclName.length() == 0) {
				aclName = KeyServerUtil.getAvailableACLName();
			}

			acl = new ACL(aclName, 1);
			ks.associateInterestingTraffic(acl);
			aclCmd = getCommandManagedResource(acl, OPERATION_TYPE.CREATE);
		}
		else
		{
			aclCmd = getCommandManagedResource(acl, OPERATION_TYPE.UPDATE);
		}
		
		// Entries are removed one by one from the front until the list is empty, so after
		// assembleACLBean the ACL holds exactly the bean's entries, in bean order.
		acl.setCategories(4);
		while (acl != null && acl.getAces().size() > 0) {
			acl
					.dissociateAces((StandardACE) acl.getAces()
							.get(0));
		}
		assembleACLBean(bean.getInterestingTraffic(), acl);

		if (prof == null) {
			String profName = bean.getKeyServerIPSecProfile()
					.getProfName();
			if (profName == null || profName.length() == 0) {
				profName = KeyServerUtil.getAvailableIPSecProfileName();
			}
			prof = new IPSecProfile(profName);
			ks.associateKeyServerIPSecProfile(prof);
			profCmd = getCommandManagedResource(prof, OPERATION_TYPE.CREATE);
		}
		else
		{
			profCmd = getCommandManagedResource(prof, OPERATION_TYPE.UPDATE);
		}


		LifetimeCollection lifetimeColl = null;

		// Same reuse-or-create handling of the lifetime collection and IKE attributes as in
		// createKeyServer, applied to the found or new profile.
		if ( prof.getIpsecIKEAttributes() != null )
			lifetimeColl = prof.getIpsecIKEAttributes().getLifetimeCollection();

		if (lifetimeColl == null) {
			lifetimeColl = new LifetimeCollection();
		}

		SALifetime lifeTimeSecs = new SALifetime("seconds", profBean
				.getSaLifeTime());
		lifetimeColl.associateLifeTimeSeconds(lifeTimeSecs);
		
		if ( prof.getIpsecIKEAttributes() == null )
		{
			prof.associateIpsecIKEAttributes(new IPSecIKEAttributes());
		}
		prof.getIpsecIKEAttributes()
				.associateLifetimeCollection(lifetimeColl);

		// A new transform set is linked to the profile and appended to its ordered list; an
		// existing one is only updated in place and not linked again.
		if (ts == null) {
			String tsName = bean.getKeyServerIPSecProfile().getTsBean()
					.getTsName();
			if (tsName == null || tsName.length() == 0) {
				tsName = KeyServerUtil.getAvailableTransformSetName();
			}
			ts = new TransformSet(tsName);
			ts.setStrMode("tunnel");
			
			tsCmd = getCommandManagedResource(ts, OPERATION_TYPE.CREATE);
			assembleTransformSetBean(tsBean, ts);
			prof.associateTransformSetList(ts);
			ArrayList orderedTSList = null; 
			if ((orderedTSList = prof.getOrderedTSList()) == null )
				orderedTSList = new ArrayList<String>();
			orderedTSList.add(ts.getStrName());
			prof.setOrderedTSList(orderedTSList);
			assembleTransformSetBean(tsBean,ts);
		}
		else
		{
			assembleTransformSetBean(tsBean, ts);
			tsCmd = getCommandManagedResource(ts, OPERATION_TYPE.UPDATE);
		}
		ACL multiCastSrcAddr = null;
		// Read after updateKeyServer, so this is the name left on the key server once the bean's
		// rekey transport has been applied.
		String multicastACLNumber = ks.getMulticastSrcAddr();
		
		List aclList = null;
		ACL queryACL = new ACL(); 
		queryACL.setDevice(UIUtils.getDevice());
		// A failed ACL query is treated as no ACLs, which means no existing multicast ACL is
		// found.
		try { 
			aclList = UIUtils.getSALInf().getAllObjects(queryACL);
		} catch (Exception e) { 
			aclList = null;      
		}

		if ( multicastACLNumber != null 
			 && multicastACLNumber.length() > 0
			 && aclList != null
			 && aclList.size() > 0
		) {
			// Linear scan by ACL name; the first ACL whose name equals the stored one wins.
			for (Iterator itr = aclList.iterator(); itr.hasNext();) 
			{
				ACL mulAcl = (ACL) itr.next(); 
				if ( mulAcl.getStrNameOrNumber().equals(multicastACLNumber) ) 
				{ 
					multiCastSrcAddr = mulAcl;
					break;        
				} 
			} 
		}

		// Captured before a new ACL may be made below, so it decides between UPDATE for an ACL
		// that already existed and CREATE for a new one.
		boolean isMultiCastUpdate = (multiCastSrcAddr != null); 
		
		// The bean's rekey transport must be non-null. If an existing multicast ACL was found but
		// the bean's address is empty, it is not rebuilt yet still gets an UPDATE command below.
		if ( 
			bean.getRekeyTran().equals("multicast") 
			&& bean.getMultiCastSourceAddr() != null 
			&& bean.getMultiCastSourceAddr().length() > 0
		) {
			if ( multiCastSrcAddr == null)
			{
				String multiCastAclName = KeyServerUtil.getAvailableACLName("ccp-getvpn-multicast-acl","ccp-getvpn-multicast-acl");
				multiCastSrcAddr = new ACL(multiCastAclName, 1);
			}
			assembleMultiCastACLBean(bean, multiCastSrcAddr);
			ks.setMulticastSrcAddr(multiCastSrcAddr.getStrNameOrNumber());
		}
		AbstractCommand []cmdsPersisted = null;

		AbstractCommand cmd = getCommandManagedResource(ks, OPERATION_TYPE.UPDATE);
		
		if ( multiCastSrcAddr != null )
		{
			AbstractCommand multiAclCmd = null;
			if ( isMultiCastUpdate )
				multiAclCmd = getCommandManagedResource(multiCastSrcAddr, OPERATION_TYPE.UPDATE);
			else
				multiAclCmd = getCommandManagedResource(multiCastSrcAddr, OPERATION_TYPE.CREATE);				
			
			// Same dependency order as creation: interesting ACL, multicast ACL, transform set,
			// profile, then the key server.
			cmdsPersisted = persistMRItems(aclCmd,multiAclCmd,tsCmd,profCmd,cmd);		
		}
		else
		{
			cmdsPersisted = persistMRItems(aclCmd,tsCmd,profCmd,cmd);
		}

		// Refreshes the "ks_pt" temp-cache entry exactly as createKeyServer does, logging rather
		// than propagating any failure.
		String ipAddr = UIUtils.getDeviceByIP().getHostIPAddress();
		try 
		{ 
			 String ptCommands = SDMStealth.getInstance().getKeyServerPT(ipAddr);
			 UIUtils.getDevice().getTempCacheMap().remove("ks_pt");
			 if ( ptCommands != null && ptCommands.length() > 0 )
				 UIUtils.getDevice().addTempCache("ks_pt", ptCommands);				
		}
		catch (Exception e) 
		{ 
			cpLogger.debug("createGroupMember() - Exception in Pass through " + e.getMessage());
		 }

		AbstractCommand[] aclPTCmds = generateACLPT(bean);
		if ( aclPTCmds != null )
		{
			cmdsPersisted = persistMRItems(aclPTCmds, cmdsPersisted);					
		}
		
		return cmdsPersisted;			
	}

	/**
	 * Update reuses the create-time copy, so the same unicast and empty-server-list rules apply.
	 */
	private void updateKeyServer(KeyServerBean ksBean, KeyServer ks) throws Exception {	
		assembleKeyServerBean(ksBean, ks);
	}

	/**
	 * Returns null when the map has no "oid" key; the value under it must be an Integer.
	 */
	public KeyServerBean getItem(Map oidKey) throws Exception {
		KeyServerBean bean = new KeyServerBean();

		if (!oidKey.containsKey("oid")) {
			cpLogger.debug("oid is empty!!");
			return null;
		}

		KeyServer ks = null;
		int oid = ((Integer) oidKey.get("oid")).intValue();
		ks = (KeyServer) UIUtils.getSALInf().findByIDandType(oid,
				KeyServer.class.getName());
		loadKSBeanFromEngine(bean, ks);
		return bean;
	}

	/**
	 * Unless previewing, the key server's delete command is persisted in its own batch, before the profile, transform
	 * set and ACL it points at. The returned array lists the key server first, then the other
	 * three.
	 */
	public AbstractCommand[] deleteItem(Object itm, boolean isPreview) throws Exception {
		// Both arrays start empty, so a key server that is not found yields an empty result and
		// nothing is persisted.
		AbstractCommand [] cmdsPersisted = new AbstractCommand[0];
		AbstractCommand [] associatedCmds = new AbstractCommand[0];
		
		KeyServerBean bean = (KeyServerBean) itm;
		KeyServer ks = (KeyServer) UIUtils.getSALInf().findByIDandType(
				bean.getOid(), KeyServer.class.getName());		
		IPSecProfileBean profBean = bean.getKeyServerIPSecProfile();				
		TransformSetBean tsBean = profBean.getTsBean();				
		ACLBean aclBean = bean.getInterestingTraffic();		
		IPSecProfile prof = (IPSecProfile) UIUtils.getSALInf().findByIDandType(
				profBean.getOid(), IPSecProfile.class.getName());
		TransformSet ts = (TransformSet) UIUtils.getSALInf().findByIDandType(
				tsBean.getOid(), TransformSet.class.getName());
		ACL acl = (ACL) UIUtils.getSALInf().findByIDandType(
				aclBean.getOid(),	ACL.class.getName());

		if (ks != null)
		{
			AbstractCommand cmd = getCommandManagedResource(ks, OPERATION_TYPE.DELETE);
			AbstractCommand aclCmd = getCommandManagedResource(acl, OPERATION_TYPE.DELETE);
			AbstractCommand transformSetCmd = getCommandManagedResource(ts, OPERATION_TYPE.DELETE);
	        AbstractCommand ipsecProfCmd = getCommandManagedResource(prof, OPERATION_TYPE.DELETE);
	    			
	        cmdsPersisted = persistMRItems(cmd);
			associatedCmds = persistMRItems(ipsecProfCmd,transformSetCmd,aclCmd);  
			if (!isPreview) {
				UIUtils.getSALInf().persist(cmdsPersisted);
				UIUtils.getSALInf().persist(associatedCmds);
			}
		}	        
		// Combined length is 1 + 3 = 4 when the key server exists, otherwise 0.
		AbstractCommand [] totalCmds = new AbstractCommand[cmdsPersisted.length + associatedCmds.length];
		for ( int i=0 ; i < cmdsPersisted.length ; i++ )
		{
			totalCmds[i] = cmdsPersisted[i];
		}	
		System.arraycopy(cmdsPersisted,0,totalCmds,0,cmdsPersisted.length);
		System.arraycopy(associatedCmds,0,totalCmds,cmdsPersisted.length,associatedCmds.length);
		return totalCmds;

	}

	/**
	 * Returns Boolean false for a null list. Items are deleted one at a time in list order, each
	 * through deleteItem with the same preview flag; without a combined preview result the method
	 * returns true.
	 */
	public Object deleteItems(List itemList, boolean isPreview) throws Exception {
		
		if ( itemList == null )
			return false;
		
		List<PreviewResult> results = new ArrayList<PreviewResult>();
        Object result = null;
		if ( !itemList.isEmpty())
		{
			Iterator itemIter = itemList.iterator();
			while ( itemIter.hasNext() ) 
			{
				result = deleteItem(itemIter.next(),isPreview);
				if ( isPreview && null != result && result instanceof PreviewResult )
					results.add((PreviewResult)result);
			}
		}	
		
		 if ( isPreview && !results.isEmpty() )
	        {
	            return PreviewResultUtil.combineResults(results.toArray(new PreviewResult[0]));
	        }
		
		return true;
	}

	/**
	 * Appends one bean per engine key server to the caller's list, in the order the query returned
	 * them.
	 */
	private void assembleKeyServers(ArrayList<KeyServerBean> ksBeanList, List ksList) {
		KeyServerBean _bean = null;
		for (Iterator _regIte = ksList.iterator(); _regIte.hasNext();) {
			KeyServer ks = (KeyServer) _regIte.next();
			_bean = new KeyServerBean();
			loadKSBeanFromEngine(_bean, ks);		
			ksBeanList.add(_bean);
		}
	}

	/**
	 * Copies bean fields onto the engine object. A "unicast" rekey transport clears the multicast
	 * ACL name, and the bean's rekey transport must be non-null for the comparison.
	 */
	private void assembleKeyServerBean(KeyServerBean ksBean, KeyServer ks) {
		ks.setGroupID(ksBean.getGroupID());
		ks.setGroupName(ksBean.getGroupName());
		ks.setRekeyTranType(ksBean.getRekeyTran());
		if ( ksBean.getRekeyTran().equals("unicast") )
		{
			ks.setMulticastSrcAddr(null);
		}
		ks.setKeyServerPriority(ksBean.getKeyServerPriority());
		
		List <String> otherSvrs = new ArrayList <String> ();
		otherSvrs = ksBean.getOtherServerIPAddress();
		
		// The list is copied into a String array; a null or empty list writes a zero-length array
		// rather than null, so earlier addresses are cleared.
		if ( otherSvrs != null
		     && otherSvrs.size() > 0
		) {
			String [] stOtherSvrs = new String[otherSvrs.size()]; 
		
			for ( int i=0 ; i < otherSvrs.size() ; i++ )
			{
				stOtherSvrs[i] = otherSvrs.get(i);
			}
			ks.setOtherServerIPAddress(stOtherSvrs);
		}
		else
		{
			String [] stSvrs = new String[0]; 
			ks.setOtherServerIPAddress(stSvrs);			
		}
		ks.setRekeyLifetime(ksBean.getRekeyLifetime());
		ks.setRekeyRetranCount(ksBean.getRekeyRetranCount());
		ks.setRekeyRetranInterval(ksBean.getRekeyRetranInterval());
		ks.setRekeyRSAKey(ksBean.getRekeyRSAKey());
		ks.setReplayWindowSize(ksBean.getReplayWindowSize());
		ks.setSourceAddress(ksBean.getSourceAddress());
		
	}	
	
	/**
	 * Writes a single permit UDP entry from the key server's source host to the multicast host,
	 * with both ports equal to 848.
	 */
	private void assembleMultiCastACLBean(KeyServerBean keyServerBean, ACL multicastACL) {
		ExtendedACE ace = null;
		ace = new ExtUdpACE(2, "udp");
		ACEIPAddress src = new ACEIPAddress();
		src.setBHost(true);
		src.setHost(keyServerBean.getSourceAddress());
		
		ACEIPAddress dest = new ACEIPAddress();
		dest.setBHost(true);
		dest.setHost(keyServerBean.getMultiCastSourceAddr());
		
		ace.setStrProtocol("udp");
		ace.setBGrant(true);		
		ace.associateDestAddress(dest);
		ace.associateSourceAddress(src);		
	
		ACEPort srcPort = new ACEPort();
		
		srcPort.setPortType(1);
		srcPort.setStrOperator("eq");
		srcPort.setPort(848);
		
		ACEPort destPort = new ACEPort();
		destPort.setPortType(1);
		destPort.setStrOperator("eq");
		destPort.setPort(848);
		
		((ExtUdpACE) ace).associateDestPort(destPort);
		((ExtUdpACE) ace).associateSourcePort(srcPort);
		
		ace.associateParent(multicastACL);
		// With no entries the new one is added; with exactly one it replaces it; with two or more
		// it is inserted at index 0 and the rest remain, so an ACL of 3 entries becomes 4 with the
		// new one first.
		if ( multicastACL.getAces() == null || multicastACL.getAces().size() == 0) 
		{
			multicastACL.associateAces(ace);
		}		
		else if ( multicastACL.getAces() != null
				  && multicastACL.getAces().size() == 1
		) {	
			multicastACL.dissociateAces((StandardACE) multicastACL.getAces().get(0));
			multicastACL.associateAces(ace);
		}
		else if ( multicastACL.getAces() != null
				  && multicastACL.getAces().size() > 1
		) {
			
			// Inserts straight into the list returned by getAces rather than through
			// associateAces.
			multicastACL.getAces().add(0,ace);
		}		
	}
		
	/**
	 * Appends one engine entry per bean entry, in bean order, without clearing the target first;
	 * callers hand in a new or emptied ACL. Each bean entry must be an ExtendedACEBean of type 1,
	 * 2, 3 or 4, otherwise ace stays null.
	 */
	private void assembleACLBean(ACLBean aclBean, ACL intTraffic) {
		for (int i = 0; i < aclBean.getAces().size(); i++) {
			
			CPUIBean aceBean = (CPUIBean) aclBean.getAces().get(i);

			ExtendedACEBean extAceBean = (ExtendedACEBean) aceBean;

			ExtendedACE ace = null;

			// Type code picks the entry class: 1 ExtendedACE, 4 ExtIcmpACE, 2 ExtUdpACE, 3
			// ExtTcpACE.
			if (extAceBean.getAceType() == 1) {
				ace = new ExtendedACE(extAceBean.getAceType(), extAceBean.getStrProtocol());
			} else if (extAceBean.getAceType() == 4) {
				ace = new ExtIcmpACE(extAceBean.getAceType(), extAceBean.getStrProtocol());
			}		
			else if (extAceBean.getAceType() == 2) {
			        ace = new ExtUdpACE(extAceBean.getAceType(),extAceBean.getStrProtocol());
			}	
			else if (extAceBean.getAceType() == 3) {
			        ace = new ExtTcpACE(extAceBean.getAceType(),extAceBean.getStrProtocol());
			}

			if (aceBean instanceof ExtendedACEBean) {
				ACEIPAddress src = new ACEIPAddress();
				// Address precedence is "any", then host, then address with wildcard mask; the
				// destination below follows the same order.
				if (extAceBean.getSourceAddress().isBoolAny()) {
					src.setBAny(true);
				} else if (extAceBean.getSourceAddress().isBoolHost()) {
					src.setBHost(true);
					src.setHost(extAceBean.getSourceAddress().getHost());
				} else {
					src.setStrAddress(extAceBean.getSourceAddress()
							.getStrAddress());
					src.setStrWildCardMask(extAceBean.getSourceAddress()
							.getStrWildCardMask());
				}
				ACEIPAddress dest = new ACEIPAddress();
				if (extAceBean.getDestinationAddress().isBoolAny()) {
					dest.setBAny(true);
				} else if (extAceBean.getDestinationAddress().isBoolHost()) {
					dest.setBHost(true);
					dest.setHost(extAceBean.getDestinationAddress().getHost());
				} else {
					dest.setStrAddress(extAceBean.getDestinationAddress()
							.getStrAddress());
					dest.setStrWildCardMask(extAceBean.getDestinationAddress()
							.getStrWildCardMask());
				}
				ace.setStrProtocol(extAceBean.getStrProtocol());
				ace.setBGrant(extAceBean.isBoolGrant());
				ace.associateDestAddress(dest);
				ace.associateSourceAddress(src);
				ace.associateParent(intTraffic);
			}

			// do any port assignments now.
			if (ace.getAceType() == 3) {
				ExtTCPACEBean tcpBean = (ExtTCPACEBean) aceBean;
				ExtTcpACE tcpACE = (ExtTcpACE) ace;

				ACEPort srcPort = new ACEPort();
				ACEPortBean srcPortBean = tcpBean.getSourcePort();

				srcPort.setPortType(srcPortBean.getPortType());
				srcPort.setStrOperator(srcPortBean.getStrOperator());
				srcPort.setPort(srcPortBean.getPort());

				ACEPort destPort = new ACEPort();
				ACEPortBean destPortBean = tcpBean.getDestPort();

				destPort.setPortType(destPortBean.getPortType());
				destPort.setStrOperator(destPortBean.getStrOperator());
				destPort.setPort(destPortBean.getPort());

				tcpACE.associateDestPort(destPort);
				tcpACE.associateSourcePort(srcPort);
			} else if (ace.getAceType() == 2) {
				ExtUDPACEBean udpBean = (ExtUDPACEBean) aceBean;
				ExtUdpACE udpACE = (ExtUdpACE) ace;

				ACEPort srcPort = new ACEPort();
				ACEPortBean srcPortBean = udpBean.getSourcePort();

				srcPort.setPortType(srcPortBean.getPortType());
				srcPort.setStrOperator(srcPortBean.getStrOperator());
				srcPort.setPort(srcPortBean.getPort());

				ACEPort destPort = new ACEPort();
				ACEPortBean destPortBean = udpBean.getDestPort();

				destPort.setPortType(destPortBean.getPortType());
				destPort.setStrOperator(destPortBean.getStrOperator());
				destPort.setPort(destPortBean.getPort());

				udpACE.associateDestPort(destPort);
				udpACE.associateSourcePort(srcPort);
			}

			// The parent link is set above and the entry is added to the ACL here; both are needed
			// for the entry to belong to the ACL.
			intTraffic.associateAces(ace);
		}

	}

	private void assembleIPSecProfileBean(IPSecProfileBean ipsecProfileBean,
			IPSecProfile ipsecProfile) {
	}

	/**
	 * Copies only the ESP authentication and encryption algorithms; name and mode are set by the
	 * callers.
	 */
	private void assembleTransformSetBean(TransformSetBean transformSetBean,
			TransformSet tSet) {
		tSet.setStrESPAuthType(transformSetBean.hashAlg);
		tSet.setStrESPEncrType(transformSetBean.encrAlg);
	}

	/**
	 * Reverse of assembleKeyServerBean, followed by loading the profile and interesting-traffic
	 * ACL into fresh beans.
	 */
	private void loadKSBeanFromEngine(KeyServerBean ksBean, KeyServer ks) {

		ksBean.setOid(ks.getOID().intValue());
		ksBean.setGroupID(ks.getGroupID());
		ksBean.setGroupName(ks.getGroupName());
		ksBean.setRekeyTran(ks.getRekeyTranType());
		ksBean.setKeyServerPriority(ks.getKeyServerPriority());
		ArrayList otherServers = new ArrayList();
		
		String[] stOtherSvrs = ks.getOtherServerIPAddress();
		// The bean's server list is set only when the engine holds at least one address; otherwise
		// the bean keeps whatever list it already had.
		if ( stOtherSvrs != null
			 && stOtherSvrs.length > 0
		) {
			for ( int i=0 ; i < stOtherSvrs.length ; i++ )
			{
				otherServers.add(stOtherSvrs[i]);
			}
			ksBean.setOtherServerIPAddress(otherServers); 
		}
		// The bean first receives the ACL name and is then overwritten with the destination host,
		// or failing that the destination address, of the first entry of the ACL with that name.
		// That ACL must exist on the device and have at least one entry.
		if ( ks.getMulticastSrcAddr() != null )
		{
			// the key server holds the name of its multicast ACL
			ksBean.setMultiCastSourceAddr(ks.getMulticastSrcAddr());
			// Get the multicast ACL
			ACL mcastAcl = null;
			List aclList = null;
			ACL queryACL  = new ACL();
			queryACL.setDevice(UIUtils.getDevice());
			// A failed ACL query is treated as an empty list.
			try
			{
				aclList = UIUtils.getSALInf().getAllObjects(queryACL);
			}
			catch (Exception e )
			{
				aclList = null;
			}
			if ( aclList != null 
				 && aclList.size() > 0
			) {
				for ( Iterator itr = aclList.iterator() ; itr.hasNext(); )
				{
					ACL acl = (ACL) itr.next();
					if ( acl.getStrNameOrNumber().equals(ks.getMulticastSrcAddr()))
					{
						mcastAcl = acl;	
						break;
					}

				}
			}
			
			
			ExtendedACE stACE = ((ExtendedACE) mcastAcl.getAces().get(0));
			if ( stACE != null && stACE.getDestAddress() != null)
			{			
				if ( stACE.getDestAddress().getHost() != null)
					ksBean.setMultiCastSourceAddr(stACE.getDestAddress().getHost());
				else if ( stACE.getDestAddress().getStrAddress() != null )
					ksBean.setMultiCastSourceAddr(stACE.getDestAddress().getStrAddress());					
			}
			
		}
		ksBean.setRekeyLifetime(ks.getRekeyLifetime());
		ksBean.setRekeyRetranCount(ks.getRekeyRetranCount());
		ksBean.setRekeyRetranInterval(ks.getRekeyRetranInterval());
		ksBean.setRekeyRSAKey(ks.getRekeyRSAKey());
		ksBean.setReplayWindowSize(ks.getReplayWindowSize());
        ksBean.setSourceAddress(ks.getSourceAddress());
        ksBean.setReadOnly(ks.getIsReadOnly());
		// Null profile or null ACL leaves its new bean empty, because both loaders return early on
		// null.
		IPSecProfileBean profBean = new IPSecProfileBean();
		loadIPSecProfileBeanFromEngine(profBean, ks.getKeyServerIPSecProfile());
		ksBean.setKeyServerIPSecProfile(profBean);

		ACLBean aclBean = new ACLBean();
		loadACLBeanFromEngine(aclBean, ks.getInterestingTraffic());
		ksBean.setInterestingTraffic(aclBean);
	}

	/**
	 * Appends to the bean's entry list, so a new bean yields an exact copy in engine order. A null
	 * ACL leaves the bean untouched, OID included. Each entry must be an ExtendedACE of type 1 to
	 * 4.
	 */
	private void loadACLBeanFromEngine(ACLBean aclBean, ACL acl) {
		if (acl == null)
			return;
		
		aclBean.setOid(acl.getOID().intValue());
		for (int i = 0; i < acl.getAces().size(); i++) {
			ExtendedACEBean extAceBean = null;
			ExtendedACE ace = (ExtendedACE) acl.getAces().get(i);
			// Inverse of the type mapping in assembleACLBean: 1 plain, 4 ICMP, 2 UDP, 3 TCP bean.
			if (ace.getAceType() == 1) {
				extAceBean = new ExtendedACEBean();
			} else if (ace.getAceType() == 4) {
				extAceBean = new ExtIcmpACEBean();
			} else if (ace.getAceType() == 2) {
				extAceBean = new ExtUDPACEBean();
			} else if (ace.getAceType() == 3) {
				extAceBean = new ExtTCPACEBean();
			}

			extAceBean.setAceType(ace.getAceType());

			if (ace instanceof ExtendedACE) {

				ACEIPAddressBean srcBean = new ACEIPAddressBean();

				// Address precedence matches assembleACLBean: "any", then host, then address with
				// wildcard mask.
				if (ace.getSourceAddress().isBAny()) {
					srcBean.setBoolAny(true);
				} else if (ace.getSourceAddress().isBHost()) {
					srcBean.setBoolHost(true);
					srcBean.setHost(ace.getSourceAddress().getHost());
				} else {
					srcBean.setStrAddress(ace.getSourceAddress().getStrAddress());
					srcBean.setStrWildCardMask(ace.getSourceAddress().getStrWildCardMask());
				}

				ACEIPAddressBean destBean = new ACEIPAddressBean();

				if (ace.getDestAddress().isBAny()) {
					destBean.setBoolAny(true);
				} else if (ace.getDestAddress().isBHost()) {
					destBean.setBoolHost(true);
					destBean.setHost(ace.getDestAddress().getHost());
				} else {
					destBean.setStrAddress(ace.getDestAddress()
							.getStrAddress());
					destBean.setStrWildCardMask(ace.getDestAddress()
							.getStrWildCardMask());
				}

				extAceBean.setStrProtocol(ace.getStrProtocol());
				extAceBean.setBoolGrant(ace.isBGrant());
				extAceBean.setDestinationAddress(destBean);
				extAceBean.setSourceAddress(srcBean);
			}

			// do any port assignments now.
			if (extAceBean.getAceType() == 3) {
				ExtTCPACEBean tcpBean = (ExtTCPACEBean) extAceBean;
				ExtTcpACE tcpACE = (ExtTcpACE) ace;

				ACEPort srcPort = tcpACE.getSourcePort();
				ACEPortBean srcPortBean = new ACEPortBean();

				srcPortBean.setPortType(srcPort.getPortType());
				srcPortBean.setStrOperator(srcPort.getStrOperator());
				srcPortBean.setPort(srcPort.getPort());

				ACEPort destPort = tcpACE.getDestPort();
				ACEPortBean destPortBean = new ACEPortBean();

				destPortBean.setPortType(destPort.getPortType());
				destPortBean.setStrOperator(destPort.getStrOperator());
				destPortBean.setPort(destPort.getPort());

				tcpBean.setDestPort(destPortBean);
				tcpBean.setSourcePort(srcPortBean);
			} else if (ace.getAceType() == 2) {
				ExtUDPACEBean udpBean = (ExtUDPACEBean) extAceBean;
				ExtUdpACE udpACE = (ExtUdpACE) ace;

				ACEPort srcPort = udpACE.getSourcePort();
				ACEPortBean srcPortBean = new ACEPortBean();

				srcPortBean.setPortType(srcPort.getPortType());
				srcPortBean.setStrOperator(srcPort.getStrOperator());
				srcPortBean.setPort(srcPort.getPort());

				ACEPort destPort = udpACE.getDestPort();
				ACEPortBean destPortBean = new ACEPortBean();

				destPortBean.setPortType(destPort.getPortType());
				destPortBean.setStrOperator(destPort.getStrOperator());
				destPortBean.setPort(destPort.getPort());

				udpBean.setDestPort(destPortBean);
				udpBean.setSourcePort(srcPortBean);
			}

			aclBean.getAces().add(extAceBean);
		}
	}

	/**
	 * A null profile leaves the bean unchanged.
	 */
	private void loadIPSecProfileBeanFromEngine(
			IPSecProfileBean profBean, IPSecProfile prof) {
		if (prof == null)
			return;		
		profBean.setOid(prof.getOID().intValue());
		profBean.setProfName(prof.getName());

		// The seconds lifetime is read only when both IKE attributes and the lifetime collection
		// exist; that collection must then hold a seconds lifetime.
		if (prof.getIpsecIKEAttributes() != null
				&& prof.getIpsecIKEAttributes().getLifetimeCollection() != null)
			profBean.setSaLifeTime(prof.getIpsecIKEAttributes()
					.getLifetimeCollection().getLifeTimeSeconds().getValue());

		// deal with transform set.
		TransformSetBean tsBean = new TransformSetBean();
		// The transform set is loaded only when the ordered name list is non-empty; it is
		// whichever element the transform set collection's iterator yields first. Otherwise the
		// profile bean keeps its existing transform set bean.
		if (prof.getOrderedTSList().size() > 0) {
			ArrayList list = new ArrayList(prof.getTransformSetList());
			TransformSet ts = (TransformSet) list.get(0);
			loadTransformSetBeanFromEngine(tsBean, ts);
			profBean.tsBean = tsBean;
		}
	}

	/**
	 * Copies OID, name and the two ESP algorithms; mode is not carried into the bean.
	 */
	private void loadTransformSetBeanFromEngine(TransformSetBean tsBean,
			TransformSet ts) {

		tsBean.setOid(ts.getOID().intValue());
		tsBean.setTsName(ts.getStrName());
		tsBean.setEncrAlg(ts.getStrESPEncrType());
		tsBean.setHashAlg(ts.getStrESPAuthType());
	}
	
	/**
	 * This would generate the commands to modify the inbound ACL
	 * of each interface whose IP address is the
	 * KeyServer source address, so that GDOI traffic
	 * (udp port 848) is permitted
	 * 
	 * @param ksBean
	 * 
	 * @return The Command Array
	 * 
	 * @throws Exception
	 */
	public AbstractCommand [] generateACLPT(KeyServerBean ksBean) throws Exception {
		
		// Queries all interfaces through a MainInterface template and all ACLs of the device once,
		// before the loop.
		InterfaceBase intf = new MainInterface();
		intf.setDevice(UIUtils.getDevice());
		List intList = UIUtils.getSALInf().getAllObjects(intf);
		
		ACL aclObj = new ACL();
		intf.setDevice(UIUtils.getDevice());
		aclObj.setDevice(UIUtils.getDevice());
		 
		List aclList = UIUtils.getSALInf().getAllObjects(aclObj);
		
		Vector cmds = new Vector();
		
		InterfaceBase intBase = null;
		for (Iterator _regIte = intList.iterator(); _regIte.hasNext();) {
			intBase = (InterfaceBase) _regIte.next();
			// An interface qualifies only when its address string equals the key server source
			// address exactly and it has a non-empty inbound access group name.
			if ( intBase.getIpAddress() != null )
			{
				cpLogger.debug("generateACLPT - Intf IP Address" + intBase.getIpAddress().getIpAddress()); 
				cpLogger.debug("generateACLPT - Bean IP Address" + ksBean.getSourceAddress());
								
				if ( intBase.getIpAddress().getIpAddress() != null
					&& intBase.getIpAddress().getIpAddress().equals(ksBean.getSourceAddress())
				) {
					String acl = intBase.getIpAccessGroupIn();
					if ( acl != null && acl.length() > 0 )
					{
						ACL colACL = null;							
						// colACL is reset to null after each mismatch, so it is non-null after the
						// loop only when an ACL with that name was found.
						for ( int i =0 ; aclList != null && i < aclList.size() ; i++ )
						{
							colACL = (ACL) aclList.get(i);
							if ( acl.equals(colACL.getStrNameOrNumber()) )
								break;
							colACL = null;							
						}
						
						if ( colACL != null )							
						{
							// The detached copy is filled by a bean round trip (load, then
							// assemble), which copies the existing entries before the found ACL is
							// emptied.
							ACL cloneACL = new ACL(colACL.getStrNameOrNumber(),colACL.getAclType());							
							
							cpLogger.debug("generateACLPT - Clone ACL" + cloneACL);
							cpLogger.debug("generateACLPT - Col ACL" + colACL);
							
							// Assemble the ACLBean and call assemble assembleACLBean
							ACLBean ptAclBean = new ACLBean();
							loadACLBeanFromEngine(ptAclBean,colACL);
							assembleACLBean(ptAclBean,cloneACL);
							// Forces the lazily loaded entry collection to load before it is read
							// and emptied.
							Hibernate.initialize(colACL.getAces());
							ExtendedACE ace = null;
							ace = new ExtUdpACE(2, "udp");
							ACEIPAddress src = new ACEIPAddress();
							src.setBAny(true);							
							ACEIPAddress dest = new ACEIPAddress();
							dest.setBAny(true);
							
							ace.setStrProtocol("udp");
							ace.setBGrant(true);		
							ace.associateDestAddress(dest);
							ace.associateSourceAddress(src);		
						
							ACEPort srcPort = new ACEPort();							
							srcPort.setPortType(1);
							srcPort.setStrOperator("eq");
							srcPort.setPort(848);
							
							ACEPort destPort = new ACEPort();
							destPort.setPortType(1);
							destPort.setStrOperator("eq");
							destPort.setPort(848);
							
							((ExtUdpACE) ace).associateDestPort(destPort);
							((ExtUdpACE) ace).associateSourcePort(srcPort);
							// Do the clean up and copy
							while (colACL != null && colACL.getAces().size() > 0) 
							{
								colACL.dissociateAces((StandardACE) colACL.getAces().get(0));
							}
														
							ace.associateParent(colACL);
							colACL.associateAces(ace);
							for (int k = 0; cloneACL != null && k < cloneACL.getAces().size(); k++) {
								StandardACE cloneACE = (StandardACE) cloneACL.getAces().get(k);
								cloneACE.associateParent(colACL);
								colACL.associateAces(cloneACE);
							}
							
							colACL.setCategories(1);
							// One UPDATE command per qualifying interface; with no match the
							// result is an empty array, not null.
							AbstractCommand cmd = getCommandManagedResource(colACL, OPERATION_TYPE.UPDATE);
							cmds.add(cmd);
						}
					}
				}
			}
		}
		AbstractCommand [] aclCommands = new AbstractCommand[cmds.size()];
		for ( int i=0 ; i < cmds.size(); i++ )
		{
			aclCommands[i] = (AbstractCommand) cmds.get(i);
		}
		return aclCommands;
	}
	
	
	/**
	 * A helper method to wrap the given instance in a command
	 * <p> 
	 * Create a command object and set the given instance as its underlying managed resource for 
	 * the operation type.
	 * </p>
	 * @param mrInstance
	 * @param type
	 * @throws Exception
	 */
	private void persistManagedResource(ManagedResource mrInstance, OPERATION_TYPE type) throws Exception {
		Command cmdOne;
        cmdOne = new Command();
        mrInstance.setDevice(UIUtils.getDevice());
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);
        persistMRItems(cmdOne);
	}
	
	/**
	 * Sets the current device on the passed resource itself before wrapping it; every command in
	 * this class is built here.
	 */
	private AbstractCommand getCommandManagedResource(ManagedResource mrInstance, OPERATION_TYPE type) throws Exception {
		Command cmdOne;
        cmdOne = new Command();
        mrInstance.setDevice(UIUtils.getDevice());
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);
        return cmdOne;
	}

	/**
	 * Returns the argument array itself, in argument order; nothing is sent to the device.
	 */
	private AbstractCommand [] persistMRItems(AbstractCommand ...commands) throws Exception
	{
		return commands;
	}
	
	/**
	 * Result is cmdArr's elements followed by commands; a null cmdArr is skipped, so 2 array
	 * elements plus 3 commands give an array of 5 in that order.
	 */
	public AbstractCommand [] persistMRItems(AbstractCommand [] cmdArr, AbstractCommand ...commands) throws Exception
	{
		ArrayList list = new ArrayList();
		if ( cmdArr != null )
		{
			for ( int i=0; i < cmdArr.length ; i++ )
			{
				list.add(cmdArr[i]);
			}			
		}
		
		for ( int i=0; i < commands.length ; i++ )
		{
			list.add(commands[i]);
		}
		
		AbstractCommand [] newCommands = new AbstractCommand[list.size()];
		
		for ( int i=0 ; i < list.size() ; i++ )
		{
			newCommands[i] = (AbstractCommand) list.get(i);
		}
		return newCommands;			
	}
	
	/**
	 * Same as the two-argument form with a second leading array; either array may be null and is
	 * then skipped.
	 */
	public AbstractCommand [] persistMRItems(AbstractCommand [] cmdArr1, AbstractCommand [] cmdArr2,AbstractCommand ...commands) throws Exception
	{
		ArrayList list = new ArrayList();
		if ( cmdArr1 != null )
		{
			for ( int i=0; i < cmdArr1.length ; i++ )
			{
				list.add(cmdArr1[i]);
			}			
		}
		if ( cmdArr2 != null )
		{
			for ( int i=0; i < cmdArr2.length ; i++ )
			{
				list.add(cmdArr2[i]);
			}			
		}
		
		for ( int i=0; i < commands.length ; i++ )
		{
			list.add(commands[i]);
		}
		
		AbstractCommand [] newCommands = new AbstractCommand[list.size()];
		
		for ( int i=0 ; i < list.size() ; i++ )
		{
			newCommands[i] = (AbstractCommand) list.get(i);
		}
		return newCommands;			
	}
	
	/**
	 * Reads a Boolean from the device's "GETVPN" temp-cache entry; absent means supported.
	 * Requires a device to be set.
	 */
	public boolean isGETVPNSupported()
	{
		Boolean bGetVPNSupport =  (Boolean) UIUtils.getDevice()
					.getTempCache("GETVPN");			

		if ( bGetVPNSupport != null ) {
			return bGetVPNSupport;
		}
		
		return true;
	}
	
	/**
	 * Passes the commands to the SAL preview and returns its result unchanged.
	 */
	private Object previewMRItems(AbstractCommand ...commands) throws Exception 
	{           
	        return UIUtils.getSALInf().preview(commands);
	}
	
	
	/**
	 * Returns null, after logging an error, when the device lacks the attribute.
	 */
	private String getCMEVersion(CPNetworkEntity device)
	{
		String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
		if (cmeVersion == null)
			cpLogger.error("Error while retrieving CME Version");
		return cmeVersion;
	}
	
	/**
	 * Builds a new pre-shared key from the bean and wraps it in a CREATE command; nothing is
	 * persisted here.
	 */
	private AbstractCommand createIsakmpPreSharedCmd(PreSharedKeyBean bean)
		throws Exception {
		CPNetworkEntity device = UIUtils.getDevice();
		PreSharedKey presharedKey = new PreSharedKey();
		presharedKey.setIdentityType(bean.getIdentityType());
		presharedKey.setPeer(bean.getPeer());

		presharedKey.setNetMask(bean.getNetMask());

		presharedKey.setSharedKey(bean.getSharedKey());
        return getCommandManagedResource(presharedKey, OPERATION_TYPE.CREATE);
	}
	
	private AbstractCommand editIsakmpPresharedCmd(
			PreSharedKeyBean bean) throws Exception
	{
		// Bean OIDs below 1, keys not found, and keys whose stored values already match the bean
		// all yield null, which getPresharedCmds drops.
		if (bean.getOid() < 1)
			return null;
		
		CPNetworkEntity device = UIUtils.getDevice();
		PreSharedKey presharedKey = (PreSharedKey)UIUtils.getSALInf().findByIDandType(
		    			bean.getOid(),
		    			PreSharedKey.class.getName());
		
		if (null == presharedKey) // Object doesn't exist.
		    return null;
		
		// nothing changed, no command needed
		if (isPreShareEqual(presharedKey,bean))
			return null;

		// The found engine object is changed in place before being wrapped for UPDATE.
		presharedKey.setIdentityType(bean.getIdentityType());
		presharedKey.setPeer(bean.getPeer());

		presharedKey.setNetMask(bean.getNetMask());

		presharedKey.setSharedKey(bean.getSharedKey());

        return getCommandManagedResource(presharedKey, OPERATION_TYPE.UPDATE);
	}
	
	/**
	 * Compares OID, identity type, peer, net mask and shared key; the engine key's peer, mask and
	 * shared key must be non-null for the equals calls.
	 */
	private boolean isPreShareEqual(PreSharedKey key1, PreSharedKeyBean key2) {

		if (key1.getOID().intValue() != key2.getOid())
			return false;

		if (key1.getIdentityType() != key2.getIdentityType())
			return false;

		if (!key1.getPeer().equals(key2.getPeer()))
			return false;

		if (!key1.getNetMask().equals(key2.getNetMask()))
			return false;

		if (!key1.getSharedKey().equals(key2.getSharedKey()))
			return false;

		return true;
	}
	
	/**
	 * Returns null, not an empty array, for a null or empty collection. A bean with OID 0 becomes
	 * a CREATE; any other OID goes through editIsakmpPresharedCmd and is kept only when it returns
	 * a command. For [new, unchanged, changed] the result is [CREATE, UPDATE].
	 */
	private AbstractCommand [] getPresharedCmds(ArrayList presharedKeyCol ) throws Exception { 
		if ( presharedKeyCol == null
			 || presharedKeyCol.size() == 0
		) {
			return null;
		}
		ArrayList arrCmds = new ArrayList();
		for (int i = 0; presharedKeyCol != null && i < presharedKeyCol.size(); i++) 
		{
			PreSharedKeyBean bean = (PreSharedKeyBean) presharedKeyCol.get(i);
			cpLogger.debug("getPresharedCmds() OID,Peer,Mask" 
					+ bean.getOid() + "," + bean.getPeer() + " " + bean.getNetMask());
	
			if ( bean.getOid() == 0)
			{
				AbstractCommand preshare = createIsakmpPreSharedCmd(bean);			
				arrCmds.add(preshare);
			}
			else 
			{			
				AbstractCommand preshare = editIsakmpPresharedCmd(bean);
				
				if (preshare != null )
				{
					arrCmds.add(preshare);
				}
			}
		}
		
		AbstractCommand [] cmds = new AbstractCommand[arrCmds.size()];
		for ( int j=0 ; j < arrCmds.size() ; j++ )
		{
			cmds[j] =  (AbstractCommand) arrCmds.get(j);
		}
		return cmds;	
	}
	
	
	/**
	 * True only when some RSA key configuration on the device has a non-empty name equal to the
	 * bean's name; a null bean or name, a failed query, or no match gives false.
	 */
	public boolean isRSAKeyExists(RSAKeyConfigBean rsaBean)
	{
		RSAKeyConfig rsaKeyConfig = null;
		List rsaList = null;
		RSAKeyConfig queryRSA = new RSAKeyConfig(); 
		queryRSA.setDevice(UIUtils.getDevice());
		
		try
		{
			rsaList = UIUtils.getSALInf().getAllObjects(queryRSA);
		}
		catch (Exception e )
		{
			rsaList = null;
			
		}
		
		if ( rsaBean != null
			&& rsaBean.getName() != null	
			&& rsaList != null
			&& rsaList.size() > 0
		) {
			for ( Iterator itr = rsaList.iterator() ; itr.hasNext(); )
			{
				RSAKeyConfig rsaLocConf = (RSAKeyConfig) itr.next();
				if ( rsaLocConf.getName() != null
					 && rsaLocConf.getName().length() > 0		
					 && rsaLocConf.getName().equals(rsaBean.getName())
				)
				{
					return true;
				}
			}
		}
		
		return false;
		
	}
	
	/**
	 * Wraps a new RSA key configuration built from the bean in a CREATE command without persisting
	 * it.
	 */
	public AbstractCommand createRSAKeyCmd(RSAKeyConfigBean rsaBean) throws Exception
	{
		CPNetworkEntity device = UIUtils.getDevice();
		RSAKeyConfig rsaKeyConfig = new RSAKeyConfig();
		rsaKeyConfig.setName(rsaBean.getName());
		rsaKeyConfig.setModulus(rsaBean.getModulus());
		rsaKeyConfig.setExport(rsaBean.getExport());
		rsaKeyConfig.setPurpose(rsaBean.getPurpose());
		return getCommandManagedResource(rsaKeyConfig, OPERATION_TYPE.CREATE);
	}
	
	/**
	 * Returns the first device ACL with the given name, with its entries loaded. An empty name, a
	 * failed query, no match or an exception during the scan all give null.
	 */
	private ACL getACLFromCollection(String aclNumber)
	{
		List aclList = null;
		ACL queryACL  = new ACL();
		queryACL.setDevice(UIUtils.getDevice());
		try
		{
			aclList = UIUtils.getSALInf().getAllObjects(queryACL);
		}
		catch (Exception e )
		{
			aclList = null;
		}
		
		try
		{
			if ( aclNumber != null
				 && aclNumber.length() > 0
				 && aclList != null
				 && aclList.size() > 0
			) {
				for ( Iterator itr = aclList.iterator() ; itr.hasNext(); )
				{
					ACL mulAcl = (ACL) itr.next();
					if ( mulAcl.getStrNameOrNumber().equals(aclNumber)
							&& mulAcl != null
					)
					{
						ACL retAcl = null;
						mulAcl.getOID();
						retAcl = mulAcl;
						// Loads the lazy entry collection before the ACL is returned, so callers
						// can read its entries directly.
						Hibernate.initialize(retAcl.getAces());
						return retAcl;
					}
				
				}
			}
			return null;
		}
		
		catch (Exception e1 )
		{
			cpLogger.debug("getACLFromCollection() Exception while getting ACLs" + e1);
			return null;
		}
	}
	
}
